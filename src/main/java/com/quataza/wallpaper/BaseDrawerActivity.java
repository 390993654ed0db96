/*
 * Hosts a navigation drawer that swaps the screen's main fragment between a calculator and a
 * settings page. A subclass must call onCreateDrawer after its content view holds drawer_layout,
 * left_drawer and containerForFragments. It must do so before the menu, post-create or
 * configuration callbacks run, because they all use the toggle that onCreateDrawer creates. A
 * tapped drawer row goes through selectItem. That method closes the drawer and then, after a short
 * delay, replaces the fragment and updates the checked row and the title. getTitle keeps the
 * titles in step with the same position order.
 */
package com.quataza.wallpaper;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quataza.wallpaper.fragments.CalculatorFragment;
import com.quataza.wallpaper.fragments.SettingsFragment;

public class BaseDrawerActivity extends ActionBarActivity {
    private DrawerLayout drawerLayout;
    private ListView navigationDrawer;
    private ActionBarDrawerToggle toggle;

    /**
     * Row order in titles sets the positions that getTitle and selectItem switch on: 0 is the
     * calculator and 1 is settings.
     */
    protected void onCreateDrawer() {
        final String[] titles = {getString(R.string.menu_calculator),
                getString(R.string.menu_settings)};

        // The title starts at position 0 to match the CalculatorFragment installed at the end of
        // this method.
        setTitle(getTitle(0));

        // drawer layout creation
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle both listens to drawer open and close events and drives the action bar
        // indicator, so it is registered as the drawer listener.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        toggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(toggle);

        // navigation drawer creation
        navigationDrawer = (ListView) findViewById(R.id.left_drawer);
        navigationDrawer.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, titles));
        navigationDrawer.setOnItemClickListener(new DrawerItemClickListener());

        // This raises the list to the top of its parent's child order, then lays out the drawer
        // again so the list draws above the fragment container.
        navigationDrawer.bringToFront();
        drawerLayout.requestLayout();

        // Every call installs a new CalculatorFragment, replacing whatever the container held.
        Fragment fragment = new CalculatorFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.containerForFragments, fragment)
                .commit();
    }

    // The click listener for ListView in the navigation drawer
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    /**
     * This maps a drawer position to its title string, and any position other than 1 falls back to
     * the calculator title.
     */
    private String getTitle(int position) {
        String title;

        switch (position) {
            case 0:
                title = getString(R.string.menu_calculator);
                break;
            case 1:
                title = getString(R.string.menu_settings);
                break;
            default:
                title = getString(R.string.menu_calculator);
        }

        return title;
    }

    /**
     * The drawer starts closing at once, while the fragment swap is posted 200 ms later on this
     * thread's Handler. Position 1 yields SettingsFragment, and every other position yields
     * CalculatorFragment.
     */
    public void selectItem(final int position) {
        drawerLayout.closeDrawer(navigationDrawer);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = new CalculatorFragment();
                        break;
                    case 1:
                        fragment = new SettingsFragment();
                        break;
                    default:
                        fragment = new CalculatorFragment();
                }

                // Each fragment gets a fresh empty argument Bundle.
                Bundle args = new Bundle();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.containerForFragments, fragment)
                        .commit();

                // update chosen item and title
                navigationDrawer.setItemChecked(position, true);
                setTitle(getTitle(position));
            }
        }, 200);
    }

    /**
     * Returning true stops the event here, so the superclass only sees items the toggle did not
     * handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        toggle.onConfigurationChanged(newConfig);
    }
}
