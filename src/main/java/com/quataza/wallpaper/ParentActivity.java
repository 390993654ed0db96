package com.quataza.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quataza.wallpaper.fragments.BackButtonPressListener;

/**
 * The launcher activity: holds the drawer, the fragment container and the calc button.
 */
public class ParentActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);
        onCreateDrawer();

        // The home button opens the drawer through the toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Dotted shapes are not drawn by the hardware renderer, so the view is drawn in software.
     */
    public static void disableHardwareRendering(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerForFragments);
        if (fragment instanceof BackButtonPressListener
                && ((BackButtonPressListener) fragment).onBackButtonPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
