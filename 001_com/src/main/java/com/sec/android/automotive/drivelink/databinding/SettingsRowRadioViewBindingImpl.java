package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.sec.android.automotive.drivelink.R;
import android.widget.ImageView;

/**
 * Settings row with a radio button and a summary line. No variables are bound, so a rebind only resets the flags.
 */
public class SettingsRowRadioViewBindingImpl extends SettingsRowRadioViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioButton, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
    }

    private final LinearLayout mboundView0;

    public SettingsRowRadioViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingsRowRadioViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (RadioButton) bindings[1]
                , (ImageView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
