/*
 * Turns a JSON search response into one XML string. The XML has a fixed header and one Item
 * element per entry in its "businesses" array. For each business, createBusinessItem first copies
 * its fields into the static DianpingPOIManager.completeResponseMap. hashMapToXML then reads those
 * fields back and appends an Item to the DOM held in this instance's fields. The document is
 * created when the item index is 0 and serialized into the returned map under "response" after the
 * last index, so a parser instance builds one document at a time. Only request call number 1 is
 * parsed.
 */
package com.samsung.svoiceclientdp30;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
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
 * DianpingPOIParser - Parser for dianping services responses
 * 
 */
public class DianpingPOIParser {

	/**
	 * DOM state kept between hashMapToXML calls: created on the call for index 0 and appended to
	 * on every later call of the same response.
	 */
	DocumentBuilderFactory docFactory = null;
    DocumentBuilder docBuilder = null;
    //root elements
    Document doc = null;
	Element rootElement = null;
	
	
	/**
	 * Parse the dianpingPOI response
	 * 
	 * @param responseResult
	 * @param requestParmMap 
	 * @param requestCallNumber
	 * @return HashMap<String, String> 
	 */
    public Map<String, String> parseJSON(String responseResult, Map<String, String> requestParmMap, int requestCallNumber)
			throws JSONException, Exception {
		DataPortalSvoiceLogger.info("Inside DianpingPOIParser.parseJSON()");
		String measureRequestParam = requestParmMap.get("units");
		Map<String, String> completeResponseMap = new HashMap<String, String>();
		Map<String, String> poiTagMap = SvoiceClientDPConstants.imperialSystemMap;
		
		//Braces added to create JSON Array and parse
		responseResult = "[" +  responseResult + "]" ;
		// Wrapping the body in brackets makes a single top-level object parse as a one-element
		// array, so optJSONObject(0) below returns that object.
		JSONArray responseArray = new JSONArray(responseResult);
		HashMap<String, String> finalResultMap = new HashMap<String, String>();
		/* Parsing through JSONArray to get the details of the 1st Folder alone */
		int itemsHeader = 0;
		// Any other call number skips parsing and returns the empty map.
		if (requestCallNumber == 1) {
			JSONObject itemRoot = responseArray.optJSONObject(0);
			// optJSONObject returns null when element 0 is not an object, and getJSONArray throws
			// JSONException when "businesses" is missing or not an array, so the response must be
			// an object holding that array.
			JSONArray itemArray = itemRoot.getJSONArray( "businesses" );
			int itemsHeaderObjectCount = itemArray.length();
			
			// An empty "businesses" array runs no iterations, so no document is built and the
			// returned map has no "response" key.
			for (; itemsHeader <itemsHeaderObjectCount ; itemsHeader++) {
				
				JSONObject currentObject = itemArray.optJSONObject(itemsHeader);
				// This must run before hashMapToXML, which reads the business only from the shared
				// map. Each call overwrites the previous business's values.
				createBusinessItem(currentObject);
				// The total count is passed as receiverId so that hashMapToXML can tell when it is
				// handling the last business.
				hashMapToXML(measureRequestParam, poiTagMap,  responseArray,
						finalResultMap, itemsHeader, itemsHeaderObjectCount);
			}
		}
		// Holds only the "response" entry once at least one business was handled, and is empty
		// otherwise.
		return finalResultMap;
	}


    /**
     * Copies the fields of one business into the shared response map.
     * 
     * @param poiRootElement
     */
    private void createBusinessItem(JSONObject poiRootElement) {

        // optString yields "" for a missing key, so each field read this way is stored as a
        // non-null string, possibly empty.
        DianpingPOIManager.completeResponseMap.put("Name",
                poiRootElement.optString("name"));
        DianpingPOIManager.completeResponseMap.put("BusinessId",
                poiRootElement.optString("business_id"));
        
        DianpingPOIManager.completeResponseMap.put("BusinessURL",
                poiRootElement.optString("business_url"));
        DianpingPOIManager.completeResponseMap.put("Distance",
                poiRootElement.optString("distance"));
        DianpingPOIManager.completeResponseMap.put("Address",
                poiRootElement.optString("address"));
        DianpingPOIManager.completeResponseMap.put("City",
                poiRootElement.optString("city"));
        // The first entry of the "regions" array becomes State, and optString(0) gives "" for an
        // empty array. optJSONArray returns null when "regions" is absent, so the array must be
        // present for the chained call to succeed.
        DianpingPOIManager.completeResponseMap.put("State",
                poiRootElement.optJSONArray("regions").
                    optString(0));
        DianpingPOIManager.completeResponseMap.put("PhoneNumber",
                poiRootElement.optString("telephone"));
        DianpingPOIManager.completeResponseMap.put("Longitude",
                poiRootElement.optString("longitude"));
        DianpingPOIManager.completeResponseMap.put("Latitude",
                poiRootElement.optString("latitude"));
        DianpingPOIManager.completeResponseMap.put("PhotoURL",
                poiRootElement.optString("photo_url"));
        
        DianpingPOIManager.completeResponseMap.put("PhoneNumber",
                poiRootElement.optString("telephone"));
        DianpingPOIManager.completeResponseMap.put("ReviewCount",
                poiRootElement.optString("review_count"));
        DianpingPOIManager.completeResponseMap.put("UserRating",
                poiRootElement.optString("avg_rating"));
        return;
    }


