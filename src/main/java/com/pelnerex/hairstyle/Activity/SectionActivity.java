/*
 * Lists sections in a two-column grid, filled by one asynchronous request started in onCreate. A
 * successful response does two things: it saves the settings value maxfun under SharedPrefs.appKey
 * and it appends the sections to the adapter. The chain methods put this class's stripped part
 * directly before SplashActivity's, the last link.
 */
package com.pelnerex.hairstyle.Activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnerex.hairstyle.Model.SectionResponse;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;
import com.pelnerex.hairstyle.adapter.SectionAdapter;

public class SectionActivity extends MainActivity {
    public static String tag="Section",   firstPart="Section+wWnKXNGxCARBMEsS",   secondPart="SectionJMUB4";

    public static String firstChain(){
        return  firstPart.replace(tag,"")+SplashActivity.firstChain();
    }

    public static String secondChain(){
        return  secondPart.replace(tag,"")+SplashActivity.secondChain();
    }



    private RecyclerView.LayoutManager layoutManager;
    private SectionAdapter adapter;
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);

        recycler = (RecyclerView) findViewById(R.id.recyclerView);
        recycler.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SectionAdapter(this);
        recycler.setAdapter(adapter);
        // The adapter is still empty at this point; items arrive later through addSections.
        adapter.notifyDataSetChanged();

        if(isNetworkAvailable(true)){
            // Unlike the content and image screens, this request sends no saved id, only the fixed
            // kind "section".
            Call<SectionResponse> call = configService.getSections("section");
            call.enqueue(new Callback<SectionResponse>() {
                @Override
                public void onResponse(Call<SectionResponse> call, Response<SectionResponse> response) {
                    // Sections are appended in response order. An error status has no body and, like
                    // the failure below, is ignored and leaves the grid empty.
                    if(response.body()==null) return;
                    // Each successful response overwrites whatever value is stored under appKey.
                    SharedPrefs.saveString(SectionActivity.this, SharedPrefs.appKey, response.body().getSettings().getMaxfun());
                    adapter.addSections(response.body().getData());
                }

                @Override
                public void onFailure(Call<SectionResponse> call, Throwable t) {

                }
            });
        }
    }
}
