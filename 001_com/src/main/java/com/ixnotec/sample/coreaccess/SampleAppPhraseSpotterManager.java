/*
 * Defers and gates the start of phrase spotting through a private Handler owned by one shared
 * manager. scheduleStartSpotter restores normal volume, clears pending start messages and posts a
 * start after the given delay. cancleSeuduleSpotter clears those messages and also stops spotting.
 * When the start message arrives, Bluetooth audio being on sends it into a retry loop that may
 * stop SCO. Otherwise spotting starts only if the dialog flow is idle, the app is in the
 * foreground or in the BG_WAKEUP_AP wakeup state, a required app is running and the call state is
 * idle.
 */
package com.ixnotec.sample.coreaccess;

import android.os.Handler;
import android.os.Message;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.DLTaskObserverService;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;

import java.lang.ref.WeakReference;

public class SampleAppPhraseSpotterManager {
    private static final String TAG = SampleAppPhraseSpotterManager.class.getSimpleName();

    /**
     * Only stored and returned here; code that acts on it reads it through
     * isStartRecoOnSpotterStop.
     */
    private boolean startRecoOnSpotterStop = false;
    private MicState mMicState = MicState.IDLE;

    private static SampleAppPhraseSpotterManager singletonObject = null;

    private SampleAppPhraseSpotterManagerHandler mHandler = null;

    private static final int MSG_START_SPOTTER = 0;
    private static final int MSG_START_SPOTTER_DELAYED_PROC = 1;
    /**
     * Milliseconds for each leg of the Bluetooth retry loop, so one START to PROC to START round
     * takes 800 ms.
     */
    private static final long DELAY_TIME = 400;

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread. The first
     * getIntance call must therefore come from a thread that has one, and every message is handled
     * on that thread.
     */
    private SampleAppPhraseSpotterManager() {
        mHandler = new SampleAppPhraseSpotterManagerHandler(this);
    }

    public static SampleAppPhraseSpotterManager getIntance() {
        if (singletonObject == null) {
            singletonObject = new SampleAppPhraseSpotterManager();
        }
        return singletonObject;
    }

    public boolean isStartRecoOnSpotterStop() {
        return startRecoOnSpotterStop;
    }

    public void setStartRecoOnSpotterStop(boolean setValue) {
        startRecoOnSpotterStop = setValue;
    }

    public void scheduleStartSpotter(long delayMillis) {
        Log.d(TAG, "[mute] scheduleStartSpotter / setVolumeNormal");
        SampleAppSettings.setVolumeNormal(DLApplication.getInstance());
        // Both message kinds are removed so that a retry loop already running is replaced by this
        // single new start rather than running alongside it.
        mHandler.removeMessages(MSG_START_SPOTTER);
        mHandler.removeMessages(MSG_START_SPOTTER_DELAYED_PROC);
        mHandler.sendEmptyMessageDelayed(MSG_START_SPOTTER, delayMillis);
    }

    /**
     * Unlike scheduleStartSpotter, this also stops spotting that has already begun, not just
     * starts that are still pending.
     */
    public void cancleSeuduleSpotter() {
        mHandler.removeMessages(MSG_START_SPOTTER);
        mHandler.removeMessages(MSG_START_SPOTTER_DELAYED_PROC);
        CoreManager.phraseSpotter().stopPhraseSpotting();
    }

    private static class SampleAppPhraseSpotterManagerHandler extends Handler {
        /**
         * Weak so that queued messages do not keep the manager reachable; once it is collected,
         * handleMessage does nothing.
         */
        private final WeakReference<SampleAppPhraseSpotterManager> outer;

