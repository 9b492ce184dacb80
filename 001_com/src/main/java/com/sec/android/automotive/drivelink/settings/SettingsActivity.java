/*
 * Builds the main settings screen: onCreate wires each row to the screen it opens and hides rows
 * whose feature or condition is off, while onResume refreshes the summary texts each time the
 * screen comes back to the front. Rows for car registration, reject message and suggested contacts
 * first ask DLServiceManager for the driving status, and while it is true they show a driving
 * dialog instead of opening anything. The activity owns a SettingsBroadcastReceiver that tracks
 * Bluetooth headset and A2DP connections; its onConnect and onDisconnect callbacks, and onResume,
 * feed that state into setRegisterCarSubtitle. The receiver is registered and seeded in onCreate
 * and unregistered in onDestroy.
 */
package com.sec.android.automotive.drivelink.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.secutil.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.sample.debugsettings.DebugSettingsActivity;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.RegulationsActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.belviren.core.internal.settings.Settings;

public class SettingsActivity extends BaseActivity implements SettingsBroadcastReceiver.SettingsBroadcastListener {
	private static final String TAG = "[SettingsActivity]";
    /**
     * Created with this activity as its listener, so Bluetooth events come back through onConnect,
     * onDisconnect and onBondStateChanged below; it also holds the connected flag and device that
     * setRegisterCarSubtitle() reads.
     */
    private final SettingsBroadcastReceiver mReceiver = new SettingsBroadcastReceiver(this);

	private TextView tvRegisterCarSummary, tvRejectMessageSummary, tvLanguageSummary;
	private TextView tvNavigationSummary;
	private DriveLinkServiceInterface mDriveLinkServiceInterface;

	private LinearLayout layoutRegisterCar;
	private LinearLayout layoutLanguage;
	private LinearLayout layoutSuggestedContacts;
	private LinearLayout layoutRejectMessage;
	private LinearLayout layoutNavigation;
	private LinearLayout layoutMyPlace;
	private LinearLayout layoutServerDataReset;
    private LinearLayout layoutItemServerDataReset;
    private LinearLayout layoutTermsOfService;

    private LinearLayout layoutDebugSettings;

