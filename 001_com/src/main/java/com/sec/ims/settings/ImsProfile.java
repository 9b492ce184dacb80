/*
 * Holds one IMS registration profile as a large set of mutable fields, each starting from a field
 * initializer or from the Java default for its type. The profile crosses process boundaries as a
 * Parcel: writeToParcel and makeFromParcel must handle the same fields in the same order, and
 * CREATOR rebuilds an instance through the Parcel constructor. That constructor runs the default
 * constructor first, so the initializers apply and are then overwritten by the values read back.
 * Identity for equals and hashCode is mId alone. A separate ContentValues map offers key-based
 * lookups but is not carried in the parcel.
 */
package com.sec.ims.settings;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is protected and no setters appear here, so values come from the initializers, from
 * makeFromParcel, or from code in the same package or a subclass.
 */
public class ImsProfile implements Parcelable, Cloneable {
    /**
     * These service-name groups are static, so they belong to the class rather than to any profile
     * and never go through the parcel.
     */
    protected static final String[] volteServices = { "mmtel", "mmtel-video", "smsip", "ss", "cdpn" };
    protected static final String[] rcsServices = { "options", "presence", "im", "ft", "ft_http", "slm", "is", "vs", "euc",
            "gls", "profile", "ec" };
    protected static final String[] tapiServices = { "ft_tapi", "ish_tapi", "vsh_tapi", "capability_tapi", "chat_tapi",
            "fileupload_tapi", "gls_tapi", "multimediasession_tapi" };
    protected static final String[] attIpmeServices = { "im", "ft", "slm" };
    protected static final String[] sNetworkNameSet = { "lte", "hspa", "umts", "gsm", "ehrpd", "tdscdma", "wifi" };
    /**
     * mId is the only input to equals and hashCode, so two profiles with the same mId count as
     * equal even when every other field differs.
     */
    protected int mId = -1; // mId < 0 means a invalid profile
    /**
     * mEnableStatus is not written by writeToParcel, and neither is mMnoName. A profile rebuilt
     * from a parcel therefore keeps the initial values 2 and "DEFAULT" for these two fields.
     */
    protected int mEnableStatus = 2;
    protected String mName = null;
    protected String mMnoName = "DEFAULT";
    protected String mMcc = null;
    protected String mMnc = null;
    protected String mDefaultMcc = null;
    protected String mDefaultMnc = null;
    protected String mImpi = null;
    /**
     * Both identity lists start empty rather than null. writeStringList and readStringList are
     * called on these lists directly, and makeFromParcel reads into the existing instances.
     */
    protected List<String> mImpuList = new ArrayList<String>();
    protected List<String> mExtImpuList = new ArrayList<String>();
    protected String mPdn = null;
    /**
     * This map and the two maps after it are final and start empty. makeFromParcel fills them in
     * place with readMap instead of assigning new maps, which is why they can stay final.
     */
    protected final Map<Integer, Set<String>> mServiceSetMap = new HashMap<Integer, Set<String>>();

    /* If enabled this ims service with Map<Key:networkType, Value:enable> */
    protected final Map<Integer, Boolean> mNetworkEnabledMap = new HashMap<Integer, Boolean>();
    protected final Map<Integer, Integer> mDeregTimeoutMap = new HashMap<Integer, Integer>();
    protected int mPriority = 0;
    protected String mAuthName = null;
    /**
     * mPassword travels in the parcel with the rest of the profile, but toString leaves it out.
     */
    protected String mPassword = null;
    protected List<String> mPcscfList = new ArrayList<String>();
    protected int mPcscfPreference = 4;
    /**
     * The default 5060 is the standard SIP port.
     */
    protected int mSipPort = 5060;

    /* Transport type UDP=2 TCP=3 TLS=4 UDP-preferred=1 */
    protected int mTransport = 1;
    protected int mIpVer = 1;
    protected int mMssSize = 0;
    protected String mRegistrationAlgorithm = "MD5";
    protected boolean mIsIpSecEnabled = false;
    protected boolean mIsWifiPreConditionEnabled = false;
    protected boolean mUseCompactHeader = false;
    protected String mMdmnType = "NotSupport";
    protected boolean mIsVceConfigEnabled = false;

    /**
     * IPSec SA client port
     */
    protected int mSaClientPort = 5000;

    /**
     * IPSec SA server port
     */
    protected int mSaServerPort = 6000;

    /**
     * E.g. "aes-cbc"
     */
    protected String mEncAlgorithm = "aes-cbc";
    protected String mAuthAlgorithm = "hmac-md5-96";
    protected boolean mHasEmergencySupport = false;
    protected boolean mIsUicclessEmergency = false;
    protected boolean mNeedNaptrDns = false;
    protected boolean mNeedAutoconfig = false;
    protected boolean mNeedOmadmConfig = false;
    protected boolean mSupport3gppUssi = false;
    protected boolean mIsMsrpBearerUsed = false;
    protected int mReregiOnRatChange = 0;
    protected String mRemoteUriType = "sip";

