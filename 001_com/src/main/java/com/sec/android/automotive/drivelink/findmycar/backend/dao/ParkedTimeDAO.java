/*
 * Keeps the time the car was parked as one JSON string under a single shared-preferences key. Save
 * writes that string, get parses it back, and delete blanks it. An empty string stands for
 * "nothing saved", so get returns null before any save and after a delete. Parsing goes through
 * Gson into ParkedInfo, and malformed text is logged and turned into null instead of an exception.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedInfo;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedTimeDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedInfo;
import com.sec.android.automotive.drivelink.utils.Log;

public class ParkedTimeDAO implements IParkedTimeDAO {
    private static final String TAG = ParkedTimeDAO.class.getSimpleName();
    private Context mContext;

    public ParkedTimeDAO(Context context) {
        mContext = context;
    }

    /**
     * @return the saved parked time, or null if none is stored
     */
    @Override
	public IParkedInfo get() {
    	Log.d(TAG, " ParkedTimeDAO - get");
        String jsonResult = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_SAVED_TIME", "");

        // Putting the literal first keeps this check from throwing on a null value, and both empty
        // and null mean no time is stored.
        if("".equals(jsonResult) || jsonResult == null) {
            return null;
        }
        // This is null when the stored text fails to parse, and that null goes straight back to
        // the caller.
        IParkedInfo ParkedTime = jsonToParkedInfo(jsonResult);

        Log.v(TAG, "JSON = " + jsonResult);

        return ParkedTime;
    }

    /**
     * @param parkedTime to save the time
     * @return true if the parked time is saved
     */
    @Override
	public boolean save(IParkedInfo parkedTime) {
    	Log.v(TAG, " ParkedTimeDAO - save");
        // An entry without a date is refused, so anything written through this method carries a
        // date.
        if (parkedTime == null || parkedTime.getDateSaved() == null) {
            Log.e(TAG, "save: Invalid parameter");
            return false;
        }

        String timeJson = parkedTime.toJson();
        CommonSharedPreferences.getInstance().put("PARKING_MODE_SAVED_TIME", timeJson);
        Log.v(TAG, "save: saved parked time = " + timeJson);

        return true;
    }

    @Override
	public boolean delete(IParkedInfo parkedTime) {
    	Log.v(TAG, "delete");
    	// The argument is not used: whatever is stored is simply replaced by the empty string,
    	// which get then reports as null.
    	CommonSharedPreferences.getInstance().put("PARKING_MODE_SAVED_TIME", "");

        return true;
    }

    /**
     * Parse JSON string to ParkedTime
     */
    private IParkedInfo jsonToParkedInfo(String string) {
    	Log.v(TAG, "jsonToParkedInfo");
        if (string == null) {
            return null;
        }

        IParkedInfo parkedTime = null;
        try {
            Gson gson = new Gson();
            // A malformed string makes Gson throw, and the catch below leaves parkedTime null.
            parkedTime = gson.fromJson(string, ParkedInfo.class);

        } catch (Exception ex) {
            Log.e(TAG, "Invalid JSON string: " + string);
        }
        return parkedTime;
    }
}
