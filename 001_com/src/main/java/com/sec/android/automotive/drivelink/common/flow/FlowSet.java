/*
 * Maps voice-dialog flow ids such as "DM_SMS_INBOX" to the activity class that shows them, to a
 * field id string from CCFieldIds, and to a string resource used as a spoken prompt, and maps
 * command ids to a handler class and a boolean flag. All tables are static and filled in
 * double-brace initializers when the class loads, so every instance and caller shares them.
 * Lookups go through the static helpers, which return null for unknown ids, except getPrompt,
 * which needs the flow id to be a key of DmPromptMap. The three instance fields are public and
 * none of the helpers here read them.
 */
package com.sec.android.automotive.drivelink.common.flow;

import android.content.Context;

import com.ixnotec.sample.CCFieldIds;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.location.LocationActivity;
import com.sec.android.automotive.drivelink.location.LocationConfirmActivity;
import com.sec.android.automotive.drivelink.location.LocationRequestActivity;
import com.sec.android.automotive.drivelink.location.LocationRequestConfirmActivity;
import com.sec.android.automotive.drivelink.location.LocationShareActivity;
import com.sec.android.automotive.drivelink.location.LocationShareConfirmActivity;
import com.sec.android.automotive.drivelink.message.MessageActivity;
import com.sec.android.automotive.drivelink.message.MessageComposerActivity;
import com.sec.android.automotive.drivelink.message.MessageReaderActivity;
import com.sec.android.automotive.drivelink.music.MusicPlayerActivity;
import com.sec.android.automotive.drivelink.phone.PhoneActivity;
import com.sec.android.automotive.drivelink.phone.PrepareDialActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class FlowSet {

    /**
     * Flow id to screen class; several flows reuse one activity (all three dial-contact ids open
     * PhoneActivity). It holds 28 keys against 29 in the field id and prompt tables:
     * "DM_SMS_READBACK_NOTI" has no entry here, so looking it up gives null.
     */
    protected static HashMap<String,Class<?>> DmFlowMap = new HashMap<String,Class<?>>(){

    {
        put("DM_MAIN",HomeActivity.class);
        put("DM_DIAL_CONTACT",PhoneActivity.class);
        put("DM_DIAL_CONTACT_SEARCH_LIST",PhoneActivity.class);
        put("DM_DIAL_TYPE",PhoneActivity.class);
        put("DM_DIAL",PrepareDialActivity.class);
        put("DM_SMS_CONTACT",MessageActivity.class);
        put("DM_SMS_CONTACT_SEARCH_LIST",MessageActivity.class);
        put("DM_SMS_TYPE",MessageActivity.class);
        put("DM_SMS_COMPOSE",MessageComposerActivity.class);
        put("DM_SMS_COMPOSING",MessageComposerActivity.class);
        put("DM_SMS_COMPLETE",MessageComposerActivity.class);
        put("DM_SMS_SEND",MessageComposerActivity.class);
        put("DM_SMS_INBOX",MessageActivity.class);
        put("DM_SMS_INBOX_SEARCH_LIST",MessageActivity.class);
        put("DM_SMS_READBACK",MessageReaderActivity.class);
        put("DM_LOCATION",LocationActivity.class);
        put("DM_LOCATION_CONTACT_SHARE",LocationShareActivity.class);
        put("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST",LocationShareActivity.class);
        put("DM_LOCATION_CONTACT_SHARE_TYPE",LocationShareActivity.class);
        put("DM_LOCATION_CONTACT_REQUEST",LocationRequestActivity.class);
        put("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST",LocationRequestActivity.class);
        put("DM_LOCATION_CONTACT_REQUEST_TYPE",LocationRequestActivity.class);
        put("DM_LOCATION_SHARE_CONFIRM",LocationShareConfirmActivity.class);
        put("DM_LOCATION_REQ_CONFIRM",LocationRequestConfirmActivity.class);
        put("DM_LOCATION_ADDR_TYPE",LocationActivity.class);
        put("DM_LOCATION_NAV_SEARCH_CONFIRM",LocationConfirmActivity.class);
        put("DM_MUSIC_PLAYER",MusicPlayerActivity.class);
        put("DM_WHAT_CAN_I_SAY",WhatCanISayActivity.class);
    }};

    /**
     * Flow id to field id. The reference is final but the map is still mutable through put. Values
     * are not unique, e.g. six location-contact flows share CC_LOCATION_CONTACT and DM_MAIN,
     * DM_SMS_SEND and DM_WHAT_CAN_I_SAY share CC_MAIN, which is what makes the reverse lookup in
     * getFlowIdByFieldId ambiguous.
     */
    public static final HashMap<String, String> DmFieldIdMap = new HashMap<String, String>() {

	{
        put("DM_MAIN", CCFieldIds.CC_MAIN.getValue());
        put("DM_DIAL_CONTACT", CCFieldIds.CC_DIAL_CONTACT.getValue());
        put("DM_DIAL_CONTACT_SEARCH_LIST", CCFieldIds.CC_DIAL_CONTACT.getValue());
        put("DM_DIAL_TYPE", CCFieldIds.CC_DIAL_TYPE.getValue());
        put("DM_DIAL", CCFieldIds.CC_DIAL_CONFIRM.getValue());
        put("DM_SMS_CONTACT", CCFieldIds.CC_SMS_CONTACT.getValue());
        put("DM_SMS_CONTACT_SEARCH_LIST", CCFieldIds.CC_SMS_CONTACT.getValue());
        put("DM_SMS_TYPE", CCFieldIds.CC_SMS_TYPE.getValue());
        put("DM_SMS_COMPOSE", CCFieldIds.CC_SMS_MSG.getValue());
        put("DM_SMS_COMPOSING", CCFieldIds.CC_SMS_MSG.getValue());
        put("DM_SMS_COMPLETE", CCFieldIds.CC_SMS_MAIN.getValue());
        put("DM_SMS_SEND", CCFieldIds.CC_MAIN.getValue());
        put("DM_SMS_INBOX", CCFieldIds.CC_SMS_CONTACT.getValue());
        put("DM_SMS_INBOX_SEARCH_LIST", CCFieldIds.CC_SMS_CONTACT.getValue());
        put("DM_SMS_READBACK", CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue());
        put("DM_SMS_READBACK_NOTI", CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue());
        put("DM_LOCATION", CCFieldIds.CC_LOCATION_HOME.getValue());
        put("DM_LOCATION_CONTACT_SHARE", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_CONTACT_SHARE_TYPE", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_CONTACT_REQUEST", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_CONTACT_REQUEST_TYPE", CCFieldIds.CC_LOCATION_CONTACT.getValue());
        put("DM_LOCATION_SHARE_CONFIRM", CCFieldIds.CC_LOCATION_SHARE_CONFIRM.getValue());
        put("DM_LOCATION_REQ_CONFIRM", CCFieldIds.CC_LOCATION_REQUEST_CONFIRM.getValue());
        put("DM_LOCATION_ADDR_TYPE", CCFieldIds.CC_LOCATION_TYPE.getValue());
        put("DM_LOCATION_NAV_SEARCH_CONFIRM", CCFieldIds.CC_LOCATION_ROUTE_CONFIRM.getValue());
        put("DM_MUSIC_PLAYER", CCFieldIds.CC_MUSIC_HOME.getValue());
        put("DM_WHAT_CAN_I_SAY", CCFieldIds.CC_MAIN.getValue());
    }};

    /**
     * Flow id to prompt string resource, where -1 marks a flow with no fixed prompt; getPrompt
     * skips resource loading for -1. For DM_DIAL_CONTACT, DM_SMS_CONTACT and DM_SMS_INBOX the
     * value stored here is replaced at runtime, so editing these three entries has no visible
     * effect.
     */
    public static HashMap<String,Integer> DmPromptMap = new HashMap<String,Integer>(){

		{
            put("DM_MAIN",-1);
            put("DM_DIAL_CONTACT",R.string.core_who_would_you_like_to_call);
            put("DM_DIAL_CONTACT_SEARCH_LIST", R.string.core_multiple_contacts2);
            put("DM_DIAL_TYPE", R.string.core_multiple_phone_numbers2);
            put("DM_DIAL",-1);
            put("DM_SMS_CONTACT", R.string.core_car_sms_text_who);
            put("DM_SMS_CONTACT_SEARCH_LIST", R.string.core_multiple_contacts2);
            put("DM_SMS_TYPE", R.string.core_car_sms_text_who);
            put("DM_SMS_COMPOSE", R.string.core_car_sms_speak_msg_tts);
            put("DM_SMS_COMPOSING", R.string.car_sms_replace_tts);
            put("DM_SMS_COMPLETE", R.string.core_car_sms_send_confirm);
            put("DM_SMS_SEND", R.string.core_message_sending);
            put("DM_SMS_INBOX", R.string.car_sms_choose_message_tts);
            put("DM_SMS_INBOX_SEARCH_LIST",-1);
            put("DM_SMS_READBACK",-1);
            put("DM_SMS_READBACK_NOTI",-1);
            put("DM_LOCATION", R.string.car_location_where_togo);
            put("DM_LOCATION_CONTACT_SHARE", R.string.prompt_who_would_you_like_to_share);
            put("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST", R.string.prompt_who_would_you_like_to_share);
            put("DM_LOCATION_CONTACT_SHARE_TYPE", R.string.prompt_who_would_you_like_to_share);
            put("DM_LOCATION_CONTACT_REQUEST", R.string.prompt_who_would_you_like_to_request);
            put("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST", R.string.prompt_who_would_you_like_to_request);
            put("DM_LOCATION_CONTACT_REQUEST_TYPE", R.string.prompt_who_would_you_like_to_request);
            put("DM_LOCATION_SHARE_CONFIRM", R.string.prompt_nav_share_confirm);
            put("DM_LOCATION_REQ_CONFIRM", R.string.prompt_nav_request_confirm);
            put("DM_LOCATION_ADDR_TYPE", R.string.core_car_tts_NAVIGATE_TO);
            put("DM_LOCATION_NAV_SEARCH_CONFIRM", R.string.car_location_received_prompt);
            put("DM_MUSIC_PLAYER",-1);
            put("DM_WHAT_CAN_I_SAY",-1);
        }};

    /**
     * Command id to handling class; only DM_MUSIC_PLAYER_COMMAND names a specific activity, the
     * other 18 map to BaseActivity. Command ids are disjoint from the flow ids above, so
     * getFiledIdByFlowId returns null for them.
     */
    protected static HashMap<String,Class<?>> DmCommandMap = new HashMap<String,Class<?>>(){

        {
            put("DM_MUSIC_PLAYER_COMMAND",MusicPlayerActivity.class);
            put("DM_RETURN_MAIN",BaseActivity.class);
            put("DM_CANCEL",BaseActivity.class);
            put("DM_CONFIRM_YES",BaseActivity.class);
            put("DM_CONFIRM_NO",BaseActivity.class);
            put("DM_CONFIRM_SEND",BaseActivity.class);
            put("DM_CONFIRM_EXCUTE",BaseActivity.class);
            put("DM_CONFIRM_IGNORE",BaseActivity.class);
            put("DM_CONFIRM_LOOKUP",BaseActivity.class);
            put("DM_CONFIRM_RESET",BaseActivity.class);
            put("DM_CONFIRM_ROUTE",BaseActivity.class);
            put("DM_CONFIRM_ROUTE_NOP",BaseActivity.class);
            put("DM_REPLY",BaseActivity.class);
            put("DM_CALL",BaseActivity.class);
            put("DM_READ",BaseActivity.class);
            put("DM_NEXT",BaseActivity.class);
            put("DM_STOP_NAVIGATION",BaseActivity.class);
            put("DM_LIST_SELECTED",BaseActivity.class);
            put("DM_LIST_ORDINAL",BaseActivity.class);
        }};

    /**
     * Boolean per command, keyed by exactly the same 19 ids as DmCommandMap, e.g. DM_CANCEL and
     * DM_LIST_ORDINAL are true while DM_CONFIRM_YES and DM_RETURN_MAIN are false. A command added
     * to one of these two maps needs an entry in the other, or its lookup here yields null.
     */
    protected static HashMap<String,Boolean> DmCommandFlowChanging = new HashMap<String,Boolean>(){

        {
            put("DM_MUSIC_PLAYER_COMMAND",false);
            put("DM_RETURN_MAIN",false);
            put("DM_CANCEL",true);
            put("DM_CONFIRM_YES",false);
            put("DM_CONFIRM_NO",false);
            put("DM_CONFIRM_SEND",true);
            put("DM_CONFIRM_EXCUTE",false);
            put("DM_CONFIRM_IGNORE",false);
            put("DM_CONFIRM_LOOKUP",false);
            put("DM_CONFIRM_RESET",false);
            put("DM_CONFIRM_ROUTE",false);
            put("DM_CONFIRM_ROUTE_NOP",true);
            put("DM_REPLY",true);
            put("DM_CALL",true);
            put("DM_READ",true);
            put("DM_NEXT",true);
            put("DM_STOP_NAVIGATION",false);
            put("DM_LIST_SELECTED",true);
            put("DM_LIST_ORDINAL",true);
        }};

    /**
     * Per-instance state with defaults of null, 0 and null; it is independent of the static tables
     * and nothing in this class assigns it.
     */
    public String mDmFlow = null;
    public int mFlowDrivenType = 0;
    public FlowParams mDmflowParams = null;

    /**
     * Direct lookup in DmFieldIdMap; returns null for an id with no entry, including every command
     * id and null itself.
     */
    protected static String getFiledIdByFlowId(String flowID)
    {
        return DmFieldIdMap.get(flowID);
    }

    // Returns the last flow id mapped to the given field id, or null if none.
    protected static String getFlowIdByFieldId(String fieldId) {
        // Scans every entry instead of stopping at the first hit because the last match wins.
        // HashMap iteration order is not insertion order, so for a shared value such as CC_MAIN it
        // is not defined which of its three flow ids comes back.
        String flowID =null;
        Iterator<Map.Entry<String, String>> iter = DmFieldIdMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entity = iter.next();
            // fieldId is the receiver, so a null argument throws NullPointerException on the first
            // entry.
            if(fieldId.equals(entity.getValue()))
                flowID = entity.getKey();
        }
        return flowID;
    }

    /**
     * Builds a fresh Random on each call; nextInt(2) gives 0 or 1. Both array slots hold
     * car_call_video_call_slot, so the returned string is the same for either index.
     */
    public static String getVideoCallSlotPrompt(Context context){
        Random r = new Random();
        int i = r.nextInt(2);
        return context.getResources().getString(new int[]{R.string.car_call_video_call_slot,R.string.car_call_video_call_slot}[i]);
    }

    /**
     * Returns the spoken prompt for a flow: first the fixed resource from DmPromptMap, then an
     * override for three special flows. The result is null when the table holds -1 and no override
     * applies, e.g. DM_MAIN or DM_MUSIC_PLAYER.
     */
    public static String getPrompt(String flowID, Context context) {
        String prompt = null;
        // Unboxing the map value means a flow id missing from DmPromptMap, or a null flowID,
        // throws NullPointerException here rather than returning null.
        int resoucreID =DmPromptMap.get(flowID).intValue();
        if(resoucreID!=-1){
            prompt =context.getResources().getString(resoucreID);
        }

        // Some flows pick a prompt variant or build it from the unread message count.
        if("DM_DIAL_CONTACT".equals(flowID)){
            Random r = new Random();
            int i = r.nextInt(2);
            // Index 0 or 1 picks one of two phrasings at random, so repeated calls for
            // DM_DIAL_CONTACT alternate unpredictably between the two strings; the lookup above is
            // discarded.
            prompt = context.getResources().getString(new int[]{R.string.core_who_would_you_like_to_call,R.string.core_call_who_should_i_call}[i]);
        } else if("DM_SMS_CONTACT".equals(flowID)){
            Random r = new Random();
            int i = r.nextInt(2);
            // Same random two-way choice as the dial case, overriding the DmPromptMap value for
            // DM_SMS_CONTACT.
            prompt = context.getResources().getString(new int[]{R.string.core_car_sms_text_who, R.string.car_sms_to_whom_should_i_send_a_message}[i]);
        } else if ("DM_SMS_INBOX".equals(flowID)){

            // The unread count comes from the DLServiceManager singleton at call time, so the
            // prompt reflects the count when getPrompt runs, not when the flow started.
            int msgCount = DLServiceManager.getInstance().getUnreadMessageCount();
            // The count picks the fragment placed into car_sms_choose_message_tts: 0 inserts an
            // empty string, 1 inserts car_sms_one_new_message, and anything else, including
            // negative values, inserts car_sms_new_message. For example, 3 unread messages formats
            // car_sms_new_message with 3, then inserts that text into the outer string.
            if(msgCount == 0)
                prompt = context.getResources().getString(R.string.car_sms_choose_message_tts, "");
            else if(msgCount == 1)
                prompt = context.getResources().getString(R.string.car_sms_choose_message_tts,
                        context.getResources().getString(R.string.car_sms_one_new_message, msgCount) );
            else
                prompt = context.getResources().getString(R.string.car_sms_choose_message_tts,
                        context.getResources().getString(R.string.car_sms_new_message, msgCount) );
        }

        return prompt;
    }

}
