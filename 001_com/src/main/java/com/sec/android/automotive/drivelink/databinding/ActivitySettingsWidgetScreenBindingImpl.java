/*
 * Binds a settings screen: a ScrollView holding two LinearLayout sections. The first section
 * includes a header layout, and the second includes two text-and-summary rows with a divider row
 * between them. The constructor resolves all 16 view slots once through mapBindings, using the
 * include table and the id table. It passes the typed slots to the parent class and then marks
 * everything dirty. The class has no variables of its own. Its dirty bits only record changes
 * reported by the three observed child bindings, and executeBindings forwards to each child so the
 * children refresh their own views.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsWidgetScreenBindingImpl extends ActivitySettingsWidgetScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized 16 to match the slot count passed to mapBindings at construction;
        // adding a slot means changing both numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The header include lives inside the view in slot 1 and is placed in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"settings_header_view"},
            new int[] {3},
            new int[] {R.layout.settings_header_view});
        // The three includes inside slot 2 get slots 4, 5 and 6 in order. Slot 4 becomes
        // firstWidget, slot 6 becomes secondWidget, and slot 5 is the private divider binding.
        sIncludes.setIncludes(2, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {4, 5, 6},
            new int[] {R.layout.settings_row_text_n_summary_view, R.layout.settings_row_divider_view, R.layout.settings_row_text_n_summary_view});
        // Views found only by their id keys go to slots 7 through 15; each slot index must match
        // the cast used for it in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297009, 7);
        sViewsWithIds.put(2131297750, 8);
        sViewsWithIds.put(2131297744, 9);
        sViewsWithIds.put(2131297532, 10);
        sViewsWithIds.put(2131297741, 11);
        sViewsWithIds.put(2131297745, 12);
        sViewsWithIds.put(2131297742, 13);
        sViewsWithIds.put(2131297746, 14);
        sViewsWithIds.put(2131296654, 15);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    /**
     * Held privately and registered as contained, but not counted as an observed field, so changes
     * it reports never set a dirty bit here.
     */
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView21;

    public ActivitySettingsWidgetScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the total slot count: root 0, sections 1–2, includes 3–6 and id-only views 7–15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsWidgetScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0–2 in onFieldChange. The slot
        // arguments must follow the parent constructor's parameter order, not slot order; for
        // example, slot 15 goes first as the FrameLayout.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[15]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) bindings[3]
            , (com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch) bindings[7]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[12]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag that mapBindings used to find this view, so only the root keeps a
        // binding tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5];
        // Makes this binding the divider's container, so a rebind the divider requests is routed
        // through this binding.
        setContainedBinding(this.mboundView21);
        // Stores this binding on the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Forces the first executeBindings pass; without it the children would not bind until
        // something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three child bits 0x1–0x4 and means a full refresh. It is
                // assigned rather than ORed, so older child bits are dropped.
                mDirtyFlags = 0x8L;
        }
        // Each child is invalidated too, so its own bindings rerun on the next pass.
        header.invalidateAll();
        firstWidget.invalidateAll();
        mboundView21.invalidateAll();
        secondWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first, then each child in turn; the first pending one
        // short-circuits to true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (firstWidget.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (secondWidget.hasPendingBindings()) {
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
        // localFieldId is the observed-field index: 0 is firstWidget, 1 is secondWidget, 2 is
        // header. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstWidget((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeSecondWidget((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 2 :
                return onChangeHeader((com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole child, is handled. It ORs bit 0x1, and returning true
     * asks the base class to rebind; other field ids are ignored.
     */
    private boolean onChangeFirstWidget(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding FirstWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondWidget(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding SecondWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared together under the lock. A change arriving during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn(variable) on children
        executeBindingsOn(header);
        // Children execute in the order header, firstWidget, divider, secondWidget.
        executeBindingsOn(firstWidget);
        executeBindingsOn(mboundView21);
        executeBindingsOn(secondWidget);
    }
}
