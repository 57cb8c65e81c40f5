// Stand-in for the Audience Network ads SDK (an ad service, not rebuilt): only what the app calls.
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no width or height here, unlike the SDK's sizes.
     */
    public static final AdSize BANNER_320_50 = new AdSize();
}
