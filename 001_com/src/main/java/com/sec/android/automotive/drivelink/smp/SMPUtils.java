/*
 * Static helpers for the SMP SDK, all working on the application context from DLApplication.
 * initializeSMP starts the SDK with an SPP app id option and the SMP app id, then sets up
 * notification channels. setNotificationChannels creates a notice channel and a marketing channel
 * and registers their ids with SmpConfiguration. setOptIn forwards the user's choice and logs only
 * when the result reports success.
 */
package com.sec.android.automotive.drivelink.smp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.Smp;
import com.samsung.android.sdk.smp.SmpConfiguration;
import com.samsung.android.sdk.smp.SmpInitOptions;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class SMPUtils {

    private static final String TAG = SMPUtils.class.getSimpleName();

    public static void initializeSMP() {
        Log.d(TAG, "initializeSMP()");

        Log.d(TAG, "SMP Release mode");
        SmpInitOptions options = new SmpInitOptions();

        options.set(SmpInitOptions.Option.SPP_APPID, "YOUR_SPP_APP_ID");
        Smp.init(DLApplication.getInstance().getApplicationContext(), "YOUR_SMP_APP_ID", options);

        // setNotificationChannels is private and called only here, so channels are created only
        // after Smp.init in the same call.
        setNotificationChannels();
    }

    public static void setOptIn(boolean optIn) {

        // The third argument is fixed at false. A result that is not a success produces no log
        // line.
        if (Smp.setOptIn(DLApplication.getInstance().getApplicationContext(), optIn, false).isSuccess()) {
            if (optIn) {
                Log.d(TAG, "SMP opt-in success");
            } else {
                Log.d(TAG, "SMP opt-out success");
            }
        }
    }

    private static void setNotificationChannels() {
        Log.d(TAG, "setNotificationChannels()");

        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Returns early when SmpConfiguration already reports a non-empty marketing channel
            // id, so channels are built only while none is recorded.
            if (!TextUtils.isEmpty(SmpConfiguration.getNotifChannelId(DLApplication.getInstance().getApplicationContext(), SmpConfiguration.ChannelInfo.Type.Marketing)) &&
                    !TextUtils.isEmpty(SmpConfiguration.getNotifChannelId(DLApplication.getInstance().getApplicationContext(), SmpConfiguration.ChannelInfo.Type.Marketing))) {
                return;
            }

            String noticeChName = DLApplication.getInstance().getApplicationContext().getString(R.string.smp_notice_channel_name);
            String marketingChName = DLApplication.getInstance().getApplicationContext().getString(R.string.smp_marketing_channel_name);

            NotificationChannel notificationNoticeChannel =
                    new NotificationChannel("smp_notice_channel",
                            noticeChName,
                            NotificationManager.IMPORTANCE_HIGH);
            notificationNoticeChannel.enableVibration(true);
            notificationNoticeChannel.enableLights(true);
            notificationNoticeChannel.setLightColor(Color.BLUE);

            // The marketing channel keeps high importance and blue light, but unlike the notice
            // channel it drops vibration, sound and the launcher badge.
            NotificationChannel notificationMarketingChannel =
                    new NotificationChannel("smp_marketing_channel",
                            marketingChName,
                            NotificationManager.IMPORTANCE_HIGH);

            notificationMarketingChannel.enableVibration(false);
            notificationMarketingChannel.enableLights(true);
            notificationMarketingChannel.setLightColor(Color.BLUE);

            notificationMarketingChannel.setSound(null, null);
            notificationMarketingChannel.setShowBadge(false);


            NotificationManager notificationManager = (NotificationManager) DLApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Both ids are fixed strings, and creating a channel whose id already exists does not
            // add a duplicate.
            notificationManager.createNotificationChannel(notificationNoticeChannel);
            notificationManager.createNotificationChannel(notificationMarketingChannel);

            // Hands both channel ids to SmpConfiguration, the notice id first and the marketing id
            // second.
            SmpConfiguration.ChannelInfo channelInfo = new SmpConfiguration.ChannelInfo.Builder(notificationNoticeChannel.getId(), notificationMarketingChannel.getId()).build();
            SmpConfiguration.setNotifChannel(DLApplication.getInstance().getApplicationContext(), channelInfo);
        }
    }

}
