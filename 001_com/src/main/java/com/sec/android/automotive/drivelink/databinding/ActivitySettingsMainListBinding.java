/*
 * Abstract binding for the main settings list screen. It holds seven included bindings
 * (drivingFeatures, header, notiIncomingCallBlocking, settingsDisplayWidgetNav, settingsMyPlaces,
 * voiceSettings, weatherMarketingAbout) plus two plain views, parentLinear and pbLoading. The
 * concrete subclass maps all nine from view slots and passes them to the constructor, which stores
 * each one and registers every included binding as contained.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivitySettingsMainListBinding extends ViewDataBinding {
    public final SettingsDrivingFeaturesLayoutBinding drivingFeatures;
    public final SettingsHeaderViewBinding header;
    public final SettingsNotificationBlockingIncomingCallAboutLayoutBinding notiIncomingCallBlocking;
    public final android.widget.LinearLayout parentLinear;
    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    public final android.view.View pbLoading;
    public final SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding settingsDisplayWidgetNav;
    public final SettingsMyplacesLayoutBinding settingsMyPlaces;
    public final SettingsVoiceLanguageCommandGuideLayoutBinding voiceSettings;
    public final SettingsWeatherMarketingAboutLayoutBinding weatherMarketingAbout;

    protected ActivitySettingsMainListBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SettingsDrivingFeaturesLayoutBinding DrivingFeatures
        , SettingsHeaderViewBinding Header
        , SettingsNotificationBlockingIncomingCallAboutLayoutBinding notiIncomingCallBlocking
        , android.widget.LinearLayout parentLinear
        , android.view.View pbLoading
        , SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding SettingsDisplayWidgetNav
        , SettingsMyplacesLayoutBinding SettingsMyPlaces
        , SettingsVoiceLanguageCommandGuideLayoutBinding VoiceSettings
        , SettingsWeatherMarketingAboutLayoutBinding WeatherMarketingAbout
    ) {
        // localFieldCount comes from the subclass and sets how many observed-field slots
        // ViewDataBinding allocates.
        super(bindingComponent, root_, localFieldCount);
        this.drivingFeatures = DrivingFeatures;
        // Each included binding is registered right after it is assigned, so its rebinds go
        // through this parent. parentLinear and pbLoading are plain views and are not registered.
        setContainedBinding(this.drivingFeatures);
        this.header = Header;
        setContainedBinding(this.header);
        this.notiIncomingCallBlocking = notiIncomingCallBlocking;
        setContainedBinding(this.notiIncomingCallBlocking);
        this.parentLinear = parentLinear;
        this.pbLoading = pbLoading;
        this.settingsDisplayWidgetNav = SettingsDisplayWidgetNav;
        setContainedBinding(this.settingsDisplayWidgetNav);
        this.settingsMyPlaces = SettingsMyPlaces;
        setContainedBinding(this.settingsMyPlaces);
        this.voiceSettings = VoiceSettings;
        setContainedBinding(this.voiceSettings);
        this.weatherMarketingAbout = WeatherMarketingAbout;
        setContainedBinding(this.weatherMarketingAbout);
    }

    public static ActivitySettingsMainListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Casts the binding found for this layout id, so view must be the root of that layout.
        return (ActivitySettingsMainListBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_main_list);
    }
}
