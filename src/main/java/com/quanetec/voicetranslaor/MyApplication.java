/*
 * Initializes the ad SDK at application start, before any activity creates ads.
 */
package com.quanetec.voicetranslaor;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
