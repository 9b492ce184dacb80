/*
 * Binds the save-parking layout: a LinearLayout root holding a help subheader and a CardView that
 * wraps a text-and-summary row. It has no bound variables of its own. Its work is to keep the two
 * included bindings in step. invalidateAll, hasPendingBindings and executeBindings all forward to
 * both children. onFieldChange turns a change reported by either child into this binding's own
 * dirty bits 0x1L and 0x2L, and invalidateAll sets 0x4L.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;

public class SettingsSaveParkingLayoutBindingImpl extends SettingsSaveParkingLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has four slots: root layout 0, card 1, header include 2, row include 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The row layout is included inside the view in slot 1 (the card), and its binding lands
        // in slot 3.
        sIncludes.setIncludes(1
            , new String[] {"settings_row_text_n_summary_view"},
            new int[] {3},
            new int[] {R.layout.settings_row_text_n_summary_view});
        // The subheader is included directly in the root (slot 0), and its binding lands in slot
        // 2.
        sIncludes.setIncludes(0
            , new String[] {"help_list_subheader"},
            new int[] {2},
            new int[] {R.layout.help_list_subheader});
        // No views are found by ID here, since every non-root view comes from the include table.
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout parkingLayout;
    private final CardView parkingCard;


    private long mDirtyFlags = -1L;

    public SettingsSaveParkingLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SettingsSaveParkingLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The local field count is 2, with index 0 for saveParking and index 1 for
        // saveParkingHeader, matching the switch in onFieldChange.
        super(dataBindingComponent, view, 2
                , (SettingsRowTextNSummaryViewBinding) bindings[3]
                , (HelpListSubheaderBinding) bindings[2]
        );
        this.parkingLayout = (LinearLayout) bindings[0];
        this.parkingLayout.setTag(null);
        this.parkingCard = (CardView) bindings[1];
        this.parkingCard.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4L is the bit above the two per-child flags and marks a full rebind. Each child is
            // invalidated too, so both included layouts redraw.
            mDirtyFlags = 0x4L;
        }
        saveParkingHeader.invalidateAll();
        saveParking.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts. A parent whose own flags are clear still
        // reports true while a child waits.
        if (saveParkingHeader.hasPendingBindings()) {
            return true;
        }
        if (saveParking.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSaveParking((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeSaveParkingHeader((HelpListSubheaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSaveParking(SettingsRowTextNSummaryViewBinding object, int fieldId) {
        // Only field ID 0, the library's whole-object change ID, sets bit 0x1L and returns true;
        // any other ID is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaveParkingHeader(HelpListSubheaderBinding object, int fieldId) {
        // The same rule as for the row, except that the header's change sets bit 0x2L.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings inside this pass, header first, so the parent and its
        // includes update together instead of on separate frames.
        executeBindingsOn(saveParkingHeader);
        executeBindingsOn(saveParking);
    }
    /* flag mapping
        flag 0 (0x1L): saveParking
        flag 1 (0x2L): saveParkingHeader
    */
}
