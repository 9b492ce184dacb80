/*
 * Builds the reply to a voice request that switches one device setting on or off.
 * getSettingsEnableResponse resets actionType and widgetId, checks through DeviceInfo that system
 * settings may be changed, and then dispatches on the setting type to one private handler. Each
 * handler reads the current state through DeviceInfo. Many handlers refuse when the keyguard is
 * both locked and secure, or when the feature reports "Not Available". Otherwise a handler picks a
 * localized display text, an action name and a value that show whether the setting was already in
 * the requested state. Handlers report only through the fields status, actionName, value,
 * actionType and widgetId, which the public method then copies into a fresh Bundle.
 */
package com.samsung.vsf.core.framework.embedded;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.n66sdk.R;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;
import com.sec.vsf.hybrid.response.SettingsAgentResponse;

/**
 * One instance can answer many requests. Results pass from the handlers to the reply only through
 * instance fields, so each call depends on what earlier calls left in any field it does not write.
 */
public class EmbeddedResponseGenerator {
	/**
	 * Keys of the Bundle returned by getSettingsEnableResponse. KEY_DISPLAY_TEXT carries the
	 * localized status text, and the other four carry actionName, actionType, value and widgetId.
	 */
	public static final String KEY_DISPLAY_TEXT = "displayText";
	public static final String KEY_ACTION_NAME = "actionName";
	public static final String KEY_ACTION_TYPE = "actionType";
	public static final String KEY_VALUE = "value";
	public static final String KEY_WIDGET_ID = "widgetId";
	// Request tags
	public static final String ACTION_NAME_UNSUPPORTED_BY_EMBEDDED = "unSupportedByEmbedded";
	public static final String ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD = "unSupportedInSecuredKeyGuard";
	// Generic variables
	private String status = "";
	/**
	 * Scratch copies of the state strings read from DeviceInfo, used only inside one handler. Of
	 * the extra three, ringtone reads stateVibrate and stateMute, and vibrations reads stateMute
	 * and stateSound.
	 */
	private String state = null;
	private String stateVibrate = null;
	private String stateMute = null;
	private String stateSound = null;
	private String actionName = null;
	/**
	 * Only bluetooth() changes actionType and widgetId. Each call starts them again from
	 * "Task Complete" and 2, which every other handler returns as they stand.
	 */
	private String actionType = "Task Complete";
	private String value = null;
	private int widgetId = 2;
	/**
	 * Both are set once in the constructor. km answers the locked-and-secure test that 11 of the
	 * 19 handlers run.
	 */
	private KeyguardManager km;
	private Context mContext;

	/**
	 * Takes its context from VoiceServicePlatformSdk, not from the caller, so
	 * VoiceServicePlatformSdk must already hold an application context when this runs; otherwise
	 * getSystemService is called on null.
	 */
	public EmbeddedResponseGenerator() {
		km = (KeyguardManager) VoiceServicePlatformSdk.getAppContext()
				.getSystemService(Context.KEYGUARD_SERVICE);
		mContext = VoiceServicePlatformSdk.getAppContext();
	}

