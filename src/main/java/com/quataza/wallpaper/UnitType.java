/*
 * Names the two measurement systems, metric and imperial.
 */
package com.quataza.wallpaper;

public enum UnitType {
    METRIC {}, IMPERIAL {};
}
