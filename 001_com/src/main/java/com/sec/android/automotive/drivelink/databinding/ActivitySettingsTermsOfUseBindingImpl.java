/*
 * Maps the terms-of-use screen's view tree into a 21-slot array, fills the base class's fields
 * from it, and drives invalidation, change tracking and rebinding for sixteen included row
 * bindings. The root container (slot 0) holds a header include, and three nested containers (slots
 * 1 to 3) hold includes that alternate between content rows and dividers. Eleven included rows are
 * observed: each has a local field id, a dirty bit and a handler that sets that bit. The five
 * dividers kept privately are invalidated and rebound with the rest but never set a bit.
 * executeBindings clears the bits and rebinds every child in layout order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsTermsOfUseBindingImpl extends ActivitySettingsTermsOfUseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots: root 0, containers 1 to 3, included bindings 4 to 19, and one view found by id
        // at 20; the same count is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Container 1 holds seven includes in this order: single-text rows at 5, 7 and 9 separated
        // by dividers at 6 and 8, then a divider at 10 and a text-with-summary row at 11.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_single_text_view", "settings_row_divider_view", "settings_row_single_text_view", "settings_row_divider_view", "settings_row_single_text_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.settings_row_single_text_view, R.layout.settings_row_divider_view, R.layout.settings_row_single_text_view, R.layout.settings_row_divider_view, R.layout.settings_row_single_text_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view});
        // Container 2 alternates three text-with-summary rows (12, 14, 16) with dividers (13, 15).
        sIncludes.setIncludes(2, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {12, 13, 14, 15, 16},
            new int[] {R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view});
        // The root holds only the header include, at slot 4. The order of these setIncludes calls
        // does not matter, because each is keyed by its container slot.
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {4},
            new int[] {R.layout.settings_header_view});
        // Container 3 holds two text-with-summary rows at 17 and 19 around a divider at 18.
        sIncludes.setIncludes(3, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {17, 18, 19},
            new int[] {R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view});
        // One view is found by its resource id rather than through an include; it lands in slot
        // 20, which the constructor passes on as cpName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296593, 20);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container slot 1, which holds the single-text rows; it is kept here only so its tag can be
     * cleared.
     */
    private final android.widget.LinearLayout mboundView1;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView12;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView2;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView21;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView3;

    public ActivitySettingsTermsOfUseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns the filled array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsTermsOfUseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven is the count of observed children and matches cases 0 to 10 of onFieldChange. The
        // slots passed follow the base class's argument order, not layout order: for example
        // cpGlobal takes container slot 3 and cpKo container slot 2, while tos is slot 5 and
        // tosGlobal slot 17.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[12]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) bindings[9]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[10]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[11]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[19]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[16]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) bindings[7]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) bindings[5]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[17]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[14]
            );
        // These two containers arrive through the base class, so their tags are cleared here; the
        // containers kept below are cleared as they are assigned.
        this.cpGlobal.setTag(null);
        this.cpKo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The five dividers not exposed by the base class (slots 6, 8, 13, 15 and 18) are kept
        // here and registered as children, with no local field id of their own.
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[13];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[15];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[18];
        setContainedBinding(this.mboundView3);
        // Stores this binding on the root view so a later lookup on it returns this instance.
        setRootTag(root);
        // Called only after all sixteen children are assigned, because invalidateAll calls into
        // each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is bit 11, the one bit tied to no child. It alone marks this binding dirty
                // and replaces the all-ones start value, while child bits 0 to 10 stay clear.
                mDirtyFlags = 0x800L;
        }
        // Children are invalidated in layout order, slot 4 through slot 19, the same order used by
        // hasPendingBindings and executeBindings; a new include has to be added to all three
        // lists.
        header.invalidateAll();
        tos.invalidateAll();
        mboundView11.invalidateAll();
        svpp.invalidateAll();
        mboundView12.invalidateAll();
        liuKo.invalidateAll();
        liuKoDivider.invalidateAll();
        marketing.invalidateAll();
        ditKo.invalidateAll();
        mboundView2.invalidateAll();
        tosKo.invalidateAll();
        mboundView21.invalidateAll();
        ppKo.invalidateAll();
        tosGlobal.invalidateAll();
        mboundView3.invalidateAll();
        ppGlobal.invalidateAll();
        // Requested last, once every child has been marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit here answers true at once. Otherwise the sixteen children are asked in
            // layout order, and the first pending one ends the scan, so the worst case visits all
            // of them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (tos.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (svpp.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (liuKo.hasPendingBindings()) {
            return true;
        }
        if (liuKoDivider.hasPendingBindings()) {
            return true;
        }
        if (marketing.hasPendingBindings()) {
            return true;
        }
        if (ditKo.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (tosKo.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (ppKo.hasPendingBindings()) {
            return true;
        }
        if (tosGlobal.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (ppGlobal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist for this layout; any id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the child's registration index, not its slot: id 0 is liuKo (slot 9) and
        // sets 0x1, and id 4 is the header and sets 0x10. Ids above 10 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiuKo((com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) object, fieldId);
            case 1 :
                return onChangeTosGlobal((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 2 :
                return onChangeMarketing((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 3 :
                return onChangeDitKo((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 4 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
            case 5 :
                return onChangePpKo((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 6 :
                return onChangeSvpp((com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) object, fieldId);
            case 7 :
                return onChangeTos((com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) object, fieldId);
            case 8 :
                return onChangePpGlobal((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 9 :
                return onChangeTosKo((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 10 :
                return onChangeLiuKoDivider((com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiuKo(com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding LiuKo, int fieldId) {
        // Each handler follows this pattern: only fieldId 0 counts as a change of that child, so
        // it sets the child's bit under the lock and returns true, while other field ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTosGlobal(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding TosGlobal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMarketing(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding Marketing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDitKo(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding DitKo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePpKo(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding PpKo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSvpp(com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding Svpp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTos(com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding Tos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePpGlobal(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding PpGlobal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTosKo(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding TosKo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * liuKoDivider is the only divider with a bit (bit 10, 0x400). It is the only divider exposed
     * by the base class, and every exposed row binding has one.
     */
    private boolean onChangeLiuKoDivider(com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding LiuKoDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the handlers' lock, so a change made during the rebind
        // leaves a new bit for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All sixteen children are rebound on every pass whatever bits were set, in slot order 4
        // to 19.
        executeBindingsOn(header);
        executeBindingsOn(tos);
        executeBindingsOn(mboundView11);
        executeBindingsOn(svpp);
        executeBindingsOn(mboundView12);
        executeBindingsOn(liuKo);
        executeBindingsOn(liuKoDivider);
        executeBindingsOn(marketing);
        executeBindingsOn(ditKo);
        executeBindingsOn(mboundView2);
        executeBindingsOn(tosKo);
        executeBindingsOn(mboundView21);
        executeBindingsOn(ppKo);
        executeBindingsOn(tosGlobal);
        executeBindingsOn(mboundView3);
        executeBindingsOn(ppGlobal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liuKo
        flag 1 (0x2L): tosGlobal
        flag 2 (0x4L): marketing
        flag 3 (0x8L): ditKo
        flag 4 (0x10L): header
        flag 5 (0x20L): ppKo
        flag 6 (0x40L): svpp
        flag 7 (0x80L): tos
        flag 8 (0x100L): ppGlobal
        flag 9 (0x200L): tosKo
        flag 10 (0x400L): liuKoDivider
        flag 11 (0x800L): null
    flag mapping end*/
}
