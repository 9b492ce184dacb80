/*
 * Binds a card holding three included rows (a switch row, a divider and a second switch row) in
 * slots 2, 3 and 4 under the LinearLayout in slot 1, with the CardView root in slot 0. The two
 * switch rows go to the base class and are the observed local fields, each with its own dirty bit.
 * The divider is kept here. invalidateAll, hasPendingBindings and executeBindings each cover this
 * binding's flags and then the three rows in layout order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class SettingsNotificationBlockingIncomingCallAboutLayoutBindingImpl extends SettingsNotificationBlockingIncomingCallAboutLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Parallel arrays: position k of each gives one include's layout name, target slot and
        // layout resource. For example, position 1 puts the divider binding in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_switch_view", "settings_row_divider_view", "settings_row_switch_view"},
            new int[] {2, 3, 4},
            new int[] {R.layout.settings_row_switch_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_switch_view});
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;

    public SettingsNotificationBlockingIncomingCallAboutLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsNotificationBlockingIncomingCallAboutLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields. The base constructor takes blockingIncomingCalls first, so that
        // field gets the switch row from slot 4 and doNotDisturb gets the one from slot 2.
        super(bindingComponent, root, 2
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The divider binding is not passed to the base class, so this class alone invalidates,
        // checks and executes it.
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the per-row bits 0x1 and 0x2 and marks a full invalidation; it
                // replaces the current flags rather than ORing into them.
                mDirtyFlags = 0x4L;
        }
        // Rows are invalidated in layout order, slot 2 to slot 4, before the rebind is requested.
        doNotDisturb.invalidateAll();
        mboundView11.invalidateAll();
        blockingIncomingCalls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true at the first source of pending work, checking own flags, then doNotDisturb,
        // the divider and blockingIncomingCalls.
        if (doNotDisturb.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (blockingIncomingCalls.hasPendingBindings()) {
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
        // Index 0 goes to the blockingIncomingCalls handler (bit 0x1) and index 1 to the
        // doNotDisturb handler (bit 0x2); any other index returns false. Example: a fieldId 0
        // change arriving as index 1, with the flags clear, leaves them at 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockingIncomingCalls((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
            case 1 :
                return onChangeDoNotDisturb((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockingIncomingCalls(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding BlockingIncomingCalls, int fieldId) {
        // Only fieldId 0 sets the bit and returns true to ask for a rebind; both handlers share
        // this rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoNotDisturb(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding DoNotDisturb, int fieldId) {
        if (fieldId == 0) {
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
        // The snapshot and reset share one locked block, so a bit set during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children execute in the same layout order used by invalidateAll.
        executeBindingsOn(doNotDisturb);
        executeBindingsOn(mboundView11);
        executeBindingsOn(blockingIncomingCalls);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
