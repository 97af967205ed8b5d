/*
 * A Gson wrapper for a section list reply, holding a Settings object under "settings" and a list
 * of Section under "data". Its no-arg constructor sets an empty Settings and an empty list, so a
 * reply missing these keys still gives non-null values.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionResponse {

    public SectionResponse() {
        this.settings = new Settings();
        this.data = new ArrayList<Section>();

    }

    public SectionResponse(Settings settings, List<Section> data) {
        this.settings = settings;
        this.data = data;
    }

    @SerializedName("settings") private Settings settings ;
    @SerializedName("data") private List<Section> data;

    public List<Section> getData() {
        return data;
    }

    public void setData(List<Section> data) {
        this.data = data;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
