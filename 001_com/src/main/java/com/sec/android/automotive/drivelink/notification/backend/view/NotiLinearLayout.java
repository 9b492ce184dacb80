package com.sec.android.automotive.drivelink.notification.backend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;
import com.sec.android.automotive.drivelink.notification.backend.voice.VoiceTaskUpdateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

/**
 * Base of every barge-in notification view. It follows the voice flow of its notification: when
 * the flow completes a dismissable card starts its dismiss timer, when the flow is cancelled (a
 * button was tapped while it ran) the card is cleared.
 */
public abstract class NotiLinearLayout extends LinearLayout implements VoiceTaskUpdateListener {
    private static final String TAG = "NotiLinearLayout";

    private ANotification mNotification;

    /**
     * For the card's body: a tap only restarts the running dismiss timer.
     */
    protected OnClickListener mClickListener;

    public NotiLinearLayout(Context context, ANotification notification) {
        super(context);
        mNotification = notification;
        mClickListener = new NotiClickListener(null, notification);
    }

    public ANotification getNotification() {
        return mNotification;
    }

    /**
     * Whether the card goes away by itself once its voice flow is done.
     */
    public boolean isDismissable() {
        return true;
    }

    /** First view of the knob focus order, or null. */
    public View getTopMostView() {
        return null;
    }

    /** Last view of the knob focus order, or null. */
    public View getBottomLastView() {
        return null;
    }

    /** The view that takes the knob focus first, or null. */
    public View getDefaultFocusView() {
        return null;
    }

    public void enableBackButton() {
    }

    public void disableBackButton() {
    }

    /**
     * The back button: the detail card goes back to its compact form.
     */
    public void onImageView4Clicked() {
        BargeInViewManager.getInstance().minimizeDetailLayout();
    }

    @Override
    public void onHandlerCompleted(ANotification notification, CORBaseHandler handler) {
    }

    @Override
    public void onCompletedTask(ANotification notification, CORBaseHandler handler) {
        if (isDismissable()) {
            BargeInViewManager.getInstance().resetDismissTimer(notification);
        }
    }

    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        Log.d(TAG, "onCancelledTask " + notification);
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
    }

    /**
     * The photo of the contact with this number, or the default profile picture, made round.
     */
    public Bitmap getContactImage(String number) {
        return getContactImage(number, getContext(), R.drawable.drivelink_default_ic_profile_male);
    }

    public Bitmap getContactImage(String number, Context context, int defaultResId) {
        Bitmap photo = null;
        DLContact contact = number == null ? null : ContactDataManager.getInstance().getContactFromCache(number);
        if (contact != null) {
            photo = PhoneManager.getInstance().getContactImage(contact.getmContactId());
        }
        if (photo == null) {
            photo = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return photo == null ? null : adjustBitmap(photo);
    }

    /**
     * Crops the bitmap to its centre square inside a circle.
     */
    protected Bitmap adjustBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                size, size);
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }
}
