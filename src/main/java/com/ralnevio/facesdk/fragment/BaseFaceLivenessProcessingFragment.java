/*
 * Provides the shared base for a liveness processing screen that switches between a processing
 * panel, a retry panel and a verified panel. onCreateView inflates the subclass layout and runs
 * initUI, which routes retry and cancel clicks to the ProcessingActions listener and caches the
 * three panels the subclass returns. The show methods only toggle those panels, so the view must
 * be created before they are called. showResults hands the error codes to the subclass before
 * switching.
 */
package com.ralnevio.facesdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevio.common.utils.RegulaLog;

public abstract class BaseFaceLivenessProcessingFragment extends BaseUiFragment<BaseFaceLivenessProcessingFragment.ProcessingActions> {
    private View processingLayout;
    private View retryLayout;
    private View verifyLayout;

    /**
     * The click handlers cast mUiListener to this type, so the host's listener must implement it,
     * not just UiListener.
     */
    public interface ProcessingActions extends UiListener{
        void onRetry();
        void onCancel();
    }

    protected abstract void faceSdkError(int[] errors);
    protected abstract int getResourceLayoutId();
    protected abstract View getRetryButton(View parentLayout);
    protected abstract View getCancelButton(View parentLayout);
    protected abstract View getProcessingLayout(View parentLayout);
    protected abstract View getRetryLayout(View parentLayout);
    protected abstract View getVerifyLayout(View parentLayout);

    @Override
    protected void initUI(View rootLayout) {
        super.initUI(rootLayout);

        View button = getRetryButton(rootLayout);
        if (button != null) button.setOnClickListener(v -> {
            // Without a listener the click is only logged.
            if (mUiListener == null) RegulaLog.e("BaseUiFragment#UiListener interface is not implemented in Activity");
            else ((ProcessingActions) mUiListener).onRetry();
        });

        button = getCancelButton(rootLayout);
        if (button != null) button.setOnClickListener(v -> {
            if (mUiListener == null) RegulaLog.e("BaseUiFragment#UiListener interface is not implemented in Activity");
            else ((ProcessingActions) mUiListener).onCancel();
        });

        processingLayout = getProcessingLayout(rootLayout);
        retryLayout = getRetryLayout(rootLayout);
        verifyLayout = getVerifyLayout(rootLayout);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View parentLayout = inflater.inflate(this.getResourceLayoutId(), container, false);
        initUI(parentLayout);
        return parentLayout;
    }

    public void removeObserver(){}

    public final void showProcessing(){
        processingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
    }

    public final void showResults(int[] errors){
        // The subclass adjusts the retry content before that panel becomes visible.
        faceSdkError(errors);
        processingLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    public final void showVerified(){
        processingLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        verifyLayout.setVisibility(View.VISIBLE);
    }
}