        SampleAppPhraseSpotterManagerHandler(SampleAppPhraseSpotterManager outer) {
            this.outer = new WeakReference<SampleAppPhraseSpotterManager>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            SampleAppPhraseSpotterManager outer = this.outer.get();
            // Both values are gathered before the switch, for either message. naviPkgName stays
            // null when no navigation map is available, and that null is then passed to
            // IsAppRunning below.
            boolean isBTAudioOn = BluetoothManager.isBluetoothAudioOn();
            NavigationMap mcurrentNavigationMap = MapFactory.newNavigationMap();
            String naviPkgName = null;
            if (mcurrentNavigationMap != null) {
                naviPkgName = mcurrentNavigationMap.getNaviPackageName();
            }

            if (outer != null) {
                switch (msg.what) {
                    case MSG_START_SPOTTER:
                        if (isBTAudioOn) {
                            Log.d("DLPhraseSpotter", "[start dealy] BT audioOn");
                            // Defers instead of starting. PROC runs 400 ms later and reposts START
                            // 400 ms after that. With Bluetooth audio on from t=0, the next start
                            // check is at t=800, and the loop repeats every 800 ms until Bluetooth
                            // audio is off or the messages are removed.
                            sendEmptyMessageDelayed(MSG_START_SPOTTER_DELAYED_PROC, DELAY_TIME);
                        } else if (!CoreManager.dialogFlow().isIdle()) {
                            Log.d("DLPhraseSpotter", "[start cancel] dialogFlow is not idle ");
                        } else {
                            // The BG_WAKEUP_AP wakeup state lets a background app pass both this
                            // check and the running-app check below; otherwise the app must be in
                            // the foreground.
                            if (!DLAppUiUpdater.getInstance().isAppInForeground() && !"BG_WAKEUP_AP".equals(DLWakeupManager.getIntance().getWakeupState())) {
                                Log.d("DLPhraseSpotter", "[start cancel] app is background");
                            } else if (!(DLTaskObserverService.IsAppRunning(DLApplication.getInstance(),"com.sec.android.automotive.drivelink")
                                    || DLTaskObserverService.IsAppRunning(DLApplication.getInstance(), naviPkgName) || ("BG_WAKEUP_AP".equals(DLWakeupManager.getIntance().getWakeupState())))) {
                                Log.d("DLPhraseSpotter", "[start cancel] :  app is notRunning");
                            } else if (!TaskManagerReceiver.isCallStateIdle(DLApplication.getInstance())) {
                                Log.d("DLPhraseSpotter", "[start cancel] Call state is not idle");
                            } else {
                                CoreManager.phraseSpotter().startPhraseSpotting();
                            }
                        }
                        break;
                    case MSG_START_SPOTTER_DELAYED_PROC:
                        Log.d("DLPhraseSpotter", "[start dealy] MSG_START_SPOTTER_DELAYED_PROC");
                        // SCO is stopped only when isCanDisconnectSco finds no blocker; START is
                        // reposted either way.
                        if (isBTAudioOn && isCanDisconnectSco()) {
                            Log.d("DLPhraseSpotter", "[start dealy] force stopSco");
                            BluetoothManager.stopScoOnIdle();
                        }
                        sendEmptyMessageDelayed(MSG_START_SPOTTER, DELAY_TIME);
                        break;
                }
            }
        }

        /**
         * Every check runs and logs even after an earlier one has failed, so the log shows all
         * reasons that kept SCO connected; the result is true only if none of them applies.
         */
        private boolean isCanDisconnectSco() {
            boolean isCanDisconnect = true;
            if (IntegratedFlowManager.getIsCanceledtoMain()) {
                Log.d("DLPhraseSpotter", "[isCanDisconnectSco FALSE] IsCanceledtoMain true");
                isCanDisconnect = false;
            }
            if (DLAppUiUpdater.getInstance().isTTSPlaying()) {
                Log.d("DLPhraseSpotter", "[isCanDisconnectSco FALSE] isTTSPlaying true");
                isCanDisconnect = false;
            }
            if (!CoreManager.dialogFlow().isIdle()) {
                Log.d("DLPhraseSpotter", "[isCanDisconnectSco FALSE] isIdle false");
                isCanDisconnect = false;
            }

            return isCanDisconnect;
        }
    }
}
