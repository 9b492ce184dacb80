/*
 * Tracks file downloads handed to the Android DownloadManager, keyed by the manager's download id,
 * and reports each finished one to its own listener and to every registered filter that accepts
 * its data. download first looks for an existing system download with the same URI. It either
 * reports that download at once or starts tracking it, and otherwise enqueues a new request.
 * Completion arrives through the broadcast receiver registered in the constructor, which runs
 * processDownloadId: it reads the row, optionally verifies a checksum, fires one outcome, and
 * removes both the map entry and the system download. onDestroy unregisters the receiver and
 * cancels every download still tracked.
 */
package com.belviren.sdk.internal;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.belviren.sdk.filedownload.VLDownloadData;
import com.belviren.sdk.filedownload.VLDownloadFilter;
import com.belviren.sdk.filedownload.VLDownloadListener;
import com.belviren.sdk.filedownload.VLDownloadService;
import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.util.FileUtils;
import com.belviren.sdk.util.CollectionUtils;
import com.belviren.sdk.util.Predicate;

import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uses Download manager to perform downloads and gives access to some basic info about download (file path, status)
 */
public class VLDownloadServiceImpl extends VLComponentImpl implements VLDownloadService {
    private DownloadManager downloadManager;
    /**
     * Maps each tracked DownloadManager id to its request data and optional listener. An id leaves
     * the map when its outcome is fired, when its row disappears from the manager, or through
     * remove and onDestroy.
     */
    private volatile ConcurrentMap<Long, Pair<VLDownloadData, VLDownloadListener>> downloadsMap = new ConcurrentHashMap<Long, Pair<VLDownloadData, VLDownloadListener>>();
    /**
     * Copy-on-write, so filters can be registered or removed while an outcome loop iterates a
     * selection taken from the list.
     */
    private volatile List<VLDownloadFilter>  filters = new CopyOnWriteArrayList<VLDownloadFilter>();
    private BroadcastReceiver downloadReceiver;

