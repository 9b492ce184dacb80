/*
 * Maps the second-widget selection layout into three slots: the root, the included header and the
 * list view found by id. One dirty long holds bit 0x1 for a whole-object header change and 0x2 for
 * invalidate-all, set under the lock and cleared by executeBindings, which only forwards execution
 * to the header.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsSecondWidgetSelectionBindingImpl extends ActivitySettingsSecondWidgetSelectionBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Every bit set at creation, so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    
    private final LinearLayout mboundView0;
    
    static {
        // Slot 0 includes the header layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "settings_header_view" }, new int[] { 1 }, new int[] { R.layout.settings_header_view });
        sViewsWithIds = new SparseIntArray();
        // The view with this id fills slot 2, the list passed to the base class.
        sViewsWithIds.put(2131296960, 2);
    }
    
    public ActivitySettingsSecondWidgetSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private ActivitySettingsSecondWidgetSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed local field, the header.
        super(bindingComponent, root, 1, (SettingsHeaderViewBinding) bindings[1], (ListView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 sits above the header bit 0x1 and marks a full rebind.
            mDirtyFlags = 0x2;
        }
        header.invalidateAll();
        requestRebind();
    }
    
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
    
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeHeader(SettingsHeaderViewBinding object, int fieldId) {
        // Example: flags 0 become 0x1 on a whole-header change; a single-property change returns
        // false and sets nothing.
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under one lock, so a concurrent header change is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
}
