/*
 * Runs a settings screen where the user chooses between automatically suggested contacts and a
 * hand-kept favorites list, storing the choice as the boolean preference
 * "PREF_SETTINGS_SUGGEST_CONTACTS" (true means auto suggest). onCreate looks up the views and
 * wires the click listeners. Every onResume calls loadContent, which restores the radio state from
 * the preference, registers a favorites listener on the DriveLink service and requests the list.
 * The service answers asynchronously, and that callback rebuilds the rows through
 * loadListContents. The add entry and the row delete buttons act only while favorites mode is
 * checked, and both exit paths refresh the phone and message suggestion lists before leaving.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class SettingsSuggestedContactsActivity extends BaseActivity {

    /**
     * Latest favorites list handed over by the service callback; each delete button indexes into
     * it by row position, so it must stay in step with the rows currently shown.
     */
    private ArrayList<DLContact> mList;
    private static final String TAG = "[SettingsSuggestedContactsActivity]";
    private RadioButton rbAutoSuggest; // Auto suggest contacts
    private RadioButton rbSetFavorite; // Set favorite contacts
    /**
     * Fetched once in onCreate, while its favorites listener is set again on every loadContent
     * call.
     */
    DriveLinkServiceInterface dlServiceInterface;
    private TextView tvFavoriteCount; // To display favorite contacts Count

    private LinearLayout layoutAutoSuggest; // Auto suggest contact layout view
    private LinearLayout layoutSetFavorite; //Set favorite contact layout view
    private LinearLayout layoutAddContact; // Add contact layout view

    private TextView tvAddContact; // Add Contact string
    private ImageView ivAddContact; // Add Contact icon

    private LinearLayout layoutFavorites; // List of favorite contacts layout view

    /**
     * Shared store for the suggest-contacts mode; the radio listeners write it and loadContent
     * reads it back.
     */
    BaseSharedPreferences preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_suggested_contacts);

        preference = BaseSharedPreferences.getInstance(getApplicationContext());

        rbAutoSuggest = (RadioButton)findViewById(R.id.rbAutoSuggest);
        rbSetFavorite = (RadioButton)findViewById(R.id.rbSetFavorite);

        //TalkBack
        rbAutoSuggest.setContentDescription(getString(R.string.settings_auto_suggestion_contacts));
        rbSetFavorite.setContentDescription(getString(R.string.settings_set_favorite_contacts));

        layoutAutoSuggest = (LinearLayout)findViewById(R.id.layoutAutoSuggest);
        layoutSetFavorite = (LinearLayout)findViewById(R.id.layoutSetFavorite);
        layoutAddContact = (LinearLayout)findViewById(R.id.layoutAddContacts);
        tvAddContact = (TextView)findViewById(R.id.tvAddContacts);
        ivAddContact = (ImageView)findViewById(R.id.ivAddContacts);
        layoutFavorites = (LinearLayout)findViewById(R.id.layoutFavoriteContacts);
        tvFavoriteCount = (TextView)findViewById(R.id.tvFavoriteCount);

        dlServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutEditSuggestedContactsBack);
        // Calls the same two suggestion refreshes as onBackPressed, so leaving by the title bar or
        // by the system back key has the same effect.
        btnNavBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                DLServiceManager.getInstance().updatePhoneSuggestionList();
                DLServiceManager.getInstance().updateMessageSuggestionList();
                SettingsSuggestedContactsActivity.this.finish();
            }
        });

        btnNavBack.setContentDescription(getString(R.string.settings_edit_suggested_contacts) + ". "+getString(R.string.settings_navigate_up));
        setTitle(R.string.settings_edit_suggested_contacts);


        // A tap anywhere on the row is passed to the radio button's own listener, so the row and
        // the button share one code path.
        layoutAutoSuggest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rbAutoSuggest.callOnClick();
            }
        });

        rbAutoSuggest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Auto mode disables the add entry, the favorites container and every existing
                // row's text and delete button.
                preference.put("PREF_SETTINGS_SUGGEST_CONTACTS", true); // True means Auto Suggest the contacts.

                rbSetFavorite.setChecked(false);
                rbAutoSuggest.setChecked(true);

                layoutAddContact.setEnabled(false);
                layoutFavorites.setEnabled(false);

                tvAddContact.setEnabled(false);
                ivAddContact.setEnabled(false);

                setItemOnClickEnable(false);
            }
        });
        // Same forwarding as the auto-suggest row, here to the favorites radio button.
        layoutSetFavorite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rbSetFavorite.callOnClick();
            }
        });

        rbSetFavorite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Favorites mode re-enables exactly the controls that auto mode disabled.
                preference.put("PREF_SETTINGS_SUGGEST_CONTACTS", false); // False means Get the favorite contacts list.

                rbAutoSuggest.setChecked(false);
                rbSetFavorite.setChecked(true);

                layoutAddContact.setEnabled(true);
                layoutFavorites.setEnabled(true);

                tvAddContact.setEnabled(true);
                ivAddContact.setEnabled(true);

                setItemOnClickEnable(true);
            }
        });

        layoutAddContact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checked explicitly because the click still reaches this listener through code
                // paths such as callOnClick, even when the layout is disabled.
                if (rbSetFavorite.isChecked()) {
                    Intent intentAddContacts = new Intent(getApplicationContext(),SettingsAddContactsActivity.class);
                    startActivity(intentAddContacts);
                }
            }
        });
    }

    /**
     * This method will set the status of RadioButtons as checked/unchecked
     * and request the favorite contacts list
     */
    private void loadContent() {

        // Defaults to true when the key was never written, so a first visit opens in auto-suggest
        // mode.
        final boolean PREF_SETTINGS_SUGGEST_CONTACTS = BaseSharedPreferences.getInstance(getApplicationContext()).getValue("PREF_SETTINGS_SUGGEST_CONTACTS", true);
        if (PREF_SETTINGS_SUGGEST_CONTACTS) {
            rbAutoSuggest.setChecked(true);
            rbSetFavorite.setChecked(false);
        } else {
            rbAutoSuggest.setChecked(false);
            rbSetFavorite.setChecked(true);
        }

        // Enabled state is taken from the radio that was just set, keeping it consistent with the
        // stored mode.
        layoutAddContact.setEnabled(rbSetFavorite.isChecked());
        layoutFavorites.setEnabled(rbSetFavorite.isChecked());

        tvAddContact.setEnabled(rbSetFavorite.isChecked());
        ivAddContact.setEnabled(rbSetFavorite.isChecked());
        
        // A new listener replaces the earlier one on each resume, so only one callback is active
        // at a time.
        dlServiceInterface.setOnDriveLinkFavoriteContactListener(new DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener() {
			
			@Override
			public void onResponseRequestFavoriteContactList(ArrayList<DLContact> contactList) {
			    
			    mList=contactList;
			    loadListContents();
				
				// The add entry stays visible up to 11 favorites; for example, 11 keeps it shown
				// and 12 hides it.
				if(mList.size() <= 11) {
					layoutAddContact.setVisibility(View.VISIBLE);
				} else {
					layoutAddContact.setVisibility(View.GONE);
				}
				setTextViewFavoriteContactsCount(contactList.size());
			}
		});
        // When the contacts-changed flag is set, it is cleared first and the list is requested
        // with needUpdate true, along with a phone suggestion refresh; otherwise the list is
        // requested without an update.
        if(DLApplication.getInstance().isContactsChanged()){
            DLApplication.getInstance().setContactsChanged(false);
            requestFavoriteContacts(true);
            DLServiceManager.getInstance().setPhoneSuggestionListUpdateListener();
            DLServiceManager.getInstance().updatePhoneSuggestionList();
        }else{
            requestFavoriteContacts(false);
        }
    }
    private void requestFavoriteContacts(boolean needUpdate) {
        // Shows a count of 0 until the asynchronous response arrives and writes the real size.
        setTextViewFavoriteContactsCount(0);
        dlServiceInterface.requestFavoriteContactList(getApplicationContext(),needUpdate);
    }
    /**
     * This method is used to set the count of favorite contacts
     * @param number
     *          Store the number of favorite contacts
     */
    private void setTextViewFavoriteContactsCount(int number) {
        // The count is inserted into a format string resource as its argument.
        tvFavoriteCount.setText( getResources().getString(R.string.settings_suggestion_phone_category, number));
    }

    /**
     * Clears the favorites container and rebuilds it from mList, adding two children per contact
     * (the row, then a divider), so 3 favorites give 6 children.
     */
    private void loadListContents() {

        View v;
        
        // The inflater is taken from whichever activity IntegratedFlowManager reports as current,
        // not from this activity.
        LayoutInflater layoutInflater = (LayoutInflater) IntegratedFlowManager.getCurrentActiviy().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutFavorites.removeAllViews();
        
        if(mList!=null) {
        	for (int i = 0; i < mList.size(); i++) {

                // Copied into a final local so the delete listener for this row can read its own
                // index later.
                final int position = i;

                v = layoutInflater.inflate(R.layout.activity_settings_display_favorite_contacts_custom_list_item, null);

                ViewHolder holder = new ViewHolder();

                holder.tvFavoriteContacts = (TextView) v.findViewById(R.id.tvFavoriteContacts);
                holder.btnFavoriteContacts = (Button) v.findViewById(R.id.btnDeleteFavoriteContacts);
                holder.btnFavoriteContacts.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The delete acts only in favorites mode; the follow-up request reports
                        // back through the listener registered in loadContent, which then rebuilds
                        // every row.
                        if(layoutFavorites.isEnabled()) {
                            // When delete button is clicked, it will fire this request to remove the favorite contact. 
                            DLContact contact = mList.get(position);
                            dlServiceInterface.removeFavoriteContact(getApplicationContext(), contact);
                            dlServiceInterface.requestFavoriteContactList(getApplicationContext()); // Refresh the favorite contacts list.
                        }
                    }
                });

                Log.i(TAG,"isEnabled : "+layoutFavorites.isEnabled());
                // Rows built after a mode switch take their enabled state from the container, so
                // new rows match the current mode.
                holder.btnFavoriteContacts.setEnabled(layoutFavorites.isEnabled());
                holder.tvFavoriteContacts.setEnabled(layoutFavorites.isEnabled());
                DLContact item = mList.get(position);
                
                if (item != null) {
                    holder.tvFavoriteContacts.setText(""+item.getDisplayName());
                    holder.btnFavoriteContacts.setContentDescription(getString(R.string.delete)+" "+item.getDisplayName()); // Talkback    
                }
                layoutFavorites.addView(v);

                // The divider is a plain View with no delete button, which lets
                // setItemOnClickEnable tell it apart from item rows.
                View divider = new View(this);
                // Height is 1 dp converted to pixels, e.g. 2 px at a density of 2.0; the color is
                // white at alpha 38 of 255, about 15 percent.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics()));
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(android.graphics.Color.argb(38, 255, 255, 255));
                layoutFavorites.addView(divider);
            }	
        }
        
    }

    /**
     * Groups the two per-row view lookups while a row is built; it is never attached to the row
     * view, so each rebuild looks the views up again.
     */
    private class ViewHolder {

        TextView tvFavoriteContacts;
        Button btnFavoriteContacts;
    }

    @Override
    public void onBackPressed() {

        // Refreshes both suggestion lists before the default back handling finishes the activity.
        DLServiceManager.getInstance().updatePhoneSuggestionList();
        DLServiceManager.getInstance().updateMessageSuggestionList();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // While driving, the driving dialog is shown, and loadContent still runs afterwards.
        if (DLServiceManager.getInstance().getDrivingStatus()) {
            Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
            SettingsUtils.SettingsDrivingDialog(this);
        }
        loadContent();
    }

    /**
     * Switches the text and delete button of each current row, skipping any child with no delete
     * button, such as a divider.
     */
    private void setItemOnClickEnable(boolean isEnable) {

        int count = layoutFavorites.getChildCount();
        for(int i=0; i<count; i++){
            View v = layoutFavorites.getChildAt(i).findViewById(R.id.btnDeleteFavoriteContacts);
            View textView = layoutFavorites.getChildAt(i).findViewById(R.id.tvFavoriteContacts);
            // For a divider, findViewById returns null, so this instanceof check fails and
            // textView, which is also null there, is never touched.
            if(v instanceof Button){
                v.setEnabled(isEnable);
                textView.setEnabled(isEnable);
            }
        }
    }
}
