/*
 * Builds the app's DLGlympse and Location records from the location-sharing SDK's tickets, and
 * fetches one device location fix, running the slow parts as AsyncTasks. Sent tickets come from
 * the SDK history manager and received tickets from every non-self user in the user manager; each
 * record's contact number comes from GlympseManager's stored ticket-ID mapping, looked up with
 * side 0 for sender and 1 for receiver. GetActiveGlympseJourniesTask and
 * GetDLGlympseFromGTicketTask run the two synchronized builders on a worker thread and deliver
 * results on the main thread, either to a weakly held listener or as a GlympseManager broadcast.
 * GetCurrentLocationTask registers GlympseLocationListener instances in onPreExecute, blocks in
 * doInBackground on a one-count latch that the first GPS or network fix releases, and unregisters
 * them in onPostExecute. The singleton keeps the last Context given to getInstance and the last
 * fix in fields that every task shares.
 */
package com.sec.android.automotive.drivelink.glympse.backend;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.glympse.android.api.GTicket;
import com.glympse.android.api.GUser;
import com.glympse.android.core.GArray;
import com.glympse.android.core.GList;
import com.glympse.android.core.GLocation;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.glympse.backend.sdk.GlympseSDKEventsManager;
import com.sec.android.automotive.drivelink.glympse.backend.sdk.GlympseSDKManager;
import com.sec.android.automotive.drivelink.glympse.interfaces.IActiveJourneysListener;
import com.sec.android.automotive.drivelink.glympse.interfaces.ICurrentLocationListener;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide instance, reached through getInstance. Its two synchronized builders lock on
 * this instance, so an active-journeys rebuild and a single-ticket conversion never run at the
 * same time, while the destination getters take no lock.
 */
public class GlympseDataManager {
    public static final String TAG = GlympseDataManager.class.getSimpleName();
    /**
     * Maximum wait for a location fix, in milliseconds, passed to CountDownLatch.await in
     * GetCurrentLocationTask; 10000 means the task gives up after ten seconds.
     */
    private static final int TIME_OUT = 10000;
    /**
     * Static and overwritten by every getInstance call, so all tasks and builders use whichever
     * Context was passed most recently, not the one in use when the instance was created.
     */
    private static Context mContext = null;
    /**
     * Written by GlympseLocationListener callbacks on the main thread and read by
     * GetCurrentLocationTask.doInBackground on a worker thread; it is never cleared, so a later
     * task can read a fix stored by an earlier one.
     */
    private Location currentLocation;
    private GlympseLocationListener mLocationListenerGPS = null;
    private GlympseLocationListener mLocationListenerNetwork = null;
    /**
     * This latch refers to the latch of the most recently constructed GetCurrentLocationTask. Each
     * new task's constructor replaces it, so unlock() always releases the latch of the most
     * recently constructed task.
     */
    private CountDownLatch mWaitLatch = null;

    /**
     * Holder idiom: the JVM creates INSTANCE only when this nested class is first initialized, on
     * the first getInstance call, and class initialization guarantees it is built just once even
     * under concurrent calls.
     */
    private static class SingletonHelper {
        private static final GlympseDataManager INSTANCE = new GlympseDataManager();
    }

    /**
     * Returns the same instance each time but stores the given context first, so callers should
     * pass a long-lived Context, since it stays referenced by the static field.
     */
    public static GlympseDataManager getInstance(Context context) {
        mContext = context;
        return SingletonHelper.INSTANCE;
    }

    /**
     * Gathers the active sent and received tickets into DLGlympse records, sorts them by soonest
     * expiry and keeps at most 30. Each kept ticket also gets an SDK event listener through
     * GlympseSDKEventsManager. The list returned is never null; with no tickets from either source
     * it is empty.
     */
    private synchronized ArrayList<DLGlympse> getActiveJourneysList() {
        ArrayList<DLGlympse> activeJourneysList = new ArrayList<DLGlympse>();
        Log.d(TAG, "getActiveJourneysList() start");
        // Tickets from the history manager are the ones this user shared, so every record built in
        // this first loop is marked as sender.
        GArray<GTicket> historyTickets = GlympseSDKManager.getInstance().getGlympse()
                .getHistoryManager().getTickets();
        if (historyTickets != null && historyTickets.length() > 0) {
            Log.d(TAG, "historyTickets number: " + historyTickets.length());
            for (GTicket ticket : historyTickets) {
                // An inactive sent ticket is not shown, and its stored ticket-to-number mapping
                // for side 0 is removed at the same time, so the mapping does not outlive the
                // ticket.
                if (!ticket.isActive()) {
                    Log.d(TAG,
                            "ticket is not active : don't add to activeJourneysList & remove it from SharedPreference");
                    GlympseManager.getInstance(mContext).removeContactNumberForGlympseID(ticket.getId(), 0); // sender
                    continue;
                }
                // The listener is registered before the contact lookup below, so a ticket that is
                // later left out for having no stored number still has a listener attached.
                GlympseSDKEventsManager.getInstance(mContext).addListenerForTicket(ticket);
                DLGlympse tempGlympse = new DLGlympse();
                tempGlympse.setGlympseId(ticket.getId());
                tempGlympse.setStartTime(ticket.getStartTime());
                tempGlympse.setExpireTime(ticket.getExpireTime());
                tempGlympse.setDuration(ticket.getDuration());
                tempGlympse.setEta(ticket.getEta());
                // The ETA is turned into an absolute point by adding it to GlympseManager's
                // current time; for example, a current time of 1,000,000 and an ETA of 300,000
                // give a timestamp of 1,300,000, in whatever unit getCurrentTime uses.
                tempGlympse.setEtaTimeStamp(GlympseManager.getCurrentTime() + ticket.getEta());
                tempGlympse.setDestination(GlympseManager.getLocationFromGplace(ticket
                        .getDestination()));


                // The current position is the last point of the track if a track object exists,
                // otherwise the last point of the route; a track that exists but is empty gives
                // null without the route being consulted.
                if (ticket.getTrack() != null) {
                    // The location list is cloned before being read, so length and getLast work on
                    // one snapshot even if the SDK appends points meanwhile.
                    GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                    if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                        Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                        com.sec.android.automotive.drivelink.location.backend.data.Location currLoc = GlympseManager
                                .getLocationFromGLocation(gTrackLocationGList.getLast());
                        tempGlympse.setCurrentLocation(currLoc);
                    } else {
                        Log.i(TAG, "gTrackLocationGList is null");
                        tempGlympse.setCurrentLocation(null);
                    }
                } else if (ticket.getRoute() != null) {
                    GList<GLocation> gRouteLocationGList = ticket.getRoute().getLocations().clone();
                    if (gRouteLocationGList != null && gRouteLocationGList.length() > 0) {
                        Log.i(TAG, "[route locations] size = " + gRouteLocationGList.length());
                        com.sec.android.automotive.drivelink.location.backend.data.Location currLoc = GlympseManager
                                .getLocationFromGLocation(gRouteLocationGList.getLast());
                        tempGlympse.setCurrentLocation(currLoc);
                    } else {
                        Log.i(TAG, "gRouteLocationGList is null");
                        tempGlympse.setCurrentLocation(null);
                    }
                } else {
                    Log.i(TAG, "current location is null");
                    tempGlympse.setCurrentLocation(null);
                }

                tempGlympse.setIsActive(ticket.isActive());
                tempGlympse.setIsSender(true); // sender

                // Side 0 asks for the number stored for a ticket this user sent; that number
                // belongs to the recipient, which is why it goes into the receiver contact and the
                // sender contact stays null.
                String contactNumberFromGlympseID = GlympseManager.getInstance(mContext)
                        .getContactNumberFromGlympseID(ticket.getId(), 0); // sender
                Log.d(TAG, "contactNumberFromGlympseID: " + contactNumberFromGlympseID);
                tempGlympse.setSenderContact(null);
                // A ticket with no stored number is skipped, so only journeys that can be tied to
                // a contact appear in the list.
                if (contactNumberFromGlympseID.isEmpty()) {
                    Log.d(TAG,
                            "contactNumberFromGlympseID is empty : don't add to activeJourneysList");
                    continue;
                } else {
                    tempGlympse.setReceiverContact(contactNumberFromGlympseID);
                }

                activeJourneysList.add(tempGlympse);
            }
        } else {
            Log.d(TAG, "historyTickets is null");
        }

