/*
 * Binds to a system-installed wakeup-audio service, relays start, stop and cancel commands to it,
 * and turns the raw byte audio it sends back into 16-bit samples for the application's listener.
 * The static prepare, start and stop methods drive one shared instance, whose constructor picks
 * the top-ranked system service and binds at once. Commands issued before the binder arrives wait
 * in mPendingTasks and are flushed to mHandler on connection, with the bind's own message 0
 * (prepareToSend) first. Callbacks from the service are reposted to a main-looper handler, except
 * RMS changes. Stop and cancel both end in shutdown, which unbinds and clears the shared instance,
 * so prepare must be called again afterwards.
 */
package com.samsung.android.voicerecognition;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/***********************************************************************************************
 *
 * The WakeupAudio class provides APIs to the APPs, so that APPs can get Audio data from WakeupAudio Service.
 *
 * Typical API call sequence:
 *   ++1. prepareWakeupAudioBuffer with android.content.Context and WakeupAudioListener
 *   ++2. startWakeupAudioBuffer
 *   ++3. stopWakeupAudioBuffer
 *
 ***********************************************************************************************/
public class WakeupAudio {
	/**
	 * Gates only some of the debug logs; warnings and errors are logged regardless.
	 */
	public boolean bDebugLog = true;
	private final static String szTag = WakeupAudio.class.getSimpleName();

	private final Context mContext;
	/**
	 * Set by start, stop, cancel and shutdown, and all reset after a successful bind;
	 * onServiceDisconnected reads the stop, cancel and shutdown flags to tell a requested
	 * disconnect from an unexpected one.
	 */
	private boolean mbCalled_start = false;
	private boolean mbCalled_stop = false;
	private boolean mbCalled_cancel = false;
	private boolean mbCalled_shutdown = false;
	
	protected static final Intent SERVICE_INTENT = new Intent("com.samsung.android.voicerecognition.VoiceWakeupAudioService");
	/**
	 * Final and set to null by the shown constructor, so _bindService always resolves the service
	 * by querying the package manager.
	 */
	private final ComponentName mVoiceWakeupAudioServiceComponentName;
	protected IVoiceWakeupAudioService mVoiceWakeupAudioService = null;
	protected Connection mConnection = null;
	/**
	 * Commands made while mVoiceWakeupAudioService is null; flushed in FIFO order on connection
	 * and dropped on disconnect or shutdown.
	 */
	private final Queue<Message> mPendingTasks = new LinkedList<Message>();
	private final WakeupAudioListener mListener_FromApplication;
	private final ListenerToVoiceWakeupAudioService mListener_ToService = new ListenerToVoiceWakeupAudioService();
	
	/**
	 * All audio parameters are zero or false from the constructor and are passed unchanged to the
	 * service's start call.
	 */
	protected final int m_AudioSource;
	protected final int m_SampleRateInHz;
	protected final int m_ChannelConfig;
	protected final int m_AudioFormat;
	protected final int m_BufferSizeInBytes;
	protected final boolean m_bEnableNS;
	protected final boolean m_bEnableDRC;
	protected final boolean m_bEnableSeamless;
	protected final boolean m_bEnableAudioSurgery;
	
	protected static class _Info_VoiceWakeupAudioService {
		public final String mPackageName;
		public final String mClassName;
		public final ComponentName mComponentName;
		public final int mPriority;
		public final boolean mbSystem;
		
		public _Info_VoiceWakeupAudioService(ResolveInfo resolveInfo) {
			mPackageName = resolveInfo.serviceInfo.packageName;
			mClassName = resolveInfo.serviceInfo.name;
			mComponentName = new ComponentName(mPackageName, mClassName);
			mPriority = resolveInfo.priority;
			final ApplicationInfo applicationInfo = resolveInfo.serviceInfo.applicationInfo;
			// True only when application info is present and carries FLAG_SYSTEM.
			mbSystem = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		}
	}
	
