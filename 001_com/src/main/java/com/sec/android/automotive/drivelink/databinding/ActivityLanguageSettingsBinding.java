package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the language settings screen: the header, the language list card, the list and a progress bar.
 */
public abstract class ActivityLanguageSettingsBinding extends ViewDataBinding {
    public final SettingsHeaderViewBinding header;
    public final android.widget.LinearLayout languageCard;
    public final android.support.v7.widget.RecyclerView languageRv;
    public final android.widget.ProgressBar progressBar;
    protected ActivityLanguageSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsHeaderViewBinding header
        , android.widget.LinearLayout languageCard
        , android.support.v7.widget.RecyclerView languageRv
        , android.widget.ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
        this.languageCard = languageCard;
        this.languageRv = languageRv;
        this.progressBar = progressBar;
    }

    public static ActivityLanguageSettingsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLanguageSettingsBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_language_settings);
    }
}
