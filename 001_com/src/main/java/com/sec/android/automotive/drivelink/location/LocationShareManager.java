/*
 * Keeps one shared instance that sends location-sharing requests to the drive-link service and
 * turns its responses into notifications, spoken prompts or a map screen. Each request method
 * stores its context in mContext before calling the service. The response callbacks read mContext,
 * so a request or setContext must come before any response. Sharing and accepting a share first
 * ask RequestGeoLocation for a position and send only a fresh, non-cached fix, showing a failure
 * notification otherwise. Two response callbacks post their failure notice 2500 ms later.
 */
package com.sec.android.automotive.drivelink.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation;
import com.sec.android.automotive.drivelink.location.map.util.GeocodingAPI;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.settings.SamsungAccount;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class LocationShareManager {

    private static final String TAG = "LocationManager";

    /**
     * Created lazily by getInstance and cleared by releaseInstance, after which the next
     * getInstance builds a new manager.
     */
    private static LocationShareManager mInstance = null;

    private DriveLinkServiceInterface mDLinkService = null;

    private ProgressDialog mProgressDialog = null;

    private BaseSharedPreferences mSharedPreferences = null;

    /**
     * The last context handed to a request method or setContext; the response callbacks use it for
     * resources and notifications.
     */
    private Context mContext = null;

    /**
     * If the application context is unavailable, mSharedPreferences stays null and is not looked
     * up again later.
     */
    private LocationShareManager() {
        mDLinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

        Context appContext = DLApplication.getInstance().getApplicationContext();
        if (appContext != null) {
            mSharedPreferences = BaseSharedPreferences.getInstance(appContext);
        } else {
            Log.e(TAG, "Failure to get application context!");
        }
    }

    public static LocationShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocationShareManager();
        }
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public static void releaseInstance() {
        mInstance = null;
    }

    /**
     * Builds and shows a new dialog only when none is held. The dialog is attached to the current
     * activity, while its message text comes from the application context. Nothing is shown if the
     * application context is null.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
        	
            Context context = DLApplication.getInstance().getApplicationContext();
            if (context != null) {
            	
            	mProgressDialog = new ProgressDialog( DLApplication.getInstance().getCurrentActivity());
            	
                mProgressDialog.setMessage(context.getResources().getString(R.string.progress_dialog_message));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
            }
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next
     * showProgressDialog builds a fresh one; errors while dismissing are only printed.
     */
    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Public methods
    public boolean hasAcceptedDiclaimer() {
        // False when the flag was never stored.
        return mSharedPreferences.getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false);
    }

    /**
     * A null context only logs, and a failed account check does nothing. Otherwise it shows the
     * progress dialog and sends a profile built from the account's email, birthday and country
     * code plus fixed fields. The service answers through onResponseCreateUserProfile.
     */
    public void createUserProfile(Context context) {
        if (context == null) {
            Log.e(TAG, "Missing application context!");
        } else if (SamsungAccount.hasSamsungAccount(context)) {
            mContext = context;
            showProgressDialog();

            SamsungAccount account = SamsungAccount.getInstance();

            DLPlaceONProfile profile = new DLPlaceONProfile();
            profile.setSspGuid("YOUR_SSP_GUID");
            profile.setUserName(account.getEmail());
            profile.setGender("M");
            profile.setBirthday(account.getBirthday());
            profile.setEmail(account.getEmail());
            profile.setCountryCode(account.getCc());
            profile.setExpiredTime("20140312");
            profile.setPushId("NOT REGISTERED YET");
            profile.setModel("SHV-330");

            mDLinkService.requestCreateUserProfile(context, profile);
        }
    }

    /**
     * The position lookup runs asynchronously through execute. Only a non-null, non-cached
     * location is copied into a DLLocationImp and sent with the friend's number. A null or cached
     * fix shows the failed-share notification and sends nothing.
     */
    public void shareMyLocation(Context context, final String friendPhoneNumber) {
        if (context == null) {
            Log.e(TAG, "Missing application context!");

        } else {
            mContext = context;
            final Context _context = context;

            new RequestGeoLocation() {
                @Override
                protected void onResponseRequestGeoLocation(Location location, boolean cachedLocation) {
                    if (location != null && !cachedLocation) {
                        DLLocation dlLocation = new DLLocationImp();
                        dlLocation.setLatitude(location.getLatitude());
                        dlLocation.setLongitude(location.getLongitude());
                        mDLinkService.requestShareMyLocation(_context, friendPhoneNumber, dlLocation);
                    } else {
                        Log.e(TAG, "Fail to get my current location!");

                        NotificationCenter.getInstance(_context).onNotifyLocationFailedRequestSent(R.string.noti_failed_share_location);
                    }
                }
            }.execute(context);
        }
    }

    /**
     * Same position lookup as shareMyLocation, but the fresh fix is sent as an ACCEPTED answer to
     * the request identified by url.
     */
    public void acceptShareMyLocation(Context context, final String url) {
        if (context == null) {
            Log.e(TAG, "Missing application context!");
        } else {
            mContext = context;
            final Context _context = context;

            new RequestGeoLocation() {
                @Override
                protected void onResponseRequestGeoLocation(Location location, boolean cachedLocation) {
                    if (location != null && !cachedLocation) {
                        DLLocation dlLocation = new DLLocationImp();
                        dlLocation.setLatitude(location.getLatitude());
                        dlLocation.setLongitude(location.getLongitude());
                        mDLinkService.requestAcceptShareMyLocation(_context, url, DLPlaceONBuddyStatusType.ACCEPTED, dlLocation, 0L);
                    } else {
                        Log.e(TAG, "Fail to get my current location!");

                        NotificationCenter.getInstance(_context).onNotifyLocationFailedRequestSent(R.string.noti_failed_share_location);
                    }
                }
            }.execute(context);
        }
    }

    /**
     * Unlike the other request methods, a null context is ignored here without logging.
     */
    public void acceptLocationShared(Context context, String phoneNumber, String url) {
        if (context != null) {
            mContext = context;
            mDLinkService.requestAcceptLocationShared(context, phoneNumber, url);
        }
    }

    /**
     * The friend's location is asked of the service directly, with no position lookup on this
     * device.
     */
    public void requestFriendsLocation(Context context, final String friendPhoneNumber) {
        if (context == null) {
            Log.e(TAG, "Missing application context!");
        } else {
            mContext = context;
            mDLinkService.requestFriendLocationShare(context, friendPhoneNumber);
        }
    }

    // Callback methods

    public void onResponseCreateUserProfile(boolean success) {
        // Only failure is reported; success produces no notice here.
        if (!success) {
            NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.error_createuserprofile);
        }
    }

    /**
     * The Handler is created on the calling thread, so this must run on a thread with a Looper. On
     * success the posted runnable does nothing.
     */
    public void onResponseRequestShareMyLocation(final boolean success) {

        if (!success) {
            // Immediately remove the latest notification
            NotificationCenter.getInstance(mContext).removeNotification(NotificationCenter.getInstance(mContext).getTopNotificationItem());
        }

        // Show the failure notification after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.noti_failed_share_location);
                }
            }
        }, 2500L);
    }

    /**
     * Unlike onResponseRequestShareMyLocation, no notification is removed first; a failure only
     * adds the failed-request notice after 2500 ms.
     */
    public void onResponseRequestFriendLocationShare(final Exception e, final boolean success) {
        // Show the failure notification after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.noti_failed_request_location);
                }
            }
        }, 2500L);
    }

    public void onResponseRequestAcceptShareMyLocation(boolean success) {
        if (!success) {
            Log.e(TAG, "Failed to accept share my location!");

            NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.location_share_fail_accept_request);
        }
    }

    /**
     * There are three outcomes. No friend or no location shows the failed-accept notice. Invalid
     * coordinates are both spoken and notified as invalid. A valid location opens MapViewActivity
     * with the friend's name, coordinates, address and contact image, flagged for navigation and
     * as a shared-location view.
     */
    public void onResponseRequestAcceptLocationShared(DLPlaceONBuddy friend) {
    	
        if (friend != null && friend.getLocation() != null) {
            DLLocation location = friend.getLocation();
            
            if (!location.isValidCoords()) {
                Log.e(TAG, "Failed to get shared location. Maybe it has expired!");

                TTSUtil.promptTTS(mContext.getResources().getString(R.string.location_share_invalid_location));
                NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.location_share_invalid_location);
            } else {
            	// Launch map.
        		String addr;
        		// A missing or empty address is reverse-geocoded from the coordinates on this
        		// thread and written back into the location object, so later reads of it also see
        		// the address.
        		if (location.getLocationAddress() == null || location.getLocationAddress().isEmpty()) {
        			addr = GeocodingAPI.getAddressFromLatLng(location.getLatitude(), location.getLongitude(), mContext);
        			location.setLocationAddress(addr);
        		} else {
        			addr = location.getLocationAddress();
        		}
        		
            	Intent intent = new Intent(mContext, MapViewActivity.class);
                intent.putExtra("goto_navigation", true);
                intent.putExtra("name", friend.getFriendName());
                intent.putExtra("latitude", location.getLatitude());
                intent.putExtra("longitude", location.getLongitude());
                intent.putExtra("address", addr);
                intent.putExtra("bitmap", getLocationBitmap(friend));
                intent.putExtra("isViewSharedLocation", true);
                mContext.startActivity(intent);
            }
        } else {
            Log.e(TAG, "Failed to get shared location. Maybe it has expired!");

            NotificationCenter.getInstance(mContext).onNotifyLocationFailedRequestSent(R.string.location_share_fail_accept_share);
        }
    }

    /**
     * Masks the contact's photo, looked up by phone number. When there is no number, or the lookup
     * or masking yields null, the masked unknown-contact drawable is used instead. Whichever image
     * results is then overlaid on the thumbnail background.
     */
    private Bitmap getLocationBitmap(DLLocationItem buddy) {
        Bitmap contactBitmap = null;

        DriveLinkServiceInterface dlService = DriveLinkServiceSingleton
                .getDriveLinkServiceInterface();
        if (buddy.getPhoneNumber() != null && !buddy.getPhoneNumber().isEmpty()) {
            contactBitmap = dlService.getContactImageFromPhoneNumber(mContext, buddy.getPhoneNumber());
            contactBitmap = CommonUtil.imageMasking(mContext.getResources(), contactBitmap,
                    R.drawable.list_6_large_mask);
        }

        // If there is no contact image, use the default one.
        if (contactBitmap == null) {
            contactBitmap = CommonUtil.imageMasking(mContext.getResources(),
                    R.drawable.list_6_large_unknown, R.drawable.list_6_large_mask);
        }

        return CommonUtil.imageOverlay(mContext.getResources(), contactBitmap,
                R.drawable.list_6_large_thumb_bg);
    }
}
