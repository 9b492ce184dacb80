package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The message search field of the inbox. It tells its listener when the soft keyboard is brought
 * up by a tap on the field and when the user closes it with BACK.
 */
public class EditTextForMessageSIP extends EditText {

    public enum MessageSIPState {
        SIP_NONE, SIP_SHOW, SIP_CLOSE
    }

    public interface OnMessageSipStateListener {
        void OnStateChanged(MessageSIPState state);
    }

    private OnMessageSipStateListener mListener;
    private MessageSIPState mState = MessageSIPState.SIP_NONE;

    public EditTextForMessageSIP(Context context) {
        super(context);
    }

    public EditTextForMessageSIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForMessageSIP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMessageSipStateListener(OnMessageSipStateListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            changeState(MessageSIPState.SIP_SHOW);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            changeState(MessageSIPState.SIP_CLOSE);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void changeState(MessageSIPState state) {
        mState = state;
        if (mListener != null) {
            mListener.OnStateChanged(mState);
        }
    }
}