    /**
     * SIP messaging related timers (set, in millisec)
     */
    protected int mTimer1 = 500;
    protected int mTimer2 = 4000;
    protected int mTimer4 = 5000;
    protected int mTimerA = mTimer1;
    protected int mTimerB = mTimer1 * 64;
    protected int mTimerC = 180000;
    protected int mTimerD = 32000;
    protected int mTimerE = mTimer1;
    protected int mTimerF = mTimer1 * 64;
    protected int mTimerG = mTimer1;
    protected int mTimerH = mTimer1 * 64;
    protected int mTimerI = mTimer4;
    protected int mTimerJ = mTimer1 * 64;
    protected int mTimerK = mTimer4;
    protected int mRPort = 1;
    protected boolean mIsRegEnabled = false;
    protected String mDomain = null;
    protected String mAppId = null;
    protected String mDisplayName = null;
    protected boolean mClosedGroupChat = false;

    /** VoLTE video conference support */
    protected boolean mSupportMergeVideoConference = false;
    protected boolean mSupportUpgradeVideoConference = false;

    protected int mTtyType = 0;
    protected int mSupportedGeolocationPhase = 0;

    /**
     * From here on, fields have no initializer and start at 0, false or null until makeFromParcel
     * or other code sets them. Most of these fields are still written to and read from the parcel.
     */
    protected int mAddPhoneExtension;
    protected String mAddPresListDummy;
    protected int mAmrBundleRate;
    protected String mAmrNbMode;
    protected String mAmrWbMode;
    protected int mAmrnbbePayload;
    protected int mAmrnboaPayload;
    protected int mAmropenPayload;
    protected int mAmrwbbePayload;
    protected int mAmrwboaPayload;
    protected boolean mAnonymousFetch;
    protected int mAudioAS;
    protected int mAudioAvpf;
    protected String mAudioCapabilities;
    protected String mAudioCodec;
    protected String mAudioCodecMode;
    protected int mAudioPortEnd;
    protected int mAudioPortStart;
    protected int mAudioRR;
    protected int mAudioRS;
    protected int mAudioRtcpXr;
    protected int mAudioSrtp;
    protected int mAudioVideoTx;
    protected int mAvailCacheExpiry;
    protected int mBadEventExpiry;
    protected int mBitrate;
    protected int mCapCacheExp;
    protected int mCapPollInterval;
    protected String mConferenceDialogType;
    protected String mConferenceReferUriAsserted;
    protected String mConferenceReferUriType;
    protected String mConferenceSubscribe;
    protected String mConferenceUri;
    protected String mConferenceUseAnonymousUpdate;
    protected String mDisplayFormat;
    protected String mDisplayFormatHevc;
    protected String mDtmfCodecMode;
    protected int mDtmfMode;
    protected int mDtmfNbPayload;
    protected int mDtmfWbPayload;
    protected int mEmm;
    protected boolean mEnableAvSync;
    protected String mEnableBwm;
    protected String mEnableBwmDefault;
    protected int mEnableCpAudioPath;
    protected int mEnableEvsCodec;
    protected boolean mEnableG711;
    protected int mEnableGruu;
    protected int mEnableMwi;
    protected boolean mEnableRtcpOnActiveCall;
    protected boolean mEnableScr;
    protected String mEvsBandwidthReceive;
    protected String mEvsBandwidthSend;
    protected String mEvsBitRateReceive;
    protected String mEvsBitRateSend;
    protected String mEvsChannelAwareReceive;
    protected String mEvsChannelRecv;
    protected String mEvsChannelSend;
    protected String mEvsCodecModeRequest;
    protected String mEvsDefaultBandwidth;
    protected String mEvsDefaultBitrate;
    protected String mEvsDiscontinuousTransmission;
    protected String mEvsDtxRecv;
    protected String mEvsHeaderFull;
    protected String mEvsModeSwitch;
    protected int mEvsPayload;
    protected int mExpireHeader;
    protected int mExtendedPublishTimer;
    protected int mExternalGtty;
    protected int mFramerate;
    protected int mH263QcifPayload;
    protected int mH264CifPayload;
    protected int mH264CiflPayload;
    protected int mH264QvgaPayload;
    protected int mH264QvgalPayload;
    protected int mH264VgaPayload;
    protected int mH264VgalPayload;
    protected int mInviteTimeout;
    protected boolean mIsGzipEnabled;
    protected int mJitterBuffer;
    protected int mLogRtpPacketsToFile;
    protected int mLoopback;
    protected int mMaxPTime;
    protected int mMwiSubscribeExpiry;
    protected int mPTime;
    protected String mPacketizatoinMode;
    protected int mPollListSubExp;
    protected boolean mPrecondtionInitialSendrecv;
    protected int mPublishErrRetryTimer;
    protected int mPublishExpiry;
    protected int mPublishTimer;
    protected String mPullingServerUri;
    protected int mRegExpires;
    protected int mRegRetryBaseTime;
    protected int mRegRetryMaxTime;
    protected int mRingbackTimer;
    protected int mRingingTimer;
    protected int mRtcpTimeout;
    protected int mRtpTimeout;
    protected int mSelfPort;
    protected int mSessionExpires;
    protected int mSessionRefreshMethod;
    protected String mSessionRefresher;
    protected int mSetDefaultUri;
    protected int mSipMobility;
    protected boolean mSipUriOnly;
    protected String mSipUserAgent;
    protected int mSubscribeForReg;
    protected int mSubscribeListSyncEnabled;
    protected int mSubscribeMaxEntry;
    protected int mSubscriberTimer;
    protected int mSubscriptionExpiry;
    protected int mTextPort;
    protected int mUsePrecondition;
    protected int mVideoAS;
    protected int mVideoAvpf;
    protected boolean mVideoCapabilities;
    protected String mVideoCodec;
    protected int mVideoPortEnd;
    protected int mVideoPortStart;
    protected int mVideoRR;
    protected int mVideoRS;
    protected int mVideoRtcpXr;
    protected int mVideoSrtp;
    protected int mXdmEnable;

