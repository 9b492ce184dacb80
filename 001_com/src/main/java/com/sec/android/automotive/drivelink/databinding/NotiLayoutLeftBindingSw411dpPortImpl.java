/*
 * Binds a configuration that shares the id table and slot order of
 * NotiLayoutLeftBindingSw320dpPortImpl. Besides the views common to all variants, it maps the
 * alert text view, the call-dial dots container and its three dots, so no base field is left null.
 * mapBindings fills a 31-slot array with the root in slot 0 as baseLayout. No values are bound:
 * the dirty flag only signals a pending rebind, and executeBindings clears it without changing any
 * view.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotiLayoutLeftBindingSw411dpPortImpl extends NotiLayoutLeftBinding {
    /**
     * The layout includes no other layouts, so null is passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the array slot that will hold its view. Slots 1 to 30 are used here, and
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 means pending from creation. invalidateAll then sets 1 and executeBindings sets 0.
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
        sViewsWithIds.put(2131296331, 13);
        sViewsWithIds.put(2131296456, 14);
        sViewsWithIds.put(2131296453, 15);
        sViewsWithIds.put(2131296454, 16);
        sViewsWithIds.put(2131296455, 17);
        sViewsWithIds.put(2131297116, 18);
        sViewsWithIds.put(2131297696, 19);
        sViewsWithIds.put(2131297022, 20);
        sViewsWithIds.put(2131297023, 21);
        sViewsWithIds.put(2131297690, 22);
        sViewsWithIds.put(2131297723, 23);
        sViewsWithIds.put(2131297021, 24);
        sViewsWithIds.put(2131297117, 25);
        sViewsWithIds.put(2131296595, 26);
        sViewsWithIds.put(2131296994, 27);
        sViewsWithIds.put(2131296995, 28);
        sViewsWithIds.put(2131296594, 29);
        sViewsWithIds.put(2131296993, 30);
    }

    public NotiLayoutLeftBindingSw411dpPortImpl(DataBindingComponent bindingComponent, View root) {
        // 31 is one slot for the root plus 30 mapped slots. It must stay one above the highest
        // slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private NotiLayoutLeftBindingSw411dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 15 to 17 become callDialDot1 to callDialDot3 inside callDialDots at slot 14, and
        // slot 13 becomes alertTextview. Slot 22 becomes voice and slot 19 voiceLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[13], (LinearLayout) bindings[0], (ImageView) bindings[15], (ImageView) bindings[16], (ImageView) bindings[17], (LinearLayout) bindings[14], (ImageView) bindings[29], (LinearLayout) bindings[26], (View) bindings[30], (View) bindings[27], (View) bindings[28], (View) bindings[24], (View) bindings[20], (View) bindings[21], (ImageView) bindings[8], (FrameLayout) bindings[7], (TextView) bindings[9], (ImageView) bindings[11], (FrameLayout) bindings[10], (TextView) bindings[12], (ImageView) bindings[5], (FrameLayout) bindings[4], (TextView) bindings[6], (FrameLayout) bindings[3], (View) bindings[18], (View) bindings[25], (ImageView) bindings[22], (LinearLayout) bindings[19], (View) bindings[23]);
        // Removes the root's mapping tag, stores this binding on the root, then schedules the
        // first pass.
        this.baseLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the pending flag under the lock. requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and the 1 set by invalidateAll count as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset happen as one locked step, so a concurrent invalidation is not lost.
            // No view is written.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here (localFieldCount 0), so this always reports no rebind
        // needed.
        return false;
    }
}
