package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty;

import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;

import java.util.Calendar;
import java.util.Date;

/**
 * The Interface IFindMyCar.
 */
public interface IFindMyCar {

	/**
	 * Checks for saved location.
	 *
	 * @return true, if successful
	 */
	public boolean hasSavedLocation();

	/**
	 * Checks for saved photo.
	 *
	 * @return true, if successful
	 */
	public boolean hasSavedPhoto();
	
	/**
	 * Checks for saved record.
	 *
	 * @return true, if successful
	 */
	public boolean hasSavedRecord();
	
	/**
	 * Delete all.
	 */
	public void deleteAll(Context context, ChangeOperationSource source, boolean withUpdateRequest);
		
	/**
	 * Save parked location.
	 *
	 * @param source the source
	 * @param parkedLocation the parked location
	 */
	public boolean saveParkedLocation(Context context, final ChangeOperationSource source, final IParkedLocation parkedLocation);
	
	/**
	 * Stores the location as saveParkedLocation does, but FindMyCarEntryPoint notifies no
	 * listeners here. Callers that need listeners told must call notifyAll themselves. Returns
	 * whether storage accepted the location.
	 */
	public boolean updateParkedLocation(Context context, final ChangeOperationSource source, final IParkedLocation parkedLocation);
	
	/**
	 * Save parked photo.
	 *
	 * @param source the source
	 * @param photo the photo
	 */
	public boolean saveParkedPhoto(Context context, final ChangeOperationSource source, final IParkedPhoto photo);

	/**
	 * Delete parked photo.
	 *
	 * @param source the source
	 */
	public boolean deleteParkedPhoto(Context context, final ChangeOperationSource source);
	
	/**
	 * Save parked record.
	 *
	 * @param source the source
	 * @param voiceRecord the voice record
	 */
	public boolean saveParkedRecord(Context context, final ChangeOperationSource source, final IParkedRecord voiceRecord);

	/**
	 * Delete parked record.
	 *
	 * @param source the source
	 */
	public boolean deleteParkedRecord(Context context, final ChangeOperationSource source);

	/**
	 * Register listener. The listener will be notified when
	 * any change in any data parked occurs. When the listener
	 * is notified, it is then possible to retrieve 
	 * the parked location.
	 * 
	 * Note: Do not use the parked location instance received
	 * in the notification callback.
	 *
	 * @param onChangeParkingListener the on change parking listener
	 */
	public void registerOnChangeParkingListener(
			final OnChangeParkingListener onChangeParkingListener);
	
	
	/**
	 * Gets the parked location builder.
	 *
	 * @return the parked location builder
	 */
	public IParkedLocationBuilder getParkedLocationBuilder();

	/**
	 * Checks if is there any saved value.
	 *
	 * @return true, if there is some location, photo, or recording saved 
	 */
	boolean isThereAnySavedInformation();
	
	/**
	 * Get Parked Location
	 */
	IParkedLocation getParkedLocation();

	/**
	 * Get Parked Photo
	 */
	IParkedPhoto getParkedPhoto();

	/**
	 * Get Parked Record
	 */
	IParkedRecord getParkedRecord(); 
	
	/**
	 * Keep an internal value for setting the last timestamp update
	 * @param lastUpdated the last update time
	 */
	public void setLastTimeUpdated(Calendar lastUpdated);
	
	/**
	 * Returns a Calendar with last saved parking time
	 * @return the last saved parking time
	 */
	public Calendar getLastSavedParkingTime();
	
	/**
	 * Shows the SAVED or FAILED system notification directly. Stored parking data and registered
	 * listeners are left untouched.
	 */
	public void showSystemNotification(Context context, FMCNotificationType type);

	/**
	 * Cancels both the SAVED and FAILED notifications without deleting stored data or notifying
	 * listeners.
	 */
	public void removeAllSystemNotification(Context context);

	/**
	 * Passes the change to the notification center. A null source or type notifies nobody. The
	 * listener whose mySelf() equals source is skipped unless withUpdateRequest is true, so pass
	 * true when the originator must refresh as well.
	 */
	void notifyAll(final Context context, final ChangeOperationSource source,
				   final ChangeOperationType type, final IParkedLocation parkedLocation, boolean withUpdateRequest);

	/**
	 * Reaches only the first registered FINDMYCAR_UI listener, passing source with a null type and
	 * a null location. If no such listener is registered, nothing happens.
	 */
	void notifyFindMyCarView(Context context, ChangeOperationSource source);

	/**
	 * The Interface IParkedLocationBuilder.
	 */
	public interface IParkedLocationBuilder {
		
		/**
		 * Sets the latidude.
		 *
		 * @param latitude the latitude
		 * @return the parked location builder
		 */
		public IParkedLocationBuilder setLatidude(double latitude);
		
		/**
		 * Sets the longitude.
		 *
		 * @param longitude the longitude
		 * @return the parked location builder
		 */
		public IParkedLocationBuilder setLongitude(double longitude);
		
		/**
		 * Sets the address.
		 *
		 * @param address the address
		 * @return the parked location builder
		 */
		public IParkedLocationBuilder setAddress(String address);
		
		/**
		 * Sets the location type.
		 *
		 * @param locationType the type
		 * @return the i parked location builder
		 */
		public IParkedLocationBuilder setLocationType(int locationType);
			
		/**
		 * Sets the timestamp.
		 *
		 * @param timestamp the timestamp
		 * @return the parked location builder
		 */
		public IParkedLocationBuilder setTimestamp(long timestamp);

		/**
		 * Builds the location.
		 *
		 * @return the i parked location
		 */
		public IParkedLocation create();
	}
	
	/**
	 * The Interface IParkedPhotoBuilder.
	 */
	public interface IParkedPhotoBuilder {
		
		/**
		 * Sets the thumbnail uri string.
		 *
		 * @param thumbnailPath the thumbnail uri string
		 * @return the i parked photo builder
		 */
		public IParkedPhotoBuilder setThumbnailPath(String thumbnailPath);
						
		/**
		 * Sets the image uri string.
		 *
		 * @param imagePath the image uri string
		 * @return the i parked photo builder
		 */
		public IParkedPhotoBuilder setImagePath(String imagePath);
		
		/**
		 * Sets the date saved.
		 *
		 * @param date the date saved the image or thumbnail files
		 * @return the i parked photo builder
		 */
		public IParkedPhotoBuilder setDateSaved(Date date);

		/**
		 * Builds the photo.
		 *
		 * @return the i parked photo
		 */
		public IParkedPhoto create();
	}

	/**
	 * The Interface IParkedRecordBuilder.
	 */
	public interface IParkedRecordBuilder {
		
		/**
		 * Sets the duration in milliseconds.
		 *
		 * @param duration the duration in milliseconds
		 * @return the i parked record builder
		 */
		public IParkedRecordBuilder setDuration(long duration);
						
		/**
		 * Sets the media path to recorded file.
		 *
		 * @param recordFilePath the new media path
		 * @return the i parked record builder
		 */
		public IParkedRecordBuilder setRecordFilePath(String recordFilePath);
		
		/**
		 * Sets the date saved.
		 *
		 * @param date the date saved the image or recording files
		 * @return the i parked record builder
		 */
		public IParkedRecordBuilder setDateSaved(Date date);

		/**
		 * Build record.
		 *
		 * @return the i parked record
		 */
		public IParkedRecord create();
	}
}
