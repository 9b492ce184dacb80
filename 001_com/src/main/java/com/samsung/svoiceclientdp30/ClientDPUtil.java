/*
 * Converts temperatures and date strings, and turns one instant in milliseconds into a DOM element
 * whose attributes hold its day, month, year, weekday and 12- and 24-hour times. Day and month
 * names are read from the calendar in English and replaced with Chinese names whenever the
 * locale's language is not English. The name tables at the end serve that step, and one of them
 * also maps English weekday names to Calendar's 1 to 7 numbering. Every date-format helper builds
 * a fresh SimpleDateFormat per call, so no formatter state is shared between calls.
 */
package com.samsung.svoiceclientdp30;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressLint("NewApi")
public class ClientDPUtil {
	
	/**
	 * Converts a whole-number Celsius string to Fahrenheit and rounds it: "25" gives 25 × 1.8 + 32
	 * = 77.0, so "77", and "21" gives 69.8, so "70". Null or blank input returns "", while a
	 * non-integer such as "21.5" makes Long.parseLong throw NumberFormatException.
	 */
	public static String cTofConvertor(String temperature) {
        if (temperature == null || temperature.trim().length() == 0) {
            return "";
        }
        double temp = 0;
        long temper = Long.parseLong(temperature);
        temp = (temper * (1.8) + 32);
        return Math.round(temp) + ""; 
    }
	
	/**
	 * Parses date with the pattern newFormat and formats it again with neededFormat, both in the
	 * given locale, so "yyyy-MM-dd" to "dd/MM/yyyy" just reorders the fields. Null or blank input
	 * returns ""; text that does not fit newFormat throws ParseException.
	 */
	public static String convertToSpecifiedDateFormat(String date,String newFormat, String neededFormat,Locale locale) throws ParseException {
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat(newFormat,locale);
        SimpleDateFormat out = new SimpleDateFormat(neededFormat,locale);
        return out.format(in.parse(date));
        
    }
	
	/**
	 * Null or blank input yields null rather than an exception; other text that does not fit the
	 * pattern throws ParseException.
	 */
	public static Date convertStringToDate(String date,String format,Locale locale) throws ParseException {
        if (date == null || date.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat(format,locale);
        return in.parse(date);
    }
	
	/**
	 * A null date gives null; month and day names in the pattern are written in the given locale.
	 */
	public static String convertDateToString(Date date,String format,Locale locale) throws ParseException {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format,locale);
        return sdf.format(date);
    }
	
	/**
	 * Returns the parsed instant as decimal milliseconds since the epoch; the zone used for
	 * parsing is the formatter's default, because none is set.
	 */
	public static String convertStringToEpochString(String date,String format,Locale locale) throws ParseException {
		
		Date d = convertStringToDate(date, format,locale);
        return String.valueOf(d.getTime());
		
    }

	/**
	 * True only for a non-null locale whose language is English, so any regional English variant
	 * counts and a null locale is treated as non-English.
	 */
	private static boolean isEnglish(Locale locale) {
		return locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
	}
	
