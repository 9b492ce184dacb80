/*
 * Pages a list of phone numbers into ViewPager pages of four slots, each slot showing a type icon,
 * a type label and the number. When the numbers fill more than one page, getCount reports a large
 * fixed count, and instantiateItem maps any pager position back to a real page with position %
 * getPageCount(). Swiping therefore wraps around in both directions, and the caller should start
 * the pager at getInitialPosition(). The number list, night-mode flag and shared click listener
 * are read each time a page is built, and getItemPosition makes a refresh rebuild every page.
 */
package com.sec.android.automotive.drivelink.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

import java.util.ArrayList;

public class NumberPageAdapter extends PagerAdapter {

	/**
	 * instantiateItem looks up exactly four fixed slot layouts, so this value must match that
	 * layout.
	 */
	public static final int ITEM_NUM_PER_PAGE = 4;

	/**
	 * Virtual page count used when wrapping; the start point is near its middle, leaving about
	 * 10000 swipes each way.
	 */
	private static final int MAX_PAGE_TO_LOOP = 20000;

	private boolean mIsNightMode = false;

	private Context mContext = null;
	private ArrayList<DLPhoneNumber> mDLPhoneNumbers = null;

	private View.OnClickListener mClickListener = null;

	private int mPageCount = 0;
	/**
	 * Pager position of page 0 near the middle of the virtual range; it is always a multiple of
	 * the page count.
	 */
	private int mInitialPosition = 0;

	public NumberPageAdapter(Context context, ArrayList<DLPhoneNumber> dlPhoneNumbers, View.OnClickListener clickListener) {
		mContext = context;
		mDLPhoneNumbers = dlPhoneNumbers;
		mClickListener = clickListener;

		// Example: 10 numbers give 3 pages, so the start is 10000 - 10000 % 3 = 9999, and 9999 % 3
		// = 0 shows the first four numbers. With one page or none there is nothing to wrap, so the
		// count is the real page count (0 or 1) and the start is 0.
		int listCount = getPageCount();
		if (listCount > 1) {
			mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % listCount;
			mPageCount = MAX_PAGE_TO_LOOP;
		} else {
			mInitialPosition = 0;
			mPageCount = listCount;
		}
	}

	/**
	 * Recomputes the count and start the same way as the constructor; it does not call
	 * notifyDataSetChanged, so the pager sees the change only once the caller does.
	 */
	public void setDLPhoneNumbers(ArrayList<DLPhoneNumber> phoneNumbers) {
		mDLPhoneNumbers = phoneNumbers;
		
		int listCount = getPageCount();
		if (listCount > 1) {
			mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % listCount;
			mPageCount = MAX_PAGE_TO_LOOP;
		} else {
			mInitialPosition = 0;
			mPageCount = listCount;
		}
	}

	public void setNightMode(boolean isNightMode) {
		mIsNightMode = isNightMode;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.phone_number_list_items, null);
		ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
		listItems.add((RelativeLayout) v.findViewById(R.id.phoneNumberLayout1));
		listItems.add((RelativeLayout) v.findViewById(R.id.phoneNumberLayout2));
		listItems.add((RelativeLayout) v.findViewById(R.id.phoneNumberLayout3));
		listItems.add((RelativeLayout) v.findViewById(R.id.phoneNumberLayout4));
		ViewHolder holder = null;
		DLPhoneNumber dlPhoneNumber = null;

