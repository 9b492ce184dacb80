package com.sec.android.automotive.drivelink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.internal.TextListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the car mode app as the launcher does: the MAIN/LAUNCHER activity of the manifest, with
 * the manifest's application object. Follows each screen to the next one it starts and prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final int MAX_SCREENS = 8;

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Intent next = launch.setClassName(app, launchers.get(0).activityInfo.name);

        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            System.out.println();
            System.out.println("== screen " + screen + ": " + (name != null ? name : next));
            if (name == null) {
                break;
            }
            Activity activity;
            try {
                activity = show(Class.forName(name).asSubclass(Activity.class), next);
            } catch (Throwable e) {
                System.out.println("   stopped: " + describe(e));
                break;
            }
            next = shadowOf(app).getNextStartedActivity();
            Intent fromActivity = shadowOf(activity).getNextStartedActivity();
            if (fromActivity != null) {
                next = fromActivity;
            }
            if (next == null) {
                System.out.println("   (starts no further screen)");
            }
        }
    }

    private static Activity show(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity activity = controller.setup().get();
        // Let the screen's own timers (intro animations, delayed hand-overs) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("   title: " + activity.getTitle());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   text: " + text);
        }
        if (activity.isFinishing()) {
            System.out.println("   (finished itself)");
        }
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static String describe(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StringBuilder text = new StringBuilder(root.toString());
        StackTraceElement[] trace = root.getStackTrace();
        for (int i = 0; i < trace.length && i < 4; i++) {
            text.append("\n      at ").append(trace[i]);
        }
        return text.toString();
    }
}
