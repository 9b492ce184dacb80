/*
 * Turns clock-service JSON into entries of the shared static map
 * CMAClockManager.completeResponseMap, then builds an XML answer from that map and stores its
 * serialized text under "response". parseJSON runs once per step: step 1 writes the first city's
 * names, zone fields, coordinates and "time" and blanks the Rel* names, and step 2 writes the Rel*
 * names and "time2". hashMapToXML must run after the steps because it reads those keys plus
 * "RelTime" from the same map. This class never clears the map, so keys not rewritten keep their
 * earlier values.
 */
package com.samsung.svoiceclientdp;

import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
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
 * ParserMethods implementation class to provide methods to parse the JSON response from the clock API used by the
 * client for correctly populating the completeResponseMap with required Strings
 */
public class CMAClockParser implements ParserMethods {

	@Override
    public Object parseXML() {
		return null;
	}

	@Override
	/**
	 * Used for parsing JSON response and populating completeResponseMap, which is later converted to an XML String.
	 */
    public Map<String, String> parseJSON(String rawResponse, Map<String, String> paramMap, int step) throws JSONException, Exception {
		DataPortalSvoiceLogger.info("Inside DPClockParser.parseJSON()");
	    // paramMap must hold "languageCode" whenever cityinfo is present and step is 1 or 2,
	    // because equalsIgnoreCase is called on it without a null check.
	    String languageCode = paramMap.get("languageCode");

		// rawResponse must be a JSON array whose first element is an object. cityinfo is null when
		// that object has no "cityinfo" object, and then nothing is written.
		JSONArray jsonArray = new JSONArray(rawResponse);
		JSONObject cityinfo = null;
		cityinfo = jsonArray.optJSONObject(0).optJSONObject("cityinfo");
		// Stays null when element 4 or its conditions object is absent, and the Chinese names are
		// used then.
		JSONObject currentconditions = null;
		// Element 4 is read only when the array has at least five entries.
		if(jsonArray.length()>4 && jsonArray.optJSONObject(4)!=null){
			currentconditions = jsonArray.optJSONObject(4).optJSONObject("current_conditions"); }

		// Without cityinfo the map is returned unchanged, whatever the step.
		if(cityinfo!=null){
			// A step other than 1 or 2 writes nothing.
			if(1 == step){
				// Chinese names are used for "zh", and also whenever the response does not
				// carry English names. A language other than "zh" or "en" with English names present
				// leaves City, State and Country unset.
				if(languageCode.equalsIgnoreCase("zh") || currentconditions==null){
					CMAClockManager.completeResponseMap.put("City", cityinfo.optString("namecn"));
					CMAClockManager.completeResponseMap.put("State", cityinfo.optString("provcn"));
					CMAClockManager.completeResponseMap.put("Country", cityinfo.optString("nationcn"));
				}
				else if(currentconditions!=null&&languageCode.equalsIgnoreCase("en")){
					CMAClockManager.completeResponseMap.put("City", currentconditions.optString("english_name_of_area"));
					CMAClockManager.completeResponseMap.put("State", currentconditions.optString("english_name_of_province"));
					CMAClockManager.completeResponseMap.put("Country", currentconditions.optString("english_name_of_country"));
				}
				// These fields always come from cityinfo, whatever the language. hashMapToXML
				// parses "time" as yyyyMMddHHmmss.
				CMAClockManager.completeResponseMap.put("DST", cityinfo.optString("dst"));
				CMAClockManager.completeResponseMap.put("time_zone", cityinfo.optString("time_zone"));
				CMAClockManager.completeResponseMap.put("zone_abb", cityinfo.optString("zone_abb"));
				CMAClockManager.completeResponseMap.put("Latitude", cityinfo.optString("lat"));
				CMAClockManager.completeResponseMap.put("Longitude", cityinfo.optString("lon"));
				CMAClockManager.completeResponseMap.put("time", cityinfo.optString("time"));

				// Step 1 resets the Rel* names so that names left by an earlier two-city answer in
				// the shared map do not appear in a one-city answer. Step 2 overwrites them.
				CMAClockManager.completeResponseMap.put("RelCity", "");
				CMAClockManager.completeResponseMap.put("RelState", "");
				CMAClockManager.completeResponseMap.put("RelCountry", "");
			}
			else if(2 == step){
				if(languageCode.equalsIgnoreCase("zh") || currentconditions==null){
					CMAClockManager.completeResponseMap.put("RelCity", cityinfo.optString("namecn"));
					CMAClockManager.completeResponseMap.put("RelState", cityinfo.optString("provcn"));
					CMAClockManager.completeResponseMap.put("RelCountry", cityinfo.optString("nationcn"));
				}
				else if(currentconditions!=null&&languageCode.equalsIgnoreCase("en")){
					CMAClockManager.completeResponseMap.put("RelCity", currentconditions.optString("english_name_of_area"));
					CMAClockManager.completeResponseMap.put("RelState", currentconditions.optString("english_name_of_province"));
					CMAClockManager.completeResponseMap.put("RelCountry", currentconditions.optString("english_name_of_country"));
				}
				// "time2" is the second city's local time. hashMapToXML uses it with "RelTime" to
				// shift the first city's time.
				CMAClockManager.completeResponseMap.put("time2", cityinfo.optString("time"));
			} }
		// The shared static map itself is returned, so a caller's changes land in the same state
		// hashMapToXML reads.
		return CMAClockManager.completeResponseMap;
	}