	/**
	 * Null ranks below non-null and system below non-system is reversed: system ranks higher; ties
	 * fall to priority by subtraction, e.g. two system services with priorities 5 and 3 give 5 - 3
	 * = 2, so the first ranks higher.
	 */
	protected static int _compare(_Info_VoiceWakeupAudioService left, _Info_VoiceWakeupAudioService right) {
		if (left == null && right == null) return 0;
		if (left != null && right == null) return 1;
		if (left == null && right != null) return -1;
		
		if (left.mbSystem == true && right.mbSystem == false) return 1;
		if (left.mbSystem == false && right.mbSystem == true) return -1;
		
		return left.mPriority - right.mPriority;
	}	
	
	/**
	 * Returns only system services, sorted highest-ranked first by insertion: priorities arriving
	 * as 1, 3, 2 give [1], then 3 goes before 1 giving [3,1], then 2 goes before 1 giving [3,2,1];
	 * equal ranks keep arrival order because the test is strictly greater than zero.
	 */
	protected static ArrayList<_Info_VoiceWakeupAudioService> _getVoiceWakeupAudioServices(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(SERVICE_INTENT, 0);
		final ArrayList<_Info_VoiceWakeupAudioService> arrayList = new ArrayList<_Info_VoiceWakeupAudioService>();

		// Counts entries actually added, so it always equals arrayList.size() and skipped services
		// are not scanned.
		int nOldIndex = 0;
		for (ResolveInfo resolveInfo : resolveInfos) {
			final _Info_VoiceWakeupAudioService voiceWakeupAudioServiceInfo = new _Info_VoiceWakeupAudioService(resolveInfo);
			if (voiceWakeupAudioServiceInfo.mbSystem == false) {
				Log.w(szTag, "ignoring non-system VoiceWakeupAudioService : " + voiceWakeupAudioServiceInfo.mPackageName + "/" + voiceWakeupAudioServiceInfo.mClassName);
				continue;
			}
			boolean bInserted = false;
			
			for (int i = 0 ; i < nOldIndex ; i++) {
				if (0 < _compare(voiceWakeupAudioServiceInfo, arrayList.get(i))) {
					arrayList.add(i, voiceWakeupAudioServiceInfo);
					bInserted = true;
					break;
				}
			}
			
			if (bInserted == false) {
				arrayList.add(voiceWakeupAudioServiceInfo);
			}
			
			nOldIndex++;
		}
		
		// The count includes non-system services that were skipped, so the list may be logged with
		// a single entry.
		if (1 < resolveInfos.size()) {
			Log.d(szTag, "-- Available Services --");
			for (_Info_VoiceWakeupAudioService voiceWakeupAudioServiceInfo : arrayList) {
				Log.d(szTag, voiceWakeupAudioServiceInfo.mPackageName + "/" + voiceWakeupAudioServiceInfo.mClassName);
			}
		}
		
		return arrayList;
	}
	
	private static WakeupAudio mInstance = null;
	
	/**
	 * When an instance already exists it is shut down and false is returned without creating a new
	 * one, so a second call is needed to prepare again; construction may throw RuntimeException
	 * when no service is found or binding fails.
	 */
	public static synchronized boolean prepareWakeupAudioBuffer(Context context, WakeupAudioListener wakeupAudioListener) {
		if (mInstance != null) {
			mInstance.shutdown();
			mInstance = null;
			return false;
		}
		
		mInstance = new WakeupAudio(context, wakeupAudioListener);
		return true;
	}

	/**
	 * True means the command was queued or posted, not that the service acted on it.
	 */
	public static synchronized boolean startWakeupAudioBuffer()	{
		if (mInstance == null) {
			return false;
		}
		
		mInstance.start();
		return true;
	}
	
	public static synchronized boolean stopWakeupAudioBuffer() {
		if (mInstance == null) {
			return false;
		}
		
		mInstance.stop();
		return true;
	}
	
	/**
	 * Binds immediately; the service answers asynchronously, and commands sent before then are
	 * queued.
	 */
	public WakeupAudio(final Context context, final WakeupAudioListener wakeupAudioListener) {
		_checkCalledFromMainThread();
		if (context == null)
			throw new IllegalArgumentException("the first parameter, android.content.Context should not be null.)");
		
		mContext = context;
		mVoiceWakeupAudioServiceComponentName = null;
		mListener_FromApplication = wakeupAudioListener;
		
		m_AudioSource = 0;
		m_SampleRateInHz = 0;
		m_ChannelConfig = 0;
		m_AudioFormat = 0;
		m_BufferSizeInBytes = 0;
		m_bEnableNS = false;
		m_bEnableDRC = false;
		m_bEnableSeamless = false;
		m_bEnableAudioSurgery = false;
		
		_bindService();
	}

