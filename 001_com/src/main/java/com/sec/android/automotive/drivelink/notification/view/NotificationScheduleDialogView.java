/*
 * Shows a calendar schedule notification as a view with the start time, an AM/PM label and a title
 * line that includes the location. When the schedule has nonzero coordinates, the view uses a
 * layout with navigate and OK buttons; otherwise it uses a layout without buttons that is
 * dismissed by a touch. Each constructor calls initSubClassNotification, which reads the
 * DLSchedule from the notification item and fills the views through setScheduleInfo. The spoken
 * text and the title line are rebuilt from that same item on each request. A navigate press stores
 * the destination in fields before an optional asynchronous location request, and the reponse
 * callback later reads those fields to start navigation.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.location.Location;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.GoogleMapNavigationAdapter;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the geolocation response interface so that reponse can continue navigation once the
 * current position is known.
 */
public class NotificationScheduleDialogView extends NotificationView implements RequestGeoLocation.OnResponseRequestGeolocation {

	private static final String TAG = "[NotificationScheduleDialogView]";

	/**
	 * The navigation map and the three destination fields below are set by the navigate click
	 * handler and read later by reponse.
	 */
	private NavigationMap mNavigation = null;
	private double mLatitude = 0.0;
	private double mLongitude = 0.0;
	private String mTts = null;

	/**
	 * Assigned only when the notification info is a DLSchedule; the navigate handler does nothing
	 * while this is still null.
	 */
	Context mContext = null;
	private static final int ALERT_DURATION = 20;
	LinearLayout mLlNotiBase = null;
	TextView mTvTitle = null;
	TextView mTvTime = null;
	TextView mTvAmPM = null;
	Button mButton1 = null;
	Button mButton2 = null;
	/**
	 * Filled from the system time setting in initSubClassNotification before setScheduleInfo runs,
	 * because both the display and the spoken text choose their time pattern from it.
	 */
	boolean bUse24HourFormat = false;

	/**
	 * Each mask is a distinct bit, so OR-ed combinations can be matched by plain equality in
	 * makeScheduleTTSString.
	 */
	private static int MASK_TITLE	   		= 0x00000001;
	private static int MASK_LOCATION	   	= 0x00000002;
	private static int MASK_ATTENDEES	   	= 0x00000004;
	private static int MASK_NO_TITLE	   	= 0x00000008;
	private static int MASK_ALLDAY 			= 0x00000010;
	private static int MASK_TIME 			= 0x00000020;
	private static int MASK_DAY 			= 0x00000040;
	private static int MASK_DATE 			= 0x00000080;

	/**
	 * Composite masks compared against the bits gathered in makeTitleString.
	 */
	private static int SCHEDULE_TITLE 					= MASK_TITLE;
	private static int SCHEDULE_TITLE_LOCATION 			= ( MASK_TITLE | MASK_LOCATION );
	private static int SCHEDULE_TITLE_ATTENDEES 			= ( MASK_TITLE | MASK_ATTENDEES );
	private static int SCHEDULE_TITLE_LOCATION_ATTENDEES 	= ( MASK_TITLE | MASK_LOCATION | MASK_ATTENDEES );


	/**
	 * Every constructor defers to the superclass first, so that the notification item it holds can
	 * be read by initSubClassNotification.
	 */
	public NotificationScheduleDialogView(Context context, AttributeSet attrs,
			int defStyle, NotificationItem notiItem, boolean isMultiMode) {
		super(context, attrs, defStyle, notiItem,isMultiMode);
		initSubClassNotification(context);

	}

	public NotificationScheduleDialogView(Context context, AttributeSet attrs,
			NotificationItem notiItem, boolean isMultiMode) {
		super(context, attrs, notiItem, isMultiMode);
		initSubClassNotification(context);

	}

	public NotificationScheduleDialogView(Context context, NotificationItem notiItem, boolean isMultiMode) {
		super(context, notiItem, isMultiMode);
		initSubClassNotification(context);

	}

