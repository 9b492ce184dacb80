/*
 * Builds the pages of a ViewPager of location-sharing choices, three tiles per page. The
 * constructor fixes the option list and derives the page count; with more than one page it reports
 * 20000 pages and starts near the middle so swiping wraps around. instantiateItem folds a pager
 * position back to a real page with a modulo and fills each tile with an icon made by imageMasking
 * and then imageOverlay. Each icon is also cached in mBitmapList, so getIndexBitmap can hand it
 * out later by option index.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import java.util.ArrayList;

public class ShareOptionsAdapter extends PagerAdapter {

    /**
     * Number of tile slots in location_share_list_items; instantiateItem looks up exactly three
     * layouts, so this has to match.
     */
    private static final int ITEM_NUM_PER_PAGE = 3;
    /**
     * Virtual page count reported when there is more than one real page, so swipes in either
     * direction reach real pages by wrap-around.
     */
    private static final int MAX_PAGE_TO_LOOP = 20000;
    /**
     * One entry per option, indexed like mOptionList; an entry stays null until the page holding
     * that option has been instantiated.
     */
    private ArrayList<Bitmap> mBitmapList = null;

    private final View.OnClickListener mClickListener;
    private final Context mContext;
    private final int mInitialPosition;
    private final ArrayList<ShareOptionEnum> mOptionList = new ArrayList<ShareOptionEnum>();
    private int mPageCount;

    public ShareOptionsAdapter(Context context, View.OnClickListener listener) {
        mOptionList.add(ShareOptionEnum.SEND_LOCATION);
        mOptionList.add(ShareOptionEnum.SHARE_REQUEST);
        mOptionList.add(ShareOptionEnum.SHARE_GROUP);
        mContext = context;
        mClickListener = listener;

        // With three fixed options and three slots per page, getPageCount gives 1, so the
        // non-looping branch runs: one page, starting at position 0.
        final int pageCount = getPageCount();
        if (pageCount > 1) {
            // Starts at the largest multiple of pageCount not above 10000, so the start maps to
            // real page 0; e.g. pageCount 2 gives 10000, and pageCount 3 gives 9999.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageCount;
        }

        // Pre-filled with nulls so instantiateItem can set entries by index in any order.
        mBitmapList = new ArrayList<Bitmap>();

        for (int i = 0; i < mOptionList.size(); i++) {
            mBitmapList.add(null);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.location_share_list_items, null);
        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout1));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout2));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout3));

        // Binary % and * share precedence, so this is (position % pageCount) * 3, the option index
        // of the page's first tile; position 0 gives 0.
        int index = (position) % getPageCount() * ITEM_NUM_PER_PAGE;
        int i = 1;
        for (RelativeLayout layout : listItems) {

            ViewHolder holder = new ViewHolder();
            // Slots past the last option are made INVISIBLE rather than GONE, so they keep their
            // space and the filled tiles do not shift.
            if (mOptionList.size() > index) {
                holder.ivContactImage = (ImageView)layout.findViewById(R.id.iv_contact_image);
                holder.tvName = (TextView)layout.findViewById(R.id.tv_contact_name);
                // Ids 1 to 3 give the slot's place on the page, letting the shared click listener
                // tell which tile was tapped.
                layout.setId(i);
                layout.setOnClickListener(mClickListener);

                Bitmap bitmap = getOptionBitmap(mOptionList.get(index));
                mBitmapList.set(index, bitmap);
                holder.ivContactImage.setImageBitmap(bitmap);
                holder.ivContactImage.setBackgroundResource(R.drawable.list_6_large_thumb_bg);
                holder.tvName.setText(mOptionList.get(index).getOptionText(mContext));
            } else {
                layout.setVisibility(View.INVISIBLE);
            }
            index++;
            i++;
        }

        v.setId(position);
        ((ViewPager)container).addView(v);

        // The page view itself serves as the key object, which is what isViewFromObject compares
        // against.
        return v;
    }

    /**
     * The icon is first cut to the mask shape and then drawn under the thumbnail frame.
     */
    private Bitmap getOptionBitmap(ShareOptionEnum option) {
        Bitmap iconBitmap;
        iconBitmap = ShareOptionsAdapter.imageMasking(mContext.getResources(),
                option.getIconId(),
                R.drawable.list_3_mask);
        iconBitmap = ShareOptionsAdapter.imageOverlay(mContext.getResources(),
                iconBitmap,
                R.drawable.list_3_thumb_bg);
        return iconBitmap;
    }

    /**
     * The result takes the original's size and config; the overlay is drawn unscaled at the
     * top-left, so any part beyond the original's bounds is cut off.
     */
    public static Bitmap imageOverlay(Resources res, Bitmap origBitmap, int overlay) {

        Bitmap overlayBitmap = BitmapFactory.decodeResource(res, overlay);
        Bitmap fressingBitmap = Bitmap.createBitmap(
                origBitmap.getWidth(),
                origBitmap.getHeight(),
                origBitmap.getConfig());

        Canvas canvas = new Canvas(fressingBitmap);

        // Draw original image
        canvas.drawBitmap(origBitmap, 0, 0, null);
        // Draw overlay image
        canvas.drawBitmap(overlayBitmap, 0, 0, null);

        return fressingBitmap;
    }

    public static Bitmap imageMasking(Resources res, int originImage, int maskImage) {

        // decode resources
        Bitmap originBitmap = BitmapFactory.decodeResource(res, originImage);
        Bitmap maskBitmap = BitmapFactory.decodeResource(res, maskImage);

        // Shrinks the source by 40 px on each axis without filtering, e.g. 120x120 becomes 80x80;
        // a source of 40 px or less on either side gives a non-positive size, which
        // createScaledBitmap rejects.
        originBitmap = Bitmap.createScaledBitmap(
                originBitmap,
                originBitmap.getWidth() - 40,
                originBitmap.getHeight() - 40,
                false);

        // create result bitmap sized to the mask
        Canvas canvas = new Canvas();
        // The result is sized to the mask, so a scaled source smaller than the mask leaves
        // transparent margins at the right and bottom.
        Bitmap frameBitmap = Bitmap.createBitmap(
                maskBitmap.getWidth(),
                maskBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(frameBitmap);

        // Draw original image
        canvas.drawBitmap(originBitmap, 0, 0, null);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // DST_IN keeps the already drawn photo pixels only where the mask is opaque, scaling their
        // alpha by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw mask
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        paint.setXfermode(null);

        canvas.drawBitmap(frameBitmap, 0, 0, null);

        return frameBitmap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);

    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    public int getPageCount() {
        // Ceiling division: 3 options make 1 page, 4 would make 2, and none make 0.
        int count = mOptionList.size() / ITEM_NUM_PER_PAGE;

        if (mOptionList.size() % ITEM_NUM_PER_PAGE > 0) {
            count++;
        }
        return count;
    }

    /**
     * Returns null for an index out of range, and also for an option whose page has not been built
     * yet.
     */
    public Bitmap getIndexBitmap(int index) {
        if (index >= 0 && index < mBitmapList.size())
            return mBitmapList.get(index);
        else
            return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    private static class ViewHolder {

        ImageView ivContactImage;
        TextView tvName;
    }

}
