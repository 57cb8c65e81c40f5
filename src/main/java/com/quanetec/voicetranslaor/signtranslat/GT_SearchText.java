/*
 * Sign section screen. On arrival it shows the shared interstitial under the same rule as the menu
 * (isaddshow "0", ad not null and loaded), and its button opens GT_DictionaryActivity with
 * isaddshow "0".
 */
package com.quanetec.voicetranslaor.signtranslat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanetec.voicetranslaor.GT_SplashActivity;
import com.quanetec.voicetranslaor.R;

/**
 * The sign section; its button opens the sign dictionary.
 */
public class GT_SearchText extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_search);
        // The dictionary's back key returns here with "1" and its on-screen back button with "0",
        // so only the button can show the ad again.
        if ("0".equals(getIntent().getStringExtra("isaddshow"))
                && GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
            GT_SplashActivity.interstitialAd.show();
        }
    }

    public void openDictionary(View v) {
        Intent intent = new Intent(this, GT_DictionaryActivity.class);
        intent.putExtra("isaddshow", "0");
        startActivity(intent);
    }
}
