/*
 * Binds the about-car-mode settings screen, whose only data-bound child is the included app-bar
 * header. Inflated views are mapped into a 17-slot array. The constructor assigns the typed fields
 * from that array, tags the root and then calls invalidateAll. When a rebind runs, executeBindings
 * clears the dirty flags and re-executes the header. A mask in mDirtyFlags, shared by all methods
 * and guarded by this object's lock, records whether a rebind is pending.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsAboutCarModeBindingImpl extends ActivitySettingsAboutCarModeBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// mapBindings fills a 17-slot array: slot 0 is the root container, slot 1 is the included
		// header binding, and slots 2 to 16 are the views found by the ids below.
		sIncludes = new ViewDataBinding.IncludedLayouts(17);
		sIncludes.setIncludes(0, new String[] { "common_app_bar_header" }, new int[] { 1 }, new int[] { R.layout.common_app_bar_header });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.list_logo, 2);
		sViewsWithIds.put(R.id.text_version, 3);
		sViewsWithIds.put(R.id.btn_open_source_license, 4);
		sViewsWithIds.put(R.id.btn_updated_source_license, 5);
		sViewsWithIds.put(R.id.btn_service_terms_conditions, 6);
		sViewsWithIds.put(R.id.text_summary, 7);
		sViewsWithIds.put(R.id.btn_help, 8);
		sViewsWithIds.put(R.id.btn_privacy_notice, 9);
		sViewsWithIds.put(R.id.text_detailed, 10);
		sViewsWithIds.put(R.id.btn_eula, 11);
		sViewsWithIds.put(R.id.text_summary1, 12);
		sViewsWithIds.put(R.id.btn_flush_data, 13);
		sViewsWithIds.put(R.id.btn_agree, 14);
		sViewsWithIds.put(R.id.btn_visit_wd, 15);
		sViewsWithIds.put(R.id.layout_root, 16);
	}
	// views
	private final android.widget.LinearLayout rootLayout;

	/**
	 * Bit 0x1 marks a header change and 0x2 marks a full invalidation; any nonzero value means
	 * bindings are pending.
	 */
	private long mDirtyFlags = -1L;

	public ActivitySettingsAboutCarModeBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
	}

	private ActivitySettingsAboutCarModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3],
				(com.sec.android.automotive.drivelink.databinding.CommonAppBarHeaderBinding) bindings[1], (android.widget.ProgressBar) bindings[9],
				(android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[12],
				(android.widget.Button) bindings[4], (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[6],
				(android.widget.Button) bindings[11], (android.widget.Button) bindings[10], (android.widget.Button) bindings[8],
				(com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[5], (android.widget.Button) bindings[15],
				(android.widget.Button) bindings[16], (android.widget.Button) bindings[13],
				(android.widget.LinearLayout) bindings[7]);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// This has to run after super has assigned header, because invalidateAll calls
		// header.invalidateAll and would fail on a null field.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The mask is overwritten rather than ORed, so any earlier header bit is dropped; the
			// full-rebind bit already covers it.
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
		// The header keeps its own dirty state, so the screen counts as pending while the header
		// still has work, even if this mask is 0.
		if (header.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeHeader((com.sec.android.automotive.drivelink.databinding.CommonAppBarHeaderBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.CommonAppBarHeaderBinding Header, int fieldId) {
		// Only a whole-object change (BR._all) marks the header bit; any other field id returns
		// false and leaves the mask untouched.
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
			dirtyFlags = mDirtyFlags;
			// The mask is read and zeroed under the lock, so a change that arrives while the
			// header is executing sets a bit again and is handled by the next pass.
			mDirtyFlags = 0;
		}
		executeBindingsOn(header);
	}
}
