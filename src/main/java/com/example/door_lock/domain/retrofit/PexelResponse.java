/*
 * Holds one page of a paginated photo listing that Gson fills from JSON. Each field is matched to
 * its JSON key by @SerializedName. @Keep stops code shrinking from renaming or removing the
 * fields, which reflection-based parsing needs.
 */
package com.example.door_lock.domain.retrofit;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class PexelResponse {

    @SerializedName("next_page")
    private String nextPage;
    /**
     * The Integer wrappers stay null, not zero, when a key is absent, so unboxing them to int can
     * throw NullPointerException.
     */
    @SerializedName("page")
    private Integer page;
    @SerializedName("per_page")
    private Integer perPage;
    /**
     * photos stays null when the JSON has no photos key, so check it before iterating.
     */
    @SerializedName("photos")
    private List<Photo> photos = null;
    @SerializedName("total_results")
    private Integer totalResults;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(Integer totalResults) {
        this.totalResults = totalResults;
    }

}
