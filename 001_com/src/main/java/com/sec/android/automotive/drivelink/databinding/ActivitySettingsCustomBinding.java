/*
 * Declares the abstract binding for the activity_settings_custom layout. It holds public final
 * handles to the layout's nested layout bindings and to plain LinearLayout containers, all set
 * once by a constructor that a concrete subclass calls with views it has already resolved. Each
 * nested binding is passed to setContainedBinding right after it is assigned, which attaches it to
 * this binding as its parent; the LinearLayout fields are only stored. The static bind method
 * turns an existing root view into the matching binding object.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ActivitySettingsCustomBinding extends ViewDataBinding {
  @NonNull
  public final SettingsCheckBoxItemViewBinding autoBrightness;

  @NonNull
  public final SettingsCheckBoxItemViewBinding autoRotate;

  @NonNull
  public final SettingsMainInfoViewBinding descriptionText;

  @NonNull
  public final LinearLayout extrasLayout;

  @NonNull
  public final LinearLayout extrasSubheader;

  @NonNull
  public final SettingsHeaderViewBinding header;

  @NonNull
  public final SettingsCheckBoxItemViewBinding highaccuracy;

  @NonNull
  public final SettingsSubHeaderViewBinding includedSubheader;

  @NonNull
  public final LinearLayout recommendedLayout;

  @NonNull
  public final LinearLayout recommendedOptionLayout;

  @NonNull
  public final SettingsSubHeaderViewBinding recommendedSubheader;

  /**
   * localFieldCount goes straight to ViewDataBinding and sizes its table of observed local fields.
   * The subclass passes 7, one for each of the seven nested bindings it can be notified about.
   */
  protected ActivitySettingsCustomBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, SettingsCheckBoxItemViewBinding autoBrightness,
      SettingsCheckBoxItemViewBinding autoRotate, SettingsMainInfoViewBinding descriptionText,
      LinearLayout extrasLayout, LinearLayout extrasSubheader, SettingsHeaderViewBinding header,
      SettingsCheckBoxItemViewBinding highaccuracy, SettingsSubHeaderViewBinding includedSubheader,
      LinearLayout recommendedLayout, LinearLayout recommendedOptionLayout,
      SettingsSubHeaderViewBinding recommendedSubheader) {
    super(bindingComponent, root, localFieldCount);
    this.autoBrightness = autoBrightness;
    setContainedBinding(this.autoBrightness);
    this.autoRotate = autoRotate;
    setContainedBinding(this.autoRotate);
    this.descriptionText = descriptionText;
    setContainedBinding(this.descriptionText);
    this.extrasLayout = extrasLayout;
    this.extrasSubheader = extrasSubheader;
    this.header = header;
    setContainedBinding(this.header);
    this.highaccuracy = highaccuracy;
    setContainedBinding(this.highaccuracy);
    this.includedSubheader = includedSubheader;
    setContainedBinding(this.includedSubheader);
    this.recommendedLayout = recommendedLayout;
    this.recommendedOptionLayout = recommendedOptionLayout;
    this.recommendedSubheader = recommendedSubheader;
    setContainedBinding(this.recommendedSubheader);
  }

    /**
     * Resolves the binding for an existing view through ViewDataBinding's static lookup, keyed by
     * the activity_settings_custom layout id, then narrows the result to this type.
     */
    public static ActivitySettingsCustomBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsCustomBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_custom);
    }
}
