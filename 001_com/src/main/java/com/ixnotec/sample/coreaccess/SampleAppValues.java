/*
 * Supplies the core with client-specific values and hooks by implementing
 * ClientSuppliedValuesInterface over an Android Context kept from construction. Most methods
 * return fixed values that switch features off or on for this client. The rest delegate to the
 * Context, the core Settings store, the driving-mode and talkback utilities, the current dialog
 * field, or adapters registered with the core. Some answers depend on each other: message readout
 * depends on the driving-mode check, and both widget maxima come from getMaxDisplayNumber.
 */
package com.ixnotec.sample.coreaccess;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.IBinder;
import android.view.IWindowManager;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.MainActivity;
import com.ixnotec.sample.handlers.SampleIncomingAlertHandler;
import com.ixnotec.sample.handlers.SampleMsgChoiceHandler;
import com.ixnotec.sample.safereader.VACBackgroundHandler;
import com.zallalio.audiosource.OemSpecificAudioSourceUtil;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.audio.ClientAudioValues;
import com.belviren.core.facade.lmtt.MdsoUtils;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.CoreAdapter;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.dialogmanager.util.IntegratedAppInfoInterface;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.display.WakeLockManager;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ADMController;
import com.belviren.core.internal.util.ClientSuppliedValuesInterface;
import com.belviren.core.internal.util.MsgUtil;
import com.belviren.midas.samsungutils.SalesCodeProperties;
import com.belviren.midas.samsungutils.configuration.DrivingModeUtil;
import com.belviren.midas.samsungutils.utils.TalkbackUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

public class SampleAppValues implements ClientSuppliedValuesInterface {
	private static final ILogger log = CoreManager.logger(SampleAppValues.class);
	/**
	 * Used for configuration, assets, the content resolver and the driving-mode and talkback
	 * calls, and held for the object's lifetime.
	 */
	private Context context;

	@Override
	public boolean supportsSVoiceAssociatedServiceOnly()
	{
		return false;
	}
	public SampleAppValues(Context context) {
		this.context = context;
	}

	@Override
	public Configuration getConfiguration() {
		return context.getResources().getConfiguration();
	}

	@Override
	public boolean isIUXComplete() {
		return true;
	}

	@Override
	public boolean isLanguageChangeAllowed() {
		return false;
	}

	@Override
	public IntegratedAppInfoInterface getMemoApplicationInfo() {
		return null;
	}

	@Override
	public IntegratedAppInfoInterface getFmRadioApplicationInfo() {
		return null;
	}

	@Override
	public WakeLockManager getWakeLockManager() {
		return null;
	}

	@Override
	public AssetManager getAssets() {
		return context.getAssets();
	}

	@Override
	public ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	@Override
	public String getHomeAddress() {
		// Returns null when car_nav_home_address has never been set.
		return Settings.getString("car_nav_home_address", null);
	}

	@Override
	public Class getLaunchingClass() {
		return MainActivity.class;
	}

	@Override
	public boolean isMessagingLocked() {
		return false;
	}

	@Override
	public String getMmsSubject(Cursor mmsCursor) {
		// Reads from the cursor's current row, so the caller must already have positioned the
		// cursor on an MMS row that has a sub column.
		return mmsCursor.getString(mmsCursor.getColumnIndex("sub"));
	}

