package com.sec.android.automotive.drivelink.framework;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.common.pattern.Colleague;
import com.sec.android.automotive.drivelink.framework.common.pattern.Mediator;
import com.sec.android.automotive.drivelink.framework.manager.connectivity.ConnectivityManager;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;
import com.sec.android.automotive.drivelink.framework.manager.driving.DrivingManager;
import com.sec.android.automotive.drivelink.framework.manager.location.LocationManager;
import com.sec.android.automotive.drivelink.framework.manager.message.MessageManager;
import com.sec.android.automotive.drivelink.framework.manager.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.SCOMusicPlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.musicplaylist.MusicPlaylistManager;
import com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol.MusicRemotePlayerManager;
import com.sec.android.automotive.drivelink.framework.manager.notification.NotificationManager;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageManager;
import com.sec.android.automotive.drivelink.framework.manager.recommendation.RecommendationManager;
import com.sec.android.automotive.drivelink.framework.manager.recommendation.RecommendationManagerForCall;
import com.sec.android.automotive.drivelink.framework.manager.recommendation.RecommendationManagerForLocation;
import com.sec.android.automotive.drivelink.framework.manager.recommendation.RecommendationManagerForMessage;
import com.sec.android.automotive.drivelink.framework.manager.samsungaccount.SamsungAccountManager;
import com.sec.android.automotive.drivelink.framework.manager.update.UpdateManager;

import java.util.ArrayList;

/**
 * class implements mediator interface <br>
 */
public class DriveLinkServiceMediator implements Mediator {

    public static String TAG = DriveLinkServiceMediator.class.getSimpleName();

    /**
     * Holds every manager in creation order, and that order is also the order of initialize and
     * terminate calls. Null before initialize and again after terminate.
     */
    private ArrayList<Colleague> mColleagueList;

    private ConnectivityManager mConnectivityManager;
    private ContentManager mContentManager;
    private DrivingManager mDrivingManager;
    private LocationManager mLocationManager;
    private DrabeFenManager mDrabeFenManager;
    private MusicPlaylistManager mMusicPlaylistManager;
    private MusicPlayerManager mMusicPlayerManager;
    private NotificationManager mNotificationManager;
    private RecommendationManager mRecommandationManagerForCall;
    private RecommendationManager mRecommandationManagerForMessage;
    private RecommendationManager mRecommendationManagerForLocation;
    private UpdateManager mUpdateManager;
    private SamsungAccountManager mSamsungAccountManager;
    private MessageManager mMessageManager;
    private PushMessageManager mPushMessageManager;
    private MusicRemotePlayerManager mMusicRemotePlayerManager;

    /**
     * This interface is for managing colleagues

     * for Managing colleague list
     */
    @Override
    public void createColleagues() {

        // A fresh list and fresh manager instances are made on every call. Any earlier set is
        // dropped from the list without being terminated here.
        mColleagueList = new ArrayList<Colleague>();

        mContentManager = new ContentManager();
        mColleagueList.add(mContentManager);

        mConnectivityManager = new ConnectivityManager();
        mColleagueList.add(mConnectivityManager);

        mDrivingManager = new DrivingManager();
        mColleagueList.add(mDrivingManager);

        mLocationManager = new LocationManager();
        mColleagueList.add(mLocationManager);

        mDrabeFenManager = new DrabeFenManager();
        mColleagueList.add(mDrabeFenManager);

        mMusicPlaylistManager = new MusicPlaylistManager();
        mColleagueList.add(mMusicPlaylistManager);

        // The player slot holds the SCO variant. getMusicPlayerManager hands it out typed as the
        // base MusicPlayerManager.
        mMusicPlayerManager = new SCOMusicPlayerManager();
        mColleagueList.add(mMusicPlayerManager);

        mNotificationManager = new NotificationManager();
        mColleagueList.add(mNotificationManager);

        // The three recommendation managers share the RecommendationManager type, so only these
        // fields and getters tell them apart.
        mRecommandationManagerForCall = new RecommendationManagerForCall();
        mColleagueList.add(mRecommandationManagerForCall);

        mRecommandationManagerForMessage = new RecommendationManagerForMessage();
        mColleagueList.add(mRecommandationManagerForMessage);

        mRecommendationManagerForLocation = new RecommendationManagerForLocation();
        mColleagueList.add(mRecommendationManagerForLocation);

        mUpdateManager = new UpdateManager();
        mColleagueList.add(mUpdateManager);

        mSamsungAccountManager = new SamsungAccountManager();
        mColleagueList.add(mSamsungAccountManager);

        mMessageManager = new MessageManager();
        mColleagueList.add(mMessageManager);

        mPushMessageManager = new PushMessageManager();
        mColleagueList.add(mPushMessageManager);

        mMusicRemotePlayerManager = new MusicRemotePlayerManager();
        mColleagueList.add(mMusicRemotePlayerManager);

        // The mediator is set only after all managers exist. So no colleague sees the mediator
        // while the other fields are still unassigned.
        for (Colleague colleague : mColleagueList) {
            colleague.setMediator(this);
        }

    }

