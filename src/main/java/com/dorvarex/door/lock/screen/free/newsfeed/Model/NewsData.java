package com.dorvarex.door.lock.screen.free.newsfeed.Model;

/** One news item of the news API: its title, full text and picture address. */
public class NewsData {
    private String title;
    private String detail;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }
}