        /* get Incoming Users */
        ArrayList<GTicket> userTicketsList = new ArrayList<GTicket>();
        GArray<GUser> incomingUsers = GlympseSDKManager.getInstance().getGlympse()
                .getUserManager().getUsers();
        if (incomingUsers != null && incomingUsers.length() > 0) {
            Log.d(TAG, "incomingUsers number: " + incomingUsers.length());
            for (GUser user : incomingUsers) {
                // The user manager lists this device's own user as well; its tickets are skipped
                // here because sent tickets were already taken from the history.
                if (user.isSelf()) {
                    Log.d(TAG, "self user : skip");
                    continue;
                } else {
                    /* get Incoming Tickets */
                    GArray<GTicket> userTickets = user.getTickets();
                    if (userTickets != null && userTickets.length() > 0) {
                        for (GTicket ticket : userTickets) {
                            userTicketsList.add(ticket);
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "incomingUsers is null");
        }

        if (userTicketsList.size() > 0) {
            Log.d(TAG, "userTicketsList number: " + userTicketsList.size());
            for (GTicket ticket : userTicketsList) {
                Log.d(TAG, "Ticket isActive(): " + ticket.isActive());
                Log.d(TAG, "Ticket state: " + ticket.getState());
                // Only tickets whose state is exactly 0x10 are kept; any other state value is
                // skipped, whatever isActive reports.
                if (ticket.getState() != 0x10) {
                    Log.d(TAG, "ticket state is not active so don't add to activeJourneysList");
                    continue;
                } else if (GlympseManager.getCurrentTime() >= ticket.getExpireTime()) {
                    Log.d(TAG,
                            "Ticket expired but showing active state so don't add to activeJourneysList");
                    continue;
                } else { // active ticket
                    GlympseSDKEventsManager.getInstance(mContext).addListenerForTicket(ticket);
                    DLGlympse tempGlympse = new DLGlympse();
                    tempGlympse.setGlympseId(ticket.getId());
                    tempGlympse.setStartTime(ticket.getStartTime());
                    tempGlympse.setExpireTime(ticket.getExpireTime());
                    tempGlympse.setDuration(ticket.getDuration());
                    tempGlympse.setEta(ticket.getEta());
                    tempGlympse.setEtaTimeStamp(GlympseManager.getCurrentTime() + ticket.getEta());
                    tempGlympse.setDestination(GlympseManager.getLocationFromGplace(ticket
                            .getDestination()));

                    if (ticket.getTrack() != null) {
                        GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                        if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                            Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                            com.sec.android.automotive.drivelink.location.backend.data.Location curreLoc = GlympseManager
                                    .getLocationFromGLocation(gTrackLocationGList.getLast());
                            tempGlympse.setCurrentLocation(curreLoc);
                        } else {
                            Log.i(TAG, "gTrackLocationGList is null");
                            tempGlympse.setCurrentLocation(null);
                        }
                    } else if (ticket.getRoute() != null) {
                        GList<GLocation> gRouteLocationGList = ticket.getRoute().getLocations().clone();
                        if (gRouteLocationGList != null && gRouteLocationGList.length() > 0) {
                            Log.i(TAG, "[route locations] size = " + gRouteLocationGList.length());
                            com.sec.android.automotive.drivelink.location.backend.data.Location curreLoc = GlympseManager
                                    .getLocationFromGLocation(gRouteLocationGList.getLast());
                            tempGlympse.setCurrentLocation(curreLoc);
                        } else {
                            Log.i(TAG, "gRouteLocationGList is null");
                            tempGlympse.setCurrentLocation(null);
                        }
                    } else {
                        Log.i(TAG, "current location is null");
                        tempGlympse.setCurrentLocation(null);
                    }

                    tempGlympse.setIsActive(ticket.isActive());
                    tempGlympse.setIsSender(false); // receiver

                    // Side 1 looks up the number stored for a received ticket, which identifies
                    // the person who shared it, so it becomes the sender contact and the receiver
                    // contact stays null.
                    String contactNumberFromGlympseID = GlympseManager.getInstance(mContext)
                            .getContactNumberFromGlympseID(ticket.getId(), 1); // receiver
                    Log.d(TAG, "contactNumberFromGlympseID: " + contactNumberFromGlympseID);
                    tempGlympse.setReceiverContact(null);
                    if (contactNumberFromGlympseID.isEmpty()) {
                        Log.d(TAG,
                                "contactNumberFromGlympseID is empty :  don't add to activeJourneysList");
                        continue;
                    } else {
                        tempGlympse.setSenderContact(contactNumberFromGlympseID);
                    }
                    activeJourneysList.add(tempGlympse);
                }
            }
        }


        // Orders ascending by expire time, then by start time when expire times tie. For example,
        // A expiring at 100 and starting at 10, B expiring at 100 and starting at 5, and C
        // expiring at 90 sort as C, B, A.
        Collections.sort(activeJourneysList, new Comparator<DLGlympse>() {
            @Override
            public int compare(DLGlympse lhs, DLGlympse rhs) {
                long lhsStartTime = lhs.getStartTime();
                long lhsEndTime = lhs.getExpireTime();
                long rhsStartTime = rhs.getStartTime();
                long rhsEndTime = rhs.getExpireTime();

                int compareValue = Long.compare(lhsEndTime, rhsEndTime);
                /* in case both expire times are equal, compare start times */
                if (compareValue == 0) {
                    compareValue = Long.compare(lhsStartTime, rhsStartTime);
                }

                return compareValue;
            }
        });

        ArrayList<DLGlympse> activeJourneysFinalList;
        // After sorting, keeping the first 30 keeps the 30 that expire soonest; the sublist is
        // copied into a new ArrayList so the result does not depend on the larger list.
        if (activeJourneysList.size() > 30) {
            activeJourneysFinalList = new ArrayList<DLGlympse>(activeJourneysList.subList(0, 30));
        } else {
            activeJourneysFinalList = activeJourneysList;
        }

        Log.d(TAG, "activeJourneysFinalList() number: " + activeJourneysFinalList.size());

        Log.d(TAG, "getActiveJourneysList() end");

        return activeJourneysFinalList;
    }

    /**
     * Counts down whichever latch mWaitLatch currently holds; mWaitLatch stays null until the
     * first GetCurrentLocationTask is constructed, so that has to happen before this is called.
     */
    private void unlock() {
        Log.d(TAG, "unlock()");
        mWaitLatch.countDown();
    }

    /**
     * Receives fixes from one provider and releases the latch it was built with, which is shared
     * with the GetCurrentLocationTask that created it; the GPS and network listeners of one task
     * share the same latch.
     */
    private class GlympseLocationListener implements LocationListener {
        private final CountDownLatch mLatch;

        GlympseLocationListener(CountDownLatch latch) {
            mLatch = latch;
        }

        /**
         * The latch is created with a count of 1, so the first fix from either provider releases
         * the waiting task; later countDown calls on a latch already at zero have no effect.
         */
        private void unlock() {
            Log.d(TAG, "unlock()");
            mLatch.countDown();
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "GlympseLocationListener onLocationChanged");
            if (location != null) {
                Log.d(TAG, "location: " + location);
                // Only GPS and network fixes are handled, matched case-insensitively on the
                // provider name; a fix from any other provider is neither stored nor allowed to
                // release the latch.
                if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                    Log.d(TAG, "GlympseLocationListener location from gps");
                    currentLocation = location;
                    unlock();
                } else if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                    Log.d(TAG, "GlympseLocationListener location from network");
                    // Both accuracy branches store the fix and release the latch in the same way;
                    // the 500 m threshold only chooses which message is logged.
                    if (location.getAccuracy() <= 500) {
                        Log.d(TAG,
                                "GlympseLocationListener location with accuracy equal or less than 500m");
                        currentLocation = location;
                        unlock();
                    } else {
                        Log.d(TAG,
                                "GlympseLocationListener location with accuracy bigger than 500m");
                        currentLocation = location;
                        unlock();
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "GlympseLocationListener onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "GlympseLocationListener onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "GlympseLocationListener onProviderDisabled");
        }
    }

