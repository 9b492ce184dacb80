/*
 * Shows the advanced settings list and opens a detail fragment for the tapped row. onCreateView
 * inflates the header, list and, in landscape, a custom scrollbar. onActivityCreated builds the
 * rows from messaging availability and DrabeFen session state and sets the adapter. onResume may
 * append an IM messenger row, refreshes every subtitle and sets up knob focus during a session.
 * Each row is identified by its subdomain number, which selects both its subtitle and the fragment
 * opened on tap.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import com.sec.android.automotive.drivelink.common.ui.KnobCustomMultiViewList;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.DLWakeupManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsAdvancedFragment extends Fragment implements SettingsRowItemClickListener {

    private static final String TAG = "[SettingsAdvancedFragment]";
    private View rootView;
    private SettingsManager mSettingsManager;
    /**
     * Reassigned on each click of a row with subdomain 6, 15, 16 or 38; earlier instances are not
     * kept here.
     */
    private Fragment prefFragment;
    private List<SettingsMainRowItem> rowItems;
    private SettingsMainCustomAdapter adapter;
    private KnobCustomMultiViewList knobCustomMultiViewList;
    private TextView headerTitle;
    private RelativeLayout headerView;
    /**
     * Request code matched in onActivityResult to turn the list's vertical scrollbar back on.
     */
    private final int REQ_SCRBAR_HIDE = 101;
    protected SettingsCustomScrollBar mCustomScrollBar;
    /**
     * Fragment manager tag of the wakeup dialog; while a fragment with this tag exists, the list's
     * vertical scrollbar is turned off.
     */
    private final String WAKEUP_POPUP_TAG = "WCDialogTag";
    /**
     * Read once in onCreateView and used to choose which rows are built; onResume queries the
     * session state again for knob focus.
     */
    private boolean mIsMLSessionEstablished = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        // Inflated with a null parent and attachToRoot false, so the view is returned unattached
        // and the fragment manager attaches it.
        rootView = inflater.inflate(R.layout.settings_list_multi_view_fragment, null, false);
        
        headerView = (RelativeLayout) rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);
        headerTitle = (TextView)rootView.findViewById(R.id.settings_header_view_title);
        headerTitle.setText(R.string.settings_advanced);

        // Overrides the header title's start margin with the common list text margin.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerTitle.getLayoutParams();
        int margin = (int)getResources().getDimension(R.dimen.common_list_item_text_margin);
        lp.setMarginStart(margin);
        headerTitle.setLayoutParams(lp);
        
        knobCustomMultiViewList = (KnobCustomMultiViewList) rootView.findViewById(R.id.list);

        mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();

        Log.d(TAG, "##SK## onCreateView  onCreateView orientation: " + getResources().getConfiguration().orientation);
        // The custom scrollbar is looked up only in landscape; in portrait the field is not
        // assigned here, and setScrollBarIfNeeded then only logs when it is null.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            return rootView;
        mCustomScrollBar = (SettingsCustomScrollBar) rootView.findViewById(R.id.custom_scroll_bar);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, " Inside onDestroyView ");
        super.onDestroyView();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " - Inside onActivityCreated ");

        mSettingsManager = SettingsManager.getInstance(getActivity());
        // Row order: reject message (6) only when messaging is enabled, then auto launch (15) and
        // custom settings (38) only outside a DrabeFen session, then parking auto save (16),
        // which is always added.
        rowItems = new ArrayList<SettingsMainRowItem>();
        
        if(MessageManager.getInstance(getActivity()).isMessagingFeatureEnabled()) {
            // Passes true and the current auto-reply flag to the four-argument constructor, unlike
            // the plain title-and-subdomain rows.
            SettingsMainRowItem rejectCallSettingsItem = new SettingsMainRowItem(
                    getString(R.string.settings_reject_message), 6,true, mSettingsManager.isAutoReplyEnabled());
            rowItems.add(rejectCallSettingsItem);

        }

        if(!mIsMLSessionEstablished) {
            SettingsMainRowItem AutoLaunchItem = new SettingsMainRowItem(
                    getString(R.string.settings_auto_launch), 15, true, mSettingsManager.isAutoLaunchCloseEnabled());
            rowItems.add(AutoLaunchItem);

        }
        if(!mIsMLSessionEstablished) {
            SettingsMainRowItem AutoLaunchSettingsItem = new SettingsMainRowItem(
                    getString(R.string.settings_advanced_custom_settings), 38);
            rowItems.add(AutoLaunchSettingsItem);

        }
        SettingsMainRowItem ParkingLocationAutoSaveItem = new SettingsMainRowItem(
                getString(R.string.settings_parking_location_auto_save_bt), 16);
        rowItems.add(ParkingLocationAutoSaveItem);

        // onResume may later append to rowItems and replace this adapter.
        adapter = new SettingsMainCustomAdapter(getActivity(), rowItems,this);
        knobCustomMultiViewList.setAdapter(adapter);
        setScrollBarIfNeeded();

        // A wakeup dialog still present, for example after recreation, is found again by its tag,
        // and the scrollbar stays off while it shows.
        if (getFragmentManager().findFragmentByTag(WAKEUP_POPUP_TAG) != null) {
            Log.d(TAG, "Showing Wakeup_popup");
            knobCustomMultiViewList.setVerticalScrollBarEnabled(false);
        } else {
            knobCustomMultiViewList.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Only when a custom scrollbar was found is it bound to the list in DrabeFen mode.
     */
    private void setScrollBarIfNeeded() {
        if (mCustomScrollBar != null)
        	mCustomScrollBar.setScrollBarDrabeFenMode(knobCustomMultiViewList);
        else
            Log.d(TAG, "Not setting custom scrollbar");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "Inside onResume ");
        // A screen-view event is recorded on every resume, not once per creation.
        SALogging.sendSAViewLog("818", "Advanced");
        if(mSettingsManager.getIMMessengerSettingVisibility()){
        	Log.v(TAG, "Inside onResume getIMMessengerSettingVisibility");
        	// Index of the last row; it is at least 0 because onActivityCreated always adds the
        	// parking row.
        	int itemCount = adapter.getCount()-1; 
        	SettingsMainRowItem mItem = (SettingsMainRowItem) adapter.getItem(itemCount);
        	Log.i(TAG, "removed item  : "+mItem.getTitle());
        	// Only the last row is checked, so later resumes add no second IM messenger row while
        	// it is still last.
        	if(!mItem.getTitle().equals(getString(R.string.settings_im_messenger))){

        		SettingsMainRowItem IMMessengerSettingsItem = new SettingsMainRowItem(
                        getString(R.string.settings_im_messenger), 21);
                rowItems.add(IMMessengerSettingsItem);
        		// A new adapter is set and the field now points to it, so later lookups by
        		// position see the grown list.
        		adapter = new SettingsMainCustomAdapter(getActivity(), rowItems,this);
        		knobCustomMultiViewList.setAdapter(adapter);
        	}
        }


        // The lowercased UI locale and TTS locale built below are only logged.
        String currentLocaleString= getView().getContext().getResources().getConfiguration().locale.toString();
        currentLocaleString = currentLocaleString.toLowerCase();
        Log.i(TAG, "currentLocaleString == "+currentLocaleString);
        
        // Expects the TTS locale as language_country with an underscore; "en_US" splits into "en"
        // and "US", and the rebuilt Locale prints "en_US", lowercased to "en_us".
        String tmp[] = SettingsManager.getInstance(getView().getContext()).getCurrentTTSLocale().split("_");
        Locale mLocale = new Locale(tmp[0],tmp[1]);
        String carModeTTSLocaleString = mLocale.toString();
        carModeTTSLocaleString = carModeTTSLocaleString.toLowerCase();
        Log.i(TAG, "carModeTTSLocaleString == "+carModeTTSLocaleString);
        
        // Runs after any IM messenger row is appended, so that row also gets its subtitle.
        makeSubtitle();

        // Knob focus is set up only while a DrabeFen session is established.
        if (DrabeFenManager.getInstance(getContext()).isMLSessionEstablished()) {
        	initializeKnobFocus();
        }
        
        DLWakeupManager.getInstance().stopWakeupBargeIn(getView().getContext(), false);
    }

    private void makeSubtitle(){
        Log.d(TAG, "makeSubtitle");
        if (adapter!= null && !adapter.isEmpty()) {
            for (int i = 0 ; i < adapter.getCount() ; i++) {
                SettingsMainRowItem item = (SettingsMainRowItem) adapter.getItem(i);
                // Subtitles are recomputed on every resume, so returning from a detail screen
                // shows values changed there.
                item.setSubTitle(getSubtitlebySubDomain(item.getSubDomain()));
            }
            adapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "adapter != null or !adapter.isEmpty()");
        }
    }
    
    /**
     * Maps a subdomain to its subtitle: 6 gives the auto-reply text, 16 the parking auto-save mode
     * text, and every other value the empty string.
     */
    private String getSubtitlebySubDomain(int subdomain) {
        String temp = "";
        switch (subdomain) {
            case 6:
                temp = mSettingsManager.getAutoReplyText();
                break;
            case 16:
                temp = mSettingsManager.getAutoSaveParkingModeString();
                break;
            default:
                break;
        }
        
        return temp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQ_SCRBAR_HIDE:
            // Without the list there is no scrollbar to turn back on, so the result is ignored.
            if (knobCustomMultiViewList == null)
                return;
            knobCustomMultiViewList.setVerticalScrollBarEnabled(true);
            break;
        default:
            break;
        }
    }

    /**
     * Returns true when getPackageInfo succeeds and false when it throws NameNotFoundException;
     * the GET_ACTIVITIES flag changes only what is fetched, not the answer.
     */
    public boolean isPackageInstalled(String packagename) {
        boolean found = true;
        PackageManager pm  = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

	@Override
	public void onRowItemClicked(View view, int position) {
        // The position indexes the current adapter, which after onResume may include the IM
        // messenger row.
        SettingsMainRowItem clickedItem = (SettingsMainRowItem) adapter.getItem(position);
        Log.v(TAG, " Inside onRowItemClicked pos: " + position + "  subDomain: " + clickedItem.getSubDomain());
    	switch (clickedItem.getSubDomain()) {
    		case 16:
                SALogging.sendSALog("818", 8056, "Settings_Save parking location");
    			prefFragment = new SettingsAutoSaveParkingFragment();
    			break;
			case 38:
				SALogging.sendSALog("818", 8055, "Settings_Custom setting");
				prefFragment = new SettingsCustomizedSettingsFragment();
				break;
    	    case 6:
	            SALogging.sendSALog("818", 8051, "Settings_Call reject message");
                prefFragment = new SettingsCallRejectFragment();
                break;
    		case 15:
	            SALogging.sendSALog("818", 8053, "Settings_Auto open with bluetooth");
	    		prefFragment = new SettingsMyCarFragment();
	    		break;
            // Subdomain 21 and any value not listed return here, with no logging event and no
            // navigation.
            default:
    			return;
    	}

		// The subdomain is stored in SettingsManager before the new fragment is shown.
		mSettingsManager.setCurrentSubDomain(clickedItem.getSubDomain());
		
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Replaces the contents of the detail container; addToBackStack lets back navigation
        // return to this list.
        fragmentTransaction.replace(R.id.subDomainFragmentContaine, prefFragment, null);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity has saved its state, in which
        // case this change may not be restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
   	}

	@Override
	public boolean onRowItemLongClicked(View view, int position) {
        Log.d(TAG, "onRowItemLongClicked   view:" + view + "   position:" + position);
        SettingsMainRowItem clickedItem = (SettingsMainRowItem) adapter.getItem(position);
        // Returning false marks the long click as not consumed.
        return false;
	}
	
	/**
	 * Runs only during a DrabeFen session. The list becomes the default focus and fills all
	 * three body slots, and the header and footer slots are cleared. The casts require the host to
	 * be SettingsDetailActivity.
	 */
	private void initializeKnobFocus() {
		Log.d(TAG, "initializeKnobFocus");
		((SettingsDetailActivity)getActivity()).clearAllLastRememberedFocusViews();

		KnobUtils.setViewTag(knobCustomMultiViewList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity)getActivity()).setGlobalDefaultFocusView(knobCustomMultiViewList);

        // header area
        ((SettingsDetailActivity)getActivity()).setHeaderViews(null, null, null);
        ((SettingsDetailActivity)getActivity()).setBodyViews(knobCustomMultiViewList, 
        		knobCustomMultiViewList, 
        		knobCustomMultiViewList);
        ((SettingsDetailActivity)getActivity()).setFooterViews(null, null, null);
        ((SettingsDetailActivity)getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity)getActivity()).setDefaultKnobFocus();
	}

    /**
     * Package-private; returns null until a row with subdomain 6, 15, 16 or 38 is clicked.
     */
    Fragment getPrefFragment() {
        return prefFragment;
    }
}