	protected void initSubClassNotification(Context context) {
		Log.d(TAG, "initSubClassNotification");

		// Checking the type before the cast means other info types inflate no layout, although
		// auto timeout is still enabled below.
		if( getNotiItem()!=null && getNotiItem().getNotiInfo()!=null
				&& DLSchedule.class.isInstance(getNotiItem().getNotiInfo()) ){
			DLSchedule scheduleInfo = (DLSchedule) getNotiItem().getNotiInfo();

			LatLng geo = null;
			// A coordinate that is exactly 0.0 on either axis counts as no location, so geo stays
			// null and the layout without buttons is used. For example, latitude 37.5 with
			// longitude 0.0 gives null.
			if(scheduleInfo.getLocation().getLatitude() != 0.0 && scheduleInfo.getLocation().getLongitude() != 0.0){
				geo = new LatLng (scheduleInfo.getLocation().getLatitude(),scheduleInfo.getLocation().getLongitude());
			}
			// Has to be set before setScheduleInfo, which reads it to pick between the HH:mm and
			// hh:mm patterns.
			bUse24HourFormat = DateFormat.is24HourFormat(context);

			setScheduleInfo(scheduleInfo.getStartDate(), scheduleInfo.getTitle(), scheduleInfo.getLocation().getLocationAddress(), geo);
			mContext = context;
		}

		setUseAutoTimeout(true);
	}

	@Override
	protected void startDefaultNotiTimeoutFlow() {
		Log.w(TAG, "startDefaultNotiTimeoutFlow");
		if( getNotiItem() != null ){
			getNotiItem().addBegin();
			getNotiItem().addTTS(getTTSText());
			getNotiItem().addTimeout(5);
			getNotiItem().addTTS(getTTSText());
			getNotiItem().addTimeout(5);
			getNotiItem().addFinish();
			getNotiItem().cmdFlowStart();

		}
	}

	@Override
	public boolean setReadoutFlag(Context context, boolean l_readoutFlag) {
		Log.d(TAG, "setReadoutFlag");
		return super.setReadoutFlag(context, true);
	}

	/**
	 * Sets schedule information.
	 * @param date
	 * @param title
	 * @param location
	 * @param geo
	 */
	public void setScheduleInfo(Date date, String title, String location, LatLng geo) {
		String strTime = "";
		int layout = 0;

		/*
		 * Start building the GUI graphically
		 *
		 */
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The presence of coordinates and isMultiMode together choose one of four layouts. Only
		// the layouts with buttons offer navigation.
		if( geo != null ){
			if(isMultiMode){
				layout = R.layout.view_noti_schedule_with_button_in_multi;
			}else{
				layout = R.layout.view_noti_schedule_with_button;
			}
			View view = inflater.inflate(layout, this);

			mTvTitle = (TextView)view.findViewById(R.id.tv_schedule_title);
			mTvTime = (TextView)view.findViewById(R.id.tv_schedule_time);
			mTvAmPM = (TextView)view.findViewById(R.id.tv_schedule_am_pm);
			// Cleared so that a missing date or title leaves the field blank rather than showing
			// placeholder layout text.
			mTvTitle.setText("");
			mTvTime.setText("");
			mTvAmPM.setText("");

			mButton1 = (Button)view.findViewById(R.id.button1);
			mButton2 = (Button)view.findViewById(R.id.button2);
			// button1 starts navigation and button2 dismisses.
			mButton1.setOnClickListener(mNavigateListener);
			mButton2.setOnClickListener(mOKListener);

		}else{
			if(isMultiMode){
				layout = R.layout.view_noti_schedule_wo_button_in_multi;
			}else{
				layout = R.layout.view_noti_schedule_wo_button;
			}
			View view = inflater.inflate(layout, this);

			mTvTitle = (TextView)view.findViewById(R.id.tv_schedule_title);
			mTvTime = (TextView)view.findViewById(R.id.tv_schedule_time);
			mTvAmPM = (TextView)view.findViewById(R.id.tv_schedule_am_pm);
			mTvTitle.setText("");
			mTvTime.setText("");
			mTvAmPM.setText("");

			// In the layout without buttons, touching the base area is the way to dismiss.
			mLlNotiBase = (LinearLayout)view.findViewById(R.id.noti_base);
			mLlNotiBase.setOnTouchListener(mTouchListener);

		}

		/*
		 * Continue formatting the information going into the dialog
		 *
		 */
		String titleText = "";

		if (date != null) {
			SimpleDateFormat sdfTime;

			// With 24-hour time, 14:05 shows as "14:05" and the AM/PM label stays blank. With
			// 12-hour time, the same moment shows as "02:05" and the label below is set to the PM
			// string.
			if ( bUse24HourFormat )
			{
				 sdfTime = new SimpleDateFormat("HH:mm");
				 strTime = sdfTime.format(date);
				 if ( strTime != null && !strTime.isEmpty() ) {
						mTvTime.setText(strTime);
				 }

				 Log.d(TAG, "Date(24H):" + date.toString());

			}else{
				 sdfTime = new SimpleDateFormat("hh:mm");
				 strTime = sdfTime.format(date);
				 if ( strTime != null && !strTime.isEmpty() ) {
						mTvTime.setText(strTime);
				 }
				 Log.d(TAG, "Date(12H):" + date.toString());

				 // Calendar and SimpleDateFormat both use the default time zone, so the AM/PM
				 // field matches the hour that was just formatted.
				 Calendar cal = Calendar.getInstance();
				 cal.setTime(date);

				 int am_pm = cal.get(cal.AM_PM);

				 if(am_pm == Calendar.AM){
					 Log.i(TAG, "AM:" + strTime);
					 // strTime is reused here to hold the localized AM or PM label instead of the
					 // time.
					 strTime = getResources().getString(R.string.core_format_time_AM);

				 }else if(am_pm == Calendar.PM){
					 Log.i(TAG, "PM 1:" + strTime);
					 strTime = getResources().getString(R.string.core_format_time_PM);
					 Log.i(TAG, "PM 2:" + strTime);
				 }

				 if ( strTime != null && !strTime.isEmpty() ) {
					 mTvAmPM.setText(strTime);
				 }
			}

		}

		// The title line is built from the notification item's schedule by makeTitleString.
		String titleString = makeTitleString();
		if ( titleString != null && !titleString.isEmpty() ) {
			titleText += titleString;
		}

		/*
		 * Place all gathered information into their respective TextViews
		 *
		 */
		if ( !titleText.isEmpty() ) {
			mTvTitle.setText(titleText);
		}

	}

