package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a title and an optional summary line. viewRoot is the row's root layout itself. No variables are bound, so a rebind only resets the flags.
 */
public class SettingsRowSingleTextViewBindingImpl extends SettingsRowSingleTextViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subtitle, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public SettingsRowSingleTextViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingsRowSingleTextViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[2]
                , (LinearLayout) bindings[0]
        );
        this.viewRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
