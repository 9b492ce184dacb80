/*
 * Shows the General management settings screen as a knob-driven list of voice-language and
 * temperature-unit rows. Rows carry int menu ids (4 and 27) set in onActivityCreated. onResume
 * writes subtitles from SettingsManager into them and, when a DrabeFen session is up, gives knob
 * focus to the list. onRowItemClicked maps each id to a detail fragment placed into the shared
 * container with a back-stack entry. Two helpers query PackageManager about installed packages.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsGeneralMgmtFragment extends Fragment implements View.OnClickListener, SettingsRowItemClickListener {
    private static final String TAG = "[SettingsGeneralMgmtFragment]";

    private View rootView;
    private TextView headerText;
    private RelativeLayout headerView;
    private KnobCustomList knobCustomList;
    private List<SettingsGeneralMgmtRowItem> adapterListData;
    private SettingsGeneralMgmtAdapter adapter;
    private Context mContext;
    private SettingsManager mSettingsManager;
    /**
     * Session state captured once in onCreateView. onResume asks DrabeFenManager again instead of
     * reading this field.
     */
    private boolean mIsMLSessionEstablished = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        Log.v(TAG, " Inside onCreateView ");
        rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);

        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);

        mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();

        headerView = (RelativeLayout)rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);

        //Set header text
        headerText = (TextView)rootView.findViewById(R.id.settings_header_view_title);
        headerText.setText(R.string.settings_general_management);

        knobCustomList = (KnobCustomList)rootView.findViewById(R.id.list);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated");

        // Both rows use types 1 and 2, which SettingsGeneralMgmtRowItem treats as enabled; type 0
        // would disable a row.
        adapterListData = new ArrayList<SettingsGeneralMgmtRowItem>();

        // The voice language menu is not offered in the lite version
        if (!CarmodeLiteUtils.isLiteVersionSupported()) {
            // In the lite version this row is skipped, so the temperature row moves to position 0.
            // Clicks still work because they switch on the menu id, not the position.
            SettingsGeneralMgmtRowItem item = new SettingsGeneralMgmtRowItem(
                    getString(R.string.settings_voice_language), 4, 1);
            adapterListData.add(item);
        }

        SettingsGeneralMgmtRowItem item1 = new SettingsGeneralMgmtRowItem(
                getString(R.string.settings_Temperature_unit), 27, 2);
        adapterListData.add(item1);

        adapter = new SettingsGeneralMgmtAdapter(getActivity(), adapterListData, this);
        knobCustomList.setAdapter(adapter);
    }

    @Override
    public void onClick(View args) {
        Log.i(TAG, "onClick");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        SALogging.sendSAViewLog("811",
                "General management");

        // Subtitles are recomputed on each resume so the current TTS language shows when this list
        // is resumed again.
        if (adapter == null || adapter.isEmpty()) {
            Log.d(TAG, "adapter != null or !adapter.isEmpty()");
        } else {
            for (int posin = 0; posin < adapter.getCount(); posin++) {
                SettingsGeneralMgmtRowItem item = adapter.getItem(posin);
                Log.d(TAG, "subtitle: " + getSubtitleMenuWise(item.getMenuTitleEnum()));
                item.setSubTitle(getSubtitleMenuWise(item.getMenuTitleEnum()));
            }
            adapter.notifyDataSetChanged();
        }
        // Knob focus is only wired while a DrabeFen session is established.
        if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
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
     * Returns true when PackageManager finds the package and false when it throws
     * NameNotFoundException.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares the installed versionCode against a fixed threshold. A package not found yields
     * false. Example: versionCode 170000999 gives false and 170001000 gives true.
     */
    public boolean isSupportedVersion(String packagename) {
        boolean isSupport = false;
        try {
            PackageInfo pkg = getContext().getPackageManager().getPackageInfo(packagename, 0);
            if (pkg.versionCode >= 170001000) {
                isSupport = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not installed: not supported
        }
        return isSupport;
    }


    /**
     * Only id 4 has a subtitle, the current TTS language from SettingsManager. Id 27 and every
     * other id get an empty string, so the temperature row shows no subtitle.
     */
    private String getSubtitleMenuWise (int position) {
        Log.i(TAG, "getSubtitleMenuWise()");

        switch (position) {
            case 4:
                return mSettingsManager.getCurrentTTSLanguage();

            default:
                break;

        }
        return "";
    }

    /**
     * Same focus setup as the Display screen. The list becomes the global default and sole body
     * view, header and footer are empty, and default knob focus is applied last. The host must be
     * a SettingsDetailActivity or the casts throw.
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
        SettingsGeneralMgmtRowItem item = adapter.getItem(pos);
        Fragment newFragment;
        FragmentTransaction transaction;
        Log.v(TAG, " Inside onRowItemClicked pos: " + pos + "  menu title: " + item.getTitle());
        switch (item.getMenuTitleEnum()) {
            case 4:

                SALogging.sendSALog("811",
                        8035,
                        "Settings_Set Voice language");
                newFragment = new SettingsLanguageFragment();
                transaction = getFragmentManager().beginTransaction();
                // The same tag names both the fragment and its back-stack entry, so either can be
                // looked up or popped by that name.
                transaction.replace(R.id.subDomainFragmentContaine, newFragment, "language_fragment_tag");
                transaction.addToBackStack("language_fragment_tag");
                transaction.commitAllowingStateLoss();
                break;


            case 27:
                SALogging.sendSALog("811",
                        8036,
                        "Settings_Set Unit");

                newFragment = new SettingsTemperatureUnitFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.subDomainFragmentContaine, newFragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;

            default:
                // Any id other than 4 or 27 opens the language screen exactly as id 4 does, but
                // without the analytics event.
                newFragment = new SettingsLanguageFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.subDomainFragmentContaine, newFragment, "language_fragment_tag");
                transaction.addToBackStack("language_fragment_tag");
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public boolean onRowItemLongClicked(View row, int pos) {
        return false;
    }

}
