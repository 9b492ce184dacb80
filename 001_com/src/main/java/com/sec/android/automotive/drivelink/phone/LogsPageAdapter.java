/*
 * A ViewPager adapter that shows call and message logs six per page. With more than one real page
 * it reports 20000 pages and maps each position back to a real page with modulo, so swiping wraps
 * around in both directions. getInitialPosition gives a start near the middle that maps to page 0.
 * instantiateItem inflates one page, fills its six slots from the list and returns that page view
 * as its key.
 */
package com.sec.android.automotive.drivelink.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogsPageAdapter extends PagerAdapter {
    /**
     * Must match the six slot layouts inflated in instantiateItem.
     */
    private static final int ITEM_NUM_PER_PAGE = 6;
    /**
     * The virtual page count used for wrap-around; half of it is the starting area, so the user
     * can swipe about 10000 pages either way.
     */
    private static final int MAX_PAGE_TO_LOOP = 20000;

    private Context mContext;
    private ArrayList<DLCallLog> mLogsList;
    private View.OnClickListener mClickListener;
    private int mPageCount;
    private int mInitialPosition;

    /**
     * With 3 real pages, the start is 10000 - 10000 % 3 = 9999, a multiple of 3, so it shows page
     * 0. With one page there is no looping and the count is 1; an empty list gives a count of 0,
     * so no page is ever built.
     */
    public LogsPageAdapter(Context context, ArrayList<DLCallLog> logsList, View.OnClickListener clickListener) {
        mContext = context;
        mLogsList = logsList;
        mClickListener = clickListener;
        int pageCount = getPageCount();
        if (pageCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }

    /**
     * Recomputes the page count and start position the same way as the constructor.
     */
    public void setLogsList(ArrayList<DLCallLog> logsList) {
        mLogsList = logsList;
        int pageCount = getPageCount();
        if (pageCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.logs_list_items, null);
        ArrayList<RelativeLayout> items = new ArrayList<RelativeLayout>();
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout1));
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout2));
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout3));
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout4));
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout5));
        items.add((RelativeLayout) v.findViewById(R.id.logsLayout6));
        DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // Maps the virtual position to a real page and then to that page's first log index; for
        // example, position 10000 with 3 pages gives 10000 % 3 = 1, so this page shows logs 6 to
        // 11.
        int i = position % getPageCount() * LogsPageAdapter.ITEM_NUM_PER_PAGE;
        int id = 1;
        for (RelativeLayout item : items) {
            ViewHolder holder = new ViewHolder();
            holder.ivLogsImage = (ImageView) item.findViewById(R.id.iv_logs_image);
            holder.ivLogsMaskImage = (ImageView) item.findViewById(R.id.iv_logs_mask_image);
            holder.tvName = (TextView) item.findViewById(R.id.tv_logs_name);
            holder.tvTime = (TextView) item.findViewById(R.id.tv_logs_time);
            holder.ivCallTypeIcon = (ImageView) item.findViewById(R.id.iv_call_type_icon);
            holder.ivLogsTypeIcon = (ImageView) item.findViewById(R.id.iv_logs_type_icon);
            // Slots past the end of the list keep their layout but hide every child and get no id
            // or click listener.
            if (mLogsList.size() > i) {
                // Ids 1 to 6 number the slots within a page, so the click listener can tell which
                // slot was tapped.
                item.setId(id);
                item.setOnClickListener(mClickListener);

                DLCallLog logs = mLogsList.get(i);
                Bitmap bitmap = driveLinkServiceInterface.getCallLogImage(mContext, logs);
                if (bitmap == null) {
                    // With no contact image, a placeholder is chosen by orientation: the small one
                    // in landscape, the large one otherwise.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        holder.ivLogsImage.setImageResource(R.drawable.list_6_small_unknown);
                    else
                        holder.ivLogsImage.setImageResource(R.drawable.list_6_large_unknown);
                } else {
                    holder.ivLogsImage.setImageBitmap(bitmap);
                }

                // A missing or empty name falls back to the phone number.
                if (logs.getName() == null || "".equals(logs.getName())) {
                    holder.tvName.setText(logs.getPhoneNumber());
                } else {
                    holder.tvName.setText(logs.getName());
                }

                holder.tvTime.setText(getDate(logs.getDate()));
                holder.ivCallTypeIcon.setImageResource(getIconRes(logs.getType()));
                holder.ivLogsTypeIcon.setImageResource(getIconTypeRes(logs.getLogType()));
            } else {
                holder.ivLogsImage.setVisibility(View.GONE);
                holder.ivLogsMaskImage.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
                holder.ivCallTypeIcon.setVisibility(View.GONE);
                holder.ivLogsTypeIcon.setVisibility(View.GONE);
            }
            i++;
            id++;
        }
        // The page view gets the virtual position as its id; the slot ids inside restart at 1 on
        // every page.
        v.setId(position);
        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    public int getPageCount() {
        // Ceiling division: 13 logs give 2 full pages plus a remainder of 1, so 3 pages.
        int pageCount = mLogsList.size() / ITEM_NUM_PER_PAGE;
        int remainItem = mLogsList.size() % ITEM_NUM_PER_PAGE;
        if (remainItem > 0) {
            pageCount++;
        }
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity of view and key is enough.
        return view.equals(object);
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    /**
     * Holds one slot's child views only while that slot is filled in; a new holder is made for
     * each slot.
     */
    private static class ViewHolder {
        ImageView ivLogsImage;
        ImageView ivLogsMaskImage;
        TextView tvName;
        TextView tvTime;
        ImageView ivCallTypeIcon;
        ImageView ivLogsTypeIcon;
    }

    /**
     * Compares calendar dates, ignoring the time of day. The same day shows a 12-hour clock time, the previous day
     * shows "Yesterday", and older entries show the difference in days.
     */
    private String getDate(long timeStamp) {
        String date = "";
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(new Date());
        clearTimeOfDay(currentCal);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        clearTimeOfDay(cal);
        // Both times are cut to midnight before subtracting, and rounding the day count absorbs
        // 23- or 25-hour days from clock changes. For example, 25 hours gives 1.04, which rounds
        // to 1.
        int dayDiff = (int) Math.round((currentCal.getTimeInMillis() - cal.getTimeInMillis()) / 86400000.0);

        if (dayDiff == 0) {
            date = DateFormat.format("hh:mm AA", new Date(timeStamp)).toString();
        } else if (dayDiff == 1) {
            date = "Yesterday";
        } else {
            date += dayDiff + " days ago";
        }

        return date;
    }

    private static void clearTimeOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Any type not listed, including null, gets the auto-rejected icon.
     */
    private int getIconRes(DLCallLog.CALLLOG_TYPE callType) {
        int res = R.drawable.list_icon_call_auto_rejected;

        if (callType == DLCallLog.CALLLOG_TYPE.OUTGOING_TYPE) {
            res = R.drawable.list_icon_call_outgoing;
        } else if (callType == DLCallLog.CALLLOG_TYPE.INCOMING_TYPE) {
            res = R.drawable.list_icon_call_incoming;
        } else if (callType == DLCallLog.CALLLOG_TYPE.MISSED_TYPE) {
            res = R.drawable.list_icon_call_missed;
        } else if (callType == DLCallLog.CALLLOG_TYPE.VOICEMAIL_TYPE) {
            res = R.drawable.list_icon_call_voice;
        } else if (callType == DLCallLog.CALLLOG_TYPE.REJECTED_TYPE) {
            res = R.drawable.list_icon_call_rejected;
        } else if (callType == DLCallLog.CALLLOG_TYPE.AUTOREJECTED_TYPE) {
            res = R.drawable.list_icon_call_auto_rejected;
        }

        return res;
    }

    /**
     * Any log type not listed, including null, gets the call icon.
     */
    private int getIconTypeRes(DLCallLog.LOG_TYPE logType) {
        int res = R.drawable.list_icon_log_call;
        if (logType == DLCallLog.LOG_TYPE.LOG_TYPE_CALL) {
            res = R.drawable.list_icon_log_call;
        } else if (logType == DLCallLog.LOG_TYPE.LOG_TYPE_SMS) {
            res = R.drawable.list_icon_log_sms;
        } else if (logType == DLCallLog.LOG_TYPE.LOG_TYPE_MMS) {
            res = R.drawable.list_icon_log_mms;
        } else if (logType == DLCallLog.LOG_TYPE.LOG_TYPE_VIDEO) {
            res = R.drawable.list_icon_log_video;
        }

        return res;
    }
}
