/*
 * Builds the wallpaper calculator form and runs the calculation when the host activity's shared
 * calc button is tapped. onCreateView inflates the form and switches the dotted separators to
 * software rendering. It also ties the room-details switch to the windows section and loads the
 * preset wallpaper sizes for the default unit system. The calc button lives in the activity, not
 * in this view; it is shown again 50 ms after creation. Each tap turns the current size label into
 * selectedWallpaper and builds a fresh Wallpaper from the form. It then writes roll counts and
 * prices computed by perimeter and by area, plus the reserve roll count.
 */
package com.quataza.wallpaper.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.quataza.wallpaper.FontUtils;
import com.quataza.wallpaper.ParentActivity;
import com.quataza.wallpaper.R;
import com.quataza.wallpaper.model.Constants;
import com.quataza.wallpaper.model.Result;
import com.quataza.wallpaper.model.Wallpaper;
import com.quataza.wallpaper.model.WallpaperSize;
import com.quataza.wallpaper.util.CalculatorUtils;
import com.quataza.wallpaper.util.ViewUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CalculatorFragment extends Fragment {
    public static final String PLUS_SIGN = "+";
    public static final int TEXT_SIZE = 25;
    /**
     * These are the ImageView ids that onCreateView switches to software rendering, one pass per
     * entry.
     */
    private static final int[] dottedSeparators = new int[]{R.id.dotLineSepRoom,
            R.id.dotLineSepRolSize, R.id.dotLineSepEstPerimeter,
            R.id.dotLineSepEstArea, R.id.dotLineSepImage,
            R.id.dotLineSepRapport, R.id.dotLineSepSpare,
            R.id.dotLineSepRapport, R.id.dotLineSepWindowsWidth,
            R.id.dotLineSepWindowNumber, R.id.dotLineSepDoorNumber};
    /**
     * Replaced on every calc tap by CalculatorUtils.initWallpaper.
     */
    private Wallpaper wallpaper = new Wallpaper();
    /**
     * Loaded in onCreateView using the unit-specific key prefix, and passed to the size picker
     * dialog.
     */
    private List<WallpaperSize> wallpaperSizes;
    /**
     * When non-null, this takes priority over the first loaded size as the initial selection.
     */
    private WallpaperSize customSize;
    private WallpaperSize selectedWallpaper;
    private View fragmentView;
    private TextView resultPerimeterView;
    private TextView resultAreaView;
    private TextView priceTotalPerimeterView;
    private TextView priceTotalAreaView;
    private TextView spareRolls;
    private TextView sizeWallpaper;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.calc_exp_layouts, container,
                false);
        final FragmentActivity activity = getActivity();

        // set Roboto font for all text views of a Fragment
        FontUtils.setRobotoFont(activity, fragmentView);

        //Disable hardware acceleration for dotted separators
        for (int dottedSeparator : dottedSeparators) {
            ImageView dottedLine = (ImageView) fragmentView.findViewById(dottedSeparator);
            ParentActivity.disableHardwareRendering(dottedLine);
        }

        // init views which are used when calculation is initializated.
        CalculatorUtils.roomViewsInitializations(fragmentView, activity);

        final View roomWindowsDetailsView = fragmentView
                .findViewById(R.id.roomWindowsDetails);
        Switch roomSwitch = (Switch) fragmentView
                .findViewById(R.id.switchRoomDetails);
        roomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    roomWindowsDetailsView.setVisibility(View.VISIBLE);
                } else {
                    roomWindowsDetailsView.setVisibility(View.GONE);
                }
            }
        });

        // The listener only reacts to later changes, so the switch's starting state is applied
        // here by hand.
        if (roomSwitch.isChecked()) {
            roomWindowsDetailsView.setVisibility(View.VISIBLE);
        } else {
            roomWindowsDetailsView.setVisibility(View.GONE);
        }

        resultPerimeterView = (TextView) fragmentView
                .findViewById(R.id.resultTextPerimeter);
        resultAreaView = (TextView) fragmentView
                .findViewById(R.id.resultTextArea);

        priceTotalPerimeterView = (TextView) fragmentView
                .findViewById(R.id.resultPricePerimeterText);
        priceTotalAreaView = (TextView) fragmentView
                .findViewById(R.id.resultPriceAreaText);

        sizeWallpaper = (TextView) fragmentView.findViewById(R.id.typeWallpaperText);
        sizeWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty label text, or text that WallpaperSize rejects with IllegalStateException,
                // leaves this null and the dialog opens with no current size.
                WallpaperSize wallpaperSize = null;
                String wallpaperSizeName = sizeWallpaper.getText().toString();
                if (StringUtils.isNotEmpty(wallpaperSizeName)) {
                    try {
                        wallpaperSize = new WallpaperSize(wallpaperSizeName);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
                ViewUtils.showSizeWallpaperDialog(fragmentView, wallpaperSizes, wallpaperSize, activity);
            }
        });


        String unitType;
        boolean isMetricDefaultUnit = Constants.isMetricDefaultUnit(activity);
        if (isMetricDefaultUnit) {
            unitType = "m";
        } else {
            unitType = "i";
        }
        // The prefix is "size_m_" for metric defaults and "size_i_" otherwise; it picks which
        // stored size entries load.
        String keyPrefix = "size_" + unitType + "_";
        wallpaperSizes = CalculatorUtils.loadWallpaperSizes(activity, keyPrefix);
        // If no custom size is set, the first loaded size becomes the selection. A non-null
        // customSize always wins.
        if (customSize == null && wallpaperSizes != null) {
            selectedWallpaper = wallpaperSizes.get(0);
        } else if (customSize != null) {
            selectedWallpaper = customSize;
        }

        sizeWallpaper.setText(selectedWallpaper.getName());


        // The button is found in the activity's views, so this fragment shares it with others that
        // may hide it.
        final CircleButton calcButton = (CircleButton) getActivity().findViewById(R.id.calcButton);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calcButton.setVisibility(View.VISIBLE);
            }
        }, 50);

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is read from the label text at tap time rather than from the value
                // picked during creation.
                selectedWallpaper = new WallpaperSize(sizeWallpaper.getText().toString());

                wallpaper = CalculatorUtils.initWallpaper(fragmentView, selectedWallpaper, null,
                        activity);

                // calc
                Result resultByPerimeter = CalculatorUtils.calcWallpapersByPerimeter(wallpaper, activity);
                // A null result means the calculation produced nothing and the fields keep their
                // old text. A price is written only when it is positive, so a zero price leaves
                // any earlier price text in place.
                if (resultByPerimeter != null) {
                    resultPerimeterView.setText(String.valueOf(resultByPerimeter.getNumberOfRolls()));
                    if (resultByPerimeter.getPrice() > 0) {
                        priceTotalPerimeterView.setText(String.valueOf(resultByPerimeter.getPrice()));
                    }
                }

                Result resultByArea = CalculatorUtils.calcWallpapersRoomWithWindowsDoors(wallpaper, activity);
                if (resultByArea != null) { // no errors in calculation on area
                    resultAreaView.setText(String.valueOf(resultByArea.getNumberOfRolls()));
                    if (resultByArea.getPrice() > 0) {
                        priceTotalAreaView.setText(String.valueOf(resultByArea.getPrice()));
                    }
                }
                // if roll calculation has been executed, display spare rolls
                if (resultByArea != null || resultByPerimeter != null) {
                    // spareRolls is only assigned further down, but this listener can only run
                    // after onCreateView has finished.
                    spareRolls.setText(String.valueOf(Constants.getDefaultReserve(activity)));
                }
            }
        });

        CalculatorUtils.setRoomDimensions(fragmentView, activity);

        // This labels the roll size fields as metres per metres, or feet per feet when the default
        // is not metric.
        String unitsTwin = getString(R.string.metres_per_metres);
        if (!isMetricDefaultUnit) {
            unitsTwin = getString(R.string.feet_per_feet);
        }
        TextView rollSizeUnitsView = (TextView) fragmentView.findViewById(R.id.rollSizeUnits);
        rollSizeUnitsView.setText(unitsTwin);

        spareRolls = (TextView) fragmentView.findViewById(R.id.defaultRollsValue);

        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
