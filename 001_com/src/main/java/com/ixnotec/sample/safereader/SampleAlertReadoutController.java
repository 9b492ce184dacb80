/*
 * Runs the in-car readout of incoming SMS/MMS alerts and the replies, calls and forwards made from
 * it. Voice actions reach executeAction and handleLPAction, and widget taps reach handleIntent.
 * Each of them picks the most specific state that is filled, in the order currentAlert, then
 * alertQueue, then senderQueue/senderList, and shows a single message, one sender's message list
 * or a paged sender list. setSenderQueue loads new data and clears the derived state. Replies,
 * forwards and calls put the recipient and body into SMSController's static state; send() reads
 * that state back and queues the send action.
 */
package com.ixnotec.sample.safereader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.controllers.CannotMoveToNextPageException;
import com.ixnotec.sample.controllers.CannotMoveToPreviousPageException;
import com.ixnotec.sample.controllers.PageException;
import com.ixnotec.sample.controllers.SMSController;
import com.ixnotec.sample.controllers.SampleContactSearchControllerBase;
import com.ixnotec.sample.handlers.actions.SampleSendMessageAction;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.ResourceIdProvider.string;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.StateController;
import com.belviren.core.internal.dialogmanager.WidgetDecorator;
import com.belviren.core.internal.dialogmanager.types.MessageReadoutType;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil.WidgetKey;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.messages.SMSMMSProvider;
import com.belviren.core.internal.recognition.acceptedtext.AcceptedText.TextType;
import com.belviren.core.internal.recognition.acceptedtext.BaseAcceptedText;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.settings.DynamicFeatureConfig;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.AlertReadoutUtil;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.PhoneUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * It is safe reader's controller, it used to read SMS alerts and control different scenarios happen during reading
 * SMS alerts
 * 
 */
public class SampleAlertReadoutController extends SampleContactSearchControllerBase implements WidgetActionListener{
    
    /**
     * Tag for android.util.Log error output; the debug and warning traces go through the core
     * logger below.
     */
    private static final String TAG = SampleAlertReadoutController.class.getSimpleName();

    private final ILogger log = CoreManager.logger(SampleAlertReadoutController.class);

    //The two regex that are used to determine which form of the "new messages" Russian string should be displayed
    private static final Pattern PATTERN_FOR_RUSSIAN_1 = Pattern.compile("[^1]?(2|3|4)$");
    private static final Pattern PATTERN_FOR_RUSSIAN_2 = Pattern.compile("^\\d*[^1]1$");
    /**
     * The message now on screen. When it is non-null it wins over both queues in executeAction and
     * handleLPAction, and reply, call and forward act on it.
     */
    protected SafeReaderAlert currentAlert = null;
    /**
     * Sender whose messages were copied into alertQueue; its name and message count feed the
     * multi-message and no-more-messages prompts.
     */
    protected MessageReadoutType currentSender = null;
    /**
     * Messages of one sender, taken as a shallow clone of that sender's list, so reassigning or
     * emptying this queue leaves the MessageReadoutType untouched. messagePosition indexes into
     * it.
     */
    protected LinkedList<SMSMMSAlert> alertQueue;
    /**
     * One-based page of the sender list. getListCurrentPage and generateVerboseMultiSenderSpoken
     * slice by it, and setSenderQueue and handleContact set it back to 1.
     */
    private int currentPage = 1;
    
    /**
     * key -> sender with its messages
     */
    protected HashMap<String, MessageReadoutType> senderQueue;
    /**
     * senderQueue's values, sorted by AlertReadoutUtil.sortMessageReadoutList. It is rebuilt from
     * the map each time a sender view is prepared, so its order and size follow the current map.
     * Widget positions and ordinals index into it.
     */
    protected LinkedList<MessageReadoutType> senderList;
    /**
     * Last contact name the user asked for. noValidMessages puts it into its "none found" prompt
     * and then clears it, so a later prompt does not repeat a stale name.
     */
    private String currentContactSearch = null;
    /**
     * Last ordinal the user asked for, such as a spoken position. Like currentContactSearch, it
     * feeds the "none found" prompt once and is then cleared.
     */
    private String currentOrdinalSearch = null;

    /**
     * Index of currentAlert within alertQueue. next and previous move it by one before checking
     * its bounds, and hasNext and the unread count are worked out from it.
     */
    private int messagePosition = 0;
    /**
     * Message that promptForConfirmation builds for the ComposeMessage widget, holding the body,
     * the contact and one recipient.
     */
    MessageType mt = null;
    // true will show message body in widget.
    // false will hide message body.
    private boolean showMessageBody;
    
    /**
     * Step of the reply dialog. Within this class it starts at NEED_CONTACT and is set only to
     * NEED_MESSAGE or NEED_CONFIRMATION by the two prompt methods.
     */
    protected State state = State.NEED_CONTACT;
    /**
     * Only read and written through isSilentMode and setSilentMode in this class.
     */
    private boolean isSilentMode;
    
    /**
     * Picks the "nocall" variants of the readout strings when calling is off. It is refreshed at
     * the start of every executeAction, so a change to the call feature shows up on the next
     * action.
     */
    private boolean isDialingEnabled;
    
