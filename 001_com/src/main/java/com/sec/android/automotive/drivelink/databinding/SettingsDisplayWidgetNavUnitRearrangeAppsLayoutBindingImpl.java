/*
 * Binds a settings card whose root CardView (slot 0) holds a LinearLayout (slot 1) into which nine
 * row layouts are included: four text-and-summary rows and one text-and-image row, separated by
 * four divider rows. The constructor maps the view tree into eleven slots, passes the five content
 * rows to the base class, keeps the four dividers itself, and then marks everything dirty.
 * invalidateAll, hasPendingBindings and executeBindings each walk all nine child bindings in
 * layout order. onFieldChange turns a change reported by one of the five content rows into that
 * row's own bit in mDirtyFlags, which is read and written only under this binding's lock.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBindingImpl extends SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The constructor reads slots up to index 10, so this size and the count given to
        // mapBindings must both be eleven.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The includes hang off the view in slot 1, and the three parallel arrays must stay
        // aligned: position k of each gives one include's layout name, the slot its binding lands
        // in, and its layout resource. For example, the fifth entries place a text-and-summary row
        // binding in slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_image_view"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_image_view});
        // No id-to-slot table is needed, because slots 0 and 1 and the included rows are found
        // without one.
        sViewsWithIds = null;
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * The LinearLayout in slot 1 that parents every included row.
     */
    private final android.widget.LinearLayout mboundView1;
    /**
     * Divider row bindings from slots 3, 5, 7 and 9. They are not passed to the base class, so
     * this class alone invalidates, checks and executes them.
     */
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView12;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView13;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView14;

    /**
     * Maps root and its descendants into an eleven-element array, using sIncludes to create
     * bindings for the included rows, then hands the array to the private constructor.
     */
    public SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local fields this binding can observe, matching cases 0 to 4 in
        // onFieldChange. The five content rows go to the base class from slots 2, 8, 6, 10 and 4,
        // in the order its constructor expects.
        super(bindingComponent, root, 5
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[8]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[6]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNImageViewBinding) bindings[10]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[4]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the view's tag once the view has been mapped into its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3];
        // Records this binding as the divider binding's container; the same is repeated for each
        // of the four dividers below.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[7];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[9];
        setContainedBinding(this.mboundView14);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Starts in the fully dirty state and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, above the five per-row bits 0x1 to 0x10, so a full invalidation
                // stays distinct from any single row change. It replaces the flags rather than
                // ORing into them.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated in layout order (slots 2 through 10) before requestRebind, so
        // the pass that follows finds every child dirty as well.
        display.invalidateAll();
        mboundView11.invalidateAll();
        widgetScreen.invalidateAll();
        mboundView12.invalidateAll();
        rearrangeApps.invalidateAll();
        mboundView13.invalidateAll();
        navigationPos.invalidateAll();
        mboundView14.invalidateAll();
        units.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the lock, and then each child in
        // layout order, returning true at the first one with pending work. The result is false
        // only when this binding and all nine children are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (display.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (widgetScreen.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (rearrangeApps.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (navigationPos.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (units.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variableId and value without storing either, and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of an observed field, 0 to 4, within the count of 5 given to
        // the base class; any other index returns false and sets no bit. Example: (3, row, 0) goes
        // to onChangeNavigationPos, which sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeRearrangeApps((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeWidgetScreen((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 2 :
                return onChangeUnits((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNImageViewBinding) object, fieldId);
            case 3 :
                return onChangeNavigationPos((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 4 :
                return onChangeDisplay((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0: it ORs bit 0x1 into the flags and returns true so the caller knows
     * a rebind is needed. Any other fieldId leaves the flags unchanged and returns false. The four
     * handlers below follow the same shape with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeRearrangeApps(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding RearrangeApps, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetScreen(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding WidgetScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnits(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNImageViewBinding Units, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavigationPos(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding NavigationPos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplay(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding Display, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen in one locked block, so a bit set by onFieldChange after the
        // reset survives for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the same layout order that invalidateAll
        // uses.
        executeBindingsOn(display);
        executeBindingsOn(mboundView11);
        executeBindingsOn(widgetScreen);
        executeBindingsOn(mboundView12);
        executeBindingsOn(rearrangeApps);
        executeBindingsOn(mboundView13);
        executeBindingsOn(navigationPos);
        executeBindingsOn(mboundView14);
        executeBindingsOn(units);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
