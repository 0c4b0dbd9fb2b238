/*
 * Lists every color a host can override and pairs each with the color resource that
 * UiConfiguration.getColor uses through getDefaultColor when the color is not set.
 */
package com.ralnevio.facesdk.enums;

import androidx.annotation.ColorRes;

import com.ralnevio.facesdk.R;

/**
 * Colors a host can set in UiConfiguration, each with its default color resource.
 */
public enum CustomizationColor {
    PROCESSING_SCREEN_BACKGROUND(R.color.facesdk_processing_screen_background),
    PROCESSING_SCREEN_PROGRESS(R.color.facesdk_processing_screen_progress),
    PROCESSING_SCREEN_TITLE(R.color.facesdk_processing_screen_title),
    RETRY_SCREEN_BACKGROUND(R.color.facesdk_retry_screen_background),
    RETRY_SCREEN_TITLE_LABEL_TEXT(R.color.facesdk_retry_screen_title_label_text),
    RETRY_SCREEN_HINT_LABELS_TEXT(R.color.facesdk_retry_screen_hint_labels_text),
    RETRY_SCREEN_RETRY_BUTTON_BACKGROUND(R.color.facesdk_retry_screen_retry_button_background),
    RETRY_SCREEN_RETRY_BUTTON_TITLE(R.color.facesdk_retry_screen_retry_button_title),
    SUCCESS_SCREEN_BACKGROUND(R.color.facesdk_success_screen_background),
    /**
     * The camera screen test expects the FRONT hint colors and the LIGHT toolbar tint while the
     * screen reports light, and the BACK hint colors with the DARK tint otherwise.
     */
    CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND(R.color.facesdk_camera_screen_front_hint_label_background),
    CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT(R.color.facesdk_camera_screen_front_hint_label_text),
    CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND(R.color.facesdk_camera_screen_back_hint_label_background),
    CAMERA_SCREEN_BACK_HINT_LABEL_TEXT(R.color.facesdk_camera_screen_back_hint_label_text),
    CAMERA_SCREEN_LIGHT_TOOLBAR_TINT(R.color.facesdk_camera_screen_light_toolbar_tint),
    CAMERA_SCREEN_DARK_TOOLBAR_TINT(R.color.facesdk_camera_screen_dark_toolbar_tint);

    /**
     * This is a resource id, not a resolved color, so it must go through Resources before it can
     * be drawn.
     */
    @ColorRes
    private final int defaultColor;

    CustomizationColor(@ColorRes int defaultColor) {
        this.defaultColor = defaultColor;
    }

    @ColorRes
    public int getDefaultColor() {
        return defaultColor;
    }
}
