/*
 * Shows the settings page for units, reserve rolls, contact and about, and hides the activity's
 * shared calc button while it is open. Current values come from Constants on creation. Choosing a
 * unit in the dialog calls setChecked, which saves the choice to default shared preferences and
 * refreshes the label. The save button parses the reserve field as an integer and stores it under
 * Constants.RESERVE. onDetach clears the support library's child fragment manager field through
 * reflection.
 */
package com.quataza.wallpaper.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.quataza.wallpaper.FontUtils;
import com.quataza.wallpaper.ParentActivity;
import com.quataza.wallpaper.R;
import com.quataza.wallpaper.model.Constants;
import com.quataza.wallpaper.model.UnitType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends Fragment {

    /**
     * The list order carries meaning: showUnitsDialog binds index 0 to the metric radio button and
     * index 1 to the imperial one.
     */
    private static final ArrayList<UnitType> UNIT_TYPES = new ArrayList<UnitType>(Arrays.asList(UnitType.METRIC, UnitType.IMPERIAL));
    /**
     * This is the recipient used by the contact email intent.
     */
    private static final String EMAIL_ADDRESS = "contact@calculator-app.example";
    private static final String MAIL_TO_ACTION = "mailto";
    private TextView unitTextView;
    private UnitType selectedUnit;
    private EditText reservedRollsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.settings, container, false);
        final FragmentActivity activity = getActivity();

        // set Roboto font for all text views of a Fragment
        FontUtils.setRobotoFont(activity, fragmentView);


        //Hide Result button on this fragment
        final CircleButton calcButton = (CircleButton) getActivity().findViewById(R.id.calcButton);
        // The calculator fragment makes this button visible again on its own creation.
        calcButton.setVisibility(View.GONE);


        ImageView dottedLine = (ImageView) fragmentView.findViewById(R.id.dotLineSepSettings);
        ParentActivity.disableHardwareRendering(dottedLine);

        // This seeds the selection the units dialog uses to preset its radio buttons.
        selectedUnit = Constants.getDefaultUnits(getActivity());
        unitTextView = (TextView) fragmentView.findViewById(R.id.unitsValue);
        String selectedUnitName = getUnitName(selectedUnit);
        unitTextView.setText(selectedUnitName);
        RelativeLayout unitsView = (RelativeLayout) fragmentView.findViewById(R.id.unitsLine);

        unitsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitsDialog();
            }
        });

        reservedRollsView = (EditText) fragmentView.findViewById(R.id.reserveSetValue);
        reservedRollsView.setText(String.valueOf(Constants.getDefaultReserve(getActivity())));
        Button saveButton = (Button) fragmentView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf turns "3" into 3 and accepts negatives such as "-2". Empty text,
                // "1.5", letters or values outside int range throw and show an error toast that
                // ends with the input, and nothing is saved.
                String reserveStr = reservedRollsView.getText().toString();
                int reserve;
                try {
                    reserve = Integer.valueOf(reserveStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), getString(R.string.error_number) + " " + reserveStr, Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt(Constants.RESERVE, reserve);
                // apply queues the write in the background; the following commit writes the same
                // edit synchronously.
                editor.apply();
                editor.commit();

                Toast.makeText(getActivity(), getString(R.string.done), Toast.LENGTH_SHORT).show();

            }
        });
        TextView contactView = (TextView) fragmentView.findViewById(R.id.contacts);
        contactView.setText(Html.fromHtml(getString(R.string.contactText)));
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses, and the subject is prefilled with the app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        MAIL_TO_ACTION, EMAIL_ADDRESS, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        TextView about = (TextView) fragmentView.findViewById(R.id.about);
        about.setText(buildSoftwareName(getActivity()));

        return fragmentView;
    }

    /**
     * This builds the app name, a space, the package's version name, then a fixed suffix. If the
     * version lookup fails, the middle part is empty.
     */
    public static String buildSoftwareName(Context context) {
        return context.getString(R.string.app_name) + " " + getSoftwareVersion(context) + ", Example Studio";
    }

    /**
     * This looks up this package's own PackageInfo. A NameNotFoundException is swallowed and
     * leaves the empty string.
     */
    private static String getSoftwareVersion(final Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /**
     * The radio buttons are preset before their listeners are attached, so presetting neither
     * saves a value nor dismisses the dialog. A null selectedUnit leaves both unchecked.
     */
    private void showUnitsDialog() {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.units_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        FontUtils.setRobotoFont(getActivity(), dialog.findViewById(R.id.units));

        final RadioButton metricRadioButton = (RadioButton) dialog.findViewById(R.id.radioButtonMetric);
        metricRadioButton.setChecked(selectedUnit != null && UNIT_TYPES.indexOf(selectedUnit) == 0);
        String name = getUnitName(UNIT_TYPES.get(0));
        metricRadioButton.setText(name);
        final RadioButton imperialRadioButton = (RadioButton) dialog.findViewById(R.id.radioButtonImperial);
        imperialRadioButton.setChecked(selectedUnit != null && UNIT_TYPES.indexOf(selectedUnit) == 1);
        name = getUnitName(UNIT_TYPES.get(1));
        imperialRadioButton.setText(name);


        // Checking one button unchecks the other explicitly; that other listener then sees false
        // and does nothing. After that, the choice is saved and the dialog closes.
        metricRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    imperialRadioButton.setChecked(false);
                    setChecked(UNIT_TYPES.get(0));
                    dialog.dismiss();
                }
            }

        });

        imperialRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    metricRadioButton.setChecked(false);
                    setChecked(UNIT_TYPES.get(1));
                    dialog.dismiss();
                }
            }

        });


        dialog.show();
    }

    /**
     * Updates the field and the label, and stores unitType.toString() under Constants.UNITS with
     * an asynchronous apply.
     */
    public void setChecked(UnitType unitType) {
        selectedUnit = unitType;

        unitTextView.setText(getUnitName(unitType));

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Constants.UNITS, unitType.toString());
        editor.apply();
    }

    /**
     * Every value other than METRIC, null included, gets the imperial label.
     */
    private String getUnitName(UnitType unitType) {
        return unitType == UnitType.METRIC ? getString(R.string.metric_unit_type) : getString(R.string.imperial_unit_type);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // This sets the support Fragment's private mChildFragmentManager field to null on each
        // detach. If the field is missing or inaccessible, a RuntimeException is thrown from
        // onDetach.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

}
