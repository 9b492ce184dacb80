/*
 * Binds a card with a single included text-and-summary row: slot 0 is the CardView, slot 1 the
 * LinearLayout holding the include, and slot 2 the row's binding. The row is the one observed
 * local field, so a change it reports sets bit 0x1, while invalidateAll uses bit 0x2.
 * Invalidation, the pending check and the binding pass each handle this binding's own flags first
 * and then the row.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class SettingsMyplacesLayoutBindingImpl extends SettingsMyplacesLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under slot 1 and its binding lands in slot 2, within the three slots
        // also passed to mapBindings.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view"},
            new int[] {2},
            new int[] {R.layout.settings_row_text_n_summary_view});
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public SettingsMyplacesLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsMyplacesLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, at index 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The row is invalidated before requestRebind, so the pass that follows also rebinds it.
        myPlaces.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the row counts as pending work for this binding.
        if (myPlaces.hasPendingBindings()) {
            return true;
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
            case 0 :
                return onChangeMyPlaces((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyPlaces(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding MyPlaces, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to ask for a rebind; other field ids are
        // ignored.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The row's pending bindings run whatever bits the snapshot held.
        executeBindingsOn(myPlaces);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
