/*
 * Acts as the facade of a larger service: it holds one slot per listener kind and forwards every
 * data query or command to a manager obtained from the inherited mediator. Those managers cover
 * content, notification, driving, connectivity, message, update, account, location and remote
 * music. Call initialize before registering listeners, because it resets the slots. For the
 * notification, music player, remote music and account kinds, initialize creates wrapper objects,
 * and the setters hand the caller's listener into those wrappers. Until then, those four setters
 * do nothing. terminate clears the initialized flag before the mediator tears down.
 */
package com.sec.android.automotive.drivelink.framework;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no data of its own beyond the listener slots and the flag; every query method returns
 * whatever the matching manager returns.
 */
public class DriveLinkServiceProvider extends DriveLinkServiceMediator
{
	public static String TAG = "DriveLinkServiceInterfaceImp";
	
	/**
	 * Listener slots start null. Most are plain references that a setter replaces and a getter
	 * returns as is, so a getter yields null until its listener is set.
	 */
	private DriveLinkServiceInterface.OnDriveLinkEventListener mOnDriveLinkEventListener = null;
	private DriveLinkServiceInterface.OnDriveLinkContactListener mOnDriveLinkContactListener = null;
	private DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener mOnDriveLinkFavoriteContactListener = null;	
	/**
	 * Calls and messages use the same listener type but keep separate slots, so setting one does
	 * not affect the other.
	 */
	private DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener mOnDriveLinkRecommendedContactForCallListener = null;
	private DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener mOnDriveLinkRecommendedContactForMessageListener = null;
	private DriveLinkServiceInterface.OnDriveLinkCallLogListener mOnDriveLinkCallLogListener = null;
	private DriveLinkServiceInterface.OnDriveLinkMessageListener mOnDriveLinkMessageListener = null;
	private DriveLinkServiceInterface.OnDriveLinkScheduleListener mOnDriveLinkScheduleListener = null;
	private DriveLinkServiceInterface.OnDriveLinkMusicListener mOnDriveLinkMusicListener = null;
	private DriveLinkServiceInterface.OnDriveLinkNotificationListener mOnDriveLinkNotificationListener = null;
	private DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener mOnDriveLinkMusicPlayerListener = null;
	private DriveLinkServiceInterface.OnDriveLinkLocationListener mOnDriveLinkLocationListener = null;
	private DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener mOnDriveLinkDrivingStatusListener = null;	
	/**
	 * initialize does not reset this slot, unlike the others, so a listener set before initialize
	 * is still held after it.
	 */
	private DriveLinkServiceInterface.OnDriveLinkConnectivityListener mOnDriveLinkConnectivityListener = null;	
	private DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener mOnDriveLinkSamsungAccountListener = null;	
	private DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener mOnDriveLinkMusicRemotePlayerListener = null;
	private DriveLinkServiceInterface.OnDriveLinkDLCallMessageLogListener mOnDriveLinkDLCallMessageListener = null;

	private DriveLinkServiceInterface.OnDriveLinkUpdateListener mOnDriveLinkUpdateListener = null;
	
	/**
	 * Changed only by initialize and terminate, through setInitialized.
	 */
	private boolean mbInitialized = false;
	
	private void setInitialized(boolean bInit)
	{
		mbInitialized = bInit;
	}
	
	public boolean isInitialized()
	{
		return mbInitialized;
	}
	
