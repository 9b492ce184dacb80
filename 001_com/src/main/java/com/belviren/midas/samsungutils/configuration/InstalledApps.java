/*
 * Builds a capability map for DFC, as the log messages put it, by querying which apps and features
 * the device has. Most checks add an entry only when something is missing, recording it as
 * "false"; the Korean navigation check is the one exception and adds "true" when the app is
 * present. Keys for features that are present are simply left out. So an empty map means no
 * absence was found and no Korean special navigation app exists.
 */
package com.belviren.midas.samsungutils.configuration;

import com.belviren.core.internal.logging.Logger;
import com.belviren.midas.samsungutils.SalesCodeProperties;
import com.belviren.midas.samsungutils.SamsungPackageInfoProvider;

import java.util.HashMap;

public class InstalledApps {
    private static final Logger log = Logger.getLogger(InstalledApps.class);

    /**
     * Creates a new map on each call, so callers may add to it or change it without affecting
     * later calls.
     */
    public static HashMap<String, String> generateConfigPairs() {
        HashMap<String, String> configPairs = new HashMap<String, String>();

        if (!SamsungPackageInfoProvider.hasMessaging()) {
            log.debug("setting hasMessagingApp to false for DFC");
            configPairs.put("hasMessageApp", "false");
        }

        if (SamsungPackageInfoProvider.hasKoreanSpecialNavigation()) {
            log.debug("setting hasKoreanSpecialnavigation to true for DFC");
            configPairs.put("hasKoreanSpecialNavigationApp", "true");
        }

        
        if(!SamsungPackageInfoProvider.hasTimer()){
        	log.debug("setting hasTimerApp to false for DFC");
        	configPairs.put("hasTimerApp", "false");
        }

        if ((!SamsungPackageInfoProvider.hasVoiceRecorder())) {
            log.debug("setting hasRecordVoiceApp to false for DFC");
            configPairs.put("hasRecordVoiceApp", "false");
        }

        // The phone app counts only if dialing and calling are both enabled, and failing either
        // one records false.
        if (!SamsungPackageInfoProvider.hasDialing() || !SamsungPackageInfoProvider.hasCallEnabled()) {
            log.debug("setting hasPhoneApp to false for DFC");
            configPairs.put("hasPhoneApp", "false");
        }

        // Telephony uses the same two-part rule, with the telephony feature in place of dialing,
        // so disabled calling marks both phone and telephony false.
        if (!SamsungPackageInfoProvider.hasTelephony() || !SamsungPackageInfoProvider.hasCallEnabled()) {
            log.debug("setting hasTelephony to false for DFC");
            configPairs.put("hasTelephony", "false");
        }

        if (!SamsungPackageInfoProvider.hasRadio()) {
            log.debug("setting hasRadioApp to false for DFC");
            configPairs.put("hasRadioApp", "false");
        }

        if (!SamsungPackageInfoProvider.hasAlarm()) {
            log.debug("setting hasAlarmApp to false for DFC");
            configPairs.put("hasAlarmApp", "false");
        }

        // The navigation check depends on the sales code. For "CTC", compared ignoring case, only
        // the ENAVI package counts. Other non-Chinese phones use the general navigation check, and
        // Chinese phones use the Chinese one. All three branches write the same key, so the map
        // gets at most one "hasNavigationApp" entry.
        if ("CTC".equalsIgnoreCase(SalesCodeProperties.getPhoneSalesCode())) {
            if (!SamsungPackageInfoProvider.hasApp(SamsungPackageInfoProvider.ENAVI)) {
                log.debug("setting hasNavigationApp to false for DFC");
                configPairs.put("hasNavigationApp", "false");
            }
        } else if (!SalesCodeProperties.getInstance().isChinesePhone()) {
            if (!SamsungPackageInfoProvider.hasNav()) {
                log.debug("setting hasNavigationApp to false for DFC");
                configPairs.put("hasNavigationApp", "false");
            }
        } else {
            if (!SamsungPackageInfoProvider.hasChineseNav()) {
                log.debug("setting hasNavigationApp to false for DFC");
                configPairs.put("hasNavigationApp", "false");
            }
        }

        if (!SamsungPackageInfoProvider.hasMemo()) {
            log.debug("setting hasMemoApp to false for DFC");
            configPairs.put("hasMemoApp", "false");
        }

        if (!SamsungPackageInfoProvider.hasMusic()) {
            log.debug("setting hasMusicApp to false for DFC");
            configPairs.put("hasMusicApp", "false");
        }

        if (!SamsungPackageInfoProvider.hasTask()) {
            log.debug("setting hasTaskApp to false for DFC");
            configPairs.put("hasTaskApp", "false");
        }
        return configPairs;
    }
}
