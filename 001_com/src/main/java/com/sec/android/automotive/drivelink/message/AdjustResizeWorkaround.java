package com.sec.android.automotive.drivelink.message;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the content of a full screen activity to the area the soft keyboard leaves free, and
 * tells the listener when the keyboard comes up or goes away.
 */
public class AdjustResizeWorkaround {

    public interface OnAdjustStateListener {
        void OnDisplayKeyboard(boolean display);

        boolean OnCheckKeyboard();
    }

    private static OnAdjustStateListener mListener;

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AdjustResizeWorkaround(activity);
    }

    public static void setOnAdjustStateListener(OnAdjustStateListener listener) {
        mListener = listener;
    }

    private AdjustResizeWorkaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            boolean keyboardShown = heightDifference > usableHeightSansKeyboard / 4;
            if (keyboardShown) {
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
            if (mListener != null) {
                mListener.OnDisplayKeyboard(keyboardShown && mListener.OnCheckKeyboard());
            }
        }
    }
}
