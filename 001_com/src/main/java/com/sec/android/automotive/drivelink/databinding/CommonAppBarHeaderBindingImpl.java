/*
 * Concrete app bar header binding with no variables and no observed fields, so its only state is a
 * single dirty flag. The constructor maps five slots: the root LinearLayout at 0 and four id-only
 * views at 1–4. It passes those to the parent and invalidates. executeBindings has no expressions
 * to evaluate and only clears the flag.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class CommonAppBarHeaderBindingImpl extends CommonAppBarHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // The four id keys map to slots 1–4; the casts in the private constructor must use the
        // same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297208, 1);
        sViewsWithIds.put(2131297456, 2);
        sViewsWithIds.put(2131297457, 3);
        sViewsWithIds.put(2131296849, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    public CommonAppBarHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonAppBarHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why the switch in onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[1]
            , (com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView) bindings[2]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; setting it marks a full rebind.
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
        // With no cases, every call returns false, so no field change ever schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false until
        // the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
