package com.jalteren.sdk.activityrecognition;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Receives the activity recognition updates the ActivityRecognitionController registers for and
 * passes the most probable activity on to the GeolocationController as a local broadcast.
 */
public class ActivityRecognitionIntentService extends IntentService {

    static final String ACTION_ACTIVITY_RECOGNITION = "activity_recognition_broadcast_action";
    static final String EXTRA_ACTIVITY = "activity_recognition_broadcast_extra";

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        Intent update = new Intent(ACTION_ACTIVITY_RECOGNITION);
        update.putExtra(EXTRA_ACTIVITY, result.getMostProbableActivity());
        LocalBroadcastManager.getInstance(this).sendBroadcast(update);
    }
}
