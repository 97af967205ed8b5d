/*
 * A Gson wrapper for a content list reply, holding a Settings object under "settings" and a list
 * of Content under "data". The no-arg constructor fills both with an empty Settings and an empty
 * list, so absent keys leave non-null values.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentResponse {

    public ContentResponse() {
        this.settings = new Settings();
        this.data = new ArrayList<Content>();

    }

    public ContentResponse(Settings settings, List<Content> data) {
        this.settings = settings;
        this.data = data;
    }

    @SerializedName("settings") private Settings settings ;
    @SerializedName("data") private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
