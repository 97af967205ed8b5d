/*
 * A Gson model for one content item that maps the JSON keys content_id, section_key and
 * img_preview onto string fields. Because a no-arg constructor exists, the field initializers run
 * during parsing, so a key missing from the JSON leaves "" rather than null.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("content_id")      private String content_id = "";
    @SerializedName("section_key")     private String section_key = "";
    @SerializedName("img_preview")     private String img_preview = "";

    public Content() {
    }
    /**
     * An explicit JSON null still sets the field to null; only absent keys keep "".
     */
    public Content(String content_id, String section_key, String img_preview) {
        this.content_id = content_id;
        this.section_key = section_key;
        this.img_preview = img_preview;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getSection_key() {
        return section_key;
    }

    public void setSection_key(String section_key) {
        this.section_key = section_key;
    }

    public String getImg_preview() {
        return img_preview;
    }

    public void setImg_preview(String img_preview) {
        this.img_preview = img_preview;
    }
}
