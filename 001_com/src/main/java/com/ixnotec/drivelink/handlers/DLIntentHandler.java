/*
 * Turns a voice action into an app launch or intent execution by queuing dialog-manager actions.
 * executeAction first settles the text to display and speak. It then takes one of two paths: an
 * explicit activity when ExecName and ExecPackage are both set, or a named intent otherwise. When
 * the chosen target cannot be used, it falls back to tryLaunchApp, which opens an app by name only
 * on a single match, and otherwise reports failure through actionFail. The prompt fields are
 * shared with launchAppAction, so they are set before any launch.
 */
package com.ixnotec.drivelink.handlers;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.actions.LaunchActivityAction;
import com.belviren.core.internal.dialogmanager.actions.OpenAppAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.util.PackageUtil;
import com.belviren.sdk.recognition.VLAction;

public class DLIntentHandler extends VVSActionHandler {
    public static final String ERROR_RUN_CURRENT_BELVIREN_APP = "run current belviren app";
    private String systemTurnDisplayText;
    private String systemTurnTtsText;
    private String spokenForm;
    /**
     * Pending action for the current request; it is cleared at the start and after queuing so one
     * request's action is not carried into the next.
     */
    private DMAction launchActivityAction;

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        // The base handler runs first; the pending action is then cleared so the null check near
        // the end reflects only this request.
        super.executeAction(action, listener);
        launchActivityAction = null;

        String execName = VLActionUtil.getParamString(action, "ExecName", false);
        String execPackage = VLActionUtil.getParamString(action, "ExecPackage", false);
        // Display text prefers action.prompt, then TTS; spoken text prefers action.prompt.spoken,
        // then the display text.
        systemTurnDisplayText = VLActionUtil.getParamString(action, "action.prompt", false);
        if (systemTurnDisplayText == null)
            systemTurnDisplayText = VLActionUtil.getParamString(action, "TTS", false);
        systemTurnTtsText = VLActionUtil.getParamString(action, "action.prompt.spoken", false);
        if (systemTurnTtsText == null)
            systemTurnTtsText = systemTurnDisplayText;

        spokenForm = VLActionUtil.getParamString(action, "SpokenForm", false);
        // With no prompt parameters at all, the display text is the localized opening-app string
        // formatted with SpokenForm as received, before any later fallback replaces spokenForm;
        // spoken text is derived again because the first fallback left it null.
        if (systemTurnDisplayText == null)
            systemTurnDisplayText = getListener().getActivityContext().getResources().getString(R.string.core_opening_app, spokenForm);
        if (systemTurnTtsText == null)
            systemTurnTtsText = systemTurnDisplayText;

