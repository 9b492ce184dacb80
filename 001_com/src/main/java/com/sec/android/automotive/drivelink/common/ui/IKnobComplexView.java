/*
 * Contract for a composite view that takes, sets or clears knob focus and reports whether more
 * elements lie above or below.
 */
package com.sec.android.automotive.drivelink.common.ui;

import com.sec.android.automotive.drivelink.common.KnobEvent;

public interface IKnobComplexView {
    void clearKnobFocus();
    boolean setDefaultKnobFocus();
    boolean requestKnobFocus(final KnobEvent rotating);
    boolean hasMoreElementsOnTop();
    boolean hasMoreElementsAtBottom();
}
