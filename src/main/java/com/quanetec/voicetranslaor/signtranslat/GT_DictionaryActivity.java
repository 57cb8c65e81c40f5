/*
 * Shows a menu of sign categories whose tiles open GT_SignMainActivity with a choice code or go
 * back to GT_SearchText, finishing this screen after each handled tap. onCreate may show an
 * interstitial preloaded by GT_SplashActivity, wires the four tiles to onClick, and requests a
 * native ad that renderNativeAd places in the screen's ad container once loaded. Screens opened
 * from the tiles get isaddshow "0", while the system back path passes "1".
 */
package com.quanetec.voicetranslaor.signtranslat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.quanetec.voicetranslaor.GT_SplashActivity;
import com.quanetec.voicetranslaor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for all four tiles; onClick tells them apart by view id.
 */
public class GT_DictionaryActivity extends Activity implements View.OnClickListener {

    LinearLayout inflatedAdLayout;
    /**
     * Current ad; load callbacks for any other instance are ignored.
     */
    private NativeAd nativeAd;
    private NativeAdLayout adContainer;


    /**
     * Creates a fresh ad with the application context, logs each listener event under one tag, and
     * renders only on a successful load; the request itself runs asynchronously.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fbnative));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("Constraints", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

                Log.e("Constraints", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                Log.d("Constraints", "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for any ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                renderNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("Constraints", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("Constraints", "Native ad impression logged!");
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Inflates the shared native ad layout into native_ad_containersign, fills it from the ad, and
     * makes the title and call-to-action the clickable views; the steps match the start screen
     * apart from the container id.
     */
    private void renderNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.adContainer = findViewById(R.id.native_ad_containersign);
        this.inflatedAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.it_native_ad_layout, this.adContainer, false);
        this.adContainer.addView(this.inflatedAdLayout);
        // Searched on the activity's whole view tree, which now includes the layout just added.
        LinearLayout choicesLayout = findViewById(R.id.ad_choices_containerbox);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.adContainer);
        choicesLayout.removeAllViews();
        choicesLayout.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = this.inflatedAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.inflatedAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.inflatedAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.inflatedAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.inflatedAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.inflatedAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.inflatedAdLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE holds the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.inflatedAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * super.onBackPressed finishes this activity first, then GT_SearchText starts with isaddshow
     * "1", unlike the back tile, which passes "0".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent searchIntent = new Intent(GT_DictionaryActivity.this, GT_SearchText.class);
        searchIntent.putExtra("isaddshow", "1");
        startActivity(searchIntent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Codes passed as Userchoice: alphabets 1, numbers 2, fuw 3.
        switch (v.getId()) {

            case R.id.alphabets:
                intent = new Intent(this, GT_SignMainActivity.class);
                intent.putExtra("Userchoice", 1);
                intent.putExtra("isaddshow", "0");
                startActivity(intent);
                break;
            case R.id.backbutton_sign:
                startActivity(new Intent(this, GT_SearchText.class).putExtra("isaddshow","0"));
                break;
            case R.id.fuw:
                intent = new Intent(this, GT_SignMainActivity.class);
                intent.putExtra("Userchoice", 3);
                intent.putExtra("isaddshow", "0");
                startActivity(intent);
                break;
            case R.id.numbers:
                intent = new Intent(this, GT_SignMainActivity.class);
                intent.putExtra("Userchoice", 2);
                intent.putExtra("isaddshow", "0");
                startActivity(intent);
                break;
            // Unknown ids return early, so finish() runs only after a new screen was started.
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_first);
        String value = getIntent().getStringExtra("isaddshow");

        // Only the value "0" leads to the interstitial; "1" or any other value skips it.
        if (!value.equals(null) && value.equals("0")) {

            // Shows the interstitial only if the splash screen left one loaded; otherwise the
            // screen opens without it.
            if (GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
                GT_SplashActivity.interstitialAd.show();
            }

        }

        ImageView alphabetsTile = findViewById(R.id.alphabets);
        ImageView numbersTile = findViewById(R.id.numbers);
        ImageView fuwTile = findViewById(R.id.fuw);
        ImageView backTile = findViewById(R.id.backbutton_sign);
        alphabetsTile.setOnClickListener(this);
        numbersTile.setOnClickListener(this);
        fuwTile.setOnClickListener(this);
        backTile.setOnClickListener(this);


        // Requested last, after the layout is set, because the load callback looks up the ad
        // container in it.
        loadNativeAd();
    }
}