    /**
     * requestCount is the zero-based index of the current business and receiverId is the total
     * number of businesses. The item's values come from DianpingPOIManager.completeResponseMap,
     * not from the JSON arguments.
     */
    private void hashMapToXML(String measureRequestParam,
            Map<String, String> poiTagMap, JSONArray poiArray,
            Map<String, String> finalResultMap, int requestCount, int receiverId)
            throws ParserConfigurationException,
            TransformerFactoryConfigurationError,
            TransformerConfigurationException, TransformerException, Exception {
        //creating xml header
        if (requestCount == 0) {
            // A new factory, builder and document replace any earlier ones here. A call with a
            // nonzero index before any index-0 call would find doc and rootElement still null.
            docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root elements
            doc = docBuilder.newDocument();

            // The header children are appended in a fixed order (DPVersion, DomainVersion, Query,
            // TtsText, SearchTerm, SearchLocation, MoreURL), ahead of every Item.
            rootElement = doc.createElement("VBTList");
            doc.appendChild(rootElement);

            Element dpVersion = doc
                    .createElement("DPVersion");
            // A fixed literal is written as the DPVersion text, and DomainVersion is always "1".
            String temp = "3.89_WeatherNewsChina_CPChangeV2";
            dpVersion.setTextContent(temp);
            rootElement.appendChild(dpVersion);

            Element domainVersion = doc
                    .createElement("DomainVersion");
            temp = "1";
            domainVersion.setTextContent(temp);
            rootElement.appendChild(domainVersion);

            Element queryEle = doc.createElement("Query");
            // This class never writes "Query" into the shared map, so its value must already be
            // there before the first item.
            queryEle.setTextContent(DianpingPOIManager.completeResponseMap
                    .get("Query"));
            rootElement.appendChild(queryEle);

            Element ttsTextEle = doc
                    .createElement("TtsText");
            ttsTextEle.setTextContent("");
            rootElement.appendChild(ttsTextEle);

            Element searchTermEle = doc
                    .createElement("SearchTerm");
            searchTermEle.setTextContent("");
            rootElement.appendChild(searchTermEle);

            Element searchLocationEle = doc
                    .createElement("SearchLocation");
            searchLocationEle.setTextContent("");
            rootElement.appendChild(searchLocationEle);
            
            Element moreUrl = doc.createElement("MoreURL");
            moreUrl.setTextContent("");
            rootElement.appendChild(moreUrl);
        }

        // Each call appends exactly one Item after the header, so Items appear in the same order
        // as the "businesses" array.
        Element item = doc.createElement("Item");
        rootElement.appendChild(item);
        /* name tag */
        Element name = doc.createElement("Name");
        name.setTextContent(DianpingPOIManager.completeResponseMap
                .get("Name"));
        item.appendChild(name);

        /* ID tag */
        Element id = doc.createElement("Id");
        id.setTextContent(DianpingPOIManager.completeResponseMap
                .get("BusinessId"));
        item.appendChild(id);

        /* Category tag */
        Element category = doc.createElement("Category");
        category.setTextContent("");
        item.appendChild(category);

        /* businessURL tag */
        Element businessURL = doc.createElement("BusinessURL");
        // The url attribute carries the business URL, while the text attribute is always empty.
        Attr text = doc.createAttribute("text");
        text.setValue("");
        businessURL.setAttributeNode(text);
        Attr url = doc.createAttribute("url");
        url.setValue(DianpingPOIManager.completeResponseMap
                .get("BusinessURL"));
        businessURL.setAttributeNode(url);
        item.appendChild(businessURL);

        /* Distance tag */
        Element distance = doc.createElement("Distance");
        // Stays "Kilometers" unless the value is known and imperial units were requested.
        String units = "Kilometers";
        Attr von;
        // Distance is in meters. A value of -1, or one that is not a number, means unknown and
        // produces an empty value with mode "Kilometers".
        boolean distanceKnown = false;
        try {
            // Because createBusinessItem stores Distance with optString, a missing distance
            // arrives as "". That empty string throws NumberFormatException and is treated as
            // unknown, the same as "-1".
            distanceKnown = -1 != Float.parseFloat(DianpingPOIManager.completeResponseMap
                    .get("Distance"));
        } catch (NumberFormatException e) {
            distanceKnown = false;
        }
        if (distanceKnown) {
            // distance is known (given in meters)
            String distantValue = DianpingPOIManager.completeResponseMap
                    .get("Distance");
            von = doc.createAttribute("value");
            // The unit check ignores case, and a null "units" parameter falls through to
            // kilometres.
            if (null != measureRequestParam
                    && measureRequestParam.equalsIgnoreCase("Imperial")) {
                // Meters are multiplied by a meters-to-miles factor. For example, "1500" gives
                // about 0.932, with mode "Miles".
                von.setValue((Float.parseFloat(distantValue) * 0.00062137)
                        + "");
                units = "Miles";
            } else {
                // default unit is km
                von.setValue((Float.parseFloat(distantValue) / 1000.0F)
                        + "");
            }
        } else {
            // An unknown distance gets an empty value attribute, and mode keeps its default.
            von = doc.createAttribute("value");
            von.setValue("");
        }
        distance.setAttributeNode(von);
        Attr mode = doc.createAttribute("mode");
        mode.setValue(units);
        distance.setAttributeNode(mode);
        item.appendChild(distance);

        /* Location tag */
        Element location = doc.createElement("Location");
        // Street, city, region and phone come from the shared map; postalcode, lat, long and
        // country are always written empty.
        Attr street = doc.createAttribute("street");
        street.setValue(DianpingPOIManager.completeResponseMap
                .get("Address"));
        location.setAttributeNode(street);
        Attr city = doc.createAttribute("city");
        city.setValue(DianpingPOIManager.completeResponseMap
                .get("City"));
        location.setAttributeNode(city);
        Attr region = doc.createAttribute("region");
        region.setValue(DianpingPOIManager.completeResponseMap
                .get("State"));
        location.setAttributeNode(region);
        Attr postalcode = doc.createAttribute("postalcode");
        postalcode.setValue("");
        location.setAttributeNode(postalcode);
        Attr lat = doc.createAttribute("lat");
        lat.setValue("");
        location.setAttributeNode(lat);
        Attr longTude = doc.createAttribute("long");
        longTude.setValue("");
        location.setAttributeNode(longTude);
        Attr country = doc.createAttribute("country");
        country.setValue("");
        location.setAttributeNode(country);
        Attr phone = doc.createAttribute("phone");
        phone.setValue(DianpingPOIManager.completeResponseMap
                .get("PhoneNumber"));
        location.setAttributeNode(phone);
        item.appendChild(location);

        /* photoURL tag */
        Element photoURL = doc.createElement("PhotoURL");
        // A null PhotoURL becomes empty text, so the element is always present.
        if (null != DianpingPOIManager.completeResponseMap
                .get("PhotoURL")) {
            photoURL.setTextContent(DianpingPOIManager.completeResponseMap
                    .get("PhotoURL"));
        } else {
            photoURL.setTextContent("");
        }
        item.appendChild(photoURL);

        /* email tag */
        Element email = doc.createElement("Email");
        email.setTextContent("");
        item.appendChild(email);

        /* Hours Tag */
        Element hour = doc.createElement("Hours");
        hour.setTextContent("");
        item.appendChild(hour);

        /* Review Count Tag */
        Element reviewCount = doc.createElement("ReviewCount");
        reviewCount.setTextContent(DianpingPOIManager.completeResponseMap
                .get("ReviewCount"));
        item.appendChild(reviewCount);

        /* Rating Count Tag */
        Element ratingCount = doc
                .createElement("RatingCount");
        ratingCount.setTextContent("");
        item.appendChild(ratingCount);

        /* User Rating tag */
        Element userRating = doc
                .createElement("UserRating");
        userRating.setTextContent(DianpingPOIManager.completeResponseMap
                .get("UserRating"));
        item.appendChild(userRating);

        /* Ads tag */
        Element ads = doc.createElement("Ads");
        ads.setTextContent("");
        item.appendChild(ads);

        /* Coupons tag */
        Element coupons = doc
                .createElement("Coupons");
        Attr couponsURL = doc.createAttribute("url");
        couponsURL.setValue("");
        coupons.setAttributeNode(couponsURL);
        Attr couponsCount = doc.createAttribute("count");
        couponsCount.setValue("");
        coupons.setAttributeNode(couponsCount);
        item.appendChild(coupons);

        /* Review Text tag */
        Element reviewText = doc.createElement("ReviewText");
        ads.setTextContent(""); 
        item.appendChild(reviewText);
        
        // serialize the document into a string
        Transformer transformer = TransformerFactory.newInstance()
                .newTransformer();
        // The whole document so far is serialized on every call, but only the result of the last
        // call is stored.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        DOMSource source = new DOMSource(doc);

        ByteArrayOutputStream ansStream = new ByteArrayOutputStream();
        StreamResult result = new StreamResult(ansStream);

        transformer.transform(source, result);

        // The XML is stored only for the last index. For example, with 3 businesses it is stored
        // when requestCount is 2. The transformer omits the declaration, and the replace removes
        // one if present.
        if ((receiverId - 1) == requestCount) {
            finalResultMap
                    .put("response",
                            ansStream.toString("UTF-8").replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                                    ""));
        }
    }
    }
