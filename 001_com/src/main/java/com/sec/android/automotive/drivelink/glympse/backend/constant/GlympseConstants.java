/*
 * Static helpers for location-sharing screens. One fetches a contact's photo by looking the number
 * up in the contact cache and asking the phone manager for that contact's image. Another crops a
 * bitmap into a circle. A third builds an intent that opens LocationShareVoiceActivity. The last
 * asks the navigation data manager whether any navigation app is supported, given the current
 * DrabeFen session state. The methods share no state beyond the log tag.
 */
package com.sec.android.automotive.drivelink.glympse.backend.constant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.ui.LocationShareVoiceActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public final class GlympseConstants {
    private static final String TAG = GlympseConstants.class.getSimpleName();

    /**
     * The private constructor stops instances being made, since every member is static.
     */
    private GlympseConstants() {
    }

    /**
     * Returns null when the number is not in the contact cache. Otherwise it returns whatever
     * PhoneManager gives for that contact id. The context argument is not read.
     */
    public static Bitmap getContactImageBitmap(String contactNumber, Context context) {
        Bitmap contactPhoto = null;

        DLContact dlContact = ContactDataManager.getInstance().getContactFromCache(contactNumber);
        if (dlContact != null) {
            contactPhoto = PhoneManager.getInstance().getContactImage(dlContact.getmContactId());
        }
        return contactPhoto;

    }

    /**
     * The output has the source's size and ARGB_8888 format, so pixels outside the circle stay
     * transparent. The radius is half the width: a 100x60 source gets a circle of radius 50
     * centred at (50,30), which is cut off at the top and bottom. Any exception, such as one from
     * a null source, is logged and turns into a null return.
     */
    public static Bitmap getCircledBitmap(Bitmap source) {
        Log.i(TAG, "getCircledBitmap");
        try {
            Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1);
            canvas.drawCircle(source.getWidth() / 2F, source.getHeight() / 2F, source.getWidth() / 2F, paint);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * The intent is built against the application context, not the caller's context, and carries
     * no flags or extras.
     */
    public static Intent getLocationShareVoiceIntent() {
        Log.d(TAG, "getLocationShareVoiceIntent()");
        return new Intent(DLApplication.getInstance().getApplicationContext(),
                LocationShareVoiceActivity.class);
    }

    /**
     * True only when the navigation manager reports at least one supported app. The list asked for
     * depends on whether a DrabeFen session is up, and a null or empty list yields false.
     */
    public static boolean is2ndPartyNaviAppSupported() {
        Log.i(TAG, "is2ndPartyNaviAppSupported");
        boolean isSupported = false;
        ArrayList<Maps> llistSupportedNaviApps = null;
        NavigationDataManager navManager = NavigationDataManager.getInstance();
        // The flag passed tells the manager whether the DrabeFen session is currently established.
        llistSupportedNaviApps = navManager.getSupportedNaviApps(DrabeFenManager.getInstance()
                .isMLSessionEstablished());

        if ((llistSupportedNaviApps != null) && (llistSupportedNaviApps.size() > 0)) {
            Log.i(TAG, "supportedNaviApps is not null : size = " + llistSupportedNaviApps.size()
                    + "....returning false");
            isSupported = true;
        } else {
            Log.d(TAG, "supportedNaviApps is null or zero size...return false");
        }
        return isSupported;
    }
}