    protected String mSmscSet;

    /**
     * mMap is not part of writeToParcel. A profile built from a parcel gets a fresh, empty
     * ContentValues, so the getAs lookups below return nothing on it until entries are added.
     */
    protected final ContentValues mMap = new ContentValues();

    /**
     * Returns the live ContentValues instance held by this profile, not a copy. Any change the
     * caller makes is visible through the getAs methods.
     */
    public ContentValues getAsContentValues() {
        return mMap;
    }

    /**
     * These three lookups delegate to ContentValues, which returns null when the key is absent.
     * Callers must handle that before unboxing to a primitive.
     */
    public Boolean getAsBoolean(String key) {
        return mMap.getAsBoolean(key);
    }

    public Integer getAsInteger(String key) {
        return mMap.getAsInteger(key);
    }

    public String getAsString(String key) {
        return mMap.getAsString(key);
    }

    public int getEnableStatus() {
        return mEnableStatus;
    }

    /**
     * Gets the the human readable label for the profile.
     *
     * @return The label.
     */
    public String getName() {
        return mName;
    }

    public String getPdn() {
        return mPdn;
    }

    /**
     * Gets the transport string
     *
     * @return The transport string.
     */
    public String getTransportName() {
        // Maps the numeric mTransport code to a name. For example, the default value 1 yields
        // "udp-preferred" and 3 yields "tcp".
        switch (mTransport) {
        case 1:
            return "udp-preferred";
        case 2:
            return "udp";
        case 3:
            return "tcp";
        case 4:
            return "tls";
        }
        // Any code outside 1 to 4, such as 0 or a negative value, falls through to an empty string
        // rather than throwing.
        return "";
    }

    protected boolean mIsAllowedOnRoaming;

    public boolean isAllowedOnRoaming() {
        return mIsAllowedOnRoaming;
    }

    public boolean hasEmergencySupport() {
        return mHasEmergencySupport;
    }

