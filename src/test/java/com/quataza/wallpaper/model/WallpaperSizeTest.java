/*
 * Checks that a roll size parses from text of the form width x length, even with a doubled x, and
 * equals the size built from the two numbers. A blank text or one with three parts throws
 * IllegalStateException, and a part that is not a number throws NumberFormatException.
 */
package com.quataza.wallpaper.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class WallpaperSizeTest {

    @Test
    public void parsesWidthAndLengthAndMatchesTheBuiltName() {
        WallpaperSize size = new WallpaperSize("0.53xx10.05");
        // A delta of 0 demands the exact double parsed from the text.
        assertEquals(0.53, size.getWidth(), 0);
        assertEquals(10.05, size.getLength(), 0);
        assertEquals(new WallpaperSize(0.53, 10.05), new WallpaperSize("0.53x10.05"));
    }

    @Test
    public void rejectsTextThatIsNotTwoNumbers() {
        for (String text : new String[]{" ", "1x2x3"}) {
            try {
                new WallpaperSize(text);
                fail(text);
            } catch (IllegalStateException expected) {
            }
        }
        try {
            new WallpaperSize("ax2");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