		// Example: with 10 numbers, position 10001 gives page 2 and index 8, so slots 1–2 show
		// numbers 8 and 9 and slots 3–4 are emptied. getPageCount is non-zero here because
		// getCount is 0 for an empty list.
		int index = (position % getPageCount()) * ITEM_NUM_PER_PAGE;
		int id = 1;
		for (RelativeLayout layout : listItems) {
			holder = new ViewHolder();
			holder.ivPhoneNumberImage = (ImageView) layout.findViewById(R.id.iv_phone_number_image);
			holder.ivPhoneNumberMaskImage = (ImageView) layout.findViewById(R.id.iv_phone_number_mask_image);
			holder.tvPhoneNumberName = (TextView) layout.findViewById(R.id.tv_phone_number_name);
			holder.tvPhoneNumber = (TextView) layout.findViewById(R.id.tv_phone_number);

			if (mDLPhoneNumbers.size() > index) {
				// Ids 1 to 4 give the shared click listener the slot's place within the page; the
				// page view gets the pager position as its id.
				layout.setId(id);
				layout.setOnClickListener(mClickListener);

				dlPhoneNumber = mDLPhoneNumbers.get(index);

				// Unlisted phone types map to PHONE, so this lookup never returns null.
				PhoneNumberDisplayType phoneNumberDisplayType = PhoneNumberDisplayType.getPhoneNumberDisplayType(dlPhoneNumber.getPhoneType());

				// Night mode uses the night icon whatever the orientation; otherwise the icon
				// follows the current orientation.
				if (mIsNightMode) {
					holder.ivPhoneNumberImage.setImageResource(phoneNumberDisplayType.getPhoneDrawableNight());
				} else {
					if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						holder.ivPhoneNumberImage.setImageResource(phoneNumberDisplayType.getPhoneDrawableLandscape());
					} else {
						holder.ivPhoneNumberImage.setImageResource(phoneNumberDisplayType.getPhoneDrawablePortrait());
					}
				}

				holder.tvPhoneNumberName.setText(phoneNumberDisplayType.getStringResource());
				holder.tvPhoneNumber.setText(dlPhoneNumber.getPhoneNumber());

				holder.ivPhoneNumberMaskImage.setImageResource(R.drawable.list_4_dummy_mask_phonenumber);
				if (mIsNightMode) {
					holder.tvPhoneNumberName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color_night));
					holder.tvPhoneNumber.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color_night));
					layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
				} else {
					holder.tvPhoneNumberName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color));
					holder.tvPhoneNumber.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color));
				}
			} else {
				// Only the children are hidden, so the empty slot still takes its space in the
				// page.
				holder.ivPhoneNumberImage.setVisibility(View.GONE);
				holder.ivPhoneNumberMaskImage.setVisibility(View.GONE);
				holder.tvPhoneNumber.setVisibility(View.GONE);
				holder.tvPhoneNumberName.setVisibility(View.GONE);
				if (mIsNightMode) {
					layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
				}
			}
			index++;
			id++;
		}

		v.setId(position);
		((ViewPager) container).addView(v);
		return v;
	}

	private static class ViewHolder {
		ImageView ivPhoneNumberImage;
		ImageView ivPhoneNumberMaskImage;
		TextView tvPhoneNumberName;
		TextView tvPhoneNumber;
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
		// Rounds up: 9 numbers give 2 full pages plus a partial one, so 3; an empty list gives 0.
		int page = mDLPhoneNumbers.size() / ITEM_NUM_PER_PAGE;
		int remainder = mDLPhoneNumbers.size() % ITEM_NUM_PER_PAGE;
		if (remainder > 0) {
			page = page + 1;
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public int getInitialPosition() {
		return mInitialPosition;
	}

	// Just for refresh
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
		// so new data or night mode reaches pages already shown.
		return POSITION_NONE;
	}

	/**
	 * Display resources for each phone number type.
	 */
	protected enum PhoneNumberDisplayType {
		/**
		 * Each constant holds, in constructor order, a label string, landscape, portrait and night
		 * thumbnails, and a call-info icon.
		 */
		HOME(R.string.phone_list_number_home, R.drawable.list_4_phone_thumb_home, R.drawable.list_4_phone_thumb_home, R.drawable.list_4_phone_thumb_home_night,
				R.drawable.call_info_icon_home_w), MOBILE(R.string.phone_list_number_mobile, R.drawable.list_4_phone_thumb_mobile,
				R.drawable.list_4_phone_thumb_mobile, R.drawable.list_4_phone_thumb_mobile_night, R.drawable.call_info_icon_phone_w), OFFICE(
				R.string.phone_list_number_office, R.drawable.list_4_phone_thumb_office, R.drawable.list_4_phone_thumb_office,
				R.drawable.list_4_phone_thumb_office_night, R.drawable.call_info_icon_office_w), FAX(R.string.phone_list_number_fax,
				R.drawable.list_4_phone_thumb_fax, R.drawable.list_4_phone_thumb_fax, R.drawable.list_4_phone_thumb_fax_night,
				R.drawable.call_info_icon_phone_w), PHONE(R.string.phone_list_number_phone, R.drawable.list_4_phone_thumb_phone,
				R.drawable.list_4_phone_thumb_phone, R.drawable.list_4_phone_thumb_phone_night, R.drawable.call_info_icon_phone_w);

		private int stringResource;
		private int phoneDrawableLandscape;
		private int phoneDrawablePortrait;
		private int phoneDrawableNight;
		private int callDrawable;

		PhoneNumberDisplayType(int resourceId, int phoneDrawableLandscape, int phoneDrawablePortrait, int phoneDrawableNight, int callDrawable) {
			this.stringResource = resourceId;
			this.phoneDrawableLandscape = phoneDrawableLandscape;
			this.phoneDrawablePortrait = phoneDrawablePortrait;
			this.phoneDrawableNight = phoneDrawableNight;
			this.callDrawable = callDrawable;
		}

		public int getStringResource() {
			return stringResource;
		}

		public int getPhoneDrawableLandscape() {
			return phoneDrawableLandscape;
		}

		public int getPhoneDrawablePortrait() {
			return phoneDrawablePortrait;
		}

		public int getPhoneDrawableNight() {
			return phoneDrawableNight;
		}

		public int getCallDrawable() {
			return callDrawable;
		}

		/**
		 * The three fax types share FAX, work maps to OFFICE, and every other value, including
		 * custom and unknown types, falls through to PHONE.
		 */
		public static PhoneNumberDisplayType getPhoneNumberDisplayType(int phoneType) {
			PhoneNumberDisplayType type = null;
			switch (phoneType) {
			case Phone.TYPE_HOME:
				type = HOME;
				break;
			case Phone.TYPE_MOBILE:
				type = MOBILE;
				break;
			case Phone.TYPE_WORK:
				type = OFFICE;
				break;
			case Phone.TYPE_FAX_WORK:
			case Phone.TYPE_FAX_HOME:
			case Phone.TYPE_OTHER_FAX:
				type = FAX;
				break;
			case Phone.TYPE_CUSTOM:
			case Phone.TYPE_PAGER:
			case Phone.TYPE_OTHER:
			case Phone.TYPE_CALLBACK:
			case Phone.TYPE_CAR:
			case Phone.TYPE_COMPANY_MAIN:
			case Phone.TYPE_ISDN:
			case Phone.TYPE_MAIN:
			case Phone.TYPE_RADIO:
			case Phone.TYPE_TELEX:
			case Phone.TYPE_TTY_TDD:
			case Phone.TYPE_WORK_MOBILE:
			default:
				type = PHONE;
				break;
			}
			return type;
		}
	}

}
