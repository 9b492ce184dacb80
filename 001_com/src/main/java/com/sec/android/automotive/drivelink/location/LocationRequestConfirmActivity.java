/*
 * Confirmation screen for asking a contact to share their location. The contact and phone number
 * come from flow parameters when the flow manager starts the activity, and from the intent extras
 * otherwise; they fill a prompt that highlights the contact's name. The share button and the voice
 * execute command send the request through LocationShareManager and return to HomeActivity, while
 * cancel, back and the voice cancel command just finish. The action bar is registered for voice UI
 * updates in onCreate and removed in onDestroy, and its mic state changes drive the buttons'
 * quoted state.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.util.CommonUtil;

public class LocationRequestConfirmActivity extends BaseLocationActivity {
    private TextView mText;
    private Button mBtnCancel, mBtnShare;
    private DLContact user = null;
    private String mPhoneNumber;
    private VoiceLocationActionBarLayout mActionBar;

    /**
     * Forwards the action bar's mic state changes to handleMicStateChanged; attached to the action
     * bar in onCreate.
     */
    private final VoiceLocationActionBarLayout.NotifiyNewMicState mNotifiyNewMicState = new VoiceLocationActionBarLayout.NotifiyNewMicState() {

        @Override
        public void onNewMicState(MicState newState) {
            handleMicStateChanged(newState);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_request_confirm);

        mText = (TextView) findViewById(R.id.tv_text_request);

        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationRequestConfirmActivity.this.finish();
            }
        });

        mBtnShare = (Button) findViewById(R.id.btnShare);
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest();
            }
        });

        mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.request_confirm_actionbar);
        mActionBar.setTitleBar(R.string.loc_share_request_land);
        mActionBar.setSayText(R.string.say_the_command);
        mActionBar.setSayListeningText(R.string.say_the_command);
        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered here and removed again in onDestroy.
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

        mActionBar.setNotifiyNewMicState(mNotifiyNewMicState);
    }

    protected void sendRequest() {

        sendLocationShareRequestMessage();
    }

    /**
     * Voice-flow counterpart of the share button.
     */
    @Override
    public void onFlowCommandExcute(String id) {
        sendRequest();

    }

    /**
     * Voice-flow counterpart of the cancel button.
     */
    @Override
    public void onFlowCommandCancel(String id) {

        finish();

    }

    /**
     * The contact is loaded here rather than in onCreate, and is read again each time focus
     * changes. In the non-flow case the intent must carry extras, because getExtras() is used
     * directly.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isFlowManagerIntent(getIntent())) {

            String id = getIntent().getStringExtra("EXTRA_FLOW_ID");
            FlowParams flowParam = IntegratedFlowManager.getFlowParams(id);

            if (flowParam != null) {
                user = DLContactVacUtils.getDlContact(flowParam.mContactMatch);
                mPhoneNumber = flowParam.mPhoneNum;
            }

        } else {
            user = (DLContact) getIntent().getExtras().getSerializable("dlcontact");
            mPhoneNumber = getIntent().getExtras().getString("phoneNumber");
        }

        // Falls back to the phone number when there is no contact or it has no display name; that
        // same text is bolded inside the prompt and used in the voice prompt.
        String contactName = (user != null && user.getDisplayName() != null) ? user.getDisplayName() : mPhoneNumber;
        SpannableString text = CommonUtil
                .getHighlightedText(getResources().getString(R.string.location_to_share_confirm_text, contactName), contactName, Typeface.BOLD);
        mActionBar.setVoiceLayoutOnClickListener(getResources().getString(R.string.prompt_nav_request_confirm, contactName));
        mText.setText(text);
    }

    @Override
    protected void onDestroy() {
        // When the activity is destroyed without finishing, the base teardown runs with mFlowID
        // cleared and the id is put back afterwards; when finishing, the base class sees the real
        // id.
        if (isFinishing()) {

            super.onDestroy();
        } else {

            String id = mFlowID;
            mFlowID = null;
            super.onDestroy();
            mFlowID = id;
        }

        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
    }

    /**
     * Sends the request for the current number, then leaves for the home screen.
     */
    void sendLocationShareRequestMessage() {
        LocationShareManager.getInstance().requestFriendsLocation(getBaseContext(), mPhoneNumber);
        gotoHome();
    }

    @Override
    protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {

        return null;
    }

    private void gotoHome() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomeActivity and closes the activities above
        // it; the extras tell the home screen that the request came from here, and for which
        // contact and number.
        Intent gotoHome = new Intent(getApplicationContext(), HomeActivity.class);
        gotoHome.putExtra("fromRequest", true);
        gotoHome.putExtra("dlcontact", user);
        gotoHome.putExtra("phoneNumber", mPhoneNumber);
        gotoHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gotoHome);
        finish();
    }

    private void handleMicStateChanged(MicState newState) {

        // While listening, the quoted state is cleared and then set again on both buttons; idle
        // and thinking clear it; other states leave the buttons unchanged.
        switch (newState) {
            case LISTENING:
                setButtonQuoted(false, mBtnShare, mBtnCancel);
                setButtonQuoted(true, mBtnShare, mBtnCancel);
                break;
            case IDLE:
            case THINKING:
                setButtonQuoted(false, mBtnShare, mBtnCancel);
                break;
            default:
                break;
        }
    }

}
