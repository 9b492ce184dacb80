/*
 * Turns a recognizer action into either an explicit activity launch, when ExecName and ExecPackage
 * are both given, or an intent execution otherwise. When the target is not installed or cannot be
 * resolved, it falls back to matching an installed app by its spoken form. When no single app
 * matches, actionFail shows the no-match message. The prompt texts are held in fields so that
 * launchAppAction can show the text computed by the executeAction call that led to it.
 */
package com.ixnotec.sample.handlers;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.actions.LaunchActivityAction;
import com.belviren.core.internal.dialogmanager.actions.OpenAppAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.util.PackageUtil;
import com.belviren.sdk.recognition.VLAction;

/**
 * Provides action execution capability for app launch and intent actions.
 */
public class SampleIntentHandler extends SampleHandler {
		
	/**
	 * Holds the action built during the current call; it is cleared at the start and again after
	 * queuing.
	 */
	private DMAction launchActivityAction;
    /**
     * This field, the TTS text and spokenForm are recomputed on every executeAction call and read
     * afterwards by launchAppAction.
     */
    private String systemTurnDisplayText;
    private String systemTurnTtsText;
    private String spokenForm;

    
    /**
     * The one failure reason for which actionFail skips the spoken no-match message.
     */
    public static final String ERROR_RUN_CURRENT_BELVIREN_APP = "run current belviren app";
	
	/**
	 * Creates a new instance.
	 */
	public SampleIntentHandler() {
        // intentional default constructor
	}
	
    /**
     * action handler for all intent actions
     * 
     * @param action action object
     * @return false always
     */
	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
		// The base handler adds the action to the action log before any parameter is read.
		super.executeAction(action, listener);

        // Reset so that an action built by an earlier call can never be queued by this one.
        launchActivityAction = null;

        String execName = VLActionUtil.getParamString(action, "ExecName", false);
        String execPackage = VLActionUtil.getParamString(action, "ExecPackage", false);
        // Display text comes from action.prompt, else from TTS, else from the core_opening_app
        // string below. Example: with only TTS="Opening maps", the display text and TTS text both
        // become "Opening maps".
        systemTurnDisplayText = VLActionUtil.getParamString(action, "action.prompt", false);
        if (systemTurnDisplayText == null) {
            systemTurnDisplayText = VLActionUtil.getParamString(action, "TTS", false);
        }
        // When the display text is still null here, the TTS text also stays null until the
        // resource fallback further down fills both.
        systemTurnTtsText = VLActionUtil.getParamString(action, "action.prompt.spoken", false);
        if (systemTurnTtsText == null) {
            systemTurnTtsText = systemTurnDisplayText;
        }
        // A blank SpokenForm is replaced by AppName when one is given. spokenForm is then used in
        // the default prompt and for app matching.
        spokenForm = VLActionUtil.getParamString(action, "SpokenForm", false);
        if (StringUtils.isNullOrWhiteSpace(spokenForm)) {
            String appName = VLActionUtil.getParamString(action, "AppName", false);
            if (appName != null) {
                spokenForm = appName;
            }
        }

        if (systemTurnDisplayText == null) {
            systemTurnDisplayText = getListener().getActivityContext().getResources().getString(R.string.core_opening_app, spokenForm);
        }
        if (systemTurnTtsText == null) {
            systemTurnTtsText = systemTurnDisplayText;
        }

