/*
 * Declares the auto-open app selection screen: an included header and the list of apps, with the
 * header linked as a child binding.
 */
package com.sec.android.automotive.drivelink.databinding;

public abstract class ActivitySettingsAutoOpenAppSelectionBinding extends
		android.databinding.ViewDataBinding {
	// views
	public final SettingsHeaderViewBinding header;
	public final android.widget.ListView listAutoApps;

	protected ActivitySettingsAutoOpenAppSelectionBinding(
			android.databinding.DataBindingComponent bindingComponent,
			android.view.View root, int localFieldCount,
			SettingsHeaderViewBinding header,
			android.widget.ListView listAutoApps) {
		super(bindingComponent, root, localFieldCount);
		this.header = header;
		// Registers the header as a child, so its rebind requests go through this binding.
		setContainedBinding(this.header);
		this.listAutoApps = listAutoApps;
	}
}
