/*
 * Declares the abstract binding for the activity_settings_dnd_app_pref layout. It exposes a
 * header, an info view, a sub header above a ListView and four radio-button rows, all as public
 * final fields. The constructor takes views already resolved by a subclass and registers each
 * nested binding with setContainedBinding. The ListView is stored without that call because it is
 * a plain view, not a binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

public abstract class ActivitySettingsDndAppPrefBinding extends ViewDataBinding {
  @NonNull
  public final SettingsMainInfoViewBinding dndAppPrefSubHeader;

  @NonNull
  public final ListView dndContactsList;

  @NonNull
  public final SettingsSubHeaderViewBinding dndContactsListSubHeader;

  @NonNull
  public final SettingsHeaderViewBinding header;

  @NonNull
  public final SettingsRadioBtnItemViewBinding rdDnDPrefAllow;

  @NonNull
  public final SettingsRadioBtnItemViewBinding rdDnDPrefBlock;

  @NonNull
  public final SettingsRadioBtnItemViewBinding rdDnDPrefFromContacts;

  @NonNull
  public final SettingsRadioBtnItemViewBinding rdDnDPrefFromSelectContacts;

  /**
   * Parameters are in alphabetical order by field name, not screen order. The subclass picks each
   * argument by slot, so swapping two of the same-typed radio rows here would silently exchange
   * them.
   */
  protected ActivitySettingsDndAppPrefBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, SettingsMainInfoViewBinding dndAppPrefSubHeader, ListView dndContactsList,
      SettingsSubHeaderViewBinding dndContactsListSubHeader, SettingsHeaderViewBinding header,
      SettingsRadioBtnItemViewBinding rdDnDPrefAllow, SettingsRadioBtnItemViewBinding rdDnDPrefBlock,
      SettingsRadioBtnItemViewBinding rdDnDPrefFromContacts,
      SettingsRadioBtnItemViewBinding rdDnDPrefFromSelectContacts) {
    super(bindingComponent, root, localFieldCount);
    this.dndAppPrefSubHeader = dndAppPrefSubHeader;
    setContainedBinding(this.dndAppPrefSubHeader);
    this.dndContactsList = dndContactsList;
    this.dndContactsListSubHeader = dndContactsListSubHeader;
    setContainedBinding(this.dndContactsListSubHeader);
    this.header = header;
    setContainedBinding(this.header);
    this.rdDnDPrefAllow = rdDnDPrefAllow;
    setContainedBinding(this.rdDnDPrefAllow);
    this.rdDnDPrefBlock = rdDnDPrefBlock;
    setContainedBinding(this.rdDnDPrefBlock);
    this.rdDnDPrefFromContacts = rdDnDPrefFromContacts;
    setContainedBinding(this.rdDnDPrefFromContacts);
    this.rdDnDPrefFromSelectContacts = rdDnDPrefFromSelectContacts;
    setContainedBinding(this.rdDnDPrefFromSelectContacts);
  }

    /**
     * Looks up the binding for a view inflated from activity_settings_dnd_app_pref and casts it to
     * this type.
     */
    public static ActivitySettingsDndAppPrefBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsDndAppPrefBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_dnd_app_pref);
    }
}
