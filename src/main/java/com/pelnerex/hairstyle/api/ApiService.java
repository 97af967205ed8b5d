/*
 * Declares the Retrofit endpoints. Each is a GET to index.php, selected by an action query
 * parameter. Contents are filtered by a section key and an image by its id, and each result is
 * parsed into its matching response model.
 */
package com.pelnerex.hairstyle.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.pelnerex.hairstyle.Model.ContentResponse;
import com.pelnerex.hairstyle.Model.ImageResponse;
import com.pelnerex.hairstyle.Model.SectionResponse;

import retrofit2.Call;

public interface ApiService {

    @GET("index.php")
    Call<SectionResponse> getSections(
            @Query("action") String action
    );

    @GET("index.php")
    Call<ContentResponse> getContents(
            @Query("action") String action,
            @Query("section") String section
    );

    @GET("index.php")
    Call<ImageResponse> getImage(
            @Query("action") String action,
            @Query("image") String image
    );
}
