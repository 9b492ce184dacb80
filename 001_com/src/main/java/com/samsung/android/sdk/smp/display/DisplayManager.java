/*
 * Base class for showing marketing messages, with shared helpers that concrete display managers
 * use. The static factory picks a NotificationDisplayManager or a PopupDisplayManager from a type
 * string, and each subclass implements display and clear. The helpers decode image files into
 * bitmaps, collect link bundles, build click and delete broadcast intents aimed at SmpReceiver,
 * and look up the app icon. getNotificationChannelId resolves which notification channel to post
 * on, creating a default channel and saving its id in PrefManager the first time one is needed.
 */
package com.samsung.android.sdk.smp.display;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.R;
import com.samsung.android.sdk.smp.SmpReceiver;
import com.samsung.android.sdk.smp.common.DeviceInfo;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.ArrayList;

public abstract class DisplayManager {
    private static final String TAG = DisplayManager.class.getSimpleName();

    /**
     * Returns null for any type other than "1" or "2", including null, so callers must check the
     * result.
     */
    public static DisplayManager getDisplayManager(String type) {
        if ("1".equals(type)) {
            return new NotificationDisplayManager();
        } else if ("2".equals(type)) {
            return new PopupDisplayManager();
        } else {
            return null;
        }
    }

    public abstract void display(Context context, Bundle bundle, DisplayResultHandler displayResultHandler);

    public abstract boolean clear(Context context, int appResId);

    public static Bitmap decodeFile(String imageUri) throws InternalException.ImageDecodingException {
        if (imageUri == null) {
            throw new InternalException.ImageDecodingException("empty image url");
        }

        Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(imageUri).getPath());
        if (bitmap == null) {
            throw new InternalException.ImageDecodingException(imageUri + " can't be decoded");
        }

        return bitmap;
    }

    static ArrayList<Bitmap> decodeFileList(ArrayList<String> imageUris)
            throws InternalException.ImageDecodingException {
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        // The first image that fails to decode throws and abandons the whole list, so callers
        // never get a partial list.
        for (String uri : imageUris) {
            bitmapList.add(decodeFile(uri));
        }

        return bitmapList;
    }

    public static ArrayList<Bundle> getLinkList(Bundle bundle, String baseMid) {
        ArrayList<Bundle> list = new ArrayList<>();
        // Reads keys baseMid+"0" through baseMid+"4" and stops at the first missing one. For
        // example, keys "x0", "x1" and "x3" yield two bundles, and at most five are returned.
        for (int i = 0; i < 5; i++) {
            Bundle linkBundle = bundle.getBundle(baseMid + i);
            if (linkBundle != null) {
                list.add(linkBundle);
            } else {
                break;
            }
        }

        return list;
    }

    public static Intent getClickIntent(Context context, String mid, String type,
                                        ArrayList<Bundle> linkList) {
        Intent clickIntent = new Intent(context, SmpReceiver.class);
        clickIntent.setAction("com.samsung.android.sdk.smp.MARKETING_CLICK");
        clickIntent.putExtra("mid", mid);
        // Stores links as click_link0, click_link1 and so on in list order, the same indexed
        // layout that getLinkList reads.
        for (int i = 0; i < linkList.size(); i++) {
            clickIntent.putExtra("click_link" + i, linkList.get(i));
        }
        clickIntent.putExtra("type", type);

        return clickIntent;
    }

    public static Intent getDeleteIntent(Context context, String mid, String type) {
        Intent deleteIntent = new Intent(context, SmpReceiver.class);
        deleteIntent.setAction("com.samsung.android.sdk.smp.MARKETING_CLEAR");
        deleteIntent.putExtra("mid", mid);
        deleteIntent.putExtra("type", type);
        return deleteIntent;
    }

    public static int getApplicationIcon(Context context) throws InternalException.AppIconNotfoundException {
        // Any failure, including the throw for a negative icon id inside this try, is caught,
        // logged and replaced by a new AppIconNotfoundException.
        try {
            ApplicationInfo appinfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            if (appinfo.icon < 0) {
                throw new InternalException.AppIconNotfoundException();
            }
            return appinfo.icon;
        } catch (Exception ex) {
            SmpLog.e(TAG, ex.toString());
            throw new InternalException.AppIconNotfoundException();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    String getNotificationChannelId(Context context, int notificationType)
            throws InternalException.IllegalPushChannelException {
        PrefManager prefManager = new PrefManager(context);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            SmpLog.e(TAG, "cannot show noti : notification manager null");
            throw new InternalException.IllegalPushChannelException();
        }
        int targetSdk = DeviceInfo.getTargetSdkVersion(context);

        // A channel id saved earlier takes priority. Defaults are created only when no id is
        // stored for this type.
        String channelId = prefManager.getNotiChannelId(notificationType);
        if (TextUtils.isEmpty(channelId)) {
            // Apps targeting below API 26 need no channel when none is configured, so null is
            // returned.
            if (targetSdk < Build.VERSION_CODES.O) {
                return null;
            } else {
                switch (notificationType) {
                    case 1:
                        channelId = "ppmt_notice_cid";
                        createDefaultNotificationChannel(context, notificationType, channelId, R.string.chan_ntc);
                        break;
                    case 2:
                        channelId = "ppmt_marketing_cid";
                        createDefaultNotificationChannel(context, notificationType, channelId, R.string.chan_mkt);
                        break;
                    default:
                        // other types fall back to the marketing channel
                        channelId = prefManager.getNotiChannelId(2);
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = "ppmt_marketing_cid";
                            createDefaultNotificationChannel(context, notificationType, channelId, R.string.chan_mkt);
                        }
                        break;
                }
            }
        }
        // A stored id whose channel no longer exists, for example one deleted by the user, is an
        // error only for API 26+ targets. Older targets fall back to null.
        if (manager.getNotificationChannel(channelId) == null) {
            if (targetSdk >= Build.VERSION_CODES.O) {
                SmpLog.e(TAG, "cannot show noti : channel is not created");
                throw new InternalException.IllegalPushChannelException();
            }
            return null;
        }
        return channelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createDefaultNotificationChannel(Context context, int notificationType,
                                                  String channelId, int channelNameResId) {
        SmpLog.d(TAG, "default channel - " + channelId + " is created");
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getResources().getString(channelNameResId),
                    NotificationManager.IMPORTANCE_HIGH);
            // Default channels are high importance but silent, with no sound, vibration or lights.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);
            // The id is saved only after the channel is created, so a null NotificationManager
            // leaves nothing stored and creation is tried again next call.
            new PrefManager(context).setNotiChannelId(notificationType, channelId);
        }
    }
}
