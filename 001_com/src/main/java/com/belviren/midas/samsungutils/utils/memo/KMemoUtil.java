/*
 * Reads, deletes and creates memos for the Samsung memo app, querying through its content provider
 * and creating through its bound memo service. Creation is queued: newMemo stores a title/content
 * Bundle in mHolder and binds, then createPendingMemos replays each queued entry through the
 * service interface, reports it to the listener and unbinds. mHolder is guarded by its own lock
 * because callers fill it and the connection callback drains it. A Context must be set through
 * setContext before binding, unbinding, listing or opening, and getInstance hands out one shared
 * instance.
 */
package com.belviren.midas.samsungutils.utils.memo;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.app.memo.MemoServiceIF;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.memo.IMemoUtil;
import com.belviren.core.internal.memo.Memo;
import com.belviren.core.internal.memo.MemoUtil;
import com.belviren.core.internal.memo.MemoUtilException;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.sdk.internal.util.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class focuses on the KMemo special case and keeps the specific KMemo implementation
 * isolated from the general implementation in core.
 * 
 */
public final class KMemoUtil extends MemoUtil implements IMemoUtil {
    
    // Intent action used to bind to the KMemo service
    public static final String MEMO_SERVICE_ACTION = "com.samsung.android.intent.action.MEMO_SERVICE";

    public static final Uri MEMO_BASE_URI = Uri.parse("content://com.samsung.android.memo/memo");

    private final static Logger log = Logger.getLogger(KMemoUtil.class);
    private static KMemoUtil instance = null;

    /**
     * Static, so the column dump in MemoIndices happens once per process, however many cursors are
     * read.
     */
    private static boolean loggedMemoSchema = false;

    /**
     * Caches the column positions of a memo cursor so getMemo can read each field by index.
     */
    protected static class MemoIndices {
        final int KEY_ID_COL, KEY_TITLE_COL, KEY_CONTENT_COL;
        public final int KEY_TEXT_COL, KEY_DATE_COL;

        public MemoIndices(final Cursor cur) {
            // The debug dump reads values from the current row, so the cursor must already be
            // positioned on a row.
            if (!loggedMemoSchema) {
                log.debug("column names for " + ClientSuppliedValues.getMemoApplicationInfo().getContentProviderUri());
                final int numCols = cur.getColumnCount();
                for (int i = 0; i < numCols; i++) {
                    // Column 0 is read as an int and the rest as strings, only for logging.
                    if (i == 0) {
                        log.debug(i + " " + cur.getColumnName(i) + " " + cur.getInt(i));
                    } else {
                        log.debug(i + " " + cur.getColumnName(i) + " " + cur.getString(i));
                    }
                }
                loggedMemoSchema = true;
            }

            // getColumnIndexOrThrow throws IllegalArgumentException when a named column is not in
            // the cursor.
            KEY_ID_COL = cur.getColumnIndexOrThrow(MEMO_ID);
            KEY_TITLE_COL = cur.getColumnIndexOrThrow(MEMO_TITLE);
            KEY_CONTENT_COL = cur.getColumnIndexOrThrow(MEMO_STRIPPEDCONTENT);
            // Content and text both map to strippedContent, so getMemo gives a memo the same value
            // for both.
            KEY_TEXT_COL = cur.getColumnIndexOrThrow(MEMO_STRIPPEDCONTENT);
            KEY_DATE_COL = cur.getColumnIndexOrThrow(MEMO_LASTMODIFIEDAT);
        }
    }

    /**
     * Bundle keys for queued memos; searchMemos also uses KEY_TITLE and KEY_CONTENT as column
     * names.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    
    private static final String MEMO_ID = "_id";
    private static final String MEMO_TITLE = "title";
    private static final String MEMO_STRIPPEDCONTENT = "strippedContent";
    private static final String MEMO_LASTMODIFIEDAT = "lastModifiedAt";
    private static final String MEMO_DATA = "_data";
    private static final String MEMO_VRFILEUUID = "vrfileuuid";
    /**
     * Nothing relies on this column order, because MemoIndices looks each column up by name.
     */
    private static final String[] MEMO_PROJECTION = { MEMO_ID, MEMO_LASTMODIFIEDAT, MEMO_TITLE, MEMO_STRIPPEDCONTENT, MEMO_VRFILEUUID, MEMO_DATA };
    
