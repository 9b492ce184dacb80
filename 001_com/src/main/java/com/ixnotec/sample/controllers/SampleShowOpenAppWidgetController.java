/*
 * Pages through a list of app matches stored earlier as ordinal data and redraws the OpenApp
 * widget with the current slice. handleIntent receives the widget's callbacks: a DataTransfered
 * intent stores the chosen index, and any other intent interrupts the turn and queues an open-app
 * action for the chosen AppInfo.
 */
package com.ixnotec.sample.controllers;

import android.content.Intent;

import com.ixnotec.sample.handlers.actions.SampleOpenAppAction;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.util.ListControlData;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;

public class SampleShowOpenAppWidgetController extends SampleBaseDMController implements WidgetActionListener {

    @Override
    public boolean executeAction(final VLAction actionParam,
                              final VVSActionHandlerListener actionHandlerListener) {
        // No base-class executeAction call happens here; only next and prev, in any case, have any
        // effect, and the method always returns false.
        String cmd = VLActionUtil.getParamString(actionParam, "Command", false);
        if ("next".equalsIgnoreCase(cmd) || "prev".equalsIgnoreCase(cmd)) {
            ListControlData controlData = OrdinalUtil.getListControlData(actionHandlerListener);
            String errorPageChange = null;
            if ("next".equalsIgnoreCase(cmd)) {
                try {
                    // Reaching a page bound leaves the page unchanged and speaks a message, but
                    // the widget is still redrawn below.
                    controlData.incCurrentPage();
                } catch (ListControlData.PageExceptionBoundReached e) {
                    errorPageChange = "There are no more items. ";
                }
            } else {
                try {
                    controlData.decCurrentPage();
                } catch (ListControlData.PageExceptionBoundReached e) {
                    errorPageChange = "There are no more items. ";
                }
            }
            if (errorPageChange != null) {
                showAndSay(errorPageChange);
            }

            final String text = getContext().getString(R.string.open_app_multiple_matches);
            unified().showSystemTurn(text);
            // Redraws with this controller as the widget listener, so taps on the widget come back
            // through handleIntent.
            actionHandlerListener.showWidget(WidgetUtil.WidgetKey.OpenApp, null, getAppItemsWithPage(actionHandlerListener), this);
            startRecording();
        }
        return false;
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
     * Pages are 1-based, as in the music controller. Page 3 with page size 5 takes indices 10 to
     * 14, capped by the stored list size.
     */
    private List<OpenAppUtil.AppInfo> getAppItemsWithPage(VVSActionHandlerListener listener) {
        ListControlData controlData = OrdinalUtil.getListControlData(listener);
        int page = controlData.getCurrentPage();
        int pageSize = controlData.getPageSize();
        List<OpenAppUtil.AppInfo> appDetailsStoredList = OrdinalUtil.getOrdinalData(listener);
        List<OpenAppUtil.AppInfo> appList = new ArrayList<>();
        for (int index = (page - 1) * pageSize; index < page * pageSize && index < appDetailsStoredList.size(); index++) {
            OpenAppUtil.AppInfo app = appDetailsStoredList.get(index);
            appList.add(app);
        }
        return appList;
    }

    @Override
    public void handleIntent(final Intent intent, final Object extra) throws IllegalArgumentException {
        // A data-transfer intent carries the chosen index as an Integer extra, which is stored as
        // the ordinal selection only when a listener is present.
        if ("com.belviren.core.internal.dialogmanager.DataTransfered".equals(intent.getAction())) {
            if (getListener() != null) {
                Integer which = extra instanceof Integer ? (Integer) extra : null;
                OrdinalUtil.storeOrdinalData(getListener(), which.intValue());
            }
        } else {
            // Any other intent must carry an AppInfo extra; the turn is interrupted before the
            // open-app action is queued.
            getListener().interruptTurn();
            OpenAppUtil.AppInfo ai = (OpenAppUtil.AppInfo) extra;
            getAction(DMActionType.OPEN_APP, SampleOpenAppAction.class).appInfo(ai).queue();
        }
    }
}
