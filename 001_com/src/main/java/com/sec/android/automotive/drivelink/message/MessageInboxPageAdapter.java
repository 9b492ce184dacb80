/*
 * Shows message threads in a looping ViewPager, four per page, each slot with a contact photo, a
 * name and a short time for the last received message. With more than one real page, the count is
 * 20000 and the start is a middle position that the modulo maps to page 0. For each slot,
 * instantiateItem looks up the photo through the shared service. It then picks the contact's
 * display name or else the number formatted for the detected country, and getDate formats the time
 * relative to today. A day/night flag, read as each page is built, picks the text colour, mask and
 * background.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.CountryDetector;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageInboxPageAdapter extends PagerAdapter {
    private static final int MAX_PAGE_TO_LOOP = 20000;
    private Context mContext;
    private ArrayList<DLInbox> mInboxList;
    private View.OnClickListener mClickListener;
    /**
     * Read only inside instantiateItem; set the mode before pages are built, or call
     * notifyDataSetChanged afterward to rebuild them.
     */
    private boolean mIsDayMode = true;
    private static final int ITEM_NUM_PER_PAGE = 4;
    private int mInitialPosition;
    private int mPageCount;

    public MessageInboxPageAdapter(Context context, ArrayList<DLInbox> inboxList, View.OnClickListener lis) {
        mContext = context;
        mInboxList = inboxList;
        mClickListener = lis;
        int pageCount = getPageCount();
        if (pageCount > 1) {
            // Largest multiple of pageCount not above 10000, so the first page shown is real page
            // 0; e.g. with 7 pages, 10000 % 7 = 4 gives 9996.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - (MAX_PAGE_TO_LOOP / 2) % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            // One page or none: the real count is used and no wraparound is set up.
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }

    /**
     * Recomputes paging like the constructor; the pager needs notifyDataSetChanged to show the new
     * list.
     */
    public void setInboxList(ArrayList<DLInbox> il) {
        mInboxList = il;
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
        // The key returned by instantiateItem is the page view itself.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View item = inflater.inflate(R.layout.inbox_list_items, null);

        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout1));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout2));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout3));
        listItems.add((RelativeLayout) item.findViewById(R.id.inboxLayout4));

        // Fetched once per page and reused for every slot's photo lookup.
        DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        int start, end;
        end = ITEM_NUM_PER_PAGE;
        // First inbox index for the page; e.g. with 3 real pages, position 9998 gives 9998 % 3 = 2
        // and start 8, covering entries 8 to 11.
        start = end * (position % getPageCount());
        int i = 1;
        for (RelativeLayout layout : listItems) {
            ViewHolder holder = new ViewHolder();
            holder.ivContactImage = (ImageView) layout.findViewById(R.id.iv_inbox_image);
            holder.ivLogsMaskImage = (ImageView) layout.findViewById(R.id.iv_inbox_mask_image);
            holder.tvName = (TextView) layout.findViewById(R.id.tv_inbox_name);
            holder.tvTime = (TextView) layout.findViewById(R.id.tv_inbox_time);
            holder.ivInboxIcon = (TextView) layout.findViewById(R.id.iv_inbox_icon);

            if (mInboxList.size() > start) {
                // Slot ids 1 to 4 tell the shared click listener which slot was tapped; the page
                // view's id is its pager position.
                layout.setId(i);
                layout.setOnClickListener(mClickListener);
                DLInbox inbox = mInboxList.get(start);
                Bitmap bitmapImage = driveLinkServiceInterface.getContactImage(mContext, inbox.getDLContact());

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

                String inboxName = "";
                // A contact with a non-empty display name shows that name. A contact without one,
                // or a thread with no contact, shows the phone number formatted for the country
                // the system detects.
                if (inbox.getDLContact() != null) {
                    if (inbox.getDLContact().getDisplayName() == null || inbox.getDLContact().getDisplayName().isEmpty()) {
                        inboxName = inbox.getPhoneNumber();
                        CountryDetector detector = (CountryDetector) mContext.getSystemService(Context.COUNTRY_DETECTOR);
                        String tmpName = PhoneNumberUtils.formatNumber(inboxName, detector.detectCountry().getCountryIso());
                        // If formatting yields null, the raw number is shown as it is.
                        if (tmpName == null) {
                            tmpName = inbox.getPhoneNumber();
                        }
                        inboxName = tmpName;
                    } else {
                        inboxName = inbox.getDLContact().getDisplayName();
                    }
                } else {
                    inboxName = inbox.getPhoneNumber();
                    CountryDetector detector = (CountryDetector) mContext.getSystemService(Context.COUNTRY_DETECTOR);
                    String tmpName = PhoneNumberUtils.formatNumber(inboxName, detector.detectCountry().getCountryIso());
                    if (tmpName == null) {
                        tmpName = inbox.getPhoneNumber();
                    }
                    inboxName = tmpName;
                }

                holder.tvName.setText(inboxName);
                holder.tvTime.setText(getDate(inbox.getLastReceivedDate()));

                if (mIsDayMode) {
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
                    holder.ivLogsMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                } else {
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
                    holder.ivLogsMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
                    // Only night mode sets a background; day mode leaves the layout's own
                    // background in place.
                    layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
                }

                holder.ivInboxIcon.setVisibility(View.GONE);

            } else {
                // Slots past the end of the list hide their views but still take the night
                // background, so a short last page matches the full ones.
                holder.ivContactImage.setVisibility(View.GONE);
                holder.ivLogsMaskImage.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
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

    protected void setNightMode() {
        mIsDayMode = false;
    }

    protected void setDayMode() {
        mIsDayMode = true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    private static class ViewHolder {
        ImageView ivContactImage;
        ImageView ivLogsMaskImage;
        TextView tvName;
        TextView tvTime;
        TextView ivInboxIcon;
    }

    public int getPageCount() {
        // Rounds up to whole pages of four with no cap; e.g. 10 threads give 2 + 1 = 3 pages, and
        // an empty list gives 0.
        int quotient = mInboxList.size() / ITEM_NUM_PER_PAGE;
        int remainder = mInboxList.size() % ITEM_NUM_PER_PAGE;
        if (remainder > 0) {
            quotient += 1;
        }
        return quotient;

    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    /**
     * Returns a clock time for a message received today and a localized "yesterday" for the day
     * before. Anything else, including future times and messages two or more years back, gets
     * month/day.
     */
    private String getDate(long receivedDate) {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        Date currentTime = new Date();
        calendar.setTime(currentTime);

        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        long currentTimeInMillis = calendar.getTimeInMillis();
        // The same calendar is reused, so from here on it holds the received time, not the current
        // time.
        calendar.setTimeInMillis(receivedDate);
        int receivedDay = calendar.get(Calendar.DAY_OF_YEAR);
        int receivedYear = calendar.get(Calendar.YEAR);
        int dateDiff = currentDay - receivedDay;
        // Across a year boundary, the length of the received year is added; e.g. now day 1,
        // received day 365 of a 365-day year gives 1 - 365 + 365 = 1, which is yesterday.
        if (receivedYear == currentYear - 1) {
            // count the days across the turn of the year
            dateDiff += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (receivedYear != currentYear) {
            // Any other year is forced to -1 so it falls through to the month/day format.
            dateDiff = -1;
        }

        if (dateDiff == 0) { // today
            // The clock format follows the user's 12- or 24-hour setting.
            boolean is24Hour = DateFormat.is24HourFormat(mContext);
            if (is24Hour) {
                date = DateFormat.format("kk:mm", new Date(receivedDate)).toString();
            } else {
                date = DateFormat.format("hh:mm AA", new Date(receivedDate)).toString();
            }
        } else if (dateDiff == 1) { // yesterday
            // The string takes one format argument, which is filled with an empty string here.
            date = mContext.getString(R.string.car_sms_yesterday, "");
        } else {
            date = DateFormat.format("MM/dd", new Date(receivedDate)).toString();
        }
        return date;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as stale, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