	@Override
	public boolean initialize(Context context)
	{
		// The mediator runs its own setup first; the listener slots and the flag are set only
		// after it returns.
		super.initialize(context);
		
		// Any listener registered before this call is dropped here, so callers must register
		// listeners after initialize.
		mOnDriveLinkEventListener = null;
		mOnDriveLinkContactListener = null;
		mOnDriveLinkCallLogListener = null;
		mOnDriveLinkMessageListener = null;
		mOnDriveLinkScheduleListener = null;
		mOnDriveLinkMusicListener = null;
		// These wrappers receive the caller's listener through setDriveLinkListener. Calling
		// initialize again builds new wrappers, so any listener handed to the old ones must be set
		// again.
		mOnDriveLinkNotificationListener = new OnDriveLinkNotificationListenerImp();
		mOnDriveLinkMusicPlayerListener = new OnDriveLinkMusicPlayerListenerImp();
		mOnDriveLinkLocationListener = null;
		mOnDriveLinkDrivingStatusListener = null;
		mOnDriveLinkDLCallMessageListener = null;
		mOnDriveLinkUpdateListener = null;
		mOnDriveLinkSamsungAccountListener = new OnDriveLinkSamsungAccountListenerImp();
		mOnDriveLinkRecommendedContactForCallListener = null;
		mOnDriveLinkRecommendedContactForMessageListener = null;
		mOnDriveLinkFavoriteContactListener = null;
		mOnDriveLinkMusicRemotePlayerListener = new OnDriveLinkMusicRemotePlayerListenerImp();
		
		// Set last, so isInitialized reports true only once the mediator setup and all slot resets
		// are done.
		setInitialized(true);
		
		// Returns true on every call; nothing above can yield false.
		return true;
	}
	
	@Override
	public void terminate(Context context)
	{
		// Cleared before the mediator teardown, so isInitialized already reads false while the
		// managers shut down.
		setInitialized(false);
		
		super.terminate(context);
	}
	
	/**
	 * Replaces the slot outright; passing null clears it.
	 */
	public void setOnDriveLinkEventListener(DriveLinkServiceInterface.OnDriveLinkEventListener listener)
	{
		mOnDriveLinkEventListener = listener;
	}
	
	public void setOnDriveLinkContactListener(DriveLinkServiceInterface.OnDriveLinkContactListener listener)
	{
		mOnDriveLinkContactListener = listener;
	}
	
	public void setOnDriveLinkFavoriteContactListener(DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener listener)
	{
		mOnDriveLinkFavoriteContactListener = listener;
	}
	
	public void setOnDriveLinkRecommendedContactForCallListener(DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener listener)
	{
		mOnDriveLinkRecommendedContactForCallListener = listener;
	}
	
	public void setOnDriveLinkRecommendedContactForMessageListener(DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener listener)
	{
		mOnDriveLinkRecommendedContactForMessageListener = listener;
	}
	
	public void setOnDriveLinkCallLogListener(DriveLinkServiceInterface.OnDriveLinkCallLogListener listener)
	{
		mOnDriveLinkCallLogListener = listener;
	}

	public void setOnDriveLinkMessageListener(DriveLinkServiceInterface.OnDriveLinkMessageListener listener)
	{
		mOnDriveLinkMessageListener = listener;
	}
	
	public void setOnDriveLinkScheduleListener(DriveLinkServiceInterface.OnDriveLinkScheduleListener listener)
	{
		mOnDriveLinkScheduleListener = listener;
	}
	
	public void setOnDriveLinkMusicListener(DriveLinkServiceInterface.OnDriveLinkMusicListener listener)
	{
		mOnDriveLinkMusicListener = listener;
	}
	
	/**
	 * Hands the listener to the wrapper instead of storing it, so the getter keeps returning the
	 * wrapper. Before initialize the slot is null and the call is silently ignored. The cast holds
	 * because initialize is the only place this slot is assigned.
	 */
	public void setOnDriveLinkNotificationListener(DriveLinkServiceInterface.OnDriveLinkNotificationListener listener)
	{
		if(mOnDriveLinkNotificationListener != null)
		{
			((OnDriveLinkNotificationListenerImp)mOnDriveLinkNotificationListener).setDriveLinkListener(listener);
		}
	}
	
	/**
	 * Forwards into the wrapper made by initialize, as for notifications; before initialize the
	 * listener is dropped.
	 */
	public void setOnDriveLinkMusicPlayerListener(DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener listener)
	{
		if(mOnDriveLinkMusicPlayerListener != null)
		{
			((OnDriveLinkMusicPlayerListenerImp)mOnDriveLinkMusicPlayerListener).setDriveLinkListener(listener);			
		}
	}
	
