/*
 * Shows the notification at the top of NotificationCenter as a floating system-alert window, and
 * runs that window's life cycle. Start-command intents (pause, resume, dismiss, move out of multi
 * mode, remove view) and NotificationCenter's new-notification callback lead to checkNotification,
 * which swaps in the top view, pauses music, adds the window and fires the appear callbacks. The
 * view's remove requests lead to dismissNotification, which removes the item, resets the voice
 * flow id, takes the window down, resumes music and then runs a queued command or shows the next
 * notification. The static serviceState gates all of this: nothing is shown unless the state is
 * Resumed. While a flow id is set, voice flow commands from MultiWindowActivity are forwarded to
 * the shown view.
 */
package com.sec.android.automotive.drivelink.home;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.sec.android.automotive.drivelink.common.base.FlowCommandListener;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.OnMusicPlaybackRequestListener;
import com.sec.android.automotive.drivelink.notification.INotiCommand;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.NotificationCenter.OnNotificationChangeListener;
import com.sec.android.automotive.drivelink.notification.view.NotificationCommonVoiceUiUpdater;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;
import com.sec.android.automotive.drivelink.notification.view.NotificationView.OnNotificationRequestListener;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener.AppearState;
import com.sec.android.automotive.drivelink.utils.Log;

public class HomeOverlayService extends Service {
	private static final String TAG = HomeOverlayService.class.getSimpleName();
	/**
	 * Context passed to NotificationCenter.getInstance on the dismissal paths (dismissNotification
	 * and the request listener).
	 */
	protected static Context context;

	/**
	 * Intent actions dispatched by handleCommand; any other action is ignored.
	 */
	public static final String ACTION_REMOVE_VIEW = "com.sec.android.automotive.drivelink.ACTION_REMOVE_VIEW";
	public static final String ACTION_MOVE_OUTOF_MULTI = "com.sec.android.automotive.drivelink.ACTION_MOVE_OUTOF_MULTI";
	public static final String ACTION_PAUSE = "com.sec.android.automotive.drivelink.ACTION_PAUSE";
	public static final String ACTION_RESUME = "com.sec.android.automotive.drivelink.ACTION_RESUME";

	public static final String ACTION_DISMISS_VIEW = "com.sec.android.automotive.drivelink.ACTION_DISMISS_VIEW";
	/**
	 * Int extra read with ACTION_DISMISS_VIEW; 0, or a missing extra, means dismiss whatever is
	 * shown.
	 */
	public static final String ACTION_EXTRA_DISMISS_VIEW_TYPE = "com.sec.android.automotive.drivelink.ACTION_EXTRA_DISMISS_VIEW_TYPE";

	private OrientationBroadcastReceiver mOrientationReceiver;

	/**
	 * Static, and set only in addOverlayNotiView; both removal methods do nothing while it is
	 * null.
	 */
	private static WindowManager mWindowMgr = null;
	/**
	 * The view currently in the overlay window, or null when nothing is shown. checkNotification
	 * sets it and removeOverlayNotiView clears it.
	 */
	protected NotificationView mNotiView = null;

	private static FlowIDInterface flowIdInterface = null;
	private BroadcastReceiver mCarModeOffReceiver = null;

	/**
	 * Non-null only after checkNotification paused playback; each dismissal path sends request 1
	 * and nulls it, so resume is asked for once per pause.
	 */
	private static OnMusicPlaybackRequestListener mMusicListener = null;
	/**
	 * Command queued by the two-argument onRemoveRequest; dismissNotification(true) runs it once
	 * in place of showing the next notification.
	 */
	private static INotiCommand nextCommand = null;

	/**
	 * Set by the car-mode-off broadcast; when true, onDestroy leaves the NotificationCenter
	 * listener and multi mode as they are.
	 */
	private boolean isCarAppFinishing = false;

	static private WindowManager.LayoutParams params;

	/**
	 * Static so getState and isRunning answer without an instance; Stoped until onCreate and again
	 * from onDestroy.
	 */
	private static OverlayServiceState serviceState = OverlayServiceState.Stoped;

