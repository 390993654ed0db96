/*
 * Collects the string keys used for resource types and for the default SharedPreferences, with
 * static readers for the unit type, the reserve count and the last entered values. Each reader
 * opens the activity's default preferences on every call, so nothing is cached here. The LAST_*
 * keys name stored text values that the two getLatest methods read back through CalculatorUtils.
 */
package com.quataza.wallpaper.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.quataza.wallpaper.util.CalculatorUtils;

public class Constants {

    public static final String DRAWABLE = "drawable";
    public static final String ARRAY = "array";
    public static final String STRING = "string";

    public static final String RESERVE = "reserve";
    public static final String UNITS = "units";
    public static final String LAST_PERIMETER = "LAST_PERIMETER";
    public static final String LAST_HEIGHT = "LAST_HEIGHT";
    public static final String LAST_WINDOWS_NUMBER = "LAST_WINDOWS_NUMBER";
    public static final String LAST_WINDOWS_WIDTH = "LAST_WINDOWS_WIDTH";
    public static final String LAST_WINDOWS_HEIGHT = "LAST_WINDOWS_HEIGHT";
    public static final String LAST_DOORS_NUMBER = "LAST_DOORS_NUMBER";
    public static final String LAST_DOORS_WIDTH = "LAST_DOORS_WIDTH";
    public static final String LAST_DOORS_HEIGHT = "LAST_DOORS_HEIGHT";

    public static final String ROOM_NAME = "room_name";

    public static final String NAME = "name";
    public static final String ID_FIELD = "id";
    public static final String UNIT_TYPE = "unit_type";

    private Constants() {
    }


    public static boolean isMetricDefaultUnit(FragmentActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String unitTypeStr = prefs.getString(UNITS, UnitType.METRIC.toString());
        // valueOf throws IllegalArgumentException unless the stored text is exactly METRIC or
        // IMPERIAL, so the UNITS entry must be written with the enum's name; a missing entry falls
        // back to METRIC.
        UnitType type = UnitType.valueOf(unitTypeStr);

        return UnitType.METRIC == type;
    }

    /**
     * Same lookup as isMetricDefaultUnit, but returns the enum itself.
     */
    public static UnitType getDefaultUnits(FragmentActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String unitTypeStr = prefs.getString(UNITS, UnitType.METRIC.toString());
        UnitType type = UnitType.valueOf(unitTypeStr);
        return type;
    }

    public static int getDefaultReserve(FragmentActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to 1 when no reserve is stored; getInt throws ClassCastException if the entry
        // was saved as another type.
        int reserve = prefs.getInt(RESERVE, 1);
        return reserve;
    }


    public static String getLatestDoubleForValueName(FragmentActivity activity, String name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // These values are stored as text, not numbers, so a missing key yields an empty string
        // that is handed straight to the parser.
        String value = prefs.getString(name, "");
        // Passes 0 as the error string id. The number is then turned back into text, so a value
        // parsed as 5 comes back as "5.0".
        double constValue = CalculatorUtils.parseDoubleValue(value, 0, activity);
        return String.valueOf(constValue);
    }

    public static String getLatestIntForValueName(FragmentActivity activity, String name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String value = prefs.getString(name, "");
        // Same path as the double variant but through parseIntValue, so a stored 3 returns as "3".
        int constValue = CalculatorUtils.parseIntValue(value, 0, activity);
        return String.valueOf(constValue);
    }
}
