/*
 * Stand-in for the device's MMS SmilHelper: gives the SMIL document of a multimedia message body.
 * The body's SMIL part is parsed; a body without one gets the default layout, one slide (par) per
 * part with a media element (text, img, audio, video or ref) naming the part as its src. The
 * document is a plain XML DOM seen through the SMIL interfaces.
 */
package com.android.DomParser.dom.model;

import android.content.Context;
import android.util.Log;

import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.smil.SMILDocument;
import org.w3c.dom.smil.SMILElement;
import org.w3c.dom.smil.SMILMediaElement;
import org.w3c.dom.smil.SMILParElement;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SmilHelper {
    private static final String TAG = "SmilHelper";

    public static SMILDocument getDocument(PduBody pb, Context context) {
        Document document = null;
        for (int i = 0; i < pb.getPartsNum() && document == null; i++) {
            PduPart part = pb.getPart(i);
            if ("application/smil".equals(text(part.getContentType())) && part.getData() != null) {
                try {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(part.getData()));
                    dropBlankText(document.getDocumentElement());
                } catch (Exception e) {
                    Log.w(TAG, "Cannot parse the SMIL part, using the default layout: " + e);
                }
            }
        }
        if (document == null) {
            document = createDefault(pb);
        }
        return (SMILDocument) wrap(document);
    }

    private static Document createDefault(PduBody pb) {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element smil = document.createElement("smil");
        document.appendChild(smil);
        Element body = document.createElement("body");
        smil.appendChild(body);
        for (int i = 0; i < pb.getPartsNum(); i++) {
            PduPart part = pb.getPart(i);
            String type = text(part.getContentType());
            if (type == null || "application/smil".equals(type)) {
                continue;
            }
            String src = text(part.getContentLocation());
            if (src == null) {
                src = text(part.getName());
            }
            if (src == null) {
                src = text(part.getFilename());
            }
            if (src == null) {
                src = text(part.getContentId());
                if (src != null) {
                    src = "cid:" + src.replace("<", "").replace(">", "");
                }
            }
            Element media = document.createElement(type.startsWith("text/") ? "text"
                    : type.startsWith("image/") ? "img" : type.startsWith("audio/") ? "audio"
                    : type.startsWith("video/") ? "video" : "ref");
            if (src != null) {
                media.setAttribute("src", src);
            }
            Element par = document.createElement("par");
            par.appendChild(media);
            body.appendChild(par);
        }
        return document;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    private static void dropBlankText(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                dropBlankText(child);
            }
            child = next;
        }
    }

    // Shows a DOM node through the SMIL interface its tag calls for; other nodes stay as they are.
    private static Object wrap(Object value) {
        Class<?> type;
        if (value instanceof Document) {
            type = SMILDocument.class;
        } else if (value instanceof Element) {
            String tag = ((Element) value).getTagName();
            type = "par".equals(tag) ? SMILParElement.class
                    : "text".equals(tag) || "img".equals(tag) || "audio".equals(tag) || "video".equals(tag)
                    || "ref".equals(tag) ? SMILMediaElement.class : SMILElement.class;
        } else if (value instanceof NodeList && !(value instanceof Node)) {
            final NodeList list = (NodeList) value;
            return new NodeList() {
                @Override
                public Node item(int index) {
                    return (Node) wrap(list.item(index));
                }

                @Override
                public int getLength() {
                    return list.getLength();
                }
            };
        } else {
            return value;
        }
        return Proxy.newProxyInstance(SmilHelper.class.getClassLoader(), new Class<?>[] {type}, new Handler((Node) value));
    }

    private static Object unwrap(Object value) {
        if (value != null && Proxy.isProxyClass(value.getClass())
                && Proxy.getInvocationHandler(value) instanceof Handler) {
            return ((Handler) Proxy.getInvocationHandler(value)).mNode;
        }
        return value;
    }

    private static class Handler implements InvocationHandler {
        final Node mNode;

        Handler(Node node) {
            mNode = node;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if ("getBody".equals(name)) {
                NodeList bodies = ((Document) mNode).getElementsByTagName("body");
                return wrap(bodies.getLength() > 0 ? bodies.item(0) : null);
            }
            if ("getSrc".equals(name)) {
                return ((Element) mNode).getAttribute("src");
            }
            if ("equals".equals(name)) {
                return mNode.equals(unwrap(args[0]));
            }
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    args[i] = unwrap(args[i]);
                }
            }
            try {
                return wrap(method.invoke(mNode, args));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
