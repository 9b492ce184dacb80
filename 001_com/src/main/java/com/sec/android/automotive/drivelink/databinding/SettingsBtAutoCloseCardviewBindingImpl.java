/*
 * Binds a CardView whose LinearLayout stacks two switch-with-summary rows and a text-and-summary
 * row, with an included divider between each pair. mapBindings fills seven slots, and the private
 * constructor takes out the three rows and two dividers by index, clears the plain views' tags and
 * calls invalidateAll. Listener slots exist only for the three rows, each owning one bit of
 * mDirtyFlags. The dividers are reached only through invalidateAll, hasPendingBindings and
 * executeBindings, each of which walks the five children in layout order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.R;

public class SettingsBtAutoCloseCardviewBindingImpl extends SettingsBtAutoCloseCardviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the CardView and slot 1 the LinearLayout, whose five includes fill slots 2 to
        // 6 in order: switch row, divider, switch row, divider, text row.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_switch_with_summary", "settings_row_divider_view", "settings_row_switch_with_summary", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.settings_row_switch_with_summary,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_switch_with_summary,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view});
        // With no id lookups, every slot comes from tags or from the include table.
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView12;

    public SettingsBtAutoCloseCardviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 7 matches the IncludedLayouts size, so indexes 0 to 6 are valid in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsBtAutoCloseCardviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three listener slots, one per row: slot 0 autoOpen (bindings[2]), slot 1 autoClose
        // (bindings[4]) and slot 2 myCar (bindings[6]); the dividers at slots 3 and 5 are kept as
        // private fields instead.
        super(bindingComponent, root, 3
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[6]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Both dividers are contained children, so they share this binding's rebind cycle even
        // without listener slots.
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L sits above the three row bits 0x1, 0x2 and 0x4; plain assignment clears any
                // row bits still set.
                mDirtyFlags = 0x8L;
        }
        // Invalidates all five children top to bottom before scheduling this binding.
        autoOpen.invalidateAll();
        mboundView11.invalidateAll();
        autoClose.invalidateAll();
        mboundView12.invalidateAll();
        myCar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true at the first dirty source: own flags, then autoOpen, first divider,
            // autoClose, second divider and myCar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (autoOpen.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (autoClose.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (myCar.hasPendingBindings()) {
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
        // Maps listener slot to row; e.g. slot 2 casts the object to the text-row binding and
        // forwards to onChangeMyCar, while slot 3 or above returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoOpen((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) object, fieldId);
            case 1 :
                return onChangeAutoClose((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) object, fieldId);
            case 2 :
                return onChangeMyCar((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoOpen(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding autoOpen, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Only fieldId 0 counts; other field ids return false and leave the bits
                        // unchanged.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAutoClose(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding autoClose, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeMyCar(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding myCar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Sets the highest row bit; e.g. after an autoOpen change left 0x1, this
                        // makes 0x5.
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock keeps any bit set during the child rebinds for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs all five children in layout order, whichever bits were set.
        executeBindingsOn(autoOpen);
        executeBindingsOn(mboundView11);
        executeBindingsOn(autoClose);
        executeBindingsOn(mboundView12);
        executeBindingsOn(myCar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoOpen
        flag 1 (0x2L): autoClose
        flag 2 (0x4L): myCar
        flag 3 (0x8L): null
    flag mapping end*/
}
