/*
 * Represents a roll size as a width and length together with its WIDTHxLENGTH text name, built
 * either from two numbers or by parsing such a name. Equality and hashing use only the name, so
 * sizes with the same numbers but differently written names are not equal. For example, new
 * WallpaperSize(0.53, 10) is named "0.53x10.0" and does not equal one parsed from "0.53x10".
 */
package com.quataza.wallpaper.model;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class WallpaperSize {
    //size string is in the format WIDTHxLENGTH
    public static final String DELIMITER = "x";
    private double width;
    private double length;

    private String name;

    public static final int DIMENSIONS_SIZE = 2;

    public static final int WIDTH_INDEX = 0;

    public static final int LENGTH_INDEX = 1;

    public WallpaperSize(double width, double length) {
        this.width = width;
        this.length = length;
        // String.valueOf on a double always prints a decimal point, so (1.06, 10) is named
        // "1.06x10.0".
        name = String.valueOf(width) + DELIMITER + String.valueOf(length);
    }

    public WallpaperSize(String name) {
        this.name = name;
        // A null or blank name throws IllegalStateException before any parsing.
        if (name == null || name.trim().length() == 0) {
            throw new IllegalStateException("Incorrect sizes of wallpaper");
        }
        // StringTokenizer treats each "x" as a separator and skips empty tokens, so "0.53xx10"
        // still yields two parts, while an uppercase X is not a separator.
        StringTokenizer tokenizer = new StringTokenizer(name, DELIMITER);
        List<String> dimensions = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            dimensions.add(tokenizer.nextToken().trim());
        }
        if (dimensions.size() != DIMENSIONS_SIZE) {
            throw new IllegalStateException("Incorrect sizes of wallpaper");
        }
        // Double.parseDouble throws NumberFormatException on a part that is not a number, e.g.
        // "ax10".
        width = Double.parseDouble(dimensions.get(WIDTH_INDEX));
        length = Double.parseDouble(dimensions.get(LENGTH_INDEX));
    }

    public String getName() {
        return name;
    }

    public double getWidth() {
        return width;
    }

    public double getLength() {
        return length;
    }

    @Override
    public boolean equals(Object o) {
        // name is non-null after either constructor, since the parsing one throws on null, so this
        // call cannot fail on this side.
        return (o instanceof WallpaperSize) && this.name.equals(((WallpaperSize) o).getName());
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