	/**
	 * Same forwarding pattern; ignored when called before initialize.
	 */
	public void setOnDriveLinkMusicRemotePlayerListener(DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener listener)
	{
		if(mOnDriveLinkMusicRemotePlayerListener != null)
		{
			((OnDriveLinkMusicRemotePlayerListenerImp)mOnDriveLinkMusicRemotePlayerListener).setDriveLinkListener(listener);			
		}
	}

	public void setOnDriveLinkLocationListener(DriveLinkServiceInterface.OnDriveLinkLocationListener listener)
	{
		mOnDriveLinkLocationListener = listener;
	}
	
	public void setOnDriveLinkDrivingStatusListener(DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener listener)
	{
		mOnDriveLinkDrivingStatusListener = listener;
	}

	public void setOnDriveLinkDLCallMessageListener(DriveLinkServiceInterface.OnDriveLinkDLCallMessageLogListener listener)
	{
		mOnDriveLinkDLCallMessageListener = listener;
	}
	
	public void setOnDriveLinkUpdateListener(DriveLinkServiceInterface.OnDriveLinkUpdateListener listener)
	{
		mOnDriveLinkUpdateListener = listener;
	}
	
	public void setOnDriveLinkConnectivityListener(DriveLinkServiceInterface.OnDriveLinkConnectivityListener listener)
	{
		mOnDriveLinkConnectivityListener = listener;
	}
	/**
	 * Same forwarding pattern for the account wrapper; ignored before initialize.
	 */
	public void setOnDriveLinkSamsungAccountListener(DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener listener)
	{
		if(mOnDriveLinkSamsungAccountListener != null)
		{
			((OnDriveLinkSamsungAccountListenerImp)mOnDriveLinkSamsungAccountListener).setDriveLinkListener(listener);
		}
	}
	
    /**
     * Getters return the stored slot unchanged, which is null for any kind that has not been set.
     */
    public DriveLinkServiceInterface.OnDriveLinkEventListener getOnDriveLinkEventListener()
    {
    	return mOnDriveLinkEventListener;
    }
    
    public DriveLinkServiceInterface.OnDriveLinkContactListener getOnDriveLinkContactListener()
    {
    	return mOnDriveLinkContactListener;
    }
    
    public DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener getOnDriveLinkRecommendedContactForCallListener()
    {
    	return mOnDriveLinkRecommendedContactForCallListener;
    }
    
    public DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener getOnDriveLinkRecommendedContactForMessageListener()
    {
    	return mOnDriveLinkRecommendedContactForMessageListener;
    }
    
    public DriveLinkServiceInterface.OnDriveLinkCallLogListener getOnDriveLinkCallLogListener()
    {
    	return mOnDriveLinkCallLogListener;
    }
    
    public DriveLinkServiceInterface.OnDriveLinkMessageListener getOnDriveLinkMessageListener()
    {
    	return mOnDriveLinkMessageListener;
    }    
    
    public DriveLinkServiceInterface.OnDriveLinkScheduleListener getOnDriveLinkScheduleListener()
    {
    	return mOnDriveLinkScheduleListener;
    }    
    
    public DriveLinkServiceInterface.OnDriveLinkMusicListener getOnDriveLinkMusicListener()
    {    	
    	return mOnDriveLinkMusicListener;
    }
        
    /**
     * Returns the wrapper created by initialize, not the listener passed to the setter; it is null
     * before initialize.
     */
    public DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener getDriveLinkMusicPlayerListener()
    {
    	return mOnDriveLinkMusicPlayerListener;
	}

	/**
	 * Like the music player getter, this returns the wrapper object rather than the caller's
	 * listener.
	 */
	public DriveLinkServiceInterface.OnDriveLinkNotificationListener getOnDriveLinkNotificationListener()
	{
		return mOnDriveLinkNotificationListener;
	}
	
	public DriveLinkServiceInterface.OnDriveLinkLocationListener getOnDriveLinkLocationListener()
	{
		return mOnDriveLinkLocationListener;
	}
	
	public DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener getOnDriveLinkMusicRemotePlayerListener()
	{
		return mOnDriveLinkMusicRemotePlayerListener;
	}
	
