/*
 * Binds the driving-features card, with the root CardView in slot 0 and three views found by
 * resource id filling slots 1 to 3, which the constructor passes to the base class. No fields are
 * observed and setVariable stores nothing. The dirty flag therefore only records that a pass is
 * pending, and executeBindings just clears it.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.R;

public class SettingsDrivingFeaturesLayoutBindingImpl extends SettingsDrivingFeaturesLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to its slot in the four-element array from mapBindings; slot 2 is
        // the title and slot 3 the subtitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.driving_feature_cardview, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;

    public SettingsDrivingFeaturesLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsDrivingFeaturesLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields, onFieldChange has no cases. The base constructor takes the
        // subtitle (slot 3) before the title (slot 2), so swapping these casts would swap the two
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[3]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here because there are no per-field bits to keep apart.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending bit without updating any view, so afterwards hasPendingBindings
        // reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
