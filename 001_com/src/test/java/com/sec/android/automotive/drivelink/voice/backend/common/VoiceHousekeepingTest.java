package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.belviren.core.internal.util.ReadOnlyProvider;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The terms state kept by the voice service's sync provider; the voice language chosen
 * among the languages of the voice service's settings provider when the voice screen first opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHousekeepingTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    /** The voice service's sync provider: one value per path. */
    public static class SyncProvider extends ReadOnlyProvider {
        final Map<String, Object> values = new HashMap<String, Object>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String column = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[] {column});
            if (values.containsKey(column)) {
                cursor.addRow(new Object[] {values.get(column)});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues contentValues, String selection, String[] args) {
            for (String key : contentValues.keySet()) {
                values.put(key, contentValues.get(key));
            }
            return 1;
        }
    }

    @Test
    public void acceptedTermsAreKeptByVoiceService() {
        SyncProvider provider = Robolectric.setupContentProvider(SyncProvider.class, "com.samsung.svoice.sync");
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(CarmodeVoiceUtil.isTosAccepted(context));

        CarmodeVoiceUtil.setTosAccept(context);

        assertTrue(CarmodeVoiceUtil.isTosAccepted(context));
        assertTrue(provider.values.containsKey("tos_accepted_time"));
    }

    @Test
    @Config(qualifiers = "de-rDE", shadows = AudioParametersShadow.class)
    public void voiceLanguageIsDeviceLanguageWhenServiceOffersIt() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(VoiceDetailactivity.class, VoiceDetailactivity.getVoiceIntent(app)).setup();

        // the voice service's settings provider lists the languages it speaks
        assertEquals("de_DE", CarmodeVoiceEngine.getInstance().getLanguageFromEachVoiceEngine());
    }
}
