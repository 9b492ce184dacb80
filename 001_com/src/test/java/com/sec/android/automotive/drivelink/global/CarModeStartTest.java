package com.sec.android.automotive.drivelink.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManagerHelper;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start through the driving warning (launcher -> ... -> agree) starts car mode: InitCarmode
 * runs its start on a worker thread up to its initialized state and starts its managers (the
 * notification cards listen for the car mode language change); exiting stops them again.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModeStartTest {

    private static final Intent LANGUAGE_CHANGED = new Intent("com.samsung.CarMode.LANGUAGE_CHANGED");

    @Test
    public void agreeingToTheWarningStartsTheManagersAndExitStopsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        assertEquals(3, InitCarmode.getInstance().getInitState());
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "drive_link_on"));
        // the end of the first access switched the system's car mode on
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "car_mode_on"));
        assertTrue(cardsListen(app));

        DLApplication.getInstance().stopApplication(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, InitCarmode.getInstance().getInitState());
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "drive_link_on"));
        assertFalse(cardsListen(app));
    }

    @Test
    public void anUpdatedVoicePackageEndsTheWaitForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an older voice package is there, so the start installs the bundled one over it
        PackageInfo older = new PackageInfo();
        older.packageName = "com.samsung.svoice.sync";
        older.setLongVersionCode(300000000);
        shadowOf(app.getPackageManager()).installPackage(older);
        HeadsetPermission.grant();

        InitCarmode.getInstance().startInitialization();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.samsung.svoice.sync")));
        Start.awaitCarModeStart();
        assertTrue(InitCarmode.getInstance().isVoiceApkinstalled);
    }

    /** Whether the notification cards (not the home screen) listen for the car mode language change. */
    private static boolean cardsListen(Application app) {
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.matchAction(LANGUAGE_CHANGED.getAction())
                    && receiver.broadcastReceiver.getClass().getEnclosingClass() == CarModeNotificationManagerHelper.class) {
                return true;
            }
        }
        return false;
    }
}
