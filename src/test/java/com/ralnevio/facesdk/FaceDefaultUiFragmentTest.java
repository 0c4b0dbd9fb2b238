/*
 * Checks the default camera screen inside the example host. Its buttons must reach the host's
 * callbacks, the light button must swap its image, and onScreenLightChanged must restyle the
 * buttons and hint from whatever configuration is current. Drawables are compared by their first
 * pixel through helpers shared with the processing screen test, and the singleton configuration is
 * reset after each test.
 */
package com.ralnevio.facesdk;

import static com.ralnevio.facesdk.LivenessProcessingFragmentTest.logs;
import static com.ralnevio.facesdk.LivenessProcessingFragmentTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnevio.facesdk.configuration.UiConfiguration;
import com.ralnevio.facesdk.enums.CustomizationColor;
import com.ralnevio.facesdk.enums.CustomizationFont;
import com.ralnevio.facesdk.fragment.FaceDefaultUiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceDefaultUiFragmentTest {
    private ExampleHostActivity host;
    private FaceDefaultUiFragment fragment;
    private View root;

    @Before
    public void start() {
        host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        fragment = new FaceDefaultUiFragment();
        // replace removes the processing screen that the host added, so android.R.id.content holds
        // only the camera fragment.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
    }

    @After
    public void resetCustomization() {
        // The configuration lives in a process-wide singleton, so without this reset one test's
        // colors would carry into the next.
        FaceSDK.Instance().getCustomization().setUiConfiguration(new UiConfiguration());
    }

    @Test
    public void clicksReachHostAndLightClickFlipsImage() {
        root.findViewById(R.id.exitBtn).performClick();
        root.findViewById(R.id.swapCameraBtn).performClick();
        ImageButton light = root.findViewById(R.id.lightBtn);
        light.performClick();
        // After the first click the light state is true, so the button shows the light-on image;
        // the second click brings back the off image.
        assertEquals(pixel(host.getDrawable(R.drawable.facesdk_camera_screen_light_on_button)), pixel(light.getDrawable()));
        light.performClick();
        assertEquals(pixel(host.getDrawable(R.drawable.facesdk_camera_screen_light_off_button)), pixel(light.getDrawable()));
        // The host logs each callback in order, which proves that all four clicks reached it.
        assertEquals(Arrays.asList("onClose", "onSwapCamera", "onLightChanged true", "onLightChanged false"), logs(ExampleHostActivity.TAG));
    }

    @Test
    public void screenLightTintsButtonsAndStylesHintFromCurrentConfiguration() {
        // Set after the fragment exists, so the styling below comes from the observer's update
        // rather than from the configuration read at construction.
        FaceSDK.Instance().getCustomization().setUiConfiguration(new UiConfiguration()
                .setColor(CustomizationColor.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT, Color.RED)
                .setColor(CustomizationColor.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND, Color.GREEN)
                .setFont(CustomizationFont.CAMERA_SCREEN_HINT_LABEL, Typeface.MONOSPACE));
        TextView hint = root.findViewById(R.id.notificationTv);

        fragment.onScreenLightChanged(true);
        // Runs pending main-looper tasks, so any work posted during the call is done before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // In light, the toolbar tint is the light default, the hint text is the RED override, and
        // the hint background keeps its front default with the dark background drawable.
        assertStyle(host.getColor(R.color.facesdk_camera_screen_light_toolbar_tint), Color.RED,
                host.getColor(R.color.facesdk_camera_screen_front_hint_label_background), R.drawable.facesdk_notification_view_background_dark);
        assertEquals(Color.RED, fragment.getNotificationTextColor(true));
        assertEquals(hint.getBackground().getColorFilter(), fragment.getNotificationBackgroundDrawable(host, true).getColorFilter());
        assertSame(Typeface.MONOSPACE, hint.getTypeface());

        fragment.onScreenLightChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        // In dark, the buttons get the dark tint, the hint gets the back text default, and the
        // background gets the GREEN override with the white background drawable.
        assertStyle(host.getColor(R.color.facesdk_camera_screen_dark_toolbar_tint), host.getColor(R.color.facesdk_camera_screen_back_hint_label_text),
                Color.GREEN, R.drawable.facesdk_notification_view_background_white);
    }

    private void assertStyle(int buttonsTint, int hintText, int hintBackground, int backgroundImage) {
        for (int id : new int[]{R.id.exitBtn, R.id.lightBtn, R.id.swapCameraBtn})
            assertEquals(new PorterDuffColorFilter(buttonsTint, PorterDuff.Mode.SRC_ATOP), ((ImageButton) root.findViewById(id)).getColorFilter());
        TextView hint = root.findViewById(R.id.notificationTv);
        assertEquals(hintText, hint.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(hintBackground, PorterDuff.Mode.SRC_ATOP), hint.getBackground().getColorFilter());
        assertEquals(pixel(host.getDrawable(backgroundImage)), pixel(hint.getBackground()));
    }
}