	/**
	 * Carries a raw-data callback's arguments inside one Message to the internal handler.
	 */
	protected class _Arguments {
		public final byte[] mBuffer_byte;
		public final int mLength;
		public final int mSpeechType;
		
		public _Arguments(byte[] buffer_byte, int length, int speechType) {
			mBuffer_byte = buffer_byte;
			mLength = length;
			mSpeechType = speechType;
		}
	}

	/**
	 * Pairs of bytes form one sample, high byte first; an odd trailing byte is dropped. Example:
	 * bytes 0x01,0x02 give 258 and 0xFF,0xFE give -2; the 0xff masks stop sign extension from
	 * spreading into the high bits. Status 0 marks a data callback.
	 */
	protected void onReceiveRawData(byte[] buffer_byte, int length, int speechType) {
		final int nArray_Short = length / 2;
		final short[] buffer_short = new short[nArray_Short];

		// big-endian 16-bit samples
		for (int i = 0 ; i < nArray_Short ; i++) {
			int nByteIndex = i * 2;
			buffer_short[i] = (short) ((((short) buffer_byte[nByteIndex + 0] & 0xff) << 8) | (((short) buffer_byte[nByteIndex + 1] & 0xff) << 0));
		}
		
		mListener_FromApplication.onReceiveData(0, buffer_short, nArray_Short, speechType);
	}
	
	/**
	 * Delivers the error with a null buffer, then queues a cancel that ends in shutdown.
	 */
	protected void onError(int errorCode) {
		mListener_FromApplication.onReceiveData(errorCode, null, 0, 0);

		_cancel();
	}
	
	/**
	 * When not connected, error 50 is posted through the service listener, so the application sees
	 * it later on the main looper, not during this call.
	 */
	protected boolean _isServiceConnected(final String callerName) {
		if (mVoiceWakeupAudioService != null) return true;

		if (mListener_FromApplication != null) {
			mListener_ToService.onError(50);
		}
		
		Log.e(szTag, "com.samsung.android.VoiceRecognition.WakeupAudio is not connected to the service. (" + callerName + ")");
		return false;
	}
	
