/*
 * Speaks a mood-specific playing prompt and starts a music square for the mood named by the
 * action's Characteristic parameter. Moods are looked up in a fixed map of four playing-prompt
 * strings, and a mood outside the map throws. UNDEFINED is the exception: it shows no prompt and,
 * if a Query parameter is present, hands the action to the play path of SampleMusicController. The
 * launcher's callbacks only log, so the result is false except on that fallback.
 */
package com.ixnotec.sample.handlers;

import android.text.TextUtils;
import android.util.Log;

import com.ixnotec.sample.controllers.SampleMusicController;
import com.ixnotec.sample.music.MusicLauncher;
import com.samsung.vsf.utils.MusicIntentsAndExtras.MoodType;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.VLAction;

import java.util.HashMap;
import java.util.Map;

/**
 * The reference implementation handler for the Music interface demonstrating how the application can
 * generate a music square given a mood characteristic.
 */
public class SamplePlayMusicByCharacteristicHandler extends VVSActionHandler {

    private static final String TAG = SamplePlayMusicByCharacteristicHandler.class.getSimpleName();
    /**
     * Only these four moods have a playing prompt. Any mood other than UNDEFINED without an entry
     * makes executeAction throw.
     */
    private static final Map<MoodType, Integer> MOOD_TYPE_STRING_IDS_MAP;

    static {
        // Filled once at class load; later lookups only read it.
        Map<MoodType, Integer> moodTypeStringIdsMap = new HashMap<MoodType, Integer>(4);

        moodTypeStringIdsMap.put(MoodType.CALM, R.string.music_playing_calm);
        moodTypeStringIdsMap.put(MoodType.EXCITING, R.string.music_playing_exciting);
        moodTypeStringIdsMap.put(MoodType.JOYFUL, R.string.music_playing_joyful);
        moodTypeStringIdsMap.put(MoodType.PASSIONATE, R.string.music_playing_passionate);

        MOOD_TYPE_STRING_IDS_MAP = moodTypeStringIdsMap;
    }

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
        boolean result = false;

        super.executeAction(action, actionHandlerListener);
        String query = VLActionUtil.getParamString(action, "Query", false);

        final MoodType moodType = getMoodTypeFromAction(action);

        // HashMap.get with a null key returns null here, so a null mood reaches the throw below
        // just as an unmapped one does.
        final Integer playingstringId = MOOD_TYPE_STRING_IDS_MAP.get(moodType);

        // A mood missing from the map, null included but UNDEFINED excepted, ends the action with
        // IllegalArgumentException before any prompt is shown.
        if (playingstringId == null && moodType != MoodType.UNDEFINED) {
            Log.d(TAG, "Invalid mood type.  Mood type = " + moodType);
            throw new IllegalArgumentException("Invalid mood type.  Mood type = " + moodType);
        }

        // Only mapped moods get a prompt; UNDEFINED passes through without one.
        if (playingstringId != null) {
            String playingString = ApplicationAdapter.getInstance().getApplicationContext().getString(playingstringId);

            unified().showSystemTurn(playingString);
        }

        Log.d(TAG, "action = " + action.getName() + " moodType = " + moodType + " query = " + query);

        // For a defined mood the launch outcome is only logged by the listener, result stays false
        // and the query is not consulted.
        if(moodType != MoodType.UNDEFINED) {
            MusicLauncher.launchMusicSquare(moodType, new DMAction.Listener() {
                @Override
                public void actionSuccess() {
                    Log.d(TAG, String.format("MusicLauncher launch %s moodtype actionSuccess()", moodType.getName()));
                }
                @Override
                public void actionFail(String reasonCode) {
                    Log.d(TAG, String.format("MusicLauncher launch %s moodtype actionFail('%s')", moodType.getName(), reasonCode));
                }
                @Override
                public void actionAbort() {
                    Log.d(TAG, String.format("MusicLauncher launch %s moodtype actionAbort()", moodType.getName()));
                }
            }, actionHandlerListener);

        } else if (!TextUtils.isEmpty(query)) {
            // Fallback to the query if we don't know the mood type.
            SampleMusicController controller = getController(SampleMusicController.class);
            // Reached only for UNDEFINED with a non-empty query; the controller's answer becomes
            // the method's result.
            result = controller.executePlayAction(action, actionHandlerListener);
        }

        return result;
    }

    /**
     * Reads the Characteristic parameter and converts it by name to a MoodType.
     */
    private MoodType getMoodTypeFromAction(VLAction action) {
        String characteristic = VLActionUtil.getParamString(action, "Characteristic", false);
        return MoodType.getMoodTypeByName(characteristic);
    }

}
