/*
 * Binds the first-widget-selection layout with a three-slot map: slot 0 is the root LinearLayout,
 * slot 1 is the included header, and slot 2 is the ListView found by id. The header is the only
 * contained binding and the only observed field. mDirtyFlags therefore uses bit 0x1 for header
 * changes and 0x2 for a full invalidation, and executeBindings clears both bits and rebinds the
 * header.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsFirstWidgetSelectionBindingImpl extends ActivitySettingsFirstWidgetSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root view (slot 0) carries the settings_header_view include, which is placed in slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {1},
            new int[] {R.layout.settings_header_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listview, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivitySettingsFirstWidgetSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsFirstWidgetSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: localFieldId 0, which is the header.
        super(bindingComponent, root, 1
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that stays on the root after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run after super has assigned header, because invalidateAll invalidates it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // For example, the constructor moves the flags from -1 to 0x2, so
                // hasPendingBindings stays true until executeBindings zeroes them.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; if they are zero, the answer comes from the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        // A header change with any id other than BR._all returns false and leaves the flags
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under the same lock the setters use, so a bit set
            // after the reset survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
