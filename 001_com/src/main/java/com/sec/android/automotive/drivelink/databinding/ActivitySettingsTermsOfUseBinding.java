/*
 * Declares the typed handle for the terms-of-use settings screen. Its public fields expose two
 * plain containers, a text view and eleven included row bindings. bind looks up or creates the
 * binding for an existing view of that layout. The constructor only stores what a subclass passes
 * and registers each included binding as a child, so the subclass decides which slot of the view
 * tree feeds which field.
 */
package com.sec.android.automotive.drivelink.databinding;

public abstract class ActivitySettingsTermsOfUseBinding extends android.databinding.ViewDataBinding {
    // views
    public final android.widget.LinearLayout cpGlobal;
    public final android.widget.LinearLayout cpKo;
    public final android.widget.TextView cpName;
    /**
     * Each row binding from here down is final, set once by the constructor and registered as a
     * child of this binding.
     */
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ditKo;
    public final com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding header;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding liuKo;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding liuKoDivider;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding marketing;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ppGlobal;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ppKo;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding svpp;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding tos;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding tosGlobal;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding tosKo;

    /**
     * _localFieldCount is the number of children the subclass observes for changes. The argument
     * order is fixed by this signature, and a subclass must pass its views in exactly this order.
     */
    protected ActivitySettingsTermsOfUseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout cpGlobal
        , android.widget.LinearLayout cpKo
        , android.widget.TextView cpName
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ditKo
        , com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding header
        , com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding liuKo
        , com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding liuKoDivider
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding marketing
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ppGlobal
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding ppKo
        , com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding svpp
        , com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding tos
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding tosGlobal
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding tosKo
        ) {
        // The base class is set up first, since the setContainedBinding calls below depend on it.
        super(_bindingComponent, _root, _localFieldCount);
        this.cpGlobal = cpGlobal;
        this.cpKo = cpKo;
        this.cpName = cpName;
        this.ditKo = ditKo;
        // Each included binding is registered as a child right after it is stored; the three plain
        // views above are only stored.
        setContainedBinding(this.ditKo);
        this.header = header;
        setContainedBinding(this.header);
        this.liuKo = liuKo;
        setContainedBinding(this.liuKo);
        this.liuKoDivider = liuKoDivider;
        setContainedBinding(this.liuKoDivider);
        this.marketing = marketing;
        setContainedBinding(this.marketing);
        this.ppGlobal = ppGlobal;
        setContainedBinding(this.ppGlobal);
        this.ppKo = ppKo;
        setContainedBinding(this.ppKo);
        this.svpp = svpp;
        setContainedBinding(this.svpp);
        this.tos = tos;
        setContainedBinding(this.tos);
        this.tosGlobal = tosGlobal;
        setContainedBinding(this.tosGlobal);
        this.tosKo = tosKo;
        setContainedBinding(this.tosKo);
    }

    /**
     * Binds an existing view inflated from the terms-of-use layout using the given component; the
     * result is cast to this type, so the view must come from that layout.
     */
    public static ActivitySettingsTermsOfUseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsTermsOfUseBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_terms_of_use);
    }
}
