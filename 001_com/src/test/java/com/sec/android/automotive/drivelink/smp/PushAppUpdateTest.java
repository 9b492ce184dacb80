package com.sec.android.automotive.drivelink.smp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.sdk.smp.SmpJobService;
import com.samsung.android.sdk.smp.common.GlobalData;
import com.sec.android.automotive.drivelink.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the first start, an update of the app reaches the push receivers the manifest registers:
 * the push SDK gets its app-update task queued on its job service. The push service's answer to
 * the registration request reaches them too.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAppUpdateTest {

    @Test
    public void anAppUpdateQueuesThePushSdkTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(SmpJobService.class.getName(), jobs.get(0).getService().getClassName());
    }

    @Test
    public void theSppRegistrationAnswerIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        app.sendBroadcast(new Intent("com.sec.spp.RegistrationChangedAction")
                .putExtra("appId", GlobalData.getInstance().getSppAppId(app))
                .putExtra("com.sec.spp.Status", 0).putExtra("RegistrationID", "spp-registration-1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("spp", GlobalData.getInstance().getPushType(app));
        assertEquals("spp-registration-1", GlobalData.getInstance().getPushToken(app));
    }
}
