/*
 * Runs the SMS voice dialog on top of the shared contact-search controller, supplying SMS field
 * ids, prompt strings and flow names. Recognized actions are routed by their type to inner
 * handlers, which store the recipient, number and message text. Once a contact is resolved,
 * followAfterContactResolution picks the next step: completion, phone-type choice or compose. With
 * the VAC_DRIVELINK feature on, it gets there by switching IntegratedFlowManager flows; otherwise
 * it starts an activity or prompts in place. The message body is a static field, so every instance
 * and handler shares it until it is set again.
 */
package com.ixnotec.sample.controllers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.drivelink.utils.DLListItemUtils;
import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.domains.message.MessageInboxActivity;
import com.ixnotec.sample.domains.message.MessageSuggestionsActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.message.MessageActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

public class SMSController extends SampleContactSearchController {

    /**
     * In the shown code this flag is only ever assigned false, by followAfterContactResolution and
     * by the text and replace handlers.
     */
    private boolean appendMode = false;

    private static final String APPEND_TYPE = "append";

    private static final String INBOX_TYPE = "inbox";

    private static final String TEXT_TYPE = "text";

    private static final String REPLACE_TYPE = "replace";

    /**
     * Static, so a body stored by one handler is what getMessage returns to any later caller or
     * controller instance. Null means no body has been spoken yet, and the dialog then asks for
     * one instead of confirming.
     */
    private static String message = null;

    private static final String TAG = SMSController.class.getSimpleName();


    /**
     * The overrides down to getContactNotFoundString give the shared contact search its SMS
     * contact type, dialog field ids and prompt string resources.
     */
    @Override
    protected ContactType getSearchContactType() {
        return ContactType.SMS;
    }

    @Override
    protected CCFieldIds getContactFieldID() {
        return CCFieldIds.CC_SMS_CONTACT;
    }

    @Override
    protected CCFieldIds getContactTypeFieldId() {
        return CCFieldIds.CC_SMS_TYPE;
    }

    @Override
    protected int getContactRequestString() {
        return R.string.core_car_sms_text_who;
    }

    @Override
    protected int getMultiplePhoneTypeString() {
        return R.string.multiple_phone_numbers_message;
    }

    @Override
    protected int getContactNotFoundString() {
        return R.string.core_car_tts_NO_MATCH_DEMAND_MESSAGE;
    }

    /**
     * The prompt parts are joined with ". " and the message flow asks for the contact again.
     */
    @Override
    protected void noContactsSearched(String... prompts) {
        // The separator is only added once something has been written, so the prompts ("A", "B")
        // become "A. B". An empty prompt list gives an empty pre-prompt.
        StringBuffer buf = new StringBuffer();
        for (String promptPart : prompts) {
            if (buf.length() != 0) {
                buf.append(". ");
            }
            buf.append(promptPart);
        }
        FlowParams flowParams = new FlowParams();
        flowParams.mPrePromptString = buf.toString();
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_CONTACT", flowParams);
    }

    @Override
    protected void multiContactsSearched(List<ContactMatch> contactMatches) {
        // The search-list prompt is filled with the match count and the spoken search text, for
        // example 3 and the name as heard, so the user can pick one of the candidates.
        FlowParams flowParams = new FlowParams();
        flowParams.mContactChoices = contactMatches;
        flowParams.mSearchedText = getTo();
        flowParams.mPromptString = String.format(IntegratedFlowManager.getPromptString("DM_SMS_CONTACT_SEARCH_LIST"), contactMatches.size(), getTo());
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_CONTACT_SEARCH_LIST", flowParams);
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return MessageActivity.class;
    }

