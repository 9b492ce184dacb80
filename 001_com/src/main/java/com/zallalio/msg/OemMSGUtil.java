package com.zallalio.msg;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.telephony.SmsManager;
import android.util.Log;

import com.android.DomParser.dom.model.SmilHelper;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.util.SqliteWrapper;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.messages.SMSMMSProvider;
import com.belviren.core.internal.util.MsgUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.smil.SMILDocument;
import org.w3c.dom.smil.SMILElement;
import org.w3c.dom.smil.SMILMediaElement;
import org.w3c.dom.smil.SMILParElement;

/**
 * Reads MMS text and incoming MMS rows from the MMS provider, and sends SMS through SmsManager.
 */
public class OemMSGUtil implements MsgUtil{

    // unread incoming MMS in the inbox
    private final static String NEW_INCOMING_MM_CONSTRAINT =
            "(msg_box=1 AND read=0 AND (m_type=130 OR m_type=132))";

    /**
     * Column order matters: getMmsTextByCursor reads the message id from index 1, which is "_id"
     * here.
     */
    private final static String[] MMS_STATUS_PROJECTION = new String[] {
        "thread_id", 
        "_id", 
        "date",
        "sub",
        "sub_cs",
        "pri"
    };

    private ILogger log = CoreManager.logger(OemMSGUtil.class);
    private PduPersister pduPersister;
    private final static String CID_COLON = "cid:";
    private final static String CID_COLON_CAP = "Cid:";

    // common methods needed for MMS reading
    //
    private String getBodyTextLineFromPduBody(Context context, PduBody pb, boolean dropText) throws MmsException {
        StringBuffer TempText = new StringBuffer();
        SMILDocument document = SmilHelper.getDocument(pb, context);
        SMILElement docBody = document.getBody();
        NodeList slideNodes = docBody.getChildNodes();
        int slidesNum = slideNodes.getLength();
        for (int i = 0; i < slidesNum; i++) {
            SMILParElement par = (SMILParElement) slideNodes.item(i);
            NodeList mediaNodes = par.getChildNodes();
            int mediaNum = mediaNodes.getLength();
            for (int j = 0; j < mediaNum; j++) {
                SMILMediaElement sme = getSmilMediaElement(mediaNodes.item(j));
                if (sme != null) {
                    String tag = sme.getTagName();

                    String src = sme.getSrc();
                    // Looked up for every media element, not just text. An unresolved image
                    // reference therefore throws here too.
                    PduPart part = findPart(pb, src);
                    int charset = part.getCharset();
                    if (tag.equals("text")) {
                        if (charset == 1000) {
                            charset = 4;
                        }
                        String mText = null;
                        if (part.getData() != null) {
                            byte[] data = part.getData();
                            try {
                                // ANY_CHARSET decodes with the platform default charset, as does a
                                // charset name the runtime does not support.
                                if (charset == CharacterSets.ANY_CHARSET) {
                                    mText = new String(data);
                                } else {
                                    String name = CharacterSets.getMimeName(charset);
                                    mText = new String(data, name);
                                }
                            } catch (UnsupportedEncodingException e) {
                                mText = new String(data);
                            }
                        }
                        // Carriage returns become line feeds, so "a\r\nb" becomes "a\n\nb".
                        mText = mText.toString().replace('\r', '\n');
                        TempText.append(mText);
                        TempText.append(" ");
                    }
                }
            }
        }
        return TempText.toString();
    }

    /**
     * Created on first use and kept for the life of this instance.
     */
    private PduPersister getPduPersister(Context context) {
        if (pduPersister == null) {
            pduPersister = PduPersister.getPduPersister(context);
        }
        return pduPersister;
    }

    private SMILMediaElement getSmilMediaElement(Node node){
        Node mNode = node;
        SMILMediaElement mSME =null;
        NodeList mNodeList = mNode.getChildNodes();
        int mChildCount= mNodeList.getLength();
        if (mNode instanceof SMILMediaElement) {
            mSME= (SMILMediaElement) mNode; 
        }else {
            for(int i=0;i< mChildCount;i++){
                mSME= getSmilMediaElement(mNodeList.item(i));
            }
        }
        return mSME;
    }

    /**
     * Lookup order: a "cid:" or "Cid:" prefix checks only the content id. Anything else tries
     * content id, name, file name, content location, then content location with a lower-cased
     * extension. Content ids are wrapped in angle brackets, so "cid:img1" looks up "<img1>".
     * Throws IllegalArgumentException when every lookup fails, including for a null src.
     */
    private PduPart findPart(PduBody pb, String src) {
        PduPart part = null;
        if (src != null) {
            String newSrc = escapeXML(src);
            if (newSrc.startsWith(CID_COLON)) {
                part = pb.getPartByContentId(
                        new StringBuffer().append("<").append(newSrc.substring(CID_COLON.length())).append(">").toString());
            }else if (newSrc.startsWith(CID_COLON_CAP)) {
                part = pb.getPartByContentId(
                        new StringBuffer().append("<").append(newSrc.substring(CID_COLON_CAP.length())).append(">").toString());
            }else {
                part = pb.getPartByContentId(new StringBuffer().append("<").append(newSrc).append(">").toString());
                if (part == null) {
                    // Fallbacks from here on use the raw src, not the escaped one.
                    part = pb.getPartByName(src);
                }

                if (part == null) {
                    part = pb.getPartByFileName(src);
                    if (part == null) {
                        part = pb.getPartByContentLocation(src);
                        if (part == null) {
                            // lower-case the extension and then match
                            int index = src.lastIndexOf('.');
                            // e.g. "photo.JPG" becomes "photo.jpg". With no dot, index is -1 and
                            // the whole name is lower-cased.
                            String extention = src.substring(index + 1).toLowerCase();
                            newSrc = src.substring(0, index + 1).concat(extention);
                            part = pb.getPartByContentLocation(newSrc);
                        }
                    }
                }
            }
        }

        if (part == null) {
            throw new IllegalArgumentException("No part found for the model.");
        }

        return part;
    }

