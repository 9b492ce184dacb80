/*
 * Concrete binding for the activity_settings_custom layout. A static include table tells the base
 * class where every included layout sits; the public constructor maps the inflated tree into a
 * 14-slot array, and the private one hands those slots to the abstract parent. The layout sets no
 * view values of its own, so a rebind only forwards to the nine nested bindings through
 * executeBindingsOn. mDirtyFlags is the shared state, and each method that reads or writes it does
 * so while synchronized on this binding.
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

public class ActivitySettingsCustomBindingImpl extends ActivitySettingsCustomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each setIncludes call names a parent slot, the include tags inside it, the slots they
        // fill and their layout ids, out of 14 slots in all. For example, parent slot 4 puts the
        // two check-box rows in slots 11 and 13 and a divider in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view", "settings_main_info_view"},
            new int[] {5, 6},
            new int[] {R.layout.settings_header_view, R.layout.settings_main_info_view});
        sIncludes.setIncludes(2, 
            new String[] {"settings_check_box_item_view", "settings_row_divider_view"},
            new int[] {8, 9},
            new int[] {R.layout.settings_check_box_item_view, R.layout.settings_row_divider_view});
        sIncludes.setIncludes(1, 
            new String[] {"settings_sub_header_view"},
            new int[] {7},
            new int[] {R.layout.settings_sub_header_view});
        sIncludes.setIncludes(3, 
            new String[] {"settings_sub_header_view"},
            new int[] {10},
            new int[] {R.layout.settings_sub_header_view});
        sIncludes.setIncludes(4, 
            new String[] {"settings_check_box_item_view", "settings_row_divider_view", "settings_check_box_item_view"},
            new int[] {11, 12, 13},
            new int[] {R.layout.settings_check_box_item_view, R.layout.settings_row_divider_view, R.layout.settings_check_box_item_view});
        // Null means no view is located by id alone; every slot comes from a binding tag or from
        // the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Divider include from slot 9, after the highaccuracy row; it is held here because the parent
     * class has no field for it.
     */
    @NonNull
    private final SettingsRowDividerViewBinding mboundView2;
    /**
     * Divider include from slot 12, between the autoBrightness and autoRotate rows.
     */
    @NonNull
    private final SettingsRowDividerViewBinding mboundView4;

    public ActivitySettingsCustomBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is evaluated as the argument to this(...), so the views are resolved before
        // the parent constructor runs, and that constructor needs them as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsCustomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local field count, one per onFieldChange case. Arguments are picked by slot, so
        // highaccuracy is slot 8, autoBrightness slot 11 and autoRotate slot 13; reordering the
        // layout's includes would shift these indices.
        super(bindingComponent, root, 7
            , (com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) bindings[11]
            , (com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) bindings[13]
            , (com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[5]
            , (com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) bindings[8]
            , (com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) bindings[7]
            );
        // These container views were found through their binding tags, and the tags are cleared
        // once the views are held in fields.
        this.extrasLayout.setTag(null);
        this.extrasSubheader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[9];
        setContainedBinding(this.mboundView2);
        this.mboundView4 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[12];
        setContainedBinding(this.mboundView4);
        this.recommendedLayout.setTag(null);
        this.recommendedOptionLayout.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // Must come after every field is set, because it touches each nested binding. The field
        // initializer has already filled mDirtyFlags with ones, and this call replaces that value
        // with 0x80.
        invalidateAll();
    }

    /**
     * Sets only bit 7 (0x80), which no per-field handler uses, then invalidates each nested
     * binding and requests one rebind. hasPendingBindings reports true until executeBindings
     * clears the word.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        header.invalidateAll();
        descriptionText.invalidateAll();
        recommendedSubheader.invalidateAll();
        highaccuracy.invalidateAll();
        mboundView2.invalidateAll();
        includedSubheader.invalidateAll();
        autoBrightness.invalidateAll();
        mboundView4.invalidateAll();
        autoRotate.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own word under the lock, then each nested binding in the order
     * executeBindings visits them. The first one with pending work returns true; false needs all
     * ten checks to fail.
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
        if (descriptionText.hasPendingBindings()) {
            return true;
        }
        if (recommendedSubheader.hasPendingBindings()) {
            return true;
        }
        if (highaccuracy.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (includedSubheader.hasPendingBindings()) {
            return true;
        }
        if (autoBrightness.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (autoRotate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a change notice by local field index. Indices 0 to 6 follow the flag mapping at the
     * end of the class, and any other index returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedSubheader((com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) object, fieldId);
            case 1 :
                return onChangeHighaccuracy((com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) object, fieldId);
            case 2 :
                return onChangeDescriptionText((com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding) object, fieldId);
            case 3 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 4 :
                return onChangeRecommendedSubheader((com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding) object, fieldId);
            case 5 :
                return onChangeAutoRotate((com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) object, fieldId);
            case 6 :
                return onChangeAutoBrightness((com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, a whole-object change in the nested binding, and sets
     * its own bit; a single-property notice returns false and leaves the flags alone. Here
     * includedSubheader sets bit 0, so a notice right after invalidateAll turns 0x80 into 0x81.
     */
    private boolean onChangeIncludedSubheader(com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHighaccuracy(com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionText(com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecommendedSubheader(com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoRotate(com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoBrightness(com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding ViewBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Swaps the dirty word to zero under the lock, so bits set during the pass count toward the
     * next one. It then runs pending bindings on each nested binding, in the same order as
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(descriptionText);
        executeBindingsOn(recommendedSubheader);
        executeBindingsOn(highaccuracy);
        executeBindingsOn(mboundView2);
        executeBindingsOn(includedSubheader);
        executeBindingsOn(autoBrightness);
        executeBindingsOn(mboundView4);
        executeBindingsOn(autoRotate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedSubheader
        flag 1 (0x2L): highaccuracy
        flag 2 (0x4L): descriptionText
        flag 3 (0x8L): header
        flag 4 (0x10L): recommendedSubheader
        flag 5 (0x20L): autoRotate
        flag 6 (0x40L): autoBrightness
        flag 7 (0x80L): null
    flag mapping end*/
}
