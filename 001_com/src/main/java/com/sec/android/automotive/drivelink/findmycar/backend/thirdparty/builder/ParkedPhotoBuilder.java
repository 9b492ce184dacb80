package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder;

import com.sec.android.automotive.drivelink.findmycar.backend.FindMyCarConstants;
import com.sec.android.automotive.drivelink.findmycar.backend.data.ParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;

import java.io.File;
import java.util.Date;

/**
 * Builder for ParkedPhoto.
 * This builder class internally keeps the photo with default values, and
 * allows some of them to be set.
 * <ul>
 * <li><b>setDateSaved</b>: the given date, or the current one if null</li>
 * <li><b>setImagePath</b>: "parkedphoto.jpg" in the base directory</li>
 * <li><b>setThumbnailPath</b>: "parkedphoto_thumbnail.jpg" in the base directory</li>
 * </ul>
 */
public class ParkedPhotoBuilder implements IFindMyCar.IParkedPhotoBuilder {

    /* Internal object to keep the photo under construction. */
    private IParkedPhoto photo = new ParkedPhoto();

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedPhotoBuilder setDateSaved(Date dateSaved) {
        // A null date is replaced by the time of this call, not by the time create() runs. The
        // photo never gets a null date through this setter.
        Date tmpDate = dateSaved == null ? new Date() : dateSaved;
        photo.setDateSaved(tmpDate);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedPhotoBuilder setImagePath(String imagePath) {
        // The argument is ignored. Every photo points to the same fixed file name under the base
        // directory.
        photo.setImagePath(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto.jpg");
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFindMyCar.IParkedPhotoBuilder setThumbnailPath(String path) {
        photo.setThumbnailPath(FindMyCarConstants.BASE_DIR_FULL_PATH + File.separator + "parkedphoto_thumbnail.jpg");
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IParkedPhoto create() {
        // The same internal instance is returned on every call. Setters called afterwards also
        // change photos that were already handed out.
        return validate() ? photo : null;
    }

    /**
     * Data validation.
     *
     * @return true if the data is ok.
     */
    private boolean validate() {
        return true;
    }
}