        // The explicit launch path needs both values to be non-blank; otherwise the intent path is
        // taken.
        if (!StringUtils.isNullOrWhiteSpace(execName) && !StringUtils.isNullOrWhiteSpace(execPackage)) {

        	String appName = VLActionUtil.getParamString(action, "AppName", false);
            String extra = VLActionUtil.getParamString(action, "Extras", false);

            String intentAction = VLActionUtil.getParamString(action, "ExecAction", false);
            int versionLimit = Integer.MIN_VALUE;
            // A launch action is built only for an installed package. Otherwise it stays null and
            // the spoken-form fallback below runs.
            if (PackageUtil.isAppInstalled(execPackage, versionLimit)) {
	            launchActivityAction = getAction(DMActionType.LAUNCH_ACTIVITY, LaunchActivityAction.class)
	                .enclosingPackage(execPackage).activity(execName).extra(extra)
	                .action(intentAction).app(appName);
            }

            if (launchActivityAction == null) {

                // If spokenForm is still blank, AppName is tried again for app matching.
                if (StringUtils.isNullOrWhiteSpace(spokenForm)) {
                    spokenForm = appName;
                }
                // tryLaunchApp queues its own OPEN_APP action, so this returns without reaching
                // the queuing step at the end.
                if (tryLaunchApp(spokenForm)) {
                    return false;
                }
                actionFail("Not found");
                return false;
            }
        } else {
            String name = VLActionUtil.getParamString(action, "IntentName", true);
            String arg = VLActionUtil.getParamString(action, "IntentArgument", false);
            String extra = VLActionUtil.getParamString(action, "Extras", false);
            String className = VLActionUtil.getParamString(action, "ClassName", false);
            String type = VLActionUtil.getParamString(action, "Type", false);
			boolean isBroadcast = VLActionUtil.getParamBool(action, "broadcast", false, false);
            boolean isService = VLActionUtil.getParamBool(action, "service", false, false);

            // Built in every case. The availability check below decides whether it is queued or
            // replaced by an app launch, and the music pause command is queued even when it is
            // unavailable.
            launchActivityAction = getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class)
            		.name(name).argument(arg).extra(extra).className(className)
                    .broadcast(isBroadcast).service(isService).type(type);

            // If the intent can't be resolved, fall back to launching an app by its spoken form or intent name
            if (!((ExecuteIntentAction)launchActivityAction).isAvailable() &&
                !name.equalsIgnoreCase("com.sec.android.app.music.musicservicecommand.pause")) {

                // When no spoken form was given, the intent name itself is used as the text to
                // match against app names.
                if (StringUtils.isNullOrWhiteSpace(spokenForm)) {
                    spokenForm = name;
                }

                if (tryLaunchApp(spokenForm)) {
                    return false;
                } else {// Error NO APP MATCH
                    actionFail("Not found");
                    return false;
                }

            }
        }

        // Shows the prompt only when it is non-blank, then queues the launch and finishes the
        // dialog.
        if (launchActivityAction != null) {
            if (!StringUtils.isNullOrWhiteSpace(systemTurnDisplayText)) {
                getListener().showBelvirenTextAndTTS(systemTurnDisplayText, systemTurnTtsText);
            }

            launchActivityAction.queue();
            // Cleared so that the field never keeps a reference to an action that has already been
            // queued.
            launchActivityAction = null;
		getListener().finishDialog();
		
		}
		
		// Every path returns false; success or failure is expressed through the queued actions and
		// actionFail.
		return false;
	}
	
	/**
	 * Builds the list of installed apps matching the spoken text. Only exactly one match launches.
	 * Zero or several matches return false, and the caller then reports "Not found".
	 */
	private boolean tryLaunchApp(String spoken) {

        // Create the application selector and populate the list with the matching
        // entries
        OpenAppUtil oau = new OpenAppUtil();
        oau.buildMatchingAppList(spoken);

        // Launch only when exactly one app matches
        if (oau.getAppInfoList().size() == 1) {

            launchAppAction(oau.getAppInfoList().get(0));
            return true;
        }
        return false;
    }

    /**
     * The landing page id is "launch", followed by a space and the app info's string form, or just
     * "launch" for a null info. The prompt shown is the one from the latest executeAction call.
     */
    public void launchAppAction(OpenAppUtil.AppInfo info) {
        String landingPageId = "launch";
        if (info != null) {
            landingPageId += " " + info;
        }

        if (!StringUtils.isNullOrWhiteSpace(systemTurnDisplayText)) {
            getListener().showBelvirenTextAndTTS(systemTurnDisplayText, systemTurnTtsText);            
        }

		CoreManager.userLoggingEngine().landingPageViewed(landingPageId);
		getAction(DMActionType.OPEN_APP, OpenAppAction.class).appInfo(info).queue();
	}
	
	@Override
	public void actionFail(String e) {
		super.actionFail(e);
        // e must not be null. The ERROR_RUN_CURRENT_BELVIREN_APP reason suppresses the spoken
        // no-match message; every other reason shows it.
        if (!e.equals(ERROR_RUN_CURRENT_BELVIREN_APP)) {
            String spokenText = getListener().getActivityContext().getResources()
                .getString(R.string.core_car_tts_NO_APPMATCH_DEMAND);
			unified().showSystemTurn(spokenText);
        }

	}
}
