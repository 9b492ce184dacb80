/*
 * Supplies one pager page per buddy in a place-sharing list, showing the name, the distance in km
 * to a destination, a speed line and a call button that starts a DM_DIAL flow. Each page that is
 * built rebinds the shared prev and next listeners and enables them from its position. In
 * portrait, each built page stores its wanted height in mViewHeightList. getPortraitHeightPage
 * reads that list and falls back to a default for unknown positions, and setFriendList empties it.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationFriend;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

public class LocationContactPageAdaper extends PagerAdapter {

    private final LayoutInflater inflater;
    /**
     * Point at the arrows of the page instantiated most recently, because each instantiateItem
     * call overwrites them.
     */
    private ImageButton mBtnPrev;
    private ImageButton mBtnNext;

    private DLPlaceONGroup mGroup;
    private List<DLPlaceONBuddy> mFriendList;
    private View.OnClickListener mPrevClickListener;
    private View.OnClickListener mNextClickListener;

    private DLLocation mDestination;

    private Context mContext;

    /**
     * Portrait page heights in pixels, indexed by page position and filled lazily as pages are
     * created.
     */
    private final List<Integer> mViewHeightList = new ArrayList<Integer>();

    public LocationContactPageAdaper(Context context, List<DLPlaceONBuddy> friendList, DLLocation destination) {
        mFriendList = friendList;
        inflater = LayoutInflater.from(context);
        mDestination = destination;
        mContext = context;
        initializeHeight();
    }

    @Override
    public int getCount() {
        // Reads the list directly, so it must be set; of the methods here, only updateButtonStatus
        // checks the list for null.
        return mFriendList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity reduces to
        // equality with the view.
        return view.equals(object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final DLLocationFriend location = mFriendList.get(position);
        View page = inflater.inflate(R.layout.location_item_group_detail, null);
        LinearLayout btCall = (LinearLayout) page.findViewById(R.id.bt_call);
        TextView tvName = (TextView) page.findViewById(R.id.tv_contact_name);
        TextView tvDistance = (TextView) page.findViewById(R.id.tv_distance);
        mBtnPrev = (ImageButton) page.findViewById(R.id.bt_prev);
        mBtnNext = (ImageButton) page.findViewById(R.id.bt_next);
        TextView tvSpeed = (TextView) page.findViewById(R.id.tv_speed);

        // Distance from the buddy's last location to mDestination, formatted by CommonUtil and
        // shown with a "km" suffix.
        String distance = CommonUtil.getDistanceInKm(location.getLocation().getLatitude(),
                location.getLocation().getLongitude(), mDestination.getLatitude(),
                mDestination.getLongitude());
        tvName.setText(location.getFriendName());
        tvDistance.setText(distance + "km");
        String velocity = "";
        if (velocity != null && !velocity.equals("")) {
            tvSpeed.setText(velocity);
        } else {
            tvSpeed.setText(mContext.getResources().getText(R.string.not_tracing));
        }

        container.addView(page);

        // When a group is set, the call button is hidden on the page whose buddy equals the
        // group's own buddy; without a group it keeps its inflated visibility.
        if (mGroup != null) {
            btCall.setVisibility(mGroup.getMyBuddy(mContext).equals(mFriendList.get(position)) ? View.GONE : View.VISIBLE);
        }

        btCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                prepareCallContact(location);
            }
        });
        // The height is recorded after the call button's visibility is decided, because that
        // visibility selects the smaller height.
        setPortraitHeightPage(page, position);
        mBtnPrev.setOnClickListener(mPrevClickListener);
        mBtnNext.setOnClickListener(mNextClickListener);

        updateButtonStatus(position);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page is still valid, so every page is
        // destroyed and re-instantiated after a data change.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Heights cached for the old list no longer match its positions, so the cache is emptied and
     * refilled as new pages are instantiated.
     */
    public void setFriendList(List<DLPlaceONBuddy> friendList) {
        mFriendList = friendList;
        mViewHeightList.clear();
    }

    public void setGroup(DLPlaceONGroup mGroup) {
        this.mGroup = mGroup;
    }

    public void setPrevButtonOnClickListener(View.OnClickListener listener) {
        this.mPrevClickListener = listener;
    }

    public void setNextButtonOnClickListener(View.OnClickListener listener) {
        this.mNextClickListener = listener;
    }

    /**
     * Builds a contact match with the buddy's name and a single phone entry and starts the DM_DIAL
     * flow with it; the cast holds because the list only contains DLPlaceONBuddy.
     */
    private void prepareCallContact(DLLocationFriend location) {

        String displayName = ((DLPlaceONBuddy) location).getFriendName();
        String phoneNumber = ((DLPlaceONBuddy) location).getPhoneNumber();

        ContactMatch contactMatch = new ContactMatch(displayName, null, 0L, null, false);
        ContactData contactData = new ContactData(contactMatch, ContactData.Kind.Phone, phoneNumber, 0, 0);
        contactMatch.addPhone(contactData);

        FlowParams flowParam = new FlowParams();
        flowParam.mContactMatch = contactMatch;
        IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParam);
    }

    private void updateButtonStatus(int position) {
        // Example with three buddies: position 0 disables prev and enables next, position 1
        // enables both, and position 2 enables prev and disables next.
        if (position <= 0) {
            mBtnPrev.setEnabled(false);
        } else {
            mBtnPrev.setEnabled(true);
        }

        if (mFriendList == null) {
            mBtnNext.setEnabled(false);
        } else {
            if (position == (mFriendList.size() - 1)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    }

    public int getPortraitHeightPage(int position) {
        // Positions not yet measured, including those after setFriendList, get the with-buttons
        // height.
        if (position >= 0 && position < mViewHeightList.size()) {
            return mViewHeightList.get(position).intValue();
        }
        return mContext.getResources().getDimensionPixelSize(R.dimen.height_loc_detail_with_buttons);
    }

    private void initializeHeight() {
        // Drops cached heights when their count differs from the list size, so stale entries are
        // not read for the wrong positions.
        if (mFriendList != null && mFriendList.size() != mViewHeightList.size()) {
            mViewHeightList.clear();
        }
    }

    private void setPortraitHeightPage(View page, int position) {
        if (page != null) {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Make room for this page's height
                while (mViewHeightList.size() <= position) {
                    mViewHeightList.add(
                            mContext.getResources().getDimensionPixelSize(R.dimen.height_loc_detail_with_buttons));
                }
                // The larger height is used only when the reinvite button, the call button and
                // linearLayout1 are all visible; a page with any of them hidden, such as the
                // group's own buddy, gets the smaller height.
                if (page.findViewById(R.id.bt_reinvite).getVisibility() == View.VISIBLE
                        && page.findViewById(R.id.bt_call).getVisibility() == View.VISIBLE
                        && page.findViewById(R.id.linearLayout1).getVisibility() == View.VISIBLE) {
                    mViewHeightList.set(position,
                            mContext.getResources().getDimensionPixelSize(R.dimen.height_loc_detail_with_buttons));
                } else {
                    mViewHeightList.set(position,
                            mContext.getResources().getDimensionPixelSize(R.dimen.height_loc_detail_without_buttons));
                }
            }
        }
    }
}
