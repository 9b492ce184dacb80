/*
 * Shows the saved parked-car photo full screen. onCreate inflates the layout and keeps the
 * ImageView. onResume, which runs after it and again each time the screen returns to the
 * foreground, decodes the photo file at the path FindMyCarManager holds and puts the bitmap in
 * that view, so the screen always reloads the current photo.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.FMC;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.io.File;

public class FMCFullImageActivity extends AppCompatActivity {

    private ImageView mParkedPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_fmc);
        mParkedPhotoView = (ImageView) findViewById(R.id.photo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check guards the getParkedPhoto() call below; when it is false, nothing is decoded
        // and the view keeps whatever it already showed.
        if (FindMyCarManager.getInstance().hasParkedPhoto()) {
            Bitmap bitmap = BitmapUtils.decodeFileImage(new File(FindMyCarManager.getInstance().getParkedPhoto().getImagePath()));
            mParkedPhotoView.setImageBitmap(bitmap);
        }
    }
}
