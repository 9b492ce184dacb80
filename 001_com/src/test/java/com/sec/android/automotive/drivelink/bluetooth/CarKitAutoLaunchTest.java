package com.sec.android.automotive.drivelink.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.SplashScreenActivity;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.MusicService;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Car kit auto launch: a registered car's headset connecting reaches the manifest's
 * BTAutoLaunchReceiver, which forwards it to BluetoothDeviceStateReceiver; with auto launch on
 * and car mode off, car mode starts from its launcher screen. While car mode runs, Bluetooth and
 * wired headset changes reach the manager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CarKitAutoLaunchTest {

    private static final String CAR = "00:11:22:33:44:55";

    /**
     * The test JVM is one process for many applications: drop the singletons an earlier test made
     * with its own application.
     */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {LocalBroadcastManager.class, BluetoothCarmodeManager.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The user granted the Bluetooth permissions at first access. */
    private static Application grantedApplication() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        return application;
    }

    private static void registerCar() {
        TableProvider places = Robolectric.setupContentProvider(TableProvider.class,
                "com.samsung.android.internal.intelligence.useranalysis");
        places.table("/place", "place", "_id INTEGER PRIMARY KEY, name TEXT, type INTEGER, category INTEGER, location_type INTEGER, bluetooth_name TEXT, bluetooth_mac_address TEXT")
                .row("place", "name", "My car", "type", 1, "category", 3, "location_type", 4, "bluetooth_mac_address", CAR);
    }

    private static Intent headset(int state, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        return new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    @Test
    public void registeredCarConnectingLaunchesCarMode() throws Exception {
        Application application = grantedApplication();
        registerCar();
        SettingsManager.getInstance().getPersistenceHelper().setAutoLaunchCloseMode(true);

        // another headset does not launch
        application.sendBroadcast(headset(BluetoothProfile.STATE_CONNECTED, "66:77:88:99:AA:BB"));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).peekNextStartedActivity());

        application.sendBroadcast(headset(BluetoothProfile.STATE_CONNECTED, CAR));
        FrameworkTestSupport.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CAR, BluetoothCarmodeManager.getmDeviceHeadset().getAddress());
    }

    /** A registered car connecting during a call launches car mode once the call ends. */
    @Test
    public void registeredCarConnectingDuringACallLaunchesCarModeAfterTheCall() throws Exception {
        Application application = grantedApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        registerCar();
        SettingsManager.getInstance().getPersistenceHelper().setAutoLaunchCloseMode(true);
        shadowOf((TelephonyManager) application.getSystemService(Application.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

        application.sendBroadcast(headset(BluetoothProfile.STATE_CONNECTED, CAR));
        FrameworkTestSupport.idleUntil(() -> SettingsManager.getInstance().getPersistenceHelper().isAutoLaunchAppDuringCallEnabled());
        assertNull(shadowOf(application).peekNextStartedActivity());

        application.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The manifest's AutoLaunchReceiver: a bonded, registered car connecting while car mode is off
     * turns car mode on and is kept as the last connected car.
     */
    @Test
    public void bondedRegisteredCarConnectingTurnsCarModeOn() {
        Application application = grantedApplication();
        registerCar();
        Settings.Secure.putInt(application.getContentResolver(), "car_mode_on", 0);
        BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CAR);
        shadowOf(car).setBondState(BluetoothDevice.BOND_BONDED);

        application.sendBroadcast(headset(BluetoothProfile.STATE_CONNECTED, CAR).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Settings.Secure.getInt(application.getContentResolver(), "car_mode_on", 0));
        assertEquals(1, BaseSharedPreferences.getInstance(application).getValue("PREF_LAST_CONNECTED_REGISTERED_CAR", -1));
    }

    @Test
    public void whileCarModeRunsAdapterAndWiredHeadsetChangesReachListeners() {
        Application application = grantedApplication();
        Settings.Secure.putInt(application.getContentResolver(), "drive_link_on", 1);
        // the headset plug also reaches the music player, which the app binds
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        BluetoothCarmodeManager manager = BluetoothCarmodeManager.getInstance();
        manager.onAppStarted();
        final List<Integer> codes = new ArrayList<Integer>();
        BluetoothDataChangedListener listener = (code, device) -> codes.add(code);
        manager.registerDataChangedListener(listener);
        manager.addBtDevicettoConnectedList(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CAR));

        application.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15, (int) codes.get(0));
        assertEquals(13, (int) codes.get(1));
        assertTrue(manager.getConnectedBluetoothDevicesList().isEmpty());

        manager.onAppStopped();
        application.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, codes.size());
        manager.unregisterDataChangedListener(listener);
    }
}