	/**
	 * Builds a VBTList root with DPVersion, DomainVersion and one Item. The Item holds a Date
	 * element whose attributes are all derived from one formatted time, followed by DST, the city
	 * names, offset, zone, coordinates and the Rel* fields. Throws when the time strings do not
	 * parse.
	 */
	public void hashMapToXML()throws ParserConfigurationException, TransformerFactoryConfigurationError,TransformerConfigurationException, TransformerException, Exception{

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		// root element
		Document doc = docBuilder.newDocument();
		Element rootElement = doc.createElement("VBTList");
		doc.appendChild(rootElement);

		// DPVersion element
		Element DPVersion = doc.createElement("DPVersion");
		DPVersion.setTextContent("3.81a_CMA_AmPm");
		rootElement.appendChild(DPVersion);

		// DomainVersion element
		Element DomainVersion = doc.createElement("DomainVersion");
		DomainVersion.setTextContent("1");
		rootElement.appendChild(DomainVersion);

		Element Item = doc.createElement("Item");
		rootElement.appendChild(Item);
		// An empty or absent "RelTime" selects the plain path, which shows the first city's own
		// time. Otherwise that time is shifted to match RelTime in the second city.
		String relTime = CMAClockManager.completeResponseMap.get("RelTime");

		String mDate = "";
		String timezone = "";
		// optString gives "" rather than null, so an empty time falls back to the device time too.
		String time = CMAClockManager.completeResponseMap.get("time");
		if (time == null || time.length() == 0) {
			// fall back to the device time, stripped to yyyyMMddHHmmss
			mDate = AppUtility.getCurrentTime();
			mDate = mDate.replaceAll("-", "");
			mDate = mDate.replaceAll(" ", "");
			mDate = mDate.replaceAll(":", "");
			// The fallback is written back so that the relative path below also parses it as
			// "time".
			CMAClockManager.completeResponseMap.put("time", mDate);
		}

		if (relTime == null || relTime.length() == 0) {
			// Reformats "time" directly. For example, a value ending in 140500 gives a string
			// ending in "02:05 PM".
			mDate = ClientDPUtil.convertToSpecifiedDateFormat(CMAClockManager.completeResponseMap.get("time"), "yyyyMMddHHmmss",
					"yyyy-MM-dd hh:mm a", Locale.ENGLISH);
		} else {
			// This path needs "time2", which only step 2 sets. Both values must parse as
			// yyyyMMddHHmmss.
			Date citydate1 = ClientDPUtil.convertStringToDate(CMAClockManager.completeResponseMap.get("time"), "yyyyMMddHHmmss", Locale.ENGLISH);
			Date citydate2 = ClientDPUtil.convertStringToDate(CMAClockManager.completeResponseMap.get("time2"), "yyyyMMddHHmmss", Locale.ENGLISH);

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(citydate1);

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(citydate2);

			// RelTime must hold at least two colon-separated integers, such as "14:00". Otherwise
			// parseInt or the array index throws.
			String[] timeArray = relTime.split(":");

			Calendar cal3 = Calendar.getInstance();
			// cal3 starts as a copy of the second city's instant, and only its hour and minute are
			// replaced. The difference below therefore stays within one day.
			cal3.setTimeInMillis(cal2.getTimeInMillis());
			cal3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
			cal3.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));

