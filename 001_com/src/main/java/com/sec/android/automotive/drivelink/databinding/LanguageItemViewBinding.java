/*
 * Declares a language list row binding with its radio button, title, subtitle, divider and parent
 * layout. It holds one variable, mLanguage, the model the row shows. setLanguage is abstract so
 * the subclass can mark its dirty bit and request a rebind when the model is replaced. getLanguage
 * returns whatever was last set, or null before any call.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageListModel;

public abstract class LanguageItemViewBinding extends ViewDataBinding {
    /**
     * Protected so the subclass can assign it in setLanguage and read it in executeBindings.
     */
    protected SettingsLanguageListModel mLanguage;
    public final android.view.View divider;
    public final android.widget.RadioButton radioButton;
    public final android.widget.RelativeLayout radioParent;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView subtitle;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView title;

    protected LanguageItemViewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.RadioButton radioButton
        , android.widget.RelativeLayout radioParent
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView subtitle
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.radioButton = radioButton;
        this.radioParent = radioParent;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setLanguage(SettingsLanguageListModel Language);
    public SettingsLanguageListModel getLanguage() {
        return mLanguage;
    }

    /**
     * Resolves the binding by the layout resource id; the cast relies on that id mapping to a
     * subclass of this type.
     */
    public static LanguageItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (LanguageItemViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.language_item_view);
    }
}
