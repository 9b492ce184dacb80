/*
 * Plain mutable holders for clock agent data, with no constructors or validation, so every getter
 * returns null until its setter has run. The outer ClockData carries a request or reply: its
 * action, action type and data type, a target package and activity, paging values, and an untyped
 * list of entries. The three static nested classes each describe one entry: a holiday looked up
 * for a place and year, a world clock reading, and a holiday with its dates. All values, numbers
 * included, are kept as Strings.
 */
package com.samsung.vsf.database;

import java.util.ArrayList;

/**
 * Data holder for clock agent's data storage
 */
public class ClockData {
    /**
     * ClockNativeDataHandler compares this value, ignoring case, against the world-clock request
     * phrases. It must be set before that call, because the comparison is made directly on this
     * value.
     */
    private String mAction;

    private String mActionType;

    private String mActivityName;

    private String mCurrentPageIndex;

    /**
     * The wildcard type lets one field hold a list of any element type, such as the nested holders
     * below. The list reference is stored and returned as is, so a change made through either side
     * is seen by both.
     */
    private ArrayList<?> mDataList;

    private String mDataType;

    /**
     * Kept as text; nothing here checks it against the size of mDataList.
     */
    private String mListCount;

    private String mPageEndIndex;

    /**
     * Package name and mActivityName are plain stored strings; ClockData does not build or check
     * an Intent from them.
     */
    private String mPackageName;

    /**
     * Page start, current and end indexes are independent strings; no ordering such as start <=
     * current <= end is enforced here.
     */
    private String mPageStartIndex;

