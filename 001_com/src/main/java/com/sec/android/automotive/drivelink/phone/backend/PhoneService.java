/*
 * Bound Android service that lets a client process place and control phone calls and hear about
 * call state changes. Clients send command messages (dial, answer, end, reject, swap, clear
 * missed-call notifications, register or unregister a reply Messenger) to mBinderMessenger, whose
 * handler calls private helpers that act on the internal CallManager. Telephony events come from
 * PhoneCallStateMonitor into mHandler, and each one becomes one or more PhoneCallData objects
 * built by getCallData and sent by notifyCallListeners to the single registered reply Messenger.
 * initService must run before any handler touches mCallManager, mContext or the stored SIM
 * subscriber ids.
 */
package com.sec.android.automotive.drivelink.phone.backend;

import com.sec.android.automotive.drivelink.utils.Log;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.Call;
import com.android.internal.telephony.CallManager;
import com.android.internal.telephony.CallStateException;
import com.android.internal.telephony.Connection;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.samsung.android.telephony.MultiSimManager;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneService extends Service {
	private static final String TAG = PhoneService.class.getSimpleName();
	
	/**
	 * Bundle key under which notifyCallListeners stores the PhoneCallData parcelable in every
	 * message sent to the listener.
	 */
	public static final String CALL_DETAILS = "call_details";
	public static final String ACTION_CALL_SERVICE = "com.sec.android.automotive.drivelink.phone.intent.action.PhoneService";
	public static final String CALL_PERMISSION = "com.sec.android.automotive.drivelink.phone.permission.CALL";
	
	/**
	 * Message.what codes that clients send to mBinderMessenger; each is dispatched by the switch
	 * in its handleMessage.
	 */
	public static final int PHONE_ACTION_DIAL_NUMBER =101;
	public static final int PHONE_ACTION_ANSWER_CALL =102; 
	public static final int PHONE_ACTION_END_CALL=103; 
	public static final int PHONE_ACTION_REJECT_CALL=104; 
	public static final int PHONE_ACTION_HOLD_CALL=105; 
	public static final int PHONE_ACTION_SWAP_CALLS=107; 
	public static final int PHONE_ACTION_CHANGE_SPEAKER_MODE=108; 
	public static final int PHONE_ACTION_CHANGE_BT_MODE=109; 
	public static final int PHONE_ACTION_CHANGE_MIC_MODE=110;
	public static final int PHONE_ACTION_REGISTER_PHONELISTENER=111;
	public static final int PHONE_ACTION_UNREGISTER_PHONELISTENER=112;
	public static final int PHONE_ACTION_REMOVE_MISSEDCALL_NOTIFICATIONS=113;
	
	/**
	 * Bundle keys read from dial and reject commands; the SIM index is a decimal string, 1-based,
	 * or "-1" for the default SIM.
	 */
	public static final String PHONE_VALUE_NUMBER = "phone_number";
	public static final String PHONE_VALUE_SIMNUMBER = "sim_index";
	
	/**
	 * Codes sent as Message.what to the listener; getCallState maps each Call.State to one of
	 * them, and VIDEOCALL_REJECT marks a video call that was discarded.
	 */
	public static final int VIDEOCALL_REJECT = 10;
	public static final int UPDATE_DIALINGOBJS = 100;    
    public static final int CALL_IDLE = 0;    
    public static final int CALL_DIALING = 11;    
    public static final int CALL_ALERTING = 12;    
    public static final int CALL_ACTIVE = 13;    
    public static final int CALL_DISCONNECTING = 14;    
    public static final int CALL_DISCONNECTED = 15;    
    public static final int CALL_WAITING = 16;    
    public static final int CALL_HOLDING = 17;    
    public static final int CALL_INCOMING = 18;
    public static final int CALL_CONFERENCE = 19;
    
	/**
	 * Set to 1 by endCall when it hangs up more than one connection, copied into each
	 * PhoneCallData by getCallData, and set back to 0 by notifyCallListeners once a call object
	 * reports isConfCallDisconnected() as 1.
	 */
	private int endConfCall = 0;
	/**
	 * Identity hash of an incoming video connection that was not reported; -100 means none is
	 * pending, and onDisconnect restores -100 after reporting it.
	 */
	private int videoCallID = -100;
	/**
	 * True only while rejectCall runs, so onNewRingingConnection does not start a second
	 * rejection.
	 */
	private boolean rejectCallInProgress = false;
	
	/**
	 * Subscriber ids of slots 0 and 1, or "0" when a slot reports none; getSimID compares against
	 * them.
	 */
	private String sim1 = null;
	private String sim2 = null;
	
	private PhoneCallStateMonitor mPhoneCallStateMonitor;
	/**
	 * Static, so it is shared by every instance; each register command replaces it, so only the
	 * most recent client receives events.
	 */
	private static Messenger mCallMessenger = null;
	private CallManager mCallManager;
	private Context mContext;
	
	/**
	 * Command handler; it is created during service construction, so it runs on that thread's
	 * looper and handles one command at a time.
	 */
	private Messenger mBinderMessenger = new Messenger(new Handler() 
	{
		@Override 
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case PHONE_ACTION_DIAL_NUMBER:
				// call parses simIndex with Integer.parseInt, so the client must send a numeric
				// string.
				String number = msg.getData().getString(PHONE_VALUE_NUMBER);
				 String simIndex = msg.getData().getString(PHONE_VALUE_SIMNUMBER);
				 Log.v( TAG,"PHONE_ACTION_DIAL_NUMBER " + number ) ;
				call(number,simIndex);
				break;
			case PHONE_ACTION_ANSWER_CALL:
				Log.v( TAG,"PHONE_ACTION_ANSWER_CALL ") ;
				answerRingingCall();
				break;
			case PHONE_ACTION_END_CALL:
				Log.v( TAG,"PHONE_ACTION_END_CALL") ;
				endCall();
				break;
			case PHONE_ACTION_REJECT_CALL:
				Log.v( TAG,"PHONE_ACTION_REJECT_CALL") ;
				// rejectCall hangs up every ringing call that has connections, so this number does
				// not choose which call is rejected.
				String rejectnumber = msg.getData().getString(PHONE_VALUE_NUMBER);
				rejectCall(rejectnumber);
				break;
			case PHONE_ACTION_HOLD_CALL:
				Log.v( TAG,"PHONE_ACTION_HOLD_CALL") ;
				break;
			case PHONE_ACTION_SWAP_CALLS:
				Log.v( TAG,"PHONE_ACTION_SWAP_CALLS") ;
				swapCalls();
				break;
			case PHONE_ACTION_CHANGE_SPEAKER_MODE:
				break;
			case PHONE_ACTION_CHANGE_BT_MODE:
				break;	
			case PHONE_ACTION_CHANGE_MIC_MODE:
				break;	
			case PHONE_ACTION_REMOVE_MISSEDCALL_NOTIFICATIONS:
				Log.v( TAG,"PHONE_ACTION_REMOVE_MISSEDCALL_NOTIFICATIONS mCallMessenger = " + mCallMessenger) ;
				removeMissedCallNotification();
				break;
			case PHONE_ACTION_REGISTER_PHONELISTENER:
					Log.v( TAG,"PHONE_ACTION_REGISTER_PHONELISTENER ") ;
					 // The sender's replyTo becomes the only listener; a register without replyTo
					 // sets it to null.
					 mCallMessenger = msg.replyTo;   
					Log.v( TAG,"PHONE_ACTION_LISTENER_ADDED mCallMessenger = " + mCallMessenger) ;
				break;
			case PHONE_ACTION_UNREGISTER_PHONELISTENER:
					Log.v( TAG,"PHONE_ACTION_UNREGISTER_PHONELISTENER") ;
					 mCallMessenger = null; 
					Log.v( TAG,"PHONE_ACTION_LISTENER_REMOVED mCallMessenger = " + mCallMessenger) ;
				break;
			default:
				break;
			}
		}
	});
	
	 // Events delivered by PhoneCallStateMonitor
	 private final Handler mHandler = new Handler() 
	 {
		 @Override
		 public void handleMessage(Message msg) 
		 {
			 // Codes come from PhoneCallStateMonitor; msg.obj carries the event's result object,
			 // which the handlers read by reflection.
			 switch (msg.what) 
			 {
			 case PhoneCallStateMonitor.PHONE_STATE_CHANGED: // phone state changed
				onPhoneStateChanged(msg.obj);
				break;
			 case PhoneCallStateMonitor.PHONE_DISCONNECT: // disconnect
				onDisconnect(msg.obj);
				break;
			 case PhoneCallStateMonitor.SUPP_SERVICE_FAILED: // supplementary service failed
				onSuppServiceFailed(msg.obj);
				break;
			 case PhoneCallStateMonitor.PHONE_NEW_RINGING_CONNECTION: // new ringing connection
				onNewRingingConnection(msg.obj);
				break;
			 default:
				break;
			}
		}
	};
	
	/**
	 * Runs initService again on every bind, so a new monitor is created, and returns the binder of
	 * the command Messenger.
	 */
	@Override
    public IBinder onBind(Intent intent) {
        Log.v( TAG ,"onBind ");
        initService();
        return mBinderMessenger.getBinder();
    }
    
    /**
     * Stops monitor notifications; the monitor object stays and is replaced by the next
     * initService.
     */
    @Override
    public boolean onUnbind(Intent intent) {
    	Log.v( TAG ,"onUnbind ");
    	if(mPhoneCallStateMonitor != null){
    		mPhoneCallStateMonitor.unregisterForNotifications();
    	}
        return super.onUnbind(intent);
    }
    

    /**
     * Unregisters any earlier monitor before building a new one, so mHandler does not get each
     * event twice; onCreate and the first onBind both call this, so it runs twice for the first
     * client.
     */
    private void initService()
	{
        Log.v( TAG,"initService " ) ;
        mCallManager = CallManager.getInstance();
    	mContext = getApplicationContext();
    	if(mPhoneCallStateMonitor != null){
    		mPhoneCallStateMonitor.unregisterForNotifications();
    	}
        mPhoneCallStateMonitor = new PhoneCallStateMonitor(mCallManager); 
        mPhoneCallStateMonitor.addListener(mHandler);
        
        String imsi1 = MultiSimManager.getSubscriberId(0);
        String imsi2 = MultiSimManager.getSubscriberId(1);
        
        // With both slots empty both ids are "0", and getSimID("0") then returns 1 because sim1 is
        // checked first.
        if (imsi1 == null)
        	imsi1 = "0";
        if (imsi2 == null)
        	imsi2 = "0";

        sim1 = imsi1;
        sim2 = imsi2;	
    }
	@Override
	public void onCreate() 
	{
		Log.v( TAG ,"onCreate ");
		super.onCreate();
		initService();
	}
	
	@Override
	public void onDestroy() 
	{
            Log.v( TAG ,"onDestroy ");
            super.onDestroy();
	}

	/**
	 * Returns the 1-based slot whose subscriber id equals subId: 1 for sim1, 2 for sim2, otherwise
	 * -1; sim1 wins when both ids are equal.
	 */
	private int getSimID(String subId)
	{
		int simIndex = -1;
		
		if (sim1 != null && sim1.equals(subId)) {
			simIndex = 1;
		} else if (sim2 != null && sim2.equals(subId)) {
			simIndex = 2;
		}
		
		return simIndex;
	}
	
	/**
	 * Counts foreground plus background connections; below two, the ringing connection is reported
	 * unless it is video, otherwise all ringing calls are rejected. Example: one active call gives
	 * 0+1=1, so a waiting call is reported; one active and one held gives 1+1=2, so the new call
	 * is rejected.
	 */
	private void onNewRingingConnection(Object asynResult) 
	{
			Log.v( TAG, "******onNewRingingConnection CALL_INCOMING******");
			
			int fgCount = mCallManager.getFgCallConnections().size();
			int bgCount = mCallManager.getBgCallConnections().size();
			Log.v( TAG, " FGCalls Count " + fgCount + " BGCalls Count " + bgCount);
			
			if(fgCount + bgCount < 2) {
				Connection conn = null;
				
				try {
					// The AsyncResult's "result" field holds the connection
					Field ARField = asynResult.getClass().getField("result");
					conn = (Connection)ARField.get(asynResult);
				} catch (Exception e) {
				      Log.v( TAG, " Exception in Reflection " + e.getMessage());
				      e.printStackTrace();
				}

				if (conn != null) {
				      	Log.v( TAG, " Connection FOUND. Call ID " + System.identityHashCode(conn));
				      	// A video call is not reported on arrival; its identity hash is kept so
				      	// the matching disconnect can be reported as VIDEOCALL_REJECT.
				      	if (isVideoCall(conn.getCall()) == false) {
				      		notifyCallListeners(getCallData(conn));
				      	} else {
				      		Log.v( TAG, "Incoming video call will not be notified.  Call ID " + System.identityHashCode(conn));
				      		videoCallID = System.identityHashCode(conn);
				      	}
				} else {
				      	Log.v( TAG, " Connection NULL  ");
				}
			} else {
				Log.v( TAG, " Rejecting 3rd Call, FGCalls Count " + fgCount + " BGCalls Count " + bgCount + " rejectCallInProgress " + rejectCallInProgress);
				
				// Skips the rejection if rejectCall is already running for an earlier ringing
				// event.
				if (rejectCallInProgress == false) {
					rejectCall("");
				}
			}
	}	
	/**
	 * The event payload is not read; every connection of the current active background and
	 * foreground calls is reported again.
	 */
	private void onPhoneStateChanged(Object asynResult) 
	{
		Log.v( TAG, "******onPhoneStateChanged CALL_STATE_CHANGED ******");
		updateCallStates();
	}
	
	/**
	 * Reports the disconnected connection, then resumes a held call if no foreground connection is
	 * left.
	 */
	private void onDisconnect(Object asynResult) 
	{
			Log.v( TAG ,"******onDisconnect CALL_DISCONNECTED ******");
			
			Connection conn = null;
			
			try {
				// The AsyncResult's "result" field holds the connection
				Field ARField = asynResult.getClass().getField("result");
				conn = (Connection)ARField.get(asynResult);				
			} catch (Exception e) {
			      Log.v( TAG, " Exception in Reflection " + e.getMessage());
			      e.printStackTrace();
			}
			
			if (conn != null) {
				Log.v( TAG, " Connection FOUND. Call ID " + System.identityHashCode(conn) + " Video Call ID " + videoCallID);
				PhoneCallData callData = getCallData(conn);
				
				// Matching by stored identity hash as well as by the video check lets a discarded
				// video call be recognised even if its video state has changed; the stored id is
				// cleared so a later call is not mistaken for it.
				if (isVideoCall(conn.getCall()) || System.identityHashCode(conn) == videoCallID) {
					Log.v( TAG, "VIDEO CALL PROHIBITED WHILE DRIVING. DISCARDING CALL");
					videoCallID = -100;
					
					callData.setState(VIDEOCALL_REJECT);
				}
				notifyCallListeners(callData);
			} else {
				Log.v( TAG, " Connection NULL  ");
			}
			
			// Only held calls remain after the disconnect, so one of them is made active, using
			// the same branches as swapCalls.
			if(mCallManager.getBgCallConnections().size() >= 1 && (mCallManager.getFgCallConnections().size() == 0)){
				try {
					if(mCallManager.getFirstActiveBgCall().isIdle()){
						Log.v( TAG, "Swapping Calls: Foreground call idle, so making it active.");
						mCallManager.getFgPhone().getBackgroundCall().getPhone().switchHoldingAndActive();
					} else {
						Log.v( TAG, "Swapping Calls: Making backgroung call active");
						mCallManager.getFirstActiveBgCall().getPhone().switchHoldingAndActive();
					}
				} catch (CallStateException e) {
					Log.v( TAG, "Exception in switchHoldingAndActive ");
					e.printStackTrace();
				}	
			}
	}
	
	private void onSuppServiceFailed(Object asynResult) 
	{
		Log.v( TAG ,"onSuppServiceFailed " + asynResult.getClass().getSimpleName());
	}
	
	/**
	 * Background connections are reported before foreground ones, one message per connection, so
	 * after each state change the listener sees held calls first and active calls last.
	 */
	private void updateCallStates(){
		List<Connection> conns = null;
		if(mCallManager.hasActiveBgCall()){
			conns = mCallManager.getBgCallConnections();
			getSimID(mCallManager.getBgPhone().getSubscriberId());
			if(conns.size() > 0){
				Log.v( TAG, "BACKGROUND CONNECTIONS FOUND SIZE " + conns.size());
				for(int i= 0; i < conns.size(); i++)	{
					notifyCallListeners(getCallData(conns.get(i)));
				}
				 
			} else {
				Log.v( TAG, "BACKGROUND CONNECTIONS: Background Call present But Connection Size " + conns.size());
			}
		} else {
			Log.v( TAG, "BACKGROUND CONNECTIONS NOT FOUND");
		}
		
		 if(mCallManager.hasActiveFgCall()){
			conns = mCallManager.getFgCallConnections();
			if(conns.size() > 0){
				Log.v( TAG, "FOREGROUND CONNECTIONS FOUND SIZE " + conns.size());
				for(int i= 0; i < conns.size(); i++)	{
					notifyCallListeners(getCallData(conns.get(i)));
				}
				
			} else {
				Log.v( TAG, "FOREGROUND CONNECTIONS: ForeGround Call present But Connection Size " + conns.size());
			}
			
		} else {
			Log.v( TAG, "FOREGROUND CONNECTIONS NOT FOUND");
		}
	}
	
	/**
	 * msg.what is the call state, arg1 and arg2 are the foreground and background connection
	 * counts at send time; for example, an active call with one held call gives arg1 1 and arg2 1.
	 */
	private void notifyCallListeners(PhoneCallData callObj){
		Log.v( TAG ,"notifyCallListeners ");
		 final Message msg = new Message();
		 msg.what = callObj.getState();
		 
		 if(mCallManager.getFgCallConnections() != null){
			 msg.arg1 = mCallManager.getFgCallConnections().size();
		 }
		 if(mCallManager.getBgCallConnections() != null){
			 msg.arg2 = mCallManager.getBgCallConnections().size(); 
		 }
		 if(callObj.isConfCallDisconnected() == 1){
			 endConfCall = 0;
		 }
		 
		 Bundle callBundle = msg.getData();
		 callBundle.setClassLoader(PhoneCallData.class.getClassLoader());
		 callBundle.putParcelable(CALL_DETAILS, callObj);
		
		 try {  
			 if (mCallMessenger != null) {
				 mCallMessenger.send(msg);
				 Log.v( TAG, " Notifying " + mCallMessenger.getClass().getSimpleName() + "  Success " );
			 } else {
				 Log.v( TAG, " Notifying Phone Manager FAILED  mCallMessenger = NULL" );
				 Timer timer = new Timer();
				 final Message msg1 = msg;
				 timer.schedule( new TimerTask() {
					@Override
					public void run() {
						if (mCallMessenger != null) {
							try {
								 mCallMessenger.send(msg1);
							} catch (RemoteException e) {
					             e.printStackTrace();
							}
						}
					}	 
				 }, 1000l);    //1000 ms delay
			 }
		} catch (RemoteException e) {
             e.printStackTrace();
		}	 
	}
	
	/**
	 * Builds a snapshot of one connection; the conference count and conference-end flag come from
	 * the CallManager and endConfCall at the moment of the call.
	 */
	private PhoneCallData getCallData(Connection conn)
	{
		PhoneCallData callObj = new PhoneCallData();
		callObj.setSimslot(getSimID(conn.getCall().getPhone().getSubscriberId()));
		callObj.setNumber(getFormattedNumber(mContext, conn.getAddress()));
		callObj.setState(getCallState(conn));
		callObj.setStartTime(conn.getCreateTime());
		callObj.setConnectTime(conn.getConnectTime());
		callObj.setEndTime(conn.getDisconnectTime());
		callObj.setDuration(conn.getDurationMillis());
		callObj.setIncoming((conn.isIncoming()) ? 1 : 0);
		
		callObj.setCountry(getCountryDetails(mContext, conn.getAddress()));
		callObj.setDisconnectCause(conn.getDisconnectCause());
		callObj.setConfCallCount(getConfCallCount(conn.getState()));
		callObj.setConfCallDisconnect(endConfCall);
				
		return callObj;
	}
	
	/**
	 * Starts at 100, the same value as UPDATE_DIALINGOBJS, so any state not listed below keeps
	 * 100; a null state maps to VIDEOCALL_REJECT.
	 */
	private int getCallState(Connection conn){
		int stateVal = 100;
		Call.State state = conn.getState();
		if (state == Call.State.IDLE) 
			stateVal = CALL_IDLE;
		else if (state == Call.State.DIALING)
			stateVal = CALL_DIALING;
		else if (state == Call.State.ALERTING)
			stateVal = CALL_ALERTING;
		else if (state == Call.State.ACTIVE)
			stateVal = CALL_ACTIVE;
		else if (state == Call.State.DISCONNECTING)
			stateVal = CALL_DISCONNECTING;
		else if (state == Call.State.DISCONNECTED)
			stateVal = CALL_DISCONNECTED;
		else if (state == Call.State.WAITING)
			stateVal = CALL_WAITING;
		else if (state == Call.State.HOLDING)
			stateVal = CALL_HOLDING;
		else if (state == Call.State.INCOMING)
			stateVal = CALL_INCOMING;
		else if (state == null)
			stateVal = VIDEOCALL_REJECT;
		return stateVal;
	}
	
	/**
	 * For an active connection returns the foreground connection count, for a held one the
	 * background count, otherwise 1. Example: an active three-way conference gives 3.
	 */
	private int  getConfCallCount(Call.State state){
		int callCount = 1;
		if (state == Call.State.ACTIVE)
			callCount = mCallManager.getFgCallConnections().size();
		else if (state == Call.State.HOLDING)
			callCount = mCallManager.getBgCallConnections().size();
		return callCount;
	}
	
	/**
	 * Formats epoch milliseconds as day:month:year:hour:minute:second in the default time zone and
	 * locale, e.g. 05:03:24:14:07:09.
	 */
	private String getDate(long time)
	{		
		String dateFormat="dd:MM:yy:HH:mm:ss";
		DateFormat formatter = new SimpleDateFormat(dateFormat);
	    	Calendar calendar = Calendar.getInstance();
	    	calendar.setTimeInMillis(time);
	    	return formatter.format(calendar.getTime());    
	}
	
	/**
	 * Builds a CALL intent with a tel URI aimed at the telecom UserCallActivity; the 1-based SIM
	 * index becomes the 0-based "simSlot" extra, e.g. "2" gives simSlot 1, while "-1" adds no
	 * extra and the default SIM is used. The thread waits one second before starting the activity,
	 * and any failure there is only logged.
	 */
	private  void call(String number, String simIndex) {
				
		Log.v( TAG, "Making call Number " + number + " SIM Number " + simIndex);
				
		String EXTRA_SIM_ID = "simSlot";
		
		int simNum = Integer.parseInt(simIndex);
		
		Intent dialIntent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
		
		dialIntent.setComponent(new ComponentName("com.android.server.telecom",
                "com.android.server.telecom.components.UserCallActivity"));
		
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		if (simNum != -1) {
			dialIntent.putExtra(EXTRA_SIM_ID, simNum - 1);
			Log.v( TAG, "Making call using SIM " + simNum);
		} else
			Log.v( TAG, "Making call using default SIM " );
		try{
			Thread.sleep(1000);
			startActivity(dialIntent);
			Log.v( TAG, "Making call " + " startActivity called");
		}
		 catch (Exception e) {
			Log.e( TAG, " ERROR in Making Call" +e.getMessage());			
	    }
	}
	
	
	/**
	 * Answers the call on the ringing phone with video state 0, which is audio only.
	 */
	private void answerRingingCall(){
		Log.v( TAG ," answerRingingCall");
		try {
			mCallManager.getRingingPhone().acceptCall(0);
		} catch (CallStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hangs up every connection of the foreground call if it has any, otherwise of the background
	 * call, never both in one command. Example: a three-party foreground conference gets three
	 * hangups and endConfCall becomes 1, while a held call is left alone.
	 */
	private void endCall(){
		 Log.v( TAG, "endCall - Start");
		
		try{
			if(mCallManager.getFgCallConnections() != null && mCallManager.getFgCallConnections().size() > 0){
				int size = mCallManager.getFgCallConnections().size();
				Log.v( TAG, "Number of getFgCallConnections " + size);
				
				for(int i=0; i< size; i++){
					mCallManager.getFgCallConnections().get(i).hangup();
				}
				if(size > 1){
					endConfCall = 1;
				}else{
					endConfCall = 0;
				}
			} else if(mCallManager.getBgCallConnections() != null && mCallManager.getBgCallConnections().size() > 0){
				int size = mCallManager.getBgCallConnections().size();
				Log.v( TAG, "Number of getBgCallConnections " + size);
				
				for(int i=0; i< size; i++){
					mCallManager.getBgCallConnections().get(i).hangup();
				}
				if(size > 1){
					endConfCall = 1;
				}else{
					endConfCall = 0;
				}
			}
		} catch (Exception e) {
			Log.v( TAG, "Failed to end call " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Hangs up each ringing call that has connections; rejectCallInProgress is cleared on both the
	 * normal and the exception path.
	 */
	private void rejectCall(String number){
		Log.v( TAG ,"rejecting Incoming Call ");
		rejectCallInProgress = true;
		
		try{
			if(mCallManager.getRingingCalls() != null && mCallManager.getRingingCalls().size() > 0){
				int callCount = mCallManager.getRingingCalls().size();
				
				for(int i = 0; i < callCount; i++){
					if(mCallManager.getRingingCalls().get(i).hasConnections()){
						mCallManager.getRingingCalls().get(i).hangup();
					} else {
						Log.v( TAG, "Number of Connections Call " + i +  " NO Connections Found ");
					}
				}
			}
		} catch(Exception e) {
			Log.v( TAG, "Exception in rejecting Incoming Call " + e.getMessage());
			e.printStackTrace();
			rejectCallInProgress = false;
		}
		
		rejectCallInProgress = false;
	}
	
	/**
	 * Asks the telecom system service to clear the missed-call notification; failures are logged
	 * only.
	 */
	private void removeMissedCallNotification(){
		 try{
			  Log.v( TAG ,"removeMissedCallNotification ");
			 TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
   	        telecomManager.cancelMissedCallsNotification();
		 }  catch(Exception ex) { 
			 Log.v( TAG, " Failed to remove Missed Call Notification " );
			 Log.e( TAG, " Exception " + ex.getMessage());
			 ex.printStackTrace();
		}
	}
	
	/**
	 * If the first active background call is idle, the switch goes through the foreground phone's
	 * background call, otherwise through that background call's phone; switchHoldingAndActive
	 * swaps the held and active calls on that phone.
	 */
	private void swapCalls(){
		try {
			Log.v( TAG, " Swapping Calls");
			if(mCallManager.getFirstActiveBgCall().isIdle()){
				Log.v( TAG, "Swapping Calls: Foreground call idle, so making it active.");
				mCallManager.getFgPhone().getBackgroundCall().getPhone().switchHoldingAndActive();
			} else {
				Log.v( TAG, "Swapping Calls: Making backgroung call active");
				mCallManager.getFirstActiveBgCall().getPhone().switchHoldingAndActive();
			}
		} catch (Exception e) {
			Log.v( TAG, " Failed to swapCalls " );
			e.printStackTrace();
		}
	}
	/**
	 * Joins the first background call into a conference through CallManager; failures, including
	 * an empty list, are logged only.
	 */
	private void makeConference(){
		try {
			Log.v( TAG, "makeConference Calls");
			mCallManager.conference(mCallManager.getBackgroundCalls().get(0));	
		} catch (Exception e) {
			Log.v( TAG, " Failed to makeConference " );
			e.printStackTrace();
		}
	}
	
	 /**
	  * Parses the number against the network country ISO in upper case and formats it in
	  * international form, e.g. a US national 2025550123 becomes +1 202-555-0123; returns null for
	  * an empty number and the unchanged number if parsing fails.
	  */
	 private static String getFormattedNumber(Context context, String number){  
			String getCallSearchString = null;
			    if (TextUtils.isEmpty(number)) {
			        return null;
			    } else {
			    	
			    	getCallSearchString = number;
		            try {
		                String countryIso = null;
		                countryIso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase();
		                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		                Phonenumber.PhoneNumber numberProto;
		                numberProto = phoneUtil.parse(number, countryIso);
		                getCallSearchString = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		                Log.v( TAG, "getFormattedNumber " + number + "  formattedNumber " + getCallSearchString ) ;
		            
			    	} catch (Exception e) {
			    		Log.w(TAG,"getFormattedNumber: Found Exception" + e.getMessage() );
			    		e.printStackTrace();
			    	}
			    	return getCallSearchString;
			    }
	   }
	 
	 /**
	  * Formats the number internationally, parses it again, and asks the offline geocoder for a
	  * description in the device locale; returns null for an empty number or when parsing fails,
	  * since pn then stays null.
	  */
	 private static String getCountryDetails(Context context, String number){  
			String getCallCountryDetails = null;
			Log.v(TAG, "getCountryDetails Number "+number);
			    if (TextUtils.isEmpty(number)) {
			        return null;
			    } else {
		    		Phonenumber.PhoneNumber pn = null;
		    		PhoneNumberOfflineGeocoder geocoder = null;
		    		Locale locale= null;
		    		
	    		    try {
	    		    	PhoneNumberUtil util = PhoneNumberUtil.getInstance();
	    		    	geocoder = PhoneNumberOfflineGeocoder.getInstance();
	    				locale = context.getResources().getConfiguration().locale;
	    				
	    				String countryIso = null;
				                countryIso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase();
				                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				                Phonenumber.PhoneNumber numberProto;
				                numberProto = phoneUtil.parse(number, countryIso);
				                String s = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
				                 Log.v( TAG, "getCountryDetails " + s + " countryIso "+countryIso) ;
			    	pn = util.parse(s, countryIso);
			    	Log.v(TAG, "- parsed number: " + pn);
			    	
	    		} catch (Exception e) {
	    			Log.w(TAG,"getCountryDetails: Found Exception" + e.getMessage() );
	    			e.printStackTrace();
			    }
	    		
	    		if (pn != null) {
				    getCallCountryDetails = geocoder.getDescriptionForNumber(pn,locale);
				    Log.v(TAG, "getCountryDetails"+getCallCountryDetails);
				}
				
			    }
			    return getCallCountryDetails;		
		}
	 
	 
	   /**
	    * Only the call's latest connection is checked; a null call or a null latest connection
	    * counts as audio.
	    */
	   public static boolean isVideoCall (Call call) {
		   boolean isVideoType = false;

		   if (call != null) {
			   // A connection with a video state other than audio only is a video call.
			   if (call.getLatestConnection() != null && VideoProfile.isVideo(call.getLatestConnection().getVideoState())) {
				   	isVideoType = true;
			   }
		   }
		    	    
		   Log.v(TAG, "isVideoType : " + isVideoType);
		    
		   return isVideoType;
	   }
}
