/*
 * Exposes the DriveLink service interface through one object that checks an initialized flag on
 * most calls and then does one of two things: it queues a command object on a worker pool, or it
 * calls the provider directly on the caller's thread. The constructor builds the pool and the
 * provider. initialize creates the database helper, starts the workers and initializes the
 * provider, either inline or through a queued request; terminate clears the flag and tears these
 * down. Queued calls return at once and hand nothing back. Direct calls return the provider's
 * answer, or a fixed default such as null, 0, false or UNKNOWN when the flag is off. The pool, the
 * provider and the flag are the state every method shares, so initialization has to finish before
 * any other call does real work.
 */
package com.sec.android.automotive.drivelink.framework;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.command.RequestAcceptLocationShared;
import com.sec.android.automotive.drivelink.framework.command.RequestAcceptShareMyLocation;
import com.sec.android.automotive.drivelink.framework.command.RequestAddDLCallMessageLogData;
import com.sec.android.automotive.drivelink.framework.command.RequestAddFriendToGroup;
import com.sec.android.automotive.drivelink.framework.command.RequestAlbumList;
import com.sec.android.automotive.drivelink.framework.command.RequestAllParticipantTracking;
import com.sec.android.automotive.drivelink.framework.command.RequestArtistList;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothConnectDevice;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothDisconnectDevice;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothMakeDeviceDiscoverable;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothPairDevice;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothPairingNSSPAnswer;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothPairingSSPAnswer;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothSearchDiscoverableDevices;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothSearchPairedDevices;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothStartAdapter;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothStopAdapter;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothStopDiscoveringDevices;
import com.sec.android.automotive.drivelink.framework.command.RequestBluetoothUnpairDevice;
import com.sec.android.automotive.drivelink.framework.command.RequestCallLogList;
import com.sec.android.automotive.drivelink.framework.command.RequestChangeGroupDestination;
import com.sec.android.automotive.drivelink.framework.command.RequestChangeMessageStatusToRead;
import com.sec.android.automotive.drivelink.framework.command.RequestCheckUpdateVersion;
import com.sec.android.automotive.drivelink.framework.command.RequestContactList;
import com.sec.android.automotive.drivelink.framework.command.RequestCreateGroupShare;
import com.sec.android.automotive.drivelink.framework.command.RequestCreateUserProfile;
import com.sec.android.automotive.drivelink.framework.command.RequestDLCallMessageLogList;
import com.sec.android.automotive.drivelink.framework.command.RequestDLServiceFinalize;
import com.sec.android.automotive.drivelink.framework.command.RequestDLServiceInitialize;
import com.sec.android.automotive.drivelink.framework.command.RequestFavoriteContactList;
import com.sec.android.automotive.drivelink.framework.command.RequestFriendLocationShare;
import com.sec.android.automotive.drivelink.framework.command.RequestGroupSharedUpdateInfo;
import com.sec.android.automotive.drivelink.framework.command.RequestInboxList;
import com.sec.android.automotive.drivelink.framework.command.RequestIncommingMessageList;
import com.sec.android.automotive.drivelink.framework.command.RequestMusicFolderList;
import com.sec.android.automotive.drivelink.framework.command.RequestMusicList;
import com.sec.android.automotive.drivelink.framework.command.RequestMusicListFromSearchResult;
import com.sec.android.automotive.drivelink.framework.command.RequestPlaylistList;
import com.sec.android.automotive.drivelink.framework.command.RequestQuitFromGroup;
import com.sec.android.automotive.drivelink.framework.command.RequestRecommendedContactListForCall;
import com.sec.android.automotive.drivelink.framework.command.RequestRecommendedContactListForMessage;
import com.sec.android.automotive.drivelink.framework.command.RequestRecommendedLocationList;
import com.sec.android.automotive.drivelink.framework.command.RequestReiniviteFriendToGroup;
import com.sec.android.automotive.drivelink.framework.command.RequestRemoveGroupShared;
import com.sec.android.automotive.drivelink.framework.command.RequestRestartGroupShared;
import com.sec.android.automotive.drivelink.framework.command.RequestSamsungAccount;
import com.sec.android.automotive.drivelink.framework.command.RequestScheduleList;
import com.sec.android.automotive.drivelink.framework.command.RequestSearchAllMusic;
import com.sec.android.automotive.drivelink.framework.command.RequestSearchMusic;
import com.sec.android.automotive.drivelink.framework.command.RequestSearchedContactList;
import com.sec.android.automotive.drivelink.framework.command.RequestShareMyLocation;
import com.sec.android.automotive.drivelink.framework.command.RequestStartDrivingStatusMonitoring;
import com.sec.android.automotive.drivelink.framework.command.RequestStartDrabeFen;
import com.sec.android.automotive.drivelink.framework.command.RequestStopDrivingStatusMonitoring;
import com.sec.android.automotive.drivelink.framework.command.RequestStopDrabeFen;
import com.sec.android.automotive.drivelink.framework.command.RequestUnreadMessageCount;
import com.sec.android.automotive.drivelink.framework.command.RequestUnreadMessageCountByInbox;
import com.sec.android.automotive.drivelink.framework.command.RequestUpdateApplication;
import com.sec.android.automotive.drivelink.framework.command.RequestUpdateParticipantStatus;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.common.util.ThreadPool;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplaylist.MusicPlaylistManager;
import com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol.MusicRemotePlayerManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one pool and one provider for its whole life. initialize and terminate never replace them,
 * so a terminate followed by a new initialize reuses the same provider object and starts the
 * workers of the same ThreadPool instance again.
 */
public class DriveLinkServiceInterfaceImp implements DriveLinkServiceInterface {

	/**
	 * getSimpleName gives the class name without its package, so every log line from this class
	 * carries the bare name DriveLinkServiceInterfaceImp as its tag.
	 */
	private static final String TAG = DriveLinkServiceInterfaceImp.class.getSimpleName();
	/**
	 * Passed as the only argument to the ThreadPool constructor. Every queued command from this
	 * class, whatever its kind, goes to that one pool, so music, contact, Bluetooth and location
	 * requests all compete for the same workers.
	 */
	private static final int MAX_THREAD = 10;

