/*
 * Writes the SDK's error messages to the Android log under the single TAG, which the tests also
 * read back.
 */
package com.ralnevio.common.utils;

import android.util.Log;

/**
 * Logs the SDK's messages under one tag.
 */
public final class RegulaLog {
    public static final String TAG = "FaceSDK";

    private RegulaLog() {}

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
