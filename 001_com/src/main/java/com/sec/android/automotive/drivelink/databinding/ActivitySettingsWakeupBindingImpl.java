/*
 * Binds the wake-up settings screen: a header include, a body include and a master switch found by
 * id. Observer slot 0 tracks the header and slot 1 the body, setting dirty bits 1 and 2.
 * invalidateAll sets bit 4 and invalidates both children. executeBindings only clears the flags
 * and rebinds the children, because no view here takes a bound value.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch;

public class ActivitySettingsWakeupBindingImpl extends ActivitySettingsWakeupBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"settings_header_view", "settings_sub_info_view"}, new int[]{1, 2}, new int[]{R.layout.settings_header_view, R.layout.settings_sub_info_view});
        // The master switch is located by its id, not by a tag, and lands in slot 3.
        sViewsWithIds.put(2131297009, 3);
    }

    public ActivitySettingsWakeupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsWakeupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observer slots, one per include. The header sits in binding slot 1 and the
        // body in slot 2, as set by the includes above.
        super(bindingComponent, root, 2, (SettingsSubInfoViewBinding) bindings[2], (SettingsHeaderViewBinding) bindings[1], (MasterSwitch) bindings[3]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh flag, above the two child bits.
            this.mDirtyFlags = 4;
        }
        this.header.invalidateAll();
        this.body.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Child work counts as pending, since executeBindings here is what runs it.
        if (this.header.hasPendingBindings() || this.body.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 1:
                return onChangeBody((SettingsSubInfoViewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeader(SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBody(SettingsSubInfoViewBinding Body, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The header is rebound before the body, in the same order as invalidateAll.
        executeBindingsOn(this.header);
        executeBindingsOn(this.body);
    }
}
