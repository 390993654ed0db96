/*
 * Opens the settings screen by selecting drawer position 1 on a fresh activity and checks that its
 * choices reach the calculator. A unit picked in the dialog is saved to the default preferences
 * and changes the labels, roll sizes and counts on screen 0. A saved reserve is added to the roll
 * count. The test also covers the contact chooser and the about line.
 */
package com.quataza.wallpaper.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quataza.wallpaper.ParentActivity;
import com.quataza.wallpaper.R;
import com.quataza.wallpaper.model.Constants;
import com.quataza.wallpaper.model.UnitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private ParentActivity activity;

    private void showScreen(int position) {
        // Calls selectItem directly instead of clicking the drawer, then idles long enough for the
        // fragment swap to run.
        activity.selectItem(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void openSettings() {
        activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        showScreen(1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void calc(String perimeter, String height) {
        ((EditText) activity.findViewById(R.id.perimeterEdit)).setText(perimeter);
        ((EditText) activity.findViewById(R.id.highWallEdit)).setText(height);
        activity.findViewById(R.id.calcButton).performClick();
    }

    private void pickUnit(int radioButtonId) {
        activity.findViewById(R.id.unitsLine).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radioButtonId).performClick();
        // Picking a radio button both applies the unit and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imperialUnitsReachTheCalculator() {
        openSettings();
        activity.findViewById(R.id.unitsLine).performClick();
        RadioGroup units = ShadowDialog.getLatestDialog().findViewById(R.id.units);
        // Metric is checked until another unit is saved.
        assertEquals(R.id.radioButtonMetric, units.getCheckedRadioButtonId());

        pickUnit(R.id.radioButtonImperial);
        assertEquals(activity.getString(R.string.imperial_unit_type), text(R.id.unitsValue));
        // The choice is stored as the enum name under the units key, and Constants reads it back
        // as the same enum value.
        assertEquals("IMPERIAL", PreferenceManager.getDefaultSharedPreferences(activity).getString("units", null));
        assertEquals(UnitType.IMPERIAL, Constants.getDefaultUnits(activity));

        showScreen(0);
        assertEquals(activity.getString(R.string.feet), text(R.id.perimeterUnits));
        assertEquals(activity.getString(R.string.inches), text(R.id.rapportUnits));
        activity.findViewById(R.id.typeWallpaperText).performClick();
        RadioGroup sizes = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // The imperial list holds three sizes, one fewer than the metric list.
        assertEquals(3, sizes.getChildCount());
        // The dialog is dismissed without a pick, so the default imperial roll is used for the
        // count below.
        ShadowDialog.getLatestDialog().dismiss();
        calc("40", "8");
        // With the default imperial roll and no repeat, 40 by 8 gives 7; the calculator test gets
        // 9 once a repeat of 21 is added.
        assertEquals("7", text(R.id.resultTextPerimeter));

        showScreen(1);
        pickUnit(R.id.radioButtonMetric);
        showScreen(0);
        assertEquals(activity.getString(R.string.metres), text(R.id.perimeterUnits));
    }

    @Test
    public void savedReserveIsAddedToResults() {
        openSettings();
        EditText reserve = (EditText) activity.findViewById(R.id.reserveSetValue);
        // The reserve starts at 1, which is the reserve shown in the calculator test.
        assertEquals("1", reserve.getText().toString());
        reserve.setText("3");
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        reserve.setText("1.5");
        activity.findViewById(R.id.saveButton).performClick();
        // Only whole numbers are saved. The rejected text is echoed in the toast, and the stored 3
        // stays.
        assertEquals(activity.getString(R.string.error_number) + " 1.5", ShadowToast.getTextOfLatestToast());

        showScreen(0);
        calc("14", "2.5");
        assertEquals("3", text(R.id.defaultRollsValue));
        // The 14 by 2.5 room that gives 8 rolls with reserve 1 gives 10 with reserve 3, and the
        // reserve field shows 3.
        assertEquals("10", text(R.id.resultTextPerimeter));
    }

    @Test
    public void contactStartsAMailChooser() {
        openSettings();
        activity.findViewById(R.id.contacts).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is read from the scheme-specific part of the data URI.
        assertEquals("contact@calculator-app.example", mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutNamesTheAppAndVersion() {
        openSettings();
        // The about line is built from the app name followed by the version and the maker.
        assertEquals(activity.getString(R.string.app_name) + " 1.0, Example Studio", text(R.id.about));
    }
}