	/**
	 * The element is named after attributeValue and first gets a "value" attribute of
	 * localizedValue, then day, dayname, dayinweek, month, monthname, year, time12, time24 and
	 * timezone. When isDateNotRequired is true, everything except value and timezone is ""; when
	 * only isTimeNotRequired is true, just the two time attributes are "". timeZoneDisplayName is
	 * copied as given and plays no part in the calculation, which uses Calendar.getInstance() and
	 * so the default time zone.
	 */
	@SuppressLint("NewApi")
	public static Element createDateElement(Document doc, String attributeValue,
            String localizedValue, Long timeInMillis, Locale locale,
            String timeZoneDisplayName, boolean isTimeNotRequired,
            boolean isDateNotRequired) {
        Element DatePropElem = doc.createElement(attributeValue);
        Attr attrTime = doc.createAttribute("value");
        attrTime.setValue(localizedValue);
        DatePropElem.setAttributeNode(attrTime);

        String day = "";
        String monthname = "";
        String dayinweek = "";
        String month = "";
        String dayname = "";
        String year = "";
        String time12 = "";
        String time24 = "";

        // Date fields are filled only when isDateNotRequired is false. Time fields are filled only
        // when isTimeNotRequired is also false; otherwise they stay "".
        if (!isDateNotRequired)
        { // all cases wherein as a developer we dont want date in response ..there might be cases wherein response is not having any date
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        day = c.get(Calendar.DATE) + "";
        // Days below 10 get a leading zero, so the 5th gives "05" and the 25th stays "25".
        if (day.length() == 1) {
            day = "0" + c.get(Calendar.DATE);
        } else
            day = c.get(Calendar.DATE) + "";

        // The name is taken in English first because the Chinese conversion matches English names
        // only.
        dayname = c.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.ENGLISH);

        // Any locale whose language is not English gets Chinese names.
        if (!isEnglish(locale)) {
            dayname = convertDayToChinese(dayname);
        }
        // Calendar numbering: Sunday is 1 through Saturday 7.
        dayinweek = c.get(Calendar.DAY_OF_WEEK) + "";
        // Get Month
        if ((c.get(Calendar.MONTH) + "").length() == 1)
            month = "0" + c.get(Calendar.MONTH);// month starts with 0
        else
            month = c.get(Calendar.MONTH) + "";

        monthname = c.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.ENGLISH);
        if (!isEnglish(locale)) {
            monthname = convertMonthToChinese(monthname);
        }

        // Get Year
        year = c.get(Calendar.YEAR) + "";

