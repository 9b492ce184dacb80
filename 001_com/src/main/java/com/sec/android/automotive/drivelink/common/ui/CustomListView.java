package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * A list that follows the car connection (ML): connected, it shows the car's selector; otherwise
 * the touch ripple. CustomExpandableListView does the same for expandable lists.
 */
public class CustomListView extends ListView {

    private final String TAG = CustomListView.class.getSimpleName();
    private DrabeFenManager mMLMgr;
    private boolean isMLConnected;

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext must be set before init(), which reads it to get the DrabeFen manager.
        mContext = context;
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mContext = context;
        init();
    }

    private Context mContext;

    /**
     * The observer field is already set here, because instance initializers run before the
     * constructor body. Registration pairs with the unregister in onDetachedFromWindow.
     */
    private void init() {
        mMLMgr = DrabeFenManager.getInstance(mContext);
        isMLConnected = mMLMgr.isMLSessionEstablished();
        mMLMgr.registerMLDataChange(mDrabefenStateObserver);

        checkListViewSelector();
    }

    /**
     * Consuming only ACTION_MOVE stops the list from scrolling, while down and up events still
     * reach the list so taps keep working.
     */
    private OnTouchListener noScrollListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
        }
    };

    /**
     * Returning false never consumes an event, so normal scrolling and taps proceed.
     */
    private OnTouchListener scrollListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };

    private void checkListViewScroll() {
        if(isMLConnected)
            setOnTouchListener(noScrollListener);
        else
            setOnTouchListener(scrollListener);
    }

    /**
     * The selector is drawn above item content. A DrabeFen session uses the custom selector, and
     * otherwise the ripple is used.
     */
    private void checkListViewSelector() {
        setDrawSelectorOnTop(true);
        if(isMLConnected)
            setSelector(R.drawable.custom_list_selector);
        else
            setSelector(R.drawable.button_ripple);
    }

    private IMLStateObserver mDrabefenStateObserver = new IMLStateObserver() {
        @Override
        public void onDataChanged(CarStateEventTypeEnum eventType) {
            Log.v(TAG, "Drabefen State Observer");

            // Other event types are ignored. Only a session change re-reads the connection state
            // and swaps the selector.
            if(eventType == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
                isMLConnected =  mMLMgr.isMLSessionEstablished();

                checkListViewSelector();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Unregister before detaching, or the manager keeps a reference to this view and keeps
        // calling it.
        mMLMgr.unRegisterMLDataChange(mDrabefenStateObserver);
        super.onDetachedFromWindow();
    }
}