    public VLDownloadServiceImpl(VLComponentManager manager, Handler handler) {
        super(manager, handler);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Long actionId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only ids present in downloadsMap are processed, and a null listener is passed,
                // so only the stored listener and the matching filters hear the outcome.
                if ((DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
                        && downloadsMap.keySet().contains(actionId)) {
                    //download process is complete
                    processDownloadId(actionId, null);
                }
            }
        };
        ApplicationAdapter.getInstance().getApplicationContext().registerReceiver(downloadReceiver, filter);
    }

    private DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) ApplicationAdapter.getInstance().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * Walks every row and returns the id of the first one whose stored URI string equals the
     * requested URI exactly, or null when none matches; the cursor is closed on both exits.
     */
    private Long searchInRequestedDownloads(VLDownloadData downloadData) {
        DownloadManager.Query query = new DownloadManager.Query();
        // The status flags are OR-ed together so the query covers downloads in every state,
        // finished or not.
        query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);
        Cursor cur = getDownloadManager().query(query);
        cur.moveToFirst();
        Long downloadId;
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run.
        while (!cur.isAfterLast()) {
            if (downloadData.getUri().equals(cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                downloadId = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_ID));
                cur.close();
                return downloadId;
            }
            cur.moveToNext();
        }
        cur.close();
        return null;
    }

    /**
     * Returns a cursor on the id's row, which the caller must close, or null when the manager has
     * no such row. In that case the id is also dropped from downloadsMap, so a download removed
     * outside this service stops being tracked.
     */
    private Cursor getDownloadInfoById(Long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cur = getDownloadManager().query(query);
        if (!cur.moveToFirst()) {
            synchronized (downloadsMap) {
                if (downloadsMap.get(downloadId) != null) {
                    downloadsMap.remove(downloadId);
                }
            }
            cur.close();
            cur = null;
        }
        return cur;
    }

    /**
     * Copies into a new list each registered filter whose apply accepts the given data; only these
     * filters are told about that download.
     */
    private List<VLDownloadFilter> getFilters(final VLDownloadData data) {
        List<VLDownloadFilter> result = new ArrayList<VLDownloadFilter>();
        CollectionUtils.select(filters, new Predicate<VLDownloadFilter>() {
            @Override
            public boolean apply(VLDownloadFilter item) {
                return item.apply(data);
            }
        }, result);
        return result;
    }

    /**
     * Tells the caller's listener first, then the stored listener and the matching filters of the
     * tracked entry, which is removed here. The system download is removed even when the id was
     * not tracked.
     */
    private void fireOnFailedDownload(Long downloadId, VLDownloadListener listener, VLDownloadListener.DownloadFailReason failReason) {
        if (listener != null) {
            listener.onDownloadFailed(failReason);
        }
        Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.remove(downloadId);
        if (download != null) {
            if (download.second != null) {
                download.second.onDownloadFailed(failReason);
            }
            if (download.first != null) {
                for (VLDownloadFilter filter : getFilters(download.first)) {
                    filter.onDownloadFailed(failReason);
                }
            }
        }
        getDownloadManager().remove(downloadId);
    }

    /**
     * Same order as fireOnFailedDownload, but passes the local file path; removing the map entry
     * here is what ends tracking after a success.
     */
    private void fireOnSuccessfulDownload(Long downloadId, String downloadedFilePath, VLDownloadListener listener) {
        if (listener != null) {
            listener.onDownloadSuccessful(downloadedFilePath);
        }
        Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.remove(downloadId);
        if (download != null) {
            if (download.second != null) {
                download.second.onDownloadSuccessful(downloadedFilePath);
            }
            if (download.first != null) {
                for (VLDownloadFilter filter : getFilters(download.first)) {
                    filter.onDownloadSuccessful(downloadedFilePath);
                }
            }
        }
        getDownloadManager().remove(downloadId);
    }

    /**
     * Accepts the file when the expected checksum equals the hash as given or upper-cased; an
     * expected "ab12" also passes against "AB12". An unsupported algorithm leaves the hash null,
     * which matches nothing, so it counts as a mismatch. On a mismatch the entry and the system
     * download are removed; FileNotFoundException is left to the caller.
     */
    private void checkFileSum(Long downloadId, VLDownloadData downloadData, String downloadedFilePath, VLDownloadListener listener) throws FileNotFoundException {
        String fileHashCode = null;
        try {
            fileHashCode = FileUtils.fileToHash(downloadedFilePath, downloadData.getHashAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            //hash algorithm is not supported
        }
        if (!downloadData.getCheckSum().equals(fileHashCode)
                && !downloadData.getCheckSum().toUpperCase().equals(fileHashCode)) {
            if (listener != null) {
                listener.onCheckSumFailed(downloadData, downloadedFilePath);
            }
            Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.remove(downloadId);
            if (download != null) {
                if (download.second != null) {
                    download.second.onCheckSumFailed(downloadData, downloadedFilePath);
                }
                if (download.first != null) {
                    for (VLDownloadFilter filter : getFilters(download.first)) {
                        filter.onCheckSumFailed(downloadData, downloadedFilePath);
                    }
                }
            }
            getDownloadManager().remove(downloadId);
        }
    }

    /**
     * Returns true once the download has been reported: success, checksum result, missing file, or
     * a failure. Pending, paused or running downloads return false and stay tracked.
     */
    private boolean processDownloadId(Long downloadId, VLDownloadListener listener) {
        boolean found = false;
        Cursor cur = getDownloadInfoById(downloadId);
        boolean error = false;
        if (cur != null) {
            int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_FAILED) {
                int failReasonIndex = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_REASON));
                // A failed download is final, so every failure reason is reported.
                error = true;
                if (error) {
                    cur.close();
                    fireOnFailedDownload(downloadId, listener, VLDownloadListener.DownloadFailReason.getByIndex(failReasonIndex));
                    return true;
                }
            }
            // Reached for successful downloads, since failed ones have already returned; pending,
            // paused and running rows fall through with found still false.
            if ((status == DownloadManager.STATUS_SUCCESSFUL) || (error)) {
                Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.get(downloadId);
                String filePath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                boolean verified = true;
                // Verification runs only when the tracked data carries a non-empty checksum;
                // otherwise, or for an untracked id, success is reported directly.
                if ((download != null) && (download.first != null)
                        && (!TextUtils.isEmpty(download.first.getCheckSum()))) {
                    try {
                        checkFileSum(downloadId, download.first, filePath, listener);
                        // checkFileSum removes the entry on a mismatch, so the entry still being
                        // present means the checksum matched. Only then is success fired, so a
                        // download never gets both a checksum failure and a success.
                        verified = downloadsMap.containsKey(downloadId);
                    }
                    catch (FileNotFoundException e)
                    {
                        // A missing downloaded file is reported as a DOWNLOADED_FILE_NOT_FOUND
                        // failure instead of a success.
                        fireOnFailedDownload(downloadId, listener, VLDownloadListener.DownloadFailReason.DOWNLOADED_FILE_NOT_FOUND);
                        verified = false;
                    }
                }
                if (verified) {
                    fireOnSuccessfulDownload(downloadId, filePath, listener);
                }
                found = true;
            }
            cur.close();
        }
        return found;
    }

    @Override
    public Long download(VLDownloadData vlDownloadData) {
        return download(vlDownloadData, null);
    }

    /**
     * Returns the id to use in later calls, or null when a matching earlier download had already
     * finished and was just reported to listener.
     */
    @Override
    public Long download(VLDownloadData vlDownloadData, VLDownloadListener listener) {
        Long downloadId = searchInRequestedDownloads(vlDownloadData);
        if (downloadId != null) {
            //already requested: report the finished download, if any
            if (processDownloadId(downloadId, listener)) {
                downloadId = null;
            }
            else if (downloadsMap.putIfAbsent(downloadId, new Pair<VLDownloadData, VLDownloadListener>(vlDownloadData, listener)) != null) {
                addListener(downloadId, listener);
            }
        }
        else {
            //if not found in system, enqueue the request
            Context context = ApplicationAdapter.getInstance().getApplicationContext();
            Uri uri = Uri.parse(vlDownloadData.getUri());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            int networkType;
            // Wi-Fi-only requests allow NETWORK_WIFI alone; other requests allow Wi-Fi or mobile.
            // Roaming is refused in both cases.
            if (vlDownloadData.isWifiOnly()) {
                networkType = DownloadManager.Request.NETWORK_WIFI;
            }
            else {
                networkType = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
            }
            request.setAllowedNetworkTypes(networkType);
            request.setAllowedOverRoaming(false);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, vlDownloadData.getLocalFileName());
            // Visible requests get a title and a description made of the process name followed by
            // the title text. Hidden requests are left out of the downloads UI and get no
            // notification: Honeycomb and later use the visibility API, older versions use the
            // older call.
            if (vlDownloadData.isVisible()) {
                String notification = "download " + vlDownloadData.getLocalFileName() + " file";
                request.setTitle(notification);
                notification = context.getApplicationInfo().processName + notification;
                request.setDescription(notification);
            }
            else {
                request.setVisibleInDownloadsUi(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
                else {
                    request.setShowRunningNotification(false);
                }
            }
            downloadId = downloadManager.enqueue(request);
            // Tracked right after enqueue, so the completion broadcast for this id passes the
            // receiver's check.
            downloadsMap.put(downloadId, new Pair<VLDownloadData, VLDownloadListener>(vlDownloadData, listener));
        }
        return downloadId;
    }

    @Override
    public VLDownloadService.DownloadStatus getStatus(Long downloadId) {
        // A null cursor means the manager has no row for the id, so null is returned. Otherwise
        // the status column is mapped through getStatusByIndex and the cursor is closed in
        // finally.
        Cursor cursor = getDownloadInfoById(downloadId);
        if (cursor == null) {
            return null;
        }
        try {
            return VLDownloadService.DownloadStatus.getStatusByIndex(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean remove(Long downloadId) {
        // Tracking is dropped first, so no outcome fires for this id. The method returns true only
        // when the manager reports exactly one removed download.
        downloadsMap.remove(downloadId);
        return getDownloadManager().remove(downloadId.longValue()) == 1;
    }

    @Override
    public void registerFilter(VLDownloadFilter filter) {
        filters.add(filter);
    }

    @Override
    public boolean removeFilter(VLDownloadFilter filter) {
        return filters.remove(filter);
    }

    @Override
    public VLDownloadListener getListener(Long downloadId) {
        Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.get(downloadId);
        return (download != null ? download.second : null);
    }

    @Override
    public synchronized boolean removeListener(Long downloadId) {
        // Stores a new pair with the same data and a null listener, so the download stays tracked
        // and filters are still told; returns false for an untracked id.
        Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.get(downloadId);
        boolean removed = false;
        if (download != null) {
            downloadsMap.put(downloadId, new Pair<VLDownloadData, VLDownloadListener>(download.first, null));
            removed = true;
        }
        return removed;
    }

    @Override
    public synchronized VLDownloadListener addListener(Long downloadId, VLDownloadListener listener) {
        // Sets the listener only when the tracked entry has none and returns it. An already set
        // listener is kept and returned instead, and null is returned for an untracked id.
        Pair<VLDownloadData, VLDownloadListener> download = downloadsMap.get(downloadId);
        VLDownloadListener current = null;
        if (download != null) {
            if (download.second != null) {
                current = download.second;
            }
            else {
                downloadsMap.put(downloadId, new Pair<VLDownloadData, VLDownloadListener>(download.first, listener));
                current = listener;
            }
        }
        return current;
    }

    private long[] getDownloadIds() {
        Set<Long> idsSet = downloadsMap.keySet();
        long[] ids = new long[idsSet.size()];
        int i = 0;
        for (Long id: idsSet) {
            ids[i] = id;
            i++;
        }
        return ids;
    }

    @Override
    void onDestroy() {
        // Unregisters first, so no completion broadcast is handled while the tracked downloads are
        // removed from the manager and the collections are cleared.
        ApplicationAdapter.getInstance().getApplicationContext().unregisterReceiver(downloadReceiver);
        long[] ids = getDownloadIds();
        if ((ids != null) && (ids.length > 0)) {
            getDownloadManager().remove(ids);
        }
        downloadsMap.clear();
        filters.clear();
    }

    @Override
    public boolean doesDependOnSettings() {
        return false;
    }
}
