/*
 * Pages suggested contacts into ViewPager pages of four slots, each showing a thumbnail and either
 * the display name or, when that is empty, the first phone number. Above one page, getCount is a
 * large fixed count, positions are reduced modulo the real page count, and the caller starts at
 * getInitialPosition(), so paging wraps around. Thumbnails come from DLServiceManager, looked up
 * by the same list index used for the contact.
 */
package com.sec.android.automotive.drivelink.phone;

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
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class SuggestionsPageAdapter extends PagerAdapter {

	private static final int ITEM_NUM_PER_PAGE = 4;

	private static final int MAX_PAGE_TO_LOOP = 20000;


	private boolean mIsNightMode = false;

	private Context mContext = null;
	private ArrayList<DLContact> mSuggestionsList = null;

	private View.OnClickListener mClickListener = null;

	private int mPageCount = 0;
	private int mInitialPosition = 0;

	public SuggestionsPageAdapter(Context context, ArrayList<DLContact> SuggestionsList, View.OnClickListener clickListener) {
		mContext = context;
		mSuggestionsList = SuggestionsList;
		mClickListener = clickListener;
		Log.e("TEST", "SUGGESTIONSPAGEADAPTER");
		int listCount = getPageCount();
		if (listCount > 1) {
			// Example: 6 suggestions give 2 pages, 10000 % 2 = 0, so the pager starts at 10000 on
			// page 0.
			mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % listCount;
			mPageCount = MAX_PAGE_TO_LOOP;
		} else {
			mInitialPosition = 0;
			mPageCount = listCount;
		}
	}

	/**
	 * Recomputes the count and start as the constructor does; the pager picks up the change only
	 * after notifyDataSetChanged.
	 */
	public void setSuggestionsList(ArrayList<DLContact> SuggestionsList) {
		mSuggestionsList = SuggestionsList;
		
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
		View v = LayoutInflater.from(mContext).inflate(R.layout.suggestions_list_items, null);
		ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
		listItems.add((RelativeLayout) v.findViewById(R.id.contactLayout1));
		listItems.add((RelativeLayout) v.findViewById(R.id.contactLayout2));
		listItems.add((RelativeLayout) v.findViewById(R.id.contactLayout3));
		listItems.add((RelativeLayout) v.findViewById(R.id.contactLayout4));
		ViewHolder holder = null;

		// Example: with 2 pages, position 10001 gives page 1 and index 4, so slots 1–2 show
		// suggestions 4 and 5 and slots 3–4 are emptied.
		int index = (position % getPageCount()) * ITEM_NUM_PER_PAGE;
		int id = 1;
		for (RelativeLayout layout : listItems) {
			holder = new ViewHolder();
			holder.ivContactImage = (ImageView) layout.findViewById(R.id.iv_contact_image);
			holder.ivContactMaskImage = (ImageView) layout.findViewById(R.id.iv_contact_mask_image);
			holder.tvName = (TextView) layout.findViewById(R.id.tv_contact_name);

			if (mSuggestionsList.size() > index) {
				layout.setId(id);
				layout.setOnClickListener(mClickListener);

				// A null thumbnail falls back to the large unknown placeholder in either
				// orientation.
				Bitmap bitmap = DLServiceManager.getInstance().getPhoneSuggestionThumbnail(index);
				if (bitmap == null) {
					holder.ivContactImage.setImageResource(R.drawable.list_6_large_unknown);
				} else {
					holder.ivContactImage.setImageBitmap(bitmap);
				}

				// Landscape limits the name to one line, and portrait allows two.
				if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					holder.tvName.setLines(1);
				}else {
					holder.tvName.setLines(2);
				}
				
				// An empty or null display name falls back to the first phone number, which then
				// must exist; the empty check cannot throw on null because equals is called on the
				// literal.
				if("".equals(mSuggestionsList.get(index).getDisplayName()) || mSuggestionsList.get(index).getDisplayName() == null) {
					holder.tvName.setText(mSuggestionsList.get(index).getPhoneNumberList().get(0).getPhoneNumber());
				}else {
					holder.tvName.setText(mSuggestionsList.get(index).getDisplayName());
				}
				
				if (mIsNightMode) {
					holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask_night);
					holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color_night));
					layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
				} else {
					holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
					holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color));
				}
			} else {
				// Unfilled slots keep their space but hide their contents.
				holder.ivContactImage.setVisibility(View.GONE);
				holder.ivContactMaskImage.setVisibility(View.GONE);
				holder.tvName.setVisibility(View.GONE);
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
		ImageView ivContactImage;
		ImageView ivContactMaskImage;
		TextView tvName;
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
		int page = mSuggestionsList.size() / ITEM_NUM_PER_PAGE;
		int remainder = mSuggestionsList.size() % ITEM_NUM_PER_PAGE;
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
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new list or night mode
		// reaches visible pages.
		return POSITION_NONE;
	}

}
