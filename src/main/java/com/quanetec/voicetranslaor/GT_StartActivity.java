/*
 * Runs the start screen: onCreate fills a banner slot, wires the start button to open the main
 * screen, and requests a native ad whose load callback hands it to renderNativeAd for display.
 * Pressing back does not leave directly; it opens an exit dialog that requests its own separate
 * native ad and offers two choices, each of which finishes the activity. The options menu opens
 * store pages or a share chooser. The screen ad and the dialog ad live in separate fields, so a
 * dialog load never replaces the screen's ad views.
 */
package com.quanetec.voicetranslaor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class GT_StartActivity extends AppCompatActivity {
    ImageView startButton;
    /**
     * Root of the ad layout inflated by renderNativeAd; it is replaced on every render.
     */
    LinearLayout inflatedAdLayout;
    /**
     * Set anew on each back press by showExitDialog; the yes and no handlers reach the dialog
     * through this field.
     */
    Dialog exitDialog;

    /**
     * Current screen ad; onAdLoaded only renders an ad that is this same instance.
     */
    private NativeAd nativeAd;
    private NativeAdLayout adContainer;
    private AdView bannerAd;
    private LinearLayout dialogInflatedAdLayout;
    /**
     * Ad shown inside the exit dialog, replaced on each showExitDialog call, so callbacks from an
     * older instance are dropped.
     */
    private NativeAd dialogNativeAd;
    private NativeAdLayout dialogAdContainer;

    private final String logTag = GT_StartActivity.class.getSimpleName();

    boolean adsEnabled = true;

    /**
     * Builds the screen's native ad view: it inflates the shared ad layout into
     * native_ad_container, fills its text fields from the ad, and registers the layout with
     * separate media and icon slots. Called from onAdLoaded only once the loaded ad matches the
     * current field.
     */
    private void renderNativeAd(NativeAd nativeAd) {
        // Clears any views registered earlier for this ad before it is registered again at the end
        // of the method.
        nativeAd.unregisterView();
        this.adContainer = findViewById(R.id.native_ad_container);
        // attachToRoot is false so the layout gets the container's layout params without being
        // attached; it is added explicitly on the next line.
        this.inflatedAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.it_native_ad_layout, this.adContainer, false);
        this.adContainer.addView(this.inflatedAdLayout);
        // Looked up on the whole activity view tree, which at this point includes the layout just
        // added.
        LinearLayout choicesLayout = findViewById(R.id.ad_choices_containerbox);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.adContainer);
        // Emptying the slot first leaves exactly one options view in it.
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
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only these two views are registered as tap targets for the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.inflatedAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Builds and shows the exit dialog, then, when a network is up, loads a native ad into it
     * asynchronously; the dialog is already visible while the ad loads, and offline it stays
     * without an ad.
     */
    private void showExitDialog() {
        this.exitDialog = new Dialog(this);
        // The feature has to be requested before setContentView, or the framework throws.
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.dailog_back);

        this.exitDialog.setCancelable(true);
        // Window settings come after setContentView: animation style, full width with height
        // fitting the content, centered, and a transparent background so only the layout's own
        // drawing shows.
        this.exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.exitDialog.getWindow().setGravity(Gravity.CENTER);
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.exitDialog.show();

        // Looked up after show(), when the content view is in place; this container receives the
        // ad when it arrives.
        this.dialogAdContainer = this.exitDialog.findViewById(R.id.native_ad_container_back_dailog);

        // The ad request is skipped offline, leaving the dialog's ad container empty.
        if (isNetworkAvailable()){
            this.dialogNativeAd = new NativeAd(this, getResources().getString(R.string.fbnative));
            this.dialogNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Drops callbacks from any ad other than the one stored last, for example a
                    // load that finishes after back was pressed again and a newer dialog ad
                    // replaced this one.
                    if (GT_StartActivity.this.dialogNativeAd == null || GT_StartActivity.this.dialogNativeAd != ad) {
                        return;
                    }
                    GT_StartActivity.this.dialogNativeAd.unregisterView();
                    GT_StartActivity.this.dialogInflatedAdLayout = (LinearLayout) LayoutInflater.from(GT_StartActivity.this).inflate(R.layout.it_native_ad_layout, GT_StartActivity.this.dialogAdContainer, false);
                    GT_StartActivity.this.dialogAdContainer.addView(GT_StartActivity.this.dialogInflatedAdLayout);
                    // Unlike renderNativeAd, the options slot is searched only inside the dialog's
                    // own inflated layout.
                    LinearLayout choicesLayout = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.ad_choices_containerbox);
                    AdOptionsView adOptionsView = new AdOptionsView(GT_StartActivity.this, GT_StartActivity.this.dialogNativeAd, GT_StartActivity.this.dialogAdContainer);

                    if (choicesLayout != null) {
                        choicesLayout.removeAllViews();
                    }
                    choicesLayout.addView(adOptionsView, 0);

                    AdIconView nativeAdIcon = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = GT_StartActivity.this.dialogInflatedAdLayout.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(GT_StartActivity.this.dialogNativeAd.getAdvertiserName());
                    nativeAdBody.setText(GT_StartActivity.this.dialogNativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(GT_StartActivity.this.dialogNativeAd.getAdSocialContext());
                    nativeAdCallToAction.setVisibility(GT_StartActivity.this.dialogNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(GT_StartActivity.this.dialogNativeAd.getAdCallToAction());
                    sponsoredLabel.setText(GT_StartActivity.this.dialogNativeAd.getSponsoredTranslation());

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Registers the dialog layout with the title and the button as tap targets,
                    // the same pairing used for the screen ad.
                    GT_StartActivity.this.dialogNativeAd.registerViewForInteraction(
                            GT_StartActivity.this.dialogInflatedAdLayout,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            this.dialogNativeAd.loadAd();
        }
        // Yes sends the user to the home screen through a new task and then finishes this
        // activity.
        TextView tvYes = this.exitDialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GT_StartActivity.this.exitDialog.dismiss();
                GT_StartActivity.this.exitDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // The home screen is brought up first, then this activity finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        // No opens the developer's store page in a viewer and also finishes this activity, so both
        // choices close the screen.
        TextView tvNo = this.exitDialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                GT_StartActivity.this.exitDialog.dismiss();
                GT_StartActivity.this.exitDialog.cancel();
                finish();
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Creates a fresh screen ad with the application context and the placement id from resources,
     * attaches a listener that logs each event and renders on load, then starts the asynchronous
     * request.
     */
    private void loadNativeAd() {

        // Assigning the field before loading lets onAdLoaded compare the callback's ad against it.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fbnative));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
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
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Back never closes the screen directly; the dialog's buttons decide what happens next.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Sets the layout first, then the banner, the start button and the native ad; the banner is
     * 320 by 50 and loads as soon as it is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_start);

        LinearLayout bannerLayout = findViewById(R.id.banner_ms);
        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        bannerLayout.addView(bannerAd);
        bannerAd.loadAd();

        String value = getIntent().getStringExtra("isaddshow");
        if (!value.equals(null)) {
            value.equals("0");
        }

        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes isaddshow as "0"; GT_DictionaryActivity in this document treats that
                // value as a request to show a preloaded interstitial.
                Intent intent = new Intent(GT_StartActivity.this, GT_MainActivity.class);
                intent.putExtra("isaddshow", "0");
                GT_StartActivity.this.startActivity(intent);
            }
        });

        loadNativeAd();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Maps menu items to intents: more opens the developer page, rate opens this app's listing
     * built from the package name, and share wraps a plain-text message in a chooser. Any other id
     * goes to the superclass; each handled item ends at the single startActivity call and returns
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        int itemId = menuItem.getItemId();
        if (itemId != R.id.more) {
            if (itemId == R.id.rate) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName()));
            } else if (itemId != R.id.share) {
                return super.onOptionsItemSelected(menuItem);
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                shareIntent.putExtra(Intent.EXTRA_TEXT, " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser wraps the send intent so the user picks the target app each time.
                intent = Intent.createChooser(shareIntent, "Choose sharing method");
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
