/*
 * Static helpers for the data portal: string-to-string unit and time conversions, reformatting and
 * time zone splitting of ISO-like date strings, a DOM date element with Chinese day and month
 * names, coordinate checks, and validation of request parameters against InputParam rules. Most
 * string helpers check isSet first and return "" for blank input, while the Date helpers return
 * null instead. validateParams writes defaults into the caller's map before type and range checks,
 * and it reports failures by throwing DPException, whose constructors also send an error response
 * to the registered listener. The class keeps no state between calls.
 */
package com.samsung.svoiceclientdp;

import android.annotation.SuppressLint;

import com.samsung.android.util.SemLog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressLint("NewApi")
public class ClientDPUtil {
    /**
     * Log tag used only when validateParams reports a NumberFormatException.
     */
    private static final String TAG = "ClientDPUtil";

    /**
     * Method converts C to F.
     */
    public static String cTofConvertor(String tempInC) {
        long temp = 0;
        long result = 0;
        String tempF = "";
        if (ClientDPUtil.isSet(tempInC)) {
            temp = Long.parseLong(tempInC);
            // Rounds before adding 32, so "21" gives round(37.8)=38 and then "70". Input must be a
            // whole number, because Long.parseLong throws NumberFormatException on "21.5". Blank
            // input skips this step and returns "".
            result = Math.round(temp * 1.8) + 32;
            tempF = result + "";
        }
        return tempF;
    }

    /**
     * Double variant of cTofConvertor with no rounding: "25" becomes "77.0" and "21.5" about
     * "70.7", written in the raw double's string form. Blank input gives "".
     */
    public static String cTofConvertorD(String tempInC) {
        double temp = 0;
        double result = 0;
        String tempF = "";
        if (ClientDPUtil.isSet(tempInC)) {
            temp = Double.parseDouble(tempInC);
            result = (0 + (temp * 1.80)) + 32.00;
            tempF = result + "";
        }
        return tempF;
    }

    /**
     * Multiplies a whole-number mph string by 1.6093 without rounding, so "10" gives about
     * "16.093". Decimal input makes Long.parseLong throw, and blank input returns "".
     */
    public static String mphToKph(String speed) {
        long km = 0;
        double result = 0;
        String kph = "";
        if (ClientDPUtil.isSet(speed)) {
            km = Long.parseLong(speed);
            result = km * 1.6093;
            kph = result + "";
        }
        return kph;
    }

    /*
     * Converts 24 hour time to 12 hour format without seconds Eg. 13:40 to
     * 01:40 PM, 12:30 to 12:30 PM
     */
    public static String hour24To12Conversion(String time) {
        long hours = 0;
        String hrs = "";
        String dateGet = "";
        if (ClientDPUtil.isSet(time)) {
            // Only the first two colon-separated fields are used, so "13:40:59" still yields
            // "01:40 PM". Input must contain a ':' for hourMinArray[1] to exist.
            String[] hourMinArray = time.split(":");
            hours = Long.parseLong(hourMinArray[0]);
            // Hours 13 to 23 lose 12 and are zero padded. Hour 0 takes the next branch and shows
            // as "00:mm AM", and hours above 23 match no branch, so the method returns "".
            if ((hours > 12) && (hours <= 23)) {
                hrs = (hours - 12) + "";
                if (hrs.length() == 1) {
                    hrs = "0" + hrs;
                }
                hrs = hrs + ":" + hourMinArray[1];
                dateGet = hrs + " PM";
            } else if (hours < 12) {
                hrs = hours + "";
                if (hrs.length() == 1) {
                    hrs = "0" + hrs;
                }
                hrs = hrs + ":" + hourMinArray[1];
                dateGet = hrs + " AM";
            } else if (hours == 12) {
                hrs = hours + ":" + hourMinArray[1];
                dateGet = hrs + " PM";
            }
        }
        return dateGet;
    }

