/*
 * Opens every formula of every page group in turn and checks that its URL names an existing asset
 * and that no two formulas share a page.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FormulaPagesTest {

    @Test
    public void everyFormulaOpensItsOwnPageAmongTheAssets() throws IOException {
        Screen screen = new Screen();
        ExpandableDataSource data = screen.activity.getDataSource();
        Set<String> pages = new HashSet<>();
        // The last group, OTHER, holds actions rather than pages.
        for (int group = 0; group < data.getGroupCount() - 1; group++) {
            // Tapping a group's text expands it so that its children can be tapped.
            screen.tap(data.getGroupItem(group).getText());
            for (int child = 0; child < data.getChildCount(group); child++) {
                screen.tap(data.getChildItem(group, child).getText());
                String url = shadowOf((WebView) screen.activity.findViewById(R.id.webView1)).getLastLoadedUrl();
                // Opening the asset path throws IOException if the file is missing, which fails
                // the test.
                screen.activity.getAssets().open(url.replace("file:///android_asset/", "")).close();
                pages.add(url);
                screen.back();
            }
            // Collapses the group again, keeping the list as short as at the start for the next
            // group.
            screen.tap(data.getGroupItem(group).getText());
        }
        // The set drops repeated URLs, so any two formulas sharing a page would make this count
        // fall short.
        assertEquals(73, pages.size());
    }
}
