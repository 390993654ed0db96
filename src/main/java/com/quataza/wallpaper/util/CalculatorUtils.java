/*
 * Static helpers behind the wallpaper calculator screen: they fill the room input fields with
 * stored last values and set unit labels, read those fields back into Room, Door, Window and
 * Wallpaper objects, and turn them into a roll count. Text input goes through parseDoubleValue and
 * parseIntValue, which fall back to zero and show a toast on bad text. The expected order is
 * roomViewsInitializations and setRoomDimensions when the view is built, then initWallpaper, then
 * one of the two public calc methods. Those return a Result, or null when the input cannot be
 * calculated, and on success store the used values as new defaults through ViewUtils.
 */
package com.quataza.wallpaper.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataza.wallpaper.R;
import com.quataza.wallpaper.fragments.CalculatorFragment;
import com.quataza.wallpaper.model.Constants;
import com.quataza.wallpaper.model.Door;
import com.quataza.wallpaper.model.Result;
import com.quataza.wallpaper.model.Room;
import com.quataza.wallpaper.model.UnitType;
import com.quataza.wallpaper.model.Wallpaper;
import com.quataza.wallpaper.model.WallpaperSize;
import com.quataza.wallpaper.model.Window;
import com.quataza.wallpaper.ui.CustomTextWatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

public class CalculatorUtils {

    private static final String TAG = CalculatorUtils.class.getName();

    /**
     * Private so the class is only used through its static methods.
     */
    private CalculatorUtils() {
    }

    /**
     * Blank or unparsable text yields 0.0. On a parse failure a short toast shows the string
     * resource named by valueName (only when the id is positive) followed by the raw text. No
     * toast is shown when fragmentActivity is null.
     */
    public static double parseDoubleValue(String valueStr, int valueName, FragmentActivity fragmentActivity) {
        double value = 0.0d;

        if (StringUtils.isNotBlank(valueStr)) {
            try {
                value = Double.parseDouble(valueStr);
            } catch (NumberFormatException nfe) {
                if (fragmentActivity != null)
                    Toast.makeText(fragmentActivity, (valueName > 0 ? fragmentActivity.getString(valueName) : "") + " " + valueStr, Toast.LENGTH_SHORT).show();
            }
        }

        // Rounds to two decimals: "3.456" becomes 345.6, Math.round gives 346, and dividing by
        // 100.0 gives 3.46.
        return Math.round(value * 100.0d) / 100.0d;
    }

    /**
     * Same contract as parseDoubleValue but without rounding, so decimal text such as "2.5" fails
     * Integer.parseInt and returns 0 with a toast.
     */
    public static int parseIntValue(String value, int valueName, FragmentActivity fragmentActivity) {
        int intValue = 0;
        if (StringUtils.isNotBlank(value)) {
            try {
                intValue = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                if (fragmentActivity != null)
                    Toast.makeText(fragmentActivity, (valueName > 0 ? fragmentActivity.getString(valueName) : "") + " " + value, Toast.LENGTH_SHORT).show();
            }
        }
        return intValue;
    }

