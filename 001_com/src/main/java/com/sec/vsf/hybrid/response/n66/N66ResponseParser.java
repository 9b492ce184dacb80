/*
 * Parses a JSON string into a populated AgentResponse. The constructor registers each known action
 * name with its response class and, for some classes, an action enum as the sole constructor
 * parameter. parseResponse takes the first entry of result.agentResponses and uses its action.name
 * as the registry key for createAgent, with that entry as payload, then calls populate. A missing
 * tag or malformed JSON is logged and gives null.
 */
package com.sec.vsf.hybrid.response.n66;

import android.content.Context;

import com.sec.vsf.hybrid.recognition.pocketsphinx.PocketSphinxHelper;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ClockAgentResponse;
import com.sec.vsf.hybrid.response.ContactsAgentResponse;
import com.sec.vsf.hybrid.response.InternetAgentResponse;
import com.sec.vsf.hybrid.response.MediaAgentResponse;
import com.sec.vsf.hybrid.response.MemoAgentResponse;
import com.sec.vsf.hybrid.response.MessageAgentResponse;
import com.sec.vsf.hybrid.response.PlannerAgentResponse;
import com.sec.vsf.hybrid.response.ResponseParser;
import com.sec.vsf.hybrid.response.ServicesAgentResponse;
import com.sec.vsf.hybrid.response.VoiceRecorderAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class N66ResponseParser extends ResponseParser {
    private PocketSphinxHelper mHelper;

    public N66ResponseParser(Context context) {
        super(context);
        //Application Control
        addAgentParser("Specify App", N66LaunchAppAgentResponse.class);
        // Keys registered here are matched against action.name from the response, not against an
        // agent field. With no action argument, each key goes under default-action.
        addAgentParser("Launch App", N66LaunchAppAgentResponse.class);

        //Calling
        addAgentParser("Call Catch", N66CallAgentResponse.class);
        // No constructor parameters are given, so createAgent skips setParams and
        // N66CallAgentResponse works from the JSON payload alone.
        addAgentParser("Call Contact Confirmed", N66CallAgentResponse.class);
        addAgentParser("Call - By Name - Common Name Matched", N66CallAgentResponse.class);
        addAgentParser("Call Number", N66CallAgentResponse.class);

        //Messaging -SEND
        addAgentParser("Send SMS Catch", N66MessageAgentResponse.class, MessageAgentResponse.MessageAction.SEND);
        // The MessageAction given here becomes the single registered parameter, which
        // MessageAgentResponse.populate reads as params[0].
        addAgentParser("Dictate SMS", N66MessageAgentResponse.class, MessageAgentResponse.MessageAction.SEND);

        addAgentParser("Send SMS - By Name - Common Name Matched", N66MessageAgentResponse.class, MessageAgentResponse.MessageAction.SEND);


        //Messaging -READ
        addAgentParser("Get SMS Recipient", N66MessageAgentResponse.class, MessageAgentResponse.MessageAction.READ);
        // READ entries use the same response class as SEND, and only the registered enum differs.
        addAgentParser("ZeroUX - Read New SMS", N66MessageAgentResponse.class, MessageAgentResponse.MessageAction.READ);


        // These requests register the settings response class with no enum, so the payload is the
        // only input that tells them apart.
        addAgentParser("Bluetooth Device Request", N66SetttingsAgentResponse.class);
        addAgentParser("Bluetooth Already Off", N66SetttingsAgentResponse.class);

        //Settings
        addAgentParser("System Unmute", N66SetttingsAgentResponse.class);
        addAgentParser("System Mute", N66SetttingsAgentResponse.class);
        addAgentParser("Wi-Fi Network Request", N66SetttingsAgentResponse.class);
        addAgentParser("Turn Wi-Fi Off", N66SetttingsAgentResponse.class);
        addAgentParser("Wi-Fi Network Search Request", N66SetttingsAgentResponse.class);
        addAgentParser("NFC On", N66SetttingsAgentResponse.class);
        addAgentParser("NFC Already Off", N66SetttingsAgentResponse.class);

        //Contacts
        addAgentParser("ZeroUX - All Data", N66ContactsAgentResponse.class, ContactsAgentResponse.ContactsAction.LOOKUP);
        addAgentParser("ZeroUX - Contacts", N66ContactsAgentResponse.class, ContactsAgentResponse.ContactsAction.ADD_CONTACT);
        
        //Planner
        addAgentParser("ZeroUX - Create Event", N66SPlannerAgentResponse.class, PlannerAgentResponse.PlannerAction.ADD_EVENT);
        addAgentParser("ZeroUX - Create Task", N66SPlannerAgentResponse.class, PlannerAgentResponse.PlannerAction.ADD_TASK);
        addAgentParser("ZeroUX - Search Item", N66SPlannerAgentResponse.class, PlannerAgentResponse.PlannerAction.CHECK_SCHEDULE);
        
        //Alarm, Clock, Timer
        addAgentParser("Local Time Oneshot", N66ClockAgentResponse.class, ClockAgentResponse.ClockAction.WORLD_CLOCK);
        addAgentParser("Alarm Catch", N66ClockAgentResponse.class, ClockAgentResponse.ClockAction.CREATE_ALARM);
        addAgentParser("Set Alarm - One Shot", N66ClockAgentResponse.class, ClockAgentResponse.ClockAction.CREATE_ALARM);
        addAgentParser("Turn On Alarm - One Shot", N66ClockAgentResponse.class, ClockAgentResponse.ClockAction.CREATE_ALARM);
        addAgentParser("Get Time", N66ClockAgentResponse.class, ClockAgentResponse.ClockAction.TIMER);

        //Memo
        addAgentParser("Search Memo - One Shot Mode", N66MemoAgentResponse.class, MemoAgentResponse.MemoAction.CREATE_MEMO);
        addAgentParser("Get Content", N66MemoAgentResponse.class, MemoAgentResponse.MemoAction.CREATE_NOTE);

        // Resume is handled as music playback through the media response.
        addAgentParser("Resume", N66MediaAgentResponse.class, MediaAgentResponse.MediaAction.PLAY_MUSIC);

        //Voicerecorder
        addAgentParser("Get Voice Content", N66VoiceRecorderAgentResponse.class, VoiceRecorderAgentResponse.VoiceRecorderAction.RECORD);

        //Internet Searches
        addAgentParser("Get Search Term", N66InternetAgentResponse.class, InternetAgentResponse.InternetAction.ENGINE_SEARCH);
        addAgentParser("Show Website", N66InternetAgentResponse.class, InternetAgentResponse.InternetAction.URL_SEARCH);

        //Services
        addAgentParser("Conditions with Forecast", N66ServicesAgentResponse.class, ServicesAgentResponse.ServicesAction.WEATHER);
    }
    
    public void setHelper(PocketSphinxHelper pocketSphinxHelper) {
		this.mHelper = pocketSphinxHelper;
   	}


    @Override
    public AgentResponse parseResponse(Object response) {
        // Only a String is accepted. Any other type throws ClassCastException, which the
        // JSONException handler below does not catch.
        String jsonResponse = (String) response;
        JSONObject resultOBJ = null;
        JSONObject agentResponseOBJ = null;
        JSONArray agentResponseARR = null;
        JSONObject actionOBJ = null;
        AgentResponse agentResp = null;
        String agentString = null;
        try {
            // Malformed JSON throws here, and the method returns null after printing the stack
            // trace.
            JSONObject obj = new JSONObject(jsonResponse);
            resultOBJ = obj.optJSONObject("result");
            if(resultOBJ !=null) {
                // getString throws when type is missing, so a result without type stops parsing
                // and returns null.
                SVoiceLog.info("tickcount", "Response type is " + resultOBJ.getString("type"));
                //Agents response is an array, the case of multiple agents being returned will not be handled
                agentResponseARR = resultOBJ.optJSONArray("agentResponses");
                if(agentResponseARR != null && agentResponseARR.length() > 0) {
                    //get the first item in the array
                    agentResponseOBJ = agentResponseARR.getJSONObject(0);
                    actionOBJ = agentResponseOBJ.optJSONObject("action");
                    if(actionOBJ != null) {
                        // getString throws on a missing name, so an action without a name also
                        // ends in null.
                        agentString = actionOBJ.getString("name");
                    } else {
                        SVoiceLog.error("tickcount", "Could not find TAG: action");
                    }
                    if (agentString != null) {
                        // Worked example:
                        // {"result":{"type":"t","agentResponses":[{"action":{"name":"Dictate
                        // SMS"},"data":{}}]}} calls createAgent("Dictate SMS", that entry), which
                        // builds N66MessageAgentResponse with params [SEND]. An unregistered name
                        // gets a plain AgentResponse carrying the entry.
                        agentResp = createAgent(agentString, agentResponseOBJ);
                        if(agentResp != null) {
                            // The result of populate is what gets returned; the overrides shown
                            // return this, so the same object comes back filled in.
                            agentResp = agentResp.populate();

                        }
                    } else {
                        SVoiceLog.error("tickcount", "Could not find TAG: agent");
                    }
                } else {
                    SVoiceLog.error("tickcount", "Could not find TAG: agentResponses");
                }
            } else {
                SVoiceLog.error("tickcount", "Could not find TAG: result");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when parsing stopped early at a missing tag or an exception.
        return agentResp;
    }
}
