/*
 * Declares the string keys and labels for clock, date, holiday and world-clock results. These are
 * field names for a result map such as dayOfMonth or timezone, start and end variants for date
 * ranges, paging fields, and the action labels that name each request or reply. All are
 * compile-time String constants, copied into callers when those compile. Three paging keys match
 * the alarm paging keys character for character, and True and False here are capitalised words,
 * not booleans.
 */
package com.samsung.vsf.database30;

/**
 * Not declared final and given no constructor, so it can be extended or instantiated, though every
 * member is static and read through the class name.
 */
public class ClockConstants {

    public static final String AGENT_CLOCK = "Clock";

    /**
     * Date parts come in actual, start and end forms, e.g. actualMonth, startMonth and endMonth,
     * and each has a Num key beside the month key to carry the month as a number.
     */
    public static final String CLOCK_RESPONSE_ACTUAL_DAY_OF_MONTH = "actualDayOfMonth";
    public static final String CLOCK_RESPONSE_ACTUAL_DAY_OF_WEEK = "actualDayOfWeek";
    public static final String CLOCK_RESPONSE_ACTUAL_MONTH = "actualMonth";
    public static final String CLOCK_RESPONSE_ACTUAL_MONTH_NUM = "actualMonthNum";
    public static final String CLOCK_RESPONSE_ACTUAL_YEAR = "actualYear";
    public static final String CLOCK_RESPONSE_AVAILABLE = "Available";
    public static final String CLOCK_RESPONSE_CITY = "city";
    public static final String CLOCK_RESPONSE_CLOCKS = "Clocks";
    public static final String CLOCK_RESPONSE_COUNTRY = "country";
    /**
     * Same text as ALARM_PAGE_CURRENT_INDEX, so alarm and clock lists share this paging key.
     */
    public static final String CLOCK_RESPONSE_CURRENT_PAGE_INDEX = "currentPageIndex";
    public static final String CLOCK_RESPONSE_DATE_REQUEST = "Date request";
    public static final String CLOCK_RESPONSE_DAY = "day";
    public static final String CLOCK_RESPONSE_DAY_OF_MONTH = "dayOfMonth";
    public static final String CLOCK_RESPONSE_DAY_OF_WEEK = "dayOfWeek";
    public static final String CLOCK_RESPONSE_END_DAY_OF_MONTH = "endDayOfMonth";
    public static final String CLOCK_RESPONSE_END_DAY_OF_WEEK = "endDayOfWeek";
    public static final String CLOCK_RESPONSE_END_MONTH = "endMonth";
    public static final String CLOCK_RESPONSE_END_MONTH_NUM = "endMonthNum";
    public static final String CLOCK_RESPONSE_END_YEAR = "endYear";
    /**
     * CLOCK_RESPONSE_FALSE and CLOCK_RESPONSE_TRUE are the capitalised words False and True;
     * Boolean.parseBoolean ignores case and reads them as false and true, while String.equals
     * against "true" does not match.
     */
    public static final String CLOCK_RESPONSE_FALSE = "False";
    public static final String CLOCK_RESPONSE_HOLIDAY = "holiday";
    public static final String CLOCK_RESPONSE_HOLIDAYS = "holidays";
    public static final String CLOCK_RESPONSE_HOLIDAY_SEARCH_WEB_CONFIRMATION = "Holiday Search Web Confirmation";
    /**
     * Same text as ALARM_PAGE_LIST_INDEX; with pageEndIndex below, it matches the alarm paging
     * keys, while pageStartIndex has no alarm counterpart.
     */
    public static final String CLOCK_RESPONSE_LIST_COUNT = "listCount";
    public static final String CLOCK_RESPONSE_LIST_WORLD_CLOCKS = "List World Clocks";
    public static final String CLOCK_RESPONSE_MONTH = "month";
    public static final String CLOCK_RESPONSE_MONTHNUM = "monthNum";
    public static final String CLOCK_RESPONSE_NO_WORLD_CLOCK = "No World Clock";
    public static final String CLOCK_RESPONSE_NUMBER_OF_DAYS = "numberOfDays";
    public static final String CLOCK_RESPONSE_PAGE_END_INDEX = "pageEndIndex";
    public static final String CLOCK_RESPONSE_PAGE_START_INDEX = "pageStartIndex";
    public static final String CLOCK_RESPONSE_SHOW_DATE = "Show Date";
    public static final String CLOCK_RESPONSE_SHOW_DAY = "Show Day";
    public static final String CLOCK_RESPONSE_SHOW_HOLIDAY = "Show Holiday";
    public static final String CLOCK_RESPONSE_SHOW_HOLIDAYS_LIST = "Show Holidays List";
    public static final String CLOCK_RESPONSE_SHOW_TIME = "Show Time";
    public static final String CLOCK_RESPONSE_SHOW_WORLD_CLOCK = "Show World Clock";
    public static final String CLOCK_RESPONSE_START_DAY_OF_MONTH = "startDayOfMonth";
    public static final String CLOCK_RESPONSE_START_DAY_OF_WEEK = "startDayOfWeek";
    public static final String CLOCK_RESPONSE_START_MONTH = "startMonth";
    public static final String CLOCK_RESPONSE_START_MONTH_NUM = "startMonthNum";
    public static final String CLOCK_RESPONSE_START_YEAR = "startYear";
    /**
     * time and time24 are separate keys, so the two forms of a time can sit side by side in one
     * map; time equals ALARM_TIME.
     */
    public static final String CLOCK_RESPONSE_TIME = "time";
    public static final String CLOCK_RESPONSE_TIME24 = "time24";
    public static final String CLOCK_RESPONSE_TIMEZONE = "timezone";
    public static final String CLOCK_RESPONSE_TRUE = "True";
    /**
     * Request and reply labels come in pairs, each pair sharing the stem before Request or Reply.
     */
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_CITY_REPLY = "World Clocks For City Reply";
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_CITY_REQUEST = "World Clocks For City Request";
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_REPLY = "World Clocks Reply";
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_REQUEST = "World Clocks Request";
    public static final String CLOCK_RESPONSE_YEAR = "year";
}
