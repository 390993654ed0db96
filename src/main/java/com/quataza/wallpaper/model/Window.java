/*
 * A window opening that reuses Aperture's parsing and zero check unchanged, so it can also throw
 * IllegalStateException.
 */
package com.quataza.wallpaper.model;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

public class Window extends Aperture {

    public Window(EditText widthView, EditText heightView, FragmentActivity context) {
        super(widthView, heightView, context);
    }
}
