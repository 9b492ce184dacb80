/*
 * Binds the block-call settings screen. A 9-slot map holds the root, two card containers, a card
 * view found by id, four included bindings and the master switch found by id. The constructor
 * assigns fields and then calls invalidateAll. Each of the four children sets its own dirty bit
 * when it changes wholesale. executeBindings clears the mask and re-executes the four children in
 * layout order, so the mask gates only whether a rebind is pending.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsBlockCallBindingImpl extends ActivitySettingsBlockCallBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root, slots 1 and 2 are the card containers, slots 4 to 7 are included
		// bindings, and slots 3 and 8 are views looked up by id.
		sIncludes = new ViewDataBinding.IncludedLayouts(9);
		// The root directly includes the header (slot 4) and two smart-list headers (slots 5 and
		// 7); container 1 includes the switch row in slot 6.
		sIncludes.setIncludes(0, new String[] { "settings_header_view", "smart_list_header", "smart_list_header" }, new int[] { 4, 5, 7 },
				new int[] { R.layout.settings_header_view, R.layout.smart_list_header, R.layout.smart_list_header });
		sIncludes.setIncludes(1, new String[] { "settings_row_switch_view" }, new int[] { 6 },
				new int[] { R.layout.settings_row_switch_view });
		sViewsWithIds = new SparseIntArray();
		// Views in the id map are located by resource id, not by binding tag, which is why their
		// tags are not cleared in the constructor.
		sViewsWithIds.put(R.id.first_CardView, 3);
		sViewsWithIds.put(R.id.setting_master_switch, 8);
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	private final android.support.v7.widget.CardView firstCardView;
	private final android.support.v7.widget.CardView secondCardView;

	/**
	 * Bits 0x1 to 0x8 belong to local fields 0 to 3 (header, callReject,
	 * blockincomingcalldescription, allowExceptions), and 0x10 marks a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public ActivitySettingsBlockCallBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ActivitySettingsBlockCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes a local field count of 4, matching the four cases handled in onFieldChange.
		super(bindingComponent, root, 4,
				(com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding) bindings[7], (android.view.View) bindings[3],
				(com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding) bindings[5],
				(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[6],
				(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[4],
				(com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch) bindings[8]);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.firstCardView = (android.support.v7.widget.CardView) bindings[1];
		// The card containers are mapped through binding tags, so those tags are cleared once the
		// views are held in fields.
		this.firstCardView.setTag(null);
		this.secondCardView = (android.support.v7.widget.CardView) bindings[2];
		this.secondCardView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Right after construction the mask is 0x10; an allowExceptions change then ORs in
			// 0x8, which gives 0x18.
			mDirtyFlags = 0x10L;
		}
		header.invalidateAll();
		blockincomingcalldescription.invalidateAll();
		callReject.invalidateAll();
		allowExceptions.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Short-circuits on the first pending source: first this mask, then header, description,
		// callReject and allowExceptions.
		if (header.hasPendingBindings()) {
			return true;
		}
		if (blockincomingcalldescription.hasPendingBindings()) {
			return true;
		}
		if (callReject.hasPendingBindings()) {
			return true;
		}
		if (allowExceptions.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// An unknown local field id falls through and returns false, which leaves the mask
		// unchanged.
		switch (localFieldId) {
			case 0:
				return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
			case 1:
				return onChangeCallReject((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
			case 2:
				return onChangeBlockincomingcalldescription(
						(com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding) object, fieldId);
			case 3:
				return onChangeAllowExceptions(
						(com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
		// Only a whole-object change (BR._all) sets the bit; the other three handlers follow the
		// same rule with their own bits.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCallReject(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding CallReject, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeBlockincomingcalldescription(
			com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding blockincomingcalldescription, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAllowExceptions(
			com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding AllowExceptions, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The mask is cleared atomically, so a child change that lands during execution leaves
			// its bit set for the next rebind.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// All four children execute in the same order as in invalidateAll, whichever bits were
		// set.
		executeBindingsOn(header);
		executeBindingsOn(blockincomingcalldescription);
		executeBindingsOn(callReject);
		executeBindingsOn(allowExceptions);
	}
}
