/*
 * Shows a paged grid of contacts from which the user picks one to request a location from, by
 * touch, typed search or voice. mContactList is filled by three paths: suggestion pushes from
 * DLServiceManager, typed-search responses from the drive link service, and voice-flow intents
 * arriving through onNewIntent. Each path redraws the ViewPager and its dot indicator, and
 * updateContacts is the shared builder. Every way of picking a contact (item tap, ordinal voice
 * pick, single search hit, voice flow) ends in startConfirm. startConfirm either continues the
 * integrated voice flow or opens LocationRequestConfirmActivity. Views must be bound before
 * listeners attach, and onDestroy clears the two DLServiceManager listeners only while they are
 * still the ones this screen set.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.FlowSet;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

public class LocationRequestActivity extends BaseLocationActivity {
    private static String TAG = "LocationRequestActivity";
	/**
	 * Restored in onCreate from the SIP_SEARCH_MODE and SIP_SEARCH_TEXT bundle keys, and cleared
	 * together with mSearchedText when the keyboard reports SIP_CLOSE while the text field is
	 * shown.
	 */
	protected boolean mSearchMode;
	protected String mSearchedText;
    
    /**
     * Intent extra keys under which startConfirm hands the chosen contact and its first phone
     * number to LocationRequestConfirmActivity.
     */
    public static final String DLCONTACT = "dlcontact";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String PHONE_MODE = "PHONE_MODE";
    public static final int MAX_LOGS = 15;
    /**
     * The mode values are distinct single bits (16, 32, 64, 128), so no two of them overlap under
     * a bit mask.
     */
    public static final int SUGGESTIONS_MODE = 16;
    public static final int LOGS_MODE = 32;
    public static final int SEARCH_MODE = 64;
    public static final int NUMBER_MODE = 128;
    /**
     * Upper bound on the recommended contacts requested when the search text is cleared.
     */
    public static final int MAX_SUGGESTIONS = 12;
    public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
    public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";
    public static final String FLAG_FROM_REQUEST = "fromRequest";
    public static final String STATUS = "status";

    /**
     * First number of the contact last passed to startConfirm, or an empty string when that
     * contact has no numbers.
     */
    private String mPhoneNumber;
    
    private ViewPager mRecommendationViewPager;
    private RelativeLayout mPageNavigationLayout;
    private DotIndicatorLayout mRecommendationDotLayout;
    /**
     * The adapter and the dot layout are replaced with new instances whenever the list is redrawn.
     * The click and page listeners read these fields when they fire, so they see the current pair.
     */
    private SuggestionsLocationPageAdapter mRecommendationPageAdapter;
	private LinearLayout mAllListLayout;
	private View mEmptyListLayout;
	private RelativeLayout mBackLayout;
	/**
	 * Contacts currently shown, in page order; indexes from item taps, dot taps and voice ordinals
	 * all point into this list.
	 */
	private ArrayList<DLContact> mContactList;
	
    /**
     * Kept so onDestroy can compare them with what the shared DLServiceManager holds at that time.
     */
    private DLServiceManager.OnUpdateLogListListener mOnUpdateLogListListener;
    private DLServiceManager.OnUpdateSuggestionListListener mOnUpdateSuggestionListListener;


    private DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

    private VoiceLocationActionBarLayout mActionBar;
    EditTextForLocationSIP mSearchText;
    private FrameLayout mTextfieldLayout;
    private ImageButton mBtnBack;
    /**
     * Last state reported by the search field; only SIP_CLOSE changes the UI.
     */
    private EditTextForLocationSIP.LocationSIPState mSIPState = EditTextForLocationSIP.LocationSIPState.SIP_NONE;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_request);
       
        // Views are bound first because setupListeners and initSearchTextField both dereference
        // mActionBar and mBtnBack.
        bindViews();

        setupListeners();

        configureVoiceActionBar();
        initSearchTextField();
        // On a fresh start both fall back to false and null.
        mSearchMode = savedInstanceState== null ? false : savedInstanceState.getBoolean(SIP_SEARCH_MODE);
        mSearchedText = savedInstanceState== null ?  null : savedInstanceState.getString(SIP_SEARCH_TEXT, null);
        

        // After recreation with an active typed search, the search is sent again so its results
        // arrive through requestSearchedContactList; otherwise whatever list is held is drawn.
        if(savedInstanceState != null && savedInstanceState.getBoolean("search_mode", false)) {
            driveLinkServiceInterface.setOnDriveLinkContactListener(requestSearchedContactList);
            driveLinkServiceInterface.requestSearchedContactList(this, savedInstanceState.getString("search_text"));
        } else {
                loadAllContatcts();

        }

        // If registering the action bar for voice UI updates throws, the screen still opens and
        // only a long toast reports the microphone state error.
        try {
        	DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
        } catch (Exception e) {
            Toast toast = DLToast.makeText(this ,R.string.error_mic_state, Toast.LENGTH_LONG);
            if(toast!=null)
                toast.show();
            e.printStackTrace();
        }
        // Asks the service manager to refresh phone suggestions; the suggestion listener
        // registered in setupListeners is how suggestion updates reach mContactList.
        DLServiceManager.getInstance().updatePhoneSuggestionList();
        
        // Fade-in on entry; finish plays the matching fade-out.
        overridePendingTransition(R.anim.ani_fade_in,R.anim.ani_stay);
    } 
    
    
    private void initSearchTextField() {
        mTextfieldLayout = (FrameLayout)mActionBar.findViewById(R.id.search_text_layout);
        mSearchText = (EditTextForLocationSIP)mActionBar.findViewById(R.id.search_text);
        // Opening the text search stops the current voice dialog turn and any scheduled phrase
        // spotter start. Closing the keyboard schedules the spotter again in the SIP state
        // listener.
        mActionBar.setOnSearchBtnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                CoreManager.dialogFlow().cancelTurn();
				SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                mActionBar.showSearch();
            }
        });

        mSearchText.setOnLocationSipStateListener(getLocationSipStateListener());
        // This replaces the back-button listener set in setupListeners; both just finish the
        // activity.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
    }
    private void bindViews() {
        mRecommendationViewPager = (ViewPager)findViewById(R.id.suggestionsViewPager);
        mPageNavigationLayout = (RelativeLayout)findViewById(R.id.pageNavigationLayout);
        mEmptyListLayout = (View)findViewById(R.id.noListLayout);
        
        mAllListLayout = (LinearLayout)findViewById(R.id.allListLayout);
        mBackLayout = (RelativeLayout)findViewById(R.id.suggestionsListLayout);
		mActionBar = (VoiceLocationActionBarLayout)findViewById(R.id.location_share_actionbar);
		// The back button sits inside the action bar, so it can only be found after mActionBar is
		// bound.
		mBtnBack = (ImageButton)mActionBar.findViewById(R.id.bt_search_back);
        

}


    private void configureVoiceActionBar() {
    	mActionBar.setSayText(R.string.say_the_name);
    	mActionBar.setSayListeningText(R.string.say_the_name);
		mActionBar.setTitleBar(R.string.loc_share_request_land);
		mActionBar.setBtnSearchVisible();
		
		mActionBar.setVoiceLayoutOnClickListener(R.string.prompt_who_would_you_like_to_request);
		mActionBar.setContactsHint();
    }

    private void setupListeners(){
        mOnUpdateLogListListener = getUpdateLogListListener();
        mOnUpdateSuggestionListListener = getUpdateSuggestionContactListener();
        
        DLServiceManager.getInstance().setOnUpdateLogListListener(mOnUpdateLogListListener);
        DLServiceManager.getInstance().setOnUpdateSugessionListListener(mOnUpdateSuggestionListListener);
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {    		
    		@Override
    		public void onClick(View v) {
    			finish();    			
    		}
    	});
		mBtnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
    			finish();
			}
		});
		mActionBar.setISearchListener(new VoiceLocationActionBarLayout.ISearchListener() {
			
			@Override
			public void onClearSearch() {
                // Clearing the search asks for up to MAX_SUGGESTIONS (12) recommended contacts.
                driveLinkServiceInterface.requestRecommendedContactListForCall(LocationRequestActivity.this.getApplicationContext(), MAX_SUGGESTIONS);
			}
		});
        mActionBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the search IME action with non-blank text starts a search, so a query of
                // spaces is ignored. The contact listener is set again before every request so the
                // response goes to requestSearchedContactList. Returning false leaves the event
                // unconsumed.
                if(actionId== EditorInfo.IME_ACTION_SEARCH && !mActionBar.getTextFromEditTextSearch().trim().equals("")) {
                    driveLinkServiceInterface.setOnDriveLinkContactListener(requestSearchedContactList);
                    driveLinkServiceInterface.requestSearchedContactList(LocationRequestActivity.this, mActionBar.getTextFromEditTextSearch().toString());
                }
                return false;
            }});
		// Looks up the search field and attaches the SIP state listener; initSearchTextField makes
		// the same assignment again later in onCreate.
		mSearchText = (EditTextForLocationSIP)mActionBar.findViewById(R.id.search_text);
        mSearchText.setOnLocationSipStateListener(getLocationSipStateListener());

        
    }
    
    private EditTextForLocationSIP.OnLocationSipStateListener getLocationSipStateListener() {
        return new EditTextForLocationSIP.OnLocationSipStateListener() {
            @Override
            public void OnStateChanged(EditTextForLocationSIP.LocationSIPState state) {
                // Every state is recorded, but only a close while the text field is visible
                // switches back to voice. In that case the phrase spotter is scheduled after 600
                // ms, the field is hidden, the voice layout is shown and the kept search state is
                // cleared. A close while the field is already gone does nothing.
                mSIPState = state;
                switch(state) {
                    case SIP_CLOSE:
                        if(mTextfieldLayout.getVisibility() == View.VISIBLE) {
        					SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
        					
                            mTextfieldLayout.setVisibility(View.GONE);
                            mActionBar.showVoiceLayout();
                            mSearchMode = false;
                            mSearchedText = null;                
                        }
                        break;
                    default:
                }
            }
        };
    }
    
    /**
     * On a fresh start mContactList is still null, so this only shows the empty layout and leaves
     * the flow suggestion list untouched.
     */
    private void loadAllContatcts() {
            updateContacts();
            setSuggetionListFlowParam();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState.getBoolean("search_mode")) {
            mActionBar.setSearchText(savedInstanceState.getString("search_text"));
            mActionBar.showSearch();
        }
    }

    private DLServiceManager.OnUpdateSuggestionListListener getUpdateSuggestionContactListener(){
        return new DLServiceManager.OnUpdateSuggestionListListener() {
            @Override
            public void onUpdateSuggestionList(ArrayList<DLContact> contactlist) {
                Log.d(TAG, "onUpdateSuggestionList");
            	mContactList = contactlist;
            	updateContacts();
                setSuggetionListFlowParam();
            }
        };
    }

    private DLServiceManager.OnUpdateLogListListener getUpdateLogListListener(){
        return new DLServiceManager.OnUpdateLogListListener() {
            
            @Override
            public void onUpdateLogList(ArrayList<DLCallLog> calllogList) {
            }
        };
    }

    private View.OnClickListener getListItemOnClickListener(){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // four items per page
                int currentItem = v.getId()+ mRecommendationDotLayout.getIndex() * 4 -1;
                // The item view id is used as a 1-based slot on the visible page: id 3 at dot
                // index 2 yields 3 + 2*4 - 1 = 10, the eleventh contact.
                startConfirm(currentItem);
            }
        };
    }

    private void setSuggetionListFlowParam(){
		// Copies the current contact names, in list order, into the DM_SMS_CONTACT flow
		// parameters, replacing any earlier list. Nothing changes when those parameters are absent
		// or no contacts are loaded.
		FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT");
		if(flowParam != null && mContactList!= null && mContactList.size() > 0){
			flowParam.mSuggestionList = new ArrayList<String>();
			for (DLContact contact : mContactList) {
				flowParam.mSuggestionList.add(contact.getDisplayName());
			}
		}
    }

	@Override
	protected void onFlowListSelected(String flowID, int index, boolean isOrdinal)
	{
		// Ordinal picks are relative to the visible page: ordinal index 1 while dot index 2 is
		// shown becomes 1 + 8 = 9. Non-ordinal indexes are used as absolute list positions.
		if (isOrdinal)
		{
			index += mRecommendationDotLayout.getIndex() * 4;
		}

        startConfirm(index);
	}

    private void startConfirm(int currentItem){
        // The SIM must be ready and a data connection available before a contact is confirmed;
        // otherwise only a toast is shown.
        int status = CommonUtil.checkSimState();
        if(status != TelephonyManager.SIM_STATE_READY){
            CommonUtil.showToast(this, status);
        }else if(!DLConnection.hasInternet()){
            DLToast.makeText(this, getResources().getString(R.string.error_message_no_data_network), Toast.LENGTH_LONG).show();
        }else{
            // Clamps the index into the list: with 5 contacts, 7 becomes 4 and -1 becomes 0.
            if(currentItem < 0){
                currentItem = 0;
            } else if (currentItem >= mContactList.size()) {
                currentItem = mContactList.size() -1;
            }
            DLContact user = mContactList.get(currentItem);

            if(user != null){
                // Only the first listed number is used; a contact with no numbers goes on with an
                // empty string.
                if(user.getPhoneNumberList() != null && user.getPhoneNumberList().size() > 0){
                    mPhoneNumber = user.getPhoneNumberList().get(0).getPhoneNumber();
                }else{
                    mPhoneNumber = "";
                }
                
                // With the VAC_CLIENT_DM feature on, confirmation continues inside the integrated
                // voice flow, carrying the contact match, the number and a prompt formatted with
                // the display name. Otherwise a separate confirmation activity receives the
                // contact and number as extras.
                if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
        			FlowParams flowParam = new FlowParams();
        			flowParam.mContactMatch = DLContactVacUtils.getContacMatch(user);
        			flowParam.mPhoneNum = mPhoneNumber;
        			String prompt = FlowSet.getPrompt("DM_LOCATION_REQ_CONFIRM",getApplicationContext());
        			flowParam.mPromptString = String.format(prompt, user == null ? 0 : user.getDisplayName());
        			IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_REQ_CONFIRM", flowParam);
                } else {
              		Intent intent = new Intent(getApplicationContext(), LocationRequestConfirmActivity.class);
        			intent.putExtra(LocationRequestActivity.DLCONTACT, user);
        			intent.putExtra(LocationRequestActivity.PHONE_NUMBER, mPhoneNumber);
        			startActivity(intent);
                }
            }
        }
    }

    private View.OnClickListener getDotIndicatorOnClickListener(){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Moves the pager by the distance between the current dot and the tapped dot,
                // whose view id is read as its page index. Example: with 3 pages, current item
                // 1001 and dot index 2, tapping dot 0 gives 1001 - 2 + 0 = 999, and 999 % 3 = 0.
                int currentItem = mRecommendationViewPager.getCurrentItem() - mRecommendationDotLayout.getIndex() + v.getId();
                mRecommendationViewPager.setCurrentItem(currentItem, true);
            }
        };
    }

    private DLUiUpdater.OnMicStateChangeListener getMicStateChangeListener(){
        return new DLUiUpdater.OnMicStateChangeListener() {
            @Override
            public void onMicStateChanged(View v, final MicState newState) {
                // The parent must be a RelativeLayout for this cast. The view is hidden while that
                // parent is selected; otherwise it is visible only in the LISTENING state.
                if(((RelativeLayout)v.getParent()).isSelected()){
                    v.setVisibility(View.INVISIBLE);
                } else { 
                    switch(newState){
                        case IDLE:
                            v.setVisibility(View.INVISIBLE);
                            break;
                        case LISTENING:
                            v.setVisibility(View.VISIBLE);
                            break;
                        case THINKING:
                            v.setVisibility(View.INVISIBLE);
                            break;
                        default:
                    }
                }
            }
        };
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Pairs with the addVoiceUiUpdater call in onCreate.
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
        // A screen started before this one is destroyed may have registered its own listeners.
        if (DLServiceManager.getInstance().getOnUpdateLogListListener() == mOnUpdateLogListListener) {
            DLServiceManager.getInstance().setOnUpdateLogListListener(null);
        }
        if (DLServiceManager.getInstance().getOnUpdateSugessionListListener() == mOnUpdateSuggestionListListener) {
            DLServiceManager.getInstance().setOnUpdateSugessionListListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Search state is saved only in search mode with non-empty text; onCreate and
        // onRestoreInstanceState read these same keys back.
        if(mActionBar.isSearchMode()&&!"".equalsIgnoreCase(mActionBar.getSearchText())){
            outState.putBoolean("search_mode", true);
            outState.putString("search_text",mActionBar.getSearchText());
        }
    }
    private DriveLinkServiceInterface.OnDriveLinkContactListener requestSearchedContactList = new DriveLinkServiceInterface.OnDriveLinkContactListener() {

        @Override
        public void onResponseRequestSearchedContactList(
                ArrayList<DLContact> contactList) {
            // No results: the count shows 0, the empty layout replaces the pager and the dot row
            // is emptied.
            if(contactList.size() == 0){
                mActionBar.setResutlText(0);
                mEmptyListLayout.setVisibility(View.VISIBLE);
        		mRecommendationViewPager.setVisibility(View.INVISIBLE);
                if(mPageNavigationLayout.getChildCount()>0){
                    mPageNavigationLayout.removeAllViews();
                    mPageNavigationLayout.invalidate();
                }

            } else {
                List<ContactMatch> contacts = DLContactVacUtils.getContactMatchList(contactList);
                // The displayed count comes from the converted ContactMatch list and is capped at
                // 40, so 55 matches show 40.
                int len = contacts.size() > 40 ? 40 : contacts.size();
                mActionBar.setResutlText(len);
                mEmptyListLayout.setVisibility(View.GONE);
                mRecommendationViewPager.setVisibility(View.VISIBLE);
                // The list is trimmed by adjustToMaxSizeSuggestionList before it becomes the shown
                // list, so later tap indexes refer to the trimmed list.
                mContactList = LocationActivity.adjustToMaxSizeSuggestionList(contactList);
                RelativeLayout.LayoutParams layoutParams;
    			// The pager and dots are rebuilt the same way as in updateContacts, after the
    			// count and empty layout have been set for this search.
    			mRecommendationPageAdapter = new SuggestionsLocationPageAdapter(getApplicationContext(), mContactList, getListItemOnClickListener());
    			mRecommendationViewPager.setAdapter(mRecommendationPageAdapter);
    			mRecommendationDotLayout = new DotIndicatorLayout(getApplicationContext());
    			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    			layoutParams.addRule(RelativeLayout.LEFT_OF);
    			mRecommendationDotLayout.setLayoutParams(layoutParams);
    			mRecommendationDotLayout.setGravity(Gravity.CENTER);

    			mPageNavigationLayout.removeAllViews();
    			mPageNavigationLayout.addView(mRecommendationDotLayout);
    			mRecommendationDotLayout.setDotIndicator(mRecommendationPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
    			isLoaded = true;
    			
    			mRecommendationViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

    				@Override
    				public void onPageSelected(int position) {
    					// Pager positions can exceed the page count, so the dot index wraps: with
    					// 3 pages, position 1004 selects dot 2.
    					mRecommendationDotLayout.setIndex(position % mRecommendationPageAdapter.getPageCount());
    				}

    				@Override
    				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    					// This runs once, on the first scroll callback after the pager is built.
    					// If the pager is still at position 0, it jumps to the adapter's initial
    					// position and resets the dots. The flag is cleared here and set again each
    					// time search results rebuild the pager.
    					if (isLoaded) {
    						isLoaded = false;
    						if (position == 0) {
    							mRecommendationViewPager.setCurrentItem(mRecommendationPageAdapter.getInitialPosition());
    							mRecommendationDotLayout.setIndex(0);
    						} else {
    							mRecommendationDotLayout.setIndex(position % mRecommendationPageAdapter.getPageCount());
    						}
    					}
    				}

    				@Override
    				public void onPageScrollStateChanged(int arg0) {

    				}
    			});
                
                // In search mode, a search that returns exactly one contact skips the list and
                // goes straight to confirming that contact.
                if(mActionBar.isSearchMode() && contactList.size() == 1){
                    startConfirm(0);
                }
            }
        }

		@Override
		public void onResponseRequestContactList(
				ArrayList<DLContact> contactList) {
		}
    };
    
    
 
    
	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		// No location callbacks are supplied to the base class for this screen.
		return null;
	}

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ani_stay,R.anim.ani_fade_out);
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}   
    
    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
		// setInitUI calls equals on the action, so this guard keeps it non-null.
		if (intent != null && intent.getAction() != null) {
			setInitUI(intent);
		}
    }

    /**
     * Set whenever a pager is built and cleared by that pager's first onPageScrolled call;
     * updateContacts and the search response share it.
     */
    private boolean isLoaded = true;
    public void updateContacts() {
        // With nothing to show, only the empty layout is made visible and the pager is not
        // rebuilt.
        if(mContactList==null || mContactList.isEmpty()){
            mEmptyListLayout.setVisibility(View.VISIBLE);
            return;
        }

        
        mEmptyListLayout.setVisibility(View.GONE);
        
        // The trimmed list is written back to the field, so mContactList and the new adapter hold
        // the same entries and tap indexes match.
        mContactList = LocationActivity.adjustToMaxSizeSuggestionList(mContactList);
        
        RelativeLayout.LayoutParams layoutParams;
        mRecommendationPageAdapter = new SuggestionsLocationPageAdapter(getApplicationContext(), mContactList, getListItemOnClickListener());
        mRecommendationViewPager.setAdapter(mRecommendationPageAdapter);
        mRecommendationDotLayout = new DotIndicatorLayout(getApplicationContext());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF);
        mRecommendationDotLayout.setLayoutParams(layoutParams);
        mRecommendationViewPager.setVisibility(View.VISIBLE);
        mRecommendationDotLayout.setGravity(Gravity.CENTER);

        // Old dots are removed before the new indicator is added, and the indicator starts with
        // the first dot selected.
        mPageNavigationLayout.removeAllViews();
        mPageNavigationLayout.addView(mRecommendationDotLayout);
        mRecommendationDotLayout.setDotIndicator(mRecommendationPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
        isLoaded = true;
        
        mRecommendationViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mRecommendationDotLayout.setIndex(position % mRecommendationPageAdapter.getPageCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs once, on the first scroll callback after the pager is built. If the
                // pager is still at position 0, it moves to the adapter's initial position and
                // selects the first dot. Otherwise the dot follows the position modulo the page
                // count.
                if (isLoaded) {
                    isLoaded = false;
                    if (position == 0) {
                        mRecommendationViewPager.setCurrentItem(mRecommendationPageAdapter
                                .getInitialPosition());
                        mRecommendationDotLayout.setIndex(0);
                    } else {
                        mRecommendationDotLayout.setIndex(position
                                % mRecommendationPageAdapter.getPageCount());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    
    private void setInitUI(Intent intent) {
		// Only flow-change broadcasts flagged as coming from the flow manager are handled; the
		// extras bundle is read directly, so such intents must carry extras.
		if (intent.getAction().equals("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED")) {
			if (intent.getExtras().getBoolean("EXTRA_FROM_FLOW_MGR")) {
				final String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
				FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
				Log.d(TAG, "flow ID :: " + flowID);
                
                ArrayList<DLContact> contactList = new ArrayList<DLContact>();
                // Each voice choice becomes a DLContact whose numbers are fetched from the service
                // provider by primary contact id. For a contact request the list is drawn and the
                // first choice goes straight to confirmation. A missing or empty choice list is
                // logged and ends handling.
                if (flowID.equals("DM_LOCATION_CONTACT_REQUEST")) {
                	List<ContactMatch> contactChoiceList = flowParams.mContactChoices;
                	if(contactChoiceList == null || contactChoiceList.isEmpty()){
                		Log.e(TAG, "Problem with contacts return on voice search");
                		return;
                	}
                
                	for(ContactMatch contact : contactChoiceList){
                		ArrayList<DLPhoneNumber> phoneNumber = ((DriveLinkServiceInterfaceImp)DriveLinkServiceSingleton.getDriveLinkServiceInterface()).getDriveLinkServiceProvider().getPhoneNumberList(this,contact.primaryContactID);
                		DLContact dlContact = new DLContactImp(contact.primaryContactID, contact.primaryDisplayName, contact.getFirstName(), contact. getLastName(),  phoneNumber);
                		contactList.add(dlContact);
                
                	}
                	mContactList = contactList;
                	updateContacts();
                	startConfirm(0);
                }
                // The search-list flow builds the same list but leaves the pick to the user.
                if (flowID.equals("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST")) {
                	List<ContactMatch> contactChoiceList = flowParams.mContactChoices;
                	if(contactChoiceList == null || contactChoiceList.isEmpty()){
                		Log.e(TAG, "Problem with contacts return on voice search");
                		return;
                	}
                
                	for(ContactMatch contact : contactChoiceList){
                		ArrayList<DLPhoneNumber> phoneNumber = ((DriveLinkServiceInterfaceImp)DriveLinkServiceSingleton.getDriveLinkServiceInterface()).getDriveLinkServiceProvider().getPhoneNumberList(this,contact.primaryContactID);
                		DLContact dlContact = new DLContactImp(contact.primaryContactID, contact.primaryDisplayName, contact.getFirstName(), contact. getLastName(),  phoneNumber);
                		contactList.add(dlContact);
                	}
                	mContactList = contactList;
                	updateContacts();
                }
                
                
                // For other flow ids mContactList keeps what was loaded before, so this shows the
                // empty state when nothing is loaded at all.
                if (mContactList==null || mContactList.size()==0) {
                    mActionBar.setResutlText(0);
                    mEmptyListLayout.setVisibility(View.VISIBLE);
        			mRecommendationViewPager.setVisibility(View.INVISIBLE);
                    if(mPageNavigationLayout.getChildCount()>0){
                        mPageNavigationLayout.removeAllViews();
                        mPageNavigationLayout.invalidate();
                    }

                }

                
            }
        }
    }

    @Override
    protected void setNightMode() {
    	super.setNightMode();
    	// The action bar and the adapter's shared mode switch to night colors. If a pager already
    	// exists, updateContacts rebuilds it, with fresh dots, so the items pick up the new mode.
    	if (mActionBar != null) {
    		mActionBar.setNightMode(false);
    	}
    	SuggestionsLocationPageAdapter.setNightMode();
    	if (mBackLayout != null) {
    		mBackLayout.setBackgroundResource(R.color.home_base_bg_color_night);
    	}
        if (mEmptyListLayout != null) {
            mEmptyListLayout.setBackgroundResource(R.color.home_base_bg_color_night);
        }
    	if (mRecommendationPageAdapter != null) {
    		mRecommendationPageAdapter.notifyDataSetChanged();
    		updateContacts();
    	}
    }
    
    @Override
    protected void setDayMode() {
    	super.setDayMode();
    	// Same steps as setNightMode, with day colors.
    	if (mActionBar != null) {
    		mActionBar.setDayMode(false);
    	}
    	SuggestionsLocationPageAdapter.setDayMode();
        if (mBackLayout != null) {
            mBackLayout.setBackgroundResource(R.color.page_navigation_bg_color);
        }
        if (mEmptyListLayout != null) {
            mEmptyListLayout.setBackgroundResource(R.color.page_navigation_bg_color);
        }
    	if (mRecommendationPageAdapter != null) {
    		mRecommendationPageAdapter.notifyDataSetChanged();
    		updateContacts();
    	}
    }
}
