package com.pelnerex.hairstyle.api;

import c.b.f;
import c.b.s;

import com.pelnerex.hairstyle.Model.ContentResponse;
import com.pelnerex.hairstyle.Model.ImageResponse;
import com.pelnerex.hairstyle.Model.SectionResponse;

import retrofit2.Call;

/**
 * All three calls share the same path and differ only in the parameter values they send.
 */
public interface ApiService {

    @f(a = "index.php")
    Call<SectionResponse> getSections(
            @s(a = "action") String action
    );

    @f(a = "index.php")
    Call<ContentResponse> getContents(
            @s(a = "action") String action,
            @s(a = "section") String section
    );

    @f(a = "index.php")
    Call<ImageResponse> getImage(
            @s(a = "action") String action,
            @s(a = "image") String image
    );
}
