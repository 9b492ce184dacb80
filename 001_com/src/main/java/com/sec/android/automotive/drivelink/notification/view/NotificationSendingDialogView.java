/*
 * A notification view shows the status of an outgoing message, using the item's
 * NotificationSendigInfo. On construction it inflates a single or multi-mode layout into itself
 * and reads the sending type. Type 2 switches the view to failure text and queues a flow that
 * plays a failure sound and then times out. Type 1 asks the DriveLink service to send the message
 * and queues a spoken "sending" prompt and a timeout, but only if the item has not yet appeared.
 * Each flow is built as addBegin, its steps, addTimeout and addFinish, and is then started with
 * cmdFlowStart.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.notification.NotificationSendigInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationSendingDialogView extends NotificationView implements View.OnClickListener {
    static String TAG = "NotificationSendingDialogView";
    /**
     * While true, every Debug call is logged at info level.
     */
    private static boolean isDebug = true;
    protected Context mContext = null;

    protected View mViewLocal = null;
    /**
     * Value passed to addTimeout after the sound or TTS step in each flow.
     */
    private int  TIMEOUT = 2;
    public NotificationSendingDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, defStyle, item, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationSendingDialogView(Context context, AttributeSet attrs, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, item, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationSendingDialogView(Context context,  NotificationItem item, boolean isMultiMode) {
        super(context, item, isMultiMode);
        initIndicatorView(context);
    }


    /**
     * Called from every constructor, after the superclass has stored the item and the multi-mode
     * flag that this method reads.
     */
    private void initIndicatorView(Context context) {
        mContext = context;
        Animation rotationAnimation;
        Debug("DORIAN initIndicatorView!");
        NotificationSendigInfo sendInfo = null;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if (null == mViewLocal) {
            Debug("isMultiMode" + isMultiMode);
            if (isMultiMode) {
                // Inflating with this as the parent attaches the layout directly to this view.
                mViewLocal = inflater.inflate(R.layout.view_noti_sending_dialog_in_multi, this);
            } else {
                mViewLocal = inflater.inflate(R.layout.view_noti_sending_dialog, this);
            }

            if ((getNotiItem() != null) && (getNotiItem().getNotiInfo() != null)) {
                // The cast assumes the item's info is a NotificationSendigInfo; any other non-null
                // type throws ClassCastException.
                sendInfo = (NotificationSendigInfo) getNotiItem().getNotiInfo();
            }

            // With no sending info, only the layout is shown: no flow is queued and no animation
            // is started.
            if (sendInfo != null) {
                // Type 2 is the failure case: the indicator is hidden and the text is replaced
                // with the failure message.
                if (sendInfo.getSendingType() == 2) {

                    mViewLocal.findViewById(R.id.ivIndicator).setVisibility(View.GONE);
                    TextView tvText = (TextView) mViewLocal.findViewById(R.id.tvText);
                    tvText.setText(R.string.noti_sending_fail_text);

                    getNotiItem().addBegin();
                    getNotiItem().addSound(R.raw.message_failure_131129, 20);
                    getNotiItem().addTimeout(TIMEOUT);
                    getNotiItem().addFinish();
                    getNotiItem().cmdFlowStart();
                } else if (sendInfo.getSendingType() == 1) {
                    // This guard keeps a view built for an item that has already appeared from
                    // sending the message a second time.
                    if (getNotiItem().isAppeared() == false) {
                        Debug("DORIAN sending !!!");
                        // Sends the message held in the sending info through the DriveLink service
                        // interface before the spoken prompt is queued.
                        DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestSendMessage(mContext, sendInfo.getDLMessage());

                        getNotiItem().addBegin();
                        getNotiItem().addTTS(mContext.getString(R.string.voice_message_sending));
                        getNotiItem().addTimeout(TIMEOUT);
                        getNotiItem().addFinish();
                        getNotiItem().cmdFlowStart();
                    }
                }
                Debug("DORIAN rotationAnimation !!!");
                // Runs for every sending type once info is present; for any type other than 1 or
                // 2, the spinning indicator is all that happens.
                rotationAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                // An infinite repeat keeps the indicator spinning for as long as the view is
                // shown.
                rotationAnimation.setRepeatCount(Animation.INFINITE);

                mViewLocal.findViewById(R.id.ivIndicator).startAnimation(rotationAnimation);
            }
        } else {
                rotationAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                rotationAnimation.setRepeatCount(Animation.INFINITE);

                mViewLocal.findViewById(R.id.ivIndicator).startAnimation(rotationAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Single logging gate for this class, controlled by isDebug.
     */
    private static void Debug(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }



}
