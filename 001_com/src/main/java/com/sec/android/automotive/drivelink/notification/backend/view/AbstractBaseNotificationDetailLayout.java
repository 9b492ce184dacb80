package com.sec.android.automotive.drivelink.notification.backend.view;

import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.NotiClickListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

/**
 * The Class AbstractBaseNotificationDetailLayout.
 */
public abstract class AbstractBaseNotificationDetailLayout extends NotiLinearLayout {

    /** The Constant TAG. */
    private static final String TAG = "AbstractBaseNotificationDetailLayout";

    /** The base layout. */
    protected View mBaseLayout;

    /**
     * Same view as header (call_additional_info), so writing either one overwrites the other.
     */
    public TextView textView;

    public TextView textView1;

    public TextView textView2;

    public TextView textView3;

    /** The header. */
    public TextView header;

    /** The context. */
    protected Context mContext;

    /** The notification. */
    protected ANotification notification;

    /** The font. */
    public Typeface mFont;

    /** The first image button. */
    public ImageButton imageButton1;

    /** The second image button. */
    public ImageButton imageButton2;

    /** The SIM icon. */
    public ImageView icon;

    /** The launch intent. */
    public boolean launchIntent = false;

    /** The image view1. */
    protected ImageView imageView1;

    /** The image view2. */
    protected ImageView imageView2;

    /**
     * Looked up by id and null-checked, because the inflated layout may not contain it.
     */
    private LinearLayout upperLayout;

    /**
     * Instantiates a new abstract base notification detail layout.
     * 
     * @param context
     *            the context
     * @param notification
     *            the notification
     */
    public AbstractBaseNotificationDetailLayout(Context context, ANotification notification) {
        // notification is assigned before init() because init's click listeners capture the field
        // when they are built. Calling init first would hand them null.
        super(context, notification);
        this.mContext = context;
        this.notification = notification;
        init(context);
    }

    /**
     * Sets the text view1.
     * 
     * @param str
     *            the new text view1
     */
    public void setTextView1(String str) {
        textView1.setText(str);
    }

    /**
     * Sets the text view2.
     * 
     * @param str
     *            the new text view2
     */
    public void setTextView2(String str) {
        textView2.setText(str);
    }

    /**
     * Sets the text view3.
     * 
     * @param str
     *            the new text view3
     */
    public void setTextView3(String str) {
        textView3.setText(str);
    }

    /**
     * Sets the header.
     * 
     * @param id
     *            the new header
     */
    public void setHeader(int id) {
        header.setText(id);
    }

