/*
 * Fills one language row by copying values from a SettingsLanguageListModel into its views.
 * setLanguage stores the model, sets bit 0x1, notifies property 4 and requests a rebind.
 * executeBindings then reads title, subtitle, subtitle visibility, radio-enabled state and the
 * current-language flag, and applies them. A null model yields defaults: unchecked, disabled, null
 * texts, visibility 0. invalidateAll sets bit 0x2, which forces the same full apply.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageListModel;

public class LanguageItemViewBindingImpl extends LanguageItemViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two id-only views take slots 4 and 5; slots 1–3 are found through their binding markers.
        sViewsWithIds.put(2131297259, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public LanguageItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LanguageItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the model itself is not watched. Changes made inside it after
        // setLanguage reach the views only on the next setLanguage or invalidateAll.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[3]
            , (com.sec.android.automotive.drivelink.common.ui.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three views written by executeBindings have their marker tags cleared; the id-only
        // views in slots 4 and 5 never carried one.
        this.radioButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, distinct from the language bit 0x1; both fall inside
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4, the language, is accepted; any other id leaves state untouched and
        // returns false.
        switch(variableId) {
            case 4 :
                setLanguage((SettingsLanguageListModel) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLanguage(SettingsLanguageListModel Language) {
        // The model is stored before the bit is set, so the pass that follows reads the new value.
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts, so property observers of this binding learn
        // the language changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so every view is filled from the same instance even
        // if setLanguage runs mid-pass.
        SettingsLanguageListModel language = mLanguage;
        // These defaults are what the views get when the model is null.
        int languageSubtitleVisibility = 0;
        boolean languageIsRadioBtnEnabled = false;
        java.lang.String languageSubtitle = null;
        java.lang.String languageTitle = null;
        boolean languageIsCurrentLang = false;

        // Mask 0x3 covers both bits: after setLanguage the flags are 0x1 and after invalidateAll
        // they are 0x2, and either way the values are reloaded.
        if ((dirtyFlags & 0x3L) != 0) {
            if (language != null) {
                languageSubtitleVisibility = language.getSubtitleVisibility();
                languageIsRadioBtnEnabled = language.isRadioBtnEnabled();
                languageSubtitle = language.getSubtitle();
                // isCurrentLang is read directly as a field, not through a getter.
                languageIsCurrentLang = language.isCurrentLang;
                languageTitle = language.getTitle();
            }
        }
        // All five views are written on every pass that has any dirty bit, whether or not their
        // individual values changed.
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, languageIsCurrentLang);
            this.radioButton.setEnabled(languageIsRadioBtnEnabled);
            TextViewBindingAdapter.setText(this.subtitle, languageSubtitle);
            this.subtitle.setVisibility(languageSubtitleVisibility);
            TextViewBindingAdapter.setText(this.title, languageTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
