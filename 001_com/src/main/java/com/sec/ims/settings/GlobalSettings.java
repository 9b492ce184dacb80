/*
 * Loads one row of IMS-wide settings from the settings content provider and exposes it as typed
 * values. getInstance queries the global table, copies the first row into a ContentValues and
 * hands it to the constructor. The constructor reads each column once into a field and falls back
 * to a fixed default when a column is absent. After that, most getters only return those parsed
 * fields or derive a value from them, such as a connection type from the APN selection string;
 * getSsConfigDomain also reads a system property on every call. Most methods marked @Deprecated
 * ignore the row entirely, log their own name under the DEPRECATED tag and return a fixed value.
 */
package com.sec.ims.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindowAllocationException;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.sec.ims.extensions.ConnectivityManagerExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalSettings {
    /**
     * Tag for the row-count debug line written by getInstance; the deprecated methods log under
     * DEPRECATED instead.
     */
    public static final String LOG_TAG = "GlobalSettings";

    /**
     * Authority path of the global settings table as a plain string; getInstance builds its query
     * from ImsSettings.GlobalTable.CONTENT_URI rather than from this constant.
     */
    public static final String URI = "content://com.sec.ims.settings/global";

    /**
     * Starts true, and the constructor then overwrites it from conf_subscribe_enabled, whose own
     * fallback of 1 also yields true, so only an explicit stored value other than 1 turns it off.
     */
    private boolean mIsConfSubscribeEnabled = true;

    public static final int AUDIO_CAPABILITIES_WB_PREF = 0;
    public static final int AUDIO_CAPABILITIES_NB_PREF = 1;
    public static final int AUDIO_CAPABILITIES_WB_ONLY = 2;
    public static final int AUDIO_CAPABILITIES_NB_ONLY = 3;

    public static final int SIP_MOBILITY_NONE = 0;
    public static final int SIP_MOBILITY_MOBILE = 1;
    public static final int SIP_MOBILITY_FIXED = 2;

    public static final int DTMF_CODEC_ENABLED = 0;
    public static final int DTMF_IN_BAND = 1;

    public static final int AUDIO_CODEC_BANDWIDTH_EFFICIENT = 0;
    public static final int AUDIO_CODEC_OCTET_ALIGNED = 1;
    public static final int AUDIO_CODEC_BANDWIDTH_PREF = 2;
    public static final int AUDIO_CODEC_OCTET_ALIGNED_PREF = 3;
    public static final int AUDIO_CODEC_MANUAL = 4;

    /**
     * Defaults for the VoWiFi operator label, the ongoing-label flag, the lock-screen subtext and
     * no-service icon removal; the constructor passes the first three as fallbacks, while
     * remove_icon_nosvc falls back to a literal 0 of the same value.
     */
    public static final String DEFAULT_VOWIFI_OPERATOR_LABELD = "";
    public static final int DEFAULT_VOWIFI_OPERATOR_LABELD_ONGOING = 0;
    public static final String DEFAULT_VOWIFI_SUBTEXT_ON_LOCKSCREEN = "";
    public static final int REMOVE_ICON_NOSVC = 0;

    /**
     * Values of the rcs_local_config_server column; mRcsAutoconfigSource starts at
     * RCS_CONFIG_SOURCE_REMOTE_SERVER, and that starting value is what the constructor falls back
     * to when the column is missing.
     */
    public static final int RCS_CONFIG_SOURCE_REMOTE_SERVER = 0;
    public static final int RCS_CONFIG_SOURCE_LOCAL_SERVER = 1;
    public static final int RCS_CONFIG_SOURCE_LOCAL_FILE = 2;

    /**
     * Values of rcs_auto_config_pdn; as with the config source, the field's initial
     * RCS_CONFIG_PDN_INET becomes the result when the column is absent.
     */
    public static final int RCS_CONFIG_PDN_INET = 0;
    public static final int RCS_CONFIG_PDN_IMS = 1;

    /**
     * RCS connection preference values; the deprecated getRcsHomePreference and
     * getRcsRoamingPreference both return RCS_PREF_ALWAYS_CONNECT whatever the row holds, and the
     * matching deprecated setters discard their argument.
     */
    public static final int RCS_PREF_NEVER = 0;
    public static final int RCS_PREF_ALWAYS_CONNECT = 1;
    public static final int RCS_PREF_ALWAYS_ASK = 2;

    /**
     * Values of xcap_root_uri_pref; XCAP_ROOT_URI_PREF_DB is the fallback for a missing column, so
     * the stored Integer is never null and getXcapRootUriPref can unbox it.
     */
    public static final int XCAP_ROOT_URI_PREF_DB = 0;
    public static final int XCAP_ROOT_URI_PREF_MSISDN = 1;
    public static final int XCAP_ROOT_URI_PREF_IMSI = 2;
    public static final int XCAP_ROOT_URI_PREF_MSISDN_WITH_DOMAIN = 3;

    /**
     * Default drawable resource names; the registration one is the constructor's fallback for
     * volte_regi_icon_id.
     */
    public static final String DEFAULT_VOLTE_REGI_ICON_ID = "stat_notify_volte_service_avaliable";
    public static final String DEFAULT_VOLTE_SUSPEND_ICON_ID = "stat_notify_volte_service_suspend";
    /**
     * Pieces of the stack log-level strings: each module name is joined to its level digits with
     * "-" and entries are separated by ";".
     */
    private static final String AllEnabledLogLevel = "1111111";
    private static final String ENDDELEMETER = ";";
    private static final String EQUALTO = "-";
    private static final String ENABLERS = "EnablerSvc";
    private static final String FRAMEWORK = "Framework";
    private static final String SIPSTACK = "SIPStack";
    private static final String MSRP = "MSRP";
    private static final String MEDIA = "Media";
    private static final String PLATFORM = "Platform";

    /**
     * Every module at the all-enabled level, giving
     * "EnablerSvc-1111111;Framework-1111111;SIPStack-1111111;MSRP-1111111;Media-1111111;Platform-1111111",
     * with no separator after the last entry; getAllEnabledStackLogLevelValue returns it.
     */
    private static final String mAllEnabledStackLogLevel =
            ENABLERS + EQUALTO + AllEnabledLogLevel + ENDDELEMETER +
            FRAMEWORK + EQUALTO + AllEnabledLogLevel + ENDDELEMETER +
            SIPSTACK + EQUALTO + AllEnabledLogLevel + ENDDELEMETER +
            MSRP + EQUALTO + AllEnabledLogLevel + ENDDELEMETER +
            MEDIA + EQUALTO + AllEnabledLogLevel + ENDDELEMETER +
            PLATFORM + EQUALTO + AllEnabledLogLevel ;

    /**
     * The two per-module default levels; the static initializers below pick the first when
     * android.os.Build.TYPE equals "eng" and the second for every other build type.
     */
    private static final String DefaultEngLogLevel = "1011101";
    private static final String DefaultUserLogLevel = "0001100";

    public static final String DEPRECATED = "IMS_DEPRECATED";

    /**
     * Six builders, one per module, each chosen by build type when the class loads: on an "eng"
     * build all six hold "1011101", on any other build all hold "0001100".
     */
    private static final StringBuilder DefaultmenablersLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);
    private static final StringBuilder DefaultmframeWorkLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);
    private static final StringBuilder DefaultmsipStackLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);
    private static final StringBuilder DefaultmmsrpLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);
    private static final StringBuilder DefaultmmediaLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);
    private static final StringBuilder DefaultmplatformLogLevel = "eng".equals(android.os.Build.TYPE) ? new StringBuilder(DefaultEngLogLevel) : new StringBuilder(DefaultUserLogLevel);

    /**
     * The concatenation calls toString on each builder during class initialization, so this string
     * is fixed from then on; on a non-eng build it reads
     * "EnablerSvc-0001100;Framework-0001100;SIPStack-0001100;MSRP-0001100;Media-0001100;Platform-0001100".
     */
    private static final String mDefaultStackLogLevel =
            ENABLERS + EQUALTO + DefaultmenablersLogLevel + ENDDELEMETER +
            FRAMEWORK + EQUALTO + DefaultmframeWorkLogLevel + ENDDELEMETER +
            SIPSTACK + EQUALTO + DefaultmsipStackLogLevel + ENDDELEMETER +
            MSRP + EQUALTO + DefaultmmsrpLogLevel + ENDDELEMETER +
            MEDIA + EQUALTO + DefaultmmediaLogLevel + ENDDELEMETER +
            PLATFORM + EQUALTO + DefaultmplatformLogLevel ;

    /**
     * Row id from the _id column, or -1 when the row carries no _id.
     */
    private int mId;
    private String mName;
    /**
     * Null when the network column is missing, because the constructor's fallback is this field's
     * own still-unset value.
     */
    private String mNetwork;
    /**
     * Its initial value doubles as the constructor's fallback for rcs_local_config_server.
     */
    private int mRcsAutoconfigSource = RCS_CONFIG_SOURCE_REMOTE_SERVER;
    private String mRcsCustomConfigServerUrl;
    private String mRcsModelName;
    private int mRcsAutoconfigPdn = RCS_CONFIG_PDN_INET;
    /**
     * Filled by the constructor from the comma-separated services column; getServices returns this
     * same list object.
     */
    private List<String> mServices = new ArrayList<>();
    /**
     * Read as an int with fallback 0 and returned as is, with no conversion to a boolean.
     */
    private int mRcsDisableUnderUpsm;


    /**
     * Both fall back to the empty string rather than null when their columns are absent.
     */
    private String mHttpUserName;
    private String mHttpPassword;
    private String mXcapRootUri;
    private String mAggProxyIp;
    private String mAuthProxyIp;
    /**
     * Boxed, but the two-argument getIntegerValue falls back to 0, so an absent auth_proxy_port
     * becomes 0 and never null.
     */
    private Integer mAuthProxyPort;
    private String mApnSelection;
    /**
     * Falls back to XCAP_ROOT_URI_PREF_DB, so it is never null and getXcapRootUriPref unboxes it
     * without risk of a null.
     */
    private Integer mXcapRootUriPref;

    private String mXdmUserIdDomain;
    /**
     * Parsed from a string column with Uri.parse; stays null when the column is absent.
     */
    private Uri mXdmUserAgent;
    private String mBsfIp;
    /**
     * Null when bsf_port is absent, since its fallback is explicitly null; getBsfPort returns it
     * boxed so callers see that null.
     */
    private Integer mBsfPort;
    /**
     * Falls back to 0, so getEnableGba can unbox it into an int.
     */
    private Integer mEnableGba;
    private Integer mEnableGroupChatListRetrieve;
    private boolean mEnableFtAutoResumable;
    private boolean mImIncludeDeclinedUser;
    /**
     * Protected rather than private, and set to 10 when max_adhoc_group_size is missing.
     */
    protected int mMaxAdhocGroupSize;
    /**
     * Null when their columns are absent, because each falls back to its own still-unset value;
     * isEnableCiq and isEnableHasati return them boxed, so callers receive that null.
     */
    private Integer mEnableCiq;
    private Integer mEnableHasati;
    private boolean mShowVolteRegIcon;
    private String mVolteRegIconId;
    private String mVowifiRegIconId;
    private String mVowifiOperatorLabel;
    private int mVowifiOperatorLabelOngoing;
    private String mVowifiSubtextOnLockScreen;
    private int mRemoveIconNoSvc;
    private boolean mImIncludeSubjectHeader;
    private String mDmAppId;
    private String mDmDisplayName;
    /**
     * Starts true; the constructor overrides it from ims_enabled, where any nonzero value means
     * true and a missing column keeps true.
     */
    private boolean mImsEnabled = true;
    private int mVoiceDomainPrefEutran;
    private int mVoiceDomainPrefUtran;
    private String mSsConfigDomain;
    private boolean mSsCsfbOnImsError;
    private boolean mSupportTls;
    private int mSrvccVersion;
    private boolean mSsMode;
    private boolean mSsCbMode;
    private int mSupportMediaType;
    private boolean mSupportMultiDns;
    private boolean mSupportRetry;
    private boolean mSupportCpElement;
    private boolean mSupportSsElement;
    private boolean mSupportSimservsRetry;
    private boolean mDisconnectXcapPdn;
    /**
     * Maps twelve fixed supplementary-service codes (CFB, CFU, BAOC and so on) to rule ids;
     * created fresh by each constructor call and returned directly by getSsRuleId.
     */
    private Map<String, String> mSsRuleId;
    private int mIpVersion;
    private String mUssdPreference;
    private String mEmergencyDomainPref;
    private int mLteE911FailTimer;

    /**
     * Kept as the raw column text; isCallwaitingByNetwork treats only the exact string "true" as
     * enabled.
     */
    private String mSsCallwaitingByNetwork;

    private String mSsCallBarringByNetwork;

    /**
     * Plain ints read with a fallback of 0, so a missing chunk size or size limit reads as 0.
     */
    private int mRcsFtChunkSize;
    private int mRcsIshChunkSize;
    private int mPagerModeSizeLimit;
    /**
     * These start false and the constructor reassigns each with false as the fallback, so a
     * missing column leaves them false.
     */
    private boolean mFtHttpTrustAllCerts = false;
    private boolean mFtCancelImsDeregistration = false;
    private boolean mFtCancelMemoryFull = false;
    private boolean mFtHideDownloadFile = false;
    /**
     * Both set only when their integer column equals exactly 1; a missing column reads as 0 and
     * therefore false.
     */
    private boolean mIsClosedGroupChat;
    private boolean mIsMsrpCema;
    private boolean mSupportIpmeOnDefaultMmsApp = false;
    private boolean mSupportRcsInterworkingFuncion = false;

    /**
     * Kept as strings; isSmsWriteUicc and isSmsOverIp compare them with "0" instead of parsing a
     * number.
     */
    private String mSmsFormat;
    private String mSmsWriteUicc;
    private String mSmsOverIp;

    /**
     * Defaults returned by getDefaultVolteValue; domestic falls back to enabled and international
     * to disabled.
     */
    private boolean mVolteDomesticDefaultEnabled;
    private boolean mVolteInternationalDefaultEnabled;

    /**
     * True only when vowfi_need_location_menu is exactly 1; its fallback VOWIFI_NEED_LOCATION_MENU
     * is 0, so a missing column gives false.
     */
    private boolean mVowifiNeedLocationMenu;
    /**
     * Holds one of the POLICY_* values below; POLICY_CHECK_ONLY_SWITCH when the column is absent,
     * so it is never null.
     */
    private Integer mServiceAvailablePolicy;

    // RCS Service Policies
    public static final int POLICY_CHECK_ONLY_SWITCH = 0;
    public static final int POLICY_CHECK_SIM_NETWORK = 1;
    public static final int POLICY_CHECK_DM = 2;
    public static final int POLICY_CHECK_AC = 3;
    public static final int POLICY_CHECK_ONLY_SIM = 4;
    public static final int POLICY_ALWAYS_OFF = 5;

    /**
     * Selectors accepted by getDefaultVolteValue; any other int makes that method return false.
     */
    public static final int VOLTE_DOMESTIC_DEFAULT_VALUE = 0;
    public static final int VOLTE_INTERNATIONAL_DEFAULT_VALUE = 1;
    /**
     * Also the fallback for vowfi_need_location_menu; because it is 0 and the constructor compares
     * with 1, the resulting flag is false.
     */
    public static final int VOWIFI_NEED_LOCATION_MENU = 0;

    /**
     * The row as received, kept by reference so getValues can return it; the parsed fields are not
     * refreshed from it after construction.
     */
    private ContentValues mValues;

    /**
     * Reached only through this() in the public constructor, so outside code must supply a
     * ContentValues; field initializers such as mServices and mImsEnabled have already run when
     * the public constructor's body starts.
     */
    private GlobalSettings() {

    }

    /**
     * Reads every column exactly once, top to bottom, from a non-null ContentValues; statements
     * that pass a field as its own fallback (mNetwork, mRcsAutoconfigSource, mRcsAutoconfigPdn,
     * mEnableCiq and others) see only that field's initializer value, since nothing earlier sets
     * it.
     */
    public GlobalSettings(ContentValues values) {
        this();

        // Stored before parsing, so getValues exposes exactly the object handed in, including
        // columns this constructor never reads.
        mValues = values;

        mId = getIntegerValue(values, "_id", -1);
        mName = getStringValue(values, "mnoname");
        // mNetwork is still null here, so null becomes the result when the network column is
        // missing.
        mNetwork = getStringValue(values, "network", mNetwork);
        mRcsAutoconfigSource = getIntegerValue(values, "rcs_local_config_server", mRcsAutoconfigSource);
        mRcsCustomConfigServerUrl = getStringValue(values, "rcs_custom_config_server_url", mRcsCustomConfigServerUrl);
        mRcsModelName = getStringValue(values, "rcs_model_name");

        // Falls back to RCS_CONFIG_PDN_INET, the field's initial value.
        mRcsAutoconfigPdn = getIntegerValue(values, "rcs_auto_config_pdn", mRcsAutoconfigPdn);
        mRcsDisableUnderUpsm = getIntegerValue(values, "rcs_disable_under_upsm", 0);
        // A missing services column gives "", and splitting "" yields one empty element, so
        // mServices then holds a single "" entry; entries are not trimmed, so "a, b" gives "a" and
        // " b".
        String svcs = getStringValue(values, "services");
        // Appends to the list created by the field initializer, which is empty at this point.
        for (String s : svcs.split(",")) {
            mServices.add(s);
        }

        mHttpUserName = getStringValue(values, "http_username", "");
        mHttpPassword = getStringValue(values, "http_password", "");
        mXcapRootUri =  getStringValue(values, "xcap_root_uri", "");
        // Explicit null fallbacks, so these fields stay null rather than "" when their columns are
        // absent.
        mAggProxyIp = getStringValue(values, "agg_proxy_ip", null);
        mAuthProxyIp = getStringValue(values, "auth_proxy_ip", null);
        // The two-argument overload falls back to 0, so unlike bsf_port this never yields null.
        mAuthProxyPort = getIntegerValue(values, "auth_proxy_port");
        mApnSelection = getStringValue(values, "apn_selection", null);
        mXcapRootUriPref = getIntegerValue(values, "xcap_root_uri_pref", XCAP_ROOT_URI_PREF_DB);
        mXdmUserIdDomain = getStringValue(values, "xdm_user_id_domain");
        // Uri.parse runs only when the column exists; otherwise the field is null.
        mXdmUserAgent = getUriValue(values, "xdm_user_agent", null);
        mBsfIp = getStringValue(values, "bsf_ip", null);
        mBsfPort = getIntegerValue(values, "bsf_port", null);
        // Numeric flags kept as ints with fallback 0, not turned into booleans.
        mEnableGba = getIntegerValue(values, "enable_gba", 0);
        mEnableGroupChatListRetrieve = getIntegerValue(values, "enable_group_chat_list_retrieve", 0);
        // Compared with 1, so a stored 2 reads as false here, whereas getBooleanValue would treat
        // 2 as true.
        mEnableFtAutoResumable = (getIntegerValue(values, "enable_ft_auto_resumable", 0) == 1);
        mImIncludeDeclinedUser = getBooleanValue(values, "rcs_im_include_declined_user", false);
        // A missing column gives a group size of 10.
        mMaxAdhocGroupSize = getIntegerValue(values, "max_adhoc_group_size", 10);
        // mEnableCiq is still null, so a missing enable_ciq leaves null; the same holds for
        // enable_hasati on the next line.
        mEnableCiq = getIntegerValue(values, "enable_ciq", mEnableCiq);
        mEnableHasati = getIntegerValue(values, "enable_hasati", mEnableHasati);
        mShowVolteRegIcon = getBooleanValue(values, "show_volte_regi_icon", false);

        // The icon and label fields fall back to the class defaults, or to "" for the VoWiFi
        // registration icon.
        mVolteRegIconId = getStringValue(values, "volte_regi_icon_id", DEFAULT_VOLTE_REGI_ICON_ID);
        mVowifiRegIconId = getStringValue(values, "vowifi_regi_icon_id", "");
        mVowifiOperatorLabel = getStringValue(values, "vowifi_operator_label", DEFAULT_VOWIFI_OPERATOR_LABELD);
        mVowifiOperatorLabelOngoing = getIntegerValue(values, "vowifi_operator_label_ongoing", DEFAULT_VOWIFI_OPERATOR_LABELD_ONGOING);
        mVowifiSubtextOnLockScreen = getStringValue(values, "vowifi_subtext_on_lockscreen", DEFAULT_VOWIFI_SUBTEXT_ON_LOCKSCREEN);
        mRemoveIconNoSvc = getIntegerValue(values, "remove_icon_nosvc", 0);
        mImIncludeSubjectHeader = getBooleanValue(values, "rcs_im_include_subject_header", false);

        // SMS fallbacks are "3GPP", "0" (so isSmsWriteUicc is false) and "1" (so isSmsOverIp is
        // true).
        mSmsFormat = getStringValue(values, "sms_format", "3GPP");
        mSmsWriteUicc = getStringValue(values, "sms_write_uicc", "0");
        mSmsOverIp = getStringValue(values, "sms_over_ip_indication", "1");
        // Both DM fields share the same fallback string when their columns are absent.
        mDmAppId = getStringValue(values, "dm_app_id", "ap2001");
        mDmDisplayName = getStringValue(values, "dm_user_disp_name", "ap2001");
        // Nonzero means enabled; a missing column keeps IMS enabled.
        mImsEnabled = getBooleanValue(values, "ims_enabled", true);
        // Voice domain preferences fall back to 3 for E-UTRAN and 1 for UTRAN.
        mVoiceDomainPrefEutran = getIntegerValue(values, "voice_domain_pref_eutran", 3);
        mVoiceDomainPrefUtran = getIntegerValue(values, "voice_domain_pref_utran", 1);
        // Falls back to "PS", though getSsConfigDomain can still replace the stored value at read
        // time.
        mSsConfigDomain = getStringValue(values, "ss_domain_setting", "PS");
        // CSFB on IMS error defaults to true and SS mode to true; the other supplementary-service
        // booleans default to false.
        mSsCsfbOnImsError = getBooleanValue(values, "ss_csfb_with_imserror", true);
        mSupportTls = getBooleanValue(values, "ss_support_tls", false);
        mSsMode = getBooleanValue(values, "ss_select_mode", true);
        mSsCbMode = getBooleanValue(values, "ss_cb_select_mode", false);
        // Media type falls back to 255 and the IP version to 0.
        mSupportMediaType = getIntegerValue(values, "ss_support_media_type", 255);
        mIpVersion = getIntegerValue(values, "ss_select_ip_version", 0);
        mSupportMultiDns = getBooleanValue(values, "ss_support_multi_dns", false);
        mSupportRetry = getBooleanValue(values, "ss_support_retry", false);
        mSupportCpElement = getBooleanValue(values, "ss_support_cp_element", false);
        mSupportSsElement = getBooleanValue(values, "ss_support_ss_element", false);
        mSupportSimservsRetry = getBooleanValue(values, "ss_support_simservs_retry", false);
        mDisconnectXcapPdn = getBooleanValue(values, "ss_disconnect_xcap_pdn", false);
        // Forwarding rules fall back to named rule ids, while the six barring rules fall back to
        // "", so every code is present as a key even when the row has none of these columns.
        mSsRuleId = new HashMap<>();
        mSsRuleId.put("CFB", getStringValue(values, "ss_cf_busy_ruleid", "call-diversion-busy-audio"));
        mSsRuleId.put("CFNRc", getStringValue(values, "ss_cf_not_reachable_ruleid", "call-diversion-not-reachable-audio"));
        mSsRuleId.put("CFNRy", getStringValue(values, "ss_cf_no_answer_ruleId", "call-diversion-no-reply"));
        mSsRuleId.put("CFNoReplyTimer", getStringValue(values, "ss_cf_no_replytimer_ruleid", "NoReplyTimer"));
        mSsRuleId.put("CFNL", getStringValue(values, "ss_cf_not_logged_in_ruleid", "call-diversion-not-logged-in"));
        mSsRuleId.put("CFU", getStringValue(values, "ss_cf_unconditional_ruleid", "call-diversion-unconditional"));
        mSsRuleId.put("BAOC", getStringValue(values, "ss_ocb_unconditional_ruleid", ""));
        mSsRuleId.put("BOIC", getStringValue(values, "ss_ocb_international_ruleid", ""));
        mSsRuleId.put("BOICexHC", getStringValue(values, "ss_ocb_international_ex_home_ruleid", ""));
        mSsRuleId.put("BAIC", getStringValue(values, "ss_icb_unconditional_ruleid", ""));
        mSsRuleId.put("BICROAM", getStringValue(values, "ss_icb_roaming_ruleid", ""));
        mSsRuleId.put("ACR", getStringValue(values, "ss_icb_anonymous_ruleid", ""));
        // USSD falls back to "CS" and emergency to "PS"; both are returned unchanged by deprecated
        // getters that still read these fields.
        mUssdPreference = getStringValue(values, "ussd_domain_setting", "CS");
        mEmergencyDomainPref = getStringValue(values, "emergency_domain_setting", "PS");
        // The LTE emergency fail timer falls back to 20.
        mLteE911FailTimer = getIntegerValue(values, "t_lte_911_fail", 20);
        // Stored as strings with "false" as fallback; the matching getters need the exact text
        // "true".
        mSsCallwaitingByNetwork = getStringValue(values, "ss_callwaiting_by_newtork", "false");
        mSsCallBarringByNetwork = getStringValue(values, "ss_callbarring_by_newtork", "false");

        // The two-argument overload supplies 0 for these chunk sizes and, below, for the
        // pager-mode limit.
        mRcsFtChunkSize = getIntegerValue(values, "rcs_ft_chunk_size");
        mRcsIshChunkSize = getIntegerValue(values, "rcs_ish_chunk_size");
        // A missing column reads as 0, so both CEMA and closed group chat default to false.
        mIsMsrpCema = getIntegerValue(values, "msrp_cema") == 1;
        mPagerModeSizeLimit = getIntegerValue(values, "pager_mode_size_limit");
        mIsClosedGroupChat = getIntegerValue(values, "closed_group_chat") == 1;
        // Boolean columns read through getBooleanValue, so any nonzero stored value enables the
        // flag.
        mFtHttpTrustAllCerts = getBooleanValue(values, "fthttp_trust_all_certs", false);
        mFtCancelImsDeregistration = getBooleanValue(values, "ft_cancel_ims_deregistration", false);
        mFtCancelMemoryFull = getBooleanValue(values, "ft_cancel_memory_full", false);
        mFtHideDownloadFile = getBooleanValue(values, "ft_hide_download_file", false);
        mSupportIpmeOnDefaultMmsApp = getBooleanValue(values, "support_ipme_on_default_mms_app", false);
        mSupportRcsInterworkingFuncion = getBooleanValue(values, "support_rcs_interworking_function", false);
        // The fallback 1 equals 1, so conference subscription stays enabled unless the row stores
        // another value.
        mIsConfSubscribeEnabled = (getIntegerValue(values, "conf_subscribe_enabled", 1) == 1);
        // SRVCC version falls back to 0.
        mSrvccVersion = getIntegerValue(values, "srvcc_version", 0);


        // Domestic falls back to 1 and so reads true; international falls back to 0 and so reads
        // false.
        mVolteDomesticDefaultEnabled = (getIntegerValue(values, "volte_domestic_default_enabled", 1) == 1);
        mVolteInternationalDefaultEnabled = ( getIntegerValue(values, "volte_international_default_enabled", 0) == 1);
        // Only an explicit 1 enables the menu.
        mVowifiNeedLocationMenu = getIntegerValue(values, "vowfi_need_location_menu", VOWIFI_NEED_LOCATION_MENU) == 1;

        // Falls back to POLICY_CHECK_ONLY_SWITCH, keeping the boxed field non-null.
        mServiceAvailablePolicy = getIntegerValue(values, "service_available_policy", POLICY_CHECK_ONLY_SWITCH);
    }

    /**
     * Reads the column as an Integer; any nonzero value gives true, 0 gives false, and a missing
     * column returns the fallback unchanged. For example 2 gives true, 0 gives false, and absent
     * with fallback true gives true.
     */
    private boolean getBooleanValue(ContentValues values, String key, boolean defaultValue) {
        Integer value = values.getAsInteger(key);
        if (value != null) {
            defaultValue = value == 0 ? false : true;
        }
        return defaultValue;
    }

    /**
     * Fallback 0; results assigned to int fields are unboxed, which cannot fail because this
     * fallback is never null.
     */
    private Integer getIntegerValue(ContentValues values, String key) {
        return getIntegerValue(values, key, 0);
    }

    /**
     * Returns the stored Integer, or the fallback, which may itself be null as for bsf_port or
     * enable_ciq.
     */
    private Integer getIntegerValue(ContentValues values, String key, Integer defaultValue) {
        Integer value = values.getAsInteger(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Fallback "", so fields read this way are never null.
     */
    private String getStringValue(ContentValues values, String key) {
        return getStringValue(values, key, "");
    }

    /**
     * Returns the column text, or the fallback, which may be null when a caller passes null.
     */
    private String getStringValue(ContentValues values, String key, String defaultValue) {
        String value = values.getAsString(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Parses only when the column is present; an absent column returns the fallback without
     * calling Uri.parse.
     */
    private Uri getUriValue(ContentValues values, String key, Uri defaultValue) {
        String value = values.getAsString(key);
        return value != null ? Uri.parse(value) : defaultValue;
    }

    /**
     * Builds a fresh GlobalSettings from the first row of the global table on every call, with no
     * caching, so each call re-queries the provider. Returns null when the resolver gives no
     * cursor, the cursor is empty, the first row cannot be reached, or allocating the cursor
     * window fails; callers must handle null.
     */
    public static GlobalSettings getInstance(Context ctx) {
        // Null projection, selection and sort order request all columns of all rows; only the
        // first row is ever used.
        Cursor c = ctx.getContentResolver().query(ImsSettings.GlobalTable.CONTENT_URI,
                null, null, null, null);

        if (c != null) {
            Log.d(LOG_TAG, "loadSettings: count " + c.getCount());

            // An empty table closes the cursor and returns null instead of building an object of
            // pure defaults.
            if (c.getCount() == 0) {
                // No data
                c.close();
                return null;
            }

            ContentValues cv = null;
            try {
                cv = new ContentValues();

                // Covers a positive count where positioning still fails; the cursor is closed
                // before returning null.
                if (!c.moveToFirst()) {
                    c.close();
                    return null;
                }

                // Copies every column of the current row into cv, keyed by column name, which is
                // what the constructor's key lookups read.
                DatabaseUtils.cursorRowToContentValues(c, cv);
            } catch (CursorWindowAllocationException e) {
                // A cursor window allocation failure prints the stack trace, closes the cursor and
                // returns null like the other failure paths.
                e.printStackTrace();
                c.close();
                return null;
            }

            // Closed before construction; the constructor reads only cv, so the cursor is no
            // longer needed.
            c.close();

            GlobalSettings ret = new GlobalSettings(cv);

            return ret;
        }

        // Reached when the resolver returned no cursor at all.
        return null;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getNetwork() {
        return mNetwork;
    }

    /**
     * Returns the same ContentValues the constructor received; edits through it are visible to
     * anyone holding it but do not change the parsed fields or any getter result.
     */
    public ContentValues getValues() {
        return mValues;
    }

    public int getRcsAutoconfigurationSource() {
        return mRcsAutoconfigSource;
    }

    public String getRcsCustomConfigServerUrl() {
        return mRcsCustomConfigServerUrl;
    }

    public String getRcsModelName() {
        return mRcsModelName;
    }

    public int getRcsAutoconfigurationPdn() {
        return mRcsAutoconfigPdn;
    }

    public int getRcsDisableUnderUpsm() {
        return mRcsDisableUnderUpsm;
    }

    /**
     * Returns the internal list, so a caller that adds or removes entries changes what later
     * getServices calls on this instance return.
     */
    public List<String> getServices() {
        return mServices;
    }

    public String getHttpUserName() {
        return mHttpUserName;
    }

    public String getHttpPassword() {
        return mHttpPassword;
    }

    public String getXcapRootUri() {
        return mXcapRootUri;
    }

    public String getAggProxyIp() {
        return mAggProxyIp;
    }

    public String getAuthProxyIp() {
        return mAuthProxyIp;
    }

    public Uri getXdmUserAgent() {
        return mXdmUserAgent;
    }

    public String getApnSelection() {
        return mApnSelection;
    }

    /**
     * Matches case-insensitively: "CBS" gives TYPE_MOBILE_CBS, "Default" gives TYPE_MOBILE and
     * "WIFI" gives TYPE_WIFI. Anything else, including null, "Inet" and "xcap", gives
     * TYPE_MOBILE_XCAP, since equalsIgnoreCase with a null argument returns false.
     */
    public int getPdnAsConnectionType() {
        if ("cbs".equalsIgnoreCase(mApnSelection)) {
            return ConnectivityManagerExt.TYPE_MOBILE_CBS;
        } else if ("default".equalsIgnoreCase(mApnSelection)) {
            return ConnectivityManager.TYPE_MOBILE;
        } else if ("wifi".equalsIgnoreCase(mApnSelection)) {
            return ConnectivityManager.TYPE_WIFI;
        } else {
            return ConnectivityManagerExt.TYPE_MOBILE_XCAP;
        }
    }

    /**
     * "Inet" and "Wifi" must match with exact case, while "xcap" matches in any case. So "wifi"
     * gives 3 here even though getPdnAsConnectionType maps it to TYPE_WIFI, and null or any
     * unlisted value also gives 3.
     */
    public Integer getApnSelectionAsIntType() {
        if ("Inet".equals(mApnSelection)) {
            return 1;
        } else if ("Wifi".equals(mApnSelection)) {
            return 2;
        } else if ("xcap".equalsIgnoreCase(mApnSelection)) {
            return 5;
        } else {
            return 3;
        }
    }

    /**
     * Unboxes mXcapRootUriPref, which the constructor never leaves null.
     */
    public int getXcapRootUriPref() {
        return mXcapRootUriPref;
    }

    public String getXdmUserIdDomain() {
        return mXdmUserIdDomain;
    }

    public String getBsfIp() {
        return mBsfIp;
    }

    public Integer getBsfPort() {
        return mBsfPort;
    }

    /**
     * Unboxed from an Integer whose fallback is 0.
     */
    public int getEnableGba() {
        return mEnableGba;
    }

    public int getEnableGroupChatListRetrieve() {
        return mEnableGroupChatListRetrieve;
    }

    public boolean getEnableFtAutoResumable() {
        return mEnableFtAutoResumable;
    }

    public int getMaxAdhocGroupSize() {
        return mMaxAdhocGroupSize;
    }

    /**
     * Can return null when enable_ciq was absent; the same applies to isEnableHasati below.
     */
    public Integer isEnableCiq() {
        return mEnableCiq;
    }

    public Integer isEnableHasati() {
        return mEnableHasati;
    }

    /**
     * Static and fixed at class load; the result depends only on whether the build type is "eng".
     */
    public static String getDefaultStackLogLevelValue() {
        return mDefaultStackLogLevel;
    }

    public static String getAllEnabledStackLogLevelValue() {
        return mAllEnabledStackLogLevel;
    }

    public String getSmsFormat() {
        return mSmsFormat;
    }

    /**
     * True for any stored text other than exactly "0": "1" gives true, the default "0" gives
     * false, and even a non-numeric string counts as true.
     */
    public boolean isSmsWriteUicc() {
        return !"0".equals(mSmsWriteUicc);
    }

    /**
     * The fallback "1" makes this true when sms_over_ip_indication is absent.
     */
    public boolean isSmsOverIp() {
        return !"0".equals(mSmsOverIp);
    }

    public int getVoiceDomainPrefEutran() {
        return mVoiceDomainPrefEutran;
    }

    public int getVoiceDomainPrefUtran() {
        return mVoiceDomainPrefUtran;
    }

    /**
     * Reads ro.csc.sales_code on every call, with "UNKNOWN" when the property is unset. For XAR or
     * XAA it returns "CS" whatever the row says; otherwise it returns the stored domain, "PS" by
     * default.
     */
    public String getSsConfigDomain() {
        String cscRegion = android.os.SystemProperties.get("ro.csc.sales_code","UNKNOWN");
        if ("XAR".equals(cscRegion) || "XAA".equals(cscRegion)) {
            return "CS";
        }
        return mSsConfigDomain;
    }

    public String getDmAppId() {
        return mDmAppId;
    }

    public String getDmDisplayName() {
        return mDmDisplayName;
    }

    /**
     * Never null, because a missing auth_proxy_port was stored as 0.
     */
    public Integer getAuthProxyPort() {
        return mAuthProxyPort;
    }

    /**
     * Boxed from an int field, so these chunk-size getters never return null.
     */
    public Integer getRcsFtChunkSize() {
        return mRcsFtChunkSize;
    }

    public Integer getRcsIshChunkSize() {
        return mRcsIshChunkSize;
    }

    public boolean getIsMsrpCema() {
        return mIsMsrpCema;
    }

    public Integer getPagerModeSizeLimit() {
        return mPagerModeSizeLimit;
    }

    public boolean getIsClosedGroupChat() {
        return mIsClosedGroupChat;
    }

    public boolean getIsConfSubscribeEnabled() {
        return mIsConfSubscribeEnabled;
    }

    /**
     * Exact, case-sensitive match: "true" gives true, while "TRUE", "1" or the default "false"
     * give false.
     */
    public boolean isCallwaitingByNetwork() {
        return "true".equals(mSsCallwaitingByNetwork);
    }

    /**
     * Same exact "true" rule as call waiting, applied to the barring column.
     */
    public boolean isCallBarringByNetwork() {
        return "true".equals(mSsCallBarringByNetwork);
    }

    public boolean getSsCsfbOnImsError() {
        return mSsCsfbOnImsError;
    }

    /**
     * Returns the parsed ims_enabled flag, true by default; the deprecated getImsEnabled returns
     * false regardless of this value.
     */
    public boolean isImsEnabled() {
        return mImsEnabled;
    }

    public int getSrvccVersion() {
        return mSrvccVersion;
    }

    public boolean getSupportTls() {
        return mSupportTls;
    }

    public boolean getSsMode() {
        return mSsMode;
    }

    public boolean getSsCbMode() {
        return mSsCbMode;
    }

    public boolean getSupportMultiDns() {
        return mSupportMultiDns;
    }

    public boolean getSupportRetry() {
        return mSupportRetry;
    }

    public boolean getSupportCpElement() {
        return mSupportCpElement;
    }

    public boolean getSupportSsElement() {
        return mSupportSsElement;
    }

    public boolean getSupportSimservsRetry() {
        return mSupportSimservsRetry;
    }

    public boolean isDisconnectXcapPdn() {
        return mDisconnectXcapPdn;
    }

    /**
     * Returns the internal map, so changes made by a caller are seen by later calls on this
     * instance.
     */
    public Map<String, String> getSsRuleId() {
        return mSsRuleId;
    }

    /**
     * Boxes the int media type, 255 when the column was absent.
     */
    public Integer getMediaType() {
        return mSupportMediaType;
    }

    public Integer getIpVersion() {
        return mIpVersion;
    }

    /**
     * 20 when t_lte_911_fail is absent.
     */
    public int getLteE911FailTimer() {
        return mLteE911FailTimer;
    }

    public boolean getShowVolteRegIcon() {
        return mShowVolteRegIcon;
    }

    public boolean getFtHttpTrustAllCerts() {
        return mFtHttpTrustAllCerts;
    }

    public boolean getFtCancelImsDeregistration() {
        return mFtCancelImsDeregistration;
    }

    public boolean getFtCancelMemoryFull() {
        return mFtCancelMemoryFull;
    }

    public boolean getFtHideDownloadFile() {
        return mFtHideDownloadFile;
    }

    public boolean getImIncludeDeclinedUser() {
        return mImIncludeDeclinedUser;
    }

    public boolean getImIncludeSubjectHeader() {
        return mImIncludeSubjectHeader;
    }

    public boolean supportIpmeOnDefaultMmsApp() {
        return mSupportIpmeOnDefaultMmsApp;
    }

    public boolean supportRCSInterworkingFunction() {
        return mSupportRcsInterworkingFuncion;
    }

    /**
     * Always returns false, independent of the closed_group_chat column; getIsClosedGroupChat
     * returns the parsed flag instead.
     */
    @Deprecated
    public boolean isClosedGroupChat() {
        Log.d(DEPRECATED, "[FIXME]: isClosedGroupChat()");
        return false;
    }

    /**
     * Ignores the row, logs its own name under DEPRECATED and returns 0, the same pattern as most
     * deprecated methods that follow.
     */
    @Deprecated
    public Integer isEnableLoopBack() {
        Log.d(DEPRECATED, "[FIXME]: isEnableLoopBack()");
        return 0;
    }

    @Deprecated
    public Integer isExternalGTTY() {
        Log.d(DEPRECATED, "[FIXME]: isExternalGTTY()");
        return 0;
    }

    @Deprecated
    public Integer IsAVPFEnabled() {
        Log.d(DEPRECATED, "[FIXME]: IsAVPFEnabled()");
        return 0;
    }

    @Deprecated
    public Integer isEnableSRTP() {
        Log.d(DEPRECATED, "[FIXME]: isEnableSRTP()");
        return 0;
    }

    @Deprecated
    public Integer isDispFpsBitrateEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isDispFpsBitrateEnabled()");
        return 0;
    }

    /**
     * These bandwidth getters read nothing and return 0 every time.
     */
    @Deprecated
    public Integer getAudioAS() {
        Log.d(DEPRECATED, "[FIXME]: getAudioAS()");
        return 0;
    }

    @Deprecated
    public Integer getAudioRS() {
        Log.d(DEPRECATED, "[FIXME]: getAudioRS()");
        return 0;
    }

    @Deprecated
    public Integer getAudioRR() {
        Log.d(DEPRECATED, "[FIXME]: getAudioRR()");
        return 0;
    }

    @Deprecated
    public Integer getVideoAS() {
        Log.d(DEPRECATED, "[FIXME]: getVideoAS()");
        return 0;
    }

    @Deprecated
    public Integer getVideoRS() {
        Log.d(DEPRECATED, "[FIXME]: getVideoRS()");
        return 0;
    }

    @Deprecated
    public Integer getVideoRR() {
        Log.d(DEPRECATED, "[FIXME]: getVideoRR()");
        return 0;
    }

    /**
     * Codec payload getters below all return 0 without consulting the row.
     */
    @Deprecated
    public Integer getAMRNBBEPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getAMRNBBEPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getAMRNBOAPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getAMRNBOAPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getAMRWBBEPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getAMRWBBEPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getAMRWBOAPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getAMRWBOAPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getH264QvgaPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getH264QvgaPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getH264VgaPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getH264VgaPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getH264VgaLPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getH264VgaLPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getDtmfNBPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getDtmfNBPayloadVal()");
        return 0;
    }

    @Deprecated
    public Integer getDtmfWBPayloadVal() {
        Log.d(DEPRECATED, "[FIXME]: getDtmfWBPayloadVal()");
        return 0;
    }

    /**
     * String stubs return "" rather than null, so callers can compare the result without a null
     * check.
     */
    @Deprecated
    public String getPacketizationMode() {
        Log.d(DEPRECATED, "[FIXME]: getPacketizationMode()");
        return "";
    }

    @Deprecated
    public boolean isEnableG711Codec() {
        Log.d(DEPRECATED, "[FIXME]: isEnableG711Codec()");
        return false;
    }

    @Deprecated
    public String getDtmfCodecMode() {
        Log.d(DEPRECATED, "[FIXME]: getDtmfCodecMode()");
        return "";
    }

    /**
     * Returns false, so any caller gating behaviour on test mode sees it off.
     */
    @Deprecated
    public boolean isImsTestMode() {
        Log.d(DEPRECATED, "[FIXME]: isImsTestMode()");
        return false;
    }

    @Deprecated
    public String getEnableBwm() {
        Log.d(DEPRECATED, "[FIXME]: getEnableBwm()");
        return "";
    }

    @Deprecated
    public String getEnableBwmDefault() {
        Log.d(DEPRECATED, "[FIXME]: getEnableBwmDefault()");
        return "";
    }

    @Deprecated
    public String getAudioCapabilities() {
        Log.d(DEPRECATED, "[FIXME]: getAudioCapabilities()");
        return "";
    }

    @Deprecated
    public Integer getInviteTimeout() {
        Log.d(DEPRECATED, "[FIXME]: getInviteTimeout()");
        return 0;
    }

    @Deprecated
    public Integer getDtmfMode() {
        Log.d(DEPRECATED, "[FIXME]: getDtmfMode()");
        return 0;
    }

    @Deprecated
    public Integer getEnableMwi() {
        Log.d(DEPRECATED, "[FIXME]: getEnableMwi()");
        return 0;
    }

    @Deprecated
    public Integer getMwiSubscribeExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getMwiSubscribeExpiry()");
        return 0;
    }

    /**
     * Both deprecated setters only log; the preference argument is discarded and nothing is
     * stored.
     */
    @Deprecated
    public void setRcsHomePreference(int pref) {
        Log.d(DEPRECATED, "[FIXME]: setRcsHomePreference()");
    }

    @Deprecated
    public void setRcsRoamingPreference(int pref) {
        Log.d(DEPRECATED, "[FIXME]: setRcsRoamingPreference()");
    }

    @Deprecated
    public String getLocalUriType() {
        Log.d(DEPRECATED, "[FIXME]: getLocalUriType()");
        return "";
    }

    @Deprecated
    public String getRemoteUriType() {
        Log.d(DEPRECATED, "[FIXME]: getRemoteUriType()");
        return "";
    }

    @Deprecated
    public String getSipUserAgent() {
        Log.d(DEPRECATED, "[FIXME]: getSipUserAgent()");
        return "";
    }

    /**
     * Returns 0 and does not consult the stack log-level strings built at class load.
     */
    @Deprecated
    public int getLogLevel() {
        Log.d(DEPRECATED, "[FIXME]: getLogLevel()");
        return 0;
    }

    @Deprecated
    public int getTransportInContact() {
        Log.d(DEPRECATED, "[FIXME]: getTransportInContact()");
        return 0;
    }

    @Deprecated
    public int getSipMobility() {
        Log.d(DEPRECATED, "[FIXME]: getSipMobility()");
        return 0;
    }

    @Deprecated
    public int getSessionRefreshMethod() {
        Log.d(DEPRECATED, "[FIXME]: getSessionRefreshMethod()");
        return 0;
    }

    @Deprecated
    public int getPublishExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getPublishExpiry()");
        return 0;
    }

    @Deprecated
    public int getExtendedPublishTimer() {
        Log.d(DEPRECATED, "[FIXME]: getExtendedPublishTimer()");
        return 0;
    }

    @Deprecated
    public int getGZipEnable() {
        Log.d(DEPRECATED, "[FIXME]: getGZipEnable()");
        return 0;
    }

    @Deprecated
    public int getSubscriptionExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getSubscriptionExpiry()");
        return 0;
    }

    @Deprecated
    public int getBadEventExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getBadEventExpiry()");
        return 0;
    }

    @Deprecated
    public int getAvailCacheExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getAvailCacheExpiry()");
        return 0;
    }

    @Deprecated
    public int getCapCacheExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getCapCacheExpiry()");
        return 0;
    }

    @Deprecated
    public boolean isAnonymousFetch() {
        Log.d(DEPRECATED, "[FIXME]: isAnonymousFetch()");
        return false;
    }

    @Deprecated
    public int getPublishTimer() {
        Log.d(DEPRECATED, "[FIXME]: getPublishTimer()");
        return 0;
    }

    @Deprecated
    public int getPublishErrRetry() {
        Log.d(DEPRECATED, "[FIXME]: getPublishErrRetry()");
        return 0;
    }

    @Deprecated
    public int getPollListSubExpiry() {
        Log.d(DEPRECATED, "[FIXME]: getPollListSubExpiry()");
        return 0;
    }

    @Deprecated
    public boolean shouldUpdateAutoConfig() {
        Log.d(DEPRECATED, "[FIXME]: shouldUpdateAutoConfig()");
        return false;
    }

    @Deprecated
    public int getSubscribeMaxEntry() {
        Log.d(DEPRECATED, "[FIXME]: getSubscribeMaxEntry()");
        return 0;
    }

    @Deprecated
    public int getCapPollInterval() {
        Log.d(DEPRECATED, "[FIXME]: getCapPollInterval()");
        return 0;
    }

    @Deprecated
    public Integer getXdmEnable() {
        Log.d(DEPRECATED, "[FIXME]: getXdmEnable()");
        return 0;
    }

    /**
     * Fixed at RCS_PREF_ALWAYS_CONNECT, matching the roaming getter below, whatever the row holds.
     */
    @Deprecated
    public int getRcsHomePreference() {
        Log.d(DEPRECATED, "[FIXME]: getRcsHomePreference()");
        return RCS_PREF_ALWAYS_CONNECT;
    }

    @Deprecated
    public int getRcsRoamingPreference() {
        Log.d(DEPRECATED, "[FIXME]: getRcsRoamingPreference()");
        return RCS_PREF_ALWAYS_CONNECT;
    }

    /**
     * Returns false regardless of the services column.
     */
    @Deprecated
    public boolean isRcsEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isRcsEnabled()");
        return false;
    }

    @Deprecated
    public int getRcsVersion() {
        Log.d(DEPRECATED, "[FIXME]: getRcsVersion()");
        return 0;
    }

    @Deprecated
    public boolean isLvcSupported() {
        Log.d(DEPRECATED, "[FIXME]: isLvcSupported()");
        return false;
    }

    /**
     * Deprecated but still returns the parsed ussd_domain_setting ("CS" by default) and writes no
     * log line.
     */
    @Deprecated
    public String getUssdPreference() {
        return mUssdPreference;
    }

    @Deprecated
    public boolean isEpdgEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isEpdgEnabled()");
        return false;
    }

    @Deprecated
    public boolean isEhrpdEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isEhrpdEnabled()");
        return false;
    }

    /**
     * Like the USSD getter, returns the parsed value ("PS" by default) without logging.
     */
    @Deprecated
    public String getEmergencyDomainPref() {
        return mEmergencyDomainPref;
    }

    @Deprecated
    public String getVzwTimer() {
        Log.d(DEPRECATED, "[FIXME]: getVzwTimer()");
        return "";
    }

    @Deprecated
    public String getTDelay() {
        Log.d(DEPRECATED, "[FIXME]: getTDelay()");
        return "";
    }

    @Deprecated
    public String getSelfPort() {
        Log.d(DEPRECATED, "[FIXME]: getSelfPort()");
        return "";
    }

    @Deprecated
    public String getWifiSelfPort() {
        Log.d(DEPRECATED, "[FIXME]: getWifiSelfPort()");
        return "";
    }

    @Deprecated
    public int getTVolteHysTimer() {
        Log.d(DEPRECATED, "[FIXME]: getTVolteHysTimer()");
        return 0;
    }

    /**
     * Always false, unlike isImsEnabled, which returns the parsed flag that defaults to true.
     */
    @Deprecated
    public boolean getImsEnabled() {
        Log.d(DEPRECATED, "[FIXME]: getImsEnabled()");
        return false;
    }

    /**
     * Returns "" and not the strings from getDefaultStackLogLevelValue or
     * getAllEnabledStackLogLevelValue.
     */
    @Deprecated
    public String getStackLogLevelValue() {
        Log.d(DEPRECATED, "[FIXME]: getStackLogLevelValue()");
        return "";
    }

    @Deprecated
    public boolean isSipUriOnly() {
        Log.d(DEPRECATED, "[FIXME]: isSipUriOnly()");
        return false;
    }

    @Deprecated
    public boolean isImsSupportedInRoaming() {
        Log.d(DEPRECATED, "[FIXME]: isImsSupportedInRoaming()");
        return false;
    }

    @Deprecated
    public boolean needToCheckSimGba() {
        Log.d(DEPRECATED, "[FIXME]: needToCheckSimGba()");
        return false;
    }

    @Deprecated
    public boolean isVolteEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isVolteEnabled()");
        return false;
    }

    @Deprecated
    public boolean isLvcEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isLvcEnabled()");
        return false;
    }

    @Deprecated
    public boolean isVideoCapabilityEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isVideoCapabilityEnabled()");
        return false;
    }

    @Deprecated
    public boolean isEabEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isEabEnabled()");
        return false;
    }

    @Deprecated
    public boolean isDmVolteEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isDmVolteEnabled()");
        return false;
    }

    @Deprecated
    public boolean isDmLvcEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isDmLvcEnabled()");
        return false;
    }

    @Deprecated
    public boolean isDmEabEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isDmEabEnabled()");
        return false;
    }

    @Deprecated
    public boolean isEabPubFailed() {
        Log.d(DEPRECATED, "[FIXME]: isEabPubFailed()");
        return false;
    }

    /**
     * The only deprecated boolean method here that returns true; it still reads nothing from the
     * row.
     */
    @Deprecated
    public boolean isCapDiscoveryEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isCapDiscoveryEnabled()");
        return true;
    }

    /**
     * Logs as deprecated but still returns the parsed icon id, falling back to
     * DEFAULT_VOLTE_REGI_ICON_ID.
     */
    @Deprecated
    public String getVolteRegIconId() {
        Log.d(DEPRECATED, "[FIXME]: getVolteRegIconId()");
        return mVolteRegIconId;
    }

    /**
     * Logs and returns the parsed VoWiFi icon id, "" when the column was absent.
     */
    @Deprecated
    public String getVowifiRegIconId() {
        Log.d(DEPRECATED, "[FIXME]: getVowifiRegIconId()");
        return mVowifiRegIconId;
    }

    /**
     * Logs and returns the parsed label, falling back to DEFAULT_VOWIFI_OPERATOR_LABELD.
     */
    @Deprecated
    public String getVowifiOperatorLabel() {
        Log.d(DEPRECATED, "[FIXME]: getVowifiOperatorLabel()");
        return mVowifiOperatorLabel;
    }

    /**
     * Returns the int field boxed, so the result is never null.
     */
    @Deprecated
    public Integer getVowifiOperatorLabelOngoing() {
        Log.d(DEPRECATED, "[FIXME]: getVowifiOperatorLabelOngoing()");
        return mVowifiOperatorLabelOngoing;
    }

    /**
     * Logs and returns the lock-screen subtext field, DEFAULT_VOWIFI_SUBTEXT_ON_LOCKSCREEN when
     * absent.
     */
    @Deprecated
    public String getWifiSubtextOnLockScreen() {
        Log.d(DEPRECATED, "[FIXME]: getWifiSubtextOnLockScreen()");
        return mVowifiSubtextOnLockScreen;
    }

    @Deprecated
    public String getImsConfigName() {
        Log.d(DEPRECATED, "[FIXME]: getImsConfigName()");
        return "";
    }

    @Deprecated
    public String getSlickConfigName() {
        Log.d(DEPRECATED, "[FIXME]: getSlickConfigName()");
        return "";
    }

    /**
     * Integer stubs from here on return 0 regardless of the row.
     */
    @Deprecated
    public Integer isEnableGruu() {
        Log.d(DEPRECATED, "[FIXME]: isEnableGruu()");
        return 0;
    }

    @Deprecated
    public Integer getExpireHeader() {
        Log.d(DEPRECATED, "[FIXME]: getExpireHeader()");
        return 0;
    }

    @Deprecated
    public Integer getDefaultUri() {
        Log.d(DEPRECATED, "[FIXME]: getDefaultUri()");
        return 0;
    }

    @Deprecated
    public Integer getSubscribeListSyncEnabled() {
        Log.d(DEPRECATED, "[FIXME]: getSubscribeListSyncEnabled()");
        return 0;
    }

    @Deprecated
    public Integer getAddPhoneExtension() {
        Log.d(DEPRECATED, "[FIXME]: getAddPhoneExtension()");
        return 0;
    }


    @Deprecated
    public String getAddPresListDummy() {
        Log.d(DEPRECATED, "[FIXME]: getAddPresListDummy()");
        return "";
    }

    @Deprecated
    public String getUtPdnType() {
        Log.d(DEPRECATED, "[FIXME]: getUtPdnType()");
        return "";
    }

    @Deprecated
    public String getUtApnName() {
        Log.d(DEPRECATED, "[FIXME]: getUtApnName()");
        return "";
    }

    @Deprecated
    public String getConfUri() {
        Log.d(DEPRECATED, "[FIXME]: getConfUri()");
        return "";
    }

    @Deprecated
    public String getConfSubscribe() {
        Log.d(DEPRECATED, "[FIXME]: getConfSubscribe()");
        return "";
    }

    @Deprecated
    public String getConfDialogType() {
        Log.d(DEPRECATED, "[FIXME]: getConfDialogType()");
        return "";
    }

    /**
     * Picks the stored default by selector: 0 returns the domestic flag (true by default), 1 the
     * international flag (false by default), and any other value such as 2 returns false. The
     * result is boxed and never null.
     */
    public Boolean getDefaultVolteValue(int carrier) {
        if (carrier == VOLTE_DOMESTIC_DEFAULT_VALUE) {
            return mVolteDomesticDefaultEnabled;
        } else if (carrier == VOLTE_INTERNATIONAL_DEFAULT_VALUE) {
            return mVolteInternationalDefaultEnabled;
        } else {
            return false;
        }
     }

    /**
     * Registration, session and timer stubs below return 0 or "" without reading the row.
     */
    @Deprecated
    public Integer getRegRetryBaseTime() {
        Log.d(DEPRECATED, "[FIXME]: getRegRetryBaseTime()");
        return 0;
    }

    @Deprecated
    public Integer getRegRetryMaxTime() {
        Log.d(DEPRECATED, "[FIXME]: getRegRetryMaxTime()");
        return 0;
    }

    @Deprecated
    public Integer getSessionExpire() {
        Log.d(DEPRECATED, "[FIXME]: getSessionExpire()");
        return 0;
    }

    @Deprecated
    public String getSessionRefresher() {
        Log.d(DEPRECATED, "[FIXME]: getSessionRefresher()");
        return "";
    }

    @Deprecated
    public Integer getRingingTimer() {
        Log.d(DEPRECATED, "[FIXME]: getRingingTimer()");
        return 0;
    }

    @Deprecated
    public Integer getRingbackTimer() {
        Log.d(DEPRECATED, "[FIXME]: getRingbackTimer()");
        return 0;
    }

    @Deprecated
    public Integer getSubscriberTimer() {
        Log.d(DEPRECATED, "[FIXME]: getSubscriberTimer()");
        return 0;
    }

    @Deprecated
    public Integer isSubscribeEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isSubscribeEnabled()");
        return 0;
    }

    @Deprecated
    public Integer isPrecondEnabled() {
        Log.d(DEPRECATED, "[FIXME]: isPrecondEnabled()");
        return 0;
    }

    @Deprecated
    public boolean isPrecondtionInitialSendrecv() {
        Log.d(DEPRECATED, "[FIXME]: isPrecondtionInitialSendrecv()");
        return false;
    }

    @Deprecated
    public Integer getRegExpire() {
        Log.d(DEPRECATED, "[FIXME]: getRegExpire()");
        return 0;
    }

    @Deprecated
    public Integer getRTPTimer() {
        Log.d(DEPRECATED, "[FIXME]: getRTPTimer()");
        return 0;
    }

    @Deprecated
    public Integer getRTCPTimer() {
        Log.d(DEPRECATED, "[FIXME]: getRTCPTimer()");
        return 0;
    }

    @Deprecated
    public Integer getEnableAudioonCPVal() {
        Log.d(DEPRECATED, "[FIXME]: getEnableAudioonCPVal()");
        return 0;
    }

    @Deprecated
    public Integer getAMRBundlingRate() {
        Log.d(DEPRECATED, "[FIXME]: getAMRBundlingRate()");
        return 0;
    }

    @Deprecated
    public Integer getLogRTPPacketsToFile() {
        Log.d(DEPRECATED, "[FIXME]: getLogRTPPacketsToFile()");
        return 0;
    }

    @Deprecated
    public Integer getDynamicBitRateVal() {
        Log.d(DEPRECATED, "[FIXME]: getDynamicBitRateVal()");
        return 0;
    }

    /**
     * Audio and video codec stubs return "" or 0 and never reach the parsed fields.
     */
    @Deprecated
    public String getAudioCodecMode() {
        Log.d(DEPRECATED, "[FIXME]: getAudioCodecMode()");
        return "";
    }

    @Deprecated
    public Integer getAudioVideoTxVal() {
        Log.d(DEPRECATED, "[FIXME]: getAudioVideoTxVal()");
        return 0;
    }

    @Deprecated
    public String getAudioModeSetNB() {
        Log.d(DEPRECATED, "[FIXME]: getAudioModeSetNB()");
        return "";
    }

    @Deprecated
    public String getAudioModeSetWB() {
        Log.d(DEPRECATED, "[FIXME]: getAudioModeSetWB()");
        return "";
    }

    @Deprecated
    public Integer getFrameRate() {
        Log.d(DEPRECATED, "[FIXME]: getFrameRate()");
        return 0;
    }

    @Deprecated
    public String getCurrDispFormat() {
        Log.d(DEPRECATED, "[FIXME]: getCurrDispFormat()");
        return "";
    }

    @Deprecated
    public String getAudioCodecVal() {
        Log.d(DEPRECATED, "[FIXME]: getAudioCodecVal()");
        return "";
    }

    @Deprecated
    public String getVideoCodecVal() {
        Log.d(DEPRECATED, "[FIXME]: getVideoCodecVal()");
        return "";
    }

    /**
     * Port getters return 0 rather than any configured port.
     */
    @Deprecated
    public Integer getRTPAudioPort() {
        Log.d(DEPRECATED, "[FIXME]: getRTPAudioPort()");
        return 0;
    }

    @Deprecated
    public Integer getRTPVideoPort() {
        Log.d(DEPRECATED, "[FIXME]: getRTPVideoPort()");
        return 0;
    }

    @Deprecated
    public Integer getRTPTextPort() {
        Log.d(DEPRECATED, "[FIXME]: getRTPTextPort()");
        return 0;
    }

    @Deprecated
    public Integer getAudioPortEnd() {
        Log.d(DEPRECATED, "[FIXME]: getAudioPortEnd()");
        return 0;
    }

    @Deprecated
    public Integer getVideoPortEnd() {
        Log.d(DEPRECATED, "[FIXME]: getVideoPortEnd()");
        return 0;
    }

    @Deprecated
    public Integer getJitterBufferSettings() {
        Log.d(DEPRECATED, "[FIXME]: getJitterBufferSettings()");
        return 0;
    }

    /**
     * The only deprecated method here that returns null instead of a zero or empty value, so
     * callers must check before use.
     */
    @Deprecated
    public Uri getPresenceListMaxEntries() {
        Log.d(DEPRECATED, "[FIXME]: getPresenceListMaxEntries()");
        return null;
    }

    @Deprecated
    public Integer isEnableEMM() {
        Log.d(DEPRECATED, "[FIXME]: isEnableEMM()");
        return 0;
    }

    /**
     * Logs as deprecated yet returns the parsed remove_icon_nosvc value, boxed and 0 when the
     * column was absent.
     */
    @Deprecated
    public Integer getRemoveIconNoSvc()
    {
        Log.d(DEPRECATED, "[FIXME]: getRemoveIconNoSvc()");
        return mRemoveIconNoSvc;
    }

    /**
     * Boxes the parsed flag, false unless the column stored exactly 1.
     */
    public Boolean getVowifiNeedLocationMenu()
    {
        return mVowifiNeedLocationMenu;
    }

    /**
     * Returns the stored policy, POLICY_CHECK_ONLY_SWITCH when the column was absent, so never
     * null.
     */
    public Integer getServiceAvailablePolicy()
    {
        return mServiceAvailablePolicy;
    }
}
