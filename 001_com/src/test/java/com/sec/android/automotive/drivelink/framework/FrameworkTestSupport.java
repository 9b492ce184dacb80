package com.sec.android.automotive.drivelink.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Waits for the framework's worker threads (their answers are posted to the main looper), and
 * lets the framework bind its push message service as it does on the device.
 */
public final class FrameworkTestSupport {

    private FrameworkTestSupport() {
    }

    /**
     * The framework binds PushMessageService when it starts; the binding hands over the service's
     * binder.
     */
    public static PushMessageService bindPushMessageService() {
        Application application = RuntimeEnvironment.getApplication();
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PushMessageService.class), service.onBind(null));
        return service;
    }

    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
