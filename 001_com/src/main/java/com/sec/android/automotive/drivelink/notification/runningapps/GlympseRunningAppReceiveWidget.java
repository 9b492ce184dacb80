/*
 * Running-apps widget for a glympse received from someone else. onCreate builds the row, which
 * shows the sender's name and a navigate button, and wires one click to the Glympse viewer and the
 * other to navigation. While visible, a self-reposting task refreshes the remaining-time text
 * about every second, and onPause stops it. The manager calls registerGlympseListeners and
 * unregisterGlympseListeners around the widget's life. Track and duration broadcasts for this
 * glympse's id replace dlGlympse and push it to the owning GlympseRunningReceiveApp through
 * update().
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GlympseRunningAppReceiveWidget extends BaseRunningAppWidget {

	private static final String TAG = GlympseRunningAppReceiveWidget.class
			.getSimpleName();

	private Context mContext;
	private RelativeLayout relativeLayout;
	private ImageView imageView;
	private TextView textView1;
	private TextView textView2;
	private ImageButton imageButton;
	private DLGlympse dlGlympse = null;
	/**
	 * Created in registerGlympseListeners and nulled in unregisterGlympseListeners. It is non-null
	 * exactly while the receiver that uses it is registered.
	 */
	private Handler handler;
	/**
	 * Bound to the looper of the thread that constructs the widget. The countdown task runs there.
	 */
	private Handler duration_remaining_time_handler = new Handler();
	/**
	 * A single instance, so that removeCallbacks in onPause can cancel exactly what onResume
	 * posted.
	 */
	private DurationRemainingTimerTask durationRemainingTimerTask = new DurationRemainingTimerTask();

	public GlympseRunningAppReceiveWidget(Context context,
			WidgetFragment.WIDGET_TYPE widget_type, IRunningApps running_app,
			DLGlympse dlGlympse) {
		super(context, widget_type, running_app);

		Log.v(TAG, " Constructor called");
		mContext = context;
		this.dlGlympse = dlGlympse;

	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");

		setContentView(R.layout.glympse_running_app);

		relativeLayout = (RelativeLayout) findViewById(R.id.glympse_running_app_layout);

		imageView = (ImageView) findViewById(R.id.glympse_running_app_icon);
		textView1 = (TextView) findViewById(R.id.glympse_running_app_text1);
		textView2 = (TextView) findViewById(R.id.glympse_running_app_text2);

		imageButton = (ImageButton) findViewById(R.id.glympse_running_app_stop);
		imageButton.setImageDrawable(mContext
				.getDrawable(R.drawable.running_apps_navigate_button_selector));

		Typeface mFont = DLFonts.getFont(mContext);
		textView1.setTypeface(mFont);
		textView2.setTypeface(mFont);

		// When no second-party navigation app is supported, the button is removed from the layout
		// entirely rather than disabled.
		if (!GlympseManager.getInstance(mContext).is2ndPartyNaviAppSupported()) {
			Log.i(TAG, "No 2nd party navi app is supported so removing the navigate button");
			imageButton.setVisibility(View.GONE);
		}

		/**
		 * Disabling navigate button if the location is not available.
		 */
		if(dlGlympse.getDestination() == null && dlGlympse.getCurrentLocation() == null){
			Log.d(TAG, "Current location null. So disabling navigation button");
			// Only onGlympseTrackChanged turns it back on, and only once a current location
			// arrives. A later destination alone does not re-enable it.
			imageButton.setEnabled(false);
		}

		/**
		 * On clicking the widget, Glympse viewer should be launched
		 */
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the dlGlympse field at click time, so the viewer opens with the latest
				// object set by broadcasts or by the timer.
				Intent intent = GlympseManager.getInstance(context)
						.getGlympseViewerLaunchIntent(
								dlGlympse.getGlympseId(), dlGlympse,
								"gv_extra_receiving_side");
				context.startActivity(intent);
			}
		});

		/**
		 * On clicking the navigate button, navigation is started
		 */
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Use the destination coordinates

				if(dlGlympse.getDestination() != null) {
					Log.d(TAG, "Navigation to destination");
					// The destination is preferred. The current location is used only when there
					// is no destination.
					LocationCommandManager.getInstance().onStartNavigation(dlGlympse.getDestination());
				} else{
					Log.d(TAG, "Navigation to current location");
					LocationCommandManager.getInstance().onStartNavigation(dlGlympse.getCurrentLocation());
				}

			}
		});

		// A contact counts as found only when it is non-null and its id is not -1. Otherwise the
		// raw sender contact string, such as a phone number, fills the same text template.
		DLContact contact = ContactDataManager.getInstance(context)
				.getContactByPhonenumber(dlGlympse.getSenderContact());
		String name = null;
		if (contact != null && contact.getmContactId() != -1) {
			name = contact.getmDisplayName();
		}

		if (name != null) {
			textView1.setText(mContext.getString(
					R.string.glympse_running_app_receive, name));
		} else {
			textView1.setText(mContext.getString(
					R.string.glympse_running_app_receive,
					dlGlympse.getSenderContact()));
		}

		// Rectangle backgrounds are applied only during an established DrabeFen session.
		if (DrabeFenManager.getInstance(context).isMLSessionEstablished() == true) {
			KnobUtils.setRectangleBackground(relativeLayout);
			KnobUtils.setRectangleBackground(imageButton);
		}

		// Knob navigation moves right from the row to the button and left from the button back to
		// the row.
		KnobUtils.setViewsAsFocusable(relativeLayout, imageButton);
		KnobUtils.setFocusableRight(relativeLayout, imageButton);
		KnobUtils.setFocusableLeft(imageButton, relativeLayout);
	}

	@Override
	public void onResume() {
		// Registered for exactly the time the widget is resumed. onPause unregisters the same
		// current base activity.
		LocationCommandManager.getInstance().registerContext(
				DLApplication.getInstance().getCurrentBaseActivity());
		// A zero delay makes the first refresh run as soon as possible, after which the task
		// re-posts itself.
		duration_remaining_time_handler.postDelayed(durationRemainingTimerTask,
				0);
	}

	@Override
	public void onPause() {
		duration_remaining_time_handler.removeCallbacks(durationRemainingTimerTask);
		LocationCommandManager.getInstance().unregisterContext(
				DLApplication.getInstance().getCurrentBaseActivity());
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
	}

	@Override
	public View getTopLeftView() {
		return relativeLayout;
	}

	@Override
	public View getBottomRightView() {
		return imageButton;
	}

	/**
	 * Register for glympse listeners
	 */
	public void registerGlympseListeners() {
		Log.d(TAG, "registerGlympseListeners()");
		// Bound to the main looper, so text updates triggered by broadcasts run on the UI thread.
		handler = new Handler(DLApplication.getInstance()
				.getApplicationContext().getMainLooper());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
		LocalBroadcastManager
				.getInstance(
						DLApplication.getInstance().getApplicationContext())
				.registerReceiver(mGlympseListener, intentFilter);
	}

	/**
	 * Unregister for glympse listeners
	 */
	public void unregisterGlympseListeners() {
		Log.d(TAG, "unregisterGlympseListeners()");
		LocalBroadcastManager
				.getInstance(
						DLApplication.getInstance().getApplicationContext())
				.unregisterReceiver(mGlympseListener);
		handler = null;
	}

	/**
	 * Glympse listener to listen to glympse broadcasts
	 */
	private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id extra is read only after the action is matched, and null intents are only
			// logged.
			if (intent != null) {
				Log.i(TAG, "Glympse broadcast: " + intent.getAction());
				String action = intent.getAction();

				if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
					onGlympseTrackChanged(intent);
				} else if (action
						.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED")) {
					onGlympseDurationChanged(intent);
				} else {
					Log.d(TAG, "This broadcast is not handled");
				}
			} else {
				Log.i(TAG, "intent is null");
			}
		}
	};

	/**
	 * Function gets called when track is changed for an already accepted
	 * glympse
	 * 
	 * @param intent
	 */
	private void onGlympseTrackChanged(Intent intent) {
		Log.i(TAG, "onGlympseTrackChanged");
		String trackChangedId = intent.getStringExtra("lb_glympseId");
		Log.i(TAG, "TrackChangedId = " + trackChangedId);

		// Ids are compared ignoring case, and a broadcast without an id is ignored.
		if (trackChangedId != null
				&& trackChangedId.equalsIgnoreCase(dlGlympse.getGlympseId())) {

			// Replaced wholesale by the broadcast's object, which is null if the extra is absent.
			dlGlympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			/**
			 * If glympse was received without location and later we get the
			 * location data. Then enable the navigation button.
			 */
			if(dlGlympse != null && dlGlympse.getCurrentLocation() != null){
				Log.d(TAG, "Current location received. So enabling navigation button");
				if(imageButton != null && imageButton.isEnabled() != true){
					imageButton.setEnabled(true);
				}
			}
			// Pushes the new object to the owning app even when the location did not change.
			update();
		} else {
			Log.i(TAG, "current showing ticket track not changed");
		}

	}

	/**
	 * Function gets called when duration is changed for an already accepted
	 * ticket
	 * 
	 * @param intent
	 */
	private void onGlympseDurationChanged(Intent intent) {
		Log.i(TAG, "onGlympseDurationChanged");
		String durationChangedId = intent.getStringExtra("lb_glympseId");
		Log.i(TAG, "durationChangedId = " + durationChangedId);

		// Same id match as onGlympseTrackChanged: a null id or a different glympse leaves this
		// widget untouched.
		if (durationChangedId != null
				&& durationChangedId.equalsIgnoreCase(dlGlympse.getGlympseId())) {

			dlGlympse = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");
			// textView2 is null before onCreate. In that case only the owning app is updated and
			// the text is left for the countdown task.
			if (textView2 != null) {
				Log.d(TAG, "Updating new duration");
				// Posted through handler, so this broadcast must arrive while the receiver is
				// registered, the only time handler is set.
				handler.post(new Runnable() {
					public void run() {
						// refresh UI on Main Looper
						textView2
								.setText(mContext
										.getString(
												R.string.glympse_running_app_expire,
												GlympseManager
														.getDurationFromCurrentTime(dlGlympse
																.getExpireTime())));
					};
				});
			}
			update();
		} else {
			Log.i(TAG, "current showing ticket duration is not changed");
		}
	}

	private void update() {

		// Only a GlympseRunningReceiveApp owner is updated; any other owner type is skipped.
		if (runningApp instanceof GlympseRunningReceiveApp) {
			GlympseRunningReceiveApp gApp = (GlympseRunningReceiveApp) runningApp;
			gApp.update(dlGlympse);
		}
	}

	private class DurationRemainingTimerTask implements Runnable {

		@Override
		public void run() {
			// Re-syncs from the owning app. Example: the local copy expires at 1000 and the app's
			// at 1500, so the local copy is replaced by the app's object. The owner must be a
			// GlympseRunningReceiveApp for the cast.
			if(dlGlympse == null || Long.compare(dlGlympse.getExpireTime(), ((GlympseRunningReceiveApp)runningApp).dlGlympse.getExpireTime()) != 0) {
				dlGlympse = ((GlympseRunningReceiveApp)runningApp).dlGlympse;
			}

			if(dlGlympse != null) {
				long currentTime = GlympseManager.getCurrentTime();
				long expireTime = dlGlympse.getExpireTime();
				// While the difference is positive, the text is refreshed and the task re-posts
				// itself after 1000 ms. Once it reaches zero or below, posting stops and the last
				// text stays shown.
				if ((expireTime - currentTime) > 0) {
					textView2
							.setText(mContext
									.getString(
											R.string.glympse_running_app_expire,
											GlympseManager
													.getDurationFromCurrentTime(dlGlympse
															.getExpireTime())));
					duration_remaining_time_handler.postDelayed(this, 1000);
				} else{
					Log.d(TAG, "Timedout. expireTime - currentTime < 0");
				}
			}
		}
	}
}
