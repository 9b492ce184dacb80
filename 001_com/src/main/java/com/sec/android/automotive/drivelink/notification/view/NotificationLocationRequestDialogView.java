/*
 * Shows an incoming location-share request as a notification with Share and Cancel areas, reads it
 * aloud through a voice flow, and turns the answer into a share-my-location flow or a removal.
 * Every constructor takes the request's name, number and URL from the item's NotiLocInfo, then
 * initIndicatorView builds the view once. If the notification is about to disappear without an
 * answer, a single-thread scheduler re-posts the request through NotificationCenter on its first
 * two three-minute ticks, unless cancelled, and removes it on the next tick. The static isActive,
 * isCancel and count flags are shared by all instances and tie the timer to the button, voice-flow
 * and disclaimer paths.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.model.NotiLocInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NotificationLocationRequestDialogView extends NotificationView implements View.OnClickListener {
    private final static String TAG = "NotificationLocationRequestDialogView";

    /**
     * Number of ticks that may re-post the request; the first tick past this count removes the
     * notification instead.
     */
    private final static int MAX_ATTEMPT = 2;
    /**
     * Static, so every instance shares it: true means no timer is running and enableTimer may
     * start one. enableTimer and disableTimer clear it; resetSharedFlags and the handler's removal
     * branch set it back.
     */
    private static boolean isActive = true;
    /**
     * Static: once true, the next tick sends the removal message instead of a re-post.
     */
    private static boolean isCancel = false;
    /**
     * Ticks sent by the current timer. It is reset to 0 when a timer starts and is incremented on
     * the scheduler thread after each message.
     */
    private static Integer count = 0;

    protected Context mContext = null;
    private TextView mNameView = null;

    private String mName = null;
    private String mNumber = null;
    private String mUrl = null;

    private ImageView mContactBitMap = null;
    private View mViewLocal = null;
    private Button mShareButton = null;
    private Button mCancelButton = null;

    /**
     * enableTimer puts a fresh executor here each time it starts a timer. Once disableTimer has
     * shut this executor down, enableTimer starts no further timer for this view.
     */
    private ScheduledExecutorService scheduler = Executors
            .newSingleThreadScheduledExecutor();

    private DriveLinkServiceInterface mDriveLinkServiceInterface = null;

    public NotificationLocationRequestDialogView(Context context, AttributeSet attrs,
                                                 int defStyle, NotificationItem item, boolean isPickupMode) {
        super(context, attrs, defStyle, item, isPickupMode);

        // The cast assumes the item carries location info. Without it, empty strings are used, so
        // the label shows only its suffix and sharing later logs an error instead of starting.
        NotiLocInfo locInfo = (NotiLocInfo) item.getNotiInfo();

        if (locInfo != null) {
            mName = locInfo.getName();
            mNumber = locInfo.getNumber();
            mUrl = locInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }

        initIndicatorView(context);
    }

    public NotificationLocationRequestDialogView(Context context, AttributeSet attrs,
                                                 NotificationItem item, boolean isPickupMode) {
        super(context, attrs, item, isPickupMode);

        // Same extraction and empty-string fallback as the first constructor.
        NotiLocInfo locInfo = (NotiLocInfo) item.getNotiInfo();

        if (locInfo != null) {
            mName = locInfo.getName();
            mNumber = locInfo.getNumber();
            mUrl = locInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }
        initIndicatorView(context);
    }

    public NotificationLocationRequestDialogView(Context context, NotificationItem item, boolean isPickupMode) {
        super(context, item, isPickupMode);

        // Same extraction and empty-string fallback as the first constructor.
        NotiLocInfo locInfo = (NotiLocInfo) item.getNotiInfo();

        if (locInfo != null) {
            mName = locInfo.getName();
            mNumber = locInfo.getNumber();
            mUrl = locInfo.getUrl();
        } else {
            mName = "";
            mNumber = "";
            mUrl = "";
        }

        initIndicatorView(context);
    }

    /**
     * The view is built only on the first call with a non-null context, because the inflate sets
     * mViewLocal. The left area is wired as Cancel and the right as Share, and the spoken prompt
     * starts at once. Auto timeout is turned off, so the request stays until it is answered or
     * removed.
     */
    private void initIndicatorView(Context context) {
        if (context != null) {
            mContext = context;
            mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
            final LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (mViewLocal == null) {
                mViewLocal = inflater.inflate(R.layout.view_noti_location_request_dialog, this);
                mViewLocal.findViewById(R.id.llLeftAreaOfSelection).setOnClickListener(this);
                mViewLocal.findViewById(R.id.llRightAreaOfSelection).setOnClickListener(this);

                mNameView = (TextView) mViewLocal.findViewById(R.id.name);
                mShareButton = (Button) mViewLocal.findViewById(R.id.llRightAreaOfSelection);
                mCancelButton = (Button) mViewLocal.findViewById(R.id.llLeftAreaOfSelection);

                mNameView.setText(mName + " " + context.getString(R.string.label_notification_location_request));

                //Set LocationImage
                mContactBitMap = (ImageView) findViewById(R.id.imgContactImage);
                mContactBitMap.setImageBitmap(getLocationBitmap(mNumber));

                readNotificationTTS();
            }

            setUseAutoTimeout(false);
        }
    }

    /**
     * Cancels any flow the item was already running, then builds begin, TTS and finish under
     * DM_LOCATION_SHARE_CONFIRM, the same id that onFlowCommandYes checks.
     */
    private void readNotificationTTS() {
        getNotiItem().cancelNotiFlow();
        setVoiceFlowId("DM_LOCATION_SHARE_CONFIRM");
        getNotiItem().addBegin();
        getNotiItem().addTTSWithFlowId(getTTSText(), "DM_LOCATION_SHARE_CONFIRM");
        getNotiItem().addFinish();
        getNotiItem().cmdFlowStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other id are ignored.
        switch (id) {
            case R.id.llRightAreaOfSelection:
                positiveButton();
                break;

            case R.id.llLeftAreaOfSelection:
                actionCancel();
                break;
        }
    }

    /**
     * Setting isCancel means any tick that still runs sends the removal message instead of
     * re-posting the request. When no timer was running, no tick will come, so the shared flags
     * are restored here.
     */
    public void actionCancel() {
        // Read before disableTimer, because disableTimer clears isActive.
        boolean noTimerPending = isActive;
        dismiss();
        disableTimer();
        NotificationCenter.getInstance(mContext).removeNotification(getNotiItem());
        isCancel = true;
        if (noTimerPending) {
            resetSharedFlags();
        }
    }

    private static void resetSharedFlags() {
        isActive = true;
        isCancel = false;
    }

    /**
     * Clears isActive and calls shutdownNow, which drops the pending periodic task so no more
     * ticks are sent. This executor cannot be started again afterwards.
     */
    private void disableTimer() {
        isActive = false;
        if (!scheduler.isShutdown() || !scheduler.isTerminated()) {
            scheduler.shutdownNow();
        }
    }

    /**
     * Runs only while isActive is true and this view's executor has not been shut down, and
     * clears isActive after scheduling. Repeated disappear events therefore start one timer; the
     * handler's removal branch sets it back.
     */
    private void enableTimer() {
        if (isActive && !scheduler.isShutdown()) {
            count = 0;
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first tick comes after three minutes, then one every three minutes. With no
            // cancel: count 0 at 3 minutes and count 1 at 6 minutes send what 0 (re-post), and
            // count 2 at 9 minutes sends what 1, whose handler shuts the executor down.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs on the scheduler thread; the handler moves the work to the thread whose
                    // looper it was created on.
                    Message msg = new Message();

                    if (count < MAX_ATTEMPT && !isCancel) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                    count++;
                }
            }, 3, 3, TimeUnit.MINUTES);

            isActive = false;
        }
    }

    @Override
    public void onNotificationWillDisappear() {
        super.onNotificationWillDisappear();
        enableTimer();
    }

    /**
     * With the disclaimer already accepted, sharing starts at once. Otherwise the disclaimer
     * dialog decides, and the timer and this view stay until it answers. Either way isCancel is
     * set so no more re-posts happen; when no timer is running to clear it, the shared flags are
     * restored once the request is answered.
     */
    private void positiveButton() {
        // Captured before disableTimer clears isActive.
        boolean noTimerPending = isActive;
        // Defaults to false, so the disclaimer dialog is shown until the preference has been
        // stored as true.
        if(BaseSharedPreferences.getInstance(mContext).getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false)){
            acceptDisclaimer();
            disableTimer();
            dismiss();
        } else {
            disclaimer();
            // The dialog callback restores the flags itself once it is answered, so no reset is
            // done here.
            noTimerPending = false;
        }
        isCancel = true;
        if (noTimerPending) {
            resetSharedFlags();
        }
    }
    
    /**
     * Shown on the current activity's fragment manager, so a current activity is needed. Both
     * answers stop the timer and dismiss the view. A checked answer shares the location; an
     * unchecked one tells NotificationCenter that the request was ignored.
     */
    private void initPlaceOnDisclaimnerDialog() {
        NotificationPlaceOnDisclaimerDialog dialog = new NotificationPlaceOnDisclaimerDialog();
        dialog.setOnClickListener(new NotificationPlaceOnDisclaimerDialog.ClickListener() {
            @Override
            public void onClickListener(boolean isCheckPrefernce) {
                // Read before disableTimer. positiveButton has already set isCancel, so this reset
                // is what clears it when no timer is pending.
                boolean noTimerPending = isActive;
                if (isCheckPrefernce) {
                    acceptDisclaimer();
                    disableTimer();
                    dismiss();
                } else {
                    NotificationCenter.getInstance(DLApplication.getInstance().getApplicationContext()).onNotifyLocationRequestIgnored();
                    disableTimer();
                    dismiss();
                }
                if (noTimerPending) {
                    resetSharedFlags();
                }
            }
        });
        dialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 3");
    }
    
    private void disclaimer() {
        initPlaceOnDisclaimnerDialog();
    }

    private void acceptDisclaimer() {
        acceptShareMyLocation();
    }   

    /**
     * With an empty number it only logs. An unknown number gets a placeholder contact with id -1
     * built from the number, so the flow still has a contact. If no flow params exist for the id,
     * nothing is set.
     */
    private void acceptShareMyLocation() {
        if (mNumber != null && !mNumber.equals("")) {
            DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
            DLContact user = service.getContactFromPhoneNumber(mContext, mNumber);

            if (user == null) {
                ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<>(1);
                phoneNumberList.add(new DLPhoneNumberImpl(12, mNumber));
                user = new DLContactImp(-1L, mNumber, "", "", phoneNumberList);
            }

            FlowParams params = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");

            if (params != null) {
                params.mUrl = mUrl;
                params.mContactMatch = DLContactVacUtils.getContacMatch(user);
                params.mContactMatch.setFirstName(user.getDisplayName());
                params.mIsShareMyLocation = true;
                // When the service has no photo, the unknown-contact drawable is used instead.
                params.mBitmap = mDriveLinkServiceInterface.getContactImageFromPhoneNumber(mContext, mNumber);

                if (params.mBitmap == null) {
                    params.mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.list_6_small_unknown);
                }

                String prompt = mContext.getResources().getString(R.string.prompt_request_share_location);
                params.mPromptString = String.format(prompt, user == null ? 0 : user.getDisplayName());

                params.extras.putBoolean("CONTINUE_REQUEST_SHARE_LOCATION", true);
                // Hands the filled params to the integrated flow under the same id that the voice
                // prompt used.
                IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_SHARE_CONFIRM", params);
            }
        } else {
            Log.e(TAG, "Friend's phone number not found.");
        }
    }

    /**
     * Masks the location-request thumb, or the unknown-contact image when that masking returns
     * null. The result is then overlaid on the thumbnail background.
     */
    private Bitmap getLocationBitmap(String phoneNumber) {
        Bitmap contactBitmap;
        contactBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                                    R.drawable.list_6_large_location_thumb_request);

        Bitmap maskedBitmap = CommonUtil.imageMasking(mContext.getResources(),
                                                        contactBitmap,
                                                        R.drawable.list_6_large_mask);
        if(maskedBitmap == null) {
            maskedBitmap = CommonUtil.imageMasking(mContext.getResources(),
                                                    R.drawable.list_6_large_unknown,
                                                    R.drawable.list_6_large_mask);
        }

         /* Decorates the image */
        return CommonUtil.imageOverlay(mContext.getResources(),
                                                    maskedBitmap,
                                                    R.drawable.list_6_large_thumb_bg);
    }

    @Override
    protected String getTTSText() {
        String prompt = getResources().getString(R.string.prompt_request_location_dialog);
        // The prompt takes the name as both format arguments.
        return String.format(prompt, mName, mName);
    }

    @Override
    public void onMicStateChanged(View view, MicState state) {
        // Buttons are shown quoted only while listening. THINKING falls through to the default
        // break after clearing them.
        switch (state) {
            case IDLE:
                setButtonQuoted(false, mShareButton,mCancelButton);
                break;
            case LISTENING:
                setButtonQuoted(true, mShareButton,mCancelButton);
                break;
            case THINKING:
                setButtonQuoted(false, mShareButton,mCancelButton);
            default:
                break;
        }
        super.onMicStateChanged(view,state);
    }

    @Override
    public void onNotiCommandFinished(int commandId) {
        // Only command 9 dismisses the view; other commands are ignored.
        switch (commandId) {
            case 9:
                dismiss();
                break;
        }
    }

    /**
     * Created on the constructing thread, so ticks are handled there. what 0 re-posts the request
     * with the stored name, number and URL. Any other value removes the notification, stops the
     * timer and restores both flags, as resetSharedFlags does.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DLMSGInfoImp msgInfo = new DLMSGInfoImp();
                msgInfo.setName(mName);
                msgInfo.setPhoneNumber(mNumber);
                NotificationCenter.getInstance(mContext).onNotifyLocationRequest(msgInfo, mUrl);
            } else {
                NotificationCenter.getInstance(mContext).removeNotification(getNotiItem());
                disableTimer();
                isActive = true;
                isCancel = false;
            }
        }
    };

    @Override
    public void onFlowCommandYes(String flowId) {
        // Compared ignoring case; a Yes from any other flow is ignored.
        if("DM_LOCATION_SHARE_CONFIRM".equalsIgnoreCase(flowId)) {
            positiveButton();
        }
    }

    @Override
    public void onFlowCommandCancel(String flowId) {
        actionCancel();
    }

    @Override
    public void onFlowCommandNo(String flowId) {
        actionCancel();
    }
}