	/*
	constructor
	*/
	public DriveLinkServiceInterfaceImp() {
		// The constructor only creates objects. No worker is started and no Context is used until
		// initialize runs, so building an instance has no side effect on the database or the
		// provider.
		mThreadPool = new ThreadPool(MAX_THREAD);
		mDriveLinkServiceProvider = new DriveLinkServiceProvider();
		mbInitialized = false;
	}

	/**
	 * Builds a call-stack dump that is appended to log messages. It begins with a newline and
	 * writes one line per frame in the form "### class::method(line)". Native frames and frames
	 * named getStackTrace or getMethodName are skipped, so the remaining lines begin with the
	 * method that called this helper, followed by its callers. For example, a failed guard in
	 * requestMusicList logs a line for requestMusicList and then lines for whoever called it.
	 */
	private String getMethodName() {
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		if (stacks == null) {
			return null;
		} else {
			StringBuilder strDump = new StringBuilder();
			strDump.append("\n");
			for (StackTraceElement trace : stacks) {
				// Frames are filtered by method name only. Any frame anywhere in the stack whose
				// method happens to be named getStackTrace or getMethodName is dropped too, not
				// just the frames of the capture itself.
				if ((trace.isNativeMethod() == false) && (trace.getMethodName().equals("getStackTrace") != true) && (trace.getMethodName().equals("getMethodName") != true)) {
					// StackTraceElement reports a negative line number when line information is
					// unavailable, so a dump line can read (-1) instead of a real line.
					strDump.append("### " + trace.getClassName() + "::" + trace.getMethodName() + "(" + trace.getLineNumber() + ")\n");
				}
			}

			return strDump.toString();
		}
	}

	/**
	 * Returns false only when the flag is already set; otherwise it returns true as soon as setup
	 * has been started. With a listener, true does not mean the provider is ready, because its
	 * initialization is still waiting on or running in a worker. The method is synchronized on
	 * this instance, as terminate is, so the two never interleave. No other method takes this
	 * lock, and they read the flag without it.
	 */
	@Override
	public synchronized boolean initialize(Context context, OnDriveLinkEventListener listener) {
		Log.i(TAG, "drivelink framework initialize start" + getMethodName());

		// A second initialize is rejected and leaves the DB helper, pool and provider untouched.
		// Call terminate first to re-initialize. With a listener, wait until it is told.
		if (isInitialized()) {
			Log.i(TAG, "drivelink framework initialize fail");
			return false;
		}

		// create db helper instance
		DriveLinkDBHelper.createDB(context);

		// The database helper is created just before the workers start, so any command the pool
		// picks up, including a queued initialize request, finds the helper already in place.
		startThreadPool();
		// A null listener initializes the provider synchronously on the calling thread. A non-null
		// listener queues the work with this instance and the listener instead.
		// With a listener, the queued request sets the flag once the provider is initialized, right
		// before it tells the listener, so calls made before then are refused, not run against a
		// provider still initializing.
		if (listener == null) {
			// The flag is set only after this call returns. If provider initialization throws, the
			// exception leaves initialize with the DB helper created and the workers started, but
			// with the flag still false, so every guarded call keeps refusing work.
			mDriveLinkServiceProvider.initialize(context);
			setInitializedFlag(true);
		} else {
			// The Context and the listener travel inside the request object, together with this
			// instance rather than the provider. initialize returns before the request has run.
			mThreadPool.putRequest(new RequestDLServiceInitialize(context, this, listener));
		}

		Log.i(TAG, "drivelink framework initialize end");

		return true;
	}

	/**
	 * Does nothing but log when the flag is not set, so a second terminate, or a terminate before
	 * any initialize, has no effect. It shares the instance lock with initialize, so a concurrent
	 * initialize waits until this method returns.
	 */
	@Override
	public synchronized void terminate(Context context, OnDriveLinkEventListener listener) {
		Log.i(TAG, "drivelink framework terminate start" + getMethodName());

		if (!isInitialized()) {
			Log.i(TAG, "drivelink framework terminate fail");
			return;
		}

		// The flag is cleared before any teardown starts. Guarded calls made from this point on
		// get their defaults instead of queuing onto a pool that is stopping or reaching a
		// provider that is being terminated.
		setInitializedFlag(false);
		// Blocks until the workers report stopped, so pool work already running finishes before
		// the provider and DB helper go away.
		// A null listener terminates the provider synchronously before the DB helper instance is
		// deleted below. A non-null listener queues the finalize request on the running pool; that
		// request stops the pool once the listener has been told.
		if (listener == null) {
			stopThreadPool();
			// Runs on the caller's thread while the instance lock is held, after stopThreadPool
			// has returned, so terminate does not return until the provider's own terminate has
			// finished.
			mDriveLinkServiceProvider.terminate(context);
		} else {
			// This branch returns without waiting for the finalize request, so terminate can
			// return while the provider is still live on a worker.
			mThreadPool.putRequest(new RequestDLServiceFinalize(context, this, listener));
		}

		// delete db helper instance
		DriveLinkDBHelper.delInstance();

		Log.i(TAG, "drivelink framework terminate end");

		return;
	}

	/**
	 * Unguarded. It returns the provider whether or not the flag is set, since the provider exists
	 * from construction onward. getPhoneNumberList at the end of this class reaches the provider
	 * through this getter rather than the field.
	 */
	public DriveLinkServiceProvider getDriveLinkServiceProvider () {
		return mDriveLinkServiceProvider;
	}
	
	/**
	 * Public and unguarded. The queued initialize and finalize requests are given this instance,
	 * not just the provider. Setting the flag here bypasses every step that initialize and
	 * terminate perform around it.
	 */
	public void setInitializedFlag(boolean bInitialized) {
		mbInitialized = bInitialized;
	}

	/**
	 * Every guard in this class reads the flag through this method, with a plain read of the field
	 * and without the instance lock.
	 */
	@Override
	public boolean isInitialized() {
		return mbInitialized;
	}

	/**
	 * Unguarded. initialize calls it after the database helper has been created. Calling it again
	 * on a running pool simply calls startWorkers again on the same ThreadPool.
	 */
	public void startThreadPool() {
		mThreadPool.startWorkers();
	}

	/**
	 * terminate's inline path uses this before terminating the provider. It calls stopWorkers and
	 * then does not return until waitWorkersStopped returns, so the caller blocks for as long as
	 * the workers take.
	 */
	public void stopThreadPool() {
		mThreadPool.stopWorkers();
		mThreadPool.waitWorkersStopped();
	}



