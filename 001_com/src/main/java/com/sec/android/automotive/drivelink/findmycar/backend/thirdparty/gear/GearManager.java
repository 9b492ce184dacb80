package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear;

import android.content.Context;

import com.samsung.android.sdk.accessory.SAAgentV2;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection.SAParkingLocationProvider;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Gear Manager
 */
public class GearManager implements OnChangeParkingListener {

    /**
     * TAG
     */
    private final static String TAG = "FMCGear." + GearManager.class.getSimpleName();

    /**
     * Boolean flag to mark if the Gear Manager started.
     */
    private static boolean hasStarted = false;

    /**
     * Gear manager instance
     */
    private static GearManager instance = new GearManager();

    /**
     * A Gear provider service instance
     */
    private SAParkingLocationProvider mProviderService;
    /**
     * Boolean flag to mark if this application is bound to SAP service
     */
    private static boolean mIsBound = false;

    /**
     * Private constructor.
     */
    private GearManager() {
    }

    /**
     * Get the singleton instance.
     * If this instance was not initiated, this method initiate it automatically
     *
     * @return The singleton instance.
     */
    public static GearManager getInstance() {
        // Only the flag is checked here. The instance is built eagerly when the class loads, so
        // this never returns null.
        if (!hasStarted) {
            init();
        }
        return instance;
    }

    /**
     * Init function which can be used without getting the instance.
     * It is also executed when the instance is requested for the first time.
     */
    public static void init() {
        Log.d(TAG, "initialize");
        // Starting only sets the flag and binds no service. Until the flag is set,
        // onChangeLocation ignores every change.
        hasStarted = true;
    }

    /**
     * Get the source that identifies this manager.
     *
     * @return Value of the source.
     */
    @Override
    public ChangeOperationSource mySelf() {
        return ChangeOperationSource.FINDMYCAR_GEAR;
    }

    /**
     * Listener if the location is changed.
     * Requests a synchronization with the gear device unless the gear is the source.
     *
     * @param source   The source that originates the changes.
     * @param location The location which is changed
     */
    @Override
    public void onChangeLocation(Context context, ChangeOperationSource source, ChangeOperationType type, IParkedLocation location) {
        if (!hasStarted) {
            Log.d(TAG, "onChangeLocation: Gear Manager not started");
            return;
        } else if (ChangeOperationSource.FINDMYCAR_GEAR.equals(source)) {
            // Changes that came from the gear are not synced back, so a change is never echoed to
            // the device that reported it.
            Log.d(TAG, "onChangeLocation: Gear is source. Returning...");
            return;
        }
        FindMyCarSyncManager.getInstance().requestSyncStart();
    }

    /**
     * Binding is asynchronous and the result arrives in mRequestCallBack. That field is already
     * set here, because field initializers run in the constructor before any call.
     */
    public void doBindServiceSA() {
        if (DLApplication.getInstance() == null) {
            Log.e(TAG, "Invalid Application");
            return;
        }
        if (DLApplication.getInstance().getApplicationContext() == null) {
            Log.e(TAG, "Invalid Application Context");
            return;
        }
        Context c = DLApplication.getInstance().getApplicationContext();
        Log.d(TAG, "Binding to Samsung Accessory service");
        SAAgentV2.requestAgent(c, SAParkingLocationProvider.class.getName(), mRequestCallBack);
    }

    SAAgentV2.RequestAgentCallback mRequestCallBack = new SAAgentV2.RequestAgentCallback() {
        @Override
        public void onAgentAvailable(SAAgentV2 agentService) {
            // The cast assumes the agent handed back is of the class named in requestAgent. Any
            // other type throws ClassCastException here.
            mProviderService = (SAParkingLocationProvider) agentService;
            if (mProviderService == null) {
                return;
            }
            // The bound flag is static while the provider is kept per instance. It is set before
            // the peer search, so it stays true even if findPeers returns false.
            mIsBound = true;
            if (mProviderService.findPeers()) {
                Log.i(TAG, "Service attached to " + mProviderService.getClass().getName());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // On failure both the provider and the flag are reset, so later code sees no bound
            // service.
            mProviderService = null;
            mIsBound = false;
            Log.i(TAG, "Service dettached to ");
        }
    };
}
