/*
 * Binds the settings info layout, a single text view that is also the root, with no variables or
 * observed fields. A one-slot view array provides that view, and the parent stores it as
 * settingsBodyInfo. The constructor then clears its mapping tag, attaches this binding to the view
 * and queues one rebind. That rebind just resets the dirty flag.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public class SettingsSubInfoViewBindingImpl extends SettingsSubInfoViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No ID lookups are needed, because the body text is the root and sits in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flag
    private long mDirtyFlags = -1L;

    public SettingsSubInfoViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SettingsSubInfoViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (CustomTextView) bindings[0]
        );
        // The public field and the root are the same view, so clearing its tag here removes the
        // mapping tag from the root.
        this.settingsBodyInfo.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, because the local field count passed to the parent is 0.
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
