package com.sec.android.automotive.drivelink.sendtocar.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.accessory.SAAgentV2;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.db.CarModeDBHelper;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.location.backend.STCTableHandler;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.sendtocar.ui.STCDialogContent;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Date;

/**
 * Receives the places the watch sends to the car: binds the accessory consumer service, stores
 * each received place among the places from other apps, and has the home screen offer to
 * navigate to it.
 */
public class SendtocarManager {
    private static final String TAG = SendtocarManager.class.getSimpleName();

    private static SendtocarManager instance;

    private final Context mContext;
    private SendtoCarConsumerService mConsumerService;

    private SendtocarManager(Context context) {
        mContext = context;
    }

    public static synchronized SendtocarManager getInstance(Context context) {
        if (instance == null) {
            instance = new SendtocarManager(context.getApplicationContext());
        }
        return instance;
    }

    public static SendtocarManager getInstance() {
        return getInstance(DLApplication.getInstance().getApplicationContext());
    }

    public void doBindServiceSAP() {
        Log.d(TAG, "Binding to Samsung Accessory consumer service");
        SAAgentV2.requestAgent(mContext, SendtoCarConsumerService.class.getName(), mRequestCallBack);
    }

    private final SAAgentV2.RequestAgentCallback mRequestCallBack = new SAAgentV2.RequestAgentCallback() {
        @Override
        public void onAgentAvailable(SAAgentV2 agentService) {
            mConsumerService = (SendtoCarConsumerService) agentService;
            if (mConsumerService != null && mConsumerService.findPeers()) {
                Log.i(TAG, "Service attached to " + mConsumerService.getClass().getName());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            mConsumerService = null;
            Log.i(TAG, "Service dettached: " + errorMessage);
        }
    };

    /**
     * Stores the received place and flags it for the home screen, which then offers to navigate
     * to it.
     */
    public void STCdataReceieve(STClocationInfo locationInfo) {
        Location location = new Location();
        location.setLocationName(locationInfo.getlocationName());
        location.setLocationAddress(locationInfo.getAddress());
        try {
            location.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
            location.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
        } catch (NumberFormatException | NullPointerException e) {
            Log.e(TAG, "STCdataReceieve: invalid coordinates");
        }
        location.setLocationType(LocationType.OTHER_APPS);
        location.setNavigationDate(new Date());
        location.setRecent(1);
        long id = new STCTableHandler().saveSTClocation(location, CarModeDBHelper.getInstance(mContext).getWritableDatabase());
        location.setId(id);
        STCDialogContent.setmSTCshareLocation(location);
        CommonSharedPreferences.getInstance().put("STC_DATA_OTHER_APP_RECEIVED", true);
    }

    /**
     * The intent that opens the location hub on the detail of the place.
     */
    public Intent getLocationActivityDetailViewIntent(boolean fromSendToCar, Location location, String action) {
        Intent intent = new Intent(action);
        intent.setClassName(mContext, "com.sec.android.automotive.drivelink.location.ui.LocationActivity");
        intent.putExtra("com.sec.android.automotive.drivelink.location.ui.LOCATION_DATA_ITEM", location);
        intent.putExtra("EXTRA_FROM_SEND_TO_CAR", fromSendToCar);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
