package com.example.door_lock.domain.retrofit;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The image variants of a Pexels photo; the app shows the large2x one.
 */
@Keep
public class Src {

    @SerializedName("large2x")
    private String large2x;

    public String getLarge2x() {
        return large2x;
    }

}
