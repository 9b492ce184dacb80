/*
 * Loads a contact's photo off the UI thread and shows it in an ImageView, or on a Button when one
 * is passed. The constructor makes a masked default bitmap once and stores it in BitmapImageCache
 * so later tasks reuse it. doInBackground reads the contact id and target views from params and
 * fetches the photo through getContactImage, which checks the cache before the contacts provider.
 * Both doInBackground and onPostExecute check that the view's tag is still this task, so callers
 * must tag the views with the task before executing it. Flags set in the background are read later
 * on the UI thread.
 */
package com.sec.android.automotive.drivelink.phone.backend;

import com.sec.android.automotive.drivelink.utils.Log;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;

import java.io.InputStream;

public class PhoneThumbnailTask extends AsyncTask<Object, Object, Object[]> {
    private static final String TAG = PhoneThumbnailTask.class.getSimpleName();

    private Context mContext;
    private Bitmap mDefaultContactBitmap;
    private ImageView imageview;
    /**
     * True only when a real id yielded a photo; on the button it chooses the photo background over
     * the letter badge.
     */
    boolean contactImageAvialable = false;
    int id;
    Bitmap original = null;
    /**
     * True only for id -1, where the default bitmap is the wanted image rather than a sign that
     * the photo lookup failed.
     */
    boolean isDefaultSet = false;
    Button imageBtn;
    String firstChar;

    public PhoneThumbnailTask() {
        mContext = MultiDisplayUtils.getInstance().getDisplayContext();
        // Only the first task built finds the cache empty and decodes and masks the drawable;
        // later tasks reuse that bitmap.
        mDefaultContactBitmap = BitmapImageCache.getInstance().getDefaultContactImage();
        if (mDefaultContactBitmap == null) {
        	mDefaultContactBitmap = BitmapUtils.getMaskImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.drive_link_contact_bg));
        	BitmapImageCache.getInstance().setDefaultContactImage(mDefaultContactBitmap);
        }
    }

    @Override
    protected Object[] doInBackground(Object... params) {

        // Expected params: [0] Integer contact id (-1 for none), [1] target ImageView, and
        // optionally [2] Button and [3] String initial letter.
        if (params != null) {

            if (params[0] instanceof Integer) {
                id = (Integer) params[0];
            }

            if (params[1] instanceof ImageView) {
                imageview = (ImageView) params[1];
            }

            if(params.length > 2) {                 
                if (params[2] instanceof Button) {
                    imageBtn = (Button) params[2];
                }             
                if (params[3] instanceof String) {
                    firstChar = (String) params[3];
                }
            }
            
            Log.v(TAG, "GetThumbNail doInBackground contact id = " + id);
            Object hashCode = imageview.getTag();

            // Recycled views get a new task as their tag, so a mismatch means this task is stale;
            // returning null makes onPostExecute do nothing.
            if (hashCode != this) {
                Log.v(TAG, "GetThumbNail Task Cancelled ");
                return null;
            }
            Bitmap bitmap = null;

            if(id != -1) {
                bitmap = getContactImage(id);
                // Set before the result is known; the null branch below clears it again when the
                // lookup found no photo.
                contactImageAvialable = true;
            }

            if (bitmap == null) {
                contactImageAvialable = false;
                Log.v(TAG, "GetThumbNail  Thumbnail Not found, setting default Image");
                original = mDefaultContactBitmap;

                // Without a contact id (-1) the default bitmap is the intended image
                if(id == -1) {                  
                    isDefaultSet = true;                  
                }
                else {                  
                    isDefaultSet = false;                 
                }
            } else {
                Log.v(TAG, "GetThumbNail Thumbnail Found. Setting thumbnail");
                original = bitmap;
                isDefaultSet = false;
            }
        }

        // The bitmap travels in slot 0, which is the only slot onPostExecute reads.
        Object[] loaded = new Object[2];
        loaded[0] = original;
        return loaded;
    }

    @Override
    protected void onPostExecute(Object[] loaded) {
        // Checked again because the view may have been rebound to another task while the
        // background work ran.
        if ((loaded != null) && (imageview != null)
                && (imageview.getTag() == this)) {
            // Hidden first; it becomes visible again only in the branch that has no matching
            // button.
            imageview.setVisibility(View.GONE);
            Bitmap thumbnail = null;
            if (loaded[0] instanceof Bitmap) {
                thumbnail = (Bitmap) loaded[0];
            }
            BitmapDrawable thunbNailDrawable = new BitmapDrawable(mContext.getResources(), thumbnail);
            if(imageBtn != null && imageBtn.getTag() == this)
            {

                // Three cases: id -1 shows the default bitmap with no text, a found photo replaces
                // the text, and an id without a photo shows a coloured background with firstChar,
                // for example "A".
                if(isDefaultSet) {
                        imageBtn.setBackground(thunbNailDrawable);
                        imageBtn.setVisibility(View.VISIBLE);
                        imageBtn.setTypeface(DLFonts.getFont(mContext));
                        imageBtn.setText("");
                    }
                    else if(contactImageAvialable){
                        imageBtn.setText("");
                        imageBtn.setBackground(thunbNailDrawable);
                    }
                    else{ 
                        imageBtn.setBackground(mContext.getResources().getDrawable(R.drawable.drive_link_contact_01_bg, mContext.getTheme()));                         
                        imageBtn.setVisibility(View.VISIBLE);
                        imageBtn.setTypeface(DLFonts.getFont(mContext));
                        imageBtn.setText(firstChar);
                    }

            } 
            else if(imageview!=null)
            {   
                 imageview.setVisibility(View.VISIBLE)  ;
                 imageview.setImageBitmap(thumbnail);
            }
        }
        super.onPostExecute(loaded);
    }

    public Bitmap getContactImage(long contacId) {
        InputStream photo_stream = null;
        // Cached bitmaps are stored already masked, so a hit is returned as is and masking happens
        // once per contact id.
        Bitmap bitmap = BitmapImageCache.getInstance().getBitmap(contacId);
        if (bitmap != null){
            Log.v(TAG, "bitmap fetched from cache : "+ contacId);
            return bitmap;
        }else{
            try {
                // Builds the URI contacts/<id>, so id 42 opens the photo stream of
                // .../contacts/42.
                photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(DLApplication.getInstance().
                        getApplicationContext().getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contacId));
                if (photo_stream != null) {
                    Bitmap src_bitmap = BitmapFactory.decodeStream(photo_stream);
                    // Scaled to a fixed 300x300 pixels whatever the source size or aspect ratio.
                    bitmap = Bitmap.createScaledBitmap(src_bitmap, 300, 300, true);
                }
            } catch (Exception e) {
            	DLApplication.exceptionLogger(TAG, e);
            	bitmap = null;
            } finally {
                if (photo_stream != null) {
                    try {
                        photo_stream.close();
                    } catch (Exception e) {
                        DLApplication.exceptionLogger(TAG, e);
                    }
                }
            }
        }
        // Only freshly loaded photos reach this point, because cache hits returned earlier.
        if (bitmap != null) {
            bitmap = BitmapUtils.getMaskImage(bitmap);
            BitmapImageCache.getInstance().putBitmap(contacId, bitmap);
        }
        return bitmap;
    }
}
