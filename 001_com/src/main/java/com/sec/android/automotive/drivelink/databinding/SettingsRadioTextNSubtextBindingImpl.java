package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a radio button, a title and a subtitle. radioParent is the row's root layout itself. No variables are bound, so a rebind only resets the flags.
 */
public class SettingsRadioTextNSubtextBindingImpl extends SettingsRadioTextNSubtextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioButton, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public SettingsRadioTextNSubtextBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SettingsRadioTextNSubtextBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (RadioButton) bindings[1]
                , (RelativeLayout) bindings[0]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[3]
        );
        this.radioParent.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
