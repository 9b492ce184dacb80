/*
 * Parses a knowledge-query response whose data.xml.value holds an XML document. A SAX handler
 * groups that document into one data object per pod element, holding the pod title, an image URL
 * with its width, and spoken-result text. If the last pod's spoken text is neither empty nor
 * "<silence/>", it replaces the response's spoken text and clears the server TTS buffer. An
 * error-limit action instead yields one data object built from data.url.value, and any other
 * action yields null parsed data.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.ImageURLData;
import com.samsung.vsf.database30.WolframAlphaData;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SamsungWolframAlphaParser extends ParserMethods {

	/**
	 * Shared by this parser and its inner handler: createInstance replaces it with a fresh list,
	 * and each handler appends pods to it, so parse returns this same list.
	 */
	ArrayList<WolframAlphaData> dataList = null;

	@Override
	public SVResponse createInstance(SVResponse response) throws JSONException, ParseException, Exception {

		Bundle bundle = null;
		bundle = response.getBundleData();
		String resultType = null;

		resultType = response.getActionName();
		dataList = new ArrayList<WolframAlphaData>();
		if (resultType.equalsIgnoreCase("WolframAlpha")) {

			JSONObject jsonObjectData = response.getJSONData();
			JSONObject data = jsonObjectData.optJSONObject("data");
			JSONObject xmlObject = data.optJSONObject("xml");
			String xmlValue = xmlObject.optString("value");
			dataList = new WolframeSAXParser().parse(xmlValue);

			if (dataList != null && dataList.size() > 0) {
				int size = dataList.size();
				// Only the last pod is checked for spoken text.
				WolframAlphaData data1 = dataList.get(size-1);
				String textData = null;
				if (data1.getSpokenText() != null) {
					textData = data1.getSpokenText();
					if (textData != null && !textData.equalsIgnoreCase("")
							&& !textData.equalsIgnoreCase("<silence/>")) {
						response.setSpokenText(textData);	
						response.setServerTTSBuffer(null);	
					
					}

				}
			}

			// widgetId 1 marks a parsed XML result; the error-limit branch below uses 2.
			bundle.putString("widgetAction", "DISPLAY");
			bundle.putInt("widgetId", 1);
			response.setBundleData(bundle);
			response.setParsedData(dataList);
			return response;
		} else if (resultType.equalsIgnoreCase("Escalating Error Limit Reached")) {
			JSONObject jsonObjectnew = response.getJSONData();
			JSONObject dataurl = jsonObjectnew.optJSONObject("data");
			JSONObject urldata = dataurl.optJSONObject("url");
			String urlvalue = urldata.optString("value");

			WolframAlphaData data = new WolframAlphaData(urlvalue);

			bundle.putString("widgetAction", "DISPLAY");
			bundle.putInt("widgetId", 2);
			response.setBundleData(bundle);
			response.setParsedData(data);
			return response;

		} else {
			response.setParsedData(null);
			return response;
		}

	}

	/**
	 * Non-static inner class, so every handler instance appends to the enclosing parser's
	 * dataList.
	 */
	class WolframeSAXParser extends DefaultHandler {
		WolframAlphaData data = null;

		// Recieve notification of the beginning of the document.
		public void startDocument() throws SAXException {
		}

		// Recieve notification of the end of the document.
		public void endDocument() throws SAXException {
			// The final pod has no later pod element to flush it, so it is added at document end.
			if (data != null) {
				dataList.add(data);
			}
		}

		// Recieve notification of the beginning of an element.
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes attrs) throws SAXException {

			// A pod start flushes the previous pod and begins a new one; e.g. for pods A, B, C, A
			// is added when B starts, B when C starts, and C in endDocument.
			if (localName.equalsIgnoreCase("pod")) {
				String title = attrs.getValue("title");
				if (data != null) {
					dataList.add(data);
				}
				data = new WolframAlphaData();
				data.setTitle(title);
			} else if (localName.equalsIgnoreCase("img")) {
				String url = attrs.getValue("src");
				String widthVal = attrs.getValue("width");
				ImageURLData imageurl = new ImageURLData();
				imageurl.setUrl(url);
				// Integer.parseInt throws NumberFormatException for a missing or non-numeric
				// width, and it propagates out of parse.
				imageurl.setWidth(Integer.parseInt(widthVal));
				data.setImageUrl(imageurl);

			} else if (localName.equalsIgnoreCase("spokenresult")) {
				String sampletext = attrs.getValue("sampletext");
				data.setSpokenText(sampletext);
			}

		}

		// External entities resolve to empty content
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws IOException, SAXException {
			return new InputSource(new StringReader(""));
		}

		protected ArrayList<WolframAlphaData> parse(String inputStream)
				throws SAXException, IOException, ParserConfigurationException {

			InputSource inpSrc = new InputSource(new StringReader(inputStream));

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill in localName, which startElement compares
			// instead of qName.
			spf.setNamespaceAware(true);
			SAXParser spr = spf.newSAXParser();
			// A second handler does the parsing; it reaches the same dataList through the
			// enclosing parser.
			spr.parse(inpSrc, new WolframeSAXParser());

			return dataList;
		}

	}

}
