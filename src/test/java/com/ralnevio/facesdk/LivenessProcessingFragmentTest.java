/*
 * Checks the processing and retry screen inside the example host. It covers the screen's texts and
 * localization, how the show methods switch its three layouts and two hint labels, and that its
 * buttons reach the host, or are logged and dropped when there is no host listener. It also checks
 * that the screen follows configuration changes until its observer is removed. The file holds the
 * pixel and log helpers that the camera screen test imports. Every test resets the singleton
 * configuration afterwards, since a test that sets it before start relies on the fragment reading
 * that value.
 */
package com.ralnevio.facesdk;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.facesdk.configuration.UiConfiguration;
import com.ralnevio.facesdk.enums.CustomizationColor;
import com.ralnevio.facesdk.enums.CustomizationFont;
import com.ralnevio.facesdk.enums.CustomizationImage;
import com.ralnevio.facesdk.fragment.FaceDefaultUiFragment;
import com.ralnevio.facesdk.fragment.LivenessProcessingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LivenessProcessingFragmentTest {
    private ExampleHostActivity host;
    private LivenessProcessingFragment fragment;
    private View root;

    private void start() {
        host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        // The host adds the fragment in its onCreate, so after setup it is already in
        // android.R.id.content.
        fragment = (LivenessProcessingFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        root = fragment.requireView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks only as many ids as values are given, in the order of ids, so a call with three
     * values ignores the hint labels.
     */
    private void assertVisibility(int... expected) {
        int[] ids = {R.id.processingLayout, R.id.resultLayout, R.id.verifiedLayout, R.id.subjectTextView, R.id.environmentTextView};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], root.findViewById(ids[i]).getVisibility());
    }

    /**
     * Compares drawables by the top-left pixel of their bitmap; it works only for a
     * BitmapDrawable, since anything else fails the cast.
     */
    static int pixel(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    /**
     * Collects the message of every log entry with the tag, in logging order.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @After
    public void resetCustomization() {
        FaceSDK.Instance().getCustomization().setUiConfiguration(new UiConfiguration());
    }

    @Test
    public void textsComeFromStringsUnlessHostLocalizesThem() {
        start();
        // All texts come from string resources except the retry button's, for which the host's
        // onLocalize answers Try again.
        assertEquals(Arrays.asList(host.getString(R.string.livenessProcessing_title_processing),
                host.getString(R.string.livenessRetry_title_tryAgain), host.getString(R.string.livenessRetry_text_guidelines),
                host.getString(R.string.livenessRetry_text_subject), host.getString(R.string.livenessRetry_text_environment), "Try again"),
                Arrays.asList(text(R.id.livenessProgressTv), text(R.id.textView), text(R.id.guidelinesTxt),
                        text(R.id.subjectTextView), text(R.id.environmentTextView), text(R.id.retryBtn)));
    }

    @Test
    public void showMethodsSwitchLayouts() {
        start();
        // At start only the processing layout is visible; the result and verified layouts are
        // invisible.
        assertVisibility(VISIBLE, INVISIBLE, INVISIBLE);
        fragment.showResults(new int[0]);
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE);
        fragment.showVerified();
        assertVisibility(INVISIBLE, INVISIBLE, VISIBLE);
        fragment.showProcessing();
        // showProcessing hides the result layout but leaves the verified layout that was shown
        // before it visible.
        assertVisibility(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Test
    public void showResultsShowsHintsByErrors() {
        start();
        // An environment error hides the subject hint with GONE and shows the environment hint; a
        // subject error does the reverse.
        fragment.showResults(new int[]{R.string.livenessRetry_text_environment});
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE, GONE, VISIBLE);
        fragment.showResults(new int[]{R.string.livenessRetry_text_subject});
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, GONE);
        // An empty array shows both hints.
        fragment.showResults(new int[0]);
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
        fragment.showResults(new int[]{R.string.livenessRetry_text_environment});
        // A null array also shows both hints, undoing the previous environment-only call, and logs
        // one error message.
        fragment.showResults(null);
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
        // There is exactly one entry, so none of the earlier calls logged anything.
        assertEquals(Arrays.asList("Not defined error caught"), logs(RegulaLog.TAG));
        fragment.showResults(new int[]{R.string.livenessRetry_text_subject});
        // With both errors listed, both hints show, even right after a subject-only call hid the
        // environment hint.
        fragment.showResults(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
        assertVisibility(INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    @Test
    public void buttonsReachHost() {
        start();
        root.findViewById(R.id.retryBtn).performClick();
        root.findViewById(R.id.cancelBtn).performClick();
        root.findViewById(R.id.exitBtn).performClick();
        // Retry, cancel and close each reach their host callback, in click order.
        assertEquals(Arrays.asList("onRetry", "onCancel", "onClose"), logs(ExampleHostActivity.TAG));
    }

    @Test
    public void withoutListenersClicksAreLoggedAndDroppedAndTextsStay() {
        // A plain FragmentActivity implements none of the listeners and not LocalizationCallback,
        // so both fragments attach with null callbacks.
        FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivenessProcessingFragment processing = new LivenessProcessingFragment();
        FaceDefaultUiFragment camera = new FaceDefaultUiFragment();
        plain.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, processing).add(android.R.id.content, camera).commitNow();
        root = processing.requireView();
        for (int id : new int[]{R.id.retryBtn, R.id.cancelBtn, R.id.exitBtn}) root.findViewById(id).performClick();
        for (int id : new int[]{R.id.exitBtn, R.id.swapCameraBtn, R.id.lightBtn}) camera.requireView().findViewById(id).performClick();
        // Three clicks on each screen, each logged once and dropped instead of throwing.
        assertEquals(6, logs(RegulaLog.TAG).size());
        // Without a localization callback, the retry button keeps its string resource.
        assertEquals(plain.getString(R.string.livenessRetry_action_retry), text(R.id.retryBtn));
    }

    @Test
    public void customizationShowsAndFollowsChangesUntilObserverIsRemoved() {
        UiConfiguration custom = new UiConfiguration()
                .setColor(CustomizationColor.PROCESSING_SCREEN_TITLE, Color.RED)
                .setColor(CustomizationColor.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND, Color.GREEN)
                .setFont(CustomizationFont.RETRY_SCREEN_HINT_LABELS, Typeface.MONOSPACE)
                .setImage(CustomizationImage.SUCCESS_SCREEN_IMAGE, R.drawable.facesdk_camera_screen_light_on_button)
                .setImage(CustomizationImage.RETRY_SCREEN_HINT_SUBJECT, R.drawable.facesdk_camera_screen_light_off_button);
        // Published before start, so the fragment reads this configuration when it is created.
        FaceSDK.Instance().getCustomization().setUiConfiguration(custom);
        start();
        assertStyle(Color.RED, Color.GREEN, R.drawable.facesdk_camera_screen_light_on_button, R.drawable.facesdk_camera_screen_light_off_button);
        assertSame(Typeface.MONOSPACE, ((TextView) root.findViewById(R.id.guidelinesTxt)).getTypeface());

        // The view recreated on return from the back stack is styled again.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        root = fragment.requireView();
        assertStyle(Color.RED, Color.GREEN, R.drawable.facesdk_camera_screen_light_on_button, R.drawable.facesdk_camera_screen_light_off_button);

        // Publishing while the screen is shown restyles the current view at once through the
        // observer.
        FaceSDK.Instance().getCustomization().setUiConfiguration(new UiConfiguration());
        assertDefaultStyle();
        // A configuration without a font leaves the view's font as it is.
        assertSame(Typeface.MONOSPACE, ((TextView) root.findViewById(R.id.guidelinesTxt)).getTypeface());

        // After the observer is removed, a new configuration no longer reaches the view, which
        // keeps the default style.
        fragment.removeObserver();
        FaceSDK.Instance().getCustomization().setUiConfiguration(custom);
        assertDefaultStyle();
    }

    private void assertDefaultStyle() {
        assertStyle(host.getColor(R.color.facesdk_processing_screen_title), host.getColor(R.color.facesdk_retry_screen_retry_button_background),
                R.drawable.facesdk_success_screen_image, R.drawable.facesdk_retry_screen_hint_subject);
    }

    /**
     * Covers one key of each kind: a text color, a button tint, an ImageView image and a compound
     * drawable at the relative start.
     */
    private void assertStyle(int titleColor, int retryBackground, int successImage, int subjectImage) {
        assertEquals(titleColor, ((TextView) root.findViewById(R.id.livenessProgressTv)).getCurrentTextColor());
        // The tint is a single-color list, so its default color is the whole tint.
        assertEquals(retryBackground, root.findViewById(R.id.retryBtn).getBackgroundTintList().getDefaultColor());
        assertEquals(pixel(host.getDrawable(successImage)), pixel(((ImageView) root.findViewById(R.id.image_success)).getDrawable()));
        assertEquals(pixel(host.getDrawable(subjectImage)), pixel(((TextView) root.findViewById(R.id.subjectTextView)).getCompoundDrawablesRelative()[0]));
    }
}
