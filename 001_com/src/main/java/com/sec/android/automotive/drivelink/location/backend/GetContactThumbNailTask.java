/*
 * Loads a contact's photo off the main thread and shows it in a list thumbnail. The caller tags
 * the ImageView with this task and passes the contact id and the view. Both doInBackground and
 * onPostExecute compare the view's tag with this task, so a view rebound to a newer task ignores
 * the older result. With no photo, a round-masked default image is shown with no background;
 * otherwise the photo is masked and shown over a default mask background.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.IOException;
import java.io.InputStream;

public class GetContactThumbNailTask extends AsyncTask<Object, Object, Object[]> {

	private static final String TAG = GetContactThumbNailTask.class.getSimpleName();
    private ImageView imageview;
    private Context mContext;
    private Bitmap mDefaultContactBitmap;

    /**
     * Prepares the fallback image up front, decoding and masking the empty-dial drawable once per
     * task.
     */
    public GetContactThumbNailTask() {
    	mContext = DLApplication.getInstance().getApplicationContext();
    	mDefaultContactBitmap = BitmapUtils.getRoundMaskImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_dial_image));
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        Bitmap contactImageBitmap = null;
        Boolean thumbNail = false;
        if (params != null) {
            // params must be the contact id as a Long followed by the target ImageView.
            long contactID = (long) params[0];
            imageview = (ImageView)params[1];
            Log.v(TAG,"GetThumbNail IN BACKGROUND id:"+contactID);
    		if (imageview.getTag() != this) {
				Log.v(TAG,"GetThumbNail Task Cancelled ");
				return null;
    		}
    		contactImageBitmap = getContactImage(contactID);
    		
    		// True when the default image is used, which tells onPostExecute to clear the
    		// background.
    		thumbNail = (contactImageBitmap == null) ? true : false;
    		if (thumbNail) {
    			Log.v(TAG,"GetThumbNail  thumbnail Not found setting default Images URI ");

    			contactImageBitmap = mDefaultContactBitmap;
    		} else {
    			Log.v(TAG,"GetThumbNail Creating Image from thumbnail");
    			contactImageBitmap = BitmapUtils.getMaskImage(contactImageBitmap);
    		}
        }
       	return new Object[] { contactImageBitmap, thumbNail };
    }

    protected void onPostExecute(Object[] result) {
    	if (result != null && imageview.getTag() == this) {
    		Bitmap contactImageBitmap = (Bitmap) result[0];
    	    imageview.setImageBitmap(contactImageBitmap);
    	    if((boolean)result[1]) {
    	    	imageview.setBackground(null);
    	    } else {
    	    	imageview.setBackgroundResource(R.drawable.img_default_mask_bg_normal);
    	    }
    	}
    	super.onPostExecute(result);
    }


    /**
     * Returns null when the contact has no photo or it cannot be decoded; a decoded photo is
     * stretched to 300 by 300 pixels whatever its aspect ratio. The stream is closed in every
     * case, and a close failure is only logged.
     */
    public Bitmap getContactImage(long id) {    	
		InputStream photoDataStream = null;
		Bitmap photoBitmap = null;
    	try {
			photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(DLApplication.getInstance().getApplicationContext().getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(id)));
			if (null != photoDataStream) {
				photoBitmap = BitmapFactory.decodeStream(photoDataStream);
				if (photoBitmap != null) {
					photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 300, 300, true);
				}
			}
    	} finally {
    		if (photoDataStream != null) {
    			try {
    				photoDataStream.close();
    			} catch (IOException e) {
    				DLApplication.exceptionLogger(TAG, e);
    			}
    		}
    	}
    	return photoBitmap;
    }
}
