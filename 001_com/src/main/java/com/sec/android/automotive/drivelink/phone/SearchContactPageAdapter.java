/*
 * Pages contact search matches into ViewPager pages of four slots, each showing the contact photo,
 * the name with part of it highlighted for the searched text, and the address of the match's first
 * data entry. Above one page, getCount reports a large fixed count, positions are reduced with
 * position % getPageCount(), and the caller starts at getInitialPosition(), so paging wraps
 * around. The page count is capped at ten, so matches past the fortieth are never shown.
 */
package com.sec.android.automotive.drivelink.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

public class SearchContactPageAdapter extends PagerAdapter {
    public static final String TAG = "SearchContactPageAdapter";
    private Context mContext = null;

    private static final int ITEM_NUM_PER_PAGE = 4;

    private static final int MAX_PAGE_TO_LOOP = 20000;

    private List<ContactMatch> mSearchList = null;

    private View.OnClickListener mClickListener = null;

    /**
     * Read only while a page is built, to pick the highlighted part of each name; null unless the
     * four-argument constructor or setSearchedText sets it.
     */
    private String mSearchedText = null;

    private int mPageCount = 0;
    private int mInitialPosition = 0;
    
    private boolean mIsNightMode = false;

    public SearchContactPageAdapter(Context context, List<ContactMatch> mContactChoices, View.OnClickListener clickListener) {
        mContext = context;
        mSearchList = mContactChoices;
        mClickListener = clickListener;

        int listCount = getPageCount();
        if (listCount > 1) {
            // Example: 30 matches give 8 pages, 10000 % 8 = 0, so the start is 10000, which maps
            // to page 0.
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % listCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = listCount;
        }
    }

    /**
     * The search text is set after the paging fields, which do not depend on it.
     */
    public SearchContactPageAdapter(Context context, List<ContactMatch> mContactChoices, View.OnClickListener clickListener, String searchedText) {
        this(context, mContactChoices, clickListener);
        setSearchedText(searchedText);
    }

    /**
     * Same recomputation as the constructor; it does not notify the pager.
     */
    public void setSearchList(List<ContactMatch> searchList) {
        mSearchList = searchList;

        int listCount = getPageCount();
        if (listCount > 1) {
            mInitialPosition = MAX_PAGE_TO_LOOP / 2 - MAX_PAGE_TO_LOOP / 2 % listCount;
            mPageCount = MAX_PAGE_TO_LOOP;
        } else {
            mInitialPosition = 0;
            mPageCount = listCount;
        }
    }

    public void setSearchedText(String searchedText) {
        mSearchedText = searchedText;
    }

	public void setNightMode(boolean isNightMode) {
		mIsNightMode = isNightMode;
	}
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_phone_list_items, null);
        ArrayList<RelativeLayout> listItems = new ArrayList<RelativeLayout>();
        listItems.add((RelativeLayout) v.findViewById(R.id.searchLayout1));
        listItems.add((RelativeLayout) v.findViewById(R.id.searchLayout2));
        listItems.add((RelativeLayout) v.findViewById(R.id.searchLayout3));
        listItems.add((RelativeLayout) v.findViewById(R.id.searchLayout4));
        ViewHolder holder = null;
        
        // Example: 50 matches are capped at 10 pages, so position 10003 gives page 3 and list
        // indexes 12 to 15; indexes 40 and up are never reached.
        int index = (position % getPageCount()) * ITEM_NUM_PER_PAGE;
        int id = 1;
        for (RelativeLayout layout : listItems) {
            holder = new ViewHolder();
            holder.ivContactImage = (ImageView) layout.findViewById(R.id.iv_contact_image);
            holder.ivContactMaskImage = (ImageView) layout.findViewById(R.id.iv_contact_mask_image);
            holder.tvName = (TextView) layout.findViewById(R.id.tv_contact_name);
            holder.tvNumber = (TextView) layout.findViewById(R.id.tv_contact_number);

            if (mSearchList.size() > index) {
                layout.setId(id);
                layout.setOnClickListener(mClickListener);

                // The match's id and names are wrapped in a DLContactImp only to look up its photo
                // through the service.
                DLContact d = new DLContactImp(mSearchList.get(index).primaryContactID, mSearchList.get(index).primaryDisplayName, mSearchList.get(index).getFirstName(), mSearchList.get(index).getLastName(), null);
                
                Bitmap bitmap = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface()).getContactImage(mContext, d);
                // Without a photo, a small or large placeholder is chosen by the current
                // orientation.
                if (bitmap == null) {
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        holder.ivContactImage.setImageResource(R.drawable.list_6_small_unknown);
                    } else {
                        holder.ivContactImage.setImageResource(R.drawable.list_6_large_unknown);
                    }
                } else {
                    holder.ivContactImage.setImageBitmap(bitmap);
                }

                Log.d(TAG, "name : " + mSearchList.get(index).primaryDisplayName);
                Log.d(TAG, "searchedText : " + mSearchedText);
                // The highlighted span comes from CommonUtil.getInitialText for this name and the
                // searched text, and the highlight color resource is passed in its string form.
                holder.tvName.setText(CommonUtil.getHighlightedText(
                        mSearchList.get(index).primaryDisplayName,
                        CommonUtil.getInitialText(mSearchList.get(index).primaryDisplayName, mSearchedText),
                        DLApplication.getInstance().getResources().getString(R.color.list_item_search_highlight_color), Typeface.SANS_SERIF.getStyle()));
                
                // Only the first data entry's address is shown, so each match must carry at least
                // one entry.
                holder.tvNumber.setText(mSearchList.get(index).getAllData().get(0).address);
                
                
                if(mIsNightMode) {
	    			holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask_night);
	    			holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color_night));
	    			holder.tvNumber.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color_night));
	    			layout.setBackgroundResource(R.drawable.ab_bg_dialog_night);
	    		}else {
	    			holder.ivContactMaskImage.setImageResource(R.drawable.list_4_dummy_mask);
	    			holder.tvName.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color));
					holder.tvNumber.setTextColor(DLApplication.getInstance().getResources().getColor(R.color.home_btn_text_color));
	    		}
            } else {
            	// Empty slots keep their layout space; only their contents are hidden.
            	holder.ivContactImage.setVisibility(View.GONE);
            	holder.ivContactMaskImage.setVisibility(View.GONE);
            	holder.tvName.setVisibility(View.GONE);
            	holder.tvNumber.setVisibility(View.GONE);
            	if(mIsNightMode) {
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
        TextView tvNumber;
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
    	// Rounds up, then caps at 10 pages: 9 matches give 3 pages, while 50 give 13, which is
    	// capped to 10.
    	int page = mSearchList.size()/ITEM_NUM_PER_PAGE;
        int remainder = mSearchList.size()%ITEM_NUM_PER_PAGE;
        if(remainder > 0)
        	page=page+1;
        if(page > 10) {
        	page = 10;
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
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new matches or search
        // text reach visible pages.
        return POSITION_NONE;
    }
}
