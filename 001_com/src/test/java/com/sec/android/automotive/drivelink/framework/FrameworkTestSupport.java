package com.sec.android.automotive.drivelink.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts and stops the framework as the application does (DLApplication.init() and terminate()),
 * waits for the framework's worker threads (their answers are posted to the main looper), lets
 * the framework bind its push message service as it does on the device, and records what a
 * listener is told.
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

    /**
     * Car mode starting: DLApplication.init() initializes the framework's service interface.
     */
    public static DriveLinkServiceInterface startFramework() {
        // a framework an earlier test's screens started with its own application is not this one
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
        bindPushMessageService();
        // the microphone of a voice turn gives silence
        microphone((short) 0);
        DLApplication.getInstance().init();
        return DriveLinkServiceSingleton.getDriveLinkServiceInterface();
    }

    /** The microphone hears this sample, at the device's rate, not as fast as it is read. */
    public static void microphone(final short sample) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInShorts / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, sample);
                return sizeInShorts;
            }
        });
    }

    /**
     * Car mode ending: DLApplication.terminate() terminates and drops the service interface.
     */
    public static void stopFramework() {
        DLApplication.getInstance().terminate();
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    /**
     * A listener of the given type that records each call as {method name, first argument, all
     * arguments}.
     */
    public static <T> T recorder(Class<T> type, final List<Object[]> events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
                    }
                    synchronized (events) {
                        events.add(new Object[] {method.getName(), args == null ? null : args[0], args});
                    }
                    return null;
                }));
    }

    /**
     * Waits until the listener was told by the named method, and returns what it was told.
     */
    public static Object answer(final List<Object[]> events, final String name) throws Exception {
        idleUntil(() -> find(events, name) != null);
        return find(events, name)[1];
    }

    private static Object[] find(List<Object[]> events, String name) {
        synchronized (events) {
            for (Object[] event : events) {
                if (event[0].equals(name)) {
                    return event;
                }
            }
        }
        return null;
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
