package com.sec.android.automotive.drivelink.home.ui;

import android.view.KeyEvent;

/**
 * A page of the home screen that takes the knob: HomeActivity hands it knob keys and tells it
 * which view to focus when the knob enters it.
 */
public interface IHomeKnobEvent {

    /** Focuses the page's first view on the side the knob came from. */
    void setDefaultView(HomeActivity.KnobDirection direction);

    /** Focuses the view facing the knob direction, after a page change by the knob. */
    void setCurrentFocusView(HomeActivity.KnobDirection direction);

    void onKnobEventReceived(int keyCode, KeyEvent event);
}
