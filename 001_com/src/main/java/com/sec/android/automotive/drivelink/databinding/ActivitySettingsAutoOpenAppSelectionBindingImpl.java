/*
 * Binds the auto-open app selection screen, where the included header is the only data-bound part.
 * The list view is only exposed as a field. mapBindings fills three slots, and the constructor
 * assigns them and then invalidates everything. Later, a header change sets a dirty bit, and
 * executeBindings clears the mask and re-executes the header.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsAutoOpenAppSelectionBindingImpl extends
		ActivitySettingsAutoOpenAppSelectionBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root, slot 1 the included header, and slot 2 the list found by id.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[] { "settings_header_view" },
				new int[] { 1 },
				new int[] { R.layout.settings_header_view });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.list_autoapps, 2);
	}
	// views
	private final android.widget.LinearLayout rootLayout;

	/**
	 * All bits are set at first, which reads as pending; the constructor's invalidateAll narrows
	 * the mask to 0x2.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivitySettingsAutoOpenAppSelectionBindingImpl(
			DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
				sIncludes, sViewsWithIds));
	}

	private ActivitySettingsAutoOpenAppSelectionBindingImpl(
			DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1,
				(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[1],
				(android.widget.ListView) bindings[2]);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Called after super has assigned header, since invalidateAll dereferences it.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 means full invalidation; bit 0x1 is the header-change bit set in
			// onChangeHeader.
			mDirtyFlags = 0x2L;
		}
		header.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (header.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			// Local field 0 is the only tracked child; any other id returns false.
			return onChangeHeader(
					(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object,
					fieldId);
		}
		return false;
	}

	private boolean onChangeHeader(
			com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header,
			int fieldId) {
		// Only BR._all counts; changes to a single property of the header do not mark this
		// binding.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reading and clearing under the lock lets a header change during execution set a bit
			// again for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;

		}
		executeBindingsOn(header);
	}

}
