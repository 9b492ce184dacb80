/*
 * Holds typed references to the views of one inflated layout: alert, cross and voice icons with
 * their containers, three message-count badge variants (single digit, double digit, max), lower
 * and middle layer views in top, right and bottom parts, two dividers, a wave view and a row of
 * call-dial dots. Concrete subclasses find these views in the inflated tree and pass them to the
 * constructor, one subclass per screen configuration. The static inflate methods return whichever
 * subclass DataBindingUtil produces for the layout.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every field is final and set once in the constructor, so a binding never switches to other views
 * after creation. A field can be null when a configuration's layout has no matching view, and
 * callers must allow for that.
 */
public abstract class NotiLayoutLeftBinding extends ViewDataBinding {
    public final ImageView alert;
    public final LinearLayout alertLayout;
    /**
     * NotiLayoutLeftBindingSw320dpImpl and NotiLayoutLeftBindingSw411dpImpl pass null here. Of the
     * subclasses shown, only the Port variants supply this view, so check for null before use.
     */
    public final TextView alertTextview;
    public final LinearLayout baseLayout;
    /**
     * These three dots and callDialDots are null in the same non-Port bindings as alertTextview.
     */
    public final ImageView callDialDot1;
    public final ImageView callDialDot2;
    public final ImageView callDialDot3;
    public final LinearLayout callDialDots;
    public final ImageView cross;
    public final LinearLayout crossLayout;
    public final View lowerLayerBottom;
    public final View lowerLayerRight;
    public final View lowerLayerTop;
    public final View middleLayerBottom;
    public final View middleLayerRight;
    public final View middleLayerTop;
    /**
     * Each badge variant comes as an image, its FrameLayout container and a TextView, in that
     * field order, repeated for double digit, max and single digit.
     */
    public final ImageView msgCountDoubleDigit;
    public final FrameLayout msgCountDoubleDigitLayout;
    public final TextView msgCountDoubleDigitText;
    public final ImageView msgCountMax;
    public final FrameLayout msgCountMaxLayout;
    public final TextView msgCountMaxText;
    public final ImageView msgCountSingleDigit;
    public final FrameLayout msgCountSingleDigitLayout;
    public final TextView msgCountSingleDigitText;
    public final FrameLayout multiMessageBadge;
    public final View notiLayoutDivider1;
    public final View notiLayoutDivider2;
    public final ImageView voice;
    public final LinearLayout voiceLayout;
    public final View waveView;

    /**
     * Stores each view exactly as passed, with no checks, so a null argument becomes a null field.
     * localFieldCount goes to ViewDataBinding and is 0 in every subclass shown, so no observable
     * fields are tracked.
     */
    protected NotiLayoutLeftBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView alert, LinearLayout alertLayout, TextView alertTextview, LinearLayout baseLayout, ImageView callDialDot1, ImageView callDialDot2, ImageView callDialDot3, LinearLayout callDialDots, ImageView cross, LinearLayout crossLayout, View lowerLayerBottom, View lowerLayerRight, View lowerLayerTop, View middleLayerBottom, View middleLayerRight, View middleLayerTop, ImageView msgCountDoubleDigit, FrameLayout msgCountDoubleDigitLayout, TextView msgCountDoubleDigitText, ImageView msgCountMax, FrameLayout msgCountMaxLayout, TextView msgCountMaxText, ImageView msgCountSingleDigit, FrameLayout msgCountSingleDigitLayout, TextView msgCountSingleDigitText, FrameLayout multiMessageBadge, View notiLayoutDivider1, View notiLayoutDivider2, ImageView voice, LinearLayout voiceLayout, View waveView) {
        super(bindingComponent, root, localFieldCount);
        this.alert = alert;
        this.alertLayout = alertLayout;
        this.alertTextview = alertTextview;
        this.baseLayout = baseLayout;
        this.callDialDot1 = callDialDot1;
        this.callDialDot2 = callDialDot2;
        this.callDialDot3 = callDialDot3;
        this.callDialDots = callDialDots;
        this.cross = cross;
        this.crossLayout = crossLayout;
        this.lowerLayerBottom = lowerLayerBottom;
        this.lowerLayerRight = lowerLayerRight;
        this.lowerLayerTop = lowerLayerTop;
        this.middleLayerBottom = middleLayerBottom;
        this.middleLayerRight = middleLayerRight;
        this.middleLayerTop = middleLayerTop;
        this.msgCountDoubleDigit = msgCountDoubleDigit;
        this.msgCountDoubleDigitLayout = msgCountDoubleDigitLayout;
        this.msgCountDoubleDigitText = msgCountDoubleDigitText;
        this.msgCountMax = msgCountMax;
        this.msgCountMaxLayout = msgCountMaxLayout;
        this.msgCountMaxText = msgCountMaxText;
        this.msgCountSingleDigit = msgCountSingleDigit;
        this.msgCountSingleDigitLayout = msgCountSingleDigitLayout;
        this.msgCountSingleDigitText = msgCountSingleDigitText;
        this.multiMessageBadge = multiMessageBadge;
        this.notiLayoutDivider1 = notiLayoutDivider1;
        this.notiLayoutDivider2 = notiLayoutDivider2;
        this.voice = voice;
        this.voiceLayout = voiceLayout;
        this.waveView = waveView;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil and otherwise behaves like the
     * four-argument overload.
     */
    public static NotiLayoutLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NotiLayoutLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Leaves inflation and the choice of binding class to DataBindingUtil, using a fixed
        // layout resource. The cast holds only while that layout's generated binding extends this
        // class. When attachToRoot is true, the inflated view is added to root.
        return (NotiLayoutLeftBinding) DataBindingUtil.inflate(inflater, 2131493048, root, attachToRoot, bindingComponent);
    }
}
