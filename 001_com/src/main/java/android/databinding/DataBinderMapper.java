/*
 * Translates between layout resource ids, root-view tags and binding objects for the app's
 * data-bound layouts. getDataBinder switches on a layout id and passes the view and component to
 * the matching binding class, returning null for ids it does not know. For noti_layout_left, which
 * has four screen-qualified variants under one id, it reads the view's tag to pick the
 * implementation class. getLayoutId goes the other way, turning a tag string into a layout id or
 * 0. Its four noti_layout_left tags all collapse to that single id, so the tag must still be on
 * the view when getDataBinder runs. convertBrIdToString reads names from a fixed static array, and
 * the class keeps no instance state, so its methods may be called in any order.
 */
package android.databinding;

import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivityAddMyPlaceBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityAddNewPlaceBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityCallRejectMsgBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityFmcNewBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityFmcSavedBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityGeneralMgmtBinding;
import com.sec.android.automotive.drivelink.databinding.ActivityLanguageSettingsBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsAboutCarModeBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsAdvancedBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsCustomBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDisplayBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndAppPrefBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsFirstWidgetSelectionBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsMainListBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsNavigationBarPositionBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsRearrangeAppsBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsSaveParkingBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsSecondWidgetSelectionBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTempUnitBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsTermsOfUseDetailBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsWakeupBinding;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsWidgetScreenBinding;
import com.sec.android.automotive.drivelink.databinding.CommonAppBarHeaderBinding;
import com.sec.android.automotive.drivelink.databinding.LanguageItemViewBinding;
import com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw320dpImpl;
import com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw320dpPortImpl;
import com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw411dpImpl;
import com.sec.android.automotive.drivelink.databinding.NotiLayoutLeftBindingSw411dpPortImpl;
import com.sec.android.automotive.drivelink.databinding.RegisterMyPlaceListViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsCheckBoxItemViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsHeaderViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsMainInfoViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsPlaceRecentSearchListItemBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRadioBtnItemViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRearrangeBottomLayoutBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowRadioViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowTextNImageViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsSubHeaderViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsSubInfoViewBinding;
import com.sec.android.automotive.drivelink.databinding.SettingsWidgetListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Although the class is abstract, every method here has a body, so a subclass does not have to
 * override anything. A change to the set of layouts means editing both getDataBinder and
 * getLayoutId so the two tables stay in step.
 */
public abstract class DataBinderMapper {
    final static int TARGET_MIN_SDK = 28;
    
