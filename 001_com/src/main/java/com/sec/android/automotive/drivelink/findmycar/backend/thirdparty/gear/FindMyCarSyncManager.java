/*
 * Keeps the phone's saved parking data (location, photo and voice memo) in step with a paired Gear
 * device through a JSON message protocol. A round starts with SYNC_REQUEST, either sent by the
 * phone on connection or through requestSyncStart, or received from the Gear. The two sides
 * compare last-saved-parking timestamps to decide whose data wins. The image and then the voice
 * memo are negotiated with SYNC_FILE_REQUEST and SYNC_FILE_RESPONSE, moved through the
 * dispatcher's file calls and the FileAction callbacks, and the round closes with NOTIFY_MESSAGE.
 * The static SyncStatusControl, the pending notification type and saved time, and the two file
 * queues are shared across these steps, and nothing is sent until setGearCommandDispatcher
 * supplies a dispatcher.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear;

import android.content.Context;
import android.location.Address;
import android.os.Handler;

import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.FindMyCarEntryPoint;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar.IParkedPhotoBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar.IParkedRecordBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedPhotoBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedRecordBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection.IGearCommandDispatcher;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection.IOnConnectionHandler;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.filetransfer.FileAction;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.notification.NotificationMessage;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.GearProtocol.FindMyCarMessage;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.GearProtocol.MessageBuilder;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.GearProtocol.Result;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.SyncFile;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.SyncFile.FileType;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol.SyncLocationInfo;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.util.GearUtil;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.OnResponseRequestProbableAddress;
import com.sec.android.automotive.drivelink.utils.RequestProbableAddressTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the dispatcher's IOnConnectionHandler, so incoming Gear messages arrive in onReceive and
 * connection changes arrive in the onService callbacks; getOnConnectionHandler hands out this same
 * object.
 */
public class FindMyCarSyncManager implements IOnConnectionHandler {
	private static final String TAG = "FMCGear." + FindMyCarSyncManager.class.getSimpleName();

	/**
	 * getInstance returns the holder's instance, not this field.
	 */
	private static FindMyCarSyncManager instance = new FindMyCarSyncManager();

	/**
	 * Used as the first sendMessage argument when the phone starts a message itself; replies
	 * inside onReceive pass the received transaction id instead.
	 */
	private static final int PACKAGE_SPP_APP_ID = 911;

	/**
	 * Compared against IParkedLocation.getLocationType() to pick the notification for the Gear;
	 * LOADED maps to the same notification as CURRENT.
	 */
	private static final int LOCATION_TYPE_CURRENT = 1;
	private static final int LOCATION_TYPE_LATEST_PARK = 2;
	private static final int LOCATION_TYPE_LOADED = 3;

	/**
	 * Notification codes carried in NOTIFY_MESSAGE, both sent to the Gear and handled in
	 * handleNotifyMessage and updateQuickPanelNotification.
	 */
	private static final int PARKING_LOCATION_SAVING_FAILED_NOTIFICATION = 101;
	private static final int PARKING_LOCATION_REMOVE_NOTIFICATION = 102;
	private static final int PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION = 103;
	private static final int PARKING_LAST_LOCATION_SAVED_NOTIFICATION = 104;
	private static final int PARKING_LOCATION_DATA_DELETED = 105;

	/**
	 * Timestamp text meaning no saved parking time; the phone sends it when it has none and checks
	 * for it in an incoming SYNC_REQUEST.
	 */
	private static final String UNDEFINED_TIMESTAMP_VALUE = "-1";
	/**
	 * Invalid-coordinate markers; the comma form in INVALID_LOCATION_COMPLEMENT is rewritten to
	 * the dot form before any comparison with these.
	 */
	private static final String INVALID_LOCATION_LAT = "-200.000000";
	private static final String INVALID_LOCATION_LON = "-200.000000";
	private static final String INVALID_LOCATION_ALT = "-200.000000";
	private static final String INVALID_LOCATION_COMPLEMENT = "-200,00000000";

	/**
	 * Key read directly from the raw SYNC_FILE_RESPONSE JSON to learn which file the Gear is
	 * answering about.
	 */
	private static final String JSON_FILE_ID = "resourceId";

	/**
	 * Static and shared by every method, including the static setSyncInProgress.
	 */
	private static SyncStatusControl mSyncStatusControl;

	/**
	 * File types the phone has started sending; while this is non-empty, a completed transfer is
	 * treated as phone-to-Gear.
	 */
	private List<FileType> mSendingFileQueue;
	/**
	 * File types the phone has agreed to receive from the Gear, added when a transfer request is
	 * accepted.
	 */
	private List<FileType> mReceivingFileQueue;

	/**
	 * Gear timestamp held until the round closes, then stored as the last-updated time; cleared at
	 * the start of each round.
	 */
	private String mParkingSavedTime;

	/**
	 * Notification code to send when the round closes; -1 means not chosen yet, and the == -1
	 * guards keep the first choice of a round.
	 */
	private int notificationTypeSendToB3;
	/**
	 * Id of the latest transfer offered by the Gear, passed back to receiveFile to accept it.
	 */
	private int mCurrentTransactionId;

	private IGearCommandDispatcher mCommandDispatcher;
	private FileAction mFileAction;

	private Context mContext;

	private IFindMyCar mParkingManager;

	private static class FindMyCarSyncManagerHolder {
		private static FindMyCarSyncManager instance = new FindMyCarSyncManager();
	}

	// Reason codes exchanged with the Gear in sync responses
	private static final class Reason {
		private static final int REASON_NEW_SAVED_PARKING_TIME = 0;
		private static final int REASON_NEW_CREATION_TIME = 0;
		private static final int REASON_OLD_SAVED_PARKING_TIME = -1;
		private static final int REASON_SAME_SAVED_PARKING_TIME = -2;
		private static final int REASON_INVALID_LOCATION_INFORMATION = -3;
		private static final int REASON_NO_RESOURCE_FILE_TO_EXCHANGE = -4;
		private static final int REASON_UNEXPECTED_FILE_TYPE = -5;
		private static final int REASON_NO_SPACE_TO_SAVE_FILES = -7;
		private static final int REASON_NO_PARKING_DATA_TO_EXCHANGE = -8;
		private static final int REASON_UNKNOWN_SITUATION = -100;
	}

