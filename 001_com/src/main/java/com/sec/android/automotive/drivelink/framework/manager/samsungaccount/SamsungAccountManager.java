/*
 * Connects the app to the account service over a bound AIDL interface and reports every outcome to
 * the mediator's account listener. The expected order is that requestSamsungAccountConnectService
 * binds, the ServiceConnection tells the listener whether it connected, and
 * requestSamsungAccountRegisterCallback stores a registration code. The request methods then pass
 * that code to the service, and their results come back through ISACallbackImp. mISAService,
 * mRegistrationCode, mServiceConnection and isBound carry this state between calls, and the
 * unregister and disconnect methods clear it. The user-name request works differently: it calls a
 * profile web API over HTTPS itself, parses the XML reply and posts the result through mHandler.
 */
package com.sec.android.automotive.drivelink.framework.manager.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SamsungAccountManager extends BaseManager {
	/**
	 * isRegisteredAccount looks for accounts of this type, and every request is refused when none
	 * exists on the device.
	 */
	private static final String  SSO_ACCOUNT_TYPE = "com.osp.app.signin";
	private static final String  API_SERVER_URL = "api.samsungosp.com";

	/**
	 * Each request method sends its ID along with the call to the service.
	 */
	public static final int ID_REQUEST_ACCESSTOKEN = 2770;
	public static final int ID_REQUEST_CHECKLIST_VALIDATION = 2771;
	public static final int ID_REQUEST_DISCLAIMER_AGREEMENT = 2772;
	public static final int ID_REQUEST_AUTH_CODE = 2773;
	public static final int ID_REQUEST_SCLOUD_ACCESS_TOKEN = 2774;
	public static final int ID_REQUEST_USER_NAME = 2775;
	
    public static final String KEY_CLIENTID = "clientID";
    public static final String KEY_CLIENTSECRET = "clienSecret";
    public static final String KEY_PACKAGENAME = "packageName";
	
	
	public static final int ID_REQUEST_CONNECT_SERVICE = 2766;
	public static final int ID_REQUEST_DISCONNECT_SERVICE = 2767;
	public static final int ID_REQUEST_REGISTER_CALLBACK = 2768;
	public static final int ID_REQUEST_UNREGISTER_CALLBACK = 2769;
	/**
	 * This is non-null only between onServiceConnected and either onServiceDisconnected or
	 * terminate, and every request checks it through isServiceAvailable.
	 */
	private ISAService mISAService = null;
	private ServiceConnection mServiceConnection = null;
	/**
	 * This holds the code returned by registerCallback and is passed with every request. It is
	 * null while no callback is registered.
	 */
	private String mRegistrationCode = null;
	private ISACallback mSACallback = null;
	/**
	 * This holds the result of bindService. It makes a repeated connect call return at once and
	 * decides whether disconnect unbinds.
	 */
	private boolean isBound = false;
	/**
	 * Reused for every user-name lookup and cleared before each fill.
	 */
	private Bundle resultData = new Bundle();
	
	private String mUserId;
	private String mAccessToken;

    /**
     * Handler() binds to the looper of the thread that constructs the manager, so that thread must
     * have a Looper. User-name results are delivered on that thread.
     */
    Handler mHandler = new Handler();
    
	public SamsungAccountManager() {
		mRegistrationCode = null;
		mSACallback = null;
	}
	
	@Override
	public boolean initialize(Context context) {
		super.initialize(context);
		return true;
	}
	@Override
	public void terminate(Context context) {
		// Once this is null, isServiceAvailable fails, so every later request reports failure at
		// once.
		mISAService = null;
		super.terminate(context);
	}
	
	public void requestSamsungAccountConnectService(Context context) {
		// A repeated call while bound returns here and sends no new connect response.
		if (isBound) return;
		 mServiceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null binder gives a null interface, which is reported to the listener as a
				// failed connect.
				mISAService = ISAService.Stub.asInterface(service);
				if (mISAService==null){
					getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountConnectService( false );
				}else{
					getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountConnectService( true );
				}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// The binding itself remains, so isBound stays true and no new bind is attempted.
				// Requests fail until onServiceConnected sets the interface again.
				mISAService = null;
				getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountDisconnectService( );
			}
			
		};
		if (isBound == false) {
			// A service is bound only through an explicit intent, so the account service's package is
			// looked up; without one the connection fails.
			Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
			List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
			if (services.isEmpty()) {
				getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountConnectService( false );
				return;
			}
			// When several services answer the action, the first match is used.
			intent.setPackage(services.get(0).serviceInfo.packageName);
			// If bindService returns false, isBound stays false and no connect response arrives,
			// so a later call tries the bind again.
			isBound = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public void requestSamsungAccountDisconnectService(Context context) {

		try {
			// The callback is unregistered while the binder is still usable. On RemoteException
			// the binding is still released below.
			if (mRegistrationCode!=null && mISAService!=null){
				mISAService.unregisterCallback(mRegistrationCode);
				mRegistrationCode = null;
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// A null binder means the service was never connected or has dropped. Unbinding then
		// happens only if a bind actually succeeded.
		if (mISAService == null) {
			if (mServiceConnection != null && isBound == true) {
				context.unbindService(mServiceConnection);
				mServiceConnection = null;
				isBound = false;
			}
		} else {
			context.unbindService(mServiceConnection);
			isBound = false;
			mServiceConnection = null;
		}
	}
	
	public void requestSamsungAccountRegisterCallback(Context context, String clientID, String clientSecret, String packageName) {
		try {
			// A fresh ISACallbackImp is created on each registration and wraps the listener
			// current at that moment. The service must already be connected.
			mSACallback = new ISACallbackImp(getMediator().getOnDriveLinkSamsungAccountListener());
			mRegistrationCode = mISAService.registerCallback(clientID, clientSecret, packageName, mSACallback);
		} catch (RemoteException e) {
			e.printStackTrace();
			
			getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountRegisterCallback(false);
			return;
		}
		// A null registration code counts as failure, just like a RemoteException.
		if (mRegistrationCode!=null){
			getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountRegisterCallback(true);
		}else{
			getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountRegisterCallback(false);
		}
	}

	public void requestSamsungAccountUnregisterCallback(Context context) {
		try {
			// The code is cleared and the listener is notified even when this remote call fails.
			mISAService.unregisterCallback(mRegistrationCode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mRegistrationCode=null;
		getMediator().getOnDriveLinkSamsungAccountListener().onResponseSamsungAccountUnregisterCallback();
	}
	
	
	/**
	 * Returning true only means the service accepted the request, and the result arrives later
	 * through ISACallbackImp. On any refusal the listener gets (false, null) synchronously. For
	 * example, with no registered account, isServiceAvailable is false, the callback fires and
	 * false is returned. The four methods that follow work the same way.
	 */
	public boolean requestSamsungAccountAccessToken(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountAccessToken(false, null);
		}else{
			try {
				bSuccess = mISAService.requestAccessToken(ID_REQUEST_ACCESSTOKEN, mRegistrationCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountAccessToken(false, null);
			}
		}
		
		return bSuccess;
	}

	public boolean requestSamsungAccountChecklistValidation(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountChecklistValidation(false, null);
		}else{
			try {
				bSuccess = mISAService.requestChecklistValidation(ID_REQUEST_CHECKLIST_VALIDATION, mRegistrationCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountChecklistValidation(false, null);
			}
		}
		
		return bSuccess;
	}

	public boolean requestSamsungAccountDisclaimerAgreement(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountDisclaimerAgreement(false, null);
		}else{
			try {
				bSuccess = mISAService.requestDisclaimerAgreement(ID_REQUEST_DISCLAIMER_AGREEMENT, mRegistrationCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountDisclaimerAgreement(false, null);
			}
		}
		
		return bSuccess;
	}

	public boolean requestSamsungAccountAuthCode(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountAuthCode(false, null);
		}else{
			try {
				bSuccess = mISAService.requestAuthCode(ID_REQUEST_AUTH_CODE, mRegistrationCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountAuthCode(false, null);
			}
		}
		
		return bSuccess;
	}

	public boolean requestSamsungAccountSCloudAccessToken(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountSCloudAccessToken(false, null);
		}else{
			try {
				bSuccess = mISAService.requestSCloudAccessToken(ID_REQUEST_SCLOUD_ACCESS_TOKEN, mRegistrationCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountSCloudAccessToken(false, null);
			}
		}
		
		return bSuccess;
	}

	public boolean requestSamsungAccountUserName(Context context, Bundle data){

		boolean bSuccess = false;
		if(!isServiceAvailable(context)){
			getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountUserName(false, null);
		}else{
			try {
				// getUserName blocks the calling thread for the whole HTTP exchange. On success it
				// does not call the listener directly but posts the result through mHandler.
				mUserId = data.getString("user_id");
				mAccessToken = data.getString("access_token");
				bSuccess = getUserName(mUserId, mAccessToken);					
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bSuccess==false){
				getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountUserName(false, null);
			}
		}
		
		return bSuccess;
	}
	
	
	private boolean isServiceAvailable(Context context){

		// A connected binder alone is not enough, because at least one account of SSO_ACCOUNT_TYPE
		// must also exist.
		return (mISAService != null && isRegisteredAccount(context));
	}
	
	/**
	 * Checks whether an account of the SSO account type is registered on the device.
	 * 
	 * @return boolean true if at least one such account exists, otherwise false.
	 */
	private boolean isRegisteredAccount(Context context){
		boolean result = false;
		AccountManager am = AccountManager.get(context);
		
        if(am != null)
        {
            Account[] accounts = am.getAccountsByType(SSO_ACCOUNT_TYPE);

            if(accounts.length > 0)
            {
                result = true;
            }
        }
        
        return result;
	}
	
	private boolean getUserName(String userId, String accessToken){

		// The result is built as follows. The profile URL is formed from API_SERVER_URL, a fixed
		// path and userId, and the access token is sent as a Bearer authorization header. The XML
		// body is parsed into a map and copied into resultData.
		HttpClient httpClient = null;
		boolean    bSuccess = false;
		try
		{
			httpClient = new DefaultHttpClient();
			StringBuffer urlStringBuffer = new StringBuffer();
			
			urlStringBuffer.append("https://");
			urlStringBuffer.append(API_SERVER_URL);
			urlStringBuffer.append("/v2/profile/user/user/");
			urlStringBuffer.append(userId);
			
			String requestURL = urlStringBuffer.toString();

			HttpGet httpRequest = new HttpGet(requestURL);			
			httpRequest.setHeader("Content-Type", "text/xml");
			httpRequest.setHeader("authorization", "Bearer "+accessToken);
			
			HttpResponse  response = httpClient.execute(httpRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// A status outside 2xx, such as 401, returns false without posting anything.
			// requestSamsungAccountUserName then reports (false, null), and the finally block
			// still shuts the client down.
			if (statusCode < 200 || statusCode >= 300)
				return false;
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Each line is rejoined with "\n", so the body keeps its line structure for the
			// parser.
			for (String line = null; (line = reader.readLine()) != null;) {
				sb.append(line + "\n");
			}

			reader.close();
			// A null result means the XML failed to parse.
			HashMap<String, String> info = onPostExecute(sb.toString());
			if(info == null)
				bSuccess = false;
			else{
				Set<String> keySet = info.keySet();
				if(keySet == null)
					bSuccess = false;
				else{
					// Clearing first stops keys from an earlier reply from lingering. For example,
					// a countryCode from a previous user stays out of a reply that has none.
					resultData.clear();
					for(String key : keySet){
						resultData.putString(key, info.get(key));
					}
					 // The result is posted to the thread that constructed this manager
					 // (mHandler). The runnable reads a copy of resultData taken when it is
					 // posted.
					 final Bundle postedData = new Bundle(resultData);
					 mHandler.post(new Runnable() {
						 @Override
						public void run() {
				              getMediator().getOnDriveLinkSamsungAccountListener().onReceiveSamsungAccountUserName(true, postedData);
						}	                
					 });
					// Success is set before the listener actually runs. A reply with none of the
					// recognised tags still succeeds and posts an empty Bundle.
					bSuccess = true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bSuccess = false;
		}
		finally
		{
			// Runs on every path, including the early return on a bad status, and releases the
			// client's connections.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		return bSuccess;
	}

    /**
     * Walks the pull-parser events. A start tag of interest sets a flag, and the next TEXT event
     * takes the value and clears that flag. The keys produced are userName, eMail and countryCode,
     * while familyName is used only to build userName. Repeated tags overwrite earlier values in
     * the map.
     */
    private HashMap<String, String> onPostExecute(String aMessage)
    {
        String                         tagName = null;
        String                         userName = null;
        String                         eMail = null;
        String                         familyName = null;
        String                         givenName = null;
        String                         countryCode = null;
        String                         receiveText = null;
        boolean                        isFamilyName = false;
        boolean                        isGivenName = false;
        boolean                        isEmail = false;
        boolean                        isCountryCode = false;
        HashMap<String, String>        info = null;
        
        try
        {
            info = new HashMap<String, String>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput( new StringReader ( aMessage ) );
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
            	switch (eventType)
            	{
	            	case XmlPullParser.START_TAG:
	            		tagName = xpp.getName();
	            		if (tagName.equals("familyName"))
	            		{
	            			isFamilyName = true;
	            		}
	            		if (tagName.equals("givenName"))
	            		{
	            			isGivenName = true;
	            		}
	            		if (tagName.equals("login_id"))
	            		{
	            			isEmail = true;
	            		}
	                     if (tagName.equals("countryCode"))
	                     {
	                    	 isCountryCode = true;
	                     }            		
	            		break;
	            		
	            	case XmlPullParser.TEXT:
	            		// The else-if chain gives precedence in the order familyName, givenName,
	            		// login_id, countryCode when more than one flag is pending.
	            		if(isFamilyName)
	            		{
	            			familyName = xpp.getText();
	            			isFamilyName = false;
	            		}
	            		else if(isGivenName)
	            		{
	            			// userName is built when givenName arrives, so a familyName that
	            			// appears later in the document is not included. For example,
	            			// familyName "Kim" followed by givenName "Ann" gives "Ann Kim".
	            			givenName = xpp.getText();
	            			// Hangul names are written family name first, without a space
	            			if (familyName == null)
	            			{
	            				userName = givenName;
	            			}
	            			else if (isHangul(familyName.charAt(0)))
	            			{
	            				userName = familyName+givenName;
	            			}
	            			else
	            			{
	            				userName = givenName+" "+familyName;
	            			}
	            			
	            			info.put("userName", userName);
	            			isGivenName = false;
	            		}            		
	            		else if(isEmail)
	            		{
	            			receiveText = xpp.getText();	
	            			eMail = receiveText;
	            			info.put("eMail", eMail);

	            			isEmail = false;
	            		}
	            		else if(isCountryCode)
	            		{
	            			countryCode = xpp.getText();
	            			info.put("countryCode", countryCode);		
	            			isCountryCode = false;
	            		}            		
	            		
	            		break;	            		
            	}
            	
            	eventType = xpp.next();
            }
            
            
        }
        catch (XmlPullParserException e)
        {
        	// On any parse or read error, partial results are discarded and null is returned.
        	info = null;
            e.printStackTrace();
        }
        catch (IOException e)
        {
            info = null;
            e.printStackTrace();
        }
        
        
    	
        return info;
    }
    
    public boolean isHangul(char c)
    {
        // The range U+AC00 to U+D7A3 is the precomposed Hangul syllables block. Only the first
        // character of the family name is tested.
        return c >= 0xAC00 && c <= 0xD7A3;
    }    
    
    
	
}
