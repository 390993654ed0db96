/*
 * Holds the width and height of a door or window opening, read from two text fields when the
 * object is built and rejected if either value comes out as zero.
 */
package com.quataza.wallpaper.model;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.quataza.wallpaper.R;
import com.quataza.wallpaper.util.CalculatorUtils;

public class Aperture {
    //the width and height of doors/windows
    private double width;
    private double height;

    public Aperture(EditText widthView, EditText heightView, FragmentActivity context) throws IllegalStateException {
        width = CalculatorUtils.parseDoubleValue(widthView.getText().toString(), R.string.error_width, context);
        height = CalculatorUtils.parseDoubleValue(heightView.getText().toString(), R.string.error_height, context);
        // Both fields are parsed before this check, and a zero in either one throws an unchecked
        // IllegalStateException, so callers that build apertures from user input must catch it.
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Width or Height is null: width " + width + " height " + height);
        }
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

}
