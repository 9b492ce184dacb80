/*
 * Plays the welcome video with fading-in content and a Next button that leads to
 * RegulationsActivity during first access. Tapping Next fades out the center and bottom layouts
 * and expands the background. When the fade-out ends, the terms screen starts if first access is
 * pending and this activity finishes. onResume reads DLAppUiUpdater's init state and the static
 * mIsLauchSVoice flag shared with SVoiceLaunchPopupActivity, then opens a voice popup, exits, or
 * replays the intro, and it starts QuickMenuAccessService. Back runs exitCarApp, which tears down
 * the app.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.settings.SettingsUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    private LinearLayout mBottomLayout;
    private RelativeLayout mCenterLayout;
    private RelativeLayout mBackgroundLayout;
    private TextView mNextBtnView;
    private Animation mFadeInAnime;
    private Animation mFadeOutAnime;
    private Animation mScaleExAnime;
    /**
     * Set true when the video completes. onResume then hides the video instead of restarting it,
     * and the end of the fade-out clears it.
     */
    private boolean isVideoPlay;
    /**
     * Written by SVoiceLaunchPopupActivity: true while that popup is resumed, false once it
     * launches the external app. It is also reset in onCreate here.
     */
    public static boolean mIsLauchSVoice = false;
    private Context mContext;

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.d(TAG, "onCreate");        
        setContentView(R.layout.activity_splash_screen);
        
        // Locks the current orientation so rotation does not change the layout during the intro.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setTitle(getString(R.string.register_welcome_samsung) + ", " + getString(R.string.home_dialog_title) +". " + getString(R.string.register_welcome) + "! " + getString(R.string.register_welcome_explain));
        mIsLauchSVoice = false;
        HomeFirstFlowManager.setContext(this);
        // The touring-guide flag is reset each time the splash is created.
        BaseSharedPreferences.getInstance(this).put("PREF_USER_TOURINGGUIDE_DONE", false);
        initPlayingSplashIntro();      
    }

    private Animation.AnimationListener fadeInAniListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationRepeat(Animation animation) {


        }

        // Once the content has faded in, focus moves from the video to Next, so a key press
        // activates the button.
        @Override
        public void onAnimationEnd(Animation animation) {
            mVideoView.setFocusable(false);
            mVideoView.setFocusableInTouchMode(false);
            mNextBtnView.requestFocus();
        }
    };

    private Animation.AnimationListener fadeOutAniListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        // Navigation waits for the fade-out to end; outside first access the activity just
        // finishes without starting anything.
        @Override
        public void onAnimationEnd(Animation animation) {
            isVideoPlay = false;
            mCenterLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            Intent intent = new Intent();
            if (SettingsUtils.isFirstAccess(SplashScreenActivity.this)) {
                intent.setClass(SplashScreenActivity.this, RegulationsActivity.class);
                intent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                startActivity(intent);
            }
            finish();
        }
    };

    View.OnClickListener startClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCenterLayout.startAnimation(mFadeOutAnime);
            mBottomLayout.startAnimation(mFadeOutAnime);
            mBottomLayout.setBackground(null);
            mBackgroundLayout.setVisibility(View.VISIBLE);
            mBackgroundLayout.startAnimation(mScaleExAnime);
            // Next is made unclickable so more taps cannot restart the fade-out.
            mNextBtnView.setClickable(false);
        }
    };

    private void initPlayingSplashIntro() {

        mBottomLayout = (LinearLayout) findViewById(R.id.initial_profile_intro_bottom_layout);
        mBackgroundLayout = (RelativeLayout) findViewById(R.id.initial_profile_background);
        mCenterLayout = (RelativeLayout) findViewById(R.id.initial_profile_intro_center_layout);
        mNextBtnView = (TextView) findViewById(R.id.tvRegisterNext);

        mFadeInAnime = AnimationUtils.loadAnimation(this, R.anim.initial_profile_image_fade_in);
        mFadeInAnime.setAnimationListener(fadeInAniListener);

        mFadeOutAnime = AnimationUtils.loadAnimation(this, R.anim.initial_profile_intro_fade_out);
        mFadeOutAnime.setAnimationListener(fadeOutAniListener);

        mScaleExAnime = AnimationUtils.loadAnimation(this, R.anim.initial_profile_scale_extend);
        mNextBtnView.setOnClickListener(startClickListener);

        mVideoView = (VideoView) findViewById(R.id.initial_profile_intro_video);
        // The video is addressed by an android.resource URI built from the package name and the
        // raw resource name.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/raw/welcome_vertical_intro");
        // The background stays hidden until Next starts its scale animation.
        mBackgroundLayout.setVisibility(View.GONE);
        mVideoView.setVideoURI(video);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Only completion sets this, so a video cut short by leaving the screen is
                // restarted on the next resume.
                isVideoPlay = true;
            }
        });
        mVideoView.start();
        mCenterLayout.startAnimation(mFadeInAnime);
        mBottomLayout.startAnimation(AnimationUtils.loadAnimation(SplashScreenActivity.this,
                R.anim.initial_content_up));
        Log.d(TAG, "finish-init");
    }

    /**
     * Tears down in this order: app termination, the music service if one exists, car_mode_on
     * reset when it is 1, notification 7742 if DisclaimerActivity created its manager,
     * driving-status monitoring, QuickMenuAccessService, and finally this activity.
     */
    private void exitCarApp() {
        Log.d(TAG, "exitCarApp");
        DLApplication.getInstance().terminate();
        if (MUSIC.getService() != null) {
            MUSIC.getService().terminate(mContext);
            MUSIC.setWhenOnDestoryed();
        }
        if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
            DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
        }
        
        if (DisclaimerActivity.mNotify != null) {
            DisclaimerActivity.mNotify.cancel(7742);
        }
        
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestStopDrivingStatusMonitoring(mContext);
        Log.e(TAG, "stop driving manager");
        Intent notifyService = new Intent(this, QuickMenuAccessService.class);
        stopService(notifyService);
        finish();
    }
    
    @Override
    public void finish() {
        super.finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Closes open system dialogs before the splash is shown again.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(it);
        // On return while the popup flag is set, init states 1 and 2 end the app; any other state
        // goes on to restore the intro.
        if (mIsLauchSVoice) {
            int vacSTate = DLAppUiUpdater.getInstance().getInitState();
                if (vacSTate == 1 || vacSTate == 2) {
                if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
                    DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
                }
                Log.d(TAG, "mIsLauchSVoice : " + mIsLauchSVoice);                
                finish();
                DLApplication.getInstance().terminate();
                }
        }else {
            int vacSTate = DLAppUiUpdater.getInstance().getInitState();
            Log.d(TAG, "VAC init state : " + vacSTate);
            // State 1 opens the launch popup on top and keeps this screen. State 2 opens the
            // disabled popup and finishes this screen. Other values go straight on to the intro.
            if (vacSTate == 1) {
                startActivity(new Intent(this, SVoiceLaunchPopupActivity.class));
            } else if (vacSTate == 2) {
                startActivity(new Intent(this, SVoiceDisabledExitActivity.class));
                finish();
            }
        }
        // Undoes the visibility changes a previous Next tap or fade-out made.
        mBackgroundLayout.setVisibility(View.GONE);
        mCenterLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        Log.d(TAG, "!!!!!!!!!! isVideoPlay = " + isVideoPlay);
        // A finished video is hidden. Otherwise playback and both entry animations start again and
        // the video loses focus.
        if (isVideoPlay) {
            mVideoView.setVisibility(View.GONE);
        } else {
            isVideoPlay = false;
            mVideoView.start();
            mCenterLayout.startAnimation(mFadeInAnime);
            mBottomLayout.startAnimation(AnimationUtils.loadAnimation(SplashScreenActivity.this,
                    R.anim.initial_content_up));
            mVideoView.setFocusable(false);
            mVideoView.setFocusableInTouchMode(false);
        }
        mNextBtnView.requestFocus();
        // The service is started on every resume; exitCarApp is where it is stopped.
        Intent notifyIT = new Intent(this, QuickMenuAccessService.class);
        startService(notifyIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Back leaves the whole app rather than only this screen.
     */
    @Override
    public void onBackPressed() {
        exitCarApp();
    }
}
