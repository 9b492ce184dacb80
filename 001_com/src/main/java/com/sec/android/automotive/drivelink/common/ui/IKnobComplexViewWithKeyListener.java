/*
 * Adds direct handling of knob events to the knob-focusable composite view contract.
 */
package com.sec.android.automotive.drivelink.common.ui;

import com.sec.android.automotive.drivelink.common.KnobEvent;

public interface IKnobComplexViewWithKeyListener extends IKnobComplexView {
    void handleKnobEvent(final KnobEvent event);
}
