/*
 * Launches an app by spoken name or by an ordinal choice from an earlier match list, and handles
 * selections and paging from the app-list widget. executeAction either prompts for a name and
 * opens a recording turn, or calls launchApp. launchApp builds the matching app list and then
 * launches on one match, shows a paged widget and records again on several, or reports no match.
 * The matches are kept in the static cachedApps and in the listener's ordinal and list-control
 * data, so that a following "Which" action or a widget selection through handleIntent can pick
 * one. Each launch made from launchApp clears all three.
 */
package com.ixnotec.sample.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.handlers.actions.SampleOpenAppAction;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.util.ListControlData;
import com.belviren.core.internal.util.OpenAppUtil;
import com.belviren.core.internal.util.OpenAppUtil.AppInfo;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the Open App action.  See {@link com.ixnotec.sample.handlers.actions.SampleOpenAppAction} for
 * more information
 */
public class SampleOpenAppHandler extends SampleHandler implements WidgetActionListener {
    private static final String TAG = SampleOpenAppHandler.class.getSimpleName();

    /**
     * Static, so every handler instance shares the last match list. An ordinal is resolved against
     * it, and it is emptied when a name prompt starts or when launchApp launches an app.
     */
    private static List<AppInfo> cachedApps = new ArrayList<AppInfo>();

