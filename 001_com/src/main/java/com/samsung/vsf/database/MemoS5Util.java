package com.samsung.vsf.database;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.app.memo.MemoServiceIF;
import com.samsung.vsf.datamanager.DataUploadManager;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is for S5 only, create , update, get, delete, launch memo app
 * 
 * KMEMO S5 / native memo
 */
public final class MemoS5Util extends MemoNativeDataHandler {
	private static final String TAG = "MemoS5Util";

	private static final String AUTHORITY_KMEMO = "com.samsung.android.memo";
	private static final String TABLE_KMEMO = "memo";
	private static final Uri CONTENT_URI_KMEMO = Uri.parse("content://"
			+ AUTHORITY_KMEMO + "/" + TABLE_KMEMO);

	private static final String MEMO_ID = "_id";
	private static final String MEMO_LASTMODIFIEDAT = "lastModifiedAt";
	private static final String MEMO_TITLE = "title";
	private static final String MEMO_STRIPPEDCONTENT = "strippedContent";
	private static final String MEMO_VRFILEUUID = "vrfileuuid";

	private static final String MEMO_ISFAVORITE = "isFavorite";


	private static final String[] MEMO_PROJECTION = new String[] { MEMO_ID,
			MEMO_LASTMODIFIEDAT, MEMO_TITLE,  MEMO_STRIPPEDCONTENT,
			MEMO_VRFILEUUID,MEMO_ISFAVORITE};

	private MemoData mMemoData;
	private String mContent;
	private String mTitle;
	private int mId;
	private List<Bundle> mHolder = new ArrayList<Bundle> ();
	private MemoServiceIF mMemoSvcIF = null;

