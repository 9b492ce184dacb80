/*
 * Binds the main settings list layout. mapBindings fills an eleven-slot array: slot 0 is the root
 * LinearLayout, 1 is a CardView, 2 is parentLinear, 3 is pbLoading, 4 is the header include, and 5
 * to 10 are six section includes nested in parentLinear. The seven included bindings are also the
 * seven observed fields. A whole-object change on any one of them sets its own bit in mDirtyFlags,
 * while invalidateAll sets 0x80. executeBindings clears the flags and runs each include's pending
 * bindings in layout order, and hasPendingBindings reports true while this object or any include
 * still has work.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsMainListBindingImpl extends ActivitySettingsMainListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // All six section includes sit inside the view at slot 2 (parentLinear). They take slots 5
        // to 10 in the order listed, which is also the order in which executeBindings and
        // hasPendingBindings visit them.
        sIncludes.setIncludes(2, 
            new String[] {"settings_notification_blocking_incoming_call_about_layout", "settings_voice_language_command_guide_layout", "settings_display_widget_nav_unit_rearrange_apps_layout", "settings_driving_features_layout", "settings_myplaces_layout", "settings_weather_marketing_about_layout"},
            new int[] {5, 6, 7, 8, 9, 10},
            new int[] {R.layout.settings_notification_blocking_incoming_call_about_layout, R.layout.settings_voice_language_command_guide_layout, R.layout.settings_display_widget_nav_unit_rearrange_apps_layout, R.layout.settings_driving_features_layout, R.layout.settings_myplaces_layout, R.layout.settings_weather_marketing_about_layout});
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {4},
            new int[] {R.layout.settings_header_view});
        sViewsWithIds = new SparseIntArray();
        // pbLoading is the only view found by resource id; it takes slot 3.
        sViewsWithIds.put(R.id.pb_loading, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Apart from clearing its tag, no code here uses this CardView.
     */
    private final android.support.v7.widget.CardView mboundView1;
    private long mDirtyFlags = -1L;

    public ActivitySettingsMainListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven is the highest index used (10) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsMainListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot order: drivingFeatures
        // comes from slot 8, header from slot 4 and parentLinear from slot 2. The 7 is the number
        // of observed fields.
        super(bindingComponent, root, 7
            , (com.sec.android.automotive.drivelink.databinding.SettingsDrivingFeaturesLayoutBinding) bindings[8]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsNotificationBlockingIncomingCallAboutLayoutBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (com.sec.android.automotive.drivelink.databinding.SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding) bindings[7]
            , (com.sec.android.automotive.drivelink.databinding.SettingsMyplacesLayoutBinding) bindings[9]
            , (com.sec.android.automotive.drivelink.databinding.SettingsVoiceLanguageCommandGuideLayoutBinding) bindings[6]
            , (com.sec.android.automotive.drivelink.databinding.SettingsWeatherMarketingAboutLayoutBinding) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        // parentLinear is assigned by super, so its tag can only be cleared after the parent
        // constructor returns.
        this.parentLinear.setTag(null);
        setRootTag(root);
        // This call must come last because it invalidates all seven includes, which super has just
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so any pending per-include bits
                // collapse into the single full-rebind bit 0x80.
                mDirtyFlags = 0x80L;
        }
        header.invalidateAll();
        notiIncomingCallBlocking.invalidateAll();
        voiceSettings.invalidateAll();
        settingsDisplayWidgetNav.invalidateAll();
        drivingFeatures.invalidateAll();
        settingsMyPlaces.invalidateAll();
        weatherMarketingAbout.invalidateAll();
        // Only schedules executeBindings; nothing is rebound during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero own flags answer first; otherwise the includes are asked in rebind order,
            // and the search stops at the first one that has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (notiIncomingCallBlocking.hasPendingBindings()) {
            return true;
        }
        if (voiceSettings.hasPendingBindings()) {
            return true;
        }
        if (settingsDisplayWidgetNav.hasPendingBindings()) {
            return true;
        }
        if (drivingFeatures.hasPendingBindings()) {
            return true;
        }
        if (settingsMyPlaces.hasPendingBindings()) {
            return true;
        }
        if (weatherMarketingAbout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId numbering differs from both the constructor order and the slot numbers.
        // Each id n goes to a handler that sets bit 1 << n; for example, 2 (header) sets 0x4. Ids
        // outside 0 to 6 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDrivingFeatures((com.sec.android.automotive.drivelink.databinding.SettingsDrivingFeaturesLayoutBinding) object, fieldId);
            case 1 :
                return onChangeNotiIncomingCallBlocking((com.sec.android.automotive.drivelink.databinding.SettingsNotificationBlockingIncomingCallAboutLayoutBinding) object, fieldId);
            case 2 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 3 :
                return onChangeWeatherMarketingAbout((com.sec.android.automotive.drivelink.databinding.SettingsWeatherMarketingAboutLayoutBinding) object, fieldId);
            case 4 :
                return onChangeSettingsDisplayWidgetNav((com.sec.android.automotive.drivelink.databinding.SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding) object, fieldId);
            case 5 :
                return onChangeSettingsMyPlaces((com.sec.android.automotive.drivelink.databinding.SettingsMyplacesLayoutBinding) object, fieldId);
            case 6 :
                return onChangeVoiceSettings((com.sec.android.automotive.drivelink.databinding.SettingsVoiceLanguageCommandGuideLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrivingFeatures(com.sec.android.automotive.drivelink.databinding.SettingsDrivingFeaturesLayoutBinding DrivingFeatures, int fieldId) {
        // Only BR._all, a whole-object change, marks the section dirty. A single-property id
        // returns false and leaves the flags unchanged, so the framework requests no rebind for
        // it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotiIncomingCallBlocking(com.sec.android.automotive.drivelink.databinding.SettingsNotificationBlockingIncomingCallAboutLayoutBinding NotiIncomingCallBlocking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeatherMarketingAbout(com.sec.android.automotive.drivelink.databinding.SettingsWeatherMarketingAboutLayoutBinding WeatherMarketingAbout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsDisplayWidgetNav(com.sec.android.automotive.drivelink.databinding.SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding SettingsDisplayWidgetNav, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsMyPlaces(com.sec.android.automotive.drivelink.databinding.SettingsMyplacesLayoutBinding SettingsMyPlaces, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceSettings(com.sec.android.automotive.drivelink.databinding.SettingsVoiceLanguageCommandGuideLayoutBinding VoiceSettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: with the flags at 0, a BR._all change on voiceSettings leaves them
                    // at 0x40, so hasPendingBindings returns true until the next executeBindings.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset share the lock that the setters use, so a bit set after
            // the reset survives for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every include is rebound on each pass, whatever bits were set, in the same order the
        // layout lists them.
        executeBindingsOn(header);
        executeBindingsOn(notiIncomingCallBlocking);
        executeBindingsOn(voiceSettings);
        executeBindingsOn(settingsDisplayWidgetNav);
        executeBindingsOn(drivingFeatures);
        executeBindingsOn(settingsMyPlaces);
        executeBindingsOn(weatherMarketingAbout);
    }
    /* flag mapping
        flag 0 (0x1L): drivingFeatures
        flag 1 (0x2L): notiIncomingCallBlocking
        flag 2 (0x4L): header
        flag 3 (0x8L): weatherMarketingAbout
        flag 4 (0x10L): settingsDisplayWidgetNav
        flag 5 (0x20L): settingsMyPlaces
        flag 6 (0x40L): voiceSettings
        flag 7 (0x80L): null
    flag mapping end*/
}