    /**
     * This is set when an app is launched or the multi-match widget is shown. handleIntent stores
     * paging data only while it is non-null.
     */
    private VVSActionHandlerListener listener;

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listenerParam) {
        Log.d(TAG, "executeAction() for " + action.getName());

        super.executeAction(action, listenerParam);

        String ordinal = VLActionUtil.getParamString(action, "Which", false);
        String name = VLActionUtil.getParamString(action, "Name", false);
        // both are null, the user did not specify ordinal or name: prompt for the app name
        if (name == null && ordinal == null) {
            // A fresh list keeps a later ordinal from picking an app out of an older match list.
            cachedApps = new ArrayList<AppInfo>();
            String prompt = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_LAUNCHAPP_PROMPT_DEMAND);
            getListener().showBelvirenTextAndTTS(prompt, prompt);
            startRecording(CCFieldIds.VP_CAR_MAIN_LAUNCHAPPNAME.getValue());
        } else {
            launchApp(name, ordinal, action, listenerParam);
        }

        // Returns false on every path, whether it prompted or launched.
        return false;
    }

    /**
     * Points the dialog flow at the given field before cancelling the scheduled phrase spotter and
     * starting the user flow, so the next user turn is taken under that field.
     */
    private void startRecording(String fieldId) {
        Log.d("DLPhraseSpotter", "[stop] : SampleOpenAppHandler - startRecording()");
        CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(fieldId));
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        CoreManager.dialogFlow().startUserFlow(null);
    }

    /**
     * Build a matching list of AppInfo objects.  If the list > 1 then display a widget.
     * If it's == 1, launch that app.  If its == 0 go through the no match flow.
     *
     * @param name The name of the app to launch.
     */
    private void launchApp(String name, String ordinal, VLAction action, VVSActionHandlerListener listenerParam) {
        Log.d(TAG, "launchApp() for " + name + ", ordinal " + ordinal);

        // A non-blank ordinal wins over the name, which is then ignored.
        if (!StringUtils.isNullOrWhiteSpace(ordinal)) {
            //convert the Which to the index in the accessed list
            AppInfo appInfo = OrdinalUtil.getElementFromList(cachedApps, ordinal);
            // On a hit, the chosen app's own name is announced and OPEN_APP is queued. The cached
            // list and the stored list-control and ordinal data are then cleared, so repeating the
            // ordinal finds nothing.
            if (appInfo != null) {
                listener = listenerParam;
                String openApp = listenerParam.getActivityContext().getResources().getString(R.string.core_opening_app, appInfo.getAppName());
                getListener().showBelvirenTextAndTTS(openApp, openApp);

                getAction(DMActionType.OPEN_APP, SampleOpenAppAction.class)
                        .appInfo(appInfo)
                        .queue();

                cachedApps.clear();
                OrdinalUtil.clearListControlData(listenerParam);
                OrdinalUtil.clearOrdinalData(listenerParam);
            } else {
                // An ordinal with no cached match, for example after the list was cleared, only
                // speaks this fixed message; nothing is launched.
                String tts = "Open App domain not yet handling ordinals";
                getListener().showBelvirenTextAndTTS(tts, tts);
                Log.d(TAG, tts);
            }
        } else {
            OpenAppUtil oau = new OpenAppUtil();
            // The previous cache is passed to the builder before cachedApps is replaced by a copy
            // of the new result list.
            oau.buildMatchingAppList(name, cachedApps);
            Context context = listenerParam.getActivityContext();
            cachedApps = new ArrayList<AppInfo>(oau.getAppInfoList());
            //populate the ListControlData and Ordinal data
            OrdinalUtil.storeListControlData(listenerParam, new ListControlData(cachedApps.size()));
            OrdinalUtil.storeOrdinalData(listenerParam, cachedApps);
            // With no match, the no-match prompt is shown and OPEN_APP is still queued, with a
            // null AppInfo.
            if (oau.getAppInfoList().size() == 0) {
                final String TTSCANTHELP_PROMPT = context.getResources().getString(R.string.core_car_tts_NO_APPMATCH_DEMAND);
                unified().showSystemTurn(TTSCANTHELP_PROMPT);
                launchAppAction(null);
            } else if (oau.getAppInfoList().size() > 1) {
                // Several matches keep the cache, show the current page of the stored data in the
                // widget and record on the launch-app field so the user can choose one.
                final String TTS = context.getResources().getString(R.string.open_app_multiple_matches);
                unified().showSystemTurn(TTS);
                listener = listenerParam;
                listenerParam.showWidget(WidgetUtil.WidgetKey.OpenApp, null, getAppItemsWithPage(listenerParam), this);
                startRecording(FieldIds.VP_CAR_MAIN_LAUNCHAPP.getValue());
            } else {
                listener = listenerParam;

                AppInfo appInfo = oau.getAppInfoList().get(0);
                // On a single match the prompt uses the spoken name rather than the app's own
                // name, and it is shown both as user text and as spoken output.
                String openApp = listenerParam.getActivityContext().getResources().getString(R.string.core_opening_app, name);
                getListener().showUserText(openApp);
                getListener().showBelvirenTextAndTTS(openApp, openApp);
                getAction(DMActionType.OPEN_APP, SampleOpenAppAction.class)
                        .appInfo(appInfo)
                        .queue();

                cachedApps.clear();
                OrdinalUtil.clearListControlData(listenerParam);
                OrdinalUtil.clearOrdinalData(listenerParam);
            }
        }
    }

    /**
     * Queues OPEN_APP for the given app; appInfo may be null, as on the no-match path.
     */
    public void launchAppAction(AppInfo appInfo) {
        Log.d(TAG, "launchApp(OpenAppUtil)");
        getAction(DMActionType.OPEN_APP, SampleOpenAppAction.class)
                .appInfo(appInfo)
                .queue();
    }

    @Override
    public void handleIntent(Intent intent, Object data) throws IllegalArgumentException {
        Log.d(TAG, "handleIntent(Intent) for " + intent.getAction().getClass());

        // Paging events from the widget arrive as DataTransfered with an Integer page index, which
        // is stored as ordinal data. They only count once launchApp has set listener.
        if (this.listener != null && "com.belviren.core.internal.dialogmanager.DataTransfered".equals(intent.getAction())) {
            //pagination / scrolling
            Integer whichIndex = null;
            if ((data instanceof Integer)) whichIndex = (Integer) data;

            OrdinalUtil.storeOrdinalData(listener, whichIndex.intValue());
        } else {
            // Any other intent is taken as a widget selection: the turn is interrupted, data is
            // cast to AppInfo and launched, and the cache is left as it is.
            getListener().interruptTurn();

            AppInfo ai = (AppInfo) data;
            //call action only on valid app name selection
            launchAppAction(ai);
        }
    }

    /**
     * Slices the stored ordinal data by the 1-based current page. Example: page 2, page size 4 and
     * 6 stored apps give indexes 4 to 7; indexes 4 and 5 are added and the loop stops at 6, so 2
     * apps come back.
     */
    private List<AppInfo> getAppItemsWithPage(VVSActionHandlerListener listenerParam) {
        ListControlData controlData = OrdinalUtil.getListControlData(listenerParam);
        int page = controlData.getCurrentPage();
        int pageSize = controlData.getPageSize();
        List<AppInfo> appDetailsStoredList = OrdinalUtil.getOrdinalData(listenerParam);
        List<AppInfo> appList = new ArrayList<AppInfo>();
        for (int i = (page - 1) * pageSize; i < page * pageSize; i++) {
            if (i < appDetailsStoredList.size()) {
                AppInfo app = appDetailsStoredList.get(i);
                appList.add(app);
            } else {
                break;
            }
        }
        return appList;
    }

}