    /**
     * Chooses the step after a contact is settled. With the feature on and a message known, it
     * goes straight to DM_SMS_COMPLETE. With the feature on and no message, it either picks a
     * number and opens DM_SMS_COMPOSE, or restarts DM_SMS_TYPE when the requested line type is
     * missing. With the feature off, it prompts through the CC field ids instead.
     */
    @Override
    protected void followAfterContactResolution(final ContactMatch match) {
        appendMode = false;
        Context ctx = getContext();

        if (DLFeatures.isTrue("VAC_DRIVELINK")) {

            if (getMessage() != null) {

                FlowParams flowPrams = new FlowParams();
                flowPrams.mMessageText = getMessage();
                flowPrams.mContactMatch = match;
                // Picks the first phone entry whose isDefault is 1. If no entry is flagged,
                // mUserPhoneTypeIndex keeps whatever value FlowParams starts with.
                for (int i = 0; i < match.getPhoneData().size(); i++) {
                    if (match.getPhoneData().get(i).isDefault == 1) {
                        flowPrams.mUserPhoneTypeIndex = i;
                        break;
                    }
                }
                startActivityIfNeeded("DM_SMS_COMPLETE", flowPrams, null);
                return;

            } else {
                FlowParams flowParams = new FlowParams();

                // Outside the phone-type flow the default number is used. Inside it, the entry
                // matching the phone type the user asked for is looked up instead.
                if (!IntegratedFlowManager.getCurrentFlow().equals("DM_SMS_TYPE")) {
                    for (int i = 0; i < match.getPhoneData().size(); i++) {
                        if (match.getPhoneData().get(i).isDefault == 1) {
                            flowParams.mUserPhoneTypeIndex = i;
                            break;
                        }
                    }

                } else {
                    int type = getPhoneType();
                    int i;
                    // i is declared outside the loop so its final value survives the break. When i
                    // equals the list size, no entry of the requested type was found.
                    for (i = 0; i < match.getPhoneData().size(); i++) {
                        if (match.getPhoneData().get(i).getType() == type) {
                            flowParams.mUserPhoneTypeIndex = i;
                            break;
                        }
                    }

                    // The missing-line prompt only fires when a type was actually requested
                    // (non-negative), the index was never set and the loop ran to the end. For
                    // example, asking for fax on a contact with only a mobile number restarts
                    // DM_SMS_TYPE with that prompt.
                    if (getPhoneType() >= 0) {
                        if (flowParams.mUserPhoneTypeIndex == -1) {
                            if (i == match.getPhoneData().size()) {
                                int temp;
                                // Maps the requested type to a spoken line name: 1 is home, 4 is
                                // fax, 2 is mobile, 3 is office, and any other value falls back to
                                // mobile.
                                switch (type) {

                                    case 1:
                                        temp = R.string.phone_list_number_home;
                                        break;

                                    case 4:
                                        temp = R.string.phone_list_number_fax;
                                        break;

                                    case 2:
                                        temp = R.string.phone_list_number_mobile;
                                        break;


                                    case 3:
                                        temp = R.string.phone_list_number_office;
                                        break;

                                    default:
                                        temp = R.string.phone_list_number_mobile;
                                        break;

                                }
                                // The format takes the contact's display name first and then the
                                // line type name.
                                flowParams.mPromptString = String.format(getContext().getString(R.string.car_call_no_line_type), match.primaryDisplayName, getContext().getResources().getString(temp));
                                flowParams.mContactMatch = match;
                                startActivityIfNeeded("DM_SMS_TYPE", flowParams, null);
                                return;
                            }
                        }
                    }
                }
                flowParams.mContactMatch = match;
                flowParams.mMessageText = getMessage();
                // A display name equal to the first data entry's address means the contact is a
                // bare number, so it is spelled out one character at a time. replace("", " ") puts
                // a space before and after every character: "123" becomes " 1 2 3 ", and trim
                // leaves "1 2 3".
                if (match.primaryDisplayName.equals(match.getAllData().get(0).address)) {
                    String phonNumber = (match.primaryDisplayName).replace("", " ").trim();
                    flowParams.mPromptString = ctx.getString(R.string.car_sms_message_body, phonNumber);
                } else if (flowParams.mContactMatch.phoneticName != null && StringUtils.isJapaneseString(flowParams.mContactMatch.phoneticName)) {
                    flowParams.mPromptString = ctx.getString(R.string.car_sms_message_body, match.phoneticName);
                } else {
                    flowParams.mPromptString = ctx.getString(R.string.car_sms_message_body, match.primaryDisplayName);
                }
                startActivityIfNeeded("DM_SMS_COMPOSE", flowParams, null);
            }

        } else {
            // Without the feature, a known message leads to the send confirmation on CC_SMS_MAIN,
            // and a missing one to the speak-message prompt on CC_SMS_MSG.
            if (getMessage() != null) {
                startActivityIfNeeded(CCFieldIds.CC_SMS_MAIN, ctx.getString(R.string.core_car_sms_send_confirm));
            } else {
                startActivityIfNeeded(CCFieldIds.CC_SMS_MSG, ctx.getString(R.string.core_car_sms_speak_msg_tts));
            }
        }
    }