	/**
	 * Sets up empty queues and no dispatcher, so nothing can be sent until
	 * setGearCommandDispatcher is called.
	 */
	private FindMyCarSyncManager() {
		mSendingFileQueue = new ArrayList<FileType>();
		mReceivingFileQueue = new ArrayList<FileType>();

		notificationTypeSendToB3 = -1;
		mParkingSavedTime = null;
		mCommandDispatcher = null;

		mFileAction = createFileAction();

		mParkingManager = FindMyCarEntryPoint.getInstance();
		mContext = DLApplication.getInstance();

		// Each construction replaces the shared static control, so every method sees the one made
		// by the most recent constructor run.
		mSyncStatusControl = new SyncStatusControl();
		mSyncStatusControl.hasSyncB3InProgress = false;
	}

	public static FindMyCarSyncManager getInstance() {
		return FindMyCarSyncManagerHolder.instance;
	}

	/**
	 * Goes through the singleton; sending NOTIFY_MESSAGE also applies any pending saved time and
	 * ends the sync round.
	 */
	public static void sendNotificationToB3(int notificationType) {
		Log.i(TAG, "sendNotificationToB3");
		FindMyCarSyncManager syncManager = FindMyCarSyncManager.getInstance();
		syncManager.send(FindMyCarMessage.NOTIFY_MESSAGE, null, notificationType);
	}

	/**
	 * Static so it can reach the static status control; it only flips the flag and logs.
	 */
	private static void setSyncInProgress(boolean status) {
		Log.i(TAG, "Sync Status : " + (status ? "Started" : "Finished"));
		mSyncStatusControl.hasSyncB3InProgress = status;
	}

	//note: it is a request only if there is a connection
	public boolean requestSyncStart() {
		Log.i(TAG, "Start sync with B3. Has sync in progress : " + mSyncStatusControl.hasSyncB3InProgress);
		// The dispatcher check here guarantees that the SYNC_REQUEST below is actually sent.
		if (!hasGearConnectionEstablished()) {
			Log.w(TAG, "No has registered connection");
			return false;
		}
		// Returns true only when a new round was started, and false both when not connected and
		// when a round is already running.
		if (!mSyncStatusControl.hasSyncB3InProgress) {
			send(FindMyCarMessage.SYNC_REQUEST, null, 0);
			return true;
		}
		return false;
	}

	public boolean hasGearConnectionEstablished() {
		return mCommandDispatcher != null && mCommandDispatcher.hasEstablishedConnection();
	}

	public FileAction getFileAction() {
		if (mFileAction == null) {
			mFileAction = createFileAction();
		}
		return mFileAction;
	}

	/**
	 * Transfer callbacks that route completions and requests into the two handlers below.
	 */
	private FileAction createFileAction() {
		return new FileAction() {
			@Override
			public void onProgress(long progress) {
				// Here you can implement progress indicator
			}

			@Override
			public void onError(String errorMsg, int transId) {
				Log.e(TAG, "FileAction: onError: Error code = " + transId + " errorMsg: " + errorMsg);

				// Only an error during a phone-to-Gear send ends the round and drops the head of
				// the sending queue; an error while receiving leaves the flag and the receiving
				// queue unchanged.
				if (!mSendingFileQueue.isEmpty()) {
					setSyncInProgress(false);
					mSendingFileQueue.remove(0);
				}
			}

			@Override
			public void onTransferComplete(String path) {
				Log.d(TAG, "onTransferComplete: path = " + path);
				handlerFileTransferCompleted(path);
			}

			@Override
			public void onTransferRequested(int transId, String path) {
				Log.d(TAG, "onTransferRequested: trans_id = " + transId + "path = " + path);
				handlerFileTransferRequested(transId, path);
			}
		};
	}

	private void handlerFileTransferRequested(int transId, String path) {
		// The id is stored before the path check, so even a rejected request overwrites it.
		mCurrentTransactionId = transId;
		if (path == null || "".equals(path)) {
			Log.e(TAG, "handlerFileTransferRequested: Invalid path");
			return;
		}

		// The target directory must exist before receiveFile writes into it.
		FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH);

