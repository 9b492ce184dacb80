/*
 * Binds one configuration of the layout by finding its views by id and handing them to the
 * NotiLayoutLeftBinding constructor. A static table maps view ids to slots in the array that
 * mapBindings fills; slot 0 is the root and becomes baseLayout. No values are bound, so the dirty
 * flag only records whether a rebind is pending, and executeBindings just clears it. This variant
 * maps no alert text view or call-dial dots, so those base fields stay null.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotiLayoutLeftBindingSw320dpImpl extends NotiLayoutLeftBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each key is a view id and each value is the slot where mapBindings stores that view. Slots 1
     * to 25 are used here, and slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending from the start. Once the constructor's
     * invalidateAll runs, the flag is only ever 1 or 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131296330, 1);
        sViewsWithIds.put(2131296328, 2);
        sViewsWithIds.put(2131297051, 3);
        sViewsWithIds.put(2131297047, 4);
        sViewsWithIds.put(2131297046, 5);
        sViewsWithIds.put(2131297048, 6);
        sViewsWithIds.put(2131297041, 7);
        sViewsWithIds.put(2131297040, 8);
        sViewsWithIds.put(2131297042, 9);
        sViewsWithIds.put(2131297044, 10);
        sViewsWithIds.put(2131297043, 11);
        sViewsWithIds.put(2131297045, 12);
        sViewsWithIds.put(2131297116, 13);
        sViewsWithIds.put(2131297696, 14);
        sViewsWithIds.put(2131297023, 15);
        sViewsWithIds.put(2131297690, 16);
        sViewsWithIds.put(2131297723, 17);
        sViewsWithIds.put(2131297021, 18);
        sViewsWithIds.put(2131297022, 19);
        sViewsWithIds.put(2131297117, 20);
        sViewsWithIds.put(2131296595, 21);
        sViewsWithIds.put(2131296995, 22);
        sViewsWithIds.put(2131296594, 23);
        sViewsWithIds.put(2131296993, 24);
        sViewsWithIds.put(2131296994, 25);
    }

    public NotiLayoutLeftBindingSw320dpImpl(DataBindingComponent bindingComponent, View root) {
        // 26 is the array size: the root in slot 0 plus 25 mapped slots. It must stay one more
        // than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private NotiLayoutLeftBindingSw320dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Picks views by slot, for example slot 23 becomes cross and slot 21 crossLayout. It
        // passes null for alertTextview and the four call-dial fields because the table maps no
        // views for them.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], null, (LinearLayout) bindings[0], null, null, null, null, (ImageView) bindings[23], (LinearLayout) bindings[21], (View) bindings[24], (View) bindings[25], (View) bindings[22], (View) bindings[18], (View) bindings[19], (View) bindings[15], (ImageView) bindings[8], (FrameLayout) bindings[7], (TextView) bindings[9], (ImageView) bindings[11], (FrameLayout) bindings[10], (TextView) bindings[12], (ImageView) bindings[5], (FrameLayout) bindings[4], (TextView) bindings[6], (FrameLayout) bindings[3], (View) bindings[13], (View) bindings[20], (ImageView) bindings[16], (LinearLayout) bindings[14], (View) bindings[17]);
        // Clears the root layout's tag after mapping. setRootTag then stores this binding on the
        // root view, and invalidateAll schedules the first pass.
        this.baseLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, but requestRebind runs after the monitor is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flag in one synchronized step, so an invalidateAll running at
            // the same time is not lost. There is nothing to evaluate, so no view is written.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field is observed and a change never asks for a rebind.
        return false;
    }
}
