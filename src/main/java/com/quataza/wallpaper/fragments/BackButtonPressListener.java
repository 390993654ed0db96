package com.quataza.wallpaper.fragments;

/**
 * A false return leaves the back press for the caller to handle.
 */
public interface BackButtonPressListener {
    /**
     * Add interface support for onBackPressed() method to all fragments which necessary interact with
     * system back button press.
     *
     * @return true if this fragment processed back button press
     */
    public boolean onBackButtonPressed();
}