		// The Gear's path only decides the file type by extension; the file is always written to
		// the fixed local photo or record path after the old copy is deleted, and paths matching
		// neither extension are not accepted.
		if (path.indexOf(".jpg") != -1) {
			Log.d(TAG, "handlerFileTransferRequested: trying delete photo file");
			FileUtils.deleteFile(FindMyCarConstants.PHOTO_FULLPATH);
			if (mCommandDispatcher != null) {
				mCommandDispatcher.receiveFile(mCurrentTransactionId, FindMyCarConstants.PHOTO_FULLPATH, true);
				// Queued only when a dispatcher exists, so without one the later completion is not
				// recognised as a receive.
				mReceivingFileQueue.add(FileType.IMAGE);
			}
		} else if (path.indexOf(".m4a") != -1) {
			Log.d(TAG, "handlerFileTransferRequested: trying delete record file");
			FileUtils.deleteFile(FindMyCarConstants.RECORD_FULLPATH);
			if (mCommandDispatcher != null) {
				mCommandDispatcher.receiveFile(mCurrentTransactionId, FindMyCarConstants.RECORD_FULLPATH, true);
				mReceivingFileQueue.add(FileType.VOICEMEMO);
			}
		}
	}

	/**
	 * Routes a finished transfer by direction; the sending queue is checked first, so if both
	 * queues hold entries the completion counts as a send.
	 */
	private void handlerFileTransferCompleted(String path) {
		if (path == null || "".equals(path)) {
			return;
		}

		/***************************************
		 ** Phone -> Gear
		 ***************************************/
		if (!mSendingFileQueue.isEmpty()) {
			// Phone-to-Gear order is image first; once it is done the voice memo is offered next.
			if (path.indexOf(".jpg") != -1) {
				Log.i(TAG, "File transfer completed (Sent Image file)");

				mSendingFileQueue.remove(FileType.IMAGE);
				Log.d(TAG, "FileAction: onTransferComplete: Sending the SYNC_FILE_REQUEST: Voice");

				send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.VOICEMEMO, 0);

			} else if (path.indexOf("parkingrecord.m4a") != -1) {
				Log.i(TAG, "File transfer completed (Sent Voice file)");

				mSendingFileQueue.remove(FileType.VOICEMEMO);

				// A sent voice memo is the last step; the NOTIFY send also applies the saved time
				// and ends the round.
				sendNotificationToB3(notificationTypeSendToB3);
			}
		}
		/***************************************
		 ** Gear -> Phone
		 ***************************************/
		else if (!mReceivingFileQueue.isEmpty()) {
			if (path.indexOf(".jpg") != -1) {
				Log.i(TAG, "File transfer completed (Image file received): " + path);
				mReceivingFileQueue.remove(FileType.IMAGE);

				IParkedPhotoBuilder photoBuilder = new ParkedPhotoBuilder();

				// Builds the local thumbnail at THUMBNAIL_PHOTO_FULLPATH before saving the photo
				// record that points to it.
				FMCUtils.saveThumbnail(path, FindMyCarConstants.THUMBNAIL_PHOTO_FULLPATH, FindMyCarConstants.THUMBNAIL_WIDTH, FindMyCarConstants.THUMBNAIL_WIDTH);

				mParkingManager.saveParkedPhoto(mContext, ChangeOperationSource.FINDMYCAR_GEAR, photoBuilder.setDateSaved(new Date()).setImagePath(path).
						setThumbnailPath(FindMyCarConstants.THUMBNAIL_PHOTO_FULLPATH).create());

				mParkingManager.notifyFindMyCarView(mContext, ChangeOperationSource.FINDMYCAR_GEAR);
			} else if (path.indexOf(".m4a") != -1) {
				Log.i(TAG, "File transfer completed (Voice file received): " + path);
				mReceivingFileQueue.remove(FileType.VOICEMEMO);

				IParkedRecordBuilder builder = new ParkedRecordBuilder();
				mParkingManager.saveParkedRecord(mContext, ChangeOperationSource.FINDMYCAR_GEAR, builder.setDateSaved(new Date()).
						setRecordFilePath(path).setDuration(FMCUtils.getDuration(path)).create());

				// Received voice memo is the last Gear-to-phone step, so the round ends here and
				// listeners are told using the operation type kept in the status control.
				setSyncInProgress(false);
				mParkingManager.notifyAll(mContext, ChangeOperationSource.FINDMYCAR_GEAR, mSyncStatusControl.type, mParkingManager.getParkedLocation(), false);
			}
		}
	}

	/**
	 * Builds the JSON for the given message id and sends it on the fixed app id; fileType is read
	 * only for SYNC_FILE_REQUEST and notificationType only for NOTIFY_MESSAGE, and an unknown id
	 * sends a null payload.
	 */
	public void send(FindMyCarMessage messageId, FileType fileType, int notificationType) {
		JSONObject messageToSend = null;
		Log.d(TAG, "send: messageId = " + messageId);

		switch (messageId) {
		case SYNC_REQUEST:
			Log.i(TAG, "Send: SYNC_REQUEST");
			// Clears the per-round pending state so createSyncRequestMessage can choose a fresh
			// notification type.
			mParkingSavedTime = null;
			notificationTypeSendToB3 = -1;
			// A round already in progress does not stop the request; it is sent anyway.
			if (mSyncStatusControl.hasSyncB3InProgress) {
				Log.i(TAG, "mSyncStatusControl.hasSyncB3InProgress is true");
			} else {
				setSyncInProgress(true);
			}
			messageToSend = createSyncRequestMessage();
			break;
		case SYNC_FILE_REQUEST:
			Log.i(TAG, "Send: SYNC_FILE_REQUEST");
			messageToSend = createSyncFileRequest(fileType);
			break;
		case NOTIFY_MESSAGE:
			Log.i(TAG, "Send: NOTIFY_MESSAGE");
			messageToSend = createNotifyMessage(notificationType);

			// The saved time and the end of the round are applied before the message leaves, so
			// they take effect even with no dispatcher.
			if (mParkingSavedTime != null) {
				updateParkingSavedTime(mParkingSavedTime);
			}

			setSyncInProgress(false);
			break;
		default:
			break;
		}

		if (mCommandDispatcher != null) {
			mCommandDispatcher.sendMessage(PACKAGE_SPP_APP_ID, messageToSend != null ? messageToSend.toString() : null);
		}
	}

	/**
	 * Describes the phone's saved parking for the Gear, and picks notificationTypeSendToB3 on the
	 * way. With a saved time and a LATEST_PARK location the type becomes 104; with a saved time
	 * but no location, record or photo it becomes 105; with no saved time every coordinate is
	 * -200, the timestamp is -1 and the type stays -1.
	 */
	private JSONObject createSyncRequestMessage() {
		Log.d(TAG, "createSyncRequestMessage");
		MessageBuilder messageBuilder = new MessageBuilder();
		messageBuilder.clear();
		SyncLocationInfo syncLocationInfo = new SyncLocationInfo();

		Calendar lastSavedParkingTime = mParkingManager.getLastSavedParkingTime();
		IParkedLocation currPark = mParkingManager.getParkedLocation();
		if (lastSavedParkingTime != null) {
			syncLocationInfo.setTimeStamp(Long.toString(lastSavedParkingTime.getTimeInMillis()));
			// Coordinates are sent only with a saved location, and the type is set only if no
			// earlier step chose one.
			if (mParkingManager.hasSavedLocation() && notificationTypeSendToB3 == -1 && currPark != null) {
				if (currPark.getLocationType() == LOCATION_TYPE_CURRENT) {
					notificationTypeSendToB3 = PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION;
				} else if (currPark.getLocationType() == LOCATION_TYPE_LATEST_PARK) {
					notificationTypeSendToB3 = PARKING_LAST_LOCATION_SAVED_NOTIFICATION;
				} else if (currPark.getLocationType() == LOCATION_TYPE_LOADED) {
					notificationTypeSendToB3 = PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION;
				}

				syncLocationInfo.setLatitude(String.valueOf(currPark.getLatitude()));
				syncLocationInfo.setLongitude(String.valueOf(currPark.getLongitude()));
				// Altitude is always sent as 0 when there is a real location.
				syncLocationInfo.setAltitude("0");
			} else {
				syncLocationInfo.setAltitude("-200");
				syncLocationInfo.setLatitude("-200");
				syncLocationInfo.setLongitude("-200");
			}

			if (!mParkingManager.hasSavedLocation() && !mParkingManager.hasSavedRecord() && !mParkingManager.hasSavedPhoto() && notificationTypeSendToB3 == -1) {
				notificationTypeSendToB3 = PARKING_LOCATION_DATA_DELETED;
			}

		} else {
			syncLocationInfo.setAltitude("-200");
			syncLocationInfo.setLatitude("-200");
			syncLocationInfo.setLongitude("-200");
			syncLocationInfo.setTimeStamp("-1");
		}

		return messageBuilder.setMessageId(FindMyCarMessage.SYNC_REQUEST).setSyncLocationInfo(syncLocationInfo).create();
	}

	/**
	 * Announces the size of one local file so the Gear can compare it with its copy; -1 means the
	 * phone has none.
	 */
	private JSONObject createSyncFileRequest(FileType type) {
		MessageBuilder messageBuilder = new MessageBuilder();
		messageBuilder.clear();

		SyncFile syncFile = new SyncFile();
		syncFile.setFileType(type);

		if (type == FileType.IMAGE) {
			if (mParkingManager.hasSavedPhoto()) {
				File originalFile = new File(mParkingManager.getParkedPhoto().getImagePath());
				// The Gear thumbnail is regenerated on every call, passing 480 and 360, and its
				// size rather than the original photo's is announced, matching the file later
				// sent.
				GearUtil.decodeFileImage(originalFile, 480, 360, FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg");
				File thumbnailFile = new File(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg");
				syncFile.setFileSize(thumbnailFile.length());
			} else {
				syncFile.setFileSize(-1);
			}
		} else if (type == FileType.VOICEMEMO) {
			if (mParkingManager.hasSavedRecord()) {
				File file = new File(mParkingManager.getParkedRecord().getRecordFilePath());
				syncFile.setFileSize(file.length());
			} else {
				syncFile.setFileSize(-1);
			}
		}

		return messageBuilder.setMessageId(FindMyCarMessage.SYNC_FILE_REQUEST).setSyncFile(syncFile).create();
	}

	/**
	 * Stamps the notification with the current time in milliseconds.
	 */
	private JSONObject createNotifyMessage(int notificationType) {
		MessageBuilder messageBuilder = new MessageBuilder();
		messageBuilder.clear();

		NotificationMessage notification = new NotificationMessage();
		notification.setNotificationType(notificationType);
		notification.setNotificationSentTime(String.valueOf(Calendar.getInstance().getTimeInMillis()));

		return messageBuilder.setMessageId(FindMyCarMessage.NOTIFY_MESSAGE).setNotificationMessage(notification).create();
	}

	@Override
	public void onReceive(int transactionId, byte[] data) {
		JSONObject messageToSend = null;
		// Defaults used by any branch that does not set its own result or reason.
		Result result = Result.DENY;
		int sentReason = -1;

		Log.d(TAG, "Received the message from Gear");

		MessageBuilder incomingBuilder = new MessageBuilder();
		JSONObject messageJsonObj = incomingBuilder.parseMessage(new String(data, StandardCharsets.UTF_8));
		if (messageJsonObj == null) {
			Log.e(TAG, ".onReceive: Invalid Received message");
			return;
		}

		FindMyCarMessage messageReceivedId = incomingBuilder.getMessageId();
		Log.i(TAG, "Received message : " + incomingBuilder.getMessageId());
		int resourceId = 0;

		switch (messageReceivedId) {
		/****************************************************************************************************************
		 * SYNC_REQUEST: [Received from B3] IF IS RECEIVED THEN WE RESPOND WITH INFORMATION ABOUT Saved Track(Location).
		 ****************************************************************************************************************/
		case SYNC_REQUEST:
			Log.i(TAG, "Receive : SYNC_REQUEST. Actual State: b3InProgress = " + mSyncStatusControl.hasSyncB3InProgress);

			// Same per-round reset as an outgoing SYNC_REQUEST.
			mParkingSavedTime = null;
			notificationTypeSendToB3 = -1;

			if (mSyncStatusControl.hasSyncB3InProgress) {
				Log.i(TAG, "mSyncStatusControl.hasSyncB3InProgress is true");
			} else {
				// The status control is reset only when this request opens a new round; its type
				// becomes UPDATE when a location exists and NEW otherwise.
				mSyncStatusControl.reset(mParkingManager.hasSavedLocation());
				setSyncInProgress(true);
			}
			SyncLocationInfo locationInfo = incomingBuilder.getSyncLocationInfo();
			SyncLocationInfo syncLocationInfo = new SyncLocationInfo();

			long localTimeStamp = -1;
			Calendar lastSavedParkingTime = mParkingManager.getLastSavedParkingTime();
			IParkedLocation mParkLocation = mParkingManager.getParkedLocation();
			if (lastSavedParkingTime != null) {
				Log.d(TAG, "there information and saved parking time is not null");
				localTimeStamp = lastSavedParkingTime.getTimeInMillis();
			}
			// Gear reports no saved time. If the phone has data and a time, it answers DENY with
			// its own timestamp; reason 0 when it has a location, which makes the phone push its
			// files, or NO_PARKING_DATA otherwise.
			if (UNDEFINED_TIMESTAMP_VALUE.equals(locationInfo.getTimeStamp())) {
				Log.d(TAG, " UNDEFINED_TIMESTAMP_VALUE ");

				if (mParkingManager.isThereAnySavedInformation() && lastSavedParkingTime != null) {
					syncLocationInfo.setTimeStamp(String.valueOf(localTimeStamp));

					if (mParkingManager.hasSavedLocation() && mParkLocation != null) {
						if (notificationTypeSendToB3 == -1) {
							if (mParkLocation.getLocationType() == LOCATION_TYPE_CURRENT) {
								notificationTypeSendToB3 = PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION;
							} else if (mParkLocation.getLocationType() == LOCATION_TYPE_LATEST_PARK) {
								notificationTypeSendToB3 = PARKING_LAST_LOCATION_SAVED_NOTIFICATION;
							} else if (mParkLocation.getLocationType() == LOCATION_TYPE_LOADED) {
								notificationTypeSendToB3 = PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION;
							}
						}
						syncLocationInfo.setAltitude("0");
						syncLocationInfo.setLatitude(Double.toString(mParkLocation.getLatitude()));
						syncLocationInfo.setLongitude(Double.toString(mParkLocation.getLongitude()));

						result = Result.DENY;
						sentReason = Reason.REASON_NEW_SAVED_PARKING_TIME;
					} else {
						syncLocationInfo.setAltitude("-200");
						syncLocationInfo.setLatitude("-200");
						syncLocationInfo.setLongitude("-200");

						result = Result.DENY;
						sentReason = Reason.REASON_NO_PARKING_DATA_TO_EXCHANGE;
					}
				} else {
					// No local information or time: the reply carries an empty location info with
					// UNKNOWN_SITUATION.
					sentReason = Reason.REASON_UNKNOWN_SITUATION;
				}
			} else {
				if (mParkingManager.getLastSavedParkingTime() != null) {
					Log.d(TAG, "mParkingManager.getLastSavedParkingTime() != null");
					syncLocationInfo.setTimeStamp(String.valueOf(localTimeStamp));
					// Newer timestamp wins. Example: Gear 2000 and local 1500 gives OLD and
					// ACCEPT, so the phone takes the Gear's location; Gear 1000 and local 1500
					// gives reason 0 and DENY, so the phone pushes its files. A non-numeric Gear
					// timestamp makes Long.parseLong throw out of onReceive before any reply.
					if (Long.parseLong(locationInfo.getTimeStamp()) == localTimeStamp) {
						Log.d(TAG, "getTimeStamp() == localTimeStamp");
						sentReason = Reason.REASON_SAME_SAVED_PARKING_TIME;
						result = Result.ACCEPT;
					} else if (Long.parseLong(locationInfo.getTimeStamp()) > localTimeStamp) {
						Log.d(TAG, "getTimeStamp() > localTimeStamp");
						sentReason = Reason.REASON_OLD_SAVED_PARKING_TIME;
						result = Result.ACCEPT;
					} else if (Long.parseLong(locationInfo.getTimeStamp()) < localTimeStamp) {
						Log.d(TAG, "getTimeStamp() < localTimeStamp");
						sentReason = Reason.REASON_NEW_SAVED_PARKING_TIME;
						result = Result.DENY;
					} else {
						sentReason = Reason.REASON_UNKNOWN_SITUATION;
					}

					IParkedLocation parkLocation = mParkingManager.getParkedLocation();
					if (mParkingManager.hasSavedLocation() && parkLocation != null) {
						Log.d(TAG, "mParkingManager.hasSavedLocation()&& (mParkLocation!=null)");
						syncLocationInfo.setAltitude("0");
						syncLocationInfo.setLatitude(Double.toString(parkLocation.getLatitude()));
						syncLocationInfo.setLongitude(Double.toString(parkLocation.getLongitude()));
					} else {
						Log.d(TAG, " either hasSavedLocation() is false "
									+ "or mParkLocation is null)");
						syncLocationInfo.setAltitude("-200");
						syncLocationInfo.setLatitude("-200");
						syncLocationInfo.setLongitude("-200");
					}

				} else {
					Log.d(TAG, " mParkingManager.getLastSavedParkingTime() is null)");
					syncLocationInfo.setAltitude("-200");
					syncLocationInfo.setLatitude("-200");
					syncLocationInfo.setLongitude("-200");
					syncLocationInfo.setTimeStamp("-1");

					sentReason = Reason.REASON_OLD_SAVED_PARKING_TIME;
					result = Result.ACCEPT;
				}
			}

			messageToSend = incomingBuilder.setSyncLocationInfo(syncLocationInfo).setReason(sentReason).setResult(result).
					setMessageId(FindMyCarMessage.SYNC_RESPONSE).create();

			// Reason 0 means the phone's data is newer, so after 500 ms it starts offering its
			// image. The no-argument Handler binds to the calling thread's Looper, so onReceive
			// must run on a thread that has one.
			if (sentReason == Reason.REASON_NEW_SAVED_PARKING_TIME) {
				Log.d(TAG, "Sent REASON_NEW_SAVED_PARKING_TIME");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// Creating thumbnail
						send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.IMAGE, 0);
					}
				}, 500);
			} else if (sentReason == Reason.REASON_OLD_SAVED_PARKING_TIME) {
				Log.d(TAG, "Sent REASON_OLD_SAVED_PARKING_TIME: try Update Parking Location lat,lng ("
						+ locationInfo.getLatitude() + "," + locationInfo.getLongitude() + " )");

				// The comma marker is normalised first, then both coordinates must be the exact
				// text "-200.000000". A single invalid coordinate goes on to
				// updateParkingLocation and is parsed as -200.0.
				if (INVALID_LOCATION_COMPLEMENT.equals(locationInfo.getLatitude())) {
					locationInfo.setLatitude(INVALID_LOCATION_LAT);
				}
				if (INVALID_LOCATION_COMPLEMENT.equals(locationInfo.getLongitude())) {
					locationInfo.setLongitude(INVALID_LOCATION_LON);
				}
				if ((INVALID_LOCATION_LAT.equals(locationInfo.getLatitude()))
						&& (INVALID_LOCATION_LON.equals(locationInfo.getLongitude()))) {
					// Both coordinates invalid: clear all saved parking data
					Log.d(TAG, "Try deleting all informations");
					mParkingManager.deleteAll(mContext, ChangeOperationSource.FINDMYCAR_GEAR, true);
					mSyncStatusControl.wasCarmodeUpdated = true;
					mSyncStatusControl.type = ChangeOperationType.OPERATION_DELETE;
				} else {
					mSyncStatusControl.wasCarmodeUpdated = true;
					Log.d(TAG, "updateParkingLocation called");
					updateParkingLocation(locationInfo);
				}
				// Kept so the Gear's time is stored when the closing NOTIFY arrives.
				mParkingSavedTime = locationInfo.getTimeStamp();
				// The phone does not start file requests in this branch; the Gear drives the file
				// exchange.
				setSyncInProgress(false);
			} else if (sentReason == Reason.REASON_SAME_SAVED_PARKING_TIME) {
				Log.d(TAG, "Sent REASON_SAME_SAVED_PARKING_TIME");
				setSyncInProgress(false);
			} else if (sentReason == Reason.REASON_NO_PARKING_DATA_TO_EXCHANGE) {
				Log.d(TAG, "Sent REASON_NO_PARKING_DATA_TO_EXCHANGE");
				setSyncInProgress(false);
			} else {
				Log.d(TAG, "Sent Unknown/Unexpected");
				setSyncInProgress(false);
			}

			if (mCommandDispatcher != null) {
				Log.d(TAG, " sendMessage called ");
				mCommandDispatcher.sendMessage(transactionId, messageToSend == null ? null : messageToSend.toString());
			}
			break;
			/**
			 * SYNC_RESPONSE: answer of the Gear to our SYNC_REQUEST
			 */
		case SYNC_RESPONSE:
			// Gear's answer to the phone's SYNC_REQUEST; no reply is sent. All three coordinates
			// are normalised from the comma marker first.
			Log.i(TAG, "Receive : SYNC_RESPONSE");
			locationInfo = incomingBuilder.getSyncLocationInfo();

			if (locationInfo.getLatitude().equals(INVALID_LOCATION_COMPLEMENT)) {
				locationInfo.setLatitude(INVALID_LOCATION_LAT);
			}

			if (locationInfo.getLongitude().equals(INVALID_LOCATION_COMPLEMENT)) {
				locationInfo.setLongitude(INVALID_LOCATION_LON);
			}

			if (locationInfo.getAltitude().equals(INVALID_LOCATION_COMPLEMENT)) {
				locationInfo.setAltitude(INVALID_LOCATION_ALT);
			}

			// ACCEPT means the Gear takes the phone's data, so after 500 ms the phone starts
			// offering its image whatever the reason code.
			if (incomingBuilder.getResult() == Result.ACCEPT) {
				if (incomingBuilder.getReason() == Reason.REASON_SAME_SAVED_PARKING_TIME) {
					Log.d(TAG, "REASON_SAME_SAVED_PARKING_TIME");
				} else if (incomingBuilder.getReason() == Reason.REASON_OLD_SAVED_PARKING_TIME) {
					Log.d(TAG, "REASON_OLD_SAVED_PARKING_TIME");
				}

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// Creating thumbnail
						send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.IMAGE, 0);
					}
				}, 500);

			} else if (incomingBuilder.getResult() == Result.DENY) {
				if (incomingBuilder.getReason() == Reason.REASON_INVALID_LOCATION_INFORMATION) {
					Log.d(TAG, "REASON_INVALID_LOCATION_INFORMATION");
					setSyncInProgress(false);
				} else if (incomingBuilder.getReason() == Reason.REASON_NEW_SAVED_PARKING_TIME) {
					Log.d(TAG, "REASON_NEW_SAVED_PARKING_TIME");
					if ((INVALID_LOCATION_LAT.equals(locationInfo.getLatitude())) && 
							(INVALID_LOCATION_LON.equals(locationInfo.getLongitude()))) {
						// Both coordinates invalid: clear all saved parking data
						Log.d(TAG, "Try deleting all informations");
						mParkingManager.deleteAll(mContext, ChangeOperationSource.FINDMYCAR_GEAR, true);
						setSyncInProgress(false);

					} else {
						updateParkingLocation(locationInfo);
					}

				} else if (incomingBuilder.getReason() == Reason.REASON_NO_PARKING_DATA_TO_EXCHANGE) {
					Log.d(TAG, "REASON_NO_PARKING_DATA_TO_EXCHANGE");
					setSyncInProgress(false);
				} else if (incomingBuilder.getReason() == Reason.REASON_UNKNOWN_SITUATION) {
					Log.d(TAG, "REASON_UNKNOWN_SITUATION");
					setSyncInProgress(false);
				} else {
					Log.d(TAG, "Unexpected Result");
					setSyncInProgress(false);
				}
			}
			break;
			/**
			 * SYNC_FILE_REQUEST: [Received from B3] compares the announced file
			 *                  with the local one and answers with
			 *                  SYNC_FILE_RESPONSE
			 */
		case SYNC_FILE_REQUEST:
			// Gear offers one of its files; the reply carries the phone's own size and ACCEPT when
			// the Gear should send. Example: local thumbnail 20000 bytes and Gear 18000 deletes
			// the local photo and answers ACCEPT with reason -1; equal sizes answer DENY with
			// SAME; a Gear size of -1 deletes the local copy and answers ACCEPT.
			Log.i(TAG, "Receive : SYNC_FILE_REQUEST");
			SyncFile fileBeSend = new SyncFile();
			SyncFile fileReceived = incomingBuilder.getSyncFile();
			try {
				sentReason = -1;
				result = Result.DENY;

				// Files are matched by extension, not by the FileType value itself.
				if (FileType.IMAGE.getFileExtension().equals(fileReceived.getFileType().getFileExtension())) {

					if (!mParkingManager.hasSavedPhoto()) {
						if (fileReceived.getFileSize() == -1) {
							result = Result.DENY;
							sentReason = Reason.REASON_NO_RESOURCE_FILE_TO_EXCHANGE;
						} else {
							result = Result.ACCEPT;
							sentReason = Reason.REASON_OLD_SAVED_PARKING_TIME;
						}

						// Phone has no photo; it reports -1 and accepts only if the Gear actually
						// has one.
						fileBeSend.setFileSize(-1);
					} else {
						Log.d(TAG, "has saved photo");

						File originalFile = new File(mParkingManager.getParkedPhoto().getImagePath());
						GearUtil.decodeFileImage(originalFile, 480, 360, FindMyCarConstants.BASE_DIR_FULL_PATH + 
								File.separator + "parkedphoto_gear_thumbnail.jpg");

						// Same file that decodeFileImage just wrote, built from directory and name
						// instead of a joined path.
						File thumbnailFile = new File(FindMyCarConstants.BASE_DIR_FULL_PATH, "parkedphoto_gear_thumbnail.jpg");
						fileBeSend.setFileSize(thumbnailFile.length());

						if (fileReceived.getFileSize() == -1) {
							Log.d(TAG, "file size is -1. clear photo");
							mParkingManager.deleteParkedPhoto(mContext, ChangeOperationSource.FINDMYCAR_GEAR);
							mParkingManager.notifyFindMyCarView(mContext, ChangeOperationSource.FINDMYCAR_GEAR);

							result = Result.ACCEPT;
						} else {
							if (thumbnailFile.length() != fileReceived.getFileSize()) {
								mParkingManager.deleteParkedPhoto(mContext, ChangeOperationSource.FINDMYCAR_GEAR);
								result = Result.ACCEPT;
							} else {
								Log.d(TAG, "Photo (Thumbnail): The files are equals");
								result = Result.DENY;
								sentReason = Reason.REASON_SAME_SAVED_PARKING_TIME;
							}
						}
					}
				} else if (FileType.VOICEMEMO.getFileExtension().equals(fileReceived.getFileType().getFileExtension())) {
					if (!mParkingManager.hasSavedRecord()) {
						if (fileReceived.getFileSize() == -1) {
							result = Result.DENY;
							sentReason = Reason.REASON_NO_RESOURCE_FILE_TO_EXCHANGE;
						} else {
							result = Result.ACCEPT;
							sentReason = Reason.REASON_OLD_SAVED_PARKING_TIME;
						}

						fileBeSend.setFileSize(-1);
					} else {
						Log.d(TAG, "has recording");
						File file = new File(mParkingManager.getParkedRecord().getRecordFilePath());
						fileBeSend.setFileSize(file.length());
						if (fileReceived.getFileSize() == -1) {
							Log.d(TAG, "file size is -1. clear recording");
							mParkingManager.deleteParkedRecord(mContext, ChangeOperationSource.FINDMYCAR_GEAR);
							mParkingManager.notifyFindMyCarView(mContext, ChangeOperationSource.FINDMYCAR_GEAR);

							result = Result.ACCEPT;
						} else {
							if (file.length() != fileReceived.getFileSize()) {
								mParkingManager.deleteParkedRecord(mContext, ChangeOperationSource.FINDMYCAR_GEAR);
								result = Result.ACCEPT;
							} else {
								Log.d(TAG, "VoiceMemo: The files are equals");
								result = Result.DENY;
								sentReason = Reason.REASON_SAME_SAVED_PARKING_TIME;
							}
						}
					}
				} else {
					sentReason = Reason.REASON_UNKNOWN_SITUATION;
				}

				fileBeSend.setFileType(fileReceived.getFileType());

				incomingBuilder.clear();

				// Resource id 0 stands for the image and 1 for every other type, including unknown
				// ones.
				if (FileType.IMAGE == fileBeSend.getFileType()) {
					resourceId = 0;
				} else {
					resourceId = 1;
				}

				messageToSend = incomingBuilder.setMessageId(FindMyCarMessage.SYNC_FILE_RESPONSE).setSyncFile(fileBeSend).setResult(result).setReason(sentReason)
						.setFileId(resourceId).create();

				if (mCommandDispatcher != null) {
					mCommandDispatcher.sendMessage(transactionId, messageToSend == null ? null : messageToSend.toString());
				}


				// A DENY on the voice memo is the Gear's last file step, so listeners are told
				// here when this round changed the phone's data.
				if ((resourceId == 1) && (Result.DENY.equals(result)) && mSyncStatusControl.wasCarmodeUpdated) {
					// send that file sync is finished.
					Log.e(TAG, " calling notifyall ");
					mParkingManager.notifyAll(mContext, ChangeOperationSource.FINDMYCAR_GEAR, mSyncStatusControl.type, mParkingManager.getParkedLocation(), false);
				}
			} catch (Exception ex) {
				Log.e(TAG, "Unexpected error in SYNC_FILE_REQUEST: ", ex);
			}
			break;
			/**
			 * SYNC_FILE_RESPONSE: answer of the Gear to our SYNC_FILE_REQUEST;
			 * sends the requested file or moves on to the next one.
			 */
		case SYNC_FILE_RESPONSE:
			// Gear's answer to the phone's file offer: it sends the file on OLD, moves from image
			// to voice memo on NO_RESOURCE or SAME, and closes with NOTIFY after the voice memo. A
			// missing resourceId key throws and is caught below.
			Log.i(TAG, "Receive : SYNC_FILE_RESPONSE");
			try {
				String filePath = null;
				result = incomingBuilder.getResult();
				sentReason = incomingBuilder.getReason();
				resourceId = messageJsonObj.getInt(JSON_FILE_ID);
				if (sentReason == Reason.REASON_NO_RESOURCE_FILE_TO_EXCHANGE) {
					Log.d(TAG, "REASON_NO_RESOURCE_FILE_TO_EXCHANGE");
					if (resourceId == FileType.IMAGE.getID()) {
						Log.d(TAG, "Receive : SYNC_REQUEST: Sending SYNC_FILE_REQUEST: Voice");
						send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.VOICEMEMO, 0);
					} else if (resourceId == FileType.VOICEMEMO.getID()) {
						// When the Gear lacks the voice memo but the phone has one, nothing more
						// is sent here.
						if (!mParkingManager.hasSavedRecord()) {
							sendNotificationToB3(notificationTypeSendToB3);
						}
					}
				} else if (sentReason == Reason.REASON_SAME_SAVED_PARKING_TIME) {
					Log.d(TAG, "Receive : SYNC_REQUEST: Sending SYNC_FILE_REQUEST: Image");
					if (resourceId == FileType.IMAGE.getID()) {
						send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.VOICEMEMO, 0);
					} else if (resourceId == FileType.VOICEMEMO.getID()) {
						sendNotificationToB3(notificationTypeSendToB3);
					}
				} else if (sentReason == Reason.REASON_NEW_CREATION_TIME) {
					Log.d(TAG, "REASON_NEW_CREATION_TIME");
				} else if (sentReason == Reason.REASON_NO_SPACE_TO_SAVE_FILES) {
					Log.d(TAG, "REASON_NO_SPACE_TO_SAVE_FILES");
					setSyncInProgress(false);
				} else if (sentReason == Reason.REASON_OLD_SAVED_PARKING_TIME) {
					if (resourceId == FileType.IMAGE.getID()) {
						Log.d(TAG, "Sending File: Photo");
						if (mParkingManager.hasSavedPhoto()) {
							// Sends the Gear thumbnail that createSyncFileRequest regenerated, not
							// the original photo.
							filePath = FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg";

							if (mCommandDispatcher != null) {
								mCommandDispatcher.sendFile(filePath);
								// The image is queued only when a dispatcher exists, whereas the
								// voice memo below is queued either way.
								mSendingFileQueue.add(FileType.IMAGE);
							}
						} else {
							//nothing to send, skip to next file
							send(FindMyCarMessage.SYNC_FILE_REQUEST, FileType.VOICEMEMO, 0);
						}
					} else if (resourceId == FileType.VOICEMEMO.getID()) {
						Log.d(TAG, "Sending File: Voice");
						if (mParkingManager.hasSavedRecord()) {
							filePath = mParkingManager.getParkedRecord().getRecordFilePath();
							if (mCommandDispatcher != null) {
								mCommandDispatcher.sendFile(filePath);
							}
							mSendingFileQueue.add(FileType.VOICEMEMO);
						} else {
							sendNotificationToB3(notificationTypeSendToB3);
						}
					}
				} else if (sentReason == Reason.REASON_UNEXPECTED_FILE_TYPE) {
					Log.d(TAG, "Reason unexpected file type");
					setSyncInProgress(false);
				}
			} catch (Exception ex) {
				Log.e(TAG, "Exception: SYNC_FILE_RESPONSE: " + ex.getMessage(), ex);
			}
			break;
			/**
			 * for NOTIFY
			 */
		case NOTIFY_MESSAGE:
			Log.i(TAG, "Receive : NOTIFY_MESSAGE");
			// Any NOTIFY from the Gear ends the round before it is handled.
			setSyncInProgress(false);
			handleNotifyMessage(incomingBuilder);
			break;
		default:
			break;
		}

	}

	/**
	 * Codes 103, 104 and 105 store the pending Gear time; 101 and 102 only update the quick panel;
	 * an unknown code is logged and does nothing else.
	 */
	private void handleNotifyMessage(MessageBuilder incomingBuilder) {
		if (incomingBuilder == null) {
			return;
		}
		NotificationMessage notificationMessage = incomingBuilder.getNotificationMessage();
		if (notificationMessage == null) {
			return;
		}
		int notificationType = notificationMessage.getNotificationType();

		Log.e(TAG, "Received Notification type: " + notificationType);
		switch (notificationMessage.getNotificationType()) {
		case PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION:
		case PARKING_LAST_LOCATION_SAVED_NOTIFICATION:
		case PARKING_LOCATION_DATA_DELETED:
			updateParkingSavedTime(mParkingSavedTime);
			break;
		case PARKING_LOCATION_REMOVE_NOTIFICATION:
		case PARKING_LOCATION_SAVING_FAILED_NOTIFICATION:
			break;
		default:
			Log.e(TAG, "Received Unknown notification type");
			notificationType = -1;
			break;
		}
		if (notificationType != -1) {
			updateQuickPanelNotification(notificationType);
		}
	}

	/**
	 * Parses epoch milliseconds into a Calendar for setLastTimeUpdated; a null or empty value is
	 * logged, and non-numeric text is caught and logged.
	 */
	private void updateParkingSavedTime(String parkingSavedTime) {
		Log.d(TAG, "Updating Parking SavedTime");
		if (parkingSavedTime != null && !"".equals(parkingSavedTime)) {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.valueOf(parkingSavedTime));
				mParkingManager.setLastTimeUpdated(calendar);
			} catch (Exception ex) {
				Log.e(TAG, "updateParkingSavedTime error", ex);
			}
		} else {
			Log.e(TAG, "updateParkingSavedTime: Invalid parameter");
		}
	}

	/**
	 * Builds a location from the Gear's text coordinates with an empty address, then
	 * reverse-geocodes it asynchronously; only the callback stores the location, ends the round
	 * and notifies listeners. The parsing sits before the try, so non-numeric coordinates throw to
	 * the caller.
	 */
	private void updateParkingLocation(final SyncLocationInfo locationInfo) {
		Log.d(TAG, "Updating Parking LocationLat" + locationInfo.getLatitude()
				+ "Lng" + locationInfo.getLongitude());

		final IParkedLocation parkedLocation = mParkingManager.getParkedLocationBuilder().
				setLatidude(Double.parseDouble(locationInfo.getLatitude())).
				setLongitude(Double.parseDouble(locationInfo.getLongitude())).
				setAddress("").create();

		if (parkedLocation == null) {
			Log.e(TAG, "Invalid received location info");
			return;
		}
		try {
			// A latitude or longitude of exactly 0.0 skips geocoding, so that location is not
			// stored and the round is not ended here.
			if ((parkedLocation.getLatitude() != 0.0) && (parkedLocation.getLongitude() != 0.0)) {
				new RequestProbableAddressTask(mContext, new OnResponseRequestProbableAddress() {

					@Override
					public void onResponseMostProbableAddress(Address address) {
						Log.v(TAG, "onResponseMostProbableAddress");
						parkedLocation.setAddress(RequestProbableAddressTask.formatFullAddress(address));
						mParkingManager.updateParkedLocation(mContext, ChangeOperationSource.FINDMYCAR_GEAR, parkedLocation);
						setSyncInProgress(false);
						mParkingManager.notifyAll(mContext, ChangeOperationSource.FINDMYCAR_GEAR, mSyncStatusControl.type, mParkingManager.getParkedLocation(), false);
					}
				}).execute(parkedLocation.getLatitude(), parkedLocation.getLongitude());
			}
		} catch (Exception ex) {
			Log.e(TAG, "updateParkingLocation error", ex);
		}
	}

	/**
	 * Maps a notification code to the quick panel: 101 shows FAILED, 103 and 104 show SAVED, 102
	 * and 105 remove every notification, and other codes do nothing.
	 */
	public void updateQuickPanelNotification(int notificationType) {
		switch (notificationType) {
		case PARKING_LOCATION_SAVING_FAILED_NOTIFICATION:
			Log.d(TAG, "updateQuickPanelNotification PARKING_LOCATION_SAVING_FAILED_NOTIFICATION");
			mParkingManager.showSystemNotification(mContext, FMCNotificationType.FAILED);
			break;
		case PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION:
			Log.d(TAG, "updateQuickPanelNotification PARKING_CURRENT_LOCATION_SAVED_NOTIFICATION");
			mParkingManager.showSystemNotification(mContext, FMCNotificationType.SAVED);
			break;
		case PARKING_LAST_LOCATION_SAVED_NOTIFICATION:
			Log.d(TAG, "updateQuickPanelNotification PARKING_LAST_LOCATION_SAVED_NOTIFICATION");
			mParkingManager.showSystemNotification(mContext, FMCNotificationType.SAVED);
			break;
		case PARKING_LOCATION_REMOVE_NOTIFICATION:
			Log.d(TAG, "updateQuickPanelNotification PARKING_LOCATION_REMOVE_NOTIFICATION");
			mParkingManager.removeAllSystemNotification(mContext);
			break;
		case PARKING_LOCATION_DATA_DELETED:
			Log.d(TAG, "updateQuickPanelNotification PARKING_LOCATION_DATA_DELETED");
			mParkingManager.removeAllSystemNotification(mContext);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int channelId, String errorString, int error) {
		Log.e(TAG, "Communication error (" + error + "): " + errorString);
	}

	@Override
	public void onServiceConnectionLost(int peerAgentId) {
		// Lost connection ends the round so a new one can start after reconnecting.
		setSyncInProgress(false);
	}

	/**
	 * Must be called before any message can go out; every send and receive path checks it for
	 * null.
	 */
	public void setGearCommandDispatcher(IGearCommandDispatcher mCommandDispatcher) {
		this.mCommandDispatcher = mCommandDispatcher;
	}

	@Override
	public void onServiceConnectionEstablish() {
		setSyncInProgress(false);
		send(FindMyCarMessage.SYNC_REQUEST, null, 0);
	}

	public IOnConnectionHandler getOnConnectionHandler() {
		return this;
	}

	/**
	 * Round state shared through the static field: whether a round is running, whether the Gear
	 * changed the phone's data, and the operation type passed to notifyAll.
	 */
	private static class SyncStatusControl {
		private boolean hasSyncB3InProgress;
		private boolean wasCarmodeUpdated;
		private ChangeOperationType type;

		private SyncStatusControl() {
			this.hasSyncB3InProgress = false;
			this.wasCarmodeUpdated = false;
			this.type = null;
		}

		/**
		 * Also clears the flag, which the caller sets back to true straight after.
		 */
		private void reset(boolean hasSavedLocation) {
			this.wasCarmodeUpdated = false;
			this.type = hasSavedLocation ? ChangeOperationType.OPERATION_UPDATE :  ChangeOperationType.OPERATION_NEW;
			this.hasSyncB3InProgress = false;
		}
	}

}
