package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Extends EditText to report SIP_CLOSE to a registered listener whenever the Back key arrives
 * before the input method handles it, then passes the key on so normal dispatch continues. Other
 * code can call setLocationStatechanged directly to report any state.
 */
public class EditTextForLocationSIP extends EditText {

	public enum LocationSIPState{
		SIP_NONE,
		SIP_SHOW,
		SIP_CLOSE
	};
	
	public interface OnLocationSipStateListener{
		public void OnStateChanged( LocationSIPState state );
	}
	
	OnLocationSipStateListener mLocationTextViewStateListener;
	Context mcontext;

	public EditTextForLocationSIP(Context context) {
		super(context);
		mcontext = context;
	}

	public EditTextForLocationSIP(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
	}

	public EditTextForLocationSIP(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mcontext = context;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		if (mcontext != null) {			
			// Both the down and up events of a Back press match, so the listener receives
			// SIP_CLOSE twice per press. The event is never consumed here.
			if ( event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
				setLocationStatechanged( LocationSIPState.SIP_CLOSE );
				return super.dispatchKeyEventPreIme(event);
			} 		
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	public void setOnLocationSipStateListener(OnLocationSipStateListener listener){
		mLocationTextViewStateListener = listener;
	}
	
	public void setLocationStatechanged( LocationSIPState state ){
		// Nothing is reported until a listener has been set.
		if(mLocationTextViewStateListener != null){
			mLocationTextViewStateListener.OnStateChanged(state);
		}
	}
}
