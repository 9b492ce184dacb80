/*
 * Contact response that keeps the inherited populate result. For lookups only, it also sets the
 * contact name from a contacts(...) tag in the text.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ContactsAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSContactsAgentResponse extends ContactsAgentResponse{

    @Override
    public AgentResponse populate(){
        // Runs first so that getAction reflects what the base class set before the check below.
        super.populate();

        // Only a LOOKUP action reads the name; for other actions the text is not examined here.
        if(getAction() == ContactsAction.LOOKUP){

            String text = (String)getPayload();
            // The lazy group stops at the first closing parenthesis, so "contacts(Ann)" yields
            // "Ann".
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
        }
        return this;
    }

}