    /**
     * Runs getActiveJourneysList on the AsyncTask worker thread and hands the list to an
     * IActiveJourneysListener on the main thread.
     */
    public class GetActiveGlympseJourniesTask extends AsyncTask<Void, Void, ArrayList<DLGlympse>> {
        private static final String TAG = "GlympseDataManager: GetActiveGlympseJourniesTask";
        /**
         * Held through a WeakReference so a pending task does not keep its listener alive; if the
         * listener has been collected by the time the result arrives, the result is dropped.
         */
        private WeakReference<IActiveJourneysListener> mListener;

        public GetActiveGlympseJourniesTask(WeakReference<IActiveJourneysListener> listener) {
            Log.d(TAG, "constructor");
            mListener = listener;
        }

        @Override
        protected ArrayList<DLGlympse> doInBackground(Void... params) {
            Thread.currentThread().setName("GetActiveGlympseJourniesTask");
            Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());
            return getActiveJourneysList();
        }

        @Override
        protected void onPostExecute(ArrayList<DLGlympse> result) {
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute");
            if (mListener != null) {
                IActiveJourneysListener activeJourneysListener = mListener.get();
                if (activeJourneysListener != null) {
                    if (result != null) {
                        Log.d(TAG, "onPostExecute, result size: " + result.size());
                        activeJourneysListener.onGlympseDataReceived(result);
                    } else {
                        Log.d(TAG, "onPostExecute, result null");
                        activeJourneysListener.onError(0);
                    }
                }
            }
        }
    }

    /**
     * One-shot request for the device location: providers are registered in onPreExecute on the
     * main thread, the worker waits on the latch for up to TIME_OUT, and onPostExecute unregisters
     * and reports. A new instance is needed for each request, as AsyncTask runs only once.
     */
    public class GetCurrentLocationTask extends AsyncTask<Void, Void, Location> {
        private static final String TAG = "GlympseDataManager: GetCurrentLocationTask";
        private LocationManager mLocationManager;
        private WeakReference<ICurrentLocationListener> mListener;
        /**
         * A private copy of the latch made in the constructor, so this task waits on its own latch
         * even after a later task replaces the shared mWaitLatch.
         */
        private CountDownLatch mLatch;
        /**
         * These shadow the outer class's fields of the same name; the task's own copies are the
         * ones registered in onPreExecute and removed in onPostExecute.
         */
        private GlympseLocationListener mLocationListenerGPS = null;
        private GlympseLocationListener mLocationListenerNetwork = null;

        /**
         * Must be constructed before execute: it creates the one-count latch that both the
         * listeners and doInBackground use, and publishes it as the outer mWaitLatch.
         */
        public GetCurrentLocationTask(WeakReference<ICurrentLocationListener> listener) {
            Log.d(TAG, "constructor");
            mListener = listener;
            mWaitLatch = new CountDownLatch(1);
            mLatch = mWaitLatch;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(TAG, "onPreExecute");

            mLocationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
            String currentProviderNetwork = null;
            String currentProviderGPS = null;

            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                currentProviderNetwork = LocationManager.NETWORK_PROVIDER;
            }

            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                currentProviderGPS = LocationManager.GPS_PROVIDER;
            }

            // With no provider enabled the listener is told of the error and the task is
            // cancelled; AsyncTask then calls onCancelled instead of onPostExecute, and
            // doInBackground returns null without waiting because isCancelled is true.
            if (currentProviderNetwork == null && currentProviderGPS == null) {
                Log.e(TAG, "All location providers are disabled.");
                mListener.get().onError("Location providers disabled");
                cancel(true);
            } else {
                if (currentProviderNetwork != null) {
                    // The listener gets this task's latch, not the shared field, so a fix from it
                    // can only release this task.
                    mLocationListenerNetwork = new GlympseLocationListener(mLatch);
                    Log.d(TAG, "Requesting location from Network provider.");
                    mLocationManager.requestLocationUpdates(currentProviderNetwork, 1, 1,
                            mLocationListenerNetwork); // Minimum time interval
                                                       // between location
                                                       // updates, in
                                                       // milliseconds
                                                       // as 1ms and Minimum
                                                       // distance between
                                                       // location updates, in
                                                       // meters as 1m
                }
                if (currentProviderGPS != null) {
                    mLocationListenerGPS = new GlympseLocationListener(mLatch);
                    Log.d(TAG, "Requesting location from GPS provider.");
                    mLocationManager.requestLocationUpdates(currentProviderGPS, 1, 1,
                            mLocationListenerGPS); // Minimum time interval
                                                   // between location
                                                   // updates, in
                                                   // milliseconds
                                                   // as 1ms and Minimum
                                                   // distance between
                                                   // location updates, in
                                                   // meters as 1m
                }
            }
        }

        @Override
        protected Location doInBackground(Void... params) {
            Location location = null;
            Thread.currentThread().setName("GetCurrentLocationTask");
            Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());
            if (isCancelled() == false) {
                try {
                    // await returns true when the latch reached zero and false when the timeout
                    // passed first; on false the method returns null, which onPostExecute reports
                    // as no location received.
                    boolean latchValue = mLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
                    Log.d(TAG, "latchValue: " + latchValue);

                    if (!latchValue) {
                        Log.d(TAG, "Timeout in fetching location");
                        return location;
                    }
                    Log.d(TAG, "Not timeout");
                } catch (InterruptedException e) {
                    Log.d(TAG, "doInBackground interrupted");
                    e.printStackTrace();
                }
                // Reads the shared field only after the latch has been released, so it picks up
                // the fix stored by the callback that counted down.
                location = currentLocation;
            }
            return location;
        }

        @Override
        protected void onPostExecute(Location result) {
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute");
            // Both listeners must be removed here, or updates keep arriving at the 1 ms / 1 m
            // minimums requested. The task's fields are cleared so no old listeners are kept.
            if (mLocationListenerGPS != null) {
                mLocationManager.removeUpdates(mLocationListenerGPS);
            }

            if (mLocationListenerNetwork != null) {
                mLocationManager.removeUpdates(mLocationListenerNetwork);
            }

            mLocationListenerGPS = null;
            mLocationListenerNetwork = null;
            mLocationManager = null;

            // The result is delivered after the listeners are unregistered; a null result,
            // including a timeout, goes to onError, and nothing is delivered if the listener has
            // been collected.
            if (mListener != null) {
                ICurrentLocationListener currentLocationListener = mListener.get();
                if (currentLocationListener != null) {
                    Log.d(TAG, "onPostExecute, result");
                    if (result != null) {
                        currentLocationListener.onCurrentLocationReceived(result);
                    } else {
                        currentLocationListener.onError("Location not received");
                    }
                }
            }
        }
    }

    /**
     * Converts one SDK ticket to a DLGlympse on the worker thread, then on the main thread sends
     * the GlympseManager broadcast that matches the action string given at construction.
     */
    public class GetDLGlympseFromGTicketTask extends AsyncTask<Void, Void, DLGlympse> {
        private final String TAG = "GlympseDataManager: GetDLGlympseFromGTicketTask";
        private GTicket mTicket;
        private String mAction;
        /**
         * Stays -1 when the two-argument constructor is used; doInBackground copies this value
         * onto the DLGlympse it builds.
         */
        private long timeofNotification = -1;

        public GetDLGlympseFromGTicketTask(GTicket ticket, String action) {
            Log.d(TAG, "constructor : action = " + action);
            mTicket = ticket;
            mAction = action;
        }

        public GetDLGlympseFromGTicketTask(GTicket ticket, String action, long timeofNoti) {
            Log.d(TAG, "constructor : action = " + action + "timeofNoti = " + timeofNoti);
            mTicket = ticket;
            mAction = action;
            timeofNotification = timeofNoti;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected DLGlympse doInBackground(Void... params) {
            Thread.currentThread().setName("GetDLGlympseFromGTicketTask");
            Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId() + " Action:"
                    + mAction);
            DLGlympse dlGlympse = getDLGlympseFromGTicket(mTicket);
            if (dlGlympse != null) {
                dlGlympse.setTimeofNotification(timeofNotification);
            }
            return dlGlympse;
        }

        @Override
        protected void onPostExecute(DLGlympse dlGlympse) {
            super.onPostExecute(dlGlympse);
            Log.d(TAG, "onPostExecute");
            Log.d(TAG, "action = " + mAction);

            // A null record means the ticket could not be matched to a contact or its conversion
            // failed, and nothing is broadcast for it.
            if (dlGlympse == null) {
                Log.d(TAG, "dlGlympse is null, so returning");
                return;
            }

            if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseShared(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseReceived(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {
                // The track-changed action is the only one that also calls executeNextTask after
                // broadcasting; a null record returns earlier, so that call is skipped too.
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseTrackChanged(dlGlympse);
                GlympseManager.getInstance(mContext).executeNextTask();
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_ETA_CHANGED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseETAChanged(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseDurationChanged(
                        dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_CHANGED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseChanged(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TIME_ADDED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseTimeAdded(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DESTINATION_CHANGED")) {
                GlympseManager.getInstance(mContext)
                        .sendLcBroadcastGlympseDestinationChanged(dlGlympse);
            } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_EXISTING_UPDATED")) {
                GlympseManager.getInstance(mContext).sendLcBroadcastGlympseExistingUpdated(
                        dlGlympse);
            } else {
                Log.i(TAG, "This action is not handled");
            }

        }
    }

    /**
     * Returns at most limit received destinations, sorted by soonest expiry. For example, 12
     * destinations with a limit of 5 return a new list of the first 5; a limit of 12 or more
     * returns the full list itself; a limit of 0 returns an empty copy; a negative limit makes
     * subList throw.
     */
    public List<com.sec.android.automotive.drivelink.location.backend.data.Location> getReceivedDestinations(int limit) {
        Log.d(TAG, "getReceivedDestinations : limit = " + limit);
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> receivedDestinationsList = getReceivedDestinations();
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> ReceivedDestinationsFinalList;
        if (receivedDestinationsList.size() > limit) {
            ReceivedDestinationsFinalList = new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>(
                    receivedDestinationsList.subList(0, limit));
        } else {
            ReceivedDestinationsFinalList = receivedDestinationsList;
        }
        Log.d(TAG, "receivedDestinationsList() final number: " + ReceivedDestinationsFinalList.size());
        return ReceivedDestinationsFinalList;
    }

    /**
     * Builds one SHARED_JOURNEY Location per ticket from non-self users, with no state or expiry
     * filter, taking its position from the destination or, failing that, from the last tracked or
     * routed point. The result is sorted by expire time then start time, and is empty when no
     * network is available.
     */
    public List<com.sec.android.automotive.drivelink.location.backend.data.Location> getReceivedDestinations() {
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> receivedDestinationsList = new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>();
        Log.d(TAG, "getReceivedDestinations() start");
        // Every SDK lookup is inside this check, so without a network no tickets are read and the
        // method returns an empty list.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "isNetworkAvailable true");
            /* get Incoming Users */
            ArrayList<GTicket> userTicketsList = new ArrayList<GTicket>();
            GArray<GUser> incomingUsers = GlympseSDKManager.getInstance().getGlympse()
                    .getUserManager().getUsers();
            if (incomingUsers != null && incomingUsers.length() > 0) {
                Log.d(TAG, "incomingUsers number: " + incomingUsers.length());
                for (GUser user : incomingUsers) {
                    if (user.isSelf()) {
                        continue;
                    } else {
                        /* get Incoming Tickets */
                        GArray<GTicket> userTickets = user.getTickets();
                        if (userTickets != null && userTickets.length() > 0) {
                            for (GTicket ticket : userTickets) {
                                userTicketsList.add(ticket);
                            }
                        }
                    }
                }
            }

            if (userTicketsList.size() > 0) {
                Log.d(TAG, "userTicketsList number: " + userTicketsList.size());
                for (GTicket ticket : userTicketsList) {
                    // Start and expire times are copied onto the Location so the comparator below
                    // can sort on them.
                    com.sec.android.automotive.drivelink.location.backend.data.Location tempLocation = new com.sec.android.automotive.drivelink.location.backend.data.Location();
                    tempLocation.setLocationType(LocationType.SHARED_JOURNEY);
                    tempLocation.setNavigationStartTime(ticket.getStartTime());
                    tempLocation.setNavigationExpireTime(ticket.getExpireTime());
                    tempLocation.setThumb(R.drawable.l_locationdefault_n);
                    // When the ticket has a destination, its coordinates and name are used and the
                    // address is looked up from those coordinates through
                    // GlympseManager.getNameAndAddress.
                    if (ticket.getDestination() != null) {
                        Log.d(TAG, "ticket.getDestination() not null");
                        double latitude = ticket.getDestination().getLatitude();
                        tempLocation.setLatitude(latitude);

                        double longitude = ticket.getDestination().getLongitude();
                        tempLocation.setLongitude(longitude);

                        Log.d(TAG, "Destination NAME: " + ticket.getDestination().getName());
                        tempLocation.setLocationName(ticket.getDestination().getName());

                        String address = GlympseManager.getNameAndAddress(latitude, longitude, true);
                        Log.d(TAG, "Destination ADDRESS: " + address);
                        tempLocation.setLocationAddress(address);
                    } else {
                        Log.d(TAG, "ticket.getDestination() null");
                        com.sec.android.automotive.drivelink.location.backend.data.Location currLoc = null;
                        // Without a destination the last tracked point is used, or else the last
                        // routed point; its name and address are copied as they come from
                        // getLocationFromGLocation.
                        if (ticket.getTrack() != null) {
                            GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                            if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                                Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                                currLoc = GlympseManager.getLocationFromGLocation(gTrackLocationGList.getLast());
                            } else {
                                Log.i(TAG, "gTrackLocationGList is null");
                            }
                        } else if (ticket.getRoute() != null) {
                            GList<GLocation> gRouteLocationGList = ticket.getRoute().getLocations().clone();
                            if (gRouteLocationGList != null && gRouteLocationGList.length() > 0) {
                                Log.i(TAG, "[route locations] size = " + gRouteLocationGList.length());
                                currLoc = GlympseManager.getLocationFromGLocation(gRouteLocationGList.getLast());
                            } else {
                                Log.i(TAG, "gRouteLocationGList is null");
                            }
                        } else {
                            Log.i(TAG, "current location is null");
                        }

                        // A ticket with neither a destination nor any track or route point has no
                        // position to show and is left out of the list.
                        if (currLoc != null) {
                            tempLocation.setLatitude(currLoc.getLatitude());
                            tempLocation.setLongitude(currLoc.getLongitude());
                            tempLocation.setLocationName(currLoc.getLocationName());
                            tempLocation.setLocationAddress(currLoc.getLocationAddress());
                            Log.d(TAG, "currentLocation NAME: " + currLoc.getLocationName());
                            Log.d(TAG, "currentLocation ADDRESS: " + currLoc.getLocationAddress());

                        } else {
                            Log.d(TAG,
                                    "Both currentLocation and Destination values are null. So return");
                            continue;
                        }
                    }
                    // Only the first invite is used: its address is treated as a phone number and
                    // resolved to a contact ID, which becomes the foreign ID; a ticket without
                    // invites keeps the Location's default foreign ID.
                    if (ticket.getInvites().length() > 0) {
                        String phoneNumber = ticket.getInvites().at(0).getAddress();
                        long contactId = ContactDataManager.getInstance(mContext)
                                .getContactIDFromPhoneNumber(mContext, phoneNumber);
                        tempLocation.setForeignId(contactId);
                    }
                    receivedDestinationsList.add(tempLocation);
                }
            }
            // Same ordering as the active-journeys list: ascending expire time, with start time
            // breaking ties.
            Collections.sort(receivedDestinationsList,
                    new Comparator<com.sec.android.automotive.drivelink.location.backend.data.Location>() {
                @Override
                public int compare(com.sec.android.automotive.drivelink.location.backend.data.Location lhs,
                        com.sec.android.automotive.drivelink.location.backend.data.Location rhs) {
                    long lhsStartTime = lhs.getNavigationStartTime();
                    long lhsEndTime = lhs.getNavigationExpireTime();
                    long rhsStartTime = rhs.getNavigationStartTime();
                    long rhsEndTime = rhs.getNavigationExpireTime();

                    int compareValue = Long.compare(lhsEndTime, rhsEndTime);
                    /* in case both expire times are equal, compare start times */
                    if (compareValue == 0) {
                        compareValue = Long.compare(lhsStartTime, rhsStartTime);
                    }

                    return compareValue;
                }
            });
        } else {
            Log.d(TAG, "isNetworkAvailable false");
        }
        Log.d(TAG, "receivedDestinationsList() number: " + receivedDestinationsList.size());
        Log.d(TAG, "getReceivedDestinations() end");

        return receivedDestinationsList;
    }

    /**
     * Caps the sent list the same way as the received one: a new list of the first limit entries
     * when there are more, otherwise the full list itself.
     */
    public List<com.sec.android.automotive.drivelink.location.backend.data.Location> getSentDestinations(int limit) {
        Log.d(TAG, "getSentDestinations : limit = " + limit);
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> sentDestinationsList = getSentDestinations();
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> sentDestinationsFinalList;

        if (sentDestinationsList.size() > limit) {
            sentDestinationsFinalList = new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>(
                    sentDestinationsList.subList(0, limit));
        } else {
            sentDestinationsFinalList = sentDestinationsList;
        }
        Log.d(TAG, "sentDestinationsList() final number: " + sentDestinationsFinalList.size());
        return sentDestinationsFinalList;

    }

    /**
     * Builds one SHARED_JOURNEY Location per ticket in the history manager, active or not, using
     * the same destination-then-track-then-route rule as the received list; tickets with no
     * position are skipped and the result is empty without a network.
     */
    public List<com.sec.android.automotive.drivelink.location.backend.data.Location> getSentDestinations() {
        List<com.sec.android.automotive.drivelink.location.backend.data.Location> sentDestinationsList = new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>();
        Log.d(TAG, "getSentDestinations() start");
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "isNetworkAvailable true");

            GArray<GTicket> historyTickets = GlympseSDKManager.getInstance().getGlympse()
                    .getHistoryManager().getTickets();
            if (historyTickets != null && historyTickets.length() > 0) {
                Log.d(TAG, "historyTickets number: " + historyTickets.length());
                for (GTicket ticket : historyTickets) {
                    com.sec.android.automotive.drivelink.location.backend.data.Location tempLocation = new com.sec.android.automotive.drivelink.location.backend.data.Location();
                    tempLocation.setLocationType(LocationType.SHARED_JOURNEY);
                    tempLocation.setNavigationStartTime(ticket.getStartTime());
                    tempLocation.setNavigationExpireTime(ticket.getExpireTime());
                    tempLocation.setThumb(R.drawable.l_locationdefault_n);
                    if (ticket.getDestination() != null) {
                        Log.d(TAG, "ticket.getDestination() not null");
                        double latitude = ticket.getDestination().getLatitude();
                        tempLocation.setLatitude(latitude);

                        double longitude = ticket.getDestination().getLongitude();
                        tempLocation.setLongitude(longitude);

                        Log.d(TAG, "NAME: " + ticket.getDestination().getName());
                        tempLocation.setLocationName(ticket.getDestination().getName());

                        // The address comes from a lookup on the destination coordinates, while
                        // the name comes from the ticket's destination itself.
                        String address = GlympseManager.getNameAndAddress(latitude, longitude, true);

                        Log.d(TAG, "ADDRESS: " + address);
                        tempLocation.setLocationAddress(address);
                    } else {
                        Log.d(TAG, "ticket.getDestination() null");
                        com.sec.android.automotive.drivelink.location.backend.data.Location currLoc = null;
                        if (ticket.getTrack() != null) {
                            GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                            if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                                Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                                currLoc = GlympseManager.getLocationFromGLocation(gTrackLocationGList.getLast());
                            } else {
                                Log.i(TAG, "gTrackLocationGList is null");
                            }
                        } else if (ticket.getRoute() != null) {
                            GList<GLocation> gRouteLocationGList = ticket.getRoute().getLocations().clone();
                            if (gRouteLocationGList != null && gRouteLocationGList.length() > 0) {
                                Log.i(TAG, "[route locations] size = " + gRouteLocationGList.length());
                                currLoc = GlympseManager.getLocationFromGLocation(gRouteLocationGList.getLast());
                            } else {
                                Log.i(TAG, "gRouteLocationGList is null");
                            }
                        } else {
                            Log.i(TAG, "current location is null");
                        }

                        if (currLoc != null) {
                            tempLocation.setLatitude(currLoc.getLatitude());
                            tempLocation.setLongitude(currLoc.getLongitude());
                            tempLocation.setLocationName(currLoc.getLocationName());
                            tempLocation.setLocationAddress(currLoc.getLocationAddress());
                            Log.d(TAG, "currentLocation NAME: " + currLoc.getLocationName());
                            Log.d(TAG, "currentLocation ADDRESS: " + currLoc.getLocationAddress());

                        } else {
                            Log.d(TAG,
                                    "Both currentLocation and Destination values are null. So return");
                            continue;
                        }
                    }
                    // The first invite's address identifies who the ticket was sent to, and its
                    // contact ID is stored as the foreign ID.
                    if (ticket.getInvites().length() > 0) {
                        String phoneNumber = ticket.getInvites().at(0).getAddress();
                        long contactId = ContactDataManager.getInstance(mContext)
                                .getContactIDFromPhoneNumber(mContext, phoneNumber);
                        tempLocation.setForeignId(contactId);
                    }
                    sentDestinationsList.add(tempLocation);
                }
            }
            // Ascending by expire time, then start time; for example, expire times 50, 20, 20 with
            // start times 1, 9, 4 sort as (20,4), (20,9), (50,1).
            Collections.sort(sentDestinationsList,
                    new Comparator<com.sec.android.automotive.drivelink.location.backend.data.Location>() {
                @Override
                public int compare(com.sec.android.automotive.drivelink.location.backend.data.Location lhs,
                        com.sec.android.automotive.drivelink.location.backend.data.Location rhs) {
                    long lhsStartTime = lhs.getNavigationStartTime();
                    long lhsEndTime = lhs.getNavigationExpireTime();
                    long rhsStartTime = rhs.getNavigationStartTime();
                    long rhsEndTime = rhs.getNavigationExpireTime();

                    int compareValue = Long.compare(lhsEndTime, rhsEndTime);
                    if (compareValue == 0) {
                        compareValue = Long.compare(lhsStartTime, rhsStartTime);
                    }

                    return compareValue;
                }
            });
        } else {
            Log.d(TAG, "isNetworkAvailable false");
        }
        Log.d(TAG, "sentDestinationsList() number: " + sentDestinationsList.size());
        Log.d(TAG, "getSentDestinations() end");

        return sentDestinationsList;
    }

    /**
     * Converts one ticket into a DLGlympse, decides whether it was sent or received, and attaches
     * the stored contact number. It returns null when the ticket matches neither source, when no
     * number is stored, or when any exception is thrown during conversion.
     */
    private synchronized DLGlympse getDLGlympseFromGTicket(GTicket ticket) {
        Log.i(TAG, "getDLGlympseFromGTicket");
        DLGlympse dlGlympse = null;
        try {
            printTicketInfo(ticket);

            dlGlympse = new DLGlympse();
            dlGlympse.setGlympseId(ticket.getId());
            dlGlympse.setDuration(ticket.getDuration());
            dlGlympse.setStartTime(ticket.getStartTime());
            dlGlympse.setExpireTime(ticket.getExpireTime());
            dlGlympse.setEta(ticket.getEta());
            // The ETA becomes an absolute time by adding it to the current time, as in the
            // active-journeys list, so both kinds of record use the same form.
            dlGlympse.setEtaTimeStamp(GlympseManager.getCurrentTime() + ticket.getEta());
            dlGlympse.setIsActive(ticket.isActive());

            com.sec.android.automotive.drivelink.location.backend.data.Location destination = GlympseManager
                    .getLocationFromGplace(ticket.getDestination());
            // The destination and current location are tagged SHARED_JOURNEY, unlike in the
            // active-journeys list, where the converted locations are stored without a type being
            // set.
            if (destination != null) {
                destination.setLocationType(LocationType.SHARED_JOURNEY);
                dlGlympse.setDestination(destination);
            } else {
                Log.d(TAG, "Ticket destination null");
                dlGlympse.setDestination(null);
            }
            com.sec.android.automotive.drivelink.location.backend.data.Location currLoc = null;
            // The last tracked point is preferred; the route is only checked when there is no
            // track object at all.
            if (ticket.getTrack() != null) {
                GList<GLocation> gTrackLocationGList = ticket.getTrack().getLocations().clone();
                if (gTrackLocationGList != null && gTrackLocationGList.length() > 0) {
                    Log.i(TAG, "[track locations] size = " + gTrackLocationGList.length());
                    currLoc = GlympseManager.getLocationFromGLocation(gTrackLocationGList.getLast());
                } else {
                    Log.i(TAG, "gTrackLocationGList is null");
                }
            } else if (ticket.getRoute() != null) {
                GList<GLocation> gRouteLocationGList = ticket.getRoute().getLocations().clone();
                if (gRouteLocationGList != null && gRouteLocationGList.length() > 0) {
                    Log.i(TAG, "[route locations] size = " + gRouteLocationGList.length());
                    currLoc = GlympseManager.getLocationFromGLocation(gRouteLocationGList.getLast());
                } else {
                    Log.i(TAG, "gRouteLocationGList is null");
                }
            }

            if (currLoc != null) {
                dlGlympse.setCurrentLocation(currLoc);
                currLoc.setLocationType(LocationType.SHARED_JOURNEY);
            } else {
                Log.i(TAG, "current location is null");
                dlGlympse.setCurrentLocation(null);
            }

            boolean isSender = true;

            Log.i(TAG, "start get glympse from HistoryManager ");
            // A ticket found by ID in the history manager is one this user sent, so isSender stays
            // true; otherwise the incoming users' tickets are searched.
            GTicket matchedTicket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager()
                    .findTicketByTicketId(ticket.getId());

            Log.i(TAG, "end received glympse from HistoryManager ");

            // From here on isSender is false, and matchedTicket is set only if some non-self user
            // holds a ticket with the same ID.
            if (matchedTicket == null) {
                // sender ticket id not found so checking in incoming users
                // tickets
                isSender = false;

                /* get Incoming Users */
                ArrayList<GTicket> userTicketsList = new ArrayList<GTicket>();
                Log.i(TAG, "before getting Users from  UserManager");
                GArray<GUser> incomingUsers = GlympseSDKManager.getInstance().getGlympse()
                        .getUserManager().getUsers();
                Log.i(TAG, "after getting Users from  UserManager");
                if (incomingUsers != null && incomingUsers.length() > 0) {
                    Log.d(TAG, "incomingUsers number: " + incomingUsers.length());
                    for (GUser user : incomingUsers) {
                        if (user.isSelf()) {
                            continue;
                        } else {
                            /* get Incoming Tickets */
                            GArray<GTicket> userTickets = user.getTickets();
                            if (userTickets != null && userTickets.length() > 0) {
                                Log.i(TAG, "userTickets size =" + userTickets.length());
                                for (GTicket gTicket : userTickets) {
                                    userTicketsList.add(gTicket);
                                }
                            }
                        }
                    }
                }

                if (userTicketsList.size() > 0) {
                    for (GTicket gTicket : userTicketsList) {
                        Log.i(TAG, "gTicket Id =" + gTicket.getId());
                        Log.i(TAG, "ticket Id =" + ticket.getId());
                        // IDs are compared ignoring case, and the first match ends the search.
                        if (gTicket.getId().equalsIgnoreCase(ticket.getId())) {
                            matchedTicket = gTicket;
                            break;
                        }
                    }
                } else {
                    Log.i(TAG, "No incoming glympses");
                }
            }

            // The side passed to the lookup follows the source of the match: 0 for a history
            // ticket, 1 for a ticket from an incoming user.
            if (matchedTicket != null) {
                int side;
                if (isSender) {
                    side = 0; // sender
                } else {
                    side = 1; // receiver
                }
                String contactNumberFromGlympseID = GlympseManager.getInstance(mContext)
                        .getContactNumberFromGlympseID(matchedTicket.getId(), side);
                Log.d(TAG, "contactNumberFromGlympseID: " + contactNumberFromGlympseID);
                // Only null counts as missing here; an empty string is accepted, whereas the
                // active-journeys list skips tickets whose number is empty.
                if (contactNumberFromGlympseID != null) {
                    // A sender record keeps the number as receiver contact and a receiver record
                    // keeps it as sender contact, the same arrangement the active-journeys list
                    // uses.
                    if (isSender) {
                        dlGlympse.setIsSender(true);

                        dlGlympse.setSenderContact(null);
                        dlGlympse.setReceiverContact(contactNumberFromGlympseID);
                    } else { // receiver
                        dlGlympse.setIsSender(false);

                        dlGlympse.setSenderContact(contactNumberFromGlympseID);
                        dlGlympse.setReceiverContact(null);
                    }
                } else {
                    Log.d(TAG, "contactNumberFromGlympseID null. Return");
                    dlGlympse = null;
                }

            } else {
                Log.i(TAG, "matchedTicket is null");
                dlGlympse = null;
            }

        } catch (ConcurrentModificationException e) {
            Log.d(TAG, "ticket lost due to concurrent modification by SDK");
            e.printStackTrace();
            dlGlympse = null;
        } catch (Exception e) {
            e.printStackTrace();
            dlGlympse = null;
        }
        return dlGlympse;
    }

    /**
     * Logs the ticket's main fields before conversion; getDLGlympseFromGTicket calls it inside its
     * try block, so an exception here also produces a null result.
     */
    private static void printTicketInfo(GTicket ticket) {
        Log.i(TAG, "printTicketInfo");
        Log.i(TAG, "Ticket ID = " + ticket.getId());
        Log.i(TAG, "Ticket ExpireTime = " + ticket.getExpireTime());
        Log.i(TAG, "Ticket Destination = " + ticket.getDestination());
        Log.i(TAG, "Ticket Duration = " + ticket.getDuration());
        Log.i(TAG, "Ticket Eta = " + ticket.getEta());
        Log.i(TAG, "Ticket StartTime = " + ticket.getStartTime());
        Log.i(TAG, "Ticket State = " + ticket.getState());
        Log.i(TAG, "Ticket Code = " + ticket.getCode());
        Log.i(TAG, "Ticket isActive = " + ticket.isActive());
    }
}
