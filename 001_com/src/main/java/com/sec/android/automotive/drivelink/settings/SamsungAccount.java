/*
 * Gets an access token and user profile data from the account service on the device, and reports
 * each result to a single shared event notifier. A public request method stores a request id and
 * context, then binds to the service; on connection, the callback is registered and a token is
 * requested with a fixed list of scopes. The token callback picks the next step by request id: it
 * either posts the token bundle to the notifier, or makes an HTTPS profile request whose XML reply
 * is parsed into userName, eMail and countryCode before it is posted. Every path ends by
 * unregistering the callback and unbinding. All state is held in static fields, so one request at
 * a time is expected. Helpers also read device accounts and a stored e-mail preference.
 */
package com.sec.android.automotive.drivelink.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All fields are static, so the single instance only gives access to the instance getters and
 * setters; every caller shares the same state.
 */
public class SamsungAccount {
    public static final String TAG = "[Samsung Account]";
    public static final String clientId = "YOUR_CLIENT_ID";
    public static final String clientSecret = "YOUR_CLIENT_SECRET";
    
    /**
     * Both timeouts are in milliseconds and apply to the profile HTTP request in getUserName: 5000
     * ms to connect and 5000 ms waiting for data.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 5000;
    private static final int HTTP_SOCKET_TIMEOUT = 5000;
    
    /**
     * Holds the return value of bindService and is cleared by onServiceDisconnected. Together with
     * mISaService, it decides whether a new request unbinds first.
     */
    private static boolean isServiceStarted = false;
    private static ISAService mISaService; 
    private static ISACallback mSACallback;
    /**
     * Stays null until setEventNotifier runs. Every notify call checks for null, so results are
     * dropped silently when no notifier is set.
     */
    private static SAEventNotifier eventNotifier = null;
    
    private static final SamsungAccount INSTANCE = new SamsungAccount();
    
    /**
     * Set by each public request. When it is non-null, onServiceConnected sends it as
     * expired_access_token so that the service reissues the token with the same scopes.
     */
    private static String mExpiredAccessToken = null;
    
    /**
     * Written before each bind and read in onServiceConnected when the token is requested. The
     * callback compares its what argument against the same two values, 2770 and 2775, to choose
     * the next step.
     */
    private static int requestId;
    
    /**
     * The context of the last request, or the application context after RequestSignInScreen.
     * Unbinding and the no-argument account lookup both go through it, so one of those calls must
     * have run first.
     */
    private static Context mContext;
    private static String mRegistrationCode;

    public static final String packageName = "com.sec.android.automotive.drivelink";
    public static final int REQUEST_LOAD_SIGN_IN_SCREEN = 1;
    
    
    /**
     * Holds the parsed profile fields between parsing and posting. The notifier receives a copy of
     * it, never this bundle itself.
     */
    private static Bundle resultData = new Bundle();
    /**
     * Created when the class is initialised, so it posts to the looper of that thread.
     * Notifications posted through it run there, not on the service callback thread.
     */
    static Handler mHandler = new Handler();
    
