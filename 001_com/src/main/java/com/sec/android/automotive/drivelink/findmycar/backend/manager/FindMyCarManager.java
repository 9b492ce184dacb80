/*
 * Keeps an editable working copy of the parked car's location, photo and voice record, separate
 * from what ParkingManager has stored. init loads the stored values and copies the photo,
 * thumbnail and record files to temp paths, so edits touch only the copies; the setters replace
 * working values and report through an optional IChangeListener. isDataChanged compares the
 * working copy with the stored one, saveAll writes it back and stamps the save time, and
 * discardChanges deletes unsaved files and clears the copy. The singleton also builds launch
 * intents, binds gear services when no connection exists, and moves the stored files between the
 * internal and external base directories.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.manager;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.FindMyCarSyncManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.GearManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.sendtocar.backend.SendtocarManager;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.File;
import java.util.Calendar;

/**
 * IBaseManager lifecycle: onAppStarted checks the gear connection, onAppStopped only logs, and
 * onInitialize does nothing.
 */
public class FindMyCarManager implements IBaseManager {
    private static final String TAG = FindMyCarManager.class.getSimpleName();
    /**
     * isDataChanged treats true as a change on its own, without comparing any record files; the
     * value stays until a caller sets it again.
     */
    private boolean voiceRecordChanged;
    /**
     * Working location; null means none is held, and saveAll then deletes the stored location.
     */
    private IParkedLocation tempParkedLocation;
    /**
     * Working photo; after init its image and thumbnail paths point at the temp copies, not at the
     * stored files.
     */
    private IParkedPhoto tempParkedPhoto;
    /**
     * Working record; after init its file path points at the temp record copy, and null makes
     * saveAll delete the stored record.
     */
    private IParkedRecord tempParkedRecord;
    /**
     * Told of each change through notifyChange; while it is null, changes go unreported.
     */
    private IChangeListener mIChangeListener;
    /**
     * When true, saveAll deletes the stored photo instead of saving the working one, then clears
     * the flag.
     */
    private boolean mIsPhotoDeleted;

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class, so
     * creation is lazy and class initialization makes it thread-safe.
     */
    private static class FindMyCarManagerHolder {
        private static final FindMyCarManager INSTANCE = new FindMyCarManager();
    }

    public static FindMyCarManager getInstance() {
        return FindMyCarManagerHolder.INSTANCE;
    }

    private FindMyCarManager() {
        Log.d(TAG, "FindMyCarManager() instance creation");
        tempParkedLocation = null;
        tempParkedPhoto = null;
        tempParkedRecord = null;
    }

    public void setVoiceRecordChanged(boolean voiceRecordChanged) {
        this.voiceRecordChanged = voiceRecordChanged;
    }

    /**
     * Only stores the flag that saveAll reads to choose between deleting and saving the photo.
     */
    public void isPhotoDeleted(boolean isPhotoDeleted) {
        this.mIsPhotoDeleted = isPhotoDeleted;
    }

    @Override
    public void onAppStarted() {
        Log.i(TAG, "onAppStarted()");
        checkAndEstablishForGearConnection();
    }

    @Override
    public void onAppStopped() {
        Log.i(TAG, "onAppStopped()");
    }

    @Override
    public void onInitialize() {

    }

    /**
     * Binds both services only when FindMyCarSyncManager reports no gear connection; with a
     * connection already in place the call does nothing.
     */
    public void checkAndEstablishForGearConnection() {
        if (!FindMyCarSyncManager.getInstance().hasGearConnectionEstablished()) {
            GearManager.getInstance().doBindServiceSA();
            SendtocarManager.getInstance().doBindServiceSAP();
        }
    }

    public IParkedLocation getParkedLocation() {
        return tempParkedLocation;
    }

    /**
     * Each setter stores the value as given, null included, and then fires notifyChange.
     */
    public void setParkedLocation(IParkedLocation newLocation) {
        tempParkedLocation = newLocation;
        notifyChange();
    }

    public IParkedPhoto getParkedPhoto() {
        return tempParkedPhoto;
    }

    public void setParkedPhoto(IParkedPhoto parkedPhoto) {
        tempParkedPhoto = parkedPhoto;
        notifyChange();
    }

    public IParkedRecord getParkedRecord() {
        return tempParkedRecord;
    }

    public void setParkedRecord(IParkedRecord parkedRecord) {
        this.tempParkedRecord = parkedRecord;
        notifyChange();
    }

    /**
     * The listener receives existSavedData(), so it hears true while any of location, photo or
     * record is held; e.g. location null and photo set gives onChange(true).
     */
    private void notifyChange() {
        if (mIChangeListener != null)
            mIChangeListener.onChange(existSavedData());
    }

