/*
 * Abstract binding for the navigation bar position screen. It exposes five included bindings
 * (gnbApp1, gnbApp2, header, navleft, navright) and five plain views: a CardView, an ImageView and
 * three CustomTextView instances. The concrete subclass supplies all ten from its mapped views.
 * The constructor stores them and registers each included binding as contained, so this binding
 * drives their rebinds.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class ActivitySettingsNavigationBarPositionBinding extends ViewDataBinding {
    /**
     * gnbApp1 and gnbApp2 share one binding type, as do navleft and navright, so the compiler
     * cannot catch a swapped pair and the subclass must pass each pair in the right order.
     */
    public final SettingsRowTextNSummaryViewBinding gnbApp1;
    public final SettingsRowTextNSummaryViewBinding gnbApp2;
    public final android.support.v7.widget.CardView gnbAppsCardview;
    public final SettingsHeaderViewBinding header;
    public final SettingsRadioBtnItemViewBinding navleft;
    public final SettingsRadioBtnItemViewBinding navright;
    public final android.widget.ImageView settingsGnbPositionImageView;
    public final CustomTextView settingsNavBarAppsTextViewTitle;
    public final CustomTextView settingsNavBarPosTextViewSummary;
    public final CustomTextView settingsNavBarPosTextViewTitle;

    protected ActivitySettingsNavigationBarPositionBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SettingsRowTextNSummaryViewBinding gnbApp1
        , SettingsRowTextNSummaryViewBinding gnbApp2
        , android.support.v7.widget.CardView gnbAppsCardview
        , SettingsHeaderViewBinding Header
        , SettingsRadioBtnItemViewBinding navleft
        , SettingsRadioBtnItemViewBinding navright
        , android.widget.ImageView settingsGnbPositionImageView
        , CustomTextView settingsNavBarAppsTextViewTitle
        , CustomTextView settingsNavBarPosTextViewSummary
        , CustomTextView settingsNavBarPosTextViewTitle
    ) {
        // localFieldCount is supplied by the subclass and sets how many observed-field slots
        // ViewDataBinding allocates.
        super(bindingComponent, root_, localFieldCount);
        this.gnbApp1 = gnbApp1;
        setContainedBinding(this.gnbApp1);
        this.gnbApp2 = gnbApp2;
        setContainedBinding(this.gnbApp2);
        // The CardView and the four views assigned after navright are plain views and get no
        // setContainedBinding call.
        this.gnbAppsCardview = gnbAppsCardview;
        this.header = Header;
        setContainedBinding(this.header);
        this.navleft = navleft;
        setContainedBinding(this.navleft);
        this.navright = navright;
        setContainedBinding(this.navright);
        this.settingsGnbPositionImageView = settingsGnbPositionImageView;
        this.settingsNavBarAppsTextViewTitle = settingsNavBarAppsTextViewTitle;
        this.settingsNavBarPosTextViewSummary = settingsNavBarPosTextViewSummary;
        this.settingsNavBarPosTextViewTitle = settingsNavBarPosTextViewTitle;
    }

    public static ActivitySettingsNavigationBarPositionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Casts the binding found for this layout id, so view must be the root of that layout.
        return (ActivitySettingsNavigationBarPositionBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_navigation_bar_position);
    }
}
