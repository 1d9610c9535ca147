package com.fenvitro.unified.sdk.d;

import java.util.List;

/**
 * Collects the debug rows off the main thread, then shows them on the UI thread.
 */
public class DebugInfoLoader implements Runnable {

    private final DebugActivity activity;

    public DebugInfoLoader(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List list = DebugActivity.collectDebugInfo(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.setData(list);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        });
    }
}
