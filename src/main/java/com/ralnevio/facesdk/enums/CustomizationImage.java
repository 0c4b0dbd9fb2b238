/*
 * Lists every image a host can override and pairs each with the drawable resource that
 * UiConfiguration loads when it is not set.
 */
package com.ralnevio.facesdk.enums;

import androidx.annotation.DrawableRes;

import com.ralnevio.facesdk.R;

/**
 * Images a host can set in UiConfiguration, each with its default drawable resource.
 */
public enum CustomizationImage {
    PROCESSING_SCREEN_CLOSE_BUTTON(R.drawable.facesdk_processing_screen_close_button),
    RETRY_SCREEN_CLOSE_BUTTON(R.drawable.facesdk_retry_screen_close_button),
    RETRY_SCREEN_HINT_SUBJECT(R.drawable.facesdk_retry_screen_hint_subject),
    RETRY_SCREEN_HINT_ENVIRONMENT(R.drawable.facesdk_retry_screen_hint_environment),
    SUCCESS_SCREEN_IMAGE(R.drawable.facesdk_success_screen_image),
    /**
     * The camera test expects the light button to show the ON image after a click turns the light
     * on, and the OFF image after the next click.
     */
    CAMERA_SCREEN_LIGHT_ON_BUTTON(R.drawable.facesdk_camera_screen_light_on_button),
    CAMERA_SCREEN_LIGHT_OFF_BUTTON(R.drawable.facesdk_camera_screen_light_off_button);

    @DrawableRes
    private final int defaultImage;

    CustomizationImage(@DrawableRes int defaultImage) {
        this.defaultImage = defaultImage;
    }

    @DrawableRes
    public int getDefaultImage() {
        return defaultImage;
    }
}
