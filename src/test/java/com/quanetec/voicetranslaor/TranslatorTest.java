/*
 * Robolectric tests of GT_Home, the translator screen, run against a local translation server.
 * setUp starts TranslateServer on a free port with a glossary file and points the translate.url
 * property at it, so every TranslateTask created afterwards calls it; it then builds the screen.
 * tearDown stops the server and clears the property so no test leaks into the next. The helpers
 * open a language dropdown and pick an index, click views, read the translation box, and pump the
 * main looper until the loading dialog closes.
 */
package com.quanetec.voicetranslaor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import translate.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    /**
     * Indices into both the language names and LanguageCodes.codes, where 8 is en and 18 is es.
     */
    private static final int ENGLISH = 8, SPANISH = 18;
    private HttpServer server;
    private GT_Home home;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which is read back through getAddress for the
        // property.
        server = TranslateServer.start(0, "stubs/server/translate/glossary.tsv");
        System.setProperty("translate.url", "http://127.0.0.1:" + server.getAddress().getPort() + TranslateServer.PATH);
        home = Robolectric.buildActivity(GT_Home.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("translate.url");
    }

    private String translation() {
        return ((TextView) home.findViewById(R.id.tvtrans)).getText().toString();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /** Opens a language dropdown and clicks the language at index. */
    private void pick(Consumer<View> picker, int index) {
        // Calls GT_Home's popin or popout with a null view. The call is expected to show
        // home.popup holding the list spinlist.
        picker.accept(null);
        ListView list = home.popup.getContentView().findViewById(R.id.spinlist);
        // The list must offer every language name, so a position-based index lines up with
        // LanguageCodes.
        assertEquals(home.languages.length, list.getAdapter().getCount());
        list.performItemClick(null, index, index);
        // Picking a language must close the popup.
        assertFalse(home.popup.isShowing());
    }

    /** Lets the translation's background work and its result on the main thread run. */
    private void awaitTranslation() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds in all. Sleeping lets the background
        // request finish, and idling lets onPostExecute run. The dialog closing marks the result
        // as delivered.
        for (int i = 0; i < 500 && home.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the dialog is still open after the wait, meaning the request hung or its result
        // was never handled.
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void translatesTheTextIntoTheChosenLanguage() throws Exception {
        // Only the target side is set. The source side keeps its default, which the speech test
        // shows is English.
        pick(home::popout, SPANISH);
        ((TextView) home.findViewById(R.id.etsource)).setText("Hello good friend");
        click(R.id.ivtrans);
        assertTrue(home.loadingDialog.isShowing());
        awaitTranslation();
        // The expected text is what the local server's glossary yields for this input.
        assertEquals("hola buen amigo", translation());
        // A finished translation also vibrates for 100 ms.
        assertEquals(100, shadowOf(home.vibrator).getMilliseconds());
    }

    @Test
    public void translateReportsEmptyTextOfflineAndFailure() throws Exception {
        click(R.id.ivtrans);
        // Empty source text only produces a toast, and no request starts.
        assertEquals("No words to translate", ShadowToast.getTextOfLatestToast());

        ((TextView) home.findViewById(R.id.etsource)).setText("hello");
        // Port 1 on localhost refuses the connection, so the task returns null and the screen
        // shows the somethinwrong string.
        System.setProperty("translate.url", "http://127.0.0.1:1/");
        click(R.id.ivtrans);
        awaitTranslation();
        assertEquals(home.getString(R.string.somethinwrong), translation());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.ivtrans);
        // Offline, the screen shows interneterr without a request, and no loading dialog is left
        // open.
        assertEquals(home.getString(R.string.interneterr), translation());
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void pickersSetEachSideAndSwapExchangesThem() throws Exception {
        pick(home::popin, SPANISH);
        pick(home::popout, ENGLISH);
        assertEquals("Spanish", ((TextView) home.findViewById(R.id.tvlangin)).getText().toString());
        assertEquals("English", ((TextView) home.findViewById(R.id.tvlangout)).getText().toString());

        // Swap exchanges the labels and the codes used by the next request, so "good night" now
        // goes from English to Spanish.
        click(R.id.ivswap);
        assertEquals("English", ((TextView) home.findViewById(R.id.tvlangin)).getText().toString());
        assertEquals("Spanish", ((TextView) home.findViewById(R.id.tvlangout)).getText().toString());
        ((TextView) home.findViewById(R.id.etsource)).setText("good night");
        click(R.id.ivtrans);
        awaitTranslation();
        assertEquals("buen noche", translation());
    }

    @Test
    public void speechPutsTheRecognisedTextInTheBoxAndTranslatesIt() throws Exception {
        pick(home::popout, SPANISH);
        // The mic starts the speech recogniser activity for a result, with the source code as
        // EXTRA_LANGUAGE, which is en by default.
        click(R.id.ivspeak);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The recogniser reports to the listener it was handed; its text arrives as the result.
        shadowOf(home.speechRecognizer).triggerOnResults(new Bundle());

        // Only the first entry of EXTRA_RESULTS becomes the source text, and the other
        // alternatives are ignored.
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("thank you friend", "thank you")));
        // Delivering the result fills the source box and starts a translation at once, without a
        // click.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, answer);
        assertEquals("thank you friend", ((TextView) home.findViewById(R.id.etsource)).getText().toString());
        awaitTranslation();
        assertEquals("gracias tú amigo", translation());
    }

    @Test
    public void speechReportsCancelAndAMissingRecogniser() {
        click(R.id.ivspeak);
        // A cancelled result with no data produces the toast Result not found.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Result not found", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes starting an activity that nothing resolves throw
        // ActivityNotFoundException, as on a device without a recogniser, and the screen answers
        // with a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        // Kept so the test can check that the next tap destroys it.
        SpeechRecognizer first = home.speechRecognizer;
        click(R.id.ivspeak);
        // Each tap releases the previous recogniser.
        assertTrue(shadowOf(first).isDestroyed());
        assertEquals("Your device doesn't support Speech Recognition", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareAndReset() {
        // With an empty translation box, copy and share each show a toast instead of acting.
        click(R.id.ivcopy);
        assertEquals("No text to copy", ShadowToast.getTextOfLatestToast());
        click(R.id.ivshare);
        assertEquals("Nothing to Share", ShadowToast.getTextOfLatestToast());

        ((TextView) home.findViewById(R.id.tvtrans)).setText("hola amigo");
        // Copy puts the translation box text on the clipboard as the first item of the primary
        // clip.
        click(R.id.ivcopy);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hola amigo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.ivshare);
        // Share goes through a chooser, and the inner ACTION_SEND carries the translation.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hola amigo", send.getStringExtra(Intent.EXTRA_TEXT));

        ((TextView) home.findViewById(R.id.etsource)).setText("hello");
        // Reset puts the transtext placeholder back in the translation box and clears the source.
        click(R.id.ivreset);
        assertEquals(home.getString(R.string.transtext), translation());
        assertEquals("", ((TextView) home.findViewById(R.id.etsource)).getText().toString());
    }

    @Test
    public void morePopupSharesAndRatesTheAppAndBackOpensTheMenu() {
        // ivmore toggles the popup, so a second tap closes it.
        click(R.id.ivmore);
        assertTrue(home.popup.isShowing());
        click(R.id.ivmore);
        assertFalse(home.popup.isShowing());

        click(R.id.ivmore);
        // This is the popup's own ivshare, looked up in its content view, not the screen's. It
        // shares the app's store link and closes the popup.
        home.popup.getContentView().findViewById(R.id.ivshare).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.quanetec.voicetranslaor", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(home.popup.isShowing());
        click(R.id.ivmore);
        home.popup.getContentView().findViewById(R.id.ivrate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quanetec.voicetranslaor",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Back from the translator opens the menu with isaddshow "1", so the menu skips the
        // interstitial.
        click(R.id.back_transpage);
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(GT_MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1", menu.getStringExtra("isaddshow"));
    }
}
