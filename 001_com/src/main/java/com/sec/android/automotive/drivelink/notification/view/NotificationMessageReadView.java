/*
 * Read view for one message notification that inflates view_noti_message_read_dialog_in_multi. It
 * uses the same widget ids as NotificationMessageReadFullView. Construction looks up the icons,
 * name and buttons once and disables the call button if the phone is ringing or in a call at that
 * moment. initMember picks the SMS or MMS icon and sets the name. setOnClickListener sends clicks
 * from the call, reply and TTS buttons and from the view itself to one shared listener. The other
 * methods toggle quote marks, TTS visibility and the TTS background.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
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

public class NotificationMessageReadView extends LinearLayout {
	private String TAG = "NotificationMessageReadView";

	protected View mViewLocal = null;

	private TextView mNameView = null;
    ImageButton mBtTts = null;

	View.OnClickListener mClickListener = null;

	private ImageView mSMS;
	private ImageView mMMS;
	QuotationMarksButton mBtCall;
	QuotationMarksButton mBtReplay;

	public NotificationMessageReadView(Context context) {
		super(context);
		initIndicatorView(context);
	}

	public NotificationMessageReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIndicatorView(context);
	}

	public NotificationMessageReadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initIndicatorView(context);
	}

    /**
     * The mViewLocal null check limits inflation to one run per instance. The casts assume the
     * multi layout declares each id with the matching widget type.
     */
    private void initIndicatorView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mViewLocal == null) {
			mViewLocal = inflater.inflate(R.layout.view_noti_message_read_dialog_in_multi,
					this);
			mSMS = (ImageView)mViewLocal.findViewById(R.id.sms);
			mMMS = (ImageView)mViewLocal.findViewById(R.id.mms);
			mNameView = (TextView)mViewLocal.findViewById(R.id.readName);
			mBtCall = (QuotationMarksButton)mViewLocal.findViewById(R.id.btMessageCall);
			mBtReplay = (QuotationMarksButton)mViewLocal.findViewById(R.id.btMessageReply);
			mBtTts = (ImageButton)mViewLocal.findViewById(R.id.tts);
			
	        // This call-state snapshot is taken only once, so later call changes leave the
	        // button's enabled state as it was at construction.
	        if(isCalling()) {
	        	mBtCall.setEnabled(false);
	        } else {
	        	mBtCall.setEnabled(true);
	        }
		}
    }

	/**
	 * For SMS the sms icon is VISIBLE and mms is GONE. For any other type the reverse applies,
	 * plus a wider name margin. A null type throws NullPointerException at equals. The name text
	 * is set last, after the icon and margin.
	 */
	public void initMember(DLMSGInfo.MSG_TYPE type, String Name,
			String number) {
		if ( type.equals(DLMSGInfo.MSG_TYPE.SMS)) {
			mSMS.setVisibility(View.VISIBLE);
			mMMS.setVisibility(View.GONE);
	        
		}
		else {
	        mSMS.setVisibility(View.GONE);
	        mMMS.setVisibility(View.VISIBLE);	        
	        
	        // The cast needs the name view's parent to be a LinearLayout. The SMS branch never
	        // resets this margin, so it stays widened once set.
	        LayoutParams lp  = (LayoutParams) mNameView.getLayoutParams();
	        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.noti_message_eventicon_area_right_margin);
	        mNameView.setLayoutParams(lp);
	        
		}
		mNameView.setText(Name);
	}
	
	/**
	 * The button fields are filled during inflation, so this works only after construction. The
	 * single listener receives clicks from the buttons and from this view, and must tell them
	 * apart.
	 */
	@Override
    public void setOnClickListener(View.OnClickListener listener) {
		mClickListener = listener;
		mBtCall.setOnClickListener(mClickListener);
		mBtReplay.setOnClickListener(mClickListener);
		mBtTts.setOnClickListener(mClickListener);
        super.setOnClickListener(listener);
        
    }
	
	public void setEnableQuotesbutton(boolean isVisable) {
		mBtCall.setMarkShow(isVisable);
		mBtReplay.setMarkShow(isVisable);
	}
	
	/**
	 * Expects View.VISIBLE, INVISIBLE or GONE and applies it to the TTS button alone.
	 */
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
	 * Returns true only for OFFHOOK or RINGING; IDLE gives false. It reads the context through
	 * View's inherited mContext field.
	 */
	private boolean isCalling() {
        TelephonyManager telephoneMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
 
		int callStatus = telephoneMgr.getCallState();
		boolean isCalling = false;
		
		if(callStatus == TelephonyManager.CALL_STATE_OFFHOOK || 
				callStatus == TelephonyManager.CALL_STATE_RINGING) {
		    isCalling = true;
		    Log.i(TAG, "isCalling true");
		}
        return isCalling;
	}
}