    /**
     * Only mId feeds the hash. For the invalid default mId of -1 the result is 31 * 1 + (-1) = 30,
     * so every default profile lands in the same bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means a subclass instance is never equal to a plain ImsProfile,
        // even when both have the same mId.
        if (getClass() != obj.getClass())
            return false;
        ImsProfile other = (ImsProfile) obj;
        if (mId != other.mId)
            return false;
        return true;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the wire format. Each write must match the read at the same
        // position in makeFromParcel. Adding, removing or reordering a field on only one side
        // shifts every later read and corrupts the rebuilt profile.
        parcel.writeInt(mId);
        // Strings written through writeStringToParcel carry a one-byte null flag. They must be
        // read back with readStringFromParcel, not with a plain readString.
        writeStringToParcel(parcel, mName);
        writeStringToParcel(parcel, mMcc);
        writeStringToParcel(parcel, mMnc);
        writeStringToParcel(parcel, mDefaultMcc);
        writeStringToParcel(parcel, mDefaultMnc);
        writeStringToParcel(parcel, mImpi);
        parcel.writeStringList(mImpuList);
        parcel.writeStringList(mExtImpuList);
        writeStringToParcel(parcel, mDomain);

        // mPdn uses plain writeString, so its read at the same position must be a plain
        // readString, as makeFromParcel does.
        parcel.writeString(mPdn);
        // writeMap writes the keys and values of the map. The matching readMap adds them to the
        // existing map on the reading side.
        parcel.writeMap(mServiceSetMap);
        parcel.writeMap(mNetworkEnabledMap);
        parcel.writeInt(mPriority);
        writeStringToParcel(parcel, mAuthName);
        writeStringToParcel(parcel, mPassword);
        parcel.writeStringList(mPcscfList);
        parcel.writeInt(mPcscfPreference);
        parcel.writeInt(mSipPort);
        parcel.writeInt(mTransport);
        parcel.writeInt(mMssSize);
        parcel.writeInt(mIpVer);
        parcel.writeString(mRegistrationAlgorithm);
        // Booleans go out as 1 or 0 ints, and makeFromParcel turns them back with a comparison to
        // 1.
        parcel.writeInt(mIsIpSecEnabled ? 1 : 0);
        parcel.writeInt(mIsWifiPreConditionEnabled ? 1 : 0);
        parcel.writeInt(mUseCompactHeader ? 1 : 0);
        parcel.writeInt(mSaClientPort);
        parcel.writeInt(mSaServerPort);
        parcel.writeString(mEncAlgorithm);
        parcel.writeString(mAuthAlgorithm);
        parcel.writeInt(mTimer1);
        parcel.writeInt(mTimer2);
        parcel.writeInt(mTimer4);
        parcel.writeInt(mTimerA);
        parcel.writeInt(mTimerB);
        parcel.writeInt(mTimerC);
        parcel.writeInt(mTimerD);
        parcel.writeInt(mTimerE);
        parcel.writeInt(mTimerF);
        parcel.writeInt(mTimerG);
        parcel.writeInt(mTimerH);
        parcel.writeInt(mTimerI);
        parcel.writeInt(mTimerJ);
        parcel.writeInt(mTimerK);
        parcel.writeInt(mHasEmergencySupport ? 1 : 0);
        parcel.writeInt(mIsUicclessEmergency ? 1 : 0);
        parcel.writeInt(mRPort);
        parcel.writeInt(mIsRegEnabled ? 1 : 0);
        parcel.writeInt(mNeedNaptrDns ? 1 : 0);
        parcel.writeInt(mNeedAutoconfig ? 1 : 0);
        parcel.writeMap(mDeregTimeoutMap);
        writeStringToParcel(parcel, mAppId);
        writeStringToParcel(parcel, mDisplayName);
        parcel.writeInt(mClosedGroupChat ? 1 : 0);
        parcel.writeString(mSipUserAgent);
        parcel.writeInt(mSipMobility);
        parcel.writeInt(mSessionRefreshMethod);
        parcel.writeInt(mPublishExpiry);
        parcel.writeInt(mExtendedPublishTimer);
        parcel.writeInt(mIsGzipEnabled ? 1 : 0);
        parcel.writeInt(mSubscriptionExpiry);
        parcel.writeInt(mBadEventExpiry);
        parcel.writeInt(mAvailCacheExpiry);
        parcel.writeInt(mCapCacheExp);
        parcel.writeInt(mAnonymousFetch ? 1 : 0);
        parcel.writeInt(mPublishTimer);
        parcel.writeInt(mPublishErrRetryTimer);
        parcel.writeInt(mPollListSubExp);
        parcel.writeInt(mSubscribeMaxEntry);
        parcel.writeInt(mCapPollInterval);
        parcel.writeInt(mXdmEnable);
        parcel.writeInt(mRegRetryBaseTime);
        parcel.writeInt(mRegRetryMaxTime);
        parcel.writeInt(mSessionExpires);
        parcel.writeInt(mRingingTimer);
        parcel.writeInt(mRingbackTimer);
        parcel.writeInt(mSubscriberTimer);
        parcel.writeInt(mSubscribeForReg);
        parcel.writeInt(mUsePrecondition);
        parcel.writeString(mPullingServerUri);
        parcel.writeString(mRemoteUriType);
        parcel.writeString(mConferenceUri);
        parcel.writeString(mConferenceSubscribe);
        parcel.writeString(mConferenceDialogType);
        parcel.writeString(mConferenceReferUriType);
        parcel.writeString(mConferenceReferUriAsserted);
        parcel.writeString(mConferenceUseAnonymousUpdate);
        parcel.writeInt(mSupportMergeVideoConference ? 1 : 0);
        parcel.writeInt(mSupportUpgradeVideoConference ? 1 : 0);
        parcel.writeInt(mPrecondtionInitialSendrecv ? 1 : 0);
        parcel.writeInt(mRegExpires);
        parcel.writeInt(mRtpTimeout);
        parcel.writeInt(mRtcpTimeout);
        parcel.writeInt(mEnableRtcpOnActiveCall ? 1 : 0);
        parcel.writeInt(mEnableAvSync ? 1 : 0);
        parcel.writeInt(mEnableCpAudioPath);
        parcel.writeInt(mAmrBundleRate);
        parcel.writeInt(mLogRtpPacketsToFile);
        parcel.writeInt(mBitrate);
        parcel.writeInt(mAudioVideoTx);
        parcel.writeString(mAudioCodecMode);
        parcel.writeInt(mFramerate);
        parcel.writeString(mAmrNbMode);
        parcel.writeString(mAmrWbMode);
        parcel.writeInt(mAudioPortStart);
        parcel.writeInt(mVideoPortStart);
        parcel.writeInt(mTextPort);
        parcel.writeInt(mAudioPortEnd);
        parcel.writeInt(mVideoPortEnd);
        parcel.writeInt(mJitterBuffer);
        parcel.writeInt(mEmm);
        parcel.writeInt(mLoopback);
        parcel.writeInt(mExternalGtty);
        parcel.writeInt(mAudioAvpf);
        parcel.writeInt(mAudioSrtp);
        parcel.writeInt(mVideoAvpf);
        parcel.writeInt(mVideoSrtp);
        parcel.writeInt(mAudioAS);
        parcel.writeInt(mAudioRS);
        parcel.writeInt(mAudioRR);
        parcel.writeInt(mVideoAS);
        parcel.writeInt(mVideoRS);
        parcel.writeInt(mVideoRR);
        parcel.writeInt(mAmrnbbePayload);
        parcel.writeInt(mAmrnboaPayload);
        parcel.writeInt(mAmrwbbePayload);
        parcel.writeInt(mAmrwboaPayload);
        parcel.writeInt(mAmropenPayload);
        parcel.writeInt(mH264VgaPayload);
        parcel.writeInt(mH264VgalPayload);
        parcel.writeInt(mH264QvgaPayload);
        parcel.writeInt(mH264QvgalPayload);
        parcel.writeInt(mH264CifPayload);
        parcel.writeInt(mH264CiflPayload);
        parcel.writeInt(mH263QcifPayload);
        parcel.writeInt(mDtmfNbPayload);
        parcel.writeInt(mDtmfWbPayload);
        parcel.writeString(mDisplayFormat);
        parcel.writeString(mDisplayFormatHevc);
        parcel.writeString(mAudioCodec);
        parcel.writeString(mVideoCodec);
        parcel.writeInt(mEnableG711 ? 1 : 0);
        parcel.writeInt(mVideoCapabilities ? 1 : 0);
        parcel.writeString(mPacketizatoinMode);
        parcel.writeInt(mInviteTimeout);
        parcel.writeInt(mDtmfMode);
        parcel.writeInt(mEnableMwi);
        parcel.writeInt(mMwiSubscribeExpiry);
        parcel.writeInt(mSipUriOnly ? 1 : 0);
        parcel.writeInt(mEnableGruu);
        parcel.writeInt(mExpireHeader);
        parcel.writeInt(mSetDefaultUri);
        parcel.writeInt(mSubscribeListSyncEnabled);
        parcel.writeInt(mAddPhoneExtension);
        parcel.writeString(mDtmfCodecMode);
        parcel.writeString(mEnableBwm);
        parcel.writeString(mEnableBwmDefault);
        parcel.writeString(mAudioCapabilities);
        parcel.writeString(mAddPresListDummy);
        parcel.writeInt(mSelfPort);
        parcel.writeString(mSessionRefresher);
        parcel.writeString(mMdmnType);
        parcel.writeInt(mReregiOnRatChange);
        parcel.writeInt(mNeedOmadmConfig ? 1 : 0);
        parcel.writeInt(mEnableScr ? 1 : 0);
        parcel.writeInt(mIsAllowedOnRoaming ? 1 : 0);
        parcel.writeInt(mTtyType);
        parcel.writeInt(mPTime);
        parcel.writeInt(mMaxPTime);
        parcel.writeInt(mIsVceConfigEnabled ? 1 : 0);
        parcel.writeInt(mAudioRtcpXr);
        parcel.writeInt(mVideoRtcpXr);
        parcel.writeInt(mEnableEvsCodec);
        parcel.writeString(mEvsDiscontinuousTransmission);
        parcel.writeString(mEvsDtxRecv);
        parcel.writeString(mEvsHeaderFull);
        parcel.writeString(mEvsModeSwitch);
        parcel.writeString(mEvsChannelSend);
        parcel.writeString(mEvsChannelRecv);
        parcel.writeString(mEvsChannelAwareReceive);
        parcel.writeString(mEvsCodecModeRequest);
        parcel.writeString(mEvsBitRateSend);
        parcel.writeString(mEvsBitRateReceive);
        parcel.writeString(mEvsBandwidthSend);
        parcel.writeString(mEvsBandwidthReceive);
        parcel.writeInt(mEvsPayload);
        parcel.writeString(mEvsDefaultBandwidth);
        parcel.writeString(mEvsDefaultBitrate);
        parcel.writeString(mSmscSet);
        parcel.writeInt(mSupportedGeolocationPhase);
        // These are the last fields in the format. A new field appended here must be appended at
        // the end of makeFromParcel as well.
        parcel.writeInt(mSupport3gppUssi?1:0);
        parcel.writeInt(mIsMsrpBearerUsed?1:0);
    }

    /**
     * Android uses this static CREATOR to rebuild profiles from a parcel. newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ImsProfile> CREATOR = new Parcelable.Creator<ImsProfile>() {
        public ImsProfile createFromParcel(Parcel in) {
            return new ImsProfile(in);
        }

        public ImsProfile[] newArray(int size) {
            return new ImsProfile[size];
        }
    };

    /**
     * Calling this() first lets every field initializer and the empty collections take effect
     * before makeFromParcel overwrites the parceled fields. Fields that are not parceled keep
     * their initial values.
     */
    protected ImsProfile(Parcel parcel) {
        this();
        makeFromParcel(parcel);
    }

