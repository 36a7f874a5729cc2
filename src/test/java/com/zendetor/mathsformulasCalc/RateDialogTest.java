/*
 * Drives the rate prompt through real launches, setting the launch count and first-launch time in
 * its preferences directly. It checks that the prompt needs both enough launches and enough days,
 * that "later" adds a wait, and that "rate now" opens the store and ends all prompts.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The same preferences file the prompt keeps its counters in, so the test can read and preset
     * them.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    private Screen launched;

    /** Starts the app once and returns the rate dialog that it shows, or null. */
    private AlertDialog launch() {
        // Resetting first keeps a dialog from an earlier launch from being taken as this launch's.
        ShadowDialog.reset();
        launched = new Screen();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the handlers posted by the click before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private void firstLaunchDaysAgo(double days) {
        // Moves the first launch back in time; for 2.5 days it stores now minus 216,000,000 ms.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - (long) (days * DAY)).commit();
    }

    @Test
    public void asksFromTheFourthLaunchOnceTheWaitHasPassed() {
        for (int i = 1; i <= 3; i++) {
            assertNull(launch());
        }
        // A recreation skips the launch check, so the count stays at 3.
        launched.controller.recreate();
        assertEquals(3, prefs.getLong("launch_count", 0));
        // The fourth launch counts, but the first launch was only moments ago, so nothing shows
        // yet.
        assertNull(launch());

        firstLaunchDaysAgo(2.5);
        assertTrue(launch().isShowing());
    }

    @Test
    public void rateLaterWaitsADayMore() {
        prefs.edit().putLong("launch_count", 3).commit();
        firstLaunchDaysAgo(2.5);
        tap(launch(), DialogInterface.BUTTON_NEGATIVE);
        // Still 2.5 days after the first launch, the dialog is now held back by the added wait.
        assertNull(launch());

        firstLaunchDaysAgo(3.5);
        assertTrue(launch().isShowing());
    }

    @Test
    public void rateNowOpensTheStoreAndNeverAsksAgain() {
        prefs.edit().putLong("launch_count", 3).commit();
        firstLaunchDaysAgo(2.5);
        tap(launch(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.formulas",
                shadowOf(launched.activity).getNextStartedActivity().getDataString());

        // Even a month later nothing shows once the user has chosen to rate.
        firstLaunchDaysAgo(30);
        assertNull(launch());
    }
}
