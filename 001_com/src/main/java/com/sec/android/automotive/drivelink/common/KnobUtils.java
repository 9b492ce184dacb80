/*
 * Static helpers for knob navigation. They wire next-focus ids between views and tabs, find the
 * focused view, resolve which screen section a view belongs to, and move knob focus between a
 * separate window and the current activity. Section lookup and complex-view lookup both climb the
 * parent chain until they find a match or reach the root. setKnobFocusForWindow and
 * unsetKnobFocusForWindow form a pair that toggles the given window between focusable and not
 * focusable. The unset side also clears focus in the current BaseActivity.
 */
package com.sec.android.automotive.drivelink.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.IKnobComplexView;
import com.sec.android.automotive.drivelink.common.ui.IKnobComplexViewWithKeyListener;
import com.sec.android.automotive.drivelink.common.ui.KnobRecylerView;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.interfaces.IReceiveGNBKnobEvent;
import com.sec.android.automotive.drivelink.phone.ui.PhoneDetailedSearchActivity;
import com.sec.android.automotive.drivelink.phone.ui.PhoneInCallActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class KnobUtils {
    /**
     * Section values are stored as Integer view tags and read back by getViewSectionTag.
     * VIEW_SECTION_NOT_DEFINED is returned when no ancestor carries one.
     */
    public static final Integer VIEW_ON_HEADER = 1;
    public static final Integer VIEW_ON_BODY = 2;
    public static final Integer VIEW_ON_FOOTER = 3;
    public static final Integer VIEW_SECTION_NOT_DEFINED = -1;
    private static final String TAG = KnobUtils.class.getSimpleName();

    public static void setViewsAsFocusable(View... views) {
        for (View view : views) {
            // Every element must be non-null, since each one is dereferenced.
            view.setFocusable(true);
        }
    }

    public static void setFocusableRight(View view, View nextView) {
        // Focus targets are stored as ids, so nextView needs an id that focus search can find. The
        // same view also becomes the forward target.
        view.setNextFocusRightId(nextView.getId());
        setFocusableForward(view, nextView);
    }


    /**
     * Sets only the left target, unlike setFocusableRight, which also sets forward.
     */
    public static void setFocusableLeft(View view, View prevView) {
        view.setNextFocusLeftId(prevView.getId());
    }

    public static void setFocusableForward(View view, View nextView) {
        view.setNextFocusForwardId(nextView.getId());
    }


    /**
     * Replaces the whole background with the circular knob focus drawable.
     */
    public static void setCirclebackground(View view) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), com.sec.android.automotive.drivelink.res.R.drawable.bg_knob_circle_focus));
    }

    public static void setRectangleBackground(View view) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), com.sec.android.automotive.drivelink.res.R.drawable.bg_knob_rectanle_focus));
    }

    public static View getFocussedChildViewOrViewGroup(ViewGroup data) {

        // Descends through focused children and returns the deepest one. A group with no focused
        // child is returned itself; for example, root to list to a row with no focused child
        // yields the row.
        View currentFocus = data.getFocusedChild();
        if (currentFocus == null) {
            currentFocus = data;
        } else if (currentFocus instanceof ViewGroup) {
            return getFocussedChildViewOrViewGroup((ViewGroup) currentFocus);
        }
        return currentFocus;
    }

    public static ViewGroup getRootViewGroup(Activity activity) {
        // return one view below content view. This should be handled properly
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }


    public static void wireTabHostFocusableViews(FragmentTabHost mTabHost) {
        // Links neighbours only, without wrap-around. With 3 tabs, tab 0 gets right=1, tab 1 gets
        // left=0 and right=2, and tab 2 gets left=1. The guards keep the out-of-range lookups at
        // both ends from being used.
        for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
            TabWidget tabWidget = mTabHost.getTabWidget();
            final View tabRootView = tabWidget.getChildTabViewAt(i);
            View nextRootView = tabWidget.getChildTabViewAt(i + 1);
            View prevRootView = tabWidget.getChildTabViewAt(i - 1);
            if (i < mTabHost.getTabWidget().getTabCount() - 1)
                tabRootView.setNextFocusRightId(nextRootView.getId());
            if (i > 0)
                tabRootView.setNextFocusLeftId(prevRootView.getId());
        }
    }

    public static int getFocusedTabIndex(TabHost mTabHost) {
        Log.v(TAG, "getFocusedTabIndex");
        int currentIndx = -1;
        // Scans widget children rather than tabs and keeps the last focused index, so -1 means no
        // child has focus.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            if (mTabHost.getTabWidget().getChildAt(i).isFocused())
                currentIndx = i;
        }
        return currentIndx;
    }

    public static Integer getViewSectionTag(View view) {
        // if there is complex view then we should get its parent in order to navigate to parent section
        if (hasComplexView(view) != null) {
            view = (View) hasComplexView(view);
        }
        // A KnobRecylerView supplies its tag through getSectionTag instead of View.getTag. Tags
        // that are null or not Integer are ignored, and the search moves on to the parent.
        Object tag;
        if (view instanceof KnobRecylerView) {
            tag = ((KnobRecylerView) view).getSectionTag();
        } else {
            tag = view.getTag();
        }
        if (tag != null && tag instanceof Integer) {
            return (Integer) tag;
        } else if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent != null)
                return getViewSectionTag(parent);
        }

        // Reached when the root is passed without finding an Integer tag.
        return VIEW_SECTION_NOT_DEFINED;
    }

    public static void setViewTag(View view, Integer tag) {
        view.setTag(tag);
    }

    public static IKnobComplexView hasComplexView(View view) {
        Log.d(TAG, "hasComplexView:" + view);
        // Checks the view itself first, then its ancestors. The result is the nearest view
        // implementing either interface, or null at the root.
        if (view instanceof IKnobComplexViewWithKeyListener) {
            return (IKnobComplexViewWithKeyListener) view;
        } else if (view instanceof IKnobComplexView) {
            return (IKnobComplexView) view;
        } else if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent != null)
                return hasComplexView(parent);
        }

        return null;
    }

    public static void setKnobFocusForActivity(KnobEvent event) {
        Log.d(TAG, "setKnobFocusForActivity " + "  event:" + event.name());

        // Does nothing when the activity stack is empty. An activity implementing
        // IReceiveGNBKnobEvent gets the event even when it is also a BaseActivity.
        if (DLApplication.getInstance().isActivityStackEmpty() == false) {
            if (DLApplication.getInstance().getCurrentActivity() instanceof IReceiveGNBKnobEvent) {
                Log.d(TAG, "Activity to handle knob event from GNB. Send event to Activity.");
                ((IReceiveGNBKnobEvent) DLApplication.getInstance().getCurrentActivity()).postKnobEventToLocation(event);
            } else if (DLApplication.getInstance().getCurrentActivity() instanceof BaseActivity) {
                if (DLApplication.getInstance().getCurrentBaseActivity()!=null){
                    Log.d(TAG, "Send event from GNB to BaseActivity");
                    DLApplication.getInstance().getCurrentBaseActivity().postKnobEvent(event);
                }
            }
        }
    }

    public static void unsetKnobFocusForActivity() {
        Log.d(TAG, "unsetKnobFocusForActivity");

        // The dialog is touched only while CommonDialog.onState is set and an instance exists.
        if (CommonDialog.onState && CommonDialog.getInstance() != null) {
            CommonDialog.getInstance().clearKnobFocusAndResetTimer();
        }

        Activity mActivity = DLApplication.getInstance().getCurrentActivity();
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).closeKeyBoardIfShown();

            // After any open keyboard is closed, only these two activity types get their own
            // clearKnobFocus call.
            if (mActivity instanceof PhoneDetailedSearchActivity) {
                ((PhoneDetailedSearchActivity) mActivity).clearKnobFocus();
            } else if (mActivity instanceof PhoneInCallActivity) {
                ((PhoneInCallActivity) mActivity).clearKnobFocus();
            }
        }
    }


    public static void setKnobFocusForWindow(Window mWindow, View mView, int mWindowType) {
        Log.d(TAG, "setKnobFocusForWindow");
        WindowManager windowManager = (WindowManager) MultiDisplayUtils.getInstance().getDisplayContext().getSystemService(Context.WINDOW_SERVICE);
        int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        mWindow.addFlags(flags);
        // Clearing FLAG_NOT_FOCUSABLE lets the window receive key focus; unsetKnobFocusForWindow
        // reverses both flag changes.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        int newFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        WindowManager.LayoutParams params;
        // Window flags change either way, but the new attributes and window type reach the window
        // manager of the app's display only when mView is given.
        if (mView != null) {
            params = mWindow.getAttributes();
            params.type = mWindowType;
            windowManager.updateViewLayout(mView, params);
            // Immersive sticky full-screen flags hide the status and navigation bars for this
            // view.
            mView.setSystemUiVisibility(newFlags);
        }
    }

    public static void unsetKnobFocusForWindow(Window mWindow, View mView, int mWindowType) {
        Log.d(TAG, "unsetKnobFocusForWindow");
        WindowManager windowManager = (WindowManager) MultiDisplayUtils.getInstance().getDisplayContext().getSystemService(Context.WINDOW_SERVICE);
        int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        mWindow.clearFlags(flags);
        int focusFlag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindow.addFlags(focusFlag);
        WindowManager.LayoutParams params;
        if (mView != null) {
            Log.d(TAG, "unsetKnobFocusForWindow - GNB window focus removed . Update View Layout called");
            params = mWindow.getAttributes();
            params.type = mWindowType;
            windowManager.updateViewLayout(mView, params);
        }

        // Besides restoring the window flags, this clears the knob focus of the current
        // BaseActivity when one is on top.
        if (DLApplication.getInstance().isActivityStackEmpty() == false && DLApplication.getInstance().getCurrentActivity() != null) {
            if (DLApplication.getInstance().getCurrentActivity() instanceof BaseActivity){
                ((BaseActivity) DLApplication.getInstance().getCurrentActivity()).clearCurrentKnobFocus();
            }

        }
    }


    public static boolean isFocused(View view) {
        if (view instanceof IKnobComplexView) {
            // A complex view counts as focused when it or any descendant holds focus.
            boolean isFocussed = view.hasFocus() || view.isFocused();
            if (!isFocussed) {
                // special case for GNB window . As same view is shared between different dialogs. this ll get wrong result.
                // we need a way to deal with this wrong case.
                View rootFocussedView=DLApplication.getInstance().getCurrentActivity().getCurrentFocus();
                // Only the direct parent of the activity's current focus is checked, and any
                // complex view there yields true, not only this one.
                if (rootFocussedView != null && rootFocussedView.getParent() instanceof IKnobComplexView)
                    return true;
            }
            return isFocussed;
        } else {
            return view.isFocused();
        }

    }

    public static boolean isKnobKeyEvent(int keyCode, KeyEvent event) {
        // Decided from the key code alone; the event itself is not read.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_TAB:
                return true;
        }
        return false;
    }
}
