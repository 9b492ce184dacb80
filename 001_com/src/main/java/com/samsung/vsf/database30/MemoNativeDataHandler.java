/*
 * Base memo handler whose dataActionExecutor picks a worker. When AppUtility reports the Note6
 * memo app, it delegates to a MemoNote6Util instance. Otherwise it logs a Create event and answers
 * with a list holding one MemoData that echoes the request's action name. The context and resolver
 * are static, so the Context constructor must run before any handler is used, including one built
 * with the no-argument constructor. The protected helpers turn a MemoData date search into a
 * millisecond range and build a two-letter pattern from the longest word of a search term.
 */
package com.samsung.vsf.database30;

import android.content.ContentResolver;
import android.content.Context;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoNativeDataHandler {
	protected static Context mContext;
	protected long mMillisBegin;
	protected long mMillisEnd;
	public static boolean isSendNoOpMemoDetails;
	private MemoNativeDataHandler memohandler;
	protected static ContentResolver mContentResolver;
	
	public MemoNativeDataHandler(){}
	
	public MemoNativeDataHandler(Context context)
	{
		// Because these fields are static, constructing another handler with a Context replaces
		// them for every instance.
		MemoNativeDataHandler.mContext = context;
		mContentResolver= context.getContentResolver();
	}

	public Object dataActionExecutor(Object params) {
		if(AppUtility.isNote6MemoInstalled(mContext))
		{
			// The delegate stays in the field, so once created it is used for later calls on this
			// instance even if the install check stops passing.
			memohandler = new MemoNote6Util();
		}
		if(memohandler==null)
		{
			ArrayList<MemoData> action = new ArrayList<MemoData>();
			// params must be a non-empty ArrayList<MemoData>, and only the first element's action
			// name is copied into the reply.
			action.add(new MemoData(((ArrayList<MemoData>) params).get(0).getActionName()));
			PreloadAppLogging.insertLog(mContext.getApplicationContext(), "com.samsung.voiceserviceplatform", "MEMO", "Create");
			return action;
		}
		else
		{
			return memohandler.dataActionExecutor(params);
		}
	}

	public void saveData()
	{
		
	}
	
	public Object retrieveData()
	{
		return null;
	}
	
	public void updateData()
	{
		
	}
	
	public void deleteData()
	{
		
	}
	
	public void launchApp()
	{
		
	}
	
	/**
	 * Sets a range that starts at local midnight of searchTerm and ends one day after searchTerm1,
	 * or after searchTerm if searchTerm1 is null. A one-day range spans 86,400,000 ms. On
	 * ParseException, both fields are set to 0, an empty range.
	 */
	protected void getTimeInMilliseconds(MemoData memoData)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String date = memoData.getSearchTerm();
		try {
			Date dateForTimeInMilliseconds = formatter.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateForTimeInMilliseconds);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			mMillisBegin = calendar.getTimeInMillis();
			if(memoData.getSearchTerm1()!=null)
			{
				calendar.setTime(formatter.parse(memoData.getSearchTerm1()));
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				// Adding a day to searchTerm1's midnight makes the range include that whole day.
				// Start and end dates two days apart therefore give a three-day range in the
				// default time zone.
				mMillisEnd = calendar.getTimeInMillis() + (1000 * 60 * 60 * 24);	
			}
			else
			{
				mMillisEnd = mMillisBegin + (1000 * 60 * 60 * 24);	
			}
		} catch (ParseException e) {
			SemLog.d("MemoNativeDataHandler", "ParseException " + e.toString());
			mMillisBegin = 0;
			mMillisEnd = 0;
		}
	}
	
	protected String getPartialSearchTermQuery(String columnName, String searchTerm)
	{
		// Only the first two letters of the longest word are matched, and columnName must already
		// end in the operator. ("title LIKE ", "buy milk today") gives the longest word "today"
		// and returns title LIKE '%to%'. A word of two or fewer letters is used whole.
		String mLongestSearchWord = longestWord(searchTerm);
		// quotes in the term are doubled so they stay inside the SQL literal
		searchTerm = columnName + "'%" + (mLongestSearchWord.length() > 2 ? mLongestSearchWord.substring(0, 2) : mLongestSearchWord ).replace("'", "''") + "%'";
		return searchTerm;
	}

	// return longest word from a string.
	protected String longestWord(String searchTerm) {
		// Each call peels off the text before the first space and recurses on the trimmed
		// remainder. A term with no space, including an empty one, is returned unchanged.
		int spaceIndex = searchTerm.indexOf(' ');
		if (spaceIndex == -1)
			return searchTerm;
		String curr = searchTerm.substring(0, spaceIndex).trim();
		// When two words are equally long the earlier one is kept, because stringcompare returns
		// s1 on ties.
		return stringcompare(curr, longestWord(searchTerm.substring(spaceIndex).trim()));
	}

	// returns string with greatest length
	protected String stringcompare(String s1, String s2) {
		return s1.length()>=s2.length() ? s1 : s2;
	}
}
