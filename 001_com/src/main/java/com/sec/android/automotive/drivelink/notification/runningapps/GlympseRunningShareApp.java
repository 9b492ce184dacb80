/*
 * Running-app entry for an outgoing location share. getWidget builds and caches a
 * GlympseRunningAppShareWidget until inValidate clears it. The widget calls update when a matching
 * broadcast delivers a newer object, and its countdown reads dlGlympse back from here, so both
 * sides hold the same expiry.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;

public class GlympseRunningShareApp extends GlympseRunningApp {

    private static final String TAG = GlympseRunningShareApp.class.getSimpleName();
    private BaseRunningAppWidget widget = null;

    public GlympseRunningShareApp(Context context, DLGlympse dlGlympse) {
        super(context, dlGlympse);
    }

    @Override
    public BaseRunningAppWidget getWidget() {
        if (widget == null) {
            widget = new GlympseRunningAppShareWidget(mContext, WidgetFragment.WIDGET_TYPE.LOCATION, this, dlGlympse);
        }
        return widget;
    }

    @Override
    public void inValidate() {
        widget = null;
    }
    
    /**
     * This method will update the existing dlGlympse object with the passed object 
     * @param updateddlGlympse
     */
    public void update(DLGlympse updateddlGlympse){
        // The share widget's countdown adopts this object whenever its expiry differs from the
        // widget's own copy.
        this.dlGlympse = updateddlGlympse;
    }
}
