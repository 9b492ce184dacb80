/*
 * Fills an app-launch response from recognizer text. It takes the app name from an
 * application_names(...) tag and resolves it through the parser's app data to an activity name and
 * a list of candidate activities.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.samsung.plmgen.AppInfo;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.LaunchAppAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSLaunchAppAgentResponse extends LaunchAppAgentResponse {

    @Override
    public AgentResponse populate(){
        String text = (String)getPayload();
        // Takes the first application_names(...) tag. The lazy group stops at the first closing
        // parenthesis, so "application_names(Clock)" gives "Clock".
        Pattern pattern = Pattern.compile( "application_names\\((.+?)\\)" );
        Matcher matcher = pattern.matcher( ( String ) text );
        String name = null;
        if ( matcher.find() )
        {
            name = matcher.group( 1 );
        }
        if(name != null){
            setAppName(name);
            SVoiceLog.info("tickcount", getAgentName() + ": App name is " + getAppName());
        } else {
            SVoiceLog.error("tickcount", getAgentName() + ": Could not get app name");
        }
        if(name != null){
            PSResponseParser parser = (PSResponseParser) getParser();
            AppInfo aInfo = parser.getAppInfo();
            // A null result leaves the package name and multi-package list unset and only logs an
            // error.
            String aName = aInfo.lookupActivityName(name);
            if(aName != null){
                setPackageName(aName);
                // Set only when a single activity name was found, so both fields are filled
                // together or neither is.
                setMultiPackages(parser.getAppInfo().lookupMultiActivityName(name));
            } else {
                SVoiceLog.error("tickcount", getAgentName() + ": Could not get activity name");
            }
        }
        return this;
    }
}