        // The am_pm marker defaults to the Chinese marker and is replaced by AM or PM only for
        // an English locale.
        if (!isTimeNotRequired) {
            String am_pm = "";
            // The marker is decided from AM_PM, not from the hour, and both time strings below
            // share the same minute value.
            int a = c.get(Calendar.AM_PM);
            if (a == Calendar.AM) {
                am_pm = "上午";// a
            } else {
                am_pm = "下午";// p
            }

            if (isEnglish(locale)) {
                if (a == Calendar.AM) {
                    am_pm = "AM";// a
                } else {
                    am_pm = "PM";// p
                }
            }

            // Calendar.HOUR runs from 0 to 11; hour 0 is shown as 12, so 12:30 in the afternoon
            // gives hour "12".
            String hour = null;
            int hour12 = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
            if ((hour12 + "").length() == 1)
                hour = "0" + hour12;// 12 hr format
            else
                hour = hour12 + "";

            String minute = null;

            // Minutes and 24-hour hours are padded the same way as the 12-hour hour, so 21:05
            // gives minute "05" and hour24 "21", and 9:05 gives "09".
            if ((c.get(Calendar.MINUTE) + "").length() == 1)
                minute = "0" + c.get(Calendar.MINUTE);
            else
                minute = c.get(Calendar.MINUTE) + "";

            String hour24 = null;
            if ((c.get(Calendar.HOUR_OF_DAY) + "").length() == 1)
                hour24 = "0" + c.get(Calendar.HOUR_OF_DAY);
            else
                hour24 = c.get(Calendar.HOUR_OF_DAY) + "";
            // The non-English layout puts the marker first, as marker + " 09:05"; an English
            // locale replaces it with "09:05 AM".
            time12 = am_pm + " " + hour + ":" + minute;

            if (isEnglish(locale)) {
                time12 = hour + ":" + minute + " " + am_pm;
            }

            // The 24-hour form carries no marker: 21:05 stays "21:05".
            time24 = hour24 + ":" + minute;
        }
        }
        else
        {
        	// Resets the already-empty defaults, so on this path every attribute below except
        	// value and timezone is "".
        	day = "";
            monthname = "";
            dayinweek = "";
            month = "";
            dayname = "";
            year = "";
            time12 = "";
            time24 = "";
        	
        }

        Attr attrDay = doc.createAttribute("day");
        attrDay.setValue(day);
        DatePropElem.setAttributeNode(attrDay);

        Attr attrDayName = doc.createAttribute("dayname");
        attrDayName.setValue(dayname);
        DatePropElem.setAttributeNode(attrDayName);

        Attr attrDayinWeek = doc.createAttribute("dayinweek");
        attrDayinWeek.setValue(dayinweek);
        DatePropElem.setAttributeNode(attrDayinWeek);

        Attr attrMonth = doc.createAttribute("month");
        attrMonth.setValue(month);
        DatePropElem.setAttributeNode(attrMonth);

        Attr attrMonthName = doc.createAttribute("monthname");
        attrMonthName.setValue(monthname);
        DatePropElem.setAttributeNode(attrMonthName);

        Attr attrYear = doc.createAttribute("year");
        attrYear.setValue(year);
        DatePropElem.setAttributeNode(attrYear);

        Attr attr = doc.createAttribute("time12");
        attr.setValue(time12);// setting 12 hour format
        DatePropElem.setAttributeNode(attr);

        Attr attr24 = doc.createAttribute("time24");
        attr24.setValue(time24);// setting 24 hour format
        DatePropElem.setAttributeNode(attr24);

        // Set on every path, including when both date and time are left out.
        Attr attribute = doc.createAttribute("timezone");
        attribute.setValue(timeZoneDisplayName);
        DatePropElem.setAttributeNode(attribute);

        return DatePropElem;
    }
	
	 public static String convertMonthToChinese(String monthname) {

         // Matches English month names case-insensitively; any other text, including an already
         // localized name, returns null, and a null argument throws NullPointerException.
         if (monthname.equalsIgnoreCase("January")) {
             return "一月";
         } else if (monthname.equalsIgnoreCase("February")) {
             return "二月";
         } else if (monthname.equalsIgnoreCase("March")) {
             return "三月";
         } else if (monthname.equalsIgnoreCase("April")) {
             return "四月";
         } else if (monthname.equalsIgnoreCase("May")) {
             return "五月";
         } else if (monthname.equalsIgnoreCase("June")) {
             return "六月";
         } else if (monthname.equalsIgnoreCase("July")) {
             return "七月";
         } else if (monthname.equalsIgnoreCase("August")) {
             return "八月";
         } else if (monthname.equalsIgnoreCase("September")) {
             return "九月";
         } else if (monthname.equalsIgnoreCase("October")) {
             return "十月";
         } else if (monthname.equalsIgnoreCase("November")) {
             return "十一月";
         } else if (monthname.equalsIgnoreCase("December")) {
             return "十二月";
         } else {
             return null;
         }
     }
	 
	 public static String convertDayToChinese(String dayName) {

         // Same matching as the month table: English weekday names only, any other text gives
         // null.
         if (dayName.equalsIgnoreCase("Sunday")) {
             return "星期天";
         } else if (dayName.equalsIgnoreCase("Monday")) {
             return "星期一";
         } else if (dayName.equalsIgnoreCase("Tuesday")) {
             return "星期二";
         } else if (dayName.equalsIgnoreCase("Wednesday")) {
             return "星期三";
         } else if (dayName.equalsIgnoreCase("Thursday")) {
             return "星期四";
         } else if (dayName.equalsIgnoreCase("Friday")) {
             return "星期五";
         } else if (dayName.equalsIgnoreCase("Saturday")) {
             return "星期六";
         } else {
             return null;
         }
     }
	 
	 /**
	  * Returns the Calendar.DAY_OF_WEEK number as text, Sunday "1" through Saturday "7", which
	  * matches the dayinweek attribute; any other name gives null.
	  */
	 public static String getDayOfWeekEnglish(String dayName) {

         if (dayName.equalsIgnoreCase("Sunday")) {
          return "1";
         } else if (dayName.equalsIgnoreCase("Monday")) {
          return "2";
         } else if (dayName.equalsIgnoreCase("Tuesday")) {
          return "3";
         } else if (dayName.equalsIgnoreCase("Wednesday")) {
          return "4";
         } else if (dayName.equalsIgnoreCase("Thursday")) {
          return "5";
         } else if (dayName.equalsIgnoreCase("Friday")) {
          return "6";
         } else if (dayName.equalsIgnoreCase("Saturday")) {
          return "7";
         } else {
          return null;
         }
     }
}
