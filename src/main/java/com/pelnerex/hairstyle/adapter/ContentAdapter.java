/*
 * Shows a list of Content previews in a RecyclerView and, when one is tapped, opens ImageActivity.
 * addContents appends batches to an internal list and refreshes the view. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which delegate to newViewHolder and bindContent. The
 * tapped item's id is handed to the next screen through SharedPrefs under the key "image", and
 * also as an extra when the host is ContentActivity.
 */
package com.pelnerex.hairstyle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnerex.hairstyle.Activity.ContentActivity;
import com.pelnerex.hairstyle.Activity.ImageActivity;
import com.pelnerex.hairstyle.Model.Content;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter {

    /**
     * Items are only appended by addContents and never removed, so repeated loads accumulate.
     */
    private List<Content> contents = new ArrayList<>();
    private Context context;

    public ContentAdapter(Context context) {
        this.context = context;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View root;

        public ContentViewHolder(View v){
            super(v);
            image = (ImageView)v.findViewById(R.id.contentImage);
            root=v;
        }
    }

    public ContentViewHolder newViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content, parent, false);
        ContentViewHolder viewHolder = new ContentViewHolder(v);
        return viewHolder;
    }

    public void bindContent(final ContentViewHolder holder, int position){
        final Content content =contents.get(position);

        // Glide loads the preview asynchronously and shows the more drawable until it arrives. The
        // request is tied to the adapter's context rather than the view's.
        Glide.with(context).load(content.getImg_preview()).placeholder(R.drawable.more).into(holder.image);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is concatenated onto an empty string to store it as text, so
                // ImageActivity can read it from preferences even when no extra is passed.
                SharedPrefs.saveString(holder.root.getContext(),"image",""+content.getContent_id());
                // Inside ContentActivity, the activity's own navigation helper is used. Any other
                // host starts ImageActivity with a plain intent and relies only on the saved
                // preference.
                if ( view.getContext() instanceof ContentActivity) {
                    ((ContentActivity) holder.root.getContext()).openNextScreen(true, false, ImageActivity.class);
                    ((ContentActivity) holder.root.getContext()).putExtra("image",content.getContent_id());
                } else {
                    Intent in=new Intent(holder.root.getContext(),ImageActivity.class);
                    holder.root.getContext().startActivity(in);
                }
            }
        });


    }

    public void addContents(List<Content> newcontents) {
        for (int i=0;i<newcontents.size();i++) {
            Content content = newcontents.get(i);
            contents.add(content);
        }

        // This rebinds every row, even though only the appended items are new.
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount(){
        return contents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i){
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder instances.
        bindContent((ContentViewHolder)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return newViewHolder(parent, viewType);
    }
}
