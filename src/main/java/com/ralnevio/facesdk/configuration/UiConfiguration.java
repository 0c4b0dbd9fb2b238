/*
 * Stores the host's color, font and image choices in three enum-keyed maps filled by chained
 * setters, and applies them to views. Each color or image getter falls back to the enum constant's
 * default resource when that key was not set. Setters return this, so a whole configuration can be
 * built in one expression and then published through Customization. Fonts behave differently: an
 * unset font leaves the view untouched instead of applying a default.
 */
package com.ralnevio.facesdk.configuration;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.ralnevio.facesdk.enums.CustomizationColor;
import com.ralnevio.facesdk.enums.CustomizationFont;
import com.ralnevio.facesdk.enums.CustomizationImage;

import java.util.EnumMap;
import java.util.Map;

/**
 * Colors, fonts and images of the SDK screens. What a host does not set keeps its default.
 */
public class UiConfiguration {
    /**
     * EnumMap rejects a null key, and setting the same key twice keeps only the last value.
     */
    private final Map<CustomizationColor, Integer> colors = new EnumMap<>(CustomizationColor.class);
    private final Map<CustomizationFont, Typeface> fonts = new EnumMap<>(CustomizationFont.class);
    private final Map<CustomizationImage, Integer> images = new EnumMap<>(CustomizationImage.class);

    public UiConfiguration setColor(@NonNull CustomizationColor key, @ColorInt int color) {
        colors.put(key, color);
        return this;
    }

    public UiConfiguration setFont(@NonNull CustomizationFont key, @NonNull Typeface typeface) {
        fonts.put(key, typeface);
        return this;
    }

    public UiConfiguration setImage(@NonNull CustomizationImage key, @DrawableRes int drawableId) {
        images.put(key, drawableId);
        return this;
    }

    /**
     * @return the set color, else the default color of the key
     */
    @ColorInt
    public int getColor(@NonNull CustomizationColor key, @NonNull Resources resources) {
        Integer color = colors.get(key);
        // The stored value is an already resolved color int, while the fallback is a resource id
        // that ResourcesCompat resolves without a theme.
        return color != null ? color : ResourcesCompat.getColor(resources, key.getDefaultColor(), null);
    }

    /**
     * @return the drawable tinted with the key's color
     */
    public Drawable getDrawable(@NonNull Drawable drawable, @NonNull Resources resources, @NonNull CustomizationColor key) {
        // mutate gives this drawable its own state, so the color filter does not spill onto other
        // drawables loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(getColor(key, resources), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Gives the view the set font; without one the view is left as it is.
     */
    public void setTextFont(@NonNull CustomizationFont key, Context context, @NonNull TextView view) {
        Typeface typeface = fonts.get(key);
        if (typeface != null) view.setTypeface(typeface);
    }

    public void setButtonTextFont(@NonNull CustomizationFont key, Context context, @NonNull Button button) {
        setTextFont(key, context, button);
    }

    /**
     * Puts the key's image at the start of the text.
     */
    public void setTextImageDrawable(@NonNull TextView view, @NonNull Resources resources, @NonNull CustomizationImage key) {
        // The image goes in the relative start slot, which is left in left-to-right layouts and
        // right otherwise, and is sized by its intrinsic bounds.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(getImage(key, resources), null, null, null);
    }

    public void setButtonBackground(@NonNull Button button, @NonNull Resources resources, @NonNull CustomizationColor key) {
        // A single-color tint list applies the same color in every button state.
        button.setBackgroundTintList(ColorStateList.valueOf(getColor(key, resources)));
    }

    public void setImageDrawable(@NonNull ImageView view, @NonNull Resources resources, @NonNull CustomizationImage key) {
        view.setImageDrawable(getImage(key, resources));
    }

    private Drawable getImage(CustomizationImage key, Resources resources) {
        Integer drawableId = images.get(key);
        // Unlike colors, the stored value here is a drawable resource id rather than a drawable,
        // and it is loaded without a theme on each call.
        return ResourcesCompat.getDrawable(resources, drawableId != null ? drawableId : key.getDefaultImage(), null);
    }
}
