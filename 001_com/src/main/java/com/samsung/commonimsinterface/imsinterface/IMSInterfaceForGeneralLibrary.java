package com.samsung.commonimsinterface.imsinterface;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.SparseArray;

import com.samsung.commonimsinterface.imscommon.IIMSListener;
import com.samsung.commonimsinterface.imscommon.IMSException;
import com.samsung.commonimsinterface.imscommon.IMSLog;

import java.util.ArrayList;

/**
 * API Description
 * This is an IMSInterfaceForGeneral class for the library build.
 * Registration state is read from a system property; most other operations are not supported.
 */
public class IMSInterfaceForGeneralLibrary implements IMSInterfaceForGeneral {

    /**
     * The simple class name is used as the tag for every log line written by this class.
     */
    private static final String LOG_TAG = IMSInterfaceForGeneralLibrary.class
            .getSimpleName();

    /**
     * @param context Context; not used
     * @hide
     */
    public IMSInterfaceForGeneralLibrary(Context context) {}

    /*
     * API Description
     * This method is used to check IMSService is ready or not.
     */
    @Override
    public boolean isIMSServiceReady() {
        // Always false, even while isRegistered reports true from the property. A caller that
        // waits for readiness before asking about registration will therefore never ask.
        return false;
    }

    /*
     * API Description
     * API to register for IMS Service state change notification
     */
    @Override
    public void registerForServiceStateChange(IIMSListener listener) {

    }

    /*
     * API Description
     * API to deregister for IMS Service state change notification
     */
    @Override
    public void deRegisterForServiceStateChange(IIMSListener listener) {

    }

    @Override
    public boolean isRegistered() {
        IMSLog.d(LOG_TAG, "isRegistered()");
        // Registration here means mobile registration only, because every WiFi and EPDG query in
        // this class returns false.
        return isRegisteredToMobile();
    }

    @Override
    public boolean isRegisteredToMobile() {
        IMSLog.d(LOG_TAG, "isRegisteredToMobile()");
        // Only a value equal to "true", ignoring case, counts as registered; an unset property
        // falls back to "false", and any other text such as "1" or "yes" also reads as not
        // registered. The property is read on every call with no caching, so a change to it shows
        // up on the next query.
        boolean ret = "true".compareToIgnoreCase(
                SystemProperties.get("persist.radio.ims.reg", "false")) == 0;
        IMSLog.d(LOG_TAG, "isRegisteredToMobile(): read from system property : " + ret);
        return ret;
    }

    @Override
    public boolean isRegisteringToMobile() {
        // Not supported.
        return false;
    }

    /**
     * This stays false even when isRegisteredToMobile is false, so callers cannot treat "not
     * registered" and "deregistered" as the same state.
     */
    @Override
    public boolean isDeregisteredToMobile() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isDeregisteringToMobile() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isRegisteredToWiFi() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isRegisteringToWiFi() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isDeregisteredToWiFi() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isDeregisteringToWiFi() {
        // Not supported.
        return false;
    }

    /**
     * EPDG registration is never reported, so isRegistered never counts it.
     */
    @Override
    public boolean isRegisteredToEPDG() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isEnablingMobileData() {
        // Not supported.
        return false;
    }

    @Override
    public boolean isDisablingMobileData() {
        // Not supported.
        return false;
    }

    @Override
    public int getFeatureMask() {
        IMSLog.d(LOG_TAG, "getFeatureMask()");
        // This goes through isRegistered and then isRegisteredToMobile, so one call writes three
        // debug log lines and reads the system property once.
        if (isRegistered()) {
            // VoLTE feature bit
            return 2;
        } else {
            // Not registered yields an empty mask with no feature bits set. Registered yields 2,
            // which is binary 10, so only bit 1 is set.
            return 0;
        }
    }

    /*
     * API Description
     * This method is used to get error code received in REGISTER response of VoWiFi.
     */
    @Override
    public int getErrorCode(int networkType) {
        IMSLog.d(LOG_TAG, "getErrorCode()");
        // Always -1 for every networkType, including values the caller never registered on.
        return -1;
    }

