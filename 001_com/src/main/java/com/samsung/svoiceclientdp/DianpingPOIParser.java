/*
 * Turns a Dianping business-search JSON reply into one XML string in VBTList form, returned under
 * the "response" key. parseJSON walks the "businesses" array. For each entry, createBusinessItem
 * copies chosen fields into the static DianpingPOIManager.completeResponseMap, and hashMapToXML
 * reads them back from that map to add one Item element. The DOM document and its root live in
 * instance fields: they are built when the position is 0 and extended at each later position, so
 * calls must come in position order on one instance. The document is serialized after every item
 * but stored only after the last one.
 */
package com.samsung.svoiceclientdp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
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

public class DianpingPOIParser implements ParserMethods 
{        
        /**
         * Builder objects and the document being filled. They are shared by the hashMapToXML calls
         * of one parse and replaced when a new parse starts at position 0.
         */
        DocumentBuilderFactory docFactory;
        DocumentBuilder docBuilder;
        Document doc;
        /**
         * Root VBTList element. It stays null until position 0 is handled, so appending an Item
         * before then throws.
         */
        Element rootElement = null;


        /**
         * Only action 1 is handled; any other value returns an empty map. The "units" parameter
         * chooses miles or kilometres for distances. A reply with no businesses also leaves the
         * map empty, because no XML is built.
         */
        @Override
        public Map<String, String> parseJSON(String response, Map<String, String> mRequestParam,int mAction) throws JSONException, Exception {


                DataPortalSvoiceLogger.info("Inside DianpingPOIParser.parseJSON()");
                                // May be null, which later counts as the metric system.
                                String mUnitSystem = mRequestParam.get("units");
                                Map<String, String> unitSystemMap = SvoiceClientDPConstants.imperialSystemMap;

                                // Wrap the incoming JSON object in an array
                                JSONArray mJsonArrayResponse = new JSONArray("[" + response + "]");

                                JSONArray mJsonArrayResult;
                                JSONObject mJsonObjectResponse;
                                Map<String, String> mResponseMap = new HashMap<String, String>();

                                if (1 == mAction) {
                                        // Element 0 is the reply object itself. Its "businesses"
                                        // array must exist, or getJSONArray throws JSONException.
                                        mJsonObjectResponse = mJsonArrayResponse.optJSONObject(0);
                                        mJsonArrayResult = mJsonObjectResponse.getJSONArray("businesses");
                                        int businessLength = mJsonArrayResult.length();

                                        JSONObject businessObj;

                                        // Each pass overwrites the same keys of the shared map, so
                                        // the XML step must run right after its createBusinessItem
                                        // and before the next entry.
                                        for (int i = 0; i < businessLength; i++) {

                                                businessObj = mJsonArrayResult.optJSONObject(i);
                                                createBusinessItem(businessObj);

                                                // i is passed as the position: 0 starts a new
                                                // document, and businessLength - 1 stores the
                                                // finished XML. Example: with 3 businesses, the
                                                // header is written at i=0, items at i=0, 1 and 2,
                                                // and the map is filled at i=2.
                                                hashMapToXML(mUnitSystem, unitSystemMap, mJsonArrayResponse, mResponseMap, i,businessLength);
                                        }
                                }
                                
                                return mResponseMap;

        }

        /**
         * Not used by this parser's flow; it always returns null.
         */
        @Override
        public Object parseXML() {
                return null;
        }



        /**
         * Copies one business's fields into the shared map under the keys hashMapToXML reads.
         * optString yields "" for a missing key, so absent fields become empty text rather than
         * null. "regions" must be present as an array; only its first entry is kept as State, and
         * an empty array gives "".
         */
        private void createBusinessItem(JSONObject businessObj) {
                DianpingPOIManager.completeResponseMap.put("Name", businessObj.optString("name"));
                DianpingPOIManager.completeResponseMap.put("BusinessId", businessObj.optString("business_id"));
                DianpingPOIManager.completeResponseMap.put("BusinessURL", businessObj.optString("business_url"));
                DianpingPOIManager.completeResponseMap.put("Distance", businessObj.optString("distance"));
                DianpingPOIManager.completeResponseMap.put("Address", businessObj.optString("address"));
                DianpingPOIManager.completeResponseMap.put("City", businessObj.optString("city"));
                DianpingPOIManager.completeResponseMap.put("State", businessObj.optJSONArray("regions").optString(0));
                DianpingPOIManager.completeResponseMap.put("PhoneNumber", businessObj.optString("telephone"));
                DianpingPOIManager.completeResponseMap.put("Longitude", businessObj.optString("longitude"));
                DianpingPOIManager.completeResponseMap.put("Latitude", businessObj.optString("latitude"));
                DianpingPOIManager.completeResponseMap.put("PhotoURL", businessObj.optString("photo_url"));
                DianpingPOIManager.completeResponseMap.put("PhoneNumber", businessObj.optString("telephone"));
                DianpingPOIManager.completeResponseMap.put("ReviewCount", businessObj.optString("review_count"));
                DianpingPOIManager.completeResponseMap.put("UserRating", businessObj.optString("avg_rating"));
        }      

