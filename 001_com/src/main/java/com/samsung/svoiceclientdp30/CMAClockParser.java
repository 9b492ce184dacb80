/*
 * Turns a clock lookup response into entries of the static map
 * CMAClockManager.completeResponseMap, then renders that map as an XML reply and stores the reply
 * in the same map. parseJSON reads one JSON array per call. With sLocType 1 it fills the reference
 * location fields, and with sLocType 2 it fills the relative location fields. A relative call made
 * after a reference call keeps both cities, but the reverse order loses the relative names,
 * because the reference branch clears them. hashMapToXML then reads everything stored so far, plus
 * a RelTime entry that neither method writes, works out the display time and offset, and stores
 * the serialized document under "response". State passes between the two methods only through that
 * static map.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no fields, so every instance reads and overwrites the same static CMAClockManager map.
 */
public class CMAClockParser

{
    public CMAClockParser()
    {
        
    }
    
    /**
     * Writes names, clock and zone data into the shared map, taking cityinfo from element 0 and,
     * when the array has more than four elements, current_conditions from element 4. mMap must
     * hold a languageCode entry: when cityinfo is present and sLocType is 1 or 2, a missing entry
     * makes equalsIgnoreCase throw NullPointerException. With no cityinfo, or with any other
     * sLocType, the map is returned unchanged.
     */
    @SuppressWarnings("deprecation")
	public Map<String, String> parseJSON(String responseJSON, Map<String, String> mMap, int sLocType)
            throws JSONException, Exception
    {

        DataPortalSvoiceLogger.info("Inside DPClockParser.parseJSON()");

        String languageCode = mMap.get("languageCode");

        int length = 0;
        JSONArray multiDayJSONArray = null;
        JSONObject cityinfoJSON = null;
        JSONObject currentConditionsJSON = new JSONObject();

        // Input that is not a JSON array throws JSONException, which propagates to the caller.
        multiDayJSONArray = new JSONArray(responseJSON);

        length = multiDayJSONArray.length();

        // Get the cityinfo JSON

        JSONObject zeroindexJSON = multiDayJSONArray.optJSONObject(0);
        // Element 0 must be a JSON object, or optJSONObject(0) returns null and this call throws.
        // A missing cityinfo key gives null, which the check below handles.
        cityinfoJSON = zeroindexJSON.optJSONObject("cityinfo");

        // Get the current conditions JSON
        if (length > 4)
        {
            // The English names exist only here, so a response of four elements or fewer can
            // supply only the Chinese names from cityinfo.
            JSONObject fourthindexJSON = multiDayJSONArray.optJSONObject(4);
            currentConditionsJSON = fourthindexJSON.optJSONObject("current_conditions");
        }

        if (null != cityinfoJSON)
        {
            if (1 == sLocType)
            {

                // The Chinese names win whenever the language is zh or element 4 is absent. For
                // example, an en request that gets a four-element array still stores the cityinfo
                // names.
                if (languageCode.equalsIgnoreCase("zh") || length <= 4)
                {

                    // The data is present in the cityinfo object.

                    CMAClockManager.completeResponseMap.put("City", cityinfoJSON.optString("namecn"));
                    CMAClockManager.completeResponseMap.put("State", cityinfoJSON.optString("provcn"));
                    CMAClockManager.completeResponseMap.put("Country", cityinfoJSON.optString("nationcn"));

                }
                else
                // English Request
                {
                    // Only en can reach the English names. Any other language code with a long
                    // array leaves City, State and Country as the map already held them.
                    if (length > 4 && languageCode.equalsIgnoreCase("en"))
                    {
                        // The data is present in the current conditions object.
                        CMAClockManager.completeResponseMap.put("City", currentConditionsJSON.optString("english_name_of_area"));
                        CMAClockManager.completeResponseMap.put("State", currentConditionsJSON.optString("english_name_of_province"));
                        CMAClockManager.completeResponseMap.put("Country", currentConditionsJSON.optString("english_name_of_country"));

                    }

                }
                // DST, time zone, position and time of the location from the
                // cityinfo object; the relative location fields are cleared.

                CMAClockManager.completeResponseMap.put("DST", cityinfoJSON.optString("dst"));
                // optString stores an empty string for a missing key, so after a reference parse
                // time_zone is always present in the map, even when cityinfo lacks it.
                CMAClockManager.completeResponseMap.put("time_zone", cityinfoJSON.optString("time_zone"));
                CMAClockManager.completeResponseMap.put("zone_abb", cityinfoJSON.optString("zone_abb"));
                CMAClockManager.completeResponseMap.put("Latitude", cityinfoJSON.optString("lat"));
                CMAClockManager.completeResponseMap.put("Longitude", cityinfoJSON.optString("lon"));
                CMAClockManager.completeResponseMap.put("time", cityinfoJSON.optString("time"));

                // Resets the relative names so a single-city query does not carry names left over
                // from an earlier query in the shared map.
                CMAClockManager.completeResponseMap.put("RelCity", "");
                CMAClockManager.completeResponseMap.put("RelState", "");
                CMAClockManager.completeResponseMap.put("RelCountry", "");

            }
            else if (2 == sLocType)
            {

                // Same language rule as the reference branch, but the names are written to the Rel
                // keys.
                if (languageCode.equalsIgnoreCase("zh") || length <= 4)
                {
                    // The data is present in the cityinfo object.
                    CMAClockManager.completeResponseMap.put("RelCity", cityinfoJSON.optString("namecn"));
                    CMAClockManager.completeResponseMap.put("RelState", cityinfoJSON.optString("provcn"));
                    CMAClockManager.completeResponseMap.put("RelCountry", cityinfoJSON.optString("nationcn"));
                }
                else
                // English Request
                {
                    if (length > 4 && languageCode.equalsIgnoreCase("en"))
                    {
                        // The data is present in the current conditions object.
                        CMAClockManager.completeResponseMap.put("RelCity", currentConditionsJSON.optString("english_name_of_area"));
                        CMAClockManager.completeResponseMap.put("RelState", currentConditionsJSON.optString("english_name_of_province"));
                        CMAClockManager.completeResponseMap.put("RelCountry", currentConditionsJSON.optString("english_name_of_country"));
                    }
                }

                // Only the relative city's clock is kept, as time2. hashMapToXML compares it with
                // RelTime to shift the reference time. The relative city's DST and zone are not
                // stored.
                CMAClockManager.completeResponseMap.put("time2", cityinfoJSON.optString("time"));

            }
        }
        // Returns the shared static map itself, holding the results of every earlier call, not a
        // new map.
        return CMAClockManager.completeResponseMap;
    }

    
    /**
     * Returns nothing: the XML text is stored in the shared map under "response". A missing
     * reference time falls back to the device clock. A non-empty RelTime also needs a time2 entry
     * and an hours:minutes value.
     */
    @SuppressWarnings("deprecation")
	public void hashMapToXML() throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerConfigurationException, TransformerException,
            Exception

