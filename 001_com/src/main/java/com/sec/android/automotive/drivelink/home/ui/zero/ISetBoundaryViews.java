/*
 * Callback through which a widget reports, for its widget type, the view at its left edge, the
 * view at its right edge and its default view.
 */
package com.sec.android.automotive.drivelink.home.ui.zero;

import android.view.View;

public interface ISetBoundaryViews {

	public void setLeftMostView(WidgetFragment.WIDGET_TYPE currentWidget, View view);

	public void setRightMostView(WidgetFragment.WIDGET_TYPE currentWidget, View view);

	public void setDefaultView( WidgetFragment.WIDGET_TYPE MENU_HOME, View subItemView);
}
