/*
 * Concrete binding for activity_settings_display: it maps the inflated views into ten slots and
 * tracks what needs rebinding in a bit mask guarded by the instance lock. Setters and child-change
 * callbacks set bits and request a rebind. executeBindings then takes and clears the mask, applies
 * the navigation model's visibility to the navigation row and its divider, and runs every child
 * binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;

public class ActivitySettingsDisplayBindingImpl extends ActivitySettingsDisplayBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * The divider rows in slots 4 and 6 are not public but are still contained, invalidated,
     * checked and executed like the public rows.
     */
    private final SettingsRowDividerViewBinding mboundView11;
    private final SettingsRowDividerViewBinding mboundView12;

    static {
        // Ten slots: 0 is the root, 1 the inner LinearLayout, 2 the header included under the
        // root, and 3 to 9 the seven rows included under slot 1 in layout order; no views are
        // looked up by plain id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1
                , new String[]{"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_single_text_view", "settings_row_divider_view", "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_single_text_view"}
                , new int[]{3, 4, 5, 6, 7, 8, 9}
                , new int[]{R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_single_text_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_single_text_view});
        sIncludes.setIncludes(0
                , new String[]{"settings_header_view"}
                , new int[]{2}
                , new int[]{R.layout.settings_header_view});
        sViewsWithIds = null;
    }

    /**
     * Bit meanings: 0x1 rearrangeApps, 0x2 gnbApps, 0x4 widgetScreen, 0x8 header, 0x10
     * navigationPosDividerView, 0x20 navigationPos, 0x40 the navigation variable, 0x80 a full
     * invalidate. Starting at -1 sets every bit, so work is reported pending even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingsDisplayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by sIncludes, for example widgetScreen is slot 3 and gnbApps slot 9;
        // the 6 matches the six local ids handled in onFieldChange.
        super(bindingComponent, root, 6
                , (SettingsRowSingleTextViewBinding) bindings[9]
                , (SettingsHeaderViewBinding) bindings[2]
                , (SettingsRowTextNSummaryViewBinding) bindings[7]
                , (SettingsRowDividerViewBinding) bindings[8]
                , (SettingsRowSingleTextViewBinding) bindings[5]
                , (SettingsRowTextNSummaryViewBinding) bindings[3]
               );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SettingsRowDividerViewBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (SettingsRowDividerViewBinding) bindings[6];
        setContainedBinding(this.mboundView12);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are replaced by the single
            // full-invalidate bit, which executeBindings treats like a new navigation value.
            mDirtyFlags = 0x80L;
        }
        header.invalidateAll();
        widgetScreen.invalidateAll();
        mboundView11.invalidateAll();
        rearrangeApps.invalidateAll();
        mboundView12.invalidateAll();
        navigationPos.invalidateAll();
        navigationPosDividerView.invalidateAll();
        gnbApps.invalidateAll();
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first under the lock; then each child is asked
            // in turn, and the first with pending work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (widgetScreen.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (rearrangeApps.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (navigationPos.hasPendingBindings()) {
            return true;
        }
        if (navigationPosDividerView.hasPendingBindings()) {
            return true;
        }
        if (gnbApps.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setNavigation(SettingsMainListModel Navigation) {
        this.mNavigation = Navigation;
        synchronized (this) {
            // Bit 0x40 makes the next executeBindings reread the model; property id 1 is the id
            // that observers of this binding are notified with.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 map to the six observed child bindings; any other id is reported as
        // unchanged by returning false.
        switch (localFieldId) {
            case 0:
                return onChangeRearrangeApps((SettingsRowSingleTextViewBinding) object, fieldId);
            case 1:
                return onChangeGnbApps((SettingsRowSingleTextViewBinding) object, fieldId);
            case 2:
                return onChangeWidgetScreen((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 3:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 4:
                return onChangeNavigationPosDividerView((SettingsRowDividerViewBinding) object, fieldId);
            case 5:
                return onChangeNavigationPos((SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRearrangeApps(SettingsRowSingleTextViewBinding RearrangeApps, int fieldId) {
        // This handler and the five below it mark the child dirty only on a whole-object change
        // (BR._all); a change to a single property returns false without setting a bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGnbApps(SettingsRowSingleTextViewBinding GnbApps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWidgetScreen(SettingsRowTextNSummaryViewBinding WidgetScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationPosDividerView(SettingsRowDividerViewBinding NavigationPosDividerView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationPos(SettingsRowTextNSummaryViewBinding NavigationPos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving while bindings run
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int navigationIsVisible0 = 0;
        com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel navigation = mNavigation;

        // 0xc0 is 0x40 | 0x80, so the model is read only after setNavigation or a full invalidate.
        // For example, a mask of 0x1 from a rearrangeApps change gives 0x1 & 0xc0 = 0 and leaves
        // visibility untouched, while 0x40 passes.
        if ((dirtyFlags & 0xc0L) != 0) {


            // With no model the value stays 0, which is View.VISIBLE, so both navigation rows are
            // shown.
            if (navigation != null) {
                // read navigation.isVisible
                navigationIsVisible0 = navigation.isVisible;
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.navigationPos.getRoot().setVisibility(navigationIsVisible0);
            this.navigationPosDividerView.getRoot().setVisibility(navigationIsVisible0);
        }
        // Children are executed whatever bits were set, so each applies its own pending changes.
        executeBindingsOn(header);
        executeBindingsOn(widgetScreen);
        executeBindingsOn(mboundView11);
        executeBindingsOn(rearrangeApps);
        executeBindingsOn(mboundView12);
        executeBindingsOn(navigationPos);
        executeBindingsOn(navigationPosDividerView);
        executeBindingsOn(gnbApps);
    }
}
