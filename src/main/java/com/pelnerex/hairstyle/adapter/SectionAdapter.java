/*
 * Shows a list of named Section tiles in a RecyclerView and opens ContentActivity for the tapped
 * section. addSections appends batches to an internal list and refreshes the view. RecyclerView's
 * create and bind callbacks delegate to newViewHolder and bindSection, which inflate the section
 * layout and fill in the name and image. The chosen section key is saved in SharedPrefs under
 * "section", and is also passed as an extra when the host is SectionActivity. ContentAdapter then
 * lists the chosen section's items.
 */
package com.pelnerex.hairstyle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnerex.hairstyle.Activity.ContentActivity;
import com.pelnerex.hairstyle.Activity.SectionActivity;
import com.pelnerex.hairstyle.Model.Section;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter {

    /**
     * Sections are only appended by addSections and never removed, so calling it twice with the
     * same data shows duplicates.
     */
    private List<Section> sections = new ArrayList<>();
    private Context context;

    public SectionAdapter(Context context) {
        this.context = context;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View root;

        public SectionViewHolder(View v){
            super(v);
            // Both views are looked up once per holder, so bindSection only sets their values when
            // a row is recycled.
            name = (TextView)v.findViewById(R.id.sectionName);
            image = (ImageView)v.findViewById(R.id.sectionImage);
            root=v;
        }
    }

    public SectionViewHolder newViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section, parent, false);
        SectionViewHolder viewHolder = new SectionViewHolder(v);
        return viewHolder;
    }

    public void bindSection(final SectionViewHolder holder, int position){
        final Section section =sections.get(position);
        holder.name.setText(section.getName());

        // Glide loads the section image asynchronously and shows the more drawable as a
        // placeholder, which also covers the previous image of a recycled row.
        Glide.with(context).load(section.getImg()).placeholder(R.drawable.more).into(holder.image);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is stored as text through string concatenation, so the content screen
                // can read which section to request even without an intent extra.
                SharedPrefs.saveString(holder.root.getContext(),"section",""+section.getKey());
                // Inside SectionActivity, navigation goes through the activity's own helper. Other
                // hosts launch ContentActivity with a bare intent and depend only on the saved
                // preference.
                if ( view.getContext() instanceof SectionActivity) {
                    ((SectionActivity) holder.root.getContext()).openNextScreen(true, false, ContentActivity.class);
                    ((SectionActivity) holder.root.getContext()).putExtra("section",section.getKey());
                } else {
                    Intent in=new Intent(holder.root.getContext(),ContentActivity.class);
                    holder.root.getContext().startActivity(in);
                }
            }
        });
    }

    public void addSections(List<Section> newsections) {
        for (int i=0;i<newsections.size();i++) {
            Section section = newsections.get(i);
            sections.add(section);
        }

        // The whole list is invalidated and rebound, not just the appended range.
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount(){
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i){
        // The cast holds because onCreateViewHolder only produces SectionViewHolder instances.
        bindSection((SectionViewHolder)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return newViewHolder(parent, viewType);
    }
}