    /**
     * The mapper has no state of its own, so any instance behaves
     * the same.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves the binding with a single switch on layoutId. Each known id calls the static
     * bind(view, bindingComponent) of that layout's binding class and returns the result as the
     * common ViewDataBinding type. An unlisted id, including the 0 that getLayoutId gives for an
     * unknown tag, reaches the default case and yields null rather than an exception, so the
     * caller has to check the result. Only the noti_layout_left case looks at the view itself, and
     * only that case can throw.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding;
        switch (layoutId) {
            // Each plain case is one layout with one binding class. Adding a layout here without a
            // matching tag case in getLayoutId would leave tag lookups for that layout returning
            // 0.
            case R.layout.activity_add_my_place:
                viewDataBinding = ActivityAddMyPlaceBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_add_new_place:
                viewDataBinding = ActivityAddNewPlaceBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_call_reject_msg:
                viewDataBinding = ActivityCallRejectMsgBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_fmc_new:
                viewDataBinding = ActivityFmcNewBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_fmc_saved:
                viewDataBinding = ActivityFmcSavedBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_general_mgmt:
                viewDataBinding = ActivityGeneralMgmtBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_language_settings:
                viewDataBinding = ActivityLanguageSettingsBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_about_car_mode:
                viewDataBinding = ActivitySettingsAboutCarModeBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_advanced:
                viewDataBinding = ActivitySettingsAdvancedBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_custom:
                viewDataBinding = ActivitySettingsCustomBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_display:
                viewDataBinding = ActivitySettingsDisplayBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_dnd:
                viewDataBinding = ActivitySettingsDndBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_dnd_app_pref:
                viewDataBinding = ActivitySettingsDndAppPrefBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_first_widget_selection:
                viewDataBinding = ActivitySettingsFirstWidgetSelectionBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_main_list:
                viewDataBinding = ActivitySettingsMainListBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_navigation_bar_position:
                viewDataBinding = ActivitySettingsNavigationBarPositionBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_rearrange_apps:
                viewDataBinding = ActivitySettingsRearrangeAppsBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_save_parking:
                viewDataBinding = ActivitySettingsSaveParkingBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_second_widget_selection:
                viewDataBinding = ActivitySettingsSecondWidgetSelectionBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_temp_unit:
                viewDataBinding = ActivitySettingsTempUnitBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_terms_of_use:
                viewDataBinding = ActivitySettingsTermsOfUseBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_terms_of_use_detail:
                viewDataBinding = ActivitySettingsTermsOfUseDetailBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_wakeup:
                viewDataBinding = ActivitySettingsWakeupBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_settings_widget_screen:
                viewDataBinding = ActivitySettingsWidgetScreenBinding.bind(view, bindingComponent);
                break;
            case R.layout.common_app_bar_header:
                viewDataBinding = CommonAppBarHeaderBinding.bind(view, bindingComponent);
                break;
            case R.layout.language_item_view:
                viewDataBinding = LanguageItemViewBinding.bind(view, bindingComponent);
                break;
            // One layout id covers four variants of noti_layout_left, so the id alone cannot pick
            // a class. The root view's tag names the variant's folder, and each tag maps to its
            // own Impl class, built directly through its constructor instead of a bind method. For
            // example, a tag of "layout-sw411dp-port/noti_layout_left_0" fails the first two
            // comparisons, matches the third and yields NotiLayoutLeftBindingSw411dpPortImpl.
            case R.layout.noti_layout_left:
                // getTag returns Object, and nothing below assumes a String. A non-null tag of
                // another type fails all four equals calls and ends in the
                // IllegalArgumentException, not a ClassCastException.
                Object tag = view.getTag();
                // A null tag skips the whole nested chain and falls through to the
                // RuntimeException below.
                if (tag != null) {
                    // Calling equals on the literal keeps each comparison exact and
                    // case-sensitive, so a tag that differs by one character, such as a different
                    // trailing number, is rejected. The nesting works as an if-else chain: each
                    // failed test leads on to the next variant.
                    if (!"layout-sw320dp/noti_layout_left_0".equals(tag)) {
                        if (!"layout-sw320dp-port/noti_layout_left_0".equals(tag)) {
                            if (!"layout-sw411dp-port/noti_layout_left_0".equals(tag)) {
                                if (!"layout-sw411dp/noti_layout_left_0".equals(tag)) {
                                    // Reached only when the tag is non-null but matches none of
                                    // the four variant names. String.valueOf puts the received tag
                                    // into the message so the bad value is visible.
                                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for noti_layout_left is invalid. Received: ".concat(String.valueOf(tag)));
                                    throw illegalArgumentException;
                                }
                                // The innermost match is the plain sw411dp tag. The break leaves
                                // the switch with the binding set, so the statements after each
                                // enclosing if are skipped.
                                viewDataBinding = new NotiLayoutLeftBindingSw411dpImpl(bindingComponent, view);
                                break;
                            }
                            viewDataBinding = new NotiLayoutLeftBindingSw411dpPortImpl(bindingComponent, view);
                            break;
                        }
                        viewDataBinding = new NotiLayoutLeftBindingSw320dpPortImpl(bindingComponent, view);
                        break;
                    }
                    // The sw320dp tag is tested first, so a match on it skips the whole nested
                    // block and lands here.
                    viewDataBinding = new NotiLayoutLeftBindingSw320dpImpl(bindingComponent, view);
                    break;
                }
                // Only a null tag gets here, because every non-null tag has either broken out of
                // the switch with a binding or thrown above. The throw also stops control from
                // falling into the next case.
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                throw runtimeException;
            case R.layout.register_my_place_list_view:
                viewDataBinding = RegisterMyPlaceListViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_check_box_item_view:
                viewDataBinding = SettingsCheckBoxItemViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_header_view:
                viewDataBinding = SettingsHeaderViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_main_info_view:
                viewDataBinding = SettingsMainInfoViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_place_recent_search_list_item:
                viewDataBinding = SettingsPlaceRecentSearchListItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_radio_btn_item_view:
                viewDataBinding = SettingsRadioBtnItemViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_rearrange_bottom_layout:
                viewDataBinding = SettingsRearrangeBottomLayoutBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_divider_view:
                viewDataBinding = SettingsRowDividerViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_radio_view:
                viewDataBinding = SettingsRowRadioViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_single_text_view:
                viewDataBinding = SettingsRowSingleTextViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_switch_view:
                viewDataBinding = SettingsRowSwitchViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_text_n_image_view:
                viewDataBinding = SettingsRowTextNImageViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_row_text_n_summary_view:
                viewDataBinding = SettingsRowTextNSummaryViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_sub_header_view:
                viewDataBinding = SettingsSubHeaderViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_sub_info_view:
                viewDataBinding = SettingsSubInfoViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.settings_widget_list:
                viewDataBinding = SettingsWidgetListBinding.bind(view, bindingComponent);
                break;
            // Any id not listed here, whether negative, zero or belonging to another layout, gives
            // a null result.
            default:
                viewDataBinding = null;
                break;
        }
        // This is the single exit for every path that does not throw. Each case assigns
        // viewDataBinding before its break, which the compiler enforces as definite assignment.
        return viewDataBinding;
    }

    /**
     * Returns null for every input, including layout ids that the single-view overload binds. A
     * caller that passes an array of root views therefore gets no binding from this class and must
     * check for null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root-view tag back to its layout id, or to 0 when the tag is null or matches no known
     * name. Tags have the form "layout/<name>_0", except the four noti_layout_left variants, whose
     * folder name carries screen qualifiers. All four of those return the same id, and the exact
     * tag decides the class only later, in getDataBinder.
     */
    public int getLayoutId(String tag) {
        // i holds 0 until a case matches, and a matching case returns at once, so reaching the
        // final return means no tag matched.
        int i = 0;
        if (tag != null) {
            // Switching on the string's hashCode narrows the search to one candidate in a single
            // jump. The equals inside each case then confirms the exact text, since two different
            // strings can share a hash. A tag whose hash hits a label but whose text differs
            // breaks out and returns 0, the same as an unknown tag.
            switch (tag.hashCode()) {
                // The case labels are int values compared against tag.hashCode(). Each label must
                // change together with the tag string it guards, or that tag would never reach its
                // equals test and would return 0.
                case -2072180202:
                    if (tag.equals("layout/settings_row_radio_view_0")) {
                        i = R.layout.settings_row_radio_view;
                        return i;
                    } else {
                        break;
                    }
                case -2051828643:
                    // This is the first of the four noti_layout_left tags. It and the sw411dp,
                    // sw320dp-port and sw411dp-port cases all return the same layout id.
                    if (tag.equals("layout-sw320dp/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        return i;
                    } else {
                        break;
                    }
                case -1990193039:
                    if (tag.equals("layout/settings_header_view_0")) {
                        i = R.layout.settings_header_view;
                        return i;
                    } else {
                        break;
                    }
                case -1774617166:
                    if (tag.equals("layout/settings_rearrange_bottom_layout_0")) {
                        i = R.layout.settings_rearrange_bottom_layout;
                        return i;
                    } else {
                        break;
                    }
                case -1765286140:
                    if (tag.equals("layout/activity_settings_main_list_0")) {
                        i = R.layout.activity_settings_main_list;
                        return i;
                    } else {
                        break;
                    }
                case -1728677726:
                    if (tag.equals("layout/activity_settings_display_0")) {
                        i = R.layout.activity_settings_display;
                        return i;
                    } else {
                        break;
                    }
                case -1713008972:
                    if (tag.equals("layout/activity_general_mgmt_0")) {
                        i = R.layout.activity_general_mgmt;
                        return i;
                    } else {
                        break;
                    }
                case -1573846494:
                    if (tag.equals("layout/activity_settings_first_widget_selection_0")) {
                        i = R.layout.activity_settings_first_widget_selection;
                        return i;
                    } else {
                        break;
                    }
                case -1470163411:
                    if (tag.equals("layout/settings_row_single_text_view_0")) {
                        i = R.layout.settings_row_single_text_view;
                        return i;
                    } else {
                        break;
                    }
                case -1450192176:
                    if (tag.equals("layout/activity_add_new_place_0")) {
                        i = R.layout.activity_add_new_place;
                        return i;
                    } else {
                        break;
                    }
                case -1446768445:
                    if (tag.equals("layout/register_my_place_list_view_0")) {
                        i = R.layout.register_my_place_list_view;
                        return i;
                    } else {
                        break;
                    }
                case -1432345617:
                    if (tag.equals("layout/activity_settings_temp_unit_0")) {
                        i = R.layout.activity_settings_temp_unit;
                        return i;
                    } else {
                        break;
                    }
                case -1342000054:
                    if (tag.equals("layout/activity_fmc_saved_0")) {
                        i = R.layout.activity_fmc_saved;
                        return i;
                    } else {
                        break;
                    }
                case -1254642120:
                    if (tag.equals("layout/settings_main_info_view_0")) {
                        i = R.layout.settings_main_info_view;
                        return i;
                    } else {
                        break;
                    }
                case -1207885247:
                    if (tag.equals("layout/settings_row_text_n_image_view_0")) {
                        i = R.layout.settings_row_text_n_image_view;
                        return i;
                    } else {
                        break;
                    }
                case -1168616984:
                    if (tag.equals("layout/activity_settings_dnd_app_pref_0")) {
                        i = R.layout.activity_settings_dnd_app_pref;
                        return i;
                    } else {
                        break;
                    }
                case -1118742109:
                    if (tag.equals("layout/activity_fmc_new_0")) {
                        i = R.layout.activity_fmc_new;
                        return i;
                    } else {
                        break;
                    }
                case -1106688870:
                    if (tag.equals("layout-sw411dp/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        return i;
                    } else {
                        break;
                    }
                case -958886440:
                    if (tag.equals("layout/activity_settings_save_parking_0")) {
                        i = R.layout.activity_settings_save_parking;
                        return i;
                    } else {
                        break;
                    }
                case -901348825:
                    if (tag.equals("layout/activity_settings_widget_screen_0")) {
                        i = R.layout.activity_settings_widget_screen;
                        return i;
                    } else {
                        break;
                    }
                case -796994510:
                    if (tag.equals("layout/settings_sub_header_view_0")) {
                        i = R.layout.settings_sub_header_view;
                        return i;
                    } else {
                        break;
                    }
                case -639366406:
                    if (tag.equals("layout/activity_settings_rearrange_apps_0")) {
                        i = R.layout.activity_settings_rearrange_apps;
                        return i;
                    } else {
                        break;
                    }
                case -502977920:
                    if (tag.equals("layout/settings_check_box_item_view_0")) {
                        i = R.layout.settings_check_box_item_view;
                        return i;
                    } else {
                        break;
                    }
                case -448197500:
                    if (tag.equals("layout/activity_settings_advanced_0")) {
                        i = R.layout.activity_settings_advanced;
                        return i;
                    } else {
                        break;
                    }
                case -361914084:
                    if (tag.equals("layout/activity_settings_second_widget_selection_0")) {
                        i = R.layout.activity_settings_second_widget_selection;
                        return i;
                    } else {
                        break;
                    }
                case -240461554:
                    if (tag.equals("layout/activity_add_my_place_0")) {
                        i = R.layout.activity_add_my_place;
                        return i;
                    } else {
                        break;
                    }
                case -65623917:
                    if (tag.equals("layout/settings_widget_list_0")) {
                        i = R.layout.settings_widget_list;
                        return i;
                    } else {
                        break;
                    }
                case -40392165:
                    if (tag.equals("layout-sw320dp-port/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        return i;
                    } else {
                        break;
                    }
                case 68839920:
                    if (tag.equals("layout/activity_language_settings_0")) {
                        i = R.layout.activity_language_settings;
                        return i;
                    } else {
                        break;
                    }
                case 189324922:
                    if (tag.equals("layout/activity_settings_dnd_0")) {
                        i = R.layout.activity_settings_dnd;
                        return i;
                    } else {
                        break;
                    }
                case 334523333:
                    if (tag.equals("layout/settings_row_switch_view_0")) {
                        i = R.layout.settings_row_switch_view;
                        return i;
                    } else {
                        break;
                    }
                case 451983208:
                    if (tag.equals("layout/activity_call_reject_msg_0")) {
                        i = R.layout.activity_call_reject_msg;
                        return i;
                    } else {
                        break;
                    }
                case 859011161:
                    if (tag.equals("layout/activity_settings_terms_of_use_detail_0")) {
                        i = R.layout.activity_settings_terms_of_use_detail;
                        return i;
                    } else {
                        break;
                    }
                case 945364337:
                    if (tag.equals("layout/settings_sub_info_view_0")) {
                        i = R.layout.settings_sub_info_view;
                        return i;
                    } else {
                        break;
                    }
                case 948964087:
                    if (tag.equals("layout/common_app_bar_header_0")) {
                        i = R.layout.common_app_bar_header;
                        return i;
                    } else {
                        break;
                    }
                case 1056524226:
                    if (tag.equals("layout/activity_settings_about_car_mode_0")) {
                        i = R.layout.activity_settings_about_car_mode;
                        return i;
                    } else {
                        break;
                    }
                case 1168239392:
                    if (tag.equals("layout/language_item_view_0")) {
                        i = R.layout.language_item_view;
                        return i;
                    } else {
                        break;
                    }
                case 1195815073:
                    if (tag.equals("layout/activity_settings_wakeup_0")) {
                        i = R.layout.activity_settings_wakeup;
                        return i;
                    } else {
                        break;
                    }
                case 1208600441:
                    if (tag.equals("layout/activity_settings_terms_of_use_0")) {
                        i = R.layout.activity_settings_terms_of_use;
                        return i;
                    } else {
                        break;
                    }
                case 1334326230:
                    if (tag.equals("layout/settings_row_text_n_summary_view_0")) {
                        i = R.layout.settings_row_text_n_summary_view;
                        return i;
                    } else {
                        break;
                    }
                case 1512255571:
                    if (tag.equals("layout/activity_settings_custom_0")) {
                        i = R.layout.activity_settings_custom;
                        return i;
                    } else {
                        break;
                    }
                case 1598100739:
                    if (tag.equals("layout/settings_place_recent_search_list_item_0")) {
                        i = R.layout.settings_place_recent_search_list_item;
                        return i;
                    } else {
                        break;
                    }
                case 1678265912:
                    if (tag.equals("layout/settings_row_divider_view_0")) {
                        i = R.layout.settings_row_divider_view;
                        return i;
                    } else {
                        break;
                    }
                case 1869060094:
                    if (tag.equals("layout-sw411dp-port/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        return i;
                    } else {
                        break;
                    }
                case 1915601540:
                    if (tag.equals("layout/settings_radio_btn_item_view_0")) {
                        i = R.layout.settings_radio_btn_item_view;
                        return i;
                    } else {
                        break;
                    }
                case 1936283264:
                    if (tag.equals("layout/activity_settings_navigation_bar_position_0")) {
                        i = R.layout.activity_settings_navigation_bar_position;
                        return i;
                    } else {
                        break;
                    }
                // A hash that matches no label ends here and, like a failed equals, leaves i at 0.
                default:
                    break;
            }
        }
        // Reached for a null tag, an unknown tag or a hash collision, and returns 0 in each case.
        return i;
    }

    /**
     * Looks up a name by index in the InnerBrLookup table. Both bounds are checked before
     * indexing, so an out-of-range id gives null instead of an ArrayIndexOutOfBoundsException.
     * With the three-entry table, id 1 gives "language", id 2 gives "navigation", and ids -1 or 3
     * give null.
     */
    public String convertBrIdToString(int id) {
        if (id >= 0) {
            // The first read of InnerBrLookup.sKeys runs that class's static initializer, so the
            // array is built on the first call to this method rather than when DataBinderMapper
            // loads.
            if (id < InnerBrLookup.sKeys.length) {
                String str = InnerBrLookup.sKeys[id];
                return str;
            }
        }
        return null;
    }

    /**
     * The mappers of the libraries this app's layouts use. This mapper itself names none.
     */
    public List<DataBinderMapper> collectDependencies() {
        // A new ArrayList is made on each call, so the caller owns it and may add to it without
        // changing what later calls return.
        return new ArrayList<DataBinderMapper>();
    }

    /**
     * Holds the id-to-name table in its own nested class, so the array is created only when
     * convertBrIdToString first reads it. JVM class initialization runs the static block once,
     * even if callers arrive concurrently.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position in this array is the id that convertBrIdToString accepts. Reordering
         * or inserting entries therefore changes which name each existing id returns.
         */
        static String[] sKeys;
        static {
            // Entry 0 is "_all", then "language" at 1 and "navigation" at 2. A new name appended
            // at the end leaves the existing ids unchanged.
            sKeys = new String[]{"_all", "language", "navigation"};
        }

        /**
         * The private constructor stops instances from being made, so the class is used only
         * through its static field.
         */
        private InnerBrLookup() {
        }
    }
}
