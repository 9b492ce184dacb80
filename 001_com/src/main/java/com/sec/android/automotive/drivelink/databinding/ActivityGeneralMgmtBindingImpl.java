package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.BR;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;

/**
 * Base for the general management screen: the header and the voice language row, which shows the bound language model. No variables are bound; the included bindings are observed so that a change in one marks
 * this binding dirty.
 */
public class ActivityGeneralMgmtBindingImpl extends ActivityGeneralMgmtBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "settings_header_view", "settings_row_text_n_summary_view" }, new int[] { 1, 2 }, new int[] { R.layout.settings_header_view, R.layout.settings_row_text_n_summary_view });
        sViewsWithIds = new SparseIntArray();
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityGeneralMgmtBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityGeneralMgmtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (SettingsHeaderViewBinding) bindings[1]
                , (SettingsRowTextNSummaryViewBinding) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        voiceLanguage.invalidateAll();
        requestRebind();
    }

    public void setLanguage(SettingsMainListModel Language) {
        this.mLanguage = Language;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (voiceLanguage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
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
        SettingsMainListModel language = mLanguage;
        if ((dirtyFlags & 0xcL) != 0) {
            voiceLanguage.title.setText(language != null ? language.title : null);
            voiceLanguage.subtitle.setText(language != null ? language.subtitle : null);
        }
        executeBindingsOn(header);
        executeBindingsOn(voiceLanguage);
    }
}
