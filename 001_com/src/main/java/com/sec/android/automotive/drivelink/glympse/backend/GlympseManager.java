/*
 * Runs location sharing through the Glympse SDK as a process-wide singleton. It starts and stops
 * the SDK and its event manager, and it creates, extends, re-targets and stops sharing tickets. It
 * also converts between app Location objects and SDK places and locations, using the platform
 * Geocoder for names and addresses. Outcomes go out as local broadcasts, and this class also
 * listens for the shared, time-added, existing-updated, stopped and error broadcasts, turning them
 * into toasts and spoken messages; a result is held back while TTS plays or voice is recording.
 * Track-changed ticket conversions run on a small dedicated pool, and a ticket that arrives while
 * that pool is busy is parked in a map until executeNextTask is called. onApplicationStarted must
 * run before any broadcast result is shown or spoken, because it registers the receivers.
 */
package com.sec.android.automotive.drivelink.glympse.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.glympse.android.api.GInvite;
import com.glympse.android.api.GPlace;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GlympseFactory;
import com.glympse.android.core.GLocation;
import com.glympse.android.hal.Helpers;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.sdk.GlympseSDKEventsManager;
import com.sec.android.automotive.drivelink.glympse.backend.sdk.GlympseSDKManager;
import com.sec.android.automotive.drivelink.glympse.interfaces.IActiveJourneysListener;
import com.sec.android.automotive.drivelink.glympse.interfaces.ICurrentLocationListener;
import com.sec.android.automotive.drivelink.glympse.ui.GlympseShareActivity;
import com.sec.android.automotive.drivelink.glympse.ui.GlympseViewerActivity;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.LocationActivity;
import com.sec.android.automotive.drivelink.location.ui.LocationShareVoiceActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.runningapps.GlympseRunningAppManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.navigationdata.NavigationDataManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GlympseManager {
    private static final String TAG = GlympseManager.class.getSimpleName();

    /**
     * Set once by the constructor. The conversion and lookup tasks are built as inner-class
     * instances of this object (mGlympseDataManager.new ...), so it must exist before any
     * getDLGlympseFromGTicket or journey or location request.
     */
    private static GlympseDataManager mGlympseDataManager = null;
    /**
     * Built lazily by getGlympseThreadPool on the first track-changed request and then reused for
     * the life of the singleton.
     */
    private ThreadPoolExecutor threadPoolExecutor;
    private static HashMap<String, String> mGlympseIdHashMapWithNumber;

    /**
     * Parked track-changed tickets keyed by ticket id. A second ticket with the same id replaces
     * the first, so at most one pending conversion is kept per ticket. pollFirstEntry returns the
     * smallest id in string order, not the oldest arrival.
     */
    private static ConcurrentSkipListMap<String, GTicket> mGlympseTicketIdMap;
    /**
     * Shared by every method, including the static helpers. Each getInstance call replaces it, so
     * the most recent caller's context is the one used for resources, toasts, the Geocoder and
     * preferences.
     */
    private static Context mContext = null;
    /**
     * Results held back while TTS is playing or voice is recording. checkAndPostResult adds to the
     * front and getResultFromQueue polls from the front, so the most recently deferred result
     * comes back first.
     */
    private LinkedList<GLYMPSE_RESULT> mPendingResult = new LinkedList<GLYMPSE_RESULT>();
    /**
     * Duration taken from the last GLYMPSE_SHARED broadcast that carried an object, written by
     * mGlympseListener just before it posts GLYMPSE_SHARE_SUCCESS.
     */
    private static int mDurationShared = 0;

    /**
     * User-facing outcomes that handleGlympseResult turns into toast and TTS text.
     * handleGlympseError maps broadcast error codes 0, 1, 2 and 3 to the last four values in
     * declaration order.
     */
    public static enum GLYMPSE_RESULT {
        GLYMPSE_SHARE_SUCCESS,
        GLYMPSE_TIME_ADDED,
        GLYMPSE_EXISTING_UPDATED,
        GLYMPSE_SHARING_STOPPED,
        GLYMPSE_NO_NETWORK,
        GLYMPSE_NETWORK_START_FAILING,
        GLYMPSE_PLATFORM_ERROR,
        GLYMPSE_SIM_NOT_READY;
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHelper is first touched, and the JVM runs
     * class initialization once, under its own lock.
     */
    private static class SingletonHelper{
        private static final GlympseManager INSTANCE = new GlympseManager();
    }

    /**
     * The context is stored before SingletonHelper is referenced, so on the first call the
     * constructor, which runs during holder initialization, already sees a non-null mContext.
     */
    public static GlympseManager getInstance(Context context) {
        Log.d(TAG, "getInstance");

        mContext = context;
        return SingletonHelper.INSTANCE;
    }

    private  GlympseManager() {
        Log.d(TAG, "GlympseManager Constructor");
        // Reads the static mContext that getInstance assigned just before it triggered this
        // constructor.
        mGlympseDataManager = GlympseDataManager.getInstance(mContext);
        mGlympseTicketIdMap = new ConcurrentSkipListMap<String,GTicket>();
    }

    /**
     * Brings up the SDK, marks it active, then starts the SDK event manager; stop undoes these
     * steps in the reverse order.
     */
    private void start(Context context) {
        Log.i(TAG, "start");
        GlympseSDKManager.getInstance().start(context);
        setActive(true);
        GlympseSDKEventsManager.getInstance(context).start();
    }

    private void stop() {
        Log.i(TAG, "stop");
        setActive(false);
        GlympseSDKEventsManager.getInstance(mContext).stop();
        GlympseSDKManager.getInstance().stop();
    }

    /**
     * After the SDK is running, this tells the running-app and expire-alert managers, then
     * registers the receivers. Until it has run, shared, stopped and error broadcasts are not
     * turned into toasts or TTS.
     */
    public void onApplicationStarted() {
        Log.i(TAG, "onApplicationStarted");
        start(mContext);
        GlympseRunningAppManager.getInstance(mContext).onGlympseStarted();
        GlympseExpireAlertManager.getInstance(mContext).onGlympseStarted();

        registerGlympseListeners();
        Log.i(TAG, "onApplicationStarted ends");
    }

    public void onApplicationStopped() {
        // Receivers are removed first, so no result broadcast sent while the SDK is shutting down
        // reaches handleGlympseResult.
        Log.i(TAG, "onApplicationStopped");
        unregisterGlympseListeners();
        GlympseRunningAppManager.getInstance(mContext).onGlympseStopped();
        GlympseExpireAlertManager.getInstance(mContext).onGlympseStopped();
        stop();
    }

    public static boolean isGlympseSupported() {
        Log.i(TAG, "isGlympseSupported");
        return NavigationUtils.isGlympseSupported();
    }

    /**
     * Returns true when at least one navigation app is supported for the current DrabeFen state.
     * It returns false for a null or empty list.
     */
    public boolean is2ndPartyNaviAppSupported() {
        Log.i(TAG, "is2ndPartyNaviAppSupported");
        boolean is3rdPartyNaviAppSupported = false;
        // The supported list depends on whether a DrabeFen session is established, so the answer
        // can change when a session starts or ends.
        ArrayList<Maps>     maps = NavigationDataManager.getInstance(mContext).getSupportedNaviApps(DrabeFenManager.getInstance(mContext).isMLSessionEstablished());

        if (maps != null && maps.size() > 0 ) {
            is3rdPartyNaviAppSupported = true;
            Log.i(TAG,"supportedNaviApps is not null : size = "+ maps.size() +"....returning false");
        } else {
            Log.d(TAG,"supportedNaviApps is null or zero size...return false");
        }
        return is3rdPartyNaviAppSupported;
    }

    /**
     * Checks the network, then the SIM, then reuses an active ticket already mapped to the first
     * number before creating a new ticket for every number in the list. Failures are not shown
     * directly: they are broadcast as error codes and come back through mGlympseErrorListener.
     */
    public void shareGlympse(ArrayList<String> numberList, int durationInMillis, Location destination) {
        Log.i(TAG, "shareGlympse with destination");

        Log.d(TAG, "duration = " + durationInMillis);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "No network");
            // Code 0 comes back through mGlympseErrorListener and handleGlympseError as
            // GLYMPSE_NO_NETWORK. In the same way, code 3 becomes GLYMPSE_SIM_NOT_READY and code 2
            // becomes GLYMPSE_PLATFORM_ERROR.
            sendLcBroadcastGlympseError(0);
        } else if (!isSMSAvailable()) {
            Log.d(TAG, "SIM not available");
            sendLcBroadcastGlympseError(3);
        } else {
            // Only the first number decides whether an existing ticket is reused. An empty list
            // throws IndexOutOfBoundsException here.
            String receiverNumber = numberList.get(0);
            Log.d(TAG, "Receiver Number = " + receiverNumber);

            // The contact-to-ticket mapping is read from preferences under flag 0, so the id must
            // have been stored under that same flag to be found.
            String existingGlympseId = GlympseManager.getGlympseIDFromContactNumber(receiverNumber, 0);
            Log.d(TAG, "existingGlympseId = " + existingGlympseId);
            if (existingGlympseId != null) {
                Log.d(TAG, "Glympse already exists to current contact");

                GTicket existingTicket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(existingGlympseId);
                if (existingTicket != null && existingTicket.isActive()) {
                    Log.d(TAG, "existingTicket active");
                    // The active ticket is modified in place with the new duration and
                    // destination, and no new ticket is created. Feedback for this path comes from
                    // the existing-updated conversion that updateExistingGlympse starts, not from
                    // the duration messages below.
                    updateExistingGlympse(existingGlympseId, durationInMillis, destination);
                    return;
                } else {
                    // A stale mapping, meaning no ticket in history or a ticket that is no longer
                    // active, falls through and a new ticket is created.
                    Log.d(TAG, "existingTicket is null or existingTicket is not active");
                }
            } else {
                Log.i(TAG, "existingGlympseId is null");
            }

            // A null destination gives a null place, so the new ticket is shared without a
            // destination.
            GPlace g_place = getGplaceFromLocation(destination);

            GTicket ticket = GlympseSDKManager.getInstance().shareGlympse(durationInMillis, numberList, null, g_place);
            if (ticket == null)  {
                Log.i(TAG, "Ticket Creation Failed Exception");
                // A null ticket from the SDK is reported as code 2, which is spoken as the
                // platform error.
                sendLcBroadcastGlympseError(2);
            } else {
                int durationInHours = 0, minutes = 0;
                // From 60 minutes the duration is spoken in whole hours using integer division,
                // for example 7200000 ms gives 2. Otherwise it is spoken in whole minutes, for
                // example 1200000 ms gives 20. The 1-hour case has its own string.
                if (durationInMillis >= 60*60*1000) {
                    durationInHours = (int)durationInMillis/(60*60*1000);
                } else {
                    minutes = (int)durationInMillis/(60*1000);
                }
                Log.d(TAG, "durationInHours = " + durationInHours);
                Log.d(TAG, "durationInMins = " + minutes);

                // The toast is shown only without a DrabeFen session. The TTS below plays in
                // both modes.
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "standalone mode ==> Show toast as well as play TTS");
                    if (durationInMillis >= 60*60*1000) {
                        // Because of integer division, 5400000 ms (90 minutes) gives 1 hour here,
                        // so the 1-hour string is used and the extra 30 minutes are not spoken.
                        if (durationInHours == 1){
                            showCustomToast(mContext.getResources().getString(R.string.glympse_sharing_duration_1hour));
                        } else {
                            showCustomToast(mContext.getResources().getString(R.string.glympse_sharing_duration_hours, durationInHours));
                        }
                    } else {
                        showCustomToast(mContext.getResources().getString(R.string.glympse_sharing_duration_mins, minutes));
                    }
                }
                // The same hour and minute choice as the toast is repeated for TTS, so that voice
                // output is produced even when the toast is skipped.
                if (durationInMillis >= 60*60*1000) {
                    if(durationInHours == 1) {
                        CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_sharing_duration_1hour), mTTSListener);
                    } else {
                        CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_sharing_duration_hours, durationInHours), mTTSListener);
                    }
                } else {
                    // Under one minute, for example 45000 ms, minutes is 0 and the minutes string
                    // is formatted with 0.
                    CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_sharing_duration_mins, minutes), mTTSListener);
                }
            }
        }
    }

    /**
     * Same network, SIM and existing-ticket checks as the overload above, but with no destination.
     * On success nothing is shown or spoken here, and only a failed ticket creation is reported,
     * as code 2.
     */
    public void shareGlympse(ArrayList<String> numberList, int durationInMillis) {
        Log.i(TAG, "shareGlympse without destination");

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "No network");
            sendLcBroadcastGlympseError(0);
        } else if (!isSMSAvailable()) {
            Log.d(TAG, "SIM not available");
            sendLcBroadcastGlympseError(3);
        } else {
            String receiverNumber = numberList.get(0);
            Log.d(TAG, "Receiver Number = " + receiverNumber);

            String existingGlympseId = GlympseManager.getGlympseIDFromContactNumber(receiverNumber, 0);
            Log.d(TAG, "existingGlympseId = " + existingGlympseId);
            if (existingGlympseId != null) {
                Log.d(TAG, "Glympse already exists to current contact");

                GTicket existingTicket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(existingGlympseId);
                if (existingTicket != null && existingTicket.isActive()) {
                    Log.d(TAG, "existingTicket active");
                    // A null destination makes updateExistingGlympse keep whatever destination the
                    // ticket already has.
                    updateExistingGlympse(existingGlympseId, durationInMillis, null);
                    return;
                }
            } else {
                Log.e(TAG, "existingGlympseId is null");
            }

            GTicket ticket = GlympseSDKManager.getInstance().shareGlympse(durationInMillis, numberList, null, null);
            if (ticket == null) {
                Log.e(TAG, "Ticket Creation Failed Exception");
                sendLcBroadcastGlympseError(2);
            }
        }
    }

    /**
     * Extends a ticket by extraTime. Only network state is checked here, not SIM state.
     */
    public void modifyGlympse(String glympseId, int extraTime) {
        Log.i(TAG, "modifyGlympse");

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "No network");
            sendLcBroadcastGlympseError(0);
        } else {
            GTicket ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(glympseId);
            if (ticket != null) {
                Log.i(TAG, "printing ticket info before modifying");
                printTicketInfo(ticket);
                boolean isTicketModified = GlympseSDKManager.getInstance().modifyGlympse(
                        ticket, (int)(ticket.getExpireTime() - GlympseManager.getCurrentTime()) + extraTime, null, null);
                Log.i(TAG, "tickest isSuccessfullyModified " + isTicketModified);
                if (isTicketModified) {
                    // The ticket is read again from history so that the logged data and the
                    // converted object show the state after the change.
                    ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(glympseId);
                    Log.i(TAG, "printing ticket info after modifying");
                    if (ticket != null) {
                        printTicketInfo(ticket);
                        // Conversion runs with the time-added action; that broadcast, when
                        // received by mGlympseListener, leads to the GLYMPSE_TIME_ADDED toast and
                        // TTS.
                        getDLGlympseFromGTicket(ticket, "com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED");
                    }
                } else {
                    Log.e(TAG, "ticket duration modification is failed");
                    sendLcBroadcastGlympseError(2);
                }

            } else {
                Log.e(TAG, "No ticket found with requested Id");
                sendLcBroadcastGlympseError(2);
            }
        }
    }

    /**
     * Re-targets and re-times an active ticket. It does no network or SIM check of its own; the
     * shareGlympse overloads call it only after passing both checks.
     */
    public void updateExistingGlympse(String existingGlympseId, int duration, Location newDestination) {
        Log.i(TAG, "updateExistingGlympse");

        GTicket ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(existingGlympseId);
        if (ticket != null) {
            Log.i(TAG, "printing existingTicket info before modifying");
            printTicketInfo(ticket);

            // A null newDestination gives a null place, which feeds the first branch below when
            // the ticket also has no destination.
            GPlace newGplace = getGplaceFromLocation(newDestination);
            /* passing null if both current and new destinations are same or
             * both destinations are null. Passing null will ensure to retain the
             * current destination of the glympse
             */
            GPlace destination = null;
            if(ticket.getDestination() == null && newGplace == null) {
                Log.i(TAG, "Both new and current destinations are null" +
                        " so passing null in modify api to retain the current destination");
            } else if (ticket.getDestination() != null && newGplace != null && ticket.getDestination().equals(newGplace)) {
                Log.i(TAG, "Both new and current destinations are not null but both are same" +
                        " so passing null in modify api to retain the current destination");
            } else {
                /* if new destination is not same as current destination
                 * then passing that new destination in modify api
                 */
                Log.i(TAG, "new destination is diffrent from current destination" +
                        " so new destination is passed in modify api");
                destination = newGplace;
            }

            // duration is passed as given, while modifyGlympse adds the extra time to the
            // remaining time before calling this same SDK method. A null place keeps the current
            // destination.
            boolean isTicketModified = GlympseSDKManager.getInstance().modifyGlympse(ticket, duration, null, destination);
            Log.i(TAG, "tickest isSuccessfullyModified " + isTicketModified);
            if (isTicketModified) {
                ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(existingGlympseId);
                Log.i(TAG, "printing modified ticket info after modifying");
                if (ticket != null) {
                    printTicketInfo(ticket);
                    // The existing-updated action leads, through mGlympseListener, to the same
                    // success message as a new share.
                    getDLGlympseFromGTicket(ticket, "com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED");
                }
            } else {
                Log.e(TAG, "ticket duration modification is failed");
                sendLcBroadcastGlympseError(2);
            }

        } else {
            Log.e(TAG, "No ticket found with requested Id");
            sendLcBroadcastGlympseError(2);
        }
    }

    /**
     * Ends sharing by modifying the ticket with duration 0. A missing ticket or a failed
     * modification is reported as code 2.
     */
    public void stopSharingGlympse(String glympseId) {
        Log.i(TAG, "stopSharingGlympse");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "No network");
            sendLcBroadcastGlympseError(0);
        } else {
            GTicket ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().findTicketByTicketId(glympseId);
            if (ticket != null) {
                boolean isTicketModified = GlympseSDKManager.getInstance().modifyGlympse(ticket, 0, null, null);
                Log.i(TAG, "tickest isSuccessfullyStopped " + isTicketModified);
                if (isTicketModified) {
                    Log.i(TAG, "ticket sharing stopped");
                    // The id-only stopped broadcast is enough for mGlympseListener, which posts
                    // GLYMPSE_SHARING_STOPPED without needing a DLGlympse object.
                    sendLcBroadcastGlympseSharingStopped(ticket.getId());
                } else {
                    Log.e(TAG, "ticket sharing stop is failed");
                    sendLcBroadcastGlympseError(2);
                }
            } else {
                Log.e(TAG, "No ticket found with requested Id");
                sendLcBroadcastGlympseError(2);
            }
        }
    }

    public void setActive(boolean isActive) {
        Log.i(TAG, "setActive");
        GlympseSDKManager.getInstance().setActive(isActive);
    }

    /**
     * Time from the SDK clock. Remaining-time math here and in getDurationFromCurrentTime
     * subtracts it from ticket expire times, so both values come from the SDK.
     */
    public static long getCurrentTime() {
        Log.i(TAG, "getCurrentTime");
        return GlympseSDKManager.getInstance().getTime();
    }

    /**
     * Returns true when the message is null or lacks "glympse.com". It returns false only for a
     * message containing that text.
     */
    public boolean isNotGlympseSMS(String message) {
        Log.i(TAG, "isNotGlympseSMS");
        boolean notGlympseSMS = true;

        if (message != null && message.contains("glympse.com")) {
            Log.i(TAG, "isNotGlympseSMS: contains glympse URL");
            notGlympseSMS = false;
        }
        Log.i(TAG, "isNotGlympseSMS: " + notGlympseSMS);
        return notGlympseSMS;
    }

    /**
     * Hands a received message to the SDK as a link to open, wrapping the sender id in an invite
     * whose reference is set to replyingGlympseCode. A null message throws NullPointerException at
     * trim.
     */
    public void isGlympseSMS(String message, String muid, String replyingGlympseCode) {
        Log.i(TAG, "isGlympseSMS");
        Log.d(TAG, "smsContent = " + message);
        Log.d(TAG, "number = " + muid);
        Log.d(TAG, "referenceTimeofNotification = " + replyingGlympseCode);

        String trimmed_message = message.trim();
        Log.d(TAG, "trimmed_message = " + trimmed_message);
        // A blank message is only logged: the exception is thrown and caught right away, and
        // nothing is passed to the SDK.
        if(trimmed_message.length() == 0) {
            try {
                throw new IllegalArgumentException();
            }
            catch (IllegalArgumentException e) {
                Log.e(TAG, "Exception Occured" + e.toString());
            }
        } else {
            GInvite invite = GlympseFactory.createInvite(3, null, muid);
            // If invite creation returns null, the link is still opened, with a null invite.
            if (invite != null) {
                invite.setReference(replyingGlympseCode);
            }
            GlympseSDKManager.getInstance().getGlympse().openUrl(trimmed_message, 1, invite);
        }
    }

    /**
     * The extra keys must match what GlympseViewerActivity reads. NEW_TASK lets the intent start
     * from a non-activity context, and CLEAR_TASK clears that task's existing activities first.
     */
    public Intent getGlympseViewerLaunchIntent(String glympseId, DLGlympse glympseObj, String sideRole) {
        Log.i(TAG, "getGlympseViewerLaunchIntent");
        Intent intent = new Intent(mContext, GlympseViewerActivity.class);
        intent.putExtra("gv_extra_glympseId", glympseId);
        intent.putExtra("gv_extra_glympseObject", glympseObj);
        intent.putExtra("gv_extra_which_side", sideRole);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Everything travels in one Bundle. The location item and the glympse object are stored as
     * Serializable, so both types must be serializable for the intent to be delivered.
     */
    public Intent getLocationActivityDetailViewIntent(boolean bool, DLGlympse glympseObj, Location item, String locationName) {
        Log.i(TAG, "getLocationActivityDetailViewIntent");
        Intent intent = new Intent(mContext, LocationActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putBoolean("location_activity_intent_extra_IS_LAUNCHED_FROM_GLYMPSE", bool);
        dataBundle.putSerializable("gs_extra_location_data_item", item);
        dataBundle.putCharSequence("GLYMPSE_LOCATION_ACTION_NAME", locationName);
        dataBundle.putSerializable("lb_glympseObject", glympseObj);
        intent.putExtras(dataBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Same flags as the other launch intents; the location item is the only extra.
     */
    public Intent getGlympseShareLaunchIntent(Location item) {
        Log.i(TAG, "getGlympseShareLaunchIntent");
        Intent intent = new Intent(mContext, GlympseShareActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("gs_extra_location_data_item", item);
        intent.putExtras(dataBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Track-changed updates go to the dedicated pool only when it holds no queued or running task;
     * otherwise the ticket is parked by id and waits for executeNextTask. Every other action runs
     * through AsyncTask.execute on the default executor.
     */
    public void getDLGlympseFromGTicket(GTicket glympseTicket, String intentAction, long notificationTime) {
        Log.i(TAG, "getDLGlympseFromGTicket : action = " + intentAction);
        Log.i(TAG, "timeofNotification = " + notificationTime);

        if (intentAction.equals("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
            Log.i(TAG, "getDLGlympseFromGTicket  count:" + getPoolTaskCount(getGlympseThreadPool()));
            if(getPoolTaskCount(getGlympseThreadPool()) == 0) {
                mGlympseDataManager.new GetDLGlympseFromGTicketTask(glympseTicket, intentAction, notificationTime).executeOnExecutor(getGlympseThreadPool());
            } else {
                // notificationTime is not stored with the parked ticket. executeNextTask later
                // re-dispatches through the two-argument overload, without it.
                mGlympseTicketIdMap.put(glympseTicket.getId(), glympseTicket);
            }

        } else {
            mGlympseDataManager.new GetDLGlympseFromGTicketTask(glympseTicket, intentAction, notificationTime).execute();
        }
    }

    /**
     * Same routing as the overload above, for callers without a notification time; executeNextTask
     * also uses it.
     */
    public void getDLGlympseFromGTicket(GTicket glympseTicket, String intentAction) {
        Log.i(TAG, "getDLGlympseFromGTicket : action = " + intentAction);
        if (intentAction.equals("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
            Log.i(TAG, "getDLGlympseFromGTicket  count:" + getPoolTaskCount(getGlympseThreadPool()));
            // Because a task is submitted only when the pool count is 0, this path normally keeps
            // at most one conversion in the dedicated pool.
            if(getPoolTaskCount(getGlympseThreadPool()) == 0) {
                mGlympseDataManager.new GetDLGlympseFromGTicketTask(glympseTicket, intentAction).executeOnExecutor(getGlympseThreadPool());
            } else {
                mGlympseTicketIdMap.put(glympseTicket.getId(), glympseTicket);
                Log.d(TAG, "mGlympseTicketIdMap size after entry = " + mGlympseTicketIdMap.size());
            }

        } else {
            mGlympseDataManager.new GetDLGlympseFromGTicketTask(glympseTicket, intentAction).execute();
        }
    }

    public void getActiveGlympseJourneys(WeakReference<IActiveJourneysListener> activeJourneysListenerWeakReference) {
        Log.i(TAG, "getActiveGlympseJourneys");
        // Runs on the shared AsyncTask thread pool, so the lookup does not wait behind tasks
        // started with plain execute. The null array means no parameters are passed.
        mGlympseDataManager.new GetActiveGlympseJourniesTask(activeJourneysListenerWeakReference).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    public void getCurrentLocationGlympse(WeakReference<ICurrentLocationListener> currentLocationListenerWeakReference) {
        Log.i(TAG, "getCurrentLocationGlympse");
        mGlympseDataManager.new GetCurrentLocationTask(currentLocationListenerWeakReference).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Lazily builds a pool with 1 core thread, at most 2 threads and a 60-second keep-alive. The
     * null checks before and after taking the lock make sure only one executor is built.
     */
    private ThreadPoolExecutor getGlympseThreadPool() {
        int CORE_POOL_SIZE = 1;
        int MAX_POOL_SIZE = 2;

        if (threadPoolExecutor == null) {
            synchronized (this) {
                if (threadPoolExecutor == null) {
                    ThreadFactory sThreadFactory = new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger(1);
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "AsyncTask #" + count.getAndIncrement());
                        }
                    };

                    // ThreadPoolExecutor starts threads beyond the core count only when offer
                    // fails. Limiting offer to 2 waiting tasks therefore lets a second thread
                    // start. For example, with 1 task running and 2 waiting, a fourth submission
                    // gets a new thread.
                    LinkedBlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>() {

                        /**
                         * Serial Version UID
                         */
                        private static final long serialVersionUID = -6102943011724562823L;

                        @Override
                        public boolean offer(Runnable e) {
                            if(size() < 2) {
                                return super.offer(e);
                            } else {
                                return false;
                            }
                        }
                    };

                    threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                            MAX_POOL_SIZE, 60, TimeUnit.SECONDS, sPoolWorkQueue,sThreadFactory);
                    threadPoolExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler(){
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor){
                            try {
                                // A task refused once 2 threads are busy is handed to the queue
                                // with put instead of being dropped; the size limit is written
                                // only in offer. If the submitting thread is interrupted, the task
                                // is lost and the interrupt flag is set again.
                                executor.getQueue().put(r);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    });
                }
            }
        }

        return threadPoolExecutor;
    }

    /**
     * Queued plus running tasks. getActiveCount is an approximate figure, so a task that is just
     * finishing may still be counted.
     */
    private int getPoolTaskCount(ThreadPoolExecutor executor) {

        int waitingTaskCount = executor.getQueue().size();
        int currentTaskCount = executor.getActiveCount();

        return waitingTaskCount + currentTaskCount;
    }

    /**
     * Takes the parked ticket with the smallest id and re-dispatches it as track-changed. If the
     * pool is still busy, getDLGlympseFromGTicket parks it again, so the map never loses it here.
     * One call moves at most one ticket.
     */
    public synchronized void executeNextTask() {
        Log.d(TAG, "executeNextTask");
        if(!mGlympseTicketIdMap.isEmpty()) {
            Log.d(TAG, "executeNextTask hashMap not empty");
            GTicket ticket = mGlympseTicketIdMap.pollFirstEntry().getValue();
            getDLGlympseFromGTicket(ticket, "com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
            Log.d(TAG, "mGlympseTicketIdMap size after polling = " + mGlympseTicketIdMap.size());
        }
    }

    /**
     * Every object-carrying broadcast below uses the keys lb_glympseId and lb_glympseObject, which
     * mGlympseListener reads. A null glympseObj throws NullPointerException before anything is
     * sent.
     */
    public void sendLcBroadcastGlympseShared(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseShared");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        // LocalBroadcastManager keeps one instance per process, so sending with mContext reaches
        // receivers registered on the application context in registerGlympseListeners.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseReceived(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseReceived");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseChanged(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseChanged");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_CHANGED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseTrackChanged(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseTrackChanged");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseETAChanged(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseETAChanged");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_ETA_CHANGED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Carries only the id, because an expired ticket is reported without a converted object.
     */
    public void sendLcBroadcastGlympseExpired(String glympseId) {
        Log.i(TAG, "sendLcBroadcastGlympseExpired");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED");
        intent.putExtra("lb_glympseId", glympseId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseTimeAdded(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseTimeAdded");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseSharingStopped(String glympseId) {
        Log.i(TAG, "sendLcBroadcastGlympseSharingStopped");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED");
        intent.putExtra("lb_glympseId", glympseId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseDurationChanged(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseDurationChanged");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastPlatformSynced() {
        Log.i(TAG, "sendLcBroadcastPlatformSynced");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseExpireAlert(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseExpireAlert");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRE_ALERT");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The code is read back by mGlympseErrorListener. Values 0 to 3 lead to user feedback, and any
     * other value is ignored by handleGlympseError.
     */
    public void sendLcBroadcastGlympseError(int error) {
        Log.i(TAG, "sendLcBroadcastGlympseError");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
        intent.putExtra("LB_GLYMPSE_ERROR", error);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Uses the same action and error key as sendLcBroadcastGlympseError, plus the invalid code.
     * This class's error receiver reads only the error number.
     */
    public void sendLcBroadcastGlympseNormalSMSError(int error, String code) {
        Log.i(TAG, "sendLcBroadcastGlympseError");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
        intent.putExtra("LB_GLYMPSE_ERROR", error);
        intent.putExtra("LB_GLYMPSE_INVALID_CODE", code);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseDestinationChanged(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseDestinationChanged");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void sendLcBroadcastGlympseExistingUpdated(DLGlympse glympseObj) {
        Log.i(TAG, "sendLcBroadcastGlympseExistingUpdated");
        Intent intent = new Intent("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED");
        intent.putExtra("lb_glympseId", glympseObj.getGlympseId());
        intent.putExtra("lb_glympseObject", glympseObj);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Builds an SDK place from latitude, longitude and location name; a null location gives null.
     */
    private GPlace getGplaceFromLocation(Location location) {
        Log.i(TAG, "getGplaceFromLocation");
        GPlace g_place = null;
        if (location != null) {
            g_place = GlympseFactory.createPlace(location.getLatitude(), location.getLongitude(), location.getLocationName());
        }
        return g_place;
    }

    /**
     * Converts an SDK place back to a Location. The name comes from the place, or from the
     * geocoded feature name when the place has none, and the address is always geocoded. Either
     * may end up null when the Geocoder finds nothing or fails.
     */
    public static Location getLocationFromGplace(GPlace g_place) {
        Log.i(TAG, "getLocationFromGplace");
        Location locationObj = null;
        if (g_place != null) {
            Log.i(TAG, "Latitude = " + g_place.getLatitude());
            Log.i(TAG, "Longitude = " + g_place.getLongitude());
            String locationName = g_place.getName();
            if (locationName == null) {
                locationName = GlympseManager.getNameAndAddress(g_place.getLatitude(), g_place.getLongitude(), false);
            }

            Log.i(TAG, "Name = " + locationName);

            boolean addressOnlyNeeded = true;
            String formatedAddress = GlympseManager.getNameAndAddress(g_place.getLatitude(), g_place.getLongitude(), addressOnlyNeeded);
            Log.i(TAG, "Address = " + formatedAddress);

            locationObj = new Location(locationName, formatedAddress, g_place.getLatitude(), g_place.getLongitude());
        }
        return locationObj;
    }

    /**
     * Both the name and the address come from the Geocoder, so this makes two synchronous lookups
     * for the same point.
     */
    public static Location getLocationFromGLocation(GLocation g_location) {
        Log.i(TAG, "getLocationFromGLocation");
        Location locationObj = null;

        if(g_location != null) {
            String name = GlympseManager.getNameAndAddress(g_location.getLatitude(), g_location.getLongitude(), false);
            String address = GlympseManager.getNameAndAddress(g_location.getLatitude(), g_location.getLongitude(), true);
            Log.d(TAG, "name: " + name);
            Log.d(TAG, "address: " + address);
            locationObj = new Location(name, address, g_location.getLatitude(), g_location.getLongitude());
        }
        return locationObj;
    }

    /**
     * Reverse-geocodes one result, synchronously, so callers must stay off the UI thread. In
     * address mode, all address lines are joined with a trailing space, so lines "A" and "B" give
     * "A B ". In name mode, the feature name is used if it is non-empty, and otherwise the same
     * joined lines. Returns null when there is no result, when the first entry is null, or on
     * IOException.
     */
    public static String getNameAndAddress(double  lat, double lng, boolean addressOnlyNeeded) {
        Log.i(TAG, "getNameAndAddress");
        String address = null;
        try {
            Geocoder geoCoder = new Geocoder(mContext);
            List<Address> list = geoCoder.getFromLocation(lat, lng, 1);
            if (list != null && list.size() > 0) {
                Address add = list.get(0);
                if (add == null) {
                    Log.d(TAG,"address null: return");
                    return null;
                }

                Log.d(TAG, "Address => " + add.toString());

                if (addressOnlyNeeded) {
                    address = "";
                    // When the address has no lines, getMaxAddressLineIndex is -1, the loop never
                    // runs, and the result is "" rather than null.
                    for (int i = 0; i <= add.getMaxAddressLineIndex(); i++) {
                        address += add.getAddressLine(i) + " ";
                    }
                } else {
                    if (add.getFeatureName() != null && add.getFeatureName().length() > 0) {
                        address = add.getFeatureName();
                    } else {
                        address = "";
                        for (int i = 0; i <= add.getMaxAddressLineIndex(); i++) {
                            address += add.getAddressLine(i) + " ";
                        }
                    }
                }
            } else {
                Log.d(TAG, "address list is null");
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return address;
    }

    public Intent getLocationShareVoiceIntent() {
        Log.d(TAG, "getLocationShareVoiceIntent()");
        return new Intent(mContext, LocationShareVoiceActivity.class);
    }

    /**
     * Stores a ticket-id-to-number pair in preferences under the given sharing or receiving flag.
     * shareGlympse reads it back by number with getGlympseIDFromContactNumber.
     */
    public static void addContactNumberForGlympseID(String glympseID, String contactNumber, int sharingOrReceiving) {
        Log.d(TAG, "addContactNumberForGlympseID");
        GlympseSharedPreferences.getInstance(mContext).put(glympseID, contactNumber, sharingOrReceiving);
    }

    public static String getContactNumberFromGlympseID(String glympseID, int sharingOrReceiving) {
        Log.d(TAG, "getContactNumberFromGlympseID");
        // A missing id gives "" here, while the reverse lookup below gives null, which is the
        // value shareGlympse tests for.
        return GlympseSharedPreferences.getInstance(mContext).getValue(glympseID, "", sharingOrReceiving);
    }

    public static String getGlympseIDFromContactNumber(String contactNumber,  int sharingOrReceiving) {
        Log.d(TAG, "getGlympseIDFromContactNumber");
        // Looks up the key whose stored value is this number, returning null when none is found.
        return GlympseSharedPreferences.getInstance(mContext).getKey(contactNumber, null, sharingOrReceiving);
    }

    public static void removeContactNumberForGlympseID(String glympseID, int sharingOrReceiving) {
        Log.d(TAG, "removeContactNumberForGlympseID");
        GlympseSharedPreferences.getInstance(mContext).remove(glympseID, sharingOrReceiving);
    }


    public static String getFormattedDuration(long duration) {
        return Helpers.formatDuration(duration);
    }

    /**
     * Time left until expireTime on the SDK clock, formatted by the SDK helper.
     */
    public static String getDurationFromCurrentTime(long expireTime) {
        long startTime = GlympseManager.getCurrentTime();
        return Helpers.formatDuration(expireTime - startTime);
    }

    /**
     * Formats only the time of day, in the device's default locale style; the date is dropped.
     */
    public static String getTimeStampFromMillis(long milliSecs) {
        Log.i(TAG, "getTimeStampFromMilliSecs");
        return DateFormat.getTimeInstance().format(new Date(milliSecs));
    }

    /**
     * Returns null when no contact matches the number; the contact's own image may also be null.
     */
    public static Bitmap getContactImageBitmap(String number, Context context) {
        Bitmap contactImage = null;

        DLContact contact = ContactDataManager.getInstance(context).getContactByPhonenumber(number);
        if(contact != null) {
            contactImage = PhoneManager.getInstance(context).getContactImage(contact.getmContactId());
        }
        return contactImage;
    }

    /**
     * Draws the source through a shader as a filled circle centred on the bitmap, so pixels
     * outside the circle stay transparent in the new ARGB bitmap. The radius is half the width: a
     * 100x60 source gets centre (50,30) and radius 50, and the circle is clipped at the top and
     * bottom edges.
     */
    public static Bitmap getCircledBitmap(Bitmap bitmap) {
        Log.i(TAG,"getCircledBitmap");

        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F,
                bitmap.getWidth() / 2.0F, paint);

        return circleBitmap;
    }

    /**
     * True only for SIM_STATE_READY; absent, locked or unknown SIM states all count as
     * unavailable.
     */
    public boolean isSMSAvailable() {
        boolean isSMSAvailable = false;

        final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            isSMSAvailable = true;
        }
        return isSMSAvailable;
    }

    /**
     * Returns the most recently deferred result, or null when nothing is waiting.
     */
    public GLYMPSE_RESULT getResultFromQueue() {
        return mPendingResult.pollFirst();
    }

    /**
     * Holds the result while TTS is playing or voice is recording, so the feedback does not cut
     * into either one. Otherwise the result is shown and spoken at once.
     */
    private void checkAndPostResult(GLYMPSE_RESULT result) {
        Log.d(TAG, "checkAndPostResult : result = " + result);
        boolean isTTSPlaying = CarmodeVoiceEngine.getInstance().isTTSPlaying();
        boolean isRecording = CarmodeVoiceEngine.getInstance().isVoiceRecording();

        Log.d(TAG, "checkAndPostResult : isTTSPlaying = " + isTTSPlaying + ", isVoiceRecording = " + isRecording);
        if(isTTSPlaying || isRecording) {
            mPendingResult.addFirst(result);
        } else {
            handleGlympseResult(result);
        }
    }

    /**
     * A toast is shown only when no DrabeFen session is established. TTS plays in both modes,
     * except that share success and existing-updated stay silent during an active call.
     * NETWORK_START_FAILING only logs.
     */
    public void handleGlympseResult(GLYMPSE_RESULT result) {

        Log.d(TAG, "handleGlympseResult : result = " + result);
        switch (result) {
            case GLYMPSE_SHARE_SUCCESS:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_SHARE_SUCCESS : ML Not connected, show toast");
                    getFormattedDuration(mDurationShared);
                    showCustomToast(mContext.getResources().getString(R.string.glympse_shared_success));
                }
                if (PhoneManager.getInstance(mContext).getActiveCall() == null) {
                    CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_shared_success), mTTSListener);
                }
                break;
            case GLYMPSE_TIME_ADDED:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_TIME_ADDED : ML Not connected, show toast");
                    // The time-added text is formatted with the fixed value 30, both here and in
                    // the TTS below.
                    showCustomToast(mContext.getResources().getString(R.string.glympse_time_added, 30));
                }
                CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_time_added, 30), mTTSListener);
                break;
            case GLYMPSE_EXISTING_UPDATED:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_EXISTING_UPDATED : ML Not connected, show toast");
                    showCustomToast(mContext.getResources().getString(R.string.glympse_shared_success));
                }
                if (PhoneManager.getInstance(mContext).getActiveCall() == null) {
                    CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_shared_success), mTTSListener);
                }
                break;
            case GLYMPSE_SHARING_STOPPED:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_SHARING_STOPPED : ML Not connected, show toast");
                    showCustomToast(mContext.getResources().getString(R.string.glympse_sharing_stopped));
                }
                CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_sharing_stopped), mTTSListener);
                break;
            case GLYMPSE_NO_NETWORK:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_NO_NETWORK : ML Not connected, show toast");
                    showCustomToast(mContext.getResources().getString(R.string.glympse_no_network_error));
                }
                CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_no_network_error), mTTSListener);

                Log.d(TAG, "GlympseManager GLYMPSE_NO_NETWORK");
                break;
            case GLYMPSE_NETWORK_START_FAILING:
                Log.d(TAG, "GlympseManager GLYMPSE_NETWORK_START_FAILING");
                break;
            case GLYMPSE_PLATFORM_ERROR:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_PLATFORM_ERROR : ML Not connected, show toast");
                    showCustomToast(mContext.getResources().getString(R.string.glympse_platform_error));
                }
                CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.glympse_platform_error), mTTSListener);

                break;
            case GLYMPSE_SIM_NOT_READY:
                if (!DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.d(TAG, "GlympseManager GLYMPSE_SIM_NOT_READY : ML Not connected, show toast");
                    showCustomToast(mContext.getResources().getString(R.string.no_sim));
                }
                CarmodeVoiceEngine.getInstance().playTTS(mContext.getResources().getString(R.string.no_sim), mTTSListener);

                break;
        }
    }

    /**
     * Inflates the custom toast layout with the app font and places it at the bottom, 44 dp up.
     * Toast needs a thread with a Looper, so callers such as shareGlympse must run on one, for
     * example the main thread.
     */
    private void showCustomToast(String message) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Typeface tf = DLFonts.getFont(mContext);

        View layout = inflater.inflate(R.layout.message_custom_toast, null);
        Toast toast = new Toast(mContext);

        TextView toast_message = (TextView) layout.findViewById(R.id.custom_toast_text);
        toast_message.setTypeface(tf);
        toast_message.setText(message);

        toast.setGravity(Gravity.BOTTOM, 0, dipToPixels(44));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 44 dp at density
     * 2.0 gives 88 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Maps error codes 0, 1, 2 and 3 to results. Any other value, including the -1 used when the
     * extra is missing, is ignored.
     */
    private void handleGlympseError(int error_no) {
        Log.d(TAG, "handleGlympseError: " +  error_no);
        switch (error_no) {
            case 0:
                Log.d(TAG, "GLYMPSE_NO_NETWORK");
                checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_NO_NETWORK);
                break;
            case 1:
                Log.d(TAG, "GLYMPSE_NETWORK_START_FAILING");
                checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_NETWORK_START_FAILING);
                break;
            case 2:
                Log.d(TAG, "GLYMPSE_PLATFORM_ERROR");
                checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_PLATFORM_ERROR);
                break;
            case 3:
                Log.d(TAG, "GLYMPSE_SIM_NOT_READY");
                checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_SIM_NOT_READY);
                break;
            default:
                break;
        }
    }

    /**
     * Receivers are registered on the application context taken from DLApplication, not on
     * mContext. unregisterGlympseListeners must use the same LocalBroadcastManager instance.
     */
    private void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");

        IntentFilter glympseFilter = new IntentFilter();
        glympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
        glympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED");
        glympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED");
        glympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED");
        // Only these four actions reach mGlympseListener; the other broadcasts this class sends,
        // such as changed, ETA or expired, are not handled here.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mGlympseListener, glympseFilter);

        IntentFilter platformSyncFilter = new IntentFilter();
        platformSyncFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mGlympseErrorListener, platformSyncFilter);
    }

    private void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mGlympseErrorListener);
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mGlympseListener);
    }

    /**
     * Used for every playTTS call in this class. Its callbacks only log, so nothing here drains
     * mPendingResult when speech ends.
     */
    private CarmodeTTSListener mTTSListener = new CarmodeTTSListener() {
        @Override
        public void onTTSStop() {
            Log.d(TAG,"onTTSStop");
        }

        @Override
        public void onTTSStart() {
            Log.d(TAG,"onTTSStart");
        }

        @Override
        public void onTTSCanceled() {
            Log.d(TAG,"onTTSCanceled");
        }
    };

    private BroadcastReceiver mGlympseErrorListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse error broadcast received ");
            // Returns -1 when the extra is missing, which handleGlympseError then ignores.
            int error = intent.getIntExtra("LB_GLYMPSE_ERROR", -1);
            handleGlympseError(error);
        }
    };

    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse broadcast: " + intent.getAction());
            String intentAction = intent.getAction();
            // The id is read only for logging; handling is chosen by the action and the attached
            // object alone.
            String glympseID = intent.getStringExtra("lb_glympseId");
            Log.d(TAG, "glympseID =" + glympseID);

            if (intentAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
                DLGlympse glympseObj = (DLGlympse)intent.getSerializableExtra("lb_glympseObject");
                // A shared broadcast with no object gives no feedback, and mDurationShared keeps
                // its previous value.
                if (glympseObj != null) {
                    printGlympseInfo(glympseObj);
                    // Written before checkAndPostResult, so the duration is in place even if the
                    // success result is deferred.
                    mDurationShared = glympseObj.getDuration();
                    checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_SHARE_SUCCESS);
                }
            } else if (intentAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED")) {
                DLGlympse glympseObj = (DLGlympse)intent.getSerializableExtra("lb_glympseObject");
                if (glympseObj != null) {
                    printGlympseInfo(glympseObj);
                    checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_TIME_ADDED);
                }
            } else if (intentAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED")) {
                DLGlympse glympseObj = (DLGlympse)intent.getSerializableExtra("lb_glympseObject");
                if (glympseObj != null) {
                    printGlympseInfo(glympseObj);
                    checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_EXISTING_UPDATED);
                }
            } else if (intentAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED")) {
                // No object is needed for this action, matching
                // sendLcBroadcastGlympseSharingStopped, which sends only the id.
                checkAndPostResult(GLYMPSE_RESULT.GLYMPSE_SHARING_STOPPED);
            } else {
                Log.d(TAG, "This broadcast is not handled");
            }
        }
    };

    /**
     * Logs the ticket fields before and after a modification; a null ticket throws
     * NullPointerException, so callers check for null first.
     */
    private static void printTicketInfo(GTicket ticket) {
        Log.i(TAG, "printTicketInfo");
        Log.d(TAG, "Ticket ID = " + ticket.getId());
        Log.d(TAG, "Ticket ExpireTime = " + ticket.getExpireTime());
        Log.d(TAG, "Ticket Destination = " + ticket.getDestination());
        Log.d(TAG, "Ticket Duration = " + ticket.getDuration());
        Log.d(TAG, "Ticket Eta = " + ticket.getEta());
        Log.d(TAG, "Ticket StartTime = " + ticket.getStartTime());
        Log.d(TAG, "Ticket State = " + ticket.getState());
        Log.d(TAG, "Ticket Code = " + ticket.getCode());
    }

    /**
     * Logs every field of a received object; mGlympseListener calls it only after its null check.
     */
    private void printGlympseInfo(DLGlympse glympseObj) {
        Log.i(TAG, "printGlympseInfo");
        Log.d(TAG, "Glympse ID = " + glympseObj.getGlympseId());
        Log.d(TAG, "Glympse ExpireTime = " + glympseObj.getExpireTime());
        Log.d(TAG, "Glympse Destination = " + glympseObj.getDestination());
        Log.d(TAG, "Glympse Current Location = " + glympseObj.getCurrentLocation());
        Log.d(TAG, "Glympse Duration = " + glympseObj.getDuration());
        Log.d(TAG, "Glympse Eta = " + glympseObj.getEta());
        Log.d(TAG, "Glympse StartTime = " + glympseObj.getStartTime());
        Log.d(TAG, "Glympse isSender = " + glympseObj.isSender());
        Log.d(TAG, "Glympse sender number = " + glympseObj.getSenderContact());
        Log.d(TAG, "Glympse receiver number = " + glympseObj.getReceiverContact());
    }
}
