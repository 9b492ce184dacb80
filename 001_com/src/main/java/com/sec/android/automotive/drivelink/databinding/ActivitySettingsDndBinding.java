/*
 * Declares the abstract binding for the activity_settings_dnd layout. Its switch row and header
 * are nested bindings attached with setContainedBinding, while a ListView and its parent
 * LinearLayout are stored as plain views. The static bind method casts the binding it finds for a
 * view of this layout.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public abstract class ActivitySettingsDndBinding extends ViewDataBinding {
  @NonNull
  public final SettingsRowSwitchViewBinding dndSwitch;

  @NonNull
  public final SettingsHeaderViewBinding header;

  @NonNull
  public final ListView listDnd;

  @NonNull
  public final LinearLayout listDndParent;

  /**
   * Only dndSwitch and header are nested bindings; the list and its parent are plain views and are
   * not registered with setContainedBinding.
   */
  protected ActivitySettingsDndBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, SettingsRowSwitchViewBinding dndSwitch, SettingsHeaderViewBinding header,
      ListView listDnd, LinearLayout listDndParent) {
    super(bindingComponent, root, localFieldCount);
    this.dndSwitch = dndSwitch;
    setContainedBinding(this.dndSwitch);
    this.header = header;
    setContainedBinding(this.header);
    this.listDnd = listDnd;
    this.listDndParent = listDndParent;
  }

    public static ActivitySettingsDndBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsDndBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_dnd);
    }
}
