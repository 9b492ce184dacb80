/*
 * An EditText that sees key events before the input method does. When the back key is released, it
 * tells its OnMusicSipStateListener that the soft input panel closed by sending SIP_CLOSE. Every
 * key event, back included, is then passed to the superclass unchanged. Each constructor stores
 * the context, and notifications are sent only while it is non-null. Setting a listener replaces
 * the previous one.
 */
package com.sec.android.automotive.drivelink.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextForMusicSIP extends EditText	{

	 Context mcontext;

	public EditTextForMusicSIP(Context context) {
		super(context);
		 mcontext= context;
	}
	
	public EditTextForMusicSIP(Context context,AttributeSet attrs) {
		super(context,attrs);	
		 mcontext= context;		
	}
	
	public EditTextForMusicSIP(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		 mcontext= context;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		 // With a null context no notification is sent, and the event goes straight to the
		 // superclass.
		 if( mcontext != null) 
		 {
		        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		        {
		            /*
		            * Notify the listener that the SIP closes on back key release;
		            * the superclass method is still called afterwards.
					*/
		        	
		            if (event.getAction() == KeyEvent.ACTION_UP) {
		            	// Acting only on ACTION_UP gives one notification per back press, not one
		            	// on press and another on release.
		            	setMusicStatechanged(MusicSIPState.SIP_CLOSE);                
		            }	
		            
		        }
		        else 
		        {
		            return super.dispatchKeyEventPreIme(event);
		        }
		 }
		 
		 return super.dispatchKeyEventPreIme(event);
	}	
	
	public interface OnMusicSipStateListener {
		public void OnStateChanged(MusicSIPState state);		
	}

	/**
	 * Within this class only SIP_CLOSE is sent; any caller can send other states through
	 * setMusicStatechanged.
	 */
	public enum MusicSIPState {
		SIP_NONE,
		SIP_SHOW,
		SIP_CLOSE
	}
	
	OnMusicSipStateListener mMusicTextViewStateListener;


	 public void setOnMusicSipStateListener(OnMusicSipStateListener listener)
	 {
		 mMusicTextViewStateListener = listener;
	 }
	 
	 
	 /**
	  * Does nothing when no listener is set.
	  */
	 public void setMusicStatechanged(MusicSIPState state) {
			if (mMusicTextViewStateListener != null)
				mMusicTextViewStateListener.OnStateChanged(state);
	}
	
}
