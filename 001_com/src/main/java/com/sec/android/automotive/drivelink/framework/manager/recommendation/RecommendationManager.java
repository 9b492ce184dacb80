/*
 * Ranks phone numbers as recommendation candidates. Each check method pulls numbers from one
 * source, such as missed calls, favorites, schedule attendees, call and message logs, shared
 * locations or destinations. It feeds them through addWeightToPhoneNumber into one concurrent map
 * keyed by the number with dashes removed. getContactListFromHashMap then sorts the entries by
 * weight, highest first, resolves each number to a contact, keeps one number per contact ID and
 * stops at the requested count. Subclasses choose which checks run and their weights. initialize
 * must run before any check, because it creates the handler and map that terminate later clears
 * and nulls.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import android.content.Context;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecommendationManager extends BaseManager {

    // check ranges
    protected static final int CHECK_CALL_LOG_DURATION_HOUR = 16800;
    protected static final int CHECK_FREQUENT_ITEM_COUNT = 30;
    protected static final int CHECK_LOCATION_DESTINATION_ITEM_COUNT = 5;
    protected static final int CHECK_LOCATION_SHARING_ITEM_COUNT = 10;
    /**
     * 2400 hours, about 100 days.
     */
    protected static final int CHECK_MISSED_CALL_DURATION_HOUR = 2400;

    // limit count
    protected static final int MAX_NUMBER_OF_SCHEDULE_ITEMS = 2;
    protected static final int MAX_NUMBER_OF_FRIENDS_SHARED_ITEMS_PENDING = 1;
    protected static final int MAX_NUMBER_OF_FRIENDS_SHARED_ITEMS = 3;
    protected static final int MAX_NUMBER_OF_MY_PLACES_ITEMS = 12;

    // default for call or message
    protected static final int TYPE_CALL = 1000;
    /**
     * checkCallLogList treats any value other than TYPE_CALL, this one included, as the message
     * case.
     */
    protected static final int TYPE_MESSAGE = 1001;

    // handler to get detail data
    private RecommendHandler mRecommendHandler = null;
    /**
     * Nothing in the check methods or in getContactListFromHashMap clears this map, so entries and
     * their weights persist across getRecommendedList calls until terminate.
     */
    private ConcurrentHashMap<String, DLRecommendedContactItem> mRecommendationHashmap = null;

    private String mLogTag = "Recommendation";

    protected void setLogTag(String tag) {
        mLogTag = tag;
    }

    protected String getLogTag() {
        return mLogTag;
    }

    @Override
    public boolean initialize(Context context) {
        super.initialize(context);

        mRecommendHandler = new RecommendHandler();
        mRecommendationHashmap = new ConcurrentHashMap<String, DLRecommendedContactItem>();

        return true;
    }

    @Override
    public void terminate(Context context) {

        mRecommendHandler = null;
        // The null check lets terminate run even when initialize never did.
        if (mRecommendationHashmap != null) {
            mRecommendationHashmap.clear();
        }
        mRecommendationHashmap = null;

        super.terminate(context);
    }

    public abstract ArrayList<DLContact> getRecommendedList(Context context, int itemCount);

    /**
     * Precondition: phoneNumber must be non-null, because replace is called on it. Removing dashes
     * makes "010-1234-5678" and "01012345678" hit the same entry, so both contributions land on
     * one item. The entry is taken out, updated and put back under the stripped key. A missing
     * entry starts as a new item.
     */
    protected void addWeightToPhoneNumber(String phoneNumber, int weight) {
        String _phoneNumber = phoneNumber.replace("-", "");
        DLRecommendedContactItem item = mRecommendationHashmap.remove(_phoneNumber);
        if (item == null) {
            item = new DLRecommendedContactItem(_phoneNumber);
        }

        item.addWeight(weight);
        mRecommendationHashmap.put(_phoneNumber, item);
    }

    /**
     * Same merge as above, but the weight is recorded under a category name such as "MissedCall"
     * or "Schedule".
     */
    protected void addWeightToPhoneNumber(String phoneNumber, String categoryName, int weight) {
        String _phoneNumber = phoneNumber.replace("-", "");
        DLRecommendedContactItem item = mRecommendationHashmap.remove(_phoneNumber);
        if (item == null) {
            item = new DLRecommendedContactItem(_phoneNumber);
        }

        item.addWeight(categoryName, weight);
        mRecommendationHashmap.put(_phoneNumber, item);
    }

    protected void checkMissedCallList(Context context, long from, int weight) {
        // Every returned number gets the weight once per occurrence, repeats included.
        ArrayList<String> missedCallList = mRecommendHandler.getMissedCallList(context, from);
        if(missedCallList != null) {
            for(int i = 0; i < missedCallList.size(); i++) {
                addWeightToPhoneNumber(missedCallList.get(i), "MissedCall", weight);
            }
        }
    }

    protected void checkFavoriteContactist(Context context, int weight) {
        ArrayList<String> favoriteContactist = mRecommendHandler.getFavoriteContactList(context);
        if(favoriteContactist != null) {
            for(int i = 0; i < favoriteContactist.size(); i++) {
                addWeightToPhoneNumber(favoriteContactist.get(i), "Favorite", weight);
            }
        }
    }

    protected void checkFrequentContactist(Context context, int itemCount, int weight) {
        ArrayList<String> frequentContactist = mRecommendHandler.getFrequentContactList(context, itemCount);
        if(frequentContactist != null) {
            for(int i = 0; i < frequentContactist.size(); i++) {
                addWeightToPhoneNumber(frequentContactist.get(i), "Frequent", weight);
            }
        }
    }

    protected void checkScheduleList(Context context, Date fromDate, Date toDate, int weight) {
        // Attendees are matched back to phone numbers by display name, not by contact ID, and
        // every number found gets the weight. An attendee who appears in two schedules within the
        // window is weighted twice.
        ArrayList<DLSchedule> scheduleList = getMediator().getScheduleList(context, fromDate, toDate);
        if (scheduleList != null) {
            for (int i = 0; i < scheduleList.size(); i++) {
                ArrayList<DLContact> contactList = scheduleList.get(i).getAttendeesContactList();
                if (contactList != null) {
                    for (int j = 0; j < contactList.size(); j++) {
                        DLContact contact = contactList.get(j);
                        if (contact != null) {
                            String name = contact.getDisplayName();
                            // This break ends only the current schedule's attendee loop; the outer
                            // loop goes on to the next schedule.
                            if (getMediator() == null) {
                                break;
                            }
                            ArrayList<DLPhoneNumber> phoneNumberList = getMediator().getPhoneNumberList(context, name);
                            if (phoneNumberList != null) {
                                for (int k = 0; k < phoneNumberList.size(); k++) {
                                    DLPhoneNumber phoneNumber = phoneNumberList.get(k);
                                    if (phoneNumber != null) {
                                        addWeightToPhoneNumber(phoneNumber.getPhoneNumber(), "Schedule", weight);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // add phone numbers which appeared in call log
    protected void checkCallLogList(Context context, int callOrMessage, int hour, int weight) {
        // callOrMessage only filters the entries below; the fetch itself passes TYPE_CALL together
        // with the hour window.
        ArrayList<DLCallLog> callLogList = getMediator().getCalllogList(context, hour, TYPE_CALL);
        if(callLogList != null) {
            for(int i = 0; i < callLogList.size(); i++) {
                DLCallLog callLog = callLogList.get(i);

                boolean isProperData = false;
                // For calls, voice and video entries count in any direction. For messages, only
                // outgoing SMS or MMS entries count. Each matching entry adds the weight again, so
                // three calls to one number add it three times.
                if(callOrMessage == TYPE_CALL) {
                    if ( callLog.getLogType().equals(DLCallLog.LOG_TYPE.LOG_TYPE_CALL)
                            || callLog.getLogType().equals(DLCallLog.LOG_TYPE.LOG_TYPE_VIDEO) ) {
                        isProperData = true;
                    }
                } else {
                    if( ( callLog.getLogType().equals(DLCallLog.LOG_TYPE.LOG_TYPE_MMS) || callLog.getLogType().equals(DLCallLog.LOG_TYPE.LOG_TYPE_SMS) )
                            && callLog.getType().equals(DLCallLog.CALLLOG_TYPE.OUTGOING_TYPE) )
                    {
                        isProperData = true;
                    }
                }

                if(isProperData) {
                    addWeightToPhoneNumber(callLog.getPhoneNumber(), "CallLog", weight);
                }
            }
        }
    }

    protected void checkDLCallLogList(Context context, int logType, int weight) {
        // Get data from One month ago
        Calendar fromTime = Calendar.getInstance();
        // The window runs from one calendar month back to now, and every entry in it adds weight,
        // so repeated logs raise a number further.
        fromTime.add(Calendar.MONTH, -1);

        Date fromDate = new Date(fromTime.getTimeInMillis());
        ArrayList<DLCallLog> list = getMediator().getDLCallMessageLogList(context, fromDate, logType);
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                DLCallLog callLog = list.get(i);
                addWeightToPhoneNumber(callLog.getPhoneNumber(), "DLCallLog", weight);
            }
        }
    }

    protected void checkLocationSharingList(Context context, int weight) throws Exception {
        // Get data from 12 hours ago
        ArrayList<DLLocationItem> list = getRecommendedLocationSharedList(context, CHECK_LOCATION_SHARING_ITEM_COUNT);
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                DLLocationItem item = list.get(i);
                addWeightToPhoneNumber(item.getPhoneNumber(), "LocationShare", weight);
            }
        }
    }

    protected void checkPOIList(Context context, int weight) throws Exception {
        // Up to 5 destination items are loaded, and each item's number is weighted under "POI".
        ArrayList<DLLocationItem> list = getRecommendedLocationDestinationList(CHECK_LOCATION_DESTINATION_ITEM_COUNT);
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                DLLocationItem item = list.get(i);
                addWeightToPhoneNumber(item.getPhoneNumber(), "POI", weight);
            }
        }
    }

    /**
     * Synchronized on this manager, so two callers do not build result lists at the same time. The
     * check methods are not synchronized and can still write to the map.
     */
    protected synchronized ArrayList<DLContact> getContactListFromHashMap(Context context, int itemCount) {
        long startTime = System.currentTimeMillis();

        ArrayList<DLContact> contactList = new ArrayList<DLContact>();
        ArrayList<DLRecommendedContactItem> sortedRecList = new ArrayList<DLRecommendedContactItem>();

        // The values are copied into a list, so the sort works on a snapshot rather than on the
        // live map.
        Set<String> keys = mRecommendationHashmap.keySet();
        for (String key : keys) {
            sortedRecList.add(mRecommendationHashmap.get(key));
        }

        try {
            // If sorting throws, the error is printed and the list keeps map iteration order.
            Collections.sort(sortedRecList, new WeightComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keyed by contact ID cast to int, this marks contacts already added. A person with
        // several weighted numbers therefore appears once, carrying only their highest-ranked
        // number.
        SparseArray<DLContact> contactCheckingList = new SparseArray<DLContact>();
        long endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : getContactListFromHashMap - core : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        int count = 0;
        for(int i=0; i<sortedRecList.size(); i++) {
            DLRecommendedContactItem item = sortedRecList.get(i);

            if(item != null) {
                DLContactImp contact = (DLContactImp)getMediator().getContactFromPhoneNumber(context, item.getPhoneNumber());
                if(contact != null) {
                    // check if new contact is same with old one
                    DLContact _contact = contactCheckingList.get((int)contact.getContactId());
                    if(_contact == null) {
                        // The clone drops all phone numbers and receives only the number that
                        // earned this rank, so callers see the number the ranking picked.
                        DLContactImp newContact = contact.cloneWithoutPhoneNumber(contact);
                        newContact.addPhoneNumber(item.getPhoneNumber());

                        contactList.add(newContact);
                        contactCheckingList.put((int)contact.getContactId(), newContact);

                        count++;
                        // The count is checked only after an add, so an itemCount of 0 or less
                        // still returns one contact when any number resolves. Example: with
                        // itemCount 3 and sorted numbers A, B (same contact as A), C, D, the
                        // result is A, C, D. B is skipped and not counted.
                        if(count >= itemCount) {
                            // Out of Loop, when collected items are over the limit
                            break;
                        }
                    }
                }
            }
        }

        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : getContactListFromHashMap - duplicated : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // The trimmed list goes through the mediator's rescanContactList before it is returned.
        getMediator().rescanContactList(context, contactList);

        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : getContactListFromHashMap - rescan[New] : " + (endTime - startTime));

        return contactList;
    }

    /**
     * Orders items by weight, highest first. For weights 12 and 4, compare returns 4 - 12 = -8,
     * which places the item with 12 first.
     */
    protected static class WeightComparator implements Comparator, Serializable {
		@Override
        public int compare(Object obj1, Object obj2) {
            DLRecommendedContactItem item1 = (DLRecommendedContactItem)obj1;
            DLRecommendedContactItem item2 = (DLRecommendedContactItem)obj2;

            return item2.getWeight() - item1.getWeight();
        }
    }

    /**
     * Returns true when the list already holds a contact with the same ID. Every list element is
     * cast to DLContactImp.
     */
    private boolean isNewContact(DLContactImp item, ArrayList<DLContact> list) {
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            DLContactImp tempContact = (DLContactImp) list.get(i);

            if (item.getContactId() == tempContact.getContactId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Caps the list size at mLimit: a size of 15 with limit 12 gives 12, and a size of 5 gives 5.
     */
    private int getMaxIndexToAdd(ArrayList<DLLocationItem> tmpList, int mLimit) {
        int mSize = tmpList.size();
        if (mSize > mLimit) {
            mSize = mLimit;
        }
        return mSize;
    }

    /**
     * locationList is still empty when the limit is computed, so up to
     * MAX_NUMBER_OF_MY_PLACES_ITEMS (12) my-place items are loaded. The list is returned whether
     * or not its size reaches maxCount.
     */
    public ArrayList<DLLocationItem> getRecommendedLocationList(Context context, int maxCount) {
        ArrayList<DLLocationItem> locationList = new ArrayList<DLLocationItem>();

        // add myplace item
        ArrayList<DLLocationItem> tmpList = getMediator().getLocationManager().loadLocationMyPlaceList(context, (MAX_NUMBER_OF_MY_PLACES_ITEMS-locationList.size()));
        if (tmpList != null && tmpList.size() > 0) {
            locationList.addAll(tmpList);
        }
        if(locationList.size() >= maxCount){
            return locationList;
        }

        return locationList;
    }

    public ArrayList<DLLocationItem> getRecommendedLocationSharedList(Context context, int maxCount) {
        Calendar fromTime = Calendar.getInstance();
        // Only items shared within the last 12 hours are loaded, capped at maxCount.
        fromTime.add(Calendar.HOUR, -12);

        return getMediator().getLocationManager().loadLocationFriendSharedList(context, maxCount, fromTime.getTimeInMillis());
    }

    public ArrayList<DLLocationItem> getRecommendedLocationDestinationList(int maxCount) {
        return getMediator().getLocationManager().loadLocationDestinationList(maxCount, -1L);
    }

}