	public DriveLinkServiceInterface.OnDriveLinkDLCallMessageLogListener getOnDriveLinkDLCallMessageLogListener()
	{
		return mOnDriveLinkDLCallMessageListener;
	}
	
	public DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener getOnDriveLinkDrivingStatusListener()
	{
		return mOnDriveLinkDrivingStatusListener;
	}
	public DriveLinkServiceInterface.OnDriveLinkUpdateListener getOnDriveLinkUpdateListener()
	{
		return mOnDriveLinkUpdateListener;
	}

	public DriveLinkServiceInterface.OnDriveLinkConnectivityListener getOnDriveLinkConnectivityListener()
	{
		return mOnDriveLinkConnectivityListener;
	}
	
	public DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener getOnDriveLinkSamsungAccountListener()
	{
		return mOnDriveLinkSamsungAccountListener;
	}
	
    /**
     * Content queries from here on pass their arguments straight to the content manager, which
     * decides the results and the handling of empty or null input.
     */
    public int getMusicCount(Context context)
    {
    	return getContentManager().getMusicCount(context);
    }
    
    public boolean updatePlayedMusicMetaData(Context context, DLMusic music)
    {
    	return getContentManager().updatePlayedMusicMetaData(context, music);
    }
    
    public Bitmap getContactImage(Context context, DLContact contact)
	{
		return getContentManager().getContactImage(context, contact);
	}
    
    public Bitmap getContactImageFromPhoneNumber(Context context, String strPhoneNumber)
    {
    	return getContentManager().getContactImageFromPhoneNumber(context, strPhoneNumber);
    }
    
    public Bitmap getCallLogImage(Context context, DLCallLog calllog)
	{
		return getContentManager().getCallLogImage(context, calllog);
	}
    
    public Bitmap getMusicAlbumArt(Context context, DLObject object)
    {
    	return getContentManager().getMusicAlbumArt(context, object);
    }
    
    /**
     * Each flag is forwarded unchanged and selects one event kind to watch: calls, messages,
     * Bluetooth connection status, location sharing status and alarms.
     */
    public void registerNotification(Context context, boolean bModeCall, boolean bModeMsg, boolean bModeBtConnectStatus,
    		 boolean bModeLocationShareStatus, boolean bModeAlarm)
	{
    	getNotificationManager().registerNotification(context, bModeCall, bModeMsg,
    			 bModeBtConnectStatus,  bModeLocationShareStatus,  bModeAlarm);
	}
	
