/*
 * Declares the public fields for the advanced settings screen: three switch/summary rows, their
 * container layouts, a header and a parking row. The constructor stores each field and links each
 * included binding to this one. bind() attaches the binding to an already inflated view.
 */
package com.sec.android.automotive.drivelink.databinding;

public abstract class ActivitySettingsAdvancedBinding extends android.databinding.ViewDataBinding {
	// views
	public final SettingsRowTextNSummaryViewBinding autoOpenApps;

	public final android.widget.LinearLayout autoOpenAppsLayout;

	public final SettingsRowSwitchViewBinding autoOpenBt;

	public final android.widget.LinearLayout autoOpenBtLayout;

	public final SettingsRowSwitchViewBinding callDecline;

	public final android.widget.LinearLayout callDeclineLayout;

	public final SettingsHeaderViewBinding header;

	public final SettingsRowTextNSummaryViewBinding saveParking;

	public final android.widget.LinearLayout saveParkingLayout;

	protected ActivitySettingsAdvancedBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount,
			SettingsRowTextNSummaryViewBinding autoOpenApps, android.widget.LinearLayout autoOpenAppsLayout,
			SettingsRowSwitchViewBinding autoOpenBt, android.widget.LinearLayout autoOpenBtLayout,
			SettingsRowSwitchViewBinding callDecline, android.widget.LinearLayout callDeclineLayout, SettingsHeaderViewBinding Header,
			SettingsRowTextNSummaryViewBinding saveParking, android.widget.LinearLayout saveParkingLayout) {
		super(bindingComponent, root, localFieldCount);
		this.autoOpenApps = autoOpenApps;
		// setContainedBinding registers the row binding as a child of this one, so rebind requests
		// and lifecycle changes reach it through this parent. Only the included-layout fields get
		// this call; the plain LinearLayouts do not.
		setContainedBinding(this.autoOpenApps);
		this.autoOpenAppsLayout = autoOpenAppsLayout;
		this.autoOpenBt = autoOpenBt;
		setContainedBinding(this.autoOpenBt);
		this.autoOpenBtLayout = autoOpenBtLayout;
		this.callDecline = callDecline;
		setContainedBinding(this.callDecline);
		this.callDeclineLayout = callDeclineLayout;
		this.header = Header;
		setContainedBinding(this.header);
		this.saveParking = saveParking;
		setContainedBinding(this.saveParking);
		this.saveParkingLayout = saveParkingLayout;
	}

    /**
     * Delegates to ViewDataBinding.bind with the advanced-settings layout id and casts the result.
     * The cast holds only if the view was inflated from that layout.
     */
    public static ActivitySettingsAdvancedBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsAdvancedBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_advanced);
    }
}
