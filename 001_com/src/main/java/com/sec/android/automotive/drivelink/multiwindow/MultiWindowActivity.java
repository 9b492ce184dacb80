/*
 * Hosts the drive-mode home screen while the app runs in a split multi-window. On creation it
 * registers with the flow manager, starts the home overlay service once per run, adds the
 * indicator fragment and marks the multi-window state as active. Launch and new intents can start
 * navigation or carry a prompt string. onResume restores the voice flow id, hands the overlay
 * service a flow-id callback and resumes the main dialog or UI updater, while a non-configuration
 * onPause undoes that. Voice flow commands are forwarded to a static FlowCommandListener set by
 * other screens, indicator clicks start dial, SMS, location or music flows, and static flags
 * shared across instances are cleared only when a finishing instance is destroyed.
 */
package com.sec.android.automotive.drivelink.multiwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.FlowCommandListener;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.home.HomeOverlayService;
import com.sec.android.automotive.drivelink.home.IndicatorFragmentViewForMulti;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.NotificationHomeListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;

public class MultiWindowActivity extends BaseActivity
{
	private static final String TAG = "[MultiWindowActivity]";
	public static final boolean isSupportFixedSplit = true;
	private static final int MULTIWINDOW_STATE_PAUSE_DELAY = 300;
	public static final String ACTION_START_MAP = "com.sec.android.automotive.drivelink.multiwindow.ACTION_START_MAP";
	public static final String ACTION_START_NAVI = "com.sec.android.automotive.drivelink.multiwindow.ACTION_START_NAVI";
	public static final String LAT_ORIGIN = "lat";
	public static final String LNG_ORIGIN = "lng";
	public static final String ACTION_EXTRA_STARTNAVI = "com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI";
	public static final String ACTION_EXTRA_STARTNAVI_DATA = "com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI_DATA";
	public static final String ACTION_EXTRA_TTS = "com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_TTS";
	/**
	 * Private, static and never assigned in this class, so it stays false: onCreate then always
	 * registers with the flow manager, and onResume resumes the UI updater directly instead of
	 * through VoiceResumeHandler.
	 */
	private static boolean bPerformanceTest = false;
	/**
	 * Static so it survives recreation on a configuration change. It is set on the first onCreate
	 * and cleared only in onDestroy of a finishing instance, so the overlay service is started
	 * once per run rather than once per instance.
	 */
	private static boolean isMultiWindowRunning = false;

	private static final String MULTI_INDICATOR_TAG = "multi_indicator";
	private IndicatorFragmentViewForMulti indicatorFragment = null;

	private Context mContext = null;
	/**
	 * Set by CarAppFinishFunc; once true, the dismiss, remove and pause requests to the overlay
	 * service are skipped.
	 */
	private boolean isCarAppFinishing = false;

