/*
 * Shows the top notification from NotificationCenter as a single view inside the activity's
 * notification layout, animates it in and out, and finishes the activity once the queue yields
 * nothing to show. checkNotification takes the top view, attaches it and starts the appear
 * animation. A dismissal runs a disappear animation whose end listener calls removeNotification,
 * which drops the item from NotificationCenter and checks again, so notifications are shown one
 * after another. Static fields (flow id, pending command, music listener, finished flag) outlive
 * an instance, so they carry over when a configuration change recreates the activity. Voice flow
 * commands are forwarded to the shown view, and music gets playback request 0 on resume and 1 on
 * leaving, which the logs label pause and resume.
 */
package com.sec.android.automotive.drivelink.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.OnMusicPlaybackRequestListener;
import com.sec.android.automotive.drivelink.notification.view.NotificationCommonVoiceUiUpdater;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener.AppearState;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationActivity extends BaseVoiceActivity implements NotificationCenter.OnNotificationChangeListener {
    private static final String TAG = "[NotificationActivity]";
    /**
     * Static handle to the live instance, set in onCreate and cleared at the end of onDestroy.
     */
    public static NotificationActivity mNoti = null;

    private Context mContext;
    protected NotificationView mNotiView = null;
    private LinearLayout mLayoutNotification;
    /**
     * Starts true and is set true again only when a finishing instance is destroyed, so a
     * recreation after rotation sees false.
     */
    private static boolean isFinished = true;
    private static OnMusicPlaybackRequestListener mMusicListener = null;
    private Animation mAppearAnimation = null;
    private Animation mDisappearAnimation = null;
    /**
     * Command to run once the disappear animation ends; set by onRemoveRequest with a command,
     * then run and cleared by mNotificationDisappearListenerWithCommand.
     */
    private static INotiCommand nextCommand = null;

    /** flow id becomes valid after noti is displayed. */
    private static String sFlowId = null;

    protected boolean reloadLayout() {
        return false;
    }

    /**
     * Pausing the flow on screen off stops the shown notification from advancing while the display
     * is dark; onResume or checkNotification resumes it.
     */
    private BroadcastReceiver mLcdOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "mLcdOffReceiver onReceive.");
            if(mNotiView != null) {
                mNotiView.pauseNotiFlow();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.w(TAG, "onCreate");
        // The activity itself, used later for NotificationCenter calls and as the context passed
        // to a pending command.
        mContext = NotificationActivity.this;
        mNoti = this;
        setContentView(R.layout.activity_notification);
        mLayoutNotification = (LinearLayout)findViewById(R.id.notification);
        // Inherited flag from BaseVoiceActivity, set while this activity lives and cleared again
        // in onDestroy.
        mIsSkipVoiceResume = true;
        // Without the layout nothing can be shown, so the activity finishes; onCreate still goes
        // on to register the receiver, which keeps the unconditional unregister in onDestroy
        // balanced.
        if( mLayoutNotification == null ) {
            Log.e(TAG, "Notification Layout is null! finish");
            finishNotiActivity();
        }
        // Only the first creation after a full finish resets NotificationCenter's prepare flag; a
        // recreation for rotation finds isFinished false and skips it.
        if(isFinished) {
            NotificationCenter.getInstance(NotificationActivity.this).resetIsPrepareNotiActivity();
            isFinished = false;
        }
        
        registerReceiver(mLcdOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume:"+mIsRotation);
        // Every resume re-reads the top notification. If none is left the activity finishes, but
        // the rest of onResume still runs.
        if( !checkNotification(true) ) {
            Log.w(TAG, "No Notificatino. exit Noti. Acitivity. finish");
            finishNotiActivity();
        }
        // Restores the flow id kept in the static field, for example after rotation recreated the
        // activity, so the voice flow continues.
        if(sFlowId != null)
            setFlowId(sFlowId);

        // Registered on each resume and removed in onPause, so only the foreground instance
        // receives onNewNotification.
        NotificationCenter.getInstance(NotificationActivity.this).registerOnNotificationChangeListener(this);
        addNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());

        // When a music service exists it is kept in the static mMusicListener so that onPause or
        // onDestroy can send request 1 later; any exception here is printed and ignored.
        if (MUSIC.getService() != null) {
            Log.e(TAG, "MUSIC is Playing : " + MUSIC.getService().isPlaying());

            try {
                mMusicListener = MUSIC.getService();
                Log.e(TAG, "onPlaybackRequest PLAYBACK_REQUEST_PAUSE");
                mMusicListener.onPlaybackRequest(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The view may have been paused by onUserLeaveHint, the screen-off receiver or
        // onNewNotification.
        if(mNotiView != null)
            mNotiView.resumeNotiFlow();

    }
    
    /**
     * Called when the user navigates away, such as pressing Home, so the shown notification's flow
     * is paused.
     */
    protected void onUserLeaveHint() {
        Log.i(TAG, "onUserLeaveHint");
        if(mNotiView != null)
            mNotiView.pauseNotiFlow();
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w(TAG, "onPause:"+mIsRotation);
        // An appear animation that was created but has not started is dropped, because
        // checkNotification only creates and starts one while mAppearAnimation is null.
        if(mAppearAnimation != null && !mAppearAnimation.hasStarted() ) {
            Log.w(TAG, "Appear Animation is Canceled.");
            mAppearAnimation.cancel();
            mAppearAnimation = null;
        }

        NotificationCenter.getInstance(NotificationActivity.this).unregisterOnNotificationChangeListener(this);
        // A real pause drops the voice updater and sends music request 1 unless getmAFHighPriority
        // reports true; a configuration change keeps both and only detaches the view.
        if( !isChangingConfigurations() ) {
            removeNotiVoiceUpdater(NotificationCommonVoiceUiUpdater.getInstance());
            if( mMusicListener != null && !MUSIC.getService().getmAFHighPriority()) {
                Log.e(TAG, "onPlaybackRequest PLAYBACK_REQUEST_RESUME");
                mMusicListener.onPlaybackRequest(1);
                mMusicListener = null;
            }
        }
        else {
            // if Disappearing animation had been already started, finish it soon.
            if(mDisappearAnimation != null && mDisappearAnimation.hasStarted() ) {
                // A disappear animation already running is cut short by doing now what its end
                // listener would do: remove the notification, check the next one and clear the end
                // flag.
                mDisappearAnimation.cancel();
                removeNotification(true);
                bEndAnimationStarted = false;
                mDisappearAnimation = null;
            }
            else {
                // Otherwise the view is detached with the ROTATING state but left in
                // NotificationCenter, so the recreated activity's checkNotification attaches it
                // again in onResume.
                removeNotiViewForRotating();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.w(TAG, "onDestroy");
        mIsSkipVoiceResume = false;
        // Only a real finish removes the shown item, sends music request 1 and resets the static
        // flow id and isFinished; a destroy for rotation keeps all of them for the next instance.
        if (isFinishing()) {
            Log.i(TAG, "Finishing...");
            removeNotification(true);
            NotificationCenter.getInstance(NotificationActivity.this).unregisterOnNotificationChangeListener(this);
            if( mMusicListener != null ) {
                mMusicListener.onPlaybackRequest(1);
                mMusicListener = null;
            }
            sFlowId = null;
            isFinished = true;    
        }
        // Unregistered on every destroy because onCreate registers it on every create.
        unregisterReceiver(mLcdOffReceiver);
        super.onDestroy();
        mNoti = null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the layout's bounds dismisses the notification, unless a disappear
        // animation is already running; for a layout spanning 0,100 to 720,400, a press at y=50
        // lies outside and triggers dismissal.
        if( mLayoutNotification != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect r = new Rect(mLayoutNotification.getLeft(), mLayoutNotification.getTop(), 
					mLayoutNotification.getRight(), mLayoutNotification.getBottom());
            boolean bTouchInside = r.contains((int)event.getX(), (int)event.getY());
            
            if(!bTouchInside && mNotiView != null && !bEndAnimationStarted) {
                Log.w(TAG, "Outside of noti is touched.");
                dismissNotification(mNotiView, false);
            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * super is never called, so Back never finishes the activity directly; it only starts the
     * disappear animation, and only when a view is shown and no disappear animation is running.
     */
    public void onBackPressed() {
        if(mNotiView != null && !bEndAnimationStarted ) {
            Log.w(TAG, "Back button pressed.");
            dismissNotification(mNotiView, false);
        }
    }
    
    /**
     * Unregistering first keeps further new-notification callbacks from reaching an activity that
     * is finishing.
     */
    private void finishNotiActivity() {
        Log.w(TAG, "finishNotiActivity");
        NotificationCenter.getInstance(NotificationActivity.this).unregisterOnNotificationChangeListener(this);
        finish();
    }
    
    @Override
    public void onNewNotification(boolean animation) {
        Log.d(TAG, "New Notification Received!");
        if(mNotiView != null) {
            Log.w(TAG, "higher priority noti is received.");
            mNotiView.pauseNotiFlow();
        }

        if( !checkNotification(true) ) {
            Log.w(TAG, "New Notification doesn't exist. finish");
            finishNotiActivity();
        }
    }

    /**
     * Returns true when a view ends up attached to the layout. A view already attached is first
     * detached with WILL_DISAPPEAR and DISAPPEARED but stays in NotificationCenter, so if it is
     * still on top it is attached again at once and, being marked appeared, only resumes its flow.
     */
    protected boolean checkNotification(boolean bAnimation) {
        boolean bNotified = false;
        if( mLayoutNotification == null ) {
            Log.e(TAG, "Notification Layout is Null!!");
        }
        // check if there is any not displayed notification in queue.(await or hold)
        else {
            // check if current UI is different with real UI.
            // (in case that higher priority notification subsequently got into queue.
            if (mNotiView != null && (ViewGroup)mNotiView.getParent() != null) {
               try {
                   notiAlertAppearState(AppearState.WILL_DISAPPEAR, mNotiView);
                   ((ViewGroup)mNotiView.getParent()).removeView(mNotiView);
                   notiAlertAppearState(AppearState.DISAPPEARED, mNotiView);
                   mNotiView = null;
               } catch (Exception e) {
                   e.printStackTrace();
               }
            }

            // The top view from NotificationCenter replaces the field even when it is null, so a
            // false result leaves no view shown.
            NotificationView notiView = NotificationCenter.getInstance(NotificationActivity.this).getTopNotificationView();
            mNotiView = notiView;
            Log.d(TAG, "NotiView:" + notiView);
            if( mNotiView != null ) {

                // Home and music notifications are dropped and the next one is checked.
                if (mNotiView.hasNotiItem() && mNotiView.getNotiItem().getNotiType() == NotificationCenter.NOTI_TYPE_HOME
                					|| mNotiView.getNotiItem().getNotiType() == NotificationCenter.NOTI_TYPE_MUSIC) {
                	// The match is a HOME item that hasNotiItem confirms, or any view whose item
                	// type is MUSIC; each is removed from NotificationCenter and the method
                	// recurses on the next top view. With a queue of MUSIC, HOME, then a message,
                	// two items are removed and the message is shown, returning true.
                	NotificationCenter.getInstance(mContext).removeNotification(mNotiView.getNotiItem());
                	mNotiView = null;
                	bNotified = checkNotification(true);
                }
                else {

                if( mLayoutNotification == null ) {
                    mLayoutNotification = (LinearLayout)findViewById(R.id.notification);
                }
                // Remove, remove-with-command, flow id and direct removal requests from the view
                // all route through mNotiReqListener.
                mNotiView.setOnNotificationRequestListener(mNotiReqListener);
                notiAlertAppearState(AppearState.WILL_APPEAR, mNotiView);
                
                mLayoutNotification.setFocusable(false);
                // The layout is cleared and the view detached from any earlier parent first, since
                // ViewGroup.addView throws for a child that already has a parent.
                mLayoutNotification.removeAllViews();
                if((ViewGroup)mNotiView.getParent() != null)
                    ((ViewGroup)mNotiView.getParent()).removeAllViews();
                
                mLayoutNotification.addView(mNotiView);
                // Mic state changes from the common voice updater now go to the newly shown view.
                NotificationCommonVoiceUiUpdater.getInstance().setOnMicStateChangeListener(mNotiView);
                // Push movement.
                if( !mNotiView.getNotiItem().isAppeared() ) {
                    if(mAppearAnimation == null ) {
                        mAppearAnimation = AnimationUtils.loadAnimation(NotificationActivity.this, R.anim.noti_appear);
                        mAppearAnimation.setAnimationListener(mNotificationAppearListener);
                        mNotiView.startAnimation(mAppearAnimation);
                        Log.w(TAG, "Noti Appear Animation will start.");
                    }
                } else {
                    mNotiView.resumeNotiFlow();
                }
				// Set for any attached view, whether it animates in or resumes.
				bNotified = true;
                }
            }
        }
		return bNotified;
    }

    /**
     * Does nothing when no view is shown. Otherwise it cancels the view's flow, detaches it, sends
     * DISAPPEARED, removes its item from NotificationCenter and clears the flow id; with
     * shouldCheckNewNoti true it then shows the next notification or finishes when none is left.
     */
    private void removeNotification(boolean shouldCheckNewNoti) {
        Log.i(TAG, "removeNotification: check New Noti? " + shouldCheckNewNoti);
        if( mNotiView != null ) {
            mNotiView.cancelNotiFlow();
            mLayoutNotification.removeView(mNotiView);
            notiAlertAppearState(AppearState.DISAPPEARED, mNotiView);
            NotificationCenter.getInstance(mContext).removeNotification(mNotiView.getNotiItem());
            mNotiView = null;
            sFlowId = null;

            if( shouldCheckNewNoti )
            {
            	if( !checkNotification(false) ) {
                    Log.w(TAG, "no more notification exist! finish");
                    finishNotiActivity();
                }
            }
        }
    }

    /**
     * Detaches only when the view's parent is exactly this layout; in any other case it just logs
     * and keeps the view reference.
     */
    private void removeNotiViewForRotating() {
        if ( mNotiView != null ) {
            if ( mNotiView.getParent() != null
                    && mLayoutNotification != null
                    && mNotiView.getParent().equals(mLayoutNotification) ) {
                try {
                    mLayoutNotification.removeView(mNotiView);
                    notiAlertAppearState(AppearState.ROTATING, mNotiView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNotiView = null;                
            } else {
                Log.e(TAG, "ERROR!! notiView's parent:"+mNotiView.getParent()+", Layout:"+mLayoutNotification);
            }
        }
    }
    
    /**
     * True from the start of a disappear animation until its end handling; while set, outside
     * touches and Back do not start another dismissal.
     */
    boolean bEndAnimationStarted = false;
    
    /**
     * hasCommand picks the listener that runs nextCommand after the animation. Fill-after keeps
     * the final animated state until the end listener removes the view, and INVISIBLE keeps it
     * hidden after that.
     */
    private void dismissNotification(NotificationView noti, boolean hasCommand) {
        if( mLayoutNotification != null && noti != null ) {
            notiAlertAppearState(AppearState.WILL_DISAPPEAR, noti);
            
            mDisappearAnimation = AnimationUtils.loadAnimation(NotificationActivity.this, R.anim.noti_disappear);
            if(hasCommand)
                mDisappearAnimation.setAnimationListener(mNotificationDisappearListenerWithCommand);
            else
                mDisappearAnimation.setAnimationListener(mNotificationDisappearListener);
            mDisappearAnimation.setFillAfter(true);
            noti.startAnimation(mDisappearAnimation);

            noti.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Maps the state to the matching callback on the view; a view that throws
     * UnsupportedOperationException is logged and skipped, and a null view is ignored.
     */
    private void notiAlertAppearState(AppearState state, NotificationView notiView) {
        OnNotificationChangedListener changeListener = null;
        if(notiView != null) {
            try {
                changeListener = notiView;

                if(state == AppearState.WILL_APPEAR) {
                    changeListener.onNotificationWillAppear();
                } else if(state == AppearState.APPEARED) {
                    changeListener.onNotificationAppeared();
                } else if(state == AppearState.WILL_DISAPPEAR) {
                    changeListener.onNotificationWillDisappear();
                } else if(state == AppearState.DISAPPEARED) {
                    changeListener.onNotificationDisappeared();
                } else if(state == AppearState.ROTATING) {
                    changeListener.onNotificationRotating();
                }
            }
            catch (UnsupportedOperationException e) {
                Log.w(TAG, "This NotificationView(" + notiView.toString() + ") does not support Change Listener");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * APPEARED is sent when the animation starts, not when it ends; the end only clears
     * mAppearAnimation so that a later checkNotification can start a new one.
     */
    private Animation.AnimationListener mNotificationAppearListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            Log.w(TAG, "Appear Animation End...");
            mAppearAnimation = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            notiAlertAppearState(AppearState.APPEARED, mNotiView);
            Log.w(TAG, "Appear Animation Start...");
        }
    };

    /**
     * The end removes the shown notification and shows the next one, or finishes when none is
     * left.
     */
    private Animation.AnimationListener mNotificationDisappearListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            Log.w(TAG, "Disappear Animation End.");
            removeNotification(true);
            bEndAnimationStarted = false;
            mDisappearAnimation = null;
            Log.w(TAG, "Disappear Animation End...");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            bEndAnimationStarted = true;
            Log.w(TAG, "Disappear Animation Start...");
        }
    };

    /**
     * With a pending command the item is removed before the command runs, and neither the next
     * notification is shown nor the activity finished here; if the command was cleared in the
     * meantime, this behaves like the plain listener.
     */
    private Animation.AnimationListener mNotificationDisappearListenerWithCommand = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // With a pending command, run it without checking for the next notification.
            Log.w(TAG, "Disappear Animation End.");
            
            if(nextCommand != null) {
            	removeNotification(false);
                nextCommand.action(mContext);
                nextCommand = null;
            } else {
            	removeNotification(true);
            }

            bEndAnimationStarted = false;
            mDisappearAnimation = null;
            Log.w(TAG, "Disappear Animation End...");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            bEndAnimationStarted = true;
        }
    };
    
    /**
     * Requests raised by the shown view. A null command acts as a plain removal, a null or empty
     * flow id is ignored, and a second command before the animation ends overwrites the first.
     */
    private NotificationView.OnNotificationRequestListener mNotiReqListener = new NotificationView.OnNotificationRequestListener() {
        @Override
        public void onRemoveRequest(NotificationView view) {
            Log.w(TAG, "Remove Notification Request Received!");
            dismissNotification(view, false);
        }

        @Override
        public void onRemoveRequest(NotificationView view, INotiCommand command) {
            Log.w(TAG, "Remove Notification and do command Request Received!");
            if(command != null) {
                nextCommand = command;
                dismissNotification(view, true);
            } else
                dismissNotification(view, false);
        }
        
        @Override
        public void onSetVoiceFlowIdRequest(String flowId) {
            if(flowId != null && !flowId.isEmpty())
                setFlowId(flowId);
        }
        
        @Override
        public void onRemoveDirect(NotificationView view, boolean goToMulti) {
        	Log.w(TAG, "onRemoveDirect:"+goToMulti);
        	removeNotification(false);
        	if(goToMulti)
        		finishNotiActivity();        			
        }
    };
    
    /****************************************
     * Voice flow items for Notification Listener.
     */
    private void addNotiVoiceUpdater(DLUiUpdater viv) {
        // The hasNotiVoiceUiUpdater check stops repeated onResume calls from adding the same
        // updater twice; removeNotiVoiceUpdater mirrors it.
        if( viv != null && DLAppUiUpdater.getInstance() != null && !DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv) ) {
            DLAppUiUpdater.getInstance().addNotiVoiceUiUpdater(viv);
            Log.w(TAG, "Add Noti. Voice Listener");
        }
    }
    
    private void removeNotiVoiceUpdater(DLUiUpdater viv) {
        if( viv != null && DLAppUiUpdater.getInstance() != null && DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv) ) {
            DLAppUiUpdater.getInstance().removeNotiVoiceUiUpdater(viv);
            Log.w(TAG, "Remove Noti. Voice Listener");
        }
    }
    
    /**
     * Kept in the static field so that a recreated activity can pass it on again in onResume, and
     * handed to the base class.
     */
    private void setFlowId(String flowId) {
        sFlowId = flowId;
        setActivityFlowID(flowId);
    }
    
    /**
     * Each flow command below goes to the shown view and is dropped when none is shown.
     */
    @Override
    public void onFlowCommandYes(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandYes(flowID);
    }

    @Override
    public void onFlowCommandNo(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandNo(flowID);
    }

    @Override
    public void onFlowCommandSend(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandSend(flowID);
    }

    @Override
    public void onFlowCommandExcute(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandExcute(flowID);
    }

    @Override
    public void onFlowCommandIgnore(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandIgnore(flowID);
    }

    @Override
    public void onFlowCommandLookup(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandLookup(flowID);
    }

    @Override
    public void onFlowCommandReset(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandReset(flowID);
    }

    @Override
    public void onFlowCommandRoute(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandRoute(flowID);
    }

    @Override
    public void onFlowCommandReply(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandReply(flowID);
    }

    @Override
    public void onFlowCommandCall(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandCall(flowID);
    }

    @Override
    public void onFlowCommandRead(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandRead(flowID);
    }

    @Override
    public void onFlowCommandNext(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandNext(flowID);
    }

    /**
     * Returns false for every custom command; none is forwarded to the view.
     */
    @Override
    public boolean onFlowCommandCustom(String command) {
        return false;
    }

    /**
     * Unlike the other commands, this one carries no flow id.
     */
    @Override
    public void onFlowCommandReturnMain() {
        if(mNotiView != null)
            mNotiView.onFlowCommandReturnMain();
    }

    @Override
    public void onFlowCommandCancel(String flowID) {
        if(mNotiView != null)
            mNotiView.onFlowCommandCancel(flowID);
    }
}
