package com.sec.android.automotive.drivelink.findmycar.backend.manager;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.findmycar.backend.dao.ParkedLocationDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.dao.ParkedPhotoDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.dao.ParkedRecordDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.dao.ParkedTimeDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedInfo;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedLocationDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedPhotoDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedRecordDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao.IParkedTimeDAO;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedInfo;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Calendar;

/**
 * The stored parking: location, photo, voice record and the time it was last saved, each kept by
 * its DAO. Callers notify listeners themselves.
 */
public class ParkingManager {
    private static final String TAG = ParkingManager.class.getSimpleName();

    private static ParkingManager instance = null;

    private IParkedLocationDAO mLocationDAO;
    private IParkedPhotoDAO mPhotoDAO;
    private IParkedRecordDAO mRecordDAO;
    private IParkedTimeDAO mTimeDAO;

    private ParkingManager(Context context) {
        mLocationDAO = new ParkedLocationDAO(context);
        mPhotoDAO = new ParkedPhotoDAO(context);
        mRecordDAO = new ParkedRecordDAO(context);
        mTimeDAO = new ParkedTimeDAO(context);
    }

    public static synchronized ParkingManager getInstance() {
        if (instance == null) {
            instance = new ParkingManager(DLApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public boolean hasSavedLocation() {
        IParkedLocation location = mLocationDAO.get();
        return location != null && location.isValidSavedLocation();
    }

    public boolean hasSavedPhoto() {
        return mPhotoDAO.get() != null;
    }

    public boolean hasSavedRecord() {
        return mRecordDAO.get() != null;
    }

    public boolean isThereAnySavedInformation() {
        return hasSavedLocation() || hasSavedPhoto() || hasSavedRecord();
    }

    public IParkedLocation getParkedLocation() {
        return mLocationDAO.get();
    }

    public IParkedPhoto getParkedPhoto() {
        return mPhotoDAO.get();
    }

    public IParkedRecord getParkedRecord() {
        return mRecordDAO.get();
    }

    public boolean saveParkedLocation(IParkedLocation parkedLocation) {
        Log.d(TAG, "saveParkedLocation");
        return mLocationDAO.save(parkedLocation);
    }

    public boolean saveParkedPhoto(IParkedPhoto photo) {
        Log.d(TAG, "saveParkedPhoto");
        return mPhotoDAO.save(photo);
    }

    public boolean saveParkedRecord(IParkedRecord record) {
        Log.d(TAG, "saveParkedRecord");
        return mRecordDAO.save(record);
    }

    public boolean deleteParkedLocation() {
        Log.d(TAG, "deleteParkedLocation");
        return mLocationDAO.delete(mLocationDAO.get());
    }

    /**
     * The photo DAO deletes the files of the stored photo, so there must be one.
     */
    public boolean deleteParkedPhoto() {
        Log.d(TAG, "deleteParkedPhoto");
        IParkedPhoto photo = mPhotoDAO.get();
        if (photo == null) {
            return false;
        }
        return mPhotoDAO.delete(photo);
    }

    public boolean deleteParkedRecord() {
        Log.d(TAG, "deleteParkedRecord");
        IParkedRecord record = mRecordDAO.get();
        if (record == null) {
            return false;
        }
        return mRecordDAO.delete(record);
    }

    /**
     * Deletes location, photo, record and the saved time.
     */
    public void deleteAll() {
        Log.d(TAG, "deleteAll");
        deleteParkedLocation();
        deleteParkedPhoto();
        deleteParkedRecord();
        mTimeDAO.delete(null);
    }

    public void saveLastSavedParkingTime(Calendar time) {
        IParkedInfo parkedTime = new ParkedInfo();
        parkedTime.setDateSaved(time.getTime());
        mTimeDAO.save(parkedTime);
    }

    public Calendar getLastSavedParkingTime() {
        IParkedInfo parkedTime = mTimeDAO.get();
        if (parkedTime == null || parkedTime.getDateSaved() == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parkedTime.getDateSaved());
        return calendar;
    }
}
