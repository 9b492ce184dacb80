/*
 * Downloads and optionally installs app packages, one request at a time. enqueueDownLoad stores
 * each request in mDownloadMap under a rising local key. A single-thread pool runs
 * GetDownloadInfoTask, which fetches an XML descriptor over HTTP to learn the real package URL and
 * signature, then hands that URL to the system DownloadManager. A per-download DownloadObserver
 * turns changes in the downloads provider into progress callbacks, and mDownloadNotiReceiver
 * checks the finished file's signature before installing it or deleting it. A second receiver
 * relays local TTS and available-app broadcasts to listeners, calls executeNextTask to start the
 * next queued request or tear down the progress thread, and relies on getInstance having set the
 * shared DownloadManager first.
 */
package com.sec.android.automotive.drivelink.settings.backend.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LongSparseArray;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IDownloadUpdate;
import com.sec.android.automotive.drivelink.settings.backend.interfaces.IInstallObserver;
import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver.DownloadResult;
import com.sec.android.automotive.drivelink.update.utils.CertUtils;
import com.sec.android.automotive.drivelink.update.utils.Utils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateManager {

    private final static String TAG = UpdateManager.class.getSimpleName();

    /**
     * Zero means two things here: a request that has no DownloadManager ID yet, and no matching
     * request in getDownloadInProgress. Keys can never be zero because mKey is pre-incremented
     * from this value, so the first key is 1.
     */
    private final long NOT_DEFINED = 0;

    private volatile static UpdateManager sInstance = null;

    /**
     * Static and overwritten on every getInstance call. Every query, enqueue and remove in this
     * class goes through it, so getInstance must run before any of them.
     */
    private static DownloadManager mDownloadManager = null;

    /**
     * Replaced by a new installer on each verified install, so only the most recent one is
     * reachable here for onTerminate to shut down.
     */
    ApplicationInstaller appInstaller = null;
    /**
     * Maps a local key to its request. An entry is added in enqueueDownLoad and removed on
     * completion, failure, cancel or terminate. LongSparseArray keeps keys in ascending order, so
     * index 0 always holds the oldest request still waiting, which is the one executeNextTask
     * starts.
     */
    private LongSparseArray<DownloadRequest> mDownloadMap;

    /**
     * Created lazily by postUpdateRunnable to deliver progress intents off the main thread.
     * executeNextTask quits it and sets it to null when the queue runs dry.
     */
    public HandlerThread updateThread;
    public Handler        updateHandler;

    /**
     * Built lazily by getTTSUpdateThreadPool and shared by all GetDownloadInfoTask runs.
     */
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * Receives DownloadManager's ACTION_DOWNLOAD_COMPLETE, which is registered in
     * registerDownloadReceiver. That broadcast fires for failed downloads as well as successful
     * ones, so the real status is read back from DownloadManager before acting.
     */
    BroadcastReceiver mDownloadNotiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "DownloadNotiReceiver onReceive");
            Cursor cursor = null;
            String action = intent.getAction();
            Bundle mBundle = intent.getExtras();
            Long downloadid;
            // The broadcast carries only the DownloadManager ID, not the outcome. The ID is mapped
            // back to a local key and request below.
            downloadid = mBundle.getLong("extra_download_id");
            Log.d(TAG, "DownloadNotiReceiver onReceive Downloaded ID = " + downloadid);
            // Check for event type
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                Log.d(TAG, "DownloadNotiReceiver Download Completed Broadcast Received");
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadid);
                // Both lookups scan the map for a request whose stored download ID matches. They
                // give -1 or null when no entry holds the ID, for example after cancelDownload has
                // already removed it.
                long myKey = getMyKeyByDownLoadID(downloadid);
                DownloadRequest entry = getDownloadRequestByDownLoadID(downloadid);
                WeakReference<IDownloadObserver> mWeakDownloadObserver = null;
                if(entry!=null) {
                    mWeakDownloadObserver = entry.getmWeakDownloadObserver();
                }
                try {
                    cursor = mDownloadManager.query(query);
                    // Check the status
                    if (cursor != null && cursor.moveToFirst())
                    {
                        if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            Log.d(TAG, "DownloadNotiReceiver Download Completed DownloadManager.STATUS_SUCCESSFUL");
                            // An unknown download (key -1) gets no callback, no signature check
                            // and no install.
                            if(myKey!=-1) {
                                if(mWeakDownloadObserver != null && mWeakDownloadObserver != null && mWeakDownloadObserver.get() != null  && mWeakDownloadObserver.get().bIsActive()) {
                                    // COMPLETE at 100 percent is reported before the signature
                                    // check. An observer can therefore receive COMPLETE and then
                                    // DOWNLOAD_FAILURE for the same key if the check below fails.
                                    mWeakDownloadObserver.get().onStatusUpdate(myKey, DownloadResult.DOWNLOAD_COMPLETE, 100, entry.getmAppId(), 0, 0);
                                }
                                String downlaodUriString = cursor.getString(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                Log.d(TAG, "downlaodUriString = " + downlaodUriString);

                                Uri localUri = Uri.parse(downlaodUriString);
                                Log.d(TAG, "downloaded FilePath from  downlaodUriString = " + localUri.getPath());
                                // The path is kept in a field and is overwritten by each completed
                                // download.
                                mFilePath = localUri.getPath();
                                Log.d(TAG, "Download is completed. Path = " + mFilePath);

                                // The expected signature was read from the descriptor's signature
                                // tag in doInBackground. Installation happens only when the file
                                // passes the check and the request asked for install. A passing
                                // file without the install flag stays on disk with no further
                                // action.
                                if(entry!=null && CertUtils.validateSignature(DLApplication.getInstance().getApplicationContext(), mFilePath, entry.getmApkSignature())) {
                                    if(entry.isInstall() && mWeakDownloadObserver != null) {
                                        try {
                                            appInstaller = new ApplicationInstaller(DLApplication.getInstance().getApplicationContext());
                                            // installPackage receives the observer itself, so
                                            // install results go to it directly rather than
                                            // through this receiver.
                                            appInstaller.installPackage(mFilePath, entry.getmAppId(), mWeakDownloadObserver.get());
                                        } catch (Exception e) {
                                            Log.d(TAG,"Exception Caught : " + e.toString());
                                            if(mWeakDownloadObserver != null && mWeakDownloadObserver.get()!=null && mWeakDownloadObserver.get().bIsActive()) {
                                                mWeakDownloadObserver.get().onStatusUpdate(myKey, DownloadResult.INSTALL_FAILURE, -1, entry.getmAppId(), 0, 0);
                                            }
                                            DLApplication.exceptionLogger(TAG, e);
                                        }
                                    }
                                }
                                else {
                                    // A failed signature check is reported as DOWNLOAD_FAILURE,
                                    // and the file is deleted so the unverified package does not
                                    // stay in external storage.
                                    if(mWeakDownloadObserver != null && mWeakDownloadObserver!=null  && mWeakDownloadObserver.get()!=null && mWeakDownloadObserver.get().bIsActive()) {
                                        mWeakDownloadObserver.get().onStatusUpdate(myKey, DownloadResult.DOWNLOAD_FAILURE, -1, entry.getmAppId(), 0, 0);
                                    }
                                    // delete in case of failure
                                    File file = new File(mFilePath);
                                    if(file.exists()) {
                                        boolean result = file.delete();
                                        Log.d(TAG," result "+result);
                                    }
                                }
                            }
                        } else if (DownloadManager.STATUS_FAILED == cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            Log.d(TAG, "DownloadNotiReceiver onReceiveownload  DownloadManager.STATUS_FAILED");
                            if(myKey!=-1) {
                                if(mWeakDownloadObserver  != null && mWeakDownloadObserver  != null && mWeakDownloadObserver.get()!=null && mWeakDownloadObserver.get().bIsActive()) {
                                    mWeakDownloadObserver.get().onStatusUpdate(myKey, DownloadResult.DOWNLOAD_FAILURE, -1, entry.getmAppId(), 0, 0);
                                }
                                else {
                                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Download completed ID doesnt match with the Stub existing download");
                                }
                                // This extra step applies to one specific app ID only.
                                // showNotification only writes a log line.
                                if (mDownloadMap.get(myKey) != null && mDownloadMap.get(myKey).getmAppId().equals("com.sec.android.app.automotive.carmode.drabefen")) {
                                    showNotification(IDownloadObserver.DownloadResult.DOWNLOAD_FAILURE);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    Log.d(TAG, "mDownloadNotiReceiver Exception " + e.getMessage());
                    DLApplication.exceptionLogger(TAG, e);
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (entry != null) {
                        DownloadObserver download_observer = entry.getmContentObserver();
                        download_observer.cleanUpHandlerMessages();
                        DLApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(download_observer);
                        mDownloadMap.remove(myKey);
                    }
                }
            }
        }
    };

    private String mFilePath;
    /**
     * The last key handed out. enqueueDownLoad pre-increments it, so keys run 1, 2, 3 and so on in
     * enqueue order.
     */
    private long mKey = NOT_DEFINED;
    /**
     * Scratch copy of the map size, reused by every loop that scans mDownloadMap.
     */
    private int mDownloadMapSize;
    private boolean isTTSRegistered;
    /**
     * True once mDownloadReceiver is registered for the available-app actions. This stops repeated
     * listener registration from adding the receiver again, and unregisterDownloadUpdateReceiver
     * clears it.
     */
    private boolean isAvailableAppRegistered;
    private IDownloadUpdate ttsListener;
    /**
     * The current available-app listener, replaced by each registration and set to null by
     * unregistration.
     */
    private IDownloadUpdate AvailableAppListener;

    /**
     * Handles local broadcasts told apart by action string. Progress intents are posted to the
     * update thread. Status intents call the listener on the receiving thread and may advance the
     * download queue.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("ttsDownloadProgress"))
            {
                int prog = intent.getIntExtra("progress", 0);
                // A missing or zero progress value is dropped, so only positive progress is
                // posted.
                if (ttsListener != null && prog > 0)
                {
                    postUpdateRunnable(new UpdateRunnable(intent, ttsListener));
                }
            }
            else if (AvailableAppListener != null && action.equals("availableAppDownloadProgress"))
            {
                if (intent.getIntExtra("progress", 0) > 0)
                {
                    postUpdateRunnable(new UpdateRunnable(intent, AvailableAppListener));
                }
            }
            else if (action.equals("ttsDownloadStatus"))
            {
                // The status arrives as the ordinal of DownloadResult, with -1 meaning the extra
                // is absent. values()[ord] relies on the sender using the same enum order.
                int statusOrd = intent.getIntExtra("status", -1);
                if (statusOrd != -1)
                {
                    DownloadResult status = DownloadResult.values()[statusOrd];
                    String pkgName = intent.getStringExtra("package");

                    Log.d(TAG, "TTS_DOWNLOAD_STATUS: " + status + "  pkgName: " + pkgName);

                    // DOWNLOAD_COMPLETE does not advance the queue because an install result is
                    // still expected. Failure, cancellation and install failure always call
                    // executeNextTask. INSTALL_COMPLETE calls it only when no TTS listener is set.
                    switch (status)
                    {
                        case DOWNLOAD_COMPLETE:
                            if (ttsListener != null)
                            {
                                ttsListener.onDownloadComplete(pkgName);
                            }

                            break;
                        case DOWNLOAD_FAILURE:
                            if (ttsListener != null)
                            {
                                ttsListener.onDownloadFailure(pkgName);
                            }

                            executeNextTask();
                            break;
                        case DOWNLOAD_CANCELLED:
                            if (ttsListener != null)
                            {
                                ttsListener.onDownloadCancelled(pkgName);
                            }

                            executeNextTask();
                            break;
                        case INSTALL_COMPLETE:
                            if (ttsListener != null)
                            {
                                ttsListener.onInstallComplete(pkgName);
                            }
                            else{
                                executeNextTask();
                            }
                            break;
                        case INSTALL_FAILURE:
                            if (ttsListener != null)
                            {
                                ttsListener.onInstallFailure(pkgName);
                            }
                            executeNextTask();
                            break;
                        default:
                            break;
                    }
                }
            }
            else if (action.equals("availableAppDownloadStatus"))
            {
                int statusOrd = intent.getIntExtra("status", -1);
                if (statusOrd != -1)
                {
                    DownloadResult status = DownloadResult.values()[statusOrd];
                    String pkgName = intent.getStringExtra("package");

                    Log.d(TAG, "Available_APP_DOWNLOAD_STATUS: " + status + "  pkgName: " + pkgName);

                    // Same rules as the TTS branch, except that INSTALL_COMPLETE with no listener
                    // also speaks a message before advancing the queue.
                    switch (status)
                    {
                        case DOWNLOAD_COMPLETE:
                            if (AvailableAppListener != null)
                            {
                                AvailableAppListener.onDownloadComplete(pkgName);
                            }

                            break;
                        case DOWNLOAD_FAILURE:
                            if (AvailableAppListener != null)
                            {
                                AvailableAppListener.onDownloadFailure(pkgName);
                            }

                            executeNextTask();
                            break;
                        case DOWNLOAD_CANCELLED:
                            if (AvailableAppListener != null)
                            {
                                AvailableAppListener.onDownloadCancelled(pkgName);
                            }

                            executeNextTask();
                            break;
                        case INSTALL_COMPLETE:
                            if (AvailableAppListener != null)
                            {
                                AvailableAppListener.onInstallComplete(pkgName);
                            }
                            else
                            {
                                // The spoken text is a formatted string resource filled with the
                                // app's display name, looked up by package through
                                // SettingsManager.
                                TTSUtils.playTTSAndDoNothing(String.format(DLApplication.getInstance().getApplicationContext().getResources().getString(2131690928),SettingsManager.getInstance().getAvailableAppName(pkgName)));
                                executeNextTask();
                            }
                            break;
                        case INSTALL_FAILURE:
                            if (AvailableAppListener != null)
                            {
                                AvailableAppListener.onInstallFailure(pkgName);
                            }
                            executeNextTask();
                            break;
                        default:
                            break;
                    }
                }
            }
            else if (action.equals("settingsAppListUpdate"))
            {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "SETTINGS_APPLIST_UPDATE");
                if (AvailableAppListener != null)
                {
                    AvailableAppListener.onPackageUpdate();
                }
            }
        }
    };

    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time SingletonHelper is accessed, so
     * the constructor runs exactly once.
     */
    private static class SingletonHelper{
        private static final UpdateManager INSTANCE = new UpdateManager();
    }
    /**
     * Each call replaces the shared static DownloadManager with one taken from the given context,
     * then returns the single instance.
     */
    synchronized public static UpdateManager getInstance(Context context) {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getInstance() sInstance"+sInstance);
        mDownloadManager = (DownloadManager)context.getSystemService(context.DOWNLOAD_SERVICE);
        return SingletonHelper.INSTANCE;
    }

    /**
     * The file map is initialised here, once, because UpdateConstant.getFileName is later used in
     * onPostExecute to name each download's destination file.
     */
    private UpdateManager() {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "UpdateManager registerReceiver mDownloadNotiReceiver"+mDownloadNotiReceiver);
        mDownloadMap = new LongSparseArray<DownloadRequest>();

        UpdateConstant.initializeFileMap();
    }

    /**
     * Registered on the application context so it outlives any activity. onTerminate reverses it.
     */
    public void registerDownloadReceiver()
    {
        DLApplication.getInstance().getApplicationContext().registerReceiver(mDownloadNotiReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The listener is replaced on every call, but the receiver is registered for the three actions
     * only while isAvailableAppRegistered is false. This stops one receiver from being added again
     * for the same actions.
     */
    public void registerAppDownloadUpdatesListener(IDownloadUpdate downloadListener) {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "registerDownloadUpdatesListener  downloadListener:" + downloadListener.getClass().getName());
        AvailableAppListener = downloadListener;

        if (!isAvailableAppRegistered)
        {
            Context context = DLApplication.getInstance().getApplicationContext();
            LocalBroadcastManager.getInstance(context).registerReceiver(mDownloadReceiver, new IntentFilter("availableAppDownloadProgress"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mDownloadReceiver, new IntentFilter("availableAppDownloadStatus"));

            LocalBroadcastManager.getInstance(context).registerReceiver(mDownloadReceiver, new IntentFilter("settingsAppListUpdate"));
            isAvailableAppRegistered = true;
        }
    }

    /**
     * Only the listener is cleared, and the argument is used just for logging. The local receiver
     * stays registered until executeNextTask unregisters it.
     */
    public void unregisterAppDownloadUpdatesListener(IDownloadUpdate downloadListener) {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "unregisterDownloadUpdatesListener  downloadListener:" + downloadListener.getClass().getName());
        AvailableAppListener = null;
    }

    /**
     * A single unregisterReceiver call removes every filter the receiver was registered with, so
     * both flags are reset together.
     */
    private void unregisterDownloadUpdateReceiver() {
        if (isTTSRegistered || isAvailableAppRegistered)
        {
            LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mDownloadReceiver);
            isTTSRegistered = false;
            isAvailableAppRegistered = false;
        }
    }

    /**
     * Builds the descriptor URL, assigns the next key and stores the request with download ID 0
     * before any network work. This lets getDownloadInProgress and cancelDownload see it at once.
     * A fetch starts only if the pool is idle and this is the sole entry. For example, if key 1 is
     * still in the map, enqueueing key 2 makes the size 2, so key 2 waits for executeNextTask.
     */
    public long enqueueDownLoad(String uAppID, boolean bInstall, WeakReference<IDownloadObserver> uDownloadObserverObj) {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "enqueueDownLoad uAppid: " + uAppID +"--bInstall :"+bInstall + "-- uDownloadObserverObj :"+uDownloadObserverObj);
        String uUrl = Utils.makeUrl(DLApplication.getInstance().getApplicationContext(), uAppID, UpdateConstant.URL_TYPE.DONWLOAD);
        long key = ++mKey;

        DownloadRequest downloadReq = new DownloadRequest(uUrl, 0L, bInstall, uDownloadObserverObj, uAppID);

        // add to the map even if download fails
        mDownloadMap.put(mKey, downloadReq);

        if(getPoolTaskCount(getTTSUpdateThreadPool()) == 0 && mDownloadMap.size() <= 1) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "enqueueDownLoad  startTask");
            new GetDownloadInfoTask(key, downloadReq).executeOnExecutor(getTTSUpdateThreadPool());
        }
        else{
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "enqueueDownLoad  wait for task to complete");
        }
        return mKey;
    }

    /**
     * This method is used to access individual ThreadPools
     *
     * @return ThreadPoolExecutor
     */
    private ThreadPoolExecutor getTTSUpdateThreadPool() {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getTTSUpdateThreadPool");
        if (threadPoolExecutor == null) {
            synchronized (this) {
                if (threadPoolExecutor == null) {
                    // Core and maximum size of 1 make tasks run strictly one after another; the
                    // idle thread ends after 60 seconds.
                    int corePoolSize = 1;
                    int maximumPoolSize = 1;
                    int keepAliveTime = 60;
                    TimeUnit unit = TimeUnit.SECONDS;
                    // initialize thread factory
                    ThreadFactory threadFactory = new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Gives worker threads numbered names; doInBackground later renames
                            // the running thread after its key.
                            return new Thread(r, "AsyncTask #"
                                    + count.getAndIncrement());
                        }
                    };

                    // to allow one task at a time
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>() {

                        @Override
                        public boolean offer(Runnable e) {
                            if (this.size() < 1) {
                                return super.offer(e);
                            }
                            // keep other tasks waiting
                            // until task is fetched from
                            // queue
                            return false;
                        }
                    };

                    // create threadPoolexecutor instance with corepool & maximumpool size as 1
                    threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                            maximumPoolSize, keepAliveTime, unit, workQueue,
                            threadFactory);

                    // to execute rejected task
                    threadPoolExecutor
                            .setRejectedExecutionHandler(new RejectedExecutionHandler() {

                                @Override
                                public void rejectedExecution(Runnable r,
                                        ThreadPoolExecutor executor) {
                                    try {
                                        // put blocks the submitting thread until the waiting task
                                        // is taken from the queue, so rejected tasks are delayed
                                        // rather than dropped.
                                        executor.getQueue().put(r);
                                    } catch (InterruptedException e) {
                                        // The interrupt flag is restored so the caller can still
                                        // see it. In that case the task is not queued.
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
     * Method to return the number of task object to busy to process
     *
     * @return number of task to be executed or currently running
     */
    private int getPoolTaskCount(ThreadPoolExecutor threadPoolExecutor) {

        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getPoolTaskCount");
        // number of task to be executed & put inside blocking queue
        int queueSize = threadPoolExecutor.getQueue().size();

        // number of task currently being executed
        int activeCount = threadPoolExecutor.getActiveCount();

        // return the sum of both
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getPoolTaskCount: " + (queueSize + activeCount));
        return queueSize + activeCount;
    }

    /**
     * Synchronized so two status broadcasts cannot both start a task. When the map has entries and
     * the pool is idle, the oldest request is started. Otherwise, which includes the case of a
     * non-empty map with a busy pool, the progress thread is stopped and the local receivers are
     * unregistered.
     */
    public synchronized void executeNextTask()
    {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "executeNextTask");
        if(mDownloadMap.size() != 0 && getPoolTaskCount(getTTSUpdateThreadPool()) ==0) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "executeNextTask sparseArray not empty");
            // keyAt(0) is the lowest, and so oldest, key still in the map. The task constructor
            // attaches itself to the request so it can be cancelled.
            new GetDownloadInfoTask(mDownloadMap.keyAt(0), mDownloadMap.valueAt(0)).executeOnExecutor(getTTSUpdateThreadPool());
        }
        else {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "executeNextTask sparseArray is empty quitting thread");
            if (updateThread != null)
            {
                Looper tmpLooper = updateThread.getLooper();
                if (tmpLooper != null)
                {
                    tmpLooper.quit();
                }
                updateThread.quit();
                // Setting the field to null makes postUpdateRunnable build a fresh thread and
                // handler next time, instead of posting to a looper that has quit.
                updateThread = null;

                unregisterDownloadUpdateReceiver();
            }
        }
    }

    /**
     * Starts the HandlerThread on first use and builds the handler whenever a new thread was made.
     * HandlerThread.getLooper waits until the new thread's looper is ready, so posting right after
     * start is valid.
     */
    public void postUpdateRunnable(Runnable runnable)
    {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "postUpdateRunnable");

        if (updateThread == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "postUpdateRunnable  updateThread initialized");
            updateThread = new HandlerThread("DownloadUpdateThread");
            updateThread.start();
            updateHandler = null;
        }

        if (updateHandler == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "postUpdateRunnable  updateHandler initialized");
            updateHandler = new Handler(UpdateManager.
                    getInstance(DLApplication.getInstance().getApplicationContext()).updateThread.getLooper());
        }
        updateHandler.post(runnable);
    }

    /**
     * Linear scan that compares each request's stored DownloadManager ID. It returns the local
     * key, or -1 when there is no match or no map.
     */
    private long getMyKeyByDownLoadID(long downloadId)
    {
        if(mDownloadMap == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Download Map is NULL");
            return -1;
        }

        mDownloadMapSize = mDownloadMap.size();

        for (int i = 0; i < mDownloadMapSize; i++) {
            DownloadRequest entry = mDownloadMap.get(mDownloadMap.keyAt(i));
            long id = entry.getDownLoadID();
            if(id==downloadId) {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getMyKeyByDownLoadID found id = "+id);
                return mDownloadMap.keyAt(i);

            }
        }
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getMyKeyByDownLoadID Not found");
        return -1;
    }

    /**
     * Same scan as getMyKeyByDownLoadID, but returns the request itself or null.
     */
    private DownloadRequest getDownloadRequestByDownLoadID(long downloadId)
    {
        if(mDownloadMap == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Download Map is NULL");
            return null;
        }

        mDownloadMapSize = mDownloadMap.size();

        for (int i = 0; i < mDownloadMapSize; i++) {
            DownloadRequest entry = mDownloadMap.get(mDownloadMap.keyAt(i));
            long id = entry.getDownLoadID();
            if(id==downloadId) {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getDownloadRequestByDownLoadID found id = "+id);
                return mDownloadMap.get(mDownloadMap.keyAt(i));

            }
        }
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getDownloadRequestByDownLoadID Not found");
        return null;
    }

    /**
     * Returns the key of the first request whose app ID matches, including requests still waiting
     * for their descriptor. NOT_DEFINED (0) cannot clash with a real key, since keys start at 1.
     */
    public long getDownloadInProgress(String uAppId)
    {
        if(mDownloadMap == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Download Map is NULL");
            return NOT_DEFINED;
        }

        mDownloadMapSize = mDownloadMap.size();

        for (int i = 0; i < mDownloadMapSize; i++) {
            DownloadRequest entry = mDownloadMap.get(mDownloadMap.keyAt(i));
            String _appId = entry.getmAppId();

            if(_appId!=null && _appId.equals(uAppId)) {
                 return mDownloadMap.keyAt(i);
            }
        }
        return NOT_DEFINED;
    }

    /**
     * Finds the key, queries DownloadManager for that request's row and turns bytes done over
     * total into a rounded percentage. It returns 0 if the key is absent, the row is missing, or
     * either count is zero, which includes a request with no download ID yet.
     */
    public int getCurrentDownloadPercentage(long myKey)
    {
        int mPercentage = 0;
        if(mDownloadMap == null) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getCurrentDownloadPercentage Download Map is NULL");
            return mPercentage;
        }

        mDownloadMapSize = mDownloadMap.size();

        for (int i = 0; i < mDownloadMapSize; i++) {
            if(mDownloadMap.keyAt(i)==myKey) {
                    DownloadRequest entry = mDownloadMap.get(myKey);
                    if(entry!=null) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(entry.getDownLoadID());
                        Cursor cursor = mDownloadManager.query(query);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int bytes_downloaded = cursor.getInt(cursor
                                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getCurrentDownloadPercentageprogress  bytes" + bytes_downloaded + "total bytes = " + total_size);
                                    if(bytes_downloaded==0||total_size==0) {
                                        mPercentage = 0;
                                    }
                                    else {
                                        // Example: 1536 of 4096 bytes gives 0.375 × 100 = 37.5,
                                        // which Math.round turns into 38.
                                        mPercentage = (int) ((Math.round((bytes_downloaded * 1.0 / total_size) * 100 )));
                                    }
                                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getCurrentDownloadPercentage Percentage = " + mPercentage);
                                }
                            }
                            catch (Exception e)
                            {
                                DLApplication.exceptionLogger(TAG, e);
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                         }
                        return  mPercentage;
                }
            }
        }
        return  mPercentage;
    }

    /**
     * Tells the observer CANCELLED without checking bIsActive. It removes the system download only
     * if one was enqueued, stops progress tracking, aborts a fetch still in progress and drops the
     * map entry. It does not call executeNextTask itself.
     */
    public void cancelDownload(long myKey)
    {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "cancelDownload key: " + myKey);
        DownloadRequest entry = mDownloadMap.get(myKey);

        if (entry != null)
        {
            if (entry.getmWeakDownloadObserver() != null && entry.getmWeakDownloadObserver().get() != null)
            {
                entry.getmWeakDownloadObserver().get().onStatusUpdate(myKey, DownloadResult.DOWNLOAD_CANCELLED, -1, entry.getmAppId(), 0, 0);
            }
            if (entry.getDownLoadID() != NOT_DEFINED)
            {
                mDownloadManager.remove(entry.getDownLoadID());
            }
            if (entry.getmContentObserver() != null) {
                entry.getmContentObserver().cleanUpHandlerMessages();
                DLApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(entry.getmContentObserver());
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "request.getmContentObserver ");
            }

            GetDownloadInfoTask getDownloadTask = entry.getmFetchUrlTask();
            if(getDownloadTask != null && !getDownloadTask.isCancelled())
            {
                // cancel(true) interrupts the worker, but a thread blocked in a socket read does
                // not react to interruption. abortFetch therefore also disconnects the connection
                // to unblock it.
                getDownloadTask.cancel(true);
                getDownloadTask.abortFetch();
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "GetDownloadInfoTask != null");
            }
        }

        mDownloadMap.remove(myKey);
    }

    /**
     * Only logs the status; no user-visible notification is produced here.
     */
    public void showNotification(IDownloadObserver.DownloadResult status)
    {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "showNotification DownloadResult status: " + status);
    }

    public void showNotification(IInstallObserver.InstallationResult status)
    {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "showNotification InstallationResult status: " + status);
    }

    /**
     * Runs on the single-thread pool. doInBackground fetches the descriptor XML and returns its
     * downloadURI, or an empty string if nothing was found. onPostExecute then enqueues that URL
     * with DownloadManager on the main thread.
     */
    class GetDownloadInfoTask extends AsyncTask<Void, String, String> {
        private String mAppId;
        private WeakReference<IDownloadObserver> mWeakDownloadObserver;
        private long mMyKey;
        private DownloadRequest mDownloadRequest;
        /**
         * Volatile because the worker thread sets it and abortFetch reads it from the cancelling
         * thread.
         */
        private volatile HttpURLConnection mConn;

        public GetDownloadInfoTask(long key, DownloadRequest downloadRequest) {
            mDownloadRequest = downloadRequest;
            mMyKey = key;
            mAppId = mDownloadRequest.getmAppId();
            // Registers itself on the request so cancelDownload can reach it while the fetch is
            // running.
            mDownloadRequest.setmFetchUrlTask(this);
        }

        private void abortFetch() {
            HttpURLConnection c = mConn;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        protected String doInBackground(Void... values) {

            // Names the worker thread after the key so logs show which request is being fetched.
            Thread.currentThread().setName("GetDownloadInfoTask "+mMyKey);
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "doInBackground thread = "+Thread.currentThread().getName());
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            String downloadUrl ="";

            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();

                URI uri = new URI(mDownloadRequest.getDownloadURI());
                URL url = uri.toURL();
                conn = (HttpURLConnection)url.openConnection();
                // The connection is published before the cancellation check, so a cancel that
                // arrives after this point can disconnect it through abortFetch.
                mConn = conn;
                if (isCancelled()) {
                    return downloadUrl;
                }
                // Both connect and read time out after two minutes (120000 ms).
                conn.setConnectTimeout(120000);
                conn.setReadTimeout(120000);
                conn.setRequestMethod("GET");

                // Input is given to the parser only on HTTP 200. On any other code no descriptor
                // is read, so downloadUrl stays empty and the request is reported as failed in
                // onPostExecute.
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    parser.setInput(inputStream, null);
                }

                int eventType = parser.getEventType();
                while(eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:

                            String tag = parser.getName();
                            // Because && short-circuits, next() is called only when the tag
                            // matches. It moves onto the text event, and the loop's own next()
                            // then steps past that text. A tag with no text just continues the
                            // walk.
                            if (tag.equals("appId") && parser.next() == XmlPullParser.TEXT) {
                                String text = parser.getText();
                                Log.i(TAG, "appId : "+ text);
                            }
                            if (tag.equals("resultCode") && parser.next() == XmlPullParser.TEXT) {
                                String text = parser.getText();
                                Log.i(TAG, "resultCode : "+text);
                            }
                            // If several downloadURI tags appear, the last one's text is kept.
                            if (tag.equals("downloadURI") && parser.next() == XmlPullParser.TEXT) {
                                String text = parser.getText();
                                // Strip the <![CDATA[ ]]> wrapper around the value
                                text = trimCDATA(text);
                                Log.i(TAG, "downloadURI : "+text);
                                downloadUrl = text;
                            }
                            if (tag.equals("versionName")&& parser.next() == XmlPullParser.TEXT) {
                                String text = parser.getText();
                                Log.i(TAG, "versionName: "+text);
                            }
                            // Stored on the shared request so mDownloadNotiReceiver can check the
                            // downloaded file against it after completion.
                            if (tag.equals("signature")&& parser.next() == XmlPullParser.TEXT) {
                                String text = parser.getText();
                                mDownloadRequest.setmApkSignature(text);
                                Log.i(TAG, "signature: "+text);
                            }

                            break;
                        case XmlPullParser.END_TAG:

                            break;
                    }

                    eventType = parser.next();
                }
            }
            catch (XmlPullParserException e)
            {
                Log.e(TAG, "getDownloadInfo_XmlPullParserException - " + e.getMessage());
                DLApplication.exceptionLogger(TAG, e);
            }
            catch (SocketException e)
            {
                Log.e(TAG, "getDownloadInfo_SocketException - " + e.getMessage());
                DLApplication.exceptionLogger(TAG, e);
            }
            catch (UnknownHostException e)
            {
                Log.e(TAG, "getDownloadInfo_UnknownHostException - " + e.getMessage());
                DLApplication.exceptionLogger(TAG, e);
            }
            catch (IOException e) {
                Log.e(TAG, "getDownloadInfo_IOException - " + e.getMessage());
                DLApplication.exceptionLogger(TAG, e);
            }
            catch (Exception e)
            {
                DLApplication.exceptionLogger(TAG, e);
            }
            finally {
                Log.d(TAG, "finally block");
                if (conn != null) {
                    conn.disconnect();
                    Log.d(TAG, "closing connection mMyKey = "+mMyKey);
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                } catch (IOException e) {
                    DLApplication.exceptionLogger(TAG, e);
                }
            }

            return downloadUrl;
        }

        /**
         * Removes the CDATA markers wherever they appear and trims spaces. For example, "
         * <![CDATA[ abc ]]> " becomes "abc".
         */
        private String trimCDATA(String str) {
            return str.replace("<![CDATA[", "").replace("]]>","").trim();

        }

        //called when doInbackgroun has been cancelled
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, " GetDownloadInfoTask onCancelled mMyKey =" + mMyKey);

            if (mDownloadMap.indexOfKey(mMyKey) >= 0 && mDownloadMap.get(mMyKey).getmAppId().equals("com.sec.android.app.automotive.carmode.drabefen"))
            {
                showNotification(DownloadResult.DOWNLOAD_FAILURE);
            }
        }

        @Override
        protected void onPostExecute(String urlPath) {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onPostExecute");
            mWeakDownloadObserver = mDownloadRequest.getmWeakDownloadObserver();
            Log.d(TAG, "mMyKey = "+mMyKey);
            Log.d(TAG, "mKey = "+mKey);

            if(!urlPath.isEmpty() && mDownloadMap.get(mMyKey) != null) {
                Log.d(TAG, "onPostExecute start download manager");
                DownloadManager.Request myRequest = new DownloadManager.Request(
                        Uri.parse(urlPath));

                Log.d(TAG, "UpdateConstant.getFileName(mAppId) = "+UpdateConstant.getFileName(mAppId));
                // The file goes into the app's external files directory under a per-app name. It
                // is hidden from the Downloads UI and shows no notification, so progress is only
                // visible through observer callbacks.
                myRequest.setDestinationInExternalFilesDir(DLApplication.getInstance().getApplicationContext(), "", UpdateConstant.getFileName(mAppId));
                myRequest.setVisibleInDownloadsUi(false);
                myRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                long downLoadID = mDownloadManager.enqueue(myRequest);
                Log.d(TAG, "downLoadID = "+downLoadID);
                // Storing the ID lets the completion receiver and DownloadObserver map
                // DownloadManager events back to this key.
                mDownloadMap.get(mMyKey).setDownLoadID(downLoadID);

                // new Handler() binds to the looper of the calling thread, which is the main
                // thread in onPostExecute, so provider change callbacks arrive there.
                DownloadObserver download_observer = new DownloadObserver(new Handler(), urlPath, mMyKey);
                mDownloadMap.get(mMyKey).setmContentObserver(download_observer);

                // The task is attached again to the same request, which still lets cancelDownload
                // reach it.
                mDownloadMap.get(mMyKey).setmFetchUrlTask(this);

                Log.d(TAG, "key = "+mMyKey+" uri ="+ mDownloadMap.get(mMyKey).getDownloadURI()+" dowmLoadID ="+mDownloadMap.get(mMyKey).getDownLoadID());
                // Observes this download's row URI, including descendants. Change notifications on
                // that row drive DownloadObserver.onChange.
                Uri myDownloads = Uri.parse("content://downloads/my_downloads/"+downLoadID);
                Log.d(TAG, "Download myDownloads = "+myDownloads);
                Log.d(TAG, "Download id = "+downLoadID);

                DLApplication.getInstance().getApplicationContext().getContentResolver().registerContentObserver(myDownloads, true, download_observer);
            }
            else {
                Log.d(TAG, "onPostExecute start download manager result is empty");
                if(mWeakDownloadObserver  != null && mWeakDownloadObserver.get()!=null && mWeakDownloadObserver.get().bIsActive()) {
                    mWeakDownloadObserver.get().onStatusUpdate(mMyKey, DownloadResult.DOWNLOAD_FAILURE, -1, mAppId, 0, 0);
                }

                mDownloadMap.remove(mMyKey);
            }
            super.onPostExecute(urlPath);
        }
    }

    /**
     * One per active download. It turns downloads-provider change notifications into
     * DOWNLOAD_PROGRESS callbacks for the request's observer.
     */
    class DownloadObserver extends ContentObserver
    {
        private String mUri;
        private Handler mHandler;
        private long mMyID;
        /**
         * Looked up again by download ID on each change. It is null if the request has already
         * left the map.
         */
        private DownloadRequest mDownloadRequest = null;
        private WeakReference<IDownloadObserver> mWeakDownloadObserver;

        public DownloadObserver(Handler handler, String uri, long myKey) {
            super(handler);
            mHandler = handler;
            Log.d(TAG, " DownloadObserver URI = "+uri);
            mMyID = myKey;
            mUri = uri;
        }

        /**
         * Removes pending dispatches posted through this observer's own Handler instance. Other
         * observers sharing the main looper are not affected.
         */
        public void cleanUpHandlerMessages() {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            super.onChange(selfChange, uri);
            Log.d(TAG, "onChange : selfChange = " +selfChange + " uri = " + uri);
            Log.d(TAG, "uri.getLastPathSegment() = "+uri.getLastPathSegment());
            Log.d(TAG, "mUri = "+mUri+" mMyID = "+mMyID);
            // The last path segment is the numeric download ID. A change reported on the
            // collection URI itself ends in my_downloads and is skipped.
            if(!uri.getLastPathSegment().equals("my_downloads") ){
                mDownloadRequest = getDownloadRequestByDownLoadID(Integer.parseInt(uri.getLastPathSegment()));
                sendProgressUpdate(Integer.parseInt(uri.getLastPathSegment()));
            }
        }

        /**
         * Reads bytes done and total size, computes a rounded percentage and reports it with the
         * raw byte counts. For example, 3000000 of 4000000 bytes gives 75. Zero counts skip the
         * callback.
         */
        private void sendProgressUpdate(long downloadid)
        {
            long bytes_downloaded=0;

            long total_size=0;
            float percentage = 0;
            Cursor cursor = null;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadid);
            cursor = mDownloadManager.query(query);
            try {
                if (cursor != null && cursor.moveToFirst())
                {
                    bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "progress bytes" + bytes_downloaded + "total bytes = " + total_size);
                    if(bytes_downloaded==0||total_size==0) {
                        percentage = 0;
                    }
                    else {
                        percentage = Math.round((float) ((bytes_downloaded * 1.0 / total_size) * 100));
                        if(null!=mDownloadRequest) {
                            mWeakDownloadObserver = mDownloadRequest.getmWeakDownloadObserver();
                            if (mWeakDownloadObserver != null && mWeakDownloadObserver != null
                                    && mWeakDownloadObserver.get() != null && mWeakDownloadObserver.get().bIsActive()) {
                                mWeakDownloadObserver.get().onStatusUpdate(mMyID, DownloadResult.DOWNLOAD_PROGRESS, (int)percentage, mDownloadRequest.getmAppId(), bytes_downloaded, total_size);
                            }
                        }
                    }

                    // When the download reaches 100 percent the observer stops listening. The
                    // final result comes from mDownloadNotiReceiver instead.
                    if (percentage >= 100) {
                        //Stop listening for changes to the file if download is completed
                        DLApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(this);
                    }
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Percentage = " + (int)percentage);
                }
            }
            catch (Exception e)
            {
                // A failure is reported only if an observer reference was captured by an earlier
                // progress update.
                DLApplication.exceptionLogger(TAG, e);
                if(mWeakDownloadObserver != null && mWeakDownloadObserver.get()!=null && mWeakDownloadObserver.get().bIsActive()) {
                    mWeakDownloadObserver.get().onStatusUpdate(mMyID, DownloadResult.DOWNLOAD_FAILURE, -1, mDownloadRequest.getmAppId(), 0, 0);
                }
            }
            finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Unregisters the completion receiver, stops every download observer, drops observer
     * references and removes each download from DownloadManager. It then shuts down the last
     * installer and empties the map. The local receiver and the thread pool are left as they are.
     */
    public void onTerminate() {
        try
        {
            if (mDownloadNotiReceiver != null)
            {
                DLApplication.getInstance().getApplicationContext().unregisterReceiver(mDownloadNotiReceiver);
            }
        }
        catch (IllegalArgumentException ia)
        {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "mDownloadNotiReceiver is already unregistered");
            // Set to null after the receiver turns out to be unregistered already, so a later
            // onTerminate skips the unregister call.
            mDownloadNotiReceiver = null;
        }
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onTerminate");
        mDownloadMapSize = mDownloadMap.size();
        for (int i = 0; i < mDownloadMapSize; i++) {
            long id = mDownloadMap.get(mDownloadMap.keyAt(i)).getDownLoadID();
            DownloadObserver observer = mDownloadMap.get(mDownloadMap.keyAt(i)).getmContentObserver();
            if (observer != null) {
                observer.cleanUpHandlerMessages();
                DLApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(observer);
            }
            // Clearing the weak observer on the request stops later callbacks that read it from
            // this request from reaching the caller's listener.
            mDownloadMap.get(mDownloadMap.keyAt(i)).setmWeakDownloadObserver(null);
            mDownloadManager.remove(id);
        }
        if (appInstaller != null)
        {
            appInstaller.onTerminate();
            appInstaller = null;
        }
        
        mDownloadMap.clear();
    }

    /**
     * Carries one progress intent and its listener to the update thread. run passes the whole
     * intent on so the listener can read whatever extras it needs.
     */
    private class UpdateRunnable implements Runnable
    {
        /**
         * Written on the thread that posts the runnable and read on the update thread in run.
         */
        private volatile Intent progressIntent;
        private volatile  IDownloadUpdate downloadListener;

        UpdateRunnable(Intent intent, IDownloadUpdate listener)
        {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "UpdateRunnable  type:" + listener.getClass().getName() + " intent:" + intent.getStringExtra("package") + "  " + intent.getIntExtra("progress",0));
            progressIntent = intent;
            downloadListener = listener;
        }

        @Override
        public void run()
        {
            downloadListener.onProgressChanged(progressIntent);
        }
    }
}
