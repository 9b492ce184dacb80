/*
 * Binds a CardView whose LinearLayout holds two included text-and-summary rows with an included
 * divider between them. mapBindings fills five slots, and the private constructor takes the rows
 * and the divider out by index. It then clears the plain views' tags, and invalidateAll marks
 * everything dirty. Field changes on the two rows set bits in mDirtyFlags under the object's lock.
 * executeBindings clears the bits and then runs the three child bindings top to bottom.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.R;

public class SettingsAutoOpenNavMusicCardviewBindingImpl extends SettingsAutoOpenNavMusicCardviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the CardView root; slot 1, the LinearLayout, holds three includes in order: a
        // row at slot 2, the divider at slot 3 and another row at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {2, 3, 4},
            new int[] {R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view});
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;

    public SettingsAutoOpenNavMusicCardviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsAutoOpenNavMusicCardviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots, one per row; e.g. bindings[2], the first row in the layout, becomes
        // playMusic, and bindings[4] becomes openNavigation, which is slot 0 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The divider is a contained child but has no listener slot, so it is reached only through
        // invalidateAll, hasPendingBindings and executeBindings, never through onFieldChange.
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4L alone, one above the row bits 0x1 and 0x2, and drops any row bits
                // still pending.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated in layout order before requestRebind schedules this binding.
        playMusic.invalidateAll();
        mboundView11.invalidateAll();
        openNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns at the first dirty source: own bits first, then each child in layout order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playMusic.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (openNavigation.hasPendingBindings()) {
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
        // Slot 0 routes to openNavigation and slot 1 to playMusic; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeOpenNavigation((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangePlayMusic((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOpenNavigation(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding OpenNavigation, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Only fieldId 0 sets openNavigation's bit; e.g. flags at 0x0 become 0x1,
                        // while any other fieldId returns false and nothing is scheduled.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangePlayMusic(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding PlayMusic, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share one lock, so a change during the child rebinds is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in layout order: first row, divider, second row.
        executeBindingsOn(playMusic);
        executeBindingsOn(mboundView11);
        executeBindingsOn(openNavigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): openNavigation
        flag 1 (0x2L): playMusic
        flag 2 (0x4L): null
    flag mapping end*/
}