    {
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        documentBuilder = documentFactory.newDocumentBuilder();
        Document document = documentBuilder.newDocument();

        // The document is a VBTList root holding DPVersion and DomainVersion, then a single Item
        // with the Date element and the location elements, in the order they are appended below.
        Element rootElement = document.createElement("VBTList");
        document.appendChild(rootElement);

        Element version = document.createElement("DPVersion");
        version.setTextContent("3.89_WeatherNewsChina_CPChangeV2");
        rootElement.appendChild(version);

        Element domainVersion = document.createElement("DomainVersion");
        domainVersion.setTextContent("1");
        rootElement.appendChild(domainVersion);

        
        
        Element item = document.createElement("Item");
        rootElement.appendChild(item);

        String formattedDate = null;
        // Read before the time fallback below. Neither method in this class writes RelTime.
        String relativeTime = CMAClockManager.completeResponseMap.get("RelTime");

        String date = CMAClockManager.completeResponseMap.get("time");

        /*
         * In case the response from the server does not contain the time
         * information, the current time is used instead.
         */

        if (date == null || date.length() == 0)
        {
            // The separators are removed to bring the device time to the digits-only form parsed
            // with yyyyMMddHHmmss further down.
            date = AppUtility.getCurrentTime();
            date = date.replaceAll("-", "");
            date = date.replaceAll(" ", "");
            date = date.replaceAll(":", "");
            // Stored back because the relative-time branch reads time from the map, not from the
            // local variable.
            CMAClockManager.completeResponseMap.put("time", date);
        }
        // Handling relative time timezone
        if (relativeTime != null && relativeTime.length() != 0)
        {
            String refCityDateValString = CMAClockManager.completeResponseMap.get("time");
            String relCityDateValString = CMAClockManager.completeResponseMap.get("time2");
            String format = "yyyyMMddHHmmss";
            // 12-hour output with an AM/PM marker. Every attribute below reparses formattedDate
            // with this same pattern, and Locale.ENGLISH keeps the marker readable whatever the
            // device locale.
            String format2 = "yyyy-MM-dd hh:mm a";
            Date refDateObj = ClientDPUtil.convertStringToDate(refCityDateValString, format, Locale.ENGLISH);
            Date relDateObj = ClientDPUtil.convertStringToDate(relCityDateValString, format, Locale.ENGLISH);
            Calendar refCal = Calendar.getInstance();
            refCal.setTime(refDateObj);
            Calendar relCal = Calendar.getInstance();
            relCal.setTime(relDateObj);
            // RelTime is hours:minutes. A value with no colon throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] date2Arr = relativeTime.split(":");
            Calendar relCal2 = Calendar.getInstance();
            // The copy keeps the relative city's date, so only the hour and minute are replaced.
            relCal2.setTimeInMillis(relCal.getTimeInMillis());
            relCal2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date2Arr[0]));
            relCal2.set(Calendar.MINUTE, Integer.parseInt(date2Arr[1]));
            // The shift is RelTime minus the relative city's clock, counted in hours and minutes
            // separately. Example: the relative city shows 14:20 and RelTime is 09:30, so hours is
            // -5 and min is +10, and the reference time moves back 4 h 50 min. The result is the
            // reference city's time when the relative city shows 09:30.
            int hours = relCal2.get(Calendar.HOUR_OF_DAY) - relCal.get(Calendar.HOUR_OF_DAY);
            int min = relCal2.get(Calendar.MINUTE) - relCal.get(Calendar.MINUTE);
            refCal.add(Calendar.HOUR_OF_DAY, hours);
            refCal.add(Calendar.MINUTE, min);
            formattedDate = ClientDPUtil.convertDateToString(refCal.getTime(), format2, Locale.ENGLISH);
        }
        else
        {
            String format = "yyyyMMddHHmmss";
            // Without RelTime the reference time is only reformatted, and the seconds are dropped:
            // for example, the trailing digits 143005 become 02:30 PM.
            formattedDate = ClientDPUtil.convertToSpecifiedDateFormat(date, format, "yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        }

        /*
         * Timezone is taken from the cityinfo object if present, otherwise
         * from the device. The "GMT" prefix and the colon are removed, and a
         * 4 character offset such as +800 gets a zero after the sign (+0800).
         */
        String timezone = null;
        // Only a map with no time_zone entry at all reaches the device fallback, since a reference
        // parse always stores one.
        if (CMAClockManager.completeResponseMap.get("time_zone") == null)
        {
            // The device value is used as returned, without the GMT stripping or padding below.
            timezone = AppUtility.getTimezone();
        }
        else
        {
            timezone = CMAClockManager.completeResponseMap.get("time_zone").replace("GMT", "");
            timezone = timezone.replace(":", "");

            // For example, +5:30 becomes +530 and then +0530, and -3:30 ends as -0330.
            // Five-character results such as +1000 are left as they are.
            if (timezone.length() == 4)
            {
                timezone = timezone.substring(0, 1) + "0" + timezone.substring(1);

            }
        }


        Element rootElement_New1 = document.createElement("Date");
        item.appendChild(rootElement_New1);

        Attr Date_Type = document.createAttribute("value");
        // The value attribute joins the 12-hour date string and the offset with a space, so one
        // string carries the date, the time with its marker and the zone.
        Date_Type.setValue(formattedDate+" "+timezone);
        rootElement_New1.setAttributeNode(Date_Type);

        /**
         * Adding day
         */
        String dateFormat_Day = "dd";

        // Each component attribute parses formattedDate back with the 12-hour pattern and formats
        // it with one field pattern. The seconds are already gone, so time24 holds only hours and
        // minutes.
        String Date_day = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_Day, Locale.ENGLISH);
        Attr Date_Day = document.createAttribute("day");
        Date_Day.setValue(Date_day);
        rootElement_New1.setAttributeNode(Date_Day);

        /**
         * Adding Day Name
         */

        String dateFormat_DayName = "EEEE";
        String dayname = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_DayName, Locale.ENGLISH);
        Attr Date_Day_Name = document.createAttribute("dayname");
        // The English day name from EEEE is passed through convertDayToChinese for dayname. The
        // same English name also feeds getDayOfWeekEnglish for dayinweek.
        Date_Day_Name.setValue(ClientDPUtil.convertDayToChinese(dayname));
        rootElement_New1.setAttributeNode(Date_Day_Name);

        Attr Date_Day_In_Week_English = document.createAttribute("dayinweek");
        Date_Day_In_Week_English.setValue(ClientDPUtil.getDayOfWeekEnglish(dayname));
        rootElement_New1.setAttributeNode(Date_Day_In_Week_English);

        /**
         * Adding Month
         */
        String dateFormat_Month = "MM";

        String month = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_Month, Locale.ENGLISH);
        Attr Date_Month = document.createAttribute("month");
        Date_Month.setValue(month);
        rootElement_New1.setAttributeNode(Date_Month);

        /**
         * Adding Month Name
         */

        String dateFormat_MonthName = "MMMM";
        String monthname = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_MonthName, Locale.ENGLISH);
        Attr Date_Month_Name = document.createAttribute("monthname");
        // The English month name from MMMM goes through convertMonthToChinese, as the day name
        // does above.
        Date_Month_Name.setValue(ClientDPUtil.convertMonthToChinese(monthname));
        rootElement_New1.setAttributeNode(Date_Month_Name);

        /**
         * Adding Year
         */
        String dateFormat_Year = "yyyy";

        String Year = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_Year, Locale.ENGLISH);
        Attr Date_Year = document.createAttribute("year");
        Date_Year.setValue(Year);
        rootElement_New1.setAttributeNode(Date_Year);

        /**
         * Adding 12 hour fromat
         */
        String dateFormat_2 = "hh:mm a";

        String formattedDate_2 = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_2, Locale.ENGLISH);
        Attr Date_type_2 = document.createAttribute("time12");
        Date_type_2.setValue(formattedDate_2);
        rootElement_New1.setAttributeNode(Date_type_2);

        /**
         * Adding 24 hour fromat
         */
        String dateFormat_3 = "HH:mm";

        String formattedDate_3 = ClientDPUtil.convertToSpecifiedDateFormat(formattedDate, "yyyy-MM-dd hh:mm a", dateFormat_3, Locale.ENGLISH);
        Attr Date_type_3 = document.createAttribute("time24");
        Date_type_3.setValue(formattedDate_3);
        rootElement_New1.setAttributeNode(Date_type_3);

        Attr Date_type_Timezone = document.createAttribute("timezone");
        Date_type_Timezone.setValue(timezone);
        rootElement_New1.setAttributeNode(Date_type_Timezone);

        Element DST = document.createElement("DST");
        // Only the exact string "0" gives FALSE. A missing entry, an empty string or any other
        // value gives TRUE.
        if ("0".equals(CMAClockManager.completeResponseMap.get("DST")))
            DST.setTextContent("FALSE");
        else
            DST.setTextContent("TRUE");
        item.appendChild(DST);

        Element City = document.createElement("City");
        City.setTextContent(CMAClockManager.completeResponseMap.get("City"));
        item.appendChild(City);

        Element State = document.createElement("State");
        State.setTextContent(CMAClockManager.completeResponseMap.get("State"));
        item.appendChild(State);

        Element Country = document.createElement("Country");
        Country.setTextContent(CMAClockManager.completeResponseMap.get("Country"));
        item.appendChild(Country);

        // Repeats the same normalized offset as the timezone attribute of Date.
        Element timeZone = document.createElement("GMTOffSet");
        timeZone.setTextContent(timezone);
        item.appendChild(timeZone);

        Element Timezoneshortfrmt = document.createElement("TimeZone");
        Timezoneshortfrmt.setTextContent(CMAClockManager.completeResponseMap.get("zone_abb"));
        item.appendChild(Timezoneshortfrmt);

        Element Latitude = document.createElement("Latitude");
        Latitude.setTextContent(CMAClockManager.completeResponseMap.get("Latitude"));
        item.appendChild(Latitude);

        Element Longitude = document.createElement("Longitude");
        Longitude.setTextContent(CMAClockManager.completeResponseMap.get("Longitude"));
        item.appendChild(Longitude);

        // Empty after a reference-only query, because the reference parse clears these fields.
        Element RelCity = document.createElement("RelCity");
        RelCity.setTextContent(CMAClockManager.completeResponseMap.get("RelCity"));
        item.appendChild(RelCity);

        Element RelState = document.createElement("RelState");
        RelState.setTextContent(CMAClockManager.completeResponseMap.get("RelState"));
        item.appendChild(RelState);

        Element RelCountry = document.createElement("RelCountry");
        RelCountry.setTextContent(CMAClockManager.completeResponseMap.get("RelCountry"));
        item.appendChild(RelCountry);

        Element RelTime = document.createElement("RelTime");
        // RelTime is copied back unchanged from the map.
        RelTime.setTextContent(CMAClockManager.completeResponseMap.get("RelTime"));
        item.appendChild(RelTime);

        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        DOMSource source = new DOMSource(document);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        transformer.transform(source, new StreamResult(output));
        // The transformer already omits the declaration, and the replace also removes one that
        // appears in exactly this form. The stored text is this method's only output.
        CMAClockManager.completeResponseMap.put("response", output.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
    }

}
