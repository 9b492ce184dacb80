/*
 * Presents an incoming location-share request from a contact and lets the driver accept it by
 * button or by voice. Each constructor copies the name, number and URL out of the item's
 * NotiLocInfo. initIndicatorView then inflates the layout, builds the thumbnail and starts a voice
 * flow tagged DM_LOCATION_REQ_CONFIRM. Accepting depends on the PREF_ACCEPT_DISCLAIMER_PLACE_ON
 * preference: when it is true, LocationShareManager accepts and the view dismisses; when it is
 * false, a disclaimer dialog decides instead. The static mContext is shared by all instances, and
 * the accept calls read it.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.LocationShareManager;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.model.NotiLocInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationLocationShareDialogView extends NotificationView implements View.OnClickListener {

    private static final String TAG = "NotificationLocationShareDialogView";
    /**
     * Static, so every instance and setContext write the same slot. The latest initIndicatorView
     * stores the application context here, and onClick and the accept calls read it.
     */
    protected static Context mContext = null;
    private TextView mNameView = null;
    private ImageView mImageView = null;
    private View mViewLocal = null;
    private String mName = null;
    private String mNumber = null;
    private String mUrl = null;

    private Button mRouteButton;
    private Button mCancelButton;

    public NotificationLocationShareDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, defStyle, notiItem, replyBtnOnly);

        // The item's info must be a NotiLocInfo, or this cast throws. A null info leaves all three
        // fields empty, so the text and prompts are formatted with an empty name and an accept
        // would pass an empty number and URL.
        NotiLocInfo notiLocInfo = (NotiLocInfo) notiItem.getNotiInfo();
        if (notiLocInfo != null) {
            mName = notiLocInfo.getName();
            mNumber = notiLocInfo.getNumber();
            mUrl = notiLocInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }

        initIndicatorView(context);
    }

    /**
     * Same extraction and setup as the first constructor; only the super call differs.
     */
    public NotificationLocationShareDialogView(Context context, AttributeSet attrs, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, attrs, notiItem, replyBtnOnly);
        NotiLocInfo notiLocInfo = (NotiLocInfo) notiItem.getNotiInfo();
        if (notiLocInfo != null) {
            mName = notiLocInfo.getName();
            mNumber = notiLocInfo.getNumber();
            mUrl = notiLocInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }
        initIndicatorView(context);
    }

    public NotificationLocationShareDialogView(Context context, NotificationItem notiItem, boolean replyBtnOnly) {
        super(context, notiItem, replyBtnOnly);
        NotiLocInfo notiLocInfo = (NotiLocInfo) notiItem.getNotiInfo();
        if (notiLocInfo != null) {
            mName = notiLocInfo.getName();
            mNumber = notiLocInfo.getNumber();
            mUrl = notiLocInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }
        initIndicatorView(context);
    }

    /**
     * Does nothing when context is null, and in that case auto-timeout is also left unchanged. The
     * mViewLocal guard makes the view build only once per instance.
     */
    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            String notifcationMessage;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mViewLocal == null) {
                try {
                    // Read before inflating; it is used below as a format string with mName as its
                    // only argument.
                    String msg = getResources().getString(R.string.location_request_approved);
                    // Inflating with this as root attaches the layout to this view, so the lookups
                    // below find the name, image and both buttons.
                    mViewLocal = li.inflate(R.layout.view_noti_location_share_dialog, this);

                    mNameView = (TextView) mViewLocal.findViewById(R.id.name);
                    mImageView = (ImageView) mViewLocal.findViewById(R.id.share_image);

                    mRouteButton = (Button) mViewLocal.findViewById(R.id.llRightAreaOfSelection);
                    mCancelButton = (Button) mViewLocal.findViewById(R.id.llLeftAreaOfSelection);
                    mRouteButton.setOnClickListener(this);
                    mCancelButton.setOnClickListener(this);

                    // The share thumbnail is masked. If masking returns null, a masked
                    // unknown-contact image is used instead, and either result then gets the
                    // background overlay.
                    Bitmap mainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_share);
                    mainBitmap = CommonUtil.imageMasking(context.getResources(), mainBitmap, R.drawable.list_6_large_mask);
                    if (mainBitmap == null) {
                        mainBitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
                    }

                    mainBitmap = CommonUtil.imageOverlay(context.getResources(), mainBitmap, R.drawable.list_6_large_thumb_bg);
                    mImageView.setImageBitmap(mainBitmap);
                    notifcationMessage = String.format(msg, mName);
                    mNameView.setText(notifcationMessage);
                    // Runs last, so the voice flow starts only after the view is filled. An
                    // exception anywhere above skips it and is only printed, which leaves a partly
                    // built view.
                    readNotificationTTS();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Turns off automatic dismissal, so the view stays until a button, a voice command or
            // a flow result dismisses it.
            setUseAutoTimeout(false);
        }
    }

    /**
     * Replaces any running flow with a new sequence: begin, the request prompt from getTTSText
     * tagged with the flow id, a timeout of 5, a navigation-menu hint, then finish. cmdFlowStart
     * must come after all the add calls, because it starts the sequence just built.
     */
    private void readNotificationTTS() {
        getNotiItem().cancelNotiFlow();
        setVoiceFlowId("DM_LOCATION_REQ_CONFIRM");
        getNotiItem().addBegin();

        getNotiItem().addTTSWithFlowId(getTTSText(), "DM_LOCATION_REQ_CONFIRM");

        getNotiItem().addTimeout(5);
        getNotiItem().addTTS(getResources().getString(R.string.noti_message_check_navigation_menu));

        getNotiItem().addFinish();
        getNotiItem().cmdFlowStart();
    }

    /**
     * Overwrites the context shared by all instances, including one that is already showing.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.llLeftAreaOfSelection:
                dismiss();
                break;
            case R.id.llRightAreaOfSelection:
                // When the preference is false, which is also the default when it is unset, Route
                // opens the disclaimer instead of accepting. The view then stays open until the
                // dialog answers.
                if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false)) {
                    positiveButton();
                    dismiss();
                } else {
                    disclaimer();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only starts the accept; callers dismiss the view themselves where needed.
     */
    public void positiveButton() {
        LocationShareManager.getInstance().acceptLocationShared(mContext, mNumber, mUrl);
    }

    private void initPlaceOnDisclaimnerDialog() {

        // Either answer ends with this view dismissed. Yes accepts with this instance's number and
        // URL; no reports the share as ignored to NotificationCenter.
        NotificationPlaceOnDisclaimerDialog dialog = new NotificationPlaceOnDisclaimerDialog();
        dialog.setOnClickListener(new NotificationPlaceOnDisclaimerDialog.ClickListener() {

            @Override
            public void onClickListener(boolean ok) {
                if (ok) {
                    LocationShareManager.getInstance().acceptLocationShared(mContext, mNumber, mUrl);
                } else {
                    NotificationCenter.getInstance(DLApplication.getInstance().getApplicationContext()).onNotifyLocationSharedIgnored();
                }

                NotificationLocationShareDialogView.this.dismiss();
            }

        });
        // Needs a current activity with a support fragment manager at the moment of the tap.
        dialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 3");
    }

    private void disclaimer() {
        initPlaceOnDisclaimnerDialog();
    }

    /**
     * readNotificationTTS uses this as the flow's first prompt. The format gets mName, which is
     * empty when the item carried no location info.
     */
    @Override
    protected String getTTSText() {
        String prompt = getResources().getString(R.string.prompt_nav_request_approved);
        return String.format(prompt, mName);
    }

    /**
     * The buttons are marked quoted only while the mic is LISTENING. IDLE and THINKING clear the
     * mark, and any other state leaves it as it was. The base class then handles the state in
     * every case.
     */
    @Override
    public void onMicStateChanged(View v, MicState newState) {
        switch (newState) {
            case IDLE:
                setButtonQuoted(false, mRouteButton, mCancelButton);
                break;
            case LISTENING:
                setButtonQuoted(true, mRouteButton, mCancelButton);
                break;
            case THINKING:
                setButtonQuoted(false, mRouteButton, mCancelButton);
                break;
            default:

                break;
        }
        super.onMicStateChanged(v, newState);
    }

    @Override
    public void onNotiCommandFinished(int flowIndex) {
        Log.i("TESTE", " " + flowIndex);
        // Only flow index 9 closes the view; every other finished index is ignored.
        switch (flowIndex) {
            case 9:
                dismiss();
                break;
            default:
                break;

        }

    }

    // [Start]Flow Command handle methods

    @Override
    public void onFlowCommandRoute(String flowID) {
        // Like the Route button, this accepts directly only once the disclaimer preference is true.
        if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false)) {
            positiveButton();
            dismiss();
        } else {
            disclaimer();
        }
    }

    /**
     * Cancel and No just dismiss. Unlike declining the disclaimer, they do not report the share as
     * ignored.
     */
    @Override
    public void onFlowCommandCancel(String flowID) {
        dismiss();
    }

    @Override
    public void onFlowCommandNo(String flowID) {
        dismiss();
    }

    @Override
    public void onFlowCommandExcute(String flowID) {

        // Accepts for this flow id in any letter case. Unlike the Route path, it skips the
        // disclaimer-preference check and leaves the view open.
        if ("DM_LOCATION_REQ_CONFIRM".equalsIgnoreCase(flowID)) {
            positiveButton();
        }
    }

    // [end] Flow Command handle methods
}
