/*
 * Describes one entry of PexelResponse's photos list. Gson maps each field from its JSON key
 * through @SerializedName and parses the src object into a nested Src instance. @Keep preserves
 * the field names so parsing still works after code shrinking.
 */
package com.example.door_lock.domain.retrofit;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Photo {

    @SerializedName("avg_color")
    private String avgColor;
    /**
     * height and width are Integer wrappers, so they are null when the key is missing. Unboxing
     * them in arithmetic then throws NullPointerException.
     */
    @SerializedName("height")
    private Integer height;
    /**
     * A JSON id that does not fit in a Java int makes Gson's parse fail with JsonSyntaxException
     * instead of truncating the value.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * liked has three states: true, false, or null when the response omits the key.
     */
    @SerializedName("liked")
    private Boolean liked;
    @SerializedName("photographer")
    private String photographer;
    @SerializedName("photographer_id")
    private Integer photographerId;
    @SerializedName("photographer_url")
    private String photographerUrl;
    /**
     * Gson builds this nested value with the same reflection rules, so Src's fields must match the
     * keys inside the src object.
     */
    @SerializedName("src")
    private Src src;
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private Integer width;

    public String getAvgColor() {
        return avgColor;
    }

    public void setAvgColor(String avgColor) {
        this.avgColor = avgColor;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public String getPhotographer() {
        return photographer;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public Integer getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(Integer photographerId) {
        this.photographerId = photographerId;
    }

    public String getPhotographerUrl() {
        return photographerUrl;
    }

    public void setPhotographerUrl(String photographerUrl) {
        this.photographerUrl = photographerUrl;
    }

    public Src getSrc() {
        return src;
    }

    public void setSrc(Src src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
