/*
 * Turns a clock voice result into a DLClock and hands it to the first clock listener registered
 * with CarmodeVoiceEngine. onClockCommandreceived checks that the first data item is exactly a
 * ClockInnerData and that a listener exists, then getDLClockInnerFromClcokData copies that item's
 * time, place and date fields and attaches the spoken text from N66VoiceCmdHandler for the same
 * context.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.util.Log;

import com.samsung.vsf.database.ClockData;
import com.sec.android.automotive.drivelink.backend.data.DLClock;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IClockCommandListener;

import java.util.ArrayList;

public class N66ClockCmdHandler {

	private static final String TAG = "N66Carmode : "
			+ N66ClockCmdHandler.class.getSimpleName();
	private Context mContext;

	public N66ClockCmdHandler(Context _context) {
		mContext = _context;
	}

	public void onClockCommandreceived(ClockData mClockData) {
		Log.i(TAG, "onClockCommandreceived");
		Log.i(TAG, "Clock action: " + mClockData.getAction());
		// Exact class match: an item of a subclass of ClockInnerData is not handled and nothing is
		// delivered.
		if (mClockData.getDataList().get(0).getClass()
				.equals(ClockData.ClockInnerData.class)) {
			ClockData.ClockInnerData mClockInner = (ClockData.ClockInnerData) mClockData
					.getDataList().get(0);
			Log.i(TAG, "City: " + mClockInner.getCity());
			Log.i(TAG, "Country: " + mClockInner.getCountry());

			ArrayList<IClockCommandListener> mClockListenerList = CarmodeVoiceEngine
					.getInstance().getClockCommandListenerList();
			// Null and empty listener lists both end here without delivering anything.
			if (null == mClockListenerList) {
				Log.d(TAG,
						"onClockCommandreceived : no listeners registered");
				return;
			} else if (mClockListenerList.size() == 0) {
				Log.d(TAG, "onClockCommandreceived: no listeners");
				return;
			}
			// Only the first registered listener receives the clock; the others are not called.
			IClockCommandListener mClockListener = mClockListenerList.get(0);

			mClockListener.onClockCommandReceived(getDLClockInnerFromClcokData(mClockData));

		}

	}

	private DLClock getDLClockInnerFromClcokData(ClockData mClockData) {
		ClockData.ClockInnerData mClockInner = (ClockData.ClockInnerData) mClockData.getDataList()
				.get(0);

		DLClock mDLClock = new DLClock(mClockInner.getTime(),
				mClockInner.getTime24(), mClockInner.getCountry(),
				mClockInner.getCity(), mClockInner.getMonth(),
				mClockInner.getMonthNum(), mClockInner.getYear(),
				mClockInner.getDayofWeek(), mClockInner.getDayofMonth(),
				mClockInner.getDay());
		// The response TTS comes from the voice command handler's spoken text for this context,
		// not from the clock data.
		mDLClock.setResponseTTS(N66VoiceCmdHandler.getInstance(mContext)
				.getSpokenText());
		return mDLClock;
	}

}