    /*
     * API Description
     * This method is used to get IMS (VoLTE) capability
     */
    @Override
    public boolean getServiceStatus() {
        // Always false, even while the mask from getFeatureMask advertises VoLTE.
        return false;
    }

    /*
     * API Description
     * This method is used to make manual IMS Registration
     */
    @Override
    public void manualRegister() {

    }

    /*
     * API Description
     * This method is used to make manual IMS Deregistration
     */
    @Override
    public void manualDeregister() {

    }

    @Override
    public boolean sendRegister(int cause) {
        // False means no REGISTER request was sent.
        return false;
    }

    @Override
    public boolean sendDeregister() {
        // False means no deregistration was sent.
        return false;
    }

    @Override
    public boolean sendDeregister(int cause) {
        // The cause is ignored and nothing is sent.
        return false;
    }

    @Override
    public boolean forceRestart() {
        // False means no restart took place.
        return false;
    }

    /*
     * API Description
     * This method is used to notify VoWiFi Frameworks that,
     * User has enabled the VoWiFi.
     */
    @Override
    public void enableWiFiCalling() {

    }

    /*
     * API Description
     * This method is used to notify VoWiFi Frameworks that,
     * User has disabled the VoWiFi.
     */
    @Override
    public void disableWiFiCalling() {

    }

    /**
     * The tags and policy are not stored, so they have no effect on the registration state or on
     * getFeatureMask.
     */
    @Override
    public void setRegistrationFeatureTags(String serviceID, String appID,
                                           String[] featureTags, Bundle ratPolicy) {
    }

    /**
     * The request is dropped for every networkType; registration state still comes only from the
     * system property.
     */
    @Override
    public void sendInitialRegister(int networkType) {
    }

    @Override
    public void handleActionsOverEpdg() {
    }

    /*
     * API Description
     * This method is used to enable the VoLTE Feature.
     */
    @Override
    public void setVoLTEFeatureEnable() {

    }

    /*
     * API Description
     * This method is used to disable the VoLTE Feature.
     */
    @Override
    public void setVoLTEFeatureDisable() {

    }

    @Override
    public void setLTEVideoCallEnable() {
    }

    @Override
    public void setLTEVideoCallDisable() {
    }

    /*
     * API Description
     * This method is used to enabling/disabling the Third Party Feature.
     */
    @Override
    public void setThirdPartyMode(boolean flag) {

    }

    /*
     * API Description
     * This API used to read the values of forms related to VoLTE
     */
    @Override
    public SparseArray<String> getIMSSettingValues(int[] fields) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to read the values for given x node uri
     */
    @Override
    public Bundle getIMSSettingValues(int[] fields, ArrayList<String> xList) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to read the values of forms related to VoLTE in batch mode
     */
    @Override
    public SparseArray<String> getIMSSettingValues(int[] fields,
                                                   int transactionId) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to read the values for given x node uri in batch mode
     */
    @Override
    public Bundle getIMSSettingValues(int[] fields, ArrayList<String> xList,
                                      int transactionId) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to read the values for given x node uri
     */
    @Override
    public Bundle getIMSSettingValues(ArrayList<String> xListUri) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to read the values for given x node uri in batch mode
     */
    @Override
    public Bundle getIMSSettingValues(ArrayList<String> xListUri,
            int transactionId) {
        // Not supported
        return null;
    }

