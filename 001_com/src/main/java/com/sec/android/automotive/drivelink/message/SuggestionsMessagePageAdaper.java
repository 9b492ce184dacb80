/*
 * Shows suggested contacts in a ViewPager, four per page, as pages that wrap around. With more
 * than one real page, the adapter reports 20000 pages and a mid-range start aligned to a multiple
 * of the real page count. Each position maps to its real page by remainder. instantiateItem fills
 * the four slots of a page with a photo, a name and day or night styling, and hides any slots past
 * the end of the list. setSuggestionsList recomputes the count and the start position the same way
 * the constructor does.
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
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class SuggestionsMessagePageAdaper extends PagerAdapter{
	private ArrayList<DLContact> mSuggestionsList;
	
	private static final int ITEM_NUM_PER_PAGE = 4;
	/**
	 * This is the size of the virtual page range used when pages wrap, giving about 10000 pages
	 * either way from the start.
	 */
	private static final int MAX_PAGE_TO_LOOP = 20000;
	
	private Context mContext;
	private View.OnClickListener mClickListener;
	private int mPageCount;
	private int mInitialPosition;
	/**
	 * This field is static, so the day/night choice applies to every instance at once.
	 */
	private static boolean mIsDayMode=true;  
	
	public SuggestionsMessagePageAdaper(Context context, ArrayList<DLContact> suggestionsList, View.OnClickListener listener)
	{
		mContext = context;
		mSuggestionsList = suggestionsList;
		mClickListener = listener;
		
		int pageCount = getPageCount();
		if(pageCount>1){
			// Rounds the midpoint down to a multiple of pageCount so the start shows the first
			// real page: with 3 pages, 10000 - 10000 % 3 = 9999, and 9999 % 3 = 0.
			mInitialPosition = MAX_PAGE_TO_LOOP/2 - MAX_PAGE_TO_LOOP/2 % pageCount;
			mPageCount = MAX_PAGE_TO_LOOP;
		}else{
			// With one page or none there is no wrapping, and the count is the real page count.
			mInitialPosition = 0;
			mPageCount = pageCount;
		}
	}
	
	@Override
	public int getItemPosition(Object object){
		// POSITION_NONE makes ViewPager drop and rebuild its pages when the data set changes.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View suggestionsItemView = LayoutInflater.from(mContext).inflate(R.layout.suggestions_list_items, null);
		
		ArrayList<RelativeLayout> relativeList = new ArrayList<RelativeLayout>();
		relativeList.add((RelativeLayout)suggestionsItemView.findViewById(R.id.contactLayout1));
		relativeList.add((RelativeLayout)suggestionsItemView.findViewById(R.id.contactLayout2));
		relativeList.add((RelativeLayout)suggestionsItemView.findViewById(R.id.contactLayout3));
		relativeList.add((RelativeLayout)suggestionsItemView.findViewById(R.id.contactLayout4));
		
		// This is the first contact index on the page: the real page times four. With 3 pages,
		// position 10001 gives 10001 % 3 = 2, so the slots show contacts 8 to 11.
		int displayIndex = position % getPageCount() * ITEM_NUM_PER_PAGE;
		// The slots take view ids 1 to 4, which tell the click listener which slot on the page was
		// chosen.
		int visibilityId = 1;
		
		for(RelativeLayout suggestionsItem : relativeList){
			ViewHolder viewholder = new ViewHolder();
			viewholder.ivContactImage = (ImageView) suggestionsItem.findViewById(R.id.iv_contact_image);
			viewholder.ivContactMaskImage = (ImageView) suggestionsItem.findViewById(R.id.iv_contact_mask_image);
			viewholder.tvName = (TextView) suggestionsItem.findViewById(R.id.tv_contact_name);
			
			// Slots past the end of the list are blanked; with 9 contacts, the third page fills
			// only slot 1.
			if(mSuggestionsList.size()>displayIndex){
				
				suggestionsItem.setId(visibilityId);
				suggestionsItem.setOnClickListener(mClickListener);
				
				DriveLinkServiceInterface serviceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
				Bitmap bitmap = serviceInterface.getContactImage(mContext, mSuggestionsList.get(displayIndex));

				if (bitmap == null) {
					viewholder.ivContactImage.setImageResource(R.drawable.list_6_large_unknown);
					
				} else {
					viewholder.ivContactImage.setImageBitmap(bitmap);
				}
				
				// The name gets one line in landscape and two in portrait.
				if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					viewholder.tvName.setLines(1);
				} else {
					viewholder.tvName.setLines(2);
				}
				
				if (mSuggestionsList.get(displayIndex).getDisplayName() != null && !mSuggestionsList.get(displayIndex).getDisplayName().isEmpty()) {
					viewholder.tvName.setText(mSuggestionsList.get(displayIndex).getDisplayName());
				} else {
					// Without a display name, the first phone number is shown instead, which
					// requires the contact's phone list to have an entry.
					viewholder.tvName.setText(mSuggestionsList.get(displayIndex).getPhoneNumberList().get(0).getPhoneNumber());
				}
				
				if(mIsDayMode){
					viewholder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color));
					viewholder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
				}else{
					viewholder.tvName.setTextColor(mContext.getResources().getColor(R.color.home_btn_text_color_night));
					viewholder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_night_mask);
					// Night mode also darkens the slot background; day mode keeps the layout's own
					// background.
					suggestionsItem.setBackgroundResource(R.drawable.ab_bg_dialog_night);
				}
				
			}else{
				viewholder.ivContactImage.setVisibility(View.GONE);
				viewholder.ivContactMaskImage.setVisibility(View.GONE);
				viewholder.tvName.setVisibility(View.GONE);
				
				// Empty slots get the night background as well.
				if(!mIsDayMode){
					suggestionsItem.setBackgroundResource(R.drawable.ab_bg_dialog_night);
				}
			}
			
			displayIndex++;
			visibilityId++;
		}
		
		// The page view's id is its virtual position, not its real page.
		suggestionsItemView.setId(position);
		((ViewPager)container).addView(suggestionsItemView);
		return suggestionsItemView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1){
		return arg0.equals(arg1);
	}	
	
	@Override
	public int getCount(){
		return mPageCount;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object obj){
		((ViewPager)container).removeView((View)obj);
	}
	
	public int getPageCount(){
		// Takes the ceiling of size / 4: 9 contacts give 2 full pages plus a remainder of 1, so 3
		// pages, and an empty list gives 0.
		int pageCount = mSuggestionsList.size()/ITEM_NUM_PER_PAGE;
		int pageRemainder = mSuggestionsList.size()%ITEM_NUM_PER_PAGE;
		if(pageRemainder>0){
			pageCount++;
		}
		
		return pageCount;
	}
	
	/**
	 * This is the position the pager should start at, which is 0 when pages do not wrap.
	 */
	public int getInitialPosition(){
		return mInitialPosition;
	}
	
	/**
	 * The change takes effect on pages built afterwards.
	 */
	protected void setNightMode(){
		mIsDayMode=false;
	}
	
	protected void setDayMode(){
		mIsDayMode=true;
	}
	
	/**
	 * Only this adapter's fields are updated here, so pages already built keep their contents
	 * until they are rebuilt.
	 */
	public void setSuggestionsList(ArrayList<DLContact> suggestionsList){
		mSuggestionsList = suggestionsList;
		
		int pageCount = getPageCount();
		if(pageCount>1){
			mInitialPosition = MAX_PAGE_TO_LOOP/2 - MAX_PAGE_TO_LOOP/2 % pageCount;
			mPageCount = MAX_PAGE_TO_LOOP;
		}else{
			mInitialPosition = 0;
			mPageCount = pageCount;
		}
	}
	
	/**
	 * Groups one slot's image, mask and name views; a fresh holder is built for each slot and is
	 * not kept afterwards.
	 */
	private static class ViewHolder{
		public ImageView ivContactImage;
		public ImageView ivContactMaskImage;
		public TextView tvName;
		
	}
}