    /**
     * Returns null when either the perimeter or the wall height field is absent from parentView.
     * Missing count fields count as zero, and a door or window is attached only when its count is
     * positive.
     */
    private static Room getRoomProperties(final View parentView, final FragmentActivity fragmentActivity) {

        Room room;
        final EditText perimeterView = (EditText) parentView.findViewById(R.id.perimeterEdit);
        if (perimeterView == null) {
            room = null;
        } else {
            final EditText heightView = (EditText) parentView.findViewById(R.id.highWallEdit);
            if (heightView == null) {
                room = null;
            } else {
                room = new Room(perimeterView, heightView, fragmentActivity);
                final EditText windowNumberView = (EditText) parentView.findViewById(R.id.windowNumberEdit);
                int windowNumber = 0;
                if (windowNumberView != null) {
                    windowNumber = parseIntValue(windowNumberView.getText().toString(), R.string.error_number, fragmentActivity);
                }
                final EditText doorNumberView = (EditText) parentView.findViewById(R.id.doorsNumberEdit);
                int doorNumber = 0;
                if (doorNumberView != null) {
                    doorNumber = parseIntValue(doorNumberView.getText().toString(), R.string.error_number, fragmentActivity);
                }
                if (doorNumber > 0) {
                    final EditText doorWidthView = (EditText) parentView.findViewById(R.id.doorsWidthEdit);
                    final EditText doorHeightView = (EditText) parentView.findViewById(R.id.doorsHeightEdit);

                    // Only IllegalStateException from the Door constructor is caught; in that case
                    // neither the door nor its count is set on the room, and any other exception
                    // propagates.
                    try {
                        Door door = new Door(doorWidthView, doorHeightView, fragmentActivity);
                        room.setDoor(door);
                        room.setDoorsNumber(doorNumber);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "Door's parameters are incorrect");
                    }
                }

                if (windowNumber > 0) {
                    final EditText windowWidthView = (EditText) parentView.findViewById(R.id.windowsWidthEdit);
                    final EditText windowHeightView = (EditText) parentView.findViewById(R.id.windowsHeightEdit);
                    // Any Exception from the Window constructor is caught, leaving the room
                    // without a window or window count.
                    try {
                        Window window = new Window(windowWidthView, windowHeightView, fragmentActivity);
                        room.setWindow(window);
                        room.setWindowsNumber(windowNumber);
                    } catch (Exception e) {
                        Log.e(TAG, "Room's parameters are incorrect");
                    }
                }
            }
        }

