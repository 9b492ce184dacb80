/*
 * Decides what a music-page voice action does, based on its query and the current integrated flow.
 * With an empty query in the main flow, it switches to the music player flow; outside multi-window
 * home mode it also pauses, resets volume, stops SCO and resumes playback 600 ms later. With an
 * empty query in the music player flow, it replays the action through the parent as a play. Any
 * non-empty query goes to the parent widget handler unchanged. The parent's result is returned
 * only on the delegating paths; every other path returns false.
 */
package com.ixnotec.sample.handlers;

import android.os.Handler;
import android.util.Log;

import com.ixnotec.drivelink.handlers.DLShowPlayMusicWidgetHandler;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

/**
 * Handles the music page action.
 *
 * Without a query it opens the music player from the main flow; otherwise the
 * query is forwarded to the music widget handler.
 */
public class SampleMusicPageHandler extends DLShowPlayMusicWidgetHandler {
    private static final String TAG = "[SampleMusicPageHandler]";

    private static final String QUERY_PARAM = "Query";
    private static final String ARTIST_PARAM = "Artist";

    /**
     * Prompt text handed to the music player flow through FlowParams; it is assigned only on the
     * multi-window path and otherwise stays null.
     */
    private String prompt = null;

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        boolean result = false;

        // Clears the active controller, the state SampleProcessCommandHandler falls back to when a
        // command names no known domain, so a later domain-less command finds null here rather
        // than an earlier controller.
        actionHandlerListener.storeState(DialogDataType.ACTIVE_CONTROLLER, null);

        String query = null;
        // The feature flag picks the inherited getQuery extraction; without it only the raw Query
        // parameter is read.
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            query = getQuery(action);
        } else {
            query = VLActionUtil.getParamString(action, QUERY_PARAM, false);
        }

        // Logs the usage event when there is no query at all or when the main flow is current; a
        // whitespace-only query outside the main flow is not logged, yet it still takes the
        // empty-query path below.
        if (query == null || "DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow())) {
            Logging.getInstance(DLApplication.getInstance().getApplicationContext());
            Logging.insertLog("CM04");
        }
        // Null, empty and whitespace-only queries all count as no query here.
        if (StringUtils.isNullOrWhiteSpace(query)) {
            if ("DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow())) {
                if (MUSIC.getService() != null) {
                    // Only a true answer from the music service lets the flow switch go ahead; a
                    // false answer, or no service, leaves the flow unchanged and the method
                    // returns false.
                    boolean value = MUSIC.getService().setCheckListSettingMusicList();
                    Log.i(TAG, "setCheckMusicList value + " + value);

                    if (value) {
                        if (IntegratedFlowManager.getHomeMode() == "HOME_MODE_MULTIWINDOW") {
                            // In multi-window home mode the player flow gets the demand prompt and
                            // the service is told it was opened in multi-window; no pause or
                            // delayed play happens on this path.
                            FlowParams flowPrams = new FlowParams();
                            prompt = CoreManager.applicationAdapter().getApplicationContext().getResources().getString(R.string.core_car_tts_TITLE_PROMPT_DEMAND);
                            flowPrams.mPromptString = prompt;
                            IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", flowPrams);
                            MUSIC.getService().setCallMultiwindow(true);
                        } else {
                            // The flow is switched and the flow-changing flag cleared before
                            // playback is touched.
                            IntegratedFlowManager.setIntegratedFlow("DM_MUSIC_PLAYER", null);
                            IntegratedFlowManager.setInDmFlowChanging(false);
                            // Either answer of ismUserPausePriority leads to the same steps:
                            // pause, reset player volume, stop SCO, then play after 600 ms.
                            if (MUSIC.getService() != null) {
                                if (!MUSIC.getService().ismUserPausePriority()) {
                                    if (MUSIC.getService() != null) {
                                        MUSIC.getService().pausePlayer(true, true, true);
                                        MUSIC.getService().setMusicPlayerVolume();
                                        BluetoothManager.stopScoOnIdle(); // stop sco miclink phone to IVI

                                        // The Handler binds to the calling thread's Looper; the
                                        // runnable looks the service up again when it runs, 600 ms
                                        // after the pause.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MUSIC.getService().playPlayer();
                                            }
                                        }, 600);
                                    }
                                } else {
                                    MUSIC.getService().pausePlayer(true, true, true);
                                    MUSIC.getService().setMusicPlayerVolume();
                                    BluetoothManager.stopScoOnIdle(); // stop sco miclink phone to IVI

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MUSIC.getService().playPlayer();
                                        }
                                    }, 600);
                                }
                            }
                        }
                    }
                }
            } else if ("DM_MUSIC_PLAYER".equals(IntegratedFlowManager.getCurrentFlow())) {
                // Setting the inherited type before delegating makes the parent treat a query-less
                // request in the player flow as Music:Play.
                super.type = "Music:Play";
                result = super.executeAction(action, actionHandlerListener);
            }
        } else {
            // A non-empty query reaches the parent in any flow, with the type left as it is.
            result = super.executeAction(action, actionHandlerListener);
        }

        return result;
    }
}
