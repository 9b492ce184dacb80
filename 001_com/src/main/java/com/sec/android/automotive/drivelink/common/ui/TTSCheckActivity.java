/*
 * Shows a block screen whose message names the current TTS language. Every layout passed to
 * setContentView is wrapped inside a common container that holds the block layout and title text.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class TTSCheckActivity extends Activity {

    private static final String TAG = TTSCheckActivity.class.getSimpleName();
    protected LinearLayout mScreenBlockLayout = null;
    private TextView mTTSDownloadText;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.dex_tts_block_common_activity);
        // These fields are set only by the overridden setContentView above, so this must stay
        // after that call or it hits null.
        mScreenBlockLayout.setVisibility(View.VISIBLE);
        mTTSDownloadText.setVisibility(View.VISIBLE);
        mTTSDownloadText.setText(getString(R.string.tts_popup_msg,
                SettingsManager.getInstance().getPersistenceHelper().
                        getCurrentTTSLanguage()));
    }

    /**
     * Inflates the wrapper layout, inserts the requested layout into its child holder, and caches
     * the block layout and title views. The last call uses the View overload, so it does not
     * recurse into this method.
     */
    @Override
    public void setContentView(int layoutResID) {


        Log.d(TAG, "setContentView method");
        ViewGroup mainLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.dex_tts_block_common_activity, null);
        ViewGroup childlayout = (ViewGroup) View.inflate(this, layoutResID, null);
        ViewGroup parentView = (ViewGroup) mainLayout.findViewById(R.id.child_view_layout_holder);
        parentView.addView(childlayout);
        mScreenBlockLayout = (LinearLayout) mainLayout.findViewById((R.id.vfr_block_layout));
        this.mTTSDownloadText = (TextView) mainLayout.findViewById(R.id.vr_title);
        setContentView(mainLayout);
    }
}
