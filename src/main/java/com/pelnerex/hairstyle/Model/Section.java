/*
 * A Gson model for one section entry, mapping the JSON keys key, section_num, name and img onto
 * string fields. The class has no no-arg constructor, so Gson allocates instances without running
 * the field initializers. As a result, a key missing from the JSON leaves that field null, not "",
 * and callers reading Section fields must allow for null.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

public class Section {
    @SerializedName("key")         private String key = "";
    @SerializedName("section_num") private String section_num = "";
    @SerializedName("name")        private String name = "";
    @SerializedName("img")         private String img = "";

    public Section(String key, String section_num, String name, String img) {
        this.key = key;
        this.section_num = section_num;
        this.name = name;
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection_num() {
        return section_num;
    }

    public void setSection_num(String section_num) {
        this.section_num = section_num;
    }
}