    /**
     * Shared by every bind and unbind call, so unbindService always refers to the connection made
     * by the latest bindService.
     */
    private static ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Sets up the callback and kicks off the request each time the service connects, so
            // the flow restarts on each new bind.
            mISaService = ISAService.Stub.asInterface(service);
            // Only onReceiveAccessToken has a body; the other service callbacks are ignored.
            mSACallback = new ISACallback.Stub() {

                @Override
                public void onReceiveSCloudAccessToken(int what, boolean success,
                        Bundle result) throws RemoteException {
                    
                }

                @Override
                public void onReceiveDisclaimerAgreement(int what,
                        boolean success, Bundle result) throws RemoteException {
                    
                }

                @Override
                public void onReceiveChecklistValidation(int what,
                        boolean success, Bundle result) throws RemoteException {
                    
                }

                @Override
                public void onReceiveAuthCode(int req, boolean suc, Bundle result)
                        throws RemoteException {
                    
                }

                @Override
                public void onReceiveAccessToken(int what, boolean success,
                        Bundle result) throws RemoteException {
                
                     // Runs on the thread that delivers service callbacks. The success branch for
                     // 2775 does blocking network I/O right here, for up to the two timeouts.
                     Log.e(TAG, "onReceiveAccessToken()");
                     if(success) {
                         Log.d(TAG, "onReceiveAccessToken() SUCCESS");
                                  
                         // Logs only the key names and value classes of the result bundle, never
                         // the values.
                         for (String key : result.keySet()) {
                             Object value = result.get(key);
                             if(value != null ) {
                                 Log.i(TAG, String.format("%s (%s)", key, value.getClass().getName()));
                             }
                         }
                         
                         // The static fields are overwritten on every successful token reply, so
                         // the getters return whatever the last reply held.
                         accessToken = result.getString("access_token");
                         userId      = result.getString("user_id");
                         email       = result.getString("email_id");
                         birthday    = result.getString("birthday");
                         cc          = result.getString("cc");
                         
                         // For 2770, the token bundle itself goes to the notifier through the
                         // handler. The callback is then unregistered right away, without waiting
                         // for the posted task.
                         if ( what == 2770) {
                             mHandler.post(new Runnable() {
                                 
                                 @Override
                                 public void run(){
                                     if(eventNotifier != null) {
                                         Log.d(TAG, "NOTIF doWork  (SUCCESS IN REQUEST ACCESSS TOKEN)");
                                         eventNotifier.doNotify(result);
                                     }
                                 }
                             });
                             
                             SamsungAccount.RequestUnregisterCallback();
                         } else if (what == 2775) {
                             // For 2775, the token is used at once to fetch the profile;
                             // RequestUserNameAccount unregisters in its finally block, so this
                             // branch needs no separate teardown.
                             RequestUserNameAccount(mContext, userId, accessToken);
                         } else {
                             Log.i(TAG, "Unhandled request id in onReceiveAccessToken.");
                         }
                         
                     } else {
                         Log.d(TAG, "onReceiveAccessToken() FAILED");
                         // On failure, the notifier is called directly on the callback thread, not
                         // posted, and it receives the service's result bundle.
                         if(eventNotifier != null) {
                             Log.d(TAG, "NOTIF doWork (FAILED IN REQUEST ACCESSS TOKEN)");
                             eventNotifier.doNotify(result);
                         }
                         
                         SamsungAccount.RequestUnregisterCallback();
                     }
                }
            };
            