	 /**
	  * Returns true when the account manager reports at least one account of type "com.google".
	  */
	 private boolean hasGoogleAccount(Context context) { 
		 AccountManager manager = AccountManager.get(context); 
		 Account[] accArray = manager.getAccountsByType("com.google");
		 if (accArray.length >= 1) 
		 return true; 
		 else 
		 return false; 
		 }

	/**
	 * Dismisses first and then passes through a chain of checks: a context, nonzero coordinates,
	 * the chosen navigation app installed, not driving, and a Google account when the map is the
	 * Google adapter. Only then does it start navigation.
	 */
	private View.OnClickListener mNavigateListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Log.d(TAG, "Navigate Button Clicked.");
			dismissDirect( true );

			if(mContext != null){
				if( getNotiItem() != null && getNotiItem().getNotiInfo() != null ){
					DLSchedule scheduleInfo = (DLSchedule) getNotiItem().getNotiInfo();
					if( scheduleInfo != null && (scheduleInfo.getLocation().getLatitude() != 0.0) && (scheduleInfo.getLocation().getLongitude() != 0.0)){
						// The app to check is taken from the stored navigation-package preference,
						// falling back to the Maps package name given here.
						if( NavigationUtils.getAppNaviStatus(mContext,
								BaseSharedPreferences.getInstance(mContext).getValue("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", "com.google.android.apps.maps")) == NavigationUtils.NAVI_APP_INSTALLED ){
						// While getDrivingStatus() is true, no map is created.
						if( !DLServiceManager.getInstance().getDrivingStatus() ){
						mNavigation = MapFactory.newNavigationMap();
						// With the Google map adapter and no Google account, a toast is shown and
						// navigation is skipped.
						if( mNavigation != null && GoogleMapNavigationAdapter.class.isInstance(mNavigation) && hasGoogleAccount(mContext) == false ){
							DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), getResources().getString(R.string.car_moving_alert_google_account), Toast.LENGTH_LONG).show();
						}else{
		
							// Stored in fields because reponse may need them after the
							// asynchronous location request returns.
							mLatitude = scheduleInfo.getLocation().getLatitude();
							mLongitude = scheduleInfo.getLocation().getLongitude();
		
							Log.w(TAG, "Latitude:" + scheduleInfo.getLocation().getLatitude() + "=>" + mLatitude +", Longitude:" + scheduleInfo.getLocation().getLongitude() + "=>" + mLongitude );
		
		
							// When there is no location name, mTts keeps its earlier value, which
							// starts as null.
							if (scheduleInfo.getLocation() != null && scheduleInfo.getLocation().getLocationName() != null) {
								String direction = scheduleInfo.getLocation().getLocationName();
								mTts = direction;
							}

							if(mNavigation != null)
							{
								// If the map needs a starting point, the current location is
								// requested and navigation continues in reponse; otherwise it
								// starts here straight away.
								if( mNavigation.isOriginNeeded() ){
									RequestGeoLocation mRequestGeoLocation = new RequestGeoLocation();
									mRequestGeoLocation.setResponseListener(NotificationScheduleDialogView.this);
									mRequestGeoLocation.execute(mContext);

								}else{
									mNavigation.startNavigation(mContext, mLatitude, mLongitude, mTts);
								}
							}else{
								Log.e(TAG, "mNavigation is null");
							}
						}
						}
						} else{
							// This branch belongs to the installed-app check and speaks a warning
							// that the map app is not installed.
							TTSUtil.promptTTS(getResources().getString(R.string.car_location_navigate_map_not_installed_warning));
						}
					}
				}
			}
		}
	};

	/**
	 * Listener for when the "OK" button is pressed on the GUI.
	 *
	 */
	private View.OnClickListener mOKListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Log.d(TAG, "OK Button Clicked.");
			dismiss();
		}
	};

	/**
	 * Listener for when the touch action occurs on the linear layout.
	 *
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			dismiss();
			// Returning false lets the touch event continue to other handlers after dismissing.
			return false;
		}
	};

	@Override
	protected String getTTSText() {
		return makeScheduleTTSString();
	}

	/**
	 * Collects one bit for each piece of the schedule that is present and maps the exact
	 * combination to a format string. For example, a titled event tomorrow at 9:30 in 12-hour mode
	 * with no address gives TITLE|TIME|DATE, which is case 5. Its arguments are then "09:30 " plus
	 * the AM label, the tomorrow string and the title.
	 */
	private String makeScheduleTTSString() {
		Log.i(TAG, "makeScheduleTTSString");
		StringBuilder tts = new StringBuilder();
		tts.append("");

		int schedule_content = 0x00000000;
		String time="";
		String date="";

		if (getNotiItem() != null && getNotiItem().getNotiInfo() != null) {
			DLSchedule scheduleInfo = (DLSchedule) getNotiItem().getNotiInfo();
			Date Startdate =  scheduleInfo.getStartDate();
			// Without a start date the spoken text is an empty string.
			if( Startdate == null ) {
				Log.w(TAG, "TTS : " + tts.toString());
				return tts.toString();
			}

			String title = scheduleInfo.getTitle();
			// A title made of a single space is treated the same as having no title.
			if( scheduleInfo.getTitle() == null || scheduleInfo.getTitle().isEmpty() || scheduleInfo.getTitle().equals(" ")|| scheduleInfo.getTitle().equals("") ) {
				Log.i(TAG, "MASK_NO_TITLE ");
				schedule_content |= MASK_NO_TITLE;
			}else {
				Log.i(TAG, "title :" + title);
				schedule_content |= MASK_TITLE;
			}

			String location = scheduleInfo.getLocation().getLocationAddress();
			if( scheduleInfo.getLocation().getLocationAddress() != null && !scheduleInfo.getLocation().getLocationAddress().isEmpty() ) {
				schedule_content |= MASK_LOCATION;
			}

			// A value of 1 marks an all-day event. The today and tomorrow labels set MASK_DAY,
			// while any other date sets MASK_DATE.
			if( scheduleInfo.getAllDay() == 1 ) {
				schedule_content |= MASK_ALLDAY;
				date = getDateInfo(Startdate, scheduleInfo.getAllDay());
				if( date.equals(getResources().getString(R.string.core_today)) || date.equals(getResources().getString(R.string.core_tomorrow))) {
					schedule_content |= MASK_DAY;
				}else {
					schedule_content |= MASK_DATE;
				}
			}else {
				date = getDateInfo(Startdate, scheduleInfo.getAllDay());
				// For timed events only today omits MASK_DATE, so tomorrow sets MASK_DATE and
				// passes the tomorrow label as the date.
				if( !date.equals(getResources().getString(R.string.core_today)) ) {
					schedule_content |= MASK_DATE;
				}
				schedule_content |= MASK_TIME;

				SimpleDateFormat TimeFormat;
				if( bUse24HourFormat ) {
					// The trailing space in the pattern separates the time from the AM/PM label
					// appended in 12-hour mode, as in "09:30 " plus the PM string.
					TimeFormat = new SimpleDateFormat("HH:mm ");
					time = TimeFormat.format(Startdate);
				}else {
					TimeFormat = new SimpleDateFormat("hh:mm ");
					time = TimeFormat.format(Startdate);
					Calendar cal = Calendar.getInstance();
					cal.setTime(Startdate);

					int am_pm = cal.get(cal.AM_PM);

					if(am_pm == Calendar.AM){
						time += getResources().getString(R.string.core_format_time_AM);
					}else if(am_pm == Calendar.PM){
						time += getResources().getString(R.string.core_format_time_PM);
					}
				}
			}

			// Matching is by exact equality, so any combination not listed falls to the final
			// branch, which speaks only the time. For example, an untitled timed event tomorrow
			// without an address gives 0x08|0x20|0x80, which is 0xA8, and reaches case 15. The
			// argument order differs between format strings.
			if( schedule_content == (MASK_NO_TITLE | MASK_TIME) ) {
				Log.i(TAG, "schedule tts content 1");
				tts.append(getResources().getString(R.string.car_noti_schedule_no_title_with_time, time));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_ALLDAY | MASK_DAY)) {
				Log.i(TAG, "schedule tts content 2");
				tts.append(getResources().getString(R.string.car_noti_schedule_no_title_with_all_day, date));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_ALLDAY | MASK_DATE)) {
				Log.i(TAG, "schedule tts content 3");
				tts.append(getResources().getString(R.string.car_noti_schedule_no_title_with_all_date, date));
			}else if( schedule_content == (MASK_TITLE | MASK_TIME) ) {
				Log.i(TAG, "schedule tts content 4");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_with_time, time, title));
			}else if( schedule_content == (MASK_TITLE | MASK_TIME| MASK_DATE) ) {
				Log.i(TAG, "schedule tts content 5");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_with_time_date, time, date, title));
			}else if( schedule_content == (MASK_TITLE | MASK_ALLDAY | MASK_DATE) ||
					schedule_content == (MASK_TITLE | MASK_ALLDAY | MASK_DAY)) {
				Log.i(TAG, "schedule tts content 6");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_with_all_day, date, title));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_TIME | MASK_LOCATION) ) {
				Log.i(TAG, "schedule tts content 7");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_with_location, time, location));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_TIME | MASK_DATE| MASK_LOCATION) ) {
				Log.i(TAG, "schedule tts content 8");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_with_time_location, time, date, location));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_ALLDAY | MASK_DAY| MASK_LOCATION)) {
				Log.i(TAG, "schedule tts content 9");
				tts.append(getResources().getString(R.string.car_noti_schedule_location_with_all_day, date, location));
			}else if( schedule_content == (MASK_NO_TITLE | MASK_ALLDAY | MASK_DATE| MASK_LOCATION)) {
				Log.i(TAG, "schedule tts content 10");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_location_all_date, date, location));
			}else if( schedule_content == (MASK_TITLE | MASK_TIME | MASK_LOCATION) ) {
				Log.i(TAG, "schedule tts content 11");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_location_time, time, location, title));
			}else if( schedule_content == (MASK_TITLE | MASK_TIME | MASK_DATE|MASK_LOCATION) ) {
				Log.i(TAG, "schedule tts content 12");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_location_time_date, time, date, location, title));
			}else if( schedule_content == (MASK_TITLE | MASK_ALLDAY | MASK_DAY|MASK_LOCATION)) {
				Log.i(TAG, "schedule tts content 13");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_location_all_day, date, location, title));
			}else if( schedule_content == (MASK_TITLE | MASK_ALLDAY | MASK_DATE|MASK_LOCATION)) {
				Log.i(TAG, "schedule tts content 14");
				tts.append(getResources().getString(R.string.car_noti_schedule_title_location_all_day_date, date, location, title));
			}else {
				Log.i(TAG, "schedule tts content 15");
				tts.append(getResources().getString(R.string.car_noti_schedule_no_title_with_time, time));
			}

		}
		Log.w(TAG, "TTS : " + tts.toString());
		return tts.toString();
	}

	/**
	 * Compares the year, abbreviated month and day strings of the schedule with those of now and
	 * of now plus one day, in the default locale and time zone. It returns the today or tomorrow
	 * resource, or otherwise the month abbreviation, a space and the day number.
	 */
	private String getDateInfo(Date ScheduleDate, int isAllDay){
		String DateString = new String();
		SimpleDateFormat Year;
		SimpleDateFormat Mon;
		SimpleDateFormat Day;

		Date Today = new Date();
		Date Tomorrow = getTomorrowDate(Today);

		Year = new SimpleDateFormat("yyyy");
		Mon = new SimpleDateFormat("MMM");
		Day = new SimpleDateFormat("d");

		String TodayYear= Year.format(Today);
		String TodayMon = Mon.format(Today);
		String TodayDay = Day.format(Today);

		String TomorrowYear= Year.format(Tomorrow);
		String TomorrowMon = Mon.format(Tomorrow);
		String TomorrowDay = Day.format(Tomorrow);

		String scheduleYear = Year.format(ScheduleDate);
		String scheduleMon = Mon.format(ScheduleDate);
		String scheduleDay = Day.format(ScheduleDate);
		String Date1 = scheduleMon + " " + scheduleDay;

		Log.d(TAG, "Today :" + TodayYear + "/" + TodayMon+ "/" + TodayDay + " scheduleYear : " + scheduleYear + "/" + scheduleMon+ "/" + scheduleDay);

		if( TodayYear.equals(scheduleYear) && TodayMon.equals(scheduleMon) && TodayDay.equals(scheduleDay) ){
			DateString = getResources().getString(R.string.core_today);	// Today
		}else if( TomorrowYear.equals(scheduleYear) && TomorrowMon.equals(scheduleMon) && TomorrowDay.equals(scheduleDay) ){
			DateString = getResources().getString(R.string.core_tomorrow);	// Tomorrow
		}else {
			DateString = Date1;
		}

		Log.d(TAG, "DateString : " + DateString);

		return DateString;
	}

	/**
	 * Calendar.add rolls over month and year ends, so the last day of a month yields the first day
	 * of the next.
	 */
	private Date getTomorrowDate(Date scheduleDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(scheduleDate);
		cal.add(cal.DATE, 1);

		return cal.getTime();
	}


	/**
	 * MASK_TITLE is always set, with the untitled label used for a null or empty title. The result
	 * is therefore either the title-only format or the title-with-location format, or an empty
	 * string when there is no notification info.
	 */
	private String makeTitleString() {
		StringBuilder titleString = new StringBuilder();
		titleString.append("");

		int schedule_content = 0x00000000;
		String title = "";
		String location = "";

		if (getNotiItem() != null && getNotiItem().getNotiInfo() != null) {
			DLSchedule scheduleInfo = (DLSchedule) getNotiItem().getNotiInfo();

			if( scheduleInfo.getTitle() == null || scheduleInfo.getTitle().isEmpty() ) {
				title = getResources().getString(R.string.noti_tts_scheudle_untitled);
			}else {
				title = scheduleInfo.getTitle();
			}
			schedule_content |= MASK_TITLE;

			if( scheduleInfo.getLocation().getLocationAddress() != null && !scheduleInfo.getLocation().getLocationAddress().isEmpty() ) {
				location = scheduleInfo.getLocation().getLocationAddress();
				schedule_content |= MASK_LOCATION;
			}

			if( schedule_content == SCHEDULE_TITLE ) {
				titleString.append(getResources().getString(R.string.noti_tts_schedule, title));
			}else if( schedule_content == SCHEDULE_TITLE_LOCATION ) {
				titleString.append(getResources().getString(R.string.noti_tts_schedule_location, title,location));
			}

			Log.w(TAG, "Title:" + titleString.toString());

		}

		return titleString.toString();
	}

	@Override
	public void onMicStateChanged(View v, MicState newState) {
		switch(newState){
			case IDLE:
				setButtonQuoted(false,mButton1,mButton2);
				break;
			case LISTENING:
				setButtonQuoted(true,mButton1,mButton2);
				break;
			case THINKING:
				setButtonQuoted(false,mButton1,mButton2);
				break;
		}

		super.onMicStateChanged(v, newState);
	}



	@Override
	public void reponse(Location location, boolean isTimeout) {
		Log.d(TAG, "onResponseRequestGeoLocation");
		if(mNavigation != null){
			if (!isTimeout && location != null) {
				mNavigation.setOrigin(location.getLatitude(), location.getLongitude());
				mNavigation.startNavigation(mContext, mLatitude, mLongitude, mTts);
			}else{
				mNavigation.startMap(mContext);
				Log.d(TAG, "Timeout: " + isTimeout);
				Log.d(TAG, "Fail to get current location.");
			}
		}
	}
}
