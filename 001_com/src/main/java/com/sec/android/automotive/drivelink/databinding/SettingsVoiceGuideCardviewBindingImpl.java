/*
 * Binds the voice-guide card layout: a CardView root around a LinearLayout that includes a phone
 * switch row, a divider and a message switch row. Only the two switch rows are observed as local
 * fields. A change in either one sets bit 0x1L or 0x2L through onFieldChange. The divider is held
 * privately and is only invalidated, checked and executed along with the other children.
 * invalidateAll, hasPendingBindings and executeBindings all walk the children in the order phone,
 * divider, message.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;

public class SettingsVoiceGuideCardviewBindingImpl extends SettingsVoiceGuideCardviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has five slots: card 0, layout 1, then the three includes in slots 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // All three includes sit inside the view in slot 1. Slot 2 is the first switch row, slot 3
        // the divider and slot 4 the second switch row.
        sIncludes.setIncludes(1
            , new String[] {"settings_row_switch_with_icon", "settings_row_divider_view", "settings_row_switch_with_icon"},
            new int[] {2, 3, 4},
            new int[] {R.layout.settings_row_switch_with_icon,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_switch_with_icon});
        sViewsWithIds = null;
    }

    // views
    private final CardView guideCard;
    private final LinearLayout guideLayout;
    /**
     * The divider binding is private and has no local field, so its changes never reach
     * onFieldChange; it is only cascaded through invalidate, pending checks and execution.
     */
    private final SettingsRowDividerViewBinding divider;


    private long mDirtyFlags = -1L;

    public SettingsVoiceGuideCardviewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SettingsVoiceGuideCardviewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The parent takes messageMenu first, so slot 4 becomes messageMenu and slot 2 becomes
        // phoneMenu. Local field 0 is messageMenu and field 1 is phoneMenu.
        super(dataBindingComponent, view, 2
                , (SettingsRowSwitchWithIconBinding) bindings[4]
                , (SettingsRowSwitchWithIconBinding) bindings[2]
        );
        this.guideCard = (CardView) bindings[0];
        this.guideCard.setTag(null);
        this.guideLayout = (LinearLayout) bindings[1];
        this.guideLayout.setTag(null);
        this.divider = (SettingsRowDividerViewBinding) bindings[3];
        // The divider is registered as contained here because the parent constructor only
        // registers the two public rows.
        setContainedBinding(this.divider);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit above the two row flags, then invalidates every child so
            // all three included layouts redraw.
            mDirtyFlags = 0x4L;
        }
        phoneMenu.invalidateAll();
        divider.invalidateAll();
        messageMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If any one child has pending work, this returns true even when this binding's own flags
        // are clear.
        if (phoneMenu.hasPendingBindings()) {
            return true;
        }
        if (divider.hasPendingBindings()) {
            return true;
        }
        if (messageMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageMenu((SettingsRowSwitchWithIconBinding) object, fieldId);
            case 1 :
                return onChangePhoneMenu((SettingsRowSwitchWithIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageMenu(SettingsRowSwitchWithIconBinding object, int fieldId) {
        // Only field ID 0, the whole-object change, marks the message row bit 0x1L; other IDs
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneMenu(SettingsRowSwitchWithIconBinding object, int fieldId) {
        // Same rule for the phone row, which uses bit 0x2L.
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
        // Runs the children's pending bindings in the same order as invalidateAll, so all three
        // update in this pass.
        executeBindingsOn(phoneMenu);
        executeBindingsOn(divider);
        executeBindingsOn(messageMenu);
    }
    /* flag mapping
        flag 0 (0x1L): messageMenu
        flag 1 (0x2L): phoneMenu
    */
}
