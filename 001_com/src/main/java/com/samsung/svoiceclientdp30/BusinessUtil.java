/*
 * Helpers for a business search: they normalize a sort-order name, wrap a maximum distance in an
 * InputParam for the chosen unit, convert a search radius to whole metres capped at 40000, and
 * build one XML Item element per business result. hashMapToXML is called with a shared Document
 * and parent element. Each call appends an Item whose children each carry a "value" attribute read
 * from parsedResponse. Only the call whose valIterate equals hashMapSize - 1 serializes the whole
 * document into responseMap under "response". Unit conversions are delegated to ClientDPUtil.
 */
package com.samsung.svoiceclientdp30;

import android.annotation.SuppressLint;

import com.samsung.svoiceclientdp.ClientDPUtil;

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
     * Sort names returned by getSortType; distance is the fallback for any input that matches none
     * of the others.
     */
    public static final String SORTBY_DISTANCE = "distance";

    public static final String SORTBY_RATING = "rating";

    public static final String SORTBY_RELEVANCEDIST = "relevancedist";

    public static final String SORTBY_RELEVANCE = "relevance";

    /**
     * The four defaults describe one distance in each unit: 20 miles is 105600 feet, 32.186
     * kilometres or 32186 metres. validateMaxDistRange pairs each default with the matching unit.
     */
    public static final String DEFAULT_RADIUS_FEET = "105600";

    public static final String DEFAULT_RADIUS_KMETERS = "32.186";

    public static final String DEFAULT_RADIUS_METERS = "32186";

    public static final String DEFAULT_RADIUS = "20";

    /**
     * Matches case-insensitively and returns the canonical lower-case constant, so "RATING" gives
     * "rating", while "name" or an empty string falls back to "distance". sortby must not be null,
     * since equalsIgnoreCase is called on it.
     */
    public static String getSortType(String sortby) {
        String sortBy = SORTBY_DISTANCE;
        if (sortby.equalsIgnoreCase("relevance")) {
            sortBy = SORTBY_RELEVANCE;
        } else if (sortby.equalsIgnoreCase("rating")) {
            sortBy = SORTBY_RATING;
        } else if (sortby.equalsIgnoreCase("relevancedist")) {
            sortBy = SORTBY_RELEVANCEDIST;
        }
        return sortBy;
    }

    /**
     * validateMaxDistRange
     *
     * @param md the max distance to be validated with business range
     * @return validated entity object
     */
    public static InputParam validateMaxDistRange(String md, String distanceUnit) {
        // md must be numeric text; Double.parseDouble throws NumberFormatException for other text
        // and NullPointerException for null.
        Double maxDis = Double.parseDouble(md);
        String radius = "radius";
        // Every branch passes the same name, bounds and flag to InputParam; only the converted
        // value and its default change with the unit.
        int maxInput = 4;
        boolean mndDev = false;
        double minInput = 0.1;

        InputParam maxDistance;
        // Unit names are compared case-insensitively with the constant on the left, so a null or
        // unknown distanceUnit reaches the final branch, which keeps md unconverted with the plain
        // default "20".
        if ("Feet".equalsIgnoreCase(distanceUnit)) {
            maxDistance = new InputParam(radius, maxInput, mndDev, minInput, ClientDPUtil.getFtFromMiles(maxDis),
                    DEFAULT_RADIUS_FEET);
        } else if ("Kilometers".equalsIgnoreCase(distanceUnit)) {
            maxDistance = new InputParam(radius, maxInput, mndDev, minInput, ClientDPUtil.getKMFromMiles(maxDis),
                    DEFAULT_RADIUS_KMETERS);
        } else if ("Meters".equalsIgnoreCase(distanceUnit)) {
            maxDistance = new InputParam(radius, maxInput, mndDev, minInput, ClientDPUtil.getMetersFromMiles(maxDis),
                    DEFAULT_RADIUS_METERS);
        } else {
            maxDistance = new InputParam(radius, maxInput, mndDev, minInput, maxDis, DEFAULT_RADIUS);
        }
        return maxDistance;
    }

    /**
     * Converts angle from distanceUnits to whole metres and caps the result at 40000. Kilometers,
     * Feet and Miles each go through the matching ClientDPUtil helper. An explicit Meters value is
     * only truncated, and any other unit, null included, is converted as miles. Example: "50000"
     * in Meters stays 50000 and is returned as "40000". There is no lower bound, so "-5" in Meters
     * returns "-5".
     */
    public static String findRadiusInMeters(String angle, String distanceUnits) {

        Double searchradius = Double.parseDouble(angle);
        // A Meters value is truncated toward zero like the converted units, so "500.5" becomes
        // 500.
        String returnValue = String.valueOf(searchradius.intValue());
        String limit = "40000";

        if ("Kilometers".equalsIgnoreCase(distanceUnits)) {
            returnValue = String.valueOf((int) ClientDPUtil.getMFromKM(searchradius));
        } else if ("Feet".equalsIgnoreCase(distanceUnits)) {
            returnValue = String.valueOf((int) ClientDPUtil.getMFromFt(searchradius));
        } else if ("Miles".equalsIgnoreCase(distanceUnits)) {
            returnValue = String.valueOf((int) ClientDPUtil.getMetersFromMiles(searchradius));
        } else if (!"Meters".equalsIgnoreCase(distanceUnits)) {
            returnValue = String.valueOf((int) ClientDPUtil.getMetersFromMiles(searchradius));
        }

        // The cap is applied after conversion, so it limits the metre value whatever unit came in.
        return String.valueOf(Math.min(Integer.parseInt(returnValue), Integer.parseInt(limit)));
    }

    /**
     * Appends one Item element for a single result to partsOfSpeech and, on the last result,
     * serializes xmlDoc. The children of Item follow a fixed order, each with a "value" attribute.
     * ClickURL, Email, Hours and RatingCount always get an empty value, and a key missing from
     * parsedResponse is passed to setValue as null.
     */
    @SuppressLint("NewApi")
    public static void hashMapToXML(String distanceUnits, JSONObject address, Map<String, String> responseMap, int val,
            int hashMapSize, int valIterate, Map<String, String> parsedResponse, Document xmlDoc, Element partsOfSpeech)
            throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerConfigurationException,
            TransformerException, Exception {
        // node Item
        Element Taxon = xmlDoc.createElement("Item");
        // Each call adds a new sibling Item under partsOfSpeech, so the Items appear in the order
        // of the calls.
        partsOfSpeech.appendChild(Taxon);

        // Node Item name
        Element name = xmlDoc.createElement("Name");
        Attr attr = createValueElement(xmlDoc, parsedResponse.get("Name"));
        name.setAttributeNode(attr);
        Taxon.appendChild(name);
        // Node Item Id
        Element id = xmlDoc.createElement("Id");
        attr = createValueElement(xmlDoc, parsedResponse.get("BusinessId"));
        id.setAttributeNode(attr);
        Taxon.appendChild(id);
        // Node Item Category
        Element category = xmlDoc.createElement("Category");
        attr = createValueElement(xmlDoc, parsedResponse.get("Category"));
        category.setAttributeNode(attr);
        Taxon.appendChild(category);
        // Node Item BusinessURL
        Element businessUrl = xmlDoc.createElement("BusinessURL");
        attr = createValueElement(xmlDoc, parsedResponse.get("BusinessURL"));
        businessUrl.setAttributeNode(attr);
        Taxon.appendChild(businessUrl);
        // Node Item ClickURL
        Element clickURL = xmlDoc.createElement("ClickURL");
        attr = createValueElement(xmlDoc, "");
        clickURL.setAttributeNode(attr);
        Taxon.appendChild(clickURL);
        // Node Item Distance
        Element distance = xmlDoc.createElement("Distance");
        // The mode attribute takes the response's distanceMode entry and is overwritten with
        // "Miles" only when the value is converted for Imperial units.
        String distanceInMeters = parsedResponse.get("distanceMode");
        // The null and empty checks come first so that parseDouble never sees null or an empty
        // string. A Distance of -1 counts as absent and yields an empty value, while non-numeric
        // text throws NumberFormatException.
        if (parsedResponse.get("Distance") != null
                && !parsedResponse.get("Distance").isEmpty()
                && -1.0 != Double.parseDouble(parsedResponse.get("Distance"))) {
            String dist = parsedResponse.get("Distance");

            attr = xmlDoc.createAttribute("value");
            if (distanceUnits != null && distanceUnits.equalsIgnoreCase("Imperial")) {
                // Imperial multiplies by 0.00062137 and sets mode to Miles, so "1500" gives about
                // 0.932. Any other units setting, null included, divides by 1000 instead.
                double valtoreturn = Double.parseDouble(dist) * 0.00062137;
                attr.setValue("" + valtoreturn);
                distanceInMeters = "Miles";

            } else {

                // This uses float division, so "1500" prints as "1.5" and the result carries only
                // float precision.
                float distanceinKm = Float.parseFloat(dist) / 1000.0F;
                attr.setValue(distanceinKm + "");
            }
        } else {
            attr = xmlDoc.createAttribute("value");
            attr.setValue("");
        }
        // value and mode are separate attributes, so attaching mode does not replace the distance
        // value attached just before it.
        distance.setAttributeNode(attr);
        attr = xmlDoc.createAttribute("mode");

        attr.setValue(distanceInMeters);
        distance.setAttributeNode(attr);

        Taxon.appendChild(distance);
        // Node Item Address
        Element address1 = xmlDoc.createElement("Address");
        attr = createValueElement(xmlDoc, parsedResponse.get("Address"));
        address1.setAttributeNode(attr);
        Taxon.appendChild(address1);
        // Node Item City
        Element city = xmlDoc.createElement("City");
        attr = createValueElement(xmlDoc, parsedResponse.get("City"));
        city.setAttributeNode(attr);
        Taxon.appendChild(city);
        // Node Item State
        Element state = xmlDoc.createElement("State");
        attr = createValueElement(xmlDoc, parsedResponse.get("State"));
        state.setAttributeNode(attr);
        Taxon.appendChild(state);
        // Node Item ZipCode
        Element zipcode = xmlDoc.createElement("ZipCode");

        attr = createValueElement(xmlDoc, parsedResponse.get("ZipCode"));
        zipcode.setAttributeNode(attr);
        Taxon.appendChild(zipcode);

        // Node Item Country
        Element country = xmlDoc.createElement("Country");
        attr = createValueElement(xmlDoc, parsedResponse.get("Country"));
        country.setAttributeNode(attr);
        Taxon.appendChild(country);
        // Node Item Phone
        Element phone = xmlDoc.createElement("PhoneNumber");
        attr = createValueElement(xmlDoc, parsedResponse.get("PhoneNumber"));
        phone.setAttributeNode(attr);
        Taxon.appendChild(phone);
        // Node Item Longitude
        Element longitude = xmlDoc.createElement("Longitude");
        attr = createValueElement(xmlDoc, parsedResponse.get("Longitude"));
        longitude.setAttributeNode(attr);
        Taxon.appendChild(longitude);

        // Node Item Latitude
        Element latitude = xmlDoc.createElement("Latitude");
        attr = createValueElement(xmlDoc, parsedResponse.get("Latitude"));
        latitude.setAttributeNode(attr);
        Taxon.appendChild(latitude);

        // Node Item Photo URL
        Element photoURL = xmlDoc.createElement("PhotoURL");
        attr = createValueElement(xmlDoc, parsedResponse.get("PhotoURL"));
        photoURL.setAttributeNode(attr);
        Taxon.appendChild(photoURL);

        // Node Item Email
        Element email = xmlDoc.createElement("Email");
        attr = createValueElement(xmlDoc, "");
        email.setAttributeNode(attr);
        Taxon.appendChild(email);
        // Node Item Hours
        Element hours = xmlDoc.createElement("Hours");
        attr = createValueElement(xmlDoc, "");
        hours.setAttributeNode(attr);
        Taxon.appendChild(hours);
        // Node Item ReviewCount
        Element reviewCount = xmlDoc.createElement("ReviewCount");
        attr = createValueElement(xmlDoc, parsedResponse.get("ReviewCount"));
        reviewCount.setAttributeNode(attr);
        Taxon.appendChild(reviewCount);
        // Node Item RatingCount
        Element ratingCount = xmlDoc.createElement("RatingCount");
        attr = createValueElement(xmlDoc, "");
        ratingCount.setAttributeNode(attr);
        Taxon.appendChild(ratingCount);
        // Node Item UserRating
        Element userRating = xmlDoc.createElement("UserRating");
        attr = createValueElement(xmlDoc, parsedResponse.get("UserRating"));
        userRating.setAttributeNode(attr);
        Taxon.appendChild(userRating);
        // serialize the document into a string
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        // The transformer is told to omit the declaration, and the literal UTF-8 declaration is
        // also stripped afterwards, so responseMap gets bare XML either way.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        DOMSource source = new DOMSource(xmlDoc);
        OutputStream outputStream = new ByteArrayOutputStream();
        StreamResult result = new StreamResult(outputStream);
        transformer.transform(source, result);
        // Only the call whose valIterate equals hashMapSize - 1 writes "response". Calling once
        // per result with valIterate counting up from 0 therefore stores a document that holds
        // every Item, and calls with other indices leave responseMap untouched. toString decodes
        // the bytes with the platform default charset.
        if (hashMapSize - 1 == valIterate) {
            String expectedResponse = outputStream.toString()
                    .replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            responseMap.put("response", expectedResponse);
        }
    }

    /**
     * Creates an attribute named "value" owned by xmlDoc but not yet attached; the caller attaches
     * it with setAttributeNode.
     */
    private static Attr createValueElement(Document xmlDoc, String valueStr) {
        Attr attr = xmlDoc.createAttribute("value");
        attr.setValue(valueStr);
        return attr;
    }

}
