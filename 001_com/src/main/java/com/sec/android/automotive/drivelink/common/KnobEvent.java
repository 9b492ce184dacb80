package com.sec.android.automotive.drivelink.common;

import android.view.KeyEvent;

/**
 * The moves of the rotary knob. The knob sends TAB for a turn (with shift for a turn to the left),
 * the d-pad keys for its tilts and DPAD_CENTER for a push (see KnobUtils.isKnobKeyEvent).
 */
public enum KnobEvent {
    KNOB_ROTATE_LEFT,
    KNOB_ROTATE_RIGHT,
    KNOB_UP,
    KNOB_DOWN,
    KNOB_LEFT,
    KNOB_RIGHT,
    KNOB_PUSH;

    /**
     * The knob move of a key event, or null for a key the knob does not send.
     */
    public static KnobEvent fromKeyEvent(KeyEvent event) {
        if (event == null) {
            return null;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_TAB:
                return event.isShiftPressed() ? KNOB_ROTATE_LEFT : KNOB_ROTATE_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return KNOB_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return KNOB_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return KNOB_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return KNOB_RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return KNOB_PUSH;
            default:
                return null;
        }
    }

    /**
     * The key code this knob event comes from; the reverse of fromKeyEvent (a left rotation is
     * TAB with shift).
     */
    public int getKeyCode() {
        switch (this) {
            case KNOB_UP:
                return KeyEvent.KEYCODE_DPAD_UP;
            case KNOB_DOWN:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case KNOB_LEFT:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case KNOB_RIGHT:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case KNOB_PUSH:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                return KeyEvent.KEYCODE_TAB;
        }
    }
}
