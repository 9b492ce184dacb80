package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder;

import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;

import java.io.File;
import java.util.Date;

/**
 * Builder for ParkedRecord.
 * This builder class internally keeps the record with default values, and
 * allows some of them to be set.
 * <ul>
 * <li><b>setDateSaved</b>: the given date, or the current date if null</li>
 * <li><b>setRecordFilePath</b>: "parkingrecord.m4a" in the base directory</li>
 * <li><b>setDuration</b>: the given duration</li>
 * </ul>
 * <p>{@link IParkedRecord} to know more about the semantic of the data. </p>
 */
public class ParkedRecordBuilder implements IFindMyCar.IParkedRecordBuilder {

    /* Internal object to keep the record under construction. */
    private IParkedRecord record = new ParkedRecord();

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedRecordBuilder setDateSaved(Date dateSaved) {
        // A null date is replaced by the time of this call, not by the time create() runs. The
        // record never gets a null date through this setter.
        Date tmpDate = dateSaved == null ? new Date() : dateSaved;
        record.setDateSaved(tmpDate);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedRecordBuilder setRecordFilePath(String recordFilePath) {
        // The argument is ignored. Every record points to the same fixed file name under the base
        // directory, whatever the caller passes.
        record.setRecordFilePath(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkingrecord.m4a");
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedRecordBuilder setDuration(long duration) {
        // The duration is stored as given with no range check, so zero or negative values pass
        // through.
        record.setDuration(duration);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IParkedRecord create() {
        // Return the record object if it is valid, otherwise a null value.
        return isValid() ? record : null;
    }

    /**
     * Record validation.
     *
     * @return true if the record is valid.
     */
    private boolean isValid() {
        return true;
    }
}
