/*
 * Shows a searchable contact list in which the user ticks or unticks favorite contacts, then
 * applies the changes through the DriveLink service when Done is pressed. onCreate requests the
 * favorite list and a contact list (all contacts, or a search) together, and two flags hold the
 * adapter back until both responses have arrived, because rows read mFavoriteList while they are
 * bound. Each checkbox change is held in mToSave or mToDelete instead of reaching the service at
 * once. ContactsListAdapter turns filteredItems into header and contact rows and loads contact
 * photos on its own loader thread, which is stopped whenever the adapter is replaced or the
 * activity is destroyed.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkContactListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.settings.EditTextForSettingsSIP.OnSettingsSipStateListener;
import com.sec.android.automotive.drivelink.settings.EditTextForSettingsSIP.SettingsSIPState;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite contacts view
 */
public class SettingsAddContactsActivity extends BaseActivity {
	private ListView lvFavorites;
	/**
	 * Rows for the adapter, rebuilt from mCommonList each time a non-empty contact list arrives;
	 * null before the first such response, which getCount treats as zero rows.
	 */
	private List<SettingsContactsItem> filteredItems;
	private EditText etSearchContacts;
	private TextView tvSearchContacts;
	private Button btnDone;
	private ImageButton btnSearchContactsCancel;
	private static final String TAG = "[SettingsAddContactsActivity]";
	private ContactsListAdapter adapter;
	DriveLinkServiceInterface dlServiceInterface;
	/**
	 * Latest list from either contact response, full or searched.
	 */
	private ArrayList<DLContact> mCommonList;
	/**
	 * Favorites as last reported by the service; buildItemRow and the checkbox handler read it, so
	 * the adapter is attached only once this has been set.
	 */
	private ArrayList<DLContact> mFavoriteList;
	/**
	 * Pending additions: checked contacts that are not in mFavoriteList, applied by Done.
	 */
	private ArrayList<DLContact> mToSave;
	/**
	 * Pending removals: unchecked contacts that are in mFavoriteList, so no contact id is in both
	 * this list and mToSave.
	 */
	private ArrayList<DLContact> mToDelete;
	/**
	 * Chooses which contact request is sent again in onResume; set to REQUEST_SEARCH on the first
	 * text change and not set back to REQUEST_ALL in this code.
	 */
	private int mRequestType;
	private final int REQUEST_ALL = 0;
	private final int REQUEST_SEARCH = 1;
	/**
	 * Each response sets its own flag; whichever response comes second sees the other flag set,
	 * attaches the adapter and clears both flags.
	 */
	private boolean mFavoriteContactsFetched = false;
	private boolean mSearchOrAllContactsFetched = false;
	private LinearLayout mLayout;
	private LinearLayout noListLayout;
	private TextView tvNoListLayout;
	
