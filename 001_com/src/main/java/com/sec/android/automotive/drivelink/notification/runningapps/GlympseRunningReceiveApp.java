/*
 * Running-app entry for a received location share. getWidget builds a
 * GlympseRunningAppReceiveWidget on first call and returns that cached instance until inValidate
 * clears it; the next call then builds a new widget from the current dlGlympse. update replaces
 * that object without touching an existing widget.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;

public class GlympseRunningReceiveApp extends GlympseRunningApp {

    private static final String TAG = GlympseRunningReceiveApp.class.getSimpleName();
    private BaseRunningAppWidget widget = null;

    public GlympseRunningReceiveApp(Context context, DLGlympse dlGlympse) {
        super(context, dlGlympse);
    }

    @Override
    public BaseRunningAppWidget getWidget() {
        // Lazy creation means repeated calls return the same widget instance.
        if (widget == null) {

            widget = new GlympseRunningAppReceiveWidget(mContext, WidgetFragment.WIDGET_TYPE.LOCATION, this, dlGlympse);
        }
        return widget;
    }

    @Override
    public void inValidate() {
        widget = null;
    }

    /**
     * This method will update the existing dlGlympse object with the passed object
     *
     * @param updateddlGlympse
     */
    public void update(DLGlympse updateddlGlympse) {
        this.dlGlympse = updateddlGlympse;
    }
}
