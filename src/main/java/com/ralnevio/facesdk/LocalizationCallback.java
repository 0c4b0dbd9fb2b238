package com.ralnevio.facesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implemented by a host Activity to give its own texts for the SDK's strings.
 */
public interface LocalizationCallback {
    /**
     * @param key resource entry name of the string, e.g. "livenessRetry_action_retry"
     * @return the host's text, or null to keep the SDK's own
     */
    @Nullable
    String onLocalize(@NonNull String key);
}
