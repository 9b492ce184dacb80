/*
 * Builds the shared button bar for call notifications: photo, decline, extra and back buttons, a
 * feedback text, and three dial-progress dots, all inflated into this layout. Each button's
 * enclosing LinearLayout, not the image, receives clicks, wrapped in a NotiClickListener together
 * with this notification. Subclasses supply the decline, extra and back handlers, while the photo
 * button's default broadcasts a local request for the barge-in detail view. Whether a DrabeFen
 * session is established chooses the button backgrounds and which layouts serve as top, bottom and
 * default focus targets. enableBackButton and disableBackButton change the back button's
 * focusability, which getBottomLastView reads.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.call;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

/**
 * Call Base Layout
 */
public abstract class CallAbstractBaseNotificationLayout extends NotiLinearLayout {

    private final String TAG = CallAbstractBaseNotificationLayout.class.getSimpleName();

    /**
     * The context.
     */
    private Context mContext;

    /**
     * The noti.
     */
    private ANotification noti;

    /**
     * The base layout.
     */
    private View mBaseLayout;

    /**
     * Image views in bar order: photo, decline, extra and back, matching the layouts below.
     */
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private ImageView mImageView4;

    /**
     * These layouts are the click and focus targets; the image views inside them only show icons.
     */
    private LinearLayout mImageView1layout;
    private LinearLayout mImageView2layout;
    private LinearLayout mImageView3layout;
    private LinearLayout mImageView4layout;

    /**
     * The dial layout and its three dots are driven by showDialAnimation.
     */
    private LinearLayout callDialLayout;
    private TextView textView1;

    private ImageView callDot1;
    private ImageView callDot2;
    private ImageView callDot3;

    /**
     * on First Button clicked
     */
    public void onImageView1Clicked() {
        // By default the photo button asks, through a local broadcast, for the detailed barge-in
        // view; subclasses may override this.
        sendDetailedViewNotification();
    }

    /**
     * on Second Button clicked
     */
    public abstract void onImageView2Clicked();

    /**
     * on Third Button clicked
     */
    public abstract void onImageView3Clicked();

    @Override
    public void enableBackButton() {
        // Making the back layout focusable also makes getBottomLastView return it instead of the
        // extra button.
        mImageView4.setImageResource(R.drawable.drivelink_btn_bar_selector_back);
        mImageView4layout.setFocusable(true);
        mImageView4layout.setClickable(true);
    }

    @Override
    public void disableBackButton() {
        // Once it is no longer focusable, getBottomLastView falls back to the extra button as the
        // bottom focus target.
        mImageView4.setImageResource(R.drawable.drivelink_btn_bar_selector_back_disabled);
        mImageView4layout.setFocusable(false);
        mImageView4layout.setClickable(false);
    }

    /**
     * Each NotiClickListener built in init is given this notification.
     */
    ANotification getNotificationData() {
        return noti;
    }