	/**
	 * Counterpart of registerNotification; takes no flags.
	 */
	public void unregisterNotification(Context context)
	{
		getNotificationManager().unregisterNotification(context);
	}
	public DLContact getContactFromPhoneNumber(Context context, String strPhoneNumber)
	{
		return getContentManager().getContactFromPhoneNumber(context, strPhoneNumber);
	}
	/**
	 * The recent-contact count is passed through without range checks.
	 */
	public ArrayList<DLContact> getContactList(Context context, int nRecentContactCount)
	{
		return  getContentManager().getContactList(context, nRecentContactCount);
	}
    public void rescanContactInfo( Context context, long contactId)
    {
    	getContentManager().rescanContactInfo( context,  contactId);
    }
    /**
     * The caller's list is handed over as is; this method returns nothing.
     */
    public void rescanContactList( Context mContext, ArrayList<DLContact> listInput)
    {
    	getContentManager().rescanContactList( mContext, listInput);
    }
    /**
     * The date bounds are forwarded unchanged; their ordering and inclusiveness are up to the
     * content manager.
     */
    public ArrayList<DLSchedule> getScheduleList(Context context, Date fromDate, Date toDate)
	{
		return  getContentManager().getScheduleList(context, fromDate, toDate);
	}
    /**
     * Looks numbers up by contact id; the overload below looks them up by contact name.
     */
    public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, long contactId)
    {
     return  getContentManager().getPhoneNumberList(context, contactId);
    }
	public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context, String contactName)
    {
      return  getContentManager().getPhoneNumberList(context, contactName);
    }
	
	/**
	 * The context is unused; the driving manager is called with no arguments.
	 */
	public DLCarSpeedStatus getCarSpeedStatus(Context context)
	{
		return getDrivingManager().getCarSpeedStatus();
	}
	/**
	 * Also ignores its context and returns the driving manager's location, which may be null if it
	 * has none.
	 */
	public Location getLocation(Context context)
	{
		return getDrivingManager().getLocation();
	}
	/**
	 * The three limits are passed through unchecked, so a minimum above the maximum is not caught
	 * here. The context is unused.
	 */
	public void setCarSpeedThreshold(Context context, int minSpeed, int maxSpeed, int speedCheckDurationInSec)
	{
		getDrivingManager().setCarSpeedThreshold(minSpeed, maxSpeed, speedCheckDurationInSec);
	}
	
	public int getNewMissedCallCount(Context context)
	{
		return  getContentManager().getNewMissedCallCount(context);
	}
	public void clearNewMissedCallFromCallLog( Context context)
	{
		getContentManager().clearNewMissedCallFromCallLog(context);
	}
		
	/**
	 * The type code is forwarded without interpretation.
	 */
	public ArrayList<DLCallLog> getDLCallMessageLogList(Context context, Date fromDate, int type) 
	{
	    return getContentManager().getDLCallMessageLogList(context, fromDate, type);
	}
	
	/**
	 * The context is unused by this and the following two pairing queries.
	 */
	public DLBTParingInfo.BT_PAIRING_TYPE getBTPairingType(Context context) 
	{
	   return  getConnectivityManager().getBTPairingType();
	}
	
	public String getDeviceName(Context context) 
	{
		return getConnectivityManager().getDeviceName();	
	}
	
	public int getPassKey(Context context) 
	{
		return getConnectivityManager().getPassKey();
	}
	
	/**
	 * From here on, connectivity queries pass the context to the manager.
	 */
	public boolean getBluetoothConnectionState(Context context)
	{
		return  getConnectivityManager().getBluetoothConnectionState(context);
	}
	
	public ArrayList<BluetoothDevice> getBluetoothDevicesDiscovered(Context context)
	{
		return  getConnectivityManager().getBluetoothDevicesDiscovered(context);
	}
	
	/**
	 * The message is cast to DLMessageImpl, so any other DLMessage implementation makes this throw
	 * ClassCastException before the manager is reached.
	 */
	public void requestSendMessage(Context context, DLMessage message)
	{
		getMessageManager().requestSendMessage(context, (DLMessageImpl)message);
	}
	
	public boolean getBluetoothCommunicatingState(Context context)
	{
		return getConnectivityManager().getBluetoothCommunicatingState(context);
	} 
	
	
	/**
	 * Identifies the device by object; the overload below takes the MAC address string instead.
	 */
	public boolean getBluetoothConnectedState(Context context, BluetoothDevice target)
	{
		return  getConnectivityManager().getBluetoothConnectedState(context, target);
	}
	
	public boolean getBluetoothConnectedState(Context context, String strBTDeviceMacAddress)
	{
		return  getConnectivityManager().getBluetoothConnectedState(context, strBTDeviceMacAddress);
	}
	
	public boolean getBluetoothProfileConnectionState(Context context, BluetoothDevice device)
	{
		return getConnectivityManager().getBluetoothProfileConnectionState(context,device);
	}

	public BluetoothDevice getDevice(Context context)
	{
		return getConnectivityManager().getDevice(context);
	}
	
	public boolean getBluetoothDevicePairedState(Context context, BluetoothDevice bluetoothDevice)
	{
		return  getConnectivityManager().getBluetoothDevicePairedState(context, bluetoothDevice);
	}
	
	/**
	 * Both update-cancel requests forward only the context.
	 */
	public void requestCancelUpdateApplication(Context context)
	{
		getUpdateManager().cancelUpdateApplication(context);
	}
	
	public void requestCancelUpdateVersionCheck(Context context)
	{
		getUpdateManager().cancelUpdateVersionCheck(context);
	}

	/**
	 * The account requests below forward the context and any Bundle to the account manager without
	 * reading them.
	 */
	public void requestSamsungAccountConnectService(Context context)
	{
		getSamsungAccountManager().requestSamsungAccountConnectService(context);
	}
	
	public void requestSamsungAccountDisconnectService(Context context)
	{
		getSamsungAccountManager().requestSamsungAccountDisconnectService(context);
	}
	
	/**
	 * The client ID, secret and package name are passed straight through; none of them is kept in
	 * this class.
	 */
	public void requestSamsungAccountRegisterCallback(Context context, String clientID, String clientSecret, String packageName)
	{
		getSamsungAccountManager().requestSamsungAccountRegisterCallback(context,clientID, clientSecret, packageName);
	}
	
	public void requestSamsungAccountUnregisterCallback(Context context)
	{
		getSamsungAccountManager().requestSamsungAccountUnregisterCallback(context);
	}
	
	public void requestSamsungAccountAccessToken(Context context, Bundle data)
	{
		getSamsungAccountManager().requestSamsungAccountAccessToken(context,data);
	}
	
	public void requestSamsungAccountChecklistValidation(Context context, Bundle data) 
	{
		getSamsungAccountManager().requestSamsungAccountChecklistValidation(context,data);
	}
	public void requestSamsungAccountDisclaimerAgreement(Context context,Bundle data)
	{
		 getSamsungAccountManager().requestSamsungAccountDisclaimerAgreement(context,data);
	}
	public void requestSamsungAccountAuthCode(Context context,Bundle data)
	{
		getSamsungAccountManager().requestSamsungAccountAuthCode(context,data);
	}
	public void requestSamsungAccountSCloudAccessToken(Context context,Bundle data)
	{
		getSamsungAccountManager().requestSamsungAccountSCloudAccessToken(context,data);
	}
	/**
	 * Forwards to the manager's requestSamsungAccountUserName; the public name differs from the
	 * manager method.
	 */
	public void requestSamsungAccoutUserName(Context context,Bundle data)
	{
		getSamsungAccountManager().requestSamsungAccountUserName(context,data);
	}
	
	/**
	 * Takes no context; the country and sale codes go to the location manager unchanged.
	 */
	public List<String> requestMapAvailableByCountryAndSaleCode(String mCountryCode,String mSaleCode)
	{
		return getLocationManager().requestMapAvailableByCountryAndSaleCode(mCountryCode, mSaleCode);
	}
	
	/**
	 * Returns the location manager's result for the insert.
	 */
	public boolean insertNavigation(String mCountry,String mSaleCode,String mNavigation)
	{
		return getLocationManager().insertNavigation(mCountry, mSaleCode, mNavigation);
	}
	
	
	/**
	 * The hour window and the item count are forwarded unchanged.
	 */
	public ArrayList<DLCallLog> getCalllogList(Context context, int hour, int itemCount) {
		return getContentManager().getCalllogList(context, hour, itemCount);
	}

	public ArrayList<DLContact> getFavoriteContactList(Context context) {
		return getContentManager().getFavoriteContactList(context);
	}
	/**
	 * The boolean result comes from the content manager; removeFavoriteContact below reports
	 * nothing.
	 */
	public boolean addFavoriteContact(Context context, DLContact contact)
	{
		return getContentManager().addFavoriteContact(context, contact);
	}
	public void removeFavoriteContact(Context context, DLContact contact)
	{
		getContentManager().removeFavoriteContact(context, contact);
	}
	
	/**
	 * Reads the slot filled by setOnDriveLinkFavoriteContactListener; it is null until that is
	 * called or after initialize clears it.
	 */
	public DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener getOnDriveLinkFavoriteContactListener()  
	{ 
		return mOnDriveLinkFavoriteContactListener; 
	}
	/**
	 * Register and unregister are a pair on the remote music manager; this class keeps no record
	 * of which one was called last.
	 */
	public void registerMusicRemoteControl(Context context)
	{
		getMusicRemotePlayerManager().registerMusicRemoteControl(context);
	}
	public void unregisterMusicRemoteControl(Context context)
	{
		getMusicRemotePlayerManager().unregisterMusicRemotecontrol(context);
	}
}
