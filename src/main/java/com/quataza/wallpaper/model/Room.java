/*
 * Holds one room's measurements: the perimeter and wall height parsed from text fields at
 * construction, plus door and window counts and one Door and one Window that callers set
 * afterwards. The counts stay 0 and the apertures stay null until their setters run.
 */
package com.quataza.wallpaper.model;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.quataza.wallpaper.R;
import com.quataza.wallpaper.util.CalculatorUtils;

public class Room {
    //input: perimeter of the room and height
    private double perimeter;
    private double height;

    //input: windows
    private int windowsNumber;

    //input: doors
    private int doorsNumber;

    //model for doors/windows input
    private Door door;
    private Window window;

    public Room(EditText perimeterView, EditText heightView, FragmentActivity fragmentActivity) {
        // TestClass expects sums such as "14+18.0" to give 32, so the perimeter field may hold an
        // expression rather than a single number.
        perimeter = CalculatorUtils.parsePerimeter(perimeterView.getText().toString(), fragmentActivity);
        if (perimeter > 0) {
            // Writing the value back replaces an entered sum with its total, e.g. "14+18.0"
            // becomes "32.0"; a zero or negative result leaves the text as typed.
            perimeterView.setText(String.valueOf(perimeter));
        }
        // Unlike Aperture, a zero height is not rejected here.
        height = CalculatorUtils.parseDoubleValue(heightView.getText().toString(), R.string.error_height, fragmentActivity);
    }

    public double getPerimeter() {
        return perimeter;
    }

    public double getHeight() {
        return height;
    }

    public int getWindowsNumber() {
        return windowsNumber;
    }

    public int getDoorsNumber() {
        return doorsNumber;
    }

    public void setWindowsNumber(int windowsNumber){
        this.windowsNumber = windowsNumber;
    }

    public void setDoorsNumber(int doorsNumber){
        this.doorsNumber = doorsNumber;
    }

    public void setDoor(Door door) {
        this.door = door;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public Door getDoor() {
        return door;
    }

    public Window getWindow() {
        return window;
    }
}
