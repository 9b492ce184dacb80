/*
 * An EditText that sets the app font from DLFonts when built and tells a registered
 * OnSipStateListener when the Back key arrives, catching it before the input method acts on it.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sec.android.automotive.drivelink.common.DLFonts;

public class EditTextSIP extends EditText {
	private OnSipStateListener mTextViewStateListener = null;
	private Context mcontext;

	public EditTextSIP(Context context) {
		super(context);
		this.mcontext = context;
		init();
	}

	public EditTextSIP(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = context;
		init();
	}

	public EditTextSIP(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mcontext = context;
		init();
	}

	/**
	 * Back is reported as SIP_CLOSE and then still goes to the superclass, like every other key,
	 * so the listener call does not consume the event. When mcontext is null, no state is
	 * reported.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (mcontext != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				setStatechanged(SIPState.SIP_CLOSE);
			} else {
				return super.dispatchKeyEventPreIme(event);
			}

		}
		return super.dispatchKeyEventPreIme(event);
	}

	public enum SIPState {
		SIP_NONE, SIP_SHOW, SIP_CLOSE,
	}

	public interface OnSipStateListener {
		void OnStateChanged(SIPState state);
	}

	public void setOnSipStateListener(OnSipStateListener listener) {
		mTextViewStateListener = listener;
	}

	/**
	 * Does nothing until setOnSipStateListener has given a non-null listener.
	 */
	public void setStatechanged(SIPState sIPState) {
		if (mTextViewStateListener != null) {
			mTextViewStateListener.OnStateChanged(sIPState);
		}
	}

	private void init() {
		this.setTypeface(DLFonts.getFont(this.mcontext));
	}
}
