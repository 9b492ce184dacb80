/*
 * Binds the voice guide settings screen, which only hosts three included layouts. Invalidation,
 * the pending check and executeBindings each fan out to the header, the sub-header and the card
 * binding. Observer slots 0 to 2 map each child's whole-object change onto dirty bits 1, 2 and 4.
 * No view of its own takes a value, so executeBindings just clears the flags and rebinds the
 * children in order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;

public class ActivitySettingsVoiceGuideBindingImpl extends ActivitySettingsVoiceGuideBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    /**
     * No view is looked up by id. All four slots come from the root and the includes.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Slot 1 is the header, 2 the main-info sub-header and 3 the voice guide card, matching
        // the constructor's casts.
        sIncludes.setIncludes(0, new String[]{"settings_header_view", "settings_main_info_view", "settings_voice_guide_cardview"}, new int[]{1, 2, 3}, new int[]{R.layout.settings_header_view, R.layout.settings_main_info_view, R.layout.settings_voice_guide_cardview});
    }

    public ActivitySettingsVoiceGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsVoiceGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot to each included binding.
        super(bindingComponent, root, 3, (SettingsMainInfoViewBinding) bindings[2], (SettingsHeaderViewBinding) bindings[1], (SettingsVoiceGuideCardviewBinding) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 marks a full refresh. Each child is invalidated as well, so the children
            // redraw too.
            this.mDirtyFlags = 8;
        }
        this.header.invalidateAll();
        this.autoOpenSubHeader.invalidateAll();
        this.voiceGuideCardview.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children count here because this binding's executeBindings is what applies their
        // updates.
        if (this.header.hasPendingBindings() || this.autoOpenSubHeader.hasPendingBindings() || this.voiceGuideCardview.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 1:
                return onChangeAutoOpenSubHeader((SettingsMainInfoViewBinding) object, fieldId);
            case 2:
                return onChangeVoiceGuideCardview((SettingsVoiceGuideCardviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeader(SettingsHeaderViewBinding Header, int fieldId) {
        // Only field id 0, a change to every property, is tracked. Any other id returns false and
        // sets no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeAutoOpenSubHeader(SettingsMainInfoViewBinding AutoOpenSubHeader, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVoiceGuideCardview(SettingsVoiceGuideCardviewBinding VoiceGuideCardview, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Children are rebound in the same order they are invalidated: header, sub-header, then
        // card.
        executeBindingsOn(this.header);
        executeBindingsOn(this.autoOpenSubHeader);
        executeBindingsOn(this.voiceGuideCardview);
    }
}
