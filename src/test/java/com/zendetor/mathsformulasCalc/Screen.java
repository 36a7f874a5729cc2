/*
 * Test helper that launches MainActivity and works it like a user. It sends real touches to the
 * screen centre of a view found by its text and reads back the texts now visible. After each step
 * it idles the main looper, so posted work has run before the test looks. Reads see only the top
 * layer: the newest page, or the list when no page is open.
 */
package com.zendetor.mathsformulasCalc;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs MainActivity as a user does: taps what the screen shows and reads its texts.
 */
class Screen {
    /**
     * setup() runs the activity through create, start, resume and becoming visible, so views are
     * laid out and can be tapped.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Not final, so a test can swap in the new activity after a recreation.
     */
    MainActivity activity = controller.get();

    Screen() {
        // Runs the fragment commits and other work posted during launch.
        ShadowLooper.idleMainLooper();
    }

    List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** The shown view with this text, or the action bar item with this title. */
    View find(String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<String>(), views);
        for (View view : views) {
            // The match ignores case, so "Favorites" finds its text whatever case it is shown in.
            if (((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                return view;
            }
        }
        // Lists what is visible so a failed lookup shows what was there instead.
        throw new AssertionError(text + " not on the screen: " + texts());
    }

    void tap(String text) {
        tap(find(text));
    }

    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates, e.g. a view at (0, 200) sized 400 × 100
        // is tapped at (200, 250).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching from the decor view lets the normal touch path decide who gets the tap,
            // so disabled or covered views behave as on a device.
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // A view posts its click after ACTION_UP, so the handler runs only once the looper idles.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Back as the platform's Activity.onBackPressed does it: it pops the framework fragments' back
     * stack first. Robolectric's shadow of it only finishes the activity.
     */
    void back() {
        // popBackStackImmediate returns false when no page is stacked; only then does Back reach
        // the activity.
        if (!activity.getFragmentManager().popBackStackImmediate()) {
            activity.onBackPressed();
        }
        ShadowLooper.idleMainLooper();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Reads only what is on top: the last page shown covers the pages and the list beneath. */
    private void collect(View view, List<String> texts, List<View> views) {
        // Views are skipped when hidden, when they are the list while any page is open, or when
        // they are a page other than the newest one. For example, with favorites and then a
        // formula page open, only the formula page is read.
        ViewGroup pages = activity.findViewById(R.id.page_container);
        if (!view.isShown() || view.getId() == R.id.list_container && pages.getChildCount() > 0
                || view.getParent() == pages && view != pages.getChildAt(pages.getChildCount() - 1)) {
            return;
        }
        // Empty text views are left out so they don't clutter comparisons.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
