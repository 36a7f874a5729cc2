/*
 * Checks the favorites flow through the UI: marking two formulas, listing them from the menu,
 * opening one from the list, unmarking it there and returning to the list.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favoritesAreListedOpenTheirPageAndGoWhenTakenOut() {
        Screen screen = new Screen();
        screen.tap("Algebra");
        // Each pass opens a page, toggles its favorite action and goes back, so both formulas are
        // stored before the list is opened.
        for (String formula : new String[] {"Roots Formulas", "logarithm Formulas"}) {
            screen.tap(formula);
            screen.tap(screen.activity.findViewById(R.id.fav_action));
            screen.back();
        }

        screen.tap("Favorites");
        // The last two texts are the action bar's "Favorite" title and the menu item.
        assertEquals(Arrays.asList("logarithm Formulas", "Roots Formulas", "Favorite", "Favorites"), screen.texts());

        screen.tap("Roots Formulas");
        assertEquals("Roots Formulas", screen.title());
        screen.tap(screen.activity.findViewById(R.id.fav_action));
        screen.back();
        // The entry is gone because going back triggers the refresh on the favorites list.
        assertEquals(Arrays.asList("logarithm Formulas", "Favorite", "Favorites"), screen.texts());

        // A second Back empties the page stack, which restores the app name as the title.
        screen.back();
        assertEquals("Maths formulas", screen.title());
    }

    @Test
    public void noFavoritesShowsTheEmptyView() {
        Screen screen = new Screen();
        screen.tap("Favorites");
        assertTrue(screen.texts().contains("No favorites yet"));
    }
}
