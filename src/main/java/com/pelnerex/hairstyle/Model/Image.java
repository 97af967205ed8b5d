/*
 * A Gson model for one image entry, mapping the JSON keys content_id, text and img_1 onto string
 * fields. Since Gson uses the no-arg constructor, keys missing from the reply keep their ""
 * default instead of becoming null.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("content_id")  private String content_id ="";
    @SerializedName("text")        private String text ="";
    @SerializedName("img_1")       private String img_1 ="";

    public Image() {
    }
    public Image(String content_id, String text, String img_1) {
        this.content_id = content_id;
        this.text = text;
        this.img_1 = img_1;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }
}
