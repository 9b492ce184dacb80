/*
 * Runs the app's home screen inside a split multi-window and shows notifications from
 * NotificationCenter above it as a window-manager overlay. The lifecycle drives a fixed order.
 * onCreate attaches the indicator fragment, resets the main flow and consumes navigation or TTS
 * extras. onResume registers the multi-home listener, turns on multi mode in NotificationCenter,
 * shows the top notification and sizes the split, and onPause and onDestroy undo these steps. Home
 * taps, call and reply requests, and flow changes start voice flows through IntegratedFlowManager,
 * usually after widening the split to the full display. Static fields keep the window manager,
 * context, flow id, paused music listener and first-start flag across activity instances.
 */
package com.sec.android.automotive.drivelink.multiwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.home.IndicatorFragmentViewForMulti;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.OnMusicPlaybackRequestListener;
import com.sec.android.automotive.drivelink.notification.INotiCommand;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.NotificationHomeListener;
import com.sec.android.automotive.drivelink.notification.view.NotificationCommonVoiceUiUpdater;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;

/**
 * Whenever the inherited mMultiWindowActivity reports that multi-window mode is gone, the activity
 * finishes itself, both from the state listener and from onResume.
 */
public class MultiWindowActivityOverlayTest extends BaseVoiceActivity {
    private static final String TAG = "[MultiWindowActivity]";

    private static final String INDICATOR_FRAGMENT_TAG = "multi_indicator";

    /**
     * Static, so every instance of this activity shares it. addOverlayNotiView sets it from the
     * activity; the removal methods fall back to the application context's window manager when it
     * is still null.
     */
    private static WindowManager mWindowMgr = null;
    public static final String ACTION_START = "com.sec.android.automotive.drivelink.multiwindow.ACTION_START";
    public static final String ACTION_EXTRA_STARTNAVI = "com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI";
    public static final String ACTION_EXTRA_TTS = "com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_TTS";

    private Fragment indicatorFragment = null;
    /**
     * Static copy of the most recently created instance, read by the listeners and notification
     * calls that need a Context.
     */
    private static Context mContext = null;
    /**
     * Starts true and is cleared once the first onCreate registers the notification listener.
     * onDestroy sets it back only when finishing, so an instance recreated after a configuration
     * change skips that registration in onCreate; onResume registers again in every case.
     */
    private static boolean isFinished = true;

    public static final boolean bSupportFixedSplite = true;

    /**
     * Holds the music service only while its playback is paused for a notification. Both dismissal
     * paths send it request 1 and clear it, so each pause is answered once.
     */
    private static OnMusicPlaybackRequestListener mMusicListener = null;
    /**
     * The notification view currently attached as an overlay, or null when none is shown; the
     * flow-command callbacks forward to it.
     */
    private NotificationView mNotiView = null;

    /**
     * Static so the voice flow id requested by a notification survives onPause and is reapplied in
     * onResume; resetNotiFlowId and a finishing onDestroy clear it.
     */
    private static String sFlowId = null;

    /**
     * Receives home-screen events only while resumed: onResume registers it and onPause
     * unregisters it first.
     */
    MultiWindowListener.OnMultiHomeListener mMultiHomeListener = new MultiWindowListener.OnMultiHomeListener() {

        @Override
        public void OnState(
                com.sec.android.automotive.drivelink.multiwindow.MultiWindowListener.OnMultiHomeListener.MultiHomeState state) {
            Log.i(TAG, "mMultiHomeListener OnState = " + state);

            // The four menu taps first dismiss a shown notification of type 14, then start the
            // matching voice flow through moveToMenu.
            switch (state) {
                case STATE_CLICK_PHONE:
                case STATE_CLICK_MESSAGE:
                case STATE_CLICK_LOCATION:
                case STATE_CLICK_MUSIC:
                    dismissNotiHomeMenu();
                    moveToMenu(state);
                    break;

                case STATE_MIC_ON:
                    // The home listener gets state 1 only when NotificationCenter holds no
                    // notification.
                    if(!NotificationCenter.getInstance(mContext).hasNotification()){
                        NotificationHomeListener.getListener().OnHomeState(1);
                    }
                    break;

                case STATE_MIC_OFF:
                    dismissNotiHomeMenu();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void OnRequestCall(String name, String number, Bitmap img) {
            Log.w(TAG, "OnRequestCall");

            setMultiModeFullSize();

            ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();

            DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(12, number);

            phoneNumberList.add(dlPhoneNumber);

            DLContact user = new DLContactImp(0L, name, null, null, phoneNumberList);
            ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);

            FlowParams flowParams = new FlowParams();
            flowParams.mContactMatch = contactMatch;
            flowParams.mUserPhoneTypeIndex = 0;
            IntegratedFlowManager.setIntegratedFlow("DM_DIAL", flowParams);

        }

        @Override
        public void OnRequestReply(String name, String number, Bitmap img) {

            Log.w(TAG, "OnRequestReply");
            setMultiModeFullSize();

            ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();

            DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(12, number);

            phoneNumberList.add(dlPhoneNumber);

            DLContact user = new DLContactImp(0L, name, null, null, phoneNumberList);
            ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);

            FlowParams flowParam = new FlowParams();
            flowParam.mContactMatch = contactMatch;

            IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", flowParam);

        }

    };

