package com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi.Responses;

import com.dorvarex.door.lock.screen.free.newsfeed.Model.NewsData;

import java.util.ArrayList;

/** The news API's answer: {"success": true, "posts": [...]}. */
public class ResponseNewsData {
    private boolean success;
    private ArrayList<NewsData> posts;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<NewsData> getPosts() {
        return posts;
    }
}
