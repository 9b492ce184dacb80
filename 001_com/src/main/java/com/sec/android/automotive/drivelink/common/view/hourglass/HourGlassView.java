/*
 * Builds the hourglass widget by stacking four same-sized child views in a relative layout. It
 * hands the layout and its three sand views to a controller that drives the looping animation. The
 * frame, upper sand, lower sand and falling stream all draw in a shared 34 by 39 content space,
 * and each child scales that space to its own measured size when it draws. Callers start the loop
 * with play and end it with stop.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sec.android.automotive.drivelink.common.view.hourglass.control.Controller;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.AbstractView;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.ClockFrameView;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.SandDropView;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.SandLowerView;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.SandUpperView;

public class HourGlassView extends RelativeLayout {

    /**
     * Content-space size shared by every child; path coordinates in the model views are written
     * against this 34 by 39 box.
     */
    private static float CONTENT_WIDTH = 34.0f;
    private static float CONTENT_HEIGHT = 39.0f;

    private AbstractView mSandUpperView;
    private AbstractView mSandLowerView;
    private AbstractView mSandDropView;
    private Controller mController;

    public HourGlassView(Context context) {
        super(context);
        init();
    }

    public HourGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Children draw in the order they are added, with later ones on top, so the frame sits
        // beneath the sand.
        addFrame();
        mSandUpperView = addUpperSand();
        mSandLowerView = addLowerSand();
        mSandDropView = addDropSand();
        mController = new Controller(this, mSandUpperView, mSandLowerView, mSandDropView);
    }

    public void play(int startDelay) {
        // The controller's drop phase cancels whatever animator is running, so play may be called
        // while a loop is already active.
        mController.stop();
        mController.play(startDelay);
    }

    public void stop() {
        mController.stop();
    }

    private AbstractView addFrame() {
        ClockFrameView view = new ClockFrameView(getContext(), CONTENT_WIDTH, CONTENT_HEIGHT);
        addView(view);
        return view;
    }

    private AbstractView addUpperSand() {
        SandUpperView view = new SandUpperView(getContext(), CONTENT_WIDTH, CONTENT_HEIGHT);
        addView(view);
        return view;
    }

    private AbstractView addLowerSand() {
        SandLowerView view = new SandLowerView(getContext(), CONTENT_WIDTH, CONTENT_HEIGHT);
        addView(view);
        return view;
    }

    private AbstractView addDropSand() {
        SandDropView view = new SandDropView(getContext(), CONTENT_WIDTH, CONTENT_HEIGHT);
        addView(view);
        return view;
    }
}
