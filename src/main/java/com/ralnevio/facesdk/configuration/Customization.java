/*
 * Keeps the current UiConfiguration in a LiveData that starts with a default configuration, so
 * observers get a value from the start and are told of each replacement while they are active.
 */
package com.ralnevio.facesdk.configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the current {@link UiConfiguration}; the screens follow its changes while they show.
 */
public final class Customization {
    private final MutableLiveData<UiConfiguration> uiConfigurationLive = new MutableLiveData<>(new UiConfiguration());

    public LiveData<UiConfiguration> getUiConfigurationLive() {
        return uiConfigurationLive;
    }

    /**
     * Publishes a new configuration to the screens. Call it on the main thread.
     */
    public void setUiConfiguration(@NonNull UiConfiguration uiConfiguration) {
        uiConfigurationLive.setValue(uiConfiguration);
    }
}
