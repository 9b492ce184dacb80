/*
 * Full-size read dialog for one message notification. It inflates view_noti_message_read_dialog
 * into itself and keeps handles to the SMS and MMS icons, the sender name, and the call, reply and
 * TTS buttons. During construction it checks the phone's call state once and disables the call
 * button while a call is ringing or active. initMember then fills in the name and picks the icon.
 * setOnClickListener routes all three buttons and the view itself to one listener. The remaining
 * methods toggle quote marks, TTS visibility and the TTS background.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.QuotationMarksButton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;

public class NotificationMessageReadFullView extends LinearLayout {
	private String TAG = "NotificationMessageReadFullView";

	protected View mViewLocal = null;

	private TextView mNameView = null;
	private ImageButton mBtTts;

	View.OnClickListener mClickListener = null;

	private ImageView mSMS;
	private ImageView mMMS;
	QuotationMarksButton mBtCall;
	QuotationMarksButton mBtReplay;

	public NotificationMessageReadFullView(Context context) {
		super(context);
		initIndicatorView(context);
	}

	public NotificationMessageReadFullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIndicatorView(context);
	}

	public NotificationMessageReadFullView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initIndicatorView(context);
	}

	/**
	 * The mViewLocal null check makes inflation and widget lookup run at most once per instance,
	 * with getContext() supplying the inflater. Each findViewById cast assumes the layout holds
	 * that id with that widget type, or a ClassCastException follows.
	 */
	private void initIndicatorView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mViewLocal == null) {
			mViewLocal = inflater.inflate(R.layout.view_noti_message_read_dialog,
					this);
			
			mSMS = (ImageView)mViewLocal.findViewById(R.id.sms);
			mMMS = (ImageView)mViewLocal.findViewById(R.id.mms);
			mNameView = (TextView)mViewLocal.findViewById(R.id.readName);
			mBtCall = (QuotationMarksButton)mViewLocal.findViewById(R.id.btMessageCall);
			mBtReplay = (QuotationMarksButton)mViewLocal.findViewById(R.id.btMessageReply);
			mBtTts = (ImageButton)mViewLocal.findViewById(R.id.tts);
			
	        // The call state is read only here, at inflation. A call that starts or ends after the
	        // view is built does not change the button until a new view is created.
	        if(isCalling()) {
	        	mBtCall.setEnabled(false);
	        } else {
	        	mBtCall.setEnabled(true);
	        }
			}
	}

	/**
	 * For SMS the sms icon shows and the mms icon is GONE. Any other type, such as MMS, takes the
	 * else branch. A null type throws NullPointerException at equals.
	 */
	public void initMember(DLMSGInfo.MSG_TYPE type, Bitmap image, String Name,
			long time, String message) {
		mNameView.setText(Name);
        
		if ( type.equals(DLMSGInfo.MSG_TYPE.SMS)) {
			mSMS.setVisibility(View.VISIBLE);
			mMMS.setVisibility(View.GONE);
	        
		}
		else {
	        mSMS.setVisibility(View.GONE);
	        mMMS.setVisibility(View.VISIBLE);	        
	        
	        // LayoutParams resolves to LinearLayout.LayoutParams, so the name view's parent must
	        // be a LinearLayout or this cast fails. Only this branch widens the right margin to
	        // clear the event icon area; the SMS branch leaves the margin unchanged.
	        LayoutParams lp  = (LayoutParams) mNameView.getLayoutParams();
	        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.noti_message_eventicon_area_right_margin);
	        mNameView.setLayoutParams(lp);
	        
		}
	}
	/**
	 * Call this only after construction, because the button fields are set during inflation. Every
	 * button shares one listener, so its onClick must tell the clicked views apart.
	 */
	@Override
    public void setOnClickListener(View.OnClickListener listener) {
		mClickListener = listener;
		mBtCall.setOnClickListener(mClickListener);
		mBtReplay.setOnClickListener(mClickListener);
		mBtTts.setOnClickListener(mClickListener);
        super.setOnClickListener(listener);
        
    }
	
	/**
	 * Passes the same flag to setMarkShow on the call and reply buttons; the TTS button is not
	 * affected.
	 */
	public void setEnableQuotesbutton(boolean isVisable) {
		mBtCall.setMarkShow(isVisable);
		mBtReplay.setMarkShow(isVisable);
	}
	
	
	public void setTTSVisable(int visibility) {
	    mBtTts.setVisibility(visibility);
	}
	
	public void setTTSEnable(boolean enabled) {
		if ( enabled) {
			mBtTts.setBackgroundResource(R.drawable.selector_btn_noti_tts_off);
		}
		else {
			mBtTts.setBackgroundResource(R.drawable.selector_btn_noti_tts);
		}
	}
	
	/**
	 * Only OFFHOOK and RINGING count as calling; IDLE returns false. mContext is the context field
	 * inherited from View.
	 */
	private boolean isCalling() {
        TelephonyManager telephoneMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
 
		int callStatus = telephoneMgr.getCallState();
		boolean isCalling = false;
		
		if(callStatus == TelephonyManager.CALL_STATE_OFFHOOK || 
				callStatus == TelephonyManager.CALL_STATE_RINGING) {
		    isCalling = true;
		    Log.i(TAG, "isCalling true - callStatus :" + callStatus);
		}
		
        return isCalling;
	}
}
