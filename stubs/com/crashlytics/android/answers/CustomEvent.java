/*
 * Stand-in for the Answers analytics service's custom event, which no registry here serves: a
 * name and its attributes, which Answers writes to the log.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // Unchecked here; the library caps attribute count and lengths.
        attributes.put(key, value);
        return this;
    }
}
