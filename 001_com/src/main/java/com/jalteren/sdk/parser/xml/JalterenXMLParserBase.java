/*
 * Parses the response as a DOM, reads statusId and statusText from the root node's attributes, and
 * hands the root to a subclass's parseEntity only when the status id is 0. parseStatus stores the
 * status in instance fields that parse then checks, so it must run before the checks, and the
 * values stay on the parser between calls. A missing status id keeps MIN_VALUE and ends as
 * ParseError; other nonzero ids become JalterenError.
 */
package com.jalteren.sdk.parser.xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalteren.sdk.network.response.JalterenError;
import com.jalteren.sdk.parser.INetworkResponseParser;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Base class of entity parsers. Processes statusId, statusText and creates the entity object.
 * 
 */
public abstract class JalterenXMLParserBase<T> implements INetworkResponseParser<T> {
    protected static final String ELEM_JALTEREN = "Jalteren";
    private static final String ATTR_STATUS_ID = "statusId";
    private static final String ATTR_STATUS_TEXT = "statusText";
    private int statusId = Integer.MIN_VALUE;
    private String statusText = "";

    @Override
    public T parse(NetworkResponse response) throws VolleyError {
        T result;

        try {
            // The status fields are filled as a side effect here; the check below reads them, not
            // the returned node.
            Node root = parseStatus(response);
            if (statusId != 0) {
                if (statusId == Integer.MIN_VALUE) {
                    throw new ParseError(response);
                } else {
                    throw new JalterenError(getStatusId(), getStatusText());
                }
            }

            result = parseEntity(root);
        } catch (JalterenError e) {
            throw e;
        } catch (Exception e) {
            throw new ParseError(e);
        }

        return result;
    }

    protected abstract T parseEntity(Node root) throws Exception;

    protected Node parseStatus(NetworkResponse response) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Enables the disallow-doctype feature so a document with a DOCTYPE declaration fails
            // to parse; a factory that rejects the feature keeps its defaults.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not every parser supports this feature
        }
        DocumentBuilder docBuilder = factory.newDocumentBuilder();
        String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        // The document's first child node is taken as the root whose attributes hold the status.
        Node root = docBuilder.parse(new InputSource(new StringReader(xml))).getFirstChild();

        NamedNodeMap attrs = root.getAttributes();
        // Attribute names match case-sensitively; a non-numeric statusId throws
        // NumberFormatException, which parse turns into ParseError.
        for (int i = 0; i < attrs.getLength(); i++) {
            if (attrs.item(i).getNodeName().equals(ATTR_STATUS_ID)) {
                statusId = Integer.parseInt(attrs.item(i).getNodeValue());
            }
            if (attrs.item(i).getNodeName().equals(ATTR_STATUS_TEXT)) {
                statusText = attrs.item(i).getNodeValue();
            }
        }

        return root;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatusText() {
        return statusText;
    }

}
