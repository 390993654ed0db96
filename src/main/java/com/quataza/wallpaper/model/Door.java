/*
 * A door opening that adds nothing to Aperture; its size is parsed and zero-checked there, so
 * construction can throw IllegalStateException.
 */
package com.quataza.wallpaper.model;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

public class Door extends Aperture {

    public Door(EditText doorWidthView, EditText doorHeightView, FragmentActivity context) throws IllegalStateException {
        super(doorWidthView, doorHeightView, context);
    }
}