	/**
	 * Field initializers run before the constructor body even though they are declared after it.
	 * The null and false written here are therefore overwritten by the constructor, not the other
	 * way round.
	 */
	private ThreadPool mThreadPool = null;
	private DriveLinkServiceProvider mDriveLinkServiceProvider = null;
	/**
	 * The single gate for nearly every public method. While it is false, those methods log a stack
	 * dump and return a default instead of touching the pool or the provider.
	 */
	private boolean mbInitialized = false;



	//##################################################################################################################
	//##################################################################################################################
	//region method about set listener

	@Override
	public void setOnDriveLinkEventListener(OnDriveLinkEventListener listener) {
		// While the flag is off, each listener setter drops its listener rather than keeping it
		// for later. With a listener-based initialize, listeners must therefore be set after the
		// initialize listener has been told.
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Forwarded on the caller's thread, so the listener reaches the provider before this
		// method returns, not through the pool.
		mDriveLinkServiceProvider.setOnDriveLinkEventListener(listener);
	}

	@Override
	public void setOnDriveLinkContactListener(OnDriveLinkContactListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkContactListener(listener);
	}

	@Override
	public void setOnDriveLinkCallLogListener(OnDriveLinkCallLogListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkCallLogListener(listener);
	}

	@Override
	public void setOnDriveLinkMessageListener(OnDriveLinkMessageListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkMessageListener(listener);
	}

	@Override
	public void setOnDriveLinkScheduleListener(OnDriveLinkScheduleListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkScheduleListener(listener);
	}

	@Override
	public void setOnDriveLinkMusicListener(OnDriveLinkMusicListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkMusicListener(listener);
	}

	@Override
	public void setOnDriveLinkNotificationListener(OnDriveLinkNotificationListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkNotificationListener(listener);
	}

	@Override
	public void setOnDriveLinkMusicPlayerListener(OnDriveLinkMusicPlayerListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkMusicPlayerListener(listener);
	}

