/*
 * Routes a generic command action to the controller for the domain it names. A "nop" command is
 * answered with an invalid-action help prompt and a new recognition. Otherwise the Domain
 * parameter picks one of eight controllers, falling back to the active controller kept in dialog
 * state. With no controller, the three location-confirmation fields still go to the location
 * controller, then volume commands are tried, and anything left is reported, the field reset to
 * DEFAULT and the turn finished. The chosen controller's result is returned; every other path
 * returns false.
 */
package com.ixnotec.sample.handlers;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.controllers.SMSController;
import com.ixnotec.sample.controllers.SampleDialPageController;
import com.ixnotec.sample.controllers.SampleLocationController;
import com.ixnotec.sample.controllers.SampleMusicController;
import com.ixnotec.sample.controllers.SampleNavigationController;
import com.ixnotec.sample.controllers.SampleRadioController;
import com.ixnotec.sample.controllers.SampleShowOpenAppWidgetController;
import com.ixnotec.sample.music.VolumeAction;
import com.ixnotec.sample.safereader.SampleAlertReadoutController;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

public class SampleProcessCommandHandler extends SampleHandler {

    /**
     * Parameter names read from the action: the command word, and the domain that decides routing.
     */
    public static final String COMMAND_PARAM = "Command";
    public static final String DOMAIN_PARAMETER = "Domain";

    /**
     * Domain values are matched case-insensitively in getControllerForDomain; MUSIC_DOMAIN and
     * NAVIGATION_DOMAIN are also public.
     */
    public static final String MUSIC_DOMAIN = "music";
    private static final String RADIO_DOMAIN = "radio";
    private static final String PHONE_DOMAIN = "phone";
    private static final String MESSAGE_DOMAIN = "message";
    private static final String LOCATION_DOMAIN = "location";
    private static final String APP_DOMAIN = "app";
    private static final String SAFEREADER_DOMAIN = "safereader";
    public static final String NAVIGATION_DOMAIN = "navigation";

    /**
     * Command values the domain controllers may compare against; within this class only NOP is
     * read, by isRepeatCommand. NOP and ROUTE_NOP hold the same text.
     */
    public static final String EXECUTE = "execute";
    public static final String CANCEL = "cancel";
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String EXTEND = "extend";
    public static final String LOOKUP = "lookup";
    public static final String RESET = "reset";
    public static final String ROUTE = "route";
    public static final String PLAY_ALL = "PlayAll";
    public static final String SEND = "send";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String NEXT = "next";
    public static final String RESTART = "restart";
    public static final String PREV = "previous";
    public static final String PLAY_PREV = "prev";
    public static final String READ = "repeat";
    public static final String IGNORE = "ignore";
    public static final String START = "start";
    public static final String NOP = "nop";
    public static final String ROUTE_NOP = "nop";
    public static final String VOLUME_UP = "volumeup";
    public static final String VOLUME_DOWN = "volumedown";
    public static final String VOLUME_MUTE = "mute";
    public static final String VOLUME_UNMUTE = "unmute";
    public static final String SMS = "sms";

    private static final ILogger log = CoreManager.logger(SampleProcessCommandHandler.class);

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        boolean result = false;

        super.executeAction(action, listener);

        // The "nop" command is never passed to a controller; a help message is shown and
        // recognition restarted so the user can speak again.
        if(isRepeatCommand(action)) {
            log.debug("executeAction for repeat handled as invalid");
            String msg = listener.getActivityContext().getString(R.string.help_invalid_action);
            listener.showBelvirenTextAndTTS(msg, msg);
            listener.startReco();
        } else {
            Controller controller = getControllerForDomain(action, listener);
            if (controller != null) {
                result = controller.executeAction(action, listener);
            } else {
                // Without a controller the current dialog field still decides: the share, request
                // and route confirmation fields go to the location controller.
                String currentFieldId = CoreManager.dialogFlow().getFieldID().getFieldId();
                if (CCFieldIds.CC_LOCATION_SHARE_CONFIRM.getValue().equals(currentFieldId) || CCFieldIds.CC_LOCATION_REQUEST_CONFIRM.getValue().equals(currentFieldId) || CCFieldIds.CC_LOCATION_ROUTE_CONFIRM.getValue().equals(currentFieldId)) {
                    result = getController(SampleLocationController.class).executeAction(action, listener);
                } else {
                    // Volume commands are tried last, only when neither a controller nor a
                    // location confirmation applies.
                    if (!processVolumeCommands(action, listener)) {
                        // Example: the command "pause" gives no context to handle action'pause' in
                        // domain for action, followed by the action's text; with no command only
                        // the action is appended.
                        String msg = "no context to handle action";

                        String command = action.getParamValue(COMMAND_PARAM);
                        if (command != null) {
                            msg += "'" + command + "'";
                        }
                        msg += " in domain for action " + action;

                        listener.showBelvirenTextAndTTS(msg, msg);
                        // The field is reset to DEFAULT before the turn is finished, so the next
                        // turn does not run under the field that had no handler.
                        getListener().setFieldId(BelvirenAndroidCore.getFieldId(FieldIds.DEFAULT));
                        getListener().finishTurn();
                    } else {
                        log.debug("executeAction processed volume");
                    }
                }
            }
        }

        return result;
    }


    /**
     * Returns true only when the command names a known VolumeAction. In that case it shows the
     * ambiguous-command message for that command, runs the action and shows any non-blank error
     * text the action returns.
     */
    private boolean processVolumeCommands(VLAction actionParam, VVSActionHandlerListener listener) {

        boolean result = true;

        String command = VLActionUtil.getParamString(actionParam, COMMAND_PARAM, false);

        VolumeAction volumeAction = VolumeAction.getActionByKey(command);
        if (volumeAction != null) {

            String msg = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.music_ambiguous_command, command);
            listener.showBelvirenTextAndTTS(msg, msg);

            String errorMsg = volumeAction.execute();
            if (!StringUtils.isNullOrWhiteSpace(errorMsg)) {
                listener.showBelvirenTextAndTTS(errorMsg, errorMsg);
            }
        } else {
            result = false;
        }

        return result;

    }

    /**
     * Only "nop" counts as a repeat here; other values, null included, return false.
     */
    private boolean isRepeatCommand(VLAction actionParam) {
        String command = VLActionUtil.getParamString(actionParam, COMMAND_PARAM, false);
        return NOP.equals(command);
    }


    /**
     * Matches the Domain parameter case-insensitively against eight domains. A null or unknown
     * domain, for which every equalsIgnoreCase is false, falls back to the controller stored as
     * ACTIVE_CONTROLLER, which may itself be null.
     */
    private Controller getControllerForDomain(VLAction action, VVSActionHandlerListener listener) {
        Controller controller;
        String domain = VLActionUtil.getParamString(action, DOMAIN_PARAMETER, false);
        if (MUSIC_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleMusicController.class);
        } else if (RADIO_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleRadioController.class);
        } else if (PHONE_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleDialPageController.class);
        } else if (MESSAGE_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SMSController.class);
        } else if (LOCATION_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleLocationController.class);
        } else if (APP_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleShowOpenAppWidgetController.class);
        } else if (SAFEREADER_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleAlertReadoutController.class);
        } else if (NAVIGATION_DOMAIN.equalsIgnoreCase(domain)) {
            controller = getController(SampleNavigationController.class);
        } else {
            // no controller was found by domain, try to find one in state
            log.debug("no controller found by domain, try to find one in state");
            controller = (Controller) listener.getState(DialogDataType.ACTIVE_CONTROLLER);
        }
        return controller;
    }


}
