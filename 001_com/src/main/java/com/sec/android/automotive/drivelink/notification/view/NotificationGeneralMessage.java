/*
 * Shows a general text notification: it inflates one of two layouts depending on multi-mode and
 * fills the message from the item's NotiGeneralMessageInfo. If that message is non-empty, it also
 * speaks the info's TTS prompt straight away during construction. Auto-timeout is then switched
 * on. The overridden startDefaultNotiTimeoutFlow queues steps on the notification item and starts
 * them: begin, the TTS text if any, a wait, then finish. The wait is the info's own timeout when
 * positive, else 5 seconds.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.notification.model.NotiGeneralMessageInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationGeneralMessage extends NotificationView {
    private static final String TAG = "[NotificationGeneralMessage]";
    private Context mContext;
    /**
     * Fallback timeout used by getTimeout when there is no info or the info's timeout is zero or
     * negative.
     */
    private static final int TIMEOUT_SEC = 5;
    private TextView tvMessage = null;

    public NotificationGeneralMessage(Context context, AttributeSet attribs, int style,
                                      NotificationItem notiInfo, boolean isMultiMode) {
        super(context, attribs, style, notiInfo, isMultiMode);
        initNotification(context);
    }

    public NotificationGeneralMessage(Context context, AttributeSet attribs,
                                      NotificationItem notiInfo, boolean isMultiMode) {
        super(context, attribs, notiInfo, isMultiMode);
        initNotification(context);
    }

    public NotificationGeneralMessage(Context context, NotificationItem notiInfo, boolean isMultiMode) {
        super(context, notiInfo, isMultiMode);
        initNotification(context);
    }

    private void initNotification(Context context) {
        Log.d(TAG, "initNotification");
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Multi-mode uses its own layout; both layouts must contain a noti_message TextView or the
        // cast result is null.
        if (isMultiMode) {
            tvMessage = (TextView) inflater.inflate(R.layout.view_noti_general_message_in_multi, this).findViewById(R.id.noti_message);
        } else {
            tvMessage = (TextView) inflater.inflate(R.layout.view_noti_general_message, this).findViewById(R.id.noti_message);
        }

        if (hasNotiItemInfo()) {
            NotiGeneralMessageInfo notiInfo = (NotiGeneralMessageInfo) getNotiItem().getNotiInfo();

            // The text is set and TTS is spoken only when the message is non-null and non-empty;
            // otherwise the layout's default text stays and nothing is spoken.
            if ((notiInfo.getMessage(mContext) != null) && !notiInfo.getMessage(mContext).isEmpty()) {
                String txt = notiInfo.getMessage(mContext);
                Log.i(TAG, "Noti Message:" + txt);
                tvMessage.setText(notiInfo.getMessage(mContext));

                // This prompt plays during construction, separately from the TTS step that
                // startDefaultNotiTimeoutFlow queues from getTTSText.
                if (!notiInfo.getTTS(mContext).isEmpty()) {
                    TTSUtil.promptTTS(notiInfo.getTTS(mContext));
                }
            }
        }
        setUseAutoTimeout(true);
    }

    /**
     * Info timeout wins only when greater than zero, e.g. 8 returns 8, while 0 or -1 returns
     * TIMEOUT_SEC (5).
     */
    protected int getTimeout() {
        if (hasNotiItemInfo()) {
            NotiGeneralMessageInfo notiInfo = (NotiGeneralMessageInfo) getNotiItem().getNotiInfo();

            if (notiInfo.getTimeout() > 0) {
                return notiInfo.getTimeout();
            }
        }
        return TIMEOUT_SEC;
    }

    @Override
    protected void startDefaultNotiTimeoutFlow() {
        // Steps run in queued order: begin, TTS (skipped when getTTSText is empty), the timeout
        // from getTimeout, finish; cmdFlowStart must come last so the whole sequence is in place
        // before it runs.
        if (getNotiItem() != null) {
            getNotiItem().addBegin();
            if (getTTSText() != null && !getTTSText().isEmpty()) {
                getNotiItem().addTTS(getTTSText());
            }
            getNotiItem().addTimeout(getTimeout());
            getNotiItem().addFinish();
            getNotiItem().cmdFlowStart();
        }
    }

    @Override
    protected String getTTSText() {
        if (hasNotiItemInfo()) {
            NotiGeneralMessageInfo notiInfo = (NotiGeneralMessageInfo) getNotiItem().getNotiInfo();

            if ((notiInfo.getTTS(mContext) != null) && !notiInfo.getTTS(mContext).isEmpty()) {
                return notiInfo.getTTS(mContext);
            }
        }
        return "";
    }
}
