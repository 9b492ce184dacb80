package com.sec.android.automotive.drivelink.voice.backend.common;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import android.Manifest;

import com.belviren.core.internal.util.ReadOnlyProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test data: the voice service's settings provider, which the voice engine asks for its languages
 * when it first starts; install() also grants the Bluetooth permission the engine's headset
 * link needs on this SDK.
 */
public class VoiceServiceSettingsProvider extends ReadOnlyProvider {

    public static void install() {
        Robolectric.setupContentProvider(VoiceServiceSettingsProvider.class,
                "com.samsung.vsf.lib.core.database.SettingsValuesDBProvider");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String column = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[] {column});
        if ("language_name_iso".equals(column) || "language".equals(column)) {
            cursor.addRow(new Object[] {"en_US"});
        } else if ("language_names".equals(column)) {
            cursor.addRow(new Object[] {"English (US)"});
        }
        return cursor;
    }
}