        return room;
    }

    /**
     * Puts the last stored value from Constants into each of the eight room fields. Unlike
     * getRoomProperties, it requires every field to be present, since the findViewById results are
     * used without a null check.
     */
    public static void roomViewsInitializations(View parentView, FragmentActivity activity) {
        final EditText perimeterView = (EditText) parentView.findViewById(R.id.perimeterEdit);
        final String perimeter = Constants.getLatestDoubleForValueName(activity, Constants.LAST_PERIMETER);
        perimeterView.setText(perimeter);
        // Only the perimeter field gets a CustomTextWatcher; the other fields are filled without
        // listeners.
        perimeterView.addTextChangedListener(new CustomTextWatcher(perimeterView, activity.getApplicationContext()));
        final EditText heightView = (EditText) parentView.findViewById(R.id.highWallEdit);
        final String height = Constants.getLatestDoubleForValueName(activity, Constants.LAST_HEIGHT);
        heightView.setText(height);
        final EditText windowsNumberView = (EditText) parentView.findViewById(R.id.windowNumberEdit);
        final String windowsNumber = Constants.getLatestIntForValueName(activity, Constants.LAST_WINDOWS_NUMBER);
        windowsNumberView.setText(windowsNumber);
        final EditText windowsWidthView = (EditText) parentView.findViewById(R.id.windowsWidthEdit);
        final String windowsWidth = Constants.getLatestDoubleForValueName(activity, Constants.LAST_WINDOWS_WIDTH);
        windowsWidthView.setText(windowsWidth);
        final EditText windowsHeightView = (EditText) parentView.findViewById(R.id.windowsHeightEdit);
        final String windowsHeight = Constants.getLatestDoubleForValueName(activity, Constants.LAST_WINDOWS_HEIGHT);
        windowsHeightView.setText(windowsHeight);
        final EditText doorsNumberView = (EditText) parentView.findViewById(R.id.doorsNumberEdit);
        final String doorsNumber = Constants.getLatestIntForValueName(activity, Constants.LAST_DOORS_NUMBER);
        doorsNumberView.setText(doorsNumber);
        final EditText doorsWidthView = (EditText) parentView.findViewById(R.id.doorsWidthEdit);
        final String doorsWidth = Constants.getLatestDoubleForValueName(activity, Constants.LAST_DOORS_WIDTH);
        doorsWidthView.setText(doorsWidth);
        final EditText doorsHeightView = (EditText) parentView.findViewById(R.id.doorsHeightEdit);
        final String doorsHeight = Constants.getLatestDoubleForValueName(activity, Constants.LAST_DOORS_HEIGHT);
        doorsHeightView.setText(doorsHeight);
    }

    /**
     * Text containing CalculatorFragment.PLUS_SIGN is split on it and summed. Each part is
     * trimmed, its commas are turned into dots, and it is parsed with parseDoubleValue. For
     * example, parts "3,5" and " 4.25" give 3.5 and 4.25, totalling 7.75.
     */
    public static double parsePerimeter(String perimeterStr, FragmentActivity fragmentActivity) {
        double perimeter;
        if (perimeterStr.contains(CalculatorFragment.PLUS_SIGN)) {
            // StringTokenizer treats every character of the delimiter string as a separator and
            // never returns empty tokens.
            StringTokenizer st = new StringTokenizer(perimeterStr, CalculatorFragment.PLUS_SIGN);
            BigDecimal perimeterTotal = new BigDecimal(0);
            while (st.hasMoreTokens()) {
                String stringValue = st.nextToken().trim().replaceAll(",", ".");
                // The length check skips parts that trimmed down to nothing, such as the space in
                // "2+ +3".
                if (stringValue.length() > 0) {
                    perimeterTotal = perimeterTotal.add(new BigDecimal(parseDoubleValue(stringValue, R.string.error_perimeter, fragmentActivity)));
                }
            }
            perimeter = perimeterTotal.doubleValue();
        } else {
            // The comma replacement above applies only to multi-part input; a single value is
            // passed to parseDoubleValue as typed.
            perimeter = parseDoubleValue(perimeterStr, R.string.error_perimeter, fragmentActivity);
        }

        perimeter = Math.round(perimeter * 100.0d) / 100.0d;
        return perimeter;
    }

    /**
     * Reads array resources named resourceName followed by 0, 1, 2 and so on, stopping at the
     * first missing index. Each array holds width and length strings at the WallpaperSize index
     * constants. If index 0 is missing, the list is empty. A non-numeric entry throws
     * NumberFormatException out of this method.
     */
    public static List<WallpaperSize> loadWallpaperSizes(Context context, String resourceName) {
        List<WallpaperSize> wallpaperSizes = new ArrayList<WallpaperSize>();
        int i = 0;

        int resID = context.getResources().getIdentifier(resourceName + String.valueOf(i), Constants.ARRAY, context.getPackageName());
        while (resID != 0) {
            String arrayName = resourceName + String.valueOf(i);
            // Re-resolves the id for the current index; a zero result ends the loop without adding
            // anything.
            resID = context.getResources().getIdentifier(arrayName, Constants.ARRAY, context.getPackageName());
            if (resID != 0) {
                String[] items = context.getResources().getStringArray(resID);
                double width = Double.parseDouble(items[WallpaperSize.WIDTH_INDEX]);
                double length = Double.parseDouble(items[WallpaperSize.LENGTH_INDEX]);
                wallpaperSizes.add(new WallpaperSize(width, length));
                ++i;
            }
        }
        return wallpaperSizes;
    }

    /**
     * Builds the Wallpaper from the current screen state. Room-based perimeter, height and room
     * are set only when getRoomProperties finds both required fields. The price field, the rapport
     * field and the shifted-image check box must exist in parentView. Roll width and length come
     * from the chosen size, not from the view.
     */
    public static Wallpaper initWallpaper(View parentView, WallpaperSize selectedWallpaperSize, String rollNameStr, FragmentActivity fragmentActivity) {

        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setName(rollNameStr);

        Room room = getRoomProperties(parentView, fragmentActivity);

        if (room != null) {
            wallpaper.setCoverPerimeter(room.getPerimeter());
            wallpaper.setWallHeight(room.getHeight());
            wallpaper.setRoom(room);
        }

        EditText priceRollView = (EditText) parentView.findViewById(R.id.priceEdit);
        wallpaper.setCostPerRoll(parseDoubleValue(priceRollView.getText().toString(), R.string.error_cost, fragmentActivity));
        wallpaper.setRollWidth(selectedWallpaperSize.getWidth());
        wallpaper.setRollLength(selectedWallpaperSize.getLength());

        CheckBox shiftedImage = (CheckBox) parentView.findViewById(R.id.shiftedImageCheckBox);
        wallpaper.setShiftedImage(shiftedImage.isChecked());

        EditText rapportView = (EditText) parentView.findViewById(R.id.rapportEdit);
        double rapport = parseDoubleValue(rapportView.getText().toString(), R.string.rapportText, fragmentActivity);
        wallpaper.setRapport(rapport);
        return wallpaper;
    }

    /**
     * Sets each unit label according to Constants.isMetricDefaultUnit. Room sizes show feet or
     * metres, and rapport shows inches or centimetres.
     */
    public static void setRoomDimensions(View parentView, FragmentActivity fragmentActivity) {
        // Labels initializations
        TextView perimeterUnitsView = (TextView) parentView.findViewById(R.id.perimeterUnits);
        TextView rapportUnitView = (TextView) parentView.findViewById(R.id.rapportUnits);

        String rapportUnits = !Constants.isMetricDefaultUnit(fragmentActivity) ? fragmentActivity.getString(R.string.inches) : fragmentActivity.getString(R.string.centimetres);
        String roomUnits = !Constants.isMetricDefaultUnit(fragmentActivity) ? fragmentActivity.getString(R.string.feet) : fragmentActivity.getString(R.string.metres);

        perimeterUnitsView.setText(roomUnits);
        TextView heightUnitsView = (TextView) parentView.findViewById(R.id.heightUnits);
        heightUnitsView.setText(roomUnits);
        TextView windowsWidthUnitsView = (TextView) parentView.findViewById(R.id.windowsUnitsWidth);
        windowsWidthUnitsView.setText(roomUnits);
        TextView windowsHeightUnitsView = (TextView) parentView.findViewById(R.id.windowsUnitsHeight);
        windowsHeightUnitsView.setText(roomUnits);
        TextView doorsWidthUnitsView = (TextView) parentView.findViewById(R.id.doorsUnitsWidth);
        doorsWidthUnitsView.setText(roomUnits);
        TextView doorsHeightUnitsView = (TextView) parentView.findViewById(R.id.doorsUnitsHeight);
        doorsHeightUnitsView.setText(roomUnits);
        rapportUnitView.setText(rapportUnits);
    }

    /**
     * Returns null when the height or perimeter is not positive, or when a roll is shorter than
     * the wall (after a toast). Otherwise the roll count is ceil(strips / stripsPerRoll) plus the
     * reserve. Example in metric with no rapport: perimeter 14, height 2.5, roll 0.53 by 10 gives
     * ceil(26.4) = 27 strips and floor(10 / 2.5) = 4 strips per roll. That makes ceil(6.75) = 7
     * rolls, plus the reserve.
     */
    public static Result calcWallpapersByPerimeter(Wallpaper wallpaper, FragmentActivity fragmentActivity) {
        Result roomWallpapers = null;
        Double wallHeight = wallpaper.getWallHeight();
        Double coverPerimeter = wallpaper.getCoverPerimeter();
        if (wallHeight <= 0 || coverPerimeter <= 0) {
            return roomWallpapers;
        }
        // room and roll length factor, roll width factor, rapport factor (centimetres in metric mode)
        double userUnitMultiplier = 1.0;
        double rollWidthMultiplier = 1.0;
        // In metric mode the rapport is converted with 0.01, treating it as centimetres against
        // metre-based sizes. In imperial mode the inches factor is used for both roll width and
        // rapport, and the feet factor for the room and roll length.
        double conversionUnitMultiplier = 0.01;
        if (!Constants.isMetricDefaultUnit(fragmentActivity)) {
            userUnitMultiplier = UnitType.IMPERIAL.getUnitFeetFactor();
            rollWidthMultiplier = UnitType.IMPERIAL.getUnitInchesFactor();
            conversionUnitMultiplier = rollWidthMultiplier;
        }

        double rollWidth = wallpaper.getRollWidth() * rollWidthMultiplier;
        double rollLength = wallpaper.getRollLength() * userUnitMultiplier;

        coverPerimeter = coverPerimeter * userUnitMultiplier;
        wallHeight = wallHeight * userUnitMultiplier;
        // This comparison uses the bare wall height, so in the branch without rapport rollLength /
        // wallHeight is at least 1 from here on.
        if (rollLength < wallHeight) {
            Toast.makeText(fragmentActivity, fragmentActivity.getString(R.string.recalc), Toast.LENGTH_LONG).show();
            return roomWallpapers;
        }

        // Rounds up, so a partial strip at the end of the perimeter still costs a whole strip.
        int numberOfStrips = (int) Math.ceil(coverPerimeter / rollWidth);
        long rolls;
        Double rapport = wallpaper.getRapport();
        if (rapport > 0) {
            double heightWithRapport = getHeightOfRapportStrip(wallpaper, wallHeight, conversionUnitMultiplier, rapport);
            // Each roll is cut into whole strips of the rapport-adjusted height; any leftover
            // length shorter than one strip is discarded by the int cast.
            int numberOfStripPerOneRoll = (int) (rollLength / heightWithRapport);
            rolls = (int) Math.ceil((double) numberOfStrips / numberOfStripPerOneRoll);
        } else {
            int numberOfLinesPerRoll = (int) (rollLength / wallHeight);
            rolls = (int) Math.ceil((double) numberOfStrips / numberOfLinesPerRoll);
        }
        // The reserve from settings is added once to the total, not per wall.
        rolls += Constants.getDefaultReserve(fragmentActivity);

        roomWallpapers = new Result((int) rolls, wallpaper.getCostPerRoll());
        //update values with the latest ones
        ViewUtils.updatePerimeterRoomDefaultValues(fragmentActivity, wallpaper);
        return roomWallpapers;
    }

    /**
     * Same arithmetic as the public overload, but it takes the perimeter and height as arguments
     * and returns 0 instead of null on invalid input or a short roll. It adds no reserve and
     * stores no defaults, so it can size the partial walls above and below windows and doors.
     */
    private static int calcWallpapersByPerimeter(Wallpaper wallpaper, double coverPerimeter, double wallHeight, FragmentActivity fragmentActivity) {
        int rolls = 0;
        if (wallHeight <= 0 || coverPerimeter <= 0) {
            return rolls;
        }
        // room and roll length factor, roll width factor, rapport factor (centimetres in metric mode)
        double userUnitMultiplier = 1.0;
        double rollWidthMultiplier = 1.0;
        double conversionUnitMultiplier = 0.01;
        if (!Constants.isMetricDefaultUnit(fragmentActivity)) {
            userUnitMultiplier = UnitType.IMPERIAL.getUnitFeetFactor();
            rollWidthMultiplier = UnitType.IMPERIAL.getUnitInchesFactor();
            conversionUnitMultiplier = rollWidthMultiplier;
        }
        double rollWidth = wallpaper.getRollWidth() * rollWidthMultiplier;
        double rollLength = wallpaper.getRollLength() * userUnitMultiplier;
        coverPerimeter = coverPerimeter * userUnitMultiplier;
        wallHeight = wallHeight * userUnitMultiplier;
        if (rollLength < wallHeight) {
            Toast.makeText(fragmentActivity, fragmentActivity.getString(R.string.recalc), Toast.LENGTH_LONG).show();
            return rolls;
        }

        int numberOfStrips = (int) Math.ceil(coverPerimeter / rollWidth);
        long wallpapersRolls;
        //rapport
        Double rapport = wallpaper.getRapport();
        if (rapport > 0) {
            double heightWithRapport = getHeightOfRapportStrip(wallpaper, wallHeight, conversionUnitMultiplier, rapport);
            int numberOfStripPerOneRoll = (int) (rollLength / heightWithRapport);
            wallpapersRolls = (int) Math.ceil((double) numberOfStrips / numberOfStripPerOneRoll);
        } else {
            int numberOfLinesPerRoll = (int) (rollLength / wallHeight);
            wallpapersRolls = (int) Math.ceil((double) numberOfStrips / numberOfLinesPerRoll);
        }
        rolls = (int) wallpapersRolls;
        return rolls;
    }

    /**
     * Splits the room into segments. The widths of all windows form one segment, with a height of
     * the wall minus the window height, and doors are handled the same way. The rest of the
     * perimeter is done at full height. Each segment is rounded up to whole rolls separately
     * before the reserve is added. Example with perimeter 14, height 2.5, a 0.53 by 10 roll and
     * one 1.5-wide, 1.4-high window: the window segment needs ceil(1.5 / 0.53) = 3 strips of 1.1,
     * fitting 9 per roll, so 1 roll. The remaining 12.5 needs 24 strips at 4 per roll, so 6 rolls.
     * The total is 7 plus the reserve.
     */
    public static Result calcWallpapersRoomWithWindowsDoors(Wallpaper wallpaper, FragmentActivity fragmentActivity) {
        Result roomWallpapers = null;
        Double wallHeight = wallpaper.getWallHeight();
        Double coverPerimeter = wallpaper.getCoverPerimeter();
        Room room = wallpaper.getRoom();

        // A null room means initWallpaper could not find the perimeter or height field.
        if (wallHeight <= 0 || coverPerimeter <= 0 || room == null) {
            return roomWallpapers;
        }

        int resultWindowsRolls = 0;
        double perimeterWindows = 0;
        Window window = room.getWindow();
        if (window != null && room.getWindowsNumber() > 0 && window.getHeight() > 0 && window.getWidth() > 0) {
            // A window taller than the wall aborts the whole calculation with a toast and returns
            // null. wallHeight and room.getHeight() are the same value when the wallpaper came
            // from initWallpaper.
            if (window.getHeight() > wallHeight) {
                Toast.makeText(fragmentActivity, fragmentActivity.getString(R.string.window_more_wall), Toast.LENGTH_LONG).show();
                return roomWallpapers;
            }
            perimeterWindows = window.getWidth() * room.getWindowsNumber();
            final double wallWithWindows = room.getHeight() - window.getHeight();
            // A window exactly as tall as the wall gives a zero segment height, for which the
            // helper returns 0 rolls.
            resultWindowsRolls = calcWallpapersByPerimeter(wallpaper, perimeterWindows, wallWithWindows, fragmentActivity);
        }

        int resultDoorsRolls = 0;
        double perimeterDoors = 0;
        Door door = room.getDoor();
        if (door != null && room.getDoorsNumber() > 0 && door.getHeight() > 0 && door.getWidth() > 0) {
            if (door.getHeight() > wallHeight) {
                Toast.makeText(fragmentActivity, fragmentActivity.getString(R.string.door_more_wall), Toast.LENGTH_LONG).show();
                return roomWallpapers;
            }

            perimeterDoors = door.getWidth() * room.getDoorsNumber();
            double wallWithDoors = room.getHeight() - door.getHeight();
            resultDoorsRolls = calcWallpapersByPerimeter(wallpaper, perimeterDoors, wallWithDoors, fragmentActivity);
        }

        // If the openings are at least as wide as the perimeter, this is zero or negative and the
        // helper returns 0 for the full-height part.
        double perimeterWithoutHoles = room.getPerimeter() - perimeterDoors - perimeterWindows;
        int resultRoomRolls = calcWallpapersByPerimeter(wallpaper, perimeterWithoutHoles, room.getHeight(), fragmentActivity);

        long rolls = resultRoomRolls + resultDoorsRolls + resultWindowsRolls + Constants.getDefaultReserve(fragmentActivity);
        roomWallpapers = new Result((int) rolls, wallpaper.getCostPerRoll());
        //update values with the latest ones
        ViewUtils.updateDoorsWindowsDefaultValues(fragmentActivity, wallpaper.getRoom());
        return roomWallpapers;
    }

    /**
     * Rounds the strip height up to a whole number of rapport repeats so the pattern lines up
     * between strips. Example: wall 2.5 and rapport 64 converted to 0.64 give ceil(3.906) = 4
     * repeats, or 2.56. A shifted image adds 0.32 for 2.88, so a 10-long roll yields 3 strips.
     * wallHeight must already be in the same unit as the converted rapport.
     */
    private static double getHeightOfRapportStrip(final Wallpaper wallpaper, Double wallHeight, final double conversionUnitMultiplier, Double rapport) {
        rapport = rapport * conversionUnitMultiplier;
        final int numberOfRapportsPerOneStrip = (int) Math.ceil(wallHeight / rapport);
        double heightWithRapport = numberOfRapportsPerOneStrip * rapport;

        if (wallpaper.getShiftedImage()) {
            // shifted images need an extra half rapport per strip
            heightWithRapport += rapport / 2;
        }
        return heightWithRapport;
    }
}