    /**
     * Entry point for voice actions. A null action, ShowUnreadMessagesWidget, an unmatched command
     * and the final fallback all show the most specific filled state: the current alert, then the
     * alert queue, then the senders. The same applies after paging that leaves a single sender.
     * With one sender, its messages become the queue. Commands for repeat, decline, next, prev and
     * send are dispatched separately. The return value is true only for repeat, next and prev, and
     * otherwise comes from decline() or is false.
     */
    @Override
    public boolean executeAction(VLAction actionParam, final VVSActionHandlerListener actionHandlerListener) {
        // The base class handles the action first; only after that does this method read the
        // listener's field ID.
        super.executeAction(actionParam,actionHandlerListener);
        
        // Read on every call rather than cached once, so the spoken prompts below follow the
        // current call setting.
        isDialingEnabled = DynamicFeatureConfig.CALL.isEnabled();
        
        String command = null;
        if(actionParam!=null){
            // command stays null without an action. equalsIgnoreCase(null) is false, so no paging
            // branch matches in that case.
            command = VLActionUtil.getParamString(actionParam,"Command", false);
        }
        // The dialog field now active; paging is only handled while the sender-choose field is
        // active.
        String fieldId = this.getListener().getFieldId().toString();


        // Example: 10 senders and a page size of 4 on the sender-choose field. "next" moves page 1
        // to 2, and the sender list for page 2 (items 4 to 7) is then shown.
        if ("vp_car_readback_senderchoose".equalsIgnoreCase(fieldId)){
            if("next".equalsIgnoreCase(command) || "prev".equalsIgnoreCase(command)){
                // Page forward / back in multisender list
                if (senderQueue != null && !senderQueue.isEmpty()) {
                    // Rebuilt from the map so that changePage checks its bounds against the
                    // current number of senders.
                    senderList = new LinkedList<MessageReadoutType>();
                    senderList.addAll(senderQueue.values());
                    
                    AlertReadoutUtil.sortMessageReadoutList(senderList);
                    // An empty string means the page changed; otherwise it holds the text spoken
                    // to the user.
                    String errorPageChange = "";

                    try {
                        changePage(command,senderList.size());
                    } catch (CannotMoveToNextPageException e) {
                        errorPageChange = "There are no more items. ";
                    } catch (CannotMoveToPreviousPageException e) {
                        errorPageChange = "You are currently at first page. ";
                    } catch (PageException e) {
                    }
                    if (!"".equals(errorPageChange)) {
                        showAndSay(errorPageChange);
                    }
                    // With exactly one sender, control falls through, so the same "next"/"prev" is
                    // handled further down as a step between that sender's messages.
                    if (senderQueue.size() > 1) { // Show multisender pager
                        displayMultipleSenders(true);
                        return false;
                    }
                }
            }
        }
        
        // With no action, the most specific filled state is shown: the current alert, then the
        // alert queue, then the senders. If all are empty, the "none found" path runs.
        if(actionParam==null){
            if(currentAlert!=null){
                displaySingleMessage(true);
            }
            else if(alertQueue != null && !alertQueue.isEmpty()){
                multipleMessages(true);
            }
            else if (senderQueue != null && !senderQueue.isEmpty()) {
                senderList = new LinkedList<MessageReadoutType>();
                senderList.addAll(senderQueue.values());

                AlertReadoutUtil.sortMessageReadoutList(senderList);
                
                // Several senders show the sender list and stop here. A single sender skips the
                // list and opens its messages.
                if (senderQueue.size() > 1) {
                    displayMultipleSenders(true);
                    return false;
                }

                currentSender = senderList.get(0);

                // Shallow clone, so this queue is a list object of its own.
                alertQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();

                // The whole queue is stored as the dialog's message matches. Later single-message
                // steps replace it with a one-element list.
                getListener().storeState(DialogDataType.MESSAGE_MATCHES, alertQueue);

                // One message goes straight to the single view; several go to the message list.
                multipleMessages(true);
                return false;
            }
            else {
                noValidMessages(true);
            }
        }
        else if (actionParam.getName().equals("ShowUnreadMessagesWidget")) {
            
            // ShowUnreadMessagesWidget uses the same order as a null action, but every branch that
            // shows something returns false at once.
            if (currentAlert != null) {
                displaySingleMessage(true);
                return false;
            }
            else if (alertQueue != null && !alertQueue.isEmpty()) {
    
                multipleMessages(true);
                return false;
            }
            else if (senderQueue != null && !senderQueue.isEmpty()) {
    
                senderList = new LinkedList<MessageReadoutType>();
                senderList.addAll(senderQueue.values());
    
                AlertReadoutUtil.sortMessageReadoutList(senderList);
                
                if (senderQueue.size() > 1) {
                    displayMultipleSenders(true);
                    return false;
                }
    
                currentSender = senderList.get(0);
    
                alertQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();
    
                getListener().storeState(DialogDataType.MESSAGE_MATCHES, alertQueue);
                multipleMessages(true);
                return false;
            }
    
            else {
                noValidMessages(true);
            }
        }
        else if(actionParam != null && actionParam.getName().equals("LPAction")){
            // An LPAction is not handled here; handleLPAction is the separate entry point for
            // those actions.
            return false;
        }
        else if(actionParam != null && actionParam.getName().equals("SafereaderReply")){
                // The Text parameter may be empty or null. reply then asks for a message, unless
                // the phone is in use.
                String message = VLActionUtil.getParamString(actionParam,"Text", false); 
                reply(message);
                return false;
        }

        else if ("repeat".equalsIgnoreCase(actionParam.getParamValue("Command"))) {
            // repeat always shows the body. If only a queue exists, its first alert becomes
            // current; with neither, the sender list is shown again.
            showMessageBody = true;
            if(currentAlert!=null){
                displaySingleMessage(true);
            }
            else if(alertQueue != null && !alertQueue.isEmpty()){
                currentAlert = alertQueue.get(0); //display the first alert
                displaySingleMessage(true);
            }
            else if(senderList != null && !senderList.isEmpty()){
                displayMultipleSenders(true);
            }
            // repeat returns true whichever view it showed, even when nothing was filled.
            return true;
        }
        else if(getActionDeclineKeys().contains(actionParam.getParamValue("Command"))){
            // The command matches one of the decline keys, so a cancellation is announced and the
            // base decline result is returned.
            unified().showSystemTurn(getContext().getString(R.string.core_car_tts_TASK_CANCELLED));
            return decline();
        }
        else if ("next".equalsIgnoreCase(actionParam.getParamValue("Command"))) {
            // Steps forward in alertQueue; past the end it gives the no-more-messages prompt and
            // resets.
            next();
            return true;
        }
        else if ("prev".equalsIgnoreCase(actionParam.getParamValue("Command"))) {
            // Steps back in alertQueue; before the start it gives the same no-more-messages prompt
            // and reset as next.
            previous();
            return true;
        } else if(actionParam.getName().equals("SafereaderReply")){
                handleLPAction(actionParam);
        } else if ("send".equalsIgnoreCase(actionParam.getParamValue("Command"))) {
            // Sends the message held in SMSController; the result arrives later through the action
            // listener.
            send();
        }
        else if (currentAlert != null) {
            displaySingleMessage(true);
        }
        else if (alertQueue != null && !alertQueue.isEmpty()) {

            multipleMessages(true);
        }
        else if (senderQueue != null && !senderQueue.isEmpty()) {

            senderList = new LinkedList<MessageReadoutType>();
            senderList.addAll(senderQueue.values());

            AlertReadoutUtil.sortMessageReadoutList(senderList);
            
            if (senderQueue.size() > 1) {
                displayMultipleSenders(true);
                return false;
            }

            currentSender = senderList.get(0);

            alertQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();

            getListener().storeState(DialogDataType.MESSAGE_MATCHES, alertQueue);

            multipleMessages(true);
            return false;
        }
        else {
            noValidMessages(true);
        }

        // Every branch that did not return earlier ends here with false.
        return false;
    }
 
