package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.message.backend.MessageDataManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

/**
 * Loads a contact photo in the background into a row's ImageView. Params are the photo URI (may
 * be null), the ImageView, the default picture, a context and the background drawable put under a
 * masked photo. A row reused meanwhile (its tag is another task) keeps its picture.
 */
public class GetContactImageTask extends AsyncTask<Object, Void, Bitmap> {

    private final int mImageSize;
    private ImageView mImageView;
    private Bitmap mDefaultImage;
    private int mMaskBackground;

    public GetContactImageTask(Context context) {
        mImageSize = (int) context.getResources().getDimension(R.dimen.realtime_card_contact_no_image_size_dialog);
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Uri photoUri = (Uri) params[0];
        mImageView = (ImageView) params[1];
        mDefaultImage = (Bitmap) params[2];
        mMaskBackground = (Integer) params[4];
        if (photoUri == null) {
            return null;
        }
        Bitmap photo = MessageDataManager.getInstance().getContactImageFromContactId(photoUri);
        if (photo == null) {
            return null;
        }
        return BitmapUtils.getMaskImage(Bitmap.createScaledBitmap(photo, mImageSize, mImageSize, true));
    }

    @Override
    protected void onPostExecute(Bitmap photo) {
        if (mImageView == null || mImageView.getTag() != this) {
            return;
        }
        if (photo != null) {
            mImageView.setImageBitmap(photo);
            mImageView.setBackgroundResource(mMaskBackground);
        } else {
            mImageView.setImageBitmap(mDefaultImage);
            mImageView.setBackground(null);
        }
    }
}
