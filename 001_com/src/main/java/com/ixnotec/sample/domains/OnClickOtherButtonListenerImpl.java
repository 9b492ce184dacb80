/*
 * On click, builds an intent for the configured activity class and adds the prompt and field id as
 * extras when they are set. The intent is started through IntegratedFlowManager rather than
 * directly from the context.
 */
package com.ixnotec.sample.domains;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixnotec.sample.CCFieldIds;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

public class OnClickOtherButtonListenerImpl implements View.OnClickListener {

    private static final String TAG = OnClickOtherButtonListenerImpl.class.getSimpleName();

    private Context context;

    private Class mActivityToLaunchClass;
    private String prompt;
    private CCFieldIds fieldID;

    public OnClickOtherButtonListenerImpl(Context c,
                                          Class activityToLaunchClass,
                                          String prompt,
                                          CCFieldIds fieldIds) {
        this.context = c;
        this.mActivityToLaunchClass = activityToLaunchClass;
        this.prompt = prompt;
        this.fieldID = fieldIds;
    }


    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick()");

        Intent intent = new Intent(this.context, mActivityToLaunchClass);
        // The new-task flag lets the intent start from a non-activity context, such as the
        // application context that PhoneAndMessageScreenActivity passes in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null prompt or field id leaves that extra out entirely, so the started activity sees
        // it as missing rather than empty.
        if(prompt != null) {
            intent.putExtra("extra_prompt_string", prompt);
        }

        if(null != fieldID) {
            intent.putExtra("extra_field_id", fieldID.getValue());
        }

        IntegratedFlowManager.startInternalActivity(this.context, intent);
    }

}