            try {
                // Register the callback with Samsung Account SDK
                Log.d(TAG, "clientId: " + clientId);
                Log.d(TAG, "packageName: " + mContext.getPackageName());
                
                if (mSACallback != null) {
                    Log.d(TAG, "msaCallback: not Null.");
                } else {
                    Log.d(TAG, "msaCallback: Null!!!!!!!!!!!!!!!!!!!!!!!");
                }
                
                
                // The registration code returned here is needed by both requestAccessToken and
                // unregisterCallback; when it is null, the request is abandoned further down.
                mRegistrationCode = mISaService.registerCallback(clientId, clientSecret, mContext.getPackageName(),
                        mSACallback);
                
                // Check the Samsung Accounts which are already registered in the device. 
                Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.osp.app.signin");
                // If no Samsung Account is registered in the device, the sign in Activity is started instead.
                if (accounts.length > 0) {
                                        
                    // If there are Samsung Account already registered in the device, then make a call for requesting the access token with the given scopes.
                    Bundle param = new Bundle();
                        // These scope names are sent as the additional string array, and the token
                        // reply is read for user_id, email_id, birthday and cc.
                        String[] scopes = {"user_id", "birthday", "email_id", "mcc", "server_url", "cc", "api_server_url", "auth_server_url", "device_physical_address_text"};
                        if (mExpiredAccessToken != null) {
                            // To reissue the access token keeping the given scopes.
                            param.putString("expired_access_token", mExpiredAccessToken);
                            
                        }
                        param.putStringArray("additional", scopes);
                    
                    // With no registration code, no token can be requested, so the connection is
                    // torn down and no notification is sent.
                    if(mRegistrationCode != null) {
                        // Request the access token from the Samsung Account Service.
                        mISaService.requestAccessToken(requestId, mRegistrationCode, param);
                        Log.e(TAG, "mRegistrationCode: " + mRegistrationCode);                       
                    } else {
                        Log.e(TAG, "mRegistrationCode: null");
                        SamsungAccount.RequestUnregisterCallback();
                    }

                } else {
                    // With no account of this type on the device, the notifier receives null as
                    // its signal, the connection is released and the sign-in screen is opened.
                    if(eventNotifier != null) {
                        Log.e(TAG, "No Samsung Account Registered. Please sign in to Samsung Account");
                        eventNotifier.doNotify(null);
                    }
                    SamsungAccount.RequestUnregisterCallback();
                    // mContext is cast to Activity here, so this path needs the context given to
                    // the request method to be an Activity.
                    SamsungAccount.RequestSignInScreen((Activity)mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag means the next request skips its unbind step, because the check in
            // the request methods needs both the flag and mISaService.
            Log.e(TAG, "onServiceDisconnected()");
            isServiceStarted = false;
        }
    };


    private SamsungAccount() {
    }

    /**
     * Logs each call and returns the one eagerly created instance.
     */
    public static SamsungAccount getInstance() {
        Log.d(TAG,"SA GetInstance()");
        return INSTANCE;
    }

    /**
     * Starts the token-only flow (request id 2770). Returns whether the bind was accepted; the
     * result arrives later through the notifier.
     */
    public static boolean RequestSamsungAccountAccessToken(Context context, String expiredAccessToken) {
        mExpiredAccessToken = expiredAccessToken; 
        // Unbinding first makes the following bindService deliver a fresh onServiceConnected,
        // which is where the new request is sent.
        if (isServiceStarted && null != mISaService) {
            RequestDisconnectService(context);
        }
        
        requestId = 2770; 
        mContext = context;       
        // BIND_AUTO_CREATE starts the service if needed; the connection callback runs later on the
        // main thread.
        isServiceStarted = context.bindService(new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE"),
                mServiceConnection, Context.BIND_AUTO_CREATE);       
        
        return isServiceStarted;
    }
    
    /**
     * Same as RequestSamsungAccountAccessToken, but with request id 2775, so a successful token
     * reply goes on to fetch the profile.
     */
    public static boolean RequestSamsungAccountUserName(Context context, String expiredAccessToken) {
        mExpiredAccessToken = expiredAccessToken; 
        if (isServiceStarted && null != mISaService) {
            RequestDisconnectService(context);
        }
        
        requestId = 2775;
        mContext = context;
        isServiceStarted = context.bindService(new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE"),
                mServiceConnection, Context.BIND_AUTO_CREATE);
        
       
        return isServiceStarted;
    }
    
    /**
     * Runs the profile request synchronously and always unregisters afterwards, even when
     * getUserName throws.
     */
    private static boolean RequestUserNameAccount(Context context, String uid, String atoken) {
        Log.d(TAG, "RequestUserNameAccount start");
        boolean reuslt = false;
        try {
            reuslt = getUserName(uid, atoken);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SamsungAccount.RequestUnregisterCallback();
        }
        Log.d(TAG, "RequestUserNameAccount end");
        return reuslt;
    }

    /**
     * Does nothing for a null activity. Otherwise it stores the application context and starts the
     * sign-in screen, whose result comes back to the activity with request code 1.
     */
    public static void RequestSignInScreen(Activity activity) {
        
        if(activity != null) {
            mContext = activity.getApplicationContext();
            Intent intent = new Intent("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT");
            
            intent.putExtra("client_id", clientId );
            intent.putExtra("client_secret", clientSecret);
            intent.putExtra("mypackage", activity.getApplicationContext().getPackageName() );
            intent.putExtra("OSP_VER", "OSP_02");
            intent.putExtra("MODE", "ADD_ACCOUNT");
            activity.startActivityForResult(intent, REQUEST_LOAD_SIGN_IN_SCREEN);
        }
    }
    
    /**
     * Always calls RequestDisconnectService, even if mISaService is null or unregistering throws.
     * It returns only the unregister result, false by default.
     */
    private static boolean RequestUnregisterCallback() {
        Log.d(TAG, "RequestUnregisterCallback start");
        boolean reuslt = false;
        if (mISaService != null) {
            try {
                // Release the Samsung Account Service connection.
                reuslt = mISaService.unregisterCallback(mRegistrationCode);


            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        RequestDisconnectService(mContext);
        Log.d(TAG, "RequestUnregisterCallback end");
        return reuslt;
    }
    
    /**
     * The context parameter is not used; unbinding goes through mContext. Any exception from
     * unbinding, for example when nothing is bound, is swallowed.
     */
    private static void RequestDisconnectService(Context context) {
        Log.d(TAG, "RequestDisconnectService start");
        // Release the Samsung Account Service connection.
        try{
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {
            /* Ignored: the service may not be bound. */
        }
        
        // Clearing the interface makes the next request skip its unbind step, and stops
        // RequestUnregisterCallback from calling into a released service.
        mISaService = null;
        Log.d(TAG, "RequestDisconnectService end");
    }
    

    /**
     * Filled by the token callback; accessToken is passed straight on to the profile request and
     * has no getter.
     */
    private static String accessToken;
    private static String userId;
    private static String birthday;
    private static String email;
    private static String cc;


    /**
     * Although it is an instance method, it replaces the shared static notifier. Each call wraps
     * the given listener in a new SAEventNotifier, and the previous one is discarded.
     */
    public void setEventNotifier(SAEventNotifier.SADataNotifier event) {
        Log.d(TAG, "NOTIF setEventNotifier");
        eventNotifier = new SAEventNotifier(event);
    }
    
    /**
     * Stores the chosen account e-mail under PREF_SETTINGS_ACCOUNT_EMAIL;
     * getDLRegisteredSamsungAccountEmail checks it against the device accounts.
     */
    public static void setDLRegisteredSamsungAccountEmail(Context context, String value) {
        BaseSharedPreferences.getInstance(context).put("PREF_SETTINGS_ACCOUNT_EMAIL" ,value);
    }
     
    public String getDLRegisteredSamsungAccountEmail(Context context) {
        boolean emailFlag = false;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        
        email = BaseSharedPreferences.getInstance(context).getValue("PREF_SETTINGS_ACCOUNT_EMAIL", "");
        
        
        // The loop keeps going after a match; the flag only records whether at least one account
        // name equals the stored value.
        for(int i = 0; i< accounts.length; i ++) {
            if(accounts[i].name.equals(email)) {
                emailFlag = true;
            }
        }
        
        
        if(emailFlag) {
            return email;
        } else if(!email.equals("") && !emailFlag) {
            // The toast needs a current activity from DLApplication; it is shown only when a
            // non-empty stored value has disappeared from the device.
            BaseSharedPreferences.getInstance(context).removeKey("PREF_SETTINGS_ACCOUNT_EMAIL");
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), String.format(context.getResources().getString(R.string.settings_no_more_registered_samsung_account) ,email), Toast.LENGTH_LONG).show();
            email = "";
            return email;
        }
        // Reached only when nothing was stored, so email was already "".
        return email = "";
        
        
    }
     
    /**
     * Returns the name of the first account of this type, or "" if there is none. Which account
     * counts as first is up to AccountManager.
     */
    public String getSamsungAccountEmailFromAccounts(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        
        if (accounts.length > 0) {
            return  accounts[0].name;   
        } else {
            return "";
        }    
    }
    
    /**
     * Same as the instance version, but it uses mContext, so a request or RequestSignInScreen must
     * have set it first.
     */
    public static String getSamsungAccountEmailFromAccounts() {
        Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.osp.app.signin");
        
        if (accounts.length > 0) {
            return  accounts[0].name;   
        } else {
            return "";
        }    
    }
    
    public static boolean hasSamsungAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        if (accounts.length > 0) {
            return true;
        } else {
            return false;
        }    
    }
    
    
    public String getUserId() {
        return userId;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * May hold either the email_id from the last token reply or the value set by
     * getDLRegisteredSamsungAccountEmail, whichever ran last.
     */
    public String getEmail() {
        return email;
    }

    public String getCc() {
        return cc;
    }

    
    /*
     * Fetches the user's profile from the Samsung Account server and hands
     * the parsed values (user name, e-mail, country code) to the event notifier.
     */
    private static boolean getUserName(String userID, String access_token) {
        // Returns true once the notification is posted. Returns false when the server answers an
        // error status, parsing fails or any exception occurs, including network timeouts.
        boolean result = false;
        
        String atoken = access_token;
        
        
        
        HttpClient httpClient = new DefaultHttpClient();
        // Turning off Expect: 100-continue stops the client from waiting for an interim reply
        // before it sends the request.
        httpClient.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_CONNECTION_TIMEOUT);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_SOCKET_TIMEOUT);
        
        StringBuffer url = new StringBuffer();
        url.append("https://api.samsungosp.com/v2/profile/user/user/");
        // The user id is appended to the path as is, without encoding, so the value from the token
        // reply goes straight into the URL.
        url.append(userID);

        String requestURL = url.toString();
        
        HttpGet httpGetRequest = new HttpGet(requestURL);        
        httpGetRequest.setHeader("Content-Type", "text/xml");
        httpGetRequest.setHeader("authorization", "Bearer " + atoken);
        
        
        try { 
            HttpResponse httpResponse = httpClient.execute(httpGetRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only 2xx counts as success. For example, 204 passes and goes on to read the body,
            // while 304 or 401 returns false; the connection is still shut down by the finally
            // block.
            if (statusCode < 200 || statusCode >= 300) {
                return false;
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream inputStream = httpEntity.getContent();
            // The body is decoded as UTF-8 and rebuilt line by line, with "\n" after each line;
            // the XML parser does not depend on the exact line breaks.
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String bufferedStrChunk = null;
            while ((bufferedStrChunk = bufferReader.readLine()) != null) {
                stringBuilder.append(bufferedStrChunk + "\n");
                
            }
            
            // A null result means XML or I/O parsing failed. An empty map is still a success, and
            // in that case the notifier gets an empty bundle.
            HashMap<String, String> userInfoHash = onPostExecute(stringBuilder.toString());
            if (null == userInfoHash) {
                return false;
            }
            
            Set<String> userInfoHashKeys = userInfoHash.keySet(); 
            if (null == userInfoHashKeys) {
                return false;
            }
            
            // resultData is a single shared bundle reused by every call. The posted task reads a
            // copy taken when it is posted.
            resultData.clear();
            for(String key : userInfoHashKeys) {
                resultData.putString(key, userInfoHash.get(key));
            }
            // The copy is taken before posting, so a later call that clears resultData cannot
            // change what this task hands to the notifier.
            final Bundle postedData = new Bundle(resultData);
            
            mHandler.post(new Runnable() {
               
               @Override
               public void run(){
                   
                   for (String key : postedData.keySet()) {
                       Object value = postedData.get(key);
                       if(value != null ) {
                           Log.i(TAG, String.format("%s (%s)", key, value.getClass().getName()));
                       }
                   }
                   
                   if(eventNotifier != null) {
                       Log.d(TAG, "NOTIF doWork");
                       eventNotifier.doNotify(postedData);
                   }

               }
            });
            
            return true;
            
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early false returns and the true return, so the
            // client's connections are always released.
            httpClient.getConnectionManager().shutdown();
        }
        
        
        return result;
    }
    
    
    /**
     * Despite its name, this is a plain synchronous parser. Each flag is set by a matching start
     * tag and consumed by the next TEXT event. It returns null on a parser or I/O error; otherwise
     * the map holds whichever of userName, eMail and countryCode were found, and a repeated tag
     * overwrites the earlier value.
     */
    private static HashMap<String, String> onPostExecute(String xmlResult) {
        String familyName = null;
        boolean bFAM = false;
        boolean bGVN = false;
        boolean bEmail = false;
        boolean bCountry = false;
        
        HashMap<String, String> hashMap = new HashMap<String, String>();
        
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = parserFactory.newPullParser();
            xpp.setInput(new StringReader(xmlResult));
        
            int eventType = xpp.getEventType();        
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                // Tag names are matched exactly and case-sensitively. Namespaces and tag nesting
                // are ignored, so a matching name anywhere in the document counts.
                case XmlPullParser.START_TAG:
                    if (xpp.getName().equals("familyName")) {
                        bFAM = true;
                    }
                    if (xpp.getName().equals("givenName")) {
                        bGVN = true;
                    }
                    if (xpp.getName().equals("login_id")) {
                        bEmail = true;
                    }
                    if (xpp.getName().equals("countryCode")) {
                        bCountry = true;
                    }
                    break;
                case XmlPullParser.TEXT:
                    // The familyName text is only kept for later, because the user name can only
                    // be built once the givenName text arrives.
                    if (bFAM) {
                        familyName = xpp.getText();
                        bFAM = false;
                        break;
                    }
                    // familyName is used only if it was read earlier in the document.
                    if (bGVN) {
                        // Example: familyName "Doe" and givenName "Jane" give "Jane Doe"; a family
                        // name starting with a Hangul syllable is joined directly in front of the
                        // given name; with no familyName, only the given name is used.
                        String givenName = xpp.getText();
                        String userName = "";
                        
                        // Hangul names are written family name first, without a space.
                        if (familyName == null) {
                            userName = givenName;
                        } else if (isHangul(familyName.charAt(0))) {
                            userName = familyName + givenName;
                        } else {
                            userName = givenName + " " + familyName;
                        }
                        
                        // The break statements inside these checks make one TEXT event fill at
                        // most one field. The checks run in this order, so familyName comes first.
                        hashMap.put("userName", userName);
                        bGVN = false;
                        break;
                    }
                    if (bEmail) {
                        String receiveEmailText = xpp.getText();
                        hashMap.put("eMail", receiveEmailText);
                        bEmail = false;
                        break;
                    }
                    if (bCountry) {
                        String countryCode = xpp.getText();
                        hashMap.put("countryCode", countryCode);
                        bCountry = false;
                        break;
                    }
                        // Reached when a TEXT event follows no flagged tag, for example whitespace
                        // between elements; such text is skipped.
                        break;
                    default:
                        break;
                    }
                // next() moves on to the following event; the loop ends when END_DOCUMENT is
                // reached.
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // Returning null instead of a partly filled map makes getUserName report failure and
            // send no notification.
            e.printStackTrace();
            hashMap = null;
        } catch (IOException e) {
            e.printStackTrace();
            hashMap = null;
        }
        
        return hashMap;
    }

    
    /**
     * Tests for the Unicode Hangul Syllables block, U+AC00 to U+D7A3 inclusive. Hangul letters
     * (Jamo) outside that block return false, and so do Latin letters.
     */
    public static boolean isHangul(char c) {
        if (c >= 0xAC00 && c <= 0xD7A3) {
            return true;
        } else {
            return false;
        }
    }
    
}
