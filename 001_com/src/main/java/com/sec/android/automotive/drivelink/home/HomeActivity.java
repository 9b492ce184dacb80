/*
 * Home screen of the driving mode app. It shows four buttons (phone, message, navigation, music)
 * that start voice dialog flows, and an action bar whose "more" button opens a menu dialog.
 * onCreate resets the notification center, fills in missing POI preferences, requests an update
 * check on "user" builds when the static isFinished gate allows it, and registers a driving-status
 * listener and four broadcast receivers; onDestroy removes them again. onResume attaches the
 * action bar to the shared voice UI updater and resumes or restarts the main flow, and onPause
 * detaches it. Static flags let an update found while paused be shown on the next resume.
 */
package com.sec.android.automotive.drivelink.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.receiver.BlockingPhoneStateReceiver;
import com.sec.android.automotive.drivelink.common.receiver.SafetyModeCheckReceiver;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.sec.android.automotive.drivelink.message.CallEndCheckSingleton;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.MessageSharingNotification;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.view.NotificationPlaceOnDisclaimerDialog;
import com.sec.android.automotive.drivelink.notification.view.NotificationSamsungAccountRegisterDialog;
import com.sec.android.automotive.drivelink.settings.SamsungAccount;
import com.sec.android.automotive.drivelink.settings.SettingsActivity;
import com.sec.android.automotive.drivelink.update.UpdateActivity;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;
import com.belviren.midas.samsungutils.configuration.SettingsInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends BaseActivity implements NotificationSamsungAccountRegisterDialog.ClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    private VoiceHomeActionBarLayout mActionBar = null;

    private Context mContext;

    private BroadcastReceiver mLcdOffReceiver;
    private BroadcastReceiver mLanguageChangedReceiver;
    private DLServiceDrivingChangeUpdater.DrivingChangeListener mDrivingChangeListener;

    /**
     * Set to System.nanoTime() each time the activity pauses; it is public and static, so it can
     * be read without an instance.
     */
    public static long startTransitionTime = 0;
    public long endTime = 0;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set when an update is reported while the activity is not in the foreground; onResume checks
     * it, and goUpdateActivity clears it once UpdateActivity is started.
     */
    private static boolean hasUpdate = false;
    private static boolean Updating = false;
    /**
     * Starts true. onCreate sets it to false and only then requests the update check, and only a
     * finishing onDestroy sets it back, so a recreated instance does not check again.
     */
    private static boolean isFinished = true;

	private ImageView mPhoneIcon;
	private ImageView mMessageIcon;
	private ImageView mNavigationIcon;
	private ImageView mMusicIcon;

	private TextView mPhoneName;
	private TextView mMessageName;
	private TextView mNavigationName;
	private TextView mMusicName;

	private RelativeLayout mHomeLayout;

	private LinearLayout mBtnPhone = null;
	private LinearLayout mBtnMessage = null;
	private LinearLayout mBtnNavigation = null;
	private LinearLayout mBtnMusic = null;

	/**
	 * True from onResume until onPause; the update listener uses it to decide between opening
	 * UpdateActivity now and deferring through hasUpdate.
	 */
	private boolean isForeground = false;
	/**
	 * Set true only at the end of onResume, after the action bar is wired up, and false in
	 * onPause; checkUnreadMessage speaks only while it is true.
	 */
	private boolean isActionBarInitiated = false;
	/**
	 * The "more" menu dialog, or null. Every dismiss path and the dismiss listener reset it to
	 * null, so showListDialog builds a fresh dialog (with the current driving flag) after a
	 * dismissal.
	 */
	private HomeListViewDialog mDialog;
	public static final String STATE_DAILY_COMMUTE = "state_daily_commute";
    public static final String SHOW_DIALOG_SET_MYPLACE = "setDialogForMyPlace";
    public boolean isShowSetMyPlaceDialog = false;

    private BroadcastReceiver mPrivateModeReceiver = null;

    private boolean isCarAppFinishing = false;
    /**
     * Set by onBackPressed before it calls exitApplication, so CarAppFinishFunc does not run
     * exitApplication a second time.
     */
    private boolean mBackkeyPressed = false;
    private BroadcastReceiver mBlockingCallReceiver;
    /**
     * Written only by the driving-change listener; it hides the settings and help menu entries and
     * triggers the spoken alert when the menu opens.
     */
    private boolean mIsNowDriving = false;
    private BroadcastReceiver mSafetyModeCheckReceiver;
    private String promptForMusic= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CommonUtil.Debug("e", "[CarMode]", TAG, "onCreate ");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		mContext = this;

		// Must follow setContentView, because findViewById can only find views in the layout that
		// has already been set.
		initHomeLayout();

		// Drops any center left from an earlier instance, so the getInstance(this) call below
		// creates one bound to this activity.
		if (NotificationCenter.hasInstance()) {
			NotificationCenter.destroyInstance();
		}

		NotificationCenter.getInstance(this);
		DLAppUiUpdater.getInstance().start();

		setDefaultValueSettingsPoi();

        if(isFinished) {
            isFinished = false;

            // The update check is requested only on builds whose Build.TYPE is "user".
            if (checkUserMode()) {
                checkUpdate();
            }
        }

        mDrivingChangeListener =
                new DLServiceDrivingChangeUpdater.DrivingChangeListener() {
                    @Override
                    public void onDriveStatusChanged(DLServiceDrivingChangeUpdater.DRVSTATUS Type) {
                        switch(Type) {
                            // For start and stop requests, any speed status other than STOPPED
                            // counts as driving; a null status counts as not driving.
                            case STATUS_REQUEST_START_DRIVING:
                            case STATUS_REQUEST_STOP_DRIVING:
                                DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance().getCarSpeedStatus();
                                if (dlspeedStatus != null && (dlspeedStatus.getCarSpeedStatus() != DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED)) {
                                    mIsNowDriving = true;
                                } else {
                                    mIsNowDriving = false;
                                }
                                // An open menu dialog is refreshed at once, so its entries follow
                                // the new driving state without being reopened.
                                if ((mDialog != null) && mDialog.isShowing()) {
                                    Log.e(TAG, "update drving status_TTS isShowing _ START");

                                    mDialog.updateList(mIsNowDriving);
                                }
                                break;
                            // For speed-change notifications the rule is stricter: only FAST
                            // counts as driving, and every other status, including null, clears
                            // the flag.
                            case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE:
                                DLCarSpeedStatus speedStatus = DLServiceManager.getInstance().responseCarSpeedStatus();
                                if (speedStatus != null && (speedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_FAST)) {
                                    mIsNowDriving = true;
                                } else {
                                    mIsNowDriving = false;
                                }
                                if ((mDialog != null) && mDialog.isShowing()) {
                                    Log.e(TAG, "update drving status_TTS isShowing _ state change");
                                    mDialog.updateList(mIsNowDriving);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
        // The listener stays registered until onDestroy removes it with the same field reference.
        DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(mDrivingChangeListener);

        DLServiceManager.getInstance().setMessageMessageUpdateListener();
        DLServiceManager.getInstance().updateInboxList();

        // On screen-off the task manager state is set to 2; this receiver is unregistered in
        // onDestroy.
        mLcdOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "mLcdOffReceiver onReceive.");
                TaskManagerReceiver.setState(HomeActivity.this, 2);
            }
        };
        // Each receiver is kept in a field because unregisterReceiver in onDestroy needs the same
        // instance that was registered.
        registerReceiver(mLcdOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        setLanguageChangedReceiver();

        mBlockingCallReceiver = new BlockingPhoneStateReceiver();
        Log.d(TAG , "register - BlockingPhoneStateReceiver");
        registerReceiver(mBlockingCallReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        mSafetyModeCheckReceiver = new SafetyModeCheckReceiver();
        Log.d(TAG, "register - mSafetyModeCheckReceiver");
        registerReceiver(mSafetyModeCheckReceiver, new IntentFilter("com.samsung.intent.action.EMERGENCY_STATE_CHANGED"));

        overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);

        // The task manager callback reruns the unread-message check; onDestroy resets the listener
        // to null so it does not hold on to this activity.
        TaskManagerReceiver.setTaskManagerListener(new TaskManagerReceiver.OnTaskManagerReceiverListener() {
            @Override
            public void onReceiveTask() {
                Log.d("HomeActivity", "onReceiveTask(): " + TaskManagerReceiver.getTaskManagerListener());
                checkTtsForUnreadMessage();
            }
        });

        // Treats DLApplication.startTime as a System.nanoTime value; dividing by 1,000,000 turns
        // nanoseconds into milliseconds, e.g. 850,000,000 ns is logged as 850ms.
        long startTime = DLApplication.startTime;
        long endTime = System.nanoTime();
        long measuredTime = (endTime - startTime) / 1000000;
        Log.i(TAG, "Launch time: " + measuredTime + "ms");
	}

    /**
     * On the language-changed broadcast, the receiver reloads settings from the config provider,
     * reads the voice locale, passes it to the voice UI updater and rebuilds the phrase spotter.
     * When the car mode state is 1, the current activity also calls updateLocale(true). Any
     * exception, including one from the BaseActivity cast, is printed and swallowed inside
     * onReceive.
     */
    private void setLanguageChangedReceiver(){
        mLanguageChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    SettingsInitializer.initSettings(context, BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_URI, false);
                    Locale locale = SampleAppSettings.getSVoiceLocale();
                    Log.d(TAG, "updateLocale : setLanguageChangedReceiver : "+locale);
                    DLAppUiUpdater.getInstance().setVoiceLocale(locale);
                    DLAppUiUpdater.getInstance().initPhraseSpotter();

                    if (TaskManagerReceiver.getCarModeState() == 1) {
                        Log.d(TAG, "updateLocale : setLanguageChangedReceiver : App is foreground");
                        ((BaseActivity) DLApplication.getInstance().getCurrentActivity()).updateLocale(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(mLanguageChangedReceiver, new IntentFilter("com.belviren.LANGUAGE_CHANGED"));
    }

	/**
	 * Returns "" when the key is absent; setDefaultValueSettingsPoi treats "" as "not set yet".
	 */
	private String getStringPreference(String mStringPreferenceName) {
		String mPreferenceValue;
		final BaseSharedPreferences preference = BaseSharedPreferences.getInstance(getApplicationContext());
		mPreferenceValue = preference.getValue(mStringPreferenceName, "");
		return mPreferenceValue;
	}

	/**
	 * Stores the resolved string text, not the resource id, so the stored default uses the
	 * language active when it was written.
	 */
	private void setStringPreference(String mStringPreferenceName, int mResourceId) {
		BaseSharedPreferences preference = BaseSharedPreferences.getInstance(getApplicationContext());
		preference.put(mStringPreferenceName, getResources().getString(mResourceId));
	}

	/**
	 * Fills each of the three POI preferences only when it is empty, so a value the user already
	 * chose is never overwritten.
	 */
	private void setDefaultValueSettingsPoi() {
		if (getStringPreference("PREF_SETTINGS_GAS_STATION_ORDER").equals("")) {
			setStringPreference("PREF_SETTINGS_GAS_STATION_ORDER", R.string.settings_order_distance);
		}

		if (getStringPreference("PREF_SETTINGS_GAS_STATION_FUEL_TYPE").equals("")) {
			setStringPreference("PREF_SETTINGS_GAS_STATION_FUEL_TYPE", R.string.settings_fuel_type_petrol_regular);
		}

		if (getStringPreference("PREF_SETTINGS_PARKING_LOT_ORDER").equals("")) {
			setStringPreference("PREF_SETTINGS_PARKING_LOT_ORDER", R.string.settings_order_distance);
		}
	}

	/**
	 * Rebinds every view field after each setContentView (onCreate, onConfigurationChanged,
	 * reloadLayout); all four buttons share mOnClickListener.
	 */
	private void initHomeLayout() {

		mActionBar = (VoiceHomeActionBarLayout) findViewById(R.id.home_actionbar);
		mHomeLayout = (RelativeLayout) findViewById(R.id.home_layout);

		mBtnPhone = (LinearLayout) findViewById(R.id.home_phone_btn_layout);
		mBtnMessage = (LinearLayout) findViewById(R.id.home_message_btn_layout);
		mBtnNavigation = (LinearLayout) findViewById(R.id.home_navigation_btn_layout);
		mBtnMusic = (LinearLayout) findViewById(R.id.home_music_btn_layout);

		mPhoneIcon = (ImageView) findViewById(R.id.home_phone_icon);
		mMessageIcon = (ImageView) findViewById(R.id.home_message_icon);
		mNavigationIcon = (ImageView) findViewById(R.id.home_navigation_icon);
		mMusicIcon = (ImageView) findViewById(R.id.home_music_icon);

		mPhoneName = (TextView) findViewById(R.id.home_phone_name);
		mMessageName = (TextView) findViewById(R.id.home_message_name);
		mNavigationName = (TextView) findViewById(R.id.home_navigation_name);
		mMusicName = (TextView) findViewById(R.id.home_music_name);

		mBtnPhone.setOnClickListener(mOnClickListener);
		mBtnMessage.setOnClickListener(mOnClickListener);
		mBtnNavigation.setOnClickListener(mOnClickListener);
		mBtnMusic.setOnClickListener(mOnClickListener);
	}

    /**
     * Enables the adapter only when it is off, and then stores true under
     * PREF_USER_BT_PREVIOUS_STATE; when Bluetooth is already on, nothing is written.
     */
    public void activateBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
			BaseSharedPreferences.getInstance(mContext).put("PREF_USER_BT_PREVIOUS_STATE", true);
        }
    }

	/**
	 * Called from onResume, onConfigurationChanged and reloadLayout. It closes any open menu
	 * dialog, refreshes the sample command list, registers the action bar with the shared voice UI
	 * updater and copies its mic display and mic state across. It then wires the "more" button.
	 */
	private void initActionBarIcon() {
		if (mDialog != null) {
			Log.e(TAG, "update drving status_initActionBarIcon_dismiss");
			mDialog.dismiss();
			mDialog = null;
		}

		mActionBar.updateSampleCommandList();

		final DLAppUiUpdater voiceUpdatre = DLAppUiUpdater.getInstance();
		voiceUpdatre.addVoiceUiUpdater(mActionBar);
		mActionBar.setMicDisplayed(voiceUpdatre.isMicDisplayed());
		// Pushing the updater's current mic state back through updateMicState makes a newly
		// registered action bar show it right away.
		voiceUpdatre.updateMicState(voiceUpdatre.getMicState());

		mActionBar.setOnMoreBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.home_more_btn:
                    	// Any running dialog flow is stopped before the menu dialog is shown.
                    	IntegratedFlowManager.stopDmFlow();
                        showListDialog();
                        break;
                }
            }
        });
	}

	/**
	 * All four buttons are disabled first to block repeated taps. Phone, message and navigation
	 * leave them disabled, and they stay unclickable until setBtnClickable(true) runs again, e.g.
	 * in onResume. The music path and the early returns re-enable them at once.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setBtnClickable(false);
			// Before the music flow starts, the music list is checked. If
			// setCheckListSettingMusicList returns false or throws, the buttons are re-enabled and
			// no flow starts. When the service is null, this check is skipped and the music case
			// below handles it.
			if (v.getId() == R.id.home_music_btn_layout && MUSIC.getService() != null) {
				try {
					boolean value = MUSIC.getService().setCheckListSettingMusicList();
					if (!value) {
						Log.e(TAG, "MusicList is null 1");
						setBtnClickable(true);
						return;
					}

				} catch (Exception e) {
					Log.e(TAG, "MUSIC exception occured : " + e.toString());
					setBtnClickable(true);
					return;
				}
			}
			switch (v.getId()) {
				case R.id.home_phone_btn_layout:
					if (true) {

                        // The Logging instance is obtained with the application context before the
                        // static insertLog call records the event code.
                        Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                        Logging.insertLog("CM05");

                        // The dialog flow starts only when the VAC_CLIENT_DM feature is true;
                        // otherwise the tap only logs the event.
                        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                            FlowParams flowPrams = new FlowParams();
                            IntegratedFlowManager.setIntegratedFlow("DM_DIAL_CONTACT", flowPrams);
                        }
					}
					break;
				case R.id.home_message_btn_layout:
					if (true) {

                        Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                        Logging.insertLog("CM08");

                        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                            FlowParams flowPrams = new FlowParams();
                            IntegratedFlowManager.setIntegratedFlow("DM_SMS_CONTACT", flowPrams);
                        }
					}
					break;
				case R.id.home_navigation_btn_layout:
					if (true) {

                        Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                        Logging.insertLog("CM12");

                        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                            FlowParams flowPrams = new FlowParams();
                            IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", flowPrams);
                        }
					}
					break;
				// With the DM feature on, the music flow starts with no prompt when music is
				// already playing, and with the title prompt otherwise. When the music service is
				// null the activity finishes. Either way the buttons are enabled again.
				case R.id.home_music_btn_layout:
					if (true) {
						try {
							if (MUSIC.getService() != null) {
                                if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                                    FlowParams flowPrams = new FlowParams();
                                	if (MUSIC.getService().isPlaying()) {
                                		flowPrams.mPromptString=null;
                                	} else {
                                		promptForMusic = mContext.getResources().getString(R.string.core_car_tts_TITLE_PROMPT_DEMAND);
                                		flowPrams.mPromptString=promptForMusic;
                                	}
                                    IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", flowPrams);
                                }
							} else {
								finish();
							}
						} catch (Exception e) {
							Log.e(TAG, "MUSIC is null : " + e.toString());
							setBtnClickable(true);
						}
						setBtnClickable(true);
					}
					break;

				default:
					setBtnClickable(true);
					break;
			}
		}
	};

    /**
     * Outside the "HOME_MODE_MULTIWINDOW" home mode, DM_CANCEL does one of two things: if the
     * cancel came from pausing music, it marks canceled-to-main and restarts DM_MAIN; otherwise it
     * shows the cancel text as an error and speaks it. Every command returns true.
     */
    @Override
    public boolean onFlowCommandCustom (String command) {
    	if (IntegratedFlowManager.getHomeMode() != "HOME_MODE_MULTIWINDOW") {
        if ("DM_CANCEL".equals(command)) {
            Log.d(TAG,"Command Cancel");
            if (IntegratedFlowManager.getIsCanceledtoPauseMusic()) {
                IntegratedFlowManager.setIsCanceledtoMain(true);
                IntegratedFlowManager.startDmFlow("DM_MAIN", null);
            } else {
                String cancelTts = getString(R.string.car_cancel_home);
                DLAppUiUpdater.getInstance().displayError(cancelTts);
                CoreManager.dialogFlow().tts(cancelTts);
            }
        }
    	}
        return true;
    }

    @Override
    public void onFlowCommandReturnMain() {
    }

    /**
     * Runs the chosen entry 300 ms after the tap; the item listener has already dismissed the
     * dialog. Position 0 opens WhatCanISayActivity. Positions 1 (settings) and 2 (help) do nothing
     * while mIsNowDriving is true.
     */
    private void moreMenuSelected(final int position) {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                switch (position) {
                case 0:
                    startActivity(new Intent(HomeActivity.this, WhatCanISayActivity.class));
                    break;
                case 1:
                    if (!mIsNowDriving) {
                        startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                    }
                    break;
                case 2:
					if (!mIsNowDriving) {
						try {
							// The help screen is opened according to the help package's
							// versionCode. Code 1 and any code other than 2 or 3 open nothing.
							// Code 2 sends the help intent with a section extra. Code 3 uses an
							// app id extra and wraps the intent for multi-window zones A and B.
							// When the package is not installed, the exception is printed.
							PackageInfo info = getPackageManager().getPackageInfo("com.samsung.helphub", 0);
							if (info.versionCode == 1) {
								// none
							} else if (info.versionCode == 2) {
								final Intent howToUseIntent = new Intent("com.samsung.helphub.HELP");
								howToUseIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								howToUseIntent.putExtra("helphub:section", "car_mode");
								startActivity(howToUseIntent);
							} else if (info.versionCode == 3) { // For the version code is 3
								final Intent howToUseIntent = new Intent("com.samsung.helphub.HELP");
								howToUseIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								howToUseIntent.putExtra("helphub:appid", "car_mode");
								Intent intent1 = SMultiWindowActivity.makeMultiWindowIntent(howToUseIntent, (SMultiWindowActivity.ZONE_A | SMultiWindowActivity.ZONE_B), null);
								startActivity(intent1);
							}
						} catch (PackageManager.NameNotFoundException e) {
							// com.samsung.helphub is not installed
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
				}
			}
		}, 300);
	}

    /**
     * Shows the existing dialog when there is one; otherwise it builds a new dialog from the
     * string array, with the current driving flag.
     */
    private void showListDialog() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            final String[] item = getResources().getStringArray(R.array.list_dialog_list_item);

            final List<String> listItem = Arrays.asList(item);

            // Copied into an ArrayList because Arrays.asList returns a fixed-size list backed by
            // the array.
            ArrayList<String> itemArrayList = new ArrayList<String>(listItem);

        	mDialog = new HomeListViewDialog(this, itemArrayList,mIsNowDriving);
            // The dialog is dismissed and the field nulled before moreMenuSelected posts its
            // delayed action, so the next open builds a new dialog.
            mDialog.onOnSetItemClickListener(new HomeListViewDialog.ListViewDialogSelectListener() {
                @Override
                public void onSetOnItemClickListener(int position) {
                	if (mDialog != null) {
                        Log.e(TAG, "update drving status_dismiss");
						mDialog.dismiss();
						mDialog = null;
                    }
                    moreMenuSelected(position);
                }
            });

            // The menu key closes the dialog only while it reports focus; returning false still
            // lets the dialog handle the key itself.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        if (mDialog != null && mDialog.getDialogFocus()) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }

                    return false;
                }
            });

			// Covers dismissals from any other source (outside tap, back key), so mDialog never
			// points at a closed dialog.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mDialog != null) {
						Log.e(TAG, "update drving status_dismiss");
						mDialog = null;
					}
				}
			});

            // The dialog is anchored to the top-right with no dimming and a transparent
            // background, offset down by 48 dp (e.g. 144 px at 480 dpi).
            mDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();

            params.dimAmount = 0;
            params.x = (int) convertDpToPixel(0, this);
            params.y = (int) convertDpToPixel(48, this);

            mDialog.getWindow().setAttributes(params);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mDialog.show();

			// Announce the alert when the list is opened while driving
			if (mIsNowDriving && mDialog != null && mDialog.isShowing()) {
				Log.e(TAG, "update drving status_TTS");

				TTSUtil.promptTTS(getString(R.string.car_home_more_alert));
			}
        }
    }

    /**
     * Converts dp to px as dp × densityDpi / 160, e.g. 48 dp at 320 dpi gives 48 × 2 = 96 px.
     */
    private float convertDpToPixel(float dp, Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    @Override
    protected  void onDestroy() {
        // Only a finishing destroy resets the static gate, so the next creation after the activity
        // finishes checks for updates again.
        if(isFinishing()) {
            isFinished = true;
        }
        // Undoes what onCreate registered, using the same listener and receiver references stored
        // in fields.
        TaskManagerReceiver.setTaskManagerListener(null);
        DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(mDrivingChangeListener);
        DLAppUiUpdater.getInstance().removeAllVoiceUiUpdater();
        CommonUtil.Debug("e", "[CarMode]", TAG, "onDestroy ");

		BluetoothManager.bluetoothManagerDestroy();

        unregisterReceiver(mLcdOffReceiver);
        unregisterReceiver(mLanguageChangedReceiver);
        Log.d(TAG, "Unregister - BlockingPhoneStateReceiver");
        unregisterReceiver(mBlockingCallReceiver);
        unregisterReceiver(mSafetyModeCheckReceiver);

        DriveLinkServiceInterface DLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // Driving status monitoring is stopped through the service interface singleton.
        DLServiceInterface.requestStopDrivingStatusMonitoring(mContext);
        Log.e(TAG, "stop driving manager");

    	// finishActivity closes any activity this one started with request code 56789.
    	finishActivity(56789);

        // Clears the process-wide default uncaught exception handler, not just this activity's.
        Thread.setDefaultUncaughtExceptionHandler(null);
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Used as the menu-key hook: it stops any dialog flow and shows the list dialog.
     * invalidateOptionsMenu marks the menu for recreation, so this method runs again the next time
     * the menu is requested.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        invalidateOptionsMenu();
        IntegratedFlowManager.stopDmFlow();
        showListDialog();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w(TAG, "onActivityResult start");
        Log.w(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        switch (requestCode) {
            // After a successful sign-in, the place-on disclaimer is shown
            // unless it was already accepted.
            case SamsungAccount.REQUEST_LOAD_SIGN_IN_SCREEN:
                // Other request codes and failed sign-ins do nothing here, and every result is
                // still passed to super.
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "onActivityResult [REQUEST_LOAD_SIGN_IN_SCREEN] Sign in SUCCESS");
                    if(!BaseSharedPreferences.getInstance(this).getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false)){
                        disclaimer();
                    }
                }
                break;
                default:
                break;
        }
        Log.d(TAG,"onActivityResult end");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is shown on the fragment manager of the application's current activity, which may
     * differ from this one; the ok/cancel result is ignored.
     */
    private void initPlaceOnDisclaimnerDialog() {
        NotificationPlaceOnDisclaimerDialog dialog = new NotificationPlaceOnDisclaimerDialog();
        dialog.setOnClickListener(new NotificationPlaceOnDisclaimerDialog.ClickListener() {
            @Override
            public void onClickListener(boolean ok) {

            }
        });
        dialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 3");
    }

    private void disclaimer() {
        initPlaceOnDisclaimnerDialog();
    }

	/**
	 * Rebuilds the layout in place instead of recreating the activity. The action bar's error text
	 * is read before setContentView replaces the old action bar, and it is shown again on the new
	 * one. Updaters are removed first so the old action bar no longer gets voice UI updates.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        DLAppUiUpdater.getInstance().removeAllVoiceUiUpdater();

		boolean isErrorState = mActionBar.isErrorState();
		CharSequence errorCS = null;
		if (isErrorState) {
			errorCS = mActionBar.getErrorCharSequence();
		}

		setContentView(R.layout.activity_home);
		initHomeLayout();
		initActionBarIcon();

		if (isErrorState) {
			mActionBar.displayError(errorCS);
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as background, pauses the voice UI updater and detaches the action
        // bar before the menu dialog is closed.
        isForeground = false;

        DLAppUiUpdater.getInstance().pause(null);
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
        isActionBarInitiated = false;

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        startTransitionTime = System.nanoTime();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The action bar layout reflects whether an internet connection is present each time the
        // screen resumes.
        mActionBar.setHasInternetLayout(DLConnection.hasInternet());

        isForeground = true;

        initActionBarIcon();
        setBtnClickable(true);

        // The main flow is reset to basic home mode. After a wake-up or a cancel back to main,
        // DM_MAIN is started again instead of resuming the voice UI updater.
        IntegratedFlowManager.resetMainFlow("HOME_MODE_BASIC");
        setActivityFlowID("DM_MAIN");
        if (!IntegratedFlowManager.getIsWakeup() && !IntegratedFlowManager.getIsCanceledtoMain()) {
            DLAppUiUpdater.getInstance().resume(null);
        } else {
            Log.d(TAG,"Wake up or Canceled to Main");
            IntegratedFlowManager.startDmFlow("DM_MAIN", null);
        }

        // Shows an update that was found while the activity was in the background.
        if (hasUpdate == true) {
            Log.w(TAG, "There is update.!!");
            goUpdateActivity();
        }

        // Set just before checkTtsForUnreadMessage, which needs it true in order to speak.
        isActionBarInitiated = true;

        checkTtsForUnreadMessage();

        CoreManager.getLmttClientEventHandler().onUiShown();

    }

    /**
     * Speaks only when a call has just ended and the action bar is ready. A count of 1 uses the
     * singular string and any other nonzero count the plural one, e.g. 3 gives the plural string
     * with 3. Any running dialog is cancelled before the speech. The call-end flag is cleared even
     * when the count is 0.
     */
    private void checkUnreadMessage() {
        if(CallEndCheckSingleton.getCallEndCheckSingleton().getCallEndFlag() && isActionBarInitiated == true){
            String voiceGuide;
            int msgCount = DLServiceManager.getInstance().requestUnreadMessageCountBySync();
            Log.i("", " requestUnreadMessageCountBySync end time : " + System.currentTimeMillis());
            if(msgCount != 0) {
                if(msgCount == 1){
                    voiceGuide = getResources().getString(R.string.car_sms_one_new_message, Integer.valueOf(msgCount));
                } else {
                    voiceGuide = getResources().getString(R.string.car_sms_new_message, Integer.valueOf(msgCount));
                }
                CoreManager.dialogFlow().cancelDialog();
                CoreManager.dialogFlow().tts(voiceGuide);
            }
            CallEndCheckSingleton.getCallEndCheckSingleton().setCallEndFlag(false);
        } else {
            Log.i("","CallEndCheckSingleton :::: calll fail:::" + CallEndCheckSingleton.getCallEndCheckSingleton().getCallEndFlag());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleShareIntent(intent);

        // A "startMusic" extra starts the music player flow with the demand prompt, whatever the
        // sharing extras contained.
        if (intent != null) {
        	if(intent.getBooleanExtra("startMusic", false)) {
        	    FlowParams flowPrams = new FlowParams();
        	    flowPrams.mPromptString = getResources().getString(R.string.core_car_tts_MUSIC_PROMPT_DEMAND);
                IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", flowPrams);
           	}
    	}
    }

    /**
     * "fromShare" is checked first and "fromRequest" only when it is absent; either one reports
     * sharing state 1 to the listener. Nothing happens when the intent has no extras.
     */
    private void handleShareIntent(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.getBooleanExtra("fromShare", false)) {
                MessageSharingNotification.getListener().onMessageSharingState(1);
                intent.getExtras().remove("fromShare");
            } else if(intent.getBooleanExtra("fromRequest", false)) {
                MessageSharingNotification.getListener().onMessageSharingState(1);
                intent.getExtras().putBoolean("fromRequest", false);
                intent.getExtras().remove("fromRequest");
            }
        }
    }

	/**
	 * The flag is set before exitApplication so a later CarAppFinishFunc does not exit a second
	 * time.
	 */
	@Override
	public void onBackPressed() {
		Log.w(TAG,"onBackPressed");
        IntegratedFlowManager.stopDmFlow();

        mBackkeyPressed = true;
        exitApplication();
	}
	
	/**
	 * Shuts the app down. It disables the buttons, cancels the pending update check, restores the
	 * ringer and NFC modes, destroys the notification center and terminates music; exceptions from
	 * the music calls are swallowed. It then finishes this activity and terminates the
	 * application.
	 */
	public void exitApplication() {
        setBtnClickable(false);
		cancelCheckUpdate();
		CommonUtil.restoreRingerMode(this);
		CommonUtil.restoreNfcMode(this);
		NotificationCenter.destroyInstance();
		try {
			CommonUtil.Debug("e", "[CarMode]", TAG, "exitApplication");
			MUSIC.getService().terminate(getApplicationContext());
			MUSIC.setWhenOnDestoryed();
		} catch (Exception e) {
		}
		finish();
		CommonUtil.Debug("e", "[CarMode]", TAG, "terminate");
		DLApplication.getInstance().terminate();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Same rebuild as onConfigurationChanged but without restoring the action bar error text;
     * always returns false.
     */
    @Override
    protected boolean reloadLayout() {
        DLAppUiUpdater.getInstance().removeAllVoiceUiUpdater();
        setContentView(R.layout.activity_home);
        initHomeLayout();
        initActionBarIcon();
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	/**
	 * Only the version-check response has an effect. When the check succeeds and isUpdate agrees,
	 * UpdateActivity opens now if the activity is in the foreground; otherwise hasUpdate defers it
	 * to the next onResume.
	 */
	DriveLinkServiceInterface.OnDriveLinkUpdateListener UpdateListener = new DriveLinkServiceInterface.OnDriveLinkUpdateListener() {
        @Override
        public void onResponseInstallStarted() {

        }

        @Override
		public void onResponseRequestUpdateApplicationSuccess() {
		}

        @Override
        public void onResponseRequestUpdateApplicationFail(DLUpdateInfo.UPDATE_ERROR_TYPE result) {

        }

        @Override
        public void onResponseDownloadProgress(DLDownloadData progress) {

        }

        @Override
        public void onResponseRequestCheckUpdateVersion(boolean result) {

            Log.w(TAG, "onResponseRequestCheckUpdateVersion : " + result);

            if (result && isUpdate()) {
                if (isForeground == true) {
                    goUpdateActivity();
                } else {
                    Log.w(TAG, "HOME ACTIVITY IS IN BACKGROUND!! WAIT UNTIL FOREGROUND!!");
                    hasUpdate = true;
                }
            }
        }
    };

    /**
     * The request is sent before the listener is set. Cancel clears the listener. Always returns
     * true.
     */
    private boolean checkUpdate() {
        Log.w(TAG, "REQUEST CHECK UPDATE");
        DriveLinkServiceInterface DLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        DLServiceInterface.requestCheckUpdateVersion(DLApplication.getInstance().getApplicationContext());
        DLServiceInterface.setOnDriveLinkUpdateListener(UpdateListener);
        return true;
    }

    /**
     * Called from exitApplication; clearing the listener means a late check response no longer
     * reaches this activity.
     */
    private boolean cancelCheckUpdate() {
        Log.w(TAG, "CANCEL REQUEST CHECK UPDATE");
        DriveLinkServiceInterface DLServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        DLServiceInterface.requestCancelUpdateVersionCheck(DLApplication.getInstance().getApplicationContext());
        DLServiceInterface.setOnDriveLinkUpdateListener(null);
        return true;
    }

    private boolean checkUserMode() {
        // True only for Build.TYPE "user", so "eng" or "userdebug" builds skip the update check.
        boolean retValue = "user".equals(Build.TYPE);

        Log.w(TAG, "checkUserMode " + retValue);

        return retValue;
    }

    /**
     * In multi-window nothing happens and hasUpdate keeps its value, so a pending update is tried
     * again on the next onResume.
     */
    private void goUpdateActivity() {
        Log.w(TAG, "GO UPDATE ACTIVITY : " + isMultiWindow());
        if (!isMultiWindow()) {
            Intent i = new Intent(this, UpdateActivity.class);
            startActivity(i);
            Updating = true;
            hasUpdate = false;
        }
    }

    /**
     * Decides from stored update preferences. If no update version is flagged, the answer is
     * false. If the download is not complete, it is true. If the update and download versions
     * match, it is false whatever the install result. If they differ, it is true. E.g. update
     * "2.0", download "1.9", download complete: true.
     */
    private boolean isUpdate() {

        boolean ret = false;

        SharedPreferences pref = DLApplication.getInstance().getApplicationContext()
                .getSharedPreferences(DLUpdateInfo.PREFERENCE_NAME, 0);
        boolean mIsUpdateVersion = pref.getBoolean(DLUpdateInfo.KEY_IS_UPDATE_VERSION, false);
        String mUpdateVersion = pref.getString(DLUpdateInfo.KEY_UPDATE_VERSION, null);
        String mDownloadVersion = pref.getString(DLUpdateInfo.KEY_DOWNLOAD_VERSION, null);
        boolean mIsCompletedDownload = pref.getBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, false);
        boolean mInstallResult = pref.getBoolean(DLUpdateInfo.KEY_INSTALL_RESULT, false);

        Log.i(TAG, "- isUpdate - mIsUpdateVersion :" + mIsUpdateVersion + " mUpdateVersion : " + mUpdateVersion);
        Log.i(TAG, "- isUpdate - mDownloadVersion :" + mDownloadVersion + " mIsCompletedDownload : " + mIsCompletedDownload + " mInstallResult:" + mInstallResult);

        if (!mIsUpdateVersion) {
            Log.w(TAG, "- mIsUpdateVersion false!!");
        } else if (!mIsCompletedDownload) {
            Log.w(TAG, "- mIsCompletedDownload false");
            ret = true;
        } else if (mUpdateVersion.equals(mDownloadVersion) && mInstallResult == true) {
            Log.w(TAG, "- mUpdateVersion.equals(mDownloadVersion) && mInstallResult == true");
        } else if (mUpdateVersion.equals(mDownloadVersion) && mInstallResult == false) {
            Log.w(TAG, "- mUpdateVersion.equals(mDownloadVersion) && mIsCompletedDownload  && mInstallResult == false ???");
        } else {
            Log.w(TAG, "- !mUpdateVersion.equals(mDownloadVersion)");
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClickListener(boolean  agree) {
    }

	/**
	 * Exits the app unless the back key already did, then runs the base handling.
	 */
	@Override
	protected void CarAppFinishFunc() {
        Log.i(TAG, "CarAppFinishFunc event Home");
        if (!mBackkeyPressed) {
            exitApplication();
        }
		super.CarAppFinishFunc();
	}

	/**
	 * Switches the background, icon backgrounds, button outlines and label colors to night
	 * resources; setDayMode below restores the day set of the same views.
	 */
	@Override
	protected void setNightMode() {
		super.setNightMode();

		mActionBar.setNightMode();
		mHomeLayout.setBackgroundResource(R.color.home_base_bg_color_night);

		mPhoneIcon.setBackgroundResource(R.drawable.home_phone_night);
		mPhoneIcon.setImageResource(R.drawable.home_btn_outline_night);

		mMessageIcon.setBackgroundResource(R.drawable.home_message_night);
		mMessageIcon.setImageResource(R.drawable.home_btn_outline_night);

		mNavigationIcon.setBackgroundResource(R.drawable.home_routes_night);
		mNavigationIcon.setImageResource(R.drawable.home_btn_outline_night);

		mMusicIcon.setBackgroundResource(R.drawable.home_music_night);
		mMusicIcon.setImageResource(R.drawable.home_btn_outline_night);

		mPhoneName.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mMessageName.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mNavigationName.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
		mMusicName.setTextColor(getResources().getColor(R.color.home_btn_text_color_night));
	}

	@Override
	protected void setDayMode() {
		super.setDayMode();

		mActionBar.setDayMode();
		mHomeLayout.setBackgroundResource(R.color.transparent);

		mPhoneIcon.setBackgroundResource(R.drawable.home_phone);
		mPhoneIcon.setImageResource(R.drawable.home_btn_outline);

		mMessageIcon.setBackgroundResource(R.drawable.home_message);
		mMessageIcon.setImageResource(R.drawable.home_btn_outline);

		mNavigationIcon.setBackgroundResource(R.drawable.home_routes);
		mNavigationIcon.setImageResource(R.drawable.home_btn_outline);

		mMusicIcon.setBackgroundResource(R.drawable.home_music);
		mMusicIcon.setImageResource(R.drawable.home_btn_outline);

		mPhoneName.setTextColor(getResources().getColor(R.color.home_btn_text_color));
		mMessageName.setTextColor(getResources().getColor(R.color.home_btn_text_color));
		mNavigationName.setTextColor(getResources().getColor(R.color.home_btn_text_color));
		mMusicName.setTextColor(getResources().getColor(R.color.home_btn_text_color));
	}

	/**
	 * Toggles all four home buttons together; mOnClickListener turns them off on each tap.
	 */
	private void setBtnClickable(boolean value) {
		mBtnPhone.setClickable(value);
		mBtnMessage.setClickable(value);
		mBtnNavigation.setClickable(value);
		mBtnMusic.setClickable(value);
	}

    Runnable rr;

	/**
	 * Checks unread messages when the notification center has neither a pending request nor a
	 * notification. Otherwise resetPendingReq runs, and the check happens only when it returns
	 * false.
	 */
	private void checkTtsForUnreadMessage() {
	    if(!NotificationCenter.getInstance(this).hasPendingReq() && !NotificationCenter.getInstance(this).hasNotification()) {
	        checkUnreadMessage();
	    }
	    else if(!NotificationCenter.getInstance(this).resetPendingReq()){
            checkUnreadMessage();
        }
	}
}
