/*
 * Stand-in for the Answers analytics service, which no registry here serves: it sends nothing and
 * writes each custom event to the log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
