/*
 * Defines five touch states: idle, drag, zoom, fling and animated zoom.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.photo;

public enum State {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
