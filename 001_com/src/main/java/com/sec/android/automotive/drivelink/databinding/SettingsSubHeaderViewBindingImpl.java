/*
 * Binds the settings sub-header, a layout made of one text view that is also its root, with no
 * variables or observed fields. mapBindings fills a one-slot array holding that root, which the
 * parent stores as the public title field. The constructor clears the mapping tag, registers this
 * binding on the view and queues a single rebind that only resets the dirty flag.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoMedium;

public class SettingsSubHeaderViewBindingImpl extends SettingsSubHeaderViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nothing needs an ID lookup, because the only view is the root and it is always put in slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flag
    private long mDirtyFlags = -1L;

    public SettingsSubHeaderViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array size is 1, the root alone.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SettingsSubHeaderViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (CustomTextViewRobotoMedium) bindings[0]
        );
        // The root is the title view itself, so the public field is the one whose mapping tag gets
        // cleared.
        this.settingsHeaderViewTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag used, and it stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