	/**
	 * Last keyboard state reported by the search field; only written in this code.
	 */
	private SettingsSIPState mSIPState = SettingsSIPState.SIP_NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()....");
		super.onCreate(savedInstanceState);
		// The content view is an empty container; the real screen is inflated and added to it
		// below.
		setContentView(R.layout.activity_empty_main);
		/* Fill the layout */
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.activity_empty_main_layout);
		LayoutInflater inflater = (LayoutInflater) IntegratedFlowManager.getCurrentActiviy().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = (LinearLayout) inflater.inflate(R.layout.activity_settings_add_favorite_contacts, null);
		// Makes the inflated layout fill baseLayout in both directions.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		baseLayout.addView(mLayout, params);
		lvFavorites = (ListView) mLayout.findViewById(R.id.lvFavoriteContacts);
		noListLayout = (LinearLayout) mLayout.findViewById(R.id.noListLayout);
		tvNoListLayout = (TextView) mLayout.findViewById(R.id.noListTextView);

		etSearchContacts = (EditText) mLayout.findViewById(R.id.etSettingsSearchContacts);
		etSearchContacts.setSoundEffectsEnabled(false); // remove "tap" sound
		btnDone = (Button) mLayout.findViewById(R.id.btnAddContactsDone);
		btnSearchContactsCancel = (ImageButton) mLayout.findViewById(R.id.btnSearchContactsCancel);
		tvSearchContacts = (TextView) mLayout.findViewById(R.id.tvSettingsSearchContacts);
		/**
		 * Disable emoticon input on the SIP keyboard
		 */
		etSearchContacts.setPrivateImeOptions("disableEmoticonInput=true;");
		
		LinearLayout btnNavBack = (LinearLayout) mLayout.findViewById(R.id.layoutAddContactsBack);
		etSearchContacts.setFocusable(true);
		etSearchContacts.setFocusableInTouchMode(true); // touch focusable for
														// input method
		if (!(((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText())
				&& etSearchContacts.requestFocus()) {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		
		btnNavBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsAddContactsActivity.this.finish();
			}
		});
		
		// Spoken label made of the screen title, a period and a space, then the navigate-up
		// string.
		btnNavBack.setContentDescription(getString(R.string.settings_add_contacts)+". "+
				getString(R.string.settings_navigate_up));
		
		setTitle(R.string.settings_add_contacts);
		
		// hide keyboard while scrolling.
		lvFavorites.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager.isAcceptingText()) {
					// Only a finger-driven scroll hides the keyboard; flings and the idle state
					// leave it as it is.
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						inputManager.hideSoftInputFromWindow(tvSearchContacts.getWindowToken(), 0);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
		
		dlServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
		mToSave = new ArrayList<DLContact>();
		mToDelete = new ArrayList<DLContact>();
		
		// Stores the favorites; if the contact list is already here, this response is the second
		// one and attaches the adapter.
		dlServiceInterface.setOnDriveLinkFavoriteContactListener(new OnDriveLinkFavoriteContactListener() {
			@Override
			public void onResponseRequestFavoriteContactList(ArrayList<DLContact> contactList) {
				mFavoriteList = contactList;
				mFavoriteContactsFetched = true;
				if (mSearchOrAllContactsFetched){
					mFavoriteContactsFetched = false;
					mSearchOrAllContactsFetched = false;
					lvFavorites.setAdapter(adapter);
				}
			}
		});
		
		mRequestType = REQUEST_ALL;
		mFavoriteContactsFetched = false;
		mSearchOrAllContactsFetched = false;
		
		// Favorites and contacts are requested side by side; mRequestType was just set to
		// REQUEST_ALL, so the full list is requested here.
		dlServiceInterface.requestFavoriteContactList(this);
		if (mRequestType == REQUEST_ALL) {
			dlServiceInterface.requestContactList(this, 50000);
		} else {
			dlServiceInterface.requestSearchedContactList(this, etSearchContacts.getText().toString());
		}
		
		dlServiceInterface.setOnDriveLinkContactListener(new OnDriveLinkContactListener() {
			@Override
			public void onResponseRequestSearchedContactList(ArrayList<DLContact> contactList) { // request searched list
				mSearchOrAllContactsFetched = true;
				mCommonList = contactList;
				Log.d(TAG,"dlServiceInterface onResponseRequestSearchedContactList : "+mCommonList.size());
				if (mCommonList.size() == 0) {
					tvNoListLayout.setText(getResources().getString(R.string.no_search_list));
					noListLayout.setVisibility(View.VISIBLE);
					lvFavorites.setVisibility(View.GONE);
				} else {
					noListLayout.setVisibility(View.GONE);
					lvFavorites.setVisibility(View.VISIBLE);
					filteredItems = SettingsContactsItem.buildItemList(mCommonList);
					if (adapter!=null) {
						// The old adapter's photo thread is stopped before it is replaced, and
						// notifyDataSetChanged lets the old adapter, still attached to the list,
						// re-read the new filteredItems until the new one takes over.
						adapter.mImageLoader.stopThread();
						adapter.notifyDataSetChanged();
					}
					adapter = new ContactsListAdapter(SettingsAddContactsActivity.this);
					// If the favorites have not arrived yet, the new adapter waits for the
					// favorites response to attach it.
					if (mFavoriteContactsFetched) {
						mFavoriteContactsFetched = false;
						mSearchOrAllContactsFetched = false;
						lvFavorites.setAdapter(adapter);
					}
				}
			}
			
			@Override
			public void onResponseRequestContactList(ArrayList<DLContact> contactList) { // request list
				mSearchOrAllContactsFetched =true;

				mCommonList = contactList;
				Log.d(TAG,"dlServiceInterface onResponseRequestContactList : "+mCommonList.size());
				if(mCommonList.size() == 0 ) {
					tvNoListLayout.setText(getResources().getString(R.string.no_list));
					noListLayout.setVisibility(View.VISIBLE);
					lvFavorites.setVisibility(View.GONE);
				} else {
					noListLayout.setVisibility(View.GONE);
					lvFavorites.setVisibility(View.VISIBLE);
					filteredItems = SettingsContactsItem.buildItemList(mCommonList);
					if (adapter!=null) {
						adapter.mImageLoader.stopThread();
						adapter.notifyDataSetChanged();
					}
					adapter = new ContactsListAdapter(SettingsAddContactsActivity.this);
					if (mFavoriteContactsFetched) {
						lvFavorites.setAdapter(adapter);
						mFavoriteContactsFetched = false;
						mSearchOrAllContactsFetched = false;
					}
				}
			}
		});
		
		// Done stays disabled until some change is pending; the checkbox handler updates it after
		// every change.
		btnDone.setEnabled(false);
		// Done button
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because a contact id is never in both pending lists, applying additions before
				// removals gives the same result for each contact; the screen then closes.
				for (int i=0;i<mToSave.size();i++){
					dlServiceInterface.addFavoriteContact(getApplicationContext(), mToSave.get(i));
				}
				for (int i=0;i<mToDelete.size();i++) {
					dlServiceInterface.removeFavoriteContact(getApplicationContext(), mToDelete.get(i));
				}
				onBackPressed();
			}
		});

		// A touch handler that runs even when the field already has focus; it shows the clear
		// button only when there is text.
		etSearchContacts.setOnClickListener(new OnClickListener() { // <-- to recognize touch event regardless of focus
			@Override
			public void onClick(View v) {
				etSearchContacts.setCursorVisible(true);
				if(etSearchContacts.getText().toString().length() > 0) {
					btnSearchContactsCancel.setEnabled(true);
					btnSearchContactsCancel.setVisibility(View.VISIBLE);
				}
			}
		});
		
		etSearchContacts.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			// Switches between the clear button and the hint label, then sends a new search for
			// the current text, even when that text is now empty.
			public void afterTextChanged(Editable s){
				if(etSearchContacts.getText().toString().length() > 0) {
					btnSearchContactsCancel.setEnabled(true);
					btnSearchContactsCancel.setVisibility(View.VISIBLE);
					tvSearchContacts.setVisibility(View.GONE);
				} else {
					btnSearchContactsCancel.setEnabled(false);
					btnSearchContactsCancel.setVisibility(View.GONE);
					tvSearchContacts.setVisibility(View.VISIBLE);
				}
				
				// do async search contacts
				if (etSearchContacts != null) {
					// Clearing both flags and requesting favorites again on each edit means the
					// new adapter is attached only after both fresh responses come back.
					mRequestType = REQUEST_SEARCH;
					mFavoriteContactsFetched = false;
					mSearchOrAllContactsFetched = false;
					dlServiceInterface.requestFavoriteContactList(SettingsAddContactsActivity.this);

					if (mRequestType == REQUEST_ALL) {
						dlServiceInterface.requestContactList(SettingsAddContactsActivity.this, 50000);
					} else {
						dlServiceInterface.requestSearchedContactList(SettingsAddContactsActivity.this, etSearchContacts.getText().toString());
					}
				}
			}
		});
		
		etSearchContacts.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the Done action is consumed, by hiding the cursor and the keyboard; any
				// other action returns false and gets default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					etSearchContacts.setCursorVisible(false);
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager.isAcceptingText()) {
						inputManager.hideSoftInputFromWindow(tvSearchContacts.getWindowToken(), 0);
					}
					handled = true;
				}
				return handled;
			}
		});
		
		btnSearchContactsCancel.setEnabled(false);
		btnSearchContactsCancel.setVisibility(View.GONE);
		btnSearchContactsCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnSearchContactsCancel.setEnabled(false);
				btnSearchContactsCancel.setVisibility(View.GONE);
				etSearchContacts.setCursorVisible(true);
				// Setting empty text fires afterTextChanged, which hides the clear button again
				// and sends a search with the empty string.
				etSearchContacts.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etSearchContacts, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		((EditTextForSettingsSIP)etSearchContacts).setOnSettingsSipStateListener(getSettingsSipStateListener());
	}

	/**
	 * Keeps the cursor visible only while the custom field reports the keyboard shown; other
	 * states leave the cursor as it is.
	 */
	private OnSettingsSipStateListener getSettingsSipStateListener() {
		return new OnSettingsSipStateListener() {
			@Override
			public void OnStateChanged(SettingsSIPState state) {
				mSIPState = state;
				switch(state) {
				case SIP_SHOW:
					etSearchContacts.setCursorVisible(true);
					break;
				case SIP_CLOSE:
					etSearchContacts.setCursorVisible(false);
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()....");
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Stops the current adapter's photo thread; adapters replaced earlier were stopped at the
		// moment they were replaced.
		if (adapter != null) {
			adapter.mImageLoader.stopThread();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()....");
		super.onResume();
		// While the device reports driving status, the driving dialog is shown on every resume.
		if(DLServiceManager.getInstance().getDrivingStatus()){
			Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
			SettingsUtils.SettingsDrivingDialog(this);
		}
		// The contacts-changed flag is cleared before reloading, so one change causes one reload
		// of favorites and of the contacts in the current mode, followed by a phone suggestion
		// list update.
		if (DLApplication.getInstance().isContactsChanged()) {
			DLApplication.getInstance().setContactsChanged(false);
			mFavoriteContactsFetched = false;
			mSearchOrAllContactsFetched = false;
			dlServiceInterface.requestFavoriteContactList(this, true);
			if (mRequestType == REQUEST_ALL) {
				dlServiceInterface.requestContactList(this, 50000);
			} else {
				dlServiceInterface.requestSearchedContactList(this, etSearchContacts.getText().toString());
			}
			DLServiceManager.getInstance().setPhoneSuggestionListUpdateListener();
			DLServiceManager.getInstance().updatePhoneSuggestionList();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged().... " + ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText());
		// After a configuration change, the cursor follows the keyboard: hidden when no input
		// method takes text, otherwise the keyboard is shown again for the field.
		if(!((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText()) {
			etSearchContacts.setCursorVisible(false);
		} else {
			InputMethodManager.getInstance().showSoftInput(etSearchContacts, 0);
			etSearchContacts.setCursorVisible(true);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Callback that receives the field and its text when the back key is released before the input
	 * method handles it.
	 */
	public interface EditTextImeBackListener {
		public abstract void onImeBack(EditTextFilterBack editText,
				String text);
	}

	/**
	 * EditText that reports a back key release through mOnImeBack; as an inner class, each
	 * instance needs an outer activity instance.
	 */
	public class EditTextFilterBack extends EditText {
		private EditTextImeBackListener mOnImeBack;

		public EditTextFilterBack(Context context) {
			super(context);
		}

		public EditTextFilterBack(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public EditTextFilterBack(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_UP) {
				if (mOnImeBack != null) {
					mOnImeBack.onImeBack(this, getText().toString());
				}
			}

			return super.dispatchKeyEvent(event);
		}

		public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
			mOnImeBack = listener;
		}
	}

	// --------------------------------
	// Header List Adapter class method
	// --------------------------------
	class ContactsListAdapter extends BaseAdapter {
		private SettingsContactsImageLoader mImageLoader = null;
		private Handler mHandler = new Handler();
		
		private final Context context;

		private class ViewHolder {
			/**
			 * Tags stored on each row's holder, so a recycled view is reused only for the same
			 * kind of row.
			 */
			static final int TYPE_HEADER = 100;
			static final int TYPE_ROW = 101;

			LinearLayout layoutAddFavoriteContacts;
			TextView tvFavoriteContacts;
			CheckBox cbFavoriteContacts;
			ImageView ivFavoriteContacts;
			int type;
		}
		
		private ImageView prevImageView = null;
		/**
		 * Masked placeholder photo, built once per adapter the first time a row needs it and
		 * shared by all rows.
		 */
		private Bitmap defaultImage = null;

		/**
		 * The loader reports results through this listener; posting to mHandler applies the bitmap
		 * on the looper of the thread that created the adapter.
		 */
		private SettingsContactsImageLoader.OnImageLoadEventListener mOnImageLoadEventListener = new SettingsContactsImageLoader.OnImageLoadEventListener() {
			@Override
			public void onImageLoaded(final DLContact item, final ImageView imageView, final Bitmap bitmap) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		};
		
		public ContactsListAdapter(Context context) {
			this.context = context;
			mHandler = new Handler();
			// The loader is given this adapter's listener and starts right away, so every adapter
			// made must later be stopped.
			mImageLoader = new SettingsContactsImageLoader(context, mOnImageLoadEventListener);
			mImageLoader.start();
		}
		
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			mImageLoader.stopThread();
		}

		@Override
		public int getCount() {
			return filteredItems == null ? 0 : filteredItems.size();
		}

		@Override
		public SettingsContactsItem getItem(int position) {
			return filteredItems == null ? null : filteredItems.get(position);
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Header rows (type 0) can't be clicked; contact rows (type 1) can.
			return getItemViewType(position) != 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 0 for header rows, 1 for contact rows
		@Override
		public int getItemViewType(int position) {
			return (getItem(position).getType() == SettingsContactsItem.Type.HEADER) ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			// Must be larger than every value getItemViewType returns, that is at least 2.
			return SettingsContactsItem.Type.values().length;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final SettingsContactsItem item = getItem(position);
			View row = null;

			// header
			if (getItem(position).getType().equals(
					SettingsContactsItem.Type.HEADER)) {
				row = buildHeaderRow(item, convertView);
			}
			// list
			else {
				row = buildItemRow(item, convertView);
				// Hides the divider on the last row and on a row just before a header; with 5
				// rows, position 4 hides it, and position 2 hides it when position 3 is a header.
				if ((getCount() == position + 1) || ((getCount() > (position + 1)
						&& (getItem(position + 1).getType().equals(SettingsContactsItem.Type.HEADER))))) {
					row.findViewById(R.id.divider).setVisibility(View.GONE);
				} else {
					row.findViewById(R.id.divider).setVisibility(View.VISIBLE);
				}
 			}
			return row;
		}

		// header category view
		private View buildHeaderRow(SettingsContactsItem item, View convertView) {
			ViewHolder holder =null;
			int type = -1;
			View row = null;
			
			// just verifying type
			if (convertView != null) {
				holder = (ViewHolder)convertView.getTag();
				type = holder.type;
			}

			// Validate matching case of view holder for view convertability
			if (convertView != null && (type != ViewHolder.TYPE_ROW)) {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			} else {
				Log.e(TAG, "buildHeaderRow: Invalid view" + convertView + " or type:" + type);
				LayoutInflater inflater = (LayoutInflater) IntegratedFlowManager.getCurrentActiviy().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.activity_settings_add_favorite_contacts_custom_list_header, null);
				holder = new ViewHolder();
				holder.tvFavoriteContacts = (TextView) row.findViewById(R.id.tv_name);
				holder.type = ViewHolder.TYPE_HEADER;
				row.setTag(holder);
			}

			holder.tvFavoriteContacts.setText(item.getName());
			return row;
		}

		// list row view
		private View buildItemRow(final SettingsContactsItem item, View convertView) {
			View row = null;
			// Non-header items are cast to SettingsContactsElement; any other item type would
			// throw ClassCastException here.
			SettingsContactsElement element = (SettingsContactsElement) item;
			ViewHolder holder = null;
			
			int type = -1;
			// just verifying type
			if (convertView != null) {
				holder = (ViewHolder)convertView.getTag();
				type = holder.type;
			}

			// Validate matching case of view holder for view convertability
			if (convertView != null && (type != ViewHolder.TYPE_HEADER)) {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) IntegratedFlowManager.getCurrentActiviy().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.activity_settings_add_favorite_contacts_custom_list_item, null);
				holder = new ViewHolder();
				holder.layoutAddFavoriteContacts = (LinearLayout) row.findViewById(R.id.layoutAddFavoriteContacts);
				holder.tvFavoriteContacts = (TextView) row.findViewById(R.id.tvFavoriteContacts);
				holder.cbFavoriteContacts = (CheckBox) row.findViewById(R.id.cbFavoriteContacts);
				holder.ivFavoriteContacts = (ImageView) row.findViewById(R.id.ivFavoriteContacts);
				holder.type = ViewHolder.TYPE_ROW;

				row.setTag(holder);
 			}
			
			final ViewHolder rowHolder = holder;
			
			if (element != null) {
				/**
				 * highlight search string
				 */
				holder.tvFavoriteContacts.setText(CommonUtil.getHighlightedText(element.getContact().getDisplayName(), 
						etSearchContacts.getText().toString(), "#2FA6C9", Typeface.SANS_SERIF.getStyle()));
				holder.cbFavoriteContacts.setContentDescription(element.getContact().getDisplayName());
				
				// load the contact image only when the image view shows another contact
				if (rowHolder.ivFavoriteContacts.getTag() != element.getContact()) {
					rowHolder.ivFavoriteContacts.setTag(element.getContact());
					if (defaultImage == null) {
						defaultImage = CommonUtil.imageMasking(getResources(), R.drawable.list_6_small_unknown, R.drawable.list_6_small_mask);
					}
					rowHolder.ivFavoriteContacts.setImageBitmap(defaultImage);			
					mImageLoader.requestContactImage(element.getContact(), rowHolder.ivFavoriteContacts);
					prevImageView = rowHolder.ivFavoriteContacts;
				}
				// The checked state is set on every bind because views are recycled: checked if
				// the contact is a favorite with no pending removal, or has a pending addition,
				// else unchecked. For example, a favorite whose id is in mToDelete stays
				// unchecked.
				boolean no_favoriteList = true;
				for (int i=0;i < mFavoriteList.size(); i++) {
					if (mFavoriteList.get(i).getContactId() == element.getContact().getContactId()) {
						no_favoriteList = false;
						for (int j=0;j<mToDelete.size();j++) {
							if (mToDelete.get(j).getContactId() == element.getContact().getContactId()){
								no_favoriteList = true;
							}
						}
						if (!no_favoriteList) {
							rowHolder.cbFavoriteContacts.setChecked(true);
							break;
						}
	 				}
				}

				for (int i=0;i<mToSave.size();i++) {
					if (mToSave.get(i).getContactId() == element.getContact().getContactId()) {
						rowHolder.cbFavoriteContacts.setChecked(true);
						no_favoriteList = false;
						break;
					}
				}
				if (no_favoriteList == true) {
					rowHolder.cbFavoriteContacts.setChecked(false);
				}
			}
			
			// Contact
			rowHolder.layoutAddFavoriteContacts.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.cbFavoriteContacts.setChecked(!rowHolder.cbFavoriteContacts.isChecked());
					rowHolder.cbFavoriteContacts.callOnClick();
				}
			});
			
			rowHolder.cbFavoriteContacts.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rowHolder.cbFavoriteContacts.isChecked()) {
						// The checkbox is already ticked when this runs, so the count does not yet
						// include this contact: with 10 favorites and 1 pending it is 11, the tick
						// is accepted and the total becomes 12, while the next tick sees 12 and is
						// undone.
						if (( mToSave.size() + mFavoriteList.size() - mToDelete.size() ) > 11) {
							rowHolder.cbFavoriteContacts.setChecked(false);
							return;
						}
						DLContact contact = element.getContact();
						// Set true when the contact is already a favorite, in which case nothing
						// is queued for saving.
						boolean no_favoriteList = false;
						for (int i=0;i < mFavoriteList.size(); i++) {
							if (mFavoriteList.get(i).getContactId() == element.getContact().getContactId()) {
								no_favoriteList = true;
 								break;
							}
						}
						if (!no_favoriteList){
							mToSave.add(contact);
						}
						// Ticking a favorite again cancels its pending removal; indexOf finds the
						// contact by equals.
						int index = mToDelete.indexOf(contact);
						if (index != -1){
							mToDelete.remove(index);
						}

					} else {
						DLContact contact = element.getContact();
						// Unticking drops a pending addition, and a contact that is already a
						// favorite is queued for removal.
						int index = mToSave.indexOf(contact);
						if (index != -1) {
							mToSave.remove(index);
						}
						boolean no_favoriteList = false;
						for (int i=0;i < mFavoriteList.size(); i++) {
							if (mFavoriteList.get(i).getContactId() == element.getContact().getContactId()) {
								no_favoriteList = true;
 								break;
							}
						}
						if (no_favoriteList){
							mToDelete.add(contact);
						}
					}

					// Done is enabled only while at least one addition or removal is pending.
					if(mToSave.size() <=0 && mToDelete.size() <= 0) {
						btnDone.setEnabled(false);
					} else {
						btnDone.setEnabled(true);
					}
				}
			});
			return row;
		}
	}
}
