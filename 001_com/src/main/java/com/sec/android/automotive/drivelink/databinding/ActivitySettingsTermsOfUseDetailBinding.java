/*
 * Declares the typed handle for the terms-of-use detail screen: one included header binding plus a
 * progress bar, a switch, a scroll view and two text views, held as final fields that a subclass
 * fills once. Only the header is registered as a child binding; the other views are stored as
 * plain references. bind looks up or creates the binding for a view of the matching layout.
 */
package com.sec.android.automotive.drivelink.databinding;

public abstract class ActivitySettingsTermsOfUseDetailBinding extends android.databinding.ViewDataBinding {
    // views
    public final com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding header;
    public final android.widget.ProgressBar loadingView;
    public final com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch masterSwitch;
    public final android.widget.TextView moreInfo;
    public final com.sec.android.automotive.drivelink.firstaccess.ui.CustomScrollView tosScrollView;
    public final android.widget.TextView url;

    protected ActivitySettingsTermsOfUseDetailBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding header
        , android.widget.ProgressBar loadingView
        , com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch masterSwitch
        , android.widget.TextView moreInfo
        , com.sec.android.automotive.drivelink.firstaccess.ui.CustomScrollView tosScrollView
        , android.widget.TextView url
        ) {
        // The base class must be set up before the header is registered with setContainedBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
        this.loadingView = loadingView;
        this.masterSwitch = masterSwitch;
        this.moreInfo = moreInfo;
        this.tosScrollView = tosScrollView;
        this.url = url;
    }

    public static ActivitySettingsTermsOfUseDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsTermsOfUseDetailBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_terms_of_use_detail);
    }
}