    /**
     * Converts date from one format to another format
     *
     * @param: initialDateString
     * @param: originalFormat - Initial date format
     * @param: targetFormat - Final date format
     */
    public static String convertToSpecifiedDateFormat(String initialDateString, String originalFormat, String targetFormat, Locale lang)
            throws ParseException {
        String dateString = "";

        // Blank input returns "" without parsing. Otherwise a string that does not match
        // originalFormat makes parse throw ParseException to the caller.
        if (ClientDPUtil.isSet(initialDateString)) {
            // Both formats use the caller's locale, so month and day names are read and written in
            // that language.
            DateFormat orgFormat = new SimpleDateFormat(originalFormat, lang);
            DateFormat finalFormat = new SimpleDateFormat(targetFormat, lang);

            // Parse the string into Date object
            Date tempDate = orgFormat.parse(initialDateString);
            // Get the string with specified format

            dateString = finalFormat.format(tempDate);
        }
        return dateString;
    }

    /**
     * Splits an ISO-like date string at "T" into the local date part and the
     * time zone offset, joined by a space
     *
     * @param: initialDateString
     * @param: originalFormat - Initial date format
     * @param: targetFormat - Final date format
     */
    public static String convertToSpecifiedDateFormatForTimeZone(String initialDateString, String originalFormat, String targetFormat, Locale lang)
            throws ParseException {
        String dateString = "";
        // The offset starts at the last '+' or '-'. With "T"
        // turned into '-', "...T10:00:00-05:00" gives "...-10:00:00 -0500".
        if (ClientDPUtil.isSet(initialDateString)) {
            DateFormat orgFormat = new SimpleDateFormat(originalFormat, lang);
            DateFormat finalFormat = new SimpleDateFormat(targetFormat, Locale.getDefault());
            String timeZn = null;
            // Input without "T" is returned as is, with no offset appended.
            if (initialDateString.contains("T")) {
                initialDateString = initialDateString.replace("T", "-");
                int index = Math.max(initialDateString.lastIndexOf("-"), initialDateString.lastIndexOf("+"));
                timeZn = initialDateString.substring(index, initialDateString.length());
                // Colons are removed only from the offset, turning "-05:00" into "-0500"; the time
                // part keeps its colons.
                timeZn = timeZn.replace(":", "");
                initialDateString = initialDateString.substring(0, index);

            }
            dateString = timeZn == null ? initialDateString : initialDateString + " " + timeZn;
        }
        return dateString;
    }

    /**
     * Strips the time zone offset from an ISO-like date string
     *
     * @param: initialDateString
     * @param: originalFormat - Initial date format
     * @param: targetFormat - Final date format
     */
    public static String convertLocalToSpecifiedDateFormatForTimeZone(String initialDateString, String originalFormat, String targetFormat, Locale lang)
            throws ParseException {
        String dateString = "";

        if (ClientDPUtil.isSet(initialDateString)) {
            DateFormat orgFormat = new SimpleDateFormat(originalFormat, lang);
            DateFormat finalFormat = new SimpleDateFormat(targetFormat, Locale.getDefault());

            // Keeps the text before the last '+' or '-', after "T" has become '-'; input without "T" is
            // returned unchanged.
            if (initialDateString.contains("T")) {
                initialDateString = initialDateString.replace("T", "-");
                // Same split as convertToSpecifiedDateFormatForTimeZone:
                // "2020-01-01T10:00:00+08:00" becomes "2020-01-01-10:00:00", the text before
                // "+08:00".
                int index = Math.max(initialDateString.lastIndexOf("-"), initialDateString.lastIndexOf("+"));
                initialDateString = initialDateString.substring(0, index);
            }
            dateString = initialDateString;
        }
        return dateString;
    }

    public static String getTimeZonefromSpecifiedDate(String initialDateString) throws ParseException {
        String timeZn = "";
        if (initialDateString.length() > 0) {
            // Only '-' is searched, so "2020-01-01 -0500" gives "-0500". An empty string returns
            // "" without searching.
            int index = initialDateString.lastIndexOf("-");
            timeZn = initialDateString.substring(index, initialDateString.length());
        }
        return timeZn;
    }

