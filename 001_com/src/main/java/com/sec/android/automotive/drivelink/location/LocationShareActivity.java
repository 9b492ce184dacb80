/*
 * Runs the screen for picking a contact to share the current location with, showing contacts as
 * pages in a pager with a dot indicator. Contacts arrive by three routes: a suggestion listener on
 * the shared service manager, a typed search answered by the service interface, and voice flow
 * intents handled in onNewIntent. Each route stores its list in mContactList and calls
 * updateContacts, which rebuilds the adapter and the indicator. A tap, a spoken ordinal, a single
 * search hit or a voice flow all lead to startConfirm, which builds FlowParams and starts the
 * share-confirm flow. Search state and the allow dialog survive recreation through the
 * saved-instance bundle.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

public class LocationShareActivity extends BaseLocationActivity {

	public final static int SEARCH_MODE = 64;
	public final static int LOGS_MODE = 32;
	public final static int SUGGESTIONS_MODE = 16;
	public final static int NUMBER_MODE = 128;
	public final static String DLCONTACT = "dlcontact";
	public final static String PHONE_MODE = "PHONE_MODE";

	/**
	 * Limit passed to the recommended-contact request when the search text is cleared.
	 */
	public final static int MAX_SUGGESTIONS = 12;
	public final static int MAX_LOGS = 15;
	/**
	 * Set true each time updateContacts builds a new adapter and cleared by the first
	 * onPageScrolled callback, so the initial-position jump happens once per adapter.
	 */
	private boolean isLoaded = true;

	private String mPhoneNumber;
	/**
	 * List behind the pager; replaced by suggestion, search and voice-flow results, and indexed by
	 * startConfirm, so its order must match the pages shown.
	 */
	private ArrayList<DLContact> mContactList;

	private RelativeLayout mBackLayout;
	private View mEmptyListLayout;

	private FrameLayout mTextfieldLayout;
	private RelativeLayout mPageNavigationLayout;

	private LinearLayout mAllListLayout;
	private ViewPager mRecommendationViewPager;
	private DotIndicatorLayout mRecommendationDotLayout;
	private SuggestionsLocationPageAdapter mRecommendationPageAdapter;

	private ImageButton mBtnBack;

	private DLServiceManager.OnUpdateLogListListener mOnUpdateLogListListener;
	private DLServiceManager.OnUpdateSuggestionListListener mOnUpdateSuggestionListListener;

	private LocationShareAllowDialog allowDialog;

	/**
	 * Read from the SIP_SEARCH_MODE and SIP_SEARCH_TEXT keys in onCreate, and reset when the soft
	 * keyboard closes.
	 */
	protected boolean mSearchMode;
	protected String mSearchedText;
	private static final String WAS_SHOWING_ALLOW_DIALOG = "wasShowingDialog";

	// Views for Voice SearchText
	EditTextForLocationSIP mSearchText;

	private VoiceLocationActionBarLayout mActionBar;
	/**
	 * Last state reported by the search text field's SIP listener.
	 */
	private EditTextForLocationSIP.LocationSIPState mSIPState = EditTextForLocationSIP.LocationSIPState.SIP_NONE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come before bindViews, because findViewById needs the inflated
		// layout; the two setup calls after it use mActionBar, which bindViews sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_share);
		bindViews();

		configureVoiceActionBar();
		setupListeners();

		allowDialog = new LocationShareAllowDialog(this);

		// On a fresh start there is no bundle, so search mode is off and the text is null.
		mSearchMode = savedInstanceState == null ? false : savedInstanceState.getBoolean(SIP_SEARCH_MODE);
		mSearchedText = savedInstanceState == null ? null : savedInstanceState.getString(SIP_SEARCH_TEXT, null);

		// The "search_mode" key is written in onSaveInstanceState only when the bar was in search
		// mode with non-empty text.
		if (savedInstanceState != null && savedInstanceState.getBoolean("search_mode")) {
			mActionBar.showSearch();
			mActionBar.setSearchText(savedInstanceState.getString("search_text"));
		}

		initSearchTextField();

		// A restored search is run again. Otherwise the held list is rendered, which on a fresh
		// start is null, so the empty layout shows until a listener delivers contacts.
		if (savedInstanceState != null && savedInstanceState.getBoolean("search_mode", false)) {
			searchContacts(savedInstanceState.getString("search_text"));
		} else {
			loadAllContacts();
		}

		// If registering the action bar for voice UI updates throws, a long toast is shown and
		// creation goes on without it.
		try {
			DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
		} catch (Exception e) {
			Toast tp = DLToast.makeText(LocationShareActivity.this, R.string.error_mic_state, Toast.LENGTH_LONG);
			if (tp != null) {
				tp.show();
			}
			e.printStackTrace();
		}
		// The suggestion listener registered in setupListeners is already in place when this
		// refresh is requested.
		DLServiceManager.getInstance().updatePhoneSuggestionList();

		// Fade in on entry; finish uses the matching fade-out.
		overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);
	}

	private void bindViews() {
		mRecommendationViewPager = (ViewPager) findViewById(R.id.suggestionsViewPager);
		mPageNavigationLayout = (RelativeLayout) findViewById(R.id.pageNavigationLayout);
		mAllListLayout = (LinearLayout) findViewById(R.id.allListLayout);
		mEmptyListLayout = (View) findViewById(R.id.noListLayout);
		mBackLayout = (RelativeLayout) findViewById(R.id.suggestionsListLayout);
		mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.location_share_actionbar);
		// The back button lives inside the action bar, so mActionBar must be bound before this
		// lookup.
		mBtnBack = (ImageButton) mActionBar.findViewById(R.id.bt_search_back);
	}

	private void initSearchTextField() {
		mTextfieldLayout = (FrameLayout) mActionBar.findViewById(R.id.search_text_layout);
		mSearchText = (EditTextForLocationSIP) mActionBar.findViewById(R.id.search_text);
		// Tapping search cancels the current dialog turn and any scheduled phrase spotter before
		// showing the text field, so voice listening does not run while the user types.
		mActionBar.setOnSearchBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CoreManager.dialogFlow().cancelTurn();
				SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
				mActionBar.showSearch();
			}
		});

		mSearchText.setOnLocationSipStateListener(getLocationSipStateListener());

		// A click listener replaces any earlier one; here and in setupListeners the back button
		// only finishes the screen.
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Records every state change. Only SIP_CLOSE acts, and only while the text field is visible,
	 * so repeated close events do nothing. It restarts the phrase spotter after 600 ms, hides the
	 * field, shows the voice layout and clears the search fields.
	 */
	private EditTextForLocationSIP.OnLocationSipStateListener getLocationSipStateListener() {

		return new EditTextForLocationSIP.OnLocationSipStateListener() {

			@Override
			public void OnStateChanged(EditTextForLocationSIP.LocationSIPState state) {
				mSIPState = state;
				switch (state) {
				case SIP_CLOSE:
					if (mTextfieldLayout.getVisibility() == View.VISIBLE) {
						SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
						mTextfieldLayout.setVisibility(View.GONE);
						mActionBar.showVoiceLayout();
						mSearchMode = false;
						mSearchedText = null;
					}

				}
			}
		};
	}

	/**
	 * Sets the title, the search button, the listening and say texts and the contact hint on the
	 * voice action bar; setVoiceLayoutOnClickListener is called first with the say-the-name
	 * string, then with the share prompt.
	 */
	private void configureVoiceActionBar() {
		mActionBar.setTitleBar(R.string.loc_share_send_land);
		mActionBar.setBtnSearchVisible();
		mActionBar.setVoiceLayoutOnClickListener(R.string.say_the_name);
		mActionBar.setSayListeningText(R.string.say_the_name);
		mActionBar.setSayText(R.string.say_the_name);
		mActionBar.setVoiceLayoutOnClickListener(R.string.prompt_who_would_you_like_to_share);
		mActionBar.setContactsHint();
	}

	/**
	 * The listener objects are kept in fields so that onDestroy can check by identity whether the
	 * shared service manager still holds this screen's listeners.
	 */
	private void setupListeners() {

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
				// Clearing the search asks the service for up to MAX_SUGGESTIONS (12) recommended
				// contacts.
				DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestRecommendedContactListForCall(getApplicationContext(),
						LocationShareActivity.MAX_SUGGESTIONS);
			}
		});

		/* For search words from keyboard */
		mActionBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action hides the search button; only IME_ACTION_SEARCH with text that
				// is not blank after trimming starts a search, so "  " does nothing.
				mActionBar.setBtnSearchInvisible();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CoreManager.dialogFlow().cancelTurn();
					if (!mActionBar.getTextFromEditTextSearch().trim().equals("")) {
						searchContacts(mActionBar.getTextFromEditTextSearch().toString());
					}
				}

				// Returning false leaves the event unconsumed, so the default editor handling
				// still runs.
				return false;
			}
		});
	}

	private DLServiceManager.OnUpdateSuggestionListListener getUpdateSuggestionContactListener() {
		return new DLServiceManager.OnUpdateSuggestionListListener() {

			@Override
			public void onUpdateSuggestionList(ArrayList<DLContact> contactlist) {
				mContactList = contactlist;
				updateContacts();
				setSuggetionListFlowParam();
			}
		};
	}

	private DLServiceManager.OnUpdateLogListListener getUpdateLogListListener() {
		return new DLServiceManager.OnUpdateLogListListener() {

			@Override
			public void onUpdateLogList(ArrayList<DLCallLog> calllogList) {
			}
		};
	}

	/**
	 * The response listener is set on the service interface before the request is sent, so the
	 * reply reaches this screen. The reply sets the result count, replaces the list and redraws.
	 * If the bar is in search mode and exactly one contact matched, it goes straight to the
	 * confirm step for index 0.
	 */
	private void searchContacts(String searchCriteria) {
		DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
		dlServiceInterface.setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {

			@Override
			public void onResponseRequestSearchedContactList(ArrayList<DLContact> contactList) {
				Log.d(TAG, "search : searched! " + contactList.size());
				LocationShareActivity.this.mActionBar.setResutlText(contactList.size());
				mContactList = contactList;
				updateContacts();
				if (LocationShareActivity.this.mActionBar.isSearchMode() && contactList.size() == 1) {
					startConfirm(0);
				}
			}

			@Override
			public void onResponseRequestContactList(ArrayList<DLContact> contactList) {
			}
		});
		dlServiceInterface.requestSearchedContactList(LocationShareActivity.this, searchCriteria);
	}


	/**
	 * Shows the allow dialog and then looks up its buttons on the shown dialog; Cancel dismisses
	 * it.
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
	 * Re-renders whatever list is held and republishes its names; no new contacts are fetched
	 * here.
	 */
	private void loadAllContacts() {

		updateContacts();
		setSuggetionListFlowParam();
	}

	/**
	 * Null or empty list: the count is set to 0, the empty layout is shown, the pager is made
	 * invisible but keeps its space, and the dot indicator is removed. Otherwise a new adapter and
	 * a new dot indicator are built each time; the old indicator is removed first, so only one is
	 * attached.
	 */
	private void updateContacts() {
			if (mContactList == null || mContactList.size() == 0) {
				mActionBar.setResutlText(0);
				mEmptyListLayout.setVisibility(View.VISIBLE);
				mRecommendationViewPager.setVisibility(View.INVISIBLE);
				if (mPageNavigationLayout.getChildCount() > 0) {
					mPageNavigationLayout.removeAllViews();
					mPageNavigationLayout.invalidate();
				}

			} else {

				List<ContactMatch> l = DLContactVacUtils.getContactMatchList(mContactList);
				if (l.size() > 40) {}

				mEmptyListLayout.setVisibility(View.GONE);
				mRecommendationViewPager.setVisibility(View.VISIBLE);

				// mContactList is replaced by the adjusted list, so indices used later in
				// startConfirm refer to the adjusted list.
				mContactList = LocationActivity.adjustToMaxSizeSuggestionList(mContactList);

				mRecommendationPageAdapter = new SuggestionsLocationPageAdapter(getApplicationContext(), mContactList, getListItemOnClickListener());
				mRecommendationViewPager.setAdapter(mRecommendationPageAdapter);
				if (mRecommendationDotLayout != null) {
					mPageNavigationLayout.removeView(mRecommendationDotLayout);
				}
				mRecommendationDotLayout = new DotIndicatorLayout(getApplicationContext());
				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rParam.addRule(RelativeLayout.CENTER_IN_PARENT);

				rParam.addRule(RelativeLayout.LEFT_OF);

				mRecommendationDotLayout.setLayoutParams(rParam);
				mRecommendationDotLayout.setGravity(Gravity.CENTER);

				mPageNavigationLayout.addView(mRecommendationDotLayout);

				mRecommendationPageAdapter.notifyDataSetChanged();

				// The indicator gets one dot per adapter page, with dot 0 marked current.
				mRecommendationDotLayout.setDotIndicator(mRecommendationPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());
				isLoaded = true;

				mRecommendationViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// The pager position is mapped to a dot by modulo; with 3 pages, position
						// 7 marks dot 1.
						mRecommendationDotLayout.setIndex(position % mRecommendationPageAdapter.getPageCount());
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// isLoaded is cleared here and set again each time the adapter is rebuilt,
						// so this adjustment runs on the first scroll callback of each new pager.
						if (isLoaded) {
							isLoaded = false;
							// On the first scroll callback at position 0, the pager jumps to the
							// adapter's initial position and dot 0 is marked; any other first
							// position is mapped by modulo as in onPageSelected.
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
			}
	}

	/**
	 * In search mode, drops contacts whose display name does not start with the trimmed search
	 * text, ignoring case: "an" keeps "Anna" and drops "Bob". Matches are gathered first and
	 * removed after the loop, because removing during a for-each over an ArrayList throws
	 * ConcurrentModificationException.
	 */
	private void applyFilter(ArrayList<DLContact> contactList) {
		if (!this.mActionBar.isSearchMode()) {
			return;
		}
		ArrayList<DLContact> toRemove = new ArrayList<DLContact>();
		for (DLContact contact : contactList) {
			if (!contact.getDisplayName().toUpperCase().startsWith(mActionBar.getTextFromEditTextSearch().trim().toUpperCase())) {
				toRemove.add(contact);
			}

		}

		contactList.removeAll(toRemove);
	}

	/**
	 * Writes each contact's display name into the DM_SMS_CONTACT flow params, in list order. If
	 * those params are missing or the list is empty, the suggestion list already there is left as
	 * it is.
	 */
	private void setSuggetionListFlowParam() {

		FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_SMS_CONTACT");
		if (flowParam != null && mContactList != null && mContactList.size() > 0) {

			flowParam.mSuggestionList = new ArrayList<String>();
			for (DLContact contact : mContactList) {
				flowParam.mSuggestionList.add(contact.getDisplayName());
			}
		}
	}

	@Override
	protected void onFlowListSelected(String flowID, int index, boolean isOrdinal) {
		// A spoken ordinal is relative to the current page of four items, so the page offset is
		// added: ordinal 1 on dot page 2 gives 1 + 2*4 = 9. A non-ordinal index is used as it
		// stands.
		startConfirm(isOrdinal ? index + mRecommendationDotLayout.getIndex() * 4 : index);
	}

	private View.OnClickListener getListItemOnClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item view id is taken as a 1-based slot on the current page of four: id 2 on
				// page 1 gives 2 + 4 - 1 = 5.
				int currentItem = v.getId() + mRecommendationDotLayout.getIndex() * 4 - 1;
				startConfirm(currentItem);
			}
		};
	}

	/**
	 * Without internet, only a long toast is shown. Otherwise the index is clamped into the list,
	 * so 20 with 12 contacts becomes 11 and -1 becomes 0. This expects mContactList to be non-null
	 * and non-empty. The contact's first phone number, or "" if it has none, goes into
	 * mPhoneNumber, and the flow params for the share confirmation are built.
	 */
	private void startConfirm(int currentItem) {
		if (!DLConnection.hasInternet()) {
			Toast tp = DLToast.makeText(LocationShareActivity.this, R.string.error_message_no_data_network, Toast.LENGTH_LONG);
			if (tp != null) {
				tp.show();
			}
		}

		else {
			if (currentItem < 0) {
				currentItem = 0;
			} else if (currentItem >= (mContactList.size())) {
				currentItem = mContactList.size() - 1;
			}

			DLContact user = mContactList.get(currentItem);
			if (user != null) {

				if (user.getPhoneNumberList() != null && user.getPhoneNumberList().size() > 0) {
					mPhoneNumber = user.getPhoneNumberList().get(0).getPhoneNumber();
				} else {
					mPhoneNumber = "";
				}

				FlowParams params = new FlowParams();
				params.mUserIndex = 3;
				params.mContactMatch = DLContactVacUtils.getContacMatch(user);
				params.mIsShareMyLocation = true;
				params.mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.list_6_small_unknown);
				// The confirm prompt is a format string filled with the contact's display name.
				String prompt = FlowSet.getPrompt("DM_LOCATION_SHARE_CONFIRM", getApplicationContext());
				params.mPromptString = String.format(prompt, (user == null) ? 0 : user.getDisplayName());

				IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_SHARE_CONFIRM", params);
			}
		}
	}

	/**
	 * The tapped dot's view id is the target page; the pager moves by the gap between that page
	 * and the current dot. Current item 7 on dot 1, tapping dot 2, gives 7 - 1 + 2 = 8, which
	 * stays in the same cycle of pages.
	 */
	private View.OnClickListener getDotIndicatorOnClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentItem = mRecommendationViewPager.getCurrentItem() - mRecommendationDotLayout.getIndex() + v.getId();
				mRecommendationViewPager.setCurrentItem(currentItem, true);
			}
		};
	}

	/**
	 * The mic view is hidden when its parent (cast to RelativeLayout) is selected. Otherwise it is
	 * visible only while LISTENING, hidden in IDLE and THINKING, and unchanged for other states.
	 */
	private DLUiUpdater.OnMicStateChangeListener getMicStateChangeListener() {
		return new DLUiUpdater.OnMicStateChangeListener() {

			@Override
			public void onMicStateChanged(View v, MicState newState) {

				if (((RelativeLayout) v.getParent()).isSelected()) {
					v.setVisibility(View.INVISIBLE);
				} else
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
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the voice UI registration made in onCreate and onResume.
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Search state is saved only in search mode with non-empty text, matching what onCreate
		// and onRestoreInstanceState read.
		if (this.mActionBar.isSearchMode() && (!"".equalsIgnoreCase(this.mActionBar.getSearchText()))) {

			outState.putBoolean("search_mode", true);
			outState.putString("search_text", this.mActionBar.getSearchText());
		}
		// Whether the allow dialog was open is stored, and the dialog is dismissed here;
		// onRestoreInstanceState shows it again.
		outState.putBoolean(WAS_SHOWING_ALLOW_DIALOG, allowDialog.isShowing());
		if (allowDialog.isShowing()) {
			allowDialog.dismiss();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reopens the allow dialog with its button handlers, then restores the search field the
		// same way onCreate does.
		if (savedInstanceState.getBoolean(WAS_SHOWING_ALLOW_DIALOG)) {
			prepareAllowShareDialog();
		}
		if (savedInstanceState.getBoolean("search_mode")) {
			mActionBar.showSearch();
			mActionBar.setSearchText(savedInstanceState.getString("search_text"));
		}
	}

	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		// This screen gives the base class no location listener.
		return null;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return in search mode, any running flow and voice dialog are stopped so voice does
		// not go on while the user types, and the action bar is registered for voice updates
		// again; if that fails, a toast is shown.
		if (this.mActionBar.isSearchMode()) {
			IntegratedFlowManager.stopDmFlow();
			CoreManager.dialogFlow().cancelDialog();
			this.mActionBar.showSearch();
			try {
				DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
			} catch (Exception e) {
				DLToast.makeText(LocationShareActivity.this, R.string.error_mic_state, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Only intents that carry an action go on to setInitUI.
			if (intent.getAction() != null) {
				setInitUI(intent);
			}
		}
	}

	/**
	 * Acts only on flow-change intents from the flow manager; it expects extras to be present and
	 * params to exist for the flow IDs handled. Both share flow IDs turn each contact choice into
	 * a contact with phone numbers from the service provider and redraw; the plain share flow also
	 * confirms the first contact at once. Empty or missing choices are logged and handling stops.
	 */
	private void setInitUI(Intent intent) {
		if (intent.getAction().equals("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED")) {
			if (intent.getExtras().getBoolean("EXTRA_FROM_FLOW_MGR")) {

				String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
				FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
				Log.d(TAG, "flow ID :: " + flowID);
				ArrayList<DLContact> contactList = new ArrayList<DLContact>();

				if (flowID.equals("DM_LOCATION_CONTACT_SHARE")) {
					List<ContactMatch> contactChoiceList = flowParams.mContactChoices;
					if (contactChoiceList == null || contactChoiceList.isEmpty()) {
						Log.e(TAG, "Problem with contacts return on voice search");
						return;
					} else {
						for (ContactMatch contact : contactChoiceList) {
							ArrayList<DLPhoneNumber> phoneNumber = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface())
									.getDriveLinkServiceProvider().getPhoneNumberList(this, contact.primaryContactID);
							DLContact dlContact = new DLContactImp(contact.primaryContactID, contact.primaryDisplayName, contact.getFirstName(),
									contact.getLastName(), phoneNumber);
							contactList.add(dlContact);
						}
						mContactList = contactList;
						updateContacts();
						startConfirm(0);
					}
				}

				if (flowID.equals("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST")) {
					List<ContactMatch> contactChoiceList = flowParams.mContactChoices;
					if (contactChoiceList == null || contactChoiceList.isEmpty()) {
						Log.e(TAG, "Problem with contacts return on voice search");
						return;
					} else {
						for (ContactMatch contact : contactChoiceList) {
							ArrayList<DLPhoneNumber> phoneNumber = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface())
									.getDriveLinkServiceProvider().getPhoneNumberList(this, contact.primaryContactID);
							DLContact dlContact = new DLContactImp(contact.primaryContactID, contact.primaryDisplayName, contact.getFirstName(),
									contact.getLastName(), phoneNumber);
							contactList.add(dlContact);
						}
						mContactList = contactList;
						updateContacts();
					}
				}

				// Both share branches return early on empty choices, so this empty state shows
				// only for flow IDs neither branch handles.
				if (contactList.size() == 0) {
					mActionBar.setResutlText(0);
					mEmptyListLayout.setVisibility(View.VISIBLE);
					mRecommendationViewPager.setVisibility(View.INVISIBLE);
					if (mPageNavigationLayout.getChildCount() > 0) {
						mPageNavigationLayout.removeAllViews();
						mPageNavigationLayout.invalidate();

					}
				} else {

					// Puts this screen's suggestion listener back on the shared service manager,
					// in case another screen has replaced it.
					DLServiceManager.getInstance().setOnUpdateSugessionListListener(mOnUpdateSuggestionListListener);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In search mode, back leaves search instead of closing: it shows the mic, sets the mic
		// state to IDLE and re-renders the list currently held.
		if (mActionBar.isSearchMode()) {
			mActionBar.showMic();
			DLAppUiUpdater.getInstance().updateMicState(MicState.IDLE);
			loadAllContacts();

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Bundle keys; the SIP ones are read in onCreate for search mode and search text.
	 */
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String SIP_SEARCH_MODE = "SIP_SEARCH_MODE";
	public static final String SIP_SEARCH_TEXT = "SIP_SEARCH_TEXT";

	@Override
	protected void setNightMode() {
		// Switches the action bar, the adapter's static mode and the backgrounds to night colours.
		// If pages exist, updateContacts rebuilds the adapter so the pages take the new mode.
		super.setNightMode();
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
		// Day-mode counterpart of setNightMode, using the page navigation background colour.
		super.setDayMode();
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
