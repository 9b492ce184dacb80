/*
 * Fills a call response from recognizer text. It pulls the contact name out of a contacts(...)
 * tag, then asks the parser's contact data for that name's number and id.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.samsung.plmgen.ContactInfo;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CallAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSCallAgentResponse extends CallAgentResponse{

    @Override
    public AgentResponse populate(){

        String text = (String)getPayload();
        // Takes the first contacts(...) tag. The lazy group stops at the first closing
        // parenthesis, so "contacts(Ann Lee)" yields "Ann Lee".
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
            // The lookup only runs when a name was found; otherwise only the error above is
            // logged.
            List<ContactInfo.ContactEntry> entries = cInfo.lookupContactNumber(name);
            // Only a single unambiguous match fills in number and id
            if(entries!=null && entries.size()==1){
                setContactNumber(entries.get(0).number);
                setContactId(entries.get(0).id);
            }
        }
        // Returns this even when no name or number was found, so callers still receive a call
        // response.
        return this;
    }
}
