/*
 * Shows a contact's phone numbers in a ViewPager, four per page, turning each number's type code
 * into a label and a thumbnail. With more than one real page, the adapter reports 20000 virtual
 * pages and a middle starting position. instantiateItem folds any position back to a real page by
 * modulo. The nested enum maps numeric phone types to display resources. Each slot on a page is
 * either filled from the list or hidden. The page count has no upper cap.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

import java.util.ArrayList;

public class MessageContactTypePageAdapter extends PagerAdapter {
    /**
     * Virtual page count used once the numbers span more than one page.
     */
    private static final int MAX_PAGE_TO_LOOP = 20000;
    private Context mContext;
    private ArrayList<DLPhoneNumber> mContactTypeList;
    private View.OnClickListener mClickListener;
    private static final int ITEM_NUM_PER_PAGE = 4;
    private int mInitialPosition;
    private int mPageCount;

    /**
     * Type codes matched against DLPhoneNumber.getPhoneType(); only home, mobile, work and the
     * three fax codes select a display type of their own.
     */
    public final static int TYPE_MAIN = 12;
    public final static int TYPE_HOME = 1;
    public final static int TYPE_MOBILE = 2;
    public final static int TYPE_WORK = 3;
    public final static int TYPE_OTHER_FAX = 13;
    public final static int TYPE_FAX_WORK = 4;
    public final static int TYPE_FAX_HOME = 5;
    public final static int TYPE_COMPANY_MAIN = 10;
    public final static int TYPE_CAR = 9;
    public final static int TYPE_OTHER = 7;
    public final static int TYPE_WORK_MOBILE = 17;

    /*
     * Display resources for each kind of phone number.
     */
    protected enum PhoneNumberDisplayTypeForMsg {
        /**
         * Each entry holds a label string, landscape and portrait thumbnails, a night thumbnail
         * and a call icon; in all five entries the landscape and portrait thumbnails are the same
         * drawable.
         */
        HOME(R.string.phone_list_number_home, R.drawable.list_4_phone_thumb_home, R.drawable.list_4_phone_thumb_home,
                R.drawable.list_4_phone_thumb_home_night, R.drawable.call_info_icon_home_w),

        MOBILE(R.string.phone_list_number_mobile, R.drawable.list_4_phone_thumb_mobile, R.drawable.list_4_phone_thumb_mobile,
                R.drawable.list_4_phone_thumb_mobile_night, R.drawable.call_info_icon_phone_w),

        OFFICE(R.string.phone_list_number_office, R.drawable.list_4_phone_thumb_office, R.drawable.list_4_phone_thumb_office,
                R.drawable.list_4_phone_thumb_office_night, R.drawable.call_info_icon_office_w),

        FAX(R.string.phone_list_number_fax, R.drawable.list_4_phone_thumb_fax, R.drawable.list_4_phone_thumb_fax,
                R.drawable.list_4_phone_thumb_fax_night, R.drawable.call_info_icon_phone_w),

        PHONE(R.string.phone_list_number_phone, R.drawable.list_4_phone_thumb_phone, R.drawable.list_4_phone_thumb_phone,
                R.drawable.list_4_phone_thumb_phone_night, R.drawable.call_info_icon_phone_w);

        private int stringResource;

        private int phoneDrawableLandscape;
        private int phoneDrawablePortrait;
        private int phoneDrawableNight;
        private int callDrawable;

        private PhoneNumberDisplayTypeForMsg(int stringRes, int phoneLandRes, int phonePortRes, int phoneNightRes, int callRes) {
            this.stringResource = stringRes;

            this.phoneDrawableLandscape = phoneLandRes;
            this.phoneDrawablePortrait = phonePortRes;
            this.phoneDrawableNight = phoneNightRes;
            this.callDrawable = callRes;
        }

        public int getStringResource() {
            return this.stringResource;
        }

        public int getPhoneDrawableLandscape() {
            return this.phoneDrawableLandscape;
        }

        public int getPhoneDrawablePortrait() {
            return this.phoneDrawablePortrait;
        }

        public int getPhoneDrawableNight() {
            return this.phoneDrawableNight;
        }

        public int getCallDrawable() {
            return this.callDrawable;
        }

        /**
         * Home, mobile and work map to their own entries and the three fax codes map to FAX. Every
         * other code, including main, company main, car, other and work mobile, falls through to
         * PHONE.
         */
        public static PhoneNumberDisplayTypeForMsg getPhoneNumberDisplayType(int type) {
            PhoneNumberDisplayTypeForMsg rc;
            switch (type) {
                case TYPE_HOME:
                    rc = HOME;
                    break;
                case TYPE_MOBILE:
                    rc = MOBILE;
                    break;
                case TYPE_WORK:
                    rc = OFFICE;
                    break;
                case TYPE_FAX_WORK:
                case TYPE_FAX_HOME:
                case TYPE_OTHER_FAX:
                    rc = FAX;
                    break;
                default:
                    rc = PHONE;
                    break;
            }
            return rc;
        }
    }

    public MessageContactTypePageAdapter(Context context, ArrayList<DLPhoneNumber> contactTypeList, View.OnClickListener lis) {
        mContext = context;
        mContactTypeList = contactTypeList;
        mClickListener = lis;

        int pageCount = getPageCount();
        if (pageCount > 1) {
            // Largest multiple of pageCount not above 10000, so the start page shows the first
            // number; e.g. with 6 pages, 10000 % 6 = 4 gives 9996, and 9996 % 6 = 0.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - (MAX_PAGE_TO_LOOP / 2) % pageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            // Zero or one page needs no wraparound, so the real count is used and the pager starts
            // at 0.
            mInitialPosition = 0;
            mPageCount = pageCount;
        }
    }

    /**
     * Recomputes paging as the constructor does; the pager picks up the new list only after
     * notifyDataSetChanged.
     */
    public void setContactTypeList(ArrayList<DLPhoneNumber> ctl) {
        mContactTypeList = ctl;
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
        // Pages are keyed by their own view, the object instantiateItem returns.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View item = inflater.inflate(R.layout.message_number_list_items, null);

        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout) item.findViewById(R.id.messageNumberLayout1));
        listItems.add((RelativeLayout) item.findViewById(R.id.messageNumberLayout2));
        listItems.add((RelativeLayout) item.findViewById(R.id.messageNumberLayout3));
        listItems.add((RelativeLayout) item.findViewById(R.id.messageNumberLayout4));

        int start, end;
        end = ITEM_NUM_PER_PAGE;
        // First list index for this page; e.g. with 2 real pages, position 10001 gives 10001 % 2 =
        // 1 and start 4, so the slots cover numbers 4 to 7.
        start = end * (position % getPageCount());
        int i = 1;
        for (RelativeLayout layout : listItems) {
            ViewHolder holder = new ViewHolder();
            holder.ivPhoneNumberImage = (ImageView) layout.findViewById(R.id.iv_message_number_image);
            holder.ivPhoneNumberMaskImage = (ImageView) layout.findViewById(R.id.iv_message_number_mask_image);
            holder.tvPhoneNumberName = (TextView) layout.findViewById(R.id.tv_message_number_name);
            holder.tvPhoneNumber = (TextView) layout.findViewById(R.id.tv_message_number);

            if (mContactTypeList.size() > start) {
                // Slot ids 1 to 4 let the shared click listener know which slot was tapped, while
                // the page view keeps its pager position as its id.
                layout.setId(i);
                layout.setOnClickListener(mClickListener);

                DLPhoneNumber number = mContactTypeList.get(start);
                int phoneNumberType = number.getPhoneType();
                // Unknown type codes still yield PHONE, so every filled slot gets a label and a
                // thumbnail.
                PhoneNumberDisplayTypeForMsg type = PhoneNumberDisplayTypeForMsg.getPhoneNumberDisplayType(phoneNumberType);

                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    holder.ivPhoneNumberImage.setImageResource(type.getPhoneDrawableLandscape());
                } else {
                    holder.ivPhoneNumberImage.setImageResource(type.getPhoneDrawablePortrait());
                }
                int stringResource = type.getStringResource();
                // The label comes from the enum's string resource id, not from the raw type code.
                holder.tvPhoneNumberName.setText(stringResource);
                holder.tvPhoneNumber.setText(number.getPhoneNumber());
                holder.ivPhoneNumberMaskImage.setImageResource(R.drawable.list_4_dummy_mask_phonenumber);
            } else {
                // Slots beyond the list hide their contents, so a short last page keeps its
                // four-slot layout.
                holder.ivPhoneNumberImage.setVisibility(View.GONE);
                holder.ivPhoneNumberMaskImage.setVisibility(View.GONE);
                holder.tvPhoneNumber.setVisibility(View.GONE);
                holder.tvPhoneNumberName.setVisibility(View.GONE);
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
        // Marks every page stale, so notifyDataSetChanged rebuilds all pages from the current
        // list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // 20000 when looping, otherwise the real page count of 0 or 1.
        return mPageCount;
    }

    private static class ViewHolder {
        ImageView ivPhoneNumberImage;
        TextView tvPhoneNumberName;
        TextView tvPhoneNumber;
        ImageView ivPhoneNumberMaskImage;
    }

    public int getPageCount() {
        // Rounds up to whole pages of four with no cap; e.g. 5 numbers give 1 + 1 = 2 pages, and
        // an empty list gives 0.
        int quotient = mContactTypeList.size() / ITEM_NUM_PER_PAGE;
        int remainder = mContactTypeList.size() % ITEM_NUM_PER_PAGE;
        if (remainder > 0) {
            quotient += 1;
        }
        return quotient;

    }

    /**
     * Start position for the pager so it opens on the first number.
     */
    public int getInitialPosition() {
        return mInitialPosition;
    }

}
