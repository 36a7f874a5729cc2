/*
 * Taps each entry of the OTHER group and checks the intent it starts: a share chooser, two
 * feedback mails with their own subjects, a web page and the store page. It also checks the
 * fall-back to the store's web page when no app handles the store link.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OtherActionsTest {

    /**
     * Expands OTHER only when its entries are hidden, since tapping an expanded group would
     * collapse it; then returns the activity started by the tap.
     */
    private Intent tapInOther(Screen screen, String action) {
        if (!screen.texts().contains(action)) {
            screen.tap("OTHER");
        }
        screen.tap(action);
        // getNextStartedActivity removes the intent from the queue, so each call sees only the
        // latest tap.
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void shareOpensAChooserForTheShareText() {
        Intent chooser = tapInOther(new Screen(), "SHARE with Friends");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("SHARE Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real share intent as an extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Here is maths formulas pack"));
    }

    @Test
    public void requestAndErrorMailTheFeedbackAddress() {
        Screen screen = new Screen();
        Intent request = tapInOther(screen, "REQUEST More Formulas");
        assertEquals(Intent.ACTION_SENDTO, request.getAction());
        assertEquals("mailto:feedback@example.com", request.getDataString());
        assertEquals("Request for more formulas", request.getStringExtra(Intent.EXTRA_SUBJECT));

        // OTHER is already expanded from the request tap, so tapInOther taps only the entry.
        Intent error = tapInOther(screen, "Report formula ERROR");
        assertEquals("mailto:feedback@example.com", error.getDataString());
        assertEquals("Formula error report", error.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void likeAndRateOpenTheirPages() {
        Screen screen = new Screen();
        Intent like = tapInOther(screen, "LIKE us on Facebook");
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("https://www.facebook.com/examplepage", like.getDataString());

        Intent rate = tapInOther(screen, "RATE this Application");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.formulas", rate.getDataString());
    }

    @Test
    public void rateWithoutAnAppStoreOpensTheStorePage() {
        Screen screen = new Screen();
        // Only this web URL gets a handler; the store link resolves to nothing.
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.example.formulas"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checks on, startActivity throws ActivityNotFoundException for an intent no
        // activity handles, so the store link fails and the test expects the web page to be opened
        // instead.
        shadowOf(screen.activity.getApplication()).checkActivities(true);

        Intent rate = tapInOther(screen, "RATE this Application");
        assertEquals(page.getDataString(), rate.getDataString());
    }
}
