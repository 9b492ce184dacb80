/*
 * Shows a music screen with two tabs, now playing and library, plus a search button, and links it
 * to one music app's browse service through a MediaBrowser. onCreate takes the package from the
 * intent or keeps the static one, builds the browser and the tabs, and onStart connects the
 * browser only when that app's permissions are granted. Once connected, the callback builds the
 * MediaController that the now-playing fragment reads back through the IMediaControllerHelper
 * getters. Library fragments open detail lists through onItemSelected, which stacks them on the
 * back stack, and popToNowPlaying unwinds them. Phone call state and a DrabeFen session set the
 * search button's state and background, and volume keys are handled here only while a fragment has
 * switched that on.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicFragmentCallBack;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaControllerHelper;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.MusicNowPlayingFragment;
import com.sec.android.automotive.drivelink.music.ui.MusicSearchActivity;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.util.List;

public class MusicDetailActivity extends BaseVoiceActivity implements MusicFragmentCallBack, IMediaControllerHelper {
    private static final String TAG = MusicDetailActivity.class.getSimpleName();
    private static final String LAST_TAB_TAG = "LAST_TAB_TAG";

    private FragmentTabHost mTabHost;
    private RelativeLayout mSearchLayout;
    private ImageView mSearchButton;
    private Context mContext;
    /**
     * Starts false, so volume keys go to the superclass until a fragment calls
     * setOnKeyDownHandlerEnabled(true).
     */
    private boolean onKeyDownHandlerEnabled;
    /**
     * Static, so the value outlives this activity instance and is shared by later ones in the same
     * process. A later launch carrying a LAUNCH_SCREEN package replaces it, and one without keeps
     * the earlier value.
     */
    private static String mMusicPackageName = null;
    /**
     * Stays null when createMediaBrowser finds no matching service, so every use in the lifecycle
     * methods checks for null first.
     */
    private MediaBrowser mMediaBrowser;
    /**
     * Null until the browser connects and onConnected builds it, so getActivityMediaController
     * returns null before then.
     */
    private MediaController mMediaController;
    /**
     * Default texts that the now-playing fragment reads through the getters; onStart replaces both
     * when permissions are missing.
     */
    private String nowPlayingScreenMessageTitle = DLApplication.getInstance().getString(R.string.no_track);
    private String nowPlayingScreenMessageSubText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, " OnCreate");
        setContentView(R.layout.music_detail_activity);

        mContext = getApplicationContext();
        MusicNMPHelper.getInstance().initialize();
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(mContext, getSupportFragmentManager(), android.R.id.tabcontent);

        mSearchLayout = (RelativeLayout) findViewById(R.id.ll_search);
        // The search icon sits inside the layout, and updateSearchLayout enables or disables the
        // two together.
        mSearchButton = (ImageView) mSearchLayout.findViewById(R.id.ivTab);

        mSearchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.v(TAG, " onClick Listener - Music Search");
                Intent musicSearchIntent = new Intent(mContext, MusicSearchActivity.class);
                musicSearchIntent.putExtra("errorType", -1);
                musicSearchIntent.putExtra("LAUNCH_SCREEN", mMusicPackageName);
                // CLEAR_TOP with SINGLE_TOP reuses a running search activity and delivers the
                // extras to its onNewIntent, rather than stacking a second copy.
                musicSearchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(musicSearchIntent);
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            // An intent that carries a package string chooses the music package. Otherwise the
            // static value from an earlier launch is kept.
            String launchPackage = getIntent().getStringExtra("LAUNCH_SCREEN");
            if (launchPackage != null)
                mMusicPackageName = launchPackage;
            Log.d(TAG, "mMusicPackageName: " + mMusicPackageName);
        } else
            Log.e(TAG, "getIntent is not proper");

        // Must run after the package is chosen above, and before onStart, which connects whatever
        // browser this leaves behind.
        createMediaBrowser(mMusicPackageName);

        updateSearchBtnBasedonMLConn();
        updateSearchLayout();
        addTabs();

        // Checked again on its own, apart from the package block, so a voice launch can come with
        // or without a package string.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean isLaunchVoice = extras.getBoolean("LAUNCH_VOICE_SCREEN", false);
            Log.v(TAG, " Need to launch Voice Screen = " + isLaunchVoice);
            if (isLaunchVoice) {
                launchVoiceScreen(extras);
            }
        }
    }

    @Override
    protected void onStart() {
        Log.v(TAG, "onStart");
        super.onStart();
        // The browser connects only with permissions granted. Otherwise it stays disconnected, and
        // the now-playing texts say what to allow, naming the app found for the package.
        if (MusicUtils.areMusicPermissionsGranted(mMusicPackageName)) {
            Log.d(TAG, "Music Permissions granted");
            if (mMediaBrowser != null)
                mMediaBrowser.connect();
        } else {
            Log.d(TAG, "Some music permissions not granted");
            setNowPlayingScreenMessageTitle(getString(R.string.music_permissions_required));
            setNowPlayingScreenMessageSubText(getString(R.string.music_allow_the_permissions, MusicUtils.getMusicAppName(mMusicPackageName)));
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
        // Paired with the connect in onStart, so the browser is connected only while the activity
        // is visible.
        if (mMediaBrowser != null)
            mMediaBrowser.disconnect();
    }

    /**
     * Built when the activity is constructed, before onCreate, so it already exists when
     * createMediaBrowser passes it to the new browser.
     */
    private final MediaBrowser.ConnectionCallback mConnectionCallbacks = new MediaBrowser.ConnectionCallback() {
        @Override
        public void onConnected() {
            Log.d(TAG, "MediaBrowser connected = " + mMediaBrowser.isConnected());

            // A session token exists only after the connection, so the controller has to be built
            // here, and before the fragment below loads, because the fragment reads it through
            // getActivityMediaController.
            initializeMediaController();
            // Found by the now_playing tag, which is the same tag addTabs gives that tab, because
            // FragmentTabHost tags a tab's fragment with its tab tag.
            MusicNowPlayingFragment mFragment = (MusicNowPlayingFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.now_playing));
            if(mFragment.isAdded())
                mFragment.loadViewsAndRegisterCallback();
        }

        @Override
        public void onConnectionSuspended() {
            Log.d(TAG, "MediaBrowser connection suspended");
        }

        @Override
        public void onConnectionFailed() {
            Log.d(TAG, "MediaBrowser connection failed");
        }
    };

    private void createMediaBrowser(String packageName) {
        Log.d(TAG, "createMediaBrowser packageName: " + packageName);
        PackageManager packageManager = mContext.getPackageManager();
        // Lists every installed service that answers the MediaBrowserService action, then keeps
        // only those whose package equals the chosen one.
        Intent mediaBrowserIntent = new Intent("android.media.browse.MediaBrowserService");
        List<ResolveInfo> packages = packageManager.queryIntentServices(mediaBrowserIntent, 0);
        for (ResolveInfo ri : packages) {
            String title = ri.loadLabel(packageManager).toString();
            // The loop does not break, so if one package exposes several browse services the last
            // one listed wins. With a null package, equals never matches and the browser stays
            // null.
            if (ri.serviceInfo.applicationInfo.packageName.equals(packageName)) {
                ComponentName componentName = new ComponentName(ri.serviceInfo.applicationInfo.packageName, ri.serviceInfo.name);
                Log.d(TAG, "Found media browser: [" + title + ", " + componentName + "]");
                // The null fourth argument sends no root hints with the connection.
                mMediaBrowser = new MediaBrowser(mContext, componentName, mConnectionCallbacks, null);
            }
        }
    }

    private void initializeMediaController() {
        mMediaController = new MediaController(DLApplication.getInstance().getApplicationContext(), mMediaBrowser.getSessionToken());
        Log.d(TAG, "initializeMediController mMediaController: " + mMediaController);
    }

    /**
     * Passes the spoken text, the error type (-1 when absent) and the current music package on to
     * the search screen, with the same single-top flags as the search button.
     */
    public void launchVoiceScreen(Bundle extras) {
        Log.d(TAG, "launchVoiceScreen");
        Intent intent = new Intent(mContext, MusicSearchActivity.class);
        String tts = extras.getString("tts");
        int errortype = extras.getInt("errorType", -1);
        intent.putExtra("tts", tts);
        intent.putExtra("errorType", errortype);
        intent.putExtra("LAUNCH_SCREEN", mMusicPackageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Only the caller's tab index is checked: the fragment is told about a volume change only
     * while that tab is showing, and onKeyDown passes 0, the now-playing tab added first.
     */
    public void volumeBar(int tab) {
        if (mTabHost.getCurrentTab() == tab) {
            MusicNowPlayingFragment musicNowFragment = (MusicNowPlayingFragment) getSupportFragmentManager()
                    .findFragmentByTag(getString(R.string.now_playing));
            musicNowFragment.onKeyDown();
        }
    }

    private void addTabs() {
        Log.d(TAG, "addTabs");
        // Clearing first means the two tabs are set up fresh, with now playing at index 0 and
        // library at index 1; popToNowPlaying and onKeyDown both rely on that order.
        mTabHost.clearAllTabs();
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.now_playing)).setIndicator(getTabIndicator(mContext, R.string.now_playing)),
                MusicNowPlayingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.library)).setIndicator(getTabIndicator(mContext, R.string.library)),
                MusicMoreFragment.class, null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (mTabHost != null) {
                    mTabHost.setCurrentTabByTag(tabId);
                    TabWidget widget = mTabHost.getTabWidget();
                    int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
                    int left = widget.getChildAt(mTabHost.getCurrentTab()).getLeft();
                    int width = widget.getChildAt(mTabHost.getCurrentTab()).getWidth();

                    int s = left + width / 2 - displayWidth / 2;

                    if (s < 0)
                        s = 0;

                    // The search button's state is checked again on every tab switch, since call
                    // state may have changed since the last check.
                    updateSearchLayout();
                }
            }
        });
    }

    private void updateSearchLayout() {
        if (MusicUtils.areMusicPermissionsGranted(mMusicPackageName)) {
            // With permissions granted, the icon and layout are enabled, clickable and focusable
            // only while no call is present. Each line asks PhoneManager again rather than reading
            // one shared value.
            mSearchButton.setEnabled(PhoneManager.getInstance(mContext).isCallPresent() ? false : true);
            mSearchLayout.setEnabled(PhoneManager.getInstance(mContext).isCallPresent() ? false : true);
            mSearchLayout.setClickable(PhoneManager.getInstance(mContext).isCallPresent() ? false : true);
            mSearchLayout.setFocusable(PhoneManager.getInstance(mContext).isCallPresent() ? false : true);
        } else {
            // Without permissions both are disabled, but clickable and focusable keep whatever
            // values they had.
            mSearchButton.setEnabled(false);
            mSearchLayout.setEnabled(false);
        }
    }

    private void updateSearchBtnBasedonMLConn() {
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            // During a DrabeFen session a plain background replaces the ripple one.
            mSearchLayout.setBackground(mContext.getDrawable(R.drawable.normal_tab_item));
        } else {
            mSearchLayout.setBackground(mContext.getDrawable(R.drawable.ripple_tab_item));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, " OnNewIntent");
        // Extras are checked in a fixed order: a voice launch comes first, then results handed
        // back from search, then the int LAUNCH_SCREEN request. Only the first match runs.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean isLaunchVoice = extras.getBoolean("LAUNCH_VOICE_SCREEN", false);
            Log.v(TAG, " Need to launch Voice Screen = " + isLaunchVoice);
            if (isLaunchVoice) {
                launchVoiceScreen(extras);
            } else if (extras.getBoolean("dataFromSearch", false)) {
                // Search results open as type 3, the tracks list, stacked over the current screen.
                onItemSelected(extras, 3);
                getIntent().removeExtra("dataFromSearch");
            } else if (extras.getInt("LAUNCH_SCREEN") == 7) {
                // A LAUNCH_SCREEN int equal to 7 clears every stacked detail list and goes back to
                // the now-playing tab.
                popToNowPlaying();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        registerGNBListener(mGlobalNaviListener);

        // Registered in onResume and removed in onPause, so call changes refresh the search button
        // only while the activity is in the foreground.
        PhoneManager.getInstance(mContext).registerPhoneStateListener(mCallStateListener);
        updateSearchLayout();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        PhoneManager.getInstance(mContext).unRegisterPhoneStateListener(mCallStateListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Stores the index of the current tab under LAST_TAB_TAG.
        outState.putInt(LAST_TAB_TAG, mTabHost.getCurrentTab());
    }

    private IGlobalNaviListener mGlobalNaviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        // Positions 1 to 3 open notifications, voice search or home, and only the home case also
        // finishes this activity.
        public void onNavButtonClick(int buttonPosition) {
            switch (buttonPosition) {
                case 1:
                    Log.d(TAG, "NavItem Notification Log Activity");
                    Intent notificationIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(notificationIntent);
                    break;
                case 2:
                    Log.d(TAG, "NavItem Voice Search");
                    Intent searchIntent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                    startActivity(searchIntent);
                    break;
                case 3:
                    Log.d(TAG, "NavItem back to Home");
                    Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(homeIntent);
                    finish();
                    break;
                default:
                    Log.d(TAG, "Unknown position");
                    break;
            }
        }

    };

    @Override
    public int getGlobalNaviButtonDetails(int pos) {
        int type = 0;
        switch (pos) {
            case 1:
                type = 3;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 1;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Only the call states that can change whether a call is present refresh the search button;
     * idle, pre-dial, dialing-cancelled and disconnecting do nothing here.
     */
    private IPhoneStateListener mCallStateListener = new IPhoneStateListener() {
        @Override
        public void onCallPreDial(PhoneCallData phoneCall, int errorCode) {
        }

        @Override
        public void onCallDialingCancelled(PhoneCallData phoneCall) {
        }

        @Override
        public void onCallIdle(PhoneCallData phoneCall) {

        }

        @Override
        public void onCallDialing(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallAlerting(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallActive(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallDisconnecting(PhoneCallData phoneCall) {
        }

        @Override
        public void onCallDisconnected(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallIncoming(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallWaiting(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        @Override
        public void onCallHolding(PhoneCallData phoneCall) {
            updateSearchLayout();
        }

        public String getClassName() {
            return null;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "Carmode_Music_onKeyDown keyCode " + keyCode);
        // While the flag is off, volume keys fall through to super.onKeyDown.
        if (onKeyDownHandlerEnabled) {
            AudioManager audio = (AudioManager) getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Raises STREAM_MUSIC by one step with no flags, so no system volume panel is
                    // requested. Returning true consumes the key, so the superclass does not also
                    // change the volume.
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, 0);
                    volumeBar(0);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Lowers STREAM_MUSIC by one step the same way; both keys then update the
                    // now-playing fragment only while tab 0 is showing.
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, 0);
                    volumeBar(0);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isVoiceEnabledActivity() {
        // Returns false, so the voice base class treats this screen as not voice-enabled.
        return false;
    }

    @Override
    public boolean isGNBneeded() {
        // Returns true, so this screen shows the global navigation bar whose clicks go to
        // mGlobalNaviListener.
        return true;
    }

    /**
     * {@link MusicFragmentCallBack} callback that opens the fragment for the selected item.
     *
     * @param bundle
     *            arguments for the new fragment
     * @param type
     *            which represents what type of any list or track
     */
    @Override
    public void onItemSelected(Bundle bundle, int type) {
        Log.d(TAG, "onItemSelected type: " + type);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment newFragment = null;
        // Types 0 to 6 each pick one list fragment built from the bundle. Any other type leaves
        // newFragment null, so nothing is committed.
        switch (type) {
            case 0:
                newFragment = MusicArtistFragment.newInstance(bundle);
                break;
            case 1:
                newFragment = MusicAlbumFragment.newInstance(bundle);
                break;
            case 2:
                newFragment = MusicPlaylistFragment.newInstance(bundle);
                break;
            case 3:
                newFragment = MusicTracksFragment.newInstance(bundle);
                break;
            case 4:
                newFragment = MusicComposerFragment.newInstance(bundle);
                break;
            case 5:
                newFragment = MusicFolderFragment.newInstance(bundle);
                break;
            case 6:
                newFragment = MusicGenreFragment.newInstance(bundle);
                break;
            default:
                break;
        }

        if (newFragment != null) {
            // Added over the tab content in fragmentContainer rather than replacing it, and tagged
            // with its class name, so two opens of the same list type share one tag.
            ft.add(R.id.fragmentContainer, newFragment, newFragment.getClass().getName());
            // Each detail list is one back-stack entry named "fragment", so the back key or
            // onBackFragment removes only the newest one.
            ft.addToBackStack("fragment");
            ft.commit();
        }
    }

    @Override
    public void onBackFragment() {
        // Pops only the top entry, the most recent list added by onItemSelected. With an empty
        // stack nothing changes.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void popToNowPlaying() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, removing all stacked detail
        // lists before tab 0 is selected.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mTabHost.setCurrentTab(0);
    }

    @Override
    public void setOnKeyDownHandlerEnabled(boolean enabled) {
        // Set by the fragments through MusicFragmentCallBack, and read by onKeyDown on each key
        // press.
        onKeyDownHandlerEnabled = enabled;
    }

    private void setNowPlayingScreenMessageTitle(String msg) {
        Log.d(TAG, "setNowPlayingScreenMessageTitle message: " + msg);
        nowPlayingScreenMessageTitle = msg;
    }

    private void setNowPlayingScreenMessageSubText(String msg) {
        Log.d(TAG, "setNowPlayingScreenMessageSubText message: " + msg);
        nowPlayingScreenMessageSubText = msg;
    }

    @Override
    public MediaController getActivityMediaController() {
        return mMediaController;
    }

    @Override
    public String getActivityPackageName() {
        // Returns the shared static package, which may come from an earlier launch, or null if no
        // launch has ever supplied one.
        return mMusicPackageName;
    }

    @Override
    public MediaBrowser getActivityMediaBrowser() {
        // Null when no browse service matched the package.
        return mMediaBrowser;
    }

    @Override
    public String getNowPlayingScreenMessageTitle() {
        return nowPlayingScreenMessageTitle;
    }

    @Override
    public String getNowPlayingScreenMessageSubText() {
        return nowPlayingScreenMessageSubText;
    }
}
