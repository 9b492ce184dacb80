/*
 * Connects the temperature-unit settings screen's view tree to its included row bindings and keeps
 * them in step when the screen is refreshed. The constructor has mapBindings walk the root into a
 * six-slot array. It passes the header and the two radio-row bindings to the base class, keeps the
 * root, the inner container and the divider binding itself, and then invalidates everything. A
 * change reported by an observed child sets one bit of mDirtyFlags. executeBindings clears the
 * bits and pushes the rebind down to each child in layout order, since no variables are bound at
 * this level.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsTempUnitBindingImpl extends ActivitySettingsTempUnitBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots cover the root (0), the inner container (1) and four included bindings (2 to
        // 5); the same count is passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {2},
            new int[] {R.layout.settings_header_view});
        // The inner container holds its rows in the order radio, divider, radio, which fixes the
        // indexes 3, 4 and 5 that the constructor reads.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_radio_view", "settings_row_divider_view", "settings_row_radio_view"},
            new int[] {3, 4, 5},
            new int[] {R.layout.settings_row_radio_view, R.layout.settings_row_divider_view, R.layout.settings_row_radio_view});
        // Null means no kept view is found by resource id alone; every slot comes from the include
        // table or the two containers.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;

    public ActivitySettingsTempUnitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the array from the root before any field is assigned, so the private
        // constructor can read every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsTempUnitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observed children: the header and both radio rows, matching cases
        // 0 to 2 of onFieldChange. The divider binding is not counted, so its changes never set a
        // dirty bit here.
        super(bindingComponent, root, 3
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding) bindings[5]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[4];
        // Registers the divider as a child of this binding even though it has no local field id;
        // it is still invalidated and rebound by hand below.
        setContainedBinding(this.mboundView11);
        // Stores this binding on the root so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Runs last, once every child field is set, because invalidateAll calls into all four
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) belongs to no child; setting only it replaces the all-ones start
                // value and marks this binding dirty so that a pass runs.
                mDirtyFlags = 0x8L;
        }
        // Each child is invalidated as well, so a full refresh reaches every included row and not
        // just this binding.
        header.invalidateAll();
        unitsFahrenheit.invalidateAll();
        mboundView11.invalidateAll();
        unitsCelsius.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first under the lock; the children are then asked in layout
            // order and the first true answer ends the scan.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (unitsFahrenheit.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (unitsCelsius.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so both arguments are ignored and true is returned for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index the child was registered with; for example id 2 routes to the
        // Fahrenheit handler, which sets bit 0x4. Ids outside 0 to 2 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 1 :
                return onChangeUnitsCelsius((com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding) object, fieldId);
            case 2 :
                return onChangeUnitsFahrenheit((com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        // Only fieldId 0 counts as a change of the header; any other field id returns false and
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnitsCelsius(com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding UnitsCelsius, int fieldId) {
        // Same rule as the header: field id 0 sets bit 0x2, and anything else is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnitsFahrenheit(com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding UnitsFahrenheit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the same lock the change handlers take, so a change
        // arriving during the rebind sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child is rebound on each pass, whatever bits were set, in the same order as the
        // layout.
        executeBindingsOn(header);
        executeBindingsOn(unitsFahrenheit);
        executeBindingsOn(mboundView11);
        executeBindingsOn(unitsCelsius);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): unitsCelsius
        flag 2 (0x4L): unitsFahrenheit
        flag 3 (0x8L): null
    flag mapping end*/
}
