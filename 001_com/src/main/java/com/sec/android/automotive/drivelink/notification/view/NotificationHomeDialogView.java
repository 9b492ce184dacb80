/*
 * Home menu notification for the multi-window area, with phone, message, location and music
 * buttons plus a tappable top area. Each button passes its matching MultiHomeState to
 * MultiWindowListener's listener, only logging when that listener is absent, and then cancels the
 * notification flow and dismisses the view. A tap on the top area sends TOPAREA to the listener's
 * top-area handler and leaves the view open. On appearance a RESTART flow state restarts the flow;
 * otherwise startHomeNotiFlow runs on the first appearance only. Releasing the back key ends
 * speech recognition through CoreManager's dialog flow.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowListener;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;

public class NotificationHomeDialogView extends NotificationView implements View.OnClickListener, View.OnTouchListener {

    static String TAG = "NotificationHomeDialogView";
    /**
     * Always true, so every Debug call logs at info level.
     */
    private static boolean isDebug = true;

    /**
     * Stays non-null after initIndicatorView; the three-argument constructor relies on this when
     * it attaches the touch listener.
     */
    protected View mViewLocal = null;
    private RelativeLayout mTopArea = null;
    private Button mBtnPhone = null;
    private Button mBtnMessage = null;
    private Button mBtnLocation = null;
    private Button mBtnMusic = null;

    public NotificationHomeDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiInfo, boolean isMultiMode) {
        super(context, attrs, defStyle, notiInfo, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationHomeDialogView(Context context, AttributeSet attrs, NotificationItem notiInfo, boolean isMultiMode) {
        super(context, attrs, notiInfo, isMultiMode);
        initIndicatorView(context);
    }

    public NotificationHomeDialogView(Context context, NotificationItem notiInfo, boolean isMultiMode) {
        super(context, notiInfo, isMultiMode);
        initIndicatorView(context);
        // Only this constructor registers the touch listener; onTouch returns false, so touches
        // still reach children and normal handling.
        mViewLocal.setOnTouchListener(this);
    }

    private void initIndicatorView(Context context) {

        Debug("initIndicatorView");

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and listener wiring happen only once per instance.
        if (mViewLocal == null) {
            // Inflating with this as the root attaches the layout, which is why findViewById is
            // called on this view afterwards.
            mViewLocal = inflater.inflate(R.layout.view_noti_home, this);

            mTopArea = (RelativeLayout) findViewById(R.id.layout_top_area);
            mBtnPhone = (Button) findViewById(R.id.btnPhone);
            mBtnMessage = (Button) findViewById(R.id.btnMessage);
            mBtnLocation = (Button) findViewById(R.id.btnLocation);
            mBtnMusic = (Button) findViewById(R.id.btnMusic);

            mBtnPhone.setOnClickListener(this);
            mBtnMessage.setOnClickListener(this);
            mBtnLocation.setOnClickListener(this);
            mBtnMusic.setOnClickListener(this);

            mTopArea.setOnClickListener(this);

            initHomeMenu();
        }
    }

    @Override
    public void onNotificationWillAppear() {

        // RESTART is checked first, so a restart happens even after the view has appeared;
        // otherwise setAppeared(true) keeps startHomeNotiFlow from running again. The superclass
        // is called last in every case.
        if(getFlowState() == NotificationItem.NotiFlowState.RESTART){
            restartNotiFlow();
        } else if(!isAppeared()){
            startHomeNotiFlow();
            setAppeared(true);
        }
        super.onNotificationWillAppear();
    }

    private void startHomeNotiFlow() {
    }

    @Override
    public void onNotificationDisappeared() {
        Debug("onNotificationDisappeared");
        super.onNotificationDisappeared();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void initHomeMenu() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_area:
                Debug("onClick : layout_top_area");
                // Unlike the buttons, the top area neither cancels the flow nor dismisses; with no
                // handler the tap does nothing beyond the debug log.
                Handler handler = MultiWindowListener.getInstance().getTopAreaHandler();
                if(handler != null)
                {
                    Log.w(TAG, "Touched Multiwindow Voice Area");
                    handler.sendEmptyMessage(MultiWindowListener.TOPAREA);
                }
                break;
            case R.id.btnPhone:
                Debug("onClick : btnPhone");
                // A missing listener is only logged; the flow is still cancelled and the view
                // dismissed, so every button tap closes the menu.
                if(MultiWindowListener.getListener() == null) {
                    Log.w(TAG, "listener is null :MultiWindowListener");
                }
                else
                {
                    MultiWindowListener.getListener().OnState(MultiWindowListener.OnMultiHomeListener.MultiHomeState.STATE_CLICK_PHONE);
                }
                // The item's flow is stopped before the view is removed.
                cancelNotiFlow();
                dismiss();
                break;

            case R.id.btnMessage:

                Debug("onClick : btnMessage");

                if(MultiWindowListener.getListener() == null) {
                    Log.w(TAG, "listener is null :MultiWindowListener");
                }
                else
                {
                    MultiWindowListener.getListener().OnState(MultiWindowListener.OnMultiHomeListener.MultiHomeState.STATE_CLICK_MESSAGE);
                }

                cancelNotiFlow();
                dismiss();
                break;

            case R.id.btnLocation:

                Debug("onClick : btnLocation");
                if(MultiWindowListener.getListener() == null) {
                    Log.w(TAG, "listener is null :MultiWindowListener");
                }
                else
                {
                    MultiWindowListener.getListener().OnState(MultiWindowListener.OnMultiHomeListener.MultiHomeState.STATE_CLICK_LOCATION);
                }
                cancelNotiFlow();
                dismiss();
                break;

            case R.id.btnMusic:

                Debug("onClick : btnMusic");
                if(MultiWindowListener.getListener() == null) {
                    Log.w(TAG, "listener is null :MultiWindowListener");
                }
                else
                {
                    MultiWindowListener.getListener().OnState(MultiWindowListener.OnMultiHomeListener.MultiHomeState.STATE_CLICK_MUSIC);
                }
                cancelNotiFlow();
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean needProcessBackKey() {
        return false;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            // Only the ACTION_UP of KEYCODE_BACK triggers endpointReco, so one press acts once;
            // the key down and all other keys pass straight through.
            if ((event.getAction() == KeyEvent.ACTION_UP )
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {

                Log.i(TAG, "dispatchKeyEvent:" + event);
                CoreManager.dialogFlow().endpointReco();
            }
        }

        // Every event, including the back key handled above, still goes to the superclass.
        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onMicStateChanged(View v, MicState newState) {
        Debug("onMicStateChanged : " + newState);
        super.onMicStateChanged(v, newState);
    }

    /**
     * This and the three getters below return null for any type.
     */
    public String getIncident(int nType) {
        return null;
    }

    public String getDescription(int nType) {
        return null;
    }
    public String getDistanceAhead(int nType) {
        return null;
    }
    public String getDistanceBackup(int nType) {
        return null;
    }


    /**
     * Logs under TAG only while isDebug is set.
     */
    private static void Debug(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