    public static final String MEMO_SERVICE_ACTION = "com.samsung.android.intent.action.MEMO_SERVICE";
    /**
     * Service Binder connection determination
     */
	private ServiceConnection mSvcConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        	// Each new binding immediately flushes every memo queued while unbound.
        	mMemoSvcIF = MemoServiceIF.Stub.asInterface(service);
            createPendingMemos();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        	mMemoSvcIF = null;
        }
    };
	
	/**
	 * @param data
	 *            Receiving data list
	 * @return obj - the result of Data creating process according to the
	 *         requested data
	 */
	@Override
	public Object dataActionExecutor(Object data) {
		// Only the first element of the list is used. It also becomes mMemoData, which every later
		// step reads.
		ArrayList<MemoData> mDataList = (ArrayList<MemoData>) data;
		mMemoData = mDataList.get(0);
		Object obj = null;
		//Getting updated memos
		if (mMemoData.getActionName().equalsIgnoreCase("Memos Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Unlocked Memos Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Check Title Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Unlocked With Lock Check Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Unlocked Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Request By Date")) {
			obj = retrieveData();
		}
		// saving new memo
		else if (mMemoData.getActionName().equalsIgnoreCase("Save Memo")) {
			// If it already has id, update this memo.
			if (mMemoData.getId() != 0) {
				updateData();
			}
			else {
				saveData();
			}
		}
		// Delete memo by id
		else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memo")) {
			// Id 0 means no stored memo, so there is nothing to delete.
			if (mMemoData.getId() != 0) {
				deleteData();
			}
		}
		// Launch locked memo application
		else if (mMemoData.getActionName().equalsIgnoreCase("Locked Memo")) {
			launchApp();
		}
		// Delete all memos
		else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memos")) {
			deleteAllData();
		}
		//If selected  memoall action
		//Getting all memos
		else if (mMemoData.getActionName().equalsIgnoreCase("memoAll")) {
			obj = getMemos(null);
		}
		// Searching memo with given id.
		else if (mMemoData.getActionName().equalsIgnoreCase("Check Id")) {
			String selection = MEMO_ID + " = '" + mMemoData.getId() + "'";
			obj = getMemos(selection);
		}
		return obj;
	}

	/**
	 * 
	 * This method is used for getting required datas
	 * 
	 * @return Return according to the data search
	 */
	@Override
	public Object retrieveData() {
		ArrayList<MemoData> mMemoList = null;

		if (mMemoData.getActionName().equalsIgnoreCase("Memos Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Unlocked With Lock Check Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Unlocked Request")
				|| mMemoData
						.getActionName()
						.equalsIgnoreCase("Memos Request By Date")) {
			if (null == mMemoData.getSearchCategory()) {
				mMemoList = getMemos(null);
			} else if (mMemoData.getSearchCategory().equalsIgnoreCase("type")) {
				// Get text memos
				if (mMemoData.getSearchTerm().equalsIgnoreCase("text")) {
					// An empty vrfileuuid means no recording is attached, so this selects text
					// memos. The NOT IN('') form below selects voice memos.
					String mSelection = MEMO_VRFILEUUID + " = '" + ""
							+ "'";
					mMemoList = getMemos(mSelection);
				}
				// Get voice memos
				else if (mMemoData.getSearchTerm().equalsIgnoreCase("voice")) {
					String mSelection = MEMO_VRFILEUUID + " NOT IN("
							+ "'" + "'" + ")";
					mMemoList = getMemos(mSelection);
				}
			} else if (mMemoData.getSearchCategory().equalsIgnoreCase("title")) {

				if(N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")){
					String selection = getPartialSearchTermQuery(MEMO_TITLE + " LIKE ",mMemoData.getSearchTerm());
					// getMemos prepends "IsDeleted='0' and ", so OR clauses are wrapped in
					// parentheses to keep the deleted filter applied to every alternative.
					mMemoList = getMemos("("+selection+")");
				}else{
				String[] search_title = SplannerMemoUtil.getNormalizedSearchTerms(mMemoData.getSearchTerm());
				// The two normalized terms are placed directly after LIKE, so each must already be
				// a complete SQL literal. Equal terms collapse to a single LIKE.
				if(search_title[0].equals(search_title[1])){
				String selection = MEMO_TITLE + " LIKE " + search_title[0];
                mMemoList = getMemos("("+selection+")");
				}else{
					String selection = MEMO_TITLE + " LIKE " + search_title[0] +
							" OR " + MEMO_TITLE + " LIKE " + search_title[1];
					mMemoList = getMemos("("+selection+")");
				}
			}
			} else if (mMemoData.getSearchCategory().equalsIgnoreCase("content")) {
				String searchTerm = mMemoData.getSearchTerm();

				if(N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")){
					// Only the longest word is searched. One longer than 3 characters keeps its
					// first 2: a 4-character word becomes 2 characters, while a 3-character word
					// is kept whole. The result is wrapped in % and escaped as a quoted literal.
					searchTerm =longestWord(searchTerm);
					// Long Korean terms are shortened to their first two characters
					if (searchTerm.length() > 3){
						searchTerm = searchTerm.substring(0,2); 
					}
					searchTerm = DatabaseUtils.sqlEscapeString("%"+searchTerm+"%");
					String selection = MEMO_STRIPPEDCONTENT + " LIKE " + searchTerm
							+ " OR " + MEMO_TITLE + " LIKE " + searchTerm;
					mMemoList = getMemos("("+selection+")");
				}else {
				String[] search_content = SplannerMemoUtil.getNormalizedSearchTerms(mMemoData.getSearchTerm());
				if(search_content[0].equals(search_content[1])){
					String selection = MEMO_STRIPPEDCONTENT + " LIKE " + search_content[0]
							+ " OR " + MEMO_TITLE + " LIKE " + search_content[0];
					mMemoList = getMemos("("+selection+")");
				}else{
					String selection = MEMO_STRIPPEDCONTENT + " LIKE " + search_content[0]
							+ " OR " + MEMO_STRIPPEDCONTENT + " LIKE " + search_content[1]
							+ " OR " + MEMO_TITLE + " LIKE " + search_content[0]
							+ " OR " + MEMO_TITLE + " LIKE " + search_content[1];
					mMemoList = getMemos("("+selection+")");
				}
			}

			} else if (mMemoData.getSearchCategory().equalsIgnoreCase("date")) {
				getTimeInMilliseconds(mMemoData);
				// Both bounds are exclusive, so a memo modified exactly at either boundary is not
				// returned.
				String mSelection = MEMO_LASTMODIFIEDAT + " > '" + mMillisBegin + "'" + " AND "
					+ MEMO_LASTMODIFIEDAT + " < '" + mMillisEnd + "'";
				mMemoList = getMemos(mSelection);				
			}		
		}

		else if (mMemoData.getActionName().equalsIgnoreCase("Check Title Request")) {

			// No wildcards are added, so the pattern must match the whole title.
			String searchTerm = DatabaseUtils.sqlEscapeString(mMemoData.getSearchTerm());

			String selection = MEMO_TITLE + " LIKE " + searchTerm;
			mMemoList = getMemos(selection);
		}
		return mMemoList;
	}

	/**
	 * 
	 * This method is used for decide what kind of data will be save to
	 * 
	 * @return No return
	 */
	@Override
	public void saveData() {
		mContent = mMemoData.getContent();
		mTitle = mMemoData.getTitle();
		if (!mMemoData.isVoiceContent()) {
			saveTextMemo();
		} else {
			saveVoiceMemo();
		}
	}
	/**
	 * This method is used to update an existing memo.
	 * It creates a bundle, used for pending memos, to wait
	 * for service's bind.
	 * 
	 * @return No return
	 */
	@Override
	public void updateData(){
		mContent = mMemoData.getContent();
		mTitle = mMemoData.getTitle();
		mId = mMemoData.getId();
		Bundle mBundle = new Bundle();
		// The "id" entry is what makes createPendingMemos update this memo instead of creating a
		// new one.
		mBundle.putString("id", String.valueOf(mId));
		mBundle.putString("title", mTitle);
		mBundle.putString("content", mContent);
		// only content is needed
		mBundle.putString("voice", "");
		synchronized (mHolder) {
			mHolder.add(mBundle);
		}
		bindService();
	}
	/**
	 * This method is used to create a new text memo and to create a bundle,
	 * used for pending memo, to wait for service's binder.
	 * 
	 * @return No return
	 */
	private void saveTextMemo() {
		Log.d("reet","In saving text memo:- saveTextMemo()");
		Intent intentText = new Intent("com.sec.android.memo.CREATE_TMEMO");
		intentText.putExtra("title", mTitle);
		intentText.putExtra("content", mContent);
		Bundle mBundle = new Bundle();
		mBundle.putString("title", mTitle);
		mBundle.putString("content", mContent);
		// only content is needed
		mBundle.putString("voice", "");
		synchronized (mHolder) {
			mHolder.add(mBundle);
		}
		bindService();
	}

	/**
	 * This method is used to create a new voice memo and to create a bundle,
	 * used for pending memo, to wait for service's binder.
	 * 
	 * @return No return
	 */
	private void saveVoiceMemo() {
		Log.d("reet","In saving voice memo:- saveVoiceMemo()");
		Bundle mBundle = new Bundle();
		mBundle.putString("title", mTitle);
		mBundle.putString("content", mContent);
		// Voice memos always attach the same fixed recording file under external storage.
		mBundle.putString("voice", "file://" + Environment.getExternalStorageDirectory().getAbsolutePath()+"/my_voice_memo_recorded_file.amr");
		synchronized (mHolder) {
			mHolder.add(mBundle);
		}
		bindService();
	}

	private void sendNoOpMemoDetails(MemoData retMemoDetails) {
		Log.d("reet", "In sendNoOpMemoDetails()");		
		// The single memo is wrapped in a list because the click event carries a list.
		List<MemoData> mlistMemo = new ArrayList<MemoData>();
		mlistMemo.add(retMemoDetails);
		
		UserClickEventDetails noOpData = new UserClickEventDetails("Memo",
				"sendCommand", mlistMemo, "No-op Memo Details");
		DataUploadManager.getInstance().sendUserClickEvent(
				207, noOpData);		
	}

	@Override
	public void launchApp() {
		Intent mCarIntent = new Intent(Intent.ACTION_VIEW);
		// The memo is opened by appending its id to the memo content Uri.
		mCarIntent.setData(ContentUris.withAppendedId(CONTENT_URI_KMEMO,
				mMemoData.getId()));
		mContext.startActivity(mCarIntent);
	}

	/**
	 * This method is used to delete the memo with given Id
	 * 
	 * @return No return
	 */
	@Override
	public void deleteData() {
		try {
			mContentResolver.delete(CONTENT_URI_KMEMO, MEMO_ID + " = " + mMemoData.getId(), null);
		} catch (SQLiteException e) {
			Log.d("MemoS5Util", "SQLiteException "+e.toString());
		}
	}

	/**
	* This method is used to delete all of the memos
	 * 
	 * @return No return
	 */
	private void deleteAllData() {
		Intent intentDel = new Intent("com.sec.android.memo.DELETE_ID");
		// A single entry without title means no memos were found
		ArrayList<MemoData> tempArray = getMemos(null);
		// This relies on getMemos always returning at least one entry. A null title on the first
		// entry is the no-memos placeholder, so nothing is deleted.
		if (tempArray.get(0).getTitle() != null) {
			for (MemoData memo : tempArray) {
				intentDel.putExtra("id", (long) memo.getId());
				try {
					mContentResolver.delete(CONTENT_URI_KMEMO, MEMO_ID + " = " + memo.getId(), null);
				} catch (SQLiteException e) {
					Log.d("MemoS5Util", "SQLiteException "+e.toString());
				}
			}
		}
	}
	/**
     * This method is used to create a pending memo in MemoData db
     * This method is called by the service once it's bounded
     * 
     */
	private void newMemoCreate(String title, String content, Uri path) throws RemoteException{
		mMemoSvcIF.createNew();
		if (null != title) {
			mMemoSvcIF.setTitle(title);
		}
		if (null != content) {
			mMemoSvcIF.appendText(content);
		}
		// An empty "voice" entry parses to an empty Uri, so text memos skip attaching a recording.
		if (!path.toString().isEmpty()) {
			mMemoSvcIF.setVRByUri(path);
		}
		mMemoSvcIF.saveCurrent();
		// The new memo's id is the last path segment of the Uri the service returns, or "" when no
		// Uri is returned.
		if (null != mMemoSvcIF.getUriWithId()
				&& null != String.valueOf(mMemoSvcIF.getUriWithId()
						.getLastPathSegment())) {			
			mMemoData.setId(String.valueOf(mMemoSvcIF.getUriWithId()
					.getLastPathSegment()));
		} else {
			mMemoData.setId("");						
		}
		mMemoData.setTitle(mTitle);	
		//send the non op message
		sendNoOpMemoDetails(mMemoData);
	}
	/**
     * This method is used to update an already existing memo.
     * 
     */
	private void newMemoUpdate(String title, String content, Uri path, String id) throws RemoteException {
		mMemoSvcIF.createNew();
		if (null != title) {
			mMemoSvcIF.setTitle(title);
		}
		if (null != content) {
			mMemoSvcIF.appendText(content);
		}
		if (!path.toString().isEmpty()) {
			mMemoSvcIF.setVRByUri(path);
		}
		// id must be numeric. Long.valueOf throws NumberFormatException, which the RemoteException
		// catch in createPendingMemos does not handle.
		mMemoSvcIF.updateMemo(Long.valueOf(id),content);
	}
	/**
     * This method get a bundle from the pending list object
     * and creates a memo if service is bounded
     * 
     */
	private void createPendingMemos(){	
		// Pending bundles are drained under the same lock that saveTextMemo, saveVoiceMemo and
		// updateData use to add them. A bundle is removed only after its service call succeeds.
		// One that throws RemoteException stays queued for the next bind, even though the service
		// is unbound below.
		synchronized (mHolder) {
			Iterator<Bundle> iterator = mHolder.iterator();
			while (iterator.hasNext()) {
				Bundle bundleObject = iterator.next();
				String id = bundleObject.getString("id");
				String title = bundleObject.getString("title");
				String content = bundleObject.getString("content");
				Uri path = Uri.parse(bundleObject.getString("voice"));
				try {
					if(id != null && !id.isEmpty()){
						newMemoUpdate(title, content, path, id);
					} else {
						newMemoCreate(title, content, path);
					}
					iterator.remove();
				} catch (RemoteException e) {		
					Log.d("MemoS5Util", "RemoteException "+ e.toString());
				}
			}	
			unbindService();
		}
	}
	/**
     * This method does not wait for a bind service response
     * 
     */
	public void bindService(){	
		// When already bound, the queue is drained at once. Otherwise draining happens in
		// onServiceConnected once the bind completes. Without exactly one memo service nothing is
		// bound and the memos stay queued.
		if (!isServiceBinded()) {		
			Intent intent = new Intent(MEMO_SERVICE_ACTION);
			intent = convertImplicitToExplicit(mContext, intent);
			if (intent != null) {
				mContext.bindService(intent, mSvcConnection, Context.BIND_AUTO_CREATE);	
			}
		}else{			
			createPendingMemos();
		}
	}
	/**
     * This method unbinds a service
     * 
     */
	public void unbindService(){
		// The interface is cleared first so isServiceBinded reports false and the next request
		// binds again.
		mMemoSvcIF = null;
		mContext.unbindService(mSvcConnection);		
	}
	/**
     * This method checks whether the memo service is bound
     * 
     * @return true if service is bounded and false otherwise
     */
	public boolean isServiceBinded(){
		return (mMemoSvcIF != null);	
	}
	/**
	 * 
	 * This method is used to get the memos stored in the S5
	 * deleteAllData() also uses this method
	 * 
	 * In deleteAllData() Used to verify if there are rows to delete
	 *   
	 * @param search
	 *            Additional selection clause, or null for all memos
	 * @return mMemoDetails List with all memos
	 */
	public ArrayList<MemoData> getMemos(String search) {
		ArrayList<MemoData> mMemos = null;
		Cursor memoCursor = null;
		try {
			// Soft-deleted rows are always excluded. A null or empty search returns all remaining
			// memos.
			String memoSelection = "IsDeleted='0'";
			if (search != null) {
				if (search.length() != 0) {
					memoSelection = memoSelection + " and " + search;
				}
			}
			memoCursor = mContentResolver.query(CONTENT_URI_KMEMO, MEMO_PROJECTION,
					memoSelection, null, null);

			if (memoCursor != null && memoCursor.moveToFirst()) {
				mMemos = new ArrayList<MemoData>();
				do {
					MemoData lTempMemo = getMemoDetailsFromS5(memoCursor);
					mMemos.add(lTempMemo);
				} while (memoCursor.moveToNext());
			}
			if (memoCursor != null) {
				memoCursor.close();
				memoCursor = null;
			}

		} catch (SQLiteException e) {
			Log.d("Memo SQLiteException",e.toString());
			if(memoCursor != null){
				memoCursor.close();
				memoCursor = null;
			}
		}finally{
			if(memoCursor != null){
				memoCursor.close();
				memoCursor = null;
			}
		}
		// Callers never get null or an empty list. With no rows or a query error, the list holds
		// one MemoData carrying only the action name, with a null title.
		if (mMemos == null) {
			//No memos on device, set the action name with null data				
			mMemos = new ArrayList<MemoData>();
			MemoData mMemo = new MemoData(mMemoData.getActionName());
			mMemos.add(mMemo);			
		}
		return mMemos;
	}

	/**
	 * Columns are read by position, so indices 0 to 5 must follow the order of MEMO_PROJECTION:
	 * _id, lastModifiedAt, title, strippedContent, vrfileuuid, isFavorite. Reordering the
	 * projection breaks this mapping. A non-empty vrfileuuid marks a voice memo.
	 */
	private MemoData getMemoDetailsFromS5(Cursor memoCursor) {
		String isVoice = "0";
		boolean mIsFav = false;
		if (!memoCursor.getString(4).isEmpty()) {
			isVoice = "1";
		}
		if (memoCursor.getString(5).equalsIgnoreCase("1")) {
			mIsFav = true;
		}
		return new MemoData(memoCursor.getString(0),
				memoCursor.getString(2),
				memoCursor.getString(3),isVoice,"0",
				mIsFav,memoCursor.getString(1),
				mMemoData.getActionName(),
				0,
				0);
	}
	
	/**
     * This method converts an implicit intent to explicit
     * 
     */
    public static Intent convertImplicitToExplicit(Context context,
            Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm
                .queryIntentServices(implicitIntent, 0);

        // Returns null unless exactly one service handles the action. Zero or several matches both
        // give null.
        if (resolveInfoList == null || resolveInfoList.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = resolveInfoList.get(0);
        ComponentName component = new ComponentName(
                serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);

        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }
}
