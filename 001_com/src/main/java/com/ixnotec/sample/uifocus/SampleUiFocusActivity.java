/*
 * Shows a one-button screen that stays open only while the remote side holds the UI focus, and
 * leaves focus handling to UiFocusManager. onStart checks remoteHasUiFocus and either registers a
 * fresh listener to wait for the focus or finishes at once. onStop drops that listener and
 * abandons the focus. The mic button requests the focus with the same listener and posts a sticky
 * focus-changed broadcast. The inner listener finishes the activity when the change value is 1.
 */
package com.ixnotec.sample.uifocus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.associatedservice.UiFocusManager;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.vlservice.BelvirenApplicationService;

public class SampleUiFocusActivity extends Activity implements View.OnClickListener {

    private static final Logger log = Logger.getLogger(SampleUiFocusActivity.class);

    /**
     * UI focus listener.
     */
    private UiFocusManager.OnUiFocusChangeListener mFocusListener;

    /**
     * Button to show CC UI.
     */
    private Button mContinueBtn;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.sampleapp_activity_main);
        mContinueBtn = (Button) findViewById(R.id.mic);
        TextView textView = (TextView) findViewById(R.id.displayView);
        textView.setText("Click by mic - if you want to use CC");
        mContinueBtn.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start creates a new listener instance, so the identity check in onUiFocusChange can
        // tell current callbacks apart from ones meant for an earlier start.
        if (UiFocusManager.getInstance().remoteHasUiFocus()) {
            mFocusListener = new OnUiFocusChangeListenerImpl();
            UiFocusManager.getInstance().waitForUiFocus(mFocusListener);
        } else {
            // The remote side doesn't hold the UI focus. Finish this activity.
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFocusListener != null) {
            // Clearing the field before abandoning makes any later callback to the old listener
            // fail the identity check and return early.
            mFocusListener = null;
            UiFocusManager.getInstance().abandonUiFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mContinueBtn) {
            // Nothing here re-enables the button, so only one request and one broadcast go out for
            // this activity instance. The broadcast is sent even when no listener is set.
            mContinueBtn.setEnabled(false);
            // Request the UI focus.
            if (mFocusListener != null) {
                UiFocusManager.getInstance().requestUiFocus(mFocusListener);
            }

            // Notifies receivers that the UI focus changed.
            getApplicationContext().sendStickyBroadcast(
                            new Intent("com.ixnotec.sample.ACTION_UIFOCUS_CHANGED"));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back does not finish the activity directly; the
        // close request goes to the application service instead.
        log.debug("onBackPressed()");
        exitApp();
    }

    /**
     * Asks the application service to close the application.
     */
    private void exitApp() {
        Intent intent = new Intent(ApplicationAdapter.getInstance().getApplicationContext(),
                        BelvirenApplicationService.class);
        intent.setAction("com.belviren.client.app.action.CLOSE_APPLICATION");
        startService(intent);
    }

    private class OnUiFocusChangeListenerImpl implements UiFocusManager.OnUiFocusChangeListener {

        @Override
        public void onUiFocusChange(int focusChange) {
            if (this != mFocusListener) {
                return;
            }

            log.debug("onUiFocusChange() focusChange=" + focusChange);
            switch(focusChange) {
                case 1:
                    // The UI focus is lost. Finish this activity.
                    mFocusListener = null;
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
