package com.samsung.android.svoice.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;

import com.samsung.android.svoice.asrservice.ASRService;
import com.samsung.android.svoice.asrserviceinterface.IAsrService;
import com.samsung.android.svoice.asrserviceinterface.ResponseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ASR service asks for the microphone permission in a notification; its
 * settings action opens NotificationActivity, which opens this app's details page in Settings and
 * removes the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionNotificationTest {

    /** Held while the test runs: the service's handler reaches it only through a weak reference. */
    private ASRService mService;

    @Test
    public void settingsActionOpensAppDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mService = Robolectric.buildService(ASRService.class).create().get();
        IAsrService service = (IAsrService) mService.onBind(new Intent());
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(new Bundle());
        parcel.setDataPosition(0);
        service.setConfig(ResponseObject.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        service.startListening();
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        notification.actions[0].actionIntent.send();
        Intent action = shadowOf(app).getNextStartedActivity();
        // the activity is this app's own
        assertNotNull(app.getPackageManager().resolveActivity(action, 0));
        Robolectric.buildActivity(NotificationActivity.class, action).setup();

        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        assertNull(shadowOf(notifications).getNotification(0));
    }
}
