// Stand-in for the Audience Network ads SDK (an ad service, not rebuilt): only what the app calls.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Takes only a message here, whereas the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
