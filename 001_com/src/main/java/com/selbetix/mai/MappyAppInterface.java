/*
 * Client facade that connects to another app through an MAIConnector, authenticates, and then
 * offers permission-gated requests while relaying incoming events to listeners. init picks a
 * connector by connect type and starts connecting with the app key. The callback's onConnected
 * then runs authenticate once, and its reply sets the permission bit mask mPermission and
 * mServiceId. search, requestRP and cancelRG each check one permission bit and connector state 3
 * before sending a packet. Replies and pushed events are posted to mHandler, so listener methods
 * run on the thread that called init. destroy disconnects and drops the connector.
 */
package com.selbetix.mai;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selbetix.mai.connect.MAIConnectManager;
import com.selbetix.mai.connect.MAIConnector;
import com.selbetix.mai.connect.MAIConnectorCallback;
import com.selbetix.mai.connect.auth.MAIAuthUtil;
import com.selbetix.mai.core.MAIOnResultListener;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.app.MAIEventAppStatus;
import com.selbetix.mai.event.app.MAIEventAuth;
import com.selbetix.mai.event.obd.MAIEventOBDInfo;
import com.selbetix.mai.event.obd.OBDInfo;
import com.selbetix.mai.event.rg.MAIEventRG;
import com.selbetix.mai.event.rg.MAIEventRGCancel;
import com.selbetix.mai.event.rp.MAIEventRP;
import com.selbetix.mai.event.search.MAIEventKeywordSearch;
import com.selbetix.mai.packet.MAIPacket;

public class MappyAppInterface
{
	public interface RouteGuideListener
	{
		public void onRouteGuideDataChanged(MAIEventRG rgInfo);
	}
	
	/**
	 * The callback checks instanceof, so a plain RouteGuideListener gets only data events, while
	 * this subtype also gets start and end transitions derived from the remaining distance.
	 */
	public interface RouteGuideV2Listener extends RouteGuideListener
	{
		public void onRouteGuideStarted(boolean bSimulation, String destName);
		public void onRouteGuideEnded();
	}
	
	/**
	 * NotRunning and AlreadyRunning come from the status query sent on registration, while Started
	 * and Finished come from pushed 9001 events.
	 */
	public interface AppStatusListener
	{
		public void onMappyNotRunning();
		public void onMappyAlreadyRunning();
		public void onMappyFinished();
		public void onMappyStarted();
	}
	
	public interface OBDListener
	{
		public void onStart();
		public void onStop();
		
		public OBDInfo getOBDInfo();
	}
	
	/**
	 * onAuthFail is called with code 0 whenever the permission mask ends up 0, including when the
	 * reply is not a 9000 event.
	 */
	public interface AuthResultListener
	{
		public void onAuthSuccess(int permissionInfo);
		public void onAuthFail(int errorCode, String message);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Route Plan Interface
	////////////////////////////////////////////////////////////////////////////////////////
	public interface RequestRoutePlanListener
	{
		public void onRoutePlanResult(boolean bSuccess, int result);
	}
	
	public interface CancelRouteGuideListener
	{
		public void onCancelRouteGuide(boolean bSuccess, int result);
	}
	 
	/**
	 * Created in init; every callback path checks it for null, so no listener runs before init.
	 */
	private Handler mHandler;
	
	private Context mContext;
	/**
	 * Starts at 0 and is set from the auth reply. search checks bit 4, requestRP bit 2, cancelRG
	 * and route guidance bit 1, and OBD requests bit 0x20.
	 */
	private int mPermission = 0;
	/**
	 * Keeps authentication to once per connection; destroy clears it.
	 */
	private boolean mIsConnected = false;
	
	private AuthInfo mAuthInfo;

	private MAIConnector mConnector;
	private AuthResultListener mAuthListener;
	private RouteGuideListener mRGListener;
	private OBDListener mOBDListener;
	private AppStatusListener mAppStatusListener;
	
