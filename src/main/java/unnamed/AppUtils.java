/*
 * Static helpers with no shared state: a short toast, a connectivity check, debug logging under
 * the tag AppUtils, and intents that share text, share the app's store link or open that link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts, the network check, logging, and the share and rate intents of the translator screen.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** True when there is an active network and it is connected. */
    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when there is no network, and the null check turns
        // that into false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick the receiving app each time. The context should be an
        // activity, since no new-task flag is added.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareApp(Context context) {
        // The shared text is the store details link built from the package name, so it ends in
        // details?id=com.quanetec.voicetranslaor.
        shareText(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void rateApp(Context context) {
        // ACTION_VIEW on the https store link lets whatever app handles that link open the page.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
}
