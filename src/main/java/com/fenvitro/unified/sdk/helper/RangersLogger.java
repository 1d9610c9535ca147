/*
 * Implements AppLog's ILogger and sends each message, with any throwable, to Android's debug log
 * under the tag RangersAppLogHelper.
 */
package com.fenvitro.unified.sdk.helper;

import android.util.Log;

import com.bytedance.applog.ILogger;

public final class RangersLogger implements ILogger {
    @Override
    public void log(String message, Throwable e) {
        Log.d("RangersAppLogHelper", message, e);
    }
}
