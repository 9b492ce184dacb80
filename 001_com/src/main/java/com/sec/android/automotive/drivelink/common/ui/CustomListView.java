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
 * the touch ripple. CustomExpandableListView does the same for expandable lists, through the same
 * MLSelector.
 */
public class CustomListView extends ListView {

    private MLSelector mMLSelector;

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMLSelector = new MLSelector(context, this);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMLSelector = new MLSelector(context, this);
    }

    public CustomListView(Context context) {
        super(context);
        mMLSelector = new MLSelector(context, this);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mMLSelector = new MLSelector(context, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mMLSelector.unregister();
        super.onDetachedFromWindow();
    }

    /**
     * Keeps a list's selector in step with the DrabeFen (ML) session. It registers with the manager
     * when made; unregister() must be called when the list is detached, or the manager keeps a
     * reference to the list and keeps calling it.
     */
    static class MLSelector {

        private final String TAG = CustomListView.class.getSimpleName();
        private final ListView mList;
        private DrabeFenManager mMLMgr;
        private boolean isMLConnected;

        MLSelector(Context context, ListView list) {
            mList = list;
            mMLMgr = DrabeFenManager.getInstance(context);
            isMLConnected = mMLMgr.isMLSessionEstablished();
            mMLMgr.registerMLDataChange(mDrabefenStateObserver);

            checkListViewSelector();
        }

        /**
         * Consuming only ACTION_MOVE stops the list from scrolling, while down and up events still
         * reach the list so taps keep working.
         */
        private View.OnTouchListener noScrollListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
            }
        };

        /**
         * Returning false never consumes an event, so normal scrolling and taps proceed.
         */
        private View.OnTouchListener scrollListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        };

        private void checkListViewScroll() {
            if(isMLConnected)
                mList.setOnTouchListener(noScrollListener);
            else
                mList.setOnTouchListener(scrollListener);
        }

        /**
         * The selector is drawn above item content. A DrabeFen session uses the custom selector, and
         * otherwise the ripple is used.
         */
        private void checkListViewSelector() {
            mList.setDrawSelectorOnTop(true);
            if(isMLConnected)
                mList.setSelector(R.drawable.custom_list_selector);
            else
                mList.setSelector(R.drawable.button_ripple);
        }

        private IMLStateObserver mDrabefenStateObserver = new IMLStateObserver() {
            @Override
            public void onDataChanged(CarStateEventTypeEnum eventType) {
                Log.v(TAG, "Drabefen State Observer");

                // Other event types are ignored. Only a session change re-reads the connection
                // state and swaps the selector.
                if(eventType == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
                    isMLConnected =  mMLMgr.isMLSessionEstablished();

                    checkListViewSelector();
                }
            }
        };

        void unregister() {
            mMLMgr.unRegisterMLDataChange(mDrabefenStateObserver);
        }
    }
}
