/*
 * Stand-in for the data binding runtime's CompoundButtonBindingAdapter: the android:checked
 * adapter.
 */
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
