/*
 * Robolectric checks of the launch path and the start screen. The manifest launcher must be the
 * splash, which must finish itself and open GT_StartActivity. The test then exercises that
 * screen's banner, native ad, options menu and back dialog. launch() builds each activity from the
 * intent the previous one fired and idles the main looper, so posted work such as filling the
 * native ad container has run before any assertion. Online or offline is set through the shadow
 * connectivity manager.
 */
package com.quanetec.voicetranslaor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The page that both the options item more and the No button of the exit dialog are expected
     * to open.
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /** The launcher, as Android starts it, and the start screen it opens. */
    private GT_StartActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest launcher is no longer the splash, because the whole chain
        // starts there.
        assertEquals(GT_SplashActivity.class.getName(), launcher.getComponent().getClassName());
        GT_SplashActivity splash = Robolectric.buildActivity(GT_SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must finish itself, so back from the start screen cannot return to it.
        assertTrue(splash.isFinishing());
        assertEquals(GT_StartActivity.class.getName(), next.getComponent().getClassName());
        GT_StartActivity start = Robolectric.buildActivity(GT_StartActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /**
     * A rendered native ad is one child inflated into the container, with the title, body and
     * call-to-action texts that the ad used in tests supplies.
     */
    private static void assertRendered(ViewGroup container) {
        assertEquals(1, container.getChildCount());
        assertEquals("Sample advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sample ad text", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void launchShowsAdsAndStartOpensTheMenu() {
        GT_StartActivity start = launch();
        ViewGroup banner = start.findViewById(R.id.banner_ms);
        // After setup, the banner container's first child is an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertRendered(start.findViewById(R.id.native_ad_container));

        start.findViewById(R.id.start_btn).performClick();
        Intent menu = shadowOf(start).getNextStartedActivity();
        assertEquals(GT_MainActivity.class.getName(), menu.getComponent().getClassName());
        // The menu gets isaddshow "0", so arriving there can show the interstitial the splash
        // loaded.
        assertEquals("0", menu.getStringExtra("isaddshow"));
    }

    @Test
    public void optionsMenuFiresRateShareAndMore() {
        GT_StartActivity start = launch();
        // RoboMenu lets the test create the options menu without an action bar and then select
        // items by id.
        Menu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        start.onOptionsItemSelected(menu.findItem(R.id.rate));
        // Rate from the start screen is expected to open the store details page for this package
        // over plain http.
        assertEquals("http://play.google.com/store/apps/details?id=com.quanetec.voicetranslaor",
                shadowOf(start).getNextStartedActivity().getDataString());

        start.onOptionsItemSelected(menu.findItem(R.id.share));
        // Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND that carries the
        // store link.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quanetec.voicetranslaor"));

        start.onOptionsItemSelected(menu.findItem(R.id.more));
        assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnlineShowsTheDialogAdAndYesGoesHome() {
        GT_StartActivity start = launch();
        // Back does not leave at once. It opens a dialog that holds a native ad while a network is
        // present.
        start.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertRendered(dialog.findViewById(R.id.native_ad_container_back_dailog));

        dialog.findViewById(R.id.tvYes).performClick();
        // Yes sends a MAIN intent with the HOME category and finishes the start screen.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOfflineRequestsNoAdAndNoOpensTheDeveloperPage() {
        GT_StartActivity start = launch();
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes a connectivity check based on the active network report
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Offline, no ad is requested, so the dialog's ad container stays empty.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.native_ad_container_back_dailog)).getChildCount());

        dialog.findViewById(R.id.tvNo).performClick();
        // No opens the developer page, finishes the screen and dismisses the dialog.
        assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
        assertTrue(start.isFinishing());
        assertTrue(!dialog.isShowing());
    }
}
