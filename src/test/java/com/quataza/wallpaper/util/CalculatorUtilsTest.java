/*
 * Checks the pure helpers under Robolectric, which supplies the application whose resources hold
 * the numbered roll sizes.
 */
package com.quataza.wallpaper.util;

import com.quataza.wallpaper.model.WallpaperSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalculatorUtilsTest {

    @Test
    public void sumsPerimeterPartsAndRoundsToTwoDecimals() {
        // A comma is read as the decimal point, and a doubled plus and spaces are tolerated, so
        // 3,5 + 4 gives 7.5. 12.345 rounds to 12.35, and text that is not a number gives 0 rather
        // than throwing.
        assertEquals(7.5, CalculatorUtils.parsePerimeter("3,5 ++ 4", null), 0);
        assertEquals(12.35, CalculatorUtils.parsePerimeter("12.345", null), 0);
        assertEquals(0, CalculatorUtils.parsePerimeter("abc", null), 0);
    }

    @Test
    public void loadsEveryNumberedSizeWithTheDefaultFirst() {
        List<WallpaperSize> metric = CalculatorUtils.loadWallpaperSizes(RuntimeEnvironment.getApplication(), "size_m_");
        List<WallpaperSize> imperial = CalculatorUtils.loadWallpaperSizes(RuntimeEnvironment.getApplication(), "size_i_");
        // Four metric sizes and three imperial sizes load, and each list starts with its default
        // roll.
        assertEquals(4, metric.size());
        assertEquals("0.53x10.05", metric.get(0).getName());
        assertEquals(3, imperial.size());
        assertEquals("20.5x33.0", imperial.get(0).getName());
    }
}
