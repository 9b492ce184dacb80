/*
 * Rebuilds a holiday lookup reply, given as XML with a VBT root, into a new VBTList XML document,
 * and returns it as a string under the key response. parseJSON first converts the XML to JSON with
 * org.json and calls createRootElement to start a fresh DOM in the doc and rootElement fields. It
 * then adds one Item per holiday through createItemElement, which uses createDateElement for each
 * date and getEventOccuring to place the holiday relative to the current time. The DOM fields are
 * reset on every call, so the helpers only work after createRootElement has run.
 */
package com.samsung.svoiceclientdp;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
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
import org.json.XML;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class N66CalParser implements ParserMethods {

    /**
     * Output document and its root, rebuilt by createRootElement at the start of each parseJSON
     * call. The item and date helpers append to them.
     */
    Document doc;
    DocumentBuilderFactory docFactory;
    DocumentBuilder docBuilder;
    Element rootElement = null;

    @Override
    public Map<String, String> parseJSON(String rawResponse, Map<String,String> requestParam, int step) throws org.json.JSONException, Exception {

        DataPortalSvoiceLogger.info("Inside N66CalParser.parseJSON()");
        JSONObject jsonObj = null;
        try {
            jsonObj = XML.toJSONObject(rawResponse);
        }
        catch (JSONException j) {
            // Conversion errors are rethrown wrapped in DPException.
            throw new DPException(j);
        }
        System.out.println("string"+jsonObj.toString());
        createRootElement();
        // A reply carries either a HolidayList with Item children or a single Holiday. If it has
        // neither, the output holds only the version elements.
        if(jsonObj.optJSONObject("VBT").has("HolidayList")) {
            if(jsonObj.optJSONObject("VBT").optJSONObject("HolidayList").has("Item")) {
                JSONArray items = jsonObj.optJSONObject("VBT").optJSONObject("HolidayList").optJSONArray("Item");
                // org.json turns a single child element into a JSONObject rather than a JSONArray,
                // so a one-holiday list is wrapped into an array here.
                if(items == null) {
                    items = new JSONArray();
                    items.put(jsonObj.optJSONObject("VBT").optJSONObject("HolidayList").optJSONObject("Item"));
                }
                int length = items.length();
                for(int i=0;i<length;i++) {
                    // Each item is paired with the VBT object, which holds the Current* fields
                    // shared by all items.
                    createItemElement(jsonObj.optJSONObject("VBT"), items.optJSONObject(i));
                }
            }
        }else if(jsonObj.optJSONObject("VBT").has("Holiday")) {
            createItemElement(jsonObj.optJSONObject("VBT"), jsonObj.optJSONObject("VBT").optJSONObject("Holiday"));
        }

        Map<String, String> mModel = new HashMap<String, String>();
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        DOMSource source = new DOMSource(doc);
        OutputStream os = new ByteArrayOutputStream();
        StreamResult result = new StreamResult(os);
        transformer.transform(source, result);
        // Any declaration text still present is removed, so the string starts at the VBTList
        // element.
        mModel.put("response", os.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
        return mModel;
    }

    private void createRootElement() throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerConfigurationException, TransformerException, Exception {

        docFactory = DocumentBuilderFactory.newInstance();
        docBuilder = docFactory.newDocumentBuilder();
        doc = docBuilder.newDocument();

        // The root and version elements are added once per document, before any Item.
        rootElement = doc.createElement("VBTList");
        doc.appendChild(rootElement);

        Element DPVersion = doc.createElement("DPVersion");
        DPVersion.setTextContent("3.81a_CMA_AmPm");
        rootElement.appendChild(DPVersion);

        Element DomainVersion = doc.createElement("DomainVersion");
        DomainVersion.setTextContent("1");
        rootElement.appendChild(DomainVersion);
    }
    private void createItemElement(JSONObject parentJsonObject, JSONObject jsonObject) {
        Element Item = doc.createElement("Item");
        rootElement.appendChild(Item);
        Element EventType = doc.createElement("EventType");
        EventType.setTextContent("Holiday");
        Item.appendChild(EventType);

        Element EventName = doc.createElement("EventName");
        EventName.setTextContent(jsonObject.optString("Name"));
        Item.appendChild(EventName);

        Element EventOccuring = doc.createElement("EventOccuring");

        EventOccuring.setTextContent(getEventOccuring(parentJsonObject,jsonObject));
        Item.appendChild(EventOccuring);


        // The current date comes from the VBT object, and the other dates come from the holiday
        // item itself.
        Item.appendChild(createDateElement("CurrentDate", parentJsonObject, "Current", Locale.US));

        Item.appendChild(createDateElement("StartTime", jsonObject, "Start", Locale.US));
            // ActualTime falls back to the Start fields when the item has no ActualDateEpoch.
            if(jsonObject.has("ActualDateEpoch"))
            Item.appendChild(createDateElement("ActualTime", jsonObject, "Actual", Locale.US));
            else
                Item.appendChild(createDateElement("ActualTime", jsonObject, "Start", Locale.US));

        Item.appendChild(createDateElement("EndTime", jsonObject, "End", Locale.US));


        Element NumberOfDays = doc.createElement("NumberOfDays");
        // optInt yields 0 when NumberOfDays is missing or not numeric.
        NumberOfDays.setTextContent(String.valueOf(jsonObject.optInt("NumberOfDays")));
        Item.appendChild(NumberOfDays);

    }

    @SuppressLint("NewApi")
    private Element createDateElement(String elementName, JSONObject jsonObject, String elementPrefix, Locale locale) {
        String epochString=elementPrefix+"DateEpoch";
        // The epoch is in seconds and is multiplied by 1000 for Calendar, and a missing field
        // gives 0. For example, StartDateEpoch 1388275200 is 29 December 2013 00:00 UTC, giving
        // day 29, month 12 and year 2013 when the default time zone is UTC.
        Long epoch = jsonObject.optLong(epochString);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(epoch*1000L);
        Element element = doc.createElement(elementName);
        Attr attr;String fulldateElement=elementPrefix+"FullDate";
        // The value attribute is copied as-is from the <prefix>FullDate string, independent of the
        // epoch.
        attr=doc.createAttribute("value");attr.setValue(jsonObject.optString(fulldateElement));element.setAttributeNode(attr);
        attr=doc.createAttribute("day");attr.setValue(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));element.setAttributeNode(attr);
        attr=doc.createAttribute("dayname");attr.setValue(ClientDPUtil.convertDayToChinese(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)));element.setAttributeNode(attr);
        attr=doc.createAttribute("dayinweek");attr.setValue(ClientDPUtil.getDayOfWeekEnglish(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)));element.setAttributeNode(attr);
        // Calendar.MONTH is zero-based, so 1 is added: December (11) is written as 12.
        attr=doc.createAttribute("month");attr.setValue(String.valueOf(cal.get(Calendar.MONTH)+1));element.setAttributeNode(attr);
        attr=doc.createAttribute("monthname");attr.setValue(ClientDPUtil.convertMonthToChinese(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)));element.setAttributeNode(attr);
        attr=doc.createAttribute("year");attr.setValue(String.valueOf(cal.get(Calendar.YEAR)));element.setAttributeNode(attr);
        // The time12, time24 and timezone attributes are always written empty.
        attr=doc.createAttribute("time12");attr.setValue("");element.setAttributeNode(attr);
        attr=doc.createAttribute("time24");attr.setValue("");element.setAttributeNode(attr);
        attr=doc.createAttribute("timezone");attr.setValue("");element.setAttributeNode(attr);
        return element;
    }
    private String getEventOccuring(JSONObject parentJsonObject, JSONObject jsonObject) {
        Long currentTimeEpoch = parentJsonObject.optLong("CurrentDateEpoch");
        Long startTimeEpoch = jsonObject.optLong("StartDateEpoch");
        Long endTimeEpoch = jsonObject.optLong("EndDateEpoch");
        // Gives Present when the current epoch lies within start and end inclusive, Future when it
        // is before start, and otherwise Past. For example, current 150, start 200 and end 300
        // gives Future. Missing epochs count as 0, so an item with none of them is Present.
        return currentTimeEpoch>=startTimeEpoch&&currentTimeEpoch<=endTimeEpoch ? "Present" : currentTimeEpoch<startTimeEpoch ? "Future":"Past";
    }

    @Override
    public Object parseXML() {
        return null;
    }
}
