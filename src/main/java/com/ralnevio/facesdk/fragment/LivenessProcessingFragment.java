/*
 * Builds the concrete liveness processing screen on the base panel switcher. It fills in the
 * localized texts of the processing, retry and verified panels and styles them from the SDK's live
 * UI configuration. The view is built in two passes: the base onCreateView inflates the layout and
 * runs initUI, and then this class's onCreateView looks up the remaining views. initUI registers
 * configObserver on the configuration LiveData against the view lifecycle, so styling is applied
 * again for each new configuration value. faceSdkError chooses which retry hints stay visible from
 * the string resource ids it receives as error codes.
 */
package com.ralnevio.facesdk.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.facesdk.FaceSDK;
import com.ralnevio.facesdk.R;
import com.ralnevio.facesdk.configuration.UiConfiguration;
import com.ralnevio.facesdk.enums.CustomizationColor;
import com.ralnevio.facesdk.enums.CustomizationFont;
import com.ralnevio.facesdk.enums.CustomizationImage;

public final class LivenessProcessingFragment extends BaseFaceLivenessProcessingFragment {

    /**
     * initUI sets each view field below except environmentText and progressBar, which onCreateView
     * assigns after super.onCreateView has already run initUI; subjectText is looked up in both
     * places.
     */
    private TextView subjectText;
    private TextView environmentText;
    private ProgressBar progressBar;
    private TextView progressText;
    private View processingContainer;
    private View resultContainer;
    private View verifiedContainer;

    private Button retryButton;
    private ImageButton closeButton;
    private TextView titleText;
    private TextView guidelinesText;
    private View cancelButton;
    private ImageView successImage;

    /**
     * Runs on every configuration change while this fragment's view lifecycle is at least
     * started. It dereferences every view field without null checks. All of them are assigned in
     * initUI or onCreateView before delivery can happen, so the layout must contain each of them.
     */
    private final Observer<UiConfiguration> configObserver = uiConfiguration -> {
        // SRC_ATOP tints only the pixels the spinner's indeterminate drawable already draws, so
        // its shape is kept.
        progressBar.getIndeterminateDrawable().setColorFilter(
                uiConfiguration.getColor(CustomizationColor.PROCESSING_SCREEN_PROGRESS, getResources()),
                PorterDuff.Mode.SRC_ATOP);
        progressText.setTextColor(
                uiConfiguration.getColor(CustomizationColor.PROCESSING_SCREEN_TITLE, getResources())
        );
        uiConfiguration.setTextFont(CustomizationFont.PROCESSING_SCREEN, getContext(), progressText);
        processingContainer.setBackgroundColor(
                uiConfiguration.getColor(CustomizationColor.PROCESSING_SCREEN_BACKGROUND, getResources())
        );

        // In the retry panel, the guidelines, subject and environment labels share one hint color
        // and one hint font.
        resultContainer.setBackgroundColor(
                uiConfiguration.getColor(CustomizationColor.RETRY_SCREEN_BACKGROUND, getResources())
        );
        uiConfiguration.setTextImageDrawable(subjectText, getResources(), CustomizationImage.RETRY_SCREEN_HINT_SUBJECT);
        uiConfiguration.setTextImageDrawable(environmentText, getResources(), CustomizationImage.RETRY_SCREEN_HINT_ENVIRONMENT);
        uiConfiguration.setButtonBackground(retryButton, getResources(), CustomizationColor.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND);
        retryButton.setTextColor(uiConfiguration.getColor(CustomizationColor.RETRY_SCREEN_RETRY_BUTTON_TITLE, getResources()));
        uiConfiguration.setImageDrawable(closeButton, getResources(), CustomizationImage.RETRY_SCREEN_CLOSE_BUTTON);
        titleText.setTextColor(uiConfiguration.getColor(CustomizationColor.RETRY_SCREEN_TITLE_LABEL_TEXT, getResources()));
        int hintTextColor = uiConfiguration.getColor(CustomizationColor.RETRY_SCREEN_HINT_LABELS_TEXT, getResources());
        guidelinesText.setTextColor(hintTextColor);
        subjectText.setTextColor(hintTextColor);
        environmentText.setTextColor(hintTextColor);

        uiConfiguration.setTextFont(CustomizationFont.RETRY_SCREEN_TITLE_LABEL, getContext(), titleText);
        uiConfiguration.setTextFont(CustomizationFont.RETRY_SCREEN_HINT_LABELS, getContext(), guidelinesText);
        uiConfiguration.setTextFont(CustomizationFont.RETRY_SCREEN_HINT_LABELS, getContext(), subjectText);
        uiConfiguration.setTextFont(CustomizationFont.RETRY_SCREEN_HINT_LABELS, getContext(), environmentText);
        uiConfiguration.setButtonTextFont(CustomizationFont.RETRY_SCREEN_RETRY_BUTTON, getContext(), retryButton);
        // cancelButton is held as a plain View; it takes the close image only when the layout
        // makes it an ImageButton, and any other view type keeps its own look.
        if (cancelButton instanceof ImageButton)
            uiConfiguration.setImageDrawable(
                    (ImageButton)cancelButton, getResources(), CustomizationImage.PROCESSING_SCREEN_CLOSE_BUTTON);

        // The success panel is styled even while it is hidden, so showVerified reveals it already
        // styled.
        verifiedContainer.setBackgroundColor(uiConfiguration.getColor(CustomizationColor.SUCCESS_SCREEN_BACKGROUND, getResources()));
        uiConfiguration.setImageDrawable(successImage, getResources(), CustomizationImage.SUCCESS_SCREEN_IMAGE);
    };

