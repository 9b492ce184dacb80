/*
 * Binds the settings header, with the root RelativeLayout in slot 0 and the back button and title,
 * found by resource id, filling slots 1 and 2. Those two views are passed to the base class. With
 * no observed fields and no bound expressions, the only state is a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.R;

public class SettingsHeaderViewBindingImpl extends SettingsHeaderViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table: mapBindings places a view carrying one of these ids in the matching
        // slot of its three-element array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_header_view_back_button, 1);
        sViewsWithIds.put(R.id.settings_header_view_title, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public SettingsHeaderViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 3 covers the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsHeaderViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView) bindings[1]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single pending bit; the value is assigned rather than ORed, since no other
                // bits exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (count 0), so the switch has no cases and every reported
        // change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
