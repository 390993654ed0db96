/*
 * Runs a console check of CalculatorUtils.parsePerimeter and CustomTextWatcher.PATTERN, printing
 * one line per sample. TEST_ARRAY and RESULT_ARRAY are paired by index: each input is parsed and
 * its result compared with the expected value at the same position.
 */
package com.quataza.wallpaper.ui;

import com.quataza.wallpaper.util.CalculatorUtils;

public class TestClass {
    private static final String[] TEST_ARRAY = new String[]{
            "12",
            "15.01",
            "234.056",
            "14+18.0",
            "15.01 + 20.08",
            "10,0 + 1",
            "0 + 0"
    };


    /**
     * Expected totals by index; "10,0 + 1" is expected to give 11, so a comma is treated as a
     * decimal separator.
     */
    private static final double[] RESULT_ARRAY = new double[]{
            12,
            15.01,
            234.056,
            32,
            35.09,
            11,
            0
    };

    private static final String[] INPUTS = new String[]{
            "20",
            "20.0",
            "20,0",
            "20.0+2",
            "34,0 + 34,005",
            ""
    };

    private TestClass() {
    }

    public static void main(String arg[]) {
        int testArrayLength = TEST_ARRAY.length;

        // If the two arrays differ in length, the parse checks are skipped without any message.
        if (testArrayLength == RESULT_ARRAY.length) {
            for (int i = 0; i < testArrayLength; i++) {
                double result = CalculatorUtils.parsePerimeter(TEST_ARRAY[i], null);

                // Uses exact == on doubles, so "15.01 + 20.08" passes only if the parser's
                // arithmetic lands exactly on 35.09.
                System.out.println("TEST_ARRAY: " + TEST_ARRAY[i] + " Is it passed? " + String.valueOf(result == RESULT_ARRAY[i]));
            }

        }
        int inputsLength = INPUTS.length;
        for (int i = 0; i < inputsLength; i++) {
            // Tests only the pattern, not parsing; the empty string in INPUTS should print true
            // because of the * quantifier.
            System.out.println(INPUTS[i] + ": " + INPUTS[i].matches(CustomTextWatcher.PATTERN));
        }
    }
}
