package com.sec.android.automotive.drivelink.home.ui.zero;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.IHomeKnobEvent;
import com.sec.android.automotive.drivelink.location.ui.LocationWidget;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.weather.ui.WeatherWidget;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The widget page in front of the home app pages. It shows the widgets chosen in the settings
 * (slots "1" and "2" of SettingsManager.getSelectedWidget, by their names in
 * SettingsFirstWidgetSelection.mWidgetName) in a WidgetGridView, and takes the knob focus through
 * the boundary views each widget reports.
 */
public class WidgetFragment extends Fragment implements ISetBoundaryViews, IHomeKnobEvent {
	private static final String TAG = WidgetFragment.class.getSimpleName();

	public enum WIDGET_TYPE {
		MUSIC, WEATHER, LOCATION
	}

	private Context mContext;
	private final ArrayList<BaseZeroWidget> mWidgets = new ArrayList<BaseZeroWidget>();
	private final Map<WIDGET_TYPE, View> mLeftMostViews = new EnumMap<WIDGET_TYPE, View>(WIDGET_TYPE.class);
	private final Map<WIDGET_TYPE, View> mRightMostViews = new EnumMap<WIDGET_TYPE, View>(WIDGET_TYPE.class);
	private final Map<WIDGET_TYPE, View> mDefaultViews = new EnumMap<WIDGET_TYPE, View>(WIDGET_TYPE.class);

	public WidgetFragment() {
		mContext = DLApplication.getInstance().getApplicationContext();
	}

	public WidgetFragment(Context context) {
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WidgetGridView gridView = (WidgetGridView) inflater.inflate(R.layout.home_widget_fragment, container, false);
		for (BaseZeroWidget widget : mWidgets) {
			widget.onDestroy();
		}
		mWidgets.clear();
		// Slot "1" is the upper widget and slot "2" the lower one.
		for (String widgetName : new TreeMap<String, String>(
				SettingsManager.getInstance().getSelectedWidget(mContext)).values()) {
			BaseZeroWidget widget = createWidget(widgetName);
			if (widget != null && mWidgets.size() < 2) {
				widget.onCreate();
				mWidgets.add(widget);
			}
		}
		Log.d(TAG, "onCreateView widgets : " + mWidgets.size());
		gridView.addWidgets(mWidgets);
		return gridView;
	}

	private BaseZeroWidget createWidget(String widgetName) {
		WIDGET_TYPE type;
		try {
			type = WIDGET_TYPE.valueOf(widgetName);
		} catch (IllegalArgumentException e) {
			Log.d(TAG, "no widget for " + widgetName);
			return null;
		}
		switch (type) {
			case MUSIC:
				return new MusicWidget(mContext, type);
			case WEATHER:
				return new WeatherWidget(mContext, type, this);
			case LOCATION:
				return new LocationWidget(mContext, type, this);
			default:
				return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (BaseZeroWidget widget : mWidgets) {
			widget.onResume();
		}
	}

	@Override
	public void onPause() {
		for (BaseZeroWidget widget : mWidgets) {
			widget.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		for (BaseZeroWidget widget : mWidgets) {
			widget.onDestroy();
		}
		mWidgets.clear();
		super.onDestroy();
	}

	@Override
	public void setLeftMostView(WIDGET_TYPE currentWidget, View view) {
		mLeftMostViews.put(currentWidget, view);
		updateHomeBoundaryViews();
	}

	@Override
	public void setRightMostView(WIDGET_TYPE currentWidget, View view) {
		mRightMostViews.put(currentWidget, view);
		updateHomeBoundaryViews();
	}

	@Override
	public void setDefaultView(WIDGET_TYPE currentWidget, View subItemView) {
		mDefaultViews.put(currentWidget, subItemView);
	}

	/**
	 * The page's leftmost view is the first widget's leftmost one, and its rightmost view the last
	 * widget's rightmost one.
	 */
	private View getLeftMostView() {
		for (BaseZeroWidget widget : mWidgets) {
			View view = mLeftMostViews.get(widget.getWidgetType());
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	private View getRightMostView() {
		for (int i = mWidgets.size() - 1; i >= 0; i--) {
			View view = mRightMostViews.get(mWidgets.get(i).getWidgetType());
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	private void updateHomeBoundaryViews() {
		if (getActivity() instanceof HomeActivity && isVisible()) {
			((HomeActivity) getActivity()).setHomeLeftMostView(getLeftMostView());
			((HomeActivity) getActivity()).setHomeRightMostView(getRightMostView());
		}
	}

	public boolean isLeftMostViewAvailable() {
		return getLeftMostView() != null;
	}

	@Override
	public void setDefaultView(HomeActivity.KnobDirection direction) {
		updateHomeBoundaryViews();
		View view = null;
		for (BaseZeroWidget widget : mWidgets) {
			view = mDefaultViews.get(widget.getWidgetType());
			if (view != null) {
				break;
			}
		}
		if (view == null) {
			view = getLeftMostView();
		}
		if (view != null) {
			if (getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).setDefaultView(view);
			}
			view.requestFocus();
		}
	}

	@Override
	public void setCurrentFocusView(HomeActivity.KnobDirection direction) {
		updateHomeBoundaryViews();
		// Coming from the left, the knob lands on the leftmost view, and from the right on the
		// rightmost one.
		View view = (direction == HomeActivity.KnobDirection.RIGHT) ? getLeftMostView() : getRightMostView();
		if (view != null) {
			view.requestFocus();
		}
	}

	@Override
	public void onKnobEventReceived(int keyCode, KeyEvent event) {
		View focused = (getActivity() != null) ? getActivity().getCurrentFocus() : null;
		if (focused == null) {
			setDefaultView(HomeActivity.KnobDirection.LEFT);
			return;
		}
		View next = focused.focusSearch(event.isShiftPressed() ? View.FOCUS_BACKWARD : View.FOCUS_FORWARD);
		if (next != null) {
			next.requestFocus();
		}
	}
}
