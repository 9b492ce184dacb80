/*
 * Builds a notification view telling the driver that a shared destination has changed, with
 * buttons to ignore it or to start a route there. The destination comes from a static DLLocation
 * that setContent stores. It must be set before construction for its address to appear in the
 * message, and makeRoute reads the same field later. Initialization inflates the layout once,
 * builds a masked thumbnail and wires both buttons to onClick. Tapping Route, or finishing voice
 * command 9, dismisses the view and then launches NavigationActivity once the location and GPS
 * checks pass.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.NavigationActivity;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationLocShareChangedDialogView extends NotificationView implements OnClickListener {
    private static final String TAG = "[NotificationLocShareChangedDialogView]";

    protected Context mContext = null;

    private ImageView mContactBitMap = null;

    private View mViewLocal = null;
    private TextView mChangedDestinationView = null;

    private Button mCancelButton = null;
    private Button mRouteButton = null;
    private String mMsgChangedDestination = null;

    /**
     * Static, so it is shared by all instances and overwritten by each setContent call; it stays
     * null until setContent runs.
     */
    private static DLLocation mLocation = null;

    public NotificationLocShareChangedDialogView(Context context, AttributeSet attrs,
                                                 int defStyle, NotificationItem item, boolean nextFlag) {
        super(context, attrs, defStyle, item, nextFlag);
        initIndicatorView(context);
    }

    public NotificationLocShareChangedDialogView(Context context, AttributeSet attrs,
                                                 NotificationItem item, boolean nextFlag) {
        super(context, attrs, item, nextFlag);
        initIndicatorView(context);
    }

    public NotificationLocShareChangedDialogView(Context context, NotificationItem item, boolean nextFlag) {
        super(context, item, nextFlag);
        initIndicatorView(context);
    }

    private void initIndicatorView(Context context) {
        // With a null context nothing is inflated and setUseAutoTimeout is skipped, so the view
        // stays empty.
        if (context == null) {
            return;
        }

        Log.d(TAG, "Init notification");
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The guard keeps the layout from being inflated twice into this view.
        if (mViewLocal == null) {
            mViewLocal = inflater.inflate(R.layout.view_noti_location_sharing_changed_destination, this);

            this.mChangedDestinationView = (TextView) mViewLocal.findViewById(R.id.changed_destination_message);
            // The trailing space separates the label from the address; with no location the text
            // is just the label followed by that space.
            this.mMsgChangedDestination = this.mContext.getResources().getString(R.string.label_nav_destination_changed) + " ";
            if(mLocation != null)
            {
                mMsgChangedDestination += mLocation.getLocationAddress();
            }

            this.mChangedDestinationView.setText(this.mMsgChangedDestination);

            this.mContactBitMap = (ImageView) mViewLocal.findViewById(R.id.imgContactImage);

            this.mCancelButton = (Button) mViewLocal.findViewById(R.id.btMessageIgnore);
            this.mCancelButton.setOnClickListener(this);

            this.mRouteButton = (Button) mViewLocal.findViewById(R.id.btRoute);
            this.mRouteButton.setOnClickListener(this);


            // The thumbnail is the group location image masked with the list mask. If masking
            // yields null, the unknown image is masked instead, and the result is laid over the
            // thumb background.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_6_large_location_thumb_group);
            Bitmap bitmap2 = CommonUtil.imageMasking(context.getResources(), bitmap, R.drawable.list_6_large_mask);

            if (bitmap2 == null) {
                bitmap2 = CommonUtil.imageMasking(mContext.getResources(), R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
            }
            bitmap2 = CommonUtil.imageOverlay(context.getResources(), bitmap2, R.drawable.list_6_large_thumb_bg);
            this.mContactBitMap.setImageBitmap(bitmap2);

            readNotificationTTS();
        }
        // Auto timeout is turned off, so the dialog stays until a button or a voice command
        // dismisses it.
        setUseAutoTimeout(false);
    }

    /**
     * Only the location is kept; it replaces the static value shared by every instance.
     */
    public static void setContent(String senderName, String phoneNumber, DLLocation location) {

        mLocation = location;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btMessageIgnore:
                dismiss();
                break;
            // The view is dismissed first; makeRoute then either shows a toast or starts
            // navigation.
            case R.id.btRoute:
                dismiss();
                makeRoute();
                break;
        }
    }

    private void readNotificationTTS() {
    }

    protected String getTTSText() {
        return mMsgChangedDestination;
    }

    /**
     * LISTENING marks the Route and Cancel buttons as quoted, while THINKING and IDLE clear that
     * mark. Any other state leaves the buttons as they are, and the base class is always called
     * afterwards.
     */
    @Override
    public void onMicStateChanged(View v, MicState micState) {
        switch (micState) {
            case THINKING:
                setButtonQuoted(false, this.mRouteButton, this.mCancelButton);
                break;

            case LISTENING:
                setButtonQuoted(true, this.mRouteButton, this.mCancelButton);
                break;

            case IDLE:
                setButtonQuoted(false, this.mRouteButton, this.mCancelButton);
                break;
        }

        super.onMicStateChanged(v, micState);
    }

    @Override
    public void onNotiCommandFinished(int MessageType) {
        // 9 is the route command
        if (MessageType == 9) {
            dismiss();
            makeRoute();
        }
    }

    @Override
    public void onFlowCommandYes(String obj) {

    }

    @Override
    public void onFlowCommandRoute(String obj) {

    }

    @Override
    public void onFlowCommandCancel(String obj) {

    }

    @Override
    public void onFlowCommandNo(String obj) {

    }

    @Override
    public void onFlowCommandExcute(String obj) {

    }

    /**
     * There are three outcomes: with no stored location a need-location toast is shown; with GPS
     * off a GPS toast is shown and the method returns; otherwise NavigationActivity starts.
     */
    private void makeRoute() {
        if (mLocation == null) {
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), this.getResources().
                    getString(R.string.error_message_need_location), Toast.LENGTH_LONG).show();
        } else {
            // Only the GPS provider is checked, so a network-based fix alone does not pass.
            LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean _isGpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!_isGpsEnabled) {
                DLToast.makeText(DLApplication.getInstance().getCurrentActivity(),
                        this.getResources().getString(R.string.error_message_gps_not_enabled), Toast.LENGTH_LONG).show();
                return;
            }
            // The extras carry the stored address, latitude and longitude, with userIndex fixed at
            // 0. The activity is started through IntegratedFlowManager rather than directly.
            Intent intent = new Intent(mContext, NavigationActivity.class);
            intent.putExtra("userAddress", mLocation.getLocationAddress());
            intent.putExtra("userLatitude", mLocation.getLatitude());
            intent.putExtra("userLongitude", mLocation.getLongitude());
            intent.putExtra("userIndex", 0);
            IntegratedFlowManager.startInternalActivity(mContext, intent);
        }
    }
}
