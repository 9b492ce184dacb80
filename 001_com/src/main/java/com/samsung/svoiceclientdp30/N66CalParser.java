/*
 * Turns an XML holiday response into a new XML document and returns it as a string. parseJSON
 * converts the input text to a JSON object, then builds a fresh DOM with a VBTList root and fixed
 * version children. It adds one Item per holiday found under VBT, either VBT.HolidayList.Item (one
 * or many) or a single VBT.Holiday, and serializes the DOM under the "response" key. The DOM
 * document and root element are instance fields that createRootElement replaces on every call, so
 * item and date elements must only be built after it runs, and concurrent calls on one instance
 * would share them.
 */
package com.samsung.svoiceclientdp30;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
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
import org.json.XML;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class N66CalParser {

	/**
	 * Shared DOM state; createRootElement resets it and createItemElement and createDateElement
	 * append to it.
	 */
	Element rootElement = null;
	DocumentBuilderFactory docFactory;
	DocumentBuilder docBuilder;
	Document doc;

	/**
	 * Although the parameter is named jsonString, its text goes to XML.toJSONObject, so it is
	 * parsed as XML; the result is a new map holding only the "response" entry.
	 */
	public Map<String, String> parseJSON(String jsonString,
			Map<String, String> parameterizedUrlMap, int index)
			throws JSONException, Exception {
		DataPortalSvoiceLogger.info("Inside N66CalParser.parseJSON()");
		JSONObject responseJson = null;
		try {
			responseJson = XML.toJSONObject(jsonString);
		} catch (JSONException e) {
			// A conversion failure reaches the caller as a DPException wrapping the JSONException.
			throw new DPException(e);
		}
		System.out.println("string" + responseJson.toString());
		// Must run before any item is created, because createItemElement appends to the doc and
		// rootElement set here.
		createRootElement();
		// When HolidayList is present, a sibling Holiday element is not looked at; with neither
		// present, the output holds only the version elements.
		if (responseJson.optJSONObject("VBT").has("HolidayList")) {
			if (responseJson.optJSONObject("VBT").optJSONObject("HolidayList")
					.has("Item")) {
				JSONArray itemArray = responseJson.optJSONObject("VBT")
						.optJSONObject("HolidayList").optJSONArray("Item");
				// Wrapping the lone object in a one-element array lets the loop below handle one
				// and many holidays the same way.
				if (itemArray == null) {
					// A single Item is converted to an object rather than an array.
					itemArray = new JSONArray();
					itemArray.put(responseJson.optJSONObject("VBT")
							.optJSONObject("HolidayList").optJSONObject("Item"));
				}
				int listLength = itemArray.length();
				for (int i = 0; i < listLength; i++) {
					JSONObject itemObj = itemArray.optJSONObject(i);
					// Every item gets the same VBT object, so all items are compared against one
					// shared CurrentDateEpoch.
					JSONObject currentObj = responseJson.optJSONObject("VBT");
					createItemElement(currentObj, itemObj);
				}
			}
		} else if (responseJson.optJSONObject("VBT").has("Holiday")) {
			JSONObject itemObj = responseJson.optJSONObject("VBT").optJSONObject(
					"Holiday");
			JSONObject currentObj = responseJson.optJSONObject("VBT");
			createItemElement(currentObj, itemObj);
		}
		Map<String, String> responseMap = new HashMap<String, String>();
		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		DOMSource source = new DOMSource(doc);
		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(writer);
		transformer.transform(source, result);
		String xmlString = writer.toString();
		// Removes the declaration only if it matches this exact text; any other form of
		// declaration stays in the string.
		xmlString = xmlString.replace(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
		responseMap.put("response", xmlString);
		return responseMap;

	}

	/**
	 * Starts a new empty document on each call, dropping any earlier items, and gives it a VBTList
	 * root with fixed DPVersion and DomainVersion children.
	 */
	private void createRootElement() throws ParserConfigurationException,
			TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException, Exception {
		docFactory = DocumentBuilderFactory.newInstance();
		docBuilder = docFactory.newDocumentBuilder();
		// root element
		doc = docBuilder.newDocument();
		rootElement = doc.createElement("VBTList");
		doc.appendChild(rootElement);
		Element dpVersion = doc.createElement("DPVersion");
		dpVersion.setTextContent("3.89_WeatherNewsChina_CPChangeV2");
		this.rootElement.appendChild(dpVersion);

		Element domainVersion = doc.createElement("DomainVersion");
		domainVersion.setTextContent("1");
		this.rootElement.appendChild(domainVersion);

	}

	/**
	 * Appends one Item holding a fixed EventType, the name, a Present/Future/Past status, four
	 * date elements and the day count.
	 */
	private void createItemElement(JSONObject currentObj, JSONObject itemObj) {
		Element item = doc.createElement("Item");
		this.rootElement.appendChild(item);

		Element eventType = doc.createElement("EventType");
		eventType.setTextContent("Holiday");
		item.appendChild(eventType);

		Element eventName = doc.createElement("EventName");
		// optString yields an empty string when Name is missing.
		eventName.setTextContent(itemObj.optString("Name"));
		item.appendChild(eventName);

		Element eventOccuring = doc.createElement("EventOccuring");
		eventOccuring.setTextContent(getEventOccuring(currentObj, itemObj));
		item.appendChild(eventOccuring);

		item.appendChild(createDateElement("CurrentDate", currentObj,
				"Current", Locale.US));
		item.appendChild(createDateElement("StartTime", itemObj, "Start",
				Locale.US));
		// Without ActualDateEpoch, ActualTime is built from the Start fields, so it duplicates
		// StartTime.
		if (itemObj.has("ActualDateEpoch")) {
			item.appendChild(createDateElement("ActualTime", itemObj, "Actual",
					Locale.US));
		} else {
			item.appendChild(createDateElement("ActualTime", itemObj, "Start",
					Locale.US));
		}
		item.appendChild(createDateElement("EndTime", itemObj, "End",
				Locale.US));

		Element numberOfDays = doc.createElement("NumberOfDays");
		// optInt yields 0 when NumberOfDays is missing or not numeric.
		numberOfDays.setTextContent(String.valueOf(itemObj
				.optInt("NumberOfDays")));
		item.appendChild(numberOfDays);

	}

	/**
	 * Field names are built from the type prefix: type "Start" reads StartDateEpoch and
	 * StartFullDate from dateObj.
	 */
	@SuppressLint("NewApi")
	private Element createDateElement(String ElementName, JSONObject dateObj,
			String type, Locale curLocale) {
		// The epoch is in seconds; a missing field gives 0, which maps to the start of 1970.
		Long dateEpoch = dateObj.optLong(type + "DateEpoch");
		Calendar cal = Calendar.getInstance();
		// Seconds are scaled to milliseconds; the Calendar uses the device's default time zone, so
		// day, month and year follow that zone.
		cal.setTimeInMillis(dateEpoch * 1000);
		Element dateElement = doc.createElement(ElementName);
		Attr value = doc.createAttribute("value");
		String fullDate = type + "FullDate";
		// The value attribute copies the FullDate text unchanged and does not come from the
		// calendar.
		value.setValue((dateObj.optString(fullDate)));
		dateElement.setAttributeNode(value);

		Attr day = doc.createAttribute("day");
		day.setValue(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		dateElement.setAttributeNode(day);

		Attr dayname = doc.createAttribute("dayname");
		// The day name comes in the given locale (US English here) before conversion.
		dayname.setValue(ClientDPUtil.convertDayToChinese(cal.getDisplayName(
				Calendar.DAY_OF_WEEK, Calendar.LONG, curLocale)));
		dateElement.setAttributeNode(dayname);

		Attr dayinweek = doc.createAttribute("dayinweek");
		dayinweek.setValue(ClientDPUtil.getDayOfWeekEnglish(cal
				.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, curLocale)));
		dateElement.setAttributeNode(dayinweek);

		Attr month = doc.createAttribute("month");
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, e.g. January becomes 1.
		month.setValue(String.valueOf(cal.get(Calendar.MONTH) + 1));
		dateElement.setAttributeNode(month);

		Attr monthname = doc.createAttribute("monthname");
		monthname.setValue(ClientDPUtil.convertMonthToChinese(cal
				.getDisplayName(Calendar.MONTH, Calendar.LONG, curLocale)));
		dateElement.setAttributeNode(monthname);

		Attr year = doc.createAttribute("year");
		year.setValue(String.valueOf(cal.get(Calendar.YEAR)));
		dateElement.setAttributeNode(year);

		Attr time12 = doc.createAttribute("time12");
		// The time12, time24 and timezone attributes are always present and always empty.
		time12.setValue("");
		dateElement.setAttributeNode(time12);

		Attr time24 = doc.createAttribute("time24");
		time24.setValue("");
		dateElement.setAttributeNode(time24);

		Attr timezone = doc.createAttribute("timezone");
		timezone.setValue("");
		dateElement.setAttributeNode(timezone);
		return dateElement;
	}

	/**
	 * Both bounds are inclusive: with current 100, start 50 and end 150 the result is Present;
	 * current 40 gives Future and current 200 gives Past. Missing epochs read as 0, so if all
	 * three are absent, 0 is within 0..0 and the result is Present.
	 */
	private String getEventOccuring(JSONObject currentObj, JSONObject itemObj) {
		Long currentDate = currentObj.optLong("CurrentDateEpoch");
		Long startDate = itemObj.optLong("StartDateEpoch");
		Long endDate = itemObj.optLong("EndDateEpoch");
		if (currentDate >= startDate && currentDate <= endDate) {
			return "Present";
		} else if (currentDate < startDate) {
			return "Future";
		} else {
			return "Past";
		}

	}
}
