package com.sec.android.automotive.drivelink;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Each test starts with an empty main looper. The app's start hands work to background threads
 * (the push SDK's registration, for one), whose answers are posted to the main looper; one that
 * lands after the last test's reset would otherwise run in the next test's setup, with the last
 * test's context. So the background loopers get a moment to finish, then what they posted goes.
 */
public class FreshMainLooper implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            return;
        }
        long deadline = System.currentTimeMillis() + 300;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            while (looper != main && looper.getThread().isAlive()
                    && !((ShadowPausedLooper) Shadow.extract(looper)).isIdle()
                    && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        ((ShadowPausedMessageQueue) Shadow.extract(main.getQueue())).reset();
    }
}