	private static void _checkCalledFromMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// calls from other threads are not rejected
		}
	}

	protected class Connection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			mVoiceWakeupAudioService = IVoiceWakeupAudioService.Stub.asInterface(binder);
			if(bDebugLog) Log.d(szTag, "onServiceConnected - Success");

			// Message 0 from _bindService was queued first, so prepareToSend runs before any
			// start, stop or cancel made while connecting.
			while (mPendingTasks.isEmpty() == false) {
				mHandler.sendMessage(mPendingTasks.poll());
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only an unrequested disconnect, with none of stop, cancel or shutdown called, is
			// reported to the application, as error 566.
			if (mInstance != null && mbCalled_stop == false && mbCalled_cancel == false && mbCalled_shutdown == false) {
				mInstance.onError(566);
			}
			
			mVoiceWakeupAudioService = null;
			try {
				// The binding may already be gone, in which case unbindService throws
				// IllegalArgumentException, which is ignored.
				mContext.unbindService(this);
			} catch (IllegalArgumentException ex) {
				// not bound; ignore
			}
			mConnection = null;
			mPendingTasks.clear();
			
			if(bDebugLog) Log.d(szTag, "onServiceDisconnected - Success");
		}
	};

	/**
	 * Queues while unconnected so ordering is kept; once connected, messages go straight to the
	 * main-looper handler.
	 */
	protected void _putMessage(Message message) {
		if (mVoiceWakeupAudioService == null)
			mPendingTasks.offer(message);
		else
			mHandler.sendMessage(message);
	}

	protected void _cancel() {
		_checkCalledFromMainThread();
		
		mbCalled_cancel = true;
		_putMessage(Message.obtain(mHandler, 30));
	}
	
	protected void _bindService() {
		_checkCalledFromMainThread();
		
		mConnection = new Connection();

		final Intent intent = new Intent("com.samsung.android.voicerecognition.VoiceWakeupAudioService");
		if (mVoiceWakeupAudioServiceComponentName == null) {
			final ArrayList<_Info_VoiceWakeupAudioService> voiceWakeupAudioServiceInfos = _getVoiceWakeupAudioServices(mContext);
			// The first entry is the top-ranked system service from _getVoiceWakeupAudioServices.
			final ComponentName componentName = (voiceWakeupAudioServiceInfos != null && voiceWakeupAudioServiceInfos.size() > 0) ? voiceWakeupAudioServiceInfos.get(0).mComponentName : null;
			if (componentName == null) {
				Log.e(szTag, "no selected VoiceWakeupAudioService");
				// When reached from prepareWakeupAudioBuffer the static instance is still null, so
				// only the exception reports the failure.
				if (mInstance != null) {
					mInstance.onError(100);
				}
				throw new RuntimeException("com.samsung.android.voicerecognition.Recognizer fail to bindService(), no VoiceWakeupAudioService ");
			}
			
			Log.d(szTag, "connecting default VoiceWakeupAudioService : " + componentName.toString());
			intent.setComponent(componentName);
		} else {
			Log.d(szTag, "specified connecting VoiceWakeupAudioService : " + mVoiceWakeupAudioServiceComponentName.toString());
			intent.setComponent(mVoiceWakeupAudioServiceComponentName);
		}

		// On failure the connection is dropped and the constructor's caller gets a
		// RuntimeException.
		if (mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE) == false) {
			Log.e(szTag, "bind to recognition service failed");
			mConnection = null;
			mVoiceWakeupAudioService = null;
			
			if (mInstance != null) {
				mInstance.onError(101);
			} else {
				Log.e(szTag, "VoiceWakeupAudioErrorDefinition.ERROR_WAKEUPAUDIO__BIND_SERVICE_FailToBindService could not be reported to application.");
			}
			
			throw new RuntimeException("com.samsung.android.voicerecognition.WakeupAudio fail to bindService()");
		}
		
		// Flags reset only after a successful bind, so a later disconnect counts as unexpected
		// until a command is issued.
		mbCalled_start = false;
		mbCalled_stop = false;
		mbCalled_cancel = false;
		mbCalled_shutdown = false;
		
		// The service is normally not yet connected here, so this message waits in mPendingTasks.
		_putMessage(Message.obtain(mHandler, 0, null));
	}
	
	/**
	 * Runs on the main looper; each command checks the connection, calls the service, and maps a
	 * RemoteException to its own error code.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0: // after bind service
				// Message 0 is only sent from the connection flush or after connection, so this
				// check should pass.
				if (_isServiceConnected("HANDLER_MESSAGE_AFTER_BIND_SERVICE") == false) {
					Log.e(szTag, "prepareToSend() is not called because service is not connected !");
					throw new RuntimeException("com.samsung.android.voicerecognition.WakeupAudio fails to prepareToSend(), service not connected");
				}

				try {
					mVoiceWakeupAudioService.prepareToSend(mListener_ToService);
					Log.d(szTag, "connection done and service prepareToSend command succeded");
				} catch (RemoteException e) {
					Log.e(szTag, "prepareToSend() failed", e);
					mListener_ToService.onError(190);
				}
				break;

			case 10: // start
				if (_isServiceConnected("HANDLER_MESSAGE_START")) {
					try {
						mVoiceWakeupAudioService.start(mListener_ToService, 
								m_AudioSource, 
								m_SampleRateInHz, 
								m_ChannelConfig, 
								m_AudioFormat, 
								m_BufferSizeInBytes, 
								m_bEnableNS, 
								m_bEnableDRC, 
								m_bEnableSeamless, 
								m_bEnableAudioSurgery);
						if (bDebugLog) {
							Log.d(szTag, "service start command succeded");
						}
					} catch (RemoteException e) {
						Log.e(szTag, "start() failed", e);
						mListener_ToService.onError(200);
					}
				}
				break;
				
			case 20: // stop
				if (_isServiceConnected("HANDLER_MESSAGE_STOP")) {
					try {
						mVoiceWakeupAudioService.done(mListener_ToService);
						if (bDebugLog) {
							Log.d(szTag, "service stop command succeded");
						}
					} catch (RemoteException e) {
						Log.e(szTag, "stop() failed", e);
						mListener_ToService.onError(230);
					}
				}
				
				// Shutdown runs whether or not the done call succeeded, and it also sends cancel
				// to the service while still connected.
				shutdown();
				break;
				
			case 30: // cancel
				if (_isServiceConnected("HANDLER_MESSAGE_CANCEL")) {
					try {
						mVoiceWakeupAudioService.cancel(mListener_ToService);
						if (bDebugLog) {
							Log.d(szTag, "service cancel command succeded");
						}
					} catch (RemoteException e) {
						Log.e(szTag, "cancel() failed", e);
						mListener_ToService.onError(240);
					}
				}
				
				shutdown();
				break;
			}
		}
    };
    
	protected void start() {
		_checkCalledFromMainThread();
		
		mbCalled_start = true;
		_putMessage(Message.obtain(mHandler, 10));
	}
	
	protected void stop() {
		_checkCalledFromMainThread();
		
		mbCalled_stop = true;
		_putMessage(Message.obtain(mHandler, 20));
	}
	
	/**
	 * Receives callbacks from the service and reposts them as messages to the main looper, using
	 * the static instance rather than the enclosing one.
	 */
	protected class ListenerToVoiceWakeupAudioService extends IWakeupAudioListener.Stub {		
		public final Handler mInternalHandler = new Handler(Looper.getMainLooper()) {
	        @Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case 10: // raw data received
					if (mInstance != null) {
						// message.obj is the _Arguments built in onReceiveRawData below.
						mInstance.onReceiveRawData((byte[])((_Arguments)message.obj).mBuffer_byte, (int)((_Arguments)message.obj).mLength, (int)((_Arguments)message.obj).mSpeechType);
					}
					break;
					
				case 30: // stopped by service
					if (mInstance != null) {
						// A stop started by the service is reported as error 555, then a local
						// stop queues done and shutdown.
						mInstance.onError(555);
						mInstance.stop();
					}
					break;

				case 40: // error
					if (mInstance != null) {
						// The error code was boxed as an Integer when posted.
						mInstance.onError((int) (message.obj));
					}
					break;

				default:
					break;
				}
			}
		};
		
		@Override
		public void onReceiveRawData(byte[] buffer_byte, int length, int speechType) {
			Message.obtain(mInternalHandler, 10, new _Arguments(buffer_byte, length, speechType)).sendToTarget();
		}
		
		@Override
		public void onStop() {
			Message.obtain(mInternalHandler, 30).sendToTarget();
		}

		@Override
		public void onError(int errorCode) {
			Message.obtain(mInternalHandler, 40, (Integer)errorCode).sendToTarget();
		}

		@Override
		public void onRMSChanged(int rmsdB) {
			// Calls the application listener directly on the calling thread, not through the
			// handler.
			if (bDebugLog) Log.d(szTag, "WakeupAudio.onRMSChanged(" + rmsdB + ") called");

			if (mInstance != null) mInstance.mListener_FromApplication.onRMSChanged(rmsdB);
		}
	};

	public void shutdown() {
		mbCalled_shutdown = true;
		
		// The service is told to cancel only once connected; a pending binding is unbound too. The
		// state below is cleared in every case.
		if ((mConnection != null) && (mVoiceWakeupAudioService != null)) {
			try {
				mVoiceWakeupAudioService.cancel(mListener_ToService);
				Log.d(szTag, "service removeListener command succeded");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		if (mConnection != null) {
			try { 
				mContext.unbindService(mConnection);
			} catch (IllegalArgumentException ex) {
				// not bound; ignore
			}
		}
		// Queued commands are discarded, so a command issued before the connection that is
		// followed by shutdown never reaches the service.
		mPendingTasks.clear();
		mVoiceWakeupAudioService = null;
		mConnection = null;
		
		// Clears the shared instance so the static start and stop calls return false until
		// prepared again.
		mInstance = null;
	}
}
