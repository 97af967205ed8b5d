/*
 * Shows one image and an optional caption for the id saved in shared preferences under "image",
 * loaded by one asynchronous request started in onCreate. Glide loads the first returned item's
 * img_1 into the image view and shows a placeholder until it arrives. The caption view is shown or
 * hidden depending on whether that item's text has any non-blank content. The static chain methods
 * put this class's stripped part between ContentActivity's piece and SectionActivity's.
 */
package com.pelnerex.hairstyle.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.pelnerex.hairstyle.Model.ImageResponse;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;

public class ImageActivity extends MainActivity {
    public static String tag="Image",   firstPart="ImagePXtvkvpxhW/Lj2MY",   secondPart="ImageLByLO7";

    public static String firstChain(){
        return  firstPart.replace(tag,"")+SectionActivity.firstChain();
    }

    public static String secondChain(){
        return  secondPart.replace(tag,"")+SectionActivity.secondChain();
    }


    ImageView imageView;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageView = (ImageView) findViewById(R.id.image);
        textView  = (TextView) findViewById(R.id.text);
        if(isNetworkAvailable(true)){
            // If no image id has been saved, the request is still sent, with "NA" as the id.
            Call<ImageResponse> call = configService.getImage("image",SharedPrefs.getString(this,"image","NA"));
            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    // Only the first item is shown. An error status, which has no body, or an empty
                    // list leaves both views as they were.
                    if(response.body()!=null && response.body().getData().size()>0){
                        Glide.with(ImageActivity.this).load(response.body().getData().get(0).getImg_1()).placeholder(R.drawable.more).into(imageView);
                        // Whitespace-only text counts as empty: "  " trims to length 0 and hides
                        // the view, while " Bob " is shown with its spaces kept.
                        if(response.body().getData().get(0).getText().trim().length()>0){
                            textView.setText(response.body().getData().get(0).getText());
                            textView.setVisibility(View.VISIBLE);
                        }

                        else
                            textView.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {

                }
            });
        }

        // Relies on the activity's theme to supply an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
