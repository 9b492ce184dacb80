package com.sec.android.automotive.drivelink.findmycar.backend.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedRecordDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class ParkedRecordDAO implements IParkedRecordDAO {

    private static final String TAG = ParkedRecordDAO.class.getSimpleName();
    private Context mContext;

    public ParkedRecordDAO(Context context) {
        mContext = context;
    }

    /**
     * Get a parked recording from database.
     * @return parked recording stored in database
     */
    @Override
	public IParkedRecord get() {
    	Log.v(TAG, "get");
        // A single key holds the only recording. An empty string means no recording is stored.
        String jsonResult = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_VOICE", "");
        IParkedRecord recording = null;
        if (jsonResult != null && !jsonResult.isEmpty()) {
            // A value that fails to parse gives null, the same as having no recording.
            recording = jsonToRecord(jsonResult);

            if (recording != null) {
                Log.v(TAG, "recording = " + jsonResult);
            }
        }

        return recording;
    }

    /**
     * Save a parked recording to database.
     * @param recording recording to be saved in database
     * @return true if recording is saved
     */
    @Override
	public boolean save(IParkedRecord recording) {
        Log.d(TAG, "save");
        if (recording == null) {
            Log.d(TAG, "recording is null");
            return false;
        }
        // This replaces any recording already saved under the key.
        String json = recording.toJson();
        CommonSharedPreferences.getInstance().put("PARKING_MODE_VOICE", json);

        Log.v(TAG, "recording = " + json);

        return true;
    }

    /**
     * Delete a parked recording from database.
     * @param recording recording to be deleted from database
     * @return true if recording is deleted from database
     */
    @Override
	public boolean delete(IParkedRecord recording) {
        Log.d(TAG, "delete");
        // recording must not be null. A missing file is skipped, and the key is cleared either
        // way, so delete always returns true.
        if(FileUtils.fileExists(recording.getRecordFilePath())) {
            FileUtils.deleteFile(recording.getRecordFilePath());
        }

        CommonSharedPreferences.getInstance().put("PARKING_MODE_VOICE", "");
        return true;
    }

    /**
     * Convert JSON to IParkedRecord
     * @param string string to be converted to ParkedRecord
     * @return ParkedRecord or null
     */
    private IParkedRecord jsonToRecord(String string) {
        if(string == null) {
            return null;
        }
        IParkedRecord recording = null;
        // Any exception from Gson is logged and reported as null rather than thrown.
        try {
            Gson gson = new Gson();
            recording = gson.fromJson(string, ParkedRecord.class);

        } catch (Exception ex) {
            Log.e(TAG, "Invalid JSON string: " + string);
        }
        return recording;
    }
}
