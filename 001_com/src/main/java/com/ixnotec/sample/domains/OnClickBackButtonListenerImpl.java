/*
 * On a back-button click, hands the handler's back field id to the core dialog flow as a
 * DialogFieldID built from its string value. The screen is then finished through the same handler,
 * after the flow has been told where to go.
 */
package com.ixnotec.sample.domains;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DialogFieldID;

public class OnClickBackButtonListenerImpl implements View.OnClickListener {

    private static final String TAG = OnClickBackButtonListenerImpl.class.getSimpleName();

    private Context context;
    private BackButtonHandler handler = null;

    public OnClickBackButtonListenerImpl(Context c, BackButtonHandler h) {
        this.context = c;
        this.handler = h;
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick()");

        CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(this.handler.getBackFieldId().getValue()));
        this.handler.finish();
    }

}
