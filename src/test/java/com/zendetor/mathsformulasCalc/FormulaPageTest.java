/*
 * Checks a formula page: its title, its asset URL, the progress bar hidden once loading ends, and
 * Back returning to the list. Also checks that the favorite action toggles the stored favorites
 * and shows a toast each way.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormulaPageTest {

    @Test
    public void formulaOpensItsPageAndBackReturnsToTheList() {
        Screen screen = new Screen();
        screen.tap("Algebra");
        screen.tap("Factoring Formulas");

        assertEquals("Factoring Formulas", screen.title());
        // The list is hidden beneath the page, and Screen reads only the top page.
        assertFalse(screen.texts().contains("Algebra"));
        WebView page = screen.activity.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Alge/eqA01.html", shadowOf(page).getLastLoadedUrl());
        View progress = screen.activity.findViewById(R.id.web_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric loads nothing, so the test calls the page's own client as if loading had
        // ended.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        screen.back();
        assertEquals("Maths formulas", screen.title());
        assertTrue(screen.texts().contains("Factoring Formulas"));
    }

    @Test
    public void favoriteIsStoredAndShownWhenThePageOpensAgain() {
        Screen screen = new Screen();
        screen.tap("Algebra");
        screen.tap("Roots Formulas");
        screen.tap(screen.activity.findViewById(R.id.fav_action));
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        // Favorites are kept as a JSON object mapping each title to its page URL.
        assertEquals("{\"Roots Formulas\":\"file:///android_asset/Alge/eqA03.html\"}", favorites(screen));

        screen.back();
        // Reopening the page must show it is already a favorite, so the same action now removes
        // it.
        screen.tap("Roots Formulas");
        screen.tap(screen.activity.findViewById(R.id.fav_action));
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("{}", favorites(screen));
    }

    /**
     * Reads the activity's own preferences, giving an empty string while nothing has been stored.
     */
    static String favorites(Screen screen) {
        return screen.activity.getPreferences(Context.MODE_PRIVATE).getString("LIST_FAV_SET", "");
    }
}
