package com.samsung.vsf.samsungapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.vsf.core.database.SettingsValueDBConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store check recorded a newer voice service than the installed one; when the
 * app's voice engine initializes its session, the framework opens the update screen instead, and
 * leaving it reports the voice service incompatible, which ends the app's voice use. The language
 * the engine sets at its start still reaches the framework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class StubUpdateActivityTest {

    @Test
    public void newerVoiceServiceOpensUpdateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo voiceApp = new PackageInfo();
        voiceApp.packageName = "com.samsung.android.svoice";
        voiceApp.versionCode = 200;
        shadowOf(app.getPackageManager()).installPackage(voiceApp);
        app.getSharedPreferences("samsungapps_upgrade", Context.MODE_PRIVATE).edit()
                .putInt("latest_version_code_vsf", 300).putInt("app_update_server", 0).commit();
        SVClientSessionTest.bindVoiceFramework();
        final List<String> broadcasts = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("VOICE_SERVICE_UPDATE_BROADCAST"));

        CarmodeVoiceEngine.getInstance();
        Intent update = null;
        for (int i = 0; i < 300 && update == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && StubUpdateActivity.class.getName().equals(started.getComponent().getClassName())) {
                update = started;
            }
        }
        assertEquals("com.samsung.android.svoice", update.getStringExtra("pkg_name"));
        // no session started, yet the language the engine set reached the framework, which picked
        // that language's server
        String server = null;
        for (int i = 0; i < 300 && !"us-server.example".equals(server); i++) {
            Thread.sleep(10);
            try (Cursor row = app.getContentResolver().query(SettingsValueDBConstants.CONTENT_URI,
                    new String[] {"value"}, "field_name LIKE 'server_ip'", null, null)) {
                server = row.moveToFirst() ? row.getString(0) : null;
            }
        }
        assertEquals("us-server.example", server);

        StubUpdateActivity screen = Robolectric.buildActivity(StubUpdateActivity.class, update).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && broadcasts.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[VOICE_SERVICE_UPDATE_BROADCAST]", broadcasts.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rotatingUpdateScreenLeavesOnePopup() {
        Intent update = new Intent(RuntimeEnvironment.getApplication(), StubUpdateActivity.class)
                .putExtra("pkg_name", "com.samsung.android.svoice");
        ActivityController<StubUpdateActivity> screen = Robolectric.buildActivity(StubUpdateActivity.class, update).setup();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        screen.recreate();
        assertFalse(first.isShowing());
    }
}
