package com.sec.android.automotive.drivelink.message.backend;

import android.text.TextUtils;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class MessageUtils {

	// ///////////////////////////////////////////////////////////////
	// /     Attributes
	// ///////////////////////////////////////////////////////////////
	private static String TAG = "MessageUtils";
	private static MessageUtils instance = null;

	// ///////////////////////////////////////////////////////////////
	// /     Methods
	// ///////////////////////////////////////////////////////////////

	public static MessageUtils getInstance() {
		if (instance == null) {
			instance = new MessageUtils();
		}

		return instance;
	}

	/**
	 * Iterate through the DLContact's phones and make sure the SMS phone is the first one in the list.
	 */
	public static void setLineTypeForSMS(DLContact theContact) {
		List<DLPhoneNumber> list = theContact.getPhoneNumbers();
		// getPhoneNumbers must return an ArrayList or null, since any other List type throws
		// ClassCastException here.
		ArrayList<DLPhoneNumber> arrayList = (ArrayList<DLPhoneNumber>) list;
		if (arrayList == null || arrayList.size() == 0)
			return;

		// The current primary phone is the right one. We don't need to move anything.
		if (arrayList.get(0).getIsPrimary())
			return;

		int iCount = arrayList.size();
		// Contact lineType found to be 2 for mobile number.
		for (int i = 1; i < iCount; i++) {
			DLPhoneNumber currentNumber = arrayList.get(i);
			if (currentNumber.getIsPrimary() || 2 == currentNumber.getLineType()) {
				DLPhoneNumber previousNumber = arrayList.get(0);
				arrayList.set(0, currentNumber);
				arrayList.set(i, previousNumber); 

				if (currentNumber.getIsPrimary() == true) {
					break;
				}
			}
		}
	}


	/**
	 * Check if a given string is a phone number. If string contains only digits, an optional leading +, dashes or spaces ==> Phone number
	 */
	public static boolean isPhoneNumber(String str){
		// Null or empty input returns false. Dashes and spaces are removed first, and what remains
		// must be digits with at most one leading '+'. For example, "+1 555-0100" passes, while
		// "+" and "(555)" do not.
		if (!TextUtils.isEmpty(str)){
			str = str.replace( "-" , "");
			str = str.replace( " " , "");

			// Check if it is a phone number or a contact name 
			if (str.matches("[+]([0-9]+)") || str.matches("([0-9]+)")){
				return true;
			}
			return false;
		}
		//default
		return false;
	}

	// ///////////////////////////////////////////////////////////////
	// /     Drive Mode Restriction For Messages List
	// ///////////////////////////////////////////////////////////////

	private int getSelectedListItemPos(ListView inoxList) {
		// The division is on ints, so floor changes nothing. For example, a first visible position
		// of 10 and a last of 17 give 8 visible items and a center of 14.
		int sel_item_pos = (int) Math.floor(getFirstVisibleItemPosition(inoxList)
				+ getNoOfVisibleItems(inoxList) / 2);

		Log.d(TAG, "selected item position: " + sel_item_pos);

		return sel_item_pos;
	}

	private int getFirstVisibleItemPosition(ListView inoxList) {
		return inoxList.getFirstVisiblePosition();
	}

	private int getNoOfVisibleItems(ListView inoxList) {
		return inoxList.getLastVisiblePosition() - inoxList.getFirstVisiblePosition()
				+ 1;
	}


	/**
	 * Returns a window around the visible center of half a page plus two pages on each side,
	 * clamped to the list. For example, a center of 14 with 8 items per page gives 0 to 34, capped
	 * at the list size. The result is a subList view backed by originalList.
	 */
	public List getDriveModeRestrictedList(ListView lstView, List originalList) {
		int sel_item_pos = getSelectedListItemPos(lstView);
		int items_per_page = getNoOfVisibleItems(lstView);
		int total_size = originalList.size();

		Log.d(TAG, "Current showing page center item position:  " + sel_item_pos);
		Log.d(TAG, "Items per page:  " + items_per_page);
		Log.d(TAG, "Total no of pages:   " + total_size);

		int page_start_pos = getStartingPositionOfRestrictedPage(sel_item_pos,
				items_per_page);
		Log.d(TAG, "Start position for the restricted page:   " + page_start_pos);

		int page_end_pos = getEndPositionOfRestrictedPage(sel_item_pos,
				items_per_page, total_size);
		Log.d(TAG, "End position for the restricted page:   " + page_end_pos);

		List restrictedList = originalList.subList(page_start_pos, page_end_pos);
		Log.d(TAG,
				"Result Restricted pages items size: " + restrictedList.size());

		return restrictedList;
	}

	private int getStartingPositionOfRestrictedPage(int sel_pos,
			int items_per_page) {
		int start_pos = sel_pos - (items_per_page / 2) - (items_per_page * 2);

		if (start_pos <= 0)
			start_pos = 0;

		return start_pos;
	}

	private int getEndPositionOfRestrictedPage(int sel_post, int items_per_page,
			int total_size) {
		int end_pos = sel_post + (items_per_page / 2) + (items_per_page * 2);
		if (end_pos > total_size)
			end_pos = total_size;

		return end_pos;
	}

}
