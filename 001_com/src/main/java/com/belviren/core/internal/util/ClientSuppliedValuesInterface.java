package com.belviren.core.internal.util;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;

import com.belviren.core.facade.audio.ClientAudioValues;
import com.belviren.core.internal.dialogmanager.util.IntegratedAppInfoInterface;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.display.WakeLockManager;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;
import com.belviren.core.internal.safereader.SafeReaderAlert;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * What the client application tells the core about itself and the device: its settings and
 * modes (car mode, driving mode, readout), limits of its widgets and the parts it supplies.
 */
public interface ClientSuppliedValuesInterface {
    boolean supportsSVoiceAssociatedServiceOnly();

    Configuration getConfiguration();

    boolean isIUXComplete();

    boolean isLanguageChangeAllowed();

    IntegratedAppInfoInterface getMemoApplicationInfo();

    IntegratedAppInfoInterface getFmRadioApplicationInfo();

    WakeLockManager getWakeLockManager();

    AssetManager getAssets();

    ContentResolver getContentResolver();

    String getHomeAddress();

    Class getLaunchingClass();

    boolean isMessagingLocked();

    String getMmsSubject(Cursor mmsCursor);

    String getMmsBodyText(Cursor mmsCursor);

    boolean isAppCarModeEnabled();

    void enableAppCarMode();

    void disableAppCarMode();

    boolean shouldIncomingMessagesReadout();

    boolean isPhoneDrivingModeEnabled();

    void disablePhoneDrivingMode();

    void enablePhoneDrivingMode();

    boolean isReadMessageBodyEnabled();

    boolean isMessageReadbackFlowEnabled();

    boolean isVideoCallingSupported();

    boolean useGoogleSearch();

    void updateCurrentLocale(Resources resource);

    ADMController getADMController();

    VVSActionHandler getSafeReaderHandler(boolean singleAlert, LinkedList<SafeReaderAlert> alerts);

    void getForegroundFocus(ISafeReaderAlertHandler foregroundListener);

    void releaseForegroundFocus(ISafeReaderAlertHandler foregroundListener);

    int getMaxDisplayNumber();

    int getDrivingModeWidgetMax();

    int getRegularWidgetMax();

    boolean isTalkbackOn();

    boolean isEyesFree();

    boolean isSeamless();

    boolean isBlockingMode();

    boolean isMiniTabletDevice();

    boolean useUtcTimeForCalendarDueDate();

    boolean isViewCoverOpened();

    void showViewCoverUi();

    boolean isCurrentModelNotExactlySynchronizedWithPlayingTts();

    boolean shouldFragmentTts(String text);

    ArrayList<String> fragmentTts(String text);

    boolean shouldSetWideBandSpeechToUse16khzVoice();

    boolean isEmbeddedBrowserUsedForSearchResults();

    ClientAudioValues getClientAudioValues();

    String getDefaultFieldId();

    boolean isInDmFlowChanging();

    void setInDmFlowChanging(boolean inDmFlowChanging);

    boolean isTutorialMode();

    boolean isGearProviderExistOnPhone();

    String getSettingsProviderName();

    String getContactProviderName();

    byte getRelativePriority();

    String getCarModePackageName();

    boolean isDSPSeamlessWakeupEnabled();

    boolean isChinesePhone();

    boolean isMdsoApplication();

    boolean isHidddenMessageSupported();

    boolean isNewDialogFlowStartedForMessageWidget();
}
