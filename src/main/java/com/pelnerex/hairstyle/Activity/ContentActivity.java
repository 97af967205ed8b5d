/*
 * Shows a two-column grid of contents for the section id saved in shared preferences under
 * "section", filled by one asynchronous request started in onCreate. The grid and its adapter are
 * attached before the request, so the callback only has to append into an adapter that is already
 * on screen. The class also adds one link to a static string chain: each chain method strips the
 * class tag from its part and appends the next activity's chain, which ends at the splash screen.
 */
package com.pelnerex.hairstyle.Activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnerex.hairstyle.Model.ContentResponse;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;
import com.pelnerex.hairstyle.adapter.ContentAdapter;

public class ContentActivity extends MainActivity {
    /**
     * Each part starts with its tag, and replace removes that tag before the parts are joined.
     */
    public static String tag="Content",   firstPart="ContentLpFm+j8DPT1CRmq6",   secondPart="Content/4sbwy";

    public static String firstChain(){
        // The order is fixed: this class's piece comes first, followed by ImageActivity's,
        // SectionActivity's and SplashActivity's.
        return  firstPart.replace(tag,"")+ImageActivity.firstChain();
    }

    public static String secondChain(){
        return  secondPart.replace(tag,"")+ImageActivity.secondChain();
    }

    private RecyclerView.LayoutManager layoutManager;
    private ContentAdapter adapter;
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        recycler = (RecyclerView) findViewById(R.id.recyclerView);
        // Marks the RecyclerView's own size as fixed, so changes to its items do not force it to
        // be measured again.
        recycler.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new ContentAdapter(this);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if(isNetworkAvailable(true)){
            // If no section has been saved, the request is still sent, with "NA" as the id.
            Call<ContentResponse> call = configService.getContents("content",SharedPrefs.getString(this,"section","NA"));
            call.enqueue(new Callback<ContentResponse>() {
                @Override
                public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
                    // Appends to what the adapter already holds. An error status has no body, and the
                    // failure callback below does nothing, so on error the grid stays empty.
                    if(response.body()==null) return;
                    adapter.addContents(response.body().getData());
                }

                @Override
                public void onFailure(Call<ContentResponse> call, Throwable t) {

                }
            });
        }

        // Relies on the activity's theme to supply an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
