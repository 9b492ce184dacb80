package com.sec.vsf.hybrid.response;

/**
 * A settings request: the action (turn on, turn off, open) and the settings option it applies to.
 * The recognizers' parsers fill both in their populate; the handler gets on and off as an enable
 * action and open as an open action.
 */
public class SettingsAgentResponse extends AgentResponse {
	public enum SettingsAction {
		NONE,
		ON,
		OFF,
		OPEN,
	}

	public enum SettingsOption {
		NONE,
		WIFI,
		BLUETOOTH,
		LOCATION,
		MORE_CONNECTION_SETTINGS,
		RINGTONE,
		VIBRATIONS,
		MUTE,
		NFC_CARD_MODE,
		BACKUP_RESET,
		ACCESSIBILITY,
		DATE_TIME,
		STORAGE,
		SECURITY,
		DEVICE_INFO,
		APPLICATION_MANAGER,
		QUICK_SETTING_PANEL,
		SOUNDS_NOTIFICATIONS,
		SCREEN_ORIENTATION,
		MOBILE_DATA,
		AIRPLANE_MODE,
		FLASHLIGHT,
		TETHERING,
		DISPLAY,
		CURVED_SCREEN,
		MOTIONS_GESTURES,
		APPLICATIONS,
		THEMES,
		LOCK_SCREEN_SECURITY,
		EASY_MODE,
		ACCOUNTS,
		LANGUAGE_INPUT,
		BATTERY,
		USER_GUIDE,
		POWER_SAVING_MODE,
		ULTRA_POWER_SAVING,
		SYNC,
		PRIVATE_MODE,
		SMART_STAY,
		SCREEN_MIRRORING,
		DATA_USAGE,
		GLOBAL_ROAMING,
		MOBILE_HOTSPOT,
		DO_NOT_DISTURB,
		NFC_PAYMENT,
		WALLPAPER,
		MOBILE_NETWORKS,
		PRIVACY_SAFETY,
		CARRIER_ROAMING,
		S_PEN,
		USERS,
		HELP,
		S_FINDER,
		QUICK_CONNECT,
		PHONE_VISIBILITY,
		BLUELIGHT_FILTER,
		ALWAYS_ON_DISPLAY,
	}

	private SettingsAction mAction;
	private SettingsOption mSettingsOption;

	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onSettingsEnableAction(SettingsAgentResponse data, boolean enable);

		public void onSettingsOpenAction(SettingsAgentResponse data);
	}

	public SettingsAgentResponse() {
		setAgentName("Settings");

		mAction = SettingsAction.NONE;
		mSettingsOption = SettingsOption.NONE;
	}

	/**
	 * ON and OFF go to onSettingsEnableAction with enable true and false, OPEN to
	 * onSettingsOpenAction; NONE and other handlers get the default action.
	 */
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof SettingsAgentResponse.ActionHandler && mAction != SettingsAction.NONE) {
			if (mAction == SettingsAction.OPEN) {
				((SettingsAgentResponse.ActionHandler) handler).onSettingsOpenAction(this);
			} else {
				((SettingsAgentResponse.ActionHandler) handler).onSettingsEnableAction(this, mAction == SettingsAction.ON);
			}
		} else {
			handler.onDefaultAction(this);
		}
	}

	public SettingsAction getAction() {
		return mAction;
	}

	public void setAction(SettingsAction action) {
		this.mAction = action;
	}

	public SettingsOption getSettingsOption() {
		return mSettingsOption;
	}

	public void setSettingsOption(SettingsOption option) {
		this.mSettingsOption = option;
	}
}