    // NOtification
    private NotificationCenter.OnNotificationChangeListener mNotificationListener = new NotificationCenter.OnNotificationChangeListener() {

        // Each new notification replaces the shown overlay with NotificationCenter's current top
        // view.
        @Override
        public void onNewNotification(boolean bAnimation) {
            Log.w(TAG, "New Notification Received!");
            checkNotification(true);
        }

    };

    /**
     * Every removal variant below goes through removeNotiView and ignores the extra command and
     * flag arguments.
     */
    private NotificationView.OnNotificationRequestListener mNotiReqListener = new NotificationView.OnNotificationRequestListener() {

        // A request for the shown view goes through dismissNotification, which also brings up the
        // next notification. For any other view, the same appear-state, removal, flow reset and
        // music resume steps run on that view alone, and mNotiView and its overlay stay as they
        // are.
        private void removeNotiView(NotificationView prmNotiView) {
            if (prmNotiView != null) {

                if(prmNotiView.equals(mNotiView)) {
                    // mNotiView is top most notification.
                    dismissNotification();
                } else {
                    Log.w(TAG, "WARNING!! This view isn't showing. " + prmNotiView.toString());
                    notiAlertAppearState(
                            OnNotificationChangedListener.AppearState.WILL_DISAPPEAR, prmNotiView);

                    NotificationCenter.getInstance(mContext).removeNotification(prmNotiView.getNotiItem());
                    resetNotiFlowId();

                    notiAlertAppearState(
                            OnNotificationChangedListener.AppearState.DISAPPEARED, prmNotiView);
                    removeOverlayNotiView(prmNotiView);

                    if(mMusicListener != null) {
                        mMusicListener.onPlaybackRequest(1);
                        mMusicListener = null;
                    }

                }
            }
        }

        @Override
        public void onRemoveRequest(NotificationView view) {
            Log.w(TAG, "Remove Notification Request Received!");
            removeNotiView(view);
        }

        @Override
        public void onRemoveRequest(NotificationView view, INotiCommand justRemove) {
            Log.w(TAG, "Remove Notification Request Received!");
            removeNotiView(view);
        }

        @Override
        public void onSetVoiceFlowIdRequest(String prmFlowId){
            Log.w(TAG, "flowId " + prmFlowId + " is requested!");
            setNotiFlowId(prmFlowId);
        }

        @Override
        public void onRemoveDirect(NotificationView view, boolean removeInController) {
            Log.w(TAG, "onRemoveDirect");
            removeNotiView(view);
        }

    };