    public ImsProfile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and it must stay in step with
     * that method. Collections are filled in place rather than replaced.
     */
    private void makeFromParcel(Parcel parcel) {
        mId = parcel.readInt();
        mName = readStringFromParcel(parcel);
        mMcc = readStringFromParcel(parcel);
        mMnc = readStringFromParcel(parcel);
        mDefaultMcc = readStringFromParcel(parcel);
        mDefaultMnc = readStringFromParcel(parcel);
        mImpi = readStringFromParcel(parcel);

        // The lists are read into the existing instances, which is why they must be non-null when
        // this runs. The default constructor guarantees that.
        parcel.readStringList(mImpuList);
        parcel.readStringList(mExtImpuList);

        mDomain = readStringFromParcel(parcel);

        mPdn = parcel.readString();
        // The class loader passed here is that of the HashMap class itself. It is used to resolve
        // the values read into the map.
        parcel.readMap(mServiceSetMap, mServiceSetMap.getClass().getClassLoader());
        parcel.readMap(mNetworkEnabledMap, mNetworkEnabledMap.getClass().getClassLoader());
        mPriority = parcel.readInt();
        mAuthName = readStringFromParcel(parcel);
        mPassword = readStringFromParcel(parcel);
        parcel.readStringList(mPcscfList);
        mPcscfPreference = parcel.readInt();
        mSipPort = parcel.readInt();
        mTransport = parcel.readInt();
        mMssSize = parcel.readInt();
        mIpVer = parcel.readInt();
        mRegistrationAlgorithm = parcel.readString();
        // Only the exact value 1 becomes true. Any other int, including a stray 2, reads as false.
        mIsIpSecEnabled = (parcel.readInt() == 1);
        mIsWifiPreConditionEnabled = (parcel.readInt() == 1);
        mUseCompactHeader = (parcel.readInt() == 1);
        mSaClientPort = parcel.readInt();
        mSaServerPort = parcel.readInt();
        mEncAlgorithm = parcel.readString();
        mAuthAlgorithm = parcel.readString();
        mTimer1 = parcel.readInt();
        mTimer2 = parcel.readInt();
        mTimer4 = parcel.readInt();
        mTimerA = parcel.readInt();
        mTimerB = parcel.readInt();
        mTimerC = parcel.readInt();
        mTimerD = parcel.readInt();
        mTimerE = parcel.readInt();
        mTimerF = parcel.readInt();
        mTimerG = parcel.readInt();
        mTimerH = parcel.readInt();
        mTimerI = parcel.readInt();
        mTimerJ = parcel.readInt();
        mTimerK = parcel.readInt();
        mHasEmergencySupport = (parcel.readInt() == 1);
        mIsUicclessEmergency = (parcel.readInt() == 1);
        mRPort = parcel.readInt();
        mIsRegEnabled = (parcel.readInt() == 1);
        mNeedNaptrDns = (parcel.readInt() == 1);
        mNeedAutoconfig = (parcel.readInt() == 1);
        parcel.readMap(mDeregTimeoutMap, mDeregTimeoutMap.getClass().getClassLoader());
        mAppId = readStringFromParcel(parcel);
        mDisplayName = readStringFromParcel(parcel);
        mClosedGroupChat = (parcel.readInt() == 1);
        mSipUserAgent = parcel.readString();
        mSipMobility = parcel.readInt();
        mSessionRefreshMethod = parcel.readInt();
        mPublishExpiry = parcel.readInt();
        mExtendedPublishTimer = parcel.readInt();
        mIsGzipEnabled = (parcel.readInt() == 1);
        mSubscriptionExpiry = parcel.readInt();
        mBadEventExpiry = parcel.readInt();
        mAvailCacheExpiry = parcel.readInt();
        mCapCacheExp = parcel.readInt();
        mAnonymousFetch = (parcel.readInt() == 1);
        mPublishTimer = parcel.readInt();
        mPublishErrRetryTimer = parcel.readInt();
        mPollListSubExp = parcel.readInt();
        mSubscribeMaxEntry = parcel.readInt();
        mCapPollInterval = parcel.readInt();
        mXdmEnable = parcel.readInt();
        mRegRetryBaseTime = parcel.readInt();
        mRegRetryMaxTime = parcel.readInt();
        mSessionExpires = parcel.readInt();
        mRingingTimer = parcel.readInt();
        mRingbackTimer = parcel.readInt();
        mSubscriberTimer = parcel.readInt();
        mSubscribeForReg = parcel.readInt();
        mUsePrecondition = parcel.readInt();
        mPullingServerUri = parcel.readString();
        mRemoteUriType = parcel.readString();
        mConferenceUri = parcel.readString();
        mConferenceSubscribe = parcel.readString();
        mConferenceDialogType = parcel.readString();
        mConferenceReferUriType = parcel.readString();
        mConferenceReferUriAsserted = parcel.readString();
        mConferenceUseAnonymousUpdate = parcel.readString();
        mSupportMergeVideoConference = (parcel.readInt() == 1);
        mSupportUpgradeVideoConference = (parcel.readInt() == 1);
        mPrecondtionInitialSendrecv = (parcel.readInt() == 1);
        mRegExpires = parcel.readInt();
        mRtpTimeout = parcel.readInt();
        mRtcpTimeout = parcel.readInt();
        mEnableRtcpOnActiveCall = (parcel.readInt() == 1);
        mEnableAvSync = (parcel.readInt() == 1);
        mEnableCpAudioPath = parcel.readInt();
        mAmrBundleRate = parcel.readInt();
        mLogRtpPacketsToFile = parcel.readInt();
        mBitrate = parcel.readInt();
        mAudioVideoTx = parcel.readInt();
        mAudioCodecMode = parcel.readString();
        mFramerate = parcel.readInt();
        mAmrNbMode = parcel.readString();
        mAmrWbMode = parcel.readString();
        mAudioPortStart = parcel.readInt();
        mVideoPortStart = parcel.readInt();
        mTextPort = parcel.readInt();
        mAudioPortEnd = parcel.readInt();
        mVideoPortEnd = parcel.readInt();
        mJitterBuffer = parcel.readInt();
        mEmm = parcel.readInt();
        mLoopback = parcel.readInt();
        mExternalGtty = parcel.readInt();
        mAudioAvpf = parcel.readInt();
        mAudioSrtp = parcel.readInt();
        mVideoAvpf = parcel.readInt();
        mVideoSrtp = parcel.readInt();
        mAudioAS = parcel.readInt();
        mAudioRS = parcel.readInt();
        mAudioRR = parcel.readInt();
        mVideoAS = parcel.readInt();
        mVideoRS = parcel.readInt();
        mVideoRR = parcel.readInt();
        mAmrnbbePayload = parcel.readInt();
        mAmrnboaPayload = parcel.readInt();
        mAmrwbbePayload = parcel.readInt();
        mAmrwboaPayload = parcel.readInt();
        mAmropenPayload = parcel.readInt();
        mH264VgaPayload = parcel.readInt();
        mH264VgalPayload = parcel.readInt();
        mH264QvgaPayload = parcel.readInt();
        mH264QvgalPayload = parcel.readInt();
        mH264CifPayload = parcel.readInt();
        mH264CiflPayload = parcel.readInt();
        mH263QcifPayload = parcel.readInt();
        mDtmfNbPayload = parcel.readInt();
        mDtmfWbPayload = parcel.readInt();
        mDisplayFormat = parcel.readString();
        mDisplayFormatHevc = parcel.readString();
        mAudioCodec = parcel.readString();
        mVideoCodec = parcel.readString();
        mEnableG711 = (parcel.readInt() == 1);
        mVideoCapabilities = (parcel.readInt() == 1);
        mPacketizatoinMode = parcel.readString();
        mInviteTimeout = parcel.readInt();
        mDtmfMode = parcel.readInt();
        mEnableMwi = parcel.readInt();
        mMwiSubscribeExpiry = parcel.readInt();
        mSipUriOnly = (parcel.readInt() == 1);
        mEnableGruu = parcel.readInt();
        mExpireHeader = parcel.readInt();
        mSetDefaultUri = parcel.readInt();
        mSubscribeListSyncEnabled = parcel.readInt();
        mAddPhoneExtension = parcel.readInt();
        mDtmfCodecMode = parcel.readString();
        mEnableBwm = parcel.readString();
        mEnableBwmDefault = parcel.readString();
        mAudioCapabilities = parcel.readString();
        mAddPresListDummy = parcel.readString();
        mSelfPort = parcel.readInt();
        mSessionRefresher = parcel.readString();
        mMdmnType = parcel.readString();
        mReregiOnRatChange = parcel.readInt();
        mNeedOmadmConfig = (parcel.readInt() == 1);
        mEnableScr = (parcel.readInt() == 1);
        mIsAllowedOnRoaming = (parcel.readInt() == 1);
        mTtyType = parcel.readInt();
        mPTime = parcel.readInt();
        mMaxPTime = parcel.readInt();
        mIsVceConfigEnabled = (parcel.readInt() == 1);
        mAudioRtcpXr = parcel.readInt();
        mVideoRtcpXr = parcel.readInt();
        mEnableEvsCodec = parcel.readInt();
        mEvsDiscontinuousTransmission = parcel.readString();
        mEvsDtxRecv = parcel.readString();
        mEvsHeaderFull = parcel.readString();
        mEvsModeSwitch = parcel.readString();
        mEvsChannelSend = parcel.readString();
        mEvsChannelRecv = parcel.readString();
        mEvsChannelAwareReceive = parcel.readString();
        mEvsCodecModeRequest = parcel.readString();
        mEvsBitRateSend = parcel.readString();
        mEvsBitRateReceive = parcel.readString();
        mEvsBandwidthSend = parcel.readString();
        mEvsBandwidthReceive = parcel.readString();
        mEvsPayload = parcel.readInt();
        mEvsDefaultBandwidth = parcel.readString();
        mEvsDefaultBitrate = parcel.readString();
        mSmscSet = parcel.readString();
        mSupportedGeolocationPhase = parcel.readInt();
        mSupport3gppUssi = (parcel.readInt() == 1);
        mIsMsrpBearerUsed = (parcel.readInt() == 1);
    }

