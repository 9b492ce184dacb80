/*
 * Connects the manager layer to PushMessageService and turns incoming push messages into
 * location-share notifications. initialize binds the service, and once it is connected this
 * manager registers itself on the binder, so each parsed push reaches onMessage. onMessage reads
 * the sender's phone number from the JSON payload. For a location request whose status is
 * accepted, it passes a message info object to the notification manager obtained from the
 * mediator. terminate unbinds through mContext, so it relies on initialize having run first.
 */
package com.sec.android.automotive.drivelink.framework.manager.pushmessage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroupType;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageManager extends BaseManager implements IPushMessageServiceListener {

    public static final String TAG = PushMessageManager.class.getSimpleName();
    
    private Context mContext;
    
    /**
     * The cast to ServiceBinder works because PushMessageService.onBind returns its own
     * ServiceBinder from this process. Disconnection only logs, and the listener stays registered
     * on the service side.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {        
            Log.d(TAG, "onServiceConnected");

            PushMessageService.ServiceBinder binder = (PushMessageService.ServiceBinder)service;            
            binder.registerPushMessageServiceListener(PushMessageManager.this);
        }
      
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.d(TAG, "onServiceDisconnected");
        }    
    };
    
    @Override
    public boolean initialize(Context context) {
        super.initialize(context);

        mContext = context;        
        
        // BIND_AUTO_CREATE starts the service if needed. Messages that arrive before the
        // connection completes find no listener, and the service drops them.
        bindPushMessageService();
        
        return true;
    }
        
    private void bindPushMessageService() {
        Log.d(TAG, "bindPushMessageService");

        Intent intent = new Intent(mContext, PushMessageService.class);        
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    
    /**
     * Delegates to the shared GcmClient, so the result is the cached ID when one exists, or null
     * on failure.
     */
    public String gcmRegister(Context context) {
        return GcmClient.getInstance().register(context);
    }
    

    /**
     * data is the full JSON object forwarded by the service and must hold a "user" object. A
     * missing "user" key or malformed JSON lands in the JSONException catch, and nothing is
     * notified.
     */
    @Override
    public void onMessage(String groupId, String groupType, String data) {
        Log.d(TAG, "onMessage " + groupId + " - " + groupType + " - " + data);
    
        try {
            JSONObject jObj = new JSONObject(data);
            JSONObject jUser  = jObj.getJSONObject("user");        
            // Checked before groupType is parsed, so a payload without phoneNumber is rejected
            // even when its group type is valid.
            if (!jUser.has("phoneNumber")) {
                Log.e(TAG, "Missing user phone number on 'Push Message'");
                return;
            }
            
            int nGroupType = -1;       
            // A non-numeric groupType such as "abc" ends handling here. A numeric one is mapped to
            // DLPlaceONGroupType.
            try {
                nGroupType = Integer.parseInt(groupType);
            } catch (java.lang.NumberFormatException e) {
                Log.e(TAG, "Fail to parse groupType 'Push Message'");
                return;
            }
            
            DLPlaceONGroupType dlGroupType = DLPlaceONGroupType.getTypeFromInt(nGroupType);        
            
            String phoneNumber = jUser.getString("phoneNumber");
            
            // The phone number is used both as the number and as the display name.
            DLMSGInfoImp info = new DLMSGInfoImp(phoneNumber, groupId, System.currentTimeMillis());
            info.setMSGType(DLMSGInfo.MSG_TYPE.SMS);            
            info.setPhoneNumber(phoneNumber);
            info.setName(phoneNumber);

            if (dlGroupType == DLPlaceONGroupType.REQUEST_LOCATION) {
                // Defaults to REJECTED, so a user object without statusCode never triggers a
                // notification; only ACCEPTED reaches NotifyLocationShare.
                DLPlaceONBuddyStatusType statusCode = DLPlaceONBuddyStatusType.REJECTED;
                if (jUser.has("statusCode")) {
                    statusCode = DLPlaceONBuddyStatusType.getTypeFromInt(jUser.getInt("statusCode"));
                }
                if (statusCode != DLPlaceONBuddyStatusType.ACCEPTED) {                    
                    Log.d(TAG, "Friend " + phoneNumber + " did not accept share his location.");
                } else {
                    Log.d(TAG, "Notifying location share from Push ...");                
                    getMediator().getNotificationManager().NotifyLocationShare(info, groupId);
                }
            } else {
                Log.e(TAG, "Invalid groupType for 'Push Message'");
            }  
        } catch (JSONException e) {
            Log.e(TAG, "onMessage", e);
        }
    }


    /**
     * Must follow initialize, since it unbinds through the context and connection set up there.
     */
    @Override
    public void terminate(Context context) {
        mContext.unbindService(mConnection);
        Log.d(TAG, "terminate");
    }    
}
