package com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi;

import com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi.Responses.ResponseNewsData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("posts/mobile")
    Call<ResponseNewsData> getPostsMobile();
}
