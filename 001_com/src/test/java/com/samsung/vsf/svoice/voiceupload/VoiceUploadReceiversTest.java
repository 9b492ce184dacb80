package com.samsung.vsf.svoice.voiceupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.samsung.vsf.permission.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice upload broadcast reaches the manifest's WakeUpWordReceiver, which keeps the synced
 * wake-up word; the notification action of NotificationActivity opens the app's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadReceiversTest {

    @Test
    public void wakeUpWordBroadcastIsStoredAndNotificationActionOpensAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.sec.action.MYVOICE_PLM_REQUEST").putExtra("result", "Hi Galaxy"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi Galaxy", PreferenceManager.getDefaultSharedPreferences(app).getString("wuw_text", null));

        Intent intent = new Intent("com.samsung.android.svoice.SETTING_NOTIFICATION");
        Activity activity = Robolectric.buildActivity(NotificationActivity.class, intent).create().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
