/*
 * Picks the avatar for a message-details view off the main thread and sets it on the ImageView
 * when done. The caller passes five parameters in a fixed order: contact list, ImageView, group
 * image, default image and cache. The ImageView's tag must be this task; if a later task has taken
 * the tag, both stages skip their work. A group image is used when there is more than one contact;
 * otherwise the first contact's photo is loaded, scaled and masked, or else the default image is
 * used.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.message.backend.ContactImageCache;
import com.sec.android.automotive.drivelink.message.backend.MessageDataManager;
import com.sec.android.automotive.drivelink.music.templateUI.common.ImageBitmap;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.util.List;

public class GetContactImageTaskForMsgDetails extends AsyncTask<Object, Object, Object[]> {

    private final String TAG = GetContactImageTaskForMsgDetails.class.getSimpleName();
    private int mDefaultImageSize;
    private boolean masked = false;
    private Bitmap mGroupMessageContactImageBitmap = null;
    private Bitmap mDefaultContactImageBitmap = null;
    private ContactImageCache mBitmapCache;
    private List<DLContact> contactList;
    private Uri uri;
    private Bitmap original;
    private ImageView imageview;

    public GetContactImageTaskForMsgDetails(Context context) {
        // The target width and height for a scaled contact photo, read from a dimension resource
        // and truncated to int.
        mDefaultImageSize = (int) context.getResources().getDimension(R.dimen.realtime_card_contact_no_image_size_dialog);
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        DLContact contact;
        if (params != null) {
            // The casts assume the parameter order above; a value of the wrong type throws
            // ClassCastException.
            contactList= (List<DLContact>) params[0];
            imageview  = (ImageView) params[1];
            mGroupMessageContactImageBitmap = (Bitmap) params[2];
            mDefaultContactImageBitmap = (Bitmap) params[3];
            mBitmapCache = (ContactImageCache) params[4];
            if (contactList!=null) {
                // Only the first contact's photo URI is used; an empty list would throw here.
                contact = contactList.get(0);
                uri = contact.getPhotoUri();
            }

            // The view has been bound to a newer task
            if (imageview.getTag() != this) {
                Log.v(TAG, "GetThumbNail Task Cancelled ");
                return null;
            }
            // For example, with three contacts and a group image, the group image is shown
            // unmasked; with three contacts and no group image, the first contact's photo is
            // tried.
            if ((contactList!=null) && (contactList.size() > 1 )&& (mGroupMessageContactImageBitmap != null)) {
                original = mGroupMessageContactImageBitmap;
                masked = false;
            } else if ( (contactList!=null) && (uri != null)) {
                Bitmap contactImageFromContactId = MessageDataManager.getInstance().getContactImageFromContactId(uri);
                if (contactImageFromContactId != null) {
                    try {
                        // If scaling fails, the unscaled photo is kept and still masked.
                        contactImageFromContactId = Bitmap.createScaledBitmap(contactImageFromContactId, mDefaultImageSize, mDefaultImageSize, true);
                    } catch (Exception e) {
                        Log.e(TAG , e.toString());
                    }
                    original = BitmapUtils.getMaskImage(contactImageFromContactId);
                    masked = true;
                } else {
                    original = mDefaultContactImageBitmap;
                    masked = false;
                }
            } else {
                original = mDefaultContactImageBitmap;
                masked = false;
            }

        }
        // When params is null, original and masked keep their field values, null and false.
        Object[] imageLoadedParams = new Object[2];
        imageLoadedParams[0] = original ;
        imageLoadedParams[1] = masked;
        // Only results with a photo URI are cached; a group image is stored under the first
        // contact's URI.
        if(uri!=null && mBitmapCache!=null){
            mBitmapCache.putContactImageBitmap(uri.toString(), new ImageBitmap(original, masked));
        }
        return imageLoadedParams ;
    }

    @Override
    protected void onPostExecute(Object[] imageLoadedParams) {
        // The tag is checked again on the main thread, because the view may have been rebound
        // while the image loaded.
        if ((imageLoadedParams != null) && imageview.getTag() == this) {
            Bitmap original =  imageLoadedParams[0] instanceof Bitmap ?  (Bitmap) imageLoadedParams[0] : null ;
            boolean masked =  imageLoadedParams[1] instanceof Boolean ? (Boolean) imageLoadedParams[1] : false;
            imageview.setImageBitmap(original);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Masked photos get the mask layer as background; other images have it cleared, so a
            // reused view does not keep it.
            if (masked) {
                imageview.setBackgroundResource(R.drawable.dl_common_layer_list_mask_icon);
            } else {
               imageview.setBackground(null);
            }
        }
        super.onPostExecute(imageLoadedParams);
    }
}