    /**
     * Picks a handler from the action's type string. "contact", "recommendations", "logs" and
     * "type" are matched as literals, the rest through the constants above. Any type not listed
     * falls through to the superclass.
     */
    @Override
    protected ActionHandler getActionHandler(String type) {
        if (TEXT_TYPE.equals(type)) {
            return new TextTypeActionHandler();
        } else if ("contact".equals(type)) {
            return new SMSContactTypeActionHandler();
        } else if (APPEND_TYPE.equals(type)) {
            return new AppendTextActionHandler();
        } else if (REPLACE_TYPE.equals(type)) {
            return new ReplaceTextActionHandler();
        } else if ("recommendations".equals(type)) {
            // With the feature on, recommendations restart the DM_SMS_CONTACT flow with null
            // params. Without it, the message suggestions activity opens with its screen title as
            // the prompt.
            if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                return new IntegratedFlowHandler() {

                    @Override
                    protected String getFlowID() {
                        return "DM_SMS_CONTACT";
                    }

                    @Override
                    protected FlowParams getFlowParams() {
                        return null;
                    }
                };

            } else {
                return new StartActivityHandler() {
                    @Override
                    protected Class<?> getActivity() {
                        return MessageSuggestionsActivity.class;
                    }

                    @Override
                    protected String getPrompt() {
                        return getContext().getString(R.string.screen_title_message_suggestions);
                    }
                };
            }
        } else if (INBOX_TYPE.equals(type) || "logs".equals(type)) {
            if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                return new IntegratedFlowHandler() {
                    @Override
                    protected String getFlowID() {
                        return "DM_SMS_INBOX";
                    }

                    @Override
                    protected FlowParams getFlowParams() {
                        FlowParams flowParams = new FlowParams();
                        Context context = CoreManager.applicationAdapter().getApplicationContext();
                        // The unread count chooses the wording inserted into the inbox prompt: 0
                        // inserts an empty string, 1 inserts the singular new-message phrase, and
                        // anything larger inserts the plural phrase with the count, for example 4.
                        int count = DLServiceManager.getInstance().getUnreadMessageCount();
                        if (count == 0) {
                            flowParams.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, "");
                        } else if (count == 1) {
                            flowParams.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, context.getResources().getString(R.string.car_sms_one_new_message, count));
                        } else {
                            flowParams.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, context.getResources().getString(R.string.car_sms_new_message, count));
                        }
                        return flowParams;
                    }
                };
            } else {
                return new StartActivityHandler() {
                    @Override
                    protected Class<?> getActivity() {
                        return MessageInboxActivity.class;
                    }

                    @Override
                    protected String getPrompt() {
                        return getContext().getString(R.string.screen_title_message_inbox);
                    }
                };
            }
        } else if ("type".equals(type)) {
            return new SMSPhoneTypeActionHandler();
        }
        return super.getActionHandler(type);
    }

    @Override
    protected SampleContactSearchController.CreateTypeActionHandler getCreateTypeActionHandler() {
        return new SMSCreateTypeActionHandler();
    }

    /**
     * The superclass list is changed in place by add, so it has to be mutable. "send" then counts
     * as a confirming answer.
     */
    @Override
    protected List<String> getActionConfirmationKeys() {
        List<String> types = super.getActionConfirmationKeys();
        types.add("send");
        return types;
    }

    /**
     * Joins the prompts with ". " and skips the separator before the first one, so ("X", "Y")
     * gives "X. Y".
     */
    @Override
    protected void startActivityIfNeeded(CCFieldIds fieldId, String... prompts) {
        String prompt = "";
        for (String str : prompts) {

            if (!prompt.isEmpty()) {
                prompt = prompt + ". ";
            }
            prompt = prompt + str;
        }

        // With the feature on, the field id is mapped to a flow id. If the field has no flow
        // mapped, nothing happens at all.
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            String flow = IntegratedFlowManager.getFlowID(fieldId.getValue());
            if (flow != null) {
                // A contact request mapped to the search-list flow is redirected to
                // DM_SMS_CONTACT. This makes asking for the contact again restart the plain
                // contact flow rather than reopen the candidate list.
                if (fieldId.name().equals("CC_SMS_CONTACT")) {
                    if (flow.equals("DM_SMS_CONTACT_SEARCH_LIST") && fieldId.name().equals("CC_SMS_CONTACT")) {
                        flow = "DM_SMS_CONTACT";
                    }
                }
                // When another flow is active, the method switches to this one with empty params,
                // and the joined prompt goes unused. When it is already active, it speaks the
                // prompt, moves the dialog to the field and starts listening again.
                if (!IntegratedFlowManager.getCurrentFlow().equals(flow)) {
                    FlowParams flowParm = new FlowParams();
                    IntegratedFlowManager.setIntegratedFlow(flow, flowParm);
                } else {
                    showAndSay(prompt);
                    getFlow().manageClientFlow(DialogFieldID.buildFromString(fieldId.getValue()));
                    startRecording();
                }
            }
        } else {
            // Called from the main screen, it launches the message activity and passes the prompt
            // and field id as extras. FLAG_ACTIVITY_NEW_TASK lets the start succeed from a
            // non-activity context.
            boolean isCallFromMain = isCalledFromMain();
            if (isCallFromMain) {
                Intent intent = new Intent(getContext(), getActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_prompt_string", prompt);
                intent.putExtra("extra_field_id", fieldId.getValue());
                getContext().startActivity(intent);
            } else {
                // Otherwise the current screen speaks the prompt, updates the dialog field and
                // resumes recording.
                showAndSay(prompt);
                getFlow().manageClientFlow(DialogFieldID.buildFromString(fieldId.getValue()));
                startRecording();
            }
        }
    }


    /**
     * Sending is handed off to the DM_SMS_SEND flow with fresh params, and the method reports the
     * final action as handled by returning true.
     */
    @Override
    protected boolean runFinalAction() {
        FlowParams flowParams = new FlowParams();
        Log.d(TAG, "[runFinalAction] ");
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_SEND", flowParams);
        return true;
    }


    public static String getMessage() {
        return message;
    }

    public static void setMessage(final String messageValue) {
        message = messageValue;
    }

    /**
     * Speaks the recognition-failure string. Only after playback finishes does it re-enter
     * DM_SMS_COMPLETE with that flow's existing params. An ignored or cancelled playback leaves
     * the flow unchanged.
     */
    void noSupport() {
        String message = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_recognition_failure_2);

        CoreManager.dialogFlow().tts(message, new IAudioPlaybackService.AudioPlaybackListener() {

            @Override
            public void onRequestWillPlay(AudioRequest inReq) {
            }

            @Override
            public void onRequestIgnored(AudioRequest inReq, ReasonIgnored inReason) {
            }

            @Override
            public void onRequestDidPlay(AudioRequest inReq) {

                FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_SMS_COMPLETE");
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", flowParams);

            }

            @Override
            public void onRequestCancelled(AudioRequest inReq, ReasonCanceled inReason) {
            }
        });
    }


    /**
     * Strips every hyphen, so "555-0100" becomes "5550100".
     */
    private String removeHyphenForPhonenumber(String originNumber) {
        return originNumber.replaceAll("-", "");
    }

    /**
     * Does nothing unless the feature is on. A recipient that resolves to a single list name
     * selects that list item. A multi-name match shows the inbox search list when more than one
     * result exists, and selects directly when there is only one. Otherwise the inbox flow is
     * restarted, with any spoken number spelled out as the recipient first.
     */
    private void startInboxSearch() {

        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            if (DLListItemUtils.getNameIndex(getTo())) {
                IntegratedFlowManager.setFlowCommand("DM_LIST_SELECTED");
                return;
            }

            if (DLListItemUtils.getMultiNameIndex(getTo())) {
                FlowParams mFlowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager.getCurrentFlow());
                // This reads mSearchedInobxList from the current flow's params, so those params
                // must already exist and carry the list.
                if (mFlowParam.mSearchedInobxList.size() > 1) {
                    mFlowParam.mPromptString = getContext().getString(R.string.core_multiple_contacts2, mFlowParam.mSearchedInobxList.size(), getTo());
                    IntegratedFlowManager.setIntegratedFlow("DM_SMS_INBOX_SEARCH_LIST", mFlowParam);
                } else {
                    IntegratedFlowManager.setFlowCommand("DM_LIST_SELECTED");
                }
            } else {
                FlowParams flowParam = new FlowParams();
                String pn = VLActionUtil.getParamString(action, "Pn", false);

                if (pn != null) {
                    // Spells the number out character by character, as in
                    // followAfterContactResolution: "42" becomes "4 2".
                    pn = pn.replace("", " ").trim();
                    setTo(pn);
                }
                IntegratedFlowManager.startDmFlow("DM_SMS_INBOX", flowParam);
            }
        }
    }

    /**
     * Wraps a raw number in a single-phone ContactMatch and ContactData. It stores the recipient,
     * match and data on the controller before following up, because the follow-up reads them.
     */
    private void followWithPhoneNumber(String phoneNumber) {
        ContactMatch match = new ContactMatch(phoneNumber,
                null,
                0,
                null,
                false);

        ContactData data = new ContactData(match,
                ContactData.Kind.Phone,
                phoneNumber,
                0,
                0);

        match.addPhone(data);
        setTo(phoneNumber);
        setContactMatch(match);
        setContactData(data);
        followAfterContactResolution(match);
    }

    /**
     * Replaces the body. A blank message re-asks for the text on CC_SMS_MSG; otherwise the new
     * text is stored and the send confirmation is prompted. The handler always returns false.
     */
    private final class ReplaceTextActionHandler implements ActionHandler {

        @Override
        public boolean executeAction(VLAction action) {
            appendMode = false;
            final String newMessage = VLActionUtil.getParamString(action, "Message", false);
            if (StringUtils.isBlank(newMessage)) {
                startActivityIfNeeded(CCFieldIds.CC_SMS_MSG, getContext().getString(R.string.core_car_sms_speak_msg_tts));
            } else {
                setMessage(newMessage);
                startActivityIfNeeded(CCFieldIds.CC_SMS_MAIN, getContext().getString(R.string.core_car_sms_send_confirm));
            }
            return false;
        }

    }

    /**
     * Puts the spoken text into the flow params and the confirmation prompt, then jumps to
     * DM_SMS_COMPLETE. The static message is left unchanged.
     */
    private final class TextTypeActionHandler implements ActionHandler {

        @Override
        public boolean executeAction(VLAction action) {
            appendMode = false;
            FlowParams flowParams = new FlowParams();
            flowParams.mMessageText = VLActionUtil.getParamString(action, "Message", false);
            flowParams.mPromptString = getContext().getString(R.string.car_sms_send_confirm, flowParams.mMessageText);
            Log.d(TAG, "[TextTypeActionHandler executeAction ] text : " + flowParams.mMessageName);
            IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", flowParams);
            return false;
        }

    }

    /**
     * Appending falls back to the spoken failure followed by the completion flow.
     */
    private final class AppendTextActionHandler implements ActionHandler {
        @Override
        public boolean executeAction(VLAction action) {
            noSupport();
            return false;
        }
    }

    /**
     * Stores the message and recipient from the create action, overwriting any earlier values,
     * null included. Without a number, the phone type is parsed with call rules. A missing
     * recipient then triggers a request for the contact and logs CM02, while a named recipient
     * starts a contact search. With a number, the controller follows up on it directly. The
     * handler returns true only when a search was started.
     */
    private final class SMSCreateTypeActionHandler extends CreateTypeActionHandler {

        @Override
        public boolean executeAction(VLAction action) {
            boolean didStartFlow = false;
            SMSController.setMessage(VLActionUtil.getParamString(action, "Message", false));
            SMSController.this.setTo(VLActionUtil.getParamString(action, "To", false));
            final String pn = VLActionUtil.getParamString(action, "Pn", false);

            if (pn == null) {
                final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);
                SMSController.this.setPhoneType(DialUtil.getPhoneType(ContactType.CALL, phoneType));
                if (SMSController.this.getTo() == null) {
                    Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                    Logging.insertLog("CM02");
                    startActivityIfNeeded(getContactFieldID(), getContext().getString(getContactRequestString()));
                } else {
                    startContactSearch();
                    didStartFlow = true;
                }
            } else {
                ContactMatch match = new ContactMatch(pn,
                        null,
                        0,
                        null,
                        false);

                ContactData data = new ContactData(match,
                        ContactData.Kind.Phone,
                        pn,
                        0,
                        0);

                match.addPhone(data);
                SMSController.this.setTo(pn);
                setContactMatch(match);
                setContactData(data);
                followAfterContactResolution(match);
            }

            return didStartFlow;
        }

    }


    /**
     * Has three cases. An ordinal with known matches selects that match. An ordinal without
     * matches selects from the current list, carrying the message along. With no ordinal, the
     * handler resolves a number or name.
     */
    private final class SMSContactTypeActionHandler extends
            ContactTypeActionHandler {

        @Override
        public boolean executeAction(VLAction action) {

            final String which = VLActionUtil.getParamString(action, "Which", false);
            if (which != null && getContactMatches() != null) {
                if (getContactMatches() != null) {
                    setContactMatch(OrdinalUtil.getElementFromList(getContactMatches(), which));
                }
                followWithSingleContact();
            } else if (which != null) {
                // For an ordinal that names a list position, the spoken body is copied into the
                // current flow params before the list command runs, so the selection keeps it.
                if (DLListItemUtils.getOrdinalIndex(which)) {
                    FlowParams mFlowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager.getCurrentFlow());
                    if (mFlowParam != null) {
                        String body = VLActionUtil.getParamString(action, "Message", false);
                        mFlowParam.mMessageText = body;
                    }
                    IntegratedFlowManager.setFlowCommand("DM_LIST_ORDINAL");
                }
            } else {
                String to = VLActionUtil.getParamString(action, "To", false);
                String pn = VLActionUtil.getParamString(action, "Pn", false);
                String body = VLActionUtil.getParamString(action, "Message", false);
                setMessage(body);

                // Inside the inbox flow, a spoken number has its hyphens removed and then searches
                // the inbox. Anywhere else it is treated as the recipient directly, and the
                // handler returns before any name handling.
                if (pn != null) {
                    String currentFlow = IntegratedFlowManager.getCurrentFlow();
                    if (currentFlow.equals("DM_SMS_INBOX")) {
                        pn = removeHyphenForPhonenumber(pn);
                        setTo(pn);
                        startInboxSearch();
                    } else {
                        followWithPhoneNumber(pn);
                    }
                    return false;
                }

                SMSController.this.setTo(to);
                final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);
                String address = getTo();

                // A named recipient searches the inbox while an inbox flow is active. Otherwise
                // the stored message is copied into the current flow params before the contact
                // search starts, so the search does not lose it.
                if (!StringUtils.isBlank(address)) {
                    if (phoneType != null) {
                        setPhoneType(DialUtil.getPhoneType(ContactType.CALL, phoneType));
                    }

                    String currentFlow = IntegratedFlowManager.getCurrentFlow();

                    if (currentFlow.equals("DM_SMS_INBOX") || currentFlow.equals("DM_SMS_INBOX_SEARCH_LIST")) {
                        startInboxSearch();
                    } else {
                        FlowParams flowParams = IntegratedFlowManager.getFlowParams(IntegratedFlowManager
                                .getCurrentFlow());
                        if (flowParams != null) {
                            flowParams.mMessageText = SMSController.getMessage();
                        }
                        startContactSearch();
                    }
                } else {
                    // With no recipient heard, the feature path restarts the current flow with its
                    // own params. The other path re-prompts for a name.
                    if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                        String flow = IntegratedFlowManager.getCurrentFlow();
                        IntegratedFlowManager.startDmFlow(flow, IntegratedFlowManager.getFlowParams(flow));
                    } else {
                        startActivityIfNeeded(getContactFieldID(), getContext().getString(R.string.no_name_reprompt_name));
                    }
                }
            }
            return false;
        }
    }


    /**
     * Handles the phone-type answer. If the controller has no contact match, one is recovered from
     * the DM_SMS_TYPE flow params first. An ordinal selects from the list. A type name sets the
     * phone type and follows the single contact. Neither re-asks for the line type.
     */
    private final class SMSPhoneTypeActionHandler implements ActionHandler {

        @Override
        public boolean executeAction(VLAction action) {

            final String which = VLActionUtil.getParamString(action, "Which", false);

            if (getContactMatch() == null) {
                FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_SMS_TYPE");
                if (flowParams != null) {
                    setContactMatch(flowParams.mContactMatch);
                }
            }
            if (which != null) {
		        if (DLListItemUtils.getOrdinalIndex(which)) {
		           IntegratedFlowManager.setFlowCommand("DM_LIST_ORDINAL");
		        }
            } else {
                final String phoneType = VLActionUtil.getParamString(action, "PhoneType", false);
                if (phoneType != null) {
                    setPhoneType(DialUtil.getPhoneType(ContactType.CALL, phoneType));
                    followWithSingleContact();
                } else {
                    startActivityIfNeeded(getContactTypeFieldId(), getContext().getString(getMultiplePhoneTypeString()));
                }
            }
            return false;
        }
    }

}
