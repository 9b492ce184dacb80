/*
 * Binds the settings row whose root is a LinearLayout holding a title text and an image, with no
 * variables or observed fields. mapBindings fills a three-slot array, and the child views go to
 * the parent's public fields. The root is tagged with this binding and the flags are set dirty, so
 * one rebind is queued. That rebind only clears the flag.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public class SettingsRowTextNImageViewBindingImpl extends SettingsRowTextNImageViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root, so the title gets slot 1 and the image view gets slot 2; the casts in
     * the private constructor depend on these numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
    }

    // views
    private final LinearLayout rowLayout;

    private long mDirtyFlags = -1L;

    public SettingsRowTextNImageViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array size is 3, one slot for the root and one for each of the two mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingsRowTextNImageViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (ImageView) bindings[2]
                , (CustomTextView) bindings[1]
        );
        this.rowLayout = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root before setRootTag ties the inflated view to this
        // binding.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps this in step with hasPendingBindings on other threads;
            // there are no expressions to apply afterwards.
            mDirtyFlags = 0;
        }
    }
}
