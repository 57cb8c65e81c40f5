/*
 * Walks the app from its launcher activity, screen by screen, under Robolectric and prints each
 * screen. For each intent it builds and sets up the named activity and drains the main looper so
 * posted work runs. It then prints the class name with finished or up, followed by the texts of
 * all visible views. Finally it follows the next activity that screen started. The walk stops when
 * a screen starts nothing or after ten screens.
 */
package com.quanetec.voicetranslaor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start. Starts the manifest's MAIN/LAUNCHER activity as Android does,
 * follows the activities that each screen starts, and prints each screen with its visible texts.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of 10 ends the walk even if screens keep starting one another.
        for (int i = 0; intent != null && i < 10; i++) {
            // The class comes from the intent's component, so every followed intent must name its
            // activity explicitly.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Idling runs work posted during setup, so its results appear in the printed texts.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : " (up)"));
            print(activity.getWindow().getDecorView());
            // null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so the children of an invisible or gone view are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
