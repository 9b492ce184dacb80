/*
 * Concrete binding for the card: the root CardView in slot 0, parentLinear in slot 1 and four
 * included layouts in slots 2–5. It has no variables and observes the four child bindings as local
 * fields 0–3. Each child sets its own dirty bit, and 0x10 stands for a full refresh. invalidateAll
 * and hasPendingBindings walk the children, and executeBindings forwards to each of them in a
 * fixed order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class ContentDrivingFeatureLayoutBindingImpl extends ContentDrivingFeatureLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: root, parentLinear and four includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // All four includes sit inside slot 1. Names, slots and layouts line up index for index:
        // slot 2 is the auto-close card, 3 the subheader, 4 the auto-open card and 5 the
        // save-parking layout.
        sIncludes.setIncludes(1, 
            new String[] {"settings_bt_auto_close_cardview", "help_list_subheader", "settings_auto_open_nav_music_cardview", "settings_save_parking_layout"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.settings_bt_auto_close_cardview, R.layout.help_list_subheader, R.layout.settings_auto_open_nav_music_cardview, R.layout.settings_save_parking_layout});
        // No id-only views; every slot comes from the root, a marked view or an include.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final android.support.v7.widget.CardView mboundView0;

    public ContentDrivingFeatureLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentDrivingFeatureLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed fields give ids 0–3. Arguments follow the parent parameter order, so the
        // slots arrive as 3, 2, 1, 5, 4.
        super(bindingComponent, root, 4
            , (com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding) bindings[3]
            , (com.sec.android.automotive.drivelink.databinding.SettingsBtAutoCloseCardviewBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.sec.android.automotive.drivelink.databinding.SettingsSaveParkingLayoutBinding) bindings[5]
            , (com.sec.android.automotive.drivelink.databinding.SettingsAutoOpenNavMusicCardviewBinding) bindings[4]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // parentLinear is a bound view as well, so its marker tag is cleared like the root's.
        this.parentLinear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four child bits 0x1–0x8; it is assigned rather than ORed, so
                // pending child bits are replaced.
                mDirtyFlags = 0x10L;
        }
        // Each included binding is invalidated so its own views refresh on the next pass.
        btAutoCloseLayout.invalidateAll();
        autoOpenAppsHeader.invalidateAll();
        settingsAutoOpenApps.invalidateAll();
        saveParkingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags, then each child in turn; the first pending one returns
        // true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (btAutoCloseLayout.hasPendingBindings()) {
            return true;
        }
        if (autoOpenAppsHeader.hasPendingBindings()) {
            return true;
        }
        if (settingsAutoOpenApps.hasPendingBindings()) {
            return true;
        }
        if (saveParkingLayout.hasPendingBindings()) {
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
        // Field ids map to children as 0 auto-close, 1 auto-open, 2 subheader and 3 save-parking.
        // For example, save-parking reporting field 0 hits case 3, ORs 0x8, and hasPendingBindings
        // then turns true.
        switch (localFieldId) {
            case 0 :
                return onChangeBtAutoCloseLayout((com.sec.android.automotive.drivelink.databinding.SettingsBtAutoCloseCardviewBinding) object, fieldId);
            case 1 :
                return onChangeSettingsAutoOpenApps((com.sec.android.automotive.drivelink.databinding.SettingsAutoOpenNavMusicCardviewBinding) object, fieldId);
            case 2 :
                return onChangeAutoOpenAppsHeader((com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding) object, fieldId);
            case 3 :
                return onChangeSaveParkingLayout((com.sec.android.automotive.drivelink.databinding.SettingsSaveParkingLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true; any other field id of the child leaves the
     * flags unchanged.
     */
    private boolean onChangeBtAutoCloseLayout(com.sec.android.automotive.drivelink.databinding.SettingsBtAutoCloseCardviewBinding BtAutoCloseLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsAutoOpenApps(com.sec.android.automotive.drivelink.databinding.SettingsAutoOpenNavMusicCardviewBinding SettingsAutoOpenApps, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoOpenAppsHeader(com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding AutoOpenAppsHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaveParkingLayout(com.sec.android.automotive.drivelink.databinding.SettingsSaveParkingLayoutBinding SaveParkingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are snapshotted and cleared under the lock, so a change during this pass schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn(variable) on children
        executeBindingsOn(btAutoCloseLayout);
        // Children execute in the order auto-close, subheader, auto-open, save-parking; this order
        // matches invalidateAll.
        executeBindingsOn(autoOpenAppsHeader);
        executeBindingsOn(settingsAutoOpenApps);
        executeBindingsOn(saveParkingLayout);
    }
}