    private View.OnKeyListener mNotiKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean bRtn = false;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        break;
                    default:
                        break;
                }
            }
            return bRtn;
        }
    };

    private View.OnTouchListener mNotiTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bReturn = false;
            if (mNotiView != null && event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                Rect boundNoti = new Rect(mNotiView.getLeft(), mNotiView.getTop(), mNotiView.getRight(), mNotiView.getBottom());
                boolean bTouchInside = boundNoti.contains((int) event.getX(), (int) event.getY());

                if (!bTouchInside) {
                    Log.d(TAG, "Touched outside noti.");
                } else {
                    bReturn = true;
                    Log.d(TAG, "Touched inside noti.");
                }
            }

            return bReturn;
        }

    };

    /**
     * Only a switch out of multi-window is acted on: the activity finishes instead of running full
     * screen.
     */
    private SMultiWindowActivity.StateChangeListener mActivityStateChangeListener = new SMultiWindowActivity.StateChangeListener() {
        @Override
        public void onModeChanged(boolean prmIsMultiWindow) {
            if (!prmIsMultiWindow) {
                Log.w(TAG, "StateChangeListener: isMultiWindow?" + prmIsMultiWindow + " Multi Window will be finished.");
                finish();
            }
        }

        @Override
        public void onSizeChanged(Rect size) {
        }

        @Override
        public void onZoneChanged(int zone) {
        }
    };

    /**
     * The content view is set before the indicator fragment is added to R.id.multi_layout. The
     * main flow is reset to HOME_MODE_MULTIWINDOW before handleIntent may start navigation or
     * speak.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiwindow);

        mContext = this;

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // mMultiWindowActivity comes from the base class and may be null, so each use in this
        // class checks it first.
        if (mMultiWindowActivity != null) {
            mMultiWindowActivity.setStateChangeListener(mActivityStateChangeListener);
        }

        if (isFinished) {
            initNotificationInMultiWindow();
            isFinished = false;
        }

        addIndicatorView();

        IntegratedFlowManager.resetMainFlow("HOME_MODE_MULTIWINDOW");

        Intent intentFromMain = getIntent();
        if(intentFromMain != null){
            handleIntent(intentFromMain);
        }
    }

    /**
     * Consumes two optional extras. A navigation parcel goes to a new NavigationMap: a false
     * result finishes the activity, while a null map leaves it running. A non-empty TTS string is
     * spoken through DialogFlow. Each extra is removed once acted on, so handling the same Intent
     * object again does nothing; an empty TTS extra stays in place.
     */
    private void handleIntent(Intent intentFromMain){
        if(intentFromMain != null){
            if(intentFromMain.hasExtra(ACTION_EXTRA_STARTNAVI)){
                Parcelable nextNaviData = intentFromMain.getParcelableExtra(ACTION_EXTRA_STARTNAVI);
                if(nextNaviData != null){
                    Log.i(TAG, "nextNaviData != null");
                    NavigationMap navigation = null;
                    navigation = MapFactory.newNavigationMap();
                    if(navigation != null){
                        Log.i(TAG, "navigation != null");
                        // The extra must be a NaviMultiParcelable for this cast to succeed.
                        boolean ret = navigation.startMultiNavi(mContext, (NaviMultiParcelable)nextNaviData);

                        intentFromMain.removeExtra(MultiWindowActivityOverlayTest.ACTION_EXTRA_STARTNAVI);

                        if(!ret){
                            Log.i(TAG, "ret == null");
                            finish();
                        }
                    }
                }
            }

            if(intentFromMain.hasExtra(ACTION_EXTRA_TTS)){
                String TTS = null;
                TTS = intentFromMain.getStringExtra(ACTION_EXTRA_TTS);
                if(TTS != null && !TTS.isEmpty()){
                    intentFromMain.removeExtra(MultiWindowActivityOverlayTest.ACTION_EXTRA_TTS);
                    playTTS(TTS);
                }
            }
        }

    }

    private void playTTS(String TTS_string){
        Log.i(TAG, "TTS :" + TTS_string);
        DialogFlow dlg = DialogFlow.getInstance();
        dlg.tts(TTS_string);
    }

    /**
     * Outside multi-window the activity finishes at once. Otherwise the UI updater resumes only
     * when no notification exists, listeners are registered, and the top notification is shown. If
     * NotificationCenter has a pending request, that request is reset instead and no notification
     * is shown here.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        if (mMultiWindowActivity != null && !mMultiWindowActivity.isMultiWindow()) {
            Log.e(TAG, "Error!!! MulitWindow Mode:" + mMultiWindowActivity.isMultiWindow() + " Multi Window will be finished.");
            finish();
        } else {
            if (!NotificationCenter.getInstance(this).hasNotification()) {
                DLAppUiUpdater.getInstance().resume(null);
            }

            MultiWindowListener.getInstance().registerListener(mMultiHomeListener);
            // Notification
            initNotificationInMultiWindow();
            // Check it after UI is prepared.
            if (NotificationCenter.getInstance(this).hasPendingReq()) {
                NotificationCenter.getInstance(this).resetPendingReq();
            } else {
                checkNotification(false);
            }

            // Reapplies the flow id a notification requested before the pause.
            if (sFlowId != null) {
                setVoiceFlowId(sFlowId);
            }

            // Moves the split center back to the dimen-resource point, replacing any full-size
            // point set while a flow ran.
            setMultiModeSize();
        }
    }

    /**
     * There are three cases. A finishing activity leaves cleanup to onDestroy. A configuration
     * change detaches the overlay but keeps the voice updater and the notification listener for
     * the new instance. A plain pause dismisses type 14 and 15 notifications, detaches the overlay
     * with its voice updater and turns multi mode off.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");

        //Clear all listener first
        MultiWindowListener.getInstance().unregisterListener();

        if (isFinishing()) {
            Log.i(TAG, "Finishing");
        } else if (isChangingConfigurations()) {
            Log.i(TAG, "isChangingConfigurations true");
            removeOverlayNotiView(false);
        } else {
            dismissNotiHomeMenu();
            dismissNotiMusic();
            removeOverlayNotiView(true);
            clearNotificationInMultiWindow();
        }

        super.onPause();
    }

    /**
     * Cleanup runs only when finishing, not on recreation. It removes the listener and overlay,
     * returns the window to normal, sets isFinished so the next onCreate registers again, and
     * clears the music flag and the static flow id.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (isFinishing()) {
            clearNotificationInMultiWindow();
            removeOverlayNotiView(true);
            if (mMultiWindowActivity != null) {
                mMultiWindowActivity.normalWindow();
            }
            isFinished = true;
            if (MUSIC.getService() != null) {
                MUSIC.getService().setCallMultiwindow(false);
            }
            sFlowId = null;
        }
        super.onDestroy();
    }

    /**
     * Back reaches the default handling only while a notification overlay is shown; otherwise the
     * key is ignored.
     */
    @Override
    public void onBackPressed() {
        if(mNotiView != null){
            super.onBackPressed();
        }
    }

    /**
     * Creates the indicator fragment when none is held, or replaces one nested under a parent
     * fragment. The add is skipped if the FragmentManager already has a fragment under
     * INDICATOR_FRAGMENT_TAG, such as one restored after recreation, which keeps a single
     * indicator; the transaction is committed either way.
     */
    private void addIndicatorView() {
        Log.i(TAG, "addIndicatorView is called.");
        if (indicatorFragment == null) {
            indicatorFragment = new IndicatorFragmentViewForMulti();
            Log.i(TAG, "indicator is null. create new indicator");
        } else {
            if(indicatorFragment.getParentFragment() != null){
                Log.i(TAG, "indicator is not null and has parent.");
                removeIndicatorView();
                indicatorFragment = new IndicatorFragmentViewForMulti();
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if( manager.findFragmentByTag(INDICATOR_FRAGMENT_TAG) == null){
            ft.add(R.id.multi_layout, indicatorFragment, INDICATOR_FRAGMENT_TAG);
        } else {
            Log.e(TAG, "indicator view is alread added!!");
        }
        ft.commit();

        Log.i(TAG, "IndicatorView is added.");
    }

    /**
     * Drops the reference after committing the removal, so the next addIndicatorView creates a new
     * fragment.
     */
    private void removeIndicatorView() {
        Log.i(TAG, "removeIndicatorView is called.");
        if (indicatorFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(indicatorFragment);
            ft.commit();
            indicatorFragment = null;
            Log.i(TAG, "IndicatorView is removed.");
        }
    }

    /**
     * Only a shown notification of type 14 is dismissed; dismissNotification then brings up
     * whatever notification is next.
     */
    private void dismissNotiHomeMenu(){
        Log.i(TAG, "dismissNotiHomeMenu");
        if(mNotiView != null && mNotiView.hasNotiItem()){
            if(mNotiView.getNotiItem().getNotiType() == 14){
                dismissNotification();
            }
        }
    }

    /**
     * Works like dismissNotiHomeMenu, but for a notification of type 15.
     */
    private void dismissNotiMusic(){
        Log.i(TAG, "dismissNotiMusic");
        if(mNotiView != null && mNotiView.hasNotiItem()){
            if(mNotiView.getNotiItem().getNotiType() == 15){
                dismissNotification();
            }
        }
    }

    /**
     * Each click helper widens the split to the full display, then hands empty FlowParams to the
     * multi-window entry of IntegratedFlowManager.
     */
    private void clickPhone(){
        setMultiModeFullSize();
        FlowParams flowPrams = new FlowParams();
        IntegratedFlowManager.setIntegratedFlowForMulti("DM_DIAL_CONTACT", flowPrams);
    }

    private void clickMessage(){
        setMultiModeFullSize();
        FlowParams flowPrams = new FlowParams();
        IntegratedFlowManager.setIntegratedFlowForMulti("DM_SMS_CONTACT", flowPrams);
    }
    private void clickLocation(){
        setMultiModeFullSize();
        FlowParams flowPrams = new FlowParams();
        IntegratedFlowManager.setIntegratedFlowForMulti("DM_LOCATION", flowPrams);
    }


    /**
     * Does nothing without the music service. Recognition is endpointed and the turn cancelled
     * first. Only when setCheckListSettingMusicList returns true does the split widen, the service
     * get told it was started from multi-window, and the music flow start with the demand prompt.
     */
    private void clickMusic(){

        if (MUSIC.getService() != null) {
            CoreManager.dialogFlow().endpointReco();//endpoint as soon as possible
            CoreManager.dialogFlow().cancelTurn();

            boolean value = MUSIC.getService().setCheckListSettingMusicList();
            Log.i(TAG, "setCheckMusicList value + " + value);
            if (value) {
                setMultiModeFullSize();
                MUSIC.getService().setCallMultiwindow(true);
                FlowParams flowPrams = new FlowParams();
                flowPrams.mPromptString = getResources().getString(R.string.core_car_tts_MUSIC_PROMPT_DEMAND);
                IntegratedFlowManager.setIntegratedFlowForMulti("DM_MUSIC_PLAYER", flowPrams);
            }
        }
    }

    /**
     * From OnState only the four click states arrive here; any other state is just logged.
     */
    private void moveToMenu(MultiWindowListener.OnMultiHomeListener.MultiHomeState state) {
        switch (state) {
            case STATE_CLICK_PHONE:
                clickPhone();
                break;
            case STATE_CLICK_MESSAGE:
                clickMessage();
                break;
            case STATE_CLICK_LOCATION:
                clickLocation();
                break;
            case STATE_CLICK_MUSIC:
                clickMusic();
                break;

            default:
                Log.e(TAG, "Error! unhandled case:" + state);
                break;

        }
    }

    /**
     * Returns true unless the package manager throws NameNotFoundException for this package name.
     */
    public boolean isGoogleMapsInstalled() {
        boolean bRtn = false;

        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);

            if(info == null){
                Log.w(TAG, "App info for google maps is null");
            }

            bRtn = true;
        } catch(PackageManager.NameNotFoundException e) {
            Log.w(TAG, "google maps is not installed.");
        }

        return bRtn;
    }

    /**
     * A flow-manager intent for DM_MAIN triggers the music notification in NotificationCenter. The
     * intent's navigation and TTS extras are then handled as in onCreate, but on this intent,
     * since getIntent() is not replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent action = " + intent.getAction() + " flags = " + intent.getFlags());

        if (isFlowManagerIntent(intent)) {
            String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
            Log.i(TAG, "flow ID :: " + flowID);
            if(flowID.equals("DM_MAIN")){
                NotificationCenter.getInstance(mContext).onNotifyMusic();
            }
        }

        handleIntent(intent);
    }

    @Override
    public void onPrepareFlowChange(String nextFlowID) {
        if(!nextFlowID.equals("DM_MAIN")){
            Log.i(TAG, "onPrepareFlowChange NextFlowID = " + nextFlowID);

            dismissNotiHomeMenu();
            setMultiModeFullSize();
        }else{
            Log.i(TAG, "onPrepareFlowChange = " + nextFlowID);
        }
    }

    /**
     * Stores the id in the static field before passing it to the base class, so onResume can
     * reapply it after a pause.
     */
    private void setVoiceFlowId(String prmFlowId){
        Log.i(TAG, "flowId :" + prmFlowId);
        sFlowId = prmFlowId;
        this.setActivityFlowID(prmFlowId);
    }

    private void setNotiFlowId(String prmFlowId){
        if( prmFlowId != null && ! prmFlowId.isEmpty()){
            setVoiceFlowId(prmFlowId);
        }
    }

    /**
     * Returns the main flow to HOME_MODE_MULTIWINDOW, as onCreate does, and clears the stored id
     * so onResume does not restore it.
     */
    private void resetNotiFlowId() {
        IntegratedFlowManager.resetMainFlow("HOME_MODE_MULTIWINDOW");
        sFlowId = null;
    }

    @Override
    public void onFlowCommandCancel(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandCancel(prmFlowId);
        } else {
            finish();
        }
    }

    @Override
    public void onFlowCommandYes(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandYes(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandNo(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandNo(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandSend(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandSend(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandExcute(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandExcute(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandIgnore(String prmFlowId) {
        if (mNotiView != null) {
            mNotiView.onFlowCommandIgnore(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandLookup(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandLookup(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandReset(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandReset(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandRoute(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandRoute(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandReply(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandReply(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandCall(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandCall(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandRead(String prmFlowId){

        Log.w(TAG, "onFlowCommandRead:" + prmFlowId);
        if( mNotiView != null){
            mNotiView.onFlowCommandRead(prmFlowId);
        }
    }

    @Override
    public void onFlowCommandNext(String prmFlowId){
        if( mNotiView != null){
            mNotiView.onFlowCommandNext(prmFlowId);
        }
    }

    /**
     * Requires mNotiView to be set. The voice updater is attached for every type except 14, the
     * same check removeOverlayNotiView(true) uses to detach it, so adds and removes stay paired.
     * The window manager comes from the activity and is cached in the static field.
     */
    private void addOverlayNotiView() {
        if (mNotiView == null) {
            Log.e(TAG, "Noti View is null. need to create noti view before call it.");
        } else {
            Log.w(TAG, "addOverlayNotiView");
            if (mNotiView.hasNotiItem()
                    && mNotiView.getNotiItem().getNotiType() != 14) {
                addNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
            }

            mWindowMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowMgr.addView(mNotiView, getOverlayLayoutParams(mWindowMgr));
        }

    }

    /**
     * Detaches mNotiView and sets it to null; with no view shown nothing happens. Passing false,
     * as onPause does on configuration changes, leaves the voice updater registered.
     */
    private void removeOverlayNotiView(boolean bRemoveVoiceUpdater) {
        if (mWindowMgr == null) {
            mWindowMgr = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        }
        if (mWindowMgr != null && mNotiView != null) {
            Log.w(TAG, "removeOverlayNotiView: bRemoveVoiceUpdater:" + bRemoveVoiceUpdater);
            mWindowMgr.removeViewImmediate(mNotiView);
            if (bRemoveVoiceUpdater && mNotiView.hasNotiItem()
                    && mNotiView.getNotiItem().getNotiType() != 14) {
                removeNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
            }
            mNotiView = null;
        }
    }

    /**
     * Acts only on a view that is still attached. Errors from removeViewImmediate are printed and
     * ignored. The voice updater is removed only when no notification view is shown.
     */
    private void removeOverlayNotiView(NotificationView prmNotiView) {
        if (mWindowMgr == null) {
            mWindowMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (mWindowMgr != null && prmNotiView != null && prmNotiView.getParent() != null) {
            try{
                Log.w(TAG, "removeOverlayNotiView: view" + prmNotiView);
                mWindowMgr.removeViewImmediate(prmNotiView);
            } catch (Exception e){
                e.printStackTrace();
            }
            if (mNotiView == null && prmNotiView.hasNotiItem() && prmNotiView.getNotiItem().getNotiType() != 14) {
                removeNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
            }
        }
    }

    /**
     * Builds a wrap-content translucent window. FLAG_NOT_TOUCH_MODAL lets touches outside the view
     * reach windows behind it, and FLAG_WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE.
     * TYPE_SYSTEM_ERROR is a system window type, which needs the system alert window permission
     * and sits above ordinary app windows.
     */
    private static WindowManager.LayoutParams getOverlayLayoutParams(WindowManager prmWindowMgr) {
        Point sizePoint = new Point();
        prmWindowMgr.getDefaultDisplay().getSize(sizePoint);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                PixelFormat.TRANSLUCENT);

        params.flags =  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Top of the screen
        params.gravity = 50;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        return params;
    }

    // Notification should be added when Multiwindow is showed.
    private void initNotificationInMultiWindow() {
        // onCreate calls this on a first start and onResume on every resume; only
        // clearNotificationInMultiWindow turns multi mode off again.
        NotificationCenter.getInstance(this).registerOnNotificationChangeListener(mNotificationListener);
        NotificationCenter.getInstance(this).setMultiMode(true);
    }

    private void clearNotificationInMultiWindow() {
        NotificationCenter.getInstance(this).unregisterOnNotificationChangeListener(mNotificationListener);
        NotificationCenter.getInstance(this).setMultiMode(false);
    }

    /**
     * Replaces any shown overlay with NotificationCenter's top view and returns true when one is
     * now shown. The view gets the removal listener and is wrapped in WILL_APPEAR and APPEARED
     * callbacks around the window add.
     */
    private boolean checkNotification(boolean bAnimation) {
        boolean bNotified = false;
        if (mNotiView != null) {
            removeOverlayNotiView(true);
        }

        mNotiView = NotificationCenter.getInstance(this)
                .getTopNotificationView();
        Log.d(TAG, "NotiView:" + mNotiView);

        if (mNotiView != null) {
            // A returned view may still belong to an earlier parent, and a view with a parent
            // cannot be added to the window manager, so that parent is emptied first.
            ViewGroup notiParent = (ViewGroup) mNotiView.getParent();
            if (notiParent != null) {
                //mNotiView is already added. so remove it.
                notiParent.removeAllViews();
            }

            mNotiView.setOnNotificationRequestListener(mNotiReqListener);

            // Music is paused only for a notification not yet appeared and not of type 15. A
            // notification shown again in onResume after a pause has already appeared, so music is
            // not paused twice. The service is kept in mMusicListener for the resume, and
            // exceptions from the pause are printed and ignored.
            if(mNotiView.hasNotiItem() && !mNotiView.getNotiItem().isAppeared() ){
                if(mNotiView.getNotiItem().getNotiType() != 15 ){

                    if(MUSIC.getService() != null){

                        Log.e(TAG, "MUSIC is Playing : " + MUSIC.getService().isPlaying());
                        try{
                            mMusicListener = MUSIC.getService();

                            Log.e(TAG, "onPlaybackRequest PLAYBACK_REQUEST_PAUSE");
                            mMusicListener.onPlaybackRequest(0);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            notiAlertAppearState(OnNotificationChangedListener.AppearState.WILL_APPEAR, mNotiView);

            addOverlayNotiView();

            // The shown view receives mic state changes from the common voice UI updater.
            NotificationCommonVoiceUiUpdater.getInstance().setOnMicStateChangeListener(mNotiView);

            notiAlertAppearState(OnNotificationChangedListener.AppearState.APPEARED, mNotiView);

            bNotified = true;
        }

        return bNotified;
    }

    /**
     * The order is WILL_DISAPPEAR, removal from NotificationCenter, DISAPPEARED, then detaching
     * the overlay and voice updater and resetting the flow id. The final checkNotification shows
     * whatever NotificationCenter's top view is after the removal, or nothing.
     */
    private void dismissNotification() {
        if (this.mNotiView != null) {
            Log.w(TAG, "dismissNotification");
            notiAlertAppearState(
                    OnNotificationChangedListener.AppearState.WILL_DISAPPEAR, this.mNotiView);

            NotificationCenter.getInstance(mContext).removeNotification(mNotiView.getNotiItem());

            //dismiss complete.
            notiAlertAppearState(
                    OnNotificationChangedListener.AppearState.DISAPPEARED, this.mNotiView);

            removeOverlayNotiView(true);

            resetNotiFlowId();

            // Resumes music only if this notification paused it, then clears the listener so a
            // later dismissal does not resume again.
            if(mMusicListener != null) {
                mMusicListener.onPlaybackRequest(1);
                mMusicListener = null;
            }

            mNotiView = null;

            checkNotification(false); // This checks next notification.
        }
    }

    /**
     * Calls the callback that matches the state on the view itself, since NotificationView is used
     * as an OnNotificationChangedListener. A null view is ignored, UnsupportedOperationException
     * is logged and swallowed, and other exceptions propagate.
     */
    private void notiAlertAppearState(
            OnNotificationChangedListener.AppearState prmRequestState, NotificationView prmNV) {
        if (prmNV != null) {

            OnNotificationChangedListener mChangeListener = prmNV;
            try {
                if (prmRequestState == OnNotificationChangedListener.AppearState.WILL_APPEAR && mChangeListener != null) {
                    mChangeListener.onNotificationWillAppear();
                } else if (prmRequestState == OnNotificationChangedListener.AppearState.APPEARED && mChangeListener != null) {
                    mChangeListener.onNotificationAppeared();
                } else if (prmRequestState == OnNotificationChangedListener.AppearState.WILL_DISAPPEAR
                        && mChangeListener != null) {
                    mChangeListener.onNotificationWillDisappear();
                } else if (prmRequestState == OnNotificationChangedListener.AppearState.DISAPPEARED && mChangeListener != null) {
                    mChangeListener.onNotificationDisappeared();
                }
            } catch (UnsupportedOperationException e) {
                Log.w(TAG, "This NotificationView(" + prmNV.toString()
                        + ") does not support Change Listener");
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the current registrations first, so repeated adds leave one registration; nothing
     * happens when either updater is null.
     */
    private void addNotiVoiceUpdater(DLUiUpdater prmNVU) {
        if (prmNVU != null && DLAppUiUpdater.getInstance() != null
                && !DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(prmNVU)) {
            DLAppUiUpdater.getInstance().addNotiVoiceUiUpdater(prmNVU);
            Log.w(TAG, "Add Noti. Voice Listener");
        }
    }

    /**
     * The counterpart of addNotiVoiceUpdater: it removes the updater only when it is registered.
     */
    private void removeNotiVoiceUpdater(DLUiUpdater prmNVU) {
        if (prmNVU != null && DLAppUiUpdater.getInstance() != null
                && DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(prmNVU)) {
            DLAppUiUpdater.getInstance().removeNotiVoiceUiUpdater(prmNVU);
            Log.w(TAG, "Remove Voice Listener");
        }
    }

    /**
     * Clears every notification voice updater at once, not only the common one this activity adds.
     */
    public void removeAllNotiVoiceUpdater() {
        if (DLAppUiUpdater.getInstance() != null) {
            DLAppUiUpdater.getInstance().removeNotiAllVoiceUiUpdater();
            Log.w(TAG, "Remove All Voice Listener");
        }
    }

    // for MultiWindow
    public boolean setMultiModeSize() {
        // Returns false and changes nothing outside multi-window. Otherwise it moves the isolated
        // split center to the pixel point given by the two dimen resources.
        boolean value = true;

        if (this != null && mMultiWindowActivity != null
                && mMultiWindowActivity.isMultiWindow()) {
            Log.w(TAG, "setMultiModeSize:" + this.getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_x) + ", " +
                   this.getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_y));
            Point point = new Point(
                    this.getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_x),
                    this.getResources().getDimensionPixelSize(R.dimen.isolated_split_center_point_y));
            mMultiWindowActivity.setIsolatedCenterPoint(point);
        } else {
            value = false;
        }

        return value;
    }

    // for MultiWindow
    public boolean setMultiModeFullSize() {
        // Puts the isolated center at the display's full width and height, for example (1080,
        // 1920) on a 1080 by 1920 display. The next onResume replaces it through setMultiModeSize,
        // and outside multi-window it returns false.
        boolean value = true;

        if (this != null && mMultiWindowActivity != null
                && mMultiWindowActivity.isMultiWindow()) {

            DisplayMetrics dm = this.getResources().getDisplayMetrics();

            Log.w(TAG, "setMultiModeFullSize:" + dm.widthPixels + ", " + dm.heightPixels);

            Point point = new Point(dm.widthPixels, dm.heightPixels);
            mMultiWindowActivity.setIsolatedCenterPoint(point);
        } else {
            value = false;
        }

        return value;
    }

}
