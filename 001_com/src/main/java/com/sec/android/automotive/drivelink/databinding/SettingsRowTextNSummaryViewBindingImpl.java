/*
 * Binds the text-and-summary settings row, whose root LinearLayout is itself the public rowsummary
 * field, with no variables or observed fields. mapBindings fills three slots: the root at 0, the
 * title at 1 and the subtitle at 2. The constructor clears the root's mapping tag, registers this
 * binding on the view and queues one rebind through invalidateAll.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public class SettingsRowTextNSummaryViewBindingImpl extends SettingsRowTextNSummaryViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives the title slot 1 and the subtitle slot 2, which match the casts in the private
     * constructor below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public SettingsRowTextNSummaryViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array size 3 covers the root plus the two views looked up by ID.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingsRowTextNSummaryViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (LinearLayout) bindings[0]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[1]
        );
        // The root is already exposed as rowsummary, so there is no private root field; the
        // mapping tag is cleared through that field instead.
        this.rowsummary.setTag(null);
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
        // With a local field count of 0 nothing is observed, so every call reports no change.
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
