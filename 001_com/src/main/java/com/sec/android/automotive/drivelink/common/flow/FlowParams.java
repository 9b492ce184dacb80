/*
 * A mutable bag of values passed along a flow, with public fields that are read and written
 * directly. An unset field holds null, false, 0 for mUserIndex, or FlowConstants.UNDEFINED (-1)
 * for the other index and type ints. The extras Bundle carries any value that has no field of its
 * own.
 */
package com.sec.android.automotive.drivelink.common.flow;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FlowParams {
	
	public String mPrePromptString = null;
	public String mPromptString = null;
	public String mAsrExtString = null;
	public String mMessageText = null;
	public String mMessageName = null;
	public boolean mMessageSendExcute = false;
	public List<ContactMatch> mContactChoices = null;
	public ContactMatch mContactMatch = null;
	public Map<String, ContactData> mContactMap= null;
	public String mPhoneNum = null;
	
	/**
	 * The starting value -1 keeps an unset index apart from index 0. Compare it with
	 * FlowConstants.UNDEFINED before using it as an index.
	 */
	public int mUserPhoneTypeIndex = FlowConstants.UNDEFINED;
	/**
	 * This field starts at 0 instead of UNDEFINED, so an unset value looks the same as the first
	 * entry.
	 */
	public int mUserIndex = 0;
	
	public boolean mIsFromMsgReader = false;
	
	public DLCallLog mUserCallLog = null;
	public boolean isVideoCall = false;
	
	public int mSearchListType = FlowConstants.UNDEFINED;
	public String mSearchedText = null;
	public DLLocation mLocation = null;
	public String mLocationName = null;
	public Date mTimestamp = null;
	public Date mTimestampEnd = null;
	
	public Bitmap mBitmap = null;
	public boolean mIsShareMyLocation = false;
	
	public String mUrl = null;
	public ArrayList<String> mSuggestionList = null;
	public int mSuggestionSelected = FlowConstants.UNDEFINED;
	
	public ArrayList<Integer> mSearchedInobxList = null;
	
	/**
	 * Each instance creates its own Bundle, so extras is non-null unless a caller assigns null to
	 * it.
	 */
	public Bundle extras = new Bundle();
	
	public static final String CONTINUE_REQUEST_SHARE_LOCATION = "CONTINUE_REQUEST_SHARE_LOCATION";
	
	/**
	 * The four music-player codes are 0 to 3 and distinct, so they can be compared with == or used
	 * as switch cases.
	 */
	public static final int MUSIC_PLAYER_PLAY		= 0;
	public static final int MUSIC_PLAYER_PAUSE		= 1;
	public static final int MUSIC_PLAYER_PREV		= 2;
	public static final int MUSIC_PLAYER_NEXT		= 3;
}