    public static String convertLocalToSpecifiedDateHourFormat(String initialDateString) throws ParseException {
        String dateString = "";
        // Returns the second space-separated token, so "2020-01-01 13:05" gives "13:05". Input
        // with no space returns "".
        String[] array = initialDateString.split(" ");
        if (array.length > 1)
            dateString = array[1];

        return dateString;
    }

    public static String convertLocalToSpecifiedDateHourFormat12(String initialDateString) throws ParseException {
        String dateString = "", am_pm = "AM";
        long value = 0;
        // Keeps the hour and the first minute field without padding the hour, so "13:05" gives
        // "1:05 PM", "12:30" gives "12:30 PM" and "09:15" gives "9:15 AM". hour24To12Conversion,
        // by contrast, pads the hour.
        String array[] = initialDateString.split(":");
        if (array.length > 1) {
            Long val = Long.parseLong(array[0]);
            value = val;
            if (val >= 12) {
                value = val > 12 ? val - 12 : val;
                am_pm = "PM";
            }
            dateString = value + ":" + array[1] + " " + am_pm;
        }

        return dateString;

    }

    public static Date convertStringToDate(String initialDateString, String originalFormat, Locale lang) throws ParseException {
        // Returns null for blank input rather than throwing, so callers must check the result
        // before using the Date.
        Date tempDate = null;
        if (ClientDPUtil.isSet(initialDateString)) {
            DateFormat orgFormat = new SimpleDateFormat(originalFormat, lang);
            // Parse the string into Date object
            tempDate = orgFormat.parse(initialDateString);
        }
        return tempDate;
    }

    public static String convertDateToString(Date initialDate, String originalFormat, Locale lang) throws ParseException {
        String tempDate = null;
        // A null Date returns null rather than an empty string.
        if (!(initialDate == null)) {
            DateFormat orgFormat = new SimpleDateFormat(originalFormat, lang);
            // Format the date into String
            tempDate = orgFormat.format(initialDate);
        }
        return tempDate;
    }

    /**
     * Converts date in String format to Epoch String in milliseconds
     *
     * @param: initialDateString
     * @param: originalFormat - Initial date format
     * @return String : Returns epoch string in milliseconds
     * @throws ParseException
     */
    public static String convertStringToEpochString(String initialDateString, String originalFormat, Locale lang) throws ParseException {
        // Input must be non-blank. For blank input convertStringToDate returns null, and
        // date.getTime() then throws NullPointerException.
        Date date = convertStringToDate(initialDateString, originalFormat, lang);
        long milliseconds = date.getTime();
        return String.valueOf(milliseconds);

    }

    /*
     * Creates XML DOM Element having like StartDate/value=150939 and date
     * attributes (day, dayname, dayinweek, month, monthname, year, time12,
     * time24, timezone). Day and month names are in Chinese.
     *
     * For bare elements only the value and timezone attributes are filled,
     * the rest are left blank.
     */
    @SuppressLint("NewApi")
    public static Element createDateElement(Document doc, String elementName, String selectedDate, Long selectedDateEpoch, Locale locale, String timeZone, boolean showTime, boolean isMonthlyOrBareElement) {
        // The value attribute holds selectedDate verbatim. The nine attributes after it are always
        // added in a fixed order, so consumers can rely on each one existing even when it is
        // empty.
        Element convertedDateElement = doc.createElement(elementName);
        Attr newAttr = doc.createAttribute("value");
        newAttr.setValue(selectedDate);
        convertedDateElement.setAttributeNode(newAttr);
        String day = "", dayName = "", dayinWeek = "", month = "", monthName = "", year = "", time12 = "", time24 = "";
        // selectedDateEpoch is read only on this branch, so bare or monthly elements may pass null
        // for it. Here a null epoch would throw NullPointerException when unboxed.
        if (!isMonthlyOrBareElement) {
            Long epoch = selectedDateEpoch;
            // Calendar.getInstance uses the device's default time zone, not the timeZone argument,
            // which is only written to the timezone attribute. The fields below therefore reflect
            // local time.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(epoch);

            // Pads one-digit days with a leading zero, so the 5th becomes "05".
            if (("" + cal.get(Calendar.DAY_OF_MONTH)).length() == 1) {
                day = "0" + cal.get(Calendar.DAY_OF_MONTH);

            } else {
                day = "" + cal.get(Calendar.DAY_OF_MONTH);
            }
            // convertDayToChinese matches only English weekday names, so locale must give English
            // display names for dayname to get a value; otherwise the mapping returns null.
            dayName = convertDayToChinese(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale));
            // Calendar numbers the week from Sunday=1 to Saturday=7, the same numbering that
            // getDayOfWeekEnglish returns.
            dayinWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            if (("" + cal.get(Calendar.MONTH)).length() == 1) {
                month = "0" + cal.get(Calendar.MONTH);

            } else {
                month = "" + cal.get(Calendar.MONTH);
            }
            // Like dayname, monthname is filled only when locale gives English month names.
            monthName = convertMonthToChinese(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale));
            year = String.valueOf(cal.get(Calendar.YEAR));

