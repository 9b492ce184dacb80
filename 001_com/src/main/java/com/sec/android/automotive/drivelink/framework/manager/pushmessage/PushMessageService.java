/*
 * Receives push intents, reads the group ID and type from the JSON in the "gcmPush" extra, and
 * forwards them to the single registered listener. Clients bind to get a ServiceBinder and
 * register themselves on it. Pushes arrive through onStartCommand, which runs the handler
 * synchronously. Each handled intent is finally passed to
 * PushMessageBroadcastReceiver.completeWakefulIntent.
 */
package com.sec.android.automotive.drivelink.framework.manager.pushmessage;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service {
    
    private static final String TAG = PushMessageService.class.getSimpleName();
    
    public class ServiceBinder extends Binder {
        public void registerPushMessageServiceListener(IPushMessageServiceListener listener) {
            Log.d(TAG, "registerPushMessageServiceListener");
            // Replaces any earlier listener, so only one receives messages at a time.
            PushMessageService.this.listener = listener;
        }
    }
    
    private final IBinder mBinder = new ServiceBinder();    
    private final Handler mHandler = new PushMessageHandler();    
    
    private IPushMessageServiceListener listener;  

    
    @Override
    public void onCreate() {
        super.onCreate();
        
        Log.d(TAG, "onCreate");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        if (null != intent) {
            // dispatchMessage calls handleMessage directly on the current thread, so the intent is
            // processed before onStartCommand returns rather than being queued.
            Message msg = new Message();
            msg.obj = intent;
            mHandler.dispatchMessage(msg);
        }
        
        // START_NOT_STICKY lets the system leave the service stopped after killing it unless new
        // start intents are pending.
        return START_NOT_STICKY;        
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    private final class PushMessageHandler extends Handler {
     
        private static final String PARAM_GROUP_ID = "groupId";
        private static final String PARAM_GROUP_TYPE = "groupType";
        private static final String PARAM_USER = "user";
        private static final String PARAM_OWNER = "owner";

        
        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent)msg.obj;

            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
            String messageType = gcm.getMessageType(intent);
            Log.d(TAG, "handleMessage " + messageType);
            
            // Only data messages are parsed; send-error and deleted notices fall through without
            // action.
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    try {
                        // The "gcmPush" extra must be a JSON object with string fields groupId and
                        // groupType. Its whole text is forwarded as data, so the listener sees the
                        // same object, including fields such as user.
                        JSONObject jObj = new JSONObject(  extras.getString("gcmPush") );
                        String groupId = jObj.getString(PARAM_GROUP_ID);
                        String groupType = jObj.getString(PARAM_GROUP_TYPE);
                        
                        if (listener != null) {
                            listener.onMessage(groupId, groupType, jObj.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // Reached for every message type, including empty extras, and also after a
            // JSONException has been caught.
            PushMessageBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
