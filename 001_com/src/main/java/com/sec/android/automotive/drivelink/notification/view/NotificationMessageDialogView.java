/*
 * Shows an incoming SMS or MMS as a notification dialog with two screens: a notice screen with the
 * sender and buttons, and a read screen that shows the message and can speak it. State lives in
 * fields that are copied from the NotificationMessageItem on construction and written back on
 * every mode change, so a rebuilt view resumes in the same mode. Spoken output is built as a
 * command sequence on the item (begin, speech, timeouts, finish) and then started. Button clicks
 * and voice-flow commands both lead to the same actions: switch to read mode, dismiss, or dismiss
 * with a call or reply command. An audio playback listener reports speech start and end to a
 * handler that toggles the read view's speech button.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.view.QuotationMarksButton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.INotiCommand;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;

public class NotificationMessageDialogView extends NotificationView implements View.OnClickListener {

	/**
	 * Log tag used by Debug and the direct Log calls.
	 */
	static String TAG = "NotificationMessageDialogView";
	private static boolean isDebug = true;
	
	/**
	 * Values for mMode: 0 is the notice screen and 1 is the read screen; setCurrentMode and every
	 * flow callback branch on them.
	 */
	public static final int SMS_MODE_NOTI = 0;
	public static final int SMS_MODE_READ = 1;
	
    /**
     * Values for mTTSMode, delivered as Message.what to mTTShandler. NONE and ON both enable the
     * speech button; only OFF disables it.
     */
    public static final int TTS_MODE_NONE = 0;
    public static final int TTS_MODE_ON = 1;
    public static final int TTS_MODE_OFF = 2;
    
	/**
	 * Speech rate applied to the TTS engine while this view exists; onNotificationDisappeared
	 * restores the user's saved speed.
	 */
	float TTS_SPEED_LATE = 1.0f;      
	
	static final int TIME_OUT = 8;
	
	private QuotationMarksButton mBtRead, mBtIgnore, mBtMMSIgnore, mBtMMSCall;
	
	protected Context               mContext             = null;
	/**
	 * Root of the inflated layout. While it is non-null, initMesageView skips inflating and wiring
	 * the views again.
	 */
	protected View                  mViewLocal 			 = null;
	/**
	 * Declared as View but cast to NotificationMessageReadView in multi mode and
	 * NotificationMessageReadFullView otherwise; each cast site must follow the same isMultiMode
	 * split that chose the layout.
	 */
	protected View                  mReadDialogView;
	
	private ImageView mSMS;
	private ImageView mMMS;
	private TextView mNameView = null;
	private TextView mNumberView = null;
	
	private LinearLayout smsbtn;
	private LinearLayout mmsbtn;
	
	private int mTTSMode = TTS_MODE_NONE;
	/**
	 * Built with no looper argument, so messages run on the thread that constructed the view. That
	 * lets the playback listener callbacks change the read view's widgets safely.
	 */
	Handler mTTShandler = new Handler()
	{
		// Stores msg.what as the current TTS mode before branching. onClick on the speech button
		// reads mTTSMode to decide between stopping and replaying.
		@Override
		public void handleMessage(Message msg)
		{
			mTTSMode = msg.what;
			switch (mTTSMode) {
				case TTS_MODE_NONE:
				case TTS_MODE_ON:
					if(isMultiMode)
						((NotificationMessageReadView)mReadDialogView).setTTSEnable(true);
					else
						((NotificationMessageReadFullView)mReadDialogView).setTTSEnable(true);
					break;
				case TTS_MODE_OFF:
					if(isMultiMode)
						((NotificationMessageReadView)mReadDialogView).setTTSEnable(false);
					else
						((NotificationMessageReadFullView)mReadDialogView).setTTSEnable(false);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};	
	
	private DLMSGInfo.MSG_TYPE  mMsgType    ;
	private String              mMessage    ;
	private String              mName       ;
	private String              mNumber     ;
	private long                mTime       ;
	private Bitmap              mBitmap     ;
	private DLMessage           mDlMessage  ;
	private int mMode = 0;
	/**
	 * Sampled once during inflation. startMessageNotiFlow uses it to add an extra leading timeout
	 * before the first notice speech.
	 */
	private boolean mIsWiredHeadset = false;

	// ***** S VOICE NOTI Init ***** //
	public NotificationMessageDialogView(Context context, 
			                             AttributeSet attrs,
			                             int defStyle, 
			                             NotificationItem item, 
			                             boolean isMultiMode) {
		super(context, attrs, defStyle, item, isMultiMode);	

		// Runs after the superclass constructor has taken the item and the multi-mode flag, which
		// initMesageView reads.
		initMesageView(context);
	}

	public NotificationMessageDialogView(Context context, 
			                             AttributeSet attrs, 
			                             NotificationItem item, 
			                             boolean isMultiMode) {
		super(context, attrs, item, isMultiMode);
		
		initMesageView(context);
	}

	public NotificationMessageDialogView(Context context, 
			                             NotificationItem item, 
			                             boolean isMultiMode) {
		super(context, item, isMultiMode);
		
		initMesageView(context);
	}

	/**
	 * Copies the view's state into the item. setCurrentMode calls it after each change, and
	 * getCurrentItem restores from it on the next construction. A null item is skipped.
	 */
	void setCurrentItem(NotificationMessageItem item) {
		if (item != null) {
			item.setCurrentMode(mMode);
			item.setMsgType(mMsgType);
			item.setMessage(mMessage);
			item.setName(mName);
			item.setNumber(mNumber);
			item.setTime(mTime		  );
			item.setBitmap(mBitmap    );
			item.setDlMessage(mDlMessage);			
		}
	}
	
	   /**
	    * Restores mode, type, text, sender, time, picture and message object from the stored item;
	    * it assumes the item is a NotificationMessageItem.
	    */
	   void getCurrentItem() {
	        if(getNotiItem() != null)
	        {
	            mMode = ((NotificationMessageItem)getNotiItem()).getCurrentMode();
	            mMsgType = ((NotificationMessageItem)getNotiItem()).getMsgType();
	            mMessage = ((NotificationMessageItem)getNotiItem()).getMessage();
	            mName = ((NotificationMessageItem)getNotiItem()).getName();
	            mNumber = ((NotificationMessageItem)getNotiItem()).getNumber();
	            mTime = ((NotificationMessageItem)getNotiItem()).getTime()  ;
	            mBitmap = ((NotificationMessageItem)getNotiItem()).getBitmap();
	            mDlMessage = ((NotificationMessageItem)getNotiItem()).getDlMessage();    
	            Debug("mName=" + mName +" mNumber=" +mNumber);
	        }
	    }
	
	/**
	 * Order matters here: item state is restored first so setUIMsgInfo has a sender and type to
	 * show, and the labels are filled before setCurrentMode, because read mode copies the name and
	 * number text out of them.
	 */
	private void initMesageView(Context context) {
		mContext = context;
		
				
		getCurrentItem();
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		if (mViewLocal == null) {
			Debug("isMultiMode" + isMultiMode);
			if (isMultiMode) {
				
				// The multi layout pairs with NotificationMessageReadView and the single layout
				// with NotificationMessageReadFullView; the later casts rely on this pairing.
				mViewLocal = inflater.inflate(R.layout.view_noti_message_dialog_in_multi, this);
				mReadDialogView = (NotificationMessageReadView)mViewLocal.findViewById(R.id.messageReadView);
			}
			else {
				mViewLocal = inflater.inflate(R.layout.view_noti_message_dialog, this);
				mReadDialogView = (NotificationMessageReadFullView)mViewLocal.findViewById(R.id.messageReadView);
			}

			mSMS = (ImageView) mViewLocal.findViewById(R.id.sms);
			mMMS = (ImageView) mViewLocal.findViewById(R.id.mms);
			mNameView = (TextView) mViewLocal.findViewById(R.id.name);
			mNumberView = (TextView) mViewLocal.findViewById(R.id.number);
			mBtRead = (QuotationMarksButton) mViewLocal.findViewById(R.id.btMessageRead);
			mBtIgnore = (QuotationMarksButton) mViewLocal.findViewById(R.id.btMessageIgnore);	
			mBtMMSIgnore = (QuotationMarksButton) mViewLocal.findViewById(R.id.btMessageMMSIgnore);
			mBtMMSCall = (QuotationMarksButton) mViewLocal.findViewById(R.id.btMessageMMSCall);			
			
			mBtRead.setOnClickListener(this);
			mBtIgnore.setOnClickListener(this);
			mBtMMSIgnore.setOnClickListener(this);
			mBtMMSCall.setOnClickListener(this);
			mReadDialogView.setOnClickListener(this);
			smsbtn = (LinearLayout)mViewLocal.findViewById(R.id.smsbtnlayout);
			mmsbtn = (LinearLayout)mViewLocal.findViewById(R.id.mmsbtnlayout);
			
			// Registered only in the same branch that inflates; onNotificationDisappeared removes
			// it again.
			AudioPlayerProxy.addListener(mTTSPlaybackListener);
			
			setUIMsgInfo();
			
			AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
			mIsWiredHeadset = am.isWiredHeadsetOn();
						
		}
		// Null message text becomes empty so the read screen and the spoken read string get ""
		// rather than null.
		if (mMessage == null)
			mMessage = "";
	    
		CoreManager.ttsEngine(context).setTtsSpeechRate(TTS_SPEED_LATE);
		// Reapplies the restored mode. A view rebuilt while in read mode goes straight to the read
		// layout and marks the message read again.
		setCurrentMode(mMode);

		// Turns off automatic timeout; the dialog stays up until a button or a voice command
		// dismisses it.
		setUseAutoTimeout(false);
		
		DLServiceManager.getInstance().updateInboxList();
		
	}
	
	/**
	 * Undoes what initMesageView set up: detaches the playback listener, drops the readback flow,
	 * and resets TTS speed from the saved preference, using 2 when none is stored.
	 */
	@Override
	public void onNotificationDisappeared() {
		Debug("onNotificationDisappeared");
		AudioPlayerProxy.removeListener(mTTSPlaybackListener);
		
		IntegratedFlowManager.removeFlowList("DM_SMS_READBACK_NOTI");
		
		int speed = BaseSharedPreferences.getInstance(mContext).getValue("PREF_SETTINGS_READOUT_SPEED", 2);
		DLAppUiUpdater.getInstance().setTtsSpeed(speed);
		super.onNotificationDisappeared();
	}
	
	/**
	 * In RESTART flow state the previous flow is restarted. Otherwise the spoken flow for the
	 * current mode starts only on the first appearance, so later appear events don't repeat the
	 * announcement.
	 */
	@Override
	public void onNotificationWillAppear() {
		
	    if (getFlowState() == NotificationItem.NotiFlowState.RESTART) {
        	restartNotiFlow();
        } else {  
        	if (isAppeared() == false) {
        		startMessageNotiFlow(mMode);
        		setAppeared(true);
        	}
        }
		super.onNotificationWillAppear();
	}
	
	@Override
	public void onNotiCommandFinished(int cmd)
	{
	
		super.onNotiCommandFinished(cmd);
	}
	
	/**
	 * Ignores the caller's flag and always passes true to the superclass.
	 */
	@Override
	public boolean setReadoutFlag(Context context, boolean flag) {
		flag = true;
	    return super.setReadoutFlag(context, flag);
	}
	
	/**
	 * Every branch cancels the running flow before acting, so the old spoken sequence can't
	 * overlap the new one or the dismissal.
	 */
	@Override
    public void onClick(View v)
    {
        int id = v.getId();
        Debug("id");
        switch (id)
        {
            // Switches to read mode first, so the flow started afterwards is the read sequence.
            case R.id.btMessageRead:
                setCurrentMode(SMS_MODE_READ);
                cancelNotiFlow();
                startMessageNotiFlow(mMode);
                break;
            case R.id.btMessageIgnore:
                cancelNotiFlow();
            	dismiss();
                break;
            case R.id.btMessageReply:
            	cancelNotiFlow();
            	Log.e(TAG, "Sound Mute true");
            	sendReply();
                break;
            case R.id.btMessageCall:
                cancelNotiFlow();
            	sendCall();
            	break;
            case R.id.btMessageMMSIgnore:
            	cancelNotiFlow();
            	dismiss();
            	break;
            case R.id.btMessageMMSCall:
            	cancelNotiFlow();
            	sendCall();
            	break;   
            // Speech button on the read screen. mTTSMode is ON while the listener reports speech
            // playing. In that case the flow is replaced with one that only waits 5 and finishes;
            // otherwise the message is read aloud again.
            case R.id.tts:
            	mMode = SMS_MODE_READ;
            	if (isDebug) {
	            	NotificationItem.NotiFlowState state = getFlowState();
	        		DialogFlow df = DialogFlow.getInstance();
	        		Debug("TTs state = " + state + " isIdel =" + df.isIdle());
	        		Debug("getNotiItem().getFlowState()e = " + getNotiItem().getFlowState());
            	}
            	
            	Log.w(TAG, "TTS MODE:" + mTTSMode );
				if (mTTSMode == TTS_MODE_ON) {
					Log.w(TAG, "TTS MODE ON!!");
					cancelNotiFlow();
					getNotiItem().addBegin();
					getNotiItem().addTimeout(5);
					getNotiItem().addFinish();
					getNotiItem().cmdFlowStart();
				} else {
					cancelNotiFlow();	
					smsReadTTS();	
				}
                break;
            default:
                break;
        }
    }
	
	/**
	 * A voice reply is honoured only on the read screen; on the notice screen the dialog turn is
	 * cancelled.
	 */
	@Override
	public void onFlowCommandReply(String flowID) {
		Debug("onSendFlowCommandReply mMode =" + mMode);
		
		if (mMode == SMS_MODE_READ) {
			cancelNotiFlow();	
			sendReply();
		} else {
			DialogFlow.getInstance().cancelTurn();
		}
	}
	
	/**
	 * Call is allowed on the read screen, and on the notice screen for MMS only, since MMS notices
	 * show a call button; other cases cancel the dialog turn.
	 */
	@Override
	public void onFlowCommandCall(String flowID) {
		Debug("onSendFlowCommandCall mMode = " + mMode);
		if(mMode == SMS_MODE_READ || (mMode == SMS_MODE_NOTI && mMsgType.equals(DLMSGInfo.MSG_TYPE.MMS))){
			cancelNotiFlow();	
			sendCall();
		} else {
			DialogFlow.getInstance().cancelTurn();
		}
	}
		
	/**
	 * Only moves from the notice screen to the read screen; a read command already on the read
	 * screen is ignored.
	 */
	@Override
	public void onFlowCommandRead(String flowID) {
		Debug("onSendFlowCommandRead mMode = " + mMode);
		if(mMode == SMS_MODE_NOTI) {
	        setCurrentMode(SMS_MODE_READ);
	        cancelNotiFlow();
	        startMessageNotiFlow(mMode);
		}
	}
	@Override
	public void onFlowCommandCancel(String flowID) {
		Debug("onSendFlowCommandCancel mMode = " + mMode);
		cancelNotiFlow();
		dismiss();
	}
	
	/**
	 * Yes dismisses only an MMS notice; for SMS it does nothing.
	 */
	@Override
	public void onFlowCommandYes(String flowID) {
		Debug("onFlowCommandYes mMode = " + mMode);	
		if(mMsgType.equals(DLMSGInfo.MSG_TYPE.MMS)) {
			cancelNotiFlow();
        	dismiss();
		}
	}
	
	/**
	 * Treated exactly like cancel: cancels the flow and dismisses.
	 */
	@Override
	public void onFlowCommandNo(String flowID) {
		Debug("onFlowCommandNo mMode = " + mMode);
		onFlowCommandCancel(flowID);
	}
	
    /**
     * Quote marks on the buttons show only while the mic is LISTENING and are hidden in IDLE and
     * THINKING; other states change nothing.
     */
    @Override
    public void onMicStateChanged(View v, MicState newState) {
        switch (newState) {
            case LISTENING:
                enableQuotesButton(true);
                break;
            case IDLE:
            case THINKING:
				enableQuotesButton(false);
                break;
            default:
                break;
        }
        super.onMicStateChanged(v, newState);
    }
	
	/**
	 * Fills the sender labels and picks SMS or MMS widgets.
	 */
	public void setUIMsgInfo () {
		String strNumber = PhoneNumberUtils.formatNumber(mNumber);
					
		// Name falls back to the formatted number, then to the "unknown" string. With no name and
		// number 5551234, both labels show the formatted number.
		if (null != mName && !mName.isEmpty()) {
			mNameView.setText(mName);
		} else if (null != strNumber && !strNumber.isEmpty()) {
			mNameView.setText(strNumber);
		} else {
			mNameView.setText(getResources().getString(R.string.contact_name_unknown));
		}

		if (strNumber != null && !strNumber.isEmpty()) {
			mNumberView.setText(strNumber);
		} else {
			mNumberView.setText(getResources().getString(R.string.contact_name_unknown));
		}
		
		// Only SMS gets the speech button; every other type shows the MMS icon and button row and
		// hides it.
		if (mMsgType.equals(DLMSGInfo.MSG_TYPE.SMS)) {
			mSMS.setVisibility(View.VISIBLE);
			mMMS.setVisibility(View.GONE);
			smsbtn.setVisibility(View.VISIBLE);
			mmsbtn.setVisibility(View.GONE);
			if (isMultiMode)
				((NotificationMessageReadView)mReadDialogView).setTTSVisable(View.VISIBLE);
			else
				((NotificationMessageReadFullView)mReadDialogView).setTTSVisable(View.VISIBLE);
		} else {
			mSMS.setVisibility(View.GONE);
			mMMS.setVisibility(View.VISIBLE);
			smsbtn.setVisibility(View.GONE);
			mmsbtn.setVisibility(View.VISIBLE);
			if (isMultiMode)
				((NotificationMessageReadView)mReadDialogView).setTTSVisable(View.GONE);
			else
				((NotificationMessageReadFullView)mReadDialogView).setTTSVisable(View.GONE);
		}
		
	}
	
	/**
	 * Marks the message read and refreshes the inbox; a null message is only logged.
	 */
	private void setMessageReadStatusToRead(DLMessage msg) {
		Log.w(TAG, "setMessageReadStatusToRead");
		if(msg != null) {
			DLServiceManager.getInstance().setMessageStateToRead(msg);
			DLServiceManager.getInstance().updateInboxList();
		}
		else
		{
			Debug("setMessageReadStatusToRead Msg == null");
		}
	}

	/**
	 * Always returns 0. After switching layouts it writes the new mode back to the item.
	 */
	private int setCurrentMode(int mode) {
		int ret = 0;
		
		RelativeLayout rlRecv = (RelativeLayout) mViewLocal.findViewById(R.id.messageRecvlayout);
		RelativeLayout rlRead = (RelativeLayout) mViewLocal.findViewById(R.id.messageReadlayout);
		
		mMode = mode;
		
		switch (mMode) {
			case SMS_MODE_NOTI:	
				mNameView = (TextView) mViewLocal.findViewById(R.id.name);
				mNumberView = (TextView) mViewLocal.findViewById(R.id.number);
				rlRecv.setVisibility(View.VISIBLE);
				rlRead.setVisibility(View.GONE);
				break;
			case SMS_MODE_READ:
				// Entering read mode marks the message read each time, including when a rebuilt
				// view restores read mode.
				setMessageReadStatusToRead(mDlMessage);
				
				// The read view gets the text already shown in the name and number labels, so
				// setUIMsgInfo's fallbacks carry over.
				if (isMultiMode) {
					
					((NotificationMessageReadView)mReadDialogView).initMember(
							mMsgType, 
							mNameView.getText().toString(),
							mNumberView.getText().toString());
				}
				else {
					((NotificationMessageReadFullView)mReadDialogView).initMember(
							mMsgType, 
							mBitmap,
							mNameView.getText().toString(), 
							mTime, 
							mMessage);
				}
				
				rlRecv.setVisibility(View.GONE);
				rlRead.setVisibility(View.VISIBLE);
				break;
		    default:
                Debug("setCurrentMode default");
                break;
		}
		setCurrentItem((NotificationMessageItem)getNotiItem());
		return ret;
	}
	
	/**
	 * Builds and starts the spoken sequence for a mode. Nothing happens when there is no item.
	 */
	private void startMessageNotiFlow(int mode) {
        if(getNotiItem() != null)
        {
            Debug("startMessageNotiFlow:" + mode);
            switch(mode)
            {
                // The notice announcement is spoken twice with a timeout of 1 between them; with a
                // wired headset another timeout of 1 comes first.
                case SMS_MODE_NOTI:
					setVoiceFlowId("DM_SMS_READBACK_NOTI");
					
                	getNotiItem().addBegin();
                	
                	if(mIsWiredHeadset)
                		getNotiItem().addTimeout(1);
							
					getNotiItem().addTTSWithFlowId(getNotiMessageString(mode), "DM_SMS_READBACK_NOTI");
					
					getNotiItem().addTimeout(1);

                	getNotiItem().addTTSWithFlowId(getNotiMessageString(mode), "DM_SMS_READBACK_NOTI");
                	
                	getNotiItem().addFinish();
					
                    getNotiItem().cmdFlowStart();
                    break;

                case SMS_MODE_READ:
                	setVoiceFlowId("DM_SMS_READBACK_NOTI");

                	getNotiItem().addBegin();
					
					// SMS reads the body and then the read prompt; other types speak only the MMS
					// read string. Both end with the help prompt.
					if(mMsgType == DLMSGInfo.MSG_TYPE.SMS){
						
						getNotiItem().addTTS(getNotiMessageString(mode));
						getNotiItem().addTimeout(1);
						getNotiItem().addTTSWithFlowId(mContext.getString(R.string.car_noti_sms_read), "DM_SMS_READBACK_NOTI");
					} else {
						getNotiItem().addTTSWithFlowId(getNotiMessageString(mode), "DM_SMS_READBACK_NOTI");
					}
					
					getNotiItem().addTimeout(1);
					getNotiItem().addTTSWithFlowId(mContext.getString(R.string.car_noti_mms_read_help), "DM_SMS_READBACK_NOTI");
                	
                	getNotiItem().addFinish();
                	
                    getNotiItem().cmdFlowStart();
                    break;
                    
                default:
                    break;
            }
        }	
	}
	
	/**
	 * Replays the SMS read sequence used by startMessageNotiFlow in read mode, without setting the
	 * voice flow id again.
	 */
	void smsReadTTS() {
		
		getNotiItem().addBegin();

		getNotiItem().addTTS(getNotiMessageString(SMS_MODE_READ));
		getNotiItem().addTimeout(1);
		getNotiItem().addTTSWithFlowId(mContext.getString(R.string.car_noti_sms_read), "DM_SMS_READBACK_NOTI");
		getNotiItem().addTimeout(1);
		getNotiItem().addTTSWithFlowId(mContext.getString(R.string.car_noti_mms_read_help), "DM_SMS_READBACK_NOTI");
    	getNotiItem().addFinish();
		
        getNotiItem().cmdFlowStart();
	}	
	
	/**
	 * Deferred call command handed to dismiss. It builds a one-number contact from mNumber and the
	 * captured display name, converts it to a ContactMatch and starts the DM_DIAL flow.
	 */
	class NotiCommandCall implements INotiCommand {
		private String mDisplayName;
		@Override
		public void action(Context context)
		{		
			Log.w(TAG, "Call Action!");
			ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(12, mNumber);
			phoneNumberList.add(dlPhoneNumber);
			
			DLContact user = new DLContactImp(0L, mDisplayName, null, null, phoneNumberList);
			ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);

			FlowParams flowParams = new FlowParams();
			flowParams.mContactMatch = contactMatch;
			// Index 0 selects the only phone number placed in the list.
			flowParams.mUserPhoneTypeIndex = 0;
			IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParams);
		}
		
		public void setDisplayName(String name) {
			mDisplayName = name;
		}
	}
	
	/**
	 * The display name is read from the label now, while the view still holds it. Music is muted
	 * before dismissing with the call command.
	 */
	void sendCall() {
		String displayName = mNameView.getText().toString();
		NotiCommandCall cmdCall = new NotiCommandCall();
		
		cmdCall.setDisplayName(displayName);
		// Stop Sound
		MUSIC.getService().setSoundMuteTure();
		dismiss(cmdCall);
	}
	
	/**
	 * Reply command: same one-number contact as the call command, but the name is read from the
	 * label when action runs, and it starts the DM_SMS_COMPOSE flow.
	 */
	class NotiCommandReply implements INotiCommand
	{
		@Override
		public void action(Context context)
		{

			String displayName = mNameView.getText().toString();
			ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(12, mNumber);
			phoneNumberList.add(dlPhoneNumber);
			
			DLContact user = new DLContactImp(0L, displayName, null, null, phoneNumberList);
			ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);

			FlowParams flowParams = new FlowParams();
			flowParams.mContactMatch = contactMatch;
			IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", flowParams);
		}
	}
	
	/**
	 * Mutes music and dismisses with the reply command.
	 */
	void sendReply() {
		NotiCommandReply cmdReply = new NotiCommandReply();
		// Stop Sound
		MUSIC.getService().setSoundMuteTure();
		dismiss(cmdReply);
	}
	
	/**
	 * Toggles quote marks on all four buttons and on the read view's own buttons.
	 */
	void enableQuotesButton(boolean isVisable) {
		mBtRead.setMarkShow(isVisable);
		mBtIgnore.setMarkShow(isVisable);
		mBtMMSIgnore.setMarkShow(isVisable);
		mBtMMSCall.setMarkShow(isVisable);
		if (isMultiMode)
			((NotificationMessageReadView)mReadDialogView).setEnableQuotesbutton(isVisable);
		else
			((NotificationMessageReadFullView)mReadDialogView).setEnableQuotesbutton(isVisable);
	}
	
	/**
	 * Reacts only on the read screen: will-play posts ON, and did-play or cancelled posts OFF,
	 * each through mTTShandler. Ignored requests are only logged.
	 */
	IAudioPlaybackService.AudioPlaybackListener mTTSPlaybackListener = new IAudioPlaybackService.AudioPlaybackListener() {

		@Override
		public void onRequestCancelled(AudioRequest ar,
				IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled rc) {
			Debug("onRequestCancelled: audioFocusType = " + ar.audioFocusType + 
					"audioStream = " + ar.audioStream + 
					"flags = " + ar.flags);
			Debug("onRequestCancelled: ReasonCanceled = " + rc.name());
			
			if(mMode == SMS_MODE_READ) {
				Message msg = Message.obtain();
				msg.what = TTS_MODE_OFF;
				mTTShandler.sendMessage(msg);
			}
			
		}

		@Override
		public void onRequestDidPlay(AudioRequest ar) {

			Debug("onRequestDidPlay: audioFocusType = " + ar.audioFocusType + 
					"audioStream = " + ar.audioStream + 
					"flags = " + ar.flags);
			
			if(mMode == SMS_MODE_READ) {
				Message msg = Message.obtain();
				msg.what = TTS_MODE_OFF;
				mTTShandler.sendMessage(msg);
			}
		}

		@Override
		public void onRequestIgnored(AudioRequest ar,
				IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored ri) {
			Debug("onRequestIgnored: audioFocusType = " + ar.audioFocusType + 
					"audioStream = " + ar.audioStream + 
					"flags = " + ar.flags);
			Debug("onRequestIgnored: ReasonIgnored = " + ri.name());
		}

		@Override
		public void onRequestWillPlay(AudioRequest ar) {
			Debug("onRequestWillPlay: audioFocusType = " + ar.audioFocusType + 
					"audioStream = " + ar.audioStream + 
					"flags = " + ar.flags);
			
			if(mMode == SMS_MODE_READ) {
				Message msg = Message.obtain();
				msg.what = TTS_MODE_ON;
				mTTShandler.sendMessage(msg);
			}
		}
		
	};
	
	/**
	 * Returns null for an unknown type or an unknown mode.
	 */
	private String getNotiMessageString(int mode) {
		
		String strRtn = null;
		
		switch(mMsgType)
		{
			case SMS:
				if(mode == SMS_MODE_NOTI ) {
					String strName;
					strName = mNameView.getText().toString(); 
					// With no stored name, or a name equal to the number, the label holds a
					// number. replace("", " ") puts a space between every character, so "5551234"
					// is spoken as "5 5 5 1 2 3 4" after trim.
					if(mName == null || mName.length() == 0)
						strName = strName.replace("", " ").trim();
					else if(mName.equals(mNumber))
						strName = strName.replace("", " ").trim();
					Debug("mName = " + mName +
							"strName = " + strName);
					strRtn = mContext.getString(R.string.car_noti_sms_incomming, strName);
				} else if (mode == SMS_MODE_READ) {				
					// SMS read mode speaks the body, which initMesageView made non-null.
					strRtn = mContext.getString(R.string.car_sms_read_message, mMessage);
				}
				
				break;
			case MMS:
				if(mode == SMS_MODE_NOTI ) { 
					String strName;
					strName = mNameView.getText().toString();
					
					
					if(mName == null || mName.length() == 0)
						strName = strName.replace("", " ").trim();
					else if(mName.equals(mNumber))
						strName = strName.replace("", " ").trim();
					
					Debug("mName = " + mName +
							"strName = " + strName);
					strRtn = mContext.getString(R.string.car_noti_mms_incomming, strName);
				} else if(mode == SMS_MODE_READ ) {
					// MMS read mode speaks a fixed string with no message content.
					strRtn = mContext.getString(R.string.car_noti_mms_read);
				}
				break;
			default:
				Debug("This is Unknow message !!! mMsgType = " + mMsgType);
				break;
		}
		
		return strRtn;
	}
	
	/**
	 * Logs at info level only while isDebug is set.
	 */
	private static void Debug(String msg) {
		if (isDebug)
			Log.i(TAG, msg);
	}
	
}