            //time12 uses the Chinese AM/PM prefix, time24 the hour of day
            if (showTime) {
                int am_pm = cal.get(Calendar.AM_PM);
                String ampm;

                // AM_PM is 0 before noon and 1 from noon on, and it selects the morning or
                // afternoon prefix.
                if (am_pm == 0) {
                    ampm = "上午";
                } else {
                    ampm = "下午";
                }
                String hour;
                // Calendar.HOUR runs 0 to 11 and hour 0 is shown as 12, so 13:05 gives "下午 01:05"
                // and time24 "13:05", while noon gives "下午 12:..".
                int hour12 = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
                if (("" + hour12).length() == 1) {
                    hour = "0" + hour12;
                } else {
                    hour = "" + hour12;
                }
                String min;
                if (("" + cal.get(Calendar.MINUTE)).length() == 1) {
                    min = "0" + cal.get(Calendar.MINUTE);
                } else {
                    min = "" + cal.get(Calendar.MINUTE);
                }
                String hourOfDay;
                // time24 uses HOUR_OF_DAY padded to two digits, so 09:05 stays "09:05". time12 and
                // time24 share the same padded minute.
                if (("" + cal.get(Calendar.HOUR_OF_DAY)).length() == 1) {
                    hourOfDay = "0" + cal.get(Calendar.HOUR_OF_DAY);

                } else {
                    hourOfDay = "" + cal.get(Calendar.HOUR_OF_DAY);
                }
                time12 = ampm + " " + hour + ":" + min;
                time24 = hourOfDay + ":" + min;
            }

        }

        newAttr = doc.createAttribute("day");
        newAttr.setValue(day);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("dayname");
        newAttr.setValue(dayName);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("dayinweek");
        newAttr.setValue(dayinWeek);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("month");
        newAttr.setValue(month);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("monthname");
        newAttr.setValue(monthName);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("year");
        newAttr.setValue(year);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("time12");
        newAttr.setValue(time12);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("time24");
        newAttr.setValue(time24);
        convertedDateElement.setAttributeNode(newAttr);

        newAttr = doc.createAttribute("timezone");
        newAttr.setValue(timeZone);
        convertedDateElement.setAttributeNode(newAttr);

        return convertedDateElement;
    }

    /**
     * returns true if the input param is set otherwise false
     */
    public static boolean isSet(String param) {
        // Whitespace-only strings count as unset because of trim, so "  " returns false.
        if ((null != param) && (param.trim().length() != 0)) {
            return true;
        }
        return false;
    }

    /*
     * Calculate distance in miles using Haversine Formula
     */
    public static double calcDistance(String lat1, String lon1, String lat2, String lon2) {
        // Coordinates are degree strings, and a non-numeric one makes Double.parseDouble throw
        // NumberFormatException.
        Double f_Lat1 = Double.parseDouble(lat1);
        Double f_Lat2 = Double.parseDouble(lat2);
        Double f_Long1 = Double.parseDouble(lon1);
        Double f_Long2 = Double.parseDouble(lon2);

        double R = 3956; // miles

        double dLat = Math.toRadians(f_Lat2 - f_Lat1);
        double dLon = Math.toRadians(f_Long2 - f_Long1);

        // Haversine term: a is the square of half the chord between the points on a unit sphere,
        // and c is the angular distance in radians. For example, (0,0) to (0,1) gives dLon about
        // 0.01745, c about 0.01745 and a result near 69 miles.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(f_Lat1)) * Math.cos(Math.toRadians(f_Lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c; // miles
    }

    /**
     * validates the parameter
     *
     * @throws DPException
     */
    public static boolean validateParams(List<InputParam> lInputParamList, Map<String, String> paramMap) throws DPException {
        // Parameters are checked in list order, and the first failure throws and ends the loop, so
        // later parameters are neither defaulted nor validated.
        for (InputParam inputParam : lInputParamList) {
            String lParamName = inputParam.getParamName();
            int lType = inputParam.getParamType();
            // A missing or blank value is fatal for a required parameter; for an optional one it
            // is replaced by the default when the default is non-blank. The default is written
            // into the caller's paramMap, so the caller sees it after the call.
            if (!isSet(paramMap.get(lParamName))) {
                if (inputParam.isRequired()) {
                    DataPortalSvoiceLogger.info("Validate param failed due to: " + inputParam.getParamName());
                    // The one-argument constructor reports through its inner
                    // DPException(Exception). There the INVALID_PARAMS message maps to code
                    // INVALID_PARAMS with "missing or invalid GET parameters".
                    throw new DPException(SvoiceClientDPConstants.Exceptions.INVALID_PARAMS);
                } else if (ClientDPUtil.isSet(inputParam.getDefaultValue())) {
                    paramMap.put(lParamName, inputParam.getDefaultValue());
                }
            }
            // Optional parameters that are still blank after defaulting are skipped entirely, so
            // no type or range check runs on them.
            if (!isSet(paramMap.get(lParamName))) {
                continue;
            }
            try {
                String lValue = paramMap.get(lParamName);
                switch (lType) {
                    case SvoiceClientDPConstants.PARAMTYPE_STRING:
                        // The exact-value rule applies only to required string parameters with a
                        // non-empty exact value, and it ignores case, so "CELSIUS" passes for
                        // "celsius".
                        if ((inputParam.getExactValue().length() > 0) && inputParam.isRequired()) {
                            if (!lValue.equalsIgnoreCase(inputParam.getExactValue())) {
                                throw new DPException("Invalid value:" + lValue + " for " + inputParam.getParamName() + " parameter. Must be " + inputParam.getExactValue(), SvoiceClientDPConstants.Exceptions.INVALID_PARAMS);
                            }
                        }
                        break;
                    case SvoiceClientDPConstants.PARAMTYPE_INT:
                        // Bounds are inclusive: with min 1 and max 10, "10" passes and "11"
                        // throws. "1.5" fails Integer.parseInt and reaches the
                        // NumberFormatException handler instead.
                        if ((Integer.parseInt(lValue) < inputParam.getMinValue()) || (Integer.parseInt(lValue) > inputParam.getMaxValue())) {
                            throw new DPException("Invalid value for " + inputParam.getParamName() + ". Must be a number between " + inputParam.getMinValue() + " and " + inputParam.getMaxValue(), SvoiceClientDPConstants.Exceptions.INVALID_PARAMS);
                        }
                        break;
                    case SvoiceClientDPConstants.PARAMTYPE_DOUBLE:
                        // Same inclusive range test for decimals, so "1.5" is accepted when it
                        // lies within the bounds.
                        if ((Double.parseDouble(lValue) < inputParam.getMinValue()) || (Double.parseDouble(lValue) > inputParam.getMaxValue())) {
                            throw new DPException("Invalid value for " + inputParam.getParamName() + ". Must be a number between " + inputParam.getMinValue() + " and " + inputParam.getMaxValue(), SvoiceClientDPConstants.Exceptions.INVALID_PARAMS);
                        }
                        break;
                    // Types other than string, int and double are accepted without checks.
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                // Only NumberFormatException is translated here. The DPExceptions thrown inside
                // the switch pass straight out of this try.
                SemLog.d(TAG, "NumberFormatException " + e.toString());
                throw new DPException("Invalid " + inputParam.getParamName() + ". Must be a number.", SvoiceClientDPConstants.Exceptions.INVALID_PARAMS);
            }
        }
        // Returns true only when no parameter failed, because failures throw instead of returning
        // false.
        return true;
    }

    /*Check valid latitude*/
    public static boolean isValidLat(String latitude) {
        boolean isValidLatitude = false;
        // isSet is checked first, so null or blank input returns false without parsing, but a
        // non-numeric value still throws NumberFormatException. Both bounds are inclusive, so "90"
        // and "-90" are valid.
        if (isSet(latitude) && (Double.parseDouble(latitude) >= -90 && Double.parseDouble(latitude) <= 90)) {
            isValidLatitude = true;
        }
        return isValidLatitude;
    }

    /*Check valid longitude*/
    public static boolean isValidLong(String longitude) {
        boolean isValidLongitude = false;
        // Same rule as isValidLat, with the range -180 to 180 inclusive.
        if (isSet(longitude) && (Double.parseDouble(longitude) >= -180 && Double.parseDouble(longitude) <= 180)) {
            isValidLongitude = true;
        }
        return isValidLongitude;
    }

    /*Check valid latitude and longitude*/
    public static boolean isValidLatLong(String latitude, String longitude) {
        boolean isValidLatLong = false;
        if (isValidLat(latitude) && isValidLong(longitude)) {
            isValidLatLong = true;
        }
        return isValidLatLong;
    }

    public static double getFtFromMiles(Double miles) {
        DecimalFormat df = new DecimalFormat("#.####");
        // Rounds to a whole number returned as double, so 0.5 miles gives 2640.
        double feet = miles * 5280;
        return Math.round(feet);
    }

    public static double getKMFromMiles(Double miles) {
        // 10 miles gives 16.0934, which is returned as 16.
        double km = miles * 1.60934;
        return Math.round(km);
    }

    public static double getMetersFromMiles(Double miles) {
        double meters = miles * 1609.34;
        return Math.round(meters);
    }

    public static double getMFromKM(Double km) {
        double m = km * 1000;
        return Math.round(m);
    }

    public static double getMFromFt(Double feet) {
        // 10 feet gives 3.048, which is rounded to 3.
        double m = feet / 3.2808;
        return Math.round(m);
    }

    public static double getKMFromM(Double meters) {
        // Rounding to whole kilometres means 400 m gives 0 and 1500 m gives 2.
        double km = meters / 1000;
        return Math.round(km);
    }

    public static double getMilesFromM(Double m) {
        // Rounds twice, first to whole kilometres and then to whole miles: 1500 m becomes 2 km,
        // then 1.24274 miles, returned as 1.
        double km = getKMFromM(m);
        return getMilesFromKM(km);
    }

    public static double getMilesFromKM(Double km) {
        // 10 km gives 6.2137, which is returned as 6.
        double miles = km * 0.62137;
        return Math.round(miles);
    }

    public static double getFtFromM(Double meters) {
        double feet = meters * 3.2808;
        return Math.round(feet);
    }

    public static String getGMTFromDecimal(String decimalGMT) {
        String hhmmGMT = "0000", sign = "+";
        float minutes = 0;
        String minutes2;
        // Only the exact string "0" gives "0000" with no sign; every other input gets a leading
        // '+' or '-'.
        if (!decimalGMT.equals("0")) {
            // A '-' anywhere makes the result negative. Both signs are then stripped before the
            // number is parsed.
            if (decimalGMT.contains("-")) {
                sign = "-";
            }
            String s = decimalGMT.replaceAll("\\+", "");
            s = s.replaceAll("-", "");
            int hours = 0;
            // Decimal hours: the fraction becomes minutes, so "5.5" gives 5 hours and 0.5*60=30
            // minutes, that is "+0530".
            if (s.contains(".")) {
                String[] arr = s.split("\\.");
                arr[1] = "." + arr[1];
                Double dblNos = Double.valueOf(arr[1]);

                minutes = (float) (dblNos * 60);
                hours = Integer.parseInt(arr[0]);
            } else {
                // Without a dot, one or two digits are whole hours, so "-8" gives "-0800". Longer
                // strings treat the last two digits as minutes, so "330" gives "+0330".
                if (s.length() < 3) {
                    hours = Integer.parseInt(s);
                } else {
                    hours = Integer.parseInt(s.substring(0, s.length() - 2));
                    minutes2 = s.substring(s.length() - 2, s.length());
                    minutes = Float.valueOf(minutes2);
                }
            }
            String Hour = String.valueOf(hours);
            String Minutes = String.valueOf((int) minutes);
            // Pads the hour to two digits, and minutes of 0 are forced to "00".
            if (String.valueOf(hours).length() < 2) {
                Hour = "0" + String.valueOf(hours);
            }
            if (minutes == 0.0) {
                Minutes = "00";
            }
            String retval = sign + Hour + Minutes;
            hhmmGMT = retval;
        }
        return hhmmGMT;
    }

    public static String convertMonthToChinese(String displayName) {
        String month = null;
        // Matches English month names ignoring case and returns null for anything else, including
        // names in other languages.
        if (displayName.equalsIgnoreCase("January"))
            month = "一月";
        else if (displayName.equalsIgnoreCase("February"))
            month = "二月";
        else if (displayName.equalsIgnoreCase("March"))
            month = "三月";
        else if (displayName.equalsIgnoreCase("April"))
            month = "四月";
        else if (displayName.equalsIgnoreCase("May"))
            month = "五月";
        else if (displayName.equalsIgnoreCase("June"))
            month = "六月";
        else if (displayName.equalsIgnoreCase("July"))
            month = "七月";
        else if (displayName.equalsIgnoreCase("August"))
            month = "八月";
        else if (displayName.equalsIgnoreCase("September"))
            month = "九月";
        else if (displayName.equalsIgnoreCase("October"))
            month = "十月";
        else if (displayName.equalsIgnoreCase("November"))
            month = "十一月";
        else if (displayName.equalsIgnoreCase("December"))
            month = "十二月";
        return month;
    }

    public static String convertDayToChinese(String displayName) {
        String day = null;
        // Same contract for weekday names: matching ignores case, and unmatched input returns
        // null.
        if (displayName.equalsIgnoreCase("Sunday"))
            day = "星期天";
        else if (displayName.equalsIgnoreCase("Monday"))
            day = "星期一";
        else if (displayName.equalsIgnoreCase("Tuesday"))
            day = "星期二";
        else if (displayName.equalsIgnoreCase("Wednesday"))
            day = "星期三";
        else if (displayName.equalsIgnoreCase("Thursday"))
            day = "星期四";
        else if (displayName.equalsIgnoreCase("Friday"))
            day = "星期五";
        else if (displayName.equalsIgnoreCase("Saturday"))
            day = "星期六";
        return day;

    }

    public static String getDayOfWeekEnglish(String displayName) {
        String day = null;
        // Maps English weekday names to the Calendar.DAY_OF_WEEK numbering, Sunday "1" through
        // Saturday "7". Unmatched input returns null.
        if (displayName.equalsIgnoreCase("Sunday"))
            day = "1";
        else if (displayName.equalsIgnoreCase("Monday"))
            day = "2";
        else if (displayName.equalsIgnoreCase("Tuesday"))
            day = "3";
        else if (displayName.equalsIgnoreCase("Wednesday"))
            day = "4";
        else if (displayName.equalsIgnoreCase("Thursday"))
            day = "5";
        else if (displayName.equalsIgnoreCase("Friday"))
            day = "6";
        else if (displayName.equalsIgnoreCase("Saturday"))
            day = "7";
        return day;
    }


}
