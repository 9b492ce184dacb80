/*
 * Handles a click on a home-screen button. It builds an Intent for the activity that the button
 * type supplies and attaches that type's prompt text and field value as extras. It then starts the
 * activity through IntegratedFlowManager.
 */
package com.ixnotec.sample;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixnotec.sample.util.MainActivityButtonType;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;

public class OnClickHomeScreenButtonListenerImpl implements View.OnClickListener
{

	private static final String TAG = OnClickHomeScreenButtonListenerImpl.class.getSimpleName();
	private Context context = null;
	private MainActivityButtonType mButtonType = null;

	public OnClickHomeScreenButtonListenerImpl(MainActivityButtonType buttonType, Context context)
	{
		this.context = context;
		mButtonType = buttonType;

	}

	@Override
	public void onClick(View v)
	{
		Log.d(TAG, "onClick(" + mButtonType.toString() + ")");

		// The prompt resource is resolved through the core's application context, while the Intent
		// and the start call use the context given to the constructor.
		Context context = CoreManager.applicationAdapter().getApplicationContext();

		Intent i = new Intent(this.context, mButtonType.getNextActivityClass());
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK; this flag lets the start work with any stored context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("extra_prompt_string", context.getString(mButtonType.getPromptId()));
		i.putExtra("extra_field_id", mButtonType.getFieldId().getValue());

        IntegratedFlowManager.startInternalActivity(this.context, i);
    }
}
