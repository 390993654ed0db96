/*
 * Drives the launcher activity under Robolectric through its navigation drawer. The home button
 * opens the drawer, and a list item swaps the fragment in the container, sets the title and
 * checked row, and shows or hides the calc button. A back press goes to the shown fragment first.
 * No frames are drawn, so the helpers advance the main looper's clock and step the drawer's scroll
 * by hand. Every test calls start() before it touches any view.
 */
package com.quataza.wallpaper;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import com.quataza.wallpaper.fragments.BackButtonPressListener;
import com.quataza.wallpaper.fragments.CalculatorFragment;
import com.quataza.wallpaper.fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own controller. It is
     * kept in a field so a test can later push a configuration change through it.
     */
    private final ActivityController<ParentActivity> controller = Robolectric.buildActivity(ParentActivity.class);
    private ParentActivity activity;

    private void start() {
        activity = controller.setup().get();
        // Lets the fragment transaction and other work posted during setup run before any view is
        // read.
        idle(100);
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void pick(int position) {
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        // The position doubles as the row id. The row must already be laid out, since getChildAt
        // returns null for rows that are not on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        slide();
    }

    /**
     * No frame is drawn here, so the drawer's slide is stepped as drawing would step it.
     */
    private void slide() {
        // Sixty 16 ms steps cover about a second, and each computeScroll call moves the drawer one
        // step toward where it settles. The final idle then runs whatever that last step posted.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
        idle(16);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerForFragments);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void homeOpensTheDrawerAndItsItemsSwitchScreens() {
        start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // True means the activity handled the home item.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        slide();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals(activity.getString(R.string.menu_calculator), list.getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.menu_settings), list.getAdapter().getItem(1));

        pick(1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof SettingsFragment);
        // The list keeps the picked row checked, so it matches the screen that is shown.
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals(activity.getString(R.string.menu_settings), title());
        assertEquals(View.GONE, activity.findViewById(R.id.calcButton).getVisibility());

        pick(0);
        assertTrue(shown() instanceof CalculatorFragment);
        assertEquals(activity.getString(R.string.menu_calculator), title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calcButton).getVisibility());
    }

    @Test
    public void unknownPositionFallsBackToTheCalculator() {
        start();
        pick(1);
        // There is no sixth row, so the activity must choose a screen for a position it does not
        // know, and the test expects the calculator.
        activity.selectItem(5);
        idle(300);
        assertTrue(shown() instanceof CalculatorFragment);
        assertEquals(activity.getString(R.string.menu_calculator), title());
    }

    @Test
    public void turnedScreenKeepsTheScreenAndTheToggle() {
        start();
        pick(1);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning to landscape lets the controller recreate the activity. That is why the field is
        // read again below and why the settings fragment has to come back from saved state.
        controller.configurationChange(landscape);
        idle(100);

        activity = controller.get();
        assertTrue(shown() instanceof SettingsFragment);
        int options = activity.getSupportActionBar().getDisplayOptions();
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /**
     * Answers true to every back press. It is public and static so the fragment manager can create
     * it again by reflection.
     */
    public static class ConsumingFragment extends Fragment implements BackButtonPressListener {
        @Override
        public boolean onBackButtonPressed() {
            return true;
        }
    }

    @Test
    public void backFinishesUnlessTheShownFragmentTakesIt() {
        start();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerForFragments, new ConsumingFragment()).commit();
        idle(100);
        activity.onBackPressed();
        // The fragment took the press, so onBackPressed returned before reaching
        // super.onBackPressed and nothing finished.
        assertFalse(activity.isFinishing());

        pick(1);
        // With settings shown, the press falls through to super.onBackPressed, which finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