	public static enum OverlayServiceState {
		Started, Resumed, Paused, MovedOut, Stoped
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Do nothing..
		return null;
	}

	@Override
	public void onCreate() {
		Log.w(TAG, "Home Overlay Service Created");
		super.onCreate();
		mOrientationReceiver = new OrientationBroadcastReceiver();
		registerCarModeChangeToOffReceiver();
		IntentFilter orientationIF = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
		registerReceiver(mOrientationReceiver, orientationIF);
		NotificationCenter.getInstance(this).registerOnNotificationChangeListener(mNotificationListener);
		NotificationCenter.getInstance(this).setMultiMode(true);

		// Started, not Resumed: checkNotification shows nothing until an ACTION_RESUME command
		// arrives.
		serviceState = OverlayServiceState.Started;

		registerReceiver(mLcdOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	/**
	 * On screen off, pauses the shown view's flow. With no view shown, it pauses the top item's
	 * flow only if the center has notifications and the service is Paused; otherwise it does
	 * nothing.
	 */
	private BroadcastReceiver mLcdOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "mLcdOffReceiver onReceive.");
			if (mNotiView != null) {
				mNotiView.pauseNotiFlow();
			} else if (NotificationCenter.getInstance(context).hasNotification()) {
				if (serviceState == OverlayServiceState.Paused) {
					NotificationCenter.getInstance(context).getTopNotificationItem().pauseNotiFlow();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Set first, so any checkNotification reached during teardown returns early and isRunning
		// already reports false.
		serviceState = OverlayServiceState.Stoped;

		unregisterReceiver(mOrientationReceiver);
		// true also drops the common voice updater for the view being removed.
		removeOverlayNotiView(true);
		if (!isCarAppFinishing) {
			// The center is only touched when hasInstance reports one exists.
			if (NotificationCenter.hasInstance()) {
				NotificationCenter.getInstance(this).unregisterOnNotificationChangeListener(mNotificationListener);
				NotificationCenter.getInstance(this).setMultiMode(false);
			}
		}

		unRegisterCarModeChangeToOffReceiver();
		removeAllNotiVoiceUpdater();
		unregisterReceiver(mLcdOffReceiver);
		Log.w(TAG, "Home Overlay Service Destroyed");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns START_STICKY_COMPATIBILITY; any real intent is dispatched and
		// returns START_NOT_STICKY.
		int Started_Result = START_NOT_STICKY;
		Log.d(TAG, "Home Overlay Service onStartCommand");

		if (intent == null) {
			Started_Result = START_STICKY_COMPATIBILITY;
		} else {
			handleCommand(intent, flags, startId);
			Started_Result = START_NOT_STICKY;
		}
		return Started_Result;
	}

	// Noti. Overlay ////////////////////////////////////////////////

	public static OverlayServiceState getState() {
		return serviceState;
	}

	public static boolean isRunning() {
		return serviceState != OverlayServiceState.Stoped;
	}

	private void handleCommand(final Intent intent, int flags, int startId) {

		if (intent == null)
			return;
		String action = intent.getAction();
		if (action == null || action.isEmpty())
			return;

		Log.w(TAG, "handleCommand:" + action);

		// Pause takes the window down but keeps the listener registered. Notifications arriving
		// while Paused are skipped by checkNotification until resume.
		if (action.equals(ACTION_PAUSE)) {
			serviceState = OverlayServiceState.Paused;
			removeOverlayNotiView(true);

		} else if (action.equals(ACTION_RESUME)) {
			// Resume registers the listener again, which undoes ACTION_MOVE_OUTOF_MULTI. It clears
			// any pending request and then shows the current top notification.
			serviceState = OverlayServiceState.Resumed;
			NotificationCenter.getInstance(this).registerOnNotificationChangeListener(mNotificationListener);
			NotificationCenter.getInstance(this).setMultiMode(true);

			if (NotificationCenter.getInstance(this).hasPendingReq()) {
				NotificationCenter.getInstance(this).resetPendingReq();
			}
			checkNotification(false);

		} else if (action.equals(ACTION_DISMISS_VIEW)) {
			// Example: type 0 dismisses the shown view. Type 7 dismisses it only if the shown
			// item's type is 7; otherwise nothing happens.
			int type = intent.getIntExtra(ACTION_EXTRA_DISMISS_VIEW_TYPE, 0);
			if (type == 0) {
				dismissNotification(false);
			} else if (mNotiView != null && mNotiView.getNotiItem() != null
					&& mNotiView.getNotiItem().getNotiType() == type) {
				dismissNotification(false);
			}
		} else if (action.equals(ACTION_MOVE_OUTOF_MULTI)) {
			// Stops new-notification callbacks and leaves multi mode, but leaves any shown view on
			// screen.
			NotificationCenter.getInstance(this).unregisterOnNotificationChangeListener(mNotificationListener);
			NotificationCenter.getInstance(this).setMultiMode(false);
		} else if (action.equals(ACTION_REMOVE_VIEW)) {
			// false keeps the common voice updater registered while the view is removed.
			removeOverlayNotiView(false);
		}
	}

	/**
	 * Registers the shared voice updater (except for type 14), then adds the view to the window.
	 * The WindowManager is kept in the static field so later removals can find it.
	 */
	private void addOverlayNotiView() {
		Log.i(TAG, "addOverlayNotiView:" + mNotiView);
		if (mNotiView != null) {
			if (mNotiView.hasNotiItem() && mNotiView.getNotiItem().getNotiType() != 14) {
				addNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
			}

			mWindowMgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			mWindowMgr.addView(mNotiView, getOverlayLayoutParams(mWindowMgr));
		}
	}

	/**
	 * Takes the shown view out of the window, sends it the ROTATING callback, optionally drops the
	 * voice updater (except for type 14), and clears mNotiView. With no view or no WindowManager
	 * it does nothing.
	 */
	private void removeOverlayNotiView(boolean bRemoveVoiceUpdater) {
		Log.i(TAG, "removeOverlayNotiView:" + mNotiView);
		if (mWindowMgr != null && mNotiView != null) {
			mWindowMgr.removeView(mNotiView);

			notiAlertAppearState(AppearState.ROTATING, mNotiView);

			if (bRemoveVoiceUpdater) {
				if (mNotiView.hasNotiItem()
						&& mNotiView.getNotiItem().getNotiType() != 14) {
					removeNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
				}
			}
			mNotiView = null;
		}
	}

	/**
	 * Removes a view other than mNotiView, and only while it is still attached. A failing
	 * removeView is printed and ignored, so the voice updater is still dropped. mNotiView is left
	 * untouched.
	 */
	private void removeOverlayView(NotificationView view) {
		Log.i(TAG, "removeOverlayView:" + view);
		if (mWindowMgr != null && view != null) {
			if (view.getParent() != null) {
				try {
					mWindowMgr.removeView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (view.hasNotiItem()
						&& view.getNotiItem().getNotiType() != 14) {
					removeNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
				}

			}
		}
	}

	/**
	 * Builds new params each call and also stores them in the static field. The window wraps its
	 * content, is translucent and a system alert, and lets touches outside it pass through.
	 */
	static private WindowManager.LayoutParams getOverlayLayoutParams(WindowManager windowManager) {
		Point outSize = new Point();
		windowManager.getDefaultDisplay().getSize(outSize);

		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, PixelFormat.TRANSLUCENT);
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.gravity = 50;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		return params;
	}

	/**
	 * Returns true only when a view was put on screen; false when the state is not Resumed or the
	 * center has no top view.
	 */
	private boolean checkNotification(boolean bAnimation) {
		ViewGroup vg = null;

		if (serviceState != OverlayServiceState.Resumed) {
			Log.w(TAG, "SERVICE STATE:" + serviceState + "! SKIP TO CHECK NOTI!!");
			return false;
		}

		if (mNotiView != null) {
			// The old view leaves the window before the new top is fetched. If the center returns
			// the same view, it is re-added and gets the appear callbacks again.
			removeOverlayNotiView(true);
		}

		mNotiView = NotificationCenter.getInstance(this).getTopNotificationView();

		Log.d(TAG, "checkNotification NotiView:" + mNotiView);

		if (mNotiView != null) {

			mNotiView.setOnNotificationRequestListener(mNotiReqListener);
			// The view may still sit in another parent; emptying that parent detaches it, so
			// WindowManager.addView gets a view without a parent.
			vg = (ViewGroup) mNotiView.getParent();

			if (vg != null) {
				vg.removeAllViews();
			}

			// Playback is paused (request 0, logged as the pause request) only on an item's first
			// appearance, for types other than 15, when a music service exists. The service is
			// kept so dismissal can resume it. Failures are printed and swallowed.
			if (mNotiView.hasNotiItem() && !mNotiView.getNotiItem().isAppeared()
					&& mNotiView.getNotiItem().getNotiType() != 15
					&& MUSIC.getService() != null) {
				Log.e(TAG, "MUSIC is Playing : " + MUSIC.getService().isPlaying());

				try {
					mMusicListener = MUSIC.getService();
					Log.e(TAG, "onPlaybackRequest PLAYBACK_REQUEST_PAUSE");
					mMusicListener.onPlaybackRequest(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			addOverlayNotiView();
			// WILL_APPEAR follows addView, the mic listener is set before APPEARED, and the flow
			// resumes last.
			notiAlertAppearState(AppearState.WILL_APPEAR, mNotiView);

			NotificationCommonVoiceUiUpdater.getInstance().setOnMicStateChangeListener(mNotiView);

			notiAlertAppearState(AppearState.APPEARED, mNotiView);
			mNotiView.resumeNotiFlow();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Maps a state to the matching listener callback; a state with no branch does nothing. Views
	 * that do not support a callback throw UnsupportedOperationException, which is logged, so the
	 * caller's sequence carries on.
	 */
	private void notiAlertAppearState(AppearState state, NotificationView notiView) {
		if (notiView != null) {
			OnNotificationChangedListener changeListener = notiView;

			try {
				if (state == AppearState.WILL_APPEAR) {
					changeListener.onNotificationWillAppear();

				} else if (state == AppearState.APPEARED) {
					changeListener.onNotificationAppeared();

				} else if (state == AppearState.WILL_DISAPPEAR) {
					changeListener.onNotificationWillDisappear();

				} else if (state == AppearState.DISAPPEARED) {
					changeListener.onNotificationDisappeared();

				} else if (state == AppearState.ROTATING) {
					changeListener.onNotificationRotating();
				}
			} catch (UnsupportedOperationException e) {
				Log.w(TAG, "This NotificationView(" + notiView.toString() + ") does not support Change Listener");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Order: WILL_DISAPPEAR, remove the item from the center, reset the flow id, DISAPPEARED, take
	 * the window down, resume music. Then either run nextCommand (hasCommand true and a command
	 * queued) or show the next notification. Does nothing when no view is shown.
	 */
	private void dismissNotification(boolean hasCommand) {
		if (mNotiView != null) {
			Log.w(TAG, "dismissNotification");
			notiAlertAppearState(AppearState.WILL_DISAPPEAR, mNotiView);
			NotificationCenter.getInstance(context).removeNotification(mNotiView.getNotiItem());

			sendResetFlowId();
			notiAlertAppearState(AppearState.DISAPPEARED, mNotiView);

			removeOverlayNotiView(true);

			if (mMusicListener != null) {
				// resume playback
				mMusicListener.onPlaybackRequest(1);
				mMusicListener = null;
			}

			if (hasCommand && nextCommand != null) {
				nextCommand.action(this);
				nextCommand = null;
			} else {
				checkNotification(false);
			}
		}

		return;
	}

	/**
	 * Forwards only a non-empty id, and only when an interface is registered. It also hooks
	 * mFlowCmdListener into MultiWindowActivity so voice commands reach the shown view;
	 * sendResetFlowId undoes both.
	 */
	void sendSetFlowId(String flowId) {
		Log.i(TAG, "sendSetFlowId:" + flowId);
		if (flowId != null && !flowId.isEmpty() && flowIdInterface != null) {
			flowIdInterface.setFlowId(flowId);
			MultiWindowActivity.setFlowCommandListener(mFlowCmdListener);
		}
	}

	void sendResetFlowId() {
		Log.i(TAG, "sendResetFlowId");
		if (flowIdInterface != null) {
			flowIdInterface.resetFlowId();
			MultiWindowActivity.setFlowCommandListener(null);
		} else {
			Log.e(TAG, "flowIdInterface is null!!");
		}
	}

	// Orientation
	class OrientationBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only logs the new orientation; the overlay is not rebuilt here.
			if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
				Configuration currentConfig = context.getResources().getConfiguration();
				int currentOrientation = currentConfig.orientation;

				Log.i(TAG, "Broadcast received - ACTION_CONFIGURATION_CHANGED:" + currentOrientation);
			}
		}
	}

	/**
	 * Adds only if it is missing, so showing views one after another does not register the same
	 * updater twice.
	 */
	private void addNotiVoiceUpdater(DLUiUpdater viv) {
		if (viv != null && DLAppUiUpdater.getInstance() != null
				&& !DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv)) {
			DLAppUiUpdater.getInstance().addNotiVoiceUiUpdater(viv);
			Log.w(TAG, "Noti. Voice Listener Add");
		}
	}

	private void removeNotiVoiceUpdater(DLUiUpdater viv) {
		if (viv != null && DLAppUiUpdater.getInstance() != null
				&& DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv)) {
			DLAppUiUpdater.getInstance().removeNotiVoiceUiUpdater(viv);
			Log.w(TAG, "Noti. Voice Listener Remove");
		}
	}

	/**
	 * Drops every notification voice updater, not just the common one; onDestroy calls it.
	 */
	public void removeAllNotiVoiceUpdater() {
		if (DLAppUiUpdater.getInstance() != null) {
			DLAppUiUpdater.getInstance().removeNotiAllVoiceUiUpdater();
			Log.w(TAG, "Remove All Voice Listener");
		}
	}

	/**
	 * Pauses the current view's flow, then checkNotification replaces it with the center's top
	 * view. If the state is not Resumed, the pause still happens but nothing is shown.
	 */
	private OnNotificationChangeListener mNotificationListener = new OnNotificationChangeListener() {

		@Override
		public void onNewNotification(boolean bAnimation) {

			Log.w(TAG, "New Notification Received!");

			if (mNotiView != null) {
				Log.w(TAG, "higher priority noti is received.");
				mNotiView.pauseNotiFlow();
			}

			checkNotification(true);

		}
	};

	/**
	 * Set on each view that checkNotification shows; the view calls back here to close itself or
	 * to set a flow id.
	 */
	private OnNotificationRequestListener mNotiReqListener = new OnNotificationRequestListener() {

		@Override
		public void onRemoveRequest(NotificationView view) {
			Log.d(TAG, "Remove Notification Request Received!");
			// The shown view gets the full dismissal. A stale view gets the same steps done by
			// hand, but no next notification is shown and no command runs.
			if (view != null) {
				if (view.equals(mNotiView)) {
					dismissNotification(false);
				} else {
					Log.w(TAG, "WARNING!! This view isn't showing. " + view.toString());
					notiAlertAppearState(AppearState.WILL_DISAPPEAR, view);
					NotificationCenter.getInstance(context).removeNotification(view.getNotiItem());

					sendResetFlowId();
					notiAlertAppearState(AppearState.DISAPPEARED, view);
					removeOverlayView(view);

					if (mMusicListener != null) {
						mMusicListener.onPlaybackRequest(1);
						mMusicListener = null;
					}
				}
			}
		}

		@Override
		public void onRemoveRequest(NotificationView nview, INotiCommand listener) {
			Log.w(TAG, "Remove Notification Request Received!");
			// Queues the listener before dismissing so dismissNotification(true) runs it.
			// Dismissal acts on mNotiView, whichever view sent the request.
			if (nview != null) {
				if (listener != null) {
					nextCommand = listener;
					dismissNotification(true);
				} else {
					dismissNotification(false);
				}
			}
		}

		@Override
		public void onSetVoiceFlowIdRequest(String flowId) {
			Log.w(TAG, "flowId " + flowId + " is requested!");
			sendSetFlowId(flowId);
		}

		@Override
		public void onRemoveDirect(NotificationView nview, boolean bOpenMulti) {
			Log.w(TAG, "onRemoveDirect");

			// Same handling as the one-argument onRemoveRequest.
			if (nview != null) {
				if (nview.equals(mNotiView)) {
					dismissNotification(false);
				} else {
					Log.w(TAG, "WARNING!! This view isn't showing. " + nview.toString());
					notiAlertAppearState(AppearState.WILL_DISAPPEAR, nview);
					NotificationCenter.getInstance(context).removeNotification(nview.getNotiItem());

					sendResetFlowId();
					notiAlertAppearState(AppearState.DISAPPEARED, nview);
					removeOverlayView(nview);

					if (mMusicListener != null) {
						mMusicListener.onPlaybackRequest(1);
						mMusicListener = null;
					}
				}
			}
		}

	};

	/**
	 * Static, so it can be set before the service starts; with null, flow id set and reset calls
	 * only log.
	 */
	public static void setFlowIdInterface(FlowIDInterface flowIf) {
		Log.w(TAG, "setFlowIdInterface:" + flowIf);
		flowIdInterface = flowIf;
	}

	private void registerCarModeChangeToOffReceiver() {
		// Only sets the flag; onDestroy reads it.
		mCarModeOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.sec.android.automotive.drivelink.carmodeoff.finish")) {

					isCarAppFinishing = true;
				}
			}
		};
		registerReceiver(mCarModeOffReceiver, new IntentFilter("com.sec.android.automotive.drivelink.carmodeoff.finish"));
	}

	private void unRegisterCarModeChangeToOffReceiver() {
		if (mCarModeOffReceiver != null) {
			unregisterReceiver(mCarModeOffReceiver);
		}
	}

	/**
	 * Forwards each voice flow command to the shown view and drops it when none is shown. Custom
	 * commands are reported as not handled.
	 */
	FlowCommandListener mFlowCmdListener = new FlowCommandListener() {

		@Override
		public void onFlowCommandYes(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandYes(args);
			}
		}

		@Override
		public void onFlowCommandNo(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandNo(args);
			}
		}

		@Override
		public void onFlowCommandSend(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandSend(args);
			}
		}

