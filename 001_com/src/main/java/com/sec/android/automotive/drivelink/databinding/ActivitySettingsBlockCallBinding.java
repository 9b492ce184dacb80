/*
 * Declares the block-call settings screen: a header, two smart-list headers, a call-reject switch
 * row, a card view and a master switch. The constructor stores them all and links the four
 * included bindings to this parent.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch;

public abstract class ActivitySettingsBlockCallBinding extends android.databinding.ViewDataBinding {
	// views
	public final SmartListHeaderBinding allowExceptions;

	public final View allowExceptionsCardView;

	public final SmartListHeaderBinding blockincomingcalldescription;

	public final SettingsRowSwitchViewBinding callReject;

	public final SettingsHeaderViewBinding header;

	public final MasterSwitch masterSwitch;

	protected ActivitySettingsBlockCallBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount,
			SmartListHeaderBinding allowExceptions, View allowExceptionsCardView,
			SmartListHeaderBinding blockincomingcalldescription, SettingsRowSwitchViewBinding callReject, SettingsHeaderViewBinding Header,
			MasterSwitch masterSwitch) {
		super(bindingComponent, root, localFieldCount);
		this.allowExceptions = allowExceptions;
		// Only the four included-layout fields become child bindings; the card view and the master
		// switch are plain views and are only stored.
		setContainedBinding(this.allowExceptions);
		this.allowExceptionsCardView = allowExceptionsCardView;
		this.blockincomingcalldescription = blockincomingcalldescription;
		setContainedBinding(this.blockincomingcalldescription);
		this.callReject = callReject;
		setContainedBinding(this.callReject);
		this.header = Header;
		setContainedBinding(this.header);
		// masterSwitch is kept as a typed view field with no binding logic attached in this class.
		this.masterSwitch = masterSwitch;
	}
}
