/*
 * Shows one notification view at a time inside a host layout, animates it in and out, and reports
 * each appearance stage to the view itself. checkNotification takes the top view from
 * NotificationCenter, attaches it to the layout and starts the appear animation. The view's
 * request listener then asks for removal, which runs dismissNotification; the disappear
 * animation's listener calls removeNotification when the animation ends. removeNotification can
 * look for the next notification and, when none is found, tells the owner through the callback
 * listener. A pending command is held in a static field between the removal request and the end of
 * the disappear animation, so every controller instance shares it.
 */
package com.sec.android.automotive.drivelink.notification;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.view.NotificationCommonVoiceUiUpdater;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener;
import com.sec.android.automotive.drivelink.notification.view.OnNotificationChangedListener.AppearState;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationController {
    private ViewGroup mLayoutNotification = null;
    private NotificationCallbackListener mNotiCallbackListener = null;
    private Context mContext = null;
    private NotificationView mNotiView = null;
    private final static String TAG = "[NotificationController]";
    /**
     * Set by onRemoveRequest when it gets a non-null command; run and cleared when the
     * with-command disappear animation ends.
     */
    private static INotiCommand nextCommand = null;

    NotificationCenter.OnNotificationChangeListener mNotiChangeListener = new NotificationCenter.OnNotificationChangeListener() {
        @Override
        public void onNewNotification(boolean bRequred) {
        }
    };

    /**
     * Calls back to the owner: onNotificationIsEmpty when a removal finds no other notification,
     * and setVoiceFlowId when a view requests a non-empty conversation id.
     */
    interface NotificationCallbackListener {
        void onNotificationIsEmpty();
        void setVoiceFlowId(String conversationId);
    }

    /**
     * Only stores the references; nothing is shown until checkNotification is called.
     */
    NotificationController(Context context, ViewGroup notificationLayout, NotificationCallbackListener callbackListener) {
        mLayoutNotification = notificationLayout;
        mNotiCallbackListener = callbackListener;
        mContext = context;
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    /**
     * Installed on each view that checkNotification shows, so that view's removal requests come
     * back to this controller.
     */
    private NotificationView.OnNotificationRequestListener mNotiReqListener = new NotificationView.OnNotificationRequestListener() {

        @Override
        public void onRemoveRequest(NotificationView noti) {
            Log.d(TAG, "Remove Notification Request Received!");
            dismissNotification(noti, false);
        }

        @Override
        public void onRemoveRequest(NotificationView noti, INotiCommand command) {
            Log.d(TAG, "Remove Notification and do command Request Received!");
            // A null command falls back to plain dismissal, which uses the listener that looks for
            // another notification.
            if (command != null) {
                nextCommand = command;
                dismissNotification(noti, true);
            } else {
                dismissNotification(noti, false);
            }
        }

        @Override
        public void onSetVoiceFlowIdRequest(String conversationId) {
            // Null or empty ids are dropped, as is any id when no owner callback is set.
            if (conversationId != null && !conversationId.isEmpty() && mNotiCallbackListener != null) {
                mNotiCallbackListener.setVoiceFlowId(conversationId);
            }
        }

        @Override
        public void onRemoveDirect(NotificationView noti, boolean bFinish) {
            Log.w(TAG, "onRemoveDirect:" + bFinish);

            // Removes at once, with no animation, and passes false, so no next notification is
            // looked up and onNotificationIsEmpty is not called. When bFinish is true the context
            // is cast to Activity, so the controller must have been built with an Activity.
            removeNotification(false);
            if (bFinish) {
                ((Activity)mContext).finish();
            }
        }
    };

    private Animation.AnimationListener mNotificationAppearListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
            // APPEARED is reported when the animation starts rather than when it ends, using
            // whatever view mNotiView holds at that moment.
            notiAlertAppearState(AppearState.APPEARED, mNotiView);
            Log.w(TAG, "Animation Start...");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            Log.w(TAG, "Animation End...");
        }
    };

    /**
     * True from the start of a disappear animation until removeNotification has run at its end.
     */
    boolean bEndAnimationStarted = false;
    /**
     * AnimationListener for removal of notification
     */

    private Animation.AnimationListener mNotificationDisappearListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
            bEndAnimationStarted = true;
            Log.w(TAG, "Animation Start...");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            Log.w(TAG, "Disappear Animation End.");
            // Passing true makes removeNotification look for the next notification and signal the
            // owner when there is none.
            removeNotification(true);
            bEndAnimationStarted = false;
            Log.w(TAG, "Animation End...");
        }
    };

    private Animation.AnimationListener mNotificationDisappearListenerWithCommand = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
            bEndAnimationStarted = true;
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            Log.w(TAG, "Disappear Animation End.");
            // With a stored command, removal skips the search for another notification, then the
            // command runs with the context. The static field is cleared afterwards so the command
            // runs only once.
            if (nextCommand != null) {
                removeNotification(false);
                nextCommand.action(mContext);
                nextCommand = null;
            } else {
                removeNotification(true);
            }
            bEndAnimationStarted = false;
            Log.w(TAG, "Animation End...");
        }
    };

    /**
     * Acts on the view in mNotiView, not on the view passed to dismissNotification. It cancels the
     * view's flow, detaches it, removes its item from NotificationCenter, reports DISAPPEARED,
     * then clears the field. It does nothing when no view is shown.
     */
    private void removeNotification(boolean bFindOtherNoti) {
        Log.i(TAG, "removeNotification: check New Noti? " + bFindOtherNoti);

        if (mNotiView != null) {
            mNotiView.cancelNotiFlow();
            mLayoutNotification.removeView(mNotiView);
            NotificationCenter.getInstance(mContext).removeNotification(mNotiView.getNotiItem());
            notiAlertAppearState(AppearState.DISAPPEARED, mNotiView);
            mNotiView = null;

            // checkNotification(false) puts the new top view, if any, into mNotiView; only when it
            // finds none and a callback is set is the owner told.
            if (bFindOtherNoti && !checkNotification(false)) { // 다른 노티가 없으므로 종료해야함.
                if (mNotiCallbackListener != null) {
                    Log.w(TAG, "no more notification exist! finish");
                    mNotiCallbackListener.onNotificationIsEmpty();
                }
            }
        }
    }

    /**
     * Starts the exit animation on the given view; the real removal happens in the chosen
     * listener's onAnimationEnd. bAction selects the listener that runs nextCommand. It returns
     * silently if the layout or the view is null.
     */
    private void dismissNotification(NotificationView noti, boolean bAction) {
        if (mLayoutNotification == null || noti == null) {
            return;
        }
        notiAlertAppearState(AppearState.WILL_DISAPPEAR, noti);
        Animation hideNotiAnimation = AnimationUtils.loadAnimation(mContext, R.anim.noti_disappear);
        if (bAction) {
            hideNotiAnimation.setAnimationListener(mNotificationDisappearListenerWithCommand);
        } else {
            hideNotiAnimation.setAnimationListener(mNotificationDisappearListener);
        }
        // Fill-after keeps the animation's last frame once it ends, and the view is also marked
        // INVISIBLE straight away until removeNotification detaches it.
        hideNotiAnimation.setFillAfter(true);
        noti.startAnimation(hideNotiAnimation);
        noti.setVisibility(View.INVISIBLE);
    }

    /**
     * Overwrites mNotiView with NotificationCenter's top view, which may be null. A found view
     * becomes the layout's only child. Returns true only when a view was found, and false when the
     * layout is null or no notification exists.
     */
    protected boolean checkNotification(boolean bAnimation) {
        boolean bNotified = false;
        if (mLayoutNotification == null) {
            Log.e(TAG, "Notification Layout is Null!!");
        } else {
            mNotiView = NotificationCenter.getInstance(mContext).getTopNotificationView();
            Log.d(TAG, "NotiView:" + mNotiView);
            if (mNotiView != null) {
                mNotiView.setOnNotificationRequestListener(mNotiReqListener);
                notiAlertAppearState(AppearState.WILL_APPEAR, mNotiView);

                mLayoutNotification.setFocusable(false);
                // Both the layout and the view's current parent are emptied because Android throws
                // IllegalStateException when a view that still has a parent is added to another
                // ViewGroup.
                mLayoutNotification.removeAllViews();
                if (((ViewGroup)mNotiView.getParent()) != null) {
                    ((ViewGroup)mNotiView.getParent()).removeAllViews();
                }

                mLayoutNotification.addView(mNotiView);

                NotificationCommonVoiceUiUpdater.getInstance().setOnMicStateChangeListener(mNotiView);

                // The appear animation plays only for items not already marked as appeared; this
                // method does not set that mark.
                if (!mNotiView.getNotiItem().isAppeared()) {
                    Animation showNotiAnimation = AnimationUtils.loadAnimation(mContext, R.anim.noti_appear);
                    showNotiAnimation.setAnimationListener(mNotificationAppearListener);
                    mNotiView.startAnimation(showNotiAnimation);

                    Log.w(TAG, "Noti Appear Animation will start.");
                }
                bNotified = true;
            }
        }
        return bNotified;
    }

    /**
     * Maps the state to the matching OnNotificationChangedListener callback on the view itself.
     * Null views are skipped, and views that throw UnsupportedOperationException are logged
     * instead of propagating it.
     */
    private void notiAlertAppearState(AppearState state, NotificationView notiAlert) {
        if (notiAlert != null) {
            OnNotificationChangedListener changedListener = notiAlert;
            try {
                if (state == AppearState.WILL_APPEAR) {
                    changedListener.onNotificationWillAppear();
                } else if (state == AppearState.APPEARED) {
                    changedListener.onNotificationAppeared();
                } else if (state == AppearState.WILL_DISAPPEAR) {
                    changedListener.onNotificationWillDisappear();
                } else if (state == AppearState.DISAPPEARED) {
                    changedListener.onNotificationDisappeared();
                }
            } catch (UnsupportedOperationException e) {
                Log.w(TAG, "This NotificationView(" + notiAlert.toString() + ") does not support Change Listener");
                e.printStackTrace();
            }
        }
    }

}
