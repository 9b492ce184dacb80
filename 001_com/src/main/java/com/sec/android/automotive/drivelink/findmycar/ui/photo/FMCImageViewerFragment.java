package com.sec.android.automotive.drivelink.findmycar.ui.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.io.File;

/**
 * The parking photo of the working copy, full size, over the find-my-car screen.
 */
public class FMCImageViewerFragment extends FMCBaseFragment {

    private ImageView mPhotoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_full_screen_fmc, container, false);
        mPhotoView = (ImageView) rootView.findViewById(R.id.photo);
        refreshView();
        return rootView;
    }

    /**
     * A photo whose file is gone leaves the view empty.
     */
    @Override
    public void refreshView() {
        if (mPhotoView == null) {
            return;
        }
        if (FindMyCarManager.getInstance().hasParkedPhoto()) {
            mPhotoView.setImageBitmap(BitmapUtils.decodeFileImage(
                    new File(FindMyCarManager.getInstance().getParkedPhoto().getImagePath())));
        } else {
            mPhotoView.setImageDrawable(null);
        }
    }
}
