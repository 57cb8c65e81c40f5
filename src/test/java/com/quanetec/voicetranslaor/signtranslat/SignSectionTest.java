/*
 * Robolectric tests of the menu and the sign section. They check which screen each button opens,
 * which isaddshow value each intent carries, and what the sign lists hold. Each screen is built
 * straight from a hand-made intent, so every screen is tested on its own rather than through the
 * launch chain.
 */
package com.quanetec.voicetranslaor.signtranslat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.quanetec.voicetranslaor.GT_Home;
import com.quanetec.voicetranslaor.GT_MainActivity;
import com.quanetec.voicetranslaor.GT_SplashActivity;
import com.quanetec.voicetranslaor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignSectionTest {

    /**
     * Builds and fully sets up the screen with isaddshow as the only extra in its intent.
     */
    private static <T extends Activity> T start(Class<T> screen, String isaddshow) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("isaddshow", isaddshow)).setup().get();
    }

    /** Clicks the view and returns the screen started from it. */
    private static Intent clickOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // If the click started nothing, next is null and the following line fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void menuShowsTheLoadedInterstitialAndOpensTheTranslatorAndTheSignSection() {
        // Replaces the shared ad and loads it, so the menu has a loaded ad to show.
        GT_SplashActivity.interstitialAd = new InterstitialAd(null, null);
        GT_SplashActivity.interstitialAd.loadAd();
        // With "1" the menu leaves the ad unshown, so it is still loaded afterwards.
        start(GT_MainActivity.class, "1");
        assertTrue(GT_SplashActivity.interstitialAd.isAdLoaded());
        GT_MainActivity menu = start(GT_MainActivity.class, "0");
        // Showing uses the ad up.
        assertFalse(GT_SplashActivity.interstitialAd.isAdLoaded());
        // The translator is opened with no extras at all.
        assertNull(clickOpens(menu, R.id.btn_translator, GT_Home.class).getExtras());
        assertEquals("0", clickOpens(menu, R.id.btn_sign, GT_SearchText.class).getStringExtra("isaddshow"));
    }

    @Test
    public void dictionaryTilesOpenTheirContentAndBackReturns() {
        GT_SearchText search = start(GT_SearchText.class, "1");
        Intent open = clickOpens(search, R.id.btn_dictionary, GT_DictionaryActivity.class);
        assertEquals("0", open.getStringExtra("isaddshow"));

        // Tiles in the order alphabets, numbers, frequently used words, which must give Userchoice
        // 1, 2 and 3, the values GT_SignMainActivity switches on.
        int[] tiles = {R.id.alphabets, R.id.numbers, R.id.fuw};
        for (int i = 0; i < tiles.length; i++) {
            // A new dictionary is built for each tile, because opening content finishes the
            // dictionary.
            GT_DictionaryActivity dictionary = Robolectric.buildActivity(GT_DictionaryActivity.class, open).setup().get();
            Intent content = clickOpens(dictionary, tiles[i], GT_SignMainActivity.class);
            assertEquals(i + 1, content.getIntExtra("Userchoice", 0));
            assertEquals("0", content.getStringExtra("isaddshow"));
            assertTrue(dictionary.isFinishing());
        }

        GT_DictionaryActivity dictionary = Robolectric.buildActivity(GT_DictionaryActivity.class, open).setup().get();
        // Idling lets the native ad fill its container before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = dictionary.findViewById(R.id.native_ad_containersign);
        assertEquals("Sample advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        // The back key returns to the sign section with "1", while the on-screen back button sends
        // "0". Both finish the dictionary.
        dictionary.onBackPressed();
        Intent back = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(GT_SearchText.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("isaddshow"));
        assertTrue(dictionary.isFinishing());

        dictionary = Robolectric.buildActivity(GT_DictionaryActivity.class, open).setup().get();
        assertEquals("0", clickOpens(dictionary, R.id.backbutton_sign, GT_SearchText.class).getStringExtra("isaddshow"));
        assertTrue(dictionary.isFinishing());
    }

    @Test
    public void signContentListsTheChosenEntries() {
        // Expected first and last entries for Userchoice 1 to 3, with counts of 26, 10 and 10; the
        // words run from Hello to Home.
        String[][] expected = {{"A", "Z"}, {"0", "9"}, {"Hello", "Home"}};
        int[] counts = {26, 10, 10};
        for (int choice = 1; choice <= 3; choice++) {
            Intent intent = new Intent().putExtra("Userchoice", choice).putExtra("isaddshow", "0");
            GT_SignMainActivity signs = Robolectric.buildActivity(GT_SignMainActivity.class, intent).setup().get();
            ListAdapter entries = ((ListView) signs.findViewById(R.id.signlist)).getAdapter();
            assertEquals(counts[choice - 1], entries.getCount());
            assertEquals(expected[choice - 1][0], entries.getItem(0));
            assertEquals(expected[choice - 1][1], entries.getItem(entries.getCount() - 1));
        }
    }
}