    /**
     * Shows a long toast summing up the pending SMS, then queues the send action. The address
     * comes from SMSController.getContactData() and the text from SMSController.getMessage(), as
     * set earlier by handleNeedMessage, followAfterContactResolution or handleForwardMessage.
     */
    private void send() {
        ContactMatch cm = SMSController.getContactMatch();
        if (cm != null ) {
            // The toast is built only when a contact match exists, and the phone part is added
            // only when contact data is present too.
            String msg = "Sending message to: " + SMSController.getContactMatch().primaryDisplayName + "; Message: " + SMSController.getMessage() + "; Phone: ";
            final ContactData cd = SMSController.getContactData();
            if(cd != null) {
                msg = msg + SMSController.getContactData().address;
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
        
        // The registrar returns the action for SEND_MESSAGE, typed to this sample's send action.
        SampleSendMessageAction sendMessageAction = CoreRegistrar.getAction(DMActionType.SEND_MESSAGE, SampleSendMessageAction.class);
        
        // Builder chain: address, text, context, handler listener and result listener are set
        // before queue() hands the action off.
        sendMessageAction.address(SMSController.getContactData().address).message(SMSController.getMessage()).setContext(this.getContext()).setActionHandlerListener(getListener()).setListener(
                new DMAction.Listener() {
                    
                    @Override
                    public void actionSuccess() {
                        // On success, the send confirmation is spoken and asyncHandlerDone ends
                        // the asynchronous turn.
                        String msg = getContext().getString(R.string.core_car_tts_SMS_SENT_CONFIRM_DEMAND);
                        
                        unified().showSystemTurn(msg);
                        getListener().asyncHandlerDone();
                    }
                    
                    @Override
                    public void actionFail(String reason) {
                        String msg = null;
                        // A "cancelled" reason, in any case, gives the task-cancelled prompt; any
                        // other reason gives the sending-error prompt.
                        if (!reason.equalsIgnoreCase("cancelled")){
                            msg = getContext().getString(R.string.core_car_sms_error_sending);
                        }
                        else {
                            msg = getContext().getString(R.string.core_car_tts_TASK_CANCELLED);
                        }
                        
                        unified().showSystemTurn(msg);
                        // Success and failure both end the asynchronous turn; an abort does
                        // nothing.
                        getListener().asyncHandlerDone();
                    }
                    
                    @Override
                    public void actionAbort() {

                    }
                })
                .queue();
    }
    
    /**
     * Handles widget intents by comparing the action string without case. A null intent is
     * ignored.
     */
    @Override
    public void handleIntent(Intent intent,Object object) throws IllegalArgumentException {
        /*
         * Each handled action interrupts the current turn before acting.
         */
        if (intent != null) {
            // allows the user to read full message after intro, even if showMessageBody is false
            if (intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Readout")) {
                // Readout shows the body even if it was hidden before, and goes through the
                // non-initial path, which marks the message read.
                getListener().interruptTurn();
                showMessageBody = true;
                displaySingleMessage(false);

            }
            else if (intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Reply")) {
                // Reply only interrupts the turn; nothing else happens here.
                getListener().interruptTurn();
            }
            else if (intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Next")) {
                getListener().interruptTurn();
                next();
            }
            else if (intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Forward")) {
                getListener().interruptTurn();

                // Forward passes an empty contact name, so the recipient has to come from the
                // contact search.
                forward("");
            }
            else if (intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Call")) {
                getListener().interruptTurn();
                call();
            }
            else if ((intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.Choice") || intent
                    .getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.DirectReply"))) {
                log.debug("handleIntent() intent action = com.belviren.core.internal.dialogmanager.Choice");
                getListener().interruptTurn();
                // Position of the tapped item; -1 is the default when the extra is missing, and it
                // is rejected with a warning.
                int position = intent.getIntExtra("id", -1);
                String type = intent.getStringExtra("message_type");

                if (position == -1 || StringUtils.isNullOrWhiteSpace(type)) {
                    log.warn("handleIntent() invalid position " + position + " or type " + type + ".");
                    return;
                }

                // A filled alert queue takes priority, and the position indexes messages.
                // Otherwise it indexes senderList.
                if (alertQueue != null && !alertQueue.isEmpty()) {
                    SMSMMSAlert aSMSMMSMessage = alertQueue.get(position);

                    if (aSMSMMSMessage == null) {
                        log.warn("handleIntent() could not locate message at position = " + position);
                        return;
                    }

                    // The tapped message becomes current, and the dialog matches shrink to just
                    // this message.
                    currentAlert = aSMSMMSMessage;
                    getListener()
                            .storeState(DialogDataType.MESSAGE_MATCHES, generateSingleList(aSMSMMSMessage));
         
                    showMessageBody = true;
                    // Keeping the tapped index lets next and previous carry on from this message.
                    messagePosition = position;

                    // DirectReply selects the message without showing it; Choice also displays it.
                    if(!intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.DirectReply")) {
                        displaySingleMessage(false);
                    }
                }

                else if (senderList != null && !senderList.isEmpty()) {
                    // Choosing a sender swaps the queue for that sender's messages and opens the
                    // first one.
                    currentSender = senderList.get(position);
                    if (currentSender == null) {
                        log.warn("handleIntent() could not locate sender at position = " + position);
                        return;
                    }

                    LinkedList<SMSMMSAlert> selectedMessageQueue = null;
                    selectedMessageQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();

                    // A sender with no messages leaves the earlier queue and alert unchanged.
                    if (selectedMessageQueue == null || selectedMessageQueue.isEmpty()) {
                        log.warn("handleIntent() sender had no messages.");
                        return;
                    }

                    alertQueue = selectedMessageQueue;
                    // The new queue starts at its first message.
                    messagePosition = 0;

                    showMessageBody = true;

                    // fetch first message
                    currentAlert = alertQueue.get(0);
                    // Matches are stored only for SMS/MMS alerts; the display step ignores other
                    // types as well.
                    if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                        getListener()
                                .storeState(DialogDataType.MESSAGE_MATCHES,
                                        generateSingleList((SMSMMSAlert)currentAlert));
                    }
                    
                    if(!intent.getAction().equalsIgnoreCase("com.belviren.core.internal.dialogmanager.DirectReply")) {
                        displaySingleMessage(false);
                    }
                }
                
                else {
                    log.warn("handleIntent() called without an alertQueue or senderQueue.");
                    return;
                }
            }
        }
    }

    /**
     * Dispatches on the "Action" parameter. It returns true for every non-null Action value and
     * false only when the parameter is missing.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleLPAction(VLAction actionParam) {
        boolean lpAction = false;

        String actionValue = VLActionUtil.getParamString(actionParam,"Action", false);
        if (actionValue != null) {
            // Action values are compared without case.
            if ("safereader:call".equalsIgnoreCase(actionValue)) {
                call();
                lpAction = true;
            }
            else if ("safereader:reply".equalsIgnoreCase(actionValue)) {
                String message = VLActionUtil.getParamString(actionParam,"Text", false);
                reply(message);
                lpAction = true;
            }
            else if ("message:next".equalsIgnoreCase(actionValue)) {
                next();
                lpAction = true;
            }
            else if ("sms:forward".equalsIgnoreCase(actionValue)) {
                lpAction = true;
                // The Contact parameter may be null or empty; it is handed to forward unchanged.
                String contactName = VLActionUtil.getParamString(actionParam,
                        "Contact", false);
                forward(contactName);
                
            }
            else if ("message:choose".equalsIgnoreCase(actionValue)) {
                // The flow moves to the message-choose field before Which or Contact is resolved.
                getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_READBACK_MSGCHOOSE.getValue()));
                lpAction = true;
                String which = VLActionUtil.getParamString(actionParam, "Which", false);
                
                // The ordinal is tried first. handleWhich returns false only when both the alert
                // queue and the sender list are empty. Only then is the contact name tried. If
                // that also fails, the non-initial "no match" prompt is given.
                if (StringUtils.isNullOrWhiteSpace(which) || !handleWhich(which)) {
                    String contactName = VLActionUtil.getParamString(actionParam, "Contact", false);
                    if (StringUtils.isNullOrWhiteSpace(contactName) || !handleContact(contactName)) {
                        noValidMessages(false);
                    }
                }
            }
            else {
                // An unknown Action shows the body when the client setting enables it; otherwise
                // showMessageBody keeps its current value.
                if (ClientSuppliedValues.isReadMessageBodyEnabled()) {
                    showMessageBody = true;
                } else if(!showMessageBody){
                    showMessageBody = false;
                }
                lpAction = true;

                // Redisplays the most specific filled state. The single message and the sender
                // list are shown as initial; the queue goes straight to the message list.
                if (currentAlert != null) {
                    displaySingleMessage(true);

                } else if (alertQueue != null && !alertQueue.isEmpty()) {
                    displayMultipleMessages(true);

                } else if (senderList != null && !senderList.isEmpty()) {

                    displayMultipleSenders(true);
                }

            }
        }
        return lpAction;
    }

    /**
     * Resolves an ordinal against the alert queue, or failing that against the current page of
     * senders. It returns true whenever one of those was non-empty, even when nothing matched,
     * because a miss is reported here.
     */
    private boolean handleWhich(String which) {
        boolean committed = false;
        // Kept so that the "no match" prompt can repeat what the user said.
        currentOrdinalSearch = which;
        
        if (alertQueue != null && !alertQueue.isEmpty()) {
            // Without driving mode, only the first display-maximum alerts can be chosen. Example:
            // with 12 alerts and a maximum of 5, the list searched holds alerts 0 to 4.
            List<SMSMMSAlert> ordinalList = alertQueue.subList(0,
                    Math.min(alertQueue.size(), ClientSuppliedValues.getMaxDisplayNumber()));
            SMSMMSAlert message;

            // Driving mode searches the whole queue instead of the capped list.
            if (ClientSuppliedValues.isPhoneDrivingModeEnabled()){
                message = OrdinalUtil.getElementFromList(alertQueue, which);
            }
            else {
                message = OrdinalUtil.getElementFromList(ordinalList, which);
            }

            if (message == null) {
                noValidMessages(false);
                // A miss still counts as committed, so handleLPAction does not go on to try the
                // contact name.
                committed = true;  
            }
            else {
                showMessageBody = true;
                currentAlert = message;

                // messagePosition is derived from the ordinal and the queue size, so next and
                // previous continue from the chosen message.
                messagePosition = OrdinalUtil.ordinalToInt(which, alertQueue.size());
                
                getListener().storeState(DialogDataType.MESSAGE_MATCHES, generateSingleList(message));
                displaySingleMessage(false);
                
                committed = true;
            }
        }

        else if (senderList != null && !senderList.isEmpty()) {
            // Senders are searched only on the current page; getListCurrentPage slices senderList
            // by currentPage.
            MessageReadoutType ordinalSender = OrdinalUtil.getElementFromList(getListCurrentPage(senderList), which);
            if (ordinalSender == null) {
                noValidMessages(false);
                committed = true;
            } else {
                showMessageBody = true;
                currentSender = ordinalSender;
                // The chosen sender's messages replace the queue, and its first message opens.
                alertQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();
                messagePosition = 0;
                currentAlert = alertQueue.get(0);
                if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                    getListener()
                            .storeState(DialogDataType.MESSAGE_MATCHES,
                                    generateSingleList((SMSMMSAlert) currentAlert));
                }
                
                displaySingleMessage(false);
                
                committed = true;
            }
        }
        
        return committed;
    }

    /**
     * Narrows senderQueue to the senders that AlertReadoutUtil matches by name. It returns false
     * when no senders are loaded or none match, and true otherwise.
     */
    private boolean handleContact(String contactName) {
        boolean handled = false;
        currentContactSearch = contactName;
        
        if (senderQueue != null && !senderQueue.isEmpty()) {

            HashMap<String, MessageReadoutType> filteredSenderQueue = new HashMap<String, MessageReadoutType>();

            filteredSenderQueue = AlertReadoutUtil.getMessageQueueByContactName(senderQueue, contactName,
                    getContext());
            

            if (filteredSenderQueue == null || filteredSenderQueue.isEmpty()) {
                handled = false;
            }

            else {
                showMessageBody = true;
                // Replacing the map narrows later paging, totals and sender lists to the matched
                // senders.
                senderQueue = filteredSenderQueue;
                // Back to page 1, because the filtered list may have fewer pages than the page the
                // user was on.
                currentPage = 1;
                senderList = new LinkedList<MessageReadoutType>();
                senderList.addAll(senderQueue.values());

                AlertReadoutUtil.sortMessageReadoutList(senderList);
                
                // Returns true whenever a sender matched. Several matches show the sender list,
                // and a single match opens that sender's first message.
                if (senderList.size() > 1) {
                    displayMultipleSenders(false);
                    handled = true;
                }

                else {
                    handled = true;
                    currentSender = senderList.get(0);
                    alertQueue = (LinkedList<SMSMMSAlert>) currentSender.getMessagesFromSender().clone();
                    messagePosition = 0;
                    currentAlert = alertQueue.get(0);

                    if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                        getListener()
                                .storeState(DialogDataType.MESSAGE_MATCHES,
                                        generateSingleList((SMSMMSAlert)currentAlert));
                    }
                    
                    displaySingleMessage(false);
                }
            }
        }
        return handled;
    }

