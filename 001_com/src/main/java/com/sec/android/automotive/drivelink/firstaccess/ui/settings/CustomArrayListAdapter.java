/*
 * List adapter for the saved places shown by ListMyPlacesActivity. getView inflates a fresh row on
 * every call and fills in the address and a label: the localized Home or Work string for the two
 * reserved names, or the stored name for any other place. It also hides the divider on the last
 * row. Tapping a row builds an intent with NavigationUtils, adds extras that depend on whether the
 * place is Home, Work or custom, logs an analytics event and starts the intent from the activity.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.backend.savedplaces.LocationSavedPlacesHelper;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.List;

class CustomArrayListAdapter extends BaseAdapter {

    private static final String TAG = "[CustomArrayListAdapter]";
    private List<DLLocationMyPlace> mList;
    private Context mContext;
    /**
     * The activity is used to start the edit screen and to read string resources; mContext is used
     * only for inflating rows.
     */
    private ListMyPlacesActivity listMyPlacesActivity;

    /**
     * The first parameter is the activity that owns the list, and c is the context used for layout
     * inflation.
     */
    public CustomArrayListAdapter(ListMyPlacesActivity context, Context c, List<DLLocationMyPlace> list) {
        this.listMyPlacesActivity = context;
        mList = list;
        mContext = c;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        if (mList != null)
            return mList.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public Object getItem(int position) {

        if (mList != null)
            return mList.get(position);

        return null;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        // getView is only called for positions below getCount, so mList is non-null here.
        Log.d(TAG, "position = " + position + " mList.size = " + mList.size());
        LayoutInflater inflater = LayoutInflater.from(mContext);

        final DLLocationMyPlace item;

        item =mList.get(position);

        // The recycled rowView passed in is replaced by a newly inflated row every time.
        rowView = inflater.inflate(R.layout.layout_settings_favorite_places_listitem, parent, false);

        final ViewHolder holder = new ViewHolder();
        // The divider and title ids come from library resource classes rather than the app's own
        // R.
        holder.divider = rowView.findViewById(android.support.design.R.id.divider);
        holder.tvRegisteredMyPlacesAddress = (TextView) rowView.findViewById(R.id.tv_registered_my_places_address);
        holder.tvRegisteredMyPlacesCustom = (TextView) rowView.findViewById(com.samsung.velvet.R.id.title);
        holder.layoutSettingsMyPlacesCustom = (LinearLayout) rowView.findViewById(R.id.layout_settings_my_places_custom);
        // The listener captures the final item, so each row opens the edit screen for its own
        // place.
        holder.layoutSettingsMyPlacesCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = NavigationUtils.getSettingsAddMyPlaceActivityIntentBeyond(item);

                Log.d(TAG, "item.getPlaceName(): " + item.getPlaceName());
                // Home and Work are matched without regard to case against the helper's reserved
                // names.
                if (item.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                    Log.d(TAG, "Updating Home. Pass Home as intent extra");
                    Log.d(TAG, "screenIdForSAAddMyPlace = 805");
                    SALogging.sendSALog("805", 8021, "Settings_My Place Home");
                    // If the address still equals the localized "finding address" text, the place
                    // and address extras are left out, and the next screen receives only the place
                    // type.
                    if (!listMyPlacesActivity.getResources().getString(R.string.location_finding_address).equalsIgnoreCase(item.getPlaceAddress())) {
                        intent.putExtra("Key_DLLocationMyPlace_Extra", item);
                        intent.putExtra("Key_PlaceLocationAddress_Extra", item.getPlaceAddress());
                    }
                    intent.putExtra("Key_PlaceLocationType_Extra", LocationSavedPlacesHelper.HOME_ALTERNATE_NAME);
                } else if (item.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                    Log.d(TAG, "Updating Work. Pass Work as intent extra");

                    Log.d(TAG, "screenIdForSAAddMyPlace = 805");
                    SALogging.sendSALog("805",
                            8022, "Settings_My Place Work");

                    if (!listMyPlacesActivity.getResources().getString(R.string.location_finding_address).equalsIgnoreCase(item.getPlaceAddress())) {
                        intent.putExtra("Key_DLLocationMyPlace_Extra", item);
                        intent.putExtra("Key_PlaceLocationAddress_Extra", item.getPlaceAddress());
                    }
                    intent.putExtra("Key_PlaceLocationType_Extra", LocationSavedPlacesHelper.WORK_ALTERNATE_NAME);
                } else {
                    Log.d(TAG, "screenIdForSAAddMyPlace = 805");
                    SALogging.sendSALog("805", 8023, "Settings_View added my place detail");
                    Log.d(TAG, "Adding new place. Pass the place name as intent extra");
                    String placeName = item.getPlaceName();
                    // For custom places, the place name itself is passed as the location type, and
                    // the place and address are always attached.
                    intent.putExtra("Key_PlaceLocationType_Extra", placeName);
                    intent.putExtra("Key_DLLocationMyPlace_Extra", item);
                    intent.putExtra("Key_PlaceLocationAddress_Extra", item.getPlaceAddress());

                }

                listMyPlacesActivity.startActivity(intent);

            }
        });

        if (item != null) {

            // Only the last row loses its divider; with three places, position 2 hides it.
            if(position == mList.size()-1){
                holder.divider.setVisibility(View.GONE);
            }
            // Concatenation with "" turns the address value into a String before it is set.
            holder.tvRegisteredMyPlacesAddress.setText(""+ item.getPlaceAddress());
            if(item.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                holder.tvRegisteredMyPlacesCustom.setText(listMyPlacesActivity.getString(R.string.home));
            }else if(item.getPlaceName().equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                holder.tvRegisteredMyPlacesCustom.setText(listMyPlacesActivity.getString(R.string.work));
            }else  {
                holder.tvRegisteredMyPlacesCustom.setText(""+ item.getPlaceName());
            }

        }





        return rowView;
    }

    /**
     * Groups the row's views while one row is being built; it is never stored on the row, so it is
     * rebuilt on each getView call.
     */
    private static class ViewHolder {
        private View divider;
        private TextView tvRegisteredMyPlacesCustom;
        private TextView tvRegisteredMyPlacesAddress;
        private LinearLayout layoutSettingsMyPlacesCustom;

    }
}
