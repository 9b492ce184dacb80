package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the about car mode screen: the app header, the version and update rows and the links
 * to the terms and policies.
 */
public abstract class ActivitySettingsAboutCarModeBinding extends ViewDataBinding {
    public final android.widget.ImageView appIcon;
    public final android.widget.TextView appName;
    public final CommonAppBarHeaderBinding header;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.LinearLayout locationInformationUsePolicyLayout;
    public final android.widget.LinearLayout samsungVoicePrivacyPolicyLayout;
    public final android.widget.Button settingsAboutCarmodeAppInfo;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView settingsAboutCarmodeNewVersionAvailable;
    public final android.widget.Button settingsAboutCarmodePrivacyPolicy;
    public final android.widget.Button settingsAboutCarmodeTermsAndConditions;
    public final android.widget.Button settingsAboutCarmodeUpdateNow;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView settingsAboutCarmodeVersion;
    public final android.widget.Button settingsAboutLocationInformationUsePolicy;
    public final android.widget.Button settingsAboutOpensourceLicenses;
    public final android.widget.Button settingsAboutSamsungVoicePrivacyPolicy;
    public final android.widget.LinearLayout updateNowLayout;
    protected ActivitySettingsAboutCarModeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView appIcon
        , android.widget.TextView appName
        , CommonAppBarHeaderBinding header
        , android.widget.ProgressBar loadingView
        , android.widget.LinearLayout locationInformationUsePolicyLayout
        , android.widget.LinearLayout samsungVoicePrivacyPolicyLayout
        , android.widget.Button settingsAboutCarmodeAppInfo
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView settingsAboutCarmodeNewVersionAvailable
        , android.widget.Button settingsAboutCarmodePrivacyPolicy
        , android.widget.Button settingsAboutCarmodeTermsAndConditions
        , android.widget.Button settingsAboutCarmodeUpdateNow
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView settingsAboutCarmodeVersion
        , android.widget.Button settingsAboutLocationInformationUsePolicy
        , android.widget.Button settingsAboutOpensourceLicenses
        , android.widget.Button settingsAboutSamsungVoicePrivacyPolicy
        , android.widget.LinearLayout updateNowLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.appName = appName;
        this.header = header;
        this.loadingView = loadingView;
        this.locationInformationUsePolicyLayout = locationInformationUsePolicyLayout;
        this.samsungVoicePrivacyPolicyLayout = samsungVoicePrivacyPolicyLayout;
        this.settingsAboutCarmodeAppInfo = settingsAboutCarmodeAppInfo;
        this.settingsAboutCarmodeNewVersionAvailable = settingsAboutCarmodeNewVersionAvailable;
        this.settingsAboutCarmodePrivacyPolicy = settingsAboutCarmodePrivacyPolicy;
        this.settingsAboutCarmodeTermsAndConditions = settingsAboutCarmodeTermsAndConditions;
        this.settingsAboutCarmodeUpdateNow = settingsAboutCarmodeUpdateNow;
        this.settingsAboutCarmodeVersion = settingsAboutCarmodeVersion;
        this.settingsAboutLocationInformationUsePolicy = settingsAboutLocationInformationUsePolicy;
        this.settingsAboutOpensourceLicenses = settingsAboutOpensourceLicenses;
        this.settingsAboutSamsungVoicePrivacyPolicy = settingsAboutSamsungVoicePrivacyPolicy;
        this.updateNowLayout = updateNowLayout;
        setContainedBinding(this.header);
    }

    public static ActivitySettingsAboutCarModeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsAboutCarModeBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_about_car_mode);
    }
}
