/*
 * Displays one location-sharing ticket (a DLGlympse) either as the person receiving it or as the
 * person sharing it; the side comes from the launch intent and decides which blocks are hidden,
 * whose contact is shown and called, and which buttons exist. onCreate takes the ticket from the
 * saved bundle or the intent, stores it in activeGlympse, and draws the contact, ETA,
 * current-location and destination blocks from it. Local broadcasts for the same ticket id replace
 * activeGlympse and redraw only the part they touch, while an expiry broadcast closes the screen.
 * A Handler-driven task redraws the remaining time each second between onResume and onPause. The
 * stop and add-30-minutes buttons check the network first and fall back to a retry dialog whose
 * flag and tag survive recreation.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapBaloon;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

/**
 * Extends BaseVoiceActivity, whose knob-focus, status-bar and navigation-bar hooks are used
 * further down, and implements IDialogClickListener, whose three click callbacks near the end are
 * keyed by a dialog tag string.
 */
public class GlympseViewerActivity extends BaseVoiceActivity implements
		IDialogClickListener {
	private static final String TAG = GlympseViewerActivity.class
			.getSimpleName() + "_LOG";

	/**
	 * Bundle keys: the shown ticket, the error-dialog flag and the error-dialog tag are saved
	 * under these in onSaveInstanceState and read back in onCreate.
	 */
	private static final String DL_GLYMPSE_OBJECT = "BUNDLE_DL_GLYMPSE_OBJECT";
	private static final String IS_NETWORK_ERROR_DIALOG_SHOWN = "IS_NETWORK_ERROR_DIALOG_SHOWN";
	/**
	 * This one is a bundle key for the saved tag value, not a tag given to a dialog.
	 */
	private static final String NETWORK_ERROR_DIALOG_TAG = "NETWORK_ERROR_DIALOG_TAG";
	/**
	 * Dialog tags naming the action that the no-network dialog interrupted, so onDialogMiddleClick
	 * knows whether to retry extending or stopping.
	 */
	private static final String ADD_30_MINS_NETWORK_ERROR_DIALOG_TAG = "ADD_30_MINS_NETWORK_ERROR_DIALOG_TAG";
	private static final String STOP_SHARING_NETWORK_ERROR_DIALOG_TAG = "STOP_SHARING_NETWORK_ERROR_DIALOG_TAG";

	/**
	 * Holds the application context from DLApplication, not this activity; used for resources,
	 * managers, intents and network checks.
	 */
	private Context mContext;
	/**
	 * Id of the shown ticket; setActiveGlympse keeps it in step with activeGlympse, and the
	 * remaining-time task checks it before each tick.
	 */
	private String activeGlympseId = null;
	/**
	 * The ticket on screen; every show method reads from it, and a matching update broadcast
	 * replaces it with the newer object it carries.
	 */
	private DLGlympse activeGlympse = null;

	/**
	 * Holds gv_extra_receiving_side or gv_extra_sharing_side from the launch intent, compared
	 * ignoring case throughout.
	 */
	private String whichViewerSide = null;

	/**
	 * Set when the no-network dialog is shown and saved with the bundle, so onCreate can show the
	 * dialog again after recreation; resetErrorDialogParams clears it.
	 */
	private boolean isNetworkErrorDialogShown = false;
	private String networkErrorDialogTag = null;

	private RelativeLayout mBody;
	private LinearLayout currLocationLayout;
	private LinearLayout destinationLayout;
	private LinearLayout buttonsLayout;

	// curr location views
	private LinearLayout currLocDescriptionLayout;
	/**
	 * Balloon placed over the current-location block while the ticket has no current position yet.
	 */
	private FMCMapBaloon currLocToast;
	private LinearLayout desLocDescriptionLayout;
	
	// receiving side views
	private ImageView contactImageView;
	private TextView contactNameTextView;

	/**
	 * Shows remaining and total duration as "remaining/total", rewritten each second by
	 * DurationRemainingTimerTask.
	 */
	private TextView remainingTimeTextView;
	private TextView etaTimeTextView;
	private ImageView callButtonView;
	private ImageView currLocImageView;
	private TextView currLocName;
	private TextView currLocAddress;
	private ImageView currLocNavigateButton;
	
	// destination views
	private View dividerView;
	private ImageView destinationImageView;
	private TextView destinationName;
	private TextView destinationAddress;
	private ImageView destNavigateButton;

	// sharing side views
	private Button stopSharingButton;
	private Button add30MinsButton;

	/**
	 * Routes the three navigation-bar buttons: 1 opens notifications, 2 opens the voice screen, 3
	 * opens home and finishes this viewer. registerGNBListener hands it to the bar again on every
	 * onResume.
	 */
	private IGlobalNaviListener mGlobalNaviListener = new IGlobalNaviListener() {
		public void onNavButton1Click() { onNavButtonClick(1); }
		public void onNavButton2Click() { onNavButtonClick(2); }
		public void onNavButton3Click() { onNavButtonClick(3); }

		public void onNavButtonClick(int position) {

			switch (position) {
			case 1:
				Intent notificationIntent = new Intent(mContext, NotificationActivity.class);
				startActivity(notificationIntent);
				break;
			case 2:
				Log.d(TAG, "NAV_ITEM_POSITION_2");
				final Intent intent = VoiceDetailactivity.getVoiceIntent(mContext);
				startActivity(intent);
				break;
			case 3:
				Log.d(TAG, "NAV_ITEM_POSITION_3");
				Intent homeIntent = HomeActivity.getHomeIntent(mContext);
				startActivity(homeIntent);
				// Finishing after launching home removes this viewer from the back stack.
				finish();
				break;
			default:
				Log.d(TAG, "Unknown position");
				break;
			}
		}
	};

	/**
	 * Always returns true, so the global navigation bar is wanted on this screen.
	 */
	public boolean isGNBneeded() {
		return true;
	}

	/**
	 * Maps a bar slot to an index: slot 1 gives 3, slot 2 gives 5, slot 3 gives 1; any other slot
	 * is logged and gives 0.
	 */
	public int getGlobalNaviButtonDetails(int position) {
		int index = 0;
		switch (position) {
		case 1:
			index = 3;
			break;
		case 2:
			index = 5;
			break;
		case 3:
			index = 1;
			break;
		default:
			Log.d(TAG, "Unknown position");
		}
		return index;
	}

	/**
	 * Passes the listener to the GlobalNavigationBarManager singleton; called from onResume with
	 * mGlobalNaviListener.
	 */
	protected void registerGNBListener(IGlobalNaviListener list) {
		android.util.Log.d(TAG, "registerGNBListener");
		GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(list);
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it posts to the
	 * main thread's looper, where the timer task may touch views.
	 */
	private Handler duration_remaining_time_handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		// The application context is taken before any view lookup because the resources and
		// managers below all use it.
		mContext = DLApplication.getInstance().getApplicationContext();

		setContentView(R.layout.view_glympse);
		final Typeface mFont = DLFonts.getFont(mContext);

		// get the received intent
		final Intent intent = getIntent();
		// Id and side always come from the launch intent, also on recreation, since getIntent
		// returns the same intent; only the ticket object can come from the saved bundle instead.
		if (intent != null) {
			activeGlympseId = intent
					.getStringExtra("gv_extra_glympseId");
			Log.i(TAG, "activeGlympseId = " + activeGlympseId);

			// check for which activity has started
			whichViewerSide = intent
					.getStringExtra("gv_extra_which_side");
			Log.i(TAG, "whichViewerSide = " + whichViewerSide);
		}

		// Registered here and removed only in onDestroy, so an expiry broadcast closes the viewer
		// even while it is paused; the update and error receivers live only from onResume to
		// onPause.
		registerGlympseExpireListener();
		
		mBody = (RelativeLayout) findViewById(R.id.layout_body);
		currLocationLayout = (LinearLayout) findViewById(R.id.glympse_current_location_layout);
		destinationLayout = (LinearLayout) findViewById(R.id.glympse_destination_layout);
		buttonsLayout = (LinearLayout) findViewById(R.id.glympse_button_layout);
		
		// curr location views
		currLocDescriptionLayout = (LinearLayout) findViewById(R.id.curr_loc_description);
		// Tapping the current-location description opens its detail view through
		// CurrLoctDetailClickListener.
		currLocDescriptionLayout.setOnClickListener(new CurrLoctDetailClickListener());
		currLocToast = (FMCMapBaloon) findViewById(R.id.glympse_fetching_location_toast) ;
		//destination views
		desLocDescriptionLayout = (LinearLayout) findViewById(R.id.destination_description);
		desLocDescriptionLayout.setOnClickListener(new DestDetailClickListener());
		
		// receiving views
		contactImageView = (ImageView) findViewById(R.id.conatct_image);
		contactNameTextView = (TextView) findViewById(R.id.conatct_name);
		
		remainingTimeTextView = (TextView) findViewById(R.id.remaining_time);
		etaTimeTextView = (TextView) findViewById(R.id.eta_time);
		callButtonView = (ImageView) findViewById(R.id.call_button);
		// The call button dials the sender on the receiving side and the receiver on the sharing
		// side.
		callButtonView.setOnClickListener(new CallClickListener());
		currLocImageView = (ImageView) findViewById(R.id.curr_loc_image);
		currLocName = (TextView) findViewById(R.id.curr_loc_name);
		currLocAddress = (TextView) findViewById(R.id.curr_loc_address);
		currLocNavigateButton = (ImageView) findViewById(R.id.curr_loc_navigate_button);
		currLocNavigateButton.setClickable(true);
		currLocNavigateButton.setOnClickListener(new CurrntLocNaviClickListener());
		dividerView = (View) findViewById(R.id.glympse_divider);
		
		destinationImageView = (ImageView) findViewById(R.id.destination_image);
		destinationName = (TextView) findViewById(R.id.destination_name);
		destinationAddress = (TextView) findViewById(R.id.destination_address);
		destNavigateButton = (ImageView) findViewById(R.id.dest_navigate_button);
		destNavigateButton.setClickable(true);
		destNavigateButton.setOnClickListener(new DestNaviClickListener());

		// sharing views
		stopSharingButton = (Button) findViewById(R.id.button_stop_sharing);
		stopSharingButton.setOnClickListener(new StopSharingClickListener());

		add30MinsButton = (Button) findViewById(R.id.button_add_30mins);
		// Fills the glympse_add_mins format with 30, matching the 1,800,000 ms (30 × 60 × 1000)
		// that the extend calls add.
		add30MinsButton.setText(mContext.getResources().getString(
				R.string.glympse_add_mins, 30));
		add30MinsButton.setOnClickListener(new Add30MinsClickListener());
		
		add30MinsButton.setTypeface(mFont);
		stopSharingButton.setTypeface(mFont);

		// On recreation the saved ticket is used and the intent extra is not read, so updates
		// taken in before the rotation are kept; a missing saved ticket leaves activeGlympse null.
		if (savedInstanceState != null) {
			Log.d(TAG, "savedInstanceState is not null");

			// get the active glympse
			activeGlympse = (DLGlympse) savedInstanceState
					.getSerializable(DL_GLYMPSE_OBJECT);

			if (activeGlympse != null) {
				activeGlympseId = activeGlympse.getGlympseId();
			} else {
				Log.i(TAG, "active glympse is null");
			}

			isNetworkErrorDialogShown = savedInstanceState.getBoolean(
					IS_NETWORK_ERROR_DIALOG_SHOWN, false);
			networkErrorDialogTag = savedInstanceState
					.getString(NETWORK_ERROR_DIALOG_TAG, null);

			Log.d(TAG, "isNetworkErrorDialogShown = "
					+ isNetworkErrorDialogShown);
			Log.d(TAG, "networkErrorDialogTag = " + networkErrorDialogTag);

			// Shows the dialog again under its saved tag; showNetworkErrorDialog sets the flag and
			// tag anew.
			if (isNetworkErrorDialogShown) {
				Log.d(TAG, "Network error Dialog to be shown");
				showNetworkErrorDialog(networkErrorDialogTag);
			}
		} else {
			Log.d(TAG, "onCreate: savedInstanceState is null");

			if (intent != null) {

				// get the active glympse
				activeGlympse = (DLGlympse) intent
						.getSerializableExtra("gv_extra_glympseObject");

				if (activeGlympse != null) {
					printGlympseInfo(activeGlympse);
				} else {
					Log.i(TAG, "activeGlympse is null");
				}
			}
		}

		// setActiveGlympse also replaces activeGlympseId with the ticket's own id, overriding the
		// id read from the intent.
		if (activeGlympse != null) {
			setActiveGlympse(activeGlympse);
		} else {
			Log.i(TAG, "active glympse is null");
		}

		//cheking which side is this activity started from
		Log.d(TAG, "whichViewerSide: " + whichViewerSide);
		// The two side checks are separate ifs: the receiving side hides the buttons row and shows
		// the sender, the sharing side hides current location and the divider and shows the
		// receiver. A side string matching neither changes none of these.
		if (whichViewerSide.equalsIgnoreCase("gv_extra_receiving_side")) {
			Log.d(TAG, "GLYMPSE_VIEWER_EXTRA_RECEIVING_SIDE"); 
			
			//no need to show glympse sharing options during glympse receiving
			buttonsLayout.setVisibility(View.GONE);
			showGlympseConatctInfo(activeGlympse.getSenderContact());
			
		} 
		
		if (whichViewerSide.equalsIgnoreCase("gv_extra_sharing_side")) {
			Log.d(TAG, "GLYMPSE_VIEWER_EXTRA_SHARING_SIDE");
			
			//no need to show current location info during glympse sharing
			currLocationLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			showGlympseConatctInfo(activeGlympse.getReceiverContact());
		}
		
		//refresh the UI 
		showETAInfo();
		showCurrentLocationInfo();
		showDestinationInfo();
		
		GlobalNavigationBarManager.getInstance().showGlobalNaviBar();
		// Backgrounds depend on whether a DrabeFen session is established at creation time; this
		// is not re-run later.
		setDrawables();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Log.d(TAG, "onSaveInstanceState");
		// The whole ticket is stored, so onCreate can rebuild the screen without the intent extra
		// and keeps the latest update received.
		outState.putSerializable(DL_GLYMPSE_OBJECT, activeGlympse);

		// network error dialog relevant params
		outState.putBoolean(IS_NETWORK_ERROR_DIALOG_SHOWN,
				isNetworkErrorDialogShown);
		outState.putString(NETWORK_ERROR_DIALOG_TAG, networkErrorDialogTag);
	}

	/**
	 * Clears the dialog flag and tag so a later save does not ask onCreate to reopen the dialog;
	 * called from onPause and when the user answers the dialog.
	 */
	private void resetErrorDialogParams() {
		Log.d(TAG, "resetErrorDialogParams");
		isNetworkErrorDialogShown = false;
		networkErrorDialogTag = null;
	}

	/**
	 * Shows a contact for a phone number. A number found in contacts gives its display name and
	 * its photo, or the default caller image when GlympseManager returns no photo; an unknown
	 * number shows the number itself with the default image. Every image is passed through
	 * getCircledBitmap.
	 */
	private void showGlympseConatctInfo(String phoneNmuber) {
		Log.i(TAG, "showGlympseConatctInfo");
		Log.i(TAG, "phoneNmuber = " + phoneNmuber);

		DLContact contact = ContactManager.getInstance()
				.getContactByPhonenumber(phoneNmuber);

		// The default image is decoded on each call, also when a contact photo ends up replacing
		// it.
		Bitmap mDefaultContactImageBitmap = BitmapFactory.decodeResource(
				mContext.getResources(),
				R.drawable.contacts_default_caller_id_list_88);

		if (contact != null) {
			Log.i(TAG, "Name = " + contact.getmDisplayName());
			Log.i(TAG, "Id = " + contact.getmContactId());

			contactNameTextView.setText(contact.getmDisplayName());

			Bitmap contactImageBitmap = GlympseManager.getContactImageBitmap(
					phoneNmuber, mContext);
			if (contactImageBitmap != null) {
				contactImageView.setImageBitmap(GlympseManager
						.getCircledBitmap(contactImageBitmap));
			} else {
				Log.i(TAG, "contactImageBitmap is null");
				contactImageView.setImageBitmap(GlympseManager
						.getCircledBitmap(mDefaultContactImageBitmap));
			}

		} else {
			Log.i(TAG, "contact not found in your contacts");
			contactNameTextView.setText(phoneNmuber);
			contactImageView.setImageBitmap(GlympseManager
					.getCircledBitmap(mDefaultContactImageBitmap));
		}
	}

	/**
	 * Swaps the shown ticket and its id together; each update handler calls this before redrawing,
	 * and the later views read the new object.
	 */
	private void setActiveGlympse(DLGlympse dlGlympse) {
		Log.i(TAG, "setActiveGlympse");
		activeGlympse = dlGlympse;
		activeGlympseId = dlGlympse.getGlympseId();
	}

	/**
	 * The ETA line is visible only when isShowETASupportedInGlympseViewer returns false, the
	 * ticket has a destination and its ETA is non-zero. In every other case it is hidden. Its text
	 * comes from composeETAString with the ETA timestamp and the ETA in milliseconds.
	 */
	private void showETAInfo() {
		Log.i(TAG, "showETAInfo");

		if (NavigationUtils.isShowETASupportedInGlympseViewer()) {
			Log.i(TAG, "This is Korean Device so hiding the ETA View");
			etaTimeTextView.setVisibility(View.GONE);
		} else if (activeGlympse.getDestination() == null) {
			Log.i(TAG,
					"This is Not Korean Device but destination is null so hiding the ETA View");
			etaTimeTextView.setVisibility(View.GONE);
		} else {
			Log.i(TAG, "This is Not Korean Device and destination is not null");

			if (activeGlympse.getEta() == 0) {
				Log.i(TAG, "ETA is zero so hiding the ETA View");
				etaTimeTextView.setText("");
				etaTimeTextView.setVisibility(View.GONE);
			} else {
				Log.i(TAG, "ETA is not zero so showing the ETA View");
				final String etaString = composeETAString(activeGlympse.getEtaTimeStamp(), activeGlympse.getEta());
				etaTimeTextView.setText(etaString);
				etaTimeTextView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Builds "label-with-timestamp duration" from eta in milliseconds. Hours are whole multiples
	 * of 3,600,000 ms and minutes the rest divided by 60,000, rounded down. Example: eta 5,430,000
	 * gives 1 hour, then (5,430,000 − 3,600,000) / 60,000 = 30 minutes, so glympse_eta_1_hr_n_mins
	 * with 30. Under one minute, such as 45,000, gives empty duration text, leaving the label
	 * followed by a space.
	 */
	private String composeETAString(long timeStamp, long eta) {
		Log.i(TAG, "composeETAString");
		
		final String timeStampString = GlympseManager.getTimeStampFromMillis(timeStamp);

		int etaInHours = 0;
		int etaInMinutes = 0;
		String etaTime = null;
		final String etaLabelAndTimeStamp = mContext.getResources().getString(
				R.string.glympse_eta_label_and_timestamp, timeStampString);

		// Exactly 3,600,000 ms enters this branch and gives 1 hour 0 minutes, so glympse_eta_1_hr.
		if (eta >= (60 * 60 * 1000)) {
			etaInHours = (int) (eta / (60 * 60 * 1000));// get the hours
			// The long literal makes the subtraction run in long arithmetic before dividing by
			// 60,000.
			etaInMinutes = (int) ((eta - (etaInHours * 60 * 60 * 1000L)) / (60 * 1000));// get the minutes
		} else {
			etaInMinutes = (int) (eta / (60 * 1000));
		}

		Log.i(TAG, "etaInHours = " + etaInHours);
		Log.i(TAG, "etaInMinutes = " + etaInMinutes);

		// Nine cases, hours as 0, 1 or more against minutes as 0, 1 or more, each with its own
		// string resource so singular and plural read right; 0 hours 0 minutes yields the empty
		// string.
		if (etaInHours == 0) // eta in minutes
		{
			if (etaInMinutes == 0) {
				etaTime = "";
			} else if (etaInMinutes == 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_1_min);
			} else if (etaInMinutes > 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_n_mins, etaInMinutes);
			}
		} else if (etaInHours == 1) // eta in hours
		{
			if (etaInMinutes == 0) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_1_hr);
			} else if (etaInMinutes == 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_1_hr_1_min);
			} else if (etaInMinutes > 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_1_hr_n_mins, etaInMinutes);
			}
		} else {
			if (etaInMinutes == 0) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_n_hrs, etaInHours);
			} else if (etaInMinutes == 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_n_hrs_1_min, etaInHours);
			} else if (etaInMinutes > 1) {
				etaTime = mContext.getResources().getString(
						R.string.glympse_eta_n_hrs_m_mins, etaInHours,
						etaInMinutes);
			}
		}

		Log.i(TAG, "etaLabelAndTimeStamp = " + etaLabelAndTimeStamp);
		Log.i(TAG, "etaTime = " + etaTime);

		// The label already holds the formatted timestamp; the duration is appended after one
		// space.
		final String etaString = etaLabelAndTimeStamp + " " + etaTime;
		Log.i(TAG, "etaString = " + etaString);
		return etaString;
	}

	/**
	 * Posting with no delay runs the first tick on the next loop pass; the task then reposts
	 * itself each second until expiry or onPause.
	 */
	private void showRemainingTimeInfo() {
		Log.i(TAG, "showRemainingTimeInfo");
		duration_remaining_time_handler.postDelayed(
				durationRemainingTimerTask, 0);
	}

	private void showCurrentLocationInfo() {
		Log.i(TAG, "showCurrentLocationInfo");

		// Without a supported second-party navigation app the current-location navigate button is
		// hidden.
		if (!GlympseManager.getInstance(mContext).is2ndPartyNaviAppSupported()) {
			Log.i(TAG,
					"no 2nd party app is supported...removing Navigate Button");
			currLocNavigateButton.setVisibility(View.GONE);
		}
		if (whichViewerSide
				.equalsIgnoreCase("gv_extra_receiving_side")) {
			// With a position: enable the block and its button, hide the fetching balloon and the
			// name, and show the address in at most two lines ending in an ellipsis. Without one:
			// disable both and show the balloon with fmc_detecting_location until a track update
			// brings a position.
			if (activeGlympse.getCurrentLocation() != null) {

				currLocDescriptionLayout.setEnabled(true);
				currLocNavigateButton.setEnabled(true);
				
				currLocToast.setVisibility(View.GONE);

				currLocName.setVisibility(View.GONE);

				currLocAddress.setMaxLines(2);
				currLocAddress.setEllipsize(TextUtils.TruncateAt.END);
				currLocAddress.setText(activeGlympse.getCurrentLocation().getLocationAddress());

			} else {
				Log.i(TAG, "current location null");
				
				currLocDescriptionLayout.setEnabled(false);
				currLocNavigateButton.setEnabled(false);
				
				currLocToast.setVisibility(View.VISIBLE);
				currLocToast.setText(R.string.fmc_detecting_location);
				
			}
		} else if (whichViewerSide
				.equalsIgnoreCase("gv_extra_sharing_side")) {
			Log.i(TAG,
					"SHARING_SIDE so no need to show current location info here");
		}
	}

	/**
	 * Both sides treat the destination the same way: name and address when it exists, otherwise
	 * the destination block and the divider are hidden. The navigate button is hidden first when
	 * no second-party navigation app is supported.
	 */
	private void showDestinationInfo() {
		Log.i(TAG, "showDestinationInfo");

		if (!GlympseManager.getInstance(mContext).is2ndPartyNaviAppSupported()) {
			Log.i(TAG,
					"no 2nd party app is supported...removing Navigate Button");
			destNavigateButton.setVisibility(View.GONE);
		}

		if (whichViewerSide
				.equalsIgnoreCase("gv_extra_receiving_side")) {
			if (activeGlympse.getDestination() != null) {

				destinationName.setText(activeGlympse.getDestination()
						.getLocationName());

				destinationAddress.setText(activeGlympse.getDestination()
						.getLocationAddress());
			} else {
				Log.i(TAG, "destination is null");
				destinationLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		} else if (whichViewerSide
				.equalsIgnoreCase("gv_extra_sharing_side")) {
			if (activeGlympse.getDestination() != null) {
				destinationName.setText(activeGlympse.getDestination()
						.getLocationName());

				destinationAddress.setText(activeGlympse.getDestination()
						.getLocationAddress());
			} else {
				Log.i(TAG, "destination is null");
				destinationLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stops the timer, drops the update and error receivers and the location command registration,
	 * and clears the dialog flag; the expiry receiver stays until onDestroy.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();

		// removeCallbacks drops every pending post of this one task object, ending the
		// self-rescheduling chain until onResume starts it again.
		duration_remaining_time_handler.removeCallbacks(durationRemainingTimerTask);

		unregisterGlympseListeners();

		LocationCommandManager.getInstance().unregisterContext(this);

		resetErrorDialogParams();
	}

	/**
	 * Mirror of onPause: listeners and the location command context are attached, the timer
	 * restarts, then knob focus is built, static views first and then the body chain that depends
	 * on the ticket.
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		registerGNBListener(mGlobalNaviListener);

		LocationCommandManager.getInstance().registerContext(this);

		registerGlympseListeners();

		showRemainingTimeInfo();
		initializeKnobFoucs();
		initializeRuntimeKnobFocus();

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy()");

		// The navigation bar is hidden here only when DLApplication reports the camera in use.
		if (DLApplication.getInstance().isCameraInUse()) {
			GlobalNavigationBarManager.getInstance().hideGlobalNaviBar();
		}

		unregisterGlympseExpireListener();
		super.onDestroy();
	}

	/**
	 * Four update actions go to one receiver and the error action to another, both on the app-wide
	 * LocalBroadcastManager, so only broadcasts sent inside this process reach them.
	 */
	private void registerGlympseListeners() {
		Log.d(TAG, "registerGlympseListeners()");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
		intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
		intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_ETA_CHANGED");
		intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED");

		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.registerReceiver(mGlympseListener, intentFilter);

		IntentFilter errorFilter = new IntentFilter();
		errorFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.registerReceiver(mGlympseErrorListener, errorFilter);
	}

	private void unregisterGlympseListeners() {
		Log.d(TAG, "unregisterGlympseListeners()");

		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.unregisterReceiver(mGlympseListener);
		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.unregisterReceiver(mGlympseErrorListener);
	}

	/**
	 * Reacts only to GLYMPSE_EXPIRED, handing it to onGlympseExpired, which closes the viewer if
	 * the expired id is the shown ticket.
	 */
	private BroadcastReceiver mGlympseExpireListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent != null) {
				Log.i(TAG, "Glympse broadcast: " + intent.getAction());

				if (intent.getAction().equalsIgnoreCase(
						"com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED")) {
					onGlympseExpired(intent);
				}

			}
		}

	};

	private void registerGlympseExpireListener() {
		Log.d(TAG, "registerGlympseExpireListener()");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED");
		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.registerReceiver(mGlympseExpireListener, intentFilter);
	}

	private void unregisterGlympseExpireListener() {
		Log.d(TAG, "unregisterGlympseExpireListener()");

		LocalBroadcastManager.getInstance(
				DLApplication.getInstance().getApplicationContext())
				.unregisterReceiver(mGlympseExpireListener);
	}

	/**
	 * Dispatches the four update actions by name, ignoring case. Track and destination changes
	 * also rebuild the knob body chain, because they can add or remove focusable location views;
	 * ETA and duration changes leave focus as it is.
	 */
	private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent != null) {
				Log.i(TAG, "Glympse broadcast: " + intent.getAction());

				String action = intent.getAction();
				if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_ETA_CHANGED")) {
					onGlympseETAChanged(intent);
				} else if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
					onGlympseTrackChanged(intent);
					initializeRuntimeKnobFocus();

				} else if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED")) {
					onGlympseDurationChanged(intent);

				} else if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED")) {
					onGlympseDestinationChanged(intent);
					initializeRuntimeKnobFocus();

				} else {
					Log.d(TAG, "This broadcast is not handled");
				}
			} else {
				Log.i(TAG, "intent is null");
			}
		}
	};

	/**
	 * Takes in a matching ticket from the broadcast without redrawing any view; ids are compared
	 * ignoring case.
	 */
	private void onGlympseChanged(Intent intent) {
		Log.i(TAG, "onGlympseChanged");

		final String changedGlympseId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "changed ticket id = " + changedGlympseId);

		if (changedGlympseId != null
				&& changedGlympseId.equalsIgnoreCase(
						activeGlympse.getGlympseId())) {

			DLGlympse glympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
			}
		} else {
			Log.i(TAG, "changed id is null or does not matches the current showing id");
		}

	}
	
	/**
	 * Each on-changed handler follows the same steps: read lb_glympseId, compare it ignoring case
	 * with the shown ticket's id, take the lb_glympseObject extra, and if present swap it in and
	 * redraw only the affected part. A null id, another ticket's id or a missing object leaves the
	 * screen unchanged. This one redraws the ETA line.
	 */
	private void onGlympseETAChanged(Intent intent) {
		Log.i(TAG, "onGlympseETAChanged");

		String etaChangedId = intent.getStringExtra("lb_glympseId");
		Log.i(TAG, "etaChangedId = " + etaChangedId);

		if (etaChangedId != null
				&& etaChangedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {

			DLGlympse glympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
				showETAInfo();
			} else {
				Log.i(TAG, "glympse is null");
			}
		} else {
			Log.i(TAG, "current showing ticket ETA not changed");
		}
	}
	
	/**
	 * Redraws only the current-location block; the caller then rebuilds knob focus.
	 */
	private void onGlympseTrackChanged(Intent intent) {
		Log.i(TAG, "onGlympseTrackChanged");

		String trackChangedId = intent.getStringExtra("lb_glympseId");
		Log.i(TAG, "TrackChangedId = " + trackChangedId);

		if (trackChangedId != null && trackChangedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {

			DLGlympse glympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
				showCurrentLocationInfo();
			} else {
				Log.i(TAG, "glympse is null");
			}
		} else {
			Log.i(TAG, "current showing ticket track not changed");
		}
	}

	/**
	 * Closes the viewer when the expired id matches the shown ticket; expiries of other tickets
	 * are only logged.
	 */
	private void onGlympseExpired(Intent intent) {
		Log.i(TAG, "onGlympseExpired");

		final String expiredId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "expiredId = " + expiredId);

		if (expiredId != null
				&& expiredId
						.equalsIgnoreCase(activeGlympse.getGlympseId())) {
			finish();
		} else {
			Log.i(TAG, "current showing ticket is not expired");
		}

	}

	/**
	 * Reposts the timer so the new expiry and total duration show at once.
	 */
	private void onGlympseDurationChanged(Intent intent) {
		Log.i(TAG, "onGlympseDurationChanged");

		String durationChangedId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "durationChangedId = " + durationChangedId);

		if (durationChangedId != null && durationChangedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {

			DLGlympse glympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
				showRemainingTimeInfo();
			} else {
				Log.i(TAG, "glympse is null");
			}

		} else {
			Log.i(TAG, "current showing ticket duration is not changed");
		}

	}

	/**
	 * Redraws only the destination block; the caller then rebuilds knob focus.
	 */
	private void onGlympseDestinationChanged(Intent intent) {
		Log.i(TAG, "onGlympseDestinationChanged");

		String destChangedId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "destChangedId = " + destChangedId);

		if (destChangedId != null && destChangedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {

			DLGlympse glympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
				showDestinationInfo();
			} else {
				Log.i(TAG, "glympse is null");
			}
		} else {
			Log.i(TAG, "current showing destination not changed");
		}
	}

	/**
	 * Same steps as onGlympseDurationChanged for a ticket whose time was extended.
	 */
	private void onGlympseTimeAdded(Intent intent) {
		Log.i(TAG, "onGlympseTimeAdded");

		String changedId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "changedId = " + changedId);

		if (changedId != null && changedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {
			DLGlympse glympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (glympse != null) {
				printGlympseInfo(glympse);
				setActiveGlympse(glympse);
				showRemainingTimeInfo();
			} else {
				Log.i(TAG, "glympse is null");
			}
		} else {
			Log.i(TAG, "current showing ticket duration is not changed");
		}

	}

	/**
	 * Closes the viewer when the stopped id matches the shown ticket.
	 */
	private void onGlympseSharingStopped(Intent intent) {
		Log.i(TAG, "onGlympseSharingStopped");

		final String stoppedId = intent
				.getStringExtra("lb_glympseId");
		Log.i(TAG, "expiredId = " + stoppedId);

		if (stoppedId != null && stoppedId.equalsIgnoreCase(activeGlympse.getGlympseId())) {
			finish();
		} else {
			Log.i(TAG, "current showing ticket is not expired");
		}
	}

	/**
	 * Reads the code from LB_GLYMPSE_ERROR, defaulting to -1 when absent, which falls to the
	 * default case.
	 */
	private BroadcastReceiver mGlympseErrorListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context k, Intent intent) {
			Log.i(TAG, "Glympse error broadcast received ");

			int errorCode = intent.getIntExtra("LB_GLYMPSE_ERROR", -1);
			handleGlympseError(errorCode);
		}
	};

	/**
	 * Codes 0 to 3 are only logged under their names; no view or dialog changes here.
	 */
	private void handleGlympseError(int errorCode) {
		Log.d(TAG, "handleGlympseError: " + errorCode);

		switch (errorCode) {
		case 0:
			Log.d(TAG, "GLYMPSE_NO_NETWORK");
			break;

		case 1:
			Log.d(TAG, "GLYMPSE_NETWORK_START_FAILING");
			break;

		case 2:
			Log.d(TAG, "GLYMPSE_PLATFORM_ERROR");
			break;

		case 3:
			Log.d(TAG, "GLYMPSE_SIM_NOT_READY");
			break;

		default:
			break;
		}
	}

	/**
	 * Records the flag and tag before showing, so onSaveInstanceState can persist them, then shows
	 * a CommonDialog holding GlympseErrorDialogContent under the given FragmentManager tag.
	 */
	private void showNetworkErrorDialog(String tag) {
		Log.d(TAG, "showNetworkErrorDialog");
		Log.d("TAG", "tag = " + tag);

		isNetworkErrorDialogShown = true;
		networkErrorDialogTag = tag;

		DialogFragment newFragment = CommonDialog
				.newInstance(new GlympseErrorDialogContent());
		// A retained fragment keeps its instance across configuration changes.
		newFragment.setRetainInstance(true);
		newFragment.show(getSupportFragmentManager(), tag);
	}

	@Override
	public void onDialogLeftClick(String tag) {
		super.onDialogLeftClick(tag);
		Log.d(TAG, "onDialogLeftClick: " + tag);

		if (tag != null && tag.equals(GlympseErrorDialogContent.TAG)) {
			resetErrorDialogParams();
			finish();
		}
	}

	@Override
	public void onDialogMiddleClick(String tag) {
		super.onDialogMiddleClick(tag);
		Log.d(TAG, "onDialogMiddleClick: " + tag);

		resetErrorDialogParams();

		if (tag != null) {
			if (tag.equals(ADD_30_MINS_NETWORK_ERROR_DIALOG_TAG)) {
				// extend sharing by 30 minutes
				GlympseManager.getInstance(mContext).modifyGlympse(
						activeGlympse.getGlympseId(),
						1800000);
			} else if (tag.equals(STOP_SHARING_NETWORK_ERROR_DIALOG_TAG)) {
				GlympseManager.getInstance(mContext).stopSharingGlympse(
						activeGlympse.getGlympseId());
			} else {
				Log.d(TAG, "else part...no need to handle here");
			}
		} else {
			Log.e(TAG, "tag is null");
		}
	}

	@Override
	public void onDialogRightClick(String tag) {
		super.onDialogRightClick(tag);
		Log.d(TAG, "onDialogMiddleClick: " + tag);
	}

	@Override
	public void setStatusBarBackgroungColor() {
		Log.d(TAG, "setStatusBarBackgroungColor");
		if (mStatusBar == null) {
			Log.d(TAG, "status bar is null");
		} else {
			mStatusBar.setBackgroungColor(Color.parseColor("#121417"));
		}
	}

	/**
	 * Logs the ticket's fields for tracing; changes no state.
	 */
	private void printGlympseInfo(DLGlympse glympse) {
		Log.i(TAG, "printGlympseInfo");
		Log.i(TAG, "Glympse ID = " + glympse.getGlympseId());
		Log.i(TAG, "Glympse ExpireTime = " + glympse.getExpireTime());
		Log.i(TAG, "Glympse Destination = " + glympse.getDestination());
		Log.i(TAG, "Glympse Current Destination = "+ glympse.getCurrentLocation());
		Log.i(TAG, "Glympse Duration = " + glympse.getDuration());
		Log.i(TAG, "Glympse Eta = " + glympse.getEta());
		Log.i(TAG, "Glympse StartTime = " + glympse.getStartTime());
		Log.i(TAG, "Glympse isSender = " + glympse.isSender());
		Log.i(TAG, "Glympse sender number = " + glympse.getSenderContact());
		Log.i(TAG, "Glympse receiver number = " + glympse.getReceiverContact());
	}

	/**
	 * Calls the other party: the sender on the receiving side, the receiver on the sharing side.
	 * Without a ticket, or with a side matching neither, nothing happens.
	 */
	private class CallClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of CallClickListener");

			if (activeGlympse != null) {

				if (whichViewerSide.equalsIgnoreCase("gv_extra_receiving_side")) {
					Log.d(TAG, "GLYMPSE_VIEWER_EXTRA_RECEIVING_SIDE");
					
					PhoneManager.getInstance(mContext).makeCall(activeGlympse.getSenderContact(), false);
				}

				if (whichViewerSide.equalsIgnoreCase("gv_extra_sharing_side")) {
					Log.d(TAG, "GLYMPSE_VIEWER_EXTRA_SHARING_SIDE");

					PhoneManager.getInstance(mContext).makeCall(activeGlympse.getReceiverContact(), false);
				}
			}

		}
	}

	/**
	 * Starts navigation to the sender's current position through LocationCommandManager; a missing
	 * position is only logged.
	 */
	private class CurrntLocNaviClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of CurrntLocNaviClickListener");
			if (activeGlympse != null) {
				
				final Location location = activeGlympse.getCurrentLocation();
				if (location != null) {
					LocationCommandManager.getInstance().onStartNavigation(
							location);
				} else {
					Log.i(TAG, "current location is null");
				}
			}
		}

	}
	
	/**
	 * Opens the location detail view for the current position. The address is first written into
	 * the location's name, since the current-location block hides its name view.
	 */
	private class CurrLoctDetailClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of CurrLoctDetailClickListener");
			if (activeGlympse != null && activeGlympse.getCurrentLocation() != null)
			{
				Location currentLocation = activeGlympse.getCurrentLocation();
				currentLocation.setLocationName(currentLocation.getLocationAddress());
				// Passes true, the ticket and the detail action to GlympseManager, which builds
				// the intent.
				final Intent intent = GlympseManager.getInstance(mContext).getLocationActivityDetailViewIntent(true, activeGlympse, currentLocation, "GLYMPSE_ACTION_SHOW_LOCATION_DETAIL");
				startActivity(intent);
			}else {
				Log.i(TAG, "active glympse is null or current location is null");
			}
		}
	}

	/**
	 * Starts navigation to the ticket's destination; a missing destination is only logged.
	 */
	private class DestNaviClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of DestNaviClickListener");
			if (activeGlympse != null) {
				final Location location = activeGlympse.getDestination();
				if (location != null) {
					LocationCommandManager.getInstance().onStartNavigation(
							location);
				} else {
					Log.i(TAG, "destination is null");
				}
			}
		}
	}
	
	/**
	 * Opens the detail view for the destination, passing null where the current-location listener
	 * passes the ticket.
	 */
	private class DestDetailClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of DestDetailClickListener");
			if (activeGlympse != null && activeGlympse.getDestination() != null)
			{
				final Intent intent = GlympseManager.getInstance(mContext).getLocationActivityDetailViewIntent(true, null, activeGlympse.getDestination(), "GLYMPSE_ACTION_SHOW_LOCATION_DETAIL");
				startActivity(intent);
			}else {
				Log.i(TAG, "active glympse is null or destination is null");
			}
		}
	}

	/**
	 * With no network, shows the error dialog tagged STOP_SHARING_NETWORK_ERROR_DIALOG_TAG so its
	 * middle button can retry. With network, finishes and asks GlympseManager to stop; finish()
	 * only schedules closing, so the stop call still runs with the current ticket.
	 */
	private class StopSharingClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of StopSharingClickListener");

			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				Log.d(TAG, "No network");
				showNetworkErrorDialog(STOP_SHARING_NETWORK_ERROR_DIALOG_TAG);
			} else // network available
			{
				if (activeGlympse != null) {
					finish();
					GlympseManager.getInstance(mContext).stopSharingGlympse(
							activeGlympse.getGlympseId());
				}
			}
		}
	}

	/**
	 * Same pattern as stopping: no network shows the dialog tagged
	 * ADD_30_MINS_NETWORK_ERROR_DIALOG_TAG, otherwise the viewer finishes and the ticket is
	 * extended.
	 */
	private class Add30MinsClickListener implements
			android.view.View.OnClickListener {
		public void onClick(View view) {
			Log.i(TAG, "onClick of Add30MinsClickListener");

			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				Log.d(TAG, "No network");
				showNetworkErrorDialog(ADD_30_MINS_NETWORK_ERROR_DIALOG_TAG);
			} else // network available
			{
				if (activeGlympse != null) {
					finish();
					// extend sharing by 30 minutes
					GlympseManager.getInstance(mContext).modifyGlympse(
							activeGlympse.getGlympseId(),
							1800000);
				}
			}
		}
	}

	/**
	 * One-second tick. While expireTime minus the current time is positive it writes
	 * "remaining/total" with GlympseManager formatters and posts itself again 1000 ms later. At or
	 * past expiry it stops posting and the last text stays. Example: expiry 90,000 ms away means
	 * the text is updated and another tick queued; once expiry passes the chain ends.
	 */
	private class DurationRemainingTimerTask implements Runnable {
		@Override
		public void run() {

			if (activeGlympseId != null) {
				final long currentTime = GlympseManager.getCurrentTime();
				final long expireTime = activeGlympse.getExpireTime();

				// duration remaining timer still running
				if (expireTime - currentTime > 0) {
					remainingTimeTextView.setText(GlympseManager
							.getDurationFromCurrentTime(activeGlympse.getExpireTime())
							+ "/"
							+ GlympseManager.getFormattedDuration(activeGlympse.getDuration()));

					duration_remaining_time_handler.postDelayed(
							durationRemainingTimerTask, 1000);

					// no more time can be added once sharing reaches 4 hours
					if (activeGlympse.getDuration() >= 14400000) {
						add30MinsButton.setEnabled(false);
					}

				} else
				// timed out
				{
					Log.d(TAG, "Timedout. expireTime - currentTime < 0");
				}
			}
		}
	}

	/**
	 * A single instance, so removeCallbacks in onPause finds every pending post of it.
	 */
	private DurationRemainingTimerTask durationRemainingTimerTask = new DurationRemainingTimerTask();

	/**************************************** Knob_feature ****************************************/

	private void initializeKnobFoucs() {
		// Static knob setup: knob handling on, no header or footer views, and the call button as
		// the global default, body default and body top-left view, so every chain from
		// handleBodyViews starts from it.
		setKnobFeatureEnabled(true);

		setGlobalDefaultFocusView(callButtonView);

		setHeaderViews(null, null, null);
		setFooterViews(null, null, null);

		KnobUtils.setViewsAsFocusable(callButtonView);

		// call button
		setBodyTopLeftView(callButtonView);
		setBodyDefaultFocusView(callButtonView);

	}

	/**
	 * Rebuilds only the body chain; called from onResume and after track or destination updates.
	 */
	private void initializeRuntimeKnobFocus() {
		Log.d(TAG, "initializeRuntimeKnobFocus()");

		handleBodyViews();
	}

	private void handleBodyViews() {

		// Tags the body layout as body for KnobUtils, then marks the location and stop views
		// focusable before linking them.
		KnobUtils.setViewTag(mBody, KnobUtils.VIEW_ON_BODY);
		KnobUtils.setViewsAsFocusable(currLocDescriptionLayout, currLocNavigateButton, desLocDescriptionLayout,
				destNavigateButton, stopSharingButton);

		// receiving side
		if (whichViewerSide.equalsIgnoreCase("gv_extra_receiving_side")) {

			Log.d(TAG, "handleBodyViews: R: GLYMPSE_VIEWER_EXTRA_RECEIVING_SIDE");
			// Receiving side: four cases by which of current location and destination exist, each
			// split by navigation-app support. The last reachable view becomes body bottom-right.
			// Example: both present and navigation supported gives the right chain call, current
			// description, current navigate, destination description, destination navigate, with
			// left links reversing it.
			if (activeGlympse.getCurrentLocation() != null
					&& activeGlympse.getDestination() != null) {
				Log.i(TAG, "handleBodyViews: R: currLoc not null; dest not null");

				// 2nd party navi apps not enabled
				if (!GlympseManager.getInstance(mContext)
						.is2ndPartyNaviAppSupported()) {

					Log.i(TAG,
							"handleBodyViews: R: currLoc not null, dest not null: navi buttons disabled ");

					// Without navigate buttons the destination description ends the chain.
					setBodyBottomRightView(desLocDescriptionLayout);
					KnobUtils.setRectangleBackground(desLocDescriptionLayout);

					KnobUtils.setRectangleBackground(currLocDescriptionLayout);

					// segmented focus: curr loc desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							currLocDescriptionLayout);

					// segmentedfocus: curr loc desc and dest desc
					KnobUtils.setFocusableRight(currLocDescriptionLayout,
							desLocDescriptionLayout);
					KnobUtils.setFocusableLeft(desLocDescriptionLayout,
							currLocDescriptionLayout);

					// segmentedfocus: curr loc desc and call button
					KnobUtils
							.setFocusableLeft(currLocDescriptionLayout,
									callButtonView);
				} else // 2nd party navi apps enabled
				{
					Log.i(TAG,
							"handleBodyViews: R: currLoc not null, dest not null: navi buttons enabled ");

					// With navigate buttons the destination navigate button ends the chain.
					setBodyBottomRightView(destNavigateButton);

					KnobUtils.setRectangleBackground(currLocDescriptionLayout);
					KnobUtils.setRectangleBackground(desLocDescriptionLayout);
					
					// segmented focus: curr loc desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							currLocDescriptionLayout);

					// segmentedfocus: curr loc desc and navimage
					KnobUtils.setFocusableRight(currLocDescriptionLayout,
							currLocNavigateButton);

					// segmentedfocus: curr loc navimage to dest desc
					KnobUtils.setFocusableRight(currLocNavigateButton,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to navibuttom
					KnobUtils.setFocusableRight(desLocDescriptionLayout,
							destNavigateButton);

					// segmentedfocus: navibuttom to dest desc
					KnobUtils.setFocusableLeft(destNavigateButton,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to currloc navimage
					KnobUtils.setFocusableLeft(desLocDescriptionLayout,
							currLocNavigateButton);

					// segmentedfocus: currloc navimage to currloc desc
					KnobUtils.setFocusableLeft(currLocNavigateButton,
							currLocDescriptionLayout);

					// segmentedfocus: currloc desc and call button
					KnobUtils.setFocusableLeft(currLocDescriptionLayout,
							callButtonView);

				}
			} else if (activeGlympse.getCurrentLocation() != null
					&& activeGlympse.getDestination() == null) {
				Log.i(TAG, "handleBodyViews: R: currLoc not null; dest null");

				// 2nd party navi apps not enabled
				if (!GlympseManager.getInstance(mContext)
						.is2ndPartyNaviAppSupported()) {

					Log.i(TAG,
							"handleBodyViews: R: currLoc not null, dest null: navi buttons disabled ");

					// Only the current-location description follows the call button here.
					setBodyBottomRightView(currLocDescriptionLayout);

					KnobUtils.setRectangleBackground(currLocDescriptionLayout);

					// segmented focus: curr loc desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							currLocDescriptionLayout);

					// segmentedfocus: curr loc desc and call button
					KnobUtils
							.setFocusableLeft(currLocDescriptionLayout,
									callButtonView);

				} else // 2nd party navi apps enabled
				{

					Log.i(TAG,
							"handleBodyViews: R: currLoc not null, dest null: navi buttons enabled ");

					setBodyBottomRightView(currLocNavigateButton);

					KnobUtils.setRectangleBackground(currLocDescriptionLayout);

					// segmented focus: curr loc desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							currLocDescriptionLayout);

					// segmentedfocus: curr loc desc and navimage
					KnobUtils.setFocusableRight(currLocDescriptionLayout,
							currLocNavigateButton);
					// segmentedfocus: currloc navimage to currloc desc
					KnobUtils.setFocusableLeft(currLocNavigateButton,
							currLocDescriptionLayout);

					// segmentedfocus: currloc desc and call button
					KnobUtils.setFocusableLeft(currLocDescriptionLayout,
							callButtonView);

				}

			} else if (activeGlympse.getCurrentLocation() == null
					&& activeGlympse.getDestination() != null) {
				Log.i(TAG, "handleBodyViews: R: currLoc null; dest not null");

				// 2nd party navi apps not enabled
				if (!GlympseManager.getInstance(mContext)
						.is2ndPartyNaviAppSupported()) {

					Log.i(TAG,
							"handleBodyViews: R: currLoc null, dest not null: navi buttons disabled ");

					// No current position: focus jumps from the call button straight to the
					// destination description.
					setBodyBottomRightView(desLocDescriptionLayout);

					KnobUtils.setRectangleBackground(desLocDescriptionLayout);

					// firstly shift the focus from call button to dest desc
					KnobUtils.setFocusableRight(callButtonView,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc and call button
					KnobUtils.setFocusableLeft(desLocDescriptionLayout,
							callButtonView);

				} else // 2nd party navi apps enabled
				{

					Log.i(TAG,
							"handleBodyViews: R: currLoc null, dest not null: navi buttons enabled ");

					setBodyBottomRightView(destNavigateButton);

					KnobUtils.setRectangleBackground(desLocDescriptionLayout);

					// firstly shift the focus from call button to dest desc
					KnobUtils.setFocusableRight(callButtonView,
							desLocDescriptionLayout);
					
					// segmentedfocus: dest desc to navibuttom
					KnobUtils.setFocusableRight(desLocDescriptionLayout,
							destNavigateButton);

					// segmentedfocus: navibuttom to dest desc
					KnobUtils.setFocusableLeft(destNavigateButton,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to call button
					KnobUtils.setFocusableLeft(desLocDescriptionLayout,
							callButtonView);

				}

			} else if (activeGlympse.getCurrentLocation() == null
					&& activeGlympse.getDestination() == null) {
				Log.i(TAG, "handleBodyViews: R: currLoc null; dest null");

				// Neither location exists, so the call button is the only body view.
				setBodyBottomRightView(callButtonView);
			}
 		} 
		// sharing side
		else if (whichViewerSide.equalsIgnoreCase("gv_extra_sharing_side")) {

			Log.d(TAG, "handleBodyViews: S: GLYMPSE_VIEWER_EXTRA_SHARING_SIDE");

			// Sharing side: the bottom-right view is add-30 while it is enabled, otherwise stop
			// sharing; once disabled, add-30 is made unfocusable so the chain ends at stop
			// sharing.
			if (activeGlympse.getDestination() != null) {
				Log.i(TAG, "handleBodyViews: S: dest not null");

				if (add30MinsButton.isEnabled()) {
					setBodyBottomRightView(add30MinsButton);
				} else {

					if (stopSharingButton != null) {
						setBodyBottomRightView(stopSharingButton);
					}
				}

				if (!GlympseManager.getInstance(mContext)
						.is2ndPartyNaviAppSupported()) {

					Log.i(TAG,
							"handleBodyViews: S: dest not null : navi buttons diabled");

					KnobUtils.setRectangleBackground(desLocDescriptionLayout);

					// segmentedfocus: dest desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to stopshare
					KnobUtils.setFocusableRight(desLocDescriptionLayout,
							stopSharingButton);

					// Add-30 is linked only while enabled, making it the right end of the chain.
					if (add30MinsButton.isEnabled()) {
						// segmentedfocus: stopshare to add30min
						KnobUtils.setFocusableRight(stopSharingButton,
								add30MinsButton);
						KnobUtils.setFocusableLeft(add30MinsButton,
								stopSharingButton);
					} else {
						add30MinsButton.setFocusable(false);
					}

					// segmentedfocus: stopshare to dest desc
					KnobUtils.setFocusableLeft(stopSharingButton,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc and call button
					KnobUtils
							.setFocusableLeft(desLocDescriptionLayout, callButtonView);

				} else // 2nd party navi enabled
				{

					Log.i(TAG,
							"handleBodyViews: S: dest not null : navi buttons enabled");

					// Same chain as above with the destination navigate button inserted between
					// the description and stop sharing.
					KnobUtils.setRectangleBackground(desLocDescriptionLayout);

					// segmentedfocus: dest desc and call button
					KnobUtils.setFocusableRight(callButtonView,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to navibuttom
					KnobUtils.setFocusableRight(desLocDescriptionLayout,
							destNavigateButton);

					// segmentedfocus: navibtten to stopshare
					KnobUtils.setFocusableRight(destNavigateButton,
							stopSharingButton);

					if (add30MinsButton.isEnabled()) {
						Log.i(TAG,
								"handleBodyViews: S: dest not null: add30Mins button enabled");

						// segmentedfocus: stopshare to add30min
						KnobUtils.setFocusableRight(stopSharingButton,
								add30MinsButton);

						KnobUtils.setFocusableLeft(add30MinsButton,
								stopSharingButton);

					} else {
						add30MinsButton.setFocusable(false);
					}

					// segmentedfocus: stopshare to navibutton
					KnobUtils.setFocusableLeft(stopSharingButton,
							destNavigateButton);

					// segmentedfocus: navibutton to dest desc
					KnobUtils.setFocusableLeft(destNavigateButton,
							desLocDescriptionLayout);

					// segmentedfocus: dest desc to call button
					KnobUtils
							.setFocusableLeft(desLocDescriptionLayout, callButtonView);

				}
			} else // dest null
			{
				// No destination: the chain is call button, stop sharing, then add-30 while it is
				// enabled.
				Log.i(TAG, "handleBodyViews: S: dest null");

				if (add30MinsButton.isEnabled()) {
					setBodyBottomRightView(add30MinsButton);
				} else {
					if (stopSharingButton != null) {
						// Made unfocusable only in this branch; when enabled it joins the chain
						// below.
						add30MinsButton.setFocusable(false);
						setBodyBottomRightView(stopSharingButton);
					}
				}

				// segmentedfocus: call button to stop sharing
				KnobUtils
						.setFocusableRight(callButtonView, stopSharingButton);

				if (add30MinsButton.isEnabled()) {
					// segmentedfocus: stopshare to add30min
					KnobUtils.setFocusableRight(stopSharingButton,
							add30MinsButton);
					KnobUtils.setFocusableLeft(add30MinsButton,
							stopSharingButton);
				}

				// segmentedfocus: stopshare to call button
				KnobUtils
						.setFocusableLeft(stopSharingButton, callButtonView);

			}
		}
	}

	private void setDrawables() {
		// An active DrabeFen session gets the connected selector backgrounds; otherwise the
		// ripple ones are used.
		if (DrabeFenManager.getInstance(this).isMLSessionEstablished()) {
			setConnectedDrawables();
		} else {
			setStandAloneDrawables();
		}
	}

	/**
	 * Connected selector backgrounds for the call and both navigate buttons.
	 */
	private void setConnectedDrawables() {
		callButtonView.setBackgroundResource(R.drawable.mlconnected_common_selector);
		currLocNavigateButton.setBackgroundResource(R.drawable.mlconnected_common_selector);
		destNavigateButton.setBackgroundResource(R.drawable.mlconnected_common_selector);
	}

	/**
	 * Ripple backgrounds for the same three buttons when no session is established.
	 */
	private void setStandAloneDrawables() {
		callButtonView.setBackgroundResource(R.drawable.ripple_common_20_alpha_white);
		currLocNavigateButton.setBackgroundResource(R.drawable.ripple_common_20_alpha_white);
		destNavigateButton.setBackgroundResource(R.drawable.ripple_common_20_alpha_white);
	}

}
