/*
 * Shows a running-app card for an outgoing location share: the receiver's name or number, a
 * countdown to expiry refreshed once a second, a tap target that opens the viewer, and a stop
 * button. onCreate builds the views and knob focus links. onResume starts the countdown runnable
 * and onPause cancels it. Between registerGlympseListeners and unregisterGlympseListeners, local
 * broadcasts for track, duration or destination changes that carry the shown share's id replace
 * dlGlympse and push it to the owning GlympseRunningShareApp through update(). The countdown task
 * in turn pulls the owner's object back whenever the two expiry times differ.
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
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GlympseRunningAppShareWidget extends BaseRunningAppWidget {

    private Context mContext;
    private static final String TAG = GlympseRunningAppShareWidget.class.getSimpleName();
    /**
     * A Handler built with no looper binds to the looper of the thread that constructs the widget,
     * and it runs the countdown ticks.
     */
    private Handler duration_remaining_time_handler = new Handler();
    /**
     * The same runnable instance is posted and removed, so that removeCallbacks in onPause can
     * find and cancel the pending tick.
     */
    private DurationRemainingTimerTask durationRemainingTimerTask = new DurationRemainingTimerTask();
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private TextView textView1, textView2;
    private ImageButton imageButton;
    private DLGlympse dlGlympse;
    /**
     * Main-looper handler that exists only between registerGlympseListeners and
     * unregisterGlympseListeners; the duration and destination handlers post their text refresh
     * through it.
     */
    private Handler handler;

    public GlympseRunningAppShareWidget(Context context, WidgetFragment.WIDGET_TYPE widget_type, IRunningApps runningApp,
                                        DLGlympse dlGlympse) {
        super(context, widget_type, runningApp);
        Log.v(TAG, " Constructor called");
        mContext = context;
        this.dlGlympse = dlGlympse;
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.glympse_running_app);
        relativeLayout = (RelativeLayout) findViewById(R.id.glympse_running_app_layout);
        imageView = (ImageView) findViewById(R.id.glympse_running_app_icon);
        textView1 = (TextView) findViewById(R.id.glympse_running_app_text1);
        textView2 = (TextView) findViewById(R.id.glympse_running_app_text2);
        imageButton = (ImageButton) findViewById(R.id.glympse_running_app_stop);
        imageButton.setImageDrawable(mContext.getDrawable(R.drawable.running_apps_stop_button_selector));
        Typeface mFont = DLFonts.getFont(mContext);
        textView1.setTypeface(mFont);
        textView2.setTypeface(mFont);

        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the viewer for this share's id, passing the object itself and the
                // sharing-side marker string.
                Intent intent = GlympseManager.getInstance(context).
                        getGlympseViewerLaunchIntent(dlGlympse.getGlympseId(), dlGlympse, "gv_extra_sharing_side");
                context.startActivity(intent);
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the share first, then drops this entry from RunningAppsManager.
                GlympseManager.getInstance(mContext).stopSharingGlympse(dlGlympse.getGlympseId());
                RunningAppsManager.getInstance().unregister(runningApp);
            }
        });

        // The receiver is looked up by phone number. A display name is used only when a contact is
        // found and its id is not -1; otherwise the raw receiver value goes into the text, for
        // example when no contact matches the number.
        DLContact contact = ContactDataManager.getInstance(context).getContactByPhonenumber(dlGlympse.getReceiverContact());
        String name = null;
        if (contact != null && contact.getmContactId() != -1) {
            name = contact.getmDisplayName();
        }
        if (name != null) {
            textView1.setText(mContext.getString(R.string.glympse_running_app_share, name));
        } else {
            textView1.setText(mContext.getString(R.string.glympse_running_app_share, dlGlympse.getReceiverContact()));
        }

        // The rectangle backgrounds are applied only while a DrabeFen session is established.
        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            KnobUtils.setRectangleBackground(relativeLayout);
            KnobUtils.setRectangleBackground(imageButton);
        }

        // Both views become knob-focusable, the card's right neighbour is the stop button and the
        // button's left neighbour is the card, so knob moves switch between the two.
        KnobUtils.setViewsAsFocusable(relativeLayout, imageButton);
        KnobUtils.setFocusableRight(relativeLayout, imageButton);
        KnobUtils.setFocusableLeft(imageButton, relativeLayout);
    }

    @Override
    public void onResume() {
        // A zero delay runs the first tick on the handler's next loop pass, and the task then
        // reposts itself.
        duration_remaining_time_handler.postDelayed(durationRemainingTimerTask, 0);
    }

    @Override
    public void onPause() {
        // Removing the pending tick ends the self-reposting loop; without this the ticks would
        // keep updating the text while paused.
        duration_remaining_time_handler.removeCallbacks(durationRemainingTimerTask);
    }

    @Override
    public void onDestroy() {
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
     * Each run refreshes the remaining-time text and reposts itself 1000 ms later for as long as
     * time remains. For example, with expire 10,000 and current 7,500 the difference is 2,500 > 0,
     * so the text updates and the next tick is queued. Once the difference is 0 or less, it only
     * logs and stops, leaving the last text shown.
     */
    private class DurationRemainingTimerTask implements Runnable {

        @Override
        public void run() {
            // Resyncs with the owning app when the local copy is null or its expiry differs from
            // the owner's, which requires runningApp to be a GlympseRunningShareApp. When
            // dlGlympse is null the || short-circuits before the comparison.
            if ((dlGlympse == null) || (Long.compare(dlGlympse.getExpireTime(), ((GlympseRunningShareApp) runningApp).dlGlympse
                    .getExpireTime()) != 0)) {
                dlGlympse = ((GlympseRunningShareApp) runningApp).dlGlympse;
            }
            if (dlGlympse != null) {
                long currentTime = GlympseManager.getCurrentTime();
                long expireTime = dlGlympse.getExpireTime();
                if ((expireTime - currentTime) > 0) {
                    textView2.setText(mContext.getString(R.string.glympse_running_app_expire,
                            GlympseManager.getDurationFromCurrentTime(dlGlympse.getExpireTime())));
                    duration_remaining_time_handler.postDelayed(this, 1000);
                } else {
                    Log.d(TAG, "Timedout. expireTime - currentTime < 0");
                }
            }
        }
    }

    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is only logged. Actions are matched case-insensitively, and any other
            // action is logged and ignored.
            if (intent != null) {
                Log.i(TAG, "Glympse broadcast: " + intent.getAction());
                String action = intent.getAction();
                if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
                    onGlympseTrackChanged(intent);
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED")) {
                    onGlympseDurationChanged(intent);
                } else if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED")) {
                    onGlympseDestinationChanged(intent);
                } else {
                    Log.d(TAG, "This broadcast is not handled");
                }
            } else {
                Log.i(TAG, "intent is null");
            }
        }
    };

    public void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");
        // The handler uses the application's main looper, so text updates posted from the
        // broadcast handlers run on the main thread.
        handler = new Handler(DLApplication.getInstance().getApplicationContext().getMainLooper());
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
        mIntentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
        mIntentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED");
        // Registration happens only in-process through LocalBroadcastManager and is independent of
        // onResume and onPause, so callers must pair it with unregisterGlympseListeners.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mGlympseListener,
                mIntentFilter);
    }

    public void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        handler = null;
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(
                mGlympseListener);
    }

    /**
     * The id extra is compared case-insensitively with the shown share's id, so dlGlympse must be
     * non-null here. On a match, the object from "lb_glympseObject" replaces dlGlympse and is
     * forwarded to the owner. No text is refreshed here; the countdown picks up the new expiry on
     * its next tick.
     */
    private void onGlympseTrackChanged(Intent intent) {
        Log.i(TAG, "onGlympseTrackChanged");
        String trackChangedId = intent.getStringExtra("lb_glympseId");
        Log.i(TAG, "TrackChangedId = " + trackChangedId);
        DLGlympse currentDLGlimpse = dlGlympse;

        if (trackChangedId != null && trackChangedId.equalsIgnoreCase(currentDLGlimpse.getGlympseId())) {
            DLGlympse glympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
            currentDLGlimpse = glympse;
            dlGlympse = currentDLGlimpse;
            update();
        } else {
            Log.i(TAG, "current showing ticket track not changed");
        }
    }

    /**
     * Uses the same id matching and replacement as a track change, but also posts an immediate
     * refresh of the remaining-time text through the main-looper handler instead of waiting up to
     * a second. This needs handler to be set by registerGlympseListeners.
     */
    private void onGlympseDurationChanged(Intent intent) {
        Log.i(TAG, "onGlympseDurationChanged");
        String durationChangedId = intent.getStringExtra("lb_glympseId");
        Log.i(TAG, "durationChangedId = " + durationChangedId);
        DLGlympse currentDLGlimpse = dlGlympse;

        if ((durationChangedId != null) && durationChangedId.equalsIgnoreCase(currentDLGlimpse.getGlympseId())) {
            DLGlympse glympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
            currentDLGlimpse = glympse;
            dlGlympse = currentDLGlimpse;
            if (textView2 != null) {
                Log.d(TAG, "Updating new duration");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG,
                                "posting: " + GlympseManager.getDurationFromCurrentTime(dlGlympse.getExpireTime()));
                        textView2.setText(mContext.getResources().getString(R.string.glympse_running_app_expire,
                                GlympseManager.getDurationFromCurrentTime(dlGlympse.getExpireTime())));
                        textView2.invalidate();
                    }
                });
            }
            update();
        } else {
            Log.i(TAG, "current showing ticket duration is not changed");
        }
    }

    /**
     * A destination change takes the same path as a duration change: it replaces the object,
     * refreshes the remaining-time text at once and forwards the object to the owner.
     */
    private void onGlympseDestinationChanged(Intent intent) {
        Log.i(TAG, "onGlympseDestinationChanged");
        String destinationChangedId = intent.getStringExtra("lb_glympseId");
        Log.i(TAG, "destinationChangedId = " + destinationChangedId);
        DLGlympse currentDLGlimpse = dlGlympse;

        if ((destinationChangedId != null) && destinationChangedId.equalsIgnoreCase(currentDLGlimpse.getGlympseId())) {
            DLGlympse glympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
            currentDLGlimpse = glympse;
            dlGlympse = currentDLGlimpse;
            if (textView2 != null) {
                Log.d(TAG, "Updating new duration");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG,
                                "posting: " + GlympseManager.getDurationFromCurrentTime(dlGlympse.getExpireTime()));
                        textView2.setText(mContext.getResources().getString(R.string.glympse_running_app_expire,
                                GlympseManager.getDurationFromCurrentTime(dlGlympse.getExpireTime())));
                        textView2.invalidate();
                    }
                });
            }
            update();
        } else {
            Log.i(TAG, "current showing ticket duration is not changed");
        }
    }

    /**
     * Forwarding keeps the owner's object equal to the widget's, so the countdown's expiry
     * comparison does not swap an older object back in. It is skipped when the owner is not a
     * share app.
     */
    private void update() {
        if (runningApp instanceof GlympseRunningShareApp) {
            GlympseRunningShareApp glympeRunningShareApp = (GlympseRunningShareApp) runningApp;
            glympeRunningShareApp.update(dlGlympse);
        }
    }

}
