/*
 * A LinearLayout base for notification views that wraps one NotificationItem and relays control to
 * it. It forwards flow control (restart, cancel, pause, resume) and microphone state to the item,
 * and it asks an owner-supplied listener to remove the view. The appearance callbacks start the
 * item's flow the first time the view shows. The appeared flag is kept on the item, not on the
 * view. The dismiss methods share the dismissRequested flag, so removal is requested at most once
 * per view. In multi mode, releasing the back key also dismisses the view.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.common.base.FlowCommandListener;
import com.sec.android.automotive.drivelink.notification.INotiCommand;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationView extends LinearLayout implements
        OnNotificationChangedListener, DLUiUpdater.OnMicStateChangeListener, NotificationItem.NotiFlowListener
        , FlowCommandListener {

    private static final String TAG = "[NotificationView]";

    /**
     * Callbacks to the owner that actually removes this view or sets the voice flow id; the view
     * only requests these actions.
     */
    public interface OnNotificationRequestListener {
        public void onRemoveRequest(NotificationView obj);

        public void onRemoveDirect(NotificationView obj, boolean isReverse);

        public void onRemoveRequest(NotificationView obj, INotiCommand cmd);

        public void onSetVoiceFlowIdRequest(String commandId);
    }

    /**
     * While this is null, every dismiss variant does nothing and leaves dismissRequested false, so
     * a dismiss after a listener is set still works.
     */
    private OnNotificationRequestListener mNotificationRequestListener;
    private NotificationItem notiItem = null;

    /**
     * Set after the first removal request reaches the listener and never cleared in this class, so
     * later dismiss calls of any kind are ignored.
     */
    private boolean dismissRequested = false;
    /**
     * Set through setUseAutoTimeout; onNotificationWillAppear reads it to decide whether the first
     * appearance builds the default timeout flow.
     */
    private boolean useDefaultFlow = false;

    /**
     * When true, dispatchKeyEvent treats a released back key as a dismiss, subject to
     * needProcessBackKey.
     */
    protected boolean isMultiMode = false;

    protected NotificationView(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean bMultiMode) {
        super(context, attrs, defStyle);
        initView(context, item, bMultiMode);
    }

    protected NotificationView(Context context, AttributeSet attrs, NotificationItem item, boolean bMultiMode) {
        super(context, attrs);
        initView(context, item, bMultiMode);
    }

    protected NotificationView(Context context, NotificationItem item, boolean bMultiMode) {
        super(context);
        initView(context, item, bMultiMode);
    }

    /**
     * Registers this view as the item's flow listener and copies the item's readout flag back onto
     * it. With a null item, it only logs, so notiItem stays null, isMultiMode stays false, and
     * every item-dependent method below skips its work.
     */
    private void initView(Context context, NotificationItem item, boolean bMultiMode) {
        if (item != null) {
            notiItem = item;
            notiItem.setNotiFlowListener(this);

            isMultiMode = bMultiMode;
            setReadoutFlag(context, item.getNotificationReadout());
        } else {
            Log.e(TAG, "Noti Item is null");
        }
    }

    /**
     * Only replaces the reference; unlike initView, it does not register this view as the item's
     * flow listener and does not touch the readout flag.
     */
    public void setNotiItem(NotificationItem item) {
        notiItem = item;
    }

    public NotificationItem getNotiItem() {
        return notiItem;
    }

    public boolean hasNotiItem() {
        return getNotiItem() != null;
    }

    public boolean hasNotiItemInfo() {
        return getNotiItem() != null && getNotiItem().getNotiInfo() != null;
    }

    public void setOnNotificationRequestListener(OnNotificationRequestListener listener) {
        mNotificationRequestListener = listener;
    }

    /**
     * Cancels the item's flow before asking for removal, so the flow stops even though the owner
     * removes the view later.
     */
    public void dismiss() {
        if (mNotificationRequestListener != null && !dismissRequested) {
            cancelNotiFlow();
            mNotificationRequestListener.onRemoveRequest(this);
            dismissRequested = true;
        }
    }

    public void dismissDirect(boolean isReverse) {
        if (mNotificationRequestListener != null && !dismissRequested) {
            cancelNotiFlow();
            mNotificationRequestListener.onRemoveDirect(this, isReverse);
            dismissRequested = true;
        }
    }

    /**
     * Requests removal like dismiss() but leaves the item's flow running, without cancelling it.
     */
    public void dismissByAutoTimeout() {
        if (mNotificationRequestListener != null && !dismissRequested) {
            mNotificationRequestListener.onRemoveRequest(this);
            dismissRequested = true;
        }
    }

    public void dismiss(INotiCommand cmd) {
        if (mNotificationRequestListener != null && !dismissRequested) {
            cancelNotiFlow();
            mNotificationRequestListener.onRemoveRequest(this, cmd);
            dismissRequested = true;
        }
    }

    /**
     * Reports IDLE when there is no item, so callers comparing against PAUSE or RESTART never
     * match.
     */
    public NotificationItem.NotiFlowState getFlowState() {
        NotificationItem.NotiFlowState flowState;

        if (notiItem != null) {
            flowState = notiItem.getFlowState();
        } else {
            Log.e(TAG, "noti item is null");
            flowState = NotificationItem.NotiFlowState.IDLE;
        }
        return flowState;
    }

    /**
     * Subclasses supply the spoken text; startDefaultNotiTimeoutFlow reads it twice, and this
     * default only logs a warning and returns empty text.
     */
    protected String getTTSText() {
        Log.w(TAG, "WARN!! This method must be overridded for default timeout scenario");
        return "";
    }

    protected void setUseAutoTimeout(boolean bUseTimeout) {
        useDefaultFlow = bUseTimeout;
    }

    protected void setAppeared(boolean bAppered) {
        if (getNotiItem() != null)
            getNotiItem().setAppeared(bAppered);
    }

    protected boolean isAppeared() {
        return getNotiItem() != null ? getNotiItem().isAppeared() : false;
    }

    /**
     * Queues begin, two rounds of alert followed by TTS, then finish, and only after that calls
     * cmdFlowStart, so every step is queued before the flow runs.
     */
    protected void startDefaultNotiTimeoutFlow() {
        Log.w(TAG, "startDefaultNotiTimeoutFlow");
        if (getNotiItem() != null) {
            getNotiItem().addBegin();

            getNotiItem().addAlert();
            getNotiItem().addTTS(getTTSText());

            getNotiItem().addAlert();
            getNotiItem().addTTS(getTTSText());

            getNotiItem().addFinish();

            getNotiItem().cmdFlowStart();
        }

    }

    /**
     * Subclass hook; returning false stops a multi-mode view from dismissing itself on the back
     * key.
     */
    protected boolean needProcessBackKey() {
        return true;
    }

    /**
     * Null or empty commands are dropped and never reach the listener.
     */
    public void setVoiceFlowId(String command) {
        if (mNotificationRequestListener != null && command != null && !command.isEmpty()) {
            mNotificationRequestListener.onSetVoiceFlowIdRequest(command);
        }
    }

    public void restartNotiFlow() {
        Log.i(TAG, "Noti. Flow will restart.");
        if (getNotiItem() != null) {
            getNotiItem().restartNotiFlow();
        }
    }

    public void cancelNotiFlow() {
        Log.i(TAG, "Noti. Flow will cancel.");
        if (getNotiItem() != null) {
            getNotiItem().cancelNotiFlow();
        }
    }

    public void pauseNotiFlow() {
        if (hasNotiItem()) {
            getNotiItem().pauseNotiFlow();
        }
    }

    /**
     * Resumes only from PAUSE, so a call in any other state, including the IDLE reported without
     * an item, leaves the flow alone.
     */
    public void resumeNotiFlow() {
        if (hasNotiItem() && getFlowState() == NotificationItem.NotiFlowState.PAUSE) {
            getNotiItem().resumeNotiFlow();
        }
    }

    /**
     * For each non-null button with non-empty text, wraps the text in double quotes or strips
     * them, depending on bUse. For example, Reply becomes "Reply", and "Reply" becomes Reply.
     */
    public void setButtonQuoted(boolean bUse, Button... targetButton) {
        if (targetButton != null && targetButton.length > 0) {
            for (Button tb : targetButton) {
                if (tb != null && tb.getText() != null) {
                    String text;
                    text = tb.getText().toString();

                    if (text != null && !text.isEmpty()) {
                        String qtext;
                        if (bUse) {
                            qtext = addQuote(text);
                        } else {
                            qtext = removeQuote(text);
                        }

                        tb.setText(qtext);

                    }
                }

            }

        }
    }//end of setButtonQuoted

    private String addQuote(String input_text) {
        return input_text == null ? "''" : "\"" + input_text + "\"";
    }

    private String removeQuote(String input_text) {
        // The anchored pattern removes at most one quote at the start and one at the end; quotes
        // inside the text stay.
        return input_text == null ? "" : input_text.replaceAll("^\"|\"$", "");
    }

    public void onNotificationWillAppear() {
        Log.i(TAG, "NotiView will appear: " + toString());
        // A RESTART state takes precedence: the flow restarts even if the view already appeared.
        if (getFlowState() == NotificationItem.NotiFlowState.RESTART) {
            restartNotiFlow();
        } else if (!isAppeared()) {
            if (useDefaultFlow) {
                startDefaultNotiTimeoutFlow();
                setAppeared(true);
            } else {
                Log.d(TAG, "don't use default Noti. Flow.");
                setAppeared(true);
            }
        }
    }

    /**
     * Marks the item appeared in case onNotificationWillAppear never ran for it.
     */
    public void onNotificationAppeared() {
        Log.i(TAG, "NotiView  appeared." + toString());
        if (!isAppeared()) {
            setAppeared(true);
        }
    }

    public void onNotificationWillDisappear() {
        Log.i(TAG, "NotiView  will disappear." + toString());
    }

    public void onNotificationDisappeared() {
        Log.i(TAG, "NotiView  disappeared." + toString());
    }

    public void onNotificationRotating() {
        Log.i(TAG, "NotiView  rotating." + toString());

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // It acts only on ACTION_UP, so one press dismisses once. The event is still passed to
        // super, and super's result is returned, so this branch does not consume the key.
        if (isMultiMode && needProcessBackKey()) {
            Log.w(TAG, "dispatchKeyEvent: This Noti Item is in multi mode. process back key event.");
            if (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMicStateChanged(View view, MicState newState) {
        // Passes the state straight to the item; without an item it is only logged.
        Log.i(TAG, "MicState:" + newState);
        if (getNotiItem() != null) {
            getNotiItem().onMicStateChanged(view, newState);
        }
    }

    /**
     * Other command values are ignored, and dismiss does nothing if removal was already requested.
     */
    public void onNotiCommandFinished(int cmd) {
        // command 9 ends the notification
        if (cmd == 9) {
            dismiss();
        }
    }

    /**
     * Stores the flag on the item when one exists and returns the same flag it was given.
     */
    public boolean setReadoutFlag(Context context, boolean item) {

        if (getNotiItem() != null) {
            getNotiItem().setNotificationReadout(item);
        }
        return item;
    }

    /**
     * All flow command callbacks are empty here, and onFlowCommandCustom returns false; subclasses
     * override the ones they handle.
     */
    @Override
    public void onFlowCommandYes(String flowID) {
    }

    @Override
    public void onFlowCommandNo(String flowID) {
    }

    @Override
    public void onFlowCommandSend(String flowID) {
    }

    @Override
    public void onFlowCommandExcute(String flowID) {
    }

    @Override
    public void onFlowCommandIgnore(String flowID) {
    }

    @Override
    public void onFlowCommandLookup(String flowID) {
    }

    @Override
    public void onFlowCommandReset(String flowID) {
    }

    @Override
    public void onFlowCommandRoute(String flowID) {
    }

    @Override
    public void onFlowCommandReply(String flowID) {
    }

    @Override
    public void onFlowCommandCall(String flowID) {
    }

    @Override
    public void onFlowCommandRead(String flowID) {
    }

    @Override
    public void onFlowCommandNext(String flowID) {
    }

    @Override
    public boolean onFlowCommandCustom(String flowId) {
        return false;
    }

    @Override
    public void onFlowCommandReturnMain() {

    }

    @Override
    public void onFlowCommandCancel(String flowID) {
    }

}
