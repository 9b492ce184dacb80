/*
 * Shows the Display settings screen as a knob-driven list and routes each row to a sub-screen.
 * onActivityCreated builds the rows, each tagged with an int menu id (22, 23 and, on newer
 * platforms, 29). onResume fills in subtitles from current settings and, when a DrabeFen session
 * is up, hands knob focus to the list. onRowItemClicked switches on the same ids. It either
 * replaces this fragment with a detail fragment or starts the rearrange-apps activity.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsRearrangeAppsActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

import java.util.ArrayList;
import java.util.List;

public class SettingsDisplayFragment extends Fragment implements SettingsRowItemClickListener{
    private static final String TAG = "[SettingsDisplayFragment]";

    private Context mContext;
    private View rootView;
    private TextView headerText;
    private RelativeLayout headerView;
    private KnobCustomList knobCustomList;
    private List<SettingsDefaultAppsRowItem> adapterListData;
    private SettingsDefaultAppsAdapter adapter;
    private SettingsManager mSettingsManager;

    /**
     * Elapsed-realtime milliseconds of the last accepted rearrange-apps click. It starts at 0, so
     * the first click always passes the one-second check.
     */
    private long mLastClickTime = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        Log.v(TAG, " Inside onCreateView ");
        rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);

        // The application context is kept rather than the activity, so the SettingsManager and
        // DrabeFenManager singletons built from it hold no reference to this activity.
        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);


        headerView = (RelativeLayout)rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);

        //Set header text
        headerText = (TextView)rootView.findViewById(R.id.settings_header_view_title);
        headerText.setText(R.string.settings_display);

        knobCustomList = (KnobCustomList)rootView.findViewById(R.id.list);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated");

        // The list is rebuilt each time the activity is created. The ints passed here are the menu
        // ids that getSubtitleMenuWise and onRowItemClicked switch on, so a new row needs a
        // matching case in both.
        adapterListData = new ArrayList<SettingsDefaultAppsRowItem>();

        SettingsDefaultAppsRowItem item = new SettingsDefaultAppsRowItem
                (getString(R.string.settings_zero_page_title), 22);
        adapterListData.add(item);

        item = new SettingsDefaultAppsRowItem(
                getString(R.string.settings_rearrange_apps_title), 23);
        adapterListData.add(item);

        // The GNB position menu is only offered from API 26 on
        if(Build.VERSION.SDK_INT >= 26){
            // The row is shown unless a notch height above zero is stored and getMLState is false.
            // For example, a notch height of 0 shows the row, while a height of 80 with getMLState
            // false hides it.
            boolean maShowGNBMenu = true;

            if(CommonSharedPreferences.getInstance()
                    .getValue("notch_height", 0) > 0) {
                if (DrabeFenManager.getInstance(mContext).getMLState()) {
                    maShowGNBMenu = true;
                } else {
                    maShowGNBMenu = false;
                }
            }

            if(maShowGNBMenu) {
                Log.v(TAG, "Showing the GNB position menu");
                item = new SettingsDefaultAppsRowItem(
                        getString(R.string.setting_globalnavigation_bar_position), 29);
                adapterListData.add(item);
            } else {
                Log.v(TAG, "Notch Present and not connected to ML so hiding the GNB position menu");
            }
        }

        // This fragment is passed in as the row click listener. Subtitles are still empty here and
        // are only filled in by onResume.
        adapter = new SettingsDefaultAppsAdapter(getActivity(), adapterListData, this);
        knobCustomList.setAdapter(adapter);
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.i(TAG, "onResume");

        SALogging.sendSAViewLog("814",
                "Display");

        // Subtitles are recomputed from current settings on every resume rather than stored in the
        // rows. A value changed on a sub-screen therefore appears when this list is resumed again.
        if(adapter == null || adapter.isEmpty()){
            Log.d(TAG, "adapter != null or !adapter.isEmpty()");
        } else {
            for (int posin = 0; posin < adapter.getCount(); posin++) {
                SettingsDefaultAppsRowItem item = adapter.getItem(posin);
                Log.d(TAG, "subtitle: " + getSubtitleMenuWise(item.getMenuTitleEnum()));
                item.setSubTitle(getSubtitleMenuWise(item.getMenuTitleEnum()));
            }
            // Without this call the list would keep drawing the old subtitles.
            adapter.notifyDataSetChanged();
        }
        // Knob focus is wired only while a DrabeFen session is established. Otherwise the method
        // ends after the subtitle refresh.
        if ( !DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            return;
        }
        initializeKnobFocus();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Maps a menu id to its subtitle. Id 22 gets a fixed string. Id 29 gets the left label when
     * the global bar position is 0 and the right label for any other value. Every other id, such
     * as 23, gets an empty string.
     */
    private String getSubtitleMenuWise (int position) {
        Log.i(TAG, "getSubtitleMenuWise()");

        switch (position) {

            case 22:
                return getString(R.string.settings_zero_page_sub_title);

            case 29:
                if (mSettingsManager.getGlobalBarPosition()==0) {
                    return getResources().getString(R.string.settings_gnb_left);
                } else {
                    return getResources().getString(R.string.settings_gnb_Right);
                }

            default:
                break;

        }
        return "";
    }

    /**
     * Registers the list with the host activity's knob navigation. It clears remembered focus
     * views and leaves header and footer empty. The list is made the global default view and all
     * three body slots, and it is tagged as a body view. Focus is then marked expired and the
     * default knob focus is applied. The casts require the host to be a SettingsDetailActivity;
     * any other host throws ClassCastException.
     */
    private void initializeKnobFocus() {
        Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity)getActivity()).clearAllLastRememberedFocusViews();

        //Set header view
        ((SettingsDetailActivity)getActivity()).setHeaderViews(null, null, null);
        ((SettingsDetailActivity)getActivity()).setGlobalDefaultFocusView(knobCustomList);

        //Set body view
        KnobUtils.setViewTag(knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity)getActivity()).setBodyViews(knobCustomList, knobCustomList, knobCustomList);

        //Set Footer View
        ((SettingsDetailActivity)getActivity()).setFooterViews(null, null, null);

        ((SettingsDetailActivity)getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity)getActivity()).setDefaultKnobFocus();
    }

    @Override
    public void onRowItemClicked(View row, int pos) {
        // pos indexes the adapter, so the branch depends on the row's menu id, not on its
        // position.
        SettingsDefaultAppsRowItem item = adapter.getItem(pos);
        Fragment newFragment;
        FragmentTransaction transaction;
        Log.v(TAG, " Inside onRowItemClicked pos: " + pos + "  menu title: " + item.getTitle());
        Intent rearrangeAppsIntent;
        switch (item.getMenuTitleEnum()) {
            case 22:
                // getInstance is called only for its effect before the static insertLog; the
                // returned instance is not kept.
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM73", 0);

                SALogging.sendSALog("814",
                        8037,
                        "Settings_Widget screen");

                newFragment = new SettingsWidgetScreenFragment();
                transaction = getFragmentManager().beginTransaction();
                // Replacing into the shared container and adding to the back stack lets Back
                // return to this list.
                transaction.replace(R.id.subDomainFragmentContaine, newFragment, null);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss commits even after the activity has saved its state. In
                // that case the transaction may not survive a state restore.
                transaction.commitAllowingStateLoss();
                break;

            case 29:
                SALogging.sendSALog("814",
                        8039,
                        "Settings_Navigation bar position");

                newFragment = new SettingsGlobalBarPosition();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.subDomainFragmentContaine, newFragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            case 23:
                // Ignore repeated clicks within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    Log.v(TAG, "Received second click for Settings Rearrange app so ignoring");
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM77", 0);

                SALogging.sendSALog("814",
                        8038,
                        "Settings_Rearrange apps");

                // Unlike the other rows, this one starts a separate activity rather than a
                // fragment, so it adds nothing to this fragment manager's back stack.
                rearrangeAppsIntent = new Intent(getContext(), SettingsRearrangeAppsActivity.class);
                startActivity(rearrangeAppsIntent);

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onRowItemLongClicked(View row, int pos) {
        return false;
    }

}