        // Both names must be non-blank for the explicit activity path; if either is null or
        // whitespace, the intent path below is used.
        if (!StringUtils.isNullOrWhiteSpace(execName) && !StringUtils.isNullOrWhiteSpace(execPackage)) {
            String appName = VLActionUtil.getParamString(action, "AppName", false);
            String extra = VLActionUtil.getParamString(action, "Extras", false);
            String intentAction = VLActionUtil.getParamString(action, "ExecAction", false);
            int minVersion = Integer.MIN_VALUE;

            // The activity action is built only when PackageUtil reports the package installed;
            // otherwise it stays null and the name-based fallback runs.
            if (PackageUtil.isAppInstalled(execPackage, minVersion))
                this.launchActivityAction = getAction(DMActionType.LAUNCH_ACTIVITY, LaunchActivityAction.class)
                        .enclosingPackage(execPackage).activity(execName).extra(extra).action(intentAction).app(appName);

            if (launchActivityAction == null) {
                // Example: blank SpokenForm and AppName "Notes" searches for "Notes"; one match
                // opens it, zero or several matches report Not found.
                if (StringUtils.isNullOrWhiteSpace(spokenForm))
                    spokenForm = appName;
                // Both outcomes return here, so the shared display step at the end is skipped; a
                // successful launch shows the prompt inside launchAppAction.
                if (tryLaunchApp(spokenForm)) {
                    return false;
                }
                this.actionFail("Not found");
                return false;
            }
        } else {
            // IntentName is fetched with the required flag; the remaining intent parameters are
            // optional and may be null.
            final String name = VLActionUtil.getParamString(action, "IntentName", true);
            String arg = VLActionUtil.getParamString(action, "IntentArgument", false);
            String extra = VLActionUtil.getParamString(action, "Extras", false);
            String className = VLActionUtil.getParamString(action, "ClassName", false);
            String type = VLActionUtil.getParamString(action, "Type", false);
            boolean isBroadcast = VLActionUtil.getParamBool(action, "broadcast", false, false);
            boolean isService = VLActionUtil.getParamBool(action, "service", false, false);

            // The pending action is assigned before the availability check so the single exempt
            // intent name can still reach the queue step.
            launchActivityAction = getAction(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class)
                    .name(name).argument(arg).extra(extra).className(className).broadcast(isBroadcast).service(isService).type(type);

            if (!((ExecuteIntentAction) launchActivityAction).isAvailable()) {
                // An unavailable intent normally falls back to a name-based launch; for the pause
                // command, compared ignoring case, the unavailable intent is queued anyway.
                if(!name.equalsIgnoreCase("com.sec.android.app.music.musicservicecommand.pause")) {
                    if (StringUtils.isNullOrWhiteSpace(spokenForm))
                        spokenForm = name;
                    if (tryLaunchApp(spokenForm))
                        return false;

                    this.actionFail("Not found");
                    return false;
                }
            }
        }

        // Shows the prompt only if it has visible text, then queues the action, clears the field
        // and ends the dialog.
        if (launchActivityAction != null) {
            if (!StringUtils.isNullOrWhiteSpace(systemTurnDisplayText))
                getListener().showBelvirenTextAndTTS(systemTurnDisplayText, systemTurnTtsText);
            launchActivityAction.queue();
            launchActivityAction = null;
            getListener().finishDialog();
        }

        // Every path returns false, including successful launches.
        return false;
    }
    /**
     * Returns true only when OpenAppUtil finds exactly one app for the name and it has been
     * launched; zero or several matches start nothing.
     */
    private boolean tryLaunchApp(String name) {
        boolean doLaunchApp = false;
        OpenAppUtil oau = new OpenAppUtil();
        oau.buildMatchingAppList(name);
        int size = oau.getAppInfoList().size();

        if (size == 1) {
            launchAppAction(oau.getAppInfoList().get(0));
            doLaunchApp = true;
        }
        return doLaunchApp;
    }

    public void launchAppAction(OpenAppUtil.AppInfo appInfo) {
        // The landing page id is "launch" for a null appInfo, otherwise "launch " followed by
        // appInfo's string form.
        String landingPageId = "launch";
        if (appInfo != null) {
            landingPageId = landingPageId + " " + appInfo;
        }

        if (!StringUtils.isNullOrWhiteSpace(systemTurnDisplayText)) {
            this.getListener().showBelvirenTextAndTTS(systemTurnDisplayText, systemTurnTtsText);
        }

        // The view is logged before the open-app action is queued; unlike the main path,
        // finishDialog is not called here.
        UserLoggingEngine.getInstance().landingPageViewed(landingPageId);
        getAction(DMActionType.OPEN_APP, OpenAppAction.class).appInfo(appInfo).queue();
    }

    @Override
    public void actionFail(String reason) {
        super.actionFail(reason);
        // Base failure handling always runs; the no-match message is skipped only for the exact
        // ERROR_RUN_CURRENT_BELVIREN_APP reason, so the "Not found" failures here do show it.
        if(reason.equals(ERROR_RUN_CURRENT_BELVIREN_APP)) {
            return;
        }

        String spokenText = getListener().getActivityContext().getResources().getString(R.string.open_app_no_match_found);

        unified().showSystemTurn(spokenText);
    }
}
