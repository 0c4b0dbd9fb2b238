/*
 * Holds one process-wide instance, created when the class loads, which owns the single
 * Customization that every screen reads. It also resolves display strings by asking an optional
 * host callback first and falling back to the app's own string resources.
 */
package com.ralnevio.facesdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralnevio.facesdk.configuration.Customization;

/**
 * SDK entry point, one shared instance.
 */
public final class FaceSDK {
    private static final FaceSDK INSTANCE = new FaceSDK();

    private final Customization customization = new Customization();

    private FaceSDK() {}

    public static FaceSDK Instance() {
        return INSTANCE;
    }

    public Customization getCustomization() {
        return customization;
    }

    /**
     * @return the callback's text for the string's resource entry name when it gives one,
     * otherwise the string itself
     */
    public String getRegString(@NonNull Context context, @Nullable LocalizationCallback callback, @StringRes int resId) {
        // The callback is keyed by the resource's entry name, such as livenessRetry_action_retry;
        // a null callback or a null answer falls through to getString.
        if (callback != null) {
            String text = callback.onLocalize(context.getResources().getResourceEntryName(resId));
            if (text != null) return text;
        }
        return context.getString(resId);
    }
}
