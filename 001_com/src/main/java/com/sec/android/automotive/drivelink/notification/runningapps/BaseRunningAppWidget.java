package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment.WIDGET_TYPE;

/**
 * Base of the widgets of the running apps strip (music, navigation, location sharing). A widget
 * is created when it is first shown, resumed whenever it is shown and paused when it is taken
 * off the screen; its owner destroys it.
 */
public abstract class BaseRunningAppWidget extends FrameLayout {

    protected IRunningApps runningApp;
    protected Context context;
    private final WIDGET_TYPE mType;
    private final LayoutInflater inflater;
    private boolean mCreated = false;

    public BaseRunningAppWidget(Context context, WIDGET_TYPE type, IRunningApps runningApp) {
        super(context);
        this.context = context;
        this.mType = type;
        this.runningApp = runningApp;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the layout as the widget's content.
     */
    public void setContentView(int layoutResId) {
        inflater.inflate(layoutResId, this, true);
    }

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    /** First view of the knob focus order, or null. */
    public View getTopLeftView() {
        return null;
    }

    /** Last view of the knob focus order, or null. */
    public View getBottomRightView() {
        return null;
    }

    public WIDGET_TYPE getWidgetType() {
        return mType;
    }

    public IRunningApps getRunningApp() {
        return runningApp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mCreated) {
            mCreated = true;
            onCreate();
        }
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        onPause();
        super.onDetachedFromWindow();
    }
}
