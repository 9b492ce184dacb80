package com.sec.android.automotive.drivelink.findmycar.backend.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedLocationDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Parked location stored as JSON in shared preferences (the key FindMyCarActivity reads).
 */
public class ParkedLocationDAO implements IParkedLocationDAO {
    private static final String TAG = ParkedLocationDAO.class.getSimpleName();
    private Context mContext;

    public ParkedLocationDAO(Context context) {
        mContext = context;
    }

    @Override
    public IParkedLocation get() {
        Log.d(TAG, "get");
        String location = CommonSharedPreferences.getInstance().getValue("PARKING_MODE_LOCATION", "");
        if (location == null || location.isEmpty()) {
            return null;
        }
        return jsonToLocation(location);
    }

    @Override
    public boolean save(IParkedLocation location) {
        Log.d(TAG, "save");
        if (location == null) {
            Log.e(TAG, "save: Invalid parameter");
            return false;
        }
        String locationJson = location.toJson();
        CommonSharedPreferences.getInstance().put("PARKING_MODE_LOCATION", locationJson);
        Log.v(TAG, "save: saved parked location = " + locationJson);
        return true;
    }

    @Override
    public boolean delete(IParkedLocation location) {
        Log.d(TAG, "delete");
        CommonSharedPreferences.getInstance().put("PARKING_MODE_LOCATION", "");
        return true;
    }

    private IParkedLocation jsonToLocation(String string) {
        IParkedLocation location = null;
        try {
            Gson gson = new Gson();
            location = gson.fromJson(string, ParkedLocation.class);
        } catch (Exception ex) {
            Log.e(TAG, "Invalid JSON string: " + string);
        }
        return location;
    }
}
