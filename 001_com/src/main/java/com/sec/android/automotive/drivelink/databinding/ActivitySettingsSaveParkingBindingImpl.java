/*
 * Maps the save-parking layout into nine slots: two container layouts, five included bindings
 * handed to the base class and two dividers kept here. Dirty tracking uses one long, with bits 0x1
 * to 0x10 for whole-object changes on the five observed children and 0x20 for invalidate-all, all
 * read and written while synchronized on this. invalidateAll, hasPendingBindings and
 * executeBindings each visit the same seven children in the same order, and executeBindings resets
 * the flags before delegating to each child.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsSaveParkingBindingImpl extends ActivitySettingsSaveParkingBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Every bit set at creation, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;
    
    private final LinearLayout mboundView0;
    
    private final LinearLayout mboundView1;
    
    /**
     * Divider bindings between the radio items, owned here instead of the base class.
     */
    private final SettingsRowDividerViewBinding mboundView11;
    
    private final SettingsRowDividerViewBinding mboundView12;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1 holds radio, divider, radio, divider, radio in slots 4 to 8; slot 0 holds the
        // header in slot 2 and the info view in slot 3.
        sIncludes.setIncludes(1, new String[] { "settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view" }, new int[] { 4, 5, 6, 7, 8 }, new int[] { R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view });
        sIncludes.setIncludes(0, new String[] { "settings_header_view", "settings_main_info_view" }, new int[] { 2, 3 }, new int[] { R.layout.settings_header_view, R.layout.settings_main_info_view });
        // No view is looked up by id; every slot is a container or an included layout.
        sViewsWithIds = null;
    }
    
    public ActivitySettingsSaveParkingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 matches the slot count of the include table, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private ActivitySettingsSaveParkingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Radio slots reach the base class out of screen order: automatic is slot 6, do-not slot 4
        // and manual slot 8, so the on-screen order is do-not, automatic, manual.
        super(bindingComponent, root, 5, (SettingsHeaderViewBinding) bindings[2], (SettingsRadioBtnItemViewBinding) bindings[6], (SettingsRadioBtnItemViewBinding) bindings[4], (SettingsRadioBtnItemViewBinding) bindings[8], (SettingsMainInfoViewBinding) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (SettingsRowDividerViewBinding) bindings[5];
        setContainedBinding(mboundView11);
        mboundView12 = (SettingsRowDividerViewBinding) bindings[7];
        setContainedBinding(mboundView12);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the word with 0x20 alone, so any single-child bits are dropped in favour of
            // a full pass.
            mDirtyFlags = 0x20;
        }
        header.invalidateAll();
        saveParkingSubHeader.invalidateAll();
        saveParkingDoNot.invalidateAll();
        mboundView11.invalidateAll();
        saveParkingAutomatic.invalidateAll();
        mboundView12.invalidateAll();
        saveParkingManual.invalidateAll();
        requestRebind();
    }
    
    /**
     * True if this binding or any child has work; it stops at the first child that does.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (saveParkingSubHeader.hasPendingBindings()) {
            return true;
        }
        if (saveParkingDoNot.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (saveParkingAutomatic.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (saveParkingManual.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Local ids map as 0 sub-header, 1 header, 2 automatic, 3 manual, 4 do-not, with bits 0x1
     * through 0x10 in that order; any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSaveParkingSubHeader((SettingsMainInfoViewBinding) object, fieldId);
            case 1:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 2:
                return onChangeSaveParkingAutomatic((SettingsRadioBtnItemViewBinding) object, fieldId);
            case 3:
                return onChangeSaveParkingManual((SettingsRadioBtnItemViewBinding) object, fieldId);
            case 4:
                return onChangeSaveParkingDoNot((SettingsRadioBtnItemViewBinding) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeSaveParkingSubHeader(SettingsMainInfoViewBinding object, int fieldId) {
        // Only a whole-object change marks the child; a single-property change returns false and
        // leaves the flags alone.
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                // Example: flags 0 become 0x1; a later header change makes them 0x3.
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeHeader(SettingsHeaderViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeSaveParkingAutomatic(SettingsRadioBtnItemViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeSaveParkingManual(SettingsRadioBtnItemViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeSaveParkingDoNot(SettingsRadioBtnItemViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                // Example: after a do-not change, flags 0x3 become 0x13.
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so a change arriving mid-pass survives for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The order matches invalidateAll and hasPendingBindings.
        executeBindingsOn(header);
        executeBindingsOn(saveParkingSubHeader);
        executeBindingsOn(saveParkingDoNot);
        executeBindingsOn(mboundView11);
        executeBindingsOn(saveParkingAutomatic);
        executeBindingsOn(mboundView12);
        executeBindingsOn(saveParkingManual);
    }
}
