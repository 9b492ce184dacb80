package com.ixnotec.sample.domains.location;

import android.os.Bundle;
import android.util.Log;

import com.ixnotec.sample.controllers.SampleLocationController;
import com.ixnotec.sample.domains.ScreenActivity;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whom to share the location with: the prompt and field come with the starting intent, and
 * the location controller, in share mode, handles the contact the user names.
 */
public class LocationSharingActivity extends ScreenActivity {

    private static final String TAG = LocationSharingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.sampleapp_screen);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        SampleLocationController.setMode(SampleLocationController.Mode.Share);
        processIncomingIntent();
    }

    @Override
    public void handleUserCancel() {
        Log.d(TAG, "handleUserCancel()");
        finish();
    }

    @Override
    public void updateMicRMSChange(int rmsValue) {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

    @Override
    public GrammarContext getGrammarContext() {
        GrammarContext.Builder builder = new GrammarContext.Builder();
        List<String> generalSpeakables = new ArrayList<String>();
        generalSpeakables.add(getString(R.string.button_label_back));
        builder.generalSpeakables(generalSpeakables);
        return builder.build();
    }
}