    /*
     * API Description
     * This API used to update the values for given x node uri
     */
    @Override
    public boolean updateIMSSettingValues(String xNodeUri, String value) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to update the values for given x node uri in batch mode
     */
    @Override
    public boolean updateIMSSettingValues(String xNodeUri,
             String value, int transactionId) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to update the values of forms related to VoLTE
     */
    @Override
    public boolean updateIMSSettingValues(SparseArray<String> updateMap) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to update the values of forms related to VoLTE
     */
    @Override
    public boolean updateIMSSettingValues(
            SparseArray<String> updateMap, Bundle xList) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to update the values of forms related to VoLTE
     */
    @Override
    public boolean updateIMSSettingValues(SparseArray<String> updateMap,
            int transactionId) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to update the values of forms related to VoLTE
     */
    @Override
    public boolean updateIMSSettingValues(SparseArray<String> updateMap,
            Bundle xList, int transactionId) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API used to reset the VZW OMA-DM VoLTE node
     */
    @Override
    public boolean resetVzwOmaDmVolteNode() {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API is used to register for setting changed listener
     */
    @Override
    public void registerForSettingStateListener(
            IIMSListener listener, int[] reqFields) throws IMSException {
        // Not supported
    }

    /*
     * API Description
     * This API is used to deregister for setting changed listener
     */
    @Override
    public void deRegisterForSettingStateListener(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description
     * This API is used for updating the value of multiple setting in one single transaction.
     */
    @Override
    public int startIMSSettingTransaction() {
        // Not supported.
        return -1;
    }

    /*
     * API Description
     * This API is used to end the IMS setting transaction.
     */
    @Override
    public void endIMSSettingTransaction(int transactionId) {
        // Not Supported
    }

    /*
     * API Description
     * This API is used to abort IMS setting transaction.
     */
    @Override
    public void abortIMSSettingTransaction(int transactionId) {
        // Not Supported
    }

    /*
     * API Description : To register for Connectivity state change.
     */
    @Override
    public void registerForConnectivityStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description : To deregister for Connectivity state change.
     */
    @Override
    public void deRegisterForConnectivityStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description : To register for Registration state change.
     */
    @Override
    public void registerForRegisterStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description : To deregister for Registration state change.
     */
    @Override
    public void deRegisterForRegisterStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description : To register for APCS change.
     */
    @Override
    public void registerForAPCSStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }

    /*
     * API Description : To deregister for APCS change.
     */
    @Override
    public void deRegisterForAPCSStateChange(IIMSListener listener)
            throws IMSException {
        // Not supported
    }


    /*
     * API Description
     * This API is to get the VoLTE feature whether is enabled or not.
     */
    @Override
    public boolean isVoLTEFeatureEnabled() {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API returns LTE Video Call feature Enabled or Not.
     */
    @Override
    public boolean isLTEVideoCallEnabled() {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API is to return the status of APCS and LBS
     */
    @Override
    public boolean isLimitedMode(int networkType) {
        // Not supported
        return false;
    }

    /*
     * API Description
     * This API is to pass the value of t3402 timer into IMS module
     */
    @Override
    public void startT3402TimerValue(int nT3402TimerValue) {
        // Not supported
    }

    /**
     * False hides the VoLTE menu, even while getFeatureMask reports the VoLTE bit.
     */
    @Override
    public boolean isVoLTEMenuShow() {
        // Not supported
        return false;
    }

    @Override
    public boolean isVideoCapabilityEnabled() {
        // Not supported
        return false;
    }

    @Override
    public void enableVideoCapability() {
    }

    @Override
    public void disableVideoCapability() {
    }

    @Override
    public boolean isLTEVideoCallMenuShow() {
        // Not supported
        return false;
    }

    @Override
    public boolean isEABMenuShow() {
        // Not supported
        return false;
    }

    @Override
    public void setEABFeatureEnable() {
    }

    @Override
    public void setEABFeatureDisable() {
    }

    @Override
    public boolean isEABFeatureEnabled() {
        // Not supported
        return false;
    }

    /**
     * No services change for any networkType.
     */
    @Override
    public void setAllServicesEnabled(int networkType) {
    }

    @Override
    public void setAllServicesDisabled(int networkType) {
    }

    /**
     * Slot 0 is reported even on devices where IMS runs on another slot.
     */
    @Override
    public int getImsSimSlot() {
        // Not supported. 0 is default value.
        return 0;
    }

    /**
     * 0L is returned as the default subscription id, not read from the device.
     */
    @Override
    public long getImsDefaultDataSubId() {
        // Not supported. 0 is default value.
        return 0L;
    }

    @Override
    public boolean isVoWiFiSupported() {
        // Not supported
        return false;
    }

    @Override
    public boolean isNetworkVoLTESupported() {
        // Not supported
        return false;
    }

    /**
     * Callers must handle null here, because no second associated URI is ever available.
     */
    @Override
    public String getPAssociatedUri2nd() {
        // Not supported
        return null;
    }

    @Override
    public boolean isLocationMenuNeed() {
        // Not Supported
        return false;
    }
}