    /**
     * True when not running as an associated service, phone driving mode is enabled and the view cover is closed.
     */
    protected boolean isWithoutAskingMsg() {
        	// Selects the ..._withoutaskingmsg_spoken prompt variants and decides whether the
        	// verbose sender prompt ends with the command prompt.
        	return !BelvirenAndroidCore.isAssociatedService() && ClientSuppliedValues.isPhoneDrivingModeEnabled()&& !ClientSuppliedValues.isViewCoverOpened();
    }

    /**
     * Shows and reads out the current alert if it is an SMS/MMS alert.
     * 
     * @param initial
     *            boolean true if user has just started responding to an alert
     */

    protected void displaySingleMessage(boolean initial) {
            
            // Alerts that are not SMS/MMS are ignored, and so is a null alert.
            if (currentAlert != null && AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                SMSMMSAlert message = (SMSMMSAlert) currentAlert;
                
                boolean hasNext = false;
                int unreadCount = 0;

                if (alertQueue != null && !alertQueue.isEmpty()) {
                    // Without a queue, hasNext stays false and the unread count stays 0, so the
                    // last-message wording is used.
                    hasNext = AlertReadoutUtil.hasNext(alertQueue, messagePosition);
                    unreadCount = AlertReadoutUtil.getUnreadCount(alertQueue, messagePosition);
                }
                
                // The body goes into the widget data when showMessageBody is set or the core runs
                // as an associated service.
                MessageType mtForWidget = AlertReadoutUtil.getMessageTypeFromAlert(currentAlert, showMessageBody
                        || BelvirenAndroidCore.isAssociatedService());
                mtForWidget.setUnreadCount(unreadCount);

                // Initial shows the intro, which may hide the body; non-initial always reads the
                // body back.
                if (initial) {
                    displayInitialSingleMessage(message, mtForWidget);
                }
                else {
                    displayNonInitialSingleMessage(hasNext, mtForWidget);
                }
            }
    }

