/*
 * Handles the dialog step that shows a list of task choices and reports the user's pick.
 * executeAction renders the ShowTaskChoices widget from TASK_MATCHES data through listUtil,
 * passing this controller as the widget listener. handleIntent later receives the widget's Choice
 * intent, reads the selected id back through the same listUtil and sends it on as a
 * ChoiceSelectedEvent for the current turn.
 */
package com.belviren.midas.samsungutils.vvs.controllers;

import android.content.Intent;

import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.events.ChoiceSelectedEvent;
import com.belviren.core.internal.dialogmanager.util.DialogDataUtil;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.schedule.ScheduleTask;
import com.belviren.sdk.recognition.VLAction;

public class ShowTaskChoicesController extends Controller implements WidgetActionListener {

    /**
     * One list helper per controller instance, used by both methods, so the selection is decoded
     * by the same helper that showed the list.
     */
    private DialogDataUtil.ChoiceListUtil<ScheduleTask> listUtil = new DialogDataUtil.ChoiceListUtil<ScheduleTask>();

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);

        // The "choices" parameter is read but its value is not used
        if (!"ListPosition".equalsIgnoreCase(action.getName())) {
            VLActionUtil.getParamString(action, "choices", true);
        }

        listUtil.showChoiceListWidget(actionHandlerListener, action, DialogDataType.TASK_MATCHES,
                WidgetUtil.WidgetKey.ShowTaskChoices, this, null);
        return false;
    }

    @Override
    public void handleIntent(Intent intent, Object extra) throws IllegalArgumentException {
        // The intent must carry an action; only the Choice action is handled, and any other goes
        // to throwUnknownActionException.
        if (intent.getAction().equals("com.belviren.core.internal.dialogmanager.Choice")) {
            String selection = listUtil.getIdOfSelection(intent);
            ChoiceSelectedEvent cse = new ChoiceSelectedEvent(selection);

            getListener().sendEvent(cse, turn);
        } else {
            throwUnknownActionException(intent.getAction());
        }
    }

}
