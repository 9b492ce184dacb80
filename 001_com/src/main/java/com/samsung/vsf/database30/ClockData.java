/*
 * Carries the data for a clock or holiday request between components. A ClockData holds the
 * action, action type, data type, list count and paging values as strings, an optional package and
 * activity name, and a list of result items. ClockInnerData describes the time and date in one
 * place, and HolidayInnerData describes a holiday with parts of its start, end and actual dates.
 * The objects are filled through setters, and ClockNativeDataHandler reads the action to decide
 * whether to pass a ClockData on.
 */
package com.samsung.vsf.database30;

import java.util.ArrayList;

public class ClockData {

    /**
     * Time and date for one place; each field is set and read on its own and is null until its
     * setter is called.
     */
    public static class ClockInnerData {
        
        private String mTime;
        private String mTime24;
        private String mCountry;
        private String mCity;
        private String mMonth;
        private String mMonthNum;
        private String mYear;
        private String mDayofWeek;
        private String mDay;
        private String mDayofMonth;
        private String mTimeZone;
        
        public void setTime(String mTime) {
            this.mTime = mTime;
        }
        
        /**
         * The parameter is named mTime but is stored in mTime24, not in mTime.
         */
        public void setTime24(String mTime) {
            this.mTime24 = mTime;
        }
        
        public void setCountry(String mCountry) {
            this.mCountry = mCountry;
        }
        public void setCity(String mCity) {
            this.mCity = mCity;
        }

        public void setMonth(String mMonth) {
            this.mMonth = mMonth;
        }
        public void setMonthNum(String mMonthNum) {
            this.mMonthNum = mMonthNum;
        }

        public void setYear(String mYear) {
            this.mYear = mYear;
        }

        public void setDayofWeek(String mDayofWeek) {
            this.mDayofWeek = mDayofWeek;
        }

        public void setDay(String mDay) {
            this.mDay = mDay;
        }

        public void setDayofMonth(String mDayofMonth) {
            this.mDayofMonth = mDayofMonth;
        }
        
        public void setTimeZone(String mTimeZone) {
            this.mTimeZone = mTimeZone;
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

    }
    
    /**
     * Holiday details as strings: a holiday name, a number of days, a year, and parts of the
     * start, end and actual dates, each set by its own setter.
     */
    public static class HolidayInnerData {
        private String  mStartMonthNum,mEndDayOfWeek, mEndDayOfMonth, mYear,mEndMonthNum,
        mActualYear, mActualMonthNum, mActualMonth, mActualDayOfMonth,mEndMonth,
         mHoliday,  mStartYear, mEndYear,mNumberOfDays, mActualDayOfWeek;
        
       
        public void setStartMonthNum(String mStartMonthNum) {
            this.mStartMonthNum  = mStartMonthNum;
        }
        public void setStartMonth(String mStartMonth) {
        }
        public void setStartYear(String mStartYear) {
            this.mStartYear = mStartYear;
        }
        public void setStartDayOfMonth(String mStartDayOfMonth) {
        }
        public void setStartDayOfWeek(String mStartDayOfWeek) {
        }
        public void setEndMonthNum(String mEndMonthNum) {
            this.mEndMonthNum  = mEndMonthNum;
        }
        public void setEndMonth(String mEndMonth) {
            this.mEndMonth = mEndMonth;
        }
        public void setEndDayOfMonth(String mEndDayOfMonth) {
             this.mEndDayOfMonth = mEndDayOfMonth;
        }
        public void setActualMonthNum(String mActualMonthNum){
            this.mActualMonthNum = mActualMonthNum;
           }
        public void setActualYear(String mActualYear) {
            this.mActualYear = mActualYear;
        }
        public void setYear(String mYear) {
            this.mYear = mYear;
        }
        public void setActualDayOfMonth(String mActualDayOfMonth) {
            this.mActualDayOfMonth= mActualDayOfMonth;
        }
        public void setActualMonth(String mActualMonth) {
            this.mActualMonth = mActualMonth;
        }
        
        public void setActualDayOfWeek(String mActualDayOfWeek) {
            this.mActualDayOfWeek = mActualDayOfWeek;
        }
        public void setEndDayOfWeek(String mEndDayOfWeek) {
            this.mEndDayOfWeek = mEndDayOfWeek;
        }
        public void setNumberOfDays(String mNumberOfDays) {
            this.mNumberOfDays = mNumberOfDays;
        }
        public void setEndYear(String mEndYear) {
            this.mEndYear = mEndYear;
        }
        
        public void setHoliday(String mHoliday) {
            this.mHoliday = mHoliday;
        }
        
        
    }
    
/**
 * mAction is null until setAction is called.
 */
private String mAction;
    
    private String mActionType;
    
    private String mDataType;
    
    /**
     * The list count and the paging values are kept as strings, not numbers, so no parsing or
     * range check happens here.
     */
    private String mListCount;
    
    private String mCurrentPageIndex;
    
    private String mPageStartIndex;
    
    private String mPageEndIndex;
    
    private String mPackageName;
    
    private String mActivityName;
    
    /**
     * The wildcard element type lets the list hold ClockInnerData, HolidayInnerData or other
     * items, so readers must cast each element to the type they expect.
     */
    private ArrayList<?> mDataList = null;

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public void setActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public void setDataType(String mDataType) {
        this.mDataType = mDataType;
    }

    public void setListCount(String mListCount) {
        this.mListCount = mListCount;
    }
    
    /**
     * Stores the caller's list itself, without copying, so later changes to that list show through
     * getDataList.
     */
    public void setDataList(ArrayList<?> mDataList) {
        this.mDataList = mDataList;
    }

    public void setCurrentPageIndex(String mCurrentPageIndex) {
        this.mCurrentPageIndex = mCurrentPageIndex;
    }
    
    public void setPageStartIndex(String mPageStartIndex) {
        this.mPageStartIndex = mPageStartIndex;
    }

    public void setPageEndIndex(String mPageEndIndex) {
        this.mPageEndIndex = mPageEndIndex;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
    
    public void setActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }
    
    public ArrayList<?> getDataList() {
        return mDataList;
    }

    /**
     * ClockNativeDataHandler compares this value, ignoring case, against the request names it
     * supports.
     */
    public String getAction() {
        return mAction;
    }

    
}
