package com.fenvitro.unified.sdk.debug.model;

/**
 * A row of the debug page: a title, its value and an optional action label.
 */
public class DebugItem {

    public final String title;
    public final String value;
    public final String action;

    public DebugItem(String title, String value) {
        this(title, value, null);
    }

    public DebugItem(String title, String value, String action) {
        this.title = title;
        this.value = value;
        this.action = action;
    }
}