    /**
     * Writes a presence byte followed by the string only when it is non-null. For example, null
     * writes just the byte 0, while "ims" writes the byte 1 and then the string.
     */
    private void writeStringToParcel(Parcel parcel, String value) {
        byte b = (byte)((null == value)? 0 : 1);
        parcel.writeByte(b);
        if(b == 1){
            parcel.writeString(value);
        }
    }

    private String readStringFromParcel(Parcel parcel){
        // Any flag byte other than 1 is treated as null, and no string is consumed in that case.
        // The reader stays aligned only when the writer used writeStringToParcel for the same
        // field.
        boolean isNotNull = (parcel.readByte() == 1)? true : false;
        return isNotNull ?  parcel.readString(): null;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields. mPassword, mImpi and the IMPU lists do not appear in
        // the output.
        String buf = "ImsProfile [mId= " + mId + ", mEnableStatus=" + mEnableStatus + ", mName=" + mName
                + ", mMcc=" + mMcc + ", mMnc=" + mMnc
                + ", mPdn=" + mPdn + ", mServiceSetMap=" + mServiceSetMap + ", mNetworkEnabledMap="
                + mNetworkEnabledMap + ", mDeregTimeoutMap=" + mDeregTimeoutMap
                + ", mPriority=" + mPriority + ", mAuthName=" + mAuthName + ", mPcscfList=" + mPcscfList
                + ", mPcscfPreference=" + mPcscfPreference + ", mSipPort=" + mSipPort + ", mTransport="
                + mTransport + ", MSS_SIZE=" + mMssSize + ", mIpVer=" + mIpVer
                + ", mRegistrationAlgorithm=" + mRegistrationAlgorithm +  ", mIsIpSecEnabled"
                + mIsIpSecEnabled + ", mNeedNaptrDns=" + mNeedNaptrDns
                + ", mNeedAutoconfig=" + mNeedAutoconfig + ", mSaClientPort=" + mSaClientPort
                + ", mSaServerPort=" + mSaServerPort + ", mTimer1=" + mTimer1 + ", mTimer2="
                + mTimer2 + ", mTimer4=" + mTimer4 + ", mTimerF=" + mTimerF + ", defaultMccMnc="
                + mDefaultMcc + mDefaultMnc
                + ", mAppId =" + mAppId + ", mDisplayName =" + mDisplayName
                + ", mReregiOnRatChange=" + mReregiOnRatChange + ", mIsAllowedOnRoaming="
                + mIsAllowedOnRoaming + ", mTtyType=" + mTtyType + ", mIsVceConfigEnabled=" + mIsVceConfigEnabled
                + ", mMdmnType =" + mMdmnType + ", mSupport3gppUssi =" + mSupport3gppUssi
                + "]";
        return buf;
    }

    @Override
    public ImsProfile clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy. The copy shares the same lists, maps and ContentValues
        // instances with the original, so changing a collection through one profile changes it in
        // the other.
        return (ImsProfile) super.clone();
    }

}
