package com.pelnerex.hairstyle.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.b_2;
import c.d;
import c.l;

import com.a.a.e_2;
import com.pelnerex.hairstyle.Model.ImageResponse;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;

public class ImageActivity extends MainActivity {
    /**
     * Same tag-prefix rule as ContentActivity: replace removes every occurrence of tag.
     */
    public static String tag="Image",   firstPart="ImagePXtvkvpxhW/Lj2MY",   secondPart="ImageLByLO7";

    public static String firstChain(){
        // Second link: this part follows ContentActivity's and comes before SectionActivity's.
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
            // "NA" is sent when no image has been stored.
            b_2<ImageResponse> call = configService.getImages("image",SharedPrefs.getString2(this,"image","NA"));
            call.a(new d<ImageResponse>() {
                @Override
                public void a(b_2<ImageResponse> call, l<ImageResponse> response) {
                    // Only the first item is shown. An empty list leaves both views as they were.
                    if(response.a().getData().size()>0){
                        e_2.a(ImageActivity.this).a(response.a().getData().get(0).getImg_1()).a(R.drawable.more).a(imageView);
                        // The caption is checked after trimming but shown untrimmed. A blank
                        // caption hides the text view.
                        if(response.a().getData().get(0).getText().trim().length()>0){
                            textView.setText(response.a().getData().get(0).getText());
                            textView.setVisibility(View.VISIBLE);
                        }

                        else
                            textView.setVisibility(View.GONE);

                    }

                }

                // Failures are ignored, so the screen keeps its layout defaults.
                @Override
                public void a(b_2<ImageResponse> call, Throwable t) {

                }
            });
        }

        f().a(true);
    }
}
