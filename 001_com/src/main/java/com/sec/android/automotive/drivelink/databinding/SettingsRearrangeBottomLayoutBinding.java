/*
 * Binds the settings rearrange bottom layout, a root LinearLayout with two ImageViews that callers
 * reach through public fields. The layout has no variables or observed fields, so the binding's
 * only state is one dirty flag. Instances come from the static inflate and bind methods. Bind
 * checks the root view's tag first, and the constructor then maps the views and marks everything
 * dirty so that a first rebind is requested.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;

public class SettingsRearrangeBottomLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, and slots
     * 1 and 2 are the icons, matching the casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.homepage_icon, 1);
        sViewsWithIds.put(R.id.nextpage_icon, 2);
    }

    @NonNull
    public final ImageView homepageIcon;
    /**
     * All bits start set. The constructor's invalidateAll then narrows this to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView nextpageIcon;

    public SettingsRearrangeBottomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 3 slots: the root plus the two ids listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.homepageIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked from the root view.
        this.mboundView0.setTag(null);
        this.nextpageIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding has. Any nonzero value makes hasPendingBindings
            // report true.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings, which clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so this returns false for every id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock is the whole rebind, since no expressions
        // are bound. Afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        SettingsRearrangeBottomLayoutBinding inflate = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        return inflate;
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it.
        SettingsRearrangeBottomLayoutBinding bind = (SettingsRearrangeBottomLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.settings_rearrange_bottom_layout, root, attachToRoot, bindingComponent);
        return bind;
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        SettingsRearrangeBottomLayoutBinding inflate = inflate(inflater, DataBindingUtil.getDefaultComponent());
        return inflate;
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching. Bind then checks the tag on the new
        // root.
        SettingsRearrangeBottomLayoutBinding bind = bind(inflater.inflate(R.layout.settings_rearrange_bottom_layout, null, false), bindingComponent);
        return bind;
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding bind(@NonNull View view) {
        SettingsRearrangeBottomLayoutBinding bind = bind(view, DataBindingUtil.getDefaultComponent());
        return bind;
    }

    @NonNull
    public static SettingsRearrangeBottomLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout tag is accepted. Any other tag, null included, ends
        // in the RuntimeException below.
        if ("layout/settings_rearrange_bottom_layout_0".equals(view.getTag())) {
            SettingsRearrangeBottomLayoutBinding settingsRearrangeBottomLayoutBinding = new SettingsRearrangeBottomLayoutBinding(bindingComponent, view);
            return settingsRearrangeBottomLayoutBinding;
        }
        RuntimeException runtimeException = new RuntimeException("view tag isn't correct on view:" + view.getTag());
        throw runtimeException;
    }
}
