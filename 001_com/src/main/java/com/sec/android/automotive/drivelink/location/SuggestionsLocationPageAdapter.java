/*
 * Supplies pages of suggested contacts to a ViewPager, four tiles per page, each showing a masked
 * photo, a name and a first phone number. The page count comes from the contact list; with more
 * than one page the adapter reports 20000 virtual pages and starts near the middle.
 * instantiateItem folds a position back to a real page with a modulo. setContactList swaps the
 * list and recomputes the same counters, and a static day/night flag shared by all instances picks
 * the colours as each page is built.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.util.ArrayList;

public class SuggestionsLocationPageAdapter extends PagerAdapter {

    /**
     * Has to match the four contactLayout slots that instantiateItem looks up.
     */
    private static final int ITEM_NUM_PER_PAGE = 4;
    private static final int MAX_PAGE_TO_LOOP = 20000;

    /**
     * Static, so setNightMode and setDayMode affect every instance; pages already built keep the
     * colours they were created with.
     */
    private static boolean isNightMode = false;

    private Context mContext;
    private ArrayList<DLContact> mSuggestionsList;
    private View.OnClickListener mClickListener;
    private int mInitialPosition;
    private int mPageCount;

    public SuggestionsLocationPageAdapter(Context context, ArrayList<DLContact> list, View.OnClickListener listener) {
        //initialize
        mContext = context;
        mSuggestionsList = list;
        mClickListener = listener;

        // The list must not be null, since getPageCount reads its size here.
        final int pageCount = getPageCount();
        if (pageCount > 1) {
            // E.g. 10 contacts give 3 pages, and 10000 - 10000 % 3 = 9999, a multiple of 3, so the
            // pager opens on real page 0 with about 10000 pages of room either way.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            // An empty list gives 0 pages, so getCount is 0 and the pager never calls
            // instantiateItem, whose modulo would then divide by zero.
            mPageCount = pageCount;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.suggestions_list_items, null);
        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout1));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout2));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout3));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout4));

        // (position % pageCount) * 4 is the first contact index on this page; with 10 contacts,
        // position 10001 maps to page 2 and index 8, so the slots show contacts 8 and 9 and the
        // last two are blanked.
        int index = (position) % getPageCount() * ITEM_NUM_PER_PAGE;
        int i = 1;
        for (RelativeLayout layout : listItems) {
            ViewHolder holder = new ViewHolder();
            holder.ivContactImage = (ImageView)layout.findViewById(R.id.iv_contact_image);
            holder.ivContactMaskImage = (ImageView)layout.findViewById(R.id.iv_contact_mask_image);
            holder.tvName = (TextView)layout.findViewById(R.id.tv_contact_name);
            holder.tvNumber = (TextView)layout.findViewById(R.id.tv_contact_number);
            if (mSuggestionsList.size() > index) {
                // Ids 1 to 4 identify the slot within the page for the shared click listener, not
                // the contact index.
                layout.setId(i);
                layout.setOnClickListener(mClickListener);

                DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
                Bitmap bitmap = driveLinkServiceInterface.getContactImage(mContext, mSuggestionsList.get(index));
                bitmap = CommonUtil.imageMasking(mContext.getResources(), bitmap, R.drawable.list_6_large_mask);
                // When masking yields null, the generic unknown-person image is masked in its
                // place before the frame is overlaid.
                if (bitmap == null) {
                    bitmap = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown,
                            R.drawable.list_6_large_mask);
                }
                bitmap = CommonUtil.imageOverlay(mContext.getResources(), bitmap, R.drawable.list_6_large_thumb_bg);

                holder.ivContactImage.setImageBitmap(bitmap);
                // Landscape gives the name one line, portrait two.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    holder.tvName.setLines(1);
                } else {
                    holder.tvName.setLines(2);
                }
                // Only the first stored number is shown; with a null or empty number list, the
                // number view keeps the inflated layout's text.
                if(mSuggestionsList.get(index).getPhoneNumberList() != null && !mSuggestionsList.get(index).getPhoneNumberList().isEmpty())
                    holder.tvNumber.setText(((DLPhoneNumber) mSuggestionsList.get(index).getPhoneNumberList().get(0)).getPhoneNumber());
                // A null or empty display name likewise leaves the layout's default text in place.
                if (mSuggestionsList.get(index).getDisplayName() != null && !mSuggestionsList.get(index).getDisplayName().equals(""))
                    holder.tvName.setText(mSuggestionsList.get(index).getDisplayName());

                // The flag is read at build time, and the colours come from the application
                // instance's resources rather than mContext.
                if (isNightMode) {
                    holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask_night);
                    holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(
                            R.color.home_btn_text_color_night));
                    holder.tvNumber.setTextColor(DLApplication.getInstance().getResources().getColor(
                            R.color.home_btn_text_color_night));
                    layout.setBackgroundResource(R.color.home_base_bg_color_night);
                } else {
                    holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                    holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(
                            R.color.home_btn_text_color));
                    holder.tvNumber.setTextColor(DLApplication.getInstance().getResources().getColor(
                            R.color.home_btn_text_color));
                    layout.setBackgroundResource(R.drawable.list_bg);
                }
                
            } else {
                // Empty slots hide their child views with GONE, but the slot layout stays visible,
                // with no id or click listener set.
                holder.ivContactImage.setVisibility(View.GONE);
                holder.ivContactMaskImage.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.GONE);
            }
            index++;
            i++;
        }

        v.setId(position);
        ((ViewPager)container).addView(v);

        return v;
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
        // Ceiling division: 8 contacts make 2 pages, 9 make 3, and none make 0.
        int count = mSuggestionsList.size() / ITEM_NUM_PER_PAGE;

        if (mSuggestionsList.size() % ITEM_NUM_PER_PAGE > 0) {
            count++;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    private class ViewHolder {

        ImageView ivContactImage;
        ImageView ivContactMaskImage;
        TextView tvName;
        TextView tvNumber;
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    public static void setNightMode()
    {
        isNightMode = true;
    }
    public static void setDayMode()
    {
        isNightMode = false;
    }
    
    /**
     * Recomputes the page count and start position exactly as the constructor does; the new list
     * must not be null.
     */
    public void setContactList(ArrayList<DLContact> contacts)
    {
        mSuggestionsList = contacts;
        
        final int pageCount = getPageCount();
        if (pageCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }
    
}
