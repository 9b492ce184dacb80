/*
 * Turns an exception raised while serving a request into an error reply. The constructor maps the
 * exception to a result code and message, wraps them in a small XML document, and passes the JSON
 * that DPManager builds from it to a statically held listener. The reply is sent from inside the
 * constructor, so registerListener has to be called before any instance is created. The codes used
 * are 999 by default and 104, 105, 106 and 107.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.android.util.SemLog;
import com.samsung.svoiceclientdp.DPManager;
import com.samsung.vsf.datamanager30.DataListener;

import java.io.ByteArrayOutputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DPException extends Exception{

	/**
	 * Shared by every instance and set only through registerListener; it is dereferenced on each
	 * construction.
	 */
	private static DataListener mDataListener;
	public DPException(Exception e) throws DPException{
		
		DataPortalSvoiceLogger.error("DPException");
		SemLog.d("DPException", "Exception " + e.toString());
		String ErrorCode = "999";
		String message = "Internal DP Error";		
		
		// Checked apart from the chain below, so a network exception whose message is "105" still
		// ends up as 106.
		if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("105"))
		{
			ErrorCode = "105";
			message = "request returned 0 results";
			
		}
		
		// Timeouts, protocol errors and unresolved hosts all map to 106 and override the message
		// check above.
		if(e instanceof SocketTimeoutException || e instanceof ProtocolException ||  e instanceof UnknownHostException)
		{
			ErrorCode = "106";
			message = "provider did not respond with valid result in the time allowed";
		}
		
		else if(e instanceof NullPointerException)
		{
			// A NullPointerException is reported as an empty result instead of the default
			// internal error.
			ErrorCode = "105";
			message = "request returned 0 results";
		}
		
		else if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("104"))
		{
			ErrorCode = "104";
			message = "missing or invalid GET parameters";
			
		}
		
		else if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("107"))
		{
			ErrorCode = "107";
			message = "language specified is not valid spelled out or 2 char code";
			
		}
		
		// The listener is called before the constructor returns, so the error reply goes out as
		// soon as the exception object is built.
		createErrorResponse(ErrorCode, message);
		
	}
		
		
	public DPException(String s) throws DPException{
		// s becomes the message of a plain Exception, so "104", "105" or "107" select those codes
		// and any other text gives 999; the inner construction has already sent the reply before
		// the throw.
		DPException dpe = new DPException(new Exception(s));
		throw dpe;
	}
	
	public static void registerListener(DataListener dataListener)
	{
		mDataListener = dataListener;
	}
	 
	private void createErrorResponse(String errCode,String errMsg) throws DPException {
		
			String errorResponse = null;	
			
			try{
				// If building the XML fails, the failure is only logged and errorResponse stays
				// null, which is still handed on below.
				errorResponse = createXMLResponse(errCode, errMsg);
				
			}
			catch(Exception e)
			{
				SemLog.d("DPException", "Exception " + e.toString());
			}
			
			// Time elapsed since the entry timestamp that DPManager keeps.
			DataPortalSvoiceLogger.warn("Total Time taken by DP in milliseconds : "+ (System.currentTimeMillis() - DPManager.DP_ENTRY_TIME_MILLIS));
				
			mDataListener.onDPResponseReceived(DPManager.createJSONResponse(errorResponse, DPManager.mDomainManager));
		
	}

	/**
	 * Builds the error document; for code 106 it looks like
	 * <Result><DPVersion>…</DPVersion><DomainVersion>1</DomainVersion><ResultCode value="106"
	 * message="…"/></Result>.
	 */
	public static String createXMLResponse(String errorCode, String message)
			throws Exception {
			Document doc = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			
			// Create Result Node
			Element resultElement = doc.createElement("Result");
			doc.appendChild(resultElement);
			
			Element DPVersionElement = doc.createElement("DPVersion");// created element for DP version
			DPVersionElement.setTextContent("3.89_WeatherNewsChina_CPChangeV2");
			resultElement.appendChild(DPVersionElement);
		
			Element versionElement = doc.createElement("DomainVersion");// created element for Domain specific version
			versionElement.setTextContent("1");
			resultElement.appendChild(versionElement);
			
			Element errorCodeElement = null;
			errorCodeElement = doc.createElement("ResultCode");
			
			resultElement.appendChild(errorCodeElement);

			Attr attrErrorCode = doc.createAttribute("value");
			attrErrorCode.setValue(errorCode);
			errorCodeElement.setAttributeNode(attrErrorCode);
			
			Attr attrMessage = doc.createAttribute("message");
			attrMessage.setValue(message);
			errorCodeElement.setAttributeNode(attrMessage);

			
			TransformerFactory tranFactory = TransformerFactory.newInstance();
			Transformer aTransformer = tranFactory.newTransformer();
			aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			Source src = new DOMSource(doc);
			// toString() decodes the bytes with the platform default charset.
			ByteArrayOutputStream strWriter = new ByteArrayOutputStream();
			Result result = new StreamResult(strWriter);
			aTransformer.transform(src, result);
			
			
			// Strips the declaration text as well, in case the transformer writes one despite the
			// output property set above.
			String xmlFinal = strWriter.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
			
			
					return xmlFinal;	
	
	}
	
	
}
