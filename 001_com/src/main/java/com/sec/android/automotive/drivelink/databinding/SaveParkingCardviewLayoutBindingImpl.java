/*
 * Binds a layout whose root LinearLayout holds an included subheader and whose CardView holds an
 * included text-and-summary row. The public constructor lets mapBindings walk the view tree into a
 * four-slot array. The private constructor takes the views and child bindings out by index, clears
 * the plain views' tags and calls invalidateAll. Field-change callbacks for listener slots 0 and 1
 * set bits in mDirtyFlags under the object's lock. executeBindings clears those bits and then runs
 * each child's pending bindings, header first.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.R;

public class SaveParkingCardviewLayoutBindingImpl extends SaveParkingCardviewLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all: 0 is the root LinearLayout, 1 the CardView, 2 the header include
        // inside the root and 3 the row include inside the CardView; the first argument of
        // setIncludes names the slot of the parent view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view"},
            new int[] {3},
            new int[] {R.layout.settings_row_text_n_summary_view});
        sIncludes.setIncludes(0, 
            new String[] {"help_list_subheader"},
            new int[] {2},
            new int[] {R.layout.help_list_subheader});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.support.v7.widget.CardView mboundView1;

    public SaveParkingCardviewLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 4 sizes the array mapBindings fills and matches the slot count given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SaveParkingCardviewLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves one listener slot per child: slot 0 for myPlaces
        // (bindings[3]) and slot 1 for saveParkingHeader (bindings[2]), matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[3]
            , (com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first pass applies every child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so after this call only bit 0x4L is set, and
                // hasPendingBindings still reports the binding as pending.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind so their own flags are already set when
        // this binding's rebind runs them.
        saveParkingHeader.invalidateAll();
        myPlaces.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock; children are asked only when this
            // binding is clean, and the first dirty one ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (saveParkingHeader.hasPendingBindings()) {
            return true;
        }
        if (myPlaces.hasPendingBindings()) {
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
        // localFieldId picks the child by its listener slot; any other slot returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMyPlaces((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeSaveParkingHeader((com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyPlaces(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding myPlaces, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the child dirty; e.g. with flags at 0x2 a change here yields
            // 0x3.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSaveParkingHeader(com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding saveParkingHeader, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // the child rebinds sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in layout order, header before row.
        executeBindingsOn(saveParkingHeader);
        executeBindingsOn(myPlaces);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myPlaces
        flag 1 (0x2L): saveParkingHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
