/*
 * A Gson wrapper for an image list reply, pairing a Settings object ("settings") with a list of
 * Image ("data"). The no-arg constructor starts both as an empty Settings and an empty list, so a
 * reply without these keys still yields non-null values.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageResponse {

    public ImageResponse() {
        this.settings = new Settings();
        this.data = new ArrayList<Image>();

    }

    public ImageResponse(Settings settings, List<Image> data) {
        this.settings = settings;
        this.data = data;
    }

    @SerializedName("settings") private Settings settings ;
    @SerializedName("data") private List<Image> data;

    public List<Image> getData() {
        return data;
    }

    public void setData(List<Image> data) {
        this.data = data;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