        /**
         * Appends one Item for the business now held in the shared map, using businessLength2 as
         * its position in the list and businessLength as the count. Position 0 first resets the
         * document and writes the header. Every call serializes the whole document, but only the
         * call where businessLength2 equals businessLength - 1 puts it into mResponseMap.
         */
        private void hashMapToXML(String mUnitSystem,Map<String, String> unitSystemMap, JSONArray mJsonArrayResponse, Map<String, String> mResponseMap, int businessLength2,int businessLength) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerConfigurationException, TransformerException, Exception {
      
                // Starting a new document at position 0 keeps items from an earlier parse out of
                // this reply.
                if(businessLength2==0){

                        docFactory = DocumentBuilderFactory.newInstance();
                        docBuilder = docFactory.newDocumentBuilder();
                        doc = docBuilder.newDocument();

                        // The header elements come first, in this order, before any Item children.
                        rootElement = doc.createElement("VBTList");
                        doc.appendChild(rootElement);

                        Element DPVersion = doc.createElement("DPVersion");
                        DPVersion.setTextContent("3.81a_CMA_AmPm");
                        rootElement.appendChild(DPVersion);

                        Element DomainVersion = doc.createElement("DomainVersion");
                        DomainVersion.setTextContent("1");
                        rootElement.appendChild(DomainVersion);

                        Element Query = doc.createElement("Query");
                        // The query text is read from the shared map, so it must have been stored
                        // there before parsing starts.
                        Query.setTextContent(DianpingPOIManager.completeResponseMap.get("Query"));
                        rootElement.appendChild(Query);

                        Element TtsText = doc.createElement("TtsText");
                        TtsText.setTextContent("");
                        rootElement.appendChild(TtsText);

                        Element SearchTerm = doc.createElement("SearchTerm");
                        SearchTerm.setTextContent("");
                        rootElement.appendChild(SearchTerm);

                        Element SearchLocation = doc.createElement("SearchLocation");
                        SearchLocation.setTextContent("");
                        rootElement.appendChild(SearchLocation);

                        Element MoreURL = doc.createElement("MoreURL");
                        MoreURL.setTextContent("");
                        rootElement.appendChild(MoreURL);

                }
                // Each business becomes one Item under the root, in the order of the JSON array.
                Element Item = doc.createElement("Item");
                rootElement.appendChild(Item);

                Element Name = doc.createElement("Name");
                Name.setTextContent(DianpingPOIManager.completeResponseMap.get("Name"));
                Item.appendChild(Name);

                Element Id = doc.createElement("Id");
                Id.setTextContent(DianpingPOIManager.completeResponseMap.get("BusinessId"));
                Item.appendChild(Id);

                Element Category = doc.createElement("Category");
                Category.setTextContent("");
                Item.appendChild(Category);

                Element BusinessURL = doc.createElement("BusinessURL");
                // attr1 is reused as a variable only; each createAttribute makes a fresh node, so
                // attributes set earlier stay attached.
                Attr attr1 = doc.createAttribute("text");
                attr1.setValue("");
                BusinessURL.setAttributeNode(attr1);
                attr1 = doc.createAttribute("url");
                attr1.setValue(DianpingPOIManager.completeResponseMap.get("BusinessURL"));
                BusinessURL.setAttributeNode(attr1);
                Item.appendChild(BusinessURL);

                Element Distance = doc.createElement("Distance");

                // A distance counts as available only when it parses as a number other than -1.
                // Both -1 and non-numeric text give an empty value.
                boolean isValueAvailbleForDist = false;

                try {
                        // Parsing goes through Float, so "-1" and "-1.0" both match the sentinel.
                        if (-1 != Float.parseFloat(DianpingPOIManager.completeResponseMap.get("Distance"))) {
                        	isValueAvailbleForDist = true;
                        }
                } catch (NumberFormatException e) {
                        isValueAvailbleForDist = false;
                }

                // Kilometers stays as the mode whenever the distance is missing or the units are
                // not Imperial.
                String distanceStringUnit = "Kilometers";  
             
                if(isValueAvailbleForDist) {
                        String distance = DianpingPOIManager.completeResponseMap.get("Distance");
                        attr1 = doc.createAttribute("value");

                        // The reply distance is treated as metres. Imperial multiplies by
                        // 0.00062137 miles per metre; otherwise the value is divided by 1000.
                        // Example: "1500" gives 1.5 in kilometres or about 0.932 in miles.
                        if (mUnitSystem != null && mUnitSystem.equalsIgnoreCase("Imperial")) {

                                distanceStringUnit =  "Miles"; 

                                // A float times this double literal yields a double, so the miles
                                // text is printed at double precision.
                                attr1.setValue(String.valueOf(Float.parseFloat(distance) * 0.00062137));
                        }
                        else {

                                attr1.setValue(String.valueOf(Float.parseFloat(distance) / 1000.0F));
                        }
                }
                else {

                        attr1 = doc.createAttribute("value");
                        attr1.setValue("");
                }
                

                // The value attribute goes on first, then mode, both on the same Distance element.
                Distance.setAttributeNode(attr1);

                attr1 = doc.createAttribute("mode");
                attr1.setValue(distanceStringUnit);
                Distance.setAttributeNode(attr1);
                Item.appendChild(Distance);

                // Location takes street, city, region and phone from the shared map. Postal code,
                // lat, long and country are written as empty strings.
                Element Location = doc.createElement("Location");
                attr1 = doc.createAttribute("street");
                attr1.setValue(DianpingPOIManager.completeResponseMap.get("Address"));
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("city");
                attr1.setValue(DianpingPOIManager.completeResponseMap.get("City"));
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("region");
                attr1.setValue(DianpingPOIManager.completeResponseMap.get("State"));
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("postalcode");
                attr1.setValue("");
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("lat");
                attr1.setValue("");
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("long");
                attr1.setValue("");
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("country");
                attr1.setValue("");
                Location.setAttributeNode(attr1);

                attr1 = doc.createAttribute("phone");
                attr1.setValue(DianpingPOIManager.completeResponseMap.get("PhoneNumber"));
                Location.setAttributeNode(attr1);
                Item.appendChild(Location);

                Element PhotoURL = doc.createElement("PhotoURL");
                // The null check covers a key absent from the map; in that case the element gets
                // empty text.
                if (DianpingPOIManager.completeResponseMap.get("PhotoURL") != null) {
                        PhotoURL.setTextContent(DianpingPOIManager.completeResponseMap.get("PhotoURL"));
                }
                else {
                        PhotoURL.setTextContent("");
                }
                Item.appendChild(PhotoURL);

                Element Email = doc.createElement("Email");
                Email.setTextContent("");
                Item.appendChild(Email);

                Element Hours = doc.createElement("Hours");
                Hours.setTextContent("");
                Item.appendChild(Hours);

                Element ReviewCount = doc.createElement("ReviewCount");
                ReviewCount.setTextContent(DianpingPOIManager.completeResponseMap.get("ReviewCount"));
                Item.appendChild(ReviewCount);

                Element RatingCount = doc.createElement("RatingCount");
                RatingCount.setTextContent("");
                Item.appendChild(RatingCount);

                Element UserRating = doc.createElement("UserRating");
                UserRating.setTextContent(DianpingPOIManager.completeResponseMap.get("UserRating"));
                Item.appendChild(UserRating);

                Element Ads = doc.createElement("Ads");
                Ads.setTextContent("");
                Item.appendChild(Ads);

                Element Coupons = doc.createElement("Coupons");

                attr1 = doc.createAttribute("url");
                attr1.setValue("");
                Coupons.setAttributeNode(attr1);

                attr1 = doc.createAttribute("count");
                attr1.setValue("");
                Coupons.setAttributeNode(attr1);
                Item.appendChild(Coupons);

                Element ReviewText = doc.createElement("ReviewText");
                Ads.setTextContent("");
                Item.appendChild(ReviewText);

                // The whole document, header plus every Item so far, is serialized on each call,
                // without the XML declaration.
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer(); 
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                DOMSource source = new DOMSource(doc); 

                OutputStream os = new ByteArrayOutputStream();
                StreamResult result = new StreamResult(os);

                transformer.transform(source, result); 

                // Only the last position stores the result; earlier serializations are discarded.
                // The replace removes a UTF-8 declaration if one still appears in the output.
                if((businessLength-1) == businessLength2)
                        mResponseMap.put("response", os.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "")); 	

        }

        private Attr createValueElement(Document doc, String elementValue) {
                Attr elemenet = doc.createAttribute("value");
                elemenet.setValue(elementValue);
                return elemenet;
        }        
}
