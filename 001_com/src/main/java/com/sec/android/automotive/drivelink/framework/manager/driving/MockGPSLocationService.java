/*
 * Replays a recorded route as location broadcasts. onCreate reads every line of the
 * MockLocations.txt asset into mMockLocations, builds a worker thread without starting it, and
 * parses a fixed reference time. onStartCommand starts that thread once. The thread walks the
 * list, sleeping one second per entry, and broadcasts an intent under MOCK_GPS_LOCATION carrying
 * latitude, longitude, a nanosecond offset from the reference time, and speed. The list and the
 * reference time are written in onCreate before the thread starts and are only read afterwards.
 * Nothing can bind to the service, so results reach other components only through broadcasts.
 */
package com.sec.android.automotive.drivelink.framework.manager.driving;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MockGPSLocationService extends Service {

    /**
     * Action of every broadcast sent here, so receivers must filter on this exact string; each
     * extra key below is prefixed with the simple class name.
     */
    public static final String MOCK_GPS_LOCATION = "com.sec.android.automotive.drivelink.framework.manager.driving.DrivingManager." +
                                                    MockGPSLocationService.class.getSimpleName() + ".MockGPSLocation";
    public static final String MOCK_LOCATION_PROVIDER = "MOCK_LOCATION_PROVIDER";
    public static final String LOCATION_LATITUDE = MockGPSLocationService.class.getSimpleName() + ".Latitude";
    public static final String LOCATION_LONGITUDE = MockGPSLocationService.class.getSimpleName() + ".Longitude";
    public static final String LOCATION_ELAPSED_REAL_TIME_NANOS = MockGPSLocationService.class.getSimpleName() + ".ElapsedRealTimeNanos";
    public static final String LOCATION_SPEED = MockGPSLocationService.class.getSimpleName() + ".Speed";

    /**
     * Created in onCreate and started only from onStartCommand while still in the NEW state;
     * cleared in onDestroy.
     */
    private Thread mLocationGeneratorThread = null;
    /**
     * Loop condition for generateMockLocations, set to true by onDestroy.
     */
    private boolean mThreadExit = false;
    /**
     * Epoch milliseconds of the reference date, subtracted from each record's timestamp; stays 0
     * if parsing fails, so offsets are then measured from the epoch.
     */
    private long mDummyBootupTime = 0;
    /**
     * One raw asset line per entry, in file order; empty if the asset could not be read.
     */
    List<String> mMockLocations = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(MockGPSLocationService.class.getSimpleName(), "onCreate...");

        // Must run before the thread starts, because the worker reads mMockLocations without
        // synchronization; the asset is read synchronously on the calling thread.
        initializeMockLocations();

        Runnable r = new Runnable() {

            @Override
            public void run() {
                generateMockLocationsFromFile();
            }
        };

        mLocationGeneratorThread = new Thread(r);

        // The parsed value is the zero point for the elapsed-time extra; a ParseException is only
        // logged and leaves mDummyBootupTime at 0.
        String myDateString = "2013-11-28 00:00:00";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date dummyBootupDate = formatter.parse(myDateString);
            mDummyBootupTime = dummyBootupDate.getTime();
        } catch (ParseException e) {
            Log.d("MockGPSLocationService.onCreate()", "Unable to parse Date!");
        }
    }

    @Override
    public void onDestroy() {
        Log.d(MockGPSLocationService.class.getSimpleName(), "onDestroy...");

        // Only generateMockLocations checks this flag; generateMockLocationsFromFile returns by
        // itself after the last entry.
        mThreadExit = true;
        // With the reference gone, a later onStartCommand on this instance finds null and starts
        // nothing.
        mLocationGeneratorThread = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(MockGPSLocationService.class.getSimpleName(), "onStartCommand...");
        // Thread.start may be called only once, so checking for NEW turns every start command
        // after the first into a no-op and the route is replayed once per instance.
        if (mLocationGeneratorThread != null && mLocationGeneratorThread.getState() == Thread.State.NEW) {
            mLocationGeneratorThread.start();
        }

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed unless another start command arrives.
        return START_NOT_STICKY;
    }

    /**
     * Reads the asset as UTF-8, one list entry per line; an IOException is printed and any lines
     * read before it stay in the list, and the finally block closes the reader, which also closes
     * the asset stream.
     */
    private void initializeMockLocations() {
        mMockLocations = new ArrayList<String>();

        BufferedReader streamReader = null;

        try {
            InputStream inputStream = getAssets().open("MockLocations.txt");
            streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String mockLocation;
            while ((mockLocation = streamReader.readLine()) != null) {
                mMockLocations.add(mockLocation);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each line must be "latitude,longitude,utcSeconds,speed"; fields after the fourth are
     * ignored, while a short line or a non-numeric field throws out of the loop and stops the
     * replay.
     */
    private void generateMockLocationsFromFile() {
        for(int i = 0; i < mMockLocations.size(); i++) {
            try {
                // The sleep comes before each broadcast, so the first fix arrives one second after
                // start and entries are spaced about one second apart whatever their own
                // timestamps say; an interrupt is printed and the entry is sent early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            String mockLocation = mMockLocations.get(i);
            String[] components = mockLocation.split(",");
            double latitude = Double.valueOf(components[0]);
            double longitude = Double.valueOf(components[1]);
            // This value is in UTC seconds
            long timeStampUTC = Long.valueOf(components[2]);
            // converting UTC timeStamp time in milliseconds
            timeStampUTC *= 1000;

            float speed = Float.valueOf(components[3]);

            // Example: a record 60 s after the reference gives 60,000 ms here, then 60,000,000,000
            // ns after the multiply below.
            long elapsedRealTimeNanos = timeStampUTC - mDummyBootupTime;
            // converts time in nanosecond
            elapsedRealTimeNanos *= 1000000;

            // Extras are typed double, double, long and float, so receivers must read them with
            // the matching getters.
            Intent mockGPSLocation = new Intent(MOCK_GPS_LOCATION);
            mockGPSLocation.putExtra(LOCATION_LATITUDE, latitude);
            mockGPSLocation.putExtra(LOCATION_LONGITUDE, longitude);
            mockGPSLocation.putExtra(LOCATION_ELAPSED_REAL_TIME_NANOS, elapsedRealTimeNanos);
            mockGPSLocation.putExtra(LOCATION_SPEED, speed);
            sendBroadcast(mockGPSLocation);
        }
    }

    /**
     * Produces a random walk instead of using the file's coordinates; the file only sets how many
     * steps a pass has. Every 100 ms it broadcasts the current point, with latitude and longitude
     * only, then moves one coordinate by a random amount in [0, 0.00002) degrees. Each outer pass
     * restarts from the start point until mThreadExit becomes true.
     */
    private void generateMockLocations() {

        final long mTimeIntervalMs = 100;
        // offsets attributed to latitude and longitude
        final double mLatMaxDeltaChange = 0.00002;
        final double mLongMaxDeltaChange = 0.00002;
        double startLatPos = 14.550000;
        double startLongPos = 121.0295;
        double dstLatPos = 14.530000000000001;
        double dstLongPos = 121.0495;

        // While true, latitude falls and longitude rises toward the destination; crossing either
        // destination bound flips it, and crossing either start bound flips it back.
        boolean towardsPampanga = true;
        Random random = new Random();
        Random latLongGain = new Random();

        double currLatPos = startLatPos;
        double currLongPos = startLongPos;

        while(mThreadExit != true) {
            // re-setting position
            currLatPos = startLatPos;
            currLongPos = startLongPos;

            for(int i = 0; i < mMockLocations.size(); i++) {
                try {
                    Thread.sleep(mTimeIntervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent mockGPSLocation = new Intent(MOCK_GPS_LOCATION);
                mockGPSLocation.putExtra(LOCATION_LATITUDE, currLatPos);
                mockGPSLocation.putExtra(LOCATION_LONGITUDE, currLongPos);
                Log.d("MockGPSLocationService.generateMockLocations()", "Location: " + currLatPos + ", " + currLongPos);
                sendBroadcast(mockGPSLocation);

                if(towardsPampanga) {
                    // A coin flip picks which coordinate moves. Example: the mean step is 0.00001,
                    // so covering the 0.02 latitude gap takes about 2000 latitude steps, roughly
                    // 4000 steps or 400 s in all.
                    if (random.nextInt(2) == 0) {
                        double latPosDelta = latLongGain.nextDouble() * mLatMaxDeltaChange;
                        currLatPos -= latPosDelta;
                        if (currLatPos < dstLatPos) {
                            towardsPampanga = false;
                        }
                    } else {
                        double longPosDelta = latLongGain.nextDouble() * mLongMaxDeltaChange;
                        currLongPos += longPosDelta;
                        if (currLongPos > dstLongPos) {
                            towardsPampanga = false;
                        }
                    }
                } else {
                    if(random.nextInt(2) == 0) {
                        double latPosDelta = latLongGain.nextDouble() * mLatMaxDeltaChange;
                        currLatPos += latPosDelta;
                        if (currLatPos > startLatPos) {
                            towardsPampanga = true;
                        }
                    } else {
                        double longPosDelta = latLongGain.nextDouble() * mLongMaxDeltaChange;
                        currLongPos -= longPosDelta;
                        if (currLongPos < startLongPos) {
                            towardsPampanga = true;
                        }
                    }
                }
            }
        }
    }

}
