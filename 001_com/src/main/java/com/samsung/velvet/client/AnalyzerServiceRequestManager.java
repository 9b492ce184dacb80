/*
 * Forwards tracing calls (debug, error and warning events, session start and stop, milestones,
 * titles, extra info, visualization) to a remote analyzer service. Each public method packs its
 * arguments into a Message bundle and hands it to requestService, the single entry point. While no
 * binder exists, requestService queues the message and posts one CONNECT. The handler thread then
 * binds, and onServiceConnected drains the queue back to that same handler, which makes the binder
 * calls in order. Connection state, the binder and the queue are shared between the caller, main
 * and handler threads under the class-object lock.
 */
package com.samsung.velvet.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;

/*package*/ class AnalyzerServiceRequestManager {

	private static final String TAG = ":vla" + AnalyzerServiceRequestManager.class.getName();
	/**
	 * Explicit component that connect() binds to; together with the action string set there they
	 * select the analyzer service.
	 */
	private static final String ANALYZER_SERVICE_CLASS = "com.samsung.velvet.core.AnalyzerService";
	private static final String ANALYZER_SERVICE_PACKAGE = "com.samsung.android.svoice";

	private final HandlerThread handlerThread;
	private final ServiceHandler mServiceHandler;
	private final Context mContext;
	private IAnalyzerServiceInterface mServiceBinder;

	/**
	 * State moves to CONNECTING when requestService posts CONNECT, to CONNECTED in
	 * onServiceConnected, and back to DISCONNECTED on a failed bind or in disconnect().
	 */
	private static final int CONNECT_STATE_DISCONNECTED = 0;
	private static final int CONNECT_STATE_CONNECTING = 1;
	private static final int CONNECT_STATE_CONNECTED = 2;
	private int mServiceConnectionState = CONNECT_STATE_DISCONNECTED;
	/**
	 * Messages submitted before a binder exists, kept in FIFO order and sent to the handler when
	 * the connection completes or the bind fails; accessed under the class lock.
	 */
	private final LinkedList<Message> waitQueue;
	private AnalyzerServiceConnection mServiceConnection = null;

	/**
	 * Message codes handled by ServiceHandler; CONNECT and DISCONNECT drive the binding itself,
	 * and each other code maps to one binder call.
	 */
	private static final int CONNECT = 20;
	private static final int DISCONNECT = 21;
	private static final int DEBUG_EVENT = 22;
	private static final int VISUALIZE = 23;
	private static final int START_SESSION = 24;
	private static final int STOP_SESSION = 25;
	private static final int ERROR_EVENT = 26;
	private static final int WARNING_EVENT = 27;
	private static final int ADDTIONAL_INFO = 28;
	private static final int INITIALIZE = 29;
	private static final int ADD_MILESTONE = 30;
	private static final int SET_TITLE = 31;
	private static final int CLOSE = 32;

	/**
	 * Result of the last bindService call; it stays false when building the intent or binding
	 * threw.
	 */
	private boolean bound;

	/**
	 * A single instance is reused for the manager's lifetime, so the object returned by
	 * getLatestSession changes when later titles or stops are recorded.
	 */
	private SessionData sessionData;
	/**
	 * Holds the start time of the latest startSession; stopSession copies it into sessionData.
	 */
	private String sessionId = "";

	AnalyzerServiceRequestManager(Context ctx) {
		mContext = ctx;
		this.waitQueue = new LinkedList<>();
		// The thread must be started before getLooper is called at the end of the constructor,
		// because the handler needs that thread's Looper.
		handlerThread = new HandlerThread("AnalyzerServiceComm", android.os.Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		sessionData = new SessionData();
		mServiceHandler = new ServiceHandler(handlerThread.getLooper());
	}

	/**
	 * Runs on the handler thread when DISCONNECT is processed; it unbinds only if a connection
	 * object was ever created.
	 */
	private void disconnect() {
		mServiceConnectionState = CONNECT_STATE_DISCONNECTED;
		if (mServiceConnection != null) {
			mContext.unbindService(mServiceConnection);
		}

		if (handlerThread != null) {
			// quitSafely (API 18+) still delivers messages already due, whereas quit drops
			// everything still pending.
			if (Build.VERSION.SDK_INT >= 18) {
				handlerThread.quitSafely();
			} else {
				handlerThread.quit();
			}
		}
		mServiceBinder = null;
	}

	/*
	 * notify analyzer server init client with package name(caller's)
	 */
	/*package*/ void initialize(final String packageName) {
		final Bundle b = new Bundle();
		b.putString("packageName", packageName);
		final Message m = Message.obtain();
		m.what = INITIALIZE;
		m.setData(b);
		requestService(m);
	}


	/**
	 * This runs on the handler thread after requestService posts CONNECT. It returns -1 only if
	 * building the intent or binding throws. If bindService returns false, bound stays false but
	 * the result is still 0. If binding fails, queued requests are released to the handler and the
	 * state returns to disconnected; otherwise they are released when onServiceConnected is called.
	 */
	private int connect() {
		int result = 0;
		Log.d(TAG, "Thin client calling connect ");

		// Each attempt gets a fresh connection object and clears any earlier binder, so no stale
		// binder is used while binding.
		mServiceConnection = null;
		mServiceBinder = null;

		mServiceConnection = new AnalyzerServiceConnection();
		bound = false;
		try {

			Intent intent = new Intent();
			final Bundle b = new Bundle();
			b.putString("packageName", mContext.getPackageName());
			intent.putExtras(b);
			// Writes the same key the bundle above already carried, so the intent ends up with one
			// packageName extra.
			intent.putExtra("packageName", mContext.getPackageName());

			intent.setClassName(ANALYZER_SERVICE_PACKAGE, ANALYZER_SERVICE_CLASS);
			intent.setAction("com.samsung.analyzerservice.start");
			bound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		if (!bound) {
			// With state back to DISCONNECTED, the next requestService will post a new CONNECT
			// instead of only queuing.
			synchronized(AnalyzerServiceRequestManager.class) {
				mServiceConnectionState = CONNECT_STATE_DISCONNECTED;
				while(!waitQueue.isEmpty()) {
					mServiceHandler.sendMessage(waitQueue.poll());
				}
			}
		}

		return result;
	}

	/*package*/ void deinitialize() {
		Log.d(TAG, "Thin client calling deinitialize ");
		// CLOSE is queued before DISCONNECT so the handler, processing in FIFO order, calls close
		// while the binder is still set.
		requestService(Message.obtain(mServiceHandler, CLOSE));
		//close analyzer server client
		requestService(Message.obtain(mServiceHandler, DISCONNECT));
	}

	/**
	 * set trace session's title(user input).
     */
	public void setSessionTitle(String packageName,String title) {
		// Stored locally before sending, so getLatestSession reflects the title even if the
		// service call never succeeds.
		sessionData.setUserText(title);
		//send title to analyzer server
		final Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("packageName", packageName);
		final Message m = Message.obtain();
		m.what = SET_TITLE;
		m.setData(b);
		requestService(m);
	}

	/**
	 * get latest trace session's information.
	 * @return latest trace session
     */
	public SessionData getLatestSession() {
		return sessionData;
	}

	/*
	 * add debug event.
	 */
	/*package*/ void d(final String packageName,final String tag, final Type type, final String methodName, final String values,final String timestamp) {
		final Bundle b = new Bundle();
		b.putString("packageName",packageName);
		b.putString("timestamp", timestamp);
		b.putString("tag", tag);
		b.putString("methodName", methodName);
		b.putString("values", values);
		final Message m = Message.obtain();
		m.what = DEBUG_EVENT;
		// The Type travels in obj rather than the bundle; the handler casts it back for the binder
		// call.
		m.obj = type;
		m.setData(b);
		requestService(m);
	}


	/*
	 * add error event.
     */
	/*package*/ void e(final String packageName,final String tag, final Type type, final String methodName, final String values,final String timestamp) {
		// send to server.
		final Bundle b = new Bundle();
		b.putString("packageName",packageName);
		b.putString("timestamp", timestamp);
		b.putString("tag", tag);
		b.putString("methodName", methodName);
		b.putString("values", values);
		final Message m = Message.obtain();
		m.what = ERROR_EVENT;
		m.obj = type;
		m.setData(b);
		requestService(m);
	}

	/*
	 * add warning event.
     */
	/*package*/ void w(final String packageName,final String tag, final Type type, final String methodName, final String values,final String timestamp) {
		final Bundle b = new Bundle();
		b.putString("packageName",packageName);
		b.putString("timestamp", timestamp);
		b.putString("tag", tag);
		b.putString("methodName", methodName);
		b.putString("values", values);
		final Message m = Message.obtain();
		m.what = WARNING_EVENT;
		m.obj = type;
		m.setData(b);
		requestService(m);
	}

	/*
	 * show latest trace session visualization.
	 */
	/*package*/ void visualize(String packageName) {
			final Bundle b = new Bundle();
			b.putString("packageName",packageName);
			// The null session id is the only difference from the two-argument overload.
			b.putString("sessionId", null);
			final Message m = Message.obtain();
			m.what = VISUALIZE;
			m.setData(b);
			requestService(m);
	}

	/*
	 * show target trace session's visualization.
     */
	public void visualize(String packageName,String sessionId) {
		final Bundle b = new Bundle();
		b.putString("packageName",packageName);
		b.putString("sessionId", sessionId);
		final Message m = Message.obtain();
		m.what = VISUALIZE;
		m.setData(b);
		requestService(m);
	}

	/**
	 * Start trace session.
	 * @param startTime session's start time
     */
	/*package*/ void startSession(final String packageName,String startTime) {
		// notify analyzer server to start trace session
		initialize(packageName);
		// initialize above has already queued INITIALIZE, so the service receives it before
		// START_SESSION.
		sessionId = startTime;
		final Bundle b = new Bundle();
		b.putString("timestamp", startTime);
		b.putString("packageName",packageName);
		final Message m = Message.obtain();
		m.what = START_SESSION;
		m.setData(b);
		requestService(m);
	}

	/**
	 * Stop trace session.
	 * @param stopTime session's end time
     */
	/*package*/ void stopSession(final String packageName,String stopTime) {
		// notify analyzer server to stop trace session.
		final Bundle b = new Bundle();
		// The local record keeps the id taken from the last startSession; the stop time itself is
		// only sent to the service.
		sessionData.setSessionId(sessionId);
		b.putString("packageName",packageName);
		b.putString("timestamp", stopTime);
		final Message m = Message.obtain();
		m.what = STOP_SESSION;
		m.setData(b);
		requestService(m);
	}

	/**
	 * add additional information.
	 * @param key information key.
	 * @param info additional information.
     */
	/*package*/ void addAddtionalInfo(final String packageName,String key, String info) {
		// send to server.
		final Bundle b = new Bundle();
		b.putString("key", key);
		b.putString("info", info);
		b.putString("packageName", packageName);
		final Message m = Message.obtain();
		m.what = ADDTIONAL_INFO;
		m.setData(b);
		requestService(m);
	}

	/**
	 * add milestone information.
	 * @param key milestone key.
	 * @param value milestone value.
	 * @param timestamp mark's occur time.
     */
	public void addMilestone(final String packageName , String key, String value, String timestamp) {
		final Bundle b = new Bundle();
		b.putString("key", key);
		b.putString("value", value);
		b.putString("timestamp", timestamp);
		b.putString("packageName", packageName);
		final Message m = Message.obtain();
		m.what = ADD_MILESTONE;
		m.setData(b);
		requestService(m);
	}

	/**
	 * Test and enqueue happen under the same lock onServiceConnected takes, so a connection
	 * finishing in between cannot leave a message stuck in the queue. Example: calls A and B
	 * before binding; A posts CONNECT, sets CONNECTING and queues [A]; B sees CONNECTING and only
	 * queues, giving [A, B]; on connect A then B are sent.
	 */
	private void requestService(Message rq) {
		synchronized(AnalyzerServiceRequestManager.class) {
			if(mServiceBinder == null) {
				if(mServiceConnectionState == CONNECT_STATE_DISCONNECTED) {
					Log.d(TAG, "requesting service connection");
					// CONNECT is handled on the handler thread; queued requests reach the handler
					// only after connect() binds or fails.
					mServiceHandler.sendEmptyMessage(CONNECT);
					mServiceConnectionState = CONNECT_STATE_CONNECTING;
				}

				Log.d(TAG, "waitQueue size "+ waitQueue.size());
				if(waitQueue != null) waitQueue.offer(rq);
			} else {
				mServiceHandler.sendMessage(rq);
			}
		}
	}

	/**
	 * Binding callbacks from the framework; onServiceConnected publishes the binder and flushes
	 * the wait queue under the class lock.
	 */
	private class AnalyzerServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName cn, IBinder service) {
			synchronized(AnalyzerServiceRequestManager.class) {
			mServiceConnectionState = CONNECT_STATE_CONNECTED;
			// Wraps the raw IBinder in the AIDL proxy that ServiceHandler calls.
			mServiceBinder = IAnalyzerServiceInterface.Stub.asInterface(service);
			Log.d(TAG, "onServiceConnected");
			if(waitQueue != null) {
				while(!waitQueue.isEmpty()) {
					Log.d(TAG, "waitQueue not empty");
					Message msg = waitQueue.poll();
					mServiceHandler.sendMessage(msg);
				}
			}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName cn) {
			Log.d(TAG, "onServiceDisconnected");
			// With the binder cleared, requestService queues new requests instead of sending them.
			mServiceBinder = null;
		}
	};

	/**
	 * Runs on handlerThread; each case reads the bundle keys written by its sender method and
	 * makes one binder call. Any exception, including a RemoteException, is caught and printed so
	 * one failing request does not stop later ones.
	 */
	private class ServiceHandler extends Handler {

		ServiceHandler(Looper workerLooper) {
			super(workerLooper);
		}

		@Override
		public void handleMessage(final Message msg) {
			Log.d(TAG, "handleMessage." + msg.what);
			try{
				switch(msg.what) {
					case CONNECT:
						connect();
						break;
					case DISCONNECT:
						disconnect();
						break;
					case DEBUG_EVENT:
						// call send debug in AnalyzerServiceInterface
						final Bundle b = msg.getData();
						mServiceBinder.d(b.getString("packageName"),b.getString("tag"), (Type)msg.obj, b.getString("methodName"), b.getString("values"), b.getString("timestamp"));
						break;
					case VISUALIZE:
						// call visualize
						final Bundle b1 = msg.getData();
						mServiceBinder.visualize(b1.getString("packageName"),b1.getString("sessionId"));
						break;
					case START_SESSION:
						// call start session in AnalyzerServiceInterface
						final Bundle b2 = msg.getData();
						mServiceBinder.startSession(b2.getString("packageName"),b2.getString("timestamp"));
						break;
					case STOP_SESSION:
						// call stop session in AnalyzerServiceInterface
						final Bundle b3 = msg.getData();
						mServiceBinder.stopSession(b3.getString("packageName"),b3.getString("timestamp"));
						break;
					case ERROR_EVENT:
						// call error in AnalyzerServiceInterface
						final Bundle b4 = msg.getData();
						mServiceBinder.e(b4.getString("packageName"),b4.getString("tag"), (Type)msg.obj, b4.getString("methodName"), b4.getString("values"), b4.getString("timestamp"));
						break;
					case WARNING_EVENT:
						// call warning in AnalyzerServiceInterface
						final Bundle b5 = msg.getData();
						mServiceBinder.w(b5.getString("packageName"),b5.getString("tag"), (Type)msg.obj, b5.getString("methodName"), b5.getString("values"), b5.getString("timestamp"));
						break;
					case ADDTIONAL_INFO:
						// call addAddtionalInfomation
						final Bundle b6 = msg.getData();
						mServiceBinder.addAddtionalInfo(b6.getString("packageName"),b6.getString("key"), b6.getString("info"));
						break;
					case INITIALIZE:
						// call initializ
						final Bundle b7 = msg.getData();
						mServiceBinder.initialize(b7.getString("packageName"));
						break;
					case ADD_MILESTONE:
						// call addmilestone
						final Bundle b8 = msg.getData();
						mServiceBinder.addMilestone(b8.getString("packageName"),b8.getString("key"), b8.getString("value"), b8.getString("timestamp"));
						break;
					case SET_TITLE:
						final Bundle b9 = msg.getData();
						mServiceBinder.setSessionTitle(b9.getString("packageName"), b9.getString("title"));
						break;
					case CLOSE:
						// Uses this app's own package name from the context rather than a
						// caller-supplied one.
						mServiceBinder.close(mContext.getPackageName());
						break;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
}
