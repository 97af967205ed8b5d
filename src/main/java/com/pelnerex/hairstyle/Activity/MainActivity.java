/*
 * An activity whose helpers move the user to another screen, sometimes after an interstitial ad,
 * and which also logs analytics events, checks connectivity and refreshes a banner ad.
 * openNextScreen stores the target class and the finish flag in fields. showAdAndNavigate then
 * reads them: it either bumps a launch counter kept in SharedPreferences and navigates at once, or
 * resets the counter, shows the loaded interstitial and sets adPending so the listener's
 * onAdClosed navigates instead. onCreate builds analytics and the interstitial, so the helpers
 * need it to have run first. A connectivity receiver is registered in onResume and unregistered in
 * onPause.
 */
package com.pelnerex.hairstyle.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;
import com.pelnerex.hairstyle.api.ApiService;
import com.pelnerex.hairstyle.api.RetrofitClient;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AppCompatActivity {

    /**
     * A new receiver is created on every onResume, and onPause unregisters whichever instance was
     * registered last.
     */
    private BroadcastReceiver connectivityReceiver;
    public FirebaseAnalytics analytics;
    public Gson gson;
    /**
     * Built in the constructor from RetrofitClient, so it exists before onCreate runs.
     */
    ApiService configService;
    InterstitialAd interstitialAd;
    /**
     * Pending navigation target, written by openNextScreen and read later by showAdAndNavigate and
     * by onAdClosed.
     */
    Class<?> targetClass;
    /**
     * True only while an interstitial shown by showAdAndNavigate is open; onAdClosed navigates
     * only when it is set.
     */
    boolean adPending = false;
    boolean finishOnOpen = false;
    public MainActivity() {
        configService = RetrofitClient.getClient().create(ApiService.class);
    }
    /**
     * Builds an AES key from secondChain() with "==" appended, then decrypts firstChain(). Both are
     * Base64 without line wraps. Any of the caught exceptions yields "".
     */
    public static String decryptString(){
        String key1 = ContentActivity.firstChain();
        String key2 = ContentActivity.secondChain();
        // The decoded key must be 16, 24 or 32 bytes long; any other length makes init throw
        // InvalidKeyException, and the method returns "".
        key2 += "==";
        // Create key and cipher
        SecretKeySpec aesKey = new SecretKeySpec(Base64.decode(key2,Base64.NO_WRAP), "AES");
        byte[] decryptedByteValue = null;
        String decryptedValue ="";
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            // A wrong key or corrupted ciphertext throws BadPaddingException or
            // IllegalBlockSizeException here, which leaves decryptedValue as "".
            decryptedByteValue = cipher.doFinal(Base64.decode(key1,Base64.NO_WRAP));
            decryptedValue = new String(decryptedByteValue, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return decryptedValue ;
    }
    public void logContentSelect(String content_type, String item_id) {
        // Both values are cut to at most 10 characters, so "hairstyles_long" (15 characters)
        // becomes "hairstyles"; a null argument throws NullPointerException.
        content_type =content_type.substring(0,Math.min(content_type.length(),10));
        item_id =item_id.substring(0,Math.min(item_id.length(),10));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
        // The truncated item id is sent as both the item id and the item name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_id);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
        // analytics is assigned in onCreate, so a call made before that throws
        // NullPointerException.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
    }
    /**
     * With showAd true, the decision is handed to showAdAndNavigate, which reads targetClass and
     * finishOnOpen stored just above. With showAd false and a null nextActivity, nothing happens.
     */
    public void openNextScreen(boolean showAd,boolean finishPrevious,Class<?> nextActivity){
        targetClass = nextActivity;
        finishOnOpen = finishPrevious;
        if(showAd){
            showAdAndNavigate();
        }else{
            if(nextActivity!=null) {
                Intent newActivity = new Intent(MainActivity.this, nextActivity);
                startActivity(newActivity);
                if (finishPrevious) {
                    // Finishing after startActivity removes this screen, so Back does not return
                    // to it.
                    finish();
                }
            }
        }
    }
    /**
     * Stores the value under key, where the opened screen reads it.
     */
    public void putExtra(String key, String value){
        SharedPrefs.saveString(this, key, value);
    }
    public boolean isNetworkAvailable(boolean showDialog){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, as with no connection at all, counts as disconnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(!isConnected){
            // The dialog only informs the user; the caller still gets false and must decide what
            // to do.
            if(showDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("No Internet. Connect with internet and open app again.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        }
        return isConnected;
    }
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Called from onCreate and again on every onResume, so a fresh interstitial load is
        // requested each time the screen returns.
        interstitialAd.loadAd(adRequest);

    }
    public void refreshBannerAd(){
        final AdView adView = (AdView) findViewById(R.id.adView);
        // Layouts without an R.id.adView view are skipped entirely.
        if (adView != null) {
            if(!isNetworkAvailable(false)){
                // The banner is hidden while offline; the next connectivity broadcast calls this
                // method again and shows and reloads it once connected.
                adView.setVisibility(View.GONE);
                return;
            }
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            }
        }
    // Shows the interstitial once the stored counter exceeds the configured interval
    public void showAdAndNavigate(){
        this.adPending =false;
        int launchCount = getLaunchCount();
        // The interval is read under appKey with adInterval as the default, and a blank stored
        // value also falls back to adInterval; a non-numeric value makes parseInt throw
        // NumberFormatException.
        String configAdDisplayCount =SharedPrefs.getString(this, SharedPrefs.appKey, SharedPrefs.adInterval);
        if(configAdDisplayCount.trim().length()==0){
            configAdDisplayCount = SharedPrefs.adInterval;
        }
        // Example with an interval of 3: calls at counts 0 to 3 navigate directly and raise the
        // counter to 4. The next call sees 4 > 3, resets the counter to 0 and shows the ad, so a
        // loaded ad appears on every fifth call.
        if(launchCount>Integer.parseInt(configAdDisplayCount)){
            if (interstitialAd.isLoaded()) {
                SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                e.putInt(SharedPrefs.adPrefName, 0);
                e.commit();
                interstitialAd.show();
                // Set after show() so that onAdClosed performs the navigation that was deferred
                // here.
                this.adPending =true;
            } else {
                // If the ad is not loaded, the counter is not reset, so the next call tries the ad
                // again.
                openNextScreen(false, this.finishOnOpen, targetClass);
            }
        }
        else {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putInt(SharedPrefs.adPrefName, launchCount+1);
            e.commit();
            openNextScreen(false, this.finishOnOpen, targetClass);
        }
    }
    /**
     * The counter lives in a preferences file named after the app_name string under adPrefName,
     * and reads as 0 until it is first written.
     */
    public int getLaunchCount(){
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt(SharedPrefs.adPrefName,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this);
        gson = new Gson();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(SharedPrefs.adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When an ad was shown, navigation happens only here, after the user closes it.
                if(adPending){
                    openNextScreen(false, finishOnOpen, targetClass);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLoaded() {
            }
        });
        // The first interstitial load is requested here; showAdAndNavigate only shows it when
        // isLoaded() is true.
        loadAd();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.uploadPhoto:
                // The upload screen opens through the ad-gated path, and this screen is finished.
                openNextScreen(true, true,
                        UploadActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registerReceiver call in onResume; every resume registers a new
        // receiver that this call removes.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial load is requested on each resume, including after a shown ad has been
        // closed.
        loadAd();
        // On every connectivity change broadcast, refreshBannerAd is called, which shows or hides
        // the banner.
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refreshBannerAd();
            }

        };
        registerReceiver(connectivityReceiver, intentFilter);

    }
}
