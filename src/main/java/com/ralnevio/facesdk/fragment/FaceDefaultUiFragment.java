package com.ralnevio.facesdk.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralnevio.facesdk.R;
import com.ralnevio.facesdk.configuration.UiConfiguration;
import com.ralnevio.facesdk.enums.CustomizationColor;
import com.ralnevio.facesdk.enums.CustomizationFont;
import com.ralnevio.facesdk.enums.CustomizationImage;

/**
 * Default FaceSDK ui fragment implementation. Can be used
 * as usual fragment. Methods are overridden to provide
 * default ui screen functionality.
 */
public class FaceDefaultUiFragment extends FaceUiFragment {

    private View mCloseBtn;
    private View mFlashLightBtn;
    private View mSwapCameraBtn;
    private TextView mHintView;

    /**
     * @throws NullPointerException if input is null
     */
    private Drawable getNotificationBackgroundDrawable(
            @NonNull UiConfiguration uiConfiguration, @NonNull Context context, boolean frontCamera
    ) {
        // The front camera starts from the dark background and the back camera from the white one.
        // The configured hint color for that camera is then applied through uiConfiguration.
        Drawable drawable = frontCamera ?
                ContextCompat.getDrawable(context, R.drawable.facesdk_notification_view_background_dark) :
                ContextCompat.getDrawable(context, R.drawable.facesdk_notification_view_background_white);
        return uiConfiguration.getDrawable(
                drawable, getResources(), frontCamera ? CustomizationColor.CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND :
                        CustomizationColor.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND
        );
    }

    /**
     * @throws NullPointerException if uiConfiguration is null
     */
    private int getNotificationTextColor(@NonNull UiConfiguration uiConfiguration, boolean frontCamera) {
        return uiConfiguration.getColor(frontCamera ? CustomizationColor.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT :
                CustomizationColor.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, getResources());
    }

    /**
     * @return color for buttons
     */
    @ColorInt
    protected int getButtonsColor(boolean faceIsInLight){
        // true selects the light toolbar tint and false the dark one.
        return uiConfiguration.getColor((faceIsInLight ? CustomizationColor.CAMERA_SCREEN_LIGHT_TOOLBAR_TINT : CustomizationColor.CAMERA_SCREEN_DARK_TOOLBAR_TINT), getResources());
    }

    /**
     * Get `Exit` button in view
     * @param rootLayout parent view containing `Exit` button
     * @return `Exit` button. Return null if provided ui not support it.
     */
    @Nullable
    @Override
    protected View getCloseButton(@NonNull View rootLayout) {
        // The found view is stored so the update methods can reach it. They all return early when
        // it is null.
        mCloseBtn = rootLayout.findViewById(R.id.exitBtn);
        return mCloseBtn;
    }

    /**
     * Get `Light On/Off` button in view
     * @param rootLayout parent view containing `Light On/Off` button
     * @return `Light On/Off` button. Return null if provided ui not support it.
     */
    @Nullable
    @Override
    protected View getFlashLightButton(@NonNull View rootLayout) {
        mFlashLightBtn = rootLayout.findViewById(R.id.lightBtn);
        return mFlashLightBtn;
    }

    /**
     * Provides drawable for the notification {@link TextView} background.<br>
     * Default return value depends on {@link #uiConfiguration}
     * {@link CustomizationColor#CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND}
     * and {@link CustomizationColor#CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND}
     *
     * @param context context of notification `TextView`
     * @param frontCamera if TRUE front camera is used, otherwise is not
     * @return drawable for notification background
     */
    @Nullable
    public Drawable getNotificationBackgroundDrawable(@NonNull Context context, boolean frontCamera) {
        // Uses the uiConfiguration field; the private overload throws NullPointerException if it
        // is null.
        return getNotificationBackgroundDrawable(uiConfiguration, context, frontCamera);
    }

    /**
     * Provides default color for notification {@link TextView#setTextColor(int)}<br>
     * Default return value depends on {@link #uiConfiguration} {@link CustomizationColor#CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT}
     * and {@link CustomizationColor#CAMERA_SCREEN_BACK_HINT_LABEL_TEXT}
     *
     * @param frontCamera if TRUE front camera is used, otherwise is not
     * @return default text color
     */
    public int getNotificationTextColor(boolean frontCamera) {
        return getNotificationTextColor(uiConfiguration, frontCamera);
    }

    /**
     * Get notification {@link TextView} view. The found view is saved and
     * used by the notification update methods of this class.
     *
     * @param rootLayout parent view containing notification text view
     * @return notification text view, or null if not found or not provided
     */
    @Nullable
    @Override
    protected TextView getNotificationView(@NonNull View rootLayout) {
        mHintView = rootLayout.findViewById(R.id.notificationTv);
        return mHintView;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.facesdk_fragment_default_ui;
    }

