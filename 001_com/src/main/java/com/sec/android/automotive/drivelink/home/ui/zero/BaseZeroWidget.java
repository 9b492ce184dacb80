/*
 * Abstract base for the home-screen zero widgets. The constructor inflates a shared frame layout
 * into this view and keeps its inner container, and subclasses put their own layout inside it with
 * setContentView. Subclasses get lifecycle calls through the four abstract methods and keep the
 * boundary-view listener to report their edge views. getWidgetType returns the type given at
 * construction unchanged.
 */
package com.sec.android.automotive.drivelink.home.ui.zero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.home.ui.IHomeKnobEvent;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment.WIDGET_TYPE;

public abstract class BaseZeroWidget extends FrameLayout implements IHomeKnobEvent{

	@SuppressWarnings("unused")
	private static final String TAG = BaseZeroWidget.class.getSimpleName();

	private LayoutInflater inflater;
	protected ISetBoundaryViews mBoundaryViewListener;
	private Context context;
	private View baseWidgetView;
	private FrameLayout frameLayout;
	private WIDGET_TYPE mType;

	public BaseZeroWidget(Context context, WIDGET_TYPE type, ISetBoundaryViews boundaryViewListener) {
		super(context);
		this.context=context;
		mType = type;
		this.mBoundaryViewListener = boundaryViewListener; 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the returned root this object itself, so the container
		// lookup below searches the base layout just inflated.
		baseWidgetView = inflater.inflate(R.layout.base_widget_layout, this, true);
		frameLayout = (FrameLayout) baseWidgetView.findViewById(R.id.container_fragment);
	}

	/**
	 * Must run after construction, since it inflates into the container found there; each call
	 * adds another child rather than replacing earlier content.
	 */
	public void setContentView(int layoutResId) {
		inflater.inflate(layoutResId, frameLayout, true);
	}

	public abstract void onCreate();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onDestroy();


	public WIDGET_TYPE getWidgetType() {
		return mType;
	}
}
