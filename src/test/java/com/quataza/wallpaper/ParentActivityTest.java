/*
 * Checks the launch state: after setup and a short idle, the container holds the calculator, the
 * action bar carries its title and the calc button is visible.
 */
package com.quataza.wallpaper;

import android.os.Looper;
import android.view.View;

import com.quataza.wallpaper.fragments.CalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

    @Test
    public void startsOnTheCalculator() {
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        // Idling 100 ms lets the first fragment transaction run; without it the container could
        // still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.containerForFragments) instanceof CalculatorFragment);
        assertEquals(activity.getString(R.string.menu_calculator), activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calcButton).getVisibility());
    }
}