			// shift the first city's time by the difference between RelTime and the second city's time
			int hours = cal3.get(Calendar.HOUR_OF_DAY) - cal2.get(Calendar.HOUR_OF_DAY);
			// For example, with the second city at 10:30 and RelTime "14:00", hours is 4 and
			// minutes is -30. A first-city time of 08:15 becomes 12:15 and then 11:45, a net shift
			// of 3:30. Calendar.add carries a negative minute count into the hour.
			int minutes = cal3.get(Calendar.MINUTE) - cal2.get(Calendar.MINUTE);

			cal1.add(Calendar.HOUR_OF_DAY, hours);
			cal1.add(Calendar.MINUTE, minutes);
			mDate = ClientDPUtil.convertDateToString(cal1.getTime(), "yyyy-MM-dd hh:mm a", Locale.ENGLISH);
		}

		// The key is null only when step 1 never ran. After step 1 it holds optString output, so a
		// missing zone gives "" through the else branch rather than the device zone.
		if (CMAClockManager.completeResponseMap.get("time_zone") == null) {
			timezone = AppUtility.getTimezone();
		}else
		{
			timezone = CMAClockManager.completeResponseMap.get("time_zone");
			// For example, "GMT+08:00" becomes "+0800" after these two removals, so only a
			// one-digit hour leaves four characters.
			timezone = timezone.replace("GMT", "");
			timezone = timezone.replace(":", "");
			if(timezone.length()==4)
			{
				// pad the hour to two digits, e.g. +800 -> +0800
				timezone = timezone.substring(0,1)+"0"+timezone.substring(1);
			}
		}

		// Date element
		Element Date = doc.createElement("Date");
		Item.appendChild(Date);
		
		// value Attribute
		Attr attr = doc.createAttribute("value");
		// For example, the value reads "... 02:05 PM +0800": the formatted time, a space, then the
		// normalized offset.
		attr.setValue(mDate+" "+timezone);
	    Date.setAttributeNode(attr);

		// day attribute
		String date = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "dd",
				Locale.ENGLISH);
		// Each attribute below re-parses mDate with "yyyy-MM-dd hh:mm a", which both branches
		// above produce.
		attr = doc.createAttribute("day");
		attr.setValue(date);
	    Date.setAttributeNode(attr);

		// dayname attribute
		String dayName = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "EEEE",
				Locale.ENGLISH);
		attr = doc.createAttribute("dayname");
		attr.setValue(ClientDPUtil.convertDayToChinese(dayName));
	    Date.setAttributeNode(attr);
	    
	    // dayinweek attribute
   		attr = doc.createAttribute("dayinweek");
   		attr.setValue(ClientDPUtil.getDayOfWeekEnglish(dayName));
   	    Date.setAttributeNode(attr);
   	
		// month attribute
		date = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "MM",
				Locale.ENGLISH);
		attr = doc.createAttribute("month");
		attr.setValue(date);
	    Date.setAttributeNode(attr);

		// monthname attribute
		String monthName = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "MMMM",
				Locale.ENGLISH);
		attr = doc.createAttribute("monthname");
		attr.setValue(ClientDPUtil.convertMonthToChinese(monthName));
	    Date.setAttributeNode(attr);

		// year attribute
		date = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "yyyy",
				Locale.ENGLISH);
		attr = doc.createAttribute("year");
		attr.setValue(date);
	    Date.setAttributeNode(attr);

		// time12 attribute
		date = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "hh:mm a",
				Locale.ENGLISH);
		attr = doc.createAttribute("time12");
		attr.setValue(date);
	    Date.setAttributeNode(attr);

		// time24 attribute
		date = ClientDPUtil.convertToSpecifiedDateFormat(mDate, "yyyy-MM-dd hh:mm a", "HH:mm",
				Locale.ENGLISH);
		attr = doc.createAttribute("time24");
		attr.setValue(date);
	    Date.setAttributeNode(attr);

		// timezone attribute
		attr = doc.createAttribute("timezone");
		attr.setValue(timezone);
		
	    Date.setAttributeNode(attr);

		// DSTelement
		Element DST = doc.createElement("DST");
		// Only the exact string "0" gives FALSE. A missing key, an empty string or any other value
		// gives TRUE.
		if("0".equals(CMAClockManager.completeResponseMap.get("DST")))
		{
			DST.setTextContent("FALSE");
		}
		else
		{
			DST.setTextContent("TRUE");
		}
		Item.appendChild(DST);

		//City element
		Element City = doc.createElement("City");
		City.setTextContent(CMAClockManager.completeResponseMap.get("City"));
		Item.appendChild(City);

		//State element
		Element State = doc.createElement("State");
		State.setTextContent(CMAClockManager.completeResponseMap.get("State"));
		Item.appendChild(State);

		//Country element
		Element Country = doc.createElement("Country");
		Country.setTextContent(CMAClockManager.completeResponseMap.get("Country"));
		Item.appendChild(Country);

		//GMTOffSet element
		Element GMTOffSet = doc.createElement("GMTOffSet");
		// Carries the same normalized offset as the Date element's timezone attribute.
		GMTOffSet.setTextContent(timezone);
		Item.appendChild(GMTOffSet);

		//TimeZone
		Element TimeZone = doc.createElement("TimeZone");
		TimeZone.setTextContent(CMAClockManager.completeResponseMap.get("zone_abb"));
		Item.appendChild(TimeZone);

		//Latitude
		Element Latitude = doc.createElement("Latitude");
		Latitude.setTextContent(CMAClockManager.completeResponseMap.get("Latitude"));
		Item.appendChild(Latitude);

		//Longitude
		Element Longitude = doc.createElement("Longitude");
		Longitude.setTextContent(CMAClockManager.completeResponseMap.get("Longitude"));
		Item.appendChild(Longitude);

		//RelCity
		Element RelCity = doc.createElement("RelCity");
		RelCity.setTextContent(CMAClockManager.completeResponseMap.get("RelCity"));
		Item.appendChild(RelCity);

		//RelState
		Element RelState = doc.createElement("RelState");
		RelState.setTextContent(CMAClockManager.completeResponseMap.get("RelState"));
		Item.appendChild(RelState);

		//RelCountry
		Element RelCountry = doc.createElement("RelCountry");
		RelCountry.setTextContent(CMAClockManager.completeResponseMap.get("RelCountry"));
		Item.appendChild(RelCountry);

		//RelTime
		Element RelTime = doc.createElement("RelTime");
		// Holds the raw RelTime value as received, not the shifted time.
		RelTime.setTextContent(CMAClockManager.completeResponseMap.get("RelTime"));
		Item.appendChild(RelTime);

		// serialize the document into the response string
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		DOMSource source = new DOMSource(doc);
		OutputStream os = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(os);
		transformer.transform(source, result);
		// os.toString() decodes the bytes with the platform default charset. The replace also
		// drops a declaration of exactly this form if one is still written.
		CMAClockManager.completeResponseMap.put("response", (os.toString()).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
	}
}
