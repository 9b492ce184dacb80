/*
 * Binds a settings row laid out as a RelativeLayout with a title, a subtitle and a switch, and has
 * no variables or observed fields. The constructor maps the view tree once into a four-slot array
 * and hands the child views to the parent binding. It then tags the root and marks itself dirty,
 * which queues one rebind. hasPendingBindings stays true until executeBindings clears the flag.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public class SettingsRowSwitchWithSummaryBindingImpl extends SettingsRowSwitchWithSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view ID to its slot in the array that mapBindings fills. Slot 0 is kept for
     * the root, so the title, the subtitle and the switch take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.rowSwitch, 3);
    }

    // views
    private final RelativeLayout rowLayout;

    /**
     * Starts with all bits set. The constructor's call to invalidateAll narrows it to 0x1L, and
     * 0x1L is the only bit this class ever sets.
     */
    private long mDirtyFlags = -1L;

    public SettingsRowSwitchWithSummaryBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The 4 is the array size: the root plus the three views found by ID.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SettingsRowSwitchWithSummaryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (CustomTextView) bindings[2]
                , (SwitchCompat) bindings[3]
                , (CustomTextView) bindings[1]
        );
        this.rowLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag stores this
        // binding on the inflated view.
        this.rowLayout.setTag(null);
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
        // The local field count is 0, so no observable is registered and there is no change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock makes later hasPendingBindings calls
            // return false. This layout binds no expressions, so clearing the flag is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
}
