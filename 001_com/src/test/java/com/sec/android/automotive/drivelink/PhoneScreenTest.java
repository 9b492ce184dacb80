package com.sec.android.automotive.drivelink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens on a phone of 360 by 740 dp, drawn: on every screen of the walk from the launcher
 * to home, and on each screen that a touch on home opens, every control shown has a size, lies on
 * the screen (or in a list, page or scroll that moves it there) and is what a touch at its centre
 * reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {

    @Test
    public void everyControlFromTheStartIsOnTheScreenAndTouchable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> screens = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        Start.firstStart(app);
        List<String> faults = new ArrayList<>();
        for (Activity screen : screens) {
            check(screen, faults);
        }

        // Each control of home, touched, and the screen it opens.
        Activity home = screens.get(screens.size() - 1);
        for (View control : controls(home.getWindow().getDecorView())) {
            touch(control);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (opened.getComponent() == null || !opened.getComponent().getPackageName().equals(app.getPackageName())) {
                    continue;
                }
                // The system's part: the screen opened is the top of the task.
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = opened.getComponent();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
                check(Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                        .asSubclass(Activity.class), opened).setup().get(), faults);
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    private static void touch(View control) {
        if (control.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) control.getParent();
            int position = list.getPositionForView(control);
            list.performItemClick(control, position, list.getItemIdAtPosition(position));
        } else {
            control.performClick();
        }
    }

    private static void check(Activity screen, List<String> faults) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        for (View control : controls(root)) {
            String name = screen.getClass().getSimpleName() + " " + control.getClass().getSimpleName() + " "
                    + (control.getId() == View.NO_ID ? "" : root.getResources().getResourceEntryName(control.getId()));
            Rect shown = new Rect();
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + ": 0 px");
            } else if (!control.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, root.getWidth(), root.getHeight())) {
                if (!moves(control)) {
                    faults.add(name + ": off the screen");
                }
            } else if (!reaches(touched(root, shown.exactCenterX(), shown.exactCenterY()), control)) {
                faults.add(name + ": not reached by a touch");
            }
        }
    }

    /** The shown views that take a touch: with a click listener, or a row of a list. */
    private static List<View> controls(View view) {
        List<View> controls = new ArrayList<>();
        if (!view.isShown()) {
            return controls;
        }
        if (view.hasOnClickListeners() || view.getParent() instanceof AdapterView) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                controls.addAll(controls(group.getChildAt(i)));
            }
        }
        return controls;
    }

    /** In a list, a page or a scroll, which brings it on the screen. */
    private static boolean moves(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AbsListView || parent instanceof ViewPager || parent instanceof ScrollView) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y goes to, as the views hand it down: the topmost that takes it. */
    private static View touched(View view, float x, float y) {
        Rect bounds = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = touched(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() || view.hasOnClickListeners() || view.getParent() instanceof AdapterView ? view : null;
    }

    private static boolean reaches(View touched, View control) {
        for (View view = touched; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == control) {
                return true;
            }
        }
        return false;
    }
}
