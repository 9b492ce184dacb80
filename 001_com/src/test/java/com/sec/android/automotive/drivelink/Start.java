package com.sec.android.automotive.drivelink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateConstant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.internal.TextListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import stubserver.UpdateStoreServer;

/**
 * Starts the car mode app as the launcher does: the MAIN/LAUNCHER activity of the manifest, with
 * the manifest's application object. Follows each screen to the next one it starts and prints what
 * each screen shows. On each screen it does what a user does to go on: grants the permissions the
 * screen asks for, ticks its agreement boxes and taps its next button (intro animations are run
 * to their end, as Robolectric draws no frames). It starts the app twice: a fresh install, then a
 * second start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final int MAX_SCREENS = 12;

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        install(app);
        System.out.println();
        System.out.println("=== first start (fresh install)");
        walk(app);
        System.out.println();
        System.out.println("=== second start");
        walk(app);
    }

    /** Another app, installed and enabled on the phone (a music player, ...). */
    public static PackageInfo installApp(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * The system's part: installing grants the manifest's permissions that are not asked at run
     * time, and a bind to one of the app's own services reaches that service's binder (Robolectric
     * grants nothing and hands a null binder otherwise).
     */
    public static void install(Application app) throws PackageManager.NameNotFoundException {
        PackageManager packages = app.getPackageManager();
        for (String permission : packages.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions) {
            try {
                if ((packages.getPermissionInfo(permission, 0).protectionLevel
                        & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not a platform permission: granted with the app
            }
            shadowOf(app).grantPermissions(permission);
        }
        // The device's own message and calendar stores, empty (Robolectric has none; queries get
        // a null cursor otherwise).
        if (!hasProvider(app, "sms")) {
            Robolectric.setupContentProvider(TableProvider.class, "sms").table("/inbox", "sms",
                    "_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, read INTEGER, type INTEGER");
        }
        if (!hasProvider(app, "mms")) {
            Robolectric.setupContentProvider(TableProvider.class, "mms").table("", "pdu",
                    "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, read INTEGER, msg_box INTEGER");
        }
        if (!hasProvider(app, "com.android.calendar")) {
            Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar")
                    .table("/events", "events", "_id INTEGER, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, title TEXT, description TEXT, eventLocation TEXT, latitude INTEGER, longitude INTEGER, allDay INTEGER")
                    .table("/attendees", "attendees", "event_id INTEGER, attendee_contact_id INTEGER, attendeeName TEXT");
        }
        // A device's build fingerprint has its fields separated by '/' (Robolectric's has none).
        ShadowBuild.setFingerprint("samsung/carmode/carmode:15/AP3A/1:user/release-keys");
        // The store's update check reaches the store on this machine, which holds this version.
        if (Settings.System.getString(app.getContentResolver(), UpdateConstant.SETTING_UPDATE_SERVER) == null) {
            UpdateStoreServer store = new UpdateStoreServer(app.getPackageName(),
                    packages.getPackageInfo(app.getPackageName(), 0).versionCode, "", new byte[0]);
            try {
                Settings.System.putString(app.getContentResolver(), UpdateConstant.SETTING_UPDATE_SERVER, store.start());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServiceInfo[] services = packages.getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            try {
                Service service = Robolectric.setupService(Class.forName(info.name).asSubclass(Service.class));
                IBinder binder = service.onBind(new Intent().setClassName(app, info.name));
                if (binder != null) {
                    ComponentName component = new ComponentName(app, info.name);
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent().setClassName(app, info.name), component, binder);
                    // A bind that names the service and one of its filter's actions reaches it too.
                    for (IntentFilter filter : shadowOf(packages).getIntentFiltersForService(component)) {
                        for (int i = 0; i < filter.countActions(); i++) {
                            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                                    new Intent(filter.getAction(i)).setClassName(app, info.name), component, binder);
                        }
                    }
                }
            } catch (Throwable e) {
                System.out.println("(service " + info.name + " not bound: " + e + ")");
            }
        }
    }

    private static boolean hasProvider(Application app, String authority) {
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority);
        if (client == null) {
            return false;
        }
        client.close();
        return true;
    }

    /**
     * A fresh install started from the launcher, up to the screen the start ends on; every screen
     * it started has been taken from the queue of started activities.
     */
    public static List<String> firstStart(Application app) throws PackageManager.NameNotFoundException {
        install(app);
        return walk(app);
    }

    /** Starts the launcher activity and follows the screens; gives the names of the screens shown. */
    public static List<String> walk(Application app) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Intent next = launch.setClassName(app, launchers.get(0).activityInfo.name);

        List<String> screens = new ArrayList<>();
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            System.out.println();
            System.out.println("== screen " + screen + ": " + (name != null ? name : next));
            if (name == null) {
                break;
            }
            screens.add(name);
            try {
                show(app, Class.forName(name).asSubclass(Activity.class), next);
                awaitCarModeStart();
            } catch (Throwable e) {
                System.out.println("   stopped: " + describe(e));
                break;
            }
            next = null;
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() == null
                        || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                    continue;
                }
                if (next != null) {
                    System.out.println("   (also started " + next.getComponent().getClassName() + ")");
                }
                next = started;
            }
            if (next == null) {
                System.out.println("   (starts no further screen)");
            }
        }
        return screens;
    }

    private static Activity show(Application app, Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Let the screen's own timers (delayed hand-overs) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("   title: " + activity.getTitle());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   text: " + text);
        }
        if (activity.isFinishing()) {
            System.out.println("   (finished itself)");
        } else {
            act(app, activity);
        }
        return activity;
    }

    /**
     * Waits until the car mode start a screen began on its worker thread (InitCarmode: bundled
     * APKs, the voice service, then the managers) has ended, so no start runs on past the walk.
     */
    public static void awaitCarModeStart() throws InterruptedException {
        int state = InitCarmode.getInstance().getInitState();
        if (state < 0 || state == 3) {
            return;
        }
        for (long waited = 0; state >= 0 && state < 3; waited += 50) {
            if (waited > 15000) {
                throw new AssertionError("car mode start did not end (state " + state + ")");
            }
            // The main thread and the clock go on meanwhile, as on the device (the start waits
            // for the voice package on the system clock).
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            state = InitCarmode.getInstance().getInitState();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("   (car mode started: state " + state + ")");
    }

    /** What the user does to go on from a screen. */
    private static void act(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("   (grants " + Arrays.toString(request.requestedPermissions) + ")");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(
                    request.requestCode, request.requestedPermissions, results);
            return;
        }
        View root = activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        collectViews(root, views);
        for (View view : views) {
            if (view instanceof CheckBox && view.isEnabled() && !((CheckBox) view).isChecked()) {
                System.out.println("   (ticks " + idName(view) + ")");
                view.performClick();
            }
        }
        for (View view : views) {
            if (idName(view).toLowerCase().contains("next") && view.hasOnClickListeners() && view.isEnabled()) {
                System.out.println("   (taps " + idName(view) + ")");
                view.performClick();
                endAnimations(root);
                return;
            }
        }
    }

    /** Runs the animations the views hold to their end, so their end listeners are called. */
    private static void endAnimations(View root) {
        List<View> views = new ArrayList<>();
        collectViews(root, views);
        long longest = 0;
        List<Animation> running = new ArrayList<>();
        for (View view : views) {
            Animation animation = view.getAnimation();
            if (animation != null && !animation.hasEnded()) {
                animation.getTransformation(SystemClock.uptimeMillis(), new Transformation());
                running.add(animation);
                longest = Math.max(longest, animation.computeDurationHint());
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longest + 1));
        for (Animation animation : running) {
            animation.getTransformation(SystemClock.uptimeMillis(), new Transformation());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void collectViews(View view, List<View> views) {
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), views);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                String line = text.toString().trim().replace('\n', ' ');
                texts.add(line.length() > 160 ? line.substring(0, 160) + "..." : line);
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