		@Override
		public void onFlowCommandExcute(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandExcute(args);
			}
		}

		@Override
		public void onFlowCommandIgnore(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandIgnore(args);
			}
		}

		@Override
		public void onFlowCommandLookup(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandLookup(args);
			}
		}

		@Override
		public void onFlowCommandReset(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandReset(args);
			}
		}

		@Override
		public void onFlowCommandRoute(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandRoute(args);
			}
		}

		@Override
		public void onFlowCommandReply(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandReply(args);
			}
		}

		@Override
		public void onFlowCommandCall(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandCall(args);
			}
		}

		@Override
		public void onFlowCommandRead(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandRead(args);
			}
		}

		@Override
		public void onFlowCommandNext(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandNext(args);
			}
		}

		@Override
		public boolean onFlowCommandCustom(String cmd) {
			return false;
		}

		@Override
		public void onFlowCommandReturnMain() {
			if (mNotiView != null) {
				mNotiView.onFlowCommandReturnMain();
			}
		}

		@Override
		public void onFlowCommandCancel(String args) {
			if (mNotiView != null) {
				mNotiView.onFlowCommandCancel(args);
			}
		}
	};

	/**
	 * Registered through setFlowIdInterface; receives the id from a view's request and the reset
	 * on each dismissal.
	 */
	public interface FlowIDInterface {
		public void setFlowId(String flowId);

		public void resetFlowId();
	}

}
