/*
 * Menu screen that shows the shared interstitial on arrival and then opens either the translator
 * or the sign section. The interstitial is the static one that GT_SplashActivity began loading,
 * and it is shown only when the intent carries isaddshow "0" and the ad has finished loading.
 */
package com.quanetec.voicetranslaor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanetec.voicetranslaor.signtranslat.GT_SearchText;

/**
 * Menu: the translator or the sign section.
 */
public class GT_MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_main);
        // Only the string "0" triggers the ad, so a missing extra or the "1" that the translator's
        // back button sends skips it. The null check covers a menu started when the splash has not
        // run.
        if ("0".equals(getIntent().getStringExtra("isaddshow"))
                && GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
            GT_SplashActivity.interstitialAd.show();
        }
    }

    /**
     * Sends no extras, so GT_Home never gets an isaddshow value.
     */
    public void openTranslator(View v) {
        startActivity(new Intent(this, GT_Home.class));
    }

    /**
     * Passes "0" on, so the sign section shows the interstitial too if it is loaded at that
     * moment.
     */
    public void openSign(View v) {
        Intent intent = new Intent(this, GT_SearchText.class);
        intent.putExtra("isaddshow", "0");
        startActivity(intent);
    }
}
