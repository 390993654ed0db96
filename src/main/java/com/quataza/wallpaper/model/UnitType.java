/*
 * Lists the two measuring systems and the factors that turn feet and inches into meters for each.
 */
package com.quataza.wallpaper.model;

public enum UnitType {

    /**
     * METRIC overrides only the feet factor, and with the same 1.0 as the default, so both of its
     * factors are 1.0.
     */
    METRIC {
        public double getUnitFeetFactor() {
            return 1.0;
        }

    },

    IMPERIAL {
        public double getUnitFeetFactor() {
            return Constants.IMPERIAL_UNIT_FEET_FACTOR;
        }

        public double getUnitInchesFactor() {
            return Constants.IMPERIAL_UNIT_INCHES_FACTOR;
        }

    };


    /**
     * These defaults serve METRIC; IMPERIAL overrides both, so 10 feet times 0.3048 gives 3.048.
     */
    public double getUnitFeetFactor() {
        return 1.0;
    }

    public double getUnitInchesFactor() {
        return 1.0;
    }


    /**
     * Inside this enum, this nested class shadows the package's own Constants class, so the names
     * above resolve here.
     */
    private static class Constants {
        public static final double IMPERIAL_UNIT_FEET_FACTOR = 0.3048;

        public static final double IMPERIAL_UNIT_INCHES_FACTOR = 0.0254;

    }


}
