package com.sec.android.automotive.drivelink.message.ui;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.message.backend.SendSMSTask;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Writes one message to one recipient: a text message to a number, or a messenger reply through
 * the messenger's reply intent and remote input. The text may come filled in by voice.
 */
public class MessageComposerActivity extends BaseActivity {

    private static final String TAG = "MessageComposerActivity";

    public static final String EXTRA_CONTACT_NAME = "CONTACT_NAME";
    public static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String EXTRA_CONTACT_ID = "CONTACT_ID";
    public static final String EXTRA_MESSAGE_TEXT = "MESSAGE_TEXT";
    public static final String EXTRA_MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String EXTRA_LINE_TYPE = "LINE_TYPE";
    public static final String EXTRA_IS_IM_REPLY = "IS_IM_REPLY";
    public static final String EXTRA_REPLY_INTENT = "REPLY_INTENT";
    public static final String EXTRA_REMOTE_INPUT = "REMOTE_INPUT";
    public static final String EXTRA_CONTACT_IMAGE = "CONTACT_IMAGE";

    private EditText mMessageText;
    private String mPhoneNumber;

    /**
     * A text message; messageType is the message type of Constants.MessageConstants (0 SMS).
     */
    public static Intent getComposeIntent(Context context, String contactName, String phoneNumber, int contactId,
            String messageText, int messageType, int lineType) {
        Intent intent = new Intent(context, MessageComposerActivity.class);
        intent.putExtra(EXTRA_CONTACT_NAME, contactName);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_CONTACT_ID, contactId);
        intent.putExtra(EXTRA_MESSAGE_TEXT, messageText);
        intent.putExtra(EXTRA_MESSAGE_TYPE, messageType);
        intent.putExtra(EXTRA_LINE_TYPE, lineType);
        return intent;
    }

    /**
     * A reply to a messenger message, sent through its reply intent and remote input.
     */
    public static Intent getComposeIntent(Context context, String contactName, String phoneNumber,
            PendingIntent replyIntent, RemoteInput remoteInput, Bitmap contactImage, boolean isIMReply) {
        Intent intent = new Intent(context, MessageComposerActivity.class);
        intent.putExtra(EXTRA_CONTACT_NAME, contactName);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_REPLY_INTENT, replyIntent);
        intent.putExtra(EXTRA_REMOTE_INPUT, remoteInput);
        intent.putExtra(EXTRA_CONTACT_IMAGE, contactImage);
        intent.putExtra(EXTRA_IS_IM_REPLY, isIMReply);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_ui_composer);
        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        String name = intent.getStringExtra(EXTRA_CONTACT_NAME);
        ((TextView) findViewById(R.id.message_composer_name)).setText(TextUtils.isEmpty(name) ? mPhoneNumber : name);
        Bitmap contactImage = intent.getParcelableExtra(EXTRA_CONTACT_IMAGE);
        if (contactImage != null) {
            ((ImageView) findViewById(R.id.message_composer_image)).setImageBitmap(contactImage);
        }
        mMessageText = (EditText) findViewById(R.id.message_composer_text);
        mMessageText.setText(intent.getStringExtra(EXTRA_MESSAGE_TEXT));

        ((Button) findViewById(R.id.message_composer_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        ((Button) findViewById(R.id.message_composer_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing is sent while the text is empty.
     */
    void send() {
        String text = mMessageText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_IS_IM_REPLY, false)) {
            RemoteInput remoteInput = intent.getParcelableExtra(EXTRA_REMOTE_INPUT);
            PendingIntent replyIntent = intent.getParcelableExtra(EXTRA_REPLY_INTENT);
            Intent results = new Intent();
            Bundle bundle = new Bundle();
            bundle.putCharSequence(remoteInput.getResultKey(), text);
            RemoteInput.addResultsToIntent(new RemoteInput[]{remoteInput}, results, bundle);
            try {
                replyIntent.send(this, 0, results);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "reply intent cancelled");
                return;
            }
        } else {
            new SendSMSTask(-1, null, mPhoneNumber, text).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        finish();
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
