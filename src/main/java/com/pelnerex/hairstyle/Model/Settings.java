/*
 * A Gson model for the status block that each list reply carries under "settings". Every value,
 * including success and total, is kept as a String, so callers compare or parse the text
 * themselves. The no-arg constructor lets Gson apply the field defaults when a key is absent.
 */
package com.pelnerex.hairstyle.Model;

import com.google.gson.annotations.SerializedName;
import com.pelnerex.hairstyle.Util.SharedPrefs;

public class Settings {
    @SerializedName("success")         private String success = "";
    @SerializedName("errormessage")    private String errormessage = "";
    @SerializedName("total")           private String total = "";
    @SerializedName("dev")             private String dev = "";
    /**
     * This defaults to SharedPrefs.adInterval, the same constant showAdAndNavigate uses when no
     * interval is stored, so a reply without maxfun keeps that value instead of "".
     */
    @SerializedName("maxfun")          private String maxfun = SharedPrefs.adInterval;

    public Settings() {
    }
    /**
     * Arguments are stored as given, so passing null here overrides the defaults that the no-arg
     * constructor would keep.
     */
    public Settings(String success, String errormessage, String total, String dev, String maxfun) {
        this.success = success;
        this.errormessage = errormessage;
        this.total = total;
        this.dev = dev;
        this.maxfun = maxfun;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getMaxfun() {
        return maxfun;
    }

    public void setMaxfun(String maxfun) {
        this.maxfun = maxfun;
    }
}