    /**
     * True only when a working photo is held and its image file still exists, so a photo object
     * whose file is gone counts as absent.
     */
    public boolean hasParkedPhoto(){
       return tempParkedPhoto != null && FileUtils.fileExists(tempParkedPhoto.getImagePath());
    }

    public void init() {
        // Clearing first deletes the previous working files that differ from the stored ones, so a
        // repeated init starts fresh.
        discardChanges();
        // The assignments here bypass the setters, so loading the stored data sends no change
        // notification.
        tempParkedLocation = ParkingManager.getInstance().getParkedLocation();
        initParkedPhoto();
        initParkedRecord();
    }

    private void initParkedPhoto() {
        tempParkedPhoto = ParkingManager.getInstance().getParkedPhoto();

        // With nothing stored the working photo stays null and no files are copied.
        if (tempParkedPhoto != null) {
            Log.d(TAG, "initParkedPhoto");
            // copy the photo into a temp photo file
            FileUtils.copyFile(tempParkedPhoto.getImagePath(),
                    FindMyCarConstants.TEMP_PHOTO_FULLPATH);
            FileUtils.copyFile(tempParkedPhoto.getThumbnailPath(),
                    FindMyCarConstants.TEMP_THUMBNAIL_PHOTO_FULLPATH);
            // Repointing after the copies makes later edits and deletePhoto act on the temp files
            // rather than on the stored ones.
            tempParkedPhoto.setImagePath(FindMyCarConstants.TEMP_PHOTO_FULLPATH);
            tempParkedPhoto.setThumbnailPath(FindMyCarConstants.TEMP_THUMBNAIL_PHOTO_FULLPATH);
        }
    }

    /**
     * Same pattern as initParkedPhoto, applied to the single record file.
     */
    private void initParkedRecord() {
        tempParkedRecord = ParkingManager.getInstance().getParkedRecord();

        if (tempParkedRecord != null) {
            Log.d(TAG, "initParkedRecord");
            FileUtils.copyFile(tempParkedRecord.getRecordFilePath(),
                    FindMyCarConstants.TEMP_RECORD_FULLPATH);
            tempParkedRecord.setRecordFilePath(FindMyCarConstants.TEMP_RECORD_FULLPATH);
        }
    }

    /**
     * True when at least one of the three working values is non-null; e.g. only a record held
     * gives true.
     */
    public boolean existSavedData() {
        return (tempParkedLocation != null)
                || (tempParkedPhoto != null)
                || (tempParkedRecord != null);
    }

    public boolean existSavedLocation() {
        return tempParkedLocation != null;
    }

