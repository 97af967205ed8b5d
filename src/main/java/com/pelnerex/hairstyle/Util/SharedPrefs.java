/*
 * Holds app-wide static configuration strings and wraps one private SharedPreferences file for
 * saving and reading strings. saveString and getString both open the file named after the app_name
 * resource, so a key written by one is visible to the other.
 */
package com.pelnerex.hairstyle.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnerex.hairstyle.R;

public class SharedPrefs {

    public static String adMobAppId="ca-app-pub-0000000000000000~0000000000"; //your admob playstore app id
    public static String adUnitId="ca-app-pub-0000000000000000/0000000000";  //your admob unit id
    public static String appKey ="maxfun";
    public static String adInterval="5";
    public static String buildType="dev";
    public static String adPrefName="adPref";
    public static String allUsersKey="allusers" ;

    public static void saveString(Context context, String key, String value) {
        // The file name comes from the app_name resource, so changing that string would leave
        // previously saved values in a file that is no longer read.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        edit = sharedPreferences.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is persisted before this
        // method returns.
        edit.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

}