	/**
	 * Stays -1 until a 9000 auth reply arrives, and is sent with each route plan request.
	 */
	private int mServiceId = -1;
	/**
	 * Read and written only inside runnables posted to mHandler, and toggled by remainDist in
	 * route guidance events.
	 */
	private boolean mIsRGStarted = false;
	
	/**
	 * Types 0, 1 and 2 select connectors 1010, 1013 and 1014. The return value is connect's
	 * result, and authentication follows later through onConnected.
	 */
	public boolean init(Context pContext, int pConnectType, String appKey, AuthInfo pAuthInfo)
	{
		// new Handler() binds to the calling thread's Looper, so init must run on a thread that
		// has one.
		mHandler = new Handler();
		mAuthInfo = pAuthInfo;
		
		// connect type selects the connector protocol
		switch(pConnectType)
		{
		case 0:
			mConnector = MAIConnectManager.getConnector(pContext, 1010);
			break;
		case 1:
			// Type 1 returns false here, before any connector is chosen or connected, although
			// mHandler and mAuthInfo are already set.
			if(pAuthInfo == null)
				return false;
			
			mConnector = MAIConnectManager.getConnector(pContext, 1013);	
			break;
		case 2:
			mConnector = MAIConnectManager.getConnector(pContext, 1014);
			break;
		}
		// Registered before connect(), so events raised by the connection reach mCallback.
		mConnector.setCallback(mCallback);
		mContext = pContext;
		return mConnector.connect(appKey);
	}
	
	public void destroy()
	{
		// Clearing this lets a later init's onConnected authenticate again; listeners and
		// mPermission are kept.
		mIsConnected = false;
		
		if(mConnector != null)
			mConnector.disconnect();

		mConnector = null;
	}
	
	public void setRouteGuideListener(RouteGuideListener pListener)
	{
		mRGListener = pListener;
	}
	
	public void setAuthResultListener(AuthResultListener pListener)
	{
		mAuthListener = pListener;
	}
	
	public void setAppStatusListener(AppStatusListener pListener)
	{
		mAppStatusListener = pListener;
		
		// A non-null listener triggers an immediate status query, while passing null only clears
		// the field.
		if(mAppStatusListener != null)
		{
			MAIEventAppStatus eventAppStatus = new MAIEventAppStatus(1000);
			MAIPacket packet = new MAIPacket(eventAppStatus, 1000);
			
			packet.setCallback(new MAIOnResultListener()
			{
				public void onResult(final MAIEventBase event)
				{
					// The listener is checked again when the reply arrives because it may have
					// been cleared in the meantime. A status of 2 means already running, 0 means
					// not running, and other values are ignored.
					if(mHandler != null && mAppStatusListener != null && event.resultCode == 1000)
					{
						mHandler.post(new Runnable()
						{
							public void run()
							{
								MAIEventAppStatus status = (MAIEventAppStatus) event;
								if(status.status == 2)
									mAppStatusListener.onMappyAlreadyRunning();
								else if(status.status == 0)
									mAppStatusListener.onMappyNotRunning();
							}
						});
					}
				}
			});
			
			byte[] data = packet.getData();
			// Before init, mConnector is null, so the query is silently not sent.
			if(mConnector != null)
				mConnector.request(data);
		}
	}
	