    /**
     * Oldest first; only searchMemos uses it.
     */
    private static final String SORT_ORDER = MEMO_LASTMODIFIEDAT + " ASC";
    /**
     * Non-null only between onServiceConnected and the next unbind or disconnect, and
     * isServiceBinded tests exactly this.
     */
    private MemoServiceIF mMemoSvcIF = null;
    private Context mContext = null;
    private MemoCreationListner mListener = null;
    /**
     * Memos waiting for the service; an entry is removed only after its service calls succeed, so
     * a failed one stays for a later connection.
     */
    private List<Bundle> mHolder = new ArrayList<Bundle>();
    private ServiceConnection mSvcConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        	mMemoSvcIF = MemoServiceIF.Stub.asInterface(service);
            // Replays the queued memos as soon as the binder is available.
            createPendingMemos();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mMemoSvcIF = null;
        }
    };

    private KMemoUtil() {
    }

    /**
     * Creates the single instance on the first call; later calls return it with whatever context
     * and listener were set before.
     */
    public static IMemoUtil getInstance() {
        if (instance == null) {
            instance = new KMemoUtil();
        }

        return instance;
    }

    /**
     * Determines if KMemo is installed on this system.
     */
    public static boolean isInstalled() {
        boolean ret = false;
        boolean kmemo_installed = PackageUtil.isAppInstalled("com.samsung.android.app.memo", 0);
        if (kmemo_installed) {
            log.debug("Kmemo is installed.");
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the action used to view a memo.
     * 
     * @return the action
     */
    @Override
    public String getViewMemoAction() {
        return Intent.ACTION_VIEW;
    }

    /**
     * Returns the action used to create a memo.
     */
    @Override
    public String getCreateMemoAction() {
        return Intent.ACTION_VIEW;
    }

    @Override
    public void saveMemoData(Context context, String content) {
        // The context must be stored first, because newMemo binds the service through getContext.
        setContext(context);
        // With a null title only the content is appended, so no title call reaches the service.
        newMemo(null, content);
    }

    /**
     * Returns the most recently entered memo.
     * @throws MemoUtilException
     */
    @Override
    public Memo getMostRecentlyCreatedMemo(Context context, String sortOrder) throws MemoUtilException {
        Memo memo = null;
        // Takes the first row of a newest-first query. Returns null when the query returns no
        // cursor or no rows.
        Cursor cursorMemo = context.getContentResolver().query(MEMO_BASE_URI, MEMO_PROJECTION, null, null, MEMO_LASTMODIFIEDAT + " DESC");
        if (cursorMemo != null) {
            try {
                if (cursorMemo.moveToFirst()) {
                    memo = getMemo(cursorMemo);
                }
            } finally {
                cursorMemo.close();
            }
        }
        return memo;
    }

    /**
     * Intentionally left blank.
     */
    @Override
    public void updateMemo(Context context, Memo oldMemo, Memo newMemo) throws MemoUtilException {
    }

    /**
     * Deletes a memo from the memo database
     * 
     * @param rowId
     */
    @Override
    public void deleteMemo(Context context, long rowId) throws MemoUtilException {
        // A MemoUtilException is logged and rethrown unchanged, so callers still see the failure.
        try {
            ContentResolver resolver = context.getContentResolver();
            if (getUriFromId(rowId) != null) {
                // Exactly one row must be deleted; zero rows, as for an unknown id, or more than
                // one both throw.
                if (resolver.delete(getUriFromId(rowId), null, null) != 1) {
                    throw new MemoUtilException("Error in deleting a memo.");
                }
            }
        } catch (MemoUtilException sux) {
            Log.e("MemoUtilException:", sux.getMessage());
            sux.printStackTrace();
            throw sux;
        }

    }

    @Override
    protected String[] getProjection() {
        return MEMO_PROJECTION;
    }

    @Override
    protected Memo getMemo(Cursor c) {
        // Column positions are looked up again for every row passed here.
        final MemoIndices indices = new MemoIndices(c);
        return getMemo(c, indices);
    }

    @Override
    public List<Memo> searchMemos(Context context, String query) {
        // Searches the title, _data and content columns; the inherited searchMemos does the
        // matching.
        final String[] queryColumns = { KEY_TITLE, MEMO_DATA, KEY_CONTENT };
        return searchMemos(context, query, queryColumns, SORT_ORDER);
    }

    private Memo getMemo(Cursor c, MemoIndices indices) {
        final Memo ret = new Memo();
        ret.setTitle(c.getString(indices.KEY_TITLE_COL));
        ret.setContent(c.getString(indices.KEY_CONTENT_COL));
        ret.setText(c.getString(indices.KEY_TEXT_COL));
        log.debug("KMemoUtil.getMemo setting memo text to '" + ret.getText() + "' from persistence");
        ret.setId(c.getInt(indices.KEY_ID_COL));
        // The date is kept as the raw lastModifiedAt string.
        ret.setDate(c.getString(indices.KEY_DATE_COL));
        return ret;

    }

    /**
     * Appends the row id to the update URI from ClientSuppliedValues, so a base ending in /memo
     * and id 7 give /memo/7.
     */
    private Uri getUriFromId(long mId) {
        final Uri uri = ClientSuppliedValues.getMemoApplicationInfo().getUpdateContentProviderUri();
        log.debug("using " + uri);
        return ContentUris.withAppendedId(uri, mId);
    }
    

    /**
     * Only queues the memo and starts binding; createPendingMemos writes it later, so the memo may
     * not exist yet when this returns.
     */
    public void newMemo(String title, String content) {
        Bundle bd = new Bundle();
        bd.putString(KEY_TITLE, title);
        bd.putString(KEY_CONTENT, content);
        // Locked because createPendingMemos iterates over and removes entries under the same lock.
        synchronized (mHolder) {
            mHolder.add(bd);
        }
        // When already connected, bindService drains the queue at once instead of binding again.
        bindService();
    }

    private void newMemo1(String title, String content) throws RemoteException {
        // These calls run in this order on the shared service: start a memo, set the title and
        // text when present, then save.
        mMemoSvcIF.createNew();
        if (title != null)
            mMemoSvcIF.setTitle(title);
        if (content != null)
            mMemoSvcIF.appendText(content);
        mMemoSvcIF.saveCurrent();
        // The listener receives the URI the service reports after saving, together with the
        // original title and content.
        if (mListener != null)
            mListener.onCreated(mMemoSvcIF.getUriWithId(),title, content);
       
    }

    private void createPendingMemos() {
        synchronized (mHolder) {
            Iterator<Bundle> it = mHolder.iterator();
            while (it.hasNext()) {
                Bundle bd = it.next();
                String title = bd.getString(KEY_TITLE);
                String content = bd.getString(KEY_CONTENT);
                try {
                    newMemo1(title, content);
                    // Removed through the iterator so the list is not changed behind the running
                    // loop.
                    it.remove();
                } catch (RemoteException e) {
                    // A RemoteException leaves the entry queued and reports it, and the loop goes
                    // on to the next entry.
                    if (mListener != null)
                        mListener.onError(title, content);
                }
            }
            // Unbinds after every pass, even when entries failed, so those are retried only when a
            // later newMemo binds again.
            unbindService();
        }
    }

    /**
     * Whether the service is binded or not
     */
    public boolean isServiceBinded() {
        return mMemoSvcIF != null;
    }

    /**
     * Bind the service
     */
    public void bindService() {
        // Binding is asynchronous; onServiceConnected drains the queue later.
        if (!isServiceBinded()) {
            Intent intent = new Intent(MEMO_SERVICE_ACTION);
            getContext().bindService(intent, mSvcConnection, Context.BIND_AUTO_CREATE);
        } else {
            createPendingMemos();
        }
    }

    /**
     * Unbind the service
     */
    public void unbindService() {
        // Cleared first so isServiceBinded reports false at once and the next newMemo binds again.
        mMemoSvcIF = null;
        getContext().unbindService(mSvcConnection);
    }

    private Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public MemoCreationListner getListener() {
        return mListener;
    }

    public void setListener(MemoCreationListner listener) {
        this.mListener = listener;
    }

    /**
     * Callback for queued creation: onCreated fires once per saved memo and onError once per memo
     * whose service call threw.
     */
    public interface MemoCreationListner {
        public void onCreated(Uri uri, String t, String c);

        public void onError(String t, String c);
    }

    /**
     * Newest first; the caller owns the returned cursor, may receive null and must close it.
     */
    public Cursor listRecentMemos() {
        return getContext().getContentResolver().query(MEMO_BASE_URI, MEMO_PROJECTION, null, null, MEMO_LASTMODIFIEDAT + " DESC");
    }

    public void openMemo(long mId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(ContentUris.withAppendedId(MEMO_BASE_URI, mId));
        // Uses the stored context, so setContext must have been called before this.
        getContext().startActivity(intent);
    }

}