    /**
     * Get `Swap Camera` button in view
     * @param rootLayout parent view containing `Swap Camera` button
     * @return `Swap Camera` button. Return null if provided ui not support it.
     */
    @Nullable
    @Override
    protected View getSwapCameraButton(@NonNull View rootLayout) {
        mSwapCameraBtn = rootLayout.findViewById(R.id.swapCameraBtn);
        return mSwapCameraBtn;
    }

    @Override
    public void onFaceAreaViewPositionUpdated(RectF rect) {
    }

    /**
     * Called when user clicks on `Enable light/Disable light` button.
     * Updates the button image after the super implementation.
     * @param isTurnedOn is light now turned on or off
     */
    @Override
    public void onLightButtonClicked(boolean isTurnedOn) {
        // The base handling runs first, then the button image is switched to match the new light
        // state.
        super.onLightButtonClicked(isTurnedOn);
        updateFlashLightButton(isTurnedOn);
    }

    /**
     * Called when face gets in or out of screen light. Updates buttons and
     * notification colors accordingly.
     *
     * @param isInLight true value if face is in light color.
     */
    @Override
    public void onScreenLightChanged(boolean isInLight) {
        // The same tint goes to all three buttons. The notification uses isInLight as its
        // frontCamera flag, so true picks the front-camera hint colors and the dark background
        // drawable.
        int newColor = getButtonsColor(isInLight);
        updateCloseButtonFilterColor(newColor);
        updateCameraSwapButtonFilterColor(newColor);
        updateFlashLightButtonFilterColor(newColor);
        updateNotificationTextViewColors(isInLight);
    }

    /**
     * Updates main color for `Camera Swap` button
     **/
    protected void updateCameraSwapButtonFilterColor(int color) {
        if (mSwapCameraBtn == null) return;
        // Only an ImageButton is tinted; other view types keep their look.
        if (mSwapCameraBtn instanceof ImageButton) {
            ((ImageButton) mSwapCameraBtn).setColorFilter(color,  PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Updates main color for `Close` button
     **/
    protected void updateCloseButtonFilterColor(int color) {
        if (mCloseBtn == null) return;
        if (mCloseBtn instanceof ImageButton) {
            ((ImageButton) mCloseBtn).setColorFilter(color,  PorterDuff.Mode.SRC_ATOP);
        }
    }

    protected void updateFlashLightButton(boolean isTurnedOn) {
        if (mFlashLightBtn == null) return;
        if (mFlashLightBtn instanceof ImageButton) {
            // getResources() needs an attached fragment, so nothing is done while detached.
            if (getContext() == null) return;
            uiConfiguration.setImageDrawable(
                    (ImageButton) mFlashLightBtn, getResources(),
                    isTurnedOn ? CustomizationImage.CAMERA_SCREEN_LIGHT_ON_BUTTON : CustomizationImage.CAMERA_SCREEN_LIGHT_OFF_BUTTON);
        }
    }

    /**
     * Updates main color for `Light` button
     **/
    protected void updateFlashLightButtonFilterColor(int color) {
        if (mFlashLightBtn == null) return;
        if (mFlashLightBtn instanceof ImageButton) {
            ((ImageButton) mFlashLightBtn).setColorFilter(color,  PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * see {@link #getNotificationBackgroundDrawable(Context, boolean)}
     */
    protected void updateNotificationTextViewBackground(Drawable drawable) {
        if (mHintView == null) return;
        // Posting defers setBackground to the view's UI thread, so this may be called off it. The
        // lambda reads mHintView when it runs, not when it is posted.
        mHintView.post(() -> mHintView.setBackground(drawable));
    }

    protected void updateNotificationTextViewColors(boolean faceIsInLight) {
        Context context = getContext();
        updateNotificationTextViewTextColor(getNotificationTextColor(faceIsInLight));
        // The background drawable needs a Context, so it is skipped while detached. The text color
        // is still updated.
        if (context != null) {
            updateNotificationTextViewBackground(
                    getNotificationBackgroundDrawable(context, faceIsInLight));
        }
    }

    /**
     * see {@link #getNotificationTextColor(boolean)}
     **/
    protected void updateNotificationTextViewTextColor(int newTextColor) {
        if (mHintView == null) return;
        // The font is applied again on every color change along with the new color.
        uiConfiguration.setTextFont(CustomizationFont.CAMERA_SCREEN_HINT_LABEL, getContext(), mHintView);
        mHintView.setTextColor(newTextColor);
    }
}