	/**
	 * Called only from onConnected.
	 */
	private void authenticate()
	{
		String packageName = MAIAuthUtil.getPackageName(mContext);
		Log.d("packageName", packageName);
		
		MAIEventAuth event = new MAIEventAuth(1000);
		event.packageName = packageName;
		// Types 0 and 2 allow a null AuthInfo, and then only the package name is sent.
		if(mAuthInfo != null)
		{
			event.authKey = mAuthInfo.AuthKey;
			event.serviceLaunchAction = mAuthInfo.ServiceLaunchAction;
			event.deviceModelName = mAuthInfo.DeviceModelName;
			event.deviceSerial = mAuthInfo.DeviceSerial;
			event.deviceUserKey = mAuthInfo.DeviceUserKey;
		}
		
		MAIPacket packet = new MAIPacket(event, 1000);
		packet.setCallback(new MAIOnResultListener()
		{
			@Override
			public void onResult(MAIEventBase event)
			{
				// 9000: authentication result event
				if(event.getEventCode() == 9000)
				{
					// Only a 9000 event carries permission and serviceId; any other reply zeroes
					// mPermission but leaves mServiceId unchanged.
					mPermission = ((MAIEventAuth)event).permission;
					mServiceId = ((MAIEventAuth)event).serviceId;
				}
				else
				{
					mPermission = 0;
				}
				
				Log.d("auth", "permission "+mPermission);
				
				if(mHandler != null && mAuthListener != null)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							// mPermission is read when the runnable runs, not when the reply
							// arrived.
							if(mPermission == 0)
								mAuthListener.onAuthFail(0, "no permissions");
							else
								mAuthListener.onAuthSuccess(mPermission);
						}
					});
				}
			}
		});
		
		if(mConnector != null)
			mConnector.request(packet.getData());
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// public method
	////////////////////////////////////////////////////////////////////////////////////////
	public boolean search(String keyword)
	{
		// search permission bit
		boolean has = ((mPermission & 4) == 4);
		if(!has)
			return false;		

		// connect state 3: authorized
		if(mConnector == null || mConnector.getConnectState() != 3)
			return false;	
		
		MAIEventKeywordSearch event = new MAIEventKeywordSearch(1000);
		event.keyword = keyword;
		
		MAIPacket packet = new MAIPacket(event, 1000);
		
		if(mConnector != null)
			mConnector.send(packet.getData());
		
		return true;
	}
	
	public boolean requestRP(double longitude, double latitude, final RequestRoutePlanListener routePlanListener)
	{
		// route plan permission bit
		boolean has = ((mPermission & 2) == 2);
		if(!has)
			return false;		

		if(mConnector == null || mConnector.getConnectState() != 3)
			return false;
		
		// mServiceId is included, so a route plan before authentication carries -1.
		MAIEventRP event = new MAIEventRP(1000);
		event.longitude = longitude;
		event.latitude = latitude;
		event.serviceId = mServiceId;
		MAIPacket packet = new MAIPacket(event, 1000);
		
		packet.setCallback(new MAIOnResultListener()
		{
			@Override
			public void onResult(final MAIEventBase event)
			{
				if(mHandler != null && routePlanListener != null)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							// Only resultCode 1000 counts as success, and the raw code is passed
							// on either way.
							boolean isSuccess = event.resultCode == 1000 ? true : false;
							routePlanListener.onRoutePlanResult(isSuccess, event.resultCode);
						}
					});
				}
			}
		});
		
		if(mConnector != null)
			mConnector.request(packet.getData());
		
		return true;
	}
	
	public boolean cancelRG(final CancelRouteGuideListener cancelRouteGuideListener)
	{
		// route guidance permission bit
		boolean has = ((mPermission & 1) == 1);
		if(!has)
			return false;
		
		if(mConnector == null || mConnector.getConnectState() != 3)
			return false;	
		
		MAIEventRGCancel event = new MAIEventRGCancel(1000);
		
		MAIPacket packet = new MAIPacket(event, 1000);
		
		packet.setCallback(new MAIOnResultListener()
		{
			@Override
			public void onResult(final MAIEventBase event)
			{
				if(mHandler != null && cancelRouteGuideListener != null)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							// This reads bodyResultCode, not resultCode, and success is always
							// reported with the fixed code 1000.
							if(event.bodyResultCode == 1000)
							{
								cancelRouteGuideListener.onCancelRouteGuide(true, 1000);
							}
							else
							{
								cancelRouteGuideListener.onCancelRouteGuide(false, event.bodyResultCode);
							}
						}
					});
				}
			}
		});
		
		if(mConnector != null)		
			mConnector.request(packet.getData());
		
		return true;
	}
	
	private MAIConnectorCallback mCallback = new MAIConnectorCallback()
	{
		public void onResponse(final MAIEventBase event)
		{
			// 1001: route guidance info
			if(event.getEventCode() == 1001)
			{
				// Without bit 1, route guidance events are dropped.
				if((mPermission & 1) == 1 && mHandler != null && mRGListener != null)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							MAIEventRG rgInfo = (MAIEventRG)event;
							// The first event with remainDist > 0 while idle fires
							// onRouteGuideStarted; while started, an event with remainDist 0 fires
							// onRouteGuideEnded. For example, 500, 300, 0 gives started on the
							// first event, ended on the third, and data callbacks for all three.
							if(mIsRGStarted == false)
							{
								if(rgInfo.basicInfo.remainDist > 0)
								{
									mIsRGStarted = true;
									if(mRGListener instanceof RouteGuideV2Listener)
									{
										RouteGuideV2Listener rgListener = (RouteGuideV2Listener)mRGListener;
										rgListener.onRouteGuideStarted(rgInfo.basicInfo.isSimul,  rgInfo.routeInfo.goalName);
									}
								}
							}
							else
							{
								if(rgInfo.basicInfo.remainDist == 0)
								{
									mIsRGStarted = false;
									if(mRGListener instanceof RouteGuideV2Listener)
									{
										RouteGuideV2Listener rgListener = (RouteGuideV2Listener)mRGListener;
										rgListener.onRouteGuideEnded();
									}
								}
							}							
							
							// This runs after any start or end callback, so listeners see the
							// transition before the data.
							mRGListener.onRouteGuideDataChanged((MAIEventRG)event);
						}
					});
				}
			}
			// 9001: app status
			else if(event.getEventCode() == 9001)
			{
				if(mHandler != null && mAppStatusListener != null && event.resultCode == 1000)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							MAIEventAppStatus status = (MAIEventAppStatus) event;
							// Pushed status 1 means started and 3 means finished; other values are
							// ignored.
							if(status.status == 1)
								mAppStatusListener.onMappyStarted();
							else if(status.status == 3)
								mAppStatusListener.onMappyFinished();
						}
					});
				}
			}
			// 10002: OBD info start
			else if(event.getEventCode() == 10002)
			{
				// OBD start and stop need only resultCode 1000, with no permission bit.
				if(mHandler != null && mOBDListener != null && event.resultCode == 1000)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							mOBDListener.onStart();
						}
					});
				}
			}
			// 10003: OBD info stop
			else if(event.getEventCode() == 10003)
			{
				if(mHandler != null && mOBDListener != null && event.resultCode == 1000)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							mOBDListener.onStop();
						}
					});
				}
			}
			// 10000: OBD info request
			else if(event.getEventCode() == 10000)
			{
				boolean has = ((mPermission & 0x20) == 0x20);
				if(has == true)
				{
					// Only incoming packets of type 1000 are answered.
					if(mHandler != null && mOBDListener != null && event.resultCode == 1000 && event.getPacketType() == 1000)
					{
						mHandler.post(new Runnable()
						{
							public void run()
							{
								MAIEventOBDInfo eventOBD = (MAIEventOBDInfo) event;
								// The incoming event object is reused: it is filled with the
								// listener's data on the handler thread and sent back as packet
								// type 1001.
								eventOBD.obdInfo = mOBDListener.getOBDInfo();
								
								byte[] data = new MAIPacket(eventOBD, 1001).getData();
								if(mConnector != null)
									mConnector.request(data);
							}
						});
					}
				}
			}
		}

		@Override
		public void onConnected()
		{
			// Repeated onConnected calls are ignored until destroy resets the flag.
			if(mIsConnected)
				return;
			
			mIsConnected = true;
			authenticate();
		}

		// Connection failures, send failures and debug messages are not passed to any listener.
		@Override
		public void onConnectFailed(int reason)
		{
			
		}

		@Override
		public void onSendFailed(int reason)
		{
			
		}

		@Override
		public void onDebugMessage(String message)
		{
			
		}
	};
}
