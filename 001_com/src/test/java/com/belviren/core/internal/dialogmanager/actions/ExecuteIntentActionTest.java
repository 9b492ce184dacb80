package com.belviren.core.internal.dialogmanager.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.dialogmanager.DMActionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The intents the server names, sent as the location controller and the intent handlers build
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecuteIntentActionTest {
    private static final String NAVIGATION = "com.google.android.apps.maps,com.google.android.maps.driveabout.app.NavigationActivity";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void navigationIntentStartsTheNamedActivity() {
        ExecuteIntentAction action = CoreRegistrar.getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class)
                .name("android.intent.action.VIEW")
                .argument(String.format("google.navigation:q=%s", "1+Main+St"))
                .className(NAVIGATION)
                .broadcast(false);
        action.setContext(app);
        action.queue();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("google.navigation:q=1+Main+St"), started.getData());
        assertEquals(new ComponentName("com.google.android.apps.maps",
                "com.google.android.maps.driveabout.app.NavigationActivity"), started.getComponent());
    }

    @Test
    public void broadcastIntentCarriesItsExtras() {
        ExecuteIntentAction action = new ExecuteIntentAction()
                .name("com.sec.android.app.music.musicservicecommand.pause")
                .extra("command,pause;from,voice")
                .broadcast(true);
        action.setContext(app);
        action.queue();
        shadowOf(Looper.getMainLooper()).idle();

        // the app's start sends broadcasts of its own meanwhile (the push SDK's registration)
        Intent pause = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.sec.android.app.music.musicservicecommand.pause".equals(sent.getAction())) {
                pause = sent;
            }
        }
        assertEquals("pause", pause.getStringExtra("command"));
        assertEquals("voice", pause.getStringExtra("from"));
    }

    @Test
    public void availableOnlyWhenAnActivityTakesTheIntent() {
        ExecuteIntentAction action = new ExecuteIntentAction().name(Intent.ACTION_VIEW).argument("geo:0,0?q=coffee");
        action.setContext(app);
        assertFalse(action.isAvailable());

        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action.getIntent(), maps);
        assertTrue(action.isAvailable());
    }
}
