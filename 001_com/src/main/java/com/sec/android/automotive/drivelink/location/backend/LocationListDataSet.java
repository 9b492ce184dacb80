/*
 * Supplies rows of Location items to a generic list adapter through IListDataSet: newViewHolder
 * finds a row's views once, and fillViewHolder binds one item each time a row is shown. Contacts
 * get their name plus a type label and a thumbnail loaded by GetContactThumbNailTask; other types
 * get a fixed drawable. Texts are shortened in driving mode, and the search term is highlighted
 * when one is set. Each row's navigation button carries its Location as a tag and reports clicks
 * to the listener given at construction.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.IListDataSet;
import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.location.interfaces.NavigationButtonListener;
import com.sec.android.automotive.drivelink.location.ui.LocationListFragment;
import com.sec.android.automotive.drivelink.location.ui.LocationViewHolder;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class LocationListDataSet implements IListDataSet<Location> {
	private static final String TAG = LocationListDataSet.class.getSimpleName();
	/**
	 * Set only through setList; the position and size accessors read it directly, so setList must
	 * run before the adapter asks for items.
	 */
	private List<Location> mList;
	private NavigationButtonListener mNaviListener;
	private Context mContext;
	/**
	 * Empty or null means no highlighting; setSearchName replaces it.
	 */
	private String mSearchName = "";


	public LocationListDataSet(NavigationButtonListener NaviListener) {
		this.mNaviListener = NaviListener;
		mContext = DLApplication.getInstance().getApplicationContext();
	}

	@Override
	public void fillViewHolder(Location item, BaseViewHolder holder) {

		// Holders of any other type are left unchanged.
		if (!(holder instanceof LocationViewHolder)) {
			return;
		}

		LocationViewHolder locationHolder = (LocationViewHolder) holder;	
		String locationName = "";
		if(item.getLocationType() == LocationType.CONTACT) {
			// A contact row shows its name, a space, then the label of its address type.
			locationName = item.getLocationName() + " " + mContext.getString(item.getTypeLabelResource());
			Object[] params = {item.getForeignId(), locationHolder.getThumb()};
			GetContactThumbNailTask getContactThumb = new GetContactThumbNailTask();
			// Tagging the thumbnail with the new task makes any earlier task bound to this
			// recycled view drop its result, because each task compares the tag with itself.
			locationHolder.getThumb().setTag(getContactThumb);
			getContactThumb.execute(params);
		} else {
			locationName = item.getLocationName();
			// Non-contact items clear the background that a contact previously bound to this view
			// may have set.
			locationHolder.getThumb().setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), item.getThumb()));
			locationHolder.getThumb().setBackground(null);
		}

		// Only schedule items get the placeholder text; an empty name of another type stays empty.
		if(item.getLocationType() == LocationType.SCHEDULE && (locationName == null || locationName.isEmpty())) {
			locationName = mContext.getResources().getString(R.string.address_not_specified);
		}

		Log.d(TAG, "locationName  = "+locationName);
		Log.d(TAG, "locationName lenth = "+locationName.length());
		// In driving mode texts longer than 30 characters are cut to 29 plus "..."
		if(LocationListFragment.isInDrivingMode() && locationName.length() > 30 ) {
			Log.d(TAG, "inDriving mode and locationName lenngth > MAX_TEXT_LENTH_IN_DRIVE_MODE..trim it");
			// A 35-character name thus shows as 32 characters, while one of exactly 30 is left
			// whole.
			String modifiedName = locationName.substring(0, 29) + "..." ;
			locationName = modifiedName;
			Log.d(TAG, "locationName after trimming = "+locationName);
		}

		Log.d(TAG, "mSearchName = "+mSearchName);
		if(mSearchName!=null && !mSearchName.isEmpty()) {
			Log.d(TAG, "mSearchName is not null...highlight searched text");
			// The current typeface style is passed on so the highlighted text keeps the row's bold
			// or italic setting.
			int textStyle = locationHolder.getTextMajor().getTypeface().getStyle();
			locationHolder.getTextMajor().setText(CommonUtils.getHighlightedText(locationName,
					mSearchName,mContext.getResources().getString( R.color.dl_label_device_list_highlight ) , textStyle, 2));
		} else {
			Log.d(TAG, "mSearchName is null or empty...dont highlight text");
			locationHolder.getTextMajor().setText(locationName);
		}

		String locationAddress = item.getLocationAddress();
		// A null or empty address hides the secondary line entirely, so the row shows only the
		// name.
		if(locationAddress != null && !locationAddress.isEmpty()) {
			locationHolder.getTextMinor().setVisibility(View.VISIBLE);

			Log.d(TAG, "locationAddress  = "+locationAddress);
			Log.d(TAG, "locationAddress lenth = "+locationAddress.length());
			if(LocationListFragment.isInDrivingMode() && locationAddress.length() > 30 ) {
				Log.d(TAG, "inDriving mode and locationAddress lenngth > MAX_TEXT_LENTH_IN_DRIVE_MODE..trim it");
				String modifiedAddress = locationAddress.substring(0, 29) + "..." ;
				locationAddress = modifiedAddress;
				Log.d(TAG, "locationAddress after trimming = "+locationAddress);
			}

			locationHolder.getTextMinor().setText(locationAddress);
		}else{
			locationHolder.getTextMinor().setVisibility(View.GONE);

		}

		locationHolder.getImageButton().setVisibility(View.VISIBLE);
		locationHolder.getImageButton().setOnClickListener(mNaviListener);
		// The tag carries the item to the click listener, which receives this button as the
		// clicked view.
		locationHolder.getImageButton().setTag(item);
		// Row and button backgrounds switch to the mirror-link drawables while a session is
		// established and are reset otherwise, so a recycled row never keeps the other style.
		if(DrabeFenManager.getInstance().isMLSessionEstablished()){
			locationHolder.getItemDescriptionLayout().setBackgroundResource(R.drawable.mirror_link_list_item_bg);
			locationHolder.getImageButton().setBackgroundResource(R.drawable.btn_btn_listwidget_navi_mirror_link);
		}else{
			locationHolder.getItemDescriptionLayout().setBackgroundResource(R.drawable.big_list_item_selector_bg);
			locationHolder.getImageButton().setBackgroundResource(R.drawable.btn_btn_listwidget_navi);
		}
	}


	@Override
	public BaseViewHolder newViewHolder(View convertView) {
		BaseViewHolder holder = new LocationViewHolder();
		((LocationViewHolder)holder).setThumb((ImageView) convertView.findViewById(R.id.imgthumb));
		((LocationViewHolder)holder).setTextMajor((TextView) convertView.findViewById(R.id.main_text));
		((LocationViewHolder)holder).setTextMinor((TextView) convertView.findViewById(R.id.sub_text));
		((LocationViewHolder)holder).setImageButton((ImageButton) convertView.findViewById(R.id.img_navi_but));
		((LocationViewHolder)holder).setItemDescription((LinearLayout)convertView.findViewById(R.id.img_but_layout));

		return holder;
	}

	@Override
	public int getViewLayoutId() {
		return  R.layout.location_list_item;
	}

	@Override
	public Location getListItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getId();
	}

	@Override
	public int getCurrentSize() {
		return mList.size();
	}

	public void setList(List<Location> list) {
		this.mList = list;
	}

	/**
	 * Fixed cap of 30 items reported to the list adapter.
	 */
	@Override
	public int getMaximumItems() {
		return 30;
	}

	@Override
	public void setSearchName(String searchName) {
		mSearchName = searchName;
	}


}
