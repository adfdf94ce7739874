/*
 * Checks that Gson maps a photo search JSON response onto PexelResponse and its Photo list.
 * Snake_case keys such as per_page, total_results, photographer_url and avg_color are expected to
 * reach the camelCase getters. The nested src object is read through getSrc. The second test shows
 * what happens when a key is missing from the JSON.
 */
package com.example.door_lock.domain.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class PexelResponseTest {

    @Test
    public void pexelsJsonMapsOntoTheModels() {
        String json = "{\"page\":2,\"per_page\":15,\"total_results\":8000,"
                + "\"next_page\":\"https://api.pexels.com/v1/search/?page=3&per_page=15&query=nature\","
                + "\"photos\":[{\"id\":2014422,\"width\":3024,\"height\":3024,\"url\":\"https://www.pexels.com/photo/2014422/\","
                + "\"photographer\":\"Joey Farina\",\"photographer_url\":\"https://www.pexels.com/@joey\",\"photographer_id\":680589,"
                + "\"avg_color\":\"#978E82\",\"liked\":false,"
                + "\"src\":{\"original\":\"o.jpeg\",\"large2x\":\"l2x.jpeg\",\"tiny\":\"t.jpeg\"}}]}";

        // A plain Gson instance is used with no adapters registered, so the key mapping has to
        // come from the model classes themselves.
        PexelResponse response = new Gson().fromJson(json, PexelResponse.class);

        assertEquals(Integer.valueOf(2), response.getPage());
        assertEquals(Integer.valueOf(15), response.getPerPage());
        assertEquals(Integer.valueOf(8000), response.getTotalResults());
        assertEquals("https://api.pexels.com/v1/search/?page=3&per_page=15&query=nature", response.getNextPage());
        assertEquals(1, response.getPhotos().size());
        Photo photo = response.getPhotos().get(0);
        assertEquals(Integer.valueOf(2014422), photo.getId());
        assertEquals(Integer.valueOf(3024), photo.getWidth());
        assertEquals(Integer.valueOf(3024), photo.getHeight());
        assertEquals("https://www.pexels.com/photo/2014422/", photo.getUrl());
        assertEquals("Joey Farina", photo.getPhotographer());
        assertEquals("https://www.pexels.com/@joey", photo.getPhotographerUrl());
        assertEquals(Integer.valueOf(680589), photo.getPhotographerId());
        assertEquals("#978E82", photo.getAvgColor());
        assertEquals(Boolean.FALSE, photo.getLiked());
        // The src object lists only original, large2x and tiny, so the mapping must accept a src
        // that leaves out other sizes.
        assertEquals("l2x.jpeg", photo.getSrc().getLarge2x());
    }

    @Test
    public void missingPhotosStayNull() {
        // Gson leaves fields unset when their keys are absent, so getPhotos returns null rather
        // than an empty list and callers must check for null.
        assertNull(new Gson().fromJson("{\"page\":1}", PexelResponse.class).getPhotos());
    }
}
