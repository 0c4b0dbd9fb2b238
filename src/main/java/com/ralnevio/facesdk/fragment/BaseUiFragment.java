/*
 * Gives every SDK screen a close button wired to the host Activity, which it finds at attach time
 * by checking the Activity's interfaces instead of requiring them. Subclasses return the button
 * from getCloseButton and call initUI with their inflated layout. When no listener was found, a
 * click is only logged.
 */
package com.ralnevio.facesdk.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.facesdk.LocalizationCallback;

/**
 * Base of the SDK screens. The host Activity receives their callbacks by implementing
 * {@link UiListener} or its subinterface T, and gives its own texts by implementing
 * {@link LocalizationCallback}.
 */
public abstract class BaseUiFragment<T extends BaseUiFragment.UiListener> extends Fragment {
    /**
     * Read by subclasses, which cast it to their own listener type.
     */
    protected UiListener mUiListener;
    protected LocalizationCallback localizationCallback;

    public interface UiListener {
        void onClose();
    }

    /**
     * Return null when the layout has no close button; initUI then wires nothing.
     */
    @Nullable
    protected abstract View getCloseButton(@NonNull View rootLayout);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken again on every attach; null when the Activity does not implement the interface.
        mUiListener = getActivity() instanceof UiListener ? (UiListener) getActivity() : null;
        localizationCallback = getActivity() instanceof LocalizationCallback ? (LocalizationCallback) getActivity() : null;
    }

    protected void initUI(View rootLayout) {
        View button = getCloseButton(rootLayout);
        if (button != null) button.setOnClickListener(v -> {
            if (mUiListener == null) RegulaLog.e("BaseUiFragment#UiListener interface is not implemented in Activity");
            else mUiListener.onClose();
        });
    }
}
