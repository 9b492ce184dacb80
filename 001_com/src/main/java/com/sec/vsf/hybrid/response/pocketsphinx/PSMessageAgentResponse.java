/*
 * Fills a message response. It first applies the inherited populate, then adds a contact name from
 * a contacts(...) tag and, when possible, that contact's number and id from the parser's contact
 * data.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.samsung.plmgen.ContactInfo;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.MessageAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSMessageAgentResponse extends MessageAgentResponse{

    @Override
    public AgentResponse populate(){
        // Runs the base populate first; the contact fields set below are applied after it.
        super.populate();

        String text = (String)getPayload();
        // Uses the first contacts(...) tag. The lazy group stops at the first closing parenthesis,
        // so "contacts(Ann)" gives "Ann".
        Pattern pattern = Pattern.compile( "contacts\\((.+?)\\)" );
        Matcher matcher = pattern.matcher( ( String ) text );
        String name = null;
        if ( matcher.find() )
        {
            name = matcher.group( 1 );
        }
        if(name != null){
            setContactName(name);
        } else {
            SVoiceLog.error("tickcount", getAgentName() + 
                ": Could not get Contact name");
        }
        if(name != null){
            PSResponseParser parser = (PSResponseParser) getParser();
            ContactInfo cInfo = parser.getContactInfo();
            List<ContactInfo.ContactEntry> entries = cInfo.lookupContactNumber(name);
            // Only a single unambiguous match fills in number and id
            if(entries!=null && entries.size()==1){
                setContactNumber(entries.get(0).number);
                setContactId(entries.get(0).id);
            }
        }
        // Returns this rather than the base populate result, even when no contact was resolved.
        return this;
    }
}
