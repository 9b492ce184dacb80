/*
 * Concrete binding for the navigation bar apps settings layout: it maps the inflated views into
 * seven slots and tracks dirty state in a lock-guarded bit mask. Having no data variables, it only
 * passes invalidation, pending checks and execution on to its four child bindings. Child changes
 * set bits through onFieldChange, and executeBindings clears the mask but applies nothing of its
 * own.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsNavigationBarAppsBindingImpl extends ActivitySettingsNavigationBarAppsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final SettingsRowDividerViewBinding mboundView11;

    static {
        // Seven slots: 0 is the root with the header included at 2, 1 is the inner LinearLayout
        // with the app rows at 3 and 5 around the divider at 4, and 6 is the image view found by
        // its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[]{"settings_header_view"}
                , new int[]{2}
                , new int[]{R.layout.settings_header_view});
        sIncludes.setIncludes(1
                , new String[]{"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view"}
                , new int[]{3, 4, 5}
                , new int[]{R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_gnb_imageview, 6);
    }

    /**
     * Bits: 0x1 gnbApp2, 0x2 gnbApp1, 0x4 header, 0x8 a full invalidate; -1 marks everything
     * pending until the first execution clears it.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingsNavigationBarAppsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsNavigationBarAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, matching the three onFieldChange cases; the divider in slot 4 is
        // private and has no local field id.
        super(bindingComponent, root, 3
                , (SettingsRowTextNSummaryViewBinding) bindings[3]
                , (SettingsRowTextNSummaryViewBinding) bindings[5]
                , (SettingsHeaderViewBinding) bindings[2]
                , (ImageView) bindings[6]
               );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SettingsRowDividerViewBinding) bindings[4];
        setContainedBinding(this.mboundView11);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-invalidate bit before invalidating each child and
            // scheduling a rebind.
            mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        gnbApp1.invalidateAll();
        mboundView11.invalidateAll();
        gnbApp2.invalidateAll();
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (gnbApp1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (gnbApp2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 are gnbApp2, gnbApp1 and header, the reverse of the constructor's
        // argument order; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeGnbApp2((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1:
                return onChangeGnbApp1((SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 2:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGnbApp2(SettingsRowTextNSummaryViewBinding GnbApp2, int fieldId) {
        // This handler and the two below it react only to a whole-object change (BR._all) of the
        // child, recording it under the lock and reporting it as handled.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGnbApp1(SettingsRowTextNSummaryViewBinding GnbApp1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask under the lock lets hasPendingBindings report no pending work of this
        // binding itself after a pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the same order used by invalidateAll.
        executeBindingsOn(header);
        executeBindingsOn(gnbApp1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(gnbApp2);
    }
}
