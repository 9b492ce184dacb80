/*
 * Concrete binding for the activity_settings_dnd_app_pref layout. A static include table and one
 * id entry let the base class map the inflated tree into 13 slots, and the private constructor
 * passes them to the abstract parent. The layout sets no view values itself, so each rebind only
 * forwards to its ten nested bindings: the header, the info view, the sub header, four radio rows
 * and three dividers. mDirtyFlags is the shared state, read and written only while synchronized on
 * this binding inside its methods.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsDndAppPrefBindingImpl extends ActivitySettingsDndAppPrefBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner LinearLayout, holds seven includes that alternate radio rows and
        // dividers in slots 4 to 10. Block is at 4, Allow at 6, FromContacts at 8 and
        // FromSelectContacts at 10, with dividers at 5, 7 and 9. Slot 0, the root, holds the
        // header at 2, the info view at 3 and the list sub header at 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view", "settings_row_divider_view", "settings_radio_btn_item_view"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view, R.layout.settings_row_divider_view, R.layout.settings_radio_btn_item_view});
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view", "settings_main_info_view", "settings_sub_header_view"},
            new int[] {2, 3, 11},
            new int[] {R.layout.settings_header_view, R.layout.settings_main_info_view, R.layout.settings_sub_header_view});
        // The ListView is found by its id rather than by a binding tag, and mapBindings stores it
        // in slot 12, the last of the 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dnd_contacts_list, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Inner container at slot 1 that parents the radio and divider includes; it is held only so
     * its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * The divider rows sit at slots 5, 7 and 9. Their field names do not follow the slot numbers,
     * so match them by the casts in the constructor.
     */
    @NonNull
    private final SettingsRowDividerViewBinding mboundView11;
    @NonNull
    private final SettingsRowDividerViewBinding mboundView12;
    @NonNull
    private final SettingsRowDividerViewBinding mboundView13;

    public ActivitySettingsDndAppPrefBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree into 13 slots before any constructor body runs, because the parent
        // constructor needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsDndAppPrefBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per onFieldChange case. The radio rows come from slots 6, 4, 8
        // and 10, in the parameter order Allow, Block, FromContacts, FromSelectContacts.
        super(bindingComponent, root, 7
            , (com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding) bindings[3]
            , (android.widget.ListView) bindings[12]
            , (com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) bindings[11]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) bindings[6]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) bindings[8]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) bindings[10]
            );
        // Both containers were located by tag, so their tags are cleared once the views are
        // captured; the ListView, found by id, is not touched.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[9];
        setContainedBinding(this.mboundView13);
        // Stores this binding on the root for DataBindingUtil.getBinding. invalidateAll then
        // replaces the all-ones value from the field initializer with 0x80 and requests the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the 0x80 bit, which lies outside the seven per-field bits. It then invalidates all
     * ten nested bindings in screen order and requests a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        header.invalidateAll();
        dndAppPrefSubHeader.invalidateAll();
        rdDnDPrefBlock.invalidateAll();
        mboundView11.invalidateAll();
        rdDnDPrefAllow.invalidateAll();
        mboundView12.invalidateAll();
        rdDnDPrefFromContacts.invalidateAll();
        mboundView13.invalidateAll();
        rdDnDPrefFromSelectContacts.invalidateAll();
        dndContactsListSubHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's word is nonzero or if any of the ten nested bindings still
     * has work. The checks run in the same order as invalidateAll and stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (dndAppPrefSubHeader.hasPendingBindings()) {
            return true;
        }
        if (rdDnDPrefBlock.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (rdDnDPrefAllow.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (rdDnDPrefFromContacts.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (rdDnDPrefFromSelectContacts.hasPendingBindings()) {
            return true;
        }
        if (dndContactsListSubHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The index-to-handler mapping differs from the custom screen: here index 0 is
     * rdDnDPrefFromContacts and index 6 is rdDnDPrefBlock, matching the flag mapping at the end.
     * Unknown indices return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRdDnDPrefFromContacts((com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) object, fieldId);
            case 1 :
                return onChangeDndContactsListSubHeader((com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) object, fieldId);
            case 2 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 3 :
                return onChangeRdDnDPrefFromSelectContacts((com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) object, fieldId);
            case 4 :
                return onChangeDndAppPrefSubHeader((com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding) object, fieldId);
            case 5 :
                return onChangeRdDnDPrefAllow((com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) object, fieldId);
            case 6 :
                return onChangeRdDnDPrefBlock((com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only for a whole-object BR._all notice; property-level notices are ignored. For
     * example, with the word at 0, a BR._all change from this row makes it 0x1, and
     * hasPendingBindings then returns true.
     */
    private boolean onChangeRdDnDPrefFromContacts(com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDndContactsListSubHeader(com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRdDnDPrefFromSelectContacts(com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDndAppPrefSubHeader(com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRdDnDPrefAllow(com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Block uses bit 6 (0x40), the highest per-field bit, so a full invalidate followed by this
     * notice leaves the word at 0xC0.
     */
    private boolean onChangeRdDnDPrefBlock(com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty word atomically under the lock, then forwards to each nested
     * binding through executeBindingsOn. The ListView receives no values from this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(dndAppPrefSubHeader);
        executeBindingsOn(rdDnDPrefBlock);
        executeBindingsOn(mboundView11);
        executeBindingsOn(rdDnDPrefAllow);
        executeBindingsOn(mboundView12);
        executeBindingsOn(rdDnDPrefFromContacts);
        executeBindingsOn(mboundView13);
        executeBindingsOn(rdDnDPrefFromSelectContacts);
        executeBindingsOn(dndContactsListSubHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rdDnDPrefFromContacts
        flag 1 (0x2L): dndContactsListSubHeader
        flag 2 (0x4L): header
        flag 3 (0x8L): rdDnDPrefFromSelectContacts
        flag 4 (0x10L): dndAppPrefSubHeader
        flag 5 (0x20L): rdDnDPrefAllow
        flag 6 (0x40L): rdDnDPrefBlock
        flag 7 (0x80L): null
    flag mapping end*/
}