    /**
     * Removes the escaped angle brackets rather than decoding them: "&lt;img1&gt;" gives "img1",
     * which findPart then wraps again.
     */
    private String escapeXML(String str) {
        str = str.replaceAll("&lt;", "");
        str = str.replaceAll("&gt;", "");
        return str;
    }

    @Override
    public String getMmsTextByCursor(Cursor cursor){
    	log.debug("[MMS readout] getMmsTextByCursor");
    	String ReturnText = "";
		Context context = CoreManager.applicationAdapter().getApplicationContext();
		try {	
			long msgId = cursor.getLong(1);
			Uri msgUri = SMSMMSProvider.MMS_URI.buildUpon().appendPath(Long.toString(msgId)).build();	
			
			log.debug("[MMS readout] getMmsTextByCursor & msgId=" + msgId);
			log.debug("[MMS readout] msgUri"+msgUri.toString());
			
			log.debug("[MMS readout] call getPduPersister");
			GenericPdu pdu = getPduPersister(context).load(msgUri); 
			
			if (pdu != null && pdu instanceof MultimediaMessagePdu) {
				log.debug("[MMS readout] pdu != null && pdu instanceof MultimediaMessagePdu");
				
				ReturnText += getBodyTextLineFromPduBody(
						context, ((MultimediaMessagePdu) pdu).getBody(), false);
				
				log.debug("[MMS readout]TempcreateFromPduBody & ReturnText=" + ReturnText );
				
				ReturnText += "\n";
			}
			Log.e("Temp", "Return_Value : " + ReturnText);
		} catch (MmsException e) {
			e.printStackTrace();
		}
		// Only the appended newline is left when the body had no text parts, so return an empty
		// string instead.
		if( ReturnText.equals("\n") == true ){
			ReturnText = "";
		}
		return ReturnText;
	
    }
    
    @Override
    public Cursor getMmsQueryCursor(long queryTimeMS){
    	Context context = CoreManager.applicationAdapter().getApplicationContext();
        ContentResolver mContentResolver = context.getContentResolver();
    	String WHERE = NEW_INCOMING_MM_CONSTRAINT;
        
		if (queryTimeMS > 0) {
			// Converts milliseconds to seconds for comparison with the date column. Integer
			// division truncates, so 1,500,999 ms gives 1500.
			long adjustedQueryTimeMS = queryTimeMS / 1000;
			WHERE = NEW_INCOMING_MM_CONSTRAINT + " AND " + "date" + " > "+ adjustedQueryTimeMS;
		}  
		
		Log.e("Temp", "[MMS readout] where : " + WHERE);
		
        Cursor cursor = null;
        boolean isValid = false;
        try {
            cursor = SqliteWrapper.query(context, mContentResolver, SMSMMSProvider.MMS_URI,
                    MMS_STATUS_PROJECTION, WHERE , null, "date asc");
        }catch (Exception e){
            if(isValid) {
                cursor.close();
                cursor = null;
            }
        }
        
        return cursor;
    }

   @Override
    public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        boolean defaultSlot = SystemProperties.get("gsm.sim.currentcardstatus").equals("3");
        boolean secondarySlot = SystemProperties.get("gsm.sim.currentcardstatus2").equals("3");
        int currentNetwork = SystemProperties.getInt("gsm.sim.currentnetwork", 0);

        if (isSalesCodeChinaTelecom()) {
            if (defaultSlot && secondarySlot) {
                if (currentNetwork == 1) {
                    smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
                } else {
                    smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
                }
            } else if (defaultSlot) {
                smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            } else if (secondarySlot) {
                smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            } else {
                smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }
} else {
    smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        }
    }

    @Override
    public void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
                    ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        SmsManager smsManager = SmsManager.getDefault();
        boolean defaultSlot = SystemProperties.get("gsm.sim.currentcardstatus").equals("3");
        boolean secondarySlot = SystemProperties.get("gsm.sim.currentcardstatus2").equals("3");
        int currentNetwork = SystemProperties.getInt("gsm.sim.currentnetwork", 0);

        if (isSalesCodeChinaTelecom()) {
            if (defaultSlot && secondarySlot) {
                if (currentNetwork == 1) {
                    smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
                } else {
                    smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
                }
            } else if (defaultSlot) {
                smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
            } else if (secondarySlot) {
                smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
            } else {
                smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
    }
} else {
    smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
        }
    }

    /**
     * True only when ro.csc.sales_code is exactly "CTC".
     */
    private boolean isSalesCodeChinaTelecom() {
        return "CTC".equals(SystemProperties.get("ro.csc.sales_code"));
    }
	
    /**
     * Always reports zero attachments.
     */
    @Override
    public int countAttachmentMMS(Cursor cursor) {
        return 0;
    }
}
