/*
 * Shows contact matches in a ViewPager, four per page, on pages that wrap around so the user can
 * keep swiping in either direction. The constructor and setContactChoiceList work out the real
 * page count, capped at ten. When there is more than one page, they report a virtual count of
 * 20000 and a starting position in the middle. instantiateItem maps any virtual position back to a
 * real page with a modulo, then fills each of four slots from the list or hides it. Slots and
 * pages get ids for the shared click listener, and a day/night flag read at build time picks the
 * colours.
 */
package com.sec.android.automotive.drivelink.message;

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

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

public class MessageContactChoicePageAdapter extends PagerAdapter {
    /**
     * Virtual page count used once the list spans more than one page; starting in the middle
     * leaves about 10000 pages of swiping on each side.
     */
    private static final int MAX_PAGE_TO_LOOP = 20000;
    private Context mContext;
    private List<ContactMatch> mContactChoiceList;
    private View.OnClickListener mClickListener;
    /**
     * Read only while a page is built, so a change reaches existing pages only when
     * notifyDataSetChanged rebuilds them.
     */
    private boolean mIsDayMode = true;
    private static final int ITEM_NUM_PER_PAGE = 4;
    private int mInitialPosition;
    private int mPageCount;

    public MessageContactChoicePageAdapter(Context context, List<ContactMatch> contactChoiceList, View.OnClickListener lis) {
        mContext = context;
        mContactChoiceList = contactChoiceList;
        mClickListener = lis;
        int pageCount = getPageCount();
        if (pageCount > 1) {
            // Largest multiple of pageCount not above 10000, so the start position maps to real
            // page 0; e.g. with 3 pages, 10000 - 10000 % 3 = 9999, and 9999 % 3 = 0.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - (MAX_PAGE_TO_LOOP / 2) % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            // With zero or one page no wraparound is needed, so the real count is reported and the
            // pager starts at 0.
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }

    /**
     * Recomputes paging exactly as the constructor does but does not notify the pager, so the
     * caller has to call notifyDataSetChanged.
     */
    public void setContactChoiceList(List<ContactMatch> cl) {
        mContactChoiceList = cl;
        int pageCount = getPageCount();
        if (pageCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - (MAX_PAGE_TO_LOOP / 2) % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageCount;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View item = inflater.inflate(R.layout.search_inbox_list_items, null);

        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout1));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout2));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout3));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout4));

        int start, end;
        end = ITEM_NUM_PER_PAGE;
        // Maps the virtual position to the first item index on that page; e.g. with 3 real pages,
        // position 10001 gives 10001 % 3 = 2 and start 8, so the slots cover items 8 to 11.
        start = end * (position % getPageCount());
        int i = 1;
        for (RelativeLayout layout : listItems) {
            ViewHolder holder = new ViewHolder();
            holder.ivContactImage = (ImageView) layout.findViewById(R.id.iv_inbox_image);
            holder.ivLogsMaskImage = (ImageView) layout.findViewById(R.id.iv_inbox_mask_image);
            holder.tvName = (TextView) layout.findViewById(R.id.tv_inbox_name);
            holder.tvNumber = (TextView) layout.findViewById(R.id.tv_inbox_time);
            holder.ivInboxIcon = (TextView) layout.findViewById(R.id.iv_inbox_icon);

            if (mContactChoiceList.size() > start) {
                // Slot ids run 1 to 4 so the shared click listener can tell which slot was tapped,
                // while the page view carries its pager position as its id.
                layout.setId(i);
                layout.setOnClickListener(mClickListener);
                ContactMatch contact = mContactChoiceList.get(start);
                // The match's id and names are copied into a DLContact only so that the service,
                // cast to its implementation class, can look up the photo.
                final DLContact dlContact = new DLContactImp(mContactChoiceList.get(start).primaryContactID, mContactChoiceList.get(start).primaryDisplayName,
                        mContactChoiceList.get(start).getFirstName(), mContactChoiceList.get(start).getLastName(), null);
                Bitmap bitmapImage = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton
                        .getDriveLinkServiceInterface()).getContactImage(mContext, dlContact);

                // With no photo, a placeholder sized for the current orientation is shown.
                if (bitmapImage == null) {
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        holder.ivContactImage.setImageResource(R.drawable.list_6_small_unknown);
                    } else {
                        holder.ivContactImage.setImageResource(R.drawable.list_6_large_unknown);
                    }
                } else {
                    holder.ivContactImage.setImageBitmap(bitmapImage);
                }

                Log.d("MessageActivity", "MessageContactChoicePageAdapter =" + contact.primaryDisplayName);
                holder.tvName.setText(contact.primaryDisplayName);
                // The second text line shows the address of the match's first data entry.
                ContactData cde = contact.getAllData().get(0);
                holder.tvNumber.setText(cde.address);
                holder.ivInboxIcon.setVisibility(View.GONE);

                if (mIsDayMode) {
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
                    holder.ivLogsMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                } else {
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
                    holder.ivLogsMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
                    layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }
            } else {
                // Slots past the end of the list keep their place in the layout with their
                // contents hidden, so a short last page keeps its shape.
                holder.ivContactImage.setVisibility(View.GONE);
                holder.ivLogsMaskImage.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.GONE);
                holder.ivInboxIcon.setVisibility(View.GONE);

                if (!mIsDayMode) {
                    layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }
            }
            i++;
            start++;
        }
        item.setId(position);
        ((ViewPager) container).addView(item);
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page stale, so each notifyDataSetChanged destroys and rebuilds all pages
        // from the current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Either 20000 virtual pages or the real count of 0 or 1, as set by the constructor or
        // setContactChoiceList.
        return mPageCount;
    }

    protected void setNightMode() {
        mIsDayMode = false;
    }

    protected void setDayMode() {
        mIsDayMode = true;
    }

    private static class ViewHolder {
        ImageView ivContactImage;
        ImageView ivLogsMaskImage;
        TextView tvName;
        TextView tvNumber;
        TextView ivInboxIcon;
    }

    public int getPageCount() {
        // Rounds up to whole pages and caps at ten; e.g. 9 matches give 2 + 1 = 3 pages, while 45
        // give 12, cut to 10, so matches past the fortieth are never shown.
        int quotient = mContactChoiceList.size() / ITEM_NUM_PER_PAGE;
        int remainder = mContactChoiceList.size() % ITEM_NUM_PER_PAGE;
        if (remainder > 0) {
            quotient += 1;
        }

        if (quotient > 10 ) {
            quotient = 10;
        }
        return quotient;

    }

    /**
     * Position to hand the pager first so it opens on real page 0.
     */
    public int getInitialPosition() {
        return mInitialPosition;
    }

}
