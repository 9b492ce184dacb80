/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding for the
 * Android data binding library. A static SparseIntArray, filled once when the class loads, maps
 * each supported R.layout id to a dense internal id from 1 to 64. getDataBinder uses that internal
 * id to pick one of two switch methods: one holds ids 1–50 and the other holds ids 51–64. Each
 * switch case checks the root view's tag against an exact expected resource-path string, then
 * either builds the matching binding class or throws. Layout ids missing from the table yield
 * null, and collectDependencies gives the library one more mapper to consult.
 */
package com.sec.android.automotive.drivelink;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's DataBinderMapper, so the framework calls getDataBinder and
 * collectDependencies. The class holds no instance state, only the shared static lookup table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are internal ids 1 through 64. The initial capacity of 64
   * equals the number of entries put below, so the array does not need to grow. Zero is never
   * stored as a value, so SparseIntArray.get's default of 0 can mean "layout not handled here".
   * The table is shared by all instances and written only in the static initializer, so it is
   * complete before any getDataBinder call.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // The numbers assigned here must match the case labels in the two switch methods;
    // activity_add_my_place becomes 1 and is served by case 1. A second put with the same layout
    // key would overwrite the first. Reusing a number for two layouts would send both to one case,
    // whose tag check would then reject one of them. New layouts need an unused number here and a
    // case in the method covering that number's block of 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_add_my_place, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_add_new_place, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_auto_open_apps, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_call_reject_msg, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_driving_features_list, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_fmc_new, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_fmc_saved, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_general_mgmt, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_language_settings, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_about_car_mode, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_advanced, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_auto_open_app_selection, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_block_call, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_custom, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_dnd, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_dnd_app_pref, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_first_widget_selection, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_main_list, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_navigation_bar_position, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_rearrange_apps, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_save_parking, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_second_widget_selection, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_temp_unit, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_terms_of_use, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_terms_of_use_detail, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_tos_weather, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_voice_guide, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_wakeup, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.activity_settings_widget_screen, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.common_app_bar_header, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.content_driving_feature_layout, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.help_list_subheader, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.language_item_view, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.noti_layout_left, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.register_my_place_list_view, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.save_parking_cardview_layout, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_auto_open_nav_music_cardview, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_bt_auto_close_cardview, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_check_box_item_view, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_display_widget_nav_unit_rearrange_apps_layout, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_driving_features_layout, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_header_view, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_main_info_view, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_myplaces_layout, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_notification_blocking_incoming_call_about_layout, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_place_recent_search_list_item, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_radio_btn_item_view, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_radio_text_n_subtext, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_divider_view, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_radio_view, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_single_text_view, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_switch_view, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_switch_with_icon, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_switch_with_summary, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_text_n_image_view, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_row_text_n_summary_view, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_save_parking_layout, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_sub_header_view, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_sub_info_view, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_voice_guide_cardview, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_voice_language_command_guide_layout, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_weather_marketing_about_layout, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.settings_widget_list, 63);
    // The last entry, 64, is the highest internal id. With the split at 50 in getDataBinder it
    // falls in the second switch method, since (64 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sec.android.automotive.drivelink.R.layout.smart_list_header, 64);
  }

  /**
   * Handles internal ids 1 through 50, which getDataBinder sends here when (internalId - 1) / 50
   * is 0. The view is the inflated root, and tag is its getTag() value, already checked non-null
   * by the caller. Each case either returns a new binding built from the component and view, or
   * throws IllegalArgumentException. A case never builds a binding for a layout other than the one
   * its id stands for.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Case labels are the same internal ids stored in INTERNAL_LAYOUT_ID_LOOKUP, so every value
    // 1..50 placed in the table reaches a case here.
    switch(internalId) {
      // Every single-variant case follows this pattern: accept only the exact tag string for the
      // layout, then build its binding from the component and the view.
      case 1: {
        // The literal is the receiver of equals, so a tag of any non-String type compares false
        // and leads to the exception below rather than a ClassCastException. For example, a root
        // view whose tag is "layout/activity_add_my_place_0" gets an
        // ActivityAddMyPlaceBindingImpl.
        if ("layout/activity_add_my_place_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityAddMyPlaceBindingImpl(component, view);
        }
        // Reached when the view passed in lacks the tag expected for this layout id, for example a
        // view from another layout paired with this id. The received tag is put into the message
        // so the mismatch is visible in the stack trace.
        throw new IllegalArgumentException("The tag for activity_add_my_place is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_add_new_place_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityAddNewPlaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_new_place is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_auto_open_apps_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityAutoOpenAppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_open_apps is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_call_reject_msg_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityCallRejectMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_reject_msg is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_driving_features_list_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityDrivingFeaturesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_driving_features_list is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_fmc_new_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityFmcNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fmc_new is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_fmc_saved_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityFmcSavedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fmc_saved is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_general_mgmt_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityGeneralMgmtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_general_mgmt is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_language_settings_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivityLanguageSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_settings is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_settings_about_car_mode_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsAboutCarModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_about_car_mode is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_settings_advanced_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsAdvancedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_advanced is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_settings_auto_open_app_selection_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsAutoOpenAppSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_auto_open_app_selection is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_settings_block_call_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsBlockCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_block_call is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_settings_custom_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_custom is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_settings_dnd_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_dnd is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_settings_dnd_app_pref_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndAppPrefBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_dnd_app_pref is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_settings_first_widget_selection_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsFirstWidgetSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_first_widget_selection is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_settings_main_list_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsMainListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_main_list is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_settings_navigation_bar_position_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsNavigationBarPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_navigation_bar_position is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_settings_rearrange_apps_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsRearrangeAppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_rearrange_apps is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_settings_save_parking_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsSaveParkingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_save_parking is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_settings_second_widget_selection_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsSecondWidgetSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_second_widget_selection is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_settings_temp_unit_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsTempUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_temp_unit is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_settings_terms_of_use_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_terms_of_use is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_settings_terms_of_use_detail_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_terms_of_use_detail is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_settings_tos_weather_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsTosWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_tos_weather is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_settings_voice_guide_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsVoiceGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_voice_guide is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_settings_wakeup_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsWakeupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_wakeup is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_settings_widget_screen_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ActivitySettingsWidgetScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_widget_screen is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/common_app_bar_header_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.CommonAppBarHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_app_bar_header is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/content_driving_feature_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.ContentDrivingFeatureLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_driving_feature_layout is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/help_list_subheader_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for help_list_subheader is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/language_item_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.LanguageItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for language_item_view is invalid. Received: " + tag);
      }
      // noti_layout_left has four resource-qualified versions, and the tag decides which of four
      // binding classes is built. The tags are checked one after another and the first exact match
      // wins. They are distinct strings, so the order of the checks does not change which binding
      // is returned.
      case 34: {
        // check if resource tag / device type is matched
        if ("layout-sw320dp/noti_layout_left_0".equals(tag)) {
          // Variant from the sw320dp resource directory, which has no orientation qualifier.
          return new com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw320dpImpl(component, view);
        }
        // check if resource tag / device type is matched
        if ("layout-sw411dp/noti_layout_left_0".equals(tag)) {
          // Variant from the sw411dp resource directory, which has no orientation qualifier.
          return new com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw411dpImpl(component, view);
        }
        // check if resource tag / device type is matched
        if ("layout-sw411dp-port/noti_layout_left_0".equals(tag)) {
          // Same width bucket as the case above, but the portrait-qualified resource gets its own
          // binding class.
          return new com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw411dpPortImpl(component, view);
        }
        // check if resource tag / device type is matched
        if ("layout-sw320dp-port/noti_layout_left_0".equals(tag)) {
          // Portrait-qualified counterpart of the sw320dp case. It is tested last, after both
          // sw411dp tags.
          return new com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw320dpPortImpl(component, view);
        }
        // Reached when the tag names none of the four qualified variants. A tag of
        // "layout/noti_layout_left_0" also lands here, because it is not among the accepted
        // strings.
        throw new IllegalArgumentException("The tag for noti_layout_left is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/register_my_place_list_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.RegisterMyPlaceListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for register_my_place_list_view is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/save_parking_cardview_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SaveParkingCardviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for save_parking_cardview_layout is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/settings_auto_open_nav_music_cardview_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsAutoOpenNavMusicCardviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_auto_open_nav_music_cardview is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/settings_bt_auto_close_cardview_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsBtAutoCloseCardviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_bt_auto_close_cardview is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/settings_check_box_item_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_check_box_item_view is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/settings_display_widget_nav_unit_rearrange_apps_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_display_widget_nav_unit_rearrange_apps_layout is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/settings_driving_features_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsDrivingFeaturesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_driving_features_layout is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/settings_header_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_header_view is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/settings_main_info_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_main_info_view is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/settings_myplaces_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsMyplacesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_myplaces_layout is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/settings_notification_blocking_incoming_call_about_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsNotificationBlockingIncomingCallAboutLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_notification_blocking_incoming_call_about_layout is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/settings_place_recent_search_list_item_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsPlaceRecentSearchListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_place_recent_search_list_item is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/settings_radio_btn_item_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_radio_btn_item_view is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/settings_radio_text_n_subtext_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRadioTextNSubtextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_radio_text_n_subtext is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/settings_row_divider_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_divider_view is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/settings_row_radio_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_radio_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case, meaning outside 1..50. The range split in
    // getDataBinder never sends such an id here, so on that path this null is not produced.
    return null;
  }

  /**
   * Handles the second block of the id range, 51 through 64, chosen by getDataBinder when
   * (internalId - 1) / 50 equals 1. It follows the same rule as internalGetViewDataBinding0: check
   * the tag, then construct. Ids 65 to 100 would also be routed here, so new layouts numbered in
   * that span need a case in this switch.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels start at 51 because the switch uses the unshifted internal ids from the table, not
    // offsets within this block.
    switch(internalId) {
      // First id of this block: (51 - 1) / 50 = 1. By contrast, 50 gives 49 / 50 = 0 and stays in
      // the first method.
      case 51: {
        if ("layout/settings_row_single_text_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_single_text_view is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/settings_row_switch_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_switch_view is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/settings_row_switch_with_icon_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_switch_with_icon is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/settings_row_switch_with_summary_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_switch_with_summary is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/settings_row_text_n_image_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowTextNImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_text_n_image_view is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/settings_row_text_n_summary_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_row_text_n_summary_view is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/settings_save_parking_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsSaveParkingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_save_parking_layout is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/settings_sub_header_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_sub_header_view is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/settings_sub_info_view_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsSubInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_sub_info_view is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/settings_voice_guide_cardview_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsVoiceGuideCardviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_voice_guide_cardview is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/settings_voice_language_command_guide_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsVoiceLanguageCommandGuideLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_voice_language_command_guide_layout is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/settings_weather_marketing_about_layout_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsWeatherMarketingAboutLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_weather_marketing_about_layout is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/settings_widget_list_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SettingsWidgetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_widget_list is invalid. Received: " + tag);
      }
      // Highest id in the table. Its tag must be exactly "layout/smart_list_header_0"; any other
      // string throws.
      case 64: {
        if ("layout/smart_list_header_0".equals(tag)) {
          return new com.sec.android.automotive.drivelink.databinding.SmartListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smart_list_header is invalid. Received: " + tag);
      }
    }
    // Reached only for an id routed here that has no case; for the current table that means 65 to
    // 100. No such value is stored, so the dispatcher cannot deliver one.
    return null;
  }

  /**
   * Main lookup path: layout id to internal id, tag check, then range dispatch. Returns null for
   * any layout id not in the table. Throws RuntimeException if the root view has no tag, and
   * IllegalArgumentException from the switch methods if the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so unknown layout ids give 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this check separates known layouts from the 0 default. Without
    // it, an unknown id would reach the tag check, which throws for a view without a tag.
    // Otherwise, because (0 - 1) / 50 truncates to 0 in Java, it would dispatch id 0 to the first
    // method and get null only after that detour.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so every switch method compares against the
      // same value.
      final Object tag = view.getTag();
      // Every binding case matches on the tag, so a view without one cannot be paired with any
      // layout or variant.
      if(tag == null) {
        // Thrown before any binding is constructed, so no partly built binding exists when the tag
        // is missing.
        throw new RuntimeException("view must have a tag");
      }
      // Splits the ids into blocks of 50: ids 1–50 give 0 and ids 51–100 give 1. Subtracting 1
      // first keeps 50 in the first block (49 / 50 = 0); 50 / 50 would have moved it to the
      // second. Example: internal id 57 gives 56 / 50 = 1, so settings_save_parking_layout is
      // handled by internalGetViewDataBinding1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Passes the unshifted internal id, so the case labels in each method match the table
          // values directly.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 through 64 arrive here. The method throws for a wrong tag just as the first
          // block does.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is unknown. It is also reached for any internal id above 100,
    // since neither switch branch covers a block index of 2 or more.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. It returns null for a null or empty
   * array. For a known layout it checks only that the first root carries a tag, and has no
   * per-layout cases. So every path ends in null unless that tag check throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below; without it an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected; later entries in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message and exception type as the single-view path, so callers see one failure for
        // a missing tag whichever overload they use.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Returns the further mappers the library is given alongside this one. Here that is a single
   * mapper, so this list gives the library one more mapper to consult.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on each call; nothing here caches the list or its contents.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller receives a fresh ArrayList, so changing it does not affect what later calls
    // return.
    return result;
  }
}