    /**
     * Instantiates a new abstract base notification layout.
     *
     * @param context the context
     * @param noti    the noti
     */
    public CallAbstractBaseNotificationLayout(Context context, ANotification noti) {
        super(context, noti);
        mContext = context;
        // The notification must be stored before init, because init's click listeners read it
        // through getNotificationData when they are created.
        this.noti = noti;
        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout itself, so findViewById below
        // searches this view's own children.
        mBaseLayout = inflater.inflate(R.layout.call_buttons_bar_layout, this, true);

        mImageView1layout = (LinearLayout) mBaseLayout
                .findViewById(R.id.ib_call_photo_layout);
        mImageView2layout = (LinearLayout) mBaseLayout
                .findViewById(R.id.ib_call_decline_layout);
        mImageView3layout = (LinearLayout) mBaseLayout
                .findViewById(R.id.ib_call_extra_layout);
        mImageView4layout = (LinearLayout) mBaseLayout
                .findViewById(R.id.ib_call_back_layout);

        mImageView1 = (ImageView) mBaseLayout.findViewById(R.id.ib_call_photo_btn);
        mImageView2 = (ImageView) mBaseLayout.findViewById(R.id.ib_call_decline_btn);
        mImageView3 = (ImageView) mBaseLayout.findViewById(R.id.ib_call_extra_btn);
        mImageView4 = (ImageView) mBaseLayout.findViewById(R.id.ib_call_back_btn);

        callDialLayout = (LinearLayout) mBaseLayout.findViewById(R.id.img_call_dial_layout);

        textView1 = (TextView) mBaseLayout.findViewById(R.id.tv_tv_call_feedback);

        callDot1 = (ImageView) mBaseLayout.findViewById(R.id.img_call_dial_dot1);
        callDot2 = (ImageView) mBaseLayout.findViewById(R.id.img_call_dial_dot2);
        callDot3 = (ImageView) mBaseLayout.findViewById(R.id.img_call_dial_dot3);

        // Under DrabeFen the buttons get border drawables, red for the decline slot. Otherwise
        // they get flat colors, with call_end_btn_bg for decline.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            Log.i(TAG, "AbstractBaseNotificationLayout ripple effect");
            mImageView1layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
            mImageView2layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable_red);
            mImageView3layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
            mImageView4layout.setBackgroundResource(R.drawable.drivelink_border_bg_drawable);
        } else {
            Log.i(TAG, "AbstractBaseNotificationLayout ripple effect not needed");
            mImageView1layout.setBackgroundColor(getResources().getColor(R.color.call_btn_background, null));
            mImageView2layout
                    .setBackgroundColor(getResources().getColor(R.color.call_end_btn_bg, null));
            mImageView3layout.setBackgroundColor(getResources().getColor(R.color.call_btn_background, null));
            mImageView4layout
                    .setBackgroundColor(getResources().getColor(R.color.call_btn_background, null));
        }

        // Every click is routed through a NotiClickListener that also receives the notification,
        // rather than calling the handler directly.
        mImageView1layout.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView1Clicked();
            }
        }, getNotificationData()));
        mImageView2layout.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView2Clicked();
            }
        }, getNotificationData()));
        mImageView3layout.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView3Clicked();
            }
        }, getNotificationData()));
        mImageView4layout.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView4Clicked();
            }
        }, getNotificationData()));
    }

    /**
     * Sets the image view1 resource.
     *
     * @param resId the new image view1 resource
     */
    public void setImageView1Resource(int resId) {
        mImageView1.setImageResource(resId);
    }

    /**
     * Sets the image view1 bitmap resource.
     *
     * @param bitmap the new image view1 bitmap resource
     */
    public void setImageView1BitmapResource(Bitmap bitmap) {
        mImageView1.setImageBitmap(bitmap);
    }

    /**
     * Sets the image view2 resource.
     *
     * @param resId the new image view2 resource
     */
    public void setImageView2Resource(int resId) {
        mImageView2.setImageResource(resId);
    }

    /**
     * Sets the image view2 Bitmap resource.
     *
     * @param bitmap the new image view2 bitmap
     */
    public void setImageView2BitmapResource(Bitmap bitmap) {
        mImageView2.setImageBitmap(bitmap);
    }

    /**
     * Sets the image view3 resource.
     *
     * @param resId the new image view3 resource
     */
    public void setImageView3Resource(int resId) {
        mImageView3.setImageResource(resId);
    }

    public TextView getTextView1() {
        return textView1;
    }

    public LinearLayout getCallDialLayout() {
        return callDialLayout;
    }

    public ImageView getCallDot1() {
        return callDot1;
    }

    public ImageView getCallDot2() {
        return callDot2;
    }

    public ImageView getCallDot3() {
        return callDot3;
    }

    @Override
    public Bitmap getContactImage(String number) {
        // The default male profile image is decoded first so it is ready as a fallback.
        Bitmap mBitmapPreScale = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.drivelink_default_ic_profile_male);
        DLContact tmpDLContact = ContactDataManager.getInstance().getContactFromCache(number);
        Bitmap mBitmapPreScaleCaller = null;

        // The cached contact's id is used to load that contact's photo; no cached contact means no
        // photo.
        if (null != tmpDLContact) {
            mBitmapPreScaleCaller = PhoneManager.getInstance().getContactImage(
                    tmpDLContact.getmContactId());
        }
        // A caller photo is adjusted and scaled to a 64 dp square; if that throws, the code falls
        // through to the default image.
        if (null != mBitmapPreScaleCaller) {
            try {
                Bitmap abc = adjustBitmap(mBitmapPreScaleCaller);
                return Bitmap.createScaledBitmap(abc, dpToPx(64), dpToPx(64), true);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        // Fallback path: the default image gets the same adjustment and scaling, and null is
        // returned only if this also fails.
        try {
            Bitmap abc = adjustBitmap(mBitmapPreScale);
            return Bitmap.createScaledBitmap(abc, dpToPx(64), dpToPx(64), true);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    private void sendDetailedViewNotification() {
        // A local broadcast only reaches receivers registered in this app's process.
        Intent intent = new Intent("com.sec.android.automotive.drivelink.showBargeInDetail");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Log.i(TAG, "sendDetailedViewNotification() : Show Incoming Notification detail View");
    }

    /**
     * Density pixels to pixels.
     *
     * @param dp Density pixels
     * @return Pixels
     */
    private int dpToPx(int dp) {
        // densityDpi is an int, so it is stored as a float to avoid integer division: at 240 dpi,
        // 240 / 160 gives 1.5 and 64 dp becomes 96 px, where integer division would give 1 and 64
        // px.
        float iDisplayDPI = mContext.getResources().getDisplayMetrics().densityDpi;
        // Uses the density bucket. For example, densityDpi 320
        // gives 64 dp * (320 / 160) = 128 px.
        return Math.round(dp * (iDisplayDPI / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Shows the dial layout and highlights one of the three dots by index: 0 is the first, 1 the
     * middle and 2 the last, with the other two set to the normal drawable. Any other index still
     * makes the layout visible but leaves the dot images as they were.
     */
    public void showDialAnimation(int nIndex) {
        LinearLayout mDialLayout = getCallDialLayout();
        ImageView mDot1 = getCallDot1();
        ImageView mDot2 = getCallDot2();
        ImageView mDot3 = getCallDot3();

        mDialLayout.setVisibility(View.VISIBLE);
        switch (nIndex) {
            case 0:
                mDot1.setImageResource(R.drawable.drivelink_call_dial_dot1_highlight);
                mDot2.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                mDot3.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                break;
            case 1:
                mDot1.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                mDot2.setImageResource(R.drawable.drivelink_call_dial_dot1_highlight);
                mDot3.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                break;
            case 2:
                mDot1.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                mDot2.setImageResource(R.drawable.drivelink_call_dial_dot2_normal);
                mDot3.setImageResource(R.drawable.drivelink_call_dial_dot1_highlight);
                break;
        }
    }

    public LinearLayout getmImageView1Layout() {
        return mImageView1layout;
    }

    @Override
    public boolean isDismissable() {
        // Call bars are never dismissable here; subclasses may override this.
        return false;
    }

    @Override
    public View getTopMostView() {
        // Under DrabeFen the photo button is the topmost focus target; without a session there is
        // none.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return mImageView1layout;
        }
        return null;
    }

    @Override
    public View getBottomLastView() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            // The bottom focus target is the back button when enableBackButton has made it
            // focusable, otherwise the extra button.
            if (mImageView4layout.isFocusable()) {
                return mImageView4layout;
            }
            return mImageView3layout;
        }
        return null;
    }

    @Override
    public View getDefaultFocusView() {
        // Under DrabeFen with at least one call, the decline button gets default focus. In every
        // other case the photo button does, including without DrabeFen, unlike the top and
        // bottom views, which return null.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()
                && PhoneManager.getInstance().getTotalCallCount() > 0) {
            Log.v(TAG, "getDefaultFocusView - " + mImageView2layout);
            return mImageView2layout;
        }
        return mImageView1layout;
    }

    public void setImageView4Resource(int resId) {
        // enableBackButton and disableBackButton also set this image, so a later call to either
        // replaces whatever is set here.
        mImageView4.setImageResource(resId);
    }

    /**
     * Only under DrabeFen. Current focus is cleared first, then focus is requested on the photo
     * button's layout, which takes focus for that button. The request returns false if the view
     * cannot take focus.
     */
    protected void focusProfileImage() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            View currFocus = findFocus();
            if (currFocus != null) {
                Log.v(TAG, "focusProfileImage : current focus is :" + currFocus);
                currFocus.clearFocus();
            }
            boolean requestFocus = mImageView1layout.requestFocus();
            Log.v(TAG, "is view got focus:" + requestFocus);
        }
    }
}
