package com.quataza.wallpaper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Roboto is the platform's sans-serif family, so no font file is needed.
 */
public class FontUtils {
    private static final String ROBOTO = "sans-serif";

    private FontUtils() {
    }

    /**
     * Gives every TextView in the view tree (buttons and radio buttons among them) Roboto, keeping
     * its bold or italic style.
     */
    public static void setRobotoFont(Context context, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setRobotoFont(context, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface typeface = textView.getTypeface();
            textView.setTypeface(Typeface.create(ROBOTO, typeface == null ? Typeface.NORMAL : typeface.getStyle()));
        }
    }
}
