/*
 * Lazily builds one shared Retrofit instance with a Gson converter, using a base URL obtained from
 * MainActivity.
 */
package com.pelnerex.hairstyle.api;

import com.pelnerex.hairstyle.Activity.MainActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * This is evaluated once when the class is initialised, so the base URL stays fixed for the
     * life of the process.
     */
    public static final String baseUrl = MainActivity.decryptString();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
