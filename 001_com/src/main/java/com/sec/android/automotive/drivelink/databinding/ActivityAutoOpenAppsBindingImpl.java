package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

/**
 * Base for the auto open apps screen: the header, the three radio rows (none, most recent, preferred app) and the preferred apps list. No variables are bound; the included bindings are observed so that a change in one marks
 * this binding dirty.
 */
public class ActivityAutoOpenAppsBindingImpl extends ActivityAutoOpenAppsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] { "settings_sub_header_view", "settings_header_view", "settings_radio_btn_item_view", "settings_radio_btn_item_view", "settings_radio_text_n_subtext" }, new int[] { 1, 2, 3, 4, 5 }, new int[] { R.layout.settings_sub_header_view, R.layout.settings_header_view, R.layout.settings_radio_btn_item_view, R.layout.settings_radio_btn_item_view, R.layout.settings_radio_text_n_subtext });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_auto_apps, 6);
        sViewsWithIds.put(R.id.user_preferred_apps_card, 7);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityAutoOpenAppsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityAutoOpenAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (SettingsSubHeaderViewBinding) bindings[1]
                , (SettingsHeaderViewBinding) bindings[2]
                , (android.widget.ListView) bindings[6]
                , (SettingsRadioBtnItemViewBinding) bindings[3]
                , (SettingsRadioBtnItemViewBinding) bindings[4]
                , (SettingsRadioTextNSubtextBinding) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        autoOpenSubHeader.invalidateAll();
        header.invalidateAll();
        rdMostRecentApp.invalidateAll();
        rdNone.invalidateAll();
        rdPreferredApp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (autoOpenSubHeader.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (rdMostRecentApp.hasPendingBindings()) {
            return true;
        }
        if (rdNone.hasPendingBindings()) {
            return true;
        }
        if (rdPreferredApp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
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
        executeBindingsOn(autoOpenSubHeader);
        executeBindingsOn(header);
        executeBindingsOn(rdMostRecentApp);
        executeBindingsOn(rdNone);
        executeBindingsOn(rdPreferredApp);
    }
}
