/*
 * Declares the app bar header binding type, with four views exposed as public final fields that
 * are set once in the constructor: an options image, a popupTop view, a back button and a title.
 * The static bind attaches a binding to a view already inflated from that layout; subclasses
 * supply slot lookup and dirty tracking.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CommonAppBarHeaderBinding extends ViewDataBinding {
    public final android.widget.ImageView imgOptions;
    public final android.view.View popupTop;
    public final com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView settingsHeaderViewBackButton;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular settingsHeaderViewTitle;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; it is handed straight
     * to ViewDataBinding.
     */
    protected CommonAppBarHeaderBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgOptions
        , android.view.View popupTop
        , com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView settingsHeaderViewBackButton
        , com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular settingsHeaderViewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgOptions = imgOptions;
        this.popupTop = popupTop;
        this.settingsHeaderViewBackButton = settingsHeaderViewBackButton;
        this.settingsHeaderViewTitle = settingsHeaderViewTitle;
    }

    /**
     * Resolves the binding by the layout resource id; the cast relies on that id mapping to a
     * subclass of this type.
     */
    public static CommonAppBarHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (CommonAppBarHeaderBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.common_app_bar_header);
    }
}
