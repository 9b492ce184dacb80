/*
 * EditText that reports SIP_CLOSE to a registered listener when the back key reaches it before the
 * input method does. The key event is still passed on to the normal pre-IME handling, so back
 * keeps closing the soft keyboard.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports when the soft input is closed with the back key.
 *
 */
public class EditTextForSettingsSIP extends EditText {
    Context mcontext;

    public enum SettingsSIPState {
        SIP_NONE,
        SIP_SHOW,
        SIP_CLOSE
    }

    public EditTextForSettingsSIP(Context context) {
        super(context);
        mcontext = context;
    }

    public EditTextForSettingsSIP(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
    }

    public EditTextForSettingsSIP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The key action is not checked, so every back key event is reported and the listener may
        // hear SIP_CLOSE for both the down and the up of one press.
        if (mcontext != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setSettingsStatechanged(SettingsSIPState.SIP_CLOSE);
                    return super.dispatchKeyEventPreIme(event);
                default:
                    return super.dispatchKeyEventPreIme(event);
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public interface OnSettingsSipStateListener {
        public void OnStateChanged(SettingsSIPState state);
    }

    OnSettingsSipStateListener mLocationTextViewStateListener;

    public void setOnSettingsSipStateListener(OnSettingsSipStateListener listener) {
        mLocationTextViewStateListener = listener;
    }

    /**
     * Callers can push any state through this; nothing happens while no listener is set.
     */
    public void setSettingsStatechanged(SettingsSIPState state) {
        if (mLocationTextViewStateListener != null) {
            mLocationTextViewStateListener.OnStateChanged(state);
        }
    }
}