	/**
	 * Compares against "True" and "False", not "On" and "Off". With bOn true, any state other than
	 * "True" counts as off and gives the turn-on text. With bOn false, any state other than
	 * "False" gives the turn-off text.
	 */
	private void airplaneMode(final boolean bOn) {
		// No keyguard check for airplane mode
		state = DeviceInfo.getInstance(mContext).isAirplaneModeOn();
		 
		if (bOn) {
			if (state.equals("True")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_flightmode_already_on);
				actionName = "Airplane Mode Already On";
				value = "Airplane Mode On";
			} else {
				status = mContext.getResources().getString(
						R.string.quicksetting_flightmode_on);
				actionName = "Airplane Mode On";
				value = "Airplane Mode On";
			}

		} else {
			if (state.equals("False")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_flightmode_already_off);
				actionName = "Airplane Mode Already Off";
				value = "Airplane Mode Off";

			} else {
				status = mContext.getResources().getString(
						R.string.quicksetting_flightmode_off);
				actionName = "Airplane Mode Off";
				value = "Airplane Mode Off";

			}
		}
	}

	/**
	 * On a secure locked keyguard only status and actionName are set. value keeps what the
	 * previous call left, while actionType and widgetId stay at the values the public method reset
	 * them to.
	 */
	private void bluetooth(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {

			state = DeviceInfo.getInstance(mContext).getBluetoothOnOffState();
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_bluetooth_already_on);
					actionName = "Bluetooth Already On";
					widgetId = 2;
					value = "Bluetooth On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_bluetooth_on);
					// Turning Bluetooth on keeps the conversation context, switches to widget 1
					// and sets value "False", unlike every other result here. Each later call
					// starts again from "Task Complete" and widget 2. The already-on and
					// already-off branches also set widgetId to 2, and the off branch also sets
					// actionType to "Task Complete".
					actionName = "Bluetooth Device Request";
					actionType = "Keep Context";
					value = "False";
					widgetId = 1;
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_bluetooth_already_off);
					actionName = "Bluetooth Already Off";
					widgetId = 2;
					value = "Bluetooth Off";
				} else {
					status = mContext
							.getResources()
							.getString(R.string.quicksetting_bluetooth_off);
					actionName = "Bluetooth Off";
					actionType = "Task Complete";
					value = "Bluetooth Off";
				}
			}
		}
	}

	private void doNotDisturb(final boolean bOn) {
		// The state is read before the keyguard test here, so DeviceInfo is queried even when the
		// reply ends up as the keyguard refusal. The read goes through a static method, not
		// through getInstance.
		state = DeviceInfo.getBlockModeOnOffState();
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext
							.getResources()
							.getString(R.string.quicksetting_donotdisturbmode_already_on);
					actionName = "Block Mode Already On";
					value = "Block Mode On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_donotdisturbmode_on);
					actionName = "Block Mode On";
					value = "Block Mode On";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext
							.getResources()
							.getString(
									R.string.quicksetting_donotdisturbmode_already_off);
					actionName = "Block Mode Already Off";
					value = "Block Mode Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_donotdisturbmode_off);
					actionName = "Block Mode Off";
					value = "Block Mode Off";
				}
			}
		}
	}

	/**
	 * No keyguard test. A "Not Available" state, matched ignoring case, gives the unsupported
	 * reply without setting value. Otherwise the already-in-state and change branches share the
	 * same generic quick-settings action name and value "Torch", and only the display text
	 * differs.
	 */
	private void flashLight(final boolean bOn) {
		state = DeviceInfo.getInstance(mContext).getFlashLightOnOffState();
		if (state.equalsIgnoreCase("Not Available")) {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		} else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_flashlight_already_on);
					actionName = "Quick Settings - Turn On";
					value = "Torch";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_flashlight_on);
					actionName = "Quick Settings - Turn On";
					value = "Torch";
				}
			}

			else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_flashlight_already_off);
					actionName = "Quick Settings - Turn Off";
					value = "Torch";
				}

				else {
					status = mContext.getResources().getString(
							R.string.quicksetting_flashlight_off);
					actionName = "Quick Settings - Turn Off";
					value = "Torch";
				}
			}
		}
	}

	private void location(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			// Matching is exact and case-sensitive. For example, a state of "on" with bOn true
			// misses the first test and gives the "GPS On" change reply, not the already-on one.
			state = (String) DeviceInfo.getInstance(mContext).getGPSOnOff();
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_location_already_on);
					actionName = "GPS Already On";
					value = "GPS On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_location_on);
					actionName = "GPS On";
					value = "GPS On";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_location_already_off);
					actionName = "GPS Already Off";
					value = "GPS Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_location_off);
					actionName = "GPS Off";
					value = "GPS Off";
				}
			}
		}
	}

	private void mobileData(final boolean bOn) {
		// The tile check runs before the keyguard test. A device whose tile list lacks
		// "MobileData" therefore gets the unsupported reply even on a secure locked screen, and
		// value is left untouched.
		if (isSettingSupported("MobileData")) {
			if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
				status = mContext.getResources().getString(
						R.string.embedded_unsupported_keyguard_commands);
				actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
			}

			else {
				state = (String) DeviceInfo.getInstance(mContext)
						.getMobileDataOnOff();
				if (bOn) {
					if (state.equals("On")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_mobiledata_already_on);
						actionName = "Mobile Data Already On";
						value = "Mobile Data On";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_mobiledata_on);
						actionName = "Mobile Data On";
						value = "Mobile Data On";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_mobiledata_already_off);
						actionName = "Mobile Data Already Off";
						value = "Mobile Data Off";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_mobiledata_off);
						actionName = "Mobile Data Off";
						value = "Mobile Data Off";
					}
				}

			}
		} else {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		}

	}

	private void mobileHotspot(final boolean bOn) {
		// String.contains is case-sensitive, so both spellings are tried, and a tile list holding
		// either one passes. The literal action name set further down is the same text as
		// ACTION_NAME_UNSUPPORTED_BY_EMBEDDED.
		if (isSettingSupported("WiFiHotspot") || isSettingSupported("WifiHotspot")) {
			if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
				status = mContext.getResources().getString(
						R.string.embedded_unsupported_keyguard_commands);
				actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
			}

			else {
				state = (String) DeviceInfo.getInstance(mContext)
						.getWifiHotspotOnOff();
				if (bOn) {
					if (state.equals("On")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_hotspot_already_on);
						actionName = "Wi-Fi Hotspot Already On";
						value = "Wi-Fi Hotspot On";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_hotspot_on);
						actionName = "Wi-Fi Hotspot On";
						value = "Wi-Fi Hotspot On";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_hotspot_already_off);
						actionName = "Wi-Fi Hotspot Already Off";
						value = "Wi-Fi Hotspot Off";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_hotspot_off);
						actionName = "Wi-Fi Hotspot Off";
						value = "Wi-Fi Hotspot Off";
					}
				}

			}
		}
		else {
			status = mContext
					.getResources()
					.getString(R.string.unsupported_feature);
			actionName = "unSupportedByEmbedded";
		}

	}

	/**
	 * Turning mute on gives the same action name and value whether or not mute was already on;
	 * only the display text differs. Turning it off ignores the state just read and always replies
	 * with the sound-on text and an unmute request.
	 */
	private void mute(final boolean bOn) {
		state = DeviceInfo.getInstance(mContext).getMuteOnOffState();
		if (bOn) {
			if (state.equals("On")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_mute_already_on);
				actionName = "Mute Request";
				value = "Mute Request";
			} else {
				status = mContext.getResources().getString(
						R.string.quicksetting_mute_on);
				actionName = "Mute Request";
				value = "Mute Request";
			}
		} else {

			status = mContext
					.getResources()
					.getString(
							R.string.quicksetting_sound_on);
			actionName = "Unmute Request";
			value = "Unmute Request";
		}

	}

	/**
	 * Shared by NFC_CARD_MODE and NFC_PAYMENT. The keyguard test comes first, so on a secure
	 * locked screen the keyguard refusal is returned even when NFC would report "Not Available".
	 */
	private void nfcCardAndPayment(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			state = (String) DeviceInfo.getInstance(
					VoiceServicePlatformSdk.getAppContext()).getNFCOnOff();
			if (state.equalsIgnoreCase("Not Available")) {
				status = mContext.getResources().getString(
						R.string.unsupported_feature);
				actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
			} else {
				if (bOn) {
					if (state.equals("On")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_nfc_already_on);
						actionName = "NFC Already On";
						value = "NFC On";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_nfc_on);
						actionName = "NFC On";
						value = "NFC On";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_nfc_already_off);
						actionName = "NFC Already Off";
						value = "NFC Off";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_nfc_off);
						actionName = "NFC Off";
						value = "NFC Off";
					}
				}

			}
		}
	}

	/**
	 * No keyguard test. The state comes from a static DeviceInfo call that takes the context
	 * directly. "Not Available" is matched ignoring case, while "On" and "Off" must match exactly.
	 */
	private void powerSavingMode(final boolean bOn) {
		state = DeviceInfo.getPowerSavingModeOnOffState(mContext);
		if (state.equalsIgnoreCase("Not Available")) {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		} else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_powersaving_already_on);
					actionName = "Power Saving Already On";
					value = "Power Saving Mode On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_powersaving_on);
					actionName = "Power Saving Mode On";
					value = "Power Saving Mode On";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_powersaving_already_off);
					actionName = "Power Saving Already Off";
					value = "Power Saving Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_powersaving_off);
					actionName = "Power Saving Off";
					value = "Power Saving Off";
				}
			}
		}
	}

	private void privateMode(final boolean bOn) {
		state = DeviceInfo.getInstance(
				VoiceServicePlatformSdk.getAppContext())
				.getPrivateModeOnOffState();
		// Availability is tested before the keyguard here, the reverse of NFC, screen mirroring,
		// sync and ultra power saving. An unavailable private mode is therefore reported as
		// unsupported even on a secure locked screen.
		if (state.equalsIgnoreCase("Not Available")) {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		} else if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_privatemode_already_on);
					// The already-on and change branches share the action name "Private Mode On"
					// (and "Private Mode Off" below), so only the display text tells them apart.
					actionName = "Private Mode On";
					value = "Private Mode On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_privatemode_on);
					actionName = "Private Mode On";
					value = "Private Mode On";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_privatemode_already_off);
					actionName = "Private Mode Off";
					value = "Private Mode Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_privatemode_off);
					actionName = "Private Mode Off";
					value = "Private Mode Off";
				}
			}
		}
	}

	/**
	 * Keyguard first, then availability. All four state branches use the generic quick-settings
	 * action names with value "Screen Mirroring", like flashLight and smartStay.
	 */
	private void screenMirroring(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			state = DeviceInfo
					.getInstance(VoiceServicePlatformSdk.getAppContext())
					.getScreenMirrorOnOffState();
			if (state.equalsIgnoreCase("Not Available")) {
				status = mContext.getResources().getString(
						R.string.unsupported_feature);
				actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
			} else {
				if (bOn) {
					if (state.equals("On")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_screenmirror_already_on);
						actionName = "Quick Settings - Turn On";
						value = "Screen Mirroring";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_screenmirror_on);
						actionName = "Quick Settings - Turn On";
						value = "Screen Mirroring";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext
								.getResources()
								.getString(
										R.string.quicksetting_screenmirror_already_off);
						actionName = "Quick Settings - Turn Off";
						value = "Screen Mirroring";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_screenmirror_off);
						actionName = "Quick Settings - Turn Off";
						value = "Screen Mirroring";
					}

				}
			}
		}

	}

	/**
	 * No keyguard test, unlike most toggles that change connectivity. "Not Available" gives the
	 * unsupported reply and leaves value as the previous call set it.
	 */
	private void screenOrientation(final boolean bOn) {
		state = (String) DeviceInfo.getInstance(mContext)
				.getAutoRotateOnOff();
		if (state.equalsIgnoreCase("Not Available")) {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		} else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_screenrotation_already_on);
					actionName = "Auto Rotate Already On";
					value = "Auto Rotate On";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_screenrotation_on);
					actionName = "Auto Rotate On";
					value = "Auto Rotate On";
				}
			}

			else {
				if (state.equals("Off")) {
					status = mContext
							.getResources()
							.getString(
									R.string.quicksetting_screenrotation_already_off);
					actionName = "Auto Rotate Already Off";
					value = "Auto Rotate Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_screenrotation_off);
					actionName = "Auto Rotate Off";
					value = "Auto Rotate Off";
				}

			}
		}

	}

	/**
	 * No keyguard test. As in flashLight, the feature is named only by value, here "Smart Stay",
	 * under the generic turn-on or turn-off action name.
	 */
	private void smartStay(final boolean bOn) {
		state = DeviceInfo.getInstance(
				VoiceServicePlatformSdk.getAppContext())
				.getSmartStayOnOffState();
		if (state.equalsIgnoreCase("Not Available")) {
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
		} else {
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_smartstay_already_on);
					actionName = "Quick Settings - Turn On";
					value = "Smart Stay";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_smartstay_on);
					actionName = "Quick Settings - Turn On";
					value = "Smart Stay";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_smartstay_already_off);
					actionName = "Quick Settings - Turn Off";
					value = "Smart Stay";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_smartstay_off);
					actionName = "Quick Settings - Turn Off";
					value = "Smart Stay";
				}
			}
		}
	}

	/**
	 * Keyguard first, then availability, so a secure locked screen always gives the keyguard
	 * refusal, whatever sync reports.
	 */
	private void sync(final boolean bOn) {

		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			state = (String) DeviceInfo
					.getInstance(
							VoiceServicePlatformSdk.getAppContext())
					.getSyncOnOff();
			if (state.equalsIgnoreCase("Not Available")) {
				status = mContext.getResources().getString(
						R.string.unsupported_feature);
				actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
			} else {
				if (bOn) {
					if (state.equals("On")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_sync_already_on);
						actionName = "Sync Already On";
						value = "Sync On";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_sync_on);
						actionName = "Sync On";
						value = "Sync On";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_sync_already_off);
						actionName = "Sync Already Off";
						value = "Sync Off";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_sync_off);
						actionName = "Sync Off";
						value = "Sync Off";
					}
				}

			}
		}
	}

	/**
	 * Turning sound on always replies with an unmute request; the state only chooses the text.
	 * Turning it off also reads vibrate and mute. If vibrate or sound is "On", the reply is a mute
	 * request. Otherwise, when mute is "On", only status is set. When none of the three is "On",
	 * no field is set, so all three come from the previous call.
	 */
	private void ringtone(final boolean bOn) {
		state = DeviceInfo.getInstance(mContext).getSoundOnOffState();
		if (bOn) {
			if (state.equals("On")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_sound_already_on);
				actionName = "Unmute Request";
				value = "Unmute Request";
			} else {
				status = mContext.getResources().getString(
						R.string.quicksetting_sound_on);
				actionName = "Unmute Request";
				value = "Unmute Request";
			}
		} else {
			stateVibrate = (String) DeviceInfo.getInstance(mContext)
					.getVibrateOnOff();
			stateMute = DeviceInfo.getInstance(mContext).getMuteOnOffState();

			if (stateVibrate.equals("On") || state.equals("On")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_mute_on);
				actionName = "Mute Request";
				value = "Mute Request";
			}

			else {
				// Only the display text is assigned here. actionName and value keep what the
				// previous call left.
				if (stateMute.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_mute_on);
				
				}
			}
		}
	}

	/**
	 * Keyguard first, then availability. The already-on and change branches share one action name
	 * and value, so only the display text differs between them.
	 */
	private void ultraPowerSaving(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			state = DeviceInfo.getInstance(mContext)
					.getUltraPowerOnOffState();
			if (state.equalsIgnoreCase("Not Available")) {
				status = mContext.getResources().getString(
						R.string.unsupported_feature);
				actionName = ACTION_NAME_UNSUPPORTED_BY_EMBEDDED;
			} else {
				if (bOn) {
					if (state.equals("On")) {
						status = mContext
								.getResources()
								.getString(
										R.string.quicksetting_ultrapowersaving_already_on);
						actionName = "Ultra Power Saving Mode On";
						value = "Ultra Power Saving Mode On";
					}

					else {
						status = mContext
								.getResources()
								.getString(
										R.string.quicksetting_ultrapowersaving_on);
						actionName = "Ultra Power Saving Mode On";
						value = "Ultra Power Saving Mode On";
					}
				} else {
					if (state.equals("Off")) {
						status = mContext.getResources().getString(
								R.string.quicksetting_ultrapowersaving_already_off);
						actionName = "Ultra Power Saving Mode Off";
						value = "Ultra Power Saving Mode Off";
					} else {
						status = mContext.getResources().getString(
								R.string.quicksetting_ultrapowersaving_off);
						actionName = "Ultra Power Saving Mode Off";
						value = "Ultra Power Saving Mode Off";
					}
				}

			}
		}
	}

	/**
	 * Turning vibrate off replies with an unmute request in every case, and the states only choose
	 * the text. For example, vibrate "Off", mute "Off" and sound "On" give the sound-already-on
	 * text, while vibrate "On" gives the sound-on text whatever the others are.
	 */
	private void vibrations(final boolean bOn) {
		state = (String) DeviceInfo.getInstance(mContext)
				.getVibrateOnOff();
		if (bOn) {
			if (state.equals("On")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_vibrate_already_on);
				actionName = "Vibrate Already On";
				value = "Vibrate On";
			} else {
				status = mContext.getResources().getString(
						R.string.quicksetting_vibrate_on);
				actionName = "Vibrate On";
				value = "Vibrate On";
			}
		} else {
			stateMute = DeviceInfo.getInstance(mContext).getMuteOnOffState();
			stateSound = DeviceInfo.getInstance(mContext).getSoundOnOffState();
			if (state.equals("On") || stateMute.equals("On")) {
				status = mContext.getResources().getString(
						R.string.quicksetting_sound_on);
				actionName = "Unmute Request";
				value = "Unmute Request";
			} else {
				if (stateSound.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_sound_already_on);
					actionName = "Unmute Request";
					value = "Unmute Request";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_sound_on);
					actionName = "Unmute Request";
					value = "Unmute Request";
				}
			}
		}
	}

	/**
	 * When Wi-Fi is already on, the reply uses the action name "Already Connected" and a null
	 * value, which ends up in the Bundle as a null under KEY_VALUE. The already-off case still
	 * carries "Turn Wi-Fi Off" as its value.
	 */
	private void wifi(final boolean bOn) {
		if (km.isKeyguardLocked() && km.isKeyguardSecure()) {
			status = mContext.getResources().getString(
					R.string.embedded_unsupported_keyguard_commands);
			actionName = ACTION_NAME_UNSUPPORTED_IN_SECURED_KEYGUARD;
		}

		else {
			state = DeviceInfo.getInstance(mContext).getWifiOnOffState();
			if (bOn) {
				if (state.equals("On")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_wifi_already_on);
					actionName = "Already Connected";
					value = null;
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_wifi_on);
					actionName = "Turn Wi-Fi On";
					value = "Turn Wi-Fi On";
				}
			} else {
				if (state.equals("Off")) {
					status = mContext.getResources().getString(
							R.string.quicksetting_wifi_already_off);
					actionName = "Wi-Fi Already Off";
					value = "Turn Wi-Fi Off";
				} else {
					status = mContext.getResources().getString(
							R.string.quicksetting_wifi_off);
					actionName = "Turn Wi-Fi Off";
					value = "Turn Wi-Fi Off";
				}
			}
		}

	}
	
	// Checks whether the quick settings tile list contains the given setting
	private boolean isSettingSupported(String settingName)
	 {
	     // Reads the quick settings tile list from the secure settings key "sysui_qs_tiles". A
	     // null result reports the setting as unsupported.
	     String list = Settings.Secure.getString(mContext.getContentResolver(), "sysui_qs_tiles");
	     
	     // Prints the raw tile list to standard output on every check.
	     System.out.println("list in embedded is " + list);
	     
	     if(list == null)
	     {
	    	 return false;
	     }
	     
	     // Plain substring test on the whole list, so a name also matches inside a longer tile
	     // name. For example, "MobileData" is found in "wifi,MobileData,bt" and also in
	     // "MobileDataPlus".
	     if(list.contains(settingName))
	     {
	      return true;
	     }
	     
	     
	  return false;
	 }

	/**
	 * Returns a new Bundle per call, built only after the handler has run. Switching on a null
	 * type throws NullPointerException, as a Java switch on a null enum does, but only when
	 * settings changes are allowed and the switch is reached.
	 */
	public Bundle getSettingsEnableResponse(final SettingsAgentResponse.SettingsOption type,
			final boolean bOn) {
		Bundle settingsResponse = new Bundle();
		// Without this reset, one "Keep Context" reply with widget 1 from bluetooth would also be
		// sent with every later reply from other handlers.
		actionType = "Task Complete";
		widgetId = 2;
		// When DeviceInfo reports that system settings may not be changed, no handler runs and all
		// three text fields get the unsupported values, the same as the default case.
		if(!DeviceInfo.getInstance(mContext).isChangeSystemSettingsAllowed())
		{
			status = mContext.getResources().getString(R.string.unsupported_feature);
			actionName = "unSupportedByEmbedded";
			value = "unSupportedByEmbedded";
			
		}
		else
		{
		switch (type) {
		case AIRPLANE_MODE:
			airplaneMode(bOn);
			break;
		case BLUETOOTH:
			bluetooth(bOn);
			break;
		case DO_NOT_DISTURB:
			doNotDisturb(bOn);
			break;
		case FLASHLIGHT:
			flashLight(bOn);
			break;
		case LOCATION:
			location(bOn);
			break;
		case MOBILE_DATA:
			mobileData(bOn);
			break;
		case MOBILE_HOTSPOT:
			mobileHotspot(bOn);
			break;
		case MUTE:
			mute(bOn);
			break;
		// Both NFC options fall through to one handler, so their replies cannot differ.
		case NFC_CARD_MODE:
		case NFC_PAYMENT:
			nfcCardAndPayment(bOn);
			break;
		case POWER_SAVING_MODE:
			powerSavingMode(bOn);
			break;
		case PRIVATE_MODE:
			privateMode(bOn);
			break;
		case SCREEN_MIRRORING:
			screenMirroring(bOn);
			break;
		case SCREEN_ORIENTATION:
			screenOrientation(bOn);
			break;
		case SMART_STAY:
			smartStay(bOn);
			break;
		case SYNC:
			sync(bOn);
			break;
		case RINGTONE:
			ringtone(bOn);
			break;
		case ULTRA_POWER_SAVING:
			ultraPowerSaving(bOn);
			break;
		case VIBRATIONS:
			vibrations(bOn);
			break;
		case WIFI:
			wifi(bOn);
			break;
		// Reached for options that have no handler here. All three text fields are set, so nothing
		// carries over from the previous call.
		default:
			status = mContext.getResources().getString(
					R.string.unsupported_feature);
			actionName = "unSupportedByEmbedded";
			value = "unSupportedByEmbedded";
			break;
		}
		}
		// All five keys are written on every call, even when a value is null. actionType and
		// widgetId hold the reset values unless bluetooth changed them during this call.
		settingsResponse.putString(KEY_DISPLAY_TEXT, status);
		settingsResponse.putString(KEY_ACTION_NAME, actionName);
		settingsResponse.putString(KEY_ACTION_TYPE, actionType);
		settingsResponse.putString(KEY_VALUE, value);
		settingsResponse.putInt(KEY_WIDGET_ID, widgetId);
		return settingsResponse;
	}
}
