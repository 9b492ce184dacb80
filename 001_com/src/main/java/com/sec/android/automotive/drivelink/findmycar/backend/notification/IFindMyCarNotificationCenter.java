package com.sec.android.automotive.drivelink.findmycar.backend.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;

/**
 * The Interface IFindMyCarNotificationCenter.
 */
public interface IFindMyCarNotificationCenter {

	/**
	 * Adds the listener.
	 *
	 * @param onChangeParkingListener the listener
	 */
	public void addOnChangeParkingListener(
			OnChangeParkingListener onChangeParkingListener);

	/**
	 * Removes the listener.
	 *
	 * @param onChangeParkingListener the listener
	 */
	public void removeOnChangeParkingListener(
			OnChangeParkingListener onChangeParkingListener);

	/**
	 * After this, no listener is notified until listeners register again.
	 */
	public void removeAllListeners();
	
	/**
	 * Notify clients about location changes.
	 *
	 * @param source the change source
	 * @param parkedLocation the parked location
	 */
	public void notifyAll(final Context context, final ChangeOperationSource source, final ChangeOperationType type, 
			final IParkedLocation parkedLocation, boolean withUpdateRequest);

	/**
	 * Returns the platform NotificationManager for the given context.
	 */
	public NotificationManager getNotificationManager(Context context);

	/**
	 * Reaches only the first FINDMYCAR_UI listener, with no operation type or location.
	 */
	public void notifyFindMyCarView(Context context, ChangeOperationSource source);
	
}
