/*
 * Fills the calculator screen's fields on a fresh launcher activity and checks the roll counts,
 * prices and messages it shows. The helpers type text, turn on the windows-and-doors switch and
 * press the calc button. Results are read back as strings, so formatting such as 80.0 versus 8 is
 * part of each check. The cases cover the plain perimeter count, openings, pattern repeat and
 * shift, imperial units, summed perimeters, input errors, the roll-size dialog, and values kept
 * for the next screen.
 */
package com.quataza.wallpaper.fragments;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quataza.wallpaper.ParentActivity;
import com.quataza.wallpaper.R;
import com.quataza.wallpaper.ui.CustomTextWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorFragmentTest {
    private ParentActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void room(String perimeter, String height) {
        type(R.id.perimeterEdit, perimeter);
        type(R.id.highWallEdit, height);
    }

    /**
     * Turns the room details on first so the window and door fields are used. It sets two windows
     * 1.2 wide and one 0.9 by 2.0 door, and leaves the window height to the caller.
     */
    private void openings(String windowHeight) {
        ((CompoundButton) activity.findViewById(R.id.switchRoomDetails)).setChecked(true);
        type(R.id.windowNumberEdit, "2");
        type(R.id.windowsWidthEdit, "1.2");
        type(R.id.windowsHeightEdit, windowHeight);
        type(R.id.doorsNumberEdit, "1");
        type(R.id.doorsWidthEdit, "0.9");
        type(R.id.doorsHeightEdit, "2.0");
    }

    private void calc() {
        activity.findViewById(R.id.calcButton).performClick();
    }

    private Dialog openSizeDialog() {
        activity.findViewById(R.id.typeWallpaperText).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void calculatesByPerimeter() {
        start();
        room("14", "2.5");
        type(R.id.priceEdit, "10");
        calc();

        // With the default 0.53x10.05 roll, a 14 by 2.5 room gives 8 rolls, which include the 1
        // reserve roll shown below. The price is 8 × 10 = 80.0.
        assertEquals("8", text(R.id.resultTextPerimeter));
        assertEquals("80.0", text(R.id.resultPricePerimeterText));
        assertEquals("1", text(R.id.defaultRollsValue));
    }

    @Test
    public void calculatesLessWindowsAndDoorsAndStopsOnAWindowAboveTheWall() {
        start();
        room("14", "2.5");
        type(R.id.priceEdit, "10");
        openings("1.4");
        calc();
        // With the openings counted, the area-based result is 9 rolls, priced at 9 × 10 = 90.0.
        assertEquals("9", text(R.id.resultTextArea));
        assertEquals("90.0", text(R.id.resultPriceAreaText));

        type(R.id.windowsHeightEdit, "3.0");
        calc();
        // A 3.0 window on a 2.5 wall is refused with a toast, and the earlier 9 stays on screen.
        assertEquals(activity.getString(R.string.window_more_wall), ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(R.id.resultTextArea));
    }

    @Test
    public void patternRepeatAndShiftTakeMoreRolls() {
        start();
        room("14", "2.5");
        type(R.id.rapportEdit, "50");
        calc();
        // A repeat of 50 on a 2.5 wall still gives 8 rolls, while adding the shift raises the same
        // room to 10.
        assertEquals("8", text(R.id.resultTextPerimeter));

        ((CompoundButton) activity.findViewById(R.id.shiftedImageCheckBox)).setChecked(true);
        calc();
        assertEquals("10", text(R.id.resultTextPerimeter));
    }

    @Test
    public void imperialPatternRepeatIsInInches() {
        // The unit is stored before start() so the screen comes up with the imperial default roll.
        // Robolectric clears preferences between tests, so this does not leak into the other
        // tests.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("units", "IMPERIAL").commit();
        start();
        assertEquals("20.5x33.0", text(R.id.typeWallpaperText));
        room("40", "8");
        type(R.id.rapportEdit, "21");
        calc();
        // Here the perimeter and height are in feet and the 21 repeat is in inches, matching the
        // unit labels checked in the settings test.
        assertEquals("9", text(R.id.resultTextPerimeter));
    }

    @Test
    public void sumsThePerimeterAndFlagsLetters() throws Exception {
        start();
        room("14+18", "2.5");
        calc();
        // The field is rewritten with the sum, 14 + 18 = 32.0, and the count of 17 is made from
        // that sum.
        assertEquals("32.0", text(R.id.perimeterEdit));
        assertEquals("17", text(R.id.resultTextPerimeter));

        type(R.id.perimeterEdit, "abc");
        // The error appears while typing, through the field's text watcher, before any calc press.
        assertEquals(activity.getString(R.string.error_tip_perimeter),
                ((EditText) activity.findViewById(R.id.perimeterEdit)).getError().toString());

        // A long run of digits before a letter must not stall the check on each keystroke.
        String digits = "123456789012345678901234567890a";
        // The match runs on its own daemon thread, so a runaway match fails the test at the 5
        // second timeout instead of hanging the run, and it does not keep the JVM alive
        // afterwards.
        FutureTask<Boolean> match = new FutureTask<>(() -> digits.matches(CustomTextWatcher.PATTERN));
        Thread matcher = new Thread(match);
        matcher.setDaemon(true);
        matcher.start();
        assertFalse(match.get(5, TimeUnit.SECONDS));
        // The same text typed into the field must still get the perimeter error.
        type(R.id.perimeterEdit, digits);
        assertEquals(activity.getString(R.string.error_tip_perimeter),
                ((EditText) activity.findViewById(R.id.perimeterEdit)).getError().toString());
    }

    @Test
    public void rollShorterThanTheWallAsksToRecalculate() {
        start();
        room("14", "2.5");
        calc();
        room("14", "12");
        calc();
        // A 12 wall is taller than the 10.05 roll, so the screen asks for a recalculation and
        // keeps the previous 8.
        assertEquals(activity.getString(R.string.recalc), ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(R.id.resultTextPerimeter));
    }

    @Test
    public void switchShowsAndHidesWindowsAndDoors() {
        start();
        CompoundButton roomSwitch = (CompoundButton) activity.findViewById(R.id.switchRoomDetails);
        View details = activity.findViewById(R.id.roomWindowsDetails);
        roomSwitch.setChecked(true);
        assertEquals(View.VISIBLE, details.getVisibility());
        roomSwitch.setChecked(false);
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void sizeDialogPicksPresetAndCustomSizes() {
        start();
        Dialog dialog = openSizeDialog();
        RadioGroup sizes = dialog.findViewById(R.id.radio_group);
        // Metric lists four preset sizes; picking one fills the label and closes the dialog.
        assertEquals(4, sizes.getChildCount());
        sizes.getChildAt(1).performClick();
        assertEquals("0.7x10.05", text(R.id.typeWallpaperText));
        assertFalse(dialog.isShowing());

        dialog = openSizeDialog();
        ((CheckBox) dialog.findViewById(R.id.customSizeCheckBox)).setChecked(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.customRollSize).getVisibility());
        ((EditText) dialog.findViewById(R.id.rollWidthValue)).setText("0.6");
        ((EditText) dialog.findViewById(R.id.rollLengthValue)).setText("12");
        dialog.findViewById(R.id.saveCustomSizeButton).performClick();
        // A custom length of 12 is shown as 12.0. The 0.6 width gives 7 rolls for the 14 by 2.5
        // room, against 8 with the default roll.
        assertEquals("0.6x12.0", text(R.id.typeWallpaperText));
        room("14", "2.5");
        calc();
        assertEquals("7", text(R.id.resultTextPerimeter));

        dialog = openSizeDialog();
        ((EditText) dialog.findViewById(R.id.rollWidthValue)).setText("abc");
        dialog.findViewById(R.id.saveCustomSizeButton).performClick();
        // A bad width is named in the toast, and the earlier custom size is kept.
        assertEquals(activity.getString(R.string.error_width) + " abc", ShadowToast.getTextOfLatestToast());
        assertEquals("0.6x12.0", text(R.id.typeWallpaperText));

        dialog = openSizeDialog();
        ((EditText) dialog.findViewById(R.id.rollWidthValue)).setText("");
        dialog.findViewById(R.id.saveCustomSizeButton).performClick();
        // An empty width also leaves the saved size unchanged.
        assertEquals("0.6x12.0", text(R.id.typeWallpaperText));
    }

    @Test
    public void newScreenShowsTheLastValues() {
        start();
        room("14", "2.5");
        openings("1.4");
        calc();

        // A second start() builds a new activity, so these values come from what the calc press
        // stored, not from the old views. The perimeter comes back as 14.0 rather than the typed
        // 14.
        start();
        assertEquals("14.0", text(R.id.perimeterEdit));
        assertEquals("2.5", text(R.id.highWallEdit));
        assertEquals("2", text(R.id.windowNumberEdit));
        assertEquals("1.2", text(R.id.windowsWidthEdit));
        assertEquals("1.4", text(R.id.windowsHeightEdit));
        assertEquals("1", text(R.id.doorsNumberEdit));
        assertEquals("0.9", text(R.id.doorsWidthEdit));
        assertEquals("2.0", text(R.id.doorsHeightEdit));
    }
}
