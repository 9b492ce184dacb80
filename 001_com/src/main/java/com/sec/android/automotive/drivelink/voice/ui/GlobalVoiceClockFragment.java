/*
 * Shows the result of a spoken clock query (location, date and time) and speaks its response. A
 * DLClock arrives through ClockCommandListener and is kept in the static mClockData, which every
 * instance shares and which survives fragment recreation. Both onCreateView and the listener draw
 * the data through SetParams. TTS plays when the view is first created without saved state, or
 * when new data arrives while the fragment is visible. Recreating the view with saved state
 * therefore redraws without repeating the speech.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLClock;
import com.sec.android.automotive.drivelink.common.ui.GlobalVoiceBaseFragment;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.salogging.SAVoiceUtils;
import com.sec.android.automotive.drivelink.utils.TTSUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IClockCommandListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalVoiceClockFragment extends GlobalVoiceBaseFragment {

    private static final String TAG = "GlobalVoiceClockFragment";

    /**
     * Static, so data delivered through one instance's listener is what any later instance draws.
     */
    private static DLClock mClockData;
    private String[] splited;

    private TextView mLocation;
    private TextView mDate;
    private TextView mTime;
    private TextView mTimeSummary;
    private TextView mTimeSummary1;

    private String sDateSummary;
    private String sDisplayTime;
    private String tts;

    /**
     * Handed out by getCommandListener; what it receives goes into the shared mClockData.
     */
    private ClockCommandListener CommandListener = new ClockCommandListener();

    public IClockCommandListener getCommandListener() {
        Log.d(TAG,"getCommandListener");
        return CommandListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView ");

        View v = inflater.inflate(R.layout.activity_detail_layout_clock_daily, container, false);
        SetClockDailyLayout(v);
        SetParams();

        if(savedInstanceState == null) {
            Log.d(TAG, "onCreateView savedInstanceState is null");
                /* start tts as soon as the screen is first created */
            tts = mClockData.getResponseTTS();
            TTSUtils.playTTSAndDoNothing(tts);
        }

        // View log for screen 908, the same id the listener sets when it refreshes.
        SALogging.sendSAViewLog("908", "voice_result_clock");

        return v;
    }

    /**
     * Must run before SetParams, which writes to every view bound here.
     */
    void SetClockDailyLayout(View v) {

        Log.d(TAG, "SetWeatherDailyLayout");

        mLocation = (TextView) v.findViewById(R.id.time_clock_location_text);
        mDate = (TextView) v.findViewById(R.id.time_clock_date_text);
        mTime = (TextView) v.findViewById(R.id.time_clock_time_text);
        mTimeSummary = (TextView) v.findViewById(R.id.time_clock_time_summary_text);
        mTimeSummary1 = (TextView) v.findViewById(R.id.time_clock_time_summary_text1);

    }

    private void SetParams() {
        Log.d(TAG, "SetParams ");

			        // With no data, the views keep whatever they showed before.
			        if(mClockData == null){
				            Log.e(TAG, "SetParams mClockData is null");
			            return;
			        }

        Calendar cal = Calendar.getInstance();
        sDateSummary = null;
        // With a weekday, three shapes are tried in order: weekday plus day-of-month and year;
        // weekday plus month, day and year; or day plus a localized day-of-the-month suffix.
        // Without a weekday, only the day is used.
        if (mClockData.getDayofWeek() != null) {

            if (mClockData.getYear() != null && mClockData.getDayofMonth() != null)
                sDateSummary = mClockData.getDayofWeek() + ", " + mClockData.getDayofMonth() + " " + mClockData.getYear();
            else if (mClockData.getYear() != null && mClockData.getMonth() != null)
                sDateSummary = mClockData.getDayofWeek() + ", " + mClockData.getMonth() + " " + mClockData.getDay() + " " + mClockData.getYear();
            else if (mClockData.getDay() != null) {
                sDateSummary = mClockData.getDay() + DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.voice_dayofthemonth);
            }

        } else {
            if (mClockData.getDay() != null) {
                sDateSummary = mClockData.getDay();
            }
        }
        if (sDateSummary == null) {
            // No date in this result: the previous result's date is not shown.
            mDate.setText("");
        } else try {
            // Only text shaped as full weekday, comma, short month, day and four-digit year
            // parses, using default-locale names. Any other shape throws and goes to the catch.
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM d yyyy");
            Date datef = format.parse(sDateSummary);

            // The parsed date is then reformatted with the localized pattern from resources for
            // display.
            SimpleDateFormat dateSimpleDateFormat = new SimpleDateFormat(DLApplication.getInstance().getBaseContext().getString(R.string.main_today_date_format));
            String sDateSpoken = dateSimpleDateFormat.format(datef);

            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "Date : " + sDateSpoken);
            mDate.setText(sDateSpoken);
        } catch (ParseException e) {
            // On a parse failure mDate is not touched, so it keeps its earlier text.
            DLApplication.exceptionLogger(TAG, e);
            Log.d(TAG, "error == " + e.toString());
        }

        // A null city leaves mLocation unchanged.
        if (mClockData.getCity() != null) {
            mLocation.setText(mClockData.getCity());
        } else {
            Log.i(TAG, "mClockData.getCity is null");
        }
        // When the result has no time text for the current clock style, the device's current time
        // is formatted in that same 12- or 24-hour style instead.
        if (android.text.format.DateFormat.is24HourFormat(getActivity())) {
            sDisplayTime = mClockData.getTime24();
            if (TextUtils.isEmpty(sDisplayTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                sDisplayTime = sdf.format(cal.getTime());
            }
        } else {
            sDisplayTime = mClockData.getTime();
            if (TextUtils.isEmpty(sDisplayTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                sDisplayTime = sdf.format(cal.getTime());
            }
        }
        Log.i(TAG, "sDisplayTime =" + sDisplayTime);

        if (!TextUtils.isEmpty(sDisplayTime)) {
            //separate the time data
            String extractedTimeData = parseTimeData(sDisplayTime);
            splited = sDisplayTime.split("\\s+");

            // For 14:30 this shows 14:30. For 9:05 PM there is no two-digit-hour match, so null is
            // set here and the 12-hour branch below replaces it.
            mTime.setText(extractedTimeData);

            if (!android.text.format.DateFormat.is24HourFormat(getActivity())) {
                //separate the am && pm for displaying them in time_clock_time_summary_text1
                Log.i(TAG, "For separate the am pm Time 12 hours= =" + sDisplayTime);
                parseTimeDataFor12HoursFromat(sDisplayTime);
            } else {
                // In 24-hour mode neither am/pm view is shown.
                mTimeSummary1.setVisibility(View.GONE);
                mTimeSummary.setVisibility(View.GONE);
            }

        } else {
            Log.d(TAG, "SetParams : display time is empty");
        }


    }

    private class ClockCommandListener implements IClockCommandListener {

        @Override
        public void onClockCommandReceived(DLClock dlData) {

            // Stored even when the fragment is not visible, so the next SetParams call from
            // onCreateView draws it.
            mClockData = dlData;

	            Log.d(TAG, "onClockCommandReceived");

            if (isVisible()) {
                SetParams();

                tts = mClockData.getResponseTTS();
                TTSUtils.playTTSAndDoNothing(tts);
                SAVoiceUtils.setScreenId("908");
            }
        }
    }
    @Override
    public void onVoiceBarClick(View v){
        Log.d(TAG, "onVoiceBarClick");
        super.onVoiceBarClick(v);

    }
    private String parseTimeData(String text) {
        // Returns the first hh:mm with exactly two hour digits, or null when there is none.
        final Pattern PATTERN = Pattern.compile("\\d{2}:\\d{2}");
        Matcher matcher = PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group(); // the matched substring
        }
        return null;
    }

    /**
     * Splits 12-hour text into the digits and an am/pm marker, which may come before or after the
     * digits.
     */
    private void parseTimeDataFor12HoursFromat(String text) {
        //matching the am pm for displaying them in time_clock_time_summary_text1
        final Pattern PATTERN = Pattern.compile("\\d+");
        Matcher matcher = PATTERN.matcher(text);
        try {
            if (matcher.find()) {
                int digitStartPoint = matcher.start();
                // Takes text from the first digit to two characters past the colon. For PM 9:05
                // the digits start at 3 and the colon is at 4, so the cut is 3 to 7, giving 9:05.
                String digitForam = text.substring(digitStartPoint, text.indexOf(':') + 3);
                Log.v(TAG, "digit output  " + digitForam);
                mTime.setText("" + digitForam.trim());
                if (digitStartPoint > 0) {
                    //am/pm marker placed before the time
                    String amFormat = text.substring(0, digitStartPoint);
                    Log.v(TAG, "am pm  " + amFormat);
                    mTimeSummary1.setText("" + amFormat);
                    mTimeSummary1.setVisibility(View.VISIBLE);
                    mTimeSummary.setVisibility(View.GONE);
                } else {
                    //am/pm marker placed after the time
                    String pmFormat = text.substring((text.indexOf(':') + 3));
                    Log.v(TAG, "am pm  " + pmFormat);
                    // For 9:05 PM the cut starts at index 4, leaving a space followed by PM for
                    // mTimeSummary.
                    mTimeSummary.setText("" + pmFormat);
                    mTimeSummary.setVisibility(View.VISIBLE);
                    mTimeSummary1.setVisibility(View.GONE);
                }
            }

        } catch (java.lang.IndexOutOfBoundsException e){
            // A missing colon, or one too near the end, can make substring throw. Views already
            // set before the throw keep their new values.
            Log.v(TAG, "index out of bound exception for :"+text);
        }
    }


}
