/*
 * Binds register_my_place_list_view and also owns the binding of an included
 * settings_row_divider_view layout. mapBindings fills four slots: the root in 0, the included
 * binding in 1, title in 2 and subtitle in 3. Invalidation, the pending check and binding
 * execution all forward to the included binding, so both stay in step. This binding has no values
 * of its own to write.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public class RegisterMyPlaceListViewBindingImpl extends RegisterMyPlaceListViewBinding {
    /**
     * Size 4 matches the bindings array. Only index 0, the root, carries an include.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    /**
     * Binding of the included divider layout, taken from slot 1. It is set once in the constructor
     * and never null after that.
     */
    private final SettingsRowDividerViewBinding mboundView0;

    static {
        // The include tagged settings_row_divider_view sits under the root view, and its binding
        // goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"settings_row_divider_view"}, new int[]{1}, new int[]{R.layout.settings_row_divider_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        // The view with this id lands in slot 3, which the constructor passes as subtitle.
        sViewsWithIds.put(2131297529, 3);
    }

    public RegisterMyPlaceListViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RegisterMyPlaceListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (CustomTextView) bindings[3], (CustomTextView) bindings[2]);
        this.layoutSettingsMyPlacesCustom.setTag(null);
        // Must be assigned before invalidateAll below, which calls into it. setContainedBinding
        // then links the included binding to this one.
        this.mboundView0 = (SettingsRowDividerViewBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidates the included binding together with this one, so a full rebind refreshes
        // both.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. A pending included binding makes this one report
        // pending even when its own flag is 0.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs any pending bindings of the included layout as part of this pass.
        executeBindingsOn(this.mboundView0);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
