/*
 * Keeps one eagerly built instance that holds a concurrent queue of parking-change listeners and
 * sends change events out to them. On Android O and later the constructor also creates the
 * find-my-car notification channel. notifyAll passes a change to every registered listener, except
 * the one whose mySelf() equals the source when no update request is set. notifyFindMyCarView only
 * reaches the first listener that reports FINDMYCAR_UI. getNotificationManager is shared by the
 * other types here to reach the system notification service.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FindMyCarNotificationCenter implements IFindMyCarNotificationCenter {

	private final static String TAG = FindMyCarNotificationCenter.class.getSimpleName();
	/**
	 * Built eagerly at class load. On Android O and later the constructor reads
	 * DLApplication.getInstance(), so this class must not load before the application instance
	 * exists.
	 */
	private static FindMyCarNotificationCenter instance = new FindMyCarNotificationCenter();
	/**
	 * A ConcurrentLinkedQueue lets notifyAll iterate while listeners are added or removed; its
	 * weakly consistent iterator does not throw ConcurrentModificationException.
	 */
	private ConcurrentLinkedQueue<OnChangeParkingListener> onChangeListeners;

	private FindMyCarNotificationCenter() {
		onChangeListeners = new ConcurrentLinkedQueue<>();
		createFMCNotificationChannel();
	}

	public static IFindMyCarNotificationCenter getInstance() {
		return instance;
	}

	/**
	 * Below Android O, notification channels don't exist and nothing is done. On O and later,
	 * creating a channel whose ID already exists does not add a second channel.
	 */
	public void createFMCNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Context context = DLApplication.getInstance();
			NotificationChannel channelFMC = new NotificationChannel(
					"com.sec.android.automotive.drivelink.notification.channel.FIND_MY_CAR"
					, context.getString(R.string.fmc_notification_channel_title)
					, NotificationManager.IMPORTANCE_DEFAULT);
			channelFMC.setLightColor(ContextCompat.getColor(context, R.color.drivelink_service_group_split_status));
			channelFMC.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channelFMC.setShowBadge(false);
			channelFMC.setDescription(context.getString(R.string.fmc_notification_channel_description));
			getNotificationManager(context).createNotificationChannel(channelFMC);
		}
	}
	
	@Override
	public void addOnChangeParkingListener(OnChangeParkingListener onChangeParkingListener) {
		if (null == onChangeParkingListener) {
			Log.e(TAG, "[addOnChangeParkingListener] Invalid parameter: listener");
			return;
		}
		
		// Listeners are matched with equals, so registering an equal listener again leaves the
		// queue unchanged.
		if(!onChangeListeners.contains(onChangeParkingListener)){
			onChangeListeners.add(onChangeParkingListener);
			Log.v(TAG, "addOnChangeParkingListener Listener Added " + 
					onChangeParkingListener.getClass().getName() + " Listeners Count " + onChangeListeners.size());
		}
	}
	
	@Override
	public void removeOnChangeParkingListener(OnChangeParkingListener onChangeParkingListener) {
		if (null == onChangeParkingListener) {
			Log.e(TAG, "[removeOnChangeParkingListener] Invalid parameter: listener");
			return;
		}
		
		// Removing a listener that is not registered only skips the log line.
		if(onChangeListeners.contains(onChangeParkingListener)){
			onChangeListeners.remove(onChangeParkingListener);
			Log.v(TAG, "removeOnChangeParkingListener Listener removed " + 
					onChangeParkingListener.getClass().getName() + " Listeners Count " + onChangeListeners.size());
		}
	}
	
	/**
	 * After this call, notifyAll and notifyFindMyCarView reach no one until listeners register
	 * again.
	 */
	public void removeAllListeners(){
		onChangeListeners.clear();
	}
	
	@Override
	public void notifyAll(final Context context, final ChangeOperationSource source, final ChangeOperationType operationType, 
			final IParkedLocation parkedLocation, boolean withUpdateRequest) {
		Log.v(TAG, "[notifyAll]");
		
		// A null source or null type returns before any listener is called, but a null
		// parkedLocation is passed through as is.
		if (null == source) {
			Log.e(TAG, "[notifyAll] Invalid parameter: source");
			return;
		}
		
		if (null == operationType) {
			Log.e(TAG, "[notifyAll] Invalid parameter: type");
			return;
		}

		for (OnChangeParkingListener onChangeParkingListener : onChangeListeners) {
			// With source FINDMYCAR_UI and withUpdateRequest false, the listener reporting
			// FINDMYCAR_UI is skipped and one reporting SYSTEM_NOTIFICATION is still called. With
			// withUpdateRequest true, both are called.
			if (onChangeParkingListener.mySelf() == source && !withUpdateRequest) {
				continue;
			}
			Log.d(TAG, "[notify]: " + onChangeParkingListener);
			onChangeParkingListener.onChangeLocation(context, source, operationType, parkedLocation);
		}
	}

	@Override
	public void notifyFindMyCarView(Context context, ChangeOperationSource source) {
		Log.v(TAG, "[notifyFindMyCarView]");
		// Listeners are scanned in registration order, and the break means only the first
		// FINDMYCAR_UI listener is called. It receives a null operation type and a null location,
		// so it must accept nulls.
		for (OnChangeParkingListener onChangeParkingListener : onChangeListeners) {
			if (onChangeParkingListener.mySelf() == ChangeOperationSource.FINDMYCAR_UI) {
				onChangeParkingListener.onChangeLocation(context, source, null, null);
				break;
			}
		}
	}
	
	@Override
	public NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

}