    /**
     * Picks the wording by whether more messages follow and whether dialing is on. It then marks
     * the alert read, speaks, moves the flow to the readback field, starts recording and shows the
     * readback widget with the body decorator.
     */
    private void displayNonInitialSingleMessage(boolean hasNext, MessageType mtForWidget) {

        WidgetDecorator deco = WidgetDecorator.makeShowMessageBody();

        String displaySingleText = null;

        // The "next" wording is used while AlertReadoutUtil.hasNext reports more messages after
        // messagePosition.
        if (hasNext) {
            // display single message next scenario
            if (isDialingEnabled){
                displaySingleText = getString(string.core_readout_single_message_next);
            }
            else {
                displaySingleText = getString(string.core_readout_single_message_next_nocall);
            }
        }
        else {
            // display single message scenario
            if (isDialingEnabled){
                displaySingleText = getString(string.core_readout_single_message);
            }
            else {
                displaySingleText = getString(string.core_readout_single_message_nocall);
            }
        }

        // The spoken text adds the name, address and content after the shown text, with the
        // literal labels "Address" and "Content".
        String spokenSingleText = displaySingleText + " " + mtForWidget.getContactName() + " " + "Address" + " "
                + mtForWidget.getAddress() + " " + "Content" + " " + mtForWidget.getMessage();

        Context context = ApplicationAdapter.getInstance().getApplicationContext();

        // The alert is marked read whenever its body is read back this way.
        SMSMMSProvider.getInstance().markAsRead(context, currentAlert.getId(), currentAlert.getType());

        showAndSay(displaySingleText, spokenSingleText);
        
        getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue()));
        startRecording();

        getListener().showWidget(WidgetKey.MessageReadback, deco, mtForWidget, this);

    }

    /**
     * With showMessageBody set, marks the alert read and shows the full readback with the body
     * decorator. Otherwise it uses the hidden intro wording, leaves the alert unread and passes a
     * null decorator.
     */
    private void displayInitialSingleMessage(SMSMMSAlert message, MessageType mtForWidget) {

        WidgetDecorator deco = null;

        StringUtils.formatPhoneNumberForTTS(message.getSenderName());
        
        String displaySingleText = null;

        if (showMessageBody) {
            Context context = ApplicationAdapter.getInstance().getApplicationContext();
            
            // The alert is marked read only when its body is going to be shown.
            SMSMMSProvider.getInstance().markAsRead(context, currentAlert.getId(), currentAlert.getType());
            
            // show message scenario
            if (isDialingEnabled){
                displaySingleText = getString(string.core_readout_single_message);
            }
            else {
                displaySingleText = getString(string.core_readout_single_message_nocall);
            }
            
            deco = WidgetDecorator.makeShowMessageBody();
        }
        else {
            // initial single message scenario
            if (isDialingEnabled){
                // The hidden intro wording is used when the body is not shown yet; the "nocall"
                // variant applies when dialing is off.
                displaySingleText = getString(string.core_readout_single_message_initial_hidden);
            }
            else {
                displaySingleText = getString(string.core_readout_single_message_initial_hidden_nocall);
            }
            
        }

        // The spoken text is built the same way as in the non-initial readback.
        String spokenMessage = displaySingleText + " " + mtForWidget.getContactName() + " " + "Address" + " "
                + mtForWidget.getAddress() + " " + "Content" + " " + mtForWidget.getMessage();

        showAndSay(displaySingleText, spokenMessage);
        
        getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue()));

        startRecording();

        // The body-hidden widget is used only when neither the client setting nor showMessageBody
        // allows the body.
        if (!ClientSuppliedValues.isReadMessageBodyEnabled() && !showMessageBody) {
            getListener().showWidget(WidgetKey.MessageReadbackBodyHidden, deco, mtForWidget, this);
        } else {
            getListener().showWidget(WidgetKey.MessageReadback, deco, mtForWidget, this);
        }

    }

    /**
     * Announces how many messages the current sender has and shows the messages of that sender.
     * 
     * @param initial
     *            boolean true if user has just started responding to an alert
     */

    private void displayMultipleMessages(boolean initial) {

        if (alertQueue != null && !alertQueue.isEmpty() && currentSender != null) {

            String spokenMultiText;

            WidgetDecorator deco = null;

            if (showMessageBody) {
                deco = WidgetDecorator.makeShowMessageBody();
            }

            // The sender name or address is formatted for speech before it goes into the prompt.
            String ttsName = StringUtils.formatPhoneNumberForTTS(currentSender.getDisplayNameOrAddress());

            // Adding logic for Russian numerical ending
            if (Settings.getLanguageApplication().equals("ru-RU")) {

                if (isDialingEnabled) {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiText = getString(string.core_readout_multi_message_spoken,
                                currentSender.getMessageCount(), ttsName,
                                getPhraseNewMessagesRussian(currentSender.getMessageCount()));

                    } else {

                        spokenMultiText = getString(string.core_readout_multi_message_withoutaskingmsg_spoken,
                                currentSender.getMessageCount(), ttsName,
                                getPhraseNewMessagesRussian(currentSender.getMessageCount()));
                    }
                } else {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiText = getString(string.core_readout_multi_message_nocall_spoken,
                                currentSender.getMessageCount(), ttsName,
                                getPhraseNewMessagesRussian(currentSender.getMessageCount()));

                    } else {

                        spokenMultiText = getString(string.core_readout_multi_message_nocall_withoutaskingmsg_spoken,
                                currentSender.getMessageCount(), ttsName,
                                getPhraseNewMessagesRussian(currentSender.getMessageCount()));
                    }
                }
            } else if (isDialingEnabled) {

                if (isWithoutAskingMsg() == false) {

                    spokenMultiText = getString(string.core_readout_multi_message_spoken,
                            currentSender.getMessageCount(), ttsName);

                } else {
                    spokenMultiText = getString(string.core_readout_multi_message_withoutaskingmsg_spoken,
                            currentSender.getMessageCount(), ttsName);
                }
            } else {

                if (isWithoutAskingMsg() == false) {

                    spokenMultiText = getString(string.core_readout_multi_message_nocall_spoken,
                            currentSender.getMessageCount(), ttsName);

                } else {

                    spokenMultiText = getString(string.core_readout_multi_message_nocall_withoutaskingmsg_spoken,
                            currentSender.getMessageCount(), ttsName);
                }
            }

            showAndSay(spokenMultiText);
            
            // The flow moves to the message-choose field and recording starts before the widgets
            // are shown.
            getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_READBACK_MSGCHOOSE.getValue()));
            startRecording();
            // The message list widget lists every SMS/MMS alert in the queue; the sender widget
            // that follows shows only the current page of senders.
            getListener().showWidget(WidgetKey.MultipleMessageReadoutWidget, deco, getMessagesForWidget(alertQueue),
                    this);

            if (senderList != null && !senderList.isEmpty()) {
                getListener().showWidget(WidgetKey.MultipleSenderMessageReadoutWidget, deco,
                        getListCurrentPage(senderList), this);
            } else {
                Log.e(TAG, "Alert Queue is not null or empty but senderList is, this should not be possible.");
            }

        }
    }

    /**
     * Announces the senders on the current page and shows the multiple sender widget.
     * 
     * @param initial
     *            boolean true if user has just started responding to an alert
     */
    private void displayMultipleSenders(boolean initial) {
        String spokenMultiSenderText;

        if (senderList != null && !senderList.isEmpty()) {

            WidgetDecorator deco = null;

            if (showMessageBody) {
                deco = WidgetDecorator.makeShowMessageBody();
            }

            int totalMessages = AlertReadoutUtil.getTotalMessagesFromSenderQueue(senderQueue);

            // Example: 31 senders give the overflow prompt; 30 give the verbose prompt that names
            // the senders on the current page.
            if (senderList.size() > 30) {

                // For ru-RU the overflow prompt takes the plural phrase for the total message
                // count as an extra argument.
                if (Settings.getLanguageApplication().equals("ru-RU")) {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiSenderText = getString(string.core_readout_multi_sender_overflow_spoken,
                                totalMessages, senderList.size(), getPhraseNewMessagesRussian(totalMessages));

                    } else {

                        spokenMultiSenderText = getString(
                                string.core_readout_multi_sender_overflow_withoutaskingmsg_spoken, totalMessages,
                                senderList.size(), getPhraseNewMessagesRussian(totalMessages));

                    }

                } else {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiSenderText = getString(string.core_readout_multi_sender_overflow_spoken,
                                totalMessages, senderList.size());

                    } else {

                        spokenMultiSenderText = getString(
                                string.core_readout_multi_sender_overflow_withoutaskingmsg_spoken, totalMessages,
                                senderList.size());
                    }
                }

            } else if (senderList.size() > 30) {

                if (Settings.getLanguageApplication().equals("ru-RU")) {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiSenderText = getString(string.core_readout_multi_sender_overflow_spoken,
                                totalMessages, senderList.size(), getPhraseNewMessagesRussian(totalMessages));

                    } else {

                        spokenMultiSenderText = getString(
                                string.core_readout_multi_sender_overflow_withoutaskingmsg_spoken, totalMessages,
                                senderList.size(), getPhraseNewMessagesRussian(totalMessages));

                    }

                } else {

                    if (isWithoutAskingMsg() == false) {

                        spokenMultiSenderText = getString(string.core_readout_multi_sender_overflow_spoken,
                                totalMessages, senderList.size());

                    } else {

                        spokenMultiSenderText = getString(
                                string.core_readout_multi_sender_overflow_withoutaskingmsg_spoken, totalMessages,
                                senderList.size());
                    }
                }
            } else {
                // The verbose prompt names only the senders on the current page, using
                // currentPage.
                spokenMultiSenderText = generateVerboseMultiSenderSpoken(senderList, totalMessages);
            }

            showAndSay(spokenMultiSenderText);

            // The flow moves to the sender-choose field; executeAction pages the list only while
            // this field is active.
            getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_READBACK_SENDERCHOOSE.getValue()));
            startRecording();

            // The widget receives only the current page of senders.
            getListener().showWidget(WidgetKey.MultipleSenderMessageReadoutWidget, deco, getListCurrentPage(senderList),
                    this);
        }
    }

    /**
     * Initial: picks the "none" text from the contact search, the ordinal search or the generic
     * case, shows it as a system turn, then resets. Non-initial: picks the "no match" text the
     * same way, speaks it according to driving mode and talkback, and shows a list widget again so
     * that the user can choose anew.
     */
    private void noValidMessages(boolean initial) {

        String displayNoneFound;
        String spokenNoneFound;

        if (initial) {
            if (!StringUtils.isNullOrWhiteSpace(currentContactSearch)) {
                displayNoneFound = getString(string.core_message_none_from_sender, currentContactSearch);
                spokenNoneFound = getString(string.core_message_none_from_sender_spoken, currentContactSearch);
                // Cleared after use so that a later prompt does not repeat the name.
                currentContactSearch = null;
            } else if (!StringUtils.isNullOrWhiteSpace(currentOrdinalSearch)) {
                displayNoneFound = getString(string.core_message_none_from_sender, currentOrdinalSearch);
                spokenNoneFound = getString(string.core_message_none_from_sender_spoken, currentOrdinalSearch);
                currentOrdinalSearch = null;
            } else {
                displayNoneFound = getString(string.core_message_reading_none);
                spokenNoneFound = getString(string.core_message_reading_none_spoken);
            }

            showSystemTurn(displayNoneFound, spokenNoneFound);
            // The initial "none found" prompt ends the readout through reset().
            reset();

        } else {

            String noneFoundShown;
            String noneFoundSpoken;
            WidgetDecorator deco = null;

            if (showMessageBody) {
                deco = WidgetDecorator.makeShowMessageBody();
            }

            if (!StringUtils.isNullOrWhiteSpace(currentContactSearch)) {

                noneFoundShown = getString(string.core_readout_no_match_found_shown, currentContactSearch);
                noneFoundSpoken = getString(string.core_readout_no_match_found_spoken, currentContactSearch);
                currentContactSearch = null;

            } else if (!StringUtils.isNullOrWhiteSpace(currentOrdinalSearch)) {

                noneFoundShown = getString(string.core_readout_no_match_found_shown, currentOrdinalSearch);
                noneFoundSpoken = getString(string.core_readout_no_match_found_spoken, currentOrdinalSearch);
                currentOrdinalSearch = null;

            } else {
                // With no search term remembered, the "no match" strings get an empty argument.
                noneFoundShown = getString(string.core_readout_no_match_found_shown, "");
                noneFoundSpoken = getString(string.core_readout_no_match_found_spoken, "");
            }

            // Without driving mode a system turn is shown. In driving mode, talkback speaks with
            // ttsAnyway and does not restart recognition; otherwise the prompt is spoken and
            // recognition restarts.
            if (!ClientSuppliedValues.isPhoneDrivingModeEnabled()) {

                showSystemTurn(noneFoundShown, noneFoundSpoken, true, null);

            } else {

                if (ClientSuppliedValues.isTalkbackOn()) {
                    getListener().ttsAnyway(noneFoundSpoken);
                } else {
                    getListener().tts(noneFoundSpoken);
                    getListener().startReco();
                }
            }

            // Driving mode with a queue shows the sender page, and without driving mode the
            // message list is shown. With no queue, the sender page is shown.
            if (alertQueue != null && !alertQueue.isEmpty()) {
                if (ClientSuppliedValues.isPhoneDrivingModeEnabled()) {
                    
                    if (senderList != null && !senderList.isEmpty()) {
                        getListener().showWidget(WidgetKey.MultipleSenderMessageReadoutWidget, deco,
                                getListCurrentPage(senderList), this);
                    } else {

                        Log.e(TAG, "Alert Queue is not null or empty but senderList is, this should not be possible.");
                        return;
                    }
                } else {

                    getListener().showWidget(WidgetKey.MultipleMessageReadoutWidget, deco,
                            getMessagesForWidget(alertQueue), this);

                }
            } else {
                getListener().showWidget(WidgetKey.MultipleSenderMessageReadoutWidget, deco,
                        getListCurrentPage(senderList), this);
            }
        }
    }

    /**
     * No more messages to check
     */
    private void noValidNextMessage() {

        String displayNoNext = null;
        String spokenNoNext = null;

        if (ClientSuppliedValues.isPhoneDrivingModeEnabled()) {

            displayNoNext = getString(string.core_no_more_messages_verbose);
        } else {
            displayNoNext = getString(string.core_no_more_messages_regular);

        }

        if (currentSender != null) {

            String ttsName = StringUtils.formatPhoneNumberForTTS(currentSender.getDisplayNameOrAddress());
            spokenNoNext = getString(string.core_no_more_messages_spoken, ttsName);

        } else if (currentAlert != null) {

            String name;
            // A display name is used as it is; only a raw address is formatted for speech.
            if (!StringUtils.isNullOrWhiteSpace(currentAlert.getSenderDisplayName())) {
                name = currentAlert.getSenderDisplayName();
            } else {
                name = StringUtils.formatPhoneNumberForTTS(currentAlert.getAddress());
            }

            spokenNoNext = getString(string.core_no_more_messages_spoken, name);

        } else {
            spokenNoNext = getString(string.core_no_more_messages_spoken, "");
        }

        showSystemTurn(displayNoNext, spokenNoNext, true, null);
        reset();

    }

    /**
     * The position goes up before the bounds check. Example: with 3 alerts at position 2, it
     * becomes 3, which fails the check, so the no-more-messages prompt runs and the position stays
     * at 3.
     */
    private void next() {

        if (alertQueue != null && !alertQueue.isEmpty()) {
            messagePosition++;
            log.debug("Current msg position: " + messagePosition + ". Alert Queue size: " + alertQueue.size());

            if (messagePosition < alertQueue.size() && messagePosition >= 0) {

                currentAlert = alertQueue.get(messagePosition);

                // For SMS/MMS alerts, the dialog matches shrink to the newly current message.
                if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                    getListener().storeState(DialogDataType.MESSAGE_MATCHES,
                            generateSingleList((SMSMMSAlert) currentAlert));

                }

                displaySingleMessage(false);
                return;
            }

        }
        noValidNextMessage();

    }

    /**
     * The mirror of next. Example: from position 0 it goes to -1, fails the check and gives the
     * same no-more-messages prompt and reset.
     */
    private void previous() {

        if (alertQueue != null && !alertQueue.isEmpty()) {
            messagePosition--;
            log.debug("Current msg position: " + messagePosition + ". Alert Queue size: " + alertQueue.size());

            if (messagePosition < alertQueue.size() && messagePosition >= 0) {

                currentAlert = alertQueue.get(messagePosition);

                if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                    getListener().storeState(DialogDataType.MESSAGE_MATCHES,
                            generateSingleList((SMSMMSAlert) currentAlert));

                }

                displaySingleMessage(false);
                return;
            }
        }

        noValidNextMessage();

    }

    /**
     * Replies only to SMS/MMS alerts, using the sender's display name and address as the
     * recipient. Other alert types are logged and ignored.
     */
    void reply(String message) {
        if (currentAlert != null) {
            if (AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
                SMSMMSAlert messageAlert = (SMSMMSAlert) currentAlert;
                handleNeedMessage(message, messageAlert.getSenderDisplayName(), messageAlert.getAddress());
            }else{
                log.warn("Unexpected alert type of "+(""+currentAlert.getType())+".  Ignoring alert.");
            }
        }        
        else {
            // With no current alert, the user hears that there is nothing to reply to.
            unified().showSystemTurn(getString(string.core_car_tts_SAFEREADER_NO_REPLY));
            log.warn("This should not be possible, replying to a null alert.");
        }
    }

    /**
     * Builds a contact match holding a single phone entry from the address and stores both in
     * SMSController, where send() reads them. An empty body while the phone is idle asks for the
     * message. Any other case, including an empty body during a call, goes straight to
     * confirmation.
     */
    protected void handleNeedMessage(String body, String contact, String address) {
        ContactMatch contactMatch = new ContactMatch(contact, null, 0l, null, false);

        ContactData contactData = new ContactData(contactMatch, ContactData.Kind.Phone, address, 0, 0);
        
        // The phone data is attached to the match so that the match carries the number to send to.
        contactMatch.addPhone(contactData);

        SMSController.setContactMatch(contactMatch);
        SMSController.setContactData(contactData);
        
        if (StringUtils.isNullOrWhiteSpace(body) && !PhoneUtil.phoneInUse(ApplicationAdapter.getInstance().getApplicationContext())) {
            promptForMessage();
        }
        else {
            promptForConfirmation(contact, address, body);
        }
        
        // Recording starts after either prompt so that the user's answer is captured.
        startRecording();
    }
    
    /**
     * Moves to NEED_MESSAGE, points the flow at the SMS message field, and shows and speaks the
     * same prompt.
     */
    private void promptForMessage() {
        state = State.NEED_MESSAGE;
        String msg = getContext().getString(R.string.core_car_sms_speak_msg_tts);
        getFlow().manageClientFlow(
                DialogFieldID.buildFromString(CCFieldIds.CC_SMS_MSG.getValue()));
        getListener().showBelvirenTextAndTTS(msg, msg);
    }

    /**
     * Moves to NEED_CONFIRMATION, speaks the confirmation prompt and shows the compose widget. The
     * widget holds the body with one recipient and has send and cancel buttons, and the flow
     * points at the main SMS field.
     */
    protected void promptForConfirmation(String contact, String address, String body) {
        state = State.NEED_CONFIRMATION;
        
        String msg = getContext().getString(R.string.core_car_sms_send_confirm);
        getListener().showBelvirenTextAndTTS(msg, msg); 

        mt = new MessageType(body, contact, address);
        RecipientType recipient = new RecipientType(contact, address);
        mt.addRecipient(recipient);

        // The decorator adds the send and cancel buttons to the compose widget.
        WidgetDecorator decor = WidgetDecorator.makeSendButton().cancelButton();
        
        getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_SMS_MAIN.getValue()));
        getListener().showWidget(WidgetKey.ComposeMessage, decor, mt, this);
    }
    
    /**
     * Reports a dial of the sender as accepted text, turns on the speakerphone if needed,
     * announces whom it is calling and dials the alert's address. With no current alert it only
     * logs a warning.
     */
    void call() {
        if (currentAlert != null) {

            sendAcceptedText(new BaseAcceptedText(currentAlert.getSenderDisplayName(), TextType.DIAL));

            PhoneUtil.turnOnSpeakerphoneIfRequired(ApplicationAdapter.getInstance().getApplicationContext());

            String displayText = null;
            String ttsText = null;

            String name = currentAlert.getSenderDisplayName();

            // With a blank name, the address is shown as it is and spoken through
            // DialUtil.getTTSForAddress; otherwise the name is shown and formatted for speech.
            if (StringUtils.isNullOrWhiteSpace(name)) {
                log.debug("no name for sender, using address");
                String address = currentAlert.getAddress();
                displayText = getString(string.core_voicedial_call_name, address);
                ttsText = getString(string.core_voicedial_call_name, DialUtil.getTTSForAddress(address));
            } else {
                displayText = getString(string.core_voicedial_call_name, name);
                ttsText = getString(string.core_voicedial_call_name, StringUtils.formatPhoneNumberForTTS(name));

            }

            getListener().showBelvirenTextAndTTS(displayText, ttsText);
            // The number dialed is always the alert's address, even when a name was announced.
            DialUtil.dial(getListener().getActivityContext(), currentAlert.getAddress(), this, getListener());
            
        }

        else {
            log.warn("This should not be possible, callingSender from a null alert.");
        }

    }

    /**
     * Forwards the body of the current SMS/MMS alert, or else the first alert in the queue. With
     * neither, it does nothing.
     */
    private void forward(String contactName) {

        if (currentAlert != null && AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {
            SMSMMSAlert currentMessage = (SMSMMSAlert) currentAlert;

            handleForwardMessage(currentMessage.getBody(), contactName);
        }

        else if (alertQueue != null && !alertQueue.isEmpty()) {
            SMSMMSAlert currentMessage = alertQueue.get(0);
            
            handleForwardMessage(currentMessage.getBody(), contactName);
        }
    }

    /**
     * Sets the recipient, stores the body in SMSController and starts the base contact search;
     * followAfterContactResolution carries the flow on once a contact is resolved.
     */
    private void handleForwardMessage(String body, String to) {
        setTo(to);
        SMSController.setMessage(body);
        startContactSearch();
  
    }

    /**
     * Converts each SMS/MMS alert into widget data and skips any other type. A null list gives an
     * empty result. Bodies are included under the same rule as the single view.
     */
    private List<MessageType> getMessagesForWidget(LinkedList<? extends SafeReaderAlert> alerts) {

        List<MessageType> msgList = new ArrayList<MessageType>();

        if (alerts != null) {
            for (SafeReaderAlert alert : alerts) {
                if (AlertReadoutUtil.isSMSMMSAlert(alert)) {
                    MessageType aMessageType = null;
                    aMessageType = AlertReadoutUtil.getMessageTypeFromAlert(alert, showMessageBody
                            || BelvirenAndroidCore.isAssociatedService());
                    msgList.add(aMessageType);
                }
            }
        }

        return msgList;
    }

    /**
     * Loads a new set of senders. Resetting the page and clearing the queue, list, alert and
     * sender makes the next display start from the sender level.
     */
    public void setSenderQueue(HashMap<String, MessageReadoutType> senderQueue) {
        this.senderQueue = senderQueue;
        currentPage = 1;
        alertQueue = null;
        senderList = null;
        currentAlert = null;
        currentSender = null;
    }

    public void setShowMessageBody(boolean showMessageBody) {
        this.showMessageBody = showMessageBody;
    }

    /**
     * Shows the message list when the queue holds more than one alert, otherwise the single alert.
     */
    private void multipleMessages(boolean initial) {

        if (alertQueue.size() > 1) {
            displayMultipleMessages(initial);
        } else {
            currentAlert = alertQueue.get(0);
            displaySingleMessage(initial);
        }
    }

    /**
     * Wraps one alert in a new list so that MESSAGE_MATCHES holds just the message in focus.
     */
    private LinkedList<SMSMMSAlert> generateSingleList(SMSMMSAlert alert) {
        LinkedList<SMSMMSAlert> singleAlertList = new LinkedList<SMSMMSAlert>();
        singleAlertList.add(alert);

        return singleAlertList;
    }

    /**
     * Joins the names of the senders on the current page. Example with senders A, B, C, page 1 and
     * page size 4: space A, comma space B, comma space "and" space C. The "and" goes only before
     * the last sender of the whole list, so a page without it has none. A template with the totals
     * follows, then a dot, a space and, unless the readout runs without asking, the command
     * prompt.
     */
    private String generateVerboseMultiSenderSpoken(LinkedList<MessageReadoutType> senders, int totalMessages) {
        String names = "";
        String multiSenderSpokenText = "";
        int max = senders.size();
        int pageSize = Settings.getMultiWidgetItemsInitialMax();

        for (int index = 0; index < max; index++) {
            // Adding the sender names of the current page to the spoken string
            if (index >= (currentPage - 1) * pageSize && index < (currentPage * pageSize)) {
                if (index < senders.size()) {
                    if (index != 0) {
                        names += BelvirenAndroidCore.getResourceProvider().getString(string.core_comma);

                        if (index == max - 1) {
                            names += BelvirenAndroidCore.getResourceProvider().getString(string.core_space);
                            names += BelvirenAndroidCore.getResourceProvider().getString(string.core_and);
                        }

                    }

                    names += BelvirenAndroidCore.getResourceProvider().getString(string.core_space);
                    names += StringUtils.formatPhoneNumberForTTS(senders.get(index).getDisplayNameOrAddress());
                }
            }
        }

        // Above 30 senders the overflow template, which also takes the sender count, is used;
        // otherwise the plain verbose template.
        if (max > 30) {

            ClientSuppliedValues.getDrivingModeWidgetMax();

            // For ru-RU, both templates take the plural phrase for the total as an extra argument.
            if (Settings.getLanguageApplication().equals("ru-RU")) {

                multiSenderSpokenText = BelvirenAndroidCore
                        .getResourceProvider()
                        .getString(
                                string.core_readout_multi_sender_info_verbose_overflow_spoken,
                                totalMessages, senders.size(), names,
                                getPhraseNewMessagesRussian(totalMessages));
            } else {

                multiSenderSpokenText = BelvirenAndroidCore.getResourceProvider().getString(
                        string.core_readout_multi_sender_info_verbose_overflow_spoken, totalMessages, senders.size(), names);

            }
     
        } else {

            if (Settings.getLanguageApplication().equals("ru-RU")) {

                multiSenderSpokenText = BelvirenAndroidCore.getResourceProvider().getString(
                        string.core_readout_multi_sender_info_verbose_spoken, totalMessages, names,
                        getPhraseNewMessagesRussian(totalMessages));

            } else {
                multiSenderSpokenText = BelvirenAndroidCore.getResourceProvider().getString(
                        string.core_readout_multi_sender_info_verbose_spoken, totalMessages, names);

            }
        }

        // A dot and a space close the sentence before the optional command prompt.
        multiSenderSpokenText += BelvirenAndroidCore.getResourceProvider().getString(string.core_dot);
        multiSenderSpokenText += BelvirenAndroidCore.getResourceProvider().getString(string.core_space);

        // Append the multisender command prompt unless readout runs without asking.
        if (isWithoutAskingMsg() == false) {

            multiSenderSpokenText += BelvirenAndroidCore
                    .getResourceProvider()
                    .getString(string.core_readout_multi_sender_command_spoken);

        }

        return multiSenderSpokenText;

    }

    /**
     * Tests the whole decimal string of the number, because matches() needs the full input to fit.
     */
    private boolean isNewMessagesForRussian(int number, Pattern pattern) {

        Matcher matcher = pattern.matcher(String.valueOf(number));

        return matcher.matches();
    }

    /**
     * The patterns are tried in order. Example: 3 and 22 give the first phrase; 21 and 101 give
     * the second; 1, 5, 11 and 14 give the third.
     */
    private String getPhraseNewMessagesRussian(int number) {

        String phrase;

        if (isNewMessagesForRussian(number, PATTERN_FOR_RUSSIAN_1)) {

            phrase = getString(string.core_readout_new_messages_for_russian_1);

        } else if (isNewMessagesForRussian(number, PATTERN_FOR_RUSSIAN_2)) {

            phrase = getString(string.core_readout_new_messages_for_russian_2);

        } else {
            phrase = getString(string.core_readout_new_messages_for_russian_3);
        }

        return phrase;
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }

    public void setSilentMode(boolean isSilentMode) {
        this.isSilentMode = isSilentMode;
    }
    
    /**
     * Seeds the name that noValidMessages puts into its "none found" prompt.
     */
    public void setCurrentContactSearch(String currentContactSearch) {
        this.currentContactSearch = currentContactSearch;
    }

    @Override
    public Map<String, StateController.Rule> getRules() {
        return null;
    }

    @Override
    public Map<String, String> getRuleMappings() {
        return null;
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return null;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }

    /**
     * Steps of the reply dialog kept in state; within this class only NEED_CONTACT, NEED_MESSAGE
     * and NEED_CONFIRMATION are ever assigned.
     */
    enum State {
        NEED_CONTACT,
        NEED_CONTACT_REFINEMENT,
        NEED_TYPE,
        NEED_MESSAGE,
        NEED_CONFIRMATION,
        POST_CONFIRMATION,
        NEED_REDIAL_CONFIRMATION
    }

    /**
     * Used to handle page selection. Depending on whether next or prev was rec'd,
     * the current page is moved forward or back.
     */
    public void changePage(String command, int maxItems) throws PageException {
        // Example: page size 4 and 10 items. "next" on page 3 finds 12 ≥ 10 and throws, and "prev"
        // on page 1 throws. Any other command leaves the page as it is.
        int pageSize = Settings.getMultiWidgetItemsInitialMax();
        if("next".equalsIgnoreCase(command)) {
            if (currentPage * pageSize >= maxItems) {
                throw new CannotMoveToNextPageException();
            } else {
                currentPage++;
            }
        }
        if("prev".equalsIgnoreCase(command)){
            if (currentPage <= 1) {
                throw new CannotMoveToPreviousPageException();
            } else {
                currentPage--;
            }
        }
    }

    /**
     * Returns a new list with the items of the current page; indexes past the end are skipped.
     * Example: page size 4, page 2 and 6 items give items 4 and 5.
     */
    public <T> List<T> getListCurrentPage(List<T> sourceList) {

        List<T> resultMatches = new ArrayList<T>();

        int pageSize = Settings.getMultiWidgetItemsInitialMax();

        for (int i = (currentPage - 1) * pageSize; i < currentPage * pageSize; i++) {

            if (i < sourceList.size()) {

                resultMatches.add(sourceList.get(i));

            }
        }

        return resultMatches;
    }

    /**
     * Takes the first phone number of the resolved contact. The message already held in
     * SMSController, such as a forwarded body, decides between asking for the text and confirming,
     * under the same rule as handleNeedMessage. The confirmation name joins the first and last
     * names with no separator.
     */
    @Override
    protected void followAfterContactResolution(ContactMatch contactMatch) {
        SMSController.setContactMatch(contactMatch);
        SMSController.setContactData(contactMatch.getPhoneData().get(0));
        
        String body = SMSController.getMessage();
        
        if (StringUtils.isNullOrWhiteSpace(body) && !PhoneUtil.phoneInUse(ApplicationAdapter.getInstance().getApplicationContext())) {
            promptForMessage();
        }
        else {
            promptForConfirmation(contactMatch.getFirstName() + contactMatch.getLastName(), contactMatch.getPhoneData().get(0).address, body);   
        }        
    }

    /**
     * The following overrides give the base contact search its SMS contact type, the SMS field IDs
     * and the resource IDs of its prompts.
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

    @Override
    protected void noContactsSearched(String... prompts) {
    }

    @Override
    protected void multiContactsSearched(List<ContactMatch> contacts) {
    }

    @Override
    protected boolean processCommand(VLAction action, VVSActionHandlerListener actionHandlerListener) {
           return false;
       }
}
