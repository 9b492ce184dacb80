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

import org.jacoco.agent.rt.internal_773e439.Offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to their generated binding classes, and layout root tags back to layout
 * ids. The layouts in getDataBinder and the tags in getLayoutId must stay in step: a layout added
 * to one and not the other can be looked up but never bound, or the reverse.
 */
public abstract class DataBinderMapper {
    final static int TARGET_MIN_SDK = 28;
    // Coverage probes, fetched lazily from the JaCoCo offline agent.
    private static transient boolean[] $jacocoData;
    
    /**
     * Only marks its coverage flag; the mapper has no state of its own, so any instance behaves
     * the same.
     */
    public DataBinderMapper() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Builds the binding for a single inflated root view. Returns null for any layout id not
     * listed here, so callers must treat null as "this mapper does not know the layout" and not as
     * a failure to bind.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding;
        boolean[] $jacocoInit = $jacocoInit();
        // Each case flags a different coverage slot before leaving. The slot numbers are just
        // positions in the probe array and need not follow the order of the cases.
        switch (layoutId) {
            case R.layout.activity_add_my_place:
                viewDataBinding = ActivityAddMyPlaceBinding.bind(view, bindingComponent);
                $jacocoInit[43] = true;
                break;
            case R.layout.activity_add_new_place:
                viewDataBinding = ActivityAddNewPlaceBinding.bind(view, bindingComponent);
                $jacocoInit[41] = true;
                break;
            case R.layout.activity_call_reject_msg:
                viewDataBinding = ActivityCallRejectMsgBinding.bind(view, bindingComponent);
                $jacocoInit[30] = true;
                break;
            case R.layout.activity_fmc_new:
                viewDataBinding = ActivityFmcNewBinding.bind(view, bindingComponent);
                $jacocoInit[44] = true;
                break;
            case R.layout.activity_fmc_saved:
                viewDataBinding = ActivityFmcSavedBinding.bind(view, bindingComponent);
                $jacocoInit[47] = true;
                break;
            case R.layout.activity_general_mgmt:
                viewDataBinding = ActivityGeneralMgmtBinding.bind(view, bindingComponent);
                $jacocoInit[45] = true;
                break;
            case R.layout.activity_language_settings:
                viewDataBinding = ActivityLanguageSettingsBinding.bind(view, bindingComponent);
                $jacocoInit[11] = true;
                break;
            case R.layout.activity_settings_about_car_mode:
                viewDataBinding = ActivitySettingsAboutCarModeBinding.bind(view, bindingComponent);
                $jacocoInit[9] = true;
                break;
            case R.layout.activity_settings_advanced:
                viewDataBinding = ActivitySettingsAdvancedBinding.bind(view, bindingComponent);
                $jacocoInit[19] = true;
                break;
            case R.layout.activity_settings_custom:
                viewDataBinding = ActivitySettingsCustomBinding.bind(view, bindingComponent);
                $jacocoInit[3] = true;
                break;
            case R.layout.activity_settings_display:
                viewDataBinding = ActivitySettingsDisplayBinding.bind(view, bindingComponent);
                $jacocoInit[39] = true;
                break;
            case R.layout.activity_settings_dnd:
                viewDataBinding = ActivitySettingsDndBinding.bind(view, bindingComponent);
                $jacocoInit[24] = true;
                break;
            case R.layout.activity_settings_dnd_app_pref:
                viewDataBinding = ActivitySettingsDndAppPrefBinding.bind(view, bindingComponent);
                $jacocoInit[21] = true;
                break;
            case R.layout.activity_settings_first_widget_selection:
                viewDataBinding = ActivitySettingsFirstWidgetSelectionBinding.bind(view, bindingComponent);
                $jacocoInit[7] = true;
                break;
            case R.layout.activity_settings_main_list:
                viewDataBinding = ActivitySettingsMainListBinding.bind(view, bindingComponent);
                $jacocoInit[27] = true;
                break;
            case R.layout.activity_settings_navigation_bar_position:
                viewDataBinding = ActivitySettingsNavigationBarPositionBinding.bind(view, bindingComponent);
                $jacocoInit[46] = true;
                break;
            case R.layout.activity_settings_rearrange_apps:
                viewDataBinding = ActivitySettingsRearrangeAppsBinding.bind(view, bindingComponent);
                $jacocoInit[48] = true;
                break;
            case R.layout.activity_settings_save_parking:
                viewDataBinding = ActivitySettingsSaveParkingBinding.bind(view, bindingComponent);
                $jacocoInit[4] = true;
                break;
            case R.layout.activity_settings_second_widget_selection:
                viewDataBinding = ActivitySettingsSecondWidgetSelectionBinding.bind(view, bindingComponent);
                $jacocoInit[10] = true;
                break;
            case R.layout.activity_settings_temp_unit:
                viewDataBinding = ActivitySettingsTempUnitBinding.bind(view, bindingComponent);
                $jacocoInit[28] = true;
                break;
            case R.layout.activity_settings_terms_of_use:
                viewDataBinding = ActivitySettingsTermsOfUseBinding.bind(view, bindingComponent);
                $jacocoInit[31] = true;
                break;
            case R.layout.activity_settings_terms_of_use_detail:
                viewDataBinding = ActivitySettingsTermsOfUseDetailBinding.bind(view, bindingComponent);
                $jacocoInit[16] = true;
                break;
            case R.layout.activity_settings_wakeup:
                viewDataBinding = ActivitySettingsWakeupBinding.bind(view, bindingComponent);
                $jacocoInit[40] = true;
                break;
            case R.layout.activity_settings_widget_screen:
                viewDataBinding = ActivitySettingsWidgetScreenBinding.bind(view, bindingComponent);
                $jacocoInit[18] = true;
                break;
            case R.layout.common_app_bar_header:
                viewDataBinding = CommonAppBarHeaderBinding.bind(view, bindingComponent);
                $jacocoInit[14] = true;
                break;
            case R.layout.language_item_view:
                viewDataBinding = LanguageItemViewBinding.bind(view, bindingComponent);
                $jacocoInit[23] = true;
                break;
            // This layout has four configuration variants, each with its own binding class. The
            // root view's tag says which resource folder the view was inflated from, so the layout
            // id alone is not enough to pick the class.
            case R.layout.noti_layout_left:
                // Reads the tag on the root view itself. A view inflated from one of the four
                // variant files carries one of the exact strings tested below.
                Object tag = view.getTag();
                if (tag != null) {
                    // The comparisons are exact string matches and the four tags differ, so their
                    // order does not change which class is picked. A new variant needs both a
                    // branch here and a matching case in getLayoutId.
                    if (!"layout-sw320dp/noti_layout_left_0".equals(tag)) {
                        if (!"layout-sw320dp-port/noti_layout_left_0".equals(tag)) {
                            if (!"layout-sw411dp-port/noti_layout_left_0".equals(tag)) {
                                if (!"layout-sw411dp/noti_layout_left_0".equals(tag)) {
                                    // Any other tag, such as one from a folder with no binding
                                    // class, is rejected here instead of falling back to some
                                    // variant. Binding it to the wrong class would read views the
                                    // layout does not have.
                                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for noti_layout_left is invalid. Received: ".concat(String.valueOf(tag)));
                                    // The flag is set before the throw so the coverage record
                                    // still shows this branch was reached.
                                    $jacocoInit[38] = true;
                                    throw illegalArgumentException;
                                }
                                viewDataBinding = new NotiLayoutLeftBindingSw411dpImpl(bindingComponent, view);
                                $jacocoInit[37] = true;
                                break;
                            }
                            viewDataBinding = new NotiLayoutLeftBindingSw411dpPortImpl(bindingComponent, view);
                            $jacocoInit[36] = true;
                            break;
                        }
                        viewDataBinding = new NotiLayoutLeftBindingSw320dpPortImpl(bindingComponent, view);
                        $jacocoInit[35] = true;
                        break;
                    }
                    viewDataBinding = new NotiLayoutLeftBindingSw320dpImpl(bindingComponent, view);
                    $jacocoInit[34] = true;
                    break;
                }
                // A null tag means the variant cannot be told apart, so this path always throws
                // instead of returning null the way the default case does.
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                $jacocoInit[33] = true;
                throw runtimeException;
            case R.layout.register_my_place_list_view:
                viewDataBinding = RegisterMyPlaceListViewBinding.bind(view, bindingComponent);
                $jacocoInit[17] = true;
                break;
            case R.layout.settings_check_box_item_view:
                viewDataBinding = SettingsCheckBoxItemViewBinding.bind(view, bindingComponent);
                $jacocoInit[29] = true;
                break;
            case R.layout.settings_header_view:
                viewDataBinding = SettingsHeaderViewBinding.bind(view, bindingComponent);
                $jacocoInit[15] = true;
                break;
            case R.layout.settings_main_info_view:
                viewDataBinding = SettingsMainInfoViewBinding.bind(view, bindingComponent);
                $jacocoInit[1] = true;
                break;
            case R.layout.settings_place_recent_search_list_item:
                viewDataBinding = SettingsPlaceRecentSearchListItemBinding.bind(view, bindingComponent);
                $jacocoInit[6] = true;
                break;
            case R.layout.settings_radio_btn_item_view:
                viewDataBinding = SettingsRadioBtnItemViewBinding.bind(view, bindingComponent);
                $jacocoInit[22] = true;
                break;
            case R.layout.settings_rearrange_bottom_layout:
                viewDataBinding = SettingsRearrangeBottomLayoutBinding.bind(view, bindingComponent);
                $jacocoInit[5] = true;
                break;
            case R.layout.settings_row_divider_view:
                viewDataBinding = SettingsRowDividerViewBinding.bind(view, bindingComponent);
                $jacocoInit[20] = true;
                break;
            case R.layout.settings_row_radio_view:
                viewDataBinding = SettingsRowRadioViewBinding.bind(view, bindingComponent);
                $jacocoInit[42] = true;
                break;
            case R.layout.settings_row_single_text_view:
                viewDataBinding = SettingsRowSingleTextViewBinding.bind(view, bindingComponent);
                $jacocoInit[26] = true;
                break;
            case R.layout.settings_row_switch_view:
                viewDataBinding = SettingsRowSwitchViewBinding.bind(view, bindingComponent);
                $jacocoInit[12] = true;
                break;
            case R.layout.settings_row_text_n_image_view:
                viewDataBinding = SettingsRowTextNImageViewBinding.bind(view, bindingComponent);
                $jacocoInit[8] = true;
                break;
            case R.layout.settings_row_text_n_summary_view:
                viewDataBinding = SettingsRowTextNSummaryViewBinding.bind(view, bindingComponent);
                $jacocoInit[32] = true;
                break;
            case R.layout.settings_sub_header_view:
                viewDataBinding = SettingsSubHeaderViewBinding.bind(view, bindingComponent);
                $jacocoInit[2] = true;
                break;
            case R.layout.settings_sub_info_view:
                viewDataBinding = SettingsSubInfoViewBinding.bind(view, bindingComponent);
                $jacocoInit[25] = true;
                break;
            case R.layout.settings_widget_list:
                viewDataBinding = SettingsWidgetListBinding.bind(view, bindingComponent);
                $jacocoInit[13] = true;
                break;
            // Unknown ids yield null, not an exception. This is unlike the noti_layout_left
            // branch, which throws on a bad tag.
            default:
                viewDataBinding = null;
                $jacocoInit[49] = true;
                break;
        }
        return viewDataBinding;
    }

    /**
     * Always returns null, for any layout id and any array, including an empty one. No layout in
     * this mapper can be bound from several root views at once.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        $jacocoInit()[50] = true;
        return null;
    }

    /**
     * Turns a root view tag such as "layout/settings_header_view_0" into its layout id. Returns 0
     * for a null tag, an unknown tag, or a string whose hash matches a case but whose text does
     * not. Android never hands out 0 as a resource id, so 0 cannot be mistaken for a real layout.
     */
    public int getLayoutId(String tag) {
        boolean[] $jacocoInit = $jacocoInit();
        // 0 doubles as "not found", so every path that does not match returns it unchanged.
        int i = 0;
        // A null tag skips the switch entirely, because calling hashCode on it would throw.
        if (tag == null) {
            $jacocoInit[51] = true;
        } else {
            // Switching on String.hashCode picks the candidate in one step. Java fixes how
            // String.hashCode is computed, so each case value is the hash of the exact tag text
            // below it. Renaming a tag means replacing the case value with the new string's hash,
            // or the tag is never matched.
            switch (tag.hashCode()) {
                case -2072180202:
                    // The equals check is needed because different strings can share a hash. A
                    // colliding string fails here, breaks out of the switch, and gets 0.
                    if (tag.equals("layout/settings_row_radio_view_0")) {
                        i = R.layout.settings_row_radio_view;
                        $jacocoInit[132] = true;
                        return i;
                    } else {
                        $jacocoInit[131] = true;
                        break;
                    }
                case -2051828643:
                    // All four noti_layout_left variant tags map to the same layout id.
                    // getDataBinder reads the tag again to choose among the variant classes.
                    if (tag.equals("layout-sw320dp/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        $jacocoInit[118] = true;
                        return i;
                    } else {
                        $jacocoInit[117] = true;
                        break;
                    }
                case -1990193039:
                    if (tag.equals("layout/settings_header_view_0")) {
                        i = R.layout.settings_header_view;
                        $jacocoInit[82] = true;
                        return i;
                    } else {
                        $jacocoInit[81] = true;
                        break;
                    }
                case -1774617166:
                    if (tag.equals("layout/settings_rearrange_bottom_layout_0")) {
                        i = R.layout.settings_rearrange_bottom_layout;
                        $jacocoInit[62] = true;
                        return i;
                    } else {
                        $jacocoInit[61] = true;
                        break;
                    }
                case -1765286140:
                    if (tag.equals("layout/activity_settings_main_list_0")) {
                        i = R.layout.activity_settings_main_list;
                        $jacocoInit[106] = true;
                        return i;
                    } else {
                        $jacocoInit[105] = true;
                        break;
                    }
                case -1728677726:
                    if (tag.equals("layout/activity_settings_display_0")) {
                        i = R.layout.activity_settings_display;
                        $jacocoInit[126] = true;
                        return i;
                    } else {
                        $jacocoInit[125] = true;
                        break;
                    }
                case -1713008972:
                    if (tag.equals("layout/activity_general_mgmt_0")) {
                        i = R.layout.activity_general_mgmt;
                        $jacocoInit[138] = true;
                        return i;
                    } else {
                        $jacocoInit[137] = true;
                        break;
                    }
                case -1573846494:
                    if (tag.equals("layout/activity_settings_first_widget_selection_0")) {
                        i = R.layout.activity_settings_first_widget_selection;
                        $jacocoInit[66] = true;
                        return i;
                    } else {
                        $jacocoInit[65] = true;
                        break;
                    }
                case -1470163411:
                    if (tag.equals("layout/settings_row_single_text_view_0")) {
                        i = R.layout.settings_row_single_text_view;
                        $jacocoInit[104] = true;
                        return i;
                    } else {
                        $jacocoInit[103] = true;
                        break;
                    }
                case -1450192176:
                    if (tag.equals("layout/activity_add_new_place_0")) {
                        i = R.layout.activity_add_new_place;
                        $jacocoInit[130] = true;
                        return i;
                    } else {
                        $jacocoInit[129] = true;
                        break;
                    }
                case -1446768445:
                    if (tag.equals("layout/register_my_place_list_view_0")) {
                        i = R.layout.register_my_place_list_view;
                        $jacocoInit[86] = true;
                        return i;
                    } else {
                        $jacocoInit[85] = true;
                        break;
                    }
                case -1432345617:
                    if (tag.equals("layout/activity_settings_temp_unit_0")) {
                        i = R.layout.activity_settings_temp_unit;
                        $jacocoInit[108] = true;
                        return i;
                    } else {
                        $jacocoInit[107] = true;
                        break;
                    }
                case -1342000054:
                    if (tag.equals("layout/activity_fmc_saved_0")) {
                        i = R.layout.activity_fmc_saved;
                        $jacocoInit[142] = true;
                        return i;
                    } else {
                        $jacocoInit[141] = true;
                        break;
                    }
                case -1254642120:
                    if (tag.equals("layout/settings_main_info_view_0")) {
                        i = R.layout.settings_main_info_view;
                        $jacocoInit[54] = true;
                        return i;
                    } else {
                        $jacocoInit[53] = true;
                        break;
                    }
                case -1207885247:
                    if (tag.equals("layout/settings_row_text_n_image_view_0")) {
                        i = R.layout.settings_row_text_n_image_view;
                        $jacocoInit[68] = true;
                        return i;
                    } else {
                        $jacocoInit[67] = true;
                        break;
                    }
                case -1168616984:
                    if (tag.equals("layout/activity_settings_dnd_app_pref_0")) {
                        i = R.layout.activity_settings_dnd_app_pref;
                        $jacocoInit[94] = true;
                        return i;
                    } else {
                        $jacocoInit[93] = true;
                        break;
                    }
                case -1118742109:
                    if (tag.equals("layout/activity_fmc_new_0")) {
                        i = R.layout.activity_fmc_new;
                        $jacocoInit[136] = true;
                        return i;
                    } else {
                        $jacocoInit[135] = true;
                        break;
                    }
                case -1106688870:
                    if (tag.equals("layout-sw411dp/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        $jacocoInit[124] = true;
                        return i;
                    } else {
                        $jacocoInit[123] = true;
                        break;
                    }
                case -958886440:
                    if (tag.equals("layout/activity_settings_save_parking_0")) {
                        i = R.layout.activity_settings_save_parking;
                        $jacocoInit[60] = true;
                        return i;
                    } else {
                        $jacocoInit[59] = true;
                        break;
                    }
                case -901348825:
                    if (tag.equals("layout/activity_settings_widget_screen_0")) {
                        i = R.layout.activity_settings_widget_screen;
                        $jacocoInit[88] = true;
                        return i;
                    } else {
                        $jacocoInit[87] = true;
                        break;
                    }
                case -796994510:
                    if (tag.equals("layout/settings_sub_header_view_0")) {
                        i = R.layout.settings_sub_header_view;
                        $jacocoInit[56] = true;
                        return i;
                    } else {
                        $jacocoInit[55] = true;
                        break;
                    }
                case -639366406:
                    if (tag.equals("layout/activity_settings_rearrange_apps_0")) {
                        i = R.layout.activity_settings_rearrange_apps;
                        $jacocoInit[144] = true;
                        return i;
                    } else {
                        $jacocoInit[143] = true;
                        break;
                    }
                case -502977920:
                    if (tag.equals("layout/settings_check_box_item_view_0")) {
                        i = R.layout.settings_check_box_item_view;
                        $jacocoInit[110] = true;
                        return i;
                    } else {
                        $jacocoInit[109] = true;
                        break;
                    }
                case -448197500:
                    if (tag.equals("layout/activity_settings_advanced_0")) {
                        i = R.layout.activity_settings_advanced;
                        $jacocoInit[90] = true;
                        return i;
                    } else {
                        $jacocoInit[89] = true;
                        break;
                    }
                case -361914084:
                    if (tag.equals("layout/activity_settings_second_widget_selection_0")) {
                        i = R.layout.activity_settings_second_widget_selection;
                        $jacocoInit[72] = true;
                        return i;
                    } else {
                        $jacocoInit[71] = true;
                        break;
                    }
                case -240461554:
                    if (tag.equals("layout/activity_add_my_place_0")) {
                        i = R.layout.activity_add_my_place;
                        $jacocoInit[134] = true;
                        return i;
                    } else {
                        $jacocoInit[133] = true;
                        break;
                    }
                case -65623917:
                    if (tag.equals("layout/settings_widget_list_0")) {
                        i = R.layout.settings_widget_list;
                        $jacocoInit[78] = true;
                        return i;
                    } else {
                        $jacocoInit[77] = true;
                        break;
                    }
                case -40392165:
                    if (tag.equals("layout-sw320dp-port/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        $jacocoInit[120] = true;
                        return i;
                    } else {
                        $jacocoInit[119] = true;
                        break;
                    }
                case 68839920:
                    if (tag.equals("layout/activity_language_settings_0")) {
                        i = R.layout.activity_language_settings;
                        $jacocoInit[74] = true;
                        return i;
                    } else {
                        $jacocoInit[73] = true;
                        break;
                    }
                case 189324922:
                    if (tag.equals("layout/activity_settings_dnd_0")) {
                        i = R.layout.activity_settings_dnd;
                        $jacocoInit[100] = true;
                        return i;
                    } else {
                        $jacocoInit[99] = true;
                        break;
                    }
                case 334523333:
                    if (tag.equals("layout/settings_row_switch_view_0")) {
                        i = R.layout.settings_row_switch_view;
                        $jacocoInit[76] = true;
                        return i;
                    } else {
                        $jacocoInit[75] = true;
                        break;
                    }
                case 451983208:
                    if (tag.equals("layout/activity_call_reject_msg_0")) {
                        i = R.layout.activity_call_reject_msg;
                        $jacocoInit[112] = true;
                        return i;
                    } else {
                        $jacocoInit[111] = true;
                        break;
                    }
                case 859011161:
                    if (tag.equals("layout/activity_settings_terms_of_use_detail_0")) {
                        i = R.layout.activity_settings_terms_of_use_detail;
                        $jacocoInit[84] = true;
                        return i;
                    } else {
                        $jacocoInit[83] = true;
                        break;
                    }
                case 945364337:
                    if (tag.equals("layout/settings_sub_info_view_0")) {
                        i = R.layout.settings_sub_info_view;
                        $jacocoInit[102] = true;
                        return i;
                    } else {
                        $jacocoInit[101] = true;
                        break;
                    }
                case 948964087:
                    if (tag.equals("layout/common_app_bar_header_0")) {
                        i = R.layout.common_app_bar_header;
                        $jacocoInit[80] = true;
                        return i;
                    } else {
                        $jacocoInit[79] = true;
                        break;
                    }
                case 1056524226:
                    if (tag.equals("layout/activity_settings_about_car_mode_0")) {
                        i = R.layout.activity_settings_about_car_mode;
                        $jacocoInit[70] = true;
                        return i;
                    } else {
                        $jacocoInit[69] = true;
                        break;
                    }
                case 1168239392:
                    if (tag.equals("layout/language_item_view_0")) {
                        i = R.layout.language_item_view;
                        $jacocoInit[98] = true;
                        return i;
                    } else {
                        $jacocoInit[97] = true;
                        break;
                    }
                case 1195815073:
                    if (tag.equals("layout/activity_settings_wakeup_0")) {
                        i = R.layout.activity_settings_wakeup;
                        $jacocoInit[128] = true;
                        return i;
                    } else {
                        $jacocoInit[127] = true;
                        break;
                    }
                case 1208600441:
                    if (tag.equals("layout/activity_settings_terms_of_use_0")) {
                        i = R.layout.activity_settings_terms_of_use;
                        $jacocoInit[114] = true;
                        return i;
                    } else {
                        $jacocoInit[113] = true;
                        break;
                    }
                case 1334326230:
                    if (tag.equals("layout/settings_row_text_n_summary_view_0")) {
                        i = R.layout.settings_row_text_n_summary_view;
                        $jacocoInit[116] = true;
                        return i;
                    } else {
                        $jacocoInit[115] = true;
                        break;
                    }
                case 1512255571:
                    if (tag.equals("layout/activity_settings_custom_0")) {
                        i = R.layout.activity_settings_custom;
                        $jacocoInit[58] = true;
                        return i;
                    } else {
                        $jacocoInit[57] = true;
                        break;
                    }
                case 1598100739:
                    if (tag.equals("layout/settings_place_recent_search_list_item_0")) {
                        i = R.layout.settings_place_recent_search_list_item;
                        $jacocoInit[64] = true;
                        return i;
                    } else {
                        $jacocoInit[63] = true;
                        break;
                    }
                case 1678265912:
                    if (tag.equals("layout/settings_row_divider_view_0")) {
                        i = R.layout.settings_row_divider_view;
                        $jacocoInit[92] = true;
                        return i;
                    } else {
                        $jacocoInit[91] = true;
                        break;
                    }
                case 1869060094:
                    if (tag.equals("layout-sw411dp-port/noti_layout_left_0")) {
                        i = R.layout.noti_layout_left;
                        $jacocoInit[122] = true;
                        return i;
                    } else {
                        $jacocoInit[121] = true;
                        break;
                    }
                case 1915601540:
                    if (tag.equals("layout/settings_radio_btn_item_view_0")) {
                        i = R.layout.settings_radio_btn_item_view;
                        $jacocoInit[96] = true;
                        return i;
                    } else {
                        $jacocoInit[95] = true;
                        break;
                    }
                case 1936283264:
                    if (tag.equals("layout/activity_settings_navigation_bar_position_0")) {
                        i = R.layout.activity_settings_navigation_bar_position;
                        $jacocoInit[140] = true;
                        return i;
                    } else {
                        $jacocoInit[139] = true;
                        break;
                    }
                // A hash that matches no case means the tag is unknown; i is still 0.
                default:
                    $jacocoInit[52] = true;
                    break;
            }
            // Reached after any miss, either a hash with no case or a hash match whose text
            // differs. Both return 0.
            $jacocoInit[145] = true;
        }
        return i;
    }

    /**
     * Looks up the name for a binding field id by using the id as an index into
     * InnerBrLookup.sKeys. For example, id 1 gives "language". Id 3 and any negative id give null,
     * because the array holds three names.
     */
    public String convertBrIdToString(int id) {
        boolean[] $jacocoInit = $jacocoInit();
        // The negative check has to come first. Without it, indexing the array would throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        if (id < 0) {
            $jacocoInit[146] = true;
        } else {
            // The upper bound comes from the array itself, so adding a name to sKeys widens the
            // accepted range with no change here. Reading sKeys also triggers the holder's static
            // initializer the first time.
            if (id < InnerBrLookup.sKeys.length) {
                String str = InnerBrLookup.sKeys[id];
                $jacocoInit[149] = true;
                return str;
            }
            $jacocoInit[147] = true;
        }
        $jacocoInit[148] = true;
        return null;
    }

    /**
     * The mappers of the libraries this app's layouts use. This mapper itself names none.
     */
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>();
    }

    /**
     * A holder whose static initializer runs only when sKeys is first read. A negative id returns
     * before touching it, so that call does not load the names.
     */
    private static class InnerBrLookup {
        static String[] sKeys;
        private static transient boolean[] $jacocoData;
        static {
            boolean[] $jacocoInit = $jacocoInit();
            // An entry's position is the id that maps to it: "_all" is 0, "language" is 1,
            // "navigation" is 2. Reordering or inserting entries changes the name returned for
            // every later id, so the order must match the ids callers pass.
            sKeys = new String[]{"_all", "language", "navigation"};
            $jacocoInit[1] = true;
        }

        /**
         * Private, so only this class can instantiate it. Everything callers use is static.
         */
        private InnerBrLookup() {
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
        }

        /**
         * Fetches this holder's coverage flags once and caches them in its own field, separate
         * from the outer class's flags. The length 2 covers the two slots used here, 0 in the
         * constructor and 1 in the static block.
         */
        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(7233545860555459923L, "android/databinding/DataBinderMapper$InnerBrLookup", 2);
                $jacocoData = probes;
            }
            return probes;
        }
    }

    /**
     * Fetches the coverage flag array on first use and reuses the cached array afterwards. The
     * length 150 must exceed the highest slot any method here writes, which is 149 in
     * convertBrIdToString; a larger slot would throw ArrayIndexOutOfBoundsException at run time.
     * The name string must match this class's binary name so the flags are recorded against it.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8630413901351252133L, "android/databinding/DataBinderMapper", 150);
            $jacocoData = probes;
        }
        return probes;
    }
}