    /**
     * Checks run in a fixed order and the first hit returns true: photo added, photo pixels
     * differ, photo removed, voiceRecordChanged set, location differs, record removed. A record
     * added when none is stored is caught only through the flag.
     */
    public boolean isDataChanged() {
        Log.d(TAG, "isDataChanged");
        // With nothing held the answer is false even if data is stored; e.g. all three working
        // values null gives false.
        if (!existSavedData())
            return false;

        if (tempParkedPhoto != null) {
            // A working photo with no stored photo counts as added.
            if (ParkingManager.getInstance().getParkedPhoto() == null) {
                Log.d(TAG, "tempParkedBitmap present but not saved");
                return true;
            }

            // Both images are fully decoded and compared pixel by pixel with sameAs; if either
            // decode returns null, for instance for a missing file, this check reports no change
            // and the method falls through.
            Bitmap tempParkedBitmap = BitmapFactory.decodeFile(tempParkedPhoto.getImagePath(),
                    new BitmapFactory.Options());
            Bitmap parkedBitmap = BitmapFactory.decodeFile(
                    ParkingManager.getInstance().getParkedPhoto()
                            .getImagePath(), new BitmapFactory.Options());

            if (tempParkedBitmap != null
                    && parkedBitmap != null
                    && !tempParkedBitmap.sameAs(parkedBitmap)) {
                Log.d(TAG, "tempParkedBitmap And parkedBitmap not same, photo changed");
                return true;
            }
        }

        // A stored photo with no working one means the photo was removed.
        if (tempParkedPhoto == null && ParkingManager.getInstance().getParkedPhoto() != null) {
            Log.d(TAG, "photo changed: deleted");
            return true;
        }

        if (voiceRecordChanged) {
            Log.d(TAG, "voice record changed");
            return true;
        }

        // Compared with equals, so what counts as a changed location depends on the
        // IParkedLocation implementation.
        if (tempParkedLocation != null)
            if (!tempParkedLocation.equals(ParkingManager.getInstance()
                    .getParkedLocation())) {
                Log.d(TAG, "location changed");
                return true;
            }

        // A stored record with no working one means the record was removed.
        if (tempParkedRecord == null && ParkingManager.getInstance().getParkedRecord() != null) {
            Log.d(TAG, "voice record changed: deleted");
            return true;
        }

        // Reached only after every earlier check passes; with only a location held that equals the
        // stored one, the answer is false.
        if (tempParkedPhoto == null && tempParkedRecord == null && tempParkedLocation != null) {
            if (tempParkedLocation.equals(ParkingManager.getInstance().getParkedLocation())) {
                Log.d(TAG, "the location is same");
                return false;
            } else if (tempParkedLocation.getLocationType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes each working value back to ParkingManager: a null location or record deletes the
     * stored one, while the photo is deleted only when the deleted flag is set, and is left as
     * stored when the working photo is null and the flag is clear.
     */
    public void saveAll() {
        Log.d(TAG, "save all");
        if (tempParkedLocation == null) {
            ParkingManager.getInstance().deleteParkedLocation();
        } else {
            ParkingManager.getInstance().saveParkedLocation(tempParkedLocation);
        }

        // The flag takes priority over a held photo and is reset, so the next save does not delete
        // again.
        if (mIsPhotoDeleted) {
            ParkingManager.getInstance().deleteParkedPhoto();
            mIsPhotoDeleted = false;
        } else if (tempParkedPhoto != null) {
            ParkingManager.getInstance().saveParkedPhoto(tempParkedPhoto);
        }

        if (tempParkedRecord == null) {
            ParkingManager.getInstance().deleteParkedRecord();
        } else {
            ParkingManager.getInstance().saveParkedRecord(tempParkedRecord);
        }

        // Stamped with the current time on every call, even when every value was deleted.
        ParkingManager.getInstance().saveLastSavedParkingTime(Calendar.getInstance());
    }

    /**
     * Order is record, photo, location; each step clears its field through a setter, so the
     * listener is called three times and the last call passes false.
     */
    public void discardChanges() {
        Log.d(TAG, "discardChanges...");
        deleteVoiceRecord();
        deletePhoto();
        setParkedLocation(null);
    }

    public void deletePhoto() {
        // Files are deleted only when the working photo is not equal to the stored one, so stored
        // photo files are kept; the field is cleared either way.
        if ((tempParkedPhoto != null) && !tempParkedPhoto.equals(ParkingManager.getInstance().getParkedPhoto())) {
            Log.d(TAG, "deleting photo(" + tempParkedPhoto.getImagePath() + ") and thumbnail(" + tempParkedPhoto.getThumbnailPath() + ")");
            FileUtils.deleteFile(tempParkedPhoto.getImagePath());
            FileUtils.deleteFile(tempParkedPhoto.getThumbnailPath());
        }

        setParkedPhoto(null);
    }

    public void deleteVoiceRecord() {
        // Same rule as deletePhoto: the record file is deleted only when it differs from the
        // stored record, and the field is cleared either way.
        if ((tempParkedRecord != null) && !tempParkedRecord.equals(ParkingManager.getInstance().getParkedRecord())) {
            Log.d(TAG, "deleting record " + tempParkedRecord.getRecordFilePath());
            FileUtils.deleteFile(tempParkedRecord.getRecordFilePath());
        }
        setParkedRecord(null);
    }

    /**
     * Differs from the edit intent in its action and in carrying PARAM_ENTER_EDIT_MODE as false.
     */
    public Intent getFindMyCarViewModelaunchIntent() {
        Intent findMyCarIntent = new Intent("com.sec.android.automotive.drivelink.action.VIEW_FIND_MY_CAR_MR");
        findMyCarIntent.putExtra("PARAM_ENTER_EDIT_MODE", false);
        return findMyCarIntent;
    }

    public Intent getFindMyCarEditModeLaunchIntent() {
        Intent findMyCarIntent = new Intent("com.sec.android.automotive.drivelink.action.EDIT_FIND_MY_CAR_MR");
        findMyCarIntent.putExtra("PARAM_ENTER_EDIT_MODE", true);
        return findMyCarIntent;
    }

    /**
     * Carries the edit action without the PARAM_ENTER_EDIT_MODE extra, unlike
     * getFindMyCarEditModeLaunchIntent.
     */
    public Intent getFindMyCarEditModeExternalLaunchIntent() {
        return new Intent("com.sec.android.automotive.drivelink.action.EDIT_FIND_MY_CAR_MR");
    }

    /**
     * NOTI_ID carries the caller's notification id, and the explicit component in this app's
     * package sends the intent to that receiver class only.
     */
    public Intent getFindMyCarDismissSavedNotiIntent(int notiId) {
        Intent findMyCarIntent = new Intent("com.sec.android.automotive.drivelink.action.DISMISS_FIND_MY_CAR_MR");
        findMyCarIntent.putExtra("NOTI_ID", notiId);
        ComponentName receiver = new ComponentName(DLApplication.getInstance().getPackageName(),
                "com.sec.android.automotive.drivelink.findmycar.backend.notification.FMCNotificationCancelReceiver");
        findMyCarIntent.setComponent(receiver);
        return findMyCarIntent;
    }

    /**
     * Moves each known file by copying it and then deleting the source, only when it exists, then
     * deletes the internal base directory; a second call finds nothing left to move.
     */
    public void migrateFMCDetailsFromInternalToExternal() {
        Log.d(TAG, "migrateFMCDetailsFromInternalToExternal() called");
        // Both directories are created whichever way the move goes, so the targets exist before
        // copying.
        FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA);
        FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH);

        //Voice record
        if (FileUtils.fileExists(FindMyCarConstants.TEMP_RECORD_FULLPATH_DATA)) {
            FileUtils.copyFile(FindMyCarConstants.TEMP_RECORD_FULLPATH_DATA, FindMyCarConstants.TEMP_RECORD_FULLPATH);
            FileUtils.deleteFile(FindMyCarConstants.TEMP_RECORD_FULLPATH_DATA);
        }

        if (FileUtils.fileExists(FindMyCarConstants.RECORD_FULLPATH_DATA)) {
            FileUtils.copyFile(FindMyCarConstants.RECORD_FULLPATH_DATA, FindMyCarConstants.RECORD_FULLPATH);
            FileUtils.deleteFile(FindMyCarConstants.RECORD_FULLPATH_DATA);
        }

        //Photo
        if (FileUtils.fileExists(FindMyCarConstants.DATA_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.DATA_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg", FindMyCarConstants.EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg");
            FileUtils.deleteFile(FindMyCarConstants.DATA_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_gear_thumbnail.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_gear_thumbnail.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_gear_thumbnail.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail_temp.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail_temp.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail_temp.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail_temp.jpg");
        }
        // The internal base directory is deleted last, after its files have been moved out.
        FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA);
    }

    //Change storage path from external to internal.
    public void migrateFMCDetailsFromExternalToInternal() {
        // Mirrors migrateFMCDetailsFromInternalToExternal with source and target swapped, and adds
        // a cleanup of intent photos.
        Log.d(TAG, "migrateFMCDetailsFromExternalToInternal() called");
        FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH_DATA);
        FileUtils.createDirIfNotExist(FindMyCarConstants.BASE_DIR_FULL_PATH);

        //Voice record
        if (FileUtils.fileExists(FindMyCarConstants.TEMP_RECORD_FULLPATH)) {
            FileUtils.copyFile(FindMyCarConstants.TEMP_RECORD_FULLPATH, FindMyCarConstants.TEMP_RECORD_FULLPATH_DATA);
            FileUtils.deleteFile(FindMyCarConstants.TEMP_RECORD_FULLPATH);
        }

        if (FileUtils.fileExists(FindMyCarConstants.RECORD_FULLPATH)) {
            FileUtils.copyFile(FindMyCarConstants.RECORD_FULLPATH, FindMyCarConstants.RECORD_FULLPATH_DATA);
            FileUtils.deleteFile(FindMyCarConstants.RECORD_FULLPATH);
        }

        //Photo
        if (FileUtils.fileExists(FindMyCarConstants.EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg", FindMyCarConstants.DATA_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg");
            FileUtils.deleteFile(FindMyCarConstants.EXTERNAL_PHOTO_DIR + File.separator + "parkedphoto_temp.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_gear_thumbnail.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_gear_thumbnail.jpg");
        }

        if (FileUtils.fileExists(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail_temp.jpg")) {
            FileUtils.copyFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail_temp.jpg", FindMyCarConstants.BASE_DIR_FULL_PATH_DATA + File.separator + "parkedphoto_thumbnail_temp.jpg");
            FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail_temp.jpg");
        }

        //Clean up leftover intent photos in the external Pictures folder
        final File path = DLApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Files match by name prefix, so every file whose name starts with parkedphoto_intent.jpg
        // is removed; a failed delete is logged and the loop goes on.
        if (path != null && path.exists()) {
            for (File file : path.listFiles()) {
                if (file.getName().startsWith("parkedphoto_intent.jpg") && !file.delete()) {
                    Log.d(TAG, "migrateFMCDetailsFromExternalToInternal() called " + " , Can't remove " + file.getAbsolutePath());
                }
            }
        }
        // The external base directory is deleted last, after its files have been moved out.
        FileUtils.deleteFile(FindMyCarConstants.BASE_DIR_FULL_PATH);
    }

}
