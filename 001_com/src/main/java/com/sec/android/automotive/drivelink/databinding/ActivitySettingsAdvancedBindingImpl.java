/*
 * Binds the advanced settings screen, which is built entirely from included layouts: a header, two
 * switch rows, two text-and-summary rows, and three dividers. mapBindings fills 13 slots from
 * layout tags, since no views are looked up by id. The constructor wires the fields and then calls
 * invalidateAll. A change in any of the five tracked children sets its own bit in mDirtyFlags.
 * executeBindings clears the mask and re-executes all eight included bindings in a fixed order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsAdvancedBindingImpl extends ActivitySettingsAdvancedBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root; slots 1 to 4 are the LinearLayouts that hold the rows; slots 5 to 12
		// are the included bindings.
		sIncludes = new ViewDataBinding.IncludedLayouts(13);
		sIncludes.setIncludes(0, new String[] { "settings_header_view" }, new int[] { 5 }, new int[] { R.layout.settings_header_view });
		// Container 1 includes a switch row in slot 6 and a divider in slot 7; containers 2 and 3
		// follow the same pattern with slots 8/9 and 10/11.
		sIncludes.setIncludes(1, new String[] { "settings_row_switch_view", "settings_row_divider_view" }, new int[] { 6, 7 },
				new int[] { R.layout.settings_row_switch_view, R.layout.settings_row_divider_view });
		sIncludes.setIncludes(2, new String[] { "settings_row_switch_view", "settings_row_divider_view" }, new int[] { 8, 9 },
				new int[] { R.layout.settings_row_switch_view, R.layout.settings_row_divider_view });
		sIncludes.setIncludes(3, new String[] { "settings_row_text_n_summary_view", "settings_row_divider_view" }, new int[] { 10, 11 },
				new int[] { R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view });
		sIncludes.setIncludes(4, new String[] { "settings_row_text_n_summary_view" }, new int[] { 12 },
				new int[] { R.layout.settings_row_text_n_summary_view });
		// Null means no view is looked up by id; every mapped element comes from the include table
		// or from its binding tag.
		sViewsWithIds = null;
	}
	// views
	private final android.widget.LinearLayout rootLayout;
	private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding divider1;
	private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding divider2;
	private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding divider3;

	/**
	 * Bits 0x1 through 0x10 belong to local fields 0 to 4 (saveParking, callDecline, autoOpenApps,
	 * header, autoOpenBt), and 0x20 marks a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public ActivitySettingsAdvancedBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}

	private ActivitySettingsAdvancedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count of 5 matches the five cases in onFieldChange. The dividers are
		// never tracked as local fields, so they only rebind when this binding executes.
		super(bindingComponent, root, 5, (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[10],
				(android.widget.LinearLayout) bindings[3], (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[8],
				(android.widget.LinearLayout) bindings[2], (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[6],
				(android.widget.LinearLayout) bindings[1],
				(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[5],
				(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[12],
				(android.widget.LinearLayout) bindings[4]);
		// Once these container views are mapped, their binding tags are cleared so the layout tags
		// do not remain on the views.
		this.autoOpenAppsLayout.setTag(null);
		this.autoOpenBtLayout.setTag(null);
		this.callDeclineLayout.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.divider1 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[7];
		setContainedBinding(this.divider1);
		this.divider2 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[9];
		setContainedBinding(this.divider2);
		this.divider3 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[11];
		setContainedBinding(this.divider3);
		this.saveParkingLayout.setTag(null);
		setRootTag(root);
		// Runs last, because invalidateAll calls invalidateAll on all eight child fields, and
		// those must already be assigned.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// After construction the mask is exactly 0x20; a later saveParking change ORs in 0x1,
			// which gives 0x21.
			mDirtyFlags = 0x20L;
		}
		header.invalidateAll();
		// Each included binding is invalidated as well, so each one reports pending bindings until
		// it executes.
		callDecline.invalidateAll();
		divider1.invalidateAll();
		autoOpenBt.invalidateAll();
		divider2.invalidateAll();
		autoOpenApps.invalidateAll();
		divider3.invalidateAll();
		saveParking.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Returns true at the first child with pending work, checking in the same order that
		// executeBindings uses. It returns false only if this mask and all eight children are
		// clean.
		if (header.hasPendingBindings()) {
			return true;
		}
		if (callDecline.hasPendingBindings()) {
			return true;
		}
		if (divider1.hasPendingBindings()) {
			return true;
		}
		if (autoOpenBt.hasPendingBindings()) {
			return true;
		}
		if (divider2.hasPendingBindings()) {
			return true;
		}
		if (autoOpenApps.hasPendingBindings()) {
			return true;
		}
		if (divider3.hasPendingBindings()) {
			return true;
		}
		if (saveParking.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field ids map to bits by position: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10. An unknown
		// id returns false.
		switch (localFieldId) {
			case 0:
				return onChangeSaveParking(
						(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
			case 1:
				return onChangeCallDecline((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
			case 2:
				return onChangeAutoOpenApps(
						(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
			case 3:
				return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
			case 4:
				return onChangeAutoOpenBt((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeSaveParking(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding SaveParking,
			int fieldId) {
		// The same check applies in all five handlers: only BR._all sets a bit and returns true.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCallDecline(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding CallDecline, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAutoOpenApps(
			com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding AutoOpenApps, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAutoOpenBt(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding AutoOpenBt, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Taking and zeroing the mask under the lock means that a child change during
			// execution leaves a fresh bit behind for the next pass. For example, a mask of 0x28
			// (full invalidation plus a header change) is read and reset to 0.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Every child runs in layout order regardless of which bits were set, so a change in one
		// row re-executes all eight.
		executeBindingsOn(header);
		executeBindingsOn(callDecline);
		executeBindingsOn(divider1);
		executeBindingsOn(autoOpenBt);
		executeBindingsOn(divider2);
		executeBindingsOn(autoOpenApps);
		executeBindingsOn(divider3);
		executeBindingsOn(saveParking);
	}
}
