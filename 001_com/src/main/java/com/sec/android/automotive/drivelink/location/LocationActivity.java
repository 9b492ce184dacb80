/*
 * Shows suggested destinations as pages of four in a swipeable pager with a dot indicator, and
 * starts navigation when one is picked by touch, by a voice-flow selection, or by a typed search.
 * Suggestions come from DLServiceManager at creation and later through a registered listener.
 * updateLocationList trims them, adds home and office placeholders, sorts them, rebinds the pager
 * and publishes display names to the "DM_LOCATION" flow parameters, so spoken indices match the
 * screen. A handler message finishes the screen after ten idle seconds unless TTS is playing or
 * search or settings mode is set. Search state, the dot index and read ids survive recreation
 * through the saved-instance bundle.
 */
package com.sec.android.automotive.drivelink.location;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.drivelink.utils.DLLocationVACUtils;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.notification.view.NotificationGetMyPlacesDialog;
import com.sec.android.automotive.drivelink.phone.OnVoicePhoneActionBarListener;
import com.sec.android.automotive.drivelink.settings.SamsungAccount;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationActivity extends BaseLocationActivity {

    private final String TAG = "LocationActivity";
    /**
     * Delay in milliseconds between queuing MSG_AUTO_SHRINK and its handling; 10000 is ten
     * seconds.
     */
    public static final long DELAY_TIME_FOR_AUTO_SHRINK = 10000L;
    public static final int MSG_AUTO_SHRINK = 0;
    private VoiceLocationActionBarLayout mActionBar;
    private Context mContext;
    /**
     * Current suggestions, in the order shown in the pager. sortLocationList reorders this list in
     * place, and the flow-selection and touch indices are positions in it, so it must only change
     * through updateLocationList or showRecommendLocationsList.
     */
    private ArrayList<DLLocationItem> mLocationList;
    private DLServiceManager.OnUpdateLocationSuggestionListListener mOnUpdateLocationSuggestionListListener = null;
    private ViewPager mLocationViewPager;
    private LocationPageAdapter mLocationPageAdapter;
    private RelativeLayout pageNavigationLayout;
    private DotIndicatorLayout mLocationDotLayout;
    /**
     * Cap applied by adjustToMaxSizeSuggestionList; at four items per page, 12 suggestions fill
     * three pages.
     */
    public static final int MAX_RECOMMENDATIONS = 12;
    private LinearLayout mButtonArea;
    private ImageView mImgBtShare;
    private ImageView mImgBtRequest;
    private RelativeLayout mMainLayout;
    private RelativeLayout locationListLayout;

    /**
     * True while the typed-search field is in use; blocks auto-shrink and makes onStartResume skip
     * the base resume handling.
     */
    protected boolean mSearchMode;
    protected String mSearchedText;
    /**
     * Set just before a my-place settings screen is launched and cleared by any activity result;
     * auto-shrink stays off while it is set.
     */
    protected boolean mSettingsMode;
    private FrameLayout mTextfieldLayout;
    private TextView mTvSearchLocation;
    private EditTextForLocationSIP mSearchText;
    private ImageButton mSearchClearBtn;
    private ImageButton mBtnBack;
    private ImageButton mSearchBtn;
    private static final String IS_TTS_STATE = "IS_TTS_STATE";
    /**
     * Ids taken from the page adapter, written as true flags into shared preferences on every
     * resume and on destroy.
     */
    private ArrayList<String> idsToSave = new ArrayList<String>();
    /**
     * Cleared once the instance state is saved, so a destroy after a state save does not write the
     * ids; the list travels in the bundle instead.
     */
    private boolean saveIds = true;
    /**
     * Dot-indicator page applied each time the pages are rebuilt; saved and restored with the
     * instance state.
     */
    private int dotIndex;

    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String IS_ERROR_STATE = "IS_ERROR_STATE";

    /**
     * Sentinel titles for the special entries: one that starts navigation without a destination,
     * the my-place settings entry, and home and office. They are matched against getLocationTitle
     * and swapped for localized strings when shown or spoken.
     */
    private static final String GOOGLE_MAP = "google_map";
    private static final String LOCATION_MYPLACES = "location_myplace";
    private static final String LOCATION_HOME = "location_home";
    private static final String LOCATION_OFFICE = "location_office";
    
    /**
     * SIP_SEARCH_MODE and SIP_SEARCH_TEXT are the bundle keys onCreate reads back;
     * onSaveInstanceState writes a second, separate pair for onRestoreInstanceState.
     */
    public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
    public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";
    private static final String WAS_SHOWING_ALLOW_DIALOG = "wasShowingDialog";
    /**
     * Request code that onActivityResult recognizes, though the result is only logged.
     */
    private static final int NAVIGATION_SEARCH = 1201;

    
    /**
     * Shown by prepareAllowShareDialog. Its showing state is saved, it is dismissed during the
     * state save, and it is shown again on restore.
     */
    private LocationShareAllowDialog allowDialog;

    /**
     * Any pending shrink message is removed first, so repeated calls never stack timers, and each
     * enabling call restarts the full ten seconds. Example: a page swipe calls this with false and
     * then true, so a countdown at 3 s left goes back to 10 s.
     */
    private void setAutoShrink(boolean isOn){
        // Finish the activity after a delay unless search or settings is active
        if(mHandler != null){
            mHandler.removeMessages(MSG_AUTO_SHRINK);
            if(isOn && !mSearchMode && !mSettingsMode){
    	    	Log.i(TAG, "MSG_AUTO_SHRINK - start on playing");
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_SHRINK, DELAY_TIME_FOR_AUTO_SHRINK);
    	    } else {
    	    	Log.i(TAG, "MSG_AUTO_SHRINK - removing");
        	    
                mHandler.removeMessages(MSG_AUTO_SHRINK);
    	    }
        }
	}
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    			case MSG_AUTO_SHRINK:{
    				if(!DLAppUiUpdater.getInstance().isTTSPlaying()){
    					Log.i(TAG, "MSG_AUTO_SHRINK - finish ");
    	    	    	finish();
    				}
    				break;
    			}
    		}
    	};
    };
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setTitle(R.string.navigation_domain_title);
        mContext = this;

        // Views must be bound before setListeners uses mActionBar, and setListeners builds the
        // suggestion listener that the next statement registers.
        bindViews();
        setListeners();
        // [START] set values
        DLServiceManager.getInstance().setOnUpdateLocationSugessionListListener(mOnUpdateLocationSuggestionListListener);
        // Initial snapshot; later changes arrive through the registered listener, which ignores
        // null lists.
        mLocationList = DLServiceManager.getInstance().getLocationSuggestionList();
        updateLocationList();
        
        mActionBar.setBtnSearchVisible();
        
        // The action bar gets voice UI updates only when the connectivity check reports internet;
        // an exception from the check is printed and creation continues without it.
        try {
            if(DLConnection.hasInternet()){
                DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restored search state is null or false on a fresh start; mSearchedText is later put back
        // into the field by onResume.
        mSearchMode = savedInstanceState == null ? false : savedInstanceState.getBoolean(SIP_SEARCH_MODE);
        mSearchedText = savedInstanceState == null ? null : savedInstanceState.getString(SIP_SEARCH_TEXT, null);
        initSearchTextField();
        
        // The fade-in here pairs with the fade-out that finish applies.
        overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);
        
        mActionBar.setSayText(R.string.say_the_destination);
        
        // Restores the TTS bar state recorded by onSaveInstanceState.
        if(savedInstanceState != null && savedInstanceState.getBoolean(IS_TTS_STATE)){
        	mActionBar.setTTSState();
        }
        moveoutOverlayService();
    }
    
    /**
     * The share and request button area stays visible only when CommonUtil.isUScsc returns true.
     * The multiwindow view starts hidden; it is shown just before navigation starts and hidden
     * again on resume and destroy.
     */
    private void bindViews() {
        mMainLayout = (RelativeLayout) findViewById(R.id.root_act_location);
        mLocationViewPager = (ViewPager) findViewById(R.id.locationViewPager);
        mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.location_actionbar);
        pageNavigationLayout = (RelativeLayout) findViewById(R.id.pageNavigationLayout);
        mButtonArea = (LinearLayout) findViewById(R.id.button_area);
        locationListLayout = (RelativeLayout) findViewById(R.id.locationListLayout);
        mImgBtShare = (ImageView) findViewById(R.id.img_bt_share);
        mImgBtRequest = (ImageView) findViewById(R.id.img_bt_request);

        if (!CommonUtil.isUScsc()) {
            mButtonArea.setVisibility(View.GONE);
        }
        findViewById(R.id.location_start_multiwindow_view).setVisibility(View.GONE);
    }

    /**
     * The suggestion listener is created only once, so calling this again keeps the instance
     * already registered with DLServiceManager.
     */
    private void setListeners() {
        if (mOnUpdateLocationSuggestionListListener == null) {
            mOnUpdateLocationSuggestionListListener = getOnUpdateLocationSuggestionListListener();
        }

        // With the search field open, back only closes the search: it hides the keyboard,
        // schedules the phrase spotter with 600L, clears the search state and restarts
        // auto-shrink. Otherwise it cancels the timer and finishes.
        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextfieldLayout.getVisibility() == View.VISIBLE){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    
                    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
                    
                    mTextfieldLayout.setVisibility(View.GONE);
                    
                    mSearchMode = false;
                    mSearchedText = null;

                    if(imm.isAcceptingText()){
                        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                    }
                    setAutoShrink(true);
                } else {
                	setAutoShrink(false);
                	finish();
                }
            }
        });

        mActionBar.setOnEditorActionListener(getOnEditorActionListener());

        mActionBar.setOnVoicePhoneActionBarListener(new OnVoicePhoneActionBarListener() {
            @Override
            public void onVoicePhoneActionBarUpdate(int stateType, int stateValue) {
                switch (stateType) {
                    case 0: // mic state update
                    	handleShrinkMessageOnMicState(stateValue);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

	/**
	 * A null list is ignored, so the screen keeps its current suggestions instead of clearing
	 * them.
	 */
	private DLServiceManager.OnUpdateLocationSuggestionListListener getOnUpdateLocationSuggestionListListener() {
		return new DLServiceManager.OnUpdateLocationSuggestionListListener() {

            @Override
            public void onUpdateLocationSuggestionList(ArrayList<DLLocationItem> locationList) {
                if (locationList != null) {
                    mLocationList = locationList;
                    updateLocationList();
                }
            }
        };
	}
    
	/**
	 * Handles the search field's editor action. A non-search action, or being offline, closes the
	 * search and returns to the voice layout. Non-empty text either starts navigation or shows a
	 * GPS or account prompt. Empty text returns true, which consumes the action and leaves the
	 * field open.
	 */
	private TextView.OnEditorActionListener getOnEditorActionListener() {
		return new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// A fresh handler for each action. Its message 0 shows the multiwindow view and
				// starts navigation with the field's text at the moment it runs, 500 ms after the
				// keyboard is asked to hide.
				Handler h = new Handler(){
					public void handleMessage(android.os.Message msg) {
						findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
						DLLocationVACUtils.startNavigation(LocationActivity.this, null, mSearchText.getText().toString());
					};
				};
				
				// The search button is hidden on every editor action, before any branch is chosen.
				mActionBar.setBtnSearchInvisible();
				
				// Closes the search exactly as the back button does, and additionally cancels the
				// current dialog turn and the scheduled spotter, then restores the voice layout.
				if(actionId != EditorInfo.IME_ACTION_SEARCH || IsOffline()){
					mActionBar.hideLocationLayout();
					SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
					
					mTextfieldLayout.setVisibility(View.GONE);
					
					mSearchMode = false;
					mSearchedText = null;

					if(imm.isAcceptingText()){
						imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
					}
					CoreManager.dialogFlow().cancelTurn();
					SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
					mActionBar.showVoiceLayout();
					return false;
				}else if(!mActionBar.getTextFromEditTextSearch().trim().isEmpty()){				
					// Preferred navigation app from preferences; 0 when unset. Only the Google
					// Maps choice needs a Google account on the device.
					int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
					if (!isProviderEnabled()) {
						getEnableGPSPDialog();
						/* Send request enable GPS disabled*/
					} else if(mapID==NavigationUtils.APP_NAME_GOOGLE_MAPS){
						if(hasGoogleAccount(LocationActivity.this)){
							imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
							h.sendEmptyMessageDelayed(0, 500);
						}else{
							mActionBar.hideLocationLayout();
							mActionBar.showVoiceLayout();
							SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
							
							mTextfieldLayout.setVisibility(View.GONE);
							
							mSearchMode = false;
							mSearchedText = null;

							if(imm.isAcceptingText()){
								imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
							}
							CoreManager.dialogFlow().cancelTurn();
							TTSUtil.promptTTS(getResources().getString(R.string.car_moving_alert_google_account));
							showToast(R.string.car_moving_alert_google_account);
							SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
						}
					}else{
						imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
						h.sendEmptyMessageDelayed(0, 500);
					}
					return false;
				}
				return true;			
			}
		};
	}
	
	/**
	 * getRunningTasks(1) returns the front task, so the timer is touched only while this exact
	 * class is on top. Mic state 0 (idle) starts the ten-second countdown and any other state
	 * cancels it. Example: listening cancels the timer, and the return to 0 starts a new one.
	 */
	private void handleShrinkMessageOnMicState(int stateValue){
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(1);
    	ComponentName topActivity = Info.get(0).topActivity;
    	boolean mForeground = false;
    	if(topActivity.getClassName().equals("com.sec.android.automotive.drivelink.location.LocationActivity"))
    	 mForeground = true; 
    	if(mForeground == true){
	    	switch(stateValue){
		    	case 0:{ // mic idle
		    		Log.i(TAG, "handleShrinkMessageOnMicState - MIC_STATE_IDLE");
		    		setAutoShrink(true);
		    		break;
		    	}
		    	default :
		    		Log.i(TAG, "handleShrinkMessageOnMicState - default");
		    		setAutoShrink(false);
		    		break;
	    	}
    	} else Log.i(TAG, "handleShrinkMessageOnMicState - not LocationActivity");
	}
	/**
	 * Only SIP_CLOSE is acted on, and only while the field is visible. Closing the keyboard then
	 * also closes the search, brings back the voice layout and restarts auto-shrink.
	 */
	private EditTextForLocationSIP.OnLocationSipStateListener getLocationSipStateListener() {
		return new EditTextForLocationSIP.OnLocationSipStateListener() {

			@Override
			public void OnStateChanged(EditTextForLocationSIP.LocationSIPState state) {
				switch(state){
					case SIP_CLOSE:{
						if(mTextfieldLayout.getVisibility() == View.VISIBLE) {

							SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
							
							mTextfieldLayout.setVisibility(View.GONE);
							
							mActionBar.showVoiceLayout();
							
							mSearchMode = false;
							mSearchedText = null;
							
							setAutoShrink(true);
						}
						break;
					}
					default:
						break;
				}
			}
		};
	}
	
	/**
	 * All these views live inside the action bar, so this must run after bindViews has assigned
	 * mActionBar.
	 */
	private void initSearchTextField() {
		mTextfieldLayout = (FrameLayout) mActionBar.findViewById(R.id.search_text_layout);
		mTvSearchLocation = (TextView) mActionBar.findViewById(R.id.tvLocationSearch);
		
		mSearchText = (EditTextForLocationSIP) mActionBar.findViewById(R.id.search_text);
		mSearchClearBtn = (ImageButton) mActionBar.findViewById(R.id.search_clear_btn);
		mBtnBack = (ImageButton) mActionBar.findViewById(R.id.bt_search_back);
		
		mSearchBtn = (ImageButton) mActionBar.findViewById(R.id.location_search_btn);
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {			
		
				// Typed search is offered only when not driving; entering it stops auto-shrink.
				// While driving, the dialog turn is cancelled and a not-supported prompt is spoken
				// instead.
				if (!DLServiceManager.getInstance().getDrivingStatus()) {

					mSearchMode = true;
					mActionBar.showSearch();
					setAutoShrink(false);
				} else {
					CoreManager.dialogFlow().cancelTurn();
					String systemTurnText = CoreManager.applicationAdapter().getApplicationContext()
							.getString(R.string.car_vehicle_moving_not_supported);
					TTSUtil.promptTTS(systemTurnText);
				}
			}
		});
	
		
		mSearchText.setOnLocationSipStateListener(getLocationSipStateListener());
		
		// Returns false so the EditText still handles the touch itself, for example cursor
		// placement, after the keyboard is forced open.
		mSearchText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mSearchText.setCursorVisible(true);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				Log.d("LocationActivity", "isInputMethodShown()="+imm.isAcceptingText());
				if(!imm.isAcceptingText()){
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		
		// Always resets the action bar to the voice layout. Unlike the action bar's back listener,
		// it never finishes the screen and does not restart auto-shrink.
		mBtnBack.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mActionBar.hideLocationLayout();
				mActionBar.showVoiceLayout();
				if(mTextfieldLayout.getVisibility() == View.VISIBLE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					
					SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
					
					mTextfieldLayout.setVisibility(View.GONE);
					
					mSearchMode = false;
					mSearchedText = null;
					
					if(imm.isAcceptingText()){
						imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
					}
				}
			}
		});
		
		mSearchClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("LocationActivity","search : clean");
				// A null text empties the field.
				mSearchText.setText(null);			
			}
		});
	}
	
	/**
	 * Shown on the fragment manager of the activity DLApplication reports as current, not
	 * necessarily this one.
	 */
	private void initGetMyPlacesDialog() {
		NotificationGetMyPlacesDialog dialog = new NotificationGetMyPlacesDialog();
		dialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 2");
	}

	/**
	 * hideSearchBar returning true means a search was just closed, so the screen stays and the
	 * timer restarts. Otherwise the timer is cancelled before leaving.
	 */
	@Override
	public void onBackPressed() {
		if(hideSearchBar()) setAutoShrink(true);
		else{
			setAutoShrink(false);
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * The action bar is reset to the voice layout even when no search was open. Returns true only
	 * when the field was visible and has now been closed.
	 */
	private boolean hideSearchBar() {
		boolean result = false;
		mActionBar.hideLocationLayout();
		mActionBar.showVoiceLayout();
		if(mTextfieldLayout.getVisibility() == View.VISIBLE) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			
			SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
			
			mTextfieldLayout.setVisibility(View.GONE);
			
			mSearchMode = false;
			mSearchedText = null;
			
			if(imm.isAcceptingText()){
				imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
			}
			result = true;
		}
		return result;
	}

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.w(TAG, "onActivityResult start");
        // Cleared for every result, including the my-place settings request 56789, so auto-shrink
        // may run again; the timer itself is not restarted here.
        mSettingsMode = false;
        switch (requestCode) {
            case SamsungAccount.REQUEST_LOAD_SIGN_IN_SCREEN:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "onActivityResult [REQUEST_LOAD_SIGN_IN_SCREEN] Sign in SUCCESS");

                }
                break;

            case NAVIGATION_SEARCH:
                Log.d(TAG, "resultado activity");
                break;
            default:
                break;
        }
        Log.d(TAG, "onActivityResult end");
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The dialog is shown before its buttons are looked up, so its layout exists when findViewById
     * runs.
     */
    private void prepareAllowShareDialog() {

        allowDialog.show();

        Button btCancel = (Button) allowDialog.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allowDialog.dismiss();
            }
        });

        Button btOk = (Button) allowDialog.findViewById(R.id.btOk);
        btOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The order matters. The list is trimmed, the home and office placeholders are added, and then
     * showRecommendLocationsList sorts and trims again. Example: 12 suggestions without home or
     * office become 14, sorting pulls the placeholders forward, and the trim drops the two that
     * end up last.
     */
    private void updateLocationList() {
        mLocationList = adjustToMaxSizeSuggestionList(mLocationList);
        verifyKoreaMyPlaceSituation(mLocationList);
        showRecommendLocationsList();
        setSuggetionListFlowParam();
    }

    /**
     * Mutates the list it is given, which is mLocationList, adding a DLLocationMyPlace with only a
     * place name for each missing home or office entry. With a null list, the placeholders go into
     * a local list that is discarded, so mLocationList stays null.
     */
    private void verifyKoreaMyPlaceSituation(ArrayList<DLLocationItem> list) {
        boolean hasHome = false;
        boolean hasOffice = false;
        if (list == null) {
            list = new ArrayList<DLLocationItem>();
        }
        for (DLLocationItem dlTempItem : list) {
            if (LOCATION_HOME.equals(dlTempItem.getLocationTitle())) {
                hasHome = true;
            }
            if (LOCATION_OFFICE.equals(dlTempItem.getLocationTitle())) {
                hasOffice = true;
            }
        }

        if (!hasHome) {
            DLLocationMyPlace tempHome = new DLLocationMyPlace();
            tempHome.setPlaceName(LOCATION_HOME);
            list.add(tempHome);
        }

        if (!hasOffice) {
            DLLocationMyPlace tempOffice = new DLLocationMyPlace();
            tempOffice.setPlaceName(LOCATION_OFFICE);
            list.add(tempOffice);
        }
    }

    /**
     * Clicks from the adapter's item views; the view id is the 1-based slot on the visible page.
     */
    private View.OnClickListener getListItemOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	hideSearchBar();
            	
                // four items per page
                int currentItem = v.getId() + (mLocationDotLayout.getIndex() * 4) - 1;

                // Pager clickability works as a click lock. If selectItem returns false, it is
                // released after 700 ms. If selectItem returns true, it stays locked until
                // showRecommendLocationsList sets it clickable again.
                if (mLocationViewPager.isClickable()) {
                    mLocationViewPager.setClickable(false);
                    if(!selectItem(currentItem)){
                    	enableViewPager();
                    }
                }
            }
        };
    }

    /**
     * Releases the click lock 700 ms later on the UI thread; taps in between are ignored by the
     * list item listener.
     */
    private void enableViewPager(){
    	Runnable r = new Runnable() {
			
			@Override
			public void run() {
				mLocationViewPager.setClickable(true);
			}
		};
		new Handler().postDelayed(r, 700L);

    }
    
    /**
     * Routes the chosen suggestion and returns true when it launched navigation or my-place
     * settings, or when a non-home, non-office item has no address. An index past the list end
     * logs and returns false. A false result lets the caller release the click lock.
     */
    private boolean selectItem(int currentItem) {
    	boolean res = false;
        if (mLocationList != null) {
            if (currentItem >= mLocationList.size()) {
                Log.d(TAG, "currentItem is out of location list");
            } else {
                DLLocationItem locationItem = mLocationList.get(currentItem);
                DLLocation location = locationItem.getLocation();

                int mapID=BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue(
						"PREF_SETTINGS_MY_NAVIGATION", 0);
                
                Logging g = Logging.getInstance(DLApplication.getInstance()
                        .getApplicationContext());
                String locationName = locationItem.getLocationTitle();

                // Home and office only get a localized name and a log event here; they continue to
                // the location checks below.
                if (LOCATION_HOME.equals(locationName) && locationItem.getLocationType() == DLLocationType.MY_PLACE) {
                    g.insertLog("CM19");
                    locationName = getResources().getString(R.string.location_home);
                } else if (LOCATION_OFFICE.equals(locationName) && locationItem.getLocationType() == DLLocationType.MY_PLACE){
                    g.insertLog("CM19");
                    locationName = getResources().getString(R.string.location_office);
                }
                else if ( GOOGLE_MAP.equals(locationName) && locationItem.getLocationType() != DLLocationType.SCHEDULE) {
                	
                    if(!IsOffline()){
					 if (!isProviderEnabled()) {
						 getEnableGPSPDialog();
						/* Send request enable GPS disabled*/
					 } else if(mapID==NavigationUtils.APP_NAME_GOOGLE_MAPS){
						if(hasGoogleAccount(this)){
							g.insertLog("CM13");
							// The stored search text and the field are emptied before navigation
							// starts with no destination.
							mSearchedText = "";
							if (mSearchText != null)
								mSearchText.setText("");
							findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
							NavigationActivity.getInstance().startNavigation(this, null);
							res = true;                                                          
						}else{
							CoreManager.dialogFlow().cancelTurn();
							TTSUtil.promptTTS(getResources().getString(R.string.car_moving_alert_google_account));
							showToast(R.string.car_moving_alert_google_account);
							SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
						}                        
					 }else{
						g.insertLog("CM19");
						mSearchedText = "";
						if (mSearchText != null)
							mSearchText.setText("");
						findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
						NavigationActivity.getInstance().startNavigation(this, null);
						res = true;                                                   
					 }
                    }
                    return res;
                } else if (LOCATION_MYPLACES.equals(locationName)) {
                    g.insertLog("CM18");
                    if (DLServiceManager.getInstance().getDrivingStatus()
                            || (location != null && location.isValidCoords())) {
                        if (DLServiceManager.getInstance().getDrivingStatus()) {
                            showToastAndPromptTTSWhenIsDriving();
                            return res;
                        }
                    } else {
                        setAutoShrink(false); 
                        mSettingsMode = true;
                        Intent i = new Intent();
                        try {
                            // The settings action depends on the SDK level. If the launch throws,
                            // it is retried with the second action. Both use request code 56789,
                            // which onDestroy passes to finishActivity.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
                                i.setAction("android.settings.MY_PLACE_SETTINGS");
                            }else{
                                i.setAction("com.samsung.MY_PLACE_SETTINGS");
                            }
                            startActivityForResult(i, 56789);
                        } catch (Exception e) {
                            Intent i1 = new Intent();
                            i1.setAction("com.samsung.MY_PLACE_SETTINGS");
                            startActivityForResult(i1, 56789);
                        }
                        return true;
                    }
                }
                
                // && binds tighter than ||, so this reads as: location is null, or it has neither
                // a valid address nor valid coordinates.
                if (location == null
                        || location != null && !location.isValidAddres()
                        && !location.isValidCoords()) {

                    // A home or office entry with no usable location sends the user to my-place
                    // settings, or only warns while driving.
                    if (LOCATION_HOME.equals(locationItem.getLocationTitle())
                            || LOCATION_OFFICE.equals(locationItem.getLocationTitle())) {

                        if (DLServiceManager.getInstance().getDrivingStatus()) {
                            showToastAndPromptTTSWhenIsDriving();
                        } else {
                            setAutoShrink(false); 
                            mSettingsMode = true;
                            Intent i = new Intent();
                            try {
                                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
                                    i.setAction("android.settings.MY_PLACE_SETTINGS");
                                }else{
                                    i.setAction("com.samsung.MY_PLACE_SETTINGS");
                                }
                                startActivityForResult(i, 56789);
                            } catch (Exception e) {
                                Intent i1 = new Intent();
                                i1.setAction("com.samsung.MY_PLACE_SETTINGS");
                                startActivityForResult(i1, 56789);
                            }
                            res = true;
                        }
                    } else {
                        Log.d(TAG, "location address is missing");
                        res = true;
                    }
                } else if (location != null) {
                	if(locationName == null || locationName.isEmpty()){
                        locationName = location.getLocationName();
                    }
                    // Offline does nothing and leaves res false. With GPS off, the enable dialog
                    // is shown and res stays false, so the click lock is released.
                    if(!IsOffline()){
                        if(isProviderEnabled()){
                        	if(mapID==NavigationUtils.APP_NAME_GOOGLE_MAPS){
                        		if(hasGoogleAccount(this)){
                        			findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
                                    NavigationActivity.getInstance().startNavigation(this, location);
                                    res = true;                                                       
                        		}else{
                        			CoreManager.dialogFlow().cancelTurn();
                        			TTSUtil.promptTTS(getResources().getString(R.string.car_moving_alert_google_account));
                        			showToast(R.string.car_moving_alert_google_account);
                        			SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
                        		}                        		
                        	} else{
                        		findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
                                NavigationActivity.getInstance().startNavigation(this, location);
                                res = true;                                                     
                        	}	  
                        } else {                        	
                            getEnableGPSPDialog();                           
                        } 
                    }
                }
            }
        }
        return res;
    }

	/**
	 * Cancels the dialog turn and the scheduled spotter, then gives the same add-my-place warning
	 * as both a toast and speech.
	 */
	private void showToastAndPromptTTSWhenIsDriving(){
        CoreManager.dialogFlow().cancelTurn();
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        showToast(R.string.car_moving_alert_add_my_place);
        TTSUtil.promptTTS(getResources().getString(R.string.car_moving_alert_add_my_place));
    }

    /**
     * The pager position keeps growing while the dot index is that position modulo the page count.
     * The target is therefore the current position minus the current dot plus the tapped dot.
     * Example: 3 pages at position 7 (dot 1); tapping dot 2 moves to 8, and 8 % 3 is 2.
     */
    private View.OnClickListener getDotIndicatorOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("", "getDotIndicatorOnClickListener: " + v.getId());
                int currentItem = mLocationViewPager.getCurrentItem() - mLocationDotLayout.getIndex() + v.getId();
                mLocationViewPager.setCurrentItem(currentItem, true);
            }
        };
    }

    public void lockButtons(View v) {
        int id = v.getId();
        if (id != mLocationViewPager.getCurrentItem()) {
        }
    }

    /**
     * The mic view is hidden whenever its parent, cast to RelativeLayout, is selected. Otherwise
     * it is visible only while LISTENING.
     */
    private DLUiUpdater.OnMicStateChangeListener getMicStateChangeListener() {
        return new DLUiUpdater.OnMicStateChangeListener() {
            @Override
            public void onMicStateChanged(View v, MicState newState) {
                boolean menuSelected = ((RelativeLayout) v.getParent()).isSelected();
                if (menuSelected) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    switch (newState) {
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
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy so the view is not left visible for the next screen.
        findViewById(R.id.location_start_multiwindow_view).setVisibility(View.GONE);
        super.onDestroy();
        if (mActionBar != null) {
            mActionBar.stopTTSBarAnimation();
        }
        // Removed even when onCreate skipped adding it because there was no internet.
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
        // A screen started before this one is destroyed may have registered its own listener.
        if (DLServiceManager.getInstance().getOnUpdateLocationSugessionListListener() == mOnUpdateLocationSuggestionListListener) {
            DLServiceManager.getInstance().setOnUpdateLocationSugessionListListener(null);
        }

        // Ids are persisted only when no state save happened, since after one they travel in the
        // bundle.
        if (saveIds) {
            BaseSharedPreferences preferences = BaseSharedPreferences.getInstance(this);

            for (String id : idsToSave) {
                preferences.put(id, true);
            }
        }
        // Closes the my-place settings screen if this activity started it with request code 56789
        // and it is still open.
        finishActivity(56789);
    }

    /**
     * Hides the keyboard when the user leaves the screen, using the decor view's window token.
     */
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * A refreshed list is requested on every start or resume and arrives through the suggestion
     * listener. The base handling is skipped while searching.
     */
    @Override
    protected void onStartResume() {
        DLServiceManager.getInstance().updateLocationList();
        if(!mSearchMode) {
            super.onStartResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Ids are written on every resume as well as on destroy, so read flags persist even if
        // destroy is skipped later.
        findViewById(R.id.location_start_multiwindow_view).setVisibility(View.GONE);
        // save read id
        BaseSharedPreferences sharedPreference = BaseSharedPreferences
                .getInstance(this);

        for (String id : idsToSave) {
            sharedPreference.put(id, true);
        }

        // Re-enters search when the action bar still reports search mode. callOnClick runs the
        // search button path, which while driving only speaks a prompt, and the field is then
        // forced visible regardless. Clearing and requesting focus re-triggers focus, and the
        // cursor moves to the end of the restored text.
        if (mActionBar.isSearchMode()){
            mSearchBtn.callOnClick();
            mTextfieldLayout.setVisibility(View.VISIBLE);
            mSearchText.setText(mSearchedText);
            mSearchText.clearFocus();
            mSearchText.requestFocus();
            mSearchText.setSelection(mSearchText.length());
            mSearchMode = true;

            final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the keyboard was up, it is reopened 300 ms later. Otherwise the cursor stays
            // hidden until the field is touched.
            if(imm.isAcceptingText()){
                mSearchText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSearchText.requestFocus();
                        Log.d(TAG,"mSearchText.postDelayed=");
                        imm.showSoftInput(mSearchText, 0);
                    }
                }, 300);
            } else {
                mSearchText.setCursorVisible(false);
            }
        }

       // Publishes the spoken-selection names only when the flow parameters exist but have no list
       // yet.
       FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_LOCATION");
       if(flowParam != null && flowParam.mSuggestionList == null){
           setSuggetionListFlowParam();
       }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // From here on, onDestroy leaves the ids to the bundle.
        saveIds = false;
        savedInstanceState.putStringArrayList("savedIds", idsToSave);

        if (mSearchText != null && mSearchText.getText() != null) {
            mSearchedText = mSearchText.getText().toString();
            savedInstanceState.putString(SIP_SEARCH_TEXT, mSearchedText);
        }

        if (allowDialog != null) {
            // The dialog's visibility is recorded and the dialog dismissed here;
            // onRestoreInstanceState shows it again when the flag is true.
            savedInstanceState.putBoolean(WAS_SHOWING_ALLOW_DIALOG, allowDialog.isShowing());
            if(allowDialog.isShowing()) {
                allowDialog.dismiss();
            }
        }
        
        if(mActionBar != null){
        	
        	// SIP_SEARCH_MODE is read by onCreate, while "search_mode" and "search_text" are read
        	// by onRestoreInstanceState.
        	savedInstanceState.putBoolean(SIP_SEARCH_MODE, mActionBar.isSearchMode());
        	
        	if (mActionBar.isSearchMode()) {
            	savedInstanceState.putBoolean("search_mode", true);
            	savedInstanceState.putString("search_text", mActionBar.getSearchText());
            }
            if (mActionBar.isErrorState()) {
            	savedInstanceState.putBoolean(IS_ERROR_STATE, true);
            	savedInstanceState.putCharSequence(ERROR_STRING, mActionBar.getErrorCharSequence());
            }
        }
        if(mActionBar.isTTSState()){
        	savedInstanceState.putBoolean(IS_TTS_STATE, true);
        }
        if(mLocationDotLayout != null ){
	        dotIndex = mLocationDotLayout.getIndex();
	        savedInstanceState.putInt("dot_index", mLocationDotLayout.getIndex());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the adapter's id list with the saved one until the pages are rebuilt.
            idsToSave = savedInstanceState.getStringArrayList("savedIds");

            if(savedInstanceState.getBoolean(WAS_SHOWING_ALLOW_DIALOG)) {
                prepareAllowShareDialog();
            }
            
            if(savedInstanceState.getBoolean("search_mode")) {
                mActionBar.setSearchText(savedInstanceState.getString("search_text"));
                mSearchMode = true;
                mActionBar.showSearch();
            }
            
            if(savedInstanceState.getBoolean(IS_ERROR_STATE)) {
            	mActionBar.displayError(savedInstanceState.getCharSequence(ERROR_STRING));
            }

            dotIndex = savedInstanceState.getInt("dot_index");
        }
    }

    /**
     * Sorts and then trims, so the cap drops the items that sort last. The adapter and dot layout
     * are created once and reused. The dot views are cleared before being rebuilt for the new page
     * count. Clickability is restored here, which also releases a click lock left by a successful
     * selection.
     */
    private void showRecommendLocationsList() {
        if (mLocationList != null) {
        	sortLocationList();
            mLocationList = adjustToMaxSizeSuggestionList(mLocationList);
            mLocationViewPager.setLongClickable(false);
            if (mLocationPageAdapter == null) {
                mLocationPageAdapter = new LocationPageAdapter(getApplicationContext(), mLocationList, getListItemOnClickListener());
                mLocationViewPager.setAdapter(mLocationPageAdapter);
            } else {
                mLocationPageAdapter.setLocationList(mLocationList);
                mLocationPageAdapter.notifyDataSetChanged();
            }
            if (mLocationDotLayout == null) {
                mLocationDotLayout = new DotIndicatorLayout(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.LEFT_OF);
                mLocationDotLayout.setLayoutParams(layoutParams);
                mLocationDotLayout.setGravity(Gravity.CENTER);
                
                ((ViewGroup)findViewById(R.id.pageNavigationLayout)).addView(mLocationDotLayout);
            } else {
                mLocationDotLayout.removeAllViews();
            }
            mLocationDotLayout.setDotIndicator(mLocationPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
            mLocationDotLayout.setIndex(dotIndex);
            mLocationViewPager.setClickable(true);
            // The id list now comes from the rebuilt adapter, dropping any list restored from the
            // bundle.
            idsToSave = mLocationPageAdapter.getIdsToSave();

            // A new listener with isLoaded true is set on every rebuild.
            mLocationViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            	private boolean isLoaded = true;
                @Override
                public void onPageSelected(int position) {
                    // Example: with 3 pages, position 302 selects dot 2.
                    mLocationDotLayout.setIndex(position % mLocationPageAdapter.getPageCount());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Only the first scroll callback after a rebuild acts. At position 0 it jumps
                    // to the adapter's initial position and dot 0; otherwise it syncs the dot to
                    // the position.
                    if (isLoaded) {
                        isLoaded = false;
                        if (position == 0) {
                            mLocationViewPager.setCurrentItem(mLocationPageAdapter.getInitialPosition());
                            mLocationDotLayout.setIndex(0);
                        } else {
                            mLocationDotLayout.setIndex(position % mLocationPageAdapter.getPageCount());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                	// Any scroll state change restarts the ten-second countdown.
                	setAutoShrink(false);
                	setAutoShrink(true);
                }
            });
        }
    }

    /**
     * Builds one spoken name per suggestion, in list order, so a flow index maps straight to a
     * list position. Sentinel titles become localized strings, and an empty or null title falls
     * back to the phone number. Example: titles [location_home, "Cafe", ""] with no phone number
     * give [home string, "Cafe", ""].
     */
    private void setSuggetionListFlowParam() {
    		FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_LOCATION");		
    		if (flowParam != null && mLocationList != null) {		    
				flowParam.mSuggestionList = new ArrayList<String>();
				for (DLLocationItem locationItem : mLocationList) {
				    String locationName;
				    
				    if (locationItem.getLocationTitle() != null && !locationItem.getLocationTitle().equals("")) {
						locationName = locationItem.getLocationTitle();
				
						if(LOCATION_HOME.equals(locationItem.getLocationTitle())) {
						    locationName = mContext.getResources().getString(R.string.location_home);
						} else if (LOCATION_OFFICE.equals(locationItem.getLocationTitle())) {
						    locationName = mContext.getResources().getString(R.string.location_office);
						} else if ("Group".equals(locationItem.getLocationTitle())) {
						    locationName = mContext.getResources().getString(R.string.group_location);
						} else if (GOOGLE_MAP.equals(locationItem.getLocationTitle())) {
						    locationName = mContext.getResources().getString(R.string.location_map_navi);
						} else if (LOCATION_MYPLACES.equals(locationItem.getLocationTitle())) {
						    locationName = mContext.getResources().getString(R.string.location_myplaces);
						}
						
				    } else {
						locationName = locationItem.getPhoneNumber();
				    }
				    
                    if (locationName == null) {
                        locationName = "";
                    }
                    flowParam.mSuggestionList.add(locationName);	
				}
    		}
    }
    
    @Override
	protected void onFlowListSelected(String flowID, int selectedIndex, boolean isOrdinal) {
		if(mLocationList != null){
		    if(mLocationDotLayout != null){
		        if(isOrdinal)
		            selectedIndex += mLocationDotLayout.getIndex() * 4;
		    }
		    if(selectedIndex >= 0 && selectedIndex < mLocationList.size()){
		        selectItem(selectedIndex);
		    }
		    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
		}		
	}
    
    /**
     * Sorts mLocationList in place, so the adapter and the flow names have to be rebuilt
     * afterwards, as updateLocationList does.
     */
    private void sortLocationList(){
    	if(mLocationList!=null){
    		Collections.sort(mLocationList, new Comparator<DLLocationItem>() {
				@Override
				public int compare(DLLocationItem lhs, DLLocationItem rhs) {
					int result = 0;
					// The comparator only ever answers -1 (lhs first) or 0, never 1. It pulls
					// home, then office, then my-place entries with valid coordinates, then
					// my-place entries without them, then the map entry ahead of the rest. Every
					// title is compared null-safely, so items without a title are allowed.
					if(LOCATION_HOME.equals(lhs.getLocationTitle()) || (LOCATION_OFFICE.equals(lhs.getLocationTitle()) && !LOCATION_HOME.equals(rhs.getLocationTitle())) 
							||(lhs.getLocationType() == DLLocationType.MY_PLACE && lhs.getLocation()!=null && lhs.getLocation().isValidCoords()
							&& (rhs.getLocationType() != DLLocationType.MY_PLACE && (rhs.getLocation()==null || !rhs.getLocation().isValidCoords()) && !LOCATION_OFFICE.equals(rhs.getLocationTitle()) && !LOCATION_HOME.equals(rhs.getLocationTitle())&& !GOOGLE_MAP.equals(rhs.getLocationTitle())))
							||(lhs.getLocationType() == DLLocationType.MY_PLACE && (lhs.getLocation()==null || !lhs.getLocation().isValidCoords()) && !LOCATION_OFFICE.equals(rhs.getLocationTitle()) && !LOCATION_HOME.equals(rhs.getLocationTitle())&& !GOOGLE_MAP.equals(rhs.getLocationTitle()))
							||GOOGLE_MAP.equals(lhs.getLocationTitle()) && (!LOCATION_HOME.equals(rhs.getLocationTitle()) &&!LOCATION_OFFICE.equals(rhs.getLocationTitle()) ))
						result = -1;
					return result;
				}
    		});
    	}
    }
    /**
     * Returns a new list of the first 12 only when the input is longer; otherwise the same list,
     * or null, comes back. Example: 14 items give a fresh list of 12, while 5 items return the
     * same object.
     */
    public static <T> ArrayList<T> adjustToMaxSizeSuggestionList(
			ArrayList<T> itens) {
		if (itens != null && itens.size() > MAX_RECOMMENDATIONS)
			return new ArrayList<T>(itens.subList(0, MAX_RECOMMENDATIONS));
		return itens;
	}

    /* Start MyPlaces Dialog */
    public void getMyPlacesDialog(){
        initGetMyPlacesDialog();
    }
    
	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener(){
		return null;
	}
	
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
    }
    
	/**
	 * Each view is null-checked, so this can run before bindViews. The pages are rebuilt only once
	 * an adapter exists, so items pick up LocationPageAdapter's static night style.
	 */
	protected void setNightMode() {
		super.setNightMode();
		if(mMainLayout != null)
			mMainLayout.setBackgroundResource(R.drawable.ab_bg_alone);
		if(locationListLayout != null)
			locationListLayout.setBackgroundResource(R.color.home_base_bg_color_night);
		if(mLocationViewPager != null)
			mLocationViewPager.setBackgroundResource(R.color.home_base_bg_color_night);
		if(mImgBtShare != null)
			mImgBtShare.setImageResource(R.drawable.btn_icon_location_send_night);
		if(mImgBtRequest != null)
			mImgBtRequest.setImageResource(R.drawable.btn_icon_location_request_night);
		if(pageNavigationLayout != null)
			pageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
		if(mActionBar != null)
			mActionBar.setNightMode(false);
		LocationPageAdapter.setNightMode();
		if(mLocationPageAdapter != null)
			refreshList();
	}
	
	/**
	 * Keeps the current pager position and dot across a rebuild. An IndexOutOfBoundsException
	 * while restoring them, for example when the rebuilt list has fewer pages, is logged instead
	 * of propagating.
	 */
	private void refreshList() {		
		if(mLocationViewPager != null && mLocationDotLayout != null){
			int currentItem = mLocationViewPager.getCurrentItem();
    		int currentDot = mLocationDotLayout.getIndex();
    		showRecommendLocationsList();
            try{
            	mLocationViewPager.setCurrentItem(currentItem);
            	mLocationDotLayout.setIndex(currentDot);
            }catch(IndexOutOfBoundsException e){
            	Log.d(TAG, "refreshList " + e);
            	e.printStackTrace();
            }
		}
	}
	
	/**
	 * Mirrors setNightMode with the day resources and the adapter's day style.
	 */
	protected void setDayMode() {
		super.setDayMode();
		if(mMainLayout != null)
			mMainLayout.setBackgroundResource(R.color.page_navigation_bg_color);
		if(locationListLayout != null)
			locationListLayout.setBackgroundResource(R.color.page_navigation_bg_color);
		if(mLocationViewPager != null)
			mLocationViewPager.setBackgroundResource(R.color.page_navigation_bg_color);
		if(mImgBtShare != null)
			mImgBtShare.setImageResource(R.drawable.btn_icon_location_send);
		if(mImgBtRequest != null)
			mImgBtRequest.setImageResource(R.drawable.btn_icon_location_request);
		if(pageNavigationLayout != null)
			pageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
		if(pageNavigationLayout != null)
			pageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
		if(mActionBar != null)
			mActionBar.setDayMode(false);
		LocationPageAdapter.setDayMode();
		if(mLocationPageAdapter != null)
			refreshList();
	}
	
	/**
	 * True when AccountManager lists at least one account of type "com.google".
	 */
	private boolean hasGoogleAccount(Context ctx) {                  
		Account[] accArray = AccountManager.get(ctx).getAccountsByType("com.google");
		return (accArray.length>=1);
	}
	
    @Override
    public void onFlowCommandCancel(String flowID) {
        super.onFlowCommandCancel(flowID);

        finish();
    }
}