	private View dividerNavigation;
	private Context mContext;
    private static final String LANGUAGE_PROCESS_NAME = "com.belviren.midas";
	private LinearLayout btnNavBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_main);
		// Holds the activity itself so the click listeners below, where this refers to the
		// listener, can pass it as the context for the driving dialog.
		mContext = SettingsActivity.this;
		btnNavBack = (LinearLayout) findViewById(R.id.layoutSettingsMainBack);
		layoutRegisterCar = (LinearLayout) findViewById(R.id.settings_layout_register_car);
		layoutLanguage = (LinearLayout) findViewById(R.id.settings_layout_language);
		layoutRejectMessage = (LinearLayout) findViewById(R.id.settings_layout_reject_message);
		layoutSuggestedContacts = (LinearLayout) findViewById(R.id.settings_layout_suggested_contacts);
		layoutNavigation = (LinearLayout) findViewById(R.id.settings_layout_navigation);
		layoutMyPlace = (LinearLayout) findViewById(R.id.settings_layout_my_place);
		layoutItemServerDataReset = (LinearLayout) findViewById(R.id.settings_item_server_data_reset);
		layoutServerDataReset = (LinearLayout) findViewById(R.id.settings_layout_server_data_reset);
        layoutDebugSettings = (LinearLayout) findViewById(R.id.settings_layout_debug_settings);
        layoutTermsOfService = (LinearLayout) findViewById(R.id.settings_layout_terms_of_use);

		tvRegisterCarSummary = (TextView) findViewById(R.id.settings_register_car_summary);
		tvLanguageSummary = (TextView) findViewById(R.id.settings_language_summary);
		tvRejectMessageSummary = (TextView) findViewById(R.id.settings_reject_message_summary);
		tvNavigationSummary = (TextView) findViewById(R.id.settings_navigation_summary);
		dividerNavigation = findViewById(R.id.dividerNavigation);

		mDriveLinkServiceInterface = DriveLinkServiceSingleton
				.getDriveLinkServiceInterface();
		mDriveLinkServiceInterface.requestBluetoothStartAdapter(SettingsActivity.this);

        // BT change register
        mReceiver.register(SettingsActivity.this);
        // Seeds the receiver's connection state from AutoLaunchReceiver or the adapter, so the
        // register-car summary built in onResume is right before any connection broadcast arrives.
        mReceiver.setInitialValues(mDriveLinkServiceInterface);

		// With zero or one navigation app installed there is nothing to choose, so the row and its
		// divider are hidden; onResume fills the summary only when more than one app exists, which
		// matches this rule.
		if(NavigationUtils.numberInstalledNavigationApps() <= 1){
			layoutNavigation.setVisibility(View.GONE);
        	dividerNavigation.setVisibility(View.GONE);
		}

	    // Hidden feature: user data reset
        if(true != DLFeatures.isTrue("DELETE_USER_DATA") || (false == isEnableUserDataReset())) {
            // The reset row stays visible only when the DELETE_USER_DATA feature is on and a
            // speaker ID exists; if either fails, the row is hidden.
            layoutItemServerDataReset.setVisibility(View.GONE);
        }

        // Hidden feature: debug settings
        if(true != DLFeatures.isTrue("HIDDEN_FEATURE_DEBUG_SETTING")) {
            // The debug row is shown only while the HIDDEN_FEATURE_DEBUG_SETTING feature is on.
            layoutDebugSettings.setVisibility(View.GONE);
        }

		layoutRegisterCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutRegisterCar OnClick");

                // Registration is blocked while driving: a true driving status shows the driving
                // dialog and starts no activity.
                boolean vehicleStatus=DLServiceManager.getInstance().getDrivingStatus();
                if(vehicleStatus) {
                    Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
                    SettingsUtils.SettingsDrivingDialog(mContext);
                } else {
                    Intent i = new Intent(SettingsActivity.this, SettingsRegisterCarActivity.class);
                    startActivity(i);
                }
			}
		});

		// No driving-status check is made here, so the language screen opens even while driving;
		// the same holds for the navigation, my place, data reset, debug and terms rows.
		layoutLanguage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutLanguage OnClick");

				Intent intent = new Intent(SettingsActivity.this, SettingsLanguageActivity.class);
				intent.putExtra("is_from_svoice", true);
				startActivity(intent);
			}
		});

		layoutRejectMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutRejectMessage OnClick");
                boolean vehicleStatus=DLServiceManager.getInstance().getDrivingStatus();
                if(vehicleStatus) {
                    Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
                    SettingsUtils.SettingsDrivingDialog(mContext);
                } else {
                    Intent i = new Intent(SettingsActivity.this, SettingsRejectMessageActivity.class);
                    startActivity(i);
                }
			}
		});

		layoutSuggestedContacts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutSuggestedContacts OnClick");
                boolean vehicleStatus = DLServiceManager.getInstance().getDrivingStatus();
                if(vehicleStatus){
                    Log.d(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
                    SettingsUtils.SettingsDrivingDialog(mContext);
                } else {
                    Intent i = new Intent(SettingsActivity.this, SettingsSuggestedContactsActivity.class);
                    startActivity(i);
                }
			}
		});
		
		layoutNavigation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutNavigation OnClick");
                Intent i = new Intent(SettingsActivity.this, SetupWizardNavigationActivity.class);
                startActivity(i);
			}
		});

		layoutMyPlace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutMyPlace OnClick");
				Intent i = new Intent();

				try {
					// Below API level 22 the platform My Place action is tried first and later
					// levels use the vendor action; if starting the activity throws, for example
					// when no activity handles the action, the catch retries with the vendor
					// action.
					if (android.os.Build.VERSION.SDK_INT < 22)
						i.setAction("android.settings.MY_PLACE_SETTINGS");
					else
						i.setAction("com.samsung.MY_PLACE_SETTINGS");

					// Request code 56789 is the one finishActivity uses in onDestroy to close the
					// My Place screen when this screen is destroyed.
					startActivityForResult(i, 56789);
				} catch (Exception e) {
					i = new Intent();
					i.setAction("com.samsung.MY_PLACE_SETTINGS");
					startActivityForResult(i, 56789);
				}
			}
		});
		layoutServerDataReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutServerDataReset OnClick");
				Intent i = new Intent(SettingsActivity.this,
						SettingsServerDataResetActivity.class);
                startActivity(i);
			}
		});

        layoutDebugSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, DebugSettingsActivity.class);
                startActivity(i);
            }
        });
        
        layoutTermsOfService.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "layoutTermsOfService OnClick");
				Intent intent = new Intent(SettingsActivity.this, RegulationsActivity.class);
				startActivity(intent);
			}
		});

		// The accessibility label is the header title and the navigate-up string joined by ". ".
		btnNavBack.setContentDescription(this.getString(R.string.settings_header_settings) + ". "
				+ this.getString(R.string.settings_navigate_up));
		btnNavBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "btnNavBack OnClick");
				SettingsActivity.this.finish();
			}
		});

		setTitle(R.string.settings_header_settings);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");
        // Each time the screen returns while driving, the driving dialog is shown again, but the
        // summaries below are still refreshed.
        boolean vehicleStatus=DLServiceManager.getInstance().getDrivingStatus();
        if(vehicleStatus){
            Log.i(TAG, "getDrivingStatus()" +DLServiceManager.getInstance().getDrivingStatus());
            SettingsUtils.SettingsDrivingDialog(mContext);
        }

		// A drivelink_rejectmessage_on value of 1 shows the message text from getRejectMessage();
		// any other value shows the off string.
		if (DLSettings.getInt(getApplicationContext(), "drivelink_rejectmessage_on") == 1) {
			tvRejectMessageSummary.setText(getRejectMessage());
		} else {
			tvRejectMessageSummary.setText(getResources().getString(R.string.settings_off));
		}

		// Same guard as the visibility rule in onCreate: with one or no navigation app the row is
		// gone and its summary is left as it is.
		if(NavigationUtils.numberInstalledNavigationApps() > 1) {
			tvNavigationSummary.setText(NavigationUtils.getResourcesID());
		}
		tvLanguageSummary.setText(getLanguage());
		// Rebuilds the register-car summary from the receiver's stored state; between resumes the
		// receiver callbacks update it directly.
		setRegisterCarSubtitle();
	}

	private void setRegisterCarSubtitle() {
		// Passes the connected flag and the headset-slot device from the receiver; the A2DP-slot
		// device is not used here.
		setRegisterCarSubtitle(mReceiver.isConnected(), mReceiver.getConnectedDevice());
	}

    private String getLanguage() {
    	// Maps the stored language code, en-US when unset, to its display string by exact match,
    	// e.g. "de-DE" returns the arrays_lang_de_de string; any code not in the list returns
    	// null.
    	String language = Settings.getString("language","en-US");
    	if (language.equals("de-DE")) return getResources().getString(R.string.arrays_lang_de_de);
    	else if (language.equals("en-GB")) return getResources().getString(R.string.arrays_lang_en_uk);
    	else if (language.equals("en-US")) return getResources().getString(R.string.arrays_lang_en_us);
    	else if (language.equals("es-ES")) return getResources().getString(R.string.arrays_lang_es_es);
    	else if (language.equals("v-es-LA")) return getResources().getString(R.string.arrays_lang_v_es_la);
    	else if (language.equals("fr-FR")) return getResources().getString(R.string.arrays_lang_fr_fr);
    	else if (language.equals("it-IT")) return getResources().getString(R.string.arrays_lang_it_it);
    	else if (language.equals("ko-KR")) return getResources().getString(R.string.arrays_lang_ko_kr);
    	else if (language.equals("ru-RU")) return getResources().getString(R.string.arrays_lang_ru_ru);
    	else if (language.equals("pt-BR")) return getResources().getString(R.string.arrays_lang_pr_br);
    	else if (language.equals("ja-JP")) return getResources().getString(R.string.arrays_lang_ja_jp);
    	else if (language.equals("zh-CN")) return getResources().getString(R.string.arrays_lang_zh_cn);

    	return null;
    }

	private void setRegisterCarSubtitle(boolean connected, BluetoothDevice connectedDevice) {
		// Three cases: no registered car shows the not-registered text; connected to the
		// registered device shows its registered name inside the connected string; otherwise,
		// whether connected to another device or not connected, shows the registered car's place
		// name followed by the lower-cased registered string.
		if (!SettingsUtils.hasRegisteredDevice(this)) {
			tvRegisterCarSummary.setText(R.string.settings_not_registered);
		} else if (connected) {
			if (SettingsUtils.isRegisteredDevice(this, connectedDevice)) {
				tvRegisterCarSummary.setText(getString(R.string.settings_device_connected,
                        SettingsUtils.getDeviceRegisteredName(this, connectedDevice)));
			} else {
				tvRegisterCarSummary.setText(SettingsUtils.getRegisteredCar(this).getPlaceName() + " " + getString(R.string.settings_registered).toLowerCase());
			}
		} else {
			tvRegisterCarSummary.setText(SettingsUtils.getRegisteredCar(this).getPlaceName() + " " + getString(R.string.settings_registered).toLowerCase());
		}
	}

    @Override
    public void onConnect(BluetoothDevice device) {
        Log.d(TAG, "onConnect()");
        // The receiver calls this only when the device is not already held in the other profile's
        // slot, so a car that connects both headset and A2DP updates the summary once.
        setRegisterCarSubtitle(true, device);
    }

    @Override
    public void onDisconnect(BluetoothDevice device) {
        Log.d(TAG, "onDisconnect()");
        // Passes false even if the other profile still holds a different device, so the summary
        // shows the registered-car text until the next event or resume.
        setRegisterCarSubtitle(false, device);
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int state) {
        // UNUSED
    }

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
        // Closes any My Place screen still open from request code 56789 before the activity is
        // torn down.
        finishActivity(56789);
        // One unregisterReceiver call removes the receiver from all three filters registered by
        // mReceiver.register.
        unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private String getRejectMessage() {
		// The stored custom message is read first, then replaced by the built-in default when the
		// PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT preference is true, or unset since its
		// default is true.
		String rejectmessage = DLSettings.getString(getApplicationContext(), "drivelink_rejectmessage_body");

		if (BaseSharedPreferences.getInstance(getApplicationContext()).getValue("PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT", true)) {
        	Log.d(TAG, "getRejectMessage()... _default message");
        	rejectmessage = getResources().getString(R.string.settings_reject_message_default);
		} else {
            Log.d(TAG, "getRejectMessage()... ");
        }
		return rejectmessage;
	}
	
	private boolean isEnableUserDataReset() {
		// Reset is allowed only when Settings.getSpeakerID() returns a non-null value; the log
		// text below only reports the result.
		boolean hasSpeakerID = false;
		String speakerID = Settings.getSpeakerID();
		if (null != speakerID) {
			hasSpeakerID = true;
		}
		Log.d(TAG, "onPrepareOptionsMenu: speakerID is " + speakerID + "; setting 'Delete All Personal Data' to " +
                (hasSpeakerID?"enabled":"disabled"));
		return hasSpeakerID;
	}

}
