package com.sec.android.automotive.drivelink.home.ui;

/**
 * A screen whose pages the knob moves through, one page to the right or to the left.
 */
public interface SwitchFragment {

    void moveNext();

    void movePrevious();
}
