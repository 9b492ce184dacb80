/*
 * Builds the pages of a looping ViewPager in which each page shows up to four location entries
 * (places, contacts or shared groups), each with a thumbnail, a name and an address line. The list
 * is split into pages of four. When there is more than one page, getCount reports a fixed large
 * number, each virtual position is folded back onto a real page with a modulo, and
 * getInitialPosition gives a start page in the middle so the user can swipe either way.
 * instantiateItem fills each slot from the list and stores the chosen thumbnail in a cache indexed
 * like the list, which getIndexBitmap reads back. A static day/night flag, shared by all
 * instances, picks the colors and icon variants when a page is built.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class LocationPageAdapter extends PagerAdapter{
	/**
	 * Virtual page count reported to the pager when there are two or more real pages; about half
	 * of it lies on each side of the start position.
	 */
	private static final int MAX_PAGE_TO_LOOP = 20000;
	/**
	 * Slots per page; instantiateItem looks up exactly four slot layouts, so changing this also
	 * means changing that layout and those lookups.
	 */
	private static final int ITEM_NUM_PER_PAGE = 4;
	private final Context mContext;
	private ArrayList<DLLocationItem> mLocationList;
	private final View.OnClickListener mClickListener;
    private int mPageCount;
    private int mInitialPosition;
    private DriveLinkServiceInterface mDriveLinkServiceInterface = null;
    /**
     * Thumbnail cache indexed like mLocationList; an entry stays null until the page holding that
     * item is built, and the cache is rebuilt whenever the list is replaced.
     */
    private ArrayList<Bitmap> mBitmapList = null;
	/**
	 * Static, so one call to setNightMode or setDayMode affects every adapter; it is read only
	 * while a page is built, so pages already on screen keep their colors until they are rebuilt.
	 */
	private static boolean isNightMode = false;
    /**
     * Hours-and-minutes formatter; the constructor sets it to GMT so its output does not shift
     * with the device's time zone.
     */
    private final DateFormat df = new SimpleDateFormat("HH:mm");
    private final ArrayList<String> idsToSave = new ArrayList<String>();

    public LocationPageAdapter(Context context, ArrayList<DLLocationItem> locationList, View.OnClickListener listener) {
		super();
        mContext = context;
        mLocationList = locationList;
        mClickListener = listener;
        // Must run after mLocationList is set, because the page count is derived from the list
        // size.
        updatePageCount();

        Log.e("TESTE", ">> size "+locationList.size());

        mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // Pre-filled with one null per item so instantiateItem can set() by item index without
        // growing the list.
        mBitmapList = new ArrayList<Bitmap>();
        for (int i = 0; i < locationList.size(); i++) {
            mBitmapList.add(null);
        }

        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * Sets the virtual count and the start page. Example with 9 items: there are 3 real pages, so
     * mInitialPosition = 10000 - 10000 % 3 = 9999, which is a multiple of 3 and so maps to real
     * page 0, and mPageCount becomes 20000. With 0 or 1 real page there is no looping, and the
     * pager sees the real count.
     */
    private void updatePageCount() {
        int realPageCount = getPageCount();

        if (realPageCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP/2 - MAX_PAGE_TO_LOOP/2%realPageCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = realPageCount;
        }
    }

    @Override
    public int getItemPosition(Object object){
    	// Reporting every page as gone makes the pager destroy and rebuild all pages on each data
    	// change, so a new list or a new day/night mode is picked up.
    	return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached to the pager below; the returned view itself is
        // the page key that isViewFromObject checks.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.suggestions_location_list_items, null);

        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout1));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout2));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout3));
        listItems.add((RelativeLayout)v.findViewById(R.id.contactLayout4));

        // Index of the page's first item: the virtual position is folded onto a real page and then
        // multiplied by four. Example: with 3 real pages, position 10001 gives 10001 % 3 = 2, so
        // the slots show items 8 to 11.
        final int count = position % getPageCount() * ITEM_NUM_PER_PAGE;

        /** rl is each list item in page */
        int originalId = 0;
        for (RelativeLayout rl : listItems) {
            ViewHolder holder = new ViewHolder();

            // Slots past the end of the list are hidden, so the last page can show one to four
            // entries.
            if (mLocationList.size() > (count + originalId)) {
                holder.ivContactImage = (ImageView) rl.findViewById(R.id.iv_contact_image);
                holder.tvName = (TextView) rl.findViewById(R.id.tv_contact_name);
                holder.ivNewItem = (ImageView) rl.findViewById(R.id.iv_new_item);
                holder.tvAddress = (TextView) rl.findViewById(R.id.tv_contact_address);
                holder.ivContactMaskImage = (ImageView) rl.findViewById(R.id.iv_mask);
                holder.tvAddress.setVisibility(View.GONE);
                setColor(holder, rl);

                // Gives the slots ids 1 to 4, so a view passed to the shared click listener tells
                // which slot of the page was tapped.
                rl.setId(originalId + 1);
                rl.setOnClickListener(mClickListener);

                final DLLocationItem locationItem = mLocationList.get(count + originalId);
                // A null entry is skipped after its slot was styled and made clickable, so the
                // slot stays visible with nothing filled in and no cached thumbnail.
                if (locationItem == null) {
                    originalId++;
                    continue;
                }
            	 final Bitmap overlayedBitmap = getLocationBitmap(locationItem);
            	 mBitmapList.set(count + originalId,overlayedBitmap);
            	 holder.ivContactImage.setImageBitmap(overlayedBitmap);

                 holder.ivContactImage.setBackgroundResource(R.drawable.list_6_large_thumb_bg);

                // The raw title is shown first. The known keys below replace it with a localized
                // label, and any other title stays as it is. With an empty or null title, the
                // phone number is shown instead.
                if ((locationItem.getLocationTitle() != null) && !(locationItem.getLocationTitle().equals(""))) {
                    holder.tvName.setText(locationItem.getLocationTitle());

                    if ("location_home".equals(locationItem.getLocationTitle())) {
                        holder.tvName.setText(mContext.getResources().getString(R.string.location_home));
                    } else if ("location_office".equals(locationItem.getLocationTitle())) {
                        holder.tvName.setText(mContext.getResources().getString(R.string.location_work));
                    } else if ("poi_gas".equals(locationItem.getLocationTitle())) {
                        holder.tvName.setText(mContext.getResources().getString(R.string.poi_gas));
                    } else if ("Group".equals(locationItem.getLocationTitle())) {
                    	// Items titled "Group" must be DLPlaceONGroup objects, because
                    	// setGroupName casts the entry.
                    	setGroupName((count + originalId), holder);
                    } else if ("poi_parking".equals(locationItem.getLocationTitle())) {
                        holder.tvName.setText(mContext.getResources().getString(R.string.poi_parking));
                    } else if ("google_map".equals(locationItem.getLocationTitle())) {
                        holder.tvName.setText(mContext.getResources().getString(R.string.map));
                    } else if ("location_myplace".equals(locationItem.getLocationTitle())) {
                    	// A personal place shows its own location name when one is set and
                    	// otherwise the generic label.
                    	if( (locationItem.getLocation() != null) && (locationItem.getLocation().getLocationName() != null) &&
                    			(!locationItem.getLocation().getLocationName().equalsIgnoreCase(""))) {
                    		holder.tvName.setText(locationItem.getLocation().getLocationName());
                    	}else {
                    		holder.tvName.setText(mContext.getResources().getString(R.string.location_myplace));
                    	}
                    }

                } else {
                    holder.tvName.setText(locationItem.getPhoneNumber());
                }

                // A friend-shared location whose owner has not answered shows a pending note in
                // place of its description.
                boolean isPendingState = locationItem.getStatus() == DLPlaceONBuddyStatusType.NOT_RESPONSED &&
                                            locationItem.getLocationType() == DLLocationType.FRIENDS_SHARED;
                if (isPendingState) {
                    holder.tvAddress.setText(mContext.getResources().getString(R.string.location_pending));
                } else if ((locationItem.getLocationDescription() != null) &&
                		(!locationItem.getLocationDescription().trim().equals(""))) {
                    holder.tvAddress.setText(locationItem.getLocationDescription());
                }

                // For group entries, the address line is then overwritten by setAdress with the
                // group's destination address.
                holder.ivNewItem.setVisibility(View.INVISIBLE);

                // set address information
                if(isGroup((count + originalId), holder))
                	setAdress((count + originalId), holder);
                else
                	holder.ivNewItem.setVisibility(View.INVISIBLE);
            } else {
                rl.setVisibility(View.INVISIBLE);
            }
            originalId++;
        }

        // The page view's id is its virtual pager position.
        v.setId(position);
        ((ViewPager) container).addView(v);
        return v;
    }

    /**
     * Applies night or day text colors, the mask image and the slot background. Each view is
     * null-checked, so a slot missing one of them is still styled.
     */
    private void setColor(ViewHolder holder, RelativeLayout rl) {
    	if(holder != null){
        	if(isNightMode){
        	    if(holder.tvName != null)
        	        holder.tvName.setTextColor(mContext.getResources().getColor(R.color.location_btn_text_color_night));
        	    if(holder.tvAddress != null)
        	        holder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.location_btn_text_color_night));
        	    if(holder.ivContactMaskImage != null)
        	        holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask_night);
        	    if(rl != null)
                    rl.setBackgroundResource(R.color.home_base_bg_color_night);
        	}else{
        		if(holder.tvName != null)
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.location_btn_text_color));
                if(holder.tvAddress != null)
                    holder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.location_btn_text_color));
                if(holder.ivContactMaskImage != null)
                    holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
                if(rl != null)
                	rl.setBackgroundResource(R.color.page_navigation_bg_color);
        	}
        }
    }

    /**
     * Shows the group's destination address, or a no-address string when the group has no
     * destination or its address is empty. The entry at position must be a DLPlaceONGroup.
     */
    private void setAdress(int position, ViewHolder holder){
    	final DLPlaceONGroup groups = (DLPlaceONGroup) mLocationList.get(position);

    	if ((groups.getDestination() != null) && !"".equals(groups.getDestination().getLocationAddress())) {
			holder.tvAddress.setText(groups.getDestination().getLocationAddress());
        } else {
            holder.tvAddress.setText(R.string.location_suggestions_none_address);
        }

    }

    /**
     * Follows the same pattern for the name: the destination's name, or a generic group label.
     */
    private void setGroupName(int position, ViewHolder holder){

    	final DLPlaceONGroup groups = (DLPlaceONGroup) mLocationList.get(position);
    	if ((groups.getDestination() != null) && !("".equals(groups.getDestination().getLocationName()))) {
            holder.tvName.setText(groups.getDestination().getLocationName());
        } else {
            holder.tvName.setText(R.string.group_location);
        }

    }

    /**
     * Replaces the data, ignoring a null list. The thumbnail cache is reset to nulls and the page
     * count and start position are recomputed, while pages already built keep their content until
     * the pager rebuilds them.
     */
    public void setLocationList(ArrayList<DLLocationItem> groupData){
    	if(groupData != null){
    		mLocationList = groupData;
    		mBitmapList  = new ArrayList<Bitmap>();
			for (int i = 0; i < groupData.size(); i++) {
				mBitmapList.add(null);
			}
    		updatePageCount();
    	}
    }

    /**
     * True when the entry at position is a DLPlaceONGroup; a null holder gives false. The position
     * must be within the list, because get() is called once the list is non-empty.
     */
    private boolean isGroup(int position, ViewHolder holder){
    	if ((mLocationList != null) && (mLocationList.size() > 0) &&
                (mLocationList.get(position) instanceof DLPlaceONGroup) &&
                 holder != null) {
    		return true;
        }
    	return false;
    }

    /**
     * Picks the thumbnail for one entry. Each icon array holds the day variant at index 0 and the
     * night variant at index 1, chosen by day_night. Schedule and personal-place items use bundled
     * icons, other items with a phone number use the contact's photo from the service, and group
     * sharing uses the group icon; any case that yields null falls back to the unknown icon.
     */
    private Bitmap getLocationBitmap(DLLocationItem locationItem) {
    	final int NON = 0;
        Bitmap locationBitmap = null;
        int day_night = NON; // NON : day  ,, 1 : night

        if(isNightMode){
        	day_night = 1;
        }

        int[] homeBMP = {R.drawable.list_4_phone_thumb_home, R.drawable.list_4_phone_thumb_home_night};
        int[] officeBMP = {R.drawable.list_4_phone_thumb_office, R.drawable.list_4_phone_thumb_office_night};
        int[] homeNewBMP = {R.drawable.list_4_phone_thumb_home_add, R.drawable.list_4_phone_thumb_home_add_night};
        int[] officeNewBMP = {R.drawable.list_4_phone_thumb_office_add, R.drawable.list_4_phone_thumb_office_add_night};
        int[] placeBMP = {R.drawable.list_4_location_thumb_place, R.drawable.list_4_location_thumb_place_night};
        int[] placeBMPdumap = {R.drawable.list_4_location_thumb_place_dumap, R.drawable.list_4_location_thumb_place_dumap_night};
        int placeBMPollehnav[] = { 	R.drawable.list_4_location_thumb_place_olleh,
        							R.drawable.list_4_location_thumb_place_olleh_night };
        int[] placeBMPtmap = { R.drawable.list_4_location_thumb_place_tmap, R.drawable.list_4_location_thumb_place_tmap_night };
        int[] placeBMPUPlusmap = {R.drawable.list_4_location_thumb_place_unavi, R.drawable.list_4_location_thumb_place_unavi_night};
        int[] parkingBMP = {R.drawable.list_4_location_thumb_parking, R.drawable.list_4_location_thumb_parking_night};
        int[] gasBMP = {R.drawable.list_4_location_thumb_gas, R.drawable.list_4_location_thumb_gas_night};
        int[] myplaceBMP = {R.drawable.list_4_location_thumb_myplace, R.drawable.list_4_location_thumb_myplace_night};
        int[] myplaceNewBMP = {R.drawable.list_4_location_thumb_myplace_add, R.drawable.list_4_location_thumb_myplace_add_night};
        int[] scheduleBMP = { R.drawable.list_4_location_thumb_meeting, R.drawable.list_4_location_thumb_meeting_night };
        final DLLocation location = locationItem.getLocation();
	    // Read on every call, so a change of the chosen navigation app shows up the next time a
	    // page is built; 0 is used when nothing is stored.
	    int resMapSetup = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);

        if (locationItem.getLocationType() == DLLocationType.SCHEDULE) {
            locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),scheduleBMP[day_night]);
        }
        else if (locationItem.getLocationType() == DLLocationType.MY_PLACE) {

            if ("location_home".equals(locationItem.getLocationTitle())) {
                // Home and office show the add variant when there is no location, or when it has
                // neither a valid address nor valid coordinates.
                if (location == null || (!location.isValidAddres() && !location.isValidCoords())) { // isn't valid location
                	locationBitmap =BitmapFactory.decodeResource(mContext.getResources(),
                                                                                                	homeNewBMP[day_night]);
				} else {// is valid location
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
							homeBMP[day_night]);
				}
            } else if ("location_office".equals(locationItem.getLocationTitle())) {
                if (location == null || (!location.isValidAddres() && !location.isValidCoords())) { // isn't valid location
				locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				officeNewBMP[day_night]);
				} else {
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
									officeBMP[day_night]);
				}
            } else if ("poi_parking".equals(locationItem.getLocationTitle())) {
				locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
								parkingBMP[day_night]);
			} else if ("poi_gas".equals(locationItem.getLocationTitle())) {
				locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
												gasBMP[day_night]);
			} else if ("google_map".equals(locationItem.getLocationTitle())) {
        		// The map entry's icon follows the chosen navigation app; any other value gets the
        		// generic place icon.
        		if(resMapSetup == NavigationUtils.APP_NAME_BAIDU_NAVI){
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
									placeBMPdumap[day_night]);
				} else if(resMapSetup == NavigationUtils.APP_NAME_TMAP){
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
											placeBMPtmap[day_night]);
        		}else if(resMapSetup == NavigationUtils.APP_NAME_UNAVI){
                    locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    								placeBMPUPlusmap[day_night]);
        		}else if(resMapSetup == NavigationUtils.APP_NAME_OLLEH_NAVI){
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
									placeBMPollehnav[day_night]);
        		}else {
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
									placeBMP[day_night]);
        		}
            } else if ("location_myplace".equals(locationItem.getLocationTitle())) {
                // Unlike home and office, a personal place needs valid coordinates; an address
                // alone still shows the add variant.
                if (location == null || (!location.isValidCoords())) { // when valid location don't have coord.
                	locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                                                                    	myplaceNewBMP[day_night]);
                } else { // is valid location
					locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
											myplaceBMP[day_night]);
                }
            }else {
				// Any other personal-place title gets the plain personal-place icon.
				locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
								myplaceBMP[day_night]);
            }
        }
        else if (locationItem.getPhoneNumber() != null && !locationItem.getPhoneNumber().isEmpty()) {
        	// A phone number takes priority over the group-sharing type, and a contact without a
        	// photo falls through to the unknown icon.
        	locationBitmap = mDriveLinkServiceInterface.getContactImageFromPhoneNumber(mContext, locationItem.getPhoneNumber());
		}
        else if (locationItem.getLocationType() == DLLocationType.GROUP_SHARING){
        	locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.list_6_small_location_thumb_group);
        }

        // Fall back to the unknown icon when no bitmap was found.
        if (locationBitmap == null) {
        	locationBitmap = BitmapFactory.decodeResource(mContext.getResources(),
        			R.drawable.list_6_large_unknown);
        }

        return locationBitmap;
    }

    /**
     * Removes the page view that instantiateItem added; the key object is that same view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The virtual count, which is 20000 when looping, not the real page count.
        return mPageCount;
    }

    /** Number of real pages needed for the current location list */
    public int getPageCount() {
    	// Ceiling of the list size divided by four, or 0 for a null list. Example: 9 items give 9
    	// / 4 = 2 full pages plus one partial page, so 3.
    	int pageCount;
        if (mLocationList == null) {
            pageCount = 0;
        } else {
            pageCount = mLocationList.size() / ITEM_NUM_PER_PAGE;
            if ((mLocationList.size() % ITEM_NUM_PER_PAGE) > 0) {
                // calculate if there's remaining area
                pageCount++;
            }
        }
        return pageCount;
    }

    public Bitmap getIndexBitmap(int index) {
        // Returns null for indexes outside the list and for items whose page has not been built
        // yet.
        if (index < 0 || index >= mBitmapList.size()) {
            return null;
        }

        return mBitmapList.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<String> getIdsToSave() {
        return idsToSave;
    }

    /**
     * Groups the views of one slot; a new holder is made for each slot on every build and is not
     * stored on the view.
     */
    private class ViewHolder {
        ImageView ivContactImage;
        TextView tvName;
        TextView tvAddress;
        ImageView ivContactMaskImage;
        ImageView ivNewItem;
    }

	/**
	 * Affects only pages built after the call.
	 */
	public static void setNightMode() {
		isNightMode = true;
	}

	public static void setDayMode() {
		isNightMode = false;
	}
}