    public void setAction(String action) {
        mAction = action;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public void setDataType(String dataType) {
        mDataType = dataType;

    }

    public void setListCount(String listCount) {
        mListCount = listCount;
    }

    public void setDataList(ArrayList<?> clockDataList) {
        mDataList = clockDataList;
    }

    public void setCurrentPageIndex(String currentPageIndex) {
        mCurrentPageIndex = currentPageIndex;
    }

    public void setPageStartIndex(String pageStartIndex) {
        mPageStartIndex = pageStartIndex;
    }

    public void setPageEndIndex(String pageEndIndex) {
        mPageEndIndex = pageEndIndex;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getActivityName() {
        return mActivityName;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the activity name that
     * getActivityName returns.
     */
    public void setActivityName(String appName) {
        mActivityName = appName;
    }

    /**
     * Returns the stored reference, or null if setDataList was never called. Because of the
     * wildcard type, callers have to know the element type before casting entries.
     */
    public ArrayList<?> getDataList() {
        return mDataList;
    }

    public String getListCount() {
        return mListCount;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionType() {
        return mActionType;
    }

    public String getDataType() {
        return mDataType;
    }

    public String getPageStartIndex() {
        return mPageStartIndex;
    }

    public String getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public String getPageEndIndex() {
        return mPageEndIndex;
    }

    /**
     * One holiday looked up for a city, country and year, with the holiday itself held as a single
     * string.
     */
    public static class WebHolidayInnerData {
        private String mCity;

        private String mCountry;

        private String mHoliday;

        private String mYear;

        public void setCity(String city) {
            mCity = city;
        }

        public String getCountry() {
            return mCountry;
        }

        public void setYear(String year) {
            mYear = year;
        }

        public String getYear() {
            return mYear;
        }

        public String getCity() {
            return mCity;
        }

        public void setCountry(String country) {
            mCountry = country;
        }

        public String getHoliday() {
            return mHoliday;
        }

        public void setHoliday(String holiday) {
            mHoliday = holiday;
        }
    }

    /**
     * One world clock entry: place (city, country, timezone), date parts (day, day of week, day of
     * month, month, month number, year) and two time strings, time and time24. Nothing here
     * converts between the two times or between month and month number.
     */
    public static class ClockInnerData {
        private String mCity;

        private String mCountry;

        private String mDay;

        private String mDayofMonth;

        private String mDayofWeek;

        private String mMonth;

        private String mMonthNum;

        private String mTime;

        private String mTime24;

        private String mTimeZone;

        private String mYear;

        public void setTime(String time) {
            mTime = time;
        }

        public void setTime24(String time24) {
            mTime24 = time24;
        }

        public void setCountry(String country) {
            mCountry = country;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public void setMonth(String month) {
            mMonth = month;
        }

        public void setMonthNum(String monthNum) {
            mMonthNum = monthNum;
        }

        public void setYear(String year) {
            mYear = year;
        }

        public void setDayofWeek(String dayofWeek) {
            mDayofWeek = dayofWeek;
        }

        public void setDayofMonth(String dayofMonth) {
            mDayofMonth = dayofMonth;
        }

        public void setDay(String day) {
            mDay = day;
        }

        public void setTimeZone(String timezone) {
            mTimeZone = timezone;
        }

        public String getTime() {
            return mTime;
        }

        public String getTime24() {
            return mTime24;
        }

        public String getCountry() {
            return mCountry;
        }

        public String getCity() {
            return mCity;
        }

        public String getMonth() {
            return mMonth;
        }

        public String getMonthNum() {
            return mMonthNum;
        }

        public String getYear() {
            return mYear;
        }

        public String getDayofWeek() {
            return mDayofWeek;
        }

        public String getDayofMonth() {
            return mDayofMonth;
        }

        public String getDay() {
            return mDay;
        }

        public String getTimeZone() {
            return mTimeZone;
        }
    }

    /**
     * A holiday with the date it falls on (the actual* fields), an end date, start and end years,
     * a start month number, a count of days and a year.
     */
    public static class HolidayInnerData {
        private String mActualDayOfMonth;

        private String mActualDayOfWeek;

        private String mActualMonth;

        private String mActualMonthNum;

        private String mActualYear;

        private String mEndDayOfMonth;

        private String mEndDayOfWeek;

        private String mEndMonth;

        private String mEndMonthNum;

        private String mEndYear;

        private String mHoliday;

        /**
         * A day count held as text; nothing here derives it from the start and end fields.
         */
        private String mNumberOfDays;

        private String mStartMonthNum;

        private String mStartYear;

        /**
         * A separate year field alongside mActualYear, mStartYear and mEndYear; each has its own
         * pair of methods, and none is derived from another.
         */
        private String mYear;

        public String getActualYear() {
            return mActualYear;
        }

        public String getStartMonthNum() {
            return mStartMonthNum;
        }

        public void setStartMonthNum(String startMonthNum) {
            mStartMonthNum = startMonthNum;
        }

        public String getEndMonthNum() {
            return mEndMonthNum;
        }

        public void setEndMonthNum(String endMonthNum) {
            mEndMonthNum = endMonthNum;
        }

        public String getActualMonthNum() {
            return mActualMonthNum;
        }

        public void setActualMonthNum(String actualMonthNum) {
            mActualMonthNum = actualMonthNum;
        }

        public void setActualYear(String actualYear) {
            mActualYear = actualYear;
        }

        public String getActualDayOfMonth() {
            return mActualDayOfMonth;
        }

        public void setActualDayOfMonth(String actualDayOfMonth) {
            mActualDayOfMonth = actualDayOfMonth;
        }

        public String getActualMonth() {
            return mActualMonth;
        }

        public void setActualMonth(String actualMonth) {
            mActualMonth = actualMonth;
        }

        public String getActualDayOfWeek() {
            return mActualDayOfWeek;
        }

        public void setActualDayOfWeek(String actualDayOfWeek) {
            mActualDayOfWeek = actualDayOfWeek;
        }

        public void setHoliday(String holiday) {
            mHoliday = holiday;
        }

        public void setNumberOfDays(String numberOfDays) {
            mNumberOfDays = numberOfDays;
        }

        public String getHoliday() {
            return mHoliday;
        }

        public String getNumberOfDays() {
            return mNumberOfDays;
        }

        public void setStartMonth(String startMonth) {
            // Do nothing
        }

        public void setEndMonth(String endMonth) {
            mEndMonth = endMonth;
        }

        public void setStartDayOfMonth(String startDayOfMonth) {
            // Do nothing
        }

        public void setEndDayOfMonth(String endDayOfMonth) {
            mEndDayOfMonth = endDayOfMonth;
        }

        public void setStartYear(String startYear) {
            mStartYear = startYear;
        }

        public void setEndYear(String endYear) {
            mEndYear = endYear;
        }

        public void setStartDayOfWeek(String startDayOfWeek) {
            // Do nothing
        }

        public void setYear(String year) {
            mYear = year;
        }

        public String getYear() {
            return mYear;
        }

        public String getEndMonth() {
            return mEndMonth;
        }

        public String getEndDayOfMonth() {
            return mEndDayOfMonth;
        }

        public String getStartYear() {
            return mStartYear;
        }

        public String getEndYear() {
            return mEndYear;
        }

        public String getEndDayOfWeek() {
            return mEndDayOfWeek;
        }

        public void setEndDayOfWeek(String endDayOfWeek) {
            mEndDayOfWeek = endDayOfWeek;
        }
    }
}
