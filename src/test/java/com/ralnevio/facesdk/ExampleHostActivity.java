/*
 * Acts as a host that implements every listener and the localization callback, so the tests can
 * read each SDK callback back from the log under TAG.
 */
package com.ralnevio.facesdk;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralnevio.facesdk.fragment.BaseFaceLivenessProcessingFragment;
import com.ralnevio.facesdk.fragment.FaceUiFragment;
import com.ralnevio.facesdk.fragment.LivenessProcessingFragment;

/**
 * A host app's Activity: shows the processing screen, reports each callback it gets and gives
 * its own text for the retry button.
 */
public class ExampleHostActivity extends FragmentActivity implements
        BaseFaceLivenessProcessingFragment.ProcessingActions, FaceUiFragment.CameraActions, LocalizationCallback {
    static final String TAG = "ExampleHost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it; commitNow makes it findable as soon as setup returns.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LivenessProcessingFragment()).commitNow();
    }

    @Override
    public String onLocalize(@NonNull String key) {
        // Overrides only the retry button; any other key gets null and keeps the SDK's string.
        return key.equals("livenessRetry_action_retry") ? "Try again" : null;
    }

    /**
     * Each message is the exact string the tests compare, so changing one breaks their assertions.
     */
    @Override public void onRetry() { Log.i(TAG, "onRetry"); }
    @Override public void onCancel() { Log.i(TAG, "onCancel"); }
    @Override public void onClose() { Log.i(TAG, "onClose"); }
    @Override public void onSwapCamera() { Log.i(TAG, "onSwapCamera"); }
    @Override public void onLightChanged(boolean isTurnedOn) { Log.i(TAG, "onLightChanged " + isTurnedOn); }
}
