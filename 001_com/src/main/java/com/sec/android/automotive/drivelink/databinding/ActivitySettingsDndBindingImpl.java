/*
 * Binds the do-not-disturb settings layout. The public constructor has mapBindings walk the
 * inflated view tree into a seven-slot array, and the private constructor passes those slots to
 * the abstract parent and keeps the rest in private fields. Three included layouts (header, switch
 * row, list header) run as contained bindings, so each rebind pass only forwards to them.
 * mDirtyFlags is the shared state: invalidateAll and the onChange handlers set its bits under the
 * object lock, hasPendingBindings reads them, and executeBindings clears them before forwarding to
 * each include.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsDndBindingImpl extends ActivitySettingsDndBinding  {

    /**
     * Tells mapBindings which tagged view holds which include. The root (slot 0) gets the header
     * at slot 3, the CardView (slot 1) gets the switch row at slot 4, and the view at slot 2 gets
     * the list header at slot 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views found by resource id instead of by binding tag; the ListView lands in slot 6,
     * the last of the seven.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_switch_view"},
            new int[] {4},
            new int[] {R.layout.settings_row_switch_view});
        sIncludes.setIncludes(2, 
            new String[] {"smart_list_header"},
            new int[] {5},
            new int[] {R.layout.smart_list_header});
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {3},
            new int[] {R.layout.settings_header_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_dnd, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.support.v7.widget.CardView mboundView1;
    /**
     * The included list header is kept here because the parent class has no field for it. It has
     * no observed-field slot, so only invalidateAll, hasPendingBindings and executeBindings reach
     * it.
     */
    private final com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding mboundView2;
    /**
     * Starts with every bit set; the invalidateAll call in the constructor immediately replaces it
     * with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingsDndBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 7 must cover every index used in sIncludes and sViewsWithIds, which is 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsDndBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields and matches the two cases in onFieldChange. Each
        // binding and view is taken from the slot index fixed in the static block.
        super(bindingComponent, root, 2
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[3]
            , (android.widget.ListView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            );
        // listDndParent is assigned by the parent constructor, so its tag can only be cleared
        // after super returns.
        this.listDndParent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.sec.android.automotive.drivelink.databinding.SmartListHeaderBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // This call must come last because invalidateAll dereferences header, dndSwitch and
        // mboundView2, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it drops any per-include bits and leaves only
                // the full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        dndSwitch.invalidateAll();
        mboundView2.invalidateAll();
        // Only schedules executeBindings; nothing is rebound during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, under the lock; then each include is asked in turn, and
            // the first true ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (dndSwitch.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is header and 1 is dndSwitch; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 1 :
                return onChangeDndSwitch((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        // Only a whole-object change (BR._all) marks the header dirty; any other property id
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDndSwitch(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding DndSwitch, int fieldId) {
        // Works the same way for the switch row, setting bit 0x2.
        if (fieldId == BR._all) {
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
            // Flags are copied and zeroed in one locked step, so a change that arrives during this
            // pass sets fresh bits for a later pass. The includes below are rebound whatever bits
            // were set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(dndSwitch);
        executeBindingsOn(mboundView2);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): dndSwitch
        flag 2 (0x4L): null
    flag mapping end*/
}
