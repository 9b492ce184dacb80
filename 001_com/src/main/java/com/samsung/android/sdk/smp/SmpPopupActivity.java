/*
 * Shows a popup message window and reports its outcome by broadcast. onCreate validates the
 * launching intent and inflates the layout for the template type through PopupViewInflater. The
 * inflater calls back into this activity for display results, button clicks and background
 * dimming. mSendFeedbackWhenDestroy records whether a result is still owed: the click, close, back
 * and failure paths send their own broadcast and clear it, and onDestroy sends a no-action result
 * only if it is still set. The current display ID and the success and plain failure results are
 * reported only on the first display of a message.
 */
package com.samsung.android.sdk.smp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.display.DisplayManager;
import com.samsung.android.sdk.smp.display.PopupDisplayManager;
import com.samsung.android.sdk.smp.display.PopupViewInflater;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;

import java.util.ArrayList;

/**
 * Activity of To show push popup message.
 */
public class SmpPopupActivity extends Activity implements
        PopupViewInflater.BackgroundBlurHandler,
        PopupViewInflater.OnClickButtonListener,
        PopupViewInflater.OnResultHandler{
    public final static String TAG = SmpPopupActivity.class.getSimpleName();

    private boolean mSendFeedbackWhenDestroy;
    private boolean mIsFirstDisplay;

    private String mMid;
    private int mDisplayId;

    private PopupViewInflater mPopupInflater;
    private long mTtlto;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra_clear intent delivered to a running instance closes the current popup.
        if (intent != null && intent.getBooleanExtra("extra_clear", false)) {
            SmpLog.d(TAG, "the activity is started to clear popup");
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SmpLog.d(TAG, "onCreate");

        if (getIntent() == null || getIntent().getExtras() == null) {
            SmpLog.e(TAG, "fail to display poup. intent null");
            finish();
            return;
        }

        // A fresh launch with extra_clear only needs to close, so nothing is reported.
        if (getIntent().getBooleanExtra("extra_clear", false)) {
            SmpLog.d(TAG, "activity is started to clear popup");
            finish();
            return;
        }

        Bundle data = getIntent().getBundleExtra("extra_popup");
        if (data == null) {
            SmpLog.e(TAG, "fail to display popup. data not found");
            finish();
            return;
        }

        mIsFirstDisplay = getIntent().getBooleanExtra("extra_is_first_display", true);
        // A result is owed on destroy only for a first display; a repeat display starts with
        // nothing pending.
        mSendFeedbackWhenDestroy = mIsFirstDisplay;
        // The default of -1 marks ttlto as missing, and the check below rejects it.
        mTtlto = getIntent().getLongExtra("extra_ttlto", -1);
        mMid = data.getString("mid");
        mDisplayId = data.getInt("displayid", -1);

        int templateType = data.getInt("template_type");

        // Needs a message ID, a ttlto of zero or more and a display ID above zero; for example a
        // missing displayid reads as -1 and fails. displayFail finishes the activity, and return
        // skips the rest of setup.
        if (mMid == null || mTtlto < 0 || mDisplayId <= 0) {
            SmpLog.e(TAG, "fail to display popup. invalid params");
            displayFail(FeedbackEvent.CLIENT_INTERNAL_ERROR, null);
            return;
        }

        try {
            // Any exception from layout or inflation ends in displayFail as an internal error;
            // only an image decoding failure adds the img_decode_fail reason.
            setContentView(PopupDisplayManager.getLayoutResID(templateType));
            mPopupInflater = new PopupViewInflater(
                    templateType, mMid,
                    getWindowManager(), this,
                    this, this);
            // The activity is passed in as its own blur handler, click listener and result
            // handler, so the callbacks below are driven by the inflater.
            mPopupInflater.inflateView(findViewById(R.id.pop_wrapper), data);

        } catch (InternalException.NotSupportedTypeException | InternalException.InvalidArgumentException e) {
            displayFail(FeedbackEvent.CLIENT_INTERNAL_ERROR, null);
        } catch (InternalException.ImageDecodingException e) {
            SmpLog.e(TAG, e.toString());
            displayFail(FeedbackEvent.CLIENT_INTERNAL_ERROR, "img_decode_fail");

        } catch (Exception e) {
            SmpLog.e(TAG, e.toString());
            displayFail(FeedbackEvent.CLIENT_INTERNAL_ERROR, null);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        // Events whose coordinates fall outside the decor view's hit rectangle are never
        // dispatched and are reported as unhandled.
        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a dismissal, so a delete broadcast replaces the no-action result that
        // onDestroy would otherwise send.
        if (mSendFeedbackWhenDestroy) {
            mSendFeedbackWhenDestroy = false;
            sendBroadcast(PopupDisplayManager.getDeleteIntent(this, mMid, "popup"));
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mPopupInflater != null){
            // Lets the inflater lay the popup out again; it is null if onCreate returned before
            // inflation.
            mPopupInflater.onConfigurationChnaged();
        }
    }

    @Override
    protected void onDestroy() {
        SmpLog.d(TAG, "onDestroy");

        //finalize inflater
        mPopupInflater = null;

        //send delete message
        if (mSendFeedbackWhenDestroy) {
            // Reached only when no click, close, back or failure path has already reported, so the
            // popup ended without a user action.
            PopupDisplayManager.broadcastNoActionResult(SmpPopupActivity.this, mMid);
        }

        // unset current displayed id
        if (mDisplayId == PopupDisplayManager.getCurrentDisplayID()) {
            PopupDisplayManager.setCurrentDisplayID(-1);
        }

        //call super function
        super.onDestroy();
    }

    @Override
    public void onClickButton(ArrayList<Bundle> links) {
        // Cleared first so that onDestroy, which follows finish, does not also send a no-action
        // result.
        mSendFeedbackWhenDestroy = false;
        sendBroadcast(DisplayManager.getClickIntent(this, mMid, "popup", links));
        finish();
    }

    @Override
    public void onClickCloseButton() {
        mSendFeedbackWhenDestroy = false;
        sendBroadcast(PopupDisplayManager.getDeleteIntent(this, mMid, "popup"));
        finish();
    }


    @Override
    public void displaySuccess(Bundle bundle) {
        Context context = this;
        // Repeat displays skip the current ID and the success result, but they still send the
        // marketing display broadcast below with mIsFirstDisplay passed along.
        if (mIsFirstDisplay) {
            PopupDisplayManager.setCurrentDisplayID(mDisplayId);
            PopupDisplayManager.broadcastSuccessResult(context.getApplicationContext(), mMid, mTtlto,
                    mIsFirstDisplay);
        }
        CharSequence bodyText = null;
        String[] linkUris = null;

        // If bundle is null, the broadcast carries null body text and null link URIs.
        if (bundle != null) {
            linkUris = bundle.getStringArray("link_uris");
            bodyText = bundle.getCharSequence("body_text");
        }

        BroadcastUtil.broadcastMarketingDisplay(
                context.getApplicationContext(),
                "display",
                "popup",
                mMid,
                mIsFirstDisplay,
                null,
                bodyText,
                linkUris);
    }

    @Override
    public void displayFail(FeedbackEvent eventType, String failReason) {
        Context context = this;
        if (mIsFirstDisplay) {
            PopupDisplayManager.broadcastFailResult(context.getApplicationContext(), mMid,
                    eventType, failReason);
        }
        // Cleared even for a repeat display that sent no failure broadcast, so onDestroy stays
        // silent.
        mSendFeedbackWhenDestroy = false;
        finish();
    }

    @Override
    public void displayFailButRetry() {
        Context context = this;
        // Unlike displayFail, this broadcast is sent for repeat displays too, with mIsFirstDisplay
        // passed along.
        PopupDisplayManager.broadcastFailButRetryResult(context.getApplicationContext(), mMid,
                mIsFirstDisplay);
        mSendFeedbackWhenDestroy = false;
        finish();
    }

    @Override
    public void bgOn() {
        // Dims the content behind the popup window; bgOff removes the dimming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void bgOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
