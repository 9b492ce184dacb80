package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Process-wide instance that builds the location colleagues when the app starts and tears them
 * down when it stops.
 */
public class DriveLinkLocationServiceProvider extends DriveLinkServiceMediator implements IBaseManager {

    /**
     * Holder Class to lazy-loading the location service provider instance
     *
     */
    private static class SingletonHolder {

        /**
         * The JVM initializes SingletonHolder on the first getInstance call, so creation is lazy
         * and thread-safe without locking.
         */
        private static final DriveLinkLocationServiceProvider INSTANCE =
                new DriveLinkLocationServiceProvider();

    }

    /**
     * Private constructor
     */
    private DriveLinkLocationServiceProvider() {

    }

    /**
     * @return Location service provider instance
     */
    public static DriveLinkLocationServiceProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Interface to handle location information each time
     */
    private DriveLinkLocationServiceInterface.OnDriveLinkLocationListener mOnDriveLinkLocationListener = null;

    /**
     * Indicates whether DriveLinkServiceProvider is initialized or not
     */
    private boolean mbInitialized = false;

    /**
     * Check whether the location service provider is initialized
     *
     * @return true when initialized successfully, otherwise false.
     */
    public boolean isInitialized() {
        return mbInitialized;
    }

    /**
     * Set or reset initialized to construct each colleagues.
     *
     * @param bInitialized {@code true} indicates initializing each colleagues. {@code false} indicates
     *            terminating each colleagues.
     */
    private void setInitialized(boolean bInitialized) {
        this.mbInitialized = bInitialized;
    }

    @Override
    public boolean initialize(Context context) {
        Log.i("DriveLinkServiceInterfaceImp", "initialize starts");

        // The colleagues are built before the flag is set, so isInitialized turns true only once
        // they exist.
        super.initialize(context);
        mOnDriveLinkLocationListener = null;

        setInitialized(true);

        Log.i("DriveLinkServiceInterfaceImp", "initialize ends");
        return true;
    }

    @Override
    public void terminate(Context context) {
        Log.i("DriveLinkServiceInterfaceImp", "terminate starts");
        // The flag drops before the colleagues are torn down.
        setInitialized(false);

        super.terminate(context);

        Log.i("DriveLinkServiceInterfaceImp", "terminate ends");
    }

    /**
     * Interface to get the registered My Places list in this device
     *
     * @return registed my places list
     */
    public ArrayList<DLLocationMyPlace> getRegsiterMyPlacesList(Context context) {
        // The location manager exists only after the first initialize. Before that, each delegate
        // below returns null or false, or does nothing.
        if (getLocationManager() != null) {
            return getLocationManager().loadLocationMyPlaceList(context);
        } else {
            // Null here tells callers the service has not started, as opposed to an empty list of
            // places.
            return null;
        }
    }

    /**
     * Interface to insert new location my place
     */
    public boolean insertRegisterMyPlace(Context context, DLLocationMyPlace myPlace) {
        if (getLocationManager() != null) {
            return getLocationManager().insertRegisterMyplace(context, myPlace);
        } else {
            return false;
        }
    }

    /**
     * Interface to check whether new location my place name is exist
     */
    public boolean isRegisterMyPlaceNameExist(Context context, DLLocationMyPlace myPlace) {
        if (getLocationManager() != null) {
            return getLocationManager().checkRegisteredMyPlaceName(context, myPlace);
        } else {
            return false;
        }
    }

    /**
     * Delete Home/Work Place
     *
     * @param context
     * @param aLocationMyPlace
     */
    public void deleteHomeWorkPlace(Context context, DLLocationMyPlace aLocationMyPlace) {
        if (getLocationManager() != null) {
            getLocationManager().deleteHomeWorkPlace(context, aLocationMyPlace);
        }
    }

    /**
     * Delete Custom Registered Place
     *
     * @param context
     * @param aLocationMyPlace
     */
    public void deleteCustomRegisterPlace(Context context, DLLocationMyPlace aLocationMyPlace) {
        if (getLocationManager() != null) {
            getLocationManager().deleteCustomRegisteredPlace(context, aLocationMyPlace);
        }
    }

    @Override
    public void onInitialize() {
        Log.d("DriveLinkServiceInterfaceImp", "onInitialize()");
    }

    @Override
    public void onAppStarted() {
        Log.d("DriveLinkServiceInterfaceImp", "onAppStarted()");
        Context context = DLApplication.getInstance().getApplicationContext();
        // The application context is used so that the colleagues never hold on to an activity.
        initialize(context);
    }

    @Override
    public void onAppStopped() {
        Log.d("DriveLinkServiceInterfaceImp", "onAppStopped()");
        Context context = DLApplication.getInstance().getApplicationContext();
        terminate(context);
    }
}
