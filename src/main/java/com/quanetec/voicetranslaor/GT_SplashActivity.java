/*
 * Launcher screen: creates the app-wide interstitial, starts loading it, opens the start screen
 * with isaddshow "0" and finishes.
 */
package com.quanetec.voicetranslaor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;

/**
 * Launcher. Starts loading the interstitial that later screens show, then opens the start screen.
 */
public class GT_SplashActivity extends Activity {
    /**
     * Read by the menu and sign screens, which check it for null and loaded before showing it.
     * Each launch replaces it.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
        Intent intent = new Intent(this, GT_StartActivity.class);
        intent.putExtra("isaddshow", "0");
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the start screen does not
        // return here.
        finish();
    }
}
