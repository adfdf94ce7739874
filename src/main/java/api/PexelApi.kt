/*
 * Retrofit call for a photo list. The key goes in the Authorization header, the full URL is given
 * on each call, and per_page is appended as a query parameter.
 */
package api

import com.example.door_lock.domain.retrofit.PexelResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PexelApi {
    @GET
    fun getPhotos(@Header("Authorization") apiKey: String, @Url url: String, @Query("per_page") perPage: String): Call<PexelResponse>
}
