/*
 * Builds and shows a borderless dialog for choosing a wallpaper roll size, either from preset
 * sizes shown as radio buttons or from a custom width and length. The choice is written as the
 * size's name into the typeWallpaperText view of the calling screen rather than returned. The
 * radio listeners, the custom-size save button and the fallback selection all share one
 * ObjectHolder that carries the current choice. Two smaller helpers store the latest door, window,
 * perimeter and wall height values as strings in the default shared preferences, under keys from
 * Constants.
 */
package com.quataza.wallpaper.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quataza.wallpaper.FontUtils;
import com.quataza.wallpaper.R;
import com.quataza.wallpaper.fragments.CalculatorFragment;
import com.quataza.wallpaper.model.Constants;
import com.quataza.wallpaper.model.Room;
import com.quataza.wallpaper.model.Wallpaper;
import com.quataza.wallpaper.model.WallpaperSize;

import java.util.List;

public class ViewUtils {


    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private ViewUtils() {
    }

    /**
     * parentView must contain the rollSizeUnits and typeWallpaperText views. When
     * selectedWallpaperSize is null, wallpaperSizes must not be empty, or the fallback lookup of
     * index 0 throws.
     */
    public static void showSizeWallpaperDialog(final View parentView, final List<WallpaperSize> wallpaperSizes, WallpaperSize selectedWallpaperSize, final FragmentActivity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if (window != null) {
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.wallpaper_type);
        View rollSizesParent = dialog.findViewById(R.id.roll_sizes);

        FontUtils.setRobotoFont(activity, rollSizesParent);
        // A non-null selection that matches no preset by equals counts as a custom size, so the
        // custom fields are pre-filled below.
        boolean isCustomSelected = selectedWallpaperSize != null && !wallpaperSizes.contains(selectedWallpaperSize);

        TextView rollSize = (TextView) dialog.findViewById(R.id.rollSizeUnitsDialog);
        TextView rollSizeUnitsView = (TextView) parentView.findViewById(R.id.rollSizeUnits);
        rollSize.setText(rollSizeUnitsView.getText());
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        final int size = wallpaperSizes.size();
        // Anonymous listeners can only capture effectively final locals, so the holder is what
        // lets them replace the selection.
        final ObjectHolder<WallpaperSize> selectedWallpaperHolder = new ObjectHolder<>();
        selectedWallpaperHolder.setObject(selectedWallpaperSize);
        final TextView sizeWallpaper = (TextView) parentView.findViewById(R.id.typeWallpaperText);

        for (int i = 0; i < size; i++) {

            final RadioButton newRadioButton = new RadioButton(activity);
            String name = wallpaperSizes.get(i).getName();
            newRadioButton.setText(name);
            newRadioButton.setTextSize(CalculatorFragment.TEXT_SIZE);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Inserting at index i keeps each button's child position equal to its list position,
            // which the listener relies on when it maps a button back through indexOfChild.
            radioGroup.addView(newRadioButton, i, layoutParams);

            // indexOf gives the first equal element: for sizes [A, B, C] with B selected, only the
            // second button is checked. The check happens before the listener is attached, so it
            // does not fire the dismiss.
            if (wallpaperSizes.contains(selectedWallpaperSize)) {
                if (wallpaperSizes.indexOf(selectedWallpaperSize) == i) {
                    newRadioButton.setChecked(true);
                }
            }
            newRadioButton.setTextColor(activity.getResources().getColor(R.color.color_white_line));
            newRadioButton
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Only the newly checked button acts; the uncheck event of the
                            // previous button is ignored. Picking a preset closes the dialog at
                            // once.
                            if (isChecked) {
                                int idx = radioGroup.indexOfChild(newRadioButton);
                                selectedWallpaperHolder.setObject(wallpaperSizes.get(idx));
                                sizeWallpaper.setText(wallpaperSizes.get(idx).getName());
                                dialog.dismiss();
                            }
                        }
                    });
            FontUtils.setRobotoFont(activity, newRadioButton);
        }

        CheckBox customSizeCheckBox = (CheckBox) dialog.findViewById(R.id.customSizeCheckBox);
        customSizeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The custom width and length row is shown only while the box is checked and
                // hidden with GONE otherwise.
                LinearLayout rollWidthLayout = (LinearLayout) dialog.findViewById(R.id.customRollSize);
                rollWidthLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        final EditText customWidthView = (EditText) dialog.findViewById(R.id.rollWidthValue);
        final EditText customLengthView = (EditText) dialog.findViewById(R.id.rollLengthValue);

        if (isCustomSelected) {
            customSizeCheckBox.setChecked(true);
            String customWidth = String.valueOf(selectedWallpaperSize.getWidth());
            String customLength = String.valueOf(selectedWallpaperSize.getLength());

            customWidthView.setText(customWidth);
            customLengthView.setText(customLength);
        }


        TextView rollLengthUnit = (TextView) dialog.findViewById(R.id.rollLengthUnitDialog);
        String defaultUnit;
        // Non-metric users get feet for length and inches for width, while metric users get metres
        // for both.
        if (!Constants.isMetricDefaultUnit(activity)) {
            defaultUnit = activity.getString(R.string.feet);
        } else {
            defaultUnit = activity.getString(R.string.metres);
        }

        rollLengthUnit.setText(defaultUnit);

        TextView rollWidthUnit = (TextView) dialog.findViewById(R.id.rollWidthUnitDialog);

        String rollWidthUnits;
        if (!Constants.isMetricDefaultUnit(activity)) {
            rollWidthUnits = activity.getString(R.string.inches);
        } else {
            rollWidthUnits = defaultUnit;
        }
        rollWidthUnit.setText(rollWidthUnits);

        Button saveCustomSizeButton = (Button) dialog.findViewById(R.id.saveCustomSizeButton);
        saveCustomSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If either field is blank after trimming, nothing is saved and the dialog simply
                // closes.
                if (customWidthView.getText().toString().trim().length() != 0 &&
                        (customLengthView.getText().toString().trim().length() != 0)) {
                    double width = 0;
                    double length = 0;
                    try {
                        // A parse failure shows a toast and leaves the value at 0, which the
                        // positive check below then rejects. For example, width 0.53 and length
                        // abc gives a length toast and no new size.
                        width = Double.parseDouble(customWidthView.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, activity.getString(R.string.error_width) + " " + customWidthView.getText().toString(), Toast.LENGTH_SHORT).show();
                    }

                    try {

                        length = Double.parseDouble(customLengthView.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, activity.getString(R.string.error_length) + " " + customLengthView.getText().toString(), Toast.LENGTH_SHORT).show();
                    }

                    // Zero or negative values are also rejected, so the previous selection and its
                    // shown name are kept.
                    if ((width > 0) && (length > 0)) {
                        selectedWallpaperHolder.setObject(new WallpaperSize(width, length));
                        sizeWallpaper.setText(selectedWallpaperHolder.getObject().getName());
                    }

                }
                // The dialog is dismissed whether or not a valid custom size was stored.
                dialog.dismiss();
            }
        });

        // This runs only when no size was passed in. No preset can be checked then, so
        // getCheckedRadioButtonId returns -1 and the first size is used. For sizes [A, B] that is
        // A, and its name is shown before the dialog appears.
        if (selectedWallpaperHolder.getObject() == null) {
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = null;
            if (radioButtonID > 0) {
                radioButton = radioGroup.findViewById(radioButtonID);
            }
            selectedWallpaperHolder.setObject(wallpaperSizes.get(radioButtonID > 0 ? radioGroup.indexOfChild(radioButton) : 0));
            sizeWallpaper.setText(selectedWallpaperHolder.getObject().getName());
        }

        // This repeats for every path, so the parent text matches the passed preset or custom size
        // before any user choice.
        sizeWallpaper.setText(selectedWallpaperHolder.getObject().getName());

        dialog.show();
    }


    /**
     * The counts are always written. Door and window dimensions are written only when that object
     * exists, so earlier stored values stay otherwise. apply updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    static void updateDoorsWindowsDefaultValues(FragmentActivity activity, Room room) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = settings.edit();

        editor.putString(Constants.LAST_DOORS_NUMBER, String.valueOf(room.getDoorsNumber()));
        editor.putString(Constants.LAST_WINDOWS_NUMBER, String.valueOf(room.getWindowsNumber()));

        if (room.getDoor() != null) {
            editor.putString(Constants.LAST_DOORS_HEIGHT, String.valueOf(room.getDoor().getHeight()));
            editor.putString(Constants.LAST_DOORS_WIDTH, String.valueOf(room.getDoor().getWidth()));
        }

        if (room.getWindow() != null) {
            editor.putString(Constants.LAST_WINDOWS_HEIGHT, String.valueOf(room.getWindow().getHeight()));
            editor.putString(Constants.LAST_WINDOWS_WIDTH, String.valueOf(room.getWindow().getWidth()));
        }

        editor.apply();
    }

    /**
     * Stores the covered perimeter and wall height as strings, so both defaults are replaced
     * together in one apply.
     */
    static void updatePerimeterRoomDefaultValues(FragmentActivity activity, Wallpaper wallpaper) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = settings.edit();

        editor.putString(Constants.LAST_PERIMETER, String.valueOf(wallpaper.getCoverPerimeter()));
        editor.putString(Constants.LAST_HEIGHT, String.valueOf(wallpaper.getWallHeight()));

        editor.apply();

    }

}