	@Override
	public void setOnDriveLinkLocationListener(OnDriveLinkLocationListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}	
		mDriveLinkServiceProvider.setOnDriveLinkLocationListener(listener);
	}

	@Override
	public void setOnDriveLinkDLCallMessageLogListener(OnDriveLinkDLCallMessageLogListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The public name ends in LogListener, but it forwards to the provider's
		// setOnDriveLinkDLCallMessageListener, which has no Log in its name. Search for the
		// shorter name when tracing where this listener ends up.
		mDriveLinkServiceProvider.setOnDriveLinkDLCallMessageListener(listener);
	}

	@Override
	public void setOnDriveLinkSamsungAccountListener(OnDriveLinkSamsungAccountListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkSamsungAccountListener(listener);
	}

	@Override
	public void setOnDriveLinkUpdateListener(OnDriveLinkUpdateListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.setOnDriveLinkUpdateListener(listener);
	}

	//endregion

	//##################################################################################################################
	//##################################################################################################################
	//region method about request data with thread

	@Override
	public void requestCallLogList(Context context, int count) {
		// From here on, most request methods follow one shape. They check the flag, wrap the
		// arguments and the provider in a command object, hand it to the pool and return at once,
		// giving the caller nothing back.
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// count goes into the command unchecked. Zero, negative or very large values reach
		// RequestCallLogList exactly as given.
		mThreadPool.putRequest(new RequestCallLogList(context, mDriveLinkServiceProvider, count));
	}

	@Override
	public void requestInboxList(Context context, int inboxThreadingCount, boolean bGetAllMessage, int messageCount) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Unlike RequestCallLogList, this command takes the provider as its last constructor
		// argument, after the inbox count, the all-message flag and the message count.
		mThreadPool.putRequest(new RequestInboxList(context, inboxThreadingCount, bGetAllMessage, messageCount, mDriveLinkServiceProvider));
	}

	@Override
	public void requestIncommingMessageList(Context context, DLInbox inbox, int count) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The inbox reference is passed through without a null check, so any null handling happens
		// inside the command when it runs.
		mThreadPool.putRequest(new RequestIncommingMessageList(context, inbox, count, mDriveLinkServiceProvider));
	}

	@Override
	public void requestUnreadMessageCount(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestUnreadMessageCount(context, mDriveLinkServiceProvider));
	}

	/**
	 * Synchronous counterpart of requestUnreadMessageCount. The count is computed on the caller's
	 * thread through the provider's content manager, not on the pool. A result of 0 can mean that
	 * there are no unread messages or that the flag was off.
	 */
	@Override
	public int requestUnreadMessageCountBySync(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return 0;
		}
		return mDriveLinkServiceProvider.getContentManager().getUnreadMessageCountBySync(context);
	}

	@Override
	public void requestUnreadMessageCountByInbox(Context context, DLInbox inbox) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestUnreadMessageCountByInbox(context, inbox, mDriveLinkServiceProvider));
	}

	@Override
	public void requestChangeMessageStatusToRead(Context context, DLMessage message) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Marking a message as read goes through the pool, so the change may not have happened yet
		// when this returns. A requestUnreadMessageCountBySync made immediately afterwards can
		// still count that message.
		mThreadPool.putRequest(new RequestChangeMessageStatusToRead(context, message, mDriveLinkServiceProvider));
	}

	/**
	 * Unlike the other message operations, sending is not queued. The provider's
	 * requestSendMessage runs on the caller's thread, so any work it does before returning blocks
	 * the caller.
	 */
	@Override
	public void requestSendMessage(Context context, DLMessage message) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.requestSendMessage(context, message);
	}

	@Override
	public void requestScheduleList(Context context, Date fromDate, Date toDate) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// fromDate and toDate go into the command unchecked. Nothing here rejects a null date or a
		// fromDate later than toDate.
		mThreadPool.putRequest(new RequestScheduleList(context, mDriveLinkServiceProvider, fromDate, toDate));
	}

	@Override
	public void requestMusicList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The cast selects RequestMusicList's DLMusic constructor among its music, album, artist,
		// folder and playlist constructors. A bare null would match all five, so the call would be
		// ambiguous and fail to compile.
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, (DLMusic)null));
	}

	/**
	 * Get all music list.
	 * 
	 * @param context {@link Context}
	 * @return list of music
	 */
	@Override
	public ArrayList<DLMusic> getAllMusicList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Runs on the caller's thread and passes null to getMusicList, matching the null music
		// that the no-argument queued requestMusicList sends. A null result can also come from the
		// guard above.
		return mDriveLinkServiceProvider.getContentManager().getMusicList(context, null);
	}

	/**
	 * The five typed overloads of requestMusicList differ only in which RequestMusicList
	 * constructor they reach. Java picks the overload from the argument's declared type at compile
	 * time, so a DLMusic variable typed as Object would not compile here.
	 */
	@Override
	public void requestMusicList(Context context, DLMusic music) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, music));
	}

	@Override
	public void requestMusicList(Context context, DLAlbum album) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, album));
	}

	@Override
	public void requestMusicList(Context context, DLArtist artist) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, artist));
	}

	@Override
	public void requestMusicList(Context context, DLFolder folder) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, folder));
	}

	@Override
	public void requestMusicList(Context context, DLPlaylist playlist) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicList(context, mDriveLinkServiceProvider, playlist));
	}

	@Override
	public void requestAlbumList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The list requests for albums, artists, folders and playlists take no filter. Only the
		// Context and the provider go into each command, and the command decides what to list.
		mThreadPool.putRequest(new RequestAlbumList(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestArtistList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestArtistList(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestMusicFolderList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestMusicFolderList(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestPlaylistList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestPlaylistList(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestSearchMusic(Context context, String search) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The search string goes into the command as given. A null or empty string is not rejected
		// here, so its meaning depends on RequestSearchMusic.
		mThreadPool.putRequest(new RequestSearchMusic(context, mDriveLinkServiceProvider, search));
	}

	@Override
	public void requestMusicListFromSearchResult(Context context, DLMusicSearchResult searchResult, int index) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// index travels with the search result and is not checked against the result's size here.
		// An out-of-range value only shows its effect when the command runs on a worker.
		mThreadPool.putRequest(new RequestMusicListFromSearchResult(context, mDriveLinkServiceProvider, searchResult, index));
	}

	@Override
	public void requestSearchAllMusic(Context context, String search) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestSearchAllMusic(context, mDriveLinkServiceProvider, search));
	}

	@Override
	public ArrayList<DLMusic> getAllMusicSearchList(Context context, String keyword) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// A synchronous search on the caller's thread through the content manager. The queued
		// requestSearchAllMusic above also takes a search string, but returns nothing to the
		// caller.
		return mDriveLinkServiceProvider.getContentManager().getAllMusicSearchList(context, keyword);
	}

	@Override
	public int getMusicCount(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return 0;
		}
		// Returns 0 both for an empty music library and for the not-initialized case, so 0 alone
		// does not tell the caller which one happened.
		return mDriveLinkServiceProvider.getMusicCount(context);
	}

	@Override
	public boolean updatePlayedMusicMetaData(Context context, DLMusic dlMusic) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// false covers the not-initialized case as well as whatever false means from the provider.
		// The update runs on the caller's thread, not on the pool.
		return mDriveLinkServiceProvider.updatePlayedMusicMetaData(context, dlMusic);	
	}

	@Override
	public MusicPlaylistManager getMusicPlaylistManager() {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// After terminate the guard makes this return null, but a manager reference fetched
		// earlier is not cleared or invalidated by this class.
		return mDriveLinkServiceProvider.getMusicPlaylistManager();
	}

	@Override
	public MusicPlayerManager getMusicPlayerManager() {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getMusicPlayerManager();
	}
	
	@Override
	public Bitmap getMusicAlbumArt(Context context, DLMusic dlMusic) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// All four getMusicAlbumArt overloads fetch the bitmap on the caller's thread, so a call
		// from a UI thread blocks it for the whole lookup. They differ only in whether art is
		// looked up for a track, an album, an artist or a folder.
		return mDriveLinkServiceProvider.getMusicAlbumArt(context, dlMusic);
	}

	@Override
	public Bitmap getMusicAlbumArt(Context context, DLAlbum dlAlbum) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getMusicAlbumArt(context, dlAlbum);
	}

	@Override
	public Bitmap getMusicAlbumArt(Context context, DLArtist dlArtist) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getMusicAlbumArt(context, dlArtist);
	}

	@Override
	public Bitmap getMusicAlbumArt(Context context, DLFolder dlFolder) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getMusicAlbumArt(context, dlFolder);
	}
	
	@Override
	public Bitmap getContactImage(Context context, DLContact dlContact) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Contact and call-log images are fetched synchronously, like album art, and come back as
		// null when the flag is off.
		return mDriveLinkServiceProvider.getContactImage(context, dlContact);
	}
	
	@Override
	public Bitmap getCallLogImage(Context context, DLCallLog dlCallLog) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getCallLogImage(context, dlCallLog);
	}

	@Override
	public void requestContactList(Context context, int count) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Contact lists are queued. count is passed to RequestContactList unchecked.
		mThreadPool.putRequest(new RequestContactList(context, mDriveLinkServiceProvider, count));
	}

	@Override
	public void requestRecommendedContactListForCall(Context context, int  count) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// This overload uses RequestRecommendedContactListForCall's constructor without bFavorite.
		// The three-argument requestRecommendedContactListForCall further down passes that flag
		// explicitly.
		mThreadPool.putRequest(new RequestRecommendedContactListForCall(context, mDriveLinkServiceProvider, count));
	}

	@Override
	public void requestRecommendedContactListForMessage(Context context, int count) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestRecommendedContactListForMessage(context, mDriveLinkServiceProvider, count));
	}

	@Override
	public void requestSearchedContactList(Context context, String keyword, int maxCount) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// maxCount goes into the command unchecked. The two-argument overload below builds the
		// same command type.
		mThreadPool.putRequest(new RequestSearchedContactList(context, mDriveLinkServiceProvider, keyword, maxCount));
	}

	@Override
	public void requestSearchedContactList(Context context, String keyword) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The same command as the three-argument overload, with -1 filled in for maxCount.
		mThreadPool.putRequest(new RequestSearchedContactList(context, mDriveLinkServiceProvider, keyword, -1));
	}

	@Override
	public void registerNotification(Context context, boolean call, boolean msg, boolean btConnect, boolean locationShare, boolean alarm) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The five booleans are forwarded in their declared order: call, msg, btConnect,
		// locationShare, alarm. Swapping two of them at a call site still compiles, so the order
		// must be checked by hand.
		mDriveLinkServiceProvider.registerNotification(context, call, msg, btConnect, locationShare, alarm);
	}

	@Override
	public void unregisterNotification(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Runs directly on the provider on the caller's thread, like registerNotification, so
		// registration and unregistration never wait behind queued commands.
		mDriveLinkServiceProvider.unregisterNotification(context);
	}

	@Override
	public void requestRecommendedLocationList(Context context, int maxCount) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// maxCount goes into RequestRecommendedLocationList unchanged, including zero or negative
		// values.
		mThreadPool.putRequest(new RequestRecommendedLocationList(context, mDriveLinkServiceProvider, maxCount));
	}

	@Override
	public void saveMyPlace(DLLocationMyPlace dlLocationMyPlace) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Stored through the provider's location manager on the caller's thread, not through the
		// pool. The write has therefore been handed over by the time this returns.
		mDriveLinkServiceProvider.getLocationManager().saveMyPlace(dlLocationMyPlace);
	}

	@Override
	public void requestCreateUserProfile(Context context, DLPlaceONProfile profile) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// The command holds the profile and the provider. It is created here on the caller's
		// thread and only runs later on a worker.
		RequestCreateUserProfile request = new RequestCreateUserProfile(context, mDriveLinkServiceProvider, profile);

		if (mThreadPool == null) {
			Log.w(TAG, "Attribute mThreadPool is null.");
		} else {
			mThreadPool.putRequest(request);
		}
	}

	@Override
	public void setOnDriveLinkDrivingStatusListener(OnDriveLinkDrivingStatusListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Only the driving-status listener is set here. Monitoring itself starts and stops through
		// the queued requests below.
		mDriveLinkServiceProvider.setOnDriveLinkDrivingStatusListener(listener);
	}

	@Override
	public void requestStartDrivingStatusMonitoring(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Start and stop of monitoring both go through the pool. getCarSpeedStatus reads state
		// directly and does not wait for a queued start to run.
		mThreadPool.putRequest(new RequestStartDrivingStatusMonitoring(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestStopDrivingStatusMonitoring(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestStopDrivingStatusMonitoring(context, mDriveLinkServiceProvider));
	}

	@Override
	public DLCarSpeedStatus getCarSpeedStatus(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Returns null when the flag is off. Otherwise it returns whatever status the provider
		// holds at the moment of the call.
		return mDriveLinkServiceProvider.getCarSpeedStatus(context);
	}

	@Override
	public Location getLocation(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// This overload returns an android.location.Location from the provider.
		// getLocation(double, double) further down returns a DLLocation from the location manager
		// instead.
		return mDriveLinkServiceProvider.getLocation(context);
	}

	@Override
	public void setCarSpeedThreshold(Context context, int minSpeed, int maxSpeed, int speedCheckDurationInSec) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// minSpeed, maxSpeed and speedCheckDurationInSec reach the provider unchanged on the
		// caller's thread. Nothing here rejects a minimum above the maximum or a zero duration.
		mDriveLinkServiceProvider.setCarSpeedThreshold(context, minSpeed, maxSpeed, speedCheckDurationInSec);
	}

	@Override
	public void requestDLCallMessageLogList(Context context,Date fromDate, int type){
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// fromDate and type are passed as given. The meaning of each type value is decided by
		// RequestDLCallMessageLogList.
		mThreadPool.putRequest(new RequestDLCallMessageLogList(context, mDriveLinkServiceProvider, fromDate, type));
	}

	@Override
	public void addDLCallMessageLogData(Context context,DLCallLog DLLog){
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Adding a log entry is queued, so the entry is not written yet when this returns. A list
		// request issued right after it is also just queued.
		mThreadPool.putRequest(new RequestAddDLCallMessageLogData(context,mDriveLinkServiceProvider,DLLog));
	}

	@Override
	public int getNewMissedCallCount(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return 0;
		}
		// Returns 0 when the flag is off, which looks the same as having no new missed calls.
		return mDriveLinkServiceProvider.getNewMissedCallCount(context);
	}

	@Override
	public void clearNewMissedCallFromCallLog(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Clears on the caller's thread, so a getNewMissedCallCount made afterwards on the same
		// thread runs after the clear has returned.
		mDriveLinkServiceProvider.clearNewMissedCallFromCallLog(context);
	}

	@Override
	public List<String> requestMapAvailableByCountryAndSaleCode(String mCountryCode, String mSaleCode) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Synchronous despite the request prefix. The list comes back from the provider on the
		// caller's thread, or as null when the flag is off.
		return mDriveLinkServiceProvider.requestMapAvailableByCountryAndSaleCode(mCountryCode, mSaleCode);
	}

	@Override
	public boolean insertNavigation(String mCountry, String mSaleCode, String mNavigation){
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// Also synchronous. false means either that the flag was off or that the provider's insert
		// reported failure.
		return mDriveLinkServiceProvider.insertNavigation(mCountry, mSaleCode, mNavigation);
	}

	@Override
	public void requestCheckUpdateVersion(Context context){
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The version check runs on a worker. Its outcome is not returned here.
		mThreadPool.putRequest(new RequestCheckUpdateVersion(context, mDriveLinkServiceProvider));

	}

	@Override
	public void requestUpdateApplication(Context context, boolean isCheckVersion) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestUpdateApplication(context, isCheckVersion, mDriveLinkServiceProvider));
	}

	@Override
	public void requestCancelUpdateApplication(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The two cancel calls run directly on the caller's thread rather than on the pool. A
		// cancel can therefore reach the provider while the queued check or update is still
		// waiting for a worker or is already running on one.
		mDriveLinkServiceProvider.requestCancelUpdateApplication(context);
	}

	@Override
	public void requestCancelUpdateVersionCheck(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.requestCancelUpdateVersionCheck(context);
	}

	//endregion

	@Override
	public void setOnDriveLinkConnectivityListener(OnDriveLinkConnectivityListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Sets the listener for connectivity events. The Bluetooth actions that follow only queue
		// commands and hand nothing back to the caller.
		mDriveLinkServiceProvider.setOnDriveLinkConnectivityListener(listener);
	}

	@Override
	public void requestBluetoothStartAdapter(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Every Bluetooth action from here through requestBluetoothDisconnectDevice is queued. The
		// state and device getters after them answer directly from the provider on the caller's
		// thread.
		mThreadPool.putRequest(new RequestBluetoothStartAdapter(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothStopAdapter(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothStopAdapter(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothMakeDeviceDiscoverable(Context context) {
		if ( ! isInitialized() ) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothMakeDeviceDiscoverable(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothSearchDiscoverableDevices(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothSearchDiscoverableDevices(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothStopDiscoveringDevices(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothStopDiscoveringDevices(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothSearchPairedDevices(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothSearchPairedDevices(context, mDriveLinkServiceProvider));
	}

	@Override
	public void requestBluetoothPairingNSSPAnswer(Context context, String deviceName, byte[] inputPIN) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The NSSP answer names the device by its name string and carries the PIN as a byte array.
		// The pair, unpair, connect and disconnect calls below take a BluetoothDevice instead.
		mThreadPool.putRequest(new RequestBluetoothPairingNSSPAnswer(context, mDriveLinkServiceProvider, deviceName, inputPIN));
	}

	@Override
	public void requestBluetoothPairingSSPAnswer(Context context, String deviceName, boolean answer) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The SSP answer carries only a yes or no for the named device, with no PIN.
		mThreadPool.putRequest(new RequestBluetoothPairingSSPAnswer(context, mDriveLinkServiceProvider, deviceName, answer));
	}

	@Override
	public void requestBluetoothPairDevice(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothPairDevice(context, mDriveLinkServiceProvider, device));
	}

	@Override
	public void requestBluetoothUnpairDevice(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothUnpairDevice(context, mDriveLinkServiceProvider, device));
	}

	@Override
	public void requestBluetoothConnectDevice(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothConnectDevice(context, mDriveLinkServiceProvider, device));
	}

	@Override
	public void requestBluetoothDisconnectDevice(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestBluetoothDisconnectDevice(context, mDriveLinkServiceProvider, device));
	}

	@Override
	public DLBTParingInfo.BT_PAIRING_TYPE getBTPairingType(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return DLBTParingInfo.BT_PAIRING_TYPE.UNKNOWN;
		}
		// Returns UNKNOWN rather than null when the flag is off, so callers can switch on the
		// result without a null check.
		return mDriveLinkServiceProvider.getBTPairingType(context);
	}

	@Override
	public String getDeviceName(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getDeviceName(context);
	}

	@Override
	public int getPassKey(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return 0;
		}
		// Returns 0 when the flag is off, which callers cannot tell apart from a pass key that is
		// actually 0.
		return mDriveLinkServiceProvider.getPassKey(context);
	}

	@Override
	public boolean getBluetoothConnectionState(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		return mDriveLinkServiceProvider.getBluetoothConnectionState(context);
	}

	@Override
	public boolean getBluetoothCommunicatingState(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		return mDriveLinkServiceProvider.getBluetoothCommunicatingState(context);
	}

	@Override
	public boolean getBluetoothConnectedState(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// Two overloads: this one takes a BluetoothDevice, the next one takes the device's MAC
		// address as a string. Both return false when the flag is off.
		return mDriveLinkServiceProvider.getBluetoothConnectedState(context, device);
	}

	@Override
	public boolean getBluetoothConnectedState(Context context, String btDeviceMacAddress) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		return mDriveLinkServiceProvider.getBluetoothConnectedState(context, btDeviceMacAddress);
	}

	@Override
	public boolean getBluetoothProfileConnectionState(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		return mDriveLinkServiceProvider.getBluetoothProfileConnectionState(context, device);
	}

	@Override
	public BluetoothDevice getDevice(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		return mDriveLinkServiceProvider.getDevice(context);
	}

	@Override
	public ArrayList<BluetoothDevice> getBluetoothDevicesDiscovered(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// null here means the flag was off. An empty result from the provider is passed through as
		// the provider returns it.
		return mDriveLinkServiceProvider.getBluetoothDevicesDiscovered(context);
	}

	@Override
	public boolean getBluetoothDevicePairedState(Context context, BluetoothDevice device) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		return mDriveLinkServiceProvider.getBluetoothDevicePairedState(context, device);
	}



	@Override
	public void requestStartDrabeFen(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}	
		// Start and stop of DrabeFen are queued on the pool like the Bluetooth actions.
		mThreadPool.putRequest(new RequestStartDrabeFen(context, mDriveLinkServiceProvider));
	}	

	@Override
	public void requestStopDrabeFen(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestStopDrabeFen(context, mDriveLinkServiceProvider));
	}	

	@Override
	public boolean isDrabeFenRunning() {	
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// Asks the provider's DrabeFen manager directly. A start or stop queued just before may
		// not have run yet, so this can still report the earlier state.
		return mDriveLinkServiceProvider.getDrabeFenManager().isDrabeFenRunning();
	}


	/***********************************************************************************************/
	/***********************************************************************************************/
	/*****************************                                *********************************/
	/*****************************                                *********************************/
	/*****************************    REQUEST IN samsung ac       *********************************/
	/*****************************                                *********************************/
	/*****************************                                *********************************/
	/***********************************************************************************************/
	/***********************************************************************************************/
	// Samsung account requests are dispatched by numeric action codes 2766..2775.
	@Override
	public void requestSamsungAccountConnectService(Context context) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// Connect, disconnect and unregister send no parameters, so null goes in as the Bundle.
		// The other account calls send a Bundle.
		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2766, null));
	}

	@Override
	public void requestSamsungAccountDisconnectService(Context context) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2767, null));
	}

	@Override
	public void requestSamsungAccountRegisterCallback(Context context,
													  String clientID, String clientSecret, String packageName) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The Bundle is built on the caller's thread before queuing, with the three strings stored
		// under the keys shown. A null argument is stored as a null value under its key rather
		// than left out.
		Bundle parameter = new Bundle();
		parameter.putString("clientID", clientID);
		parameter.putString("clienSecret", clientSecret);
		parameter.putString("packageName", packageName);

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2768, parameter));
	}

	@Override
	public void requestSamsungAccountUnregisterCallback(Context context) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2769, null));
	}

	@Override
	public void requestSamsungAccountAccessToken(Context context, Bundle parameter) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// The caller's Bundle is handed to the command as is. This method neither reads nor checks
		// its keys, and the same holds for the account calls that follow.
		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2770, parameter));
	}

	@Override
	public void requestSamsungAccountChecklistValidation(Context context, Bundle parameter) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2771, parameter));
	}

	@Override
	public void requestSamsungAccountDisclaimerAgreement(Context context, Bundle parameter) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2772, parameter));
	}

	@Override
	public void requestSamsungAccountAuthCode(Context context, Bundle parameter) {

		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2773, parameter));
	}

	@Override
	public void requestSamsungAccountSCloudAccessToken(Context context, Bundle parameter) {

		if (! isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2774, parameter));
	}

	@Override
	public void requestSamsungAccountUserName(Context context, Bundle parameter) {

		if (! isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mThreadPool.putRequest(new RequestSamsungAccount(context, mDriveLinkServiceProvider, 2775, parameter));
	}

	@Override
	public void setOnDriveLinkRecommendedContactForCallListener(OnDriveLinkRecommendedContactListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// The call and message variants take the same listener type. Which of the two the provider
		// is given depends only on which setter is called.
		mDriveLinkServiceProvider.setOnDriveLinkRecommendedContactForCallListener(listener);
	}

	@Override
	public void setOnDriveLinkRecommendedContactForMessageListener(OnDriveLinkRecommendedContactListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mDriveLinkServiceProvider.setOnDriveLinkRecommendedContactForMessageListener(listener);
	}

	@Override
	public void requestAcceptLocationShared(Context context,String friendPhoneNumber, String url) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// The friend's phone number and the url go to the command unchecked, in that order after
		// the provider.
		RequestAcceptLocationShared request = new RequestAcceptLocationShared(context,mDriveLinkServiceProvider, friendPhoneNumber , url);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestAddFriendsToGroup(Context context, ArrayList<DLPlaceONBuddy> friendsList, DLPlaceONGroup destinationGroup) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// The friend list and the target group are passed as given. An empty or null list is not
		// rejected here.
		RequestAddFriendToGroup request = new RequestAddFriendToGroup(context,mDriveLinkServiceProvider, friendsList, destinationGroup);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestGroupSharedUpdateInfo(Context context, DLPlaceONGroup group, DLLocation location) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		RequestGroupSharedUpdateInfo request = new RequestGroupSharedUpdateInfo(context,mDriveLinkServiceProvider, group, location);
		mThreadPool.putRequest(request);

	}

	@Override
	public void requestShareMyLocation(Context context, String phoneNumber,
			DLLocation currentLocation) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Both the phone number and the current location go into the command, so the location it
		// shares is the one the caller passed in, not one looked up at run time.
		RequestShareMyLocation request = new RequestShareMyLocation(context,mDriveLinkServiceProvider, phoneNumber, currentLocation);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestFriendLocationShare(Context context, String friendPhoneNumber) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		RequestFriendLocationShare request = new RequestFriendLocationShare(context,mDriveLinkServiceProvider, friendPhoneNumber);
		mThreadPool.putRequest(request);

	}

	@Override
	public void requestCreateGroupShare(Context context,
			DLPlaceONGroup destinationGroup, DLLocation currentLocation, long duration) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		// duration is passed as a raw long. Its unit is decided by RequestCreateGroupShare, and
		// nothing here rejects zero or negative values.
		RequestCreateGroupShare request = new RequestCreateGroupShare(context,mDriveLinkServiceProvider, destinationGroup, currentLocation, duration);
		mThreadPool.putRequest(request);

	}

	@Override
	public void requestAcceptShareMyLocation(Context context,
			String groupUrl, DLPlaceONBuddyStatusType status, DLLocation myLocation,
			long duration) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Argument order for this command is context, provider, group url, status, location,
		// duration.
		RequestAcceptShareMyLocation request = new RequestAcceptShareMyLocation(context,mDriveLinkServiceProvider,groupUrl,status, myLocation, duration);
		mThreadPool.putRequest(request);

	}

	@Override
	public Bitmap getContactImageFromPhoneNumber(Context context, String phoneNumber) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Looks up the image on the caller's thread from a phone number, without needing a
		// DLContact.
		return mDriveLinkServiceProvider.getContactImageFromPhoneNumber(context, phoneNumber);
	}



	@Override
	public boolean saveLocation(DLLocation location) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// saveLocation and getLocation(lat, lng) go through the provider's location manager.
		// dbGetLocation further down asks the database helper singleton directly.
		return mDriveLinkServiceProvider.getLocationManager().saveLocation(location);
	}

	@Override
	public DLLocation getLocation(double lat, double lng) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Returns a DLLocation for the given coordinates, unlike getLocation(Context), which
		// returns an android Location.
		return mDriveLinkServiceProvider.getLocationManager().getLocation(lat, lng);
	}

	@Override
	public void requestAllParticipantTracking(DLPlaceONGroup group) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Takes no Context, unlike the neighbouring group requests, so the command receives only
		// the provider and the group.
		RequestAllParticipantTracking request = new RequestAllParticipantTracking(mDriveLinkServiceProvider, group);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestRemoveGroupShared(Context context, DLPlaceONGroup group) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The constructor order here is provider, group, context, not the context-first order most
		// commands in this class use.
		RequestRemoveGroupShared request = new RequestRemoveGroupShared(mDriveLinkServiceProvider, group, context);
		mThreadPool.putRequest(request);
	}

	@Override
	public boolean requestSetMyLocation(Context context, DLLocation myLocation) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
			}
		return false;
	}


	@Override
	public DLPlaceONProfile getUserProfile() {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Read synchronously through the content manager. It is null when the flag is off.
		return mDriveLinkServiceProvider.getContentManager().getUserProfile();
	}

	@Override
	public void requestRestartGroupShared(Context context, DLPlaceONGroup group, DLLocation currentLocation) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The order here is provider, context, group, location, which differs again from both
		// RemoveGroupShared and ChangeGroupDestination.
		RequestRestartGroupShared request = new RequestRestartGroupShared(mDriveLinkServiceProvider, context, group, currentLocation);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestChangeGroupDestination(Context context, DLPlaceONGroup group, DLLocation userLocation) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The new destination comes from userLocation and goes to the command together with the
		// group.
		RequestChangeGroupDestination request = new RequestChangeGroupDestination(context, mDriveLinkServiceProvider, group, userLocation);
		mThreadPool.putRequest(request);	
	}

	@Override
	public void requestQuitFromGroup(int groupId) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The group is identified only by its int id. No Context is passed to the command.
		RequestQuitFromGroup request = new RequestQuitFromGroup(mDriveLinkServiceProvider, groupId);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestFavoriteContactList(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// This overload uses RequestFavoriteContactList's two-argument constructor. The overload
		// below passes bRescan as a third argument.
		RequestFavoriteContactList request  = new RequestFavoriteContactList(context, mDriveLinkServiceProvider);
		mThreadPool.putRequest(request);
	}

	@Override
	public void requestFavoriteContactList(Context context, boolean bRescan) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		RequestFavoriteContactList request  = new RequestFavoriteContactList(context, mDriveLinkServiceProvider, bRescan);
		mThreadPool.putRequest(request);
	}

	@Override
	public boolean addFavoriteContact(Context context, DLContact contact) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return false;
		}
		// Adds on the caller's thread and returns the provider's answer. false also covers the
		// not-initialized case.
		return mDriveLinkServiceProvider.addFavoriteContact(context, contact);
	}

	@Override
	public void removeFavoriteContact(Context context, DLContact contact) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Removes on the caller's thread and returns nothing, so the caller gets no result to
		// check.
		mDriveLinkServiceProvider.removeFavoriteContact(context, contact);
	}

	@Override
	public void setOnDriveLinkFavoriteContactListener(OnDriveLinkFavoriteContactListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}

		mDriveLinkServiceProvider.setOnDriveLinkFavoriteContactListener(listener);
	}

	@Override
	public void requestRecommendedContactListForCall(Context context, int count, boolean bFavorite) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Same command as the two-argument overload above, with bFavorite handed through to the
		// longer constructor.
		mThreadPool.putRequest(new RequestRecommendedContactListForCall(context, mDriveLinkServiceProvider, count, bFavorite));
	}

	@Override
	public void requestRecommendedContactListForMessage(Context context, int count, boolean bFavorite) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mThreadPool.putRequest(new RequestRecommendedContactListForMessage(context, mDriveLinkServiceProvider, count, bFavorite));
	}

	@Override
	public void requestReinviteFriendToGroup(Context context,
			DLPlaceONGroup group, DLPlaceONBuddy userBuddy) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// The group and the buddy to re-invite go into RequestReiniviteFriendToGroup together with
		// the provider.
		mThreadPool.putRequest(new RequestReiniviteFriendToGroup(context, mDriveLinkServiceProvider, group, userBuddy));
		
	}

	@Override
	public DLPlaceONGroup dbGetGroupInfo() {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Reads from the database helper singleton rather than the provider. A null from
		// getInstance gives null here instead of a failure.
		DriveLinkDBHelper dbDlDBHelper = DriveLinkDBHelper.getInstance();
		if ( dbDlDBHelper != null ) {
			return dbDlDBHelper.getLocationGroup();
		} else {
			return null;
		}
	}

	@Override
	public DLLocation dbGetLocation(double lat, double lng) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}

		// Looks the coordinates up through the database helper singleton, not through the location
		// manager used by getLocation(lat, lng).
		DriveLinkDBHelper dbDlDBHelper = DriveLinkDBHelper.getInstance();
		DLLocation location = dbDlDBHelper.getLocation(lat, lng);
		
		return location;
	}

	@Override
	public void requestUpdateParticipantStatus(Context context, int groupId,
			DLPlaceONBuddyStatusType status, DLLocation myLocation,
			long duration) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// groupId, status, myLocation and duration are passed to the command unchanged.
		mThreadPool.putRequest(new RequestUpdateParticipantStatus(context, mDriveLinkServiceProvider, groupId, status, myLocation, duration));
		
	}

	@Override
	public DLContact getContactFromPhoneNumber(Context context, String curNum) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Resolves the number to a contact on the caller's thread. It is null when the flag is
		// off.
		return mDriveLinkServiceProvider.getContactFromPhoneNumber(context, curNum);
	}

	@Override
	public MusicRemotePlayerManager getMusicRemotePlayerManager() {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return null;
		}
		// Like the other manager getters, this returns the provider's object, or null when the
		// flag is off.
		return mDriveLinkServiceProvider.getMusicRemotePlayerManager();
	}

	@Override
	public void setOnDriveLinkMusicRemotePlayerListener(OnDriveLinkMusicRemotePlayerListener listener) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return ;
		}
		mDriveLinkServiceProvider.setOnDriveLinkMusicRemotePlayerListener(listener);
	}

	@Override
	public void registerMusicRemoteControl(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		// Registration and unregistration of remote control run on the caller's thread, not
		// through the pool.
		mDriveLinkServiceProvider.registerMusicRemoteControl(context);
	}

	@Override
	public void unregisterMusicRemoteControl(Context context) {
		if (!isInitialized()) {
			Log.i(TAG, "@@@ drivelink framework is not initialized!!!" + getMethodName());
			return;
		}
		mDriveLinkServiceProvider.unregisterMusicRemoteControl(context);
	}



	/**
	 * Has no initialized check and reaches the provider through getDriveLinkServiceProvider. It
	 * returns null for a null contact or a contact id that is not positive. A DLContact that is
	 * not a DLContactImp throws ClassCastException at the cast.
	 */
	@Override
	public ArrayList<DLPhoneNumber> getPhoneNumberList(Context context,DLContact contact){
		ArrayList<DLPhoneNumber> phoneNumberList = null;
		if (contact != null){
			DLContactImp contactImp = (DLContactImp) contact;
			long id = contactImp.getContactId();
			// Worked case: a contact id of 42 queries the provider for that contact's numbers,
			// while an id of 0 or -1 skips the query and the method returns null.
			if (id >0){
				// called directly on the provider, not through the thread pool
				phoneNumberList = getDriveLinkServiceProvider().getPhoneNumberList(context, id);
			}


		}
		return phoneNumberList;
	}
}
