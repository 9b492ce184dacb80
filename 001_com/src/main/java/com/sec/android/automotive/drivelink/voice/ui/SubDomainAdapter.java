/*
 * Supplies rows for a list view from a list of SubDomainDataItem objects, showing each item's
 * major and minor text and a picture clipped to a mask shape. getView inflates the row layout only
 * when no view is recycled, and caches the three child views in a ViewHolder stored as the view's
 * tag, so later calls just rebind data. The picture comes from the item's image URI, else its
 * stored bitmap, else its resource id, with a default drawable when a media-store load yields
 * nothing. The list reference is shared with the caller, so the count and rows follow whatever
 * that list holds.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class SubDomainAdapter extends BaseAdapter {
    private static final String TAG = SubDomainAdapter.class.getSimpleName();
    private LayoutInflater mInflater;

    public Resources res;
    SubDomainDataItem mSubDomainDataItem = null;
    Context mContext;

    private List<SubDomainDataItem> mSubDomainDataList;

    /**
     * Cached child views of one inflated row, kept in the row's tag so a recycled view skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        private ImageView imagemain;
        private SubDomainCustomMajorTextView textmajor;
        private SubDomainCustomMinorTextView textminor;
    }

    public SubDomainAdapter() {
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list change what the
     * adapter reports.
     */
    public SubDomainAdapter(Context context, List<SubDomainDataItem> mDataList) {
        Log.d(TAG, "SubDomainAdapter,Constructor");
        mContext = context;
        mSubDomainDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return mSubDomainDataList != null ? mSubDomainDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSubDomainDataList != null ? mSubDomainDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first position holding an equal item, so duplicates share the
        // earlier index; items A, B, A give ids 0, 1, 0.
        return mSubDomainDataList != null ? mSubDomainDataList.indexOf(getItem(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "CustomSubDomainAdapter,GetView");
        View view = convertView;
        // On the recycled path this fresh holder is replaced by the one stored in the view's tag.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.subdomain_list_item, null);

            holder.textmajor = (SubDomainCustomMajorTextView) view
                    .findViewById(R.id.textmajor);
            holder.textminor = (SubDomainCustomMinorTextView) view
                    .findViewById(R.id.textminor);
            holder.imagemain = (ImageView) view.findViewById(R.id.imagebig);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With an empty list the view is returned unbound, showing whatever it held before.
        if (mSubDomainDataList.size() > 0) {
            mSubDomainDataItem = mSubDomainDataList.get(position);

            int domainType = mSubDomainDataItem.getmDomainType();

            String title = mSubDomainDataItem.getmMajor();
            String artist = mSubDomainDataItem.getmMinor();

            holder.textmajor.setText(title);
            holder.textminor.setText(artist);

            Bitmap bitmap = null;
            // A URI takes priority over a stored bitmap, which takes priority over the resource id
            // from getImageUrl.
            if (mSubDomainDataItem.getmImageUri() != null) {
                // These domain types load their image through the media store
                if (domainType == 3
                        || domainType == 5
                        || domainType == 4
                        || domainType == 2
                        || domainType == 1
                        || domainType == 2) {
                    try {
                        bitmap = MediaStore.Images.Media
                                .getBitmap(mContext.getContentResolver(),
                                        mSubDomainDataItem.getmImageUri());
                        // The loaded picture is scaled to a fixed 300 by 300 before it is drawn
                        // under the mask.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300,
                                true);
                    } catch (FileNotFoundException e) {
                        Log.v(TAG, " FileNotFoundException");
                    } catch (IOException e) {
                        Log.v(TAG, " IOException");
                    }
                    // If the media-store load threw, bitmap is still null, so type 2 gets the
                    // playlist drawable and the other listed types get the album default.
                    if (bitmap == null) {
                        if (domainType == 2) {
                            bitmap = BitmapFactory.decodeResource(
                                    mContext.getResources(),
                                    R.drawable.music_playlist);
                        } else {
                            bitmap = BitmapFactory.decodeResource(
                                    mContext.getResources(),
                                    R.drawable.artist_album_default);
                        }
                    }
                } else {
                    // Other domain types treat the URI string as a file path; a failed decode
                    // leaves bitmap null, which the drawing step tolerates.
                    String path = mSubDomainDataItem.getmImageUri().toString();
                    bitmap = BitmapFactory.decodeFile(path);
                }
            } else if (mSubDomainDataItem.getImageBitmap() != null) {
                bitmap = mSubDomainDataItem.getImageBitmap();
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        mSubDomainDataItem.getImageUrl());
            }
            Bitmap bitmapMask = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.listview_photomask);

            // Clip the image to the shape of the mask
            Canvas mCanvas = null;
            // The result always has the mask's size, and the picture is drawn from the top-left
            // corner, so a larger picture is cropped at the right and bottom.
            Bitmap tempResult = Bitmap.createBitmap(bitmapMask.getWidth(),
                    bitmapMask.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(tempResult);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the already drawn picture only where the mask is opaque, scaling its
            // alpha by the mask's alpha, so the mask must be drawn after the picture.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // With no picture, the mask is applied to a blank canvas and the result stays
            // transparent.
            if (bitmap != null) {
                mCanvas.drawBitmap(bitmap, 0, 0, null);
            }
            mCanvas.drawBitmap(bitmapMask, 0, 0, paint);
            paint.setXfermode(null);

            // The bitmap a recycled view was showing is recycled before the new one is set; the
            // cast requires the view's drawable to be a BitmapDrawable or null.
            BitmapDrawable bdbefore = (BitmapDrawable) holder.imagemain
                    .getDrawable();
            if (bdbefore != null) {
                Bitmap bmbefore = bdbefore.getBitmap();
                if (null != bmbefore && !bmbefore.isRecycled()) {
                    bmbefore.recycle();
                }
            }

            holder.imagemain.setImageBitmap(null);
            holder.imagemain.setImageBitmap(tempResult);
            // CENTER shows the mask-sized result unscaled in the middle of the view, over the
            // photo background.
            holder.imagemain.setScaleType(ImageView.ScaleType.CENTER);
            holder.imagemain.setBackgroundResource(R.drawable.listview_photobg);

        }

        return view;
    }

}
