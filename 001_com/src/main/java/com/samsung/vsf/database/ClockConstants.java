/*
 * String constants for the clock agent, in two groups: keys and labels for response data, then
 * names of display actions. Camel-case values such as "actualYear" or "time24" name single fields
 * and line up with the fields of ClockData's nested holders. Spaced phrases such as "World Clocks
 * Request" name whole requests, replies or outcomes. ClockNativeDataHandler compares a ClockData
 * action against the two world-clock request phrases, ignoring case.
 */
package com.samsung.vsf.database;

public class ClockConstants {

    /**
     * The only constant without the CLOCK_RESPONSE_ prefix; it names the agent rather than a
     * response field or action.
     */
    public final static String AGENT_CLOCK = "Clock";

    // Data Types
    public static final String CLOCK_RESPONSE_ACTUAL_YEAR = "actualYear";

    /**
     * Numeric counterparts of startMonth and endMonth further down; HolidayInnerData keeps month
     * numbers and month names as separate strings.
     */
    public static final String CLOCK_RESPONSE_START_MONTH_NUM = "startMonthNum";

    public static final String CLOCK_RESPONSE_END_MONTH_NUM = "endMonthNum";

    public static final String CLOCK_RESPONSE_ACTUAL_MONTH_NUM = "actualMonthNum";

    public static final String CLOCK_RESPONSE_ACTUAL_DAY_OF_WEEK = "actualDayOfWeek";

    public static final String CLOCK_RESPONSE_ACTUAL_DAY_OF_MONTH = "actualDayOfMonth";

    public static final String CLOCK_RESPONSE_ACTUAL_MONTH = "actualMonth";

    public static final String CLOCK_RESPONSE_HOLIDAY_SEARCH_WEB_CONFIRMATION =
            "Holiday Search Web Confirmation";

    public static final String CLOCK_RESPONSE_LIST_WORLD_CLOCKS = "List World Clocks";

    public static final String CLOCK_RESPONSE_CLOCKS = "Clocks";

    public static final String CLOCK_RESPONSE_HOLIDAYS = "holidays";

    /**
     * listCount and the three page-index keys describe a paged list; ClockData stores each of
     * these values as a String, so numbers travel as text.
     */
    public static final String CLOCK_RESPONSE_LIST_COUNT = "listCount";

    public static final String CLOCK_RESPONSE_CURRENT_PAGE_INDEX = "currentPageIndex";

    public static final String CLOCK_RESPONSE_PAGE_END_INDEX = "pageEndIndex";

    public static final String CLOCK_RESPONSE_PAGE_START_INDEX = "pageStartIndex";

    public static final String CLOCK_RESPONSE_DAY_OF_MONTH = "dayOfMonth";

    public static final String CLOCK_RESPONSE_NO_WORLD_CLOCK = "No World Clock";

    public static final String CLOCK_RESPONSE_HOLIDAY = "holiday";

    public static final String CLOCK_RESPONSE_DATE_REQUEST = "Date request";

    public static final String CLOCK_RESPONSE_NUMBER_OF_DAYS = "numberOfDays";

    public static final String CLOCK_RESPONSE_END_DAY_OF_MONTH = "endDayOfMonth";

    public static final String CLOCK_RESPONSE_START_DAY_OF_MONTH = "startDayOfMonth";

    public static final String CLOCK_RESPONSE_END_DAY_OF_WEEK = "endDayOfWeek";

    public static final String CLOCK_RESPONSE_START_DAY_OF_WEEK = "startDayOfWeek";

    public static final String CLOCK_RESPONSE_AVAILABLE = "Available";

    /**
     * Flag values are the words "True" and "False" with capital initials, not booleans, so
     * checking one takes a string comparison.
     */
    public static final String CLOCK_RESPONSE_TRUE = "True";

    public static final String CLOCK_RESPONSE_FALSE = "False";

    public static final String CLOCK_RESPONSE_DAY = "day";

    public static final String CLOCK_RESPONSE_DAY_OF_WEEK = "dayOfWeek";

    public static final String CLOCK_RESPONSE_YEAR = "year";

    public static final String CLOCK_RESPONSE_MONTHNUM = "monthNum";

    public static final String CLOCK_RESPONSE_MONTH = "month";

    public static final String CLOCK_RESPONSE_CITY = "city";

    public static final String CLOCK_RESPONSE_COUNTRY = "country";

    public static final String CLOCK_RESPONSE_TIMEZONE = "timezone";

    public static final String CLOCK_RESPONSE_TIME24 = "time24";

    public static final String CLOCK_RESPONSE_TIME = "time";

    /**
     * Reply counterparts of the two world-clock request phrases further down.
     */
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_CITY_REPLY = "World Clocks For City Reply";

    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_REPLY = "World Clocks Reply";

    /**
     * This phrase and CLOCK_RESPONSE_WORLD_CLOCKS_REQUEST are the only actions for which
     * ClockNativeDataHandler.dataActionExecutor returns the data. The match ignores case, so
     * "world clocks request" also qualifies.
     */
    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_CITY_REQUEST =
            "World Clocks For City Request";

    public static final String CLOCK_RESPONSE_WORLD_CLOCKS_REQUEST = "World Clocks Request";

    public static final String CLOCK_RESPONSE_END_MONTH = "endMonth";

    public static final String CLOCK_RESPONSE_START_MONTH = "startMonth";

    public static final String CLOCK_RESPONSE_START_YEAR = "startYear";

    public static final String CLOCK_RESPONSE_END_YEAR = "endYear";

    // Action
    public static final String CLOCK_RESPONSE_SHOW_HOLIDAYS_LIST = "Show Holidays List";

    /**
     * Names of what to display; together with the Show Holidays List value above they make up the
     * Action group.
     */
    public static final String CLOCK_RESPONSE_SHOW_HOLIDAY = "Show Holiday";

    public static final String CLOCK_RESPONSE_SHOW_WORLD_CLOCK = "Show World Clock";

    public static final String CLOCK_RESPONSE_SHOW_DATE = "Show Date";

    public static final String CLOCK_RESPONSE_SHOW_DAY = "Show Day";

    public static final String CLOCK_RESPONSE_SHOW_TIME = "Show Time";
}
