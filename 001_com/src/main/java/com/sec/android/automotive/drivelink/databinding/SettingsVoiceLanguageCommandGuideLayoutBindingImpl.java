/*
 * Binds a card whose LinearLayout holds five included settings rows: two text-and-summary rows, a
 * switch row and two dividers. It also shows or hides the voiceLanguage row from the visibility
 * held in a SettingsMainListModel. The constructor maps the inflated views into a seven-slot
 * array, hands the five row bindings to the superclass and starts a full rebind. setLanguage and
 * row changes raise bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, applies the visibility when the model changed or everything
 * was invalidated, and then runs each row's own bindings.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.R;

public class SettingsVoiceLanguageCommandGuideLayoutBindingImpl extends SettingsVoiceLanguageCommandGuideLayoutBinding  {

    /**
     * Included layouts all sit inside the view at slot 1, and slots 2 to 6 receive their bindings
     * in the listed order.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_switch_view", "settings_row_divider_view", "settings_row_text_n_summary_view"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_switch_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_text_n_summary_view});
        // No view is looked up by id, so every slot is filled from layout tags and the includes
        // above.
        sViewsWithIds = null;
    }
    /**
     * Slot 0 is the root CardView; slot 1 below is the LinearLayout holding the included rows.
     */
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public SettingsVoiceLanguageCommandGuideLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array of length 7, whose slots hold
        // the views and included bindings described by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsVoiceLanguageCommandGuideLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable fields, matching ids 0 to 4 in onFieldChange. The
        // rows are passed by slot, so the slot order here must agree with sIncludes.
        super(bindingComponent, root, 5
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[6]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[2]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the tag used to find this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag so it can later be fetched from the view.
        setRootTag(root);
        // Starts with a full invalidation so the first executeBindings applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is the full-invalidation bit, and it alone already
                // passes the 0x60 test in executeBindings, so earlier bits are not needed.
                mDirtyFlags = 0x40L;
        }
        // Each included row is invalidated too, so its own values are reapplied when
        // executeBindings runs it.
        voiceLanguage.invalidateAll();
        voiceLanguageDivider.invalidateAll();
        wakeupCmd.invalidateAll();
        wakeupdivider.invalidateAll();
        voiceGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock that writers use. The rows are then checked
            // in order, and the first pending one ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (voiceLanguage.hasPendingBindings()) {
            return true;
        }
        if (voiceLanguageDivider.hasPendingBindings()) {
            return true;
        }
        if (wakeupCmd.hasPendingBindings()) {
            return true;
        }
        if (wakeupdivider.hasPendingBindings()) {
            return true;
        }
        if (voiceGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLanguage(SettingsMainListModel Language) {
        this.mLanguage = Language;
        synchronized(this) {
            // Bit 0x20 marks the model as changed. Because executeBindings tests 0x60, a null
            // model is applied as well, which leaves the row at visibility 0 (View.VISIBLE).
            mDirtyFlags |= 0x20L;
        }
        // Property listeners are told of the change before the rebind is scheduled through the
        // superclass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id from 0 to 4 belongs to one included row and sets its own bit, from
        // 0x1 to 0x10. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVoiceGuide((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeVoiceLanguageDivider((com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) object, fieldId);
            case 2 :
                return onChangeWakeupCmd((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding) object, fieldId);
            case 3 :
                return onChangeWakeupdivider((com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) object, fieldId);
            case 4 :
                return onChangeVoiceLanguage((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoiceGuide(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding VoiceGuide, int fieldId) {
        // Only field id 0 marks the row; any other id is ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceLanguageDivider(com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding VoiceLanguageDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWakeupCmd(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding WakeupCmd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWakeupdivider(com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding Wakeupdivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceLanguage(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding VoiceLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one critical section, so a change arriving while
            // bindings run sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, which Android treats as View.VISIBLE, so a null model leaves the row
        // shown.
        int languageIsVisible = 0;
        com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel language = mLanguage;

        // Example: after setLanguage with isVisible 8 (View.GONE), dirtyFlags is 0x20, 0x20 & 0x60
        // is nonzero, and the voiceLanguage row's root is set to GONE. A bit raised only by a row
        // change, such as 0x4, leaves visibility alone.
        if ((dirtyFlags & 0x60L) != 0) {
            if (language != null) {
                // read language.isVisible
                languageIsVisible = language.isVisible;
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.voiceLanguage.getRoot().setVisibility(languageIsVisible);
        }
        // Rows are executed on every pass whatever bits were set, and each applies only its own
        // pending changes.
        executeBindingsOn(voiceLanguage);
        executeBindingsOn(voiceLanguageDivider);
        executeBindingsOn(wakeupCmd);
        executeBindingsOn(wakeupdivider);
        executeBindingsOn(voiceGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