    /**
     * This method ManagerS FOR initializing  the manager
     * @param context
     * @return  true if manager initialized successfully
     */
    @Override
    public boolean initialize(Context context) {
        // Creation runs inside initialize, so each call starts from new managers.
        createColleagues();

        // Managers are initialized in list order, and every one already has its mediator set. An
        // exception thrown by a colleague stops the loop, and the later colleagues stay
        // uninitialized.
        for (Colleague colleague : mColleagueList) {
            colleague.initialize(context);
        }

        // Always true once the loop completes. A failing colleague shows up as a thrown exception,
        // not as false.
        return true;
    }

    /**
     * This method ManagerS FOR Terminating the manager
     * @param context
     */
    @Override
    public void terminate(Context context) {
        // Termination follows the same order as initialization, not the reverse. Calling this
        // before initialize, or twice, throws NullPointerException because the list is null.
        for (Colleague colleague : mColleagueList) {
            colleague.terminate(context);
            // The mediator is detached right after each colleague terminates. Colleagues still
            // terminating later in the loop keep theirs.
            colleague.setMediator(null);
        }

        mColleagueList.clear();
        // Only the list is released. The manager fields stay set, so getters still return the
        // terminated instances.
        mColleagueList = null;
    }

    /**
     * This method ManagerS FOR returning Connectivity Manager
     * @return Object of ConnectivityManager
     */
    public ConnectivityManager getConnectivityManager() {
        // Null until initialize has run. The same holds for every getter below.
        return mConnectivityManager;
    }

    /**
     * This method ManagerS FOR returning ContentManager
     * @return Object of ContentManager
     */
    public ContentManager getContentManager() {
        return mContentManager;
    }

    /**
     * This method ManagerS FOR returning DrivingManager
     * @return Object of DrivingManager
     */
    public DrivingManager getDrivingManager() {
        return mDrivingManager;
    }

    /**
     * This method ManagerS FOR returning LocationManager
     * @return Object of LocationManager
     */
    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    /**
     * This method ManagerS FOR returning DrabeFenManager
     * @return Object of DrabeFenManager
     */
    public DrabeFenManager getDrabeFenManager() {
        return mDrabeFenManager;
    }

    /**
     * This method ManagerS FOR returning MusicPlaylistManager
     * @return Object of MusicPlaylistManager
     */
    public MusicPlaylistManager getMusicPlaylistManager() {
        return mMusicPlaylistManager;
    }

    /**
     * This method ManagerS FOR returning MusicPlayerManager
     * @return Object of MusicPlayerManager
     */
    public MusicPlayerManager getMusicPlayerManager() {
        return mMusicPlayerManager;
    }

    /**
     * This method ManagerS FOR returning NotificationManager
     * @return Object of NotificationManager
     */
    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    /**
     * This method ManagerS FOR returning RecommendationManager
     * @return Object of RecommendationManager
     */
    public RecommendationManager getRecommandationManagerForCall() {
        return mRecommandationManagerForCall;
    }

    /**
     * This method ManagerS FOR returning RecommendationManager
     * @return Object of RecommendationManager
     */
    public RecommendationManager getRecommandationManagerForMessage() {
        return mRecommandationManagerForMessage;
    }

    /**
     * This method ManagerS FOR returning RecommendationManager
     * @return Object of RecommendationManager
     */
    public RecommendationManager getRecommandationManagerForLocation() {
        return mRecommendationManagerForLocation;
    }

    /**
     * This method ManagerS FOR returning UpdateManager
     * @return Object of UpdateManager
     */
    public UpdateManager getUpdateManager() { return mUpdateManager; }

    /**
     * This method ManagerS FOR returning mSamsungAccountManager
     * @return Object of mSamsungAccountManager
     */
    public SamsungAccountManager getSamsungAccountManager() {
        return mSamsungAccountManager;
    }

    /**
     * This method ManagerS FOR returning MessageManager
     * @return Object of MessageManager
     */
    public MessageManager getMessageManager() {
        return mMessageManager;
    }

    /**
     * This method ManagerS FOR returning PushMessageManager
     * @return Object of PushMessageManager
     */
    public PushMessageManager getPushMessageManager() {
        return mPushMessageManager;
    }

    /**
     * This method ManagerS FOR returning MusicRemotePlayerManager
     * @return Object of MusicRemotePlayerManager
     */
    public MusicRemotePlayerManager getMusicRemotePlayerManager() {
        return mMusicRemotePlayerManager;
    }
}