	@Override
	public String getMmsBodyText(Cursor mmsCursor) {
		// Looks up the class registered for the MsgUtil adapter and creates a fresh instance by
		// reflection on every call. The body stays null when no adapter is registered or the class
		// cannot be instantiated, because those exceptions are only printed.
		Class<?> aClass = CoreRegistrar.getAdapter(CoreAdapterRegistrar.AdapterList.MsgUtil);
		String mmsBodyText = null;
		if (aClass != null) {
			try {
				MsgUtil mMmsUtil = (MsgUtil) aClass.newInstance();
				if (mMmsUtil != null)
					mmsBodyText = mMmsUtil.getMmsTextByCursor(mmsCursor);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return mmsBodyText;

	}

	@Override
	public boolean isAppCarModeEnabled() {
		// Fixed at true, and also used as the fallback in isPhoneDrivingModeEnabled when the
		// system setting is missing.
		return true;

	}

	@Override
	public void enableAppCarMode() {
	}

	@Override
	public void disableAppCarMode() {
	}

	@Override
	public boolean shouldIncomingMessagesReadout() {
		boolean isIUXCompleted = true; // iux completed
		// Read from the core Settings store, defaulting to false when the value has never been
		// set.
		boolean isTOSAccepted = Settings
				.getBoolean("tos_accepted", false); // tos accepted
		// IUX is treated as complete, so readout depends on the other two inputs. With
		// tos_accepted true and driving mode off, this is true. It is false when driving mode is
		// on, or when the driving-mode setting is missing, because that case falls back to true.
		boolean isEligibleForMessages = isIUXCompleted && isTOSAccepted && !isPhoneDrivingModeEnabled();

		return isEligibleForMessages;
	}

	@Override
	public boolean isPhoneDrivingModeEnabled() {
		boolean drivingMode;
		try {
			// A missing system setting throws SettingNotFoundException, and the catch then answers
			// with isAppCarModeEnabled, which is true here.
			drivingMode = DrivingModeUtil.isSystemDrivingModeEnabled();
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
			drivingMode = isAppCarModeEnabled();
		}
		return drivingMode;
	}

	@Override
	public void disablePhoneDrivingMode() {
		DrivingModeUtil.disablePhoneDrivingMode(context);
	}

	@Override
	public void enablePhoneDrivingMode() {
		DrivingModeUtil.enablePhoneDrivingMode(context);
	}

	@Override
	public boolean isReadMessageBodyEnabled() {
		// return true to enable the sms/mms bodys to be read out
		// return false to disable the sms/mms bodys to be read out
		return true;
	}

	@Override
	public boolean isMessageReadbackFlowEnabled() {
		return false; // returns true if sms/mms incoming flow should be
						// enabled, false otherwise
	}

	@Override
	public boolean isVideoCallingSupported(){
        return false;
    }

    @Override
    public boolean useGoogleSearch() {
        return false;
    }

	@Override
	public void updateCurrentLocale(Resources resource) {
		// no op
	}

	@Override
	public ADMController getADMController() {
		return null;
	}

	@Override
	public VVSActionHandler getSafeReaderHandler(boolean singleAlert, LinkedList<SafeReaderAlert> alerts) {
		VVSActionHandler srh;
		// The current dialog field decides the handler: the CC_VP_CAR_SAFEREADER_READBACKMSG field
		// gets a SampleMsgChoiceHandler, and any other field gets a SampleIncomingAlertHandler.
		// Either one receives the alerts through init before it is returned.
		if (CoreManager.dialogFlow().getFieldID().getFieldId().equals(CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue())) {
			srh = new SampleMsgChoiceHandler(singleAlert);
			((SampleMsgChoiceHandler) srh).init(alerts);
		} else {
			srh = new SampleIncomingAlertHandler(singleAlert);
			((SampleIncomingAlertHandler)srh).init(alerts);
		}
		return srh;
	}

	@Override
	public void getForegroundFocus(ISafeReaderAlertHandler foregroundListener) {
		VACBackgroundHandler.getInstance().getForegroundFocus(foregroundListener);
	}

	@Override
	public void releaseForegroundFocus(ISafeReaderAlertHandler foregroundListener) {
		VACBackgroundHandler.getInstance().releaseForegroundFocus(foregroundListener);
	}

	@Override
	public int getMaxDisplayNumber() {
		// Shared limit of 3, which both widget maxima below also return, so changing it changes
		// all three answers.
		return 3;
	}

	@Override
	public int getDrivingModeWidgetMax() {
		return getMaxDisplayNumber();
	}

	@Override
	public int getRegularWidgetMax() {
		return getMaxDisplayNumber();
	}

	@Override
	public boolean isTalkbackOn() {
		return TalkbackUtils.isTalkbackEnabled(context);
	}

	@Override
	public boolean isEyesFree() {
		return true;
	}

	@Override
	public boolean isSeamless() {
		return false;
	}

	@Override
	public boolean isBlockingMode() {
		return false;
	}

	@Override
	public boolean isMiniTabletDevice() {
		return false;
	}

	@Override
	public boolean useUtcTimeForCalendarDueDate() {
		return false;
	}

	static IWindowManager mWindowManager = null;
    static boolean supportServiceManager = false;
	@Override
	public boolean isViewCoverOpened() {
		// The window service is looked up through android.os.ServiceManager by reflection only
		// while mWindowManager is still null. A failed lookup or a non-IBinder result leaves the
		// field null, so the lookup runs again on the next call. supportServiceManager records
		// whether the reflective calls threw.
		if (mWindowManager == null) {
			try {
				Class<?> c = Class.forName("android.os.ServiceManager");
				Method get = c.getMethod("getService", String.class);
				Object result = get.invoke(null, "window");
				if (result instanceof IBinder) {
					mWindowManager = IWindowManager.Stub.asInterface((IBinder) result);
				}
                supportServiceManager = true;
			} catch (Throwable m) {
                supportServiceManager = false;
			}
		}
        // The answer does not depend on the lookup above; every path returns true.
        return true;
	}

	/**
	 * Static, so it can be called without an instance; it asks the core termsManager rather than
	 * reading the tos_accepted setting.
	 */
	public static boolean isTOSAccepted() {
		return CoreManager.termsManager().isTOSAccepted();
	}

	@Override
	public void showViewCoverUi() {
	}

	@Override
	public boolean isCurrentModelNotExactlySynchronizedWithPlayingTts() {
		return false;
	}

	@Override
	public boolean shouldFragmentTts(String text) {
		return false;
	}

	@Override
	public ArrayList<String> fragmentTts(String text) {
		return null;
	}

    @Override
    public boolean shouldSetWideBandSpeechToUse16khzVoice() {
        return false;
    }

	@Override
	public boolean isEmbeddedBrowserUsedForSearchResults() {
		return false;
	}
	
	@Override
	public ClientAudioValues getClientAudioValues() {
		// A new anonymous instance is made on each call, and it reads the audio source set each
		// time isInCarMicInUse is asked instead of caching the value.
		return new ClientAudioValues() {
			@Override
			public boolean isInCarMicInUse() {
				int audiosource = OemSpecificAudioSourceUtil.getAudioSourceSet();
				return audiosource == 17
						|| audiosource == 18;
			}
		};
	}

	@Override
	public String getDefaultFieldId() {
		return CCFieldIds.CC_MAIN.getValue();
	}

	@Override
	public boolean isInDmFlowChanging() {
		return IntegratedFlowManager.isInDmFlowChanging();
	}

	@Override
	public void setInDmFlowChanging(boolean inDmFlowChanging) {
		// Only logs; the flag is not stored, so isInDmFlowChanging keeps reporting the
		// IntegratedFlowManager value.
		Log.d("setInDmFlowChanging", "Core Calls - invlid");
	}

	@Override
	public boolean isTutorialMode() {
		return false;
	}

	@Override
	public boolean isGearProviderExistOnPhone() {
		return false;
	}

	@Override
	public String getSettingsProviderName() {
		return "com.belviren.client.vlingoconfigprovider.cc";
	}

	@Override
	public String getContactProviderName() {
		// Prefers the master contact provider authority from MdsoUtils and falls back to this
		// client's fixed authority only when that call returns null.
		String masterAuthority = MdsoUtils.getMasterContactProviderAuthority();
		if (masterAuthority == null) {
			masterAuthority = "com.belviren.midas.contacts.contentprovider.cc";
		}
		return masterAuthority;
	}

	@Override
	public byte getRelativePriority() {
		return 2;
	}

	@Override
	public String getCarModePackageName() {
		return "com.sec.android.automotive.drivelink";
	}

	@Override
	public boolean isDSPSeamlessWakeupEnabled() {
		return false;
	}

	@Override
	public boolean isChinesePhone() {
		return SalesCodeProperties.getInstance().isChinesePhone();
	}

	@Override
	public boolean isMdsoApplication() {
		return true;
	}

	@Override
	public boolean isHidddenMessageSupported() {
		return false;
	}

	@Override
	public boolean isNewDialogFlowStartedForMessageWidget() {
		return false;
	}
}
