package com.welvaren.sdk.module.pay.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

/**
 * Backgrounds drawn in code for the pay pages.
 */
public class ViewStyler {

    /**
     * Solid color with per-corner radii in pixels, in GradientDrawable order (top-left x/y,
     * top-right x/y, bottom-right x/y, bottom-left x/y).
     */
    public static void applyBackground(View view, String color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(radii);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * Rounded button in color; pressed and disabled states draw it at lower opacity.
     */
    public static void applyButtonStyle(Button button, String color, int radius) {
        int base = Color.parseColor(color);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, roundRect(withAlpha(base, 0x4D), radius));
        states.addState(new int[]{android.R.attr.state_pressed}, roundRect(withAlpha(base, 0xB3), radius));
        states.addState(new int[]{}, roundRect(base, radius));
        button.setBackgroundDrawable(states);
    }

    private static GradientDrawable roundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
