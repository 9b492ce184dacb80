/*
 * Stand-in for the IMS client library's IMSInterfaceForGeneral: the IMS service's general
 * interface, as the library build of it (IMSInterfaceForGeneralLibrary, in the app's sources)
 * implements it.
 */
package com.samsung.commonimsinterface.imsinterface;

import android.os.Bundle;
import android.util.SparseArray;

import com.samsung.commonimsinterface.imscommon.IIMSListener;
import com.samsung.commonimsinterface.imscommon.IMSException;

import java.util.ArrayList;

public interface IMSInterfaceForGeneral {
    boolean isIMSServiceReady();
    void registerForServiceStateChange(IIMSListener listener);
    void deRegisterForServiceStateChange(IIMSListener listener);
    boolean isRegistered();
    boolean isRegisteredToMobile();
    boolean isRegisteringToMobile();
    boolean isDeregisteredToMobile();
    boolean isDeregisteringToMobile();
    boolean isRegisteredToWiFi();
    boolean isRegisteringToWiFi();
    boolean isDeregisteredToWiFi();
    boolean isDeregisteringToWiFi();
    boolean isRegisteredToEPDG();
    boolean isEnablingMobileData();
    boolean isDisablingMobileData();
    int getFeatureMask();
    int getErrorCode(int networkType);
    boolean getServiceStatus();
    void manualRegister();
    void manualDeregister();
    boolean sendRegister(int cause);
    boolean sendDeregister();
    boolean sendDeregister(int cause);
    boolean forceRestart();
    void enableWiFiCalling();
    void disableWiFiCalling();
    void setRegistrationFeatureTags(String serviceID, String appID, String[] featureTags, Bundle ratPolicy);
    void sendInitialRegister(int networkType);
    void handleActionsOverEpdg();
    void setVoLTEFeatureEnable();
    void setVoLTEFeatureDisable();
    void setLTEVideoCallEnable();
    void setLTEVideoCallDisable();
    void setThirdPartyMode(boolean flag);
    SparseArray<String> getIMSSettingValues(int[] fields);
    Bundle getIMSSettingValues(int[] fields, ArrayList<String> xList);
    SparseArray<String> getIMSSettingValues(int[] fields, int transactionId);
    Bundle getIMSSettingValues(int[] fields, ArrayList<String> xList, int transactionId);
    Bundle getIMSSettingValues(ArrayList<String> xListUri);
    Bundle getIMSSettingValues(ArrayList<String> xListUri, int transactionId);
    boolean updateIMSSettingValues(String xNodeUri, String value);
    boolean updateIMSSettingValues(String xNodeUri, String value, int transactionId);
    boolean updateIMSSettingValues(SparseArray<String> updateMap);
    boolean updateIMSSettingValues( SparseArray<String> updateMap, Bundle xList);
    boolean updateIMSSettingValues(SparseArray<String> updateMap, int transactionId);
    boolean updateIMSSettingValues(SparseArray<String> updateMap, Bundle xList, int transactionId);
    boolean resetVzwOmaDmVolteNode();
    void registerForSettingStateListener( IIMSListener listener, int[] reqFields) throws IMSException;
    void deRegisterForSettingStateListener(IIMSListener listener) throws IMSException;
    int startIMSSettingTransaction();
    void endIMSSettingTransaction(int transactionId);
    void abortIMSSettingTransaction(int transactionId);
    void registerForConnectivityStateChange(IIMSListener listener) throws IMSException;
    void deRegisterForConnectivityStateChange(IIMSListener listener) throws IMSException;
    void registerForRegisterStateChange(IIMSListener listener) throws IMSException;
    void deRegisterForRegisterStateChange(IIMSListener listener) throws IMSException;
    void registerForAPCSStateChange(IIMSListener listener) throws IMSException;
    void deRegisterForAPCSStateChange(IIMSListener listener) throws IMSException;
    boolean isVoLTEFeatureEnabled();
    boolean isLTEVideoCallEnabled();
    boolean isLimitedMode(int networkType);
    void startT3402TimerValue(int nT3402TimerValue);
    boolean isVoLTEMenuShow();
    boolean isVideoCapabilityEnabled();
    void enableVideoCapability();
    void disableVideoCapability();
    boolean isLTEVideoCallMenuShow();
    boolean isEABMenuShow();
    void setEABFeatureEnable();
    void setEABFeatureDisable();
    boolean isEABFeatureEnabled();
    void setAllServicesEnabled(int networkType);
    void setAllServicesDisabled(int networkType);
    int getImsSimSlot();
    long getImsDefaultDataSubId();
    boolean isVoWiFiSupported();
    boolean isNetworkVoLTESupported();
    String getPAssociatedUri2nd();
    boolean isLocationMenuNeed();
}
