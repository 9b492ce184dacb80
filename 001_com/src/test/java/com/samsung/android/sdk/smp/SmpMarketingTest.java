package com.samsung.android.sdk.smp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.marketing.MarketingState;
import com.samsung.android.sdk.smp.push.PushHelper;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskHandler;
import com.sec.android.automotive.drivelink.smp.CarmodeSmpFcmService;
import com.sec.android.automotive.drivelink.smp.SMPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Push marketing: a marketing message the app's FCM service receives is handed to the SMP job
 * service; the task that job runs stores it and shows it as a notification; its click, through
 * SmpReceiver, opens the message's link and ends it, and a later delivery of it is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class SmpMarketingTest {

    private static final String APPDATA = "{\"type\":\"marketing\",\"mid\":\"M1\",\"msgtype\":\"1\","
            + "\"layout\":1,\"template_type\":1,\"ttlto\":0,"
            + "\"res\":{\"contentTitle\":\"Car mode offer\",\"contentText\":\"Half price maps\"},"
            + "\"action\":[{\"type\":\"url\",\"url\":\"http://127.0.0.1/offer\"}]}";

    private void receive(Context context, String appdata) {
        Bundle extras = new Bundle();
        extras.putString("appdata", appdata);
        STaskHandler.handle(context, new STask(STask.CommonAction.RECEIVE_MARKETING_MESSAGE, extras));
    }

    @Test
    public void fcmMarketingMessageIsShownAndItsClickOpensTheLink() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The app's SMP setup (SMPUtils.initializeSMP, which DLApplication.onCreate also runs) and the
        // push registration the push service stand-in never completes.
        SMPUtils.initializeSMP();
        PushHelper.handlePushRegistrationSuccess(context, "fcm", "fcm-token");

        CarmodeSmpFcmService fcm = Robolectric.buildService(CarmodeSmpFcmService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage(Collections.singletonMap("ppmt", APPDATA)));
        List<JobInfo> jobs = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(SmpJobService.class.getName(), jobs.get(0).getService().getClassName());

        // What SmpJobService runs for that job (Robolectric's job scheduler keeps no work items).
        receive(context, APPDATA);

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Car mode offer", notification.extras.getString(Notification.EXTRA_TITLE));
        DBHandler db = DBHandler.open(context);
        assertEquals(MarketingState.DISPLAYED, db.getMarketingState("M1"));
        db.close();

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        new SmpReceiver().onReceive(context, click);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/offer", opened.getDataString());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // The push channel delivers the finished message again: it is not shown again.
        receive(context, APPDATA);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        db = DBHandler.open(context);
        assertEquals(FeedbackEvent.CLICKED, db.getLastFbid("M1"));
        db.close();
    }

    @Test
    public void messageWithoutValidLinksFailsAndIsNotShown() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        receive(context, APPDATA.replace("\"url\":\"http://127.0.0.1/offer\"", "\"url\":\"\""));

        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        DBHandler db = DBHandler.open(context);
        assertEquals(MarketingState.FAILED, db.getMarketingState("M1"));
        db.close();
    }

    /** A custom feedback that is a message's first is stored to be sent. */
    @Test
    public void customFeedbackFirstForAMessageIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        DBHandler db = DBHandler.open(context);
        db.insertMarketingData("M3", APPDATA, "1");
        db.close();

        FeedbackManager.addFeedback(context, "M3", FeedbackEvent.CUSTOM_FEEDBACK, "detail");

        db = DBHandler.open(context);
        assertEquals(1, db.getAllFeedbacksToSend().get("M3").length());
        db.close();
    }

    /** Deleting the uploaded feedbacks keeps the one stored after the upload was built. */
    @Test
    public void feedbackStoredAfterTheUploadIsKeptWhenTheSentOnesAreDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBHandler db = DBHandler.open(context);
        db.insertMarketingData("M2", APPDATA, "1");
        db.addFeedbackData("M2", FeedbackEvent.RECEIVED, null);
        db.addFeedbackData("M2", FeedbackEvent.CONSUMED, null);
        JSONArray sent = db.getAllFeedbacksToSend().get("M2");
        db.addFeedbackData("M2", FeedbackEvent.CLICKED, null);
        db.close();

        FeedbackManager.deleteFeedbacks(context, new JSONArray().put(new JSONObject().put("mid", "M2").put("feedback", sent)));

        db = DBHandler.open(context);
        JSONArray left = db.getFeedbackData("M2");
        assertEquals(1, left.length());
        assertEquals(FeedbackEvent.CLICKED.value(), left.getJSONObject(0).getInt("fbid"));
        assertEquals("wait", db.getFeedbackState("M2"));
        db.close();
    }
}
