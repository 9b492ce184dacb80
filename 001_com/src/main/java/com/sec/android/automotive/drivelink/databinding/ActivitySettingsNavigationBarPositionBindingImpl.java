/*
 * Binds the navigation bar position settings screen. A static table tells the data binding library
 * which included layouts and id-bearing views fill each of 15 slots. The constructor hands those
 * slots to the base class and keeps two divider bindings itself. One dirty-flag word, guarded by
 * synchronizing on this, ties the methods together: onFieldChange sets one bit per observed child,
 * invalidateAll sets the whole-layout bit, hasPendingBindings reads the word, and executeBindings
 * swaps it to zero. Each pass then runs executeBindingsOn over the seven included bindings, so the
 * children draw all the shown values.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsNavigationBarPositionBindingImpl extends ActivitySettingsNavigationBarPositionBinding {
    
    /**
     * For each container slot, lists the layouts included inside it and the slots their bindings
     * occupy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /**
     * Maps view ids to slots 10 to 14, which mapBindings fills with the matching views.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Bits 0x1 to 0x10 mark a whole-object change on one observed child and 0x20 marks
     * invalidate-all; starting at -1 sets every bit, so the binding counts as pending from the
     * moment it exists.
     */
    private long mDirtyFlags = -1L;
    
    private final LinearLayout mboundView0;
    
    private final LinearLayout mboundView1;
    
    /**
     * Divider bindings live here rather than in the base class, yet they are invalidated, checked
     * and executed along with the other children.
     */
    private final SettingsRowDividerViewBinding mboundView11;
    
    private final LinearLayout mboundView2;
    
    private final SettingsRowDividerViewBinding mboundView21;
    
    static {
        // Slot 1 holds two radio items around a divider (slots 4, 5, 6), slot 0 holds the header
        // (slot 3), and slot 2 holds two text-and-summary rows around a divider (slots 7, 8, 9).
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] { "settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view" }, new int[] { 4, 5, 6 }, new int[] { R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view });
        sIncludes.setIncludes(0, new String[] { "settings_header_view" }, new int[] { 3 }, new int[] { R.layout.settings_header_view });
        sIncludes.setIncludes(2, new String[] { "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view" }, new int[] { 7, 8, 9 }, new int[] { R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297455, 10);
        sViewsWithIds.put(2131297463, 11);
        sViewsWithIds.put(2131297462, 12);
        sViewsWithIds.put(2131297461, 13);
        sViewsWithIds.put(2131296797, 14);
    }
    
    public ActivitySettingsNavigationBarPositionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns the 15-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    
    private ActivitySettingsNavigationBarPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed local fields, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5, (SettingsRowTextNSummaryViewBinding) bindings[7], (SettingsRowTextNSummaryViewBinding) bindings[9], (CardView) bindings[14], (SettingsHeaderViewBinding) bindings[3], (SettingsRadioBtnItemViewBinding) bindings[4], (SettingsRadioBtnItemViewBinding) bindings[6], (ImageView) bindings[10], (CustomTextView) bindings[13], (CustomTextView) bindings[12], (CustomTextView) bindings[11]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for lookup during mapBindings.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (SettingsRowDividerViewBinding) bindings[5];
        // Makes this binding the parent of the divider, as the base constructor does for the other
        // included bindings.
        setContainedBinding(mboundView11);
        mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView21 = (SettingsRowDividerViewBinding) bindings[8];
        setContainedBinding(mboundView21);
        // Stores this binding on the root view so later bind calls for the same view find it.
        setRootTag(root);
        // Runs only after every field is assigned, because it calls into each child binding.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the word with 0x20 alone, so any single-child bits set earlier are dropped
            // in favour of a full pass.
            mDirtyFlags = 0x20;
        }
        header.invalidateAll();
        navleft.invalidateAll();
        mboundView11.invalidateAll();
        navright.invalidateAll();
        gnbApp1.invalidateAll();
        mboundView21.invalidateAll();
        gnbApp2.invalidateAll();
        requestRebind();
    }
    
    /**
     * Returns true as soon as this binding or any of the seven children has work pending; the
     * order of checks only decides how early it stops.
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
        if (navleft.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (navright.hasPendingBindings()) {
            return true;
        }
        if (gnbApp1.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (gnbApp2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Local ids map to children as 0 gnbApp2, 1 gnbApp1, 2 header, 3 navleft, 4 navright; any
     * other id returns false, meaning nothing was marked dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGnbApp2((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1:
                return onChangeGnbApp1((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 2:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 3:
                return onChangeNavleft((SettingsRadioBtnItemViewBinding) object, fieldId);
            case 4:
                return onChangeNavright((SettingsRadioBtnItemViewBinding) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeGnbApp2(SettingsRowTextNSummaryViewBinding object, int fieldId) {
        // Only a whole-object change (BR._all) marks gnbApp2; a change to one property of it
        // returns false and leaves the flags untouched.
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                // Example: with flags at 0, this makes them 0x1, and hasPendingBindings returns
                // true until the next executeBindings.
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeGnbApp1(SettingsRowTextNSummaryViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeHeader(SettingsHeaderViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                // Example: flags 0x1 become 0x5 after a whole-header change.
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeNavleft(SettingsRadioBtnItemViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeNavright(SettingsRadioBtnItemViewBinding object, int fieldId) {
        if (fieldId == com.android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                // 0x10 is the highest child bit, one below the invalidate-all bit 0x20.
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives during the
        // pass sets a fresh bit for the next pass and is not wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child executes its own pending work in turn.
        executeBindingsOn(header);
        executeBindingsOn(navleft);
        executeBindingsOn(mboundView11);
        executeBindingsOn(navright);
        executeBindingsOn(gnbApp1);
        executeBindingsOn(mboundView21);
        executeBindingsOn(gnbApp2);
    }
}
