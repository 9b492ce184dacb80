/*
 * Parses recognizer text into agent responses. The text carries !domain(...) and !action(...)
 * tags. The constructor registers response classes by domain, and by domain plus action name.
 * parseResponse reads both tags, asks the base class to build the registered response, and then
 * runs its populate. Responses reach back through getParser to the accessors here for app, contact
 * and play-tag data, which come from a helper that setHelper must supply first.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import android.content.Context;

import com.samsung.plmgen.AppInfo;
import com.samsung.plmgen.ContactInfo;
import com.samsung.plmgen.PlayTagInfo;
import com.sec.vsf.hybrid.recognition.pocketsphinx.PocketSphinxHelper;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CameraAgentResponse;
import com.sec.vsf.hybrid.response.ContactsAgentResponse;
import com.sec.vsf.hybrid.response.EmailAgentResponse;
import com.sec.vsf.hybrid.response.GalleryAgentResponse;
import com.sec.vsf.hybrid.response.HealthAgentResponse;
import com.sec.vsf.hybrid.response.MediaAgentResponse;
import com.sec.vsf.hybrid.response.MemoAgentResponse;
import com.sec.vsf.hybrid.response.MessageAgentResponse;
import com.sec.vsf.hybrid.response.PlannerAgentResponse;
import com.sec.vsf.hybrid.response.ResponseParser;
import com.sec.vsf.hybrid.response.VoiceRecorderAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSResponseParser extends ResponseParser{

    /**
     * Source of app, contact and play-tag data; it stays null until setHelper is called.
     */
    private PocketSphinxHelper mHelper;
    
    public PSResponseParser(Context context){
        super(context);
        // Registration happens in the constructor, so every domain below is known before the first
        // parseResponse.
        addParsers();
    }
    
    public void setHelper(PocketSphinxHelper helper){
        mHelper = helper;
    }
    
    /**
     * Returns null when no helper has been set; the same rule holds for the contact and play-tag
     * accessors below.
     */
    public AppInfo getAppInfo(){
        if(mHelper!=null){
            return mHelper.getAppInfo();
        } else {
            return null;
        }
    }
    
    public ContactInfo getContactInfo(){
    	if(mHelper!=null){
    		return mHelper.getContactInfo();
    	} else {
    		return null; 
    	}
    }
    
    public PlayTagInfo getPlayTagInfo(){
    	if(mHelper!=null){
    		return mHelper.getPLayTagInfo();
    	} else {
    		return null;
    	}
    }

    @Override
    public AgentResponse parseResponse(Object payload) {
        // The payload must be a String; any other type fails this cast.
        String text = (String) payload;
        AgentResponse resp = null;
        // For example, "!domain(call) !action(create) contacts(Ann)" gives agent "call" and action
        // "create".
        String agentName = getTag("domain", text);
        String actionName = getTag("action", text);
        // A missing !action tag falls back to the name "default-action", so later steps always get
        // a non-null action name.
        if(actionName == null){
            actionName = "default-action";
        }
        if(agentName != null && isAgentAvailable(agentName)){
            resp = createAgent(agentName, actionName, text);
            if(resp != null){
                // The object returned by populate replaces resp, so a subclass may hand back
                // something other than itself.
                resp = resp.populate();
                resp.setActionName(actionName);
            }
        } else {
            SVoiceLog.error("tickcount", 
                            "Agent Tag not found! Using default");
            // An unknown or missing domain still yields a response: a plain AgentResponse carrying
            // the raw payload.
            resp = new AgentResponse();
            resp.setPayload(payload);
        }
        return resp;
    }
    /**
     * Returns the contents of the first !tag(...) in data, or null when the tag, the data or a
     * match is missing.
     */
    public String getTag(String tag, String data){
        String textified = null;
        if(tag != null && data!=null){
            // The tag is placed into the regex as-is, and the group needs at least one character.
            // So "!action(check)" yields "check".
            Pattern pattern = Pattern.compile( "!" + tag + "\\((.+?)\\)" );
            Matcher matcher = pattern.matcher( ( String ) data );
            String groupData = null;
            if ( matcher.find() )
            {
                groupData = matcher.group( 1 );
                SVoiceLog.debug("tickcount", "getTag() " + groupData);
                textified = groupData;
            }
        }
        return textified;
    }
    private void addParsers(){
        // These single-domain registrations carry no action name. The later four-argument calls
        // pair a domain and action name with a response class and an action enum value.
        addAgentParser("open_app", PSLaunchAppAgentResponse.class);
        addAgentParser("call", PSCallAgentResponse.class);
        addAgentParser("HFD", PSHFDAgentResponse.class);
        addAgentParser("playtag", PSPlayTagAgentResponse.class);
        addAgentParser("System", PSSystemAgentResponse.class);
        addAgentParser("Music", PSMediaAgentResponse.class);
        addAgentParser("Car Mode", PSCarmodeAgentResponse.class);
        // The same message response class serves three action names, each tied to a different
        // MessageAction value.
        addAgentParser("message", "create", PSMessageAgentResponse.class, MessageAgentResponse.MessageAction.SEND);
        addAgentParser("message", "check", PSMessageAgentResponse.class, MessageAgentResponse.MessageAction.READ);
        addAgentParser("message", "launch", PSMessageAgentResponse.class, MessageAgentResponse.MessageAction.OPEN);
        addAgentParser("setting", PSSettingsAgentResponse.class);

        // Camera actions map to PSCameraAgentResponse with a distinct CameraAction for each action
        // name.
        addAgentParser("camera", "launch", PSCameraAgentResponse.class, CameraAgentResponse.CameraAction.TAKE_PICTURE);
        addAgentParser("camera", "selfie", PSCameraAgentResponse.class, CameraAgentResponse.CameraAction.SELFIE);
        addAgentParser("camera", "record_video", PSCameraAgentResponse.class, CameraAgentResponse.CameraAction.RECORD_VIDEO);
        addAgentParser("email", "create", PSEmailAgentResponse.class, EmailAgentResponse.EmailAction.CREATE);
        addAgentParser("email", "check", PSEmailAgentResponse.class, EmailAgentResponse.EmailAction.CHECK);
        addAgentParser("gallery", "view", PSGalleryAgentResponse.class, GalleryAgentResponse.GalleryAction.VIEW_PHOTO);
        addAgentParser("multimedia", "play_video", PSMediaAgentResponse.class,MediaAgentResponse.MediaAction.PLAY_VIDEO);
        addAgentParser("multimedia", "play_music", PSMediaAgentResponse.class,MediaAgentResponse.MediaAction.PLAY_MUSIC);
        addAgentParser("voice_recorder", "record_voice",PSVoiceRecorderAgentResponse.class ,VoiceRecorderAgentResponse.VoiceRecorderAction.RECORD);
        addAgentParser("voice_recorder", "play_voice",PSVoiceRecorderAgentResponse.class ,VoiceRecorderAgentResponse.VoiceRecorderAction.PLAY);
        addAgentParser("s_planner", "create_event", PSPlannerAgentResponse.class ,PlannerAgentResponse.PlannerAction.ADD_EVENT);
        addAgentParser("s_planner", "create_task", PSPlannerAgentResponse.class ,PlannerAgentResponse.PlannerAction.ADD_TASK);
        addAgentParser("s_planner", "check", PSPlannerAgentResponse.class ,PlannerAgentResponse.PlannerAction.CHECK_SCHEDULE);
        // Memo actions are registered under two domains, s_planner and s_note, both using
        // PSMemoAgentResponse.
        addAgentParser("s_planner", "create_memo", PSMemoAgentResponse.class ,MemoAgentResponse.MemoAction.CREATE_MEMO);
        addAgentParser("contact", "lookup", PSContactsAgentResponse.class ,ContactsAgentResponse.ContactsAction.LOOKUP);
        addAgentParser("contact", "create", PSContactsAgentResponse.class ,ContactsAgentResponse.ContactsAction.ADD_CONTACT);
        addAgentParser("s_note", "create_note", PSMemoAgentResponse.class,MemoAgentResponse.MemoAction.CREATE_NOTE);
        addAgentParser("s_note", "check"
                ,PSMemoAgentResponse.class,MemoAgentResponse.MemoAction.CHECK_NOTES);
        addAgentParser("websearch", PSInternetAgentResponse.class);
        // This registration passes a domain, a class and an action enum value, but no action name.
        addAgentParser("s_health", PSHealthAgentResponse.class, HealthAgentResponse.HealthAction.MEASURE_HEARTRATE);
        // The setting domain is registered here a second time with the same class.
        addAgentParser("setting", PSSettingsAgentResponse.class);
    }
}
