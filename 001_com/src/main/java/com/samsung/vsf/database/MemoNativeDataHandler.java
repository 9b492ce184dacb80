package com.samsung.vsf.database;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * mContext and mContentResolver are static, so all instances share whatever the last Context
 * constructor set. The no-arg constructor leaves them unchanged.
 */
public class MemoNativeDataHandler implements NativeDataHandler {
    private static final String TAG = "MemoNativeDataHandler";
    protected static Context mContext;
    protected static ContentResolver mContentResolver;
    protected long mMillisBegin;
    protected long mMillisEnd;
    private MemoNativeDataHandler memohandler;
    /**
     * Set true to allow one "No-op Memo Details" upload. MemoDBObserver clears it when it sends.
     */
    public static boolean isSendNoOpMemoDetails = false;

    public MemoNativeDataHandler() {

    }

    /**
     * Constructor
     *
     * @param context
     */
    public MemoNativeDataHandler(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

    @Override
    public Object dataActionExecutor(Object mData) {
        Object result = null;
        if (AppUtility.isNote6MemoInstalled(mContext)) {
            memohandler = new MemoNote6Util();
        } else  if (AppUtility.isS5MemoInstalled(mContext)) {
                memohandler = new MemoS5Util();
        }
        if(memohandler == null) {
            result =  new ArrayList<MemoData>();
            MemoData mMemo = new MemoData((((ArrayList<MemoData>)mData).get(0).getActionName()));
            ((ArrayList<MemoData>)result).add(mMemo);
            PreloadAppLogging.insertLog(mContext.getApplicationContext(), "com.samsung.voiceserviceplatform", "MEMO", "Create");
        }
        else
            result = memohandler.dataActionExecutor(mData);
        return result;
    }

    @Override
    public void saveData() {
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public void launchApp() {
    }

    /**
     * Gives a range from midnight of searchTerm to midnight after searchTerm1, or after searchTerm
     * alone. 24 * 3600000 = 86,400,000 ms, one day. If parsing fails, both fields are set to 0,
     * an empty range.
     */
    protected void getTimeInMilliseconds(MemoData mMemoData) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = mMemoData.getSearchTerm();

        try {
            Date startDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long begin = cal.getTimeInMillis();
            long end;

            if (mMemoData.getSearchTerm1() != null) {
                // Proceed With second date
                date = mMemoData.getSearchTerm1();
                Date endDate = sdf.parse(date);
                cal.setTime(endDate);

                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                end = cal.getTimeInMillis() + 24 * 3600000;
            } else {
                end = begin + 24 * 3600000;
            }
            mMillisBegin = begin;
            mMillisEnd = end;
        } catch (ParseException e) {
            SemLog.d(TAG, "ParseException " + e.toString());
            mMillisBegin = 0;
            mMillisEnd = 0;
        }
    }

    /**
     * Matches on the first two letters of the longest word, e.g. "go to market" gives "ma" and
     * appends the quoted '%ma%' to projection as is.
     */
    protected String getPartialSearchTermQuery(String projection, String searchTerm) {
        String word = longestWord(searchTerm);
        if (word.length() > 2) {
            word = word.substring(0, 2);
        }
        return projection + DatabaseUtils.sqlEscapeString("%" + word + "%");
    }

    /**
     * Splits at the first space and recurses on the rest. For "ab cd efg" it returns "efg", and
     * equal lengths keep the earlier word. A single word is returned unchanged.
     */
    protected String longestWord(String sentence) {
        int i = sentence.indexOf(' ');
        if (i != (-1)) {
            String newString = sentence.substring(0, i);
            newString = newString.trim();
            sentence = sentence.substring(i);
            sentence = sentence.trim();
            sentence = stringcompare(newString, longestWord(sentence));
        }
        return sentence;
    }

    protected String stringcompare(String st1, String st2) {
        String res = "";
        // st2 wins only when strictly longer, so ties keep st1.
        if (st1.length() < st2.length()) {
            res = st2;
        } else {
            res = st1;
        }
        return res;
    }
}
