/*
 * Checks the expandable formula list: the groups shown at launch, expanding and collapsing one
 * with its row background and indicator, keeping the expansion over a recreation, ignoring a
 * disabled row and rejecting positions outside the data.
 */
package com.zendetor.mathsformulasCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The tall screen lets every group row be laid out at once, so all texts can be read and tapped
 * without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class FormulaListTest {

    @Test
    public void groupsExpandCollapseAndStayExpandedOnRecreation() {
        Screen screen = new Screen();
        // Fifteen groups followed by the action bar title and the menu item.
        assertEquals(Arrays.asList("Algebra", "Geometry", "Analytical Geometry",
                "Derivative", "Integration", "Trigonometry", "Laplace", "Fourier", "Series", "Numerical Methods",
                "Vector Calculas", "Probability", "Beta gamma", "Z - Transform", "OTHER", "Maths formulas", "Favorites"),
                screen.texts());

        screen.tap("Beta gamma");
        // "Beta gamma" is at index 12; its three children follow at 13 to 15, pushing "Z -
        // Transform" to 16.
        assertEquals(Arrays.asList("Beta gamma", "Beta functions", "Gamma functions", "Beta-Gamma relation", "Z - Transform"),
                screen.texts().subList(12, 17));
        View row = (View) screen.find("Beta gamma").getParent();
        // shadowOf reports the resource a drawable was built from, which tells the expanded
        // background and indicator apart.
        assertEquals(R.drawable.bg_group_item_expanded_state, shadowOf(row.getBackground()).getCreatedFromResId());
        ImageView indicator = row.findViewById(R.id.image_view);
        assertEquals(R.drawable.ic_expand_more_to_expand_less, shadowOf(indicator.getDrawable()).getCreatedFromResId());

        screen.tap("Beta gamma");
        assertFalse(screen.texts().contains("Beta functions"));

        screen.tap("Fourier");
        // Recreation brings a saved state, so the fragments come back from the fragment manager
        // and the expanded group must be restored from it.
        screen.controller.recreate();
        screen.activity = screen.controller.get();
        // Runs the posted work of the new activity before its texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.texts().contains("Table of Fourier transform"));
    }

    @Test
    public void disabledGroupDoesNotExpand() {
        Screen screen = new Screen();
        ((View) screen.find("Laplace").getParent()).setEnabled(false);
        // The tap goes through normal touch dispatch, so a disabled row receives no click and the
        // group stays shut.
        screen.tap("Laplace");
        assertFalse(screen.texts().contains("Functions of Laplace Transform"));
    }

    @Test
    public void positionsOutsideTheDataAreRejected() {
        final FormulaExpandableAdapter data = new FormulaExpandableAdapter();
        assertThrows(IndexOutOfBoundsException.class, () -> data.getGroupItem(-1));
        // There are 15 groups, numbered 0 to 14, so 15 is the first position past the end.
        assertThrows(IndexOutOfBoundsException.class, () -> data.getGroupItem(15));
        assertThrows(IndexOutOfBoundsException.class, () -> data.getChildItem(15, 0));
        // Algebra has 8 formulas and Geometry 10: each group is checked against its own size.
        assertThrows(IndexOutOfBoundsException.class, () -> data.getChildItem(0, 8));
        // Geometry's 10 children run from 0 to 9, so 9 is valid there even though it is out of
        // range for Algebra.
        assertEquals("trapezoid", data.getChildItem(1, 9).getText());
    }
}
