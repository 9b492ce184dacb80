/*
 * Maps the terms-of-use detail screen into a seven-slot array: the root container at 0, the header
 * include at 1 and five views found by resource id at 2 to 6. The constructor hands these to the
 * base class, keeps the root and invalidates everything. Only the header is observed: its change
 * sets bit 0, and executeBindings rebinds it. The other views have no bindings driven from here.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsTermsOfUseDetailBindingImpl extends ActivitySettingsTermsOfUseDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"settings_header_view"},
            new int[] {1},
            new int[] {R.layout.settings_header_view});
        // Each resource id key picks the slot its view lands in; the constructor then passes slot
        // 2 as masterSwitch, 3 as loadingView, 4 as tosScrollView, 5 as moreInfo and 6 as url.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297009, 2);
        sViewsWithIds.put(2131296976, 3);
        sViewsWithIds.put(2131297626, 4);
        sViewsWithIds.put(2131297037, 5);
        sViewsWithIds.put(2131297667, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsTermsOfUseDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsTermsOfUseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed child, the header, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.sec.android.automotive.drivelink.firstaccess.ui.CustomScrollView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is not tied to the header; setting it alone makes hasPendingBindings
                // true and forces a pass even when the header is clean.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0, or a header field id other than 0, reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a change made during the rebind for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
