package com.fenvitro.unified.sdk.debug.model;

/**
 * A section title row of the debug page.
 */
public class DebugHeader {

    public final String title;

    public DebugHeader(String title) {
        this.title = title;
    }
}
