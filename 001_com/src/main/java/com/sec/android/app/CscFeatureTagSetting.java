/*
 * Defines a fixed set of string keys, each "CscFeature_Setting_" followed by a suffix, plus three
 * typed default constants. It has no methods, instance fields or mutable state: every member is a
 * public static final constant, so the class is only a namespace other code reads. Because every
 * value is a compile-time constant, javac copies it into each class that uses it. Editing a value
 * therefore only reaches callers once they are recompiled as well. No call order or initialization
 * step is needed to use any member.
 */
package com.sec.android.app;

/**
 * The class holds no state and declares no constructor, so Java supplies a public no-argument one;
 * constructing an instance gives nothing beyond what the static fields already offer. In each
 * constant shown, the field name is TAG_ followed by the string value uppercased with its
 * underscores kept. That makes the matching field easy to find from a key, but the name and the
 * value are separate: renaming one does not change the other.
 */
public class CscFeatureTagSetting {
    /**
     * A primitive int compile-time constant, 0, inlined into each caller at compile time.
     */
    public static final int Int_NoTag = 0;
    /**
     * The String sibling of Int_NoTag and Bool_NoTag. As a string literal it is interned, so every
     * reference in the same JVM yields the same object. Code comparing strings should still use
     * equals rather than ==.
     */
    public static final String Str_NoTag = "";
    /**
     * The boolean member of the NoTag trio, false. Like the two above it is inlined at compile
     * time, so callers built against this class keep the value they were compiled with.
     */
    public static final boolean Bool_NoTag = false;
    /**
     * The tag constants start here. Each value is an exact, case-sensitive string, so any
     * comparison with String.equals matches only when every letter, capital and digit agrees.
     * Changing even one letter's case turns it into a different key.
     */
    public static final String TAG_CSCFEATURE_SETTING_CONFIGMOTIONTYPE = "CscFeature_Setting_ConfigMotionType";
    public static final String TAG_CSCFEATURE_SETTING_DISABLEMENUSOFTWAREUPDATE = "CscFeature_Setting_DisableMenuSoftwareUpdate";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTDATAUSAGEREMINDER = "CscFeature_Setting_SupportDataUsageReminder";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTHAC = "CscFeature_Setting_SupportHAC";
    public static final String TAG_CSCFEATURE_SETTING_NOTILTEAVAILABLESTATUS = "CscFeature_Setting_NotiLteAvailableStatus";
    public static final String TAG_CSCFEATURE_SETTING_DISABLEMENUBEARERINAPNEDIT = "CscFeature_Setting_DisableMenuBearerInApnEdit";
    public static final String TAG_CSCFEATURE_SETTING_REPLACEMENULOCKAUTOAS = "CscFeature_Setting_ReplaceMenuLockAutoAs";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTEMERGENCYALERTOPTION = "CscFeature_Setting_SupportEmergencyAlertOption";
    public static final String TAG_CSCFEATURE_SETTING_DISABLEMENUINTERNETCALLSETTING = "CscFeature_Setting_DisableMenuInternetCallSetting";
    public static final String TAG_CSCFEATURE_SETTING_EDITOPTION4APNTYPE = "CscFeature_Setting_EditOption4ApnType";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTMPTCPMENU = "CscFeature_Setting_SupportMptcpMenu";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTSIMUNLOCK = "CscFeature_Setting_SupportSimUnlock";
    public static final String TAG_CSCFEATURE_SETTING_REPLACELABELLTE = "CscFeature_Setting_ReplaceLabelLte";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTREGULATORYINFO = "CscFeature_Setting_SupportRegulatoryInfo";
    public static final String TAG_CSCFEATURE_SETTING_CUSTNETWORKSELMENU4 = "CscFeature_Setting_CustNetworkSelMenu4";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTTDSCDMA = "CscFeature_Setting_SupportTdsCdma";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTCDMAAPN = "CscFeature_Setting_SupportCdmaApn";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGTYPEHELP = "CscFeature_Setting_ConfigTypeHelp";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGTYPEFACTORYRESET = "CscFeature_Setting_ConfigTypeFactoryReset";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGAIRVIEW = "CscFeature_Setting_ConfigAirView";
    /**
     * A separate key from TAG_CSCFEATURE_SETTING_DEFCONFIGFORLOCKSCREENMULTIPLEWIDGET further
     * down. The two strings differ only by the word Multiple, so they never match each other under
     * equals.
     */
    public static final String TAG_CSCFEATURE_SETTING_DEFCONFIGFORLOCKSCREENWIDGET = "CscFeature_Setting_DefConfigForLockScreenWidget";
    public static final String TAG_CSCFEATURE_SETTING_REPLACELABEL4DUALSIM = "CscFeature_Setting_ReplaceLabel4DualSim";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTMMSCUPDATESERVICE = "CscFeature_Setting_SupportMmscUpdateService";
    public static final String TAG_CSCFEATURE_SETTING_CHANGEAPPROVEDMODEMVERSION = "CscFeature_Setting_ChangeApprovedModemVersion";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTROAMINGREDUCTION = "CscFeature_Setting_SupportRoamingReduction";
    public static final String TAG_CSCFEATURE_SETTING_ENABLESEPARATESILENTMODEFROMVOLUMECONTROL = "CscFeature_Setting_EnableSeparateSilentModeFromVolumeControl";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGAPPLISTFORHIDINGAPPMGR = "CscFeature_Setting_ConfigAppListForHidingAppMgr";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTOMADMSETTINGFROMSERVER = "CscFeature_Setting_SupportOmadmSettingFromServer";
    /**
     * The value spells WiFi with a capital F. ConfigWifiCallingNotification and SupportWifiCall
     * below spell it Wifi. Since matching is case-sensitive, these spellings cannot be normalised
     * without changing which key each constant stands for.
     */
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTWIFICALLINGMENU = "CscFeature_Setting_SupportWiFiCallingMenu";
    public static final String TAG_CSCFEATURE_SETTING_UNINSTALLABLEPACKAGELISTINHIDDEN = "CscFeature_Setting_UninstallablePackageListInHidden";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGQUICKSETTINGS = "CscFeature_Setting_ConfigQuickSettings";
    public static final String TAG_CSCFEATURE_SETTING_SETUPWIZARDLINKTOAPK = "CscFeature_Setting_SetupWizardLinkToApk";
    public static final String TAG_CSCFEATURE_SETTING_BLOCKTOSELECTDUNAPNTYPE = "CscFeature_Setting_BlockToSelectDunApnType";
    public static final String TAG_CSCFEATURE_SETTING_OPERATORSPECIFICPRECONFIGKEYSTRING = "CscFeature_Setting_OperatorSpecificPreConfigKeyString";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGVOLTESETTINGMENU = "CscFeature_Setting_ConfigVolteSettingMenu";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTMENUIMEIBARCODE = "CscFeature_Setting_SupportMenuImeiBarCode";
    /**
     * Keep this value letter for letter as written. The field name was formed by uppercasing the
     * same spelling, so both carry it, and any edit to one must be mirrored in the other.
     */
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPEARTORHOMEMODE = "CscFeature_Setting_ConfigOpeartorHomeMode";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGEXCEPTIONDATAROAMINGNOTI = "CscFeature_Setting_ConfigExceptionDataRoamingNoti";
    public static final String TAG_CSCFEATURE_SETTING_DISABLESIMCARDLOCK = "CscFeature_Setting_DisableSimCardLock";
    public static final String TAG_CSCFEATURE_SETTING_DEFCONFIGFORLOCKSCREENMULTIPLEWIDGET = "CscFeature_Setting_DefConfigForLockScreenMultipleWidget";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGAUTOMATICBRIGHTNESSDETAIL = "CscFeature_Setting_ConfigAutomaticBrightnessDetail";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGWIFICALLINGNOTIFICATION = "CscFeature_Setting_ConfigWifiCallingNotification";
    public static final String TAG_CSCFEATURE_SETTING_MANUALSEARCHLISTWITHDETAILSTATUS = "CscFeature_Setting_ManualSearchListWithDetailStatus";
    /**
     * EnableMenuNetworkMode and DisableNetworkMode further down are two distinct strings. Nothing
     * in this class ties the two together or keeps them consistent.
     */
    public static final String TAG_CSCFEATURE_SETTING_ENABLEMENUNETWORKMODE = "CscFeature_Setting_EnableMenuNetworkMode";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGEASYQUICKSETTINGS = "CscFeature_Setting_ConfigEasyQuickSettings";
    public static final String TAG_CSCFEATURE_SETTING_ENABLESIMCHANGEALERTONLY4FINDMOBILE = "CscFeature_Setting_EnableSimChangeAlertOnly4FindMobile";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEDEVICEINFO4VZW = "CscFeature_Setting_EnableDeviceInfo4Vzw";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPMENUSTRUCTURE = "CscFeature_Setting_ConfigOpMenuStructure";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEMENUBLOCKCALLMSG = "CscFeature_Setting_EnableMenuBlockCallMsg";
    public static final String TAG_CSCFEATURE_SETTING_PAGEBUDDYDEFVALUE = "CscFeature_Setting_PageBuddyDefValue";
    public static final String TAG_CSCFEATURE_SETTING_SHORTCUTLISTINLOCKSCREEN = "CscFeature_Setting_ShortcutListInLockScreen";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTCHANGENETWORKMODEDURINGNOSIM = "CscFeature_Setting_SupportChangeNetworkModeDuringNoSim";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEHWVERSIONDISPLAY = "CscFeature_Setting_EnableHwVersionDisplay";
    public static final String TAG_CSCFEATURE_SETTING_USEDEFAULTTTSENGINEAS = "CscFeature_Setting_UseDefaultTtsEngineAs";
    public static final String TAG_CSCFEATURE_SETTING_REPLACESHORTCUTCUSTHWKEYAS = "CscFeature_Setting_ReplaceShortCutCustHwKeyAs";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEMENUDOWNLOADCONTENTS = "CscFeature_Setting_EnableMenuDownloadContents";
    public static final String TAG_CSCFEATURE_SETTING_DEFSCREENLOCKTYPE = "CscFeature_Setting_DefScreenLockType";
    public static final String TAG_CSCFEATURE_SETTING_REPLACELABEL4DEVELOPEROPTIONAS = "CscFeature_Setting_ReplaceLabel4DeveloperOptionAs";
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTRESETSETTINGS = "CscFeature_Setting_SupportResetSettings";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPERATORCALLSERVICE = "CscFeature_Setting_ConfigOperatorCallService";
    public static final String TAG_CSCFEATURE_SETTING_SIMSLOTCONFIGFORDATA = "CscFeature_Setting_SimSlotConfigForData";
    /**
     * A shorter key than SupportWiFiCallingMenu above: it ends at Call with no Menu suffix, so the
     * two strings are not equal.
     */
    public static final String TAG_CSCFEATURE_SETTING_SUPPORTWIFICALL = "CscFeature_Setting_SupportWifiCall";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGDEVICEINFO = "CscFeature_Setting_ConfigDeviceInfo";
    public static final String TAG_CSCFEATURE_SETTING_DISABLEPAGEBUDDY = "CscFeature_Setting_DisablePageBuddy";
    public static final String TAG_CSCFEATURE_SETTING_REMOVEMENUINLOCKSCREENTICKER = "CscFeature_Setting_RemoveMenuInLockScreenTicker";
    public static final String TAG_CSCFEATURE_SETTING_SETLOCKSCREENCOMPONENT = "CscFeature_Setting_SetLockScreenComponent";
    /**
     * Shares the EditingIpVersionType stem with TAG_CSCFEATURE_SETTING_CONFIGEDITINGIPVERSIONTYPE
     * below, but starts with Enable and ends with Roaming. It is a separate key, not a variant of
     * that one.
     */
    public static final String TAG_CSCFEATURE_SETTING_ENABLEEDITINGIPVERSIONTYPEROAMING = "CscFeature_Setting_EnableEditingIpVersionTypeRoaming";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGBLOCKNOTIAPPLIST = "CscFeature_Setting_ConfigBlockNotiAppList";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGDEFSOUNDEFFECTS = "CscFeature_Setting_ConfigDefSoundEffects";
    public static final String TAG_CSCFEATURE_SETTING_SKIPWIFIACTVDURINGSETUPWIZARD = "CscFeature_Setting_SkipWifiActvDuringSetupWizard";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGMODELNUMBER = "CscFeature_Setting_ConfigModelNumber";
    public static final String TAG_CSCFEATURE_SETTING_DATAROAMINGOPTION = "CscFeature_Setting_DataRoamingOption";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGACCESSIBILITYINHEARINGAIDS = "CscFeature_Setting_ConfigAccessibilityInHearingAids";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPRNGTONELINK = "CscFeature_Setting_ConfigOpRngToneLink";
    public static final String TAG_CSCFEATURE_SETTING_DEFDIALINGKEYPADTONE = "CscFeature_Setting_DefDialingKeypadTone";
    public static final String TAG_CSCFEATURE_SETTING_DEFCONFIGFINGERAIRVIEW = "CscFeature_Setting_DefConfigFingerAirView";
    /**
     * The value carries SW in capitals, while IncludeApn4SwUpdate below uses Sw. The uppercased
     * field names hide this case difference, so check the string itself rather than the field name
     * when matching.
     */
    public static final String TAG_CSCFEATURE_SETTING_ENABLEMULTIPLESWUPDATE = "CscFeature_Setting_EnableMultipleSWUpdate";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGGPSSTATUSDURINGWIFICALLING = "CscFeature_Setting_ConfigGpsStatusDuringWifiCalling";
    public static final String TAG_CSCFEATURE_SETTING_FIXAPN4SPECIFICMCCMNC = "CscFeature_Setting_FixApn4SpecificMccMnc";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPCLOUD = "CscFeature_Setting_ConfigOpCloud";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGAPNSORTTYPE = "CscFeature_Setting_ConfigApnSortType";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGEDITINGIPVERSIONTYPE = "CscFeature_Setting_ConfigEditingIpVersionType";
    public static final String TAG_CSCFEATURE_SETTING_HIDEAPNLIST = "CscFeature_Setting_HideApnList";
    public static final String TAG_CSCFEATURE_SETTING_INCLUDEAPN4SWUPDATE = "CscFeature_Setting_IncludeApn4SwUpdate";
    public static final String TAG_CSCFEATURE_SETTING_DISABLEISRAELCOUNTRY = "CscFeature_Setting_DisableIsraelCountry";
    /**
     * The value ends in BroadCast with a capital C, and uppercasing turns that into BROADCAST in
     * the field name. Anyone rebuilding a key from the field name must restore the original mixed
     * case, or the result will not equal this string.
     */
    public static final String TAG_CSCFEATURE_SETTING_SENDTERMINATESETUPWIZARDBROADCAST = "CscFeature_Setting_SendTerminateSetupWizardBroadCast";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGDEFAPPSHORTCUTFORLOCKSCREEN = "CscFeature_Setting_ConfigDefAppShortcutForLockScreen";
    public static final String TAG_CSCFEATURE_SETTING_SKIPSTEPSDURINGSAMSUNGSETUPWIZARD = "CscFeature_Setting_SkipStepsDuringSamsungSetupWizard";
    public static final String TAG_CSCFEATURE_SETTING_LOCKAPNDURINGTETHERING = "CscFeature_Setting_LockApnDuringTethering";
    /**
     * Like every tag here, this is a plain String constant. Nothing in the class checks values for
     * uniqueness, so adding a new tag with a value equal to an existing one would compile without
     * complaint.
     */
    public static final String TAG_CSCFEATURE_SETTING_DEFQUICKPANELORDER = "CscFeature_Setting_DefQuickPanelOrder";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGDEFPERSONALMSG = "CscFeature_Setting_ConfigDefPersonalMsg";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEMODEMRESETDURINGFACTORYRESET = "CscFeature_Setting_EnableModemResetDuringFactoryReset";
    public static final String TAG_CSCFEATURE_SETTING_DISABLENETWORKMODE = "CscFeature_Setting_DisableNetworkMode";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGMOBILEHOTSPOTPROVISIONAPP = "CscFeature_Setting_ConfigMobileHotspotProvisionApp";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEDATAROAMINGMENUINDETAIL = "CscFeature_Setting_EnableDataRoamingMenuInDetail";
    /**
     * The value ends in NoSIM in capitals. SupportChangeNetworkModeDuringNoSim above writes NoSim,
     * so equal-looking suffixes are not interchangeable between keys.
     */
    public static final String TAG_CSCFEATURE_SETTING_ENABLEFACTORYRESETPASSWORDWHENNOSIM = "CscFeature_Setting_EnableFactoryResetPasswordWhenNoSIM";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGBRIGHTNESSTOSPECIFICAPP = "CscFeature_Setting_ConfigBrightnessToSpecificApp";
    public static final String TAG_CSCFEATURE_SETTING_ENABLECONVERSION4MEIDANDESN = "CscFeature_Setting_EnableConversion4MEIDAndESN";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEPROMPTWHENSELECTLTEONLYNETMODE = "CscFeature_Setting_EnablePromptWhenSelectLTEOnlyNetMode";
    /**
     * Differs from EnablePromptPopupWhenActivatingDataConnection on the next line in wording as
     * well as length. Both begin with Enable but neither string is a prefix of the other.
     */
    public static final String TAG_CSCFEATURE_SETTING_ENABLEDATASERVICEPOPUP = "CscFeature_Setting_EnableDataServicePopup";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEPROMPTPOPUPWHENACTIVATINGDATACONNECTION = "CscFeature_Setting_EnablePromptPopupWhenActivatingDataConnection";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGOPERATORPHONEAPPDURINGSETUPWIZARD = "CscFeature_Setting_ConfigOperatorPhoneAppDuringSetupWizard";
    public static final String TAG_CSCFEATURE_SETTING_ENABLEDATAROAMINGBUTTONINQUICKPANEL = "CscFeature_Setting_EnableDataRoamingButtonInQuickPanel";
    /**
     * This key and the ConfigApkListForPreloadInstaller key on the next line share the
     * ForPreloadInstaller suffix. The class itself does nothing to link them.
     */
    public static final String TAG_CSCFEATURE_SETTING_CONFIGACTIVATIONMODEFORPRELOADINSTALLER = "CscFeature_Setting_ConfigActivationModeForPreloadInstaller";
    public static final String TAG_CSCFEATURE_SETTING_CONFIGAPKLISTFORPRELOADINSTALLER = "CscFeature_Setting_ConfigApkListForPreloadInstaller";
    /**
     * The last tag in the class. A new key added after it should keep the same shape: the
     * CscFeature_Setting_ prefix in the value and a field named TAG_ plus the uppercased value.
     * Callers compiled earlier will not see the new constant until they are rebuilt.
     */
    public static final String TAG_CSCFEATURE_SETTING_CONFIGFORBIDAPPDISABLEBUTTON = "CscFeature_Setting_ConfigForbidAppDisableButton";
}
