package com.dorvarex.door.lock.screen.free.popup;

/** One lock type in the chooser: its picture and whether it is the chosen one. */
public class DoorTypeGridmodel {
    private final Integer image;
    private boolean check;

    public DoorTypeGridmodel(Integer image, boolean check) {
        this.image = image;
        this.check = check;
    }

    public Integer getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
