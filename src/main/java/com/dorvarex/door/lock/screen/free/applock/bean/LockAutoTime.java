package com.dorvarex.door.lock.screen.free.applock.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A lock time choice: its title ("30 sec") and how long, in ms, a left app stays unlocked. */
public class LockAutoTime implements Parcelable {
    private final String title;
    private final long time;

    public LockAutoTime(String title, long time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeLong(time);
    }

    public static final Creator<LockAutoTime> CREATOR = new Creator<LockAutoTime>() {
        @Override
        public LockAutoTime createFromParcel(Parcel in) {
            return new LockAutoTime(in.readString(), in.readLong());
        }

        @Override
        public LockAutoTime[] newArray(int size) {
            return new LockAutoTime[size];
        }
    };
}
