/*
 * Presents several notification sections as one flat list, with each section contributing a header
 * row, an optional sub-header row and then its own adapter's rows. Sections live in
 * insertion-ordered maps, and the header adapter receives its titles in the same order, so the
 * n-th map entry lines up with the n-th header. getItem, getItemViewType and getView all walk the
 * sections the same way, subtracting each section's row count from the position until it falls
 * inside one. Clearing a section asks NotificationListManager to remove each of its items and
 * swaps in an empty adapter.
 */
package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotiSectionClearable;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NotiCompositeListAdapter extends BaseAdapter implements INotiSectionClearable {

    /**
     * Keyed by section title; LinkedHashMap keeps insertion order, which fixes the order sections
     * appear in and keeps header indices aligned with map iteration.
     */
    public final Map<String, NotiCommonListAdapter<INotificationListItem>> sections = new LinkedHashMap<String, NotiCommonListAdapter<INotificationListItem>>();
    /**
     * Holds sub-header text only for sections added with a subSection; presence of a key is what
     * makes a section one row longer.
     */
    private final Map<String, String> subHeaders = new LinkedHashMap<String, String>();
    public final NotiHeaderListAdapter headers;
    public static final int TYPE_SECTION_HEADER = 0;
    public static final int TYPE_SECTION_SUBHEADER = 1;
    private Context mContext = null;
    private final String TAG = NotiCompositeListAdapter.class.getSimpleName();

    public NotiCompositeListAdapter(Context context) {
        mContext = context;
        // The header adapter is given this composite as its owner; it is indexed by section number
        // in getView.
        headers = new NotiHeaderListAdapter(context, R.layout.noti_list_header, R.id.list_header_title, this);
    }

    public void addSection(String section, NotiCommonListAdapter<INotificationListItem> adapter) {
        this.headers.add(section);
        this.sections.put(section, adapter);
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form but also records a sub-header, which adds one extra row
     * directly after the section header.
     */
    public void addSection(String section, NotiCommonListAdapter<INotificationListItem> adapter, String subSection) { 
        this.headers.add(section);
        this.sections.put(section, adapter);
        this.subHeaders.put(section, subSection);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Example: section A with 3 items and a sub-header, then B with 2 items. Position 0 is
        // "A", 1 is A's sub-header text, 2 to 4 map to A's items 0 to 2 (position minus 2), 5
        // becomes 0 after subtracting A's size of 5 and returns "B", 6 and 7 are B's items 0 and
        // 1, and 8 returns null.
        for (Map.Entry<String, NotiCommonListAdapter<INotificationListItem>> section : this.sections.entrySet()) {
            Adapter adapter = section.getValue();
            int size = adapter.getCount() + 1;
            int headerCount = 1;
            if (subHeaders.containsKey(section.getKey())) {
                size++;
                headerCount++;
            }
            // check if position inside this section
            if (position == 0)
                return section.getKey();
            if (subHeaders.containsKey(section.getKey()) && position == 1)
                return subHeaders.get(section.getKey());

            if (position < size)
                return adapter.getItem(position - headerCount);
            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : this.sections.values())
            total += adapter.getCount() + 1;
        // Each section contributes its items plus one header, and every sub-header adds one more;
        // the example above gives 4 + 3 + 1 = 8.
        return total + subHeaders.size();
    }

    @Override
    public int getViewTypeCount() {
        // Sub-headers each get a count slot and every child adapter adds its own type count on
        // top.
        int total = 1; // one type for the section headers
        total += subHeaders.size();

        for (Adapter adapter : this.sections.values())
            total += adapter.getViewTypeCount();

        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Offset added to child view types so they sit above the header and sub-header constants;
        // it grows by each section's sub-header and each earlier child's type count.
        int type = 1;
        for (Map.Entry<String, NotiCommonListAdapter<INotificationListItem>> section : this.sections.entrySet()) {
            Adapter adapter = section.getValue();
            int size = adapter.getCount() + 1;
            if (subHeaders.containsKey(section.getKey())) {
                size++;
                type++;
            }

            // check if position inside this section
            if (position == 0)
                return TYPE_SECTION_HEADER;

            if (subHeaders.containsKey(section.getKey()) && position == 1)
                return TYPE_SECTION_SUBHEADER;

            if (position < size)
                return adapter.getItemViewType(position - type) + type;

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only header rows are disabled; sub-header rows and item rows stay clickable.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Section index passed to the header adapter; it relies on headers having been added in
        // the same order as the map entries.
        int sectionnum = 0;
        for (Map.Entry<String, NotiCommonListAdapter<INotificationListItem>> section : this.sections.entrySet()) {
            Adapter adapter = section.getValue();
            int size = adapter.getCount() + 1;
            int headerCount = 1;
            if (subHeaders.containsKey(section.getKey())) {
                size++;
                headerCount++;
            }

            // check if position inside this section
            if (position == 0)
                return headers.getView(sectionnum, convertView, parent);
            if (subHeaders.containsKey(section.getKey()) && position == 1)
                return NotiSubHeaderViews.getSubHeaderView(mContext, subHeaders.get(section.getKey()));
            if (position < size)
                return adapter.getView(position - headerCount, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemsInSectionCount(String sectionId) {
        // Counts the section's items plus one for its sub-header, if any; an unknown section
        // yields 0.
        int count = 0;
        if (sections.containsKey(sectionId)) {
            NotiCommonListAdapter<INotificationListItem> notiCommonListAdapter = sections.get(sectionId);
            count += notiCommonListAdapter.getCount();
        }
        if (subHeaders.containsKey(sectionId)) {
            count++;
        }

        return count;
    }

    @Override
    public void clearAllItemsInSection(String sectionId) {
        Log.v(TAG, "clearAllItemsInSection: " + sectionId);
        if (!sections.containsKey(sectionId)) {
            Log.v(TAG, "sections doesn't contain key");
            return;

        }

        // Remove current notifications
        removeCurrentNotifications(sectionId);

        // Replacing the value under an existing key keeps the section's place in the
        // LinkedHashMap, so the list drops the rows right away while removals are requested from
        // the manager.
        sections.put(sectionId, getEmptyNotificationListAdapter());
        notifyDataSetChanged();
    }

    /**
     * Must run before the adapter is replaced, since it reads the items from the current adapter;
     * the caller has already checked that the key exists.
     */
    private void removeCurrentNotifications(String sectionId) {
        Log.v(TAG, "sections doesn't contain key :" + sectionId);
        NotiCommonListAdapter<INotificationListItem> currentAdapter = sections.get(sectionId);
        int size = currentAdapter.getCount();
        for (int i = 0; i < size; i++) {
            NotificationListManager.getInstance().reqRemoveNotification((INotificationListItem) currentAdapter.getItem(i));
        }
    }

    private NotiCommonListAdapter<INotificationListItem> getEmptyNotificationListAdapter() {
        // Builds a data set with an empty item list using the application's current activity, then
        // wraps it in a new adapter bound to this adapter's context.
        NotificationsDataSet notificationsDataSet = new NotificationsDataSet(DLApplication.getInstance().getCurrentActivity());
        notificationsDataSet.setItems(new ArrayList<INotificationListItem>());
        return new NotiCommonListAdapter<INotificationListItem>(notificationsDataSet, mContext);
    }
}
