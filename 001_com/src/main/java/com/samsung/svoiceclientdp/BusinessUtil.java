/*
 * Helpers for business-search requests and results. They normalize a sort name, and turn a radius
 * and its unit into either a radius InputParam or a capped whole number of meters. They also
 * append one business as an Item element to a DOM document. Repeated hashMapToXML calls with the
 * same doc and rootElement add Items under one root. Each call serializes the whole document, but
 * the XML is stored in mResponseMap only on the call whose count equals size - 1.
 */
package com.samsung.svoiceclientdp;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessUtil {

	/**
	 * The four accepted sort names; getSortType maps any other input to SORTBY_DISTANCE.
	 */
	public static final String SORTBY_DISTANCE = "distance";
	public static final String SORTBY_RELEVANCE = "relevance";
	public static final String SORTBY_RATING = "rating";
	public static final String SORTBY_RELEVANCEDIST = "relevancedist";
	/**
	 * Default radius strings per unit, all the same 20 miles: 20 × 5280 = 105600 feet, about
	 * 32.186 kilometers and 32186 meters. DEFAULT_RADIUS is used when no named unit matches.
	 */
	public static final String DEFAULT_RADIUS_FEET = "105600";
	public static final String DEFAULT_RADIUS_KMETERS = "32.186";
	public static final String DEFAULT_RADIUS_METERS = "32186";
	public static final String DEFAULT_RADIUS = "20";

	/**
	 * Matching ignores case and returns the constant, so "RATING" yields "rating" while "name" or
	 * an empty string yields "distance". A null sort throws NullPointerException.
	 */
	public static String getSortType(String sort) {
		String radiusType = SORTBY_DISTANCE;
		if (sort.equalsIgnoreCase(SORTBY_RELEVANCE)) {
			radiusType = SORTBY_RELEVANCE;
		} else if (sort.equalsIgnoreCase(SORTBY_RATING)) {
			radiusType = SORTBY_RATING;
		} else if (sort.equalsIgnoreCase(SORTBY_RELEVANCEDIST)) {
			radiusType = SORTBY_RELEVANCEDIST;
		} 
		return radiusType;

	}

	/**
	 * Builds the "radius" InputParam from a radius string and unit. Only the fifth argument and
	 * the default string change with the unit; the name, type, the false flag and 0.1 stay fixed.
	 */
	public static InputParam validateMaxDistRange(String searchRadiusValue, String sizeUnit) {

		Double maxDis;
		InputParam param;
		// A non-numeric or null radius throws here (NumberFormatException or NullPointerException)
		// before any unit is checked.
		maxDis = Double.parseDouble(searchRadiusValue);
		// Unit names are compared with the constant first, so a null unit falls through to the
		// final branch instead of throwing.
		if ("Feet".equalsIgnoreCase(sizeUnit)) {
			param = new InputParam("radius", SvoiceClientDPConstants.PARAMTYPE_DOUBLE, false, 0.1, ClientDPUtil.getFtFromMiles(maxDis), DEFAULT_RADIUS_FEET);
			return param;
		} else if ("Kilometers".equalsIgnoreCase(sizeUnit)) {
			param = new InputParam("radius", SvoiceClientDPConstants.PARAMTYPE_DOUBLE, false, 0.1, ClientDPUtil.getKMFromMiles(maxDis), DEFAULT_RADIUS_KMETERS);
			return param;
		} else if ("Meters".equalsIgnoreCase(sizeUnit)) {
			param = new InputParam("radius", SvoiceClientDPConstants.PARAMTYPE_DOUBLE, false, 0.1, ClientDPUtil.getMetersFromMiles(maxDis), DEFAULT_RADIUS_METERS);
			return param;
		} else  {
			// Any other unit, including "Miles" and null, keeps the parsed number unchanged with
			// the "20" default.
			param = new InputParam("radius", SvoiceClientDPConstants.PARAMTYPE_DOUBLE, false, 0.1, maxDis.doubleValue(), DEFAULT_RADIUS);
			return param;
		}

	}
	
	/**
	 * Converts the radius to whole meters and caps it at 40000. A Meters value of 50000 returns
	 * "40000" and 12000 returns "12000"; negative values pass the cap unchanged.
	 */
	public static String findRadiusInMeters(String searchRadius, String maxDistanceUnits) {
		Double searchradius = Double.parseDouble(searchRadius);
		// A Meters value is truncated toward zero like the converted units, so "500.5" becomes
		// 500.
		String milesInMeters = String.valueOf(searchradius.intValue());
		if ("Kilometers".equalsIgnoreCase(maxDistanceUnits)) {
			milesInMeters = String.valueOf((int)ClientDPUtil.getMFromKM(searchradius));
		} else if ("Feet".equalsIgnoreCase(maxDistanceUnits)) {
			milesInMeters = String.valueOf((int)ClientDPUtil.getMFromFt(searchradius));
		} else if ("Miles".equalsIgnoreCase(maxDistanceUnits)) {
			milesInMeters = String.valueOf((int) ClientDPUtil.getMetersFromMiles(searchradius));
		} else if (!"Meters".equalsIgnoreCase(maxDistanceUnits)) {
			// default to miles
			milesInMeters = String.valueOf((int) ClientDPUtil.getMetersFromMiles(searchradius));
		}
		int radiusInMeters = Math.min(Integer.parseInt(milesInMeters), 40000);
		return String
				.valueOf(radiusInMeters);
	}
	
	/**
	 * Adds one Item element for the business described by completeResponseMap. Each child element
	 * of the Item carries a single "value" attribute. The distanceMode parameter shapes the
	 * Distance element, and size and count decide when the output is stored. Map keys are read as
	 * they stand, so a missing key passes null to createValueElement.
	 */
	@SuppressLint("NewApi")
	public static void hashMapToXML(String distanceMode,
			JSONObject jsonArray, Map<String, String> mResponseMap, int i,
			int size, int count, Map<String, String> completeResponseMap,
			Document doc, Element rootElement)
			throws ParserConfigurationException,
			TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException, Exception {
			Attr attr;
			// Item
			Element Item = doc.createElement("Item");
			rootElement.appendChild(Item);
		
			// Name
			Element Name = doc.createElement("Name");
			attr = createValueElement(doc, (completeResponseMap.get("Name")));
			Name.setAttributeNode(attr);
			Item.appendChild(Name);
		
			// Id
		
			Element Id = doc.createElement("Id");
			attr = createValueElement(doc,completeResponseMap.get("BusinessId"));
			Id.setAttributeNode(attr);
			Item.appendChild(Id);
		
			// Category
		
			Element Category = doc.createElement("Category");
			attr = createValueElement(doc,completeResponseMap.get("Category"));
			Category.setAttributeNode(attr);
			Item.appendChild(Category);
		
			// Businessurl
		
			Element BusinessURL = doc.createElement("BusinessURL");
			attr = createValueElement(doc,completeResponseMap.get("BusinessURL"));
			BusinessURL.setAttributeNode(attr);
			Item.appendChild(BusinessURL);
		
			// ClickURL
		
			Element ClickURL = doc.createElement("ClickURL");
			// ClickURL, Email, Hours and RatingCount always get an empty value, since no map entry
			// is read for them.
			attr = createValueElement(doc,"");
			ClickURL.setAttributeNode(attr);
			Item.appendChild(ClickURL);
		
			// Distance
		
			Element Distance = doc.createElement("Distance");
			
			// The mode attribute starts from the map's own distanceMode entry, which is separate
			// from the distanceMode parameter. Only the Imperial branch overrides it, with
			// "Miles".
			String mode = completeResponseMap.get("distanceMode");
			// A distance equal to -1.0 is treated like a missing one and yields an empty value. A
			// non-numeric string throws NumberFormatException here.
			if (completeResponseMap.get("Distance") != null && !completeResponseMap.get("Distance").isEmpty() 
					&& -1.0 != Double.parseDouble(completeResponseMap.get("Distance"))) {
				String value = completeResponseMap.get("Distance");
				attr = doc.createAttribute("value");
				// Imperial mode treats the stored distance as meters and converts it to miles. For
				// example, "1609" gives 1609 × 0.00062137 ≈ 0.99978 with mode Miles.
				if (distanceMode != null && distanceMode.equalsIgnoreCase("Imperial")) {
					double convertedValue = Double.parseDouble(value);
					// Conversion factor: 1 meter = 0.00062137 miles
					convertedValue = convertedValue * 0.00062137;
					attr.setValue(convertedValue+ "");
				    mode = "Miles";
				} else {
				    // A null or non-Imperial distanceMode divides by 1000 in float, so "1609"
				    // becomes 1.609. The mode attribute then keeps the map's value.
				    float convertedValue = Float.parseFloat(value) / 1000;
				    attr.setValue(convertedValue + "");
				}
			} else {
				attr = doc.createAttribute("value");
				attr.setValue("");
			} 
			Distance.setAttributeNode(attr);
		
			attr = doc.createAttribute("mode");   
			attr.setValue(mode);			
			Distance.setAttributeNode(attr);
			Item.appendChild(Distance);
		
			// Address
		
			Element Address = doc.createElement("Address");
			attr = createValueElement(doc,completeResponseMap.get("Address"));
			Address.setAttributeNode(attr);
			Item.appendChild(Address);
		
			// City
		
			Element City = doc.createElement("City");
			attr = createValueElement(doc,completeResponseMap.get("City"));
			City.setAttributeNode(attr);
			Item.appendChild(City);
		
			// State
		
			Element State = doc.createElement("State");
			attr = createValueElement(doc,completeResponseMap.get("State"));
			State.setAttributeNode(attr);
			Item.appendChild(State);
		
			// ZipCode
		
			Element ZipCode = doc.createElement("ZipCode");
			attr = createValueElement(doc,completeResponseMap.get("ZipCode"));
			ZipCode.setAttributeNode(attr);
			Item.appendChild(ZipCode);
		
			// Country
		
			Element Country = doc.createElement("Country");
			attr = createValueElement(doc,completeResponseMap.get("Country"));
			Country.setAttributeNode(attr);
			Item.appendChild(Country);
		
			// PhoneNumber
		
			Element PhoneNumber = doc.createElement("PhoneNumber");
			attr = createValueElement(doc,completeResponseMap.get("PhoneNumber"));
			PhoneNumber.setAttributeNode(attr);
			Item.appendChild(PhoneNumber);
		
			// Longitude
		
			Element Longitude = doc.createElement("Longitude");
			attr = createValueElement(doc,completeResponseMap.get("Longitude"));
			Longitude.setAttributeNode(attr);
			Item.appendChild(Longitude);
		
			// Latitude
		
			Element Latitude = doc.createElement("Latitude");
			attr = createValueElement(doc,completeResponseMap.get("Latitude"));
			Latitude.setAttributeNode(attr);
			Item.appendChild(Latitude);
		
			// PhotoURL
		
			Element PhotoURL = doc.createElement("PhotoURL");
			attr = createValueElement(doc,completeResponseMap.get("PhotoURL"));
			PhotoURL.setAttributeNode(attr);
			Item.appendChild(PhotoURL);
		
			// Email
		
			Element Email = doc.createElement("Email");
			attr = createValueElement(doc,"");
			Email.setAttributeNode(attr);
			Item.appendChild(Email);
		
			// Hours
			Element Hours = doc.createElement("Hours");
			attr = createValueElement(doc,"");
			Hours.setAttributeNode(attr);
			Item.appendChild(Hours);
		
		
			// ReviewCount
		
			Element ReviewCount = doc.createElement("ReviewCount");
			attr = createValueElement(doc,completeResponseMap.get("ReviewCount"));
			ReviewCount.setAttributeNode(attr);
			Item.appendChild(ReviewCount);
			
			// RatingCount
		
			Element RatingCount = doc.createElement("RatingCount");
			attr = createValueElement(doc,"");
			RatingCount.setAttributeNode(attr);
			Item.appendChild(RatingCount);
			
			// UserRating
			
			Element UserRating = doc.createElement("UserRating");
			attr = createValueElement(doc,completeResponseMap.get("UserRating"));
			UserRating.setAttributeNode(attr);
			Item.appendChild(UserRating);
			
			// The entire document, including Items appended by earlier calls, is transformed into
			// an in-memory stream on every call.
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			DOMSource source = new DOMSource(doc);
			OutputStream os = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(os);

			transformer.transform(source, result);
		
			// Only the call whose count is size - 1 stores the XML under "response"; earlier calls
			// build the document but leave mResponseMap untouched. The replace also strips a
			// declaration if one was written.
			if (size - 1 == count) {
				mResponseMap.put("response", os.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
			}
		}
	
	/**
	 * Returns a new "value" attribute for each element, because a DOM attribute node can belong to
	 * only one element at a time.
	 */
	private static Attr createValueElement(Document doc, String Value) {
		Attr attr = doc.createAttribute("value");
		attr.setValue(Value);
		return attr;
	}
}