    /**
     * Inits the layout.
     * 
     * @param context
     *            the context
     */
    private void init(Context context) {
        Log.d(TAG, "AbstractBaseNotificationDetailLayout");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout, so mBaseLayout is the view itself.
        mBaseLayout = inflater.inflate(R.layout.sms_app_bargein_detail_layout, this, true);
        imageView1 = (ImageView) mBaseLayout.findViewById(R.id.call_photo);
        imageView2 = (ImageView) mBaseLayout.findViewById(R.id.call_photo_eye);
        textView = (TextView) mBaseLayout.findViewById(R.id.call_additional_info);
        textView1 = (TextView) mBaseLayout.findViewById(R.id.call_photo_text);
        textView2 = (TextView) mBaseLayout.findViewById(R.id.call_name);
        textView3 = (TextView) mBaseLayout.findViewById(R.id.call_phone);

        mFont = DLFonts.getFont(context);
        textView.setTypeface(mFont);
        textView1.setTypeface(mFont);
        textView2.setTypeface(mFont);
        textView3.setTypeface(mFont);

        // Resources.getColor(int, Theme) needs API level 23 or higher.
        textView1.setTextColor(getResources().getColor(R.color.brg_in_notification_color, null));
        textView2.setTextColor(getResources().getColor(R.color.brg_in_notification_color_unread,
                null));
        textView3.setTextColor(getResources().getColor(R.color.brg_in_notification_color_unread,
                null));

        // Points at the same view as textView, so setHeader replaces whatever textView shows.
        header = (TextView) mBaseLayout.findViewById(R.id.call_additional_info);

        icon = (ImageView) mBaseLayout.findViewById(R.id.call_photo_mlf_dot);

        upperLayout = (LinearLayout) mBaseLayout.findViewById(R.id.barge_in_detailed_view_layout);
        if (upperLayout != null) {
            upperLayout.setOnClickListener(mClickListener);
        }

        imageButton1 = (ImageButton) mBaseLayout.findViewById(R.id.dialog_btn_right);
        imageButton2 = (ImageButton) mBaseLayout.findViewById(R.id.dialog_btn_left);
        // The right button calls onImageView2Clicked and the left one onImageView3Clicked. This
        // matches setImageView2Resource and setImageView3Resource, which set these same buttons.
        // Both clicks go through NotiClickListener, bound to this notification.
        imageButton1.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView2Clicked();
            }
        }, notification));
        imageButton2.setOnClickListener(new NotiClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageView3Clicked();
            }
        }, notification));

        // Ripple backgrounds are applied only while a DrabeFen session exists. Otherwise the
        // layout's own backgrounds stay.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            imageButton1.setBackgroundResource(R.drawable.ripple_image);
            imageButton2.setBackgroundResource(R.drawable.ripple_image);
        }
        // Orientation is read from the application configuration, not from this view's context.
        Configuration config = DLApplication.getInstance().getApplicationContext()
                .getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View leftInfoLayout = mBaseLayout.findViewById(R.id.barge_in_info_text_landscape);
            View rightInfoLayout = mBaseLayout.findViewById(R.id.barge_in_info_text_portrait);
            Log.d(TAG, "Orientation is:" + CommonUtils.getScreenOrientation());
            // Reverse landscape shows the left info panel, and normal landscape shows the right
            // one. In portrait neither is changed, so the layout's defaults apply.
            if (CommonUtils.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                leftInfoLayout.setVisibility(View.VISIBLE);
                rightInfoLayout.setVisibility(View.GONE);

            } else {
                leftInfoLayout.setVisibility(View.GONE);
                rightInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the image view bitmap resource.
     * 
     * @param bitmap
     *            the new image view bitmap resource
     */
    public void setImageViewBitmapResource(Bitmap bitmap) {
        imageView1.setImageBitmap(bitmap);
    }

    /**
     * Sets the image view1 resource.
     * 
     * @param resId
     *            the new image view1 resource
     */
    public void setImageView1Resource(int resId) {
        imageView1.setImageResource(resId);
    }

    /**
     * Sets the size of the picture, in pixels.
     */
    public void setImageView1Dimension(int width, int height) {
        android.view.ViewGroup.LayoutParams params = imageView1.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView1.setLayoutParams(params);
        }
    }

    /**
     * Sets the image view2 resource.
     * 
     * @param resId
     *            the new image view2 resource
     */
    public void setImageView2Resource(int resId) {
        // Sets imageButton1 (the right button), not an ImageView.
        imageButton1.setImageResource(resId);
    }

    /**
     * Sets the image view3 resource.
     * 
     * @param resId
     *            the new image view3 resource
     */
    public void setImageView3Resource(int resId) {
        // Sets imageButton2 (the left button).
        imageButton2.setImageResource(resId);
    }

    /**
     * Draw sim image.
     * 
     * @param slotIdx
     *            the slot idx
     */
    public void drawSimImage(int slotIdx) {
        // The SIM icon is shown only with more than one SIM slot. Slots 1 to 3 map to their own
        // icons, and any other value, for example 0, falls back to the slot 1 icon.
        if (PhoneManager.getInstance().getSimSlotCount() > 1) { // if Multi Sim
                                                                // is
            // Activated
            icon.setVisibility(View.VISIBLE);
            int resId = 0;

            switch (slotIdx) {
                case 1:
                    resId = R.drawable.drivelink_ic_sim_1;
                    break;
                case 2:
                    resId = R.drawable.drivelink_ic_sim_2;
                    break;
                case 3:
                    resId = R.drawable.drivelink_ic_sim_3;
                    break;
                default:
                    resId = R.drawable.drivelink_ic_sim_1;
                    break;
            }
            setIcon(resId);
        } else { // if Multi SIM is Off
            icon.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend
     * .view.NotiLinearLayout#isDismissable()
     */
    @Override
    public boolean isDismissable() {
        // Detail views cannot be dismissed.
        return false;
    }

    /* (non-Javadoc)
     * @see com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout#getTopMostView()
     */
    @Override
    public View getTopMostView() {
        // Focus targets exist only under DrabeFen: the right button is both top and default, and
        // the left button is bottom. Without a session all three return null.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return imageButton1;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout#getBottomLastView()
     */
    @Override
    public View getBottomLastView() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return imageButton2;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout#getDefaultFocusView()
     */
    @Override
    public View getDefaultFocusView() {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            return imageButton1;
        }
        return null;
    }

    /**
     * Sets the Icon
     * 
     * @param resId
     *            the icon resource
     */
    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * On image view2 clicked.
     */
    public abstract void onImageView2Clicked();

    /**
     * On image view3 clicked.
     */
    public abstract void onImageView3Clicked();

    /**
     * Density pixels to pixels, by the display's density dpi (as the call layouts do).
     */
    protected int dpToPx(int dp) {
        float iDisplayDPI = mContext.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (iDisplayDPI / DisplayMetrics.DENSITY_DEFAULT));
    }

}
