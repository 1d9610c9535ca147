// Stand-in for the EventIo SDK's event holder (com.satori.sdk.io.event), which no registry here serves.
// It logs each event it is given, with its parameters, under the tag "EventIoHolder"; it sends nothing.
package com.satori.sdk.io.event.core.openapi;

import android.util.Log;

import java.util.Map;

public class EventIoHolder {

    private static final String TAG = "EventIoHolder";
    private static EventIoHolder holder;

    private final EventIoConfigFactory config;

    private EventIoHolder(EventIoConfigFactory config) {
        this.config = config;
    }

    public static EventIoHolder createHolder(EventIoConfigFactory config) {
        holder = new EventIoHolder(config);
        return holder;
    }

    public static EventIoHolder getHolder() {
        return holder;
    }

    public void fire() {
        Log.d(TAG, "fire: " + config.application.getPackageName());
    }

    public void trackEvent(String name, Map<String, Object> params) {
        Log.d(TAG, "trackEvent: " + name + " " + params);
    }
}
