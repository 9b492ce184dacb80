/*
 * Fills a play-tag response from recognizer text. It takes the tag name from a playtag(...) tag
 * and looks it up in the parser's play-tag data to get a package and activity name.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.samsung.plmgen.PlayTagInfo;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.PlayTagAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSPlayTagAgentResponse extends PlayTagAgentResponse {

    @Override
    public AgentResponse populate(){
        String text = (String)getPayload();
        // Uses the first playtag(...) tag. The lazy group stops at the first closing parenthesis,
        // so "playtag(Run)" gives "Run".
        Pattern pattern = Pattern.compile( "playtag\\((.+?)\\)" );
        Matcher matcher = pattern.matcher( ( String ) text );
        String name = null;
        if ( matcher.find() )
        {
            name = matcher.group( 1 );
        }
        if(name != null){
            setPlayTagName(name);
            SVoiceLog.info("tickcount", getAgentName() + ": PlayTag name is " + getPlayTagName());
        } else {
            SVoiceLog.error("tickcount", getAgentName() + ": Could not get PlayTag name");
        }
        if(name != null){
            PSResponseParser parser = (PSResponseParser) getParser();
            // A null entry leaves the package and activity names unset without logging.
            PlayTagInfo.PlayTagEntry pTag = parser.getPlayTagInfo().lookUpPlayTagData(name);
            if(pTag!=null){
                setPkgName(pTag.getPkgName());
                setActivityName(pTag.getActivtyName());
            }
            
        }
        return this;
    }
}
