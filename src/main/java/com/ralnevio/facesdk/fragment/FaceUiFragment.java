/*
 * Adds camera-screen behavior to BaseUiFragment: subclasses supply the layout and the close, light
 * and swap buttons, and this class wires them to the host's CameraActions. The current
 * UiConfiguration is read from the SDK singleton when the fragment is constructed, and is then
 * replaced by an observer tied to the fragment's lifecycle. The light button keeps its on or off
 * state in the fragment and reports each toggle through onLightButtonClicked.
 */
package com.ralnevio.facesdk.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.facesdk.FaceSDK;
import com.ralnevio.facesdk.configuration.UiConfiguration;

/**
 * Camera screen. Subclasses supply the layout and its views; the host Activity receives the
 * clicks by implementing {@link CameraActions}.
 */
public abstract class FaceUiFragment extends BaseUiFragment<FaceUiFragment.CameraActions> {
    /**
     * Declared before uiConfiguration, whose initializer reads it; Java runs field initializers in
     * order of declaration.
     */
    private final LiveData<UiConfiguration> uiConfigurationLive = FaceSDK.Instance().getCustomization().getUiConfigurationLive();

    /**
     * The current configuration, kept up to date while the fragment is started.
     */
    protected UiConfiguration uiConfiguration = uiConfigurationLive.getValue();
    private boolean isLightOn;

    public interface CameraActions extends UiListener {
        void onSwapCamera();
        void onLightChanged(boolean isTurnedOn);
    }

    protected abstract int getResourceLayoutId();
    protected abstract View getFlashLightButton(View rootLayout);
    protected abstract View getSwapCameraButton(View rootLayout);
    protected abstract TextView getNotificationView(View rootLayout);
    public abstract void onFaceAreaViewPositionUpdated(RectF rect);
    public abstract void onScreenLightChanged(boolean isInLight);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment as owner, so updates arrive only while the fragment is
        // started and the observer goes away when it is destroyed; the callback only swaps the
        // field.
        uiConfigurationLive.observe(this, configuration -> uiConfiguration = configuration);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootLayout = inflater.inflate(getResourceLayoutId(), container, false);
        initUI(rootLayout);
        return rootLayout;
    }

    @Override
    protected void initUI(View rootLayout) {
        super.initUI(rootLayout);
        getNotificationView(rootLayout);

        View button = getSwapCameraButton(rootLayout);
        if (button != null) button.setOnClickListener(v -> {
            // The host must implement CameraActions here, since the listener is cast to that type.
            if (mUiListener == null) RegulaLog.e("BaseUiFragment#UiListener interface is not implemented in Activity");
            else ((CameraActions) mUiListener).onSwapCamera();
        });

        button = getFlashLightButton(rootLayout);
        if (button != null) button.setOnClickListener(v -> {
            // Starts false, so the first click reports true and the next reports false; the state
            // lives with the fragment, not with the view.
            isLightOn = !isLightOn;
            onLightButtonClicked(isLightOn);
        });
    }

    /**
     * Called when user clicks on `Enable light/Disable light` button; hands the new state to the
     * host.
     * @param isTurnedOn is light now turned on or off
     */
    public void onLightButtonClicked(boolean isTurnedOn) {
        if (mUiListener == null) RegulaLog.e("BaseUiFragment#UiListener interface is not implemented in Activity");
        else ((CameraActions) mUiListener).onLightChanged(isTurnedOn);
    }
}
