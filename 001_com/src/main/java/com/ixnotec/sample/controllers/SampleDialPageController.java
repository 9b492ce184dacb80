/*
 * Voice-dial controller that turns a contact search result into a dialing flow. saveCustomParams
 * reads the "Mode" action parameter and sets both the video flag and the addVideoNotSupportMessage
 * flag. The later flow methods (followAfterContactResolution, noContactsSearched,
 * multiContactsSearched and startActivityIfNeeded) check addVideoNotSupportMessage, add video-call
 * prompt data to what they hand on, and clear the flag once they have used it. When the
 * "VAC_DRIVELINK" feature is on, results go to IntegratedFlowManager flows such as "DM_DIAL" or
 * "DM_DIAL_CONTACT_SEARCH_LIST"; otherwise a prompt and TTS pair goes through the CC_DIAL_CONFIRM
 * field. runFinalAction dials the selected contact's normalized address.
 */
package com.ixnotec.sample.controllers;

import android.content.Intent;
import android.util.Log;

import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.CCFieldIds;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.FlowSet;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.common.util.PhoneNumberOrderTypeComparator;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.phone.PhoneActivity;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SampleDialPageController
        extends SampleContactSearchController {

    private static final String MODE = "Mode";
    private static final String VIDEO_MODE_PARAM = "videophone";
    private static final String TAG = SampleDialPageController.class.getSimpleName();

    /**
     * Boxed video flag, false until saveCustomParams or setVideo changes it.
     */
    private Boolean video = false;

    /**
     * Pending flag meaning a video call was asked for; each flow method that honours it resets it
     * to false, so the video prompt is added once per request.
     */
    private boolean addVideoNotSupportMessage = false;

    @Override
    protected void saveCustomParams(final VLAction actionParam) {
        // A missing or blank mode leaves both flags as they were; "videophone" sets both to true;
        // any other non-blank mode sets both to false.
        String mode = VLActionUtil.getParamString(actionParam, MODE, false);
        if (!StringUtils.isNullOrWhiteSpace(mode)) {
            setVideo(VIDEO_MODE_PARAM.equals(mode));
            addVideoNotSupportMessage = VIDEO_MODE_PARAM.equals(mode);
        }
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return PhoneActivity.class;
    }

    @Override
    protected void followAfterContactResolution(ContactMatch matchedContact) {

        final String prompt = getContext().getString(R.string.core_car_redial_confirm_number,
                matchedContact.primaryDisplayName);
        final String tts;

        // Three routes follow: VAC with phone data on the current match, VAC without it (numbers
        // reloaded from the service), and non-VAC confirmation by prompt and TTS.
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            FlowParams flowParams = new FlowParams();
            flowParams.mContactMatch = matchedContact;

            Log.d(TAG, "[followAfterContactResolution]getVideo : " + getVideo());
            Log.d(TAG, "[followAfterContactResolution]addVideoNotSupportMessage : " + addVideoNotSupportMessage);
            Log.d(TAG, "[followAfterContactResolution]getPhoneType : " + getPhoneType());
            // A negative phone type means no number type was spoken, so the loops below look for
            // the entry marked default instead.
            int type = getPhoneType();

            // Numbers are read from the controller's current match from getContactMatch(), not
            // from the matchedContact argument.
            ContactMatch currentMatch = getContactMatch();
            List<ContactData> phoneData = currentMatch.getPhoneData();
            if(phoneData != null) {
                Log.d(TAG,"!!!!!!!!!cl size = "+phoneData.size());

                Log.d(TAG,"!!!!!!!!!contact match = "+currentMatch.toString());
                Log.d(TAG,"!!!!!!!!!contact match phone data = "+phoneData);
            } else {
                Log.d(TAG,"!!!!!!!!!!!!!!!cl == null");
            }

            if(phoneData != null) {
                Log.d(TAG, "[followAfterContactResolution]" + phoneData.size());
                int i;
                // Stops at the first entry whose type equals the requested type, or, with no type
                // requested, at the first entry with isDefault == 1; if nothing matches, i ends
                // equal to the list size.
                for (i = 0; i < phoneData.size(); i++) {
                    Log.d(TAG, "[followAfterContactResolution] type(" + i + ") : " + phoneData.get(i).getType());
                    if (getPhoneType() >= 0) {
                        if (phoneData.get(i).getType() == type) {
                            flowParams.mUserPhoneTypeIndex = i;
                            break;
                        }
                    } else {
                        if (phoneData.get(i).isDefault == 1) {
                            flowParams.mUserPhoneTypeIndex = i;
                            break;
                        }
                    }
                }

                // True only when a type was requested and the loop ran to the end without a hit.
                // Example: type 3 asked for a contact whose numbers have types {2, 1}; i reaches
                // 2, so the user hears that there is no line of that type through the
                // "DM_DIAL_TYPE" flow, and no dial flow starts.
                if(getPhoneType() >= 0 && flowParams.mUserPhoneTypeIndex == -1 && i == phoneData.size()) {
                    int temp;
                    switch(type) {
                        case 1: //home
                            temp = R.string.phone_list_number_home;
                            break;
                        case 2: //mobile
                            temp = R.string.phone_list_number_mobile;
                            break;
                        case 3: //office
                            temp = R.string.phone_list_number_office;
                            break;
                        case 4: //fax
                            temp = R.string.phone_list_number_fax;
                            break;

                        // Type codes other than 1 to 4 are described with the mobile label.
                        default:
                            temp = R.string.phone_list_number_mobile;
                            break;
                    }
                    Log.d(TAG,"!!!!!!!!!phone type = "+type);
                    flowParams.mContactMatch = matchedContact;
                    flowParams.mPromptString = String.format(getContext().getString(R.string.car_call_no_line_type),
                            matchedContact.primaryDisplayName, getContext().getResources().getString(temp));

                    startActivityIfNeeded("DM_DIAL_TYPE", flowParams, null);

                    return;
                }

                // Fallback when no type was requested and no default entry exists: choose the
                // first type-2 entry, else index 0. Example: types {1, 3} give no type-2 hit, so
                // index 0 is used.
                if(flowParams.mUserPhoneTypeIndex == -1 && i == phoneData.size()) {
                    Log.d(TAG, "[followAfterContactResolution]" + phoneData.size());
                    for (i = 0; i < phoneData.size(); i++) {
                        if (phoneData.get(i).getType() == 2) {
                            flowParams.mUserPhoneTypeIndex = i;
                            break;
                        }
                    }
                    if (i == phoneData.size())
                        flowParams.mUserPhoneTypeIndex = 0;
                }

                // The video-call slot prompt goes into mPromptString, while the confirm prompt is
                // still passed as the third argument to the "DM_DIAL" flow.
                if(addVideoNotSupportMessage) {
                    addVideoNotSupportMessage = false;
                    flowParams.mPromptString =
                            String.format(getContext().getString(R.string.car_call_video_call_slot), matchedContact.primaryDisplayName);
                }
                // The Logging instance is obtained with the application context before the static
                // insertLog call.
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM01");
                startActivityIfNeeded("DM_DIAL", flowParams, prompt);
            } else {
                if(matchedContact != null) {
                    // Reloads the contact's numbers from the drive link service by
                    // primaryContactID, sorts them with PhoneNumberOrderTypeComparator, and
                    // rebuilds a ContactMatch from them. The phone-type index therefore refers to
                    // this sorted order.
                    DriveLinkServiceInterfaceImp mDriveLinkService = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface());
                    ArrayList<DLPhoneNumber> mNumberUserPhoneNumbers = mDriveLinkService.getDriveLinkServiceProvider().getPhoneNumberList(getContext(), matchedContact.primaryContactID);
                    Collections.sort(mNumberUserPhoneNumbers, new PhoneNumberOrderTypeComparator());
                    DLContact dlContact = new DLContactImp(matchedContact.primaryContactID, matchedContact.primaryDisplayName, null, null, mNumberUserPhoneNumbers);

                    String promptVideo = String.format(FlowSet.getVideoCallSlotPrompt(getContext()), matchedContact.primaryDisplayName);

                    ContactMatch temp = DLContactVacUtils.getContacMatch(dlContact);

                    List<ContactData> tempData = temp.getPhoneData();

                    // Same selection rule as the loop above, but there is no fallback, so
                    // mUserPhoneTypeIndex keeps whatever value FlowParams gave it when nothing
                    // matches.
                    for(int i = 0; i < tempData.size(); i++) {
                        Log.d(TAG, "[followAfterContactResolution] type(" + i + ") : " + tempData.get(i).getType());
                        if (getPhoneType() >= 0) {
                            if (tempData.get(i).getType() == type) {
                                flowParams.mUserPhoneTypeIndex = i;
                                break;
                            }
                        } else {
                            if (tempData.get(i).isDefault == 1) {
                                flowParams.mUserPhoneTypeIndex = i;
                                break;
                            }
                        }
                    }
                    Log.d(TAG,"!!!!!!!!!!!! flowParams.mUserPhoneTypeIndex = "+flowParams.mUserPhoneTypeIndex);
                    flowParams.mUserIndex = 0;
                    // The flow gets the rebuilt match, not matchedContact, so the index and the
                    // contact choice come from the same list.
                    flowParams.mContactMatch = temp;

                    if (addVideoNotSupportMessage) {
                        addVideoNotSupportMessage = false;
                        flowParams.mPromptString = promptVideo;
                    }
                    startActivityIfNeeded("DM_DIAL", flowParams);
                } else {
                    if (matchedContact.phoneticName != null
                            && StringUtils.isJapaneseString(matchedContact.phoneticName)) {
                        tts = getContext().getString(R.string.core_car_redial_confirm_number,
                                StringUtils.formatPhoneNumberForTTS(matchedContact.phoneticName));
                    } else {
                        tts = getContext().getString(R.string.core_car_redial_confirm_number,
                                StringUtils.formatPhoneNumberForTTS(matchedContact.primaryDisplayName));
                    }

                    startActivityIfNeeded(CCFieldIds.CC_DIAL_CONFIRM, new String[]{prompt}, new String[]{tts});
                }
            }
        } else {
            // The screen prompt always uses the display name. The TTS uses the phonetic name when
            // it is Japanese text and the display name otherwise; both are passed through
            // formatPhoneNumberForTTS.
            if (matchedContact.phoneticName != null
                    && StringUtils.isJapaneseString(matchedContact.phoneticName)) {
                tts = getContext().getString(R.string.core_car_redial_confirm_number,
                        StringUtils.formatPhoneNumberForTTS(matchedContact.phoneticName));
            } else {
                tts = getContext().getString(R.string.core_car_redial_confirm_number,
                        StringUtils.formatPhoneNumberForTTS(matchedContact.primaryDisplayName));
            }
            // Goes to this class's startActivityIfNeeded override below, which may redirect to the
            // video prompt instead.
            startActivityIfNeeded(CCFieldIds.CC_DIAL_CONFIRM, new String[]{prompt}, new String[]{tts});
        }

    }

    @Override
    protected void noContactsSearched(String... prompts) {
        // Joins the parts with ". " only between them. {"A", "B"} gives "A. B", and an empty array
        // gives "".
        StringBuffer buf = new StringBuffer();
        for (String promptPart : prompts) {
            if (buf.length() != 0) {
                buf.append(". ");
            }
            buf.append(promptPart);
        }
        String prompt = buf.toString();

        FlowParams flowParams = new FlowParams();
        // The joined text becomes the pre-prompt, so mPromptString stays free for the video-call
        // message.
        flowParams.mPrePromptString = prompt;

        Log.d(TAG, "getVideo : " + getVideo());
        Log.d(TAG, "addVideoNotSupportMessage : " + addVideoNotSupportMessage);
        if (addVideoNotSupportMessage) {
            addVideoNotSupportMessage = false;
            flowParams.mPromptString = getContext().getString(R.string.car_call_video_call);
        }

        // Always starts "DM_DIAL_CONTACT" so the user is asked again for a contact.
        IntegratedFlowManager.setIntegratedFlow("DM_DIAL_CONTACT", flowParams);
    }

    @Override
    protected void multiContactsSearched(List<ContactMatch> contactMatches) {

        FlowParams flowParams = new FlowParams();
        flowParams.mContactChoices = contactMatches;
        flowParams.mSearchedText = getTo();

        // The flow's template is filled with the match count and the searched text. Example: 3
        // matches for "Alex" fill the two slots with 3 and "Alex".
        flowParams.mPromptString = String.format(IntegratedFlowManager.getPromptString("DM_DIAL_CONTACT_SEARCH_LIST"), contactMatches.size(), getTo());
        Log.d(TAG, "[multiContactsSearched] getVideo : " + getVideo());
        Log.d(TAG, "[multiContactsSearched] addVideoNotSupportMessage : " + addVideoNotSupportMessage);
        Log.d(TAG, "[multiContactsSearched] getTo : " + getTo());

        // The list type is set only when a phone type was spoken; otherwise FlowParams keeps its
        // own value.
        if (getPhoneType() >= 0) {
            Log.d(TAG, "[multiContactsSearched] getType : " + getPhoneType());
            flowParams.mSearchListType = getPhoneType();
        }

        // In this flow the video request is passed as the isVideoCall flag, not as a prompt
        // string.
        if (addVideoNotSupportMessage) {
            addVideoNotSupportMessage = false;
            flowParams.isVideoCall = true;
        }

        IntegratedFlowManager.setIntegratedFlow("DM_DIAL_CONTACT_SEARCH_LIST", flowParams);


    }

    /**
     * The following overrides give the base search its contact type, dialog field IDs and prompt
     * resources for calling.
     */
    @Override
    protected ContactType getSearchContactType() {
        return ContactType.CALL;
    }

    @Override
    protected CCFieldIds getContactFieldID() {
        return CCFieldIds.CC_DIAL_CONTACT;
    }

    @Override
    protected CCFieldIds getContactTypeFieldId() {
        return CCFieldIds.CC_DIAL_TYPE;
    }

    @Override
    protected int getContactRequestString() {
        return R.string.core_who_would_you_like_to_call;
    }

    @Override
    protected boolean runFinalAction() {

        Boolean.TRUE.equals(getVideo());
        // Video calls are not placed; always dial a voice call
        final boolean placeVideoCall = false;

        // The DMAction.Listener callbacks only log success, failure or abort; getListener() is
        // passed through to DialUtil as well.
        DialUtil.dial(getContext(), getContactData().getNormalizedAddress(), new DMAction.Listener() {

            @Override
            public void actionSuccess() {
                Log.d(TAG, "DialUtil.dial actionSuccess()");
            }

            @Override
            public void actionFail(String reason) {
                Log.d(TAG, "DialUtil.dial actionFail('" + reason + "')");
            }

            @Override
            public void actionAbort() {
                Log.d(TAG, "DialUtil.dial actionAbort()");
            }
        }, getListener(), placeVideoCall);

        // True is returned as soon as the dial is requested, before any listener callback runs.
        return true;
    }

    @Override
    protected ActionHandler getActionHandler(String type) {
        // "logs" and "recommendations" get handlers with no activity class and a screen-title
        // prompt; every other type goes to the base class.
        if ("logs".equals(type)) {
            return new StartActivityHandler() {

                @Override
                protected Class<?> getActivity() {
                    return null;
                }

                @Override
                protected String getPrompt() {
                    return SampleDialPageController.this.getContext().getString(R.string.screen_title_phone_logs);
                }
            };
        } else if ("recommendations".equals(type)) {
            return new StartActivityHandler() {

                @Override
                protected Class<?> getActivity() {
                    return null;
                }

                @Override
                protected String getPrompt() {
                    return SampleDialPageController.this.getContext().getString(R.string.screen_title_phone_suggestions);
                }
            };
        } else {
            return super.getActionHandler(type);
        }
    }

    @Override
    protected List<String> getActionConfirmationKeys() {
        // Adds "execute" to the list the base class returns, changing that list itself.
        final List<String> keys = super.getActionConfirmationKeys();
        keys.add("execute");
        return keys;
    }

    @Override
    public Boolean getVideo() {
        return video;
    }

    @Override
    public void setVideo(Boolean video) {
        this.video = video;
    }

    @Override
    protected void startActivityIfNeeded(CCFieldIds fieldId, String[] prompts, String[] tts) {
        // A pending video request overrides the caller's field and prompts: the flag is cleared
        // and "DM_DIAL_CONTACT" starts with the video-call prompt.
        if (addVideoNotSupportMessage) {
            addVideoNotSupportMessage = false;
            FlowParams flowParams = new FlowParams();
            flowParams.mPromptString = getContext().getString(R.string.car_call_video_call);
            startActivityIfNeeded("DM_DIAL_CONTACT", flowParams, null);
        } else {
            // Each part is preceded by ". ", including the first, so {"Call Bob?"} becomes ". Call
            // Bob?"; the TTS parts are joined the same way.
            StringBuffer buf = new StringBuffer();
            for (String promptPart : prompts) {
                buf.append(". ");
                buf.append(promptPart);
            }
            String prompt = buf.toString();

            StringBuffer ttsBuf = new StringBuffer();
            for (String ttsPart : tts) {
                ttsBuf.append(". ");
                ttsBuf.append(ttsPart);
            }
            String ttsStr = ttsBuf.toString();

            if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                // Maps the dialog field to its flow. For CC_DIAL_CONTACT, a mapped search-list
                // flow is replaced with "DM_DIAL_CONTACT".
                String flowID = IntegratedFlowManager.getFlowID(fieldId.getValue());
                String curFlowID = IntegratedFlowManager.getCurrentFlow();

                if (fieldId.name().equals("CC_DIAL_CONTACT")) {
                    if ("DM_DIAL_CONTACT_SEARCH_LIST".equals(flowID))
                        flowID = "DM_DIAL_CONTACT";
                }

                // A different known flow is started with empty params. If the flow is already
                // current, or no flow is mapped, the prompt is shown and spoken, the dialog field
                // is set, and recording starts, in that order.
                if (flowID != null && !flowID.equals(curFlowID)) {
                    FlowParams flowPrams = new FlowParams();
                    IntegratedFlowManager.setIntegratedFlow(flowID, flowPrams);
                } else {
                    showAndSay(prompt);
                    getFlow().manageClientFlow(DialogFieldID.buildFromString(fieldId.getValue()));
                    startRecording();
                }

            } else {
                // Outside VAC, a call from the main screen launches the activity class as a new
                // task, passing the prompt, TTS and field ID as extras; otherwise the prompt and
                // separate TTS are played in place.
                boolean isCalledFromMain = isCalledFromMain();
                if (isCalledFromMain) {
                    Class<? extends BaseVoiceActivity> activityClass = getActivityClass();
                    if (activityClass != null) {
                        Intent intent = new Intent(getContext(), activityClass);
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("extra_prompt_string", prompt);
                            intent.putExtra("extra_tts_string", ttsStr);
                            intent.putExtra("extra_field_id", fieldId.getValue());

                            IntegratedFlowManager.startInternalActivity(getContext(), intent);
                        }
                    }
                } else {
                    showAndSay(prompt, ttsStr);
                    getFlow().manageClientFlow(DialogFieldID.buildFromString(fieldId.getValue()));
                    startRecording();
                }
            }
        }
    }

    /**
     * Returns a new array with the "video call not supported" string first and the prompts after
     * it. Example: {"A", "B"} gives {notSupported, "A", "B"}; the input array is not changed.
     */
    private String[] extendArrayWithVideoCallPrompt(String[] prompts) {
        String[] fullPrompts = new String[prompts.length + 1];
        fullPrompts[0] = getContext().getString(R.string.video_call_not_supported);
        System.arraycopy(prompts, 0, fullPrompts, 1, prompts.length);
        return fullPrompts;
    }

    /**
     * Prompt resources the base search uses when a contact has several numbers and when no contact
     * matches.
     */
    @Override
    protected int getMultiplePhoneTypeString() {
        return R.string.core_multiple_phone_numbers2;
    }

    @Override
    protected int getContactNotFoundString() {
        return R.string.core_car_tts_NO_MATCH_DEMAND_CALL;
    }
}
