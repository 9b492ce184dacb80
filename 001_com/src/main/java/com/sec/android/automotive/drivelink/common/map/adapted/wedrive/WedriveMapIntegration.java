/*
 * Connects the map-integration contract to the navigation app in the package
 * "com.wedrive.android.navigation". Starting navigation returns that package's launch intent with
 * a "navi:" URI as its data. Mute, unmute, cancel and exit are broadcasts sent only to that
 * package. exitNavigation sends the unmute broadcast first, then posts the exit broadcast 50 ms
 * later.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.wedrive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.DLApplication;

public class WedriveMapIntegration implements IMapIntegration {

    private static final String TAG = WedriveMapIntegration.class.getSimpleName();

    @Override
    public Intent newStartNavigationCommand(final MapNavigationOptions options) {
        Intent mapIntent = new Intent(Intent.ACTION_MAIN, null);
        mapIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent it = DLApplication.getInstance().getActivityContext().getPackageManager().
                getLaunchIntentForPackage("com.wedrive.android.navigation");
        StringBuilder sb = new StringBuilder();

        // With coordinates, longitude comes before latitude, and the address is appended without
        // encoding. For example, latitude 37.5, longitude 127.0 and address "X" give
        // "navi:127.0,37.5,X,". Without coordinates, the address is URI-encoded after a fixed
        // "navi:0,0?q=" prefix.
        if (options.isLatLngSet()) {
            sb.append("navi:").append(options.longitude()).append(",").append(options.latitude())
                    .append("," + options.address() + ",");
        } else {
            sb.append("navi:0,0?q=").append(Uri.encode(options.address()));
        }

        it.setData(Uri.parse(sb.toString()));
        Log.d(TAG, "query = " + sb.toString());
        // NEW_TASK lets the intent be started from a context that is not an activity.
        // RESET_TASK_IF_NEEDED resets the app's task when it is brought forward.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        return it;
    }

    @Override
    public boolean isOriginNeeded() {
        // The start command above reads no origin fields, so callers need not supply one.
        return false;
    }

    @Override
    public void muteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : muteNavigation");
        // setPackage limits delivery of this broadcast to the navigation app.
        Intent tbtControlIntent = new Intent("com.wedrive.android.navigation.action.AUDIO_CONTROL");
        tbtControlIntent.putExtra("tts_mute", 1);
        tbtControlIntent.setPackage("com.wedrive.android.navigation");
        context.sendBroadcast(tbtControlIntent);
    }

    @Override
    public void unmuteNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "TTScontrol : unmuteNavigation");
        Intent tbtControlIntent = new Intent("com.wedrive.android.navigation.action.AUDIO_CONTROL");
        tbtControlIntent.putExtra("tts_mute", 0); // 0 UNMUTE , 1 MUTE
        tbtControlIntent.setPackage("com.wedrive.android.navigation");
        context.sendBroadcast(tbtControlIntent);
    }

    @Override
    public void cancelNavigation(Context context) throws UnsupportedOperationException {
        Log.d(TAG, "cancelNavigation");
        // Cancel uses its own action, separate from the EXIT_REQ action that exitNavigation sends.
        Intent cancelNaviIntent = new Intent("com.wedrive.android.navigation.action.CANCEL_NAVIGATION");
        cancelNaviIntent.setPackage("com.wedrive.android.navigation");
        context.sendBroadcast(cancelNaviIntent);
    }

    @Override
    public void exitNavigation(final Context context) throws UnsupportedOperationException {
        // Unmuting first keeps the app from being left silent. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        unmuteNavigation(context);
        Log.d(TAG, "exitNavigation");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent cancelNaviIntent = new Intent("com.wedrive.android.navigation.action.EXIT_REQ");
                cancelNaviIntent.setPackage("com.wedrive.android.navigation");
                context.sendBroadcast(cancelNaviIntent);
            }
        }, 50);

    }

}
