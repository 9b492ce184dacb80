package com.sec.android.automotive.drivelink.findmycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.ParkingManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedLocationBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.sa.SmartAssistantReceiver;
import com.sec.android.automotive.drivelink.findmycar.ui.FMCBottomFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.FMCNoParkingFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.FindMyCarActivity;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Find my car, opened from the app: a saved parking is shown with its address; without one the
 * no-parking screen comes.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyCarTest {

    private FindMyCarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMyCarActivity.class);
        intent.putExtra(FindMyCarActivity.PARAM_INTERNAL_CALL, true);
        FindMyCarActivity activity = Robolectric.buildActivity(FindMyCarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedParkingIsShown() {
        ParkingManager.getInstance().saveParkedLocation(new ParkedLocationBuilder()
                .setLatidude(37.5665).setLongitude(126.9780).setLocationType(1)
                .setAddress("12 Sejong-daero, Seoul").setTimestamp(1700000000000L).create());

        FindMyCarActivity activity = open();

        assertEquals(0, activity.getFMCState());
        FMCBottomFragment bottom = activity.getBottomFragment();
        assertNotNull(bottom);
        assertNotNull(activity.getMapFragment());
        TextView address = (TextView) bottom.getView().findViewById(R.id.textViewTitle);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("12 Sejong-daero, Seoul", address.getText().toString());
        assertTrue(bottom.getView().findViewById(R.id.fmc_btn_edit).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noSavedParkingOpensNoParkingScreen() {
        ParkingManager.getInstance().deleteAll();

        FindMyCarActivity activity = open();

        assertEquals(2, activity.getFMCState());
        assertTrue(activity.getNewParkingFragment() instanceof FMCNoParkingFragment);
    }

    /** The boot receiver restores the saved-parking notification; its Dismiss removes it for good. */
    @Test
    public void dismissingTheSavedNotificationRemovesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        CommonSharedPreferences.getInstance().put(FMCNotificationType.SAVED.getTag(), true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** A changed parking location is sent to the assistant's package alone, not to every app. */
    @Test
    public void parkingSentToTheAssistantGoesToItsPackageOnly() {
        Application app = RuntimeEnvironment.getApplication();
        SmartAssistantReceiver.sendParkingInformationToSA(app, 3, "{\"latitude\":37.5665,\"longitude\":126.978}");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.parkinglocation.intent.action.STATE_CHANGED", last.getAction());
        assertEquals("com.samsung.android.app.sreminder", last.getPackage());
    }
}