	private String mDesNaviTTS = null;
	/**
	 * Last voice flow id received from the overlay service. It is static so onResume of a
	 * recreated instance can reapply it; resetFlowId and a finishing onDestroy clear it.
	 */
	private static String sFlowId = null;
	/**
	 * Target for forwarded flow commands, shared by all instances. While it is null, every
	 * forwarded command except cancel is dropped.
	 */
	private static FlowCommandListener flowCmdListener = null;
	/**
	 * Re-entry guard for VoiceResumeHandler, so a second message arriving during a resume does not
	 * start another one.
	 */
	private static volatile boolean resumeStarted = false;
	private static volatile boolean setStateStarted = false;
	/**
	 * True from onResume until an onPause that is not caused by a configuration change.
	 */
	private static boolean isMultiWindowVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_multiwindow);

		mContext = this;

		if (bPerformanceTest) {
		}

		if (bPerformanceTest == false) {
			// Makes this activity the current one for the flow manager and the application before
			// handleIntent and onResume run flows against it.
			IntegratedFlowManager.setCurrentActiviy(this, getApplicationContext());
			DLApplication.getInstance().setCurrentActivity(this);
			IntegratedFlowManager.setFlowCommand("DM_RETURN_MAIN");
		}

		// mMultiWindowActivity comes from BaseActivity; the listener makes a switch out of
		// multi-window mode finish this activity.
		if (mMultiWindowActivity != null)
			mMultiWindowActivity.setStateChangeListener(mActivityStateChangeListener);

		if (!isMultiWindowRunning) {
			startHomeOverlayService();
			isMultiWindowRunning = true;

			Log.w(TAG, "Add Voice Listener");
		}

		// A saved state exists only when the activity is recreated, and the fragment manager then
		// restores the indicator under its tag, so the view is added and the state set only on a
		// fresh start.
		if (savedInstanceState == null) {
			addIndicatorView();
			Log.w(TAG, "SET RESUME :: when Create");
			// State 1 marks the multi-window as active; onDestroy, the mode-change listener and
			// the check posted from onResume write 0 when it ends.
			MultiWindowUtils.setMultiWindowState(this, 1);

		}

		setActivityFlowID("DM_MAIN");

		// The launch intent is handled here; later intents arrive through onNewIntent.
		Intent intent = getIntent();
		if (intent != null) {
			handleIntent(intent);
		}

	}

	@Override
	protected boolean reloadLayout() {
		return false;
	}

	@Override
	protected boolean autoMultiModeSize() {
		return false;
	}

	/**
	 * Uses isResumed, so the mic-on home menu opens only while this activity is in the foreground.
	 */
	private boolean isVisibleActivity() {
		boolean isVisible = isResumed();

		Log.w(TAG, "is visible activity:" + isVisible);

		return isVisible;
	}

	/**
	 * Consumes two optional extras and removes each one after use, so handling the same intent
	 * again neither restarts navigation nor captures the prompt twice.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			Log.w(TAG, "intent is null");
			return;
		}

		Bundle NaviBundle = intent.getBundleExtra(ACTION_EXTRA_STARTNAVI);
		if (null != NaviBundle) {
			Log.i(TAG, "Navibundle != null");
			Parcelable nextNaviData = NaviBundle.getParcelable(ACTION_EXTRA_STARTNAVI_DATA);

			if (null != nextNaviData) {
				Log.i(TAG, "nextNaviData != null");

				// The parcelable must be a NaviMultiParcelable, or the cast below throws.
				// Navigation starts only when the factory returns a map.
				NavigationMap navigation = MapFactory.newNavigationMap();
				if (navigation != null) {
					// A coordinate of 0 counts as missing, because 0 is also the default for an
					// absent extra. For example lat 37.5 with lng 0 leaves the origin unset, and
					// it is set only when both are non-zero and the map asks for one.
					if (navigation.isOriginNeeded() && intent.getDoubleExtra(LAT_ORIGIN, 0) != 0
							&& intent.getDoubleExtra(LNG_ORIGIN, 0) != 0) {
						navigation.setOrigin(intent.getDoubleExtra(LAT_ORIGIN, 0),
								intent.getDoubleExtra(LNG_ORIGIN, 0));
					}

					navigation.startMultiNavi(mContext, (NaviMultiParcelable) nextNaviData);
					intent.removeExtra(ACTION_EXTRA_STARTNAVI);
				}
			}
		}

		// The string is stored in mDesNaviTTS, and the extra is removed only when the string is
		// non-empty.
		if (intent.hasExtra(ACTION_EXTRA_TTS)) {
			mDesNaviTTS = intent.getStringExtra(ACTION_EXTRA_TTS);

			if (null != mDesNaviTTS && !mDesNaviTTS.isEmpty()) {
				intent.removeExtra(ACTION_EXTRA_TTS);
			}
		}
	}

	/**
	 * Used only when bPerformanceTest is true; it resumes the UI updater with the indicator mic
	 * disabled for the duration of the call.
	 */
	private class VoiceResumeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (resumeStarted == false) {
				resumeStarted = true;
				if (indicatorFragment != null)
					indicatorFragment.setMicClickable(false);
				DLAppUiUpdater.getInstance().resume(null);
				if (indicatorFragment != null)
					indicatorFragment.setMicClickable(true);
				resumeStarted = false;
				// super.handleMessage runs only when this message performed the resume, not when
				// the guard dropped it.
				super.handleMessage(msg);
			}

		}

	}

	/**
	 * Hands non-empty text to the dialog flow's text-to-speech; null or empty strings are logged
	 * and ignored.
	 */
	private void playTTS(String tts) {
		if (null == tts || tts.isEmpty()) {
			Log.w(TAG, "WARNING!! TTS String is NULL or empty. return this method. : " + tts);
			return;
		}

		Log.i(TAG, "playTTS :" + tts);
		CoreManager.dialogFlow().tts(tts);

	}

	@Override
	protected void CarAppFinishFunc() {
		// The flag is set before the base finish logic runs, so the onPause that follows stops
		// sending requests to the overlay service.
		isCarAppFinishing = true;
		super.CarAppFinishFunc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		Log.i(TAG, "onStart");

		super.onStart();

		// The indicator listener is also registered in onResume and addIndicatorView. Because
		// onPause unregisters it, the registration in onResume restores it after a pause that has
		// no stop.
		MultiWindowListener.getInstance().registerListener(mMultiHomeListener);
	}

	@Override
	protected void onResumeFragments() {
		Log.i(TAG, "onResumeFragments");

		super.onResumeFragments();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");

		// Visibility and the notification center's multi mode are set before super.onResume, so
		// code running inside the base resume already sees multi mode.
		setMultiWindowVisible(true);
		if (!NotificationCenter.getInstance(this).isMultiMode())
			NotificationCenter.getInstance(this).setMultiMode(true);

		super.onResume();

		// Written on every resume, so the active state is restored after a pause.
		MultiWindowUtils.setMultiWindowState(this, 1);

		setMultiModeSize();

		// Posted so the check runs after onResume returns. If the window is no longer in
		// multi-window mode, it marks the state ended and finishes.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (mMultiWindowActivity != null && !mMultiWindowActivity.isMultiWindow()) {
					Log.e(TAG, "MulitWindow:" + mMultiWindowActivity.isMultiWindow()
							+ " Multi Window will be finished.");

					MultiWindowUtils.setMultiWindowState(getApplicationContext(), 0);
					finish();
				}
			}
		});

		// Resets to the multi-window home flow first, then reapplies a saved sFlowId, so a flow
		// picked through the overlay service before a pause or recreation is restored on top.
		IntegratedFlowManager.resetMainFlow("HOME_MODE_MULTIWINDOW");

		MultiWindowListener.getInstance().registerListener(mMultiHomeListener);
		if (sFlowId != null)
			setVoiceFlowId(sFlowId);

		// Gives the overlay service this instance's callback; the non-configuration path of
		// onPause clears it again.
		setHomeOverlayServiceFlowIdIf(mFlowIdIf);

		resumeHomeOverlayService();

		// Runs only when no notification is showing. After a wake-up or a cancel back to main, the
		// main dialog flow is restarted and the cancel flag is cleared, so the next resume resumes
		// the UI updater instead.
		if (NotificationCenter.getInstance(this).hasNotification() == false) {
			if (IntegratedFlowManager.getIsWakeup() || IntegratedFlowManager.getIsCanceledtoMain()) {
				Log.d(TAG, "Wake up");
				IntegratedFlowManager.startDmFlow("DM_MAIN", null);
				if (IntegratedFlowManager.getIsCanceledtoMain())
					IntegratedFlowManager.setIsCanceledtoMain(false);
			} else {
				if (bPerformanceTest == false)
					DLAppUiUpdater.getInstance().resume(null);
				else {
					new VoiceResumeHandler().sendEmptyMessageDelayed(0, 0);
				}
			}
		}

		mDesNaviTTS = null;
		if (mDesNaviTTS != null) {
			playTTS(mDesNaviTTS);
			mDesNaviTTS = null;
		}

	}

	@Override
	protected void onPause() {
		// super.onPause runs first here, unlike in onResume.
		super.onPause();
		Log.i(TAG, "onPause");

		MultiWindowListener.getInstance().unregisterListener();

		// During a configuration change the activity is recreated at once, so only the overlay
		// views are removed. Visibility, the overlay service and the updater are left running.
		if (isChangingConfigurations()) {
			Log.i(TAG, "Configuration Changing");
			requestRemoveView();
		} else {
			setMultiWindowVisible(false);
			dismissNotiHomeMenu();
			dismissNotiMusic();
			pauseHomeOverlayService();
			setHomeOverlayServiceFlowIdIf(null);
			DLAppUiUpdater.getInstance().pause(null);
		}

	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");

		super.onStop();

		// Navigation exit is signalled only when the activity is really finishing, not when it is
		// merely stopped.
		if (isFinishing()) {
			Log.i(TAG, "Finishing");
			IntegratedFlowManager.setExitNavi();
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Cleanup runs only when finishing, not on a recreation. Resetting the static flags makes
		// the next start behave like a first launch, including starting the overlay service again.
		if (isFinishing()) {
			Log.w(TAG, "SET PAUSE :: when Destroy");

			MultiWindowUtils.setMultiWindowState(this, 0);

			if (bPerformanceTest) {
				IntegratedFlowManager.setFlowCommand("DM_RETURN_MAIN");
			}

			stopHomeOverlayService();

			if (mMultiWindowActivity != null) {
				Log.w(TAG, "call normalWindow() change from multi-window to nomarlWindow");
				// Takes the window out of split mode back to a normal window.
				mMultiWindowActivity.normalWindow();
			}

			isMultiWindowRunning = false;
			if (MUSIC.getService() != null)
				MUSIC.getService().setCallMultiwindow(false);

			sFlowId = null;
		}

		super.onDestroy();
	}

	/**
	 * Reuses the existing fragment unless it already has a parent fragment, in which case that one
	 * is removed and a new one is created. The transaction commits even when the tag is already
	 * present and nothing was added.
	 */
	private void addIndicatorView() {
		Log.i(TAG, "addIndicatorView is called.");
		if (indicatorFragment == null) {
			indicatorFragment = new IndicatorFragmentViewForMulti();
			Log.i(TAG, "indicator is null. create new indicator");
		} else {
			if (indicatorFragment.getParentFragment() != null) {
				Log.i(TAG, "indicator is not null and has parent.");
				removeIndicatorView();
				indicatorFragment = new IndicatorFragmentViewForMulti();
			}
		}

		MultiWindowListener.getInstance().registerListener(mMultiHomeListener);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		if (null == manager.findFragmentByTag(MULTI_INDICATOR_TAG))
			ft.add(R.id.multi_layout, indicatorFragment, MULTI_INDICATOR_TAG);
		else
			Log.e(TAG, "indicator view is already added!!");

		ft.commit();
		Log.i(TAG, "IndicatorView is added.");
	}

	private void removeIndicatorView() {
		Log.i(TAG, "removeIndicatorView is called.");
		if (null != indicatorFragment) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();

			ft.remove(indicatorFragment);
			ft.commit();

			// Clearing the field makes the next addIndicatorView create a fresh fragment.
			indicatorFragment = null;
			Log.i(TAG, "IndicatorView is removed.");
		}
	}

	private void dismissNotiHomeMenu() {
		Log.i(TAG, "dismissNotiHomeMenu");
		requestDismissNotification(14);
	}

	private void dismissNotiMusic() {
		Log.i(TAG, "dismissNotiMusic");
		requestDismissNotification(15);
	}

	/**
	 * Phone, message and location clicks share one order: leave the overlay, end recognition and
	 * cancel the current dialog turn, then start the multi-window flow with empty parameters.
	 */
	private void clickPhone() {

		MultiWindowUtils.moveOutOfHomeOverlayService(this);
		CoreManager.dialogFlow().endpointReco();
		CoreManager.dialogFlow().cancelTurn();

		FlowParams flowPrams = new FlowParams();
		IntegratedFlowManager.setIntegratedFlowForMulti("DM_DIAL_CONTACT", flowPrams);
	}

	private void clickMessage() {

		MultiWindowUtils.moveOutOfHomeOverlayService(this);
		CoreManager.dialogFlow().endpointReco();
		CoreManager.dialogFlow().cancelTurn();

		FlowParams flowPrams = new FlowParams();
		IntegratedFlowManager.setIntegratedFlowForMulti("DM_SMS_CONTACT", flowPrams);
	}

	private void clickLocation() {

		MultiWindowUtils.moveOutOfHomeOverlayService(this);
		CoreManager.dialogFlow().endpointReco();
		CoreManager.dialogFlow().cancelTurn();

		FlowParams flowPrams = new FlowParams();
		IntegratedFlowManager.setIntegratedFlowForMulti("DM_LOCATION", flowPrams);
	}

	/**
	 * Does nothing without a music service. The overlay is left and the player flow started only
	 * when setCheckListSettingMusicList returns true, and the music service's multi-window flag
	 * set here is cleared in onDestroy.
	 */
	private void clickMusic() {
		if (MUSIC.getService() == null)
			return;

		CoreManager.dialogFlow().endpointReco();
		CoreManager.dialogFlow().cancelTurn();

		boolean value = MUSIC.getService().setCheckListSettingMusicList();

		Log.i(TAG, "setCheckMusicList value + " + value);
		if (value) {
			MultiWindowUtils.moveOutOfHomeOverlayService(this);

			MUSIC.getService().setCallMultiwindow(true);

			FlowParams flowPrams = new FlowParams();
			flowPrams.mPromptString = getResources().getString(R.string.core_car_tts_MUSIC_PROMPT_DEMAND);
			IntegratedFlowManager.setIntegratedFlowForMulti("DM_MUSIC_PLAYER", flowPrams);

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Android does not replace getIntent with the new intent here, so it is passed to
		// handleIntent directly.
		super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent action = " + intent.getAction() + " flags = " + intent.getFlags());
		handleIntent(intent);
	}

	// for HomeOverlayService
	private void startHomeOverlayService() {
		Intent service = new Intent(this, HomeOverlayService.class);
		startService(service);
	}

	private void stopHomeOverlayService() {
		Intent service = new Intent(this, HomeOverlayService.class);
		stopService(service);
	}

	private void setHomeOverlayServiceFlowIdIf(HomeOverlayService.FlowIDInterface flowIf) {
		HomeOverlayService.setFlowIdInterface(flowIf);
	}

	/**
	 * Overlay service commands are sent as startService intents with an action. They are skipped
	 * once the car app is finishing or before the application is initialized.
	 */
	private void requestDismissNotification(int notiType) {
		if (isCarAppFinishing || DLApplication.isAppInitialized() == false)
			return;

		Log.i(TAG, "requestDismissNotification:" + notiType);

		Intent intent = new Intent(this, HomeOverlayService.class);
		intent.setAction("com.sec.android.automotive.drivelink.ACTION_DISMISS_VIEW");
		intent.putExtra("com.sec.android.automotive.drivelink.ACTION_EXTRA_DISMISS_VIEW_TYPE", notiType);
		startService(intent);
	}

	private void requestRemoveView() {
		if (isCarAppFinishing || DLApplication.isAppInitialized() == false)
			return;

		Log.i(TAG, "requestRemoveView");
		Intent intent = new Intent(this, HomeOverlayService.class);
		intent.setAction("com.sec.android.automotive.drivelink.ACTION_REMOVE_VIEW");
		startService(intent);
	}

	private void pauseHomeOverlayService() {
		if (isCarAppFinishing || DLApplication.isAppInitialized() == false)
			return;

		Intent intent = new Intent(this, HomeOverlayService.class);
		intent.setAction("com.sec.android.automotive.drivelink.ACTION_PAUSE");
		startService(intent);
	}

	/**
	 * Unlike pause, remove and dismiss, the resume request has no finishing or initialization
	 * guard.
	 */
	private void resumeHomeOverlayService() {
		Intent intent = new Intent(this, HomeOverlayService.class);
		intent.setAction("com.sec.android.automotive.drivelink.ACTION_RESUME");
		startService(intent);
	}

	/**
	 * Returns true and sets the isolated split center point from dimension resources only while in
	 * multi-window mode; otherwise returns false and changes nothing.
	 */
	public boolean setMultiModeSize() {
		boolean rtn = true;

		if (mMultiWindowActivity != null && mMultiWindowActivity.isMultiWindow()) {
			Log.w(TAG,
					"setMultiModeSize:" + getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_x)
							+ ", " + getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_y));

			Point point = new Point(getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_x),
					getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_y));
			mMultiWindowActivity.setIsolatedCenterPoint(point);

		} else {
			rtn = false;
		}

		return rtn;
	}

	/**
	 * Handles mic state and shortcut click events from the multi-window indicator.
	 */
	MultiWindowListener.OnMultiHomeListener mMultiHomeListener = new MultiWindowListener.OnMultiHomeListener() {
		@Override
		public void OnState(MultiWindowListener.OnMultiHomeListener.MultiHomeState state) {

			Log.i(TAG, " mMultiHomeListener OnState = " + state);

			// Mic on opens the home menu only when no notification is showing and the activity is
			// resumed.
			switch (state) {
			case STATE_MIC_OFF:
				dismissNotiHomeMenu();
				break;
			case STATE_MIC_ON:
				if (!NotificationCenter.getInstance(mContext).hasNotification() && isVisibleActivity()) {
					NotificationHomeListener.getListener().OnHomeState(1);
				}
				break;
			case STATE_CLICK_PHONE:
				clickPhone();
				break;
			case STATE_CLICK_MESSAGE:
				clickMessage();
				break;
			case STATE_CLICK_LOCATION:
				clickLocation();
				break;
			case STATE_CLICK_MUSIC:
				clickMusic();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnRequestCall(String name, String number, Bitmap img) {

			Log.w(TAG, "OnRequestCall");

			// Builds a one-number contact with id 0 from the name and number, converts it to a
			// contact match and starts the dial flow. Phone type index 0 selects that single
			// number.
			ArrayList<DLPhoneNumber> mPhoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlNumber = new DLPhoneNumberImpl(12, number);
			mPhoneNumberList.add(dlNumber);
			DLContact user = new DLContactImp(0L, name, null, null, mPhoneNumberList);

			ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);
			FlowParams flowParams = new FlowParams();
			flowParams.mContactMatch = contactMatch;
			flowParams.mUserPhoneTypeIndex = 0;

			IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParams);
		}

		@Override
		public void OnRequestReply(String name, String number, Bitmap img) {

			Log.w(TAG, "OnRequestReply");

			// Same contact construction as for a call, but the match goes to the SMS compose flow
			// and no phone type index is set.
			ArrayList<DLPhoneNumber> mPhoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlNumber = new DLPhoneNumberImpl(12, number);
			mPhoneNumberList.add(dlNumber);
			DLContact user = new DLContactImp(0L, name, null, null, mPhoneNumberList);

			ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);
			FlowParams flowParam = new FlowParams();
			flowParam.mContactMatch = contactMatch;
			IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", flowParam);
		}
	};

	@Override
	public void onBackPressed() {
		Log.w(TAG, "onBackPressed:");

		// Clearing the cancel flag keeps the next onResume from restarting the main dialog flow.
		IntegratedFlowManager.setIsCanceledtoMain(false);
		super.onBackPressed();
	}

	/**
	 * setFlowId ignores null or empty ids. resetFlowId acts only while a command listener is set,
	 * returning to the main flow and clearing both the listener and the saved flow id.
	 */
	HomeOverlayService.FlowIDInterface mFlowIdIf = new HomeOverlayService.FlowIDInterface() {

		@Override
		public void setFlowId(String flowID) {
			Log.w(TAG, "setFlowId:" + flowID);

			if (flowID == null || flowID.isEmpty())
				return;

			setVoiceFlowId(flowID);
		}

		@Override
		public void resetFlowId() {
			Log.w(TAG, "resetFlowId:" + flowCmdListener);

			if (flowCmdListener != null) {
				IntegratedFlowManager.resetMainFlow("HOME_MODE_MULTIWINDOW");
				setActivityFlowID("DM_MAIN");

				flowCmdListener = null;
				sFlowId = null;
			}
		}

	};

	private void setVoiceFlowId(String flowId) {
		Log.i(TAG, "setVoiceFlowId :" + flowId);

		// Stored statically so onResume, including on a recreated instance, can apply it again.
		sFlowId = flowId;
		setActivityFlowID(flowId);
	}

	private SMultiWindowActivity.StateChangeListener mActivityStateChangeListener = new SMultiWindowActivity.StateChangeListener() {

		@Override
		public void onModeChanged(boolean isMultiWindow) {
			// Leaving multi-window mode marks the state ended and finishes the activity; size and
			// zone changes are only logged.
			if (!isMultiWindow) {
				Log.w(TAG, "StateChangeListener: isMultiWindow?" + isMultiWindow + " Multi Window will be finished.");

				MultiWindowUtils.setMultiWindowState(mContext, 0);

				finish();
			}
		}

		@Override
		public void onSizeChanged(Rect rect) {
			if (rect != null) {
				Log.w(TAG, "onSizeChanged:" + rect);
			}
		}

		@Override
		public void onZoneChanged(int zone) {
			Log.w(TAG, "onZoneChanged:" + zone);
		}

	};

	/**
	 * Static, so the listener is not tied to an instance and outlives a recreation until
	 * resetFlowId or a finishing onDestroy path clears it.
	 */
	public static void setFlowCommandListener(FlowCommandListener listener) {
		flowCmdListener = listener;
	}

	@Override
	public void onPrepareFlowChange(String nextFlowID) {
		// Any flow other than the main one closes the home menu. nextFlowID must not be null,
		// since equals is called on it.
		if (!nextFlowID.equals("DM_MAIN")) {
			Log.i(TAG, "onPrepareFlowChange NextFlowID = " + nextFlowID);
			dismissNotiHomeMenu();

		} else
			Log.i(TAG, "onPrepareFlowChange = " + nextFlowID);
	}

	@Override
	public void onFlowCommandReturnMain() {
		// The return-to-main command has no effect on this screen.
		Log.w(TAG, "onFlowCommandReturnMain is ignored.");
	}

	@Override
	public void onFlowCommandCancel(String flowID) {
		// With a listener set, the cancel is forwarded and the main flow restarts with the cancel
		// flag set. Without one, the stop-navigation prompt is spoken unless a music pause caused
		// the cancel, in which case the main flow restarts as well.
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandCancel(flowID);

			IntegratedFlowManager.setIsCanceledtoMain(true);
			IntegratedFlowManager.startDmFlow("DM_MAIN", null);
		}

		else if (!IntegratedFlowManager.getIsCanceledtoPauseMusic()) {
			playTTS(getString(R.string.car_stop_navigation));
		} else {
			IntegratedFlowManager.setIsCanceledtoMain(true);
			IntegratedFlowManager.startDmFlow("DM_MAIN", null);
		}
	}

	@Override
	public void onFlowCommandYes(String flowID) {

		// This and the commands below are forwarded only while a listener is set; otherwise they
		// are dropped.
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandYes(flowID);
		}
	}

	@Override
	public void onFlowCommandNo(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandNo(flowID);
		}

	}

	@Override
	public void onFlowCommandSend(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandSend(flowID);
		}

	}

	@Override
	public void onFlowCommandExcute(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandExcute(flowID);
		}

	}

	@Override
	public void onFlowCommandIgnore(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandIgnore(flowID);
		}

	}

	@Override
	public void onFlowCommandLookup(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandLookup(flowID);
		}

	}

	@Override
	public void onFlowCommandReset(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandReset(flowID);
		}

	}

	@Override
	public void onFlowCommandRoute(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandRoute(flowID);
		}

	}

	@Override
	public void onFlowCommandReply(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandReply(flowID);
		}
	}

	@Override
	public void onFlowCommandCall(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandCall(flowID);
		}
	}

	@Override
	public void onFlowCommandRead(String flowID) {
		Log.w(TAG, "onFlowCommandRead:" + flowID);

		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandRead(flowID);
		}
	}

	@Override
	public void onFlowCommandNext(String flowID) {
		if (flowCmdListener != null) {
			flowCmdListener.onFlowCommandNext(flowID);
		}
	}

	/**
	 * These static accessors report the flags written by the most recent instance, so they stay
	 * readable from outside after that instance is gone.
	 */
	public static boolean isMultiWindowVisible() {
		Log.w(TAG, "isMultiWindowVisible:" + isMultiWindowVisible);
		return isMultiWindowVisible;
	}

	private static void setMultiWindowVisible(boolean visible) {
		Log.w(TAG, "setMultiWindowVisible:" + visible);
		isMultiWindowVisible = visible;
	}

	public static boolean isMultiWindowRunning() {
		Log.w(TAG, "isMultiWindowRunning:" + isMultiWindowRunning);
		return isMultiWindowRunning;
	}
}
