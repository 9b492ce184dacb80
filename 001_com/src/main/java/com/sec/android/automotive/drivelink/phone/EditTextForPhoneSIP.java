/*
 * An EditText that tells a listener when the soft keyboard is being closed. A back key event seen
 * before the IME handles it is reported as SIP_CLOSE, and the event then continues to the IME as
 * usual.
 */
package com.sec.android.automotive.drivelink.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextForPhoneSIP extends EditText {
    Context mcontext;

    public enum PhoneSIPState {SIP_NONE, SIP_SHOW, SIP_CLOSE}

    public interface OnPhoneSipStateListener {
        public void OnStateChanged(PhoneSIPState state);
    }

    /**
     * The only receiver of state changes; while it is null, setPhoneStatechanged does nothing.
     */
    OnPhoneSipStateListener mPhoneTextViewStateListener;

    public EditTextForPhoneSIP(Context context) {
        super(context);
        mcontext = context;
    }

    public EditTextForPhoneSIP(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
    }

    public EditTextForPhoneSIP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The check is on the key code only, not the action, so both the press and the release of
        // back report SIP_CLOSE.
        if (mContext != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setPhoneStatechanged(PhoneSIPState.SIP_CLOSE);
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnPhoneSipStateListener(OnPhoneSipStateListener listener) {
        mPhoneTextViewStateListener = listener;
    }

    /**
     * Public, so callers can also report SIP_SHOW or SIP_NONE themselves through the same
     * listener.
     */
    public void setPhoneStatechanged(PhoneSIPState state) {
        if (mPhoneTextViewStateListener != null) {
            mPhoneTextViewStateListener.OnStateChanged(state);
        }
    }
}
