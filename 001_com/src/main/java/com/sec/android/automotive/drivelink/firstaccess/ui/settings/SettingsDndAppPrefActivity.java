/*
 * Shows the do-not-disturb choice for one app, named by the intent extras, and saves each choice
 * as an integer code in the per-app status map kept by SettingsDNDHelper. onCreate wires the views
 * and reads the extras, and each onResume reloads the stored code and checks the matching radio
 * row. For the "Messages" package only, two contact-based options appear and a background task
 * loads that package's whitelisted contacts into the list adapter. The list footer starts a
 * contact picker through a helper from ContactsWhitelistHelperFactory, and onActivityResult passes
 * the picker's result back to that helper. When the adapter reports a deletion, the contact is
 * dropped from contactList and the adapter data is rebuilt.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.CursorManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDndAppPrefBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.ContactsWhitelistHelperFactory;
import com.sec.android.automotive.drivelink.firstaccess.backend.DnDContactListAdapter;
import com.sec.android.automotive.drivelink.firstaccess.backend.IDnDContactsWhitelistHelper;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.IOnContactDeletedListener;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDNDPrefItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsDndAppPrefActivity extends Activity
		implements IOnContactDeletedListener {

	private static final String TAG = "[SettingsDndAppPrefActivity]";

	/**
	 * Backing list handed to the adapter; loadAdapter clears and refills this same list instead of
	 * replacing it.
	 */
	private List<SettingsDNDPrefItem> mDNDData = new ArrayList<>();
	/**
	 * packageName, read from the "app_index" extra, is the key into both the status map and the
	 * contact whitelist.
	 */
	private String appName, packageName;
	private DnDContactListAdapter customAdapter;
	ActivitySettingsDndAppPrefBinding binding;
	private LoadContacts loadContactsTask;
	/**
	 * Written by LoadContacts on its worker thread, then read on the UI thread by onPostExecute
	 * and onContactDeleted.
	 */
	private List<DLContact> contactList = new ArrayList<>();
	/**
	 * Set by the footer click, or rebuilt in onActivityResult if it is still null there.
	 */
	private IDnDContactsWhitelistHelper contactsWhitelistHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_dnd_app_pref);

		binding.dndAppPrefSubHeader.settingsHeaderViewTitle.setText(R.string.do_not_disturb_app);
		binding.rdDnDPrefAllow.title.setText(R.string.allow);
		binding.rdDnDPrefBlock.title.setText(R.string.block);
		binding.rdDnDPrefFromContacts.title.setText(R.string.all_contacts);
		binding.rdDnDPrefFromSelectContacts.title.setText(R.string.select_contacts);
		binding.dndContactsListSubHeader.settingsHeaderViewTitle.setText(R.string.allow_contacts);

		// Runs in onCreate, so the footer is in place before loadAdapter first sets an adapter on
		// the list.
		addFooterView();
		setDnDOptionsChangedListeners();
		// Must run before onResume, because initializeCurrentState and every click handler use
		// packageName.
		loadIntentExtra();
	}

	/**
	 * Each row's parent view acts as the radio button: it clears every row, checks its own and
	 * stores its code (Allow 1, Block 0, All contacts 2, Select contacts 3). Only Select contacts
	 * shows the contact list again.
	 */
	private void setDnDOptionsChangedListeners() {
		binding.rdDnDPrefAllow.radioParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDnDOptionsUI();
				binding.rdDnDPrefAllow.radioButton.setChecked(true);
				updatePrivateModeStatus(1);
			}
		});
		binding.rdDnDPrefBlock.radioParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDnDOptionsUI();
				binding.rdDnDPrefBlock.radioButton.setChecked(true);
				updatePrivateModeStatus(0);
			}
		});
		binding.rdDnDPrefFromContacts.radioParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDnDOptionsUI();
				binding.rdDnDPrefFromContacts.radioButton.setChecked(true);
				updatePrivateModeStatus(2);
			}
		});
		binding.rdDnDPrefFromSelectContacts.radioParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDnDOptionsUI();
				binding.rdDnDPrefFromSelectContacts.radioButton.setChecked(true);
				updatePrivateModeStatus(3);
				showContactsListUI(true);
			}
		});

	}

	private void resetDnDOptionsUI() {
		showContactsListUI(false);
		binding.dndContactsList.setVisibility(View.GONE);
		binding.dndContactsListSubHeader.getRoot().setVisibility(View.GONE);
		setAllRadioCheckedFalse();
	}

	private void setAllRadioCheckedFalse() {
		binding.rdDnDPrefAllow.radioButton.setChecked(false);
		binding.rdDnDPrefBlock.radioButton.setChecked(false);
		binding.rdDnDPrefFromContacts.radioButton.setChecked(false);
		binding.rdDnDPrefFromSelectContacts.radioButton.setChecked(false);
	}

	private void loadIntentExtra() {
		Intent intent = getIntent();
		appName = intent.getStringExtra("settings_dnf_pref_header_text");
		packageName = intent.getStringExtra("settings_dnf_pref_app_index");
		Log.d(TAG, "header text: " + appName);
		binding.header.settingsHeaderViewTitle.setText(appName);
	}


	/**
	 * Copies the stored map, sets this app's code and writes the whole map back. For example,
	 * tapping Block stores packageName → 0 and leaves every other app's entry as it was.
	 */
	private void updatePrivateModeStatus(int option){
		Map<String, Integer> availableAppsStatus =
				new HashMap<>(SettingsDNDHelper.getAvailableAppsStatus(SettingsDndAppPrefActivity.this));
		availableAppsStatus.put(packageName, option);
		SettingsDNDHelper.getInstance().setAvailableAppsStatus(availableAppsStatus, SettingsDndAppPrefActivity.this);
	}

	/**
	 * Runs on every resume. For "Messages" it also starts a fresh contact load, while other apps
	 * keep only the Allow and Block rows.
	 */
	private void initializeCurrentState() {
		Log.d(TAG, "initializeCurrentState");

		if (packageName.equals("Messages")){
			binding.rdDnDPrefFromContacts.getRoot().setVisibility(View.VISIBLE);
			binding.rdDnDPrefFromSelectContacts.getRoot().setVisibility(View.VISIBLE);
			loadContactsContent();

		} else {
			binding.rdDnDPrefFromContacts.getRoot().setVisibility(View.GONE);
			binding.rdDnDPrefFromSelectContacts.getRoot().setVisibility(View.GONE);
		}
		// Precondition: the map must hold an entry for packageName, and its value must be 0 to 3,
		// the index into the array below. A stored 2, for example, checks "All contacts".
		Integer status = SettingsDNDHelper.getAvailableAppsStatus(SettingsDndAppPrefActivity.this).get(packageName);
		// Indexed by the stored status value
		RadioButton[] radioButtons = new RadioButton[]{
				binding.rdDnDPrefBlock.radioButton,
				binding.rdDnDPrefAllow.radioButton,
				binding.rdDnDPrefFromContacts.radioButton,
				binding.rdDnDPrefFromSelectContacts.radioButton
		};

		radioButtons[status].setChecked(true);

		// Only code 3 (Select contacts) shows the contact list and its subheader.
		if (status == 3) {
			showContactsListUI(true);
		}else {
			showContactsListUI(false);
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		SALogging.sendSAViewLog("803", "Do not disturb_App");
		initializeCurrentState();
	}


	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		// Stops an unfinished contact load. If it is cancelled, onPostExecute does not run, and
		// the next resume starts a new task.
		if (loadContactsTask != null){
			loadContactsTask.cancel(true);
		}

	}

	private void loadContactsContent() {
		// A new task is built each time because an AsyncTask instance can only be executed once.
		loadContactsTask = new LoadContacts();
		loadContactsTask.execute();
	}

	private void showContactsListUI(boolean on){
		Log.d(TAG, "showContactsListUI: "+ on);

		if (on){
			binding.dndContactsList.setVisibility(View.VISIBLE);
			binding.dndContactsListSubHeader.getRoot().setVisibility(View.VISIBLE);
		} else {
			binding.dndContactsList.setVisibility(View.GONE);
			binding.dndContactsListSubHeader.getRoot().setVisibility(View.GONE);
		}

	}

	/**
	 * Wraps each contact in a SettingsDNDPrefItem of type 2. A null or empty input gives an empty
	 * list.
	 */
	public List<SettingsDNDPrefItem> getCast(List<DLContact> contacts) {
		SettingsDNDPrefItem item;
		List<SettingsDNDPrefItem> list = new ArrayList<>();

		if (contacts != null && !contacts.isEmpty()) {
			for (DLContact contact : contacts) {
				item = new SettingsDNDPrefItem(2, contact);
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * The adapter is created once, on the first load. Later calls push the refilled mDNDData into
	 * it and notify the list.
	 */
	private void loadAdapter(List<DLContact> contactsList) {
		Log.d(TAG, "loadAdapter");
		mDNDData.clear();

		if (contactsList != null && !contactsList.isEmpty()) {
			List<SettingsDNDPrefItem> list = getCast(contactsList);
			mDNDData.addAll(list);
		}

		if (customAdapter == null) {
			Log.d(TAG, "creating DnDContactListAdapter");
			customAdapter = new DnDContactListAdapter(mDNDData, this,
					appName, packageName);
			binding.dndContactsList.setAdapter(customAdapter);
		} else {
			customAdapter.updateData(mDNDData);
			customAdapter.notifyDataSetChanged();
		}
	}



	public void onBackBtnPressed(View v) {
		Log.d(TAG, "onBackBtnPressed");
		super.onBackPressed();
		SALogging.sendSALog("803", 8000, "Navigate up");
	}

	@Override
	public void onContactDeleted(DLContact contact) {
		Log.d(TAG, "onContactDeleted");
		contactList.remove(contact);
		loadAdapter(contactList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult -" + requestCode + " resultCode: " + resultCode);
		// contactsWhitelistHelper is set by the footer click, which is what launches the
		// picker whose result arrives here. It is rebuilt when the activity was recreated.
		if (contactsWhitelistHelper == null) {
			contactsWhitelistHelper = ContactsWhitelistHelperFactory.getContactWhilteListHelper(packageName);
		}
		contactsWhitelistHelper.handleOnResult(resultCode, data);
	}

	/**
	 * Loads the contacts whose IDs are whitelisted for packageName, sorted by display name
	 * ignoring case. It hands the list over through the contactList field, and onPostExecute then
	 * binds it.
	 */
	private class LoadContacts extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... strings) {
			Log.v(TAG, " LoadContacts doInBackground");
			Cursor cursor = null;
			List<DLContact> list = new ArrayList<>();
			String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
			String selection = "";

			Object[] whitelistContacts = SettingsDNDHelper.getWhitelistedContact(packageName).toArray();
			Log.v(TAG, " whitelistedContacts count :" + whitelistContacts.length);
			// With no whitelisted IDs, the query is skipped and an empty list is published.
			if (whitelistContacts.length < 1) {
				contactList = list;
				return "Executed";
			}
			// Builds an IN clause from the IDs, separated by commas. For example, IDs 4 and 9 give
			// "_id in (4, 9)".
			selection = selection + "_id in (";
			for (int i = 0; i < whitelistContacts.length; i++) {
				selection = selection + (i == whitelistContacts.length - 1 ? whitelistContacts[i] : (whitelistContacts[i] + ", "));
			}
			selection = selection + ")";
			Log.v(TAG, " getContactsfromId log selection " + selection);
			try {
				cursor = CursorManager.getCursor(ContactsContract.Contacts.CONTENT_URI, projection, selection, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
				if (cursor != null) {
					int count = cursor.getCount();
					if (count > 0) {
						Log.v(TAG, "result cursor size  is  - " + count);
						int id = cursor.getColumnIndex(ContactsContract.Contacts._ID);
						int name = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						while (cursor.moveToNext()) {
							int contactId = cursor.getInt(id);
							String contactName = cursor.getString(name);
							DLContact contact = new DLContact(contactId, contactName);
							list.add(contact);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception occurred while getting whitelisted contact info " + e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Published from the worker thread. It is only read after onPostExecute hands control
			// back to the UI thread.
			contactList = list;
			return "Executed";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String s) {
			loadAdapter(contactList);
		}
	}

	/**
	 * Inflates the "add contact" footer with no parent. A click logs the event, builds a helper
	 * for packageName and starts that helper's picker intent with the helper's own request code.
	 */
	private void addFooterView() {
		Log.d(TAG, "addFooterView");
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewTmp = layoutInflater.inflate(R.layout.include_settings_dnd_contacts_list_footer, null);
		viewTmp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SALogging.sendSALog("803", 8020, "Settings_DND_Add contact to allow notification");
				contactsWhitelistHelper = ContactsWhitelistHelperFactory.getContactWhilteListHelper(packageName);
				Intent pickContactIntent = contactsWhitelistHelper.getPickerIntent();
				pickContactIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				SettingsDndAppPrefActivity.this.startActivityForResult(pickContactIntent, contactsWhitelistHelper.getRequestCode());
			}
		});
		binding.dndContactsList.addFooterView(viewTmp);
	}
}