    @Override
    protected void initUI(View rootLayout) {
        // Runs first so the base class wires the retry and cancel clicks and caches the three
        // panels before the lookups here.
        super.initUI(rootLayout);

        processingContainer = rootLayout.findViewById(R.id.processingLayout);
        progressText = processingContainer.findViewById(R.id.livenessProgressTv);
        // progressText is the only lookup checked for null; most lookups below are dereferenced at
        // once, so the layout must provide those ids.
        if (progressText != null)
            progressText.setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessProcessing_title_processing));

        resultContainer = rootLayout.findViewById(R.id.resultLayout);
        // Title, guidelines, subject, retry and close are searched inside resultContainer only,
        // not the whole root.
        titleText = resultContainer.findViewById(R.id.textView);
        titleText.setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessRetry_title_tryAgain));

        guidelinesText = resultContainer.findViewById(R.id.guidelinesTxt);
        guidelinesText.setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessRetry_text_guidelines));

        // The environment label that follows is set through a cast and not stored; environmentText
        // stays null until onCreateView assigns it after this method returns.
        subjectText = resultContainer.findViewById(R.id.subjectTextView);
        subjectText.setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessRetry_text_subject));

        ((TextView) resultContainer.findViewById(R.id.environmentTextView)).setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessRetry_text_environment));

        retryButton = resultContainer.findViewById(R.id.retryBtn);
        retryButton.setText(FaceSDK.Instance().getRegString(rootLayout.getContext(), localizationCallback, R.string.livenessRetry_action_retry));

        closeButton = resultContainer.findViewById(R.id.exitBtn);

        verifiedContainer = rootLayout.findViewById(R.id.verifiedLayout);
        successImage = verifiedContainer.findViewById(R.id.image_success);

        // Uses the same id as getCancelButton, so the base initUI has already routed this view's
        // click to onCancel; here it is kept only for styling.
        cancelButton = rootLayout.findViewById(R.id.cancelBtn);

        // Bound to the view's lifecycle, so a recreated view observes anew and is styled with the
        // current value.
        FaceSDK.Instance().getCustomization().getUiConfigurationLive().observe(getViewLifecycleOwner(), configObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and runs initUI, so the fields assigned below are still null while
        // initUI executes.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) return null;

        subjectText = view.findViewById(R.id.subjectTextView);
        environmentText = view.findViewById(R.id.environmentTextView);
        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    protected void faceSdkError(int[] errors) {
        // A null array is treated as both problems at once, so both hints end up visible and the
        // case is logged.
        if (errors == null) {
            errors = new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject};
            RegulaLog.e("Not defined error caught");
        }

        TextView view;
        // Exactly one code hides the other hint. For example, {livenessRetry_text_subject} takes
        // the else branch, which hides environmentText and shows subjectText, while
        // {livenessRetry_text_environment} hides subjectText. Any single code other than the
        // environment one counts as a subject problem.
        if (errors.length == 1) {
            if (errors[0] == R.string.livenessRetry_text_environment) {
                view = subjectText;
                environmentText.setVisibility(View.VISIBLE);
            } else {
                view = environmentText;
                subjectText.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.GONE);
        } else {
            // Reached for zero codes or for two or more, whatever their values, so both hints
            // show.
            subjectText.setVisibility(View.VISIBLE);
            environmentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        // The layout must contain the ids this class dereferences without null checks.
        return R.layout.facesdk_fragment_liveness_processing;
    }

    @Override
    protected View getRetryButton(@NonNull View parentLayout) {
        // These getters feed the base initUI and use the same ids as the lookups above, so the
        // panels the base class toggles are the views that configObserver styles.
        return parentLayout.findViewById(R.id.retryBtn);
    }

    @Override
    protected View getCancelButton(@NonNull View parentLayout) {
        return parentLayout.findViewById(R.id.cancelBtn);
    }

    @Override
    protected View getCloseButton(@NonNull View rootLayout) {
        return rootLayout.findViewById(R.id.exitBtn);
    }

    @Override
    protected View getProcessingLayout(@NonNull View parentLayout) {
        return parentLayout.findViewById(R.id.processingLayout);
    }

    @Override
    protected View getRetryLayout(@NonNull View parentLayout) {
        return parentLayout.findViewById(R.id.resultLayout);
    }

    @Override
    protected View getVerifyLayout(@NonNull View parentLayout) {
        return parentLayout.findViewById(R.id.verifiedLayout);
    }

    @Override
    public void removeObserver() {
        // Detaches configObserver at once; otherwise the view-lifecycle registration drops it only
        // when the view is destroyed.
        FaceSDK.Instance().getCustomization().getUiConfigurationLive().removeObserver(configObserver);
    }
}
