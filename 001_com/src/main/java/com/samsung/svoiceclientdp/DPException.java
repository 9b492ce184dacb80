/*
 * An exception type whose constructors also report the failure: they build a small XML result
 * carrying a ResultCode value and message, and pass it through DPManager.createJSONResponse to the
 * DataListener stored by registerListener. The listener is held in a static field shared by all
 * instances, so registerListener must run before any DPException is created, and the latest
 * registration replaces earlier ones. The Exception-taking constructor maps known exception types
 * and message codes to error codes. The one-string constructor routes through that mapping, while
 * the two-string constructor sends the given code directly.
 */
package com.samsung.svoiceclientdp;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.datamanager.DataListener;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Class is inherited from Exception class. If any exception occurs during
 * execution of Data Portal, it is mapped to an error code and message and an
 * error response is sent to the registered listener.
 */
public class DPException
extends Exception {
	/** The Constant TAG. */
	private static final String TAG = "DPException";
	/** The m data listener. */
	private static DataListener mDataListener = null;

	public static void registerListener(DataListener mListener) {
		mDataListener = mListener;
	}

	public DPException(String message) {
		super(message);
		// The nested DPException is created only for what its constructor does, mapping the
		// message to a code and notifying the listener. This object's own message stays the given
		// string.
		new DPException(new Exception(message));
	}

	/**
	 * errorcode is sent as given, and message becomes both the exception message and the
	 * ResultCode message.
	 */
	public DPException(String message, String errorcode) {
		super(message);
		this.createErrorResponse(errorcode, message);
	}

	/**
	 * This constructor uses Exception's no-argument constructor, so this object's getMessage()
	 * returns null. The mapping below starts from INTERNAL with "Internal DP Error".
	 */
	public DPException(Exception e) {
				DataPortalSvoiceLogger.error("DPException");
				SemLog.d(TAG, "Exception " + e.toString());
				String errorcode = SvoiceClientDPConstants.Exceptions.INTERNAL;
				String errmessage = "Internal DP Error";
				
				if (null != e.getMessage() && e.getMessage().equalsIgnoreCase(SvoiceClientDPConstants.Exceptions.NO_RESULTS)) {
					errorcode = SvoiceClientDPConstants.Exceptions.NO_RESULTS;
					errmessage = "request returned 0 results";
				}
				// The type checks run after the NO_RESULTS message check and override it, so a
				// SocketTimeoutException carrying that message still reports PROVIDER_FAILURE. The
				// message checks below run only when neither type branch matched.
				if (e instanceof SocketTimeoutException || e instanceof ProtocolException 
						|| e instanceof UnknownHostException) { 
					errorcode = SvoiceClientDPConstants.Exceptions.PROVIDER_FAILURE;
					errmessage = "provider did not respond with valid result in the time allowed";
				} 
				else if (e instanceof NullPointerException) { 
					// A NullPointerException is reported as NO_RESULTS rather than INTERNAL.
					errorcode = SvoiceClientDPConstants.Exceptions.NO_RESULTS;
					errmessage = "request returned 0 results";
				}
				else if (null != e.getMessage() && e.getMessage().equalsIgnoreCase(SvoiceClientDPConstants.Exceptions.INVALID_PARAMS)) {
					errorcode = SvoiceClientDPConstants.Exceptions.INVALID_PARAMS;
					errmessage = "missing or invalid GET parameters";
				}
				else if (null != e.getMessage() && e.getMessage().equalsIgnoreCase(SvoiceClientDPConstants.Exceptions.INVALID_LANGUAGE)) {
					errorcode = SvoiceClientDPConstants.Exceptions.INVALID_LANGUAGE;
					errmessage = "language specified is not valid spelled out or 2 char code";
				}
				this.createErrorResponse(errorcode, errmessage);
	}

	/**
	 * Creates the error XML and after that it notifies result to the
	 * listener.
	 * 
	 * @param errorcode
	 *           the errorcode
	 * @param errmessage
	 *           the errmessage
	 */
	private void createErrorResponse(String errorcode, String errmessage) {
		String errorResponse = null;
		try {
			// If building the XML fails, errorResponse stays null and the listener call below
			// still runs with it.
			errorResponse = DPException.createXMLResponse(errorcode, errmessage);
		} catch (Exception e) {
			SemLog.d(DPException.TAG, "Exception " + e.toString());
		}
		// Elapsed time is measured from DPManager.DP_ENTRY_TIME_MILLIS.
		DataPortalSvoiceLogger.warn("Total Time taken by DP in milliseconds : " + (System.currentTimeMillis() - DPManager.DP_ENTRY_TIME_MILLIS));
		// mDataListener starts null, so this throws NullPointerException unless registerListener
		// was called first.
		mDataListener.onDPResponseReceived(DPManager.createJSONResponse(errorResponse, DPManager.mDomainManager));
	}


	/**
	 * This method will create only Resultcode attribute in the result XML.
	 * 
	 * @param errorcode
	 *           - Resultcode
	 * @param errmessage
	 *           - Resultcode message attribute
	 * @return - Result XML in String format
	 * @throws Exception
	 */
	public static String createXMLResponse(String errorcode, String errmessage) throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		// root elements
		Document doc = docBuilder.newDocument();
		// Builds a <Result> root holding DPVersion, DomainVersion and a ResultCode element whose
		// value and message attributes carry the error.
		Element rootElement = doc.createElement("Result");
		doc.appendChild(rootElement);

		Element DPVersion = doc.createElement("DPVersion");
		DPVersion.setTextContent("3.81a_CMA_AmPm");
		rootElement.appendChild(DPVersion);

		Element DomainVersion = doc.createElement("DomainVersion");
		DomainVersion.setTextContent("1");
		rootElement.appendChild(DomainVersion);

		Element ResultCode = doc.createElement("ResultCode");
		rootElement.appendChild(ResultCode);

		Attr newAttr = doc.createAttribute("value");
		newAttr.setValue(errorcode);
		ResultCode.setAttributeNode(newAttr);

		newAttr = doc.createAttribute("message");
		newAttr.setValue(errmessage);
		ResultCode.setAttributeNode(newAttr);

		// serialize the document into a string
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		DOMSource source = new DOMSource(doc);
		OutputStream os = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(os);
		transformer.transform(source, result);
		String resultString = os.toString();
		// The transformer is already told to omit the declaration. This replace also removes the
		// exact UTF-8 declaration string if one is still present.
		resultString = resultString.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
		return resultString;
	}
}
