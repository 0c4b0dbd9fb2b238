/*
 * Names the texts whose font a host may replace; unlike the color and image keys, these carry no
 * default.
 */
package com.ralnevio.facesdk.enums;

/**
 * Fonts a host can set in UiConfiguration; without one a text keeps its layout's font.
 */
public enum CustomizationFont {
    PROCESSING_SCREEN,
    RETRY_SCREEN_TITLE_LABEL,
    RETRY_SCREEN_HINT_LABELS,
    RETRY_SCREEN_RETRY_BUTTON,
    CAMERA_SCREEN_HINT_LABEL
}
