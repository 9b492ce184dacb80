/*
 * Hosts the music browsing screens: a tab strip with Now Playing first, plus a container where
 * detail fragments stack on top. Fragments call back through MusicFragmentCallBack. showFragment
 * pushes a screen chosen by a launch code, goToFirstTab clears the stack and returns to Now
 * Playing, and the setters share car-mode and Now Playing state with key and queue handling. The
 * search button opens the search activity and is enabled only outside calls. Intents can ask for
 * voice search, a tracks screen from search results, or the first tab. The current tab index
 * survives recreation.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

public class MusicDetailActivity extends BaseVoiceActivity implements MusicFragmentCallBack {

    static final String logTag = MusicDetailActivity.class.getSimpleName();
    Context appContext;
    FragmentTabHost tabHost;
    HorizontalScrollView scrollView;
    /**
     * Set at construction from the MusicManager singleton, before onCreate; only the car-mode
     * volume keys use it.
     */
    private AudioManager audioManager = MusicManager.getInstance().getAudioManager();
    private Resources resources;
    private RelativeLayout searchButton;
    private ImageView tabIcon;
    /**
     * Set by fragments through setCarModeEnabled; while true, volume keys are handled here instead
     * of by the base activity.
     */
    private boolean carModeEnabled;
    /**
     * Guards setQueueButtonEnabled, so the Now Playing fragment is looked up only while it is
     * reported active.
     */
    private boolean nowPlayingActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info(logTag, " OnCreate");

        setContentView(R.layout.detail_activity);

        appContext = getApplicationContext();
        resources = getResources();
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to run before setupTabs adds any tab; tab content goes into
        // android.R.id.tabcontent, while pushed fragments use fragmentContainer.
        tabHost.setup(appContext, getSupportFragmentManager(), android.R.id.tabcontent);

        searchButton = (RelativeLayout) findViewById(R.id.ll_search);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.info(logTag, " onClick Listener - Music Search");

                Intent searchIntent = new Intent(appContext, MusicSearchActivity.class);

                // -1 is also the default launchVoiceSearch uses when the launch bundle has no
                // errorType.
                searchIntent.putExtra("errorType", -1);
                // SINGLE_TOP with CLEAR_TOP reuses a search activity already in the task and drops
                // activities above it, instead of stacking a new copy.
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
            }
        });

        tabIcon = (ImageView) searchButton.findViewById(R.id.ivTab);

        // Order matters here: tabIcon has to be found before updateSearchEnabled runs, and tabs
        // have to exist before restoreTab switches to a saved index.
        updateSearchBackground();
        updateSearchEnabled();
        setupTabs();

        // RESULT is the tab index written by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("RESULT")) {
            restoreTab(savedInstanceState.getInt("RESULT"));
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean launchVoiceSearchScreen = bundle.getBoolean(
                    "LAUNCH_VOICE_SCREEN", false);
            Log.info(logTag, " Need to launch Voice Screen = " + launchVoiceSearchScreen);
            if (launchVoiceSearchScreen) {
                launchVoiceSearch(bundle);
            }
        }
    }

    public void launchVoiceSearch(Bundle bundle) {
        // Copies tts, errorType (default -1) and IS_VOICE_PARENT to the search intent. Only when
        // IS_VOICE_PARENT is true is a result awaited with request code 1, which lets
        // onActivityResult close this activity as well.
        Intent searchIntent = new Intent(appContext, MusicSearchActivity.class);

        String tts;
        int errorType;
        boolean isVoiceParent;
        tts = bundle.getString("tts");
        errorType = bundle.getInt("errorType", -1);
        isVoiceParent = bundle.getBoolean("IS_VOICE_PARENT", false);

        searchIntent.putExtra("tts", tts);
        searchIntent.putExtra("errorType", errorType);
        searchIntent.putExtra("IS_VOICE_PARENT", isVoiceParent);
        searchIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (isVoiceParent)
            startActivityForResult(searchIntent, 1);
        else
            startActivity(searchIntent);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Both request code 1 and result code 1 are required; any other result leaves this
        // activity running.
        if ((requestCode == 1) && (resultCode == 1)) {
            Log.debug(logTag, "resultCode 1");
            finish();
        }
    }

    public void refreshNowPlayingTab(int tabId) {

        // Acts only when the given index is the current tab. The fragment is found by the same
        // now_playing tag the first tab spec uses.
        if (tabHost.getCurrentTab() == tabId) {
            ((MusicNowPlayingFragment) getSupportFragmentManager().findFragmentByTag(
                            resources.getString(R.string.now_playing))).
                    updateSearchButton();
        }
    }

    private void setupTabs() {
        // Tab order is fixed with Now Playing at index 0; goToFirstTab, refreshNowPlayingTab(0)
        // and restoreTab all rely on that.
        String defaultPlayer = MusicManager.getInstance().getDefaultPlayer();

        // Clearing first means a repeated call rebuilds the tabs instead of adding duplicates.
        tabHost.clearAllTabs();

        tabHost.addTab(
                tabHost.newTabSpec(resources.getString(R.string.now_playing)).setIndicator(
                        getTabIndicator(appContext, R.string.now_playing)),
                MusicNowPlayingFragment.class, null);

        // With this package as the default player there are two tabs, Now Playing and a library
        // tab backed by MusicBrowserFragment. Otherwise there are three, with playlists and a
        // library tab backed by MusicMoreFragment.
        if (defaultPlayer.equals("com.google.android.music")) {
            tabHost.addTab(
                    tabHost.newTabSpec(resources.getString(R.string.library)).setIndicator(
                            getTabIndicator(appContext, R.string.library)),
                    MusicBrowserFragment.class, null);
        } else {
            tabHost.addTab(
                    tabHost.newTabSpec(resources.getString(R.string.playlists)).setIndicator(
                            getTabIndicator(appContext, R.string.playlists)),
                    MusicPlaylistFragment.class, null);

            tabHost.addTab(
                    tabHost.newTabSpec(resources.getString(R.string.library)).setIndicator(
                            getTabIndicator(appContext, R.string.library)),
                    MusicMoreFragment.class, null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabHost != null) {
                    tabHost.setCurrentTabByTag(tabId);
                    TabWidget widget = tabHost.getTabWidget();
                    // Centers the selected tab in the scroll view. With a screen width of 800 and
                    // a tab at left 900 and width 200, newX is 900 + 100 - 400 = 600. A tab near
                    // the start gives a negative value, which is clamped to 0.
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    int left = widget.getChildAt(tabHost.getCurrentTab()).getLeft();
                    int width = widget.getChildAt(tabHost.getCurrentTab()).getWidth();
                    int newX = left + width / 2 - screenWidth / 2;
                    if (newX < 0) {
                        newX = 0;
                    }

                    if (scrollView != null) {
                        scrollView.scrollTo(newX, 0);
                    }
                    // Changing tabs also rechecks the call state for the search button.
                    updateSearchEnabled();
                }
            }
        });
    }

    public void restoreTab(final int tabId) {
        // Tab 0 is already selected after setupTabs, so nothing is scheduled for it.
        if (this.scrollView != null && tabId != 0) {
            this.scrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Selecting 0 first makes the move to tabId a real change, so the tab change
                    // listener runs and scrolls the strip to the restored tab. This runs 100 ms
                    // later on the scroll view's queue.
                    tabHost.setCurrentTab(0);
                    tabHost.setCurrentTab(tabId);
                }

            }, 100);
        }
    }

    final void updateSearchEnabled() {
        // All four calls use one rule: disabled, unclickable and unfocusable while PhoneManager
        // reports a call. Each line asks PhoneManager again.
        tabIcon.setEnabled(!PhoneManager.getInstance(appContext).isInCall());
        searchButton.setEnabled(!PhoneManager.getInstance(appContext).isInCall());
        searchButton.setClickable(!PhoneManager.getInstance(appContext).isInCall());
        searchButton.setFocusable(!PhoneManager.getInstance(appContext).isInCall());
    }

    private void updateSearchBackground() {
        if (DrabeFenManager.getInstance(appContext).isMLSessionEstablished()) {
            // With DrabeFen connected, the plain background is used instead of the ripple one.
            // This is checked only in onCreate.
            searchButton.setBackground(appContext.getDrawable(R.drawable.normal_tab_item));
        } else {
            searchButton.setBackground(appContext.getDrawable(R.drawable.ripple_tab_item));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.info(logTag, " OnNewIntent");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean launchVoiceSearchScreen = bundle.getBoolean(
                    "LAUNCH_VOICE_SCREEN", false);
            Log.info(logTag, " Need to launch Voice Screen = " + launchVoiceSearchScreen);
            // An intent that asks for voice search takes priority over the other extras.
            if (launchVoiceSearchScreen) {
                launchVoiceSearch(bundle);
            } else {
                boolean fromSearch = bundle.getBoolean("dataFromSearch", false);
                if (fromSearch) {
                    // A bundle marked dataFromSearch opens the tracks screen (code 3) with that
                    // same bundle as its arguments.
                    showFragment(bundle, 3);
                    // Remove the search flag from the launch intent
                    getIntent().removeExtra("dataFromSearch");
                } else {
                    // Without LAUNCH_SCREEN the default 0 is read; only 7 clears the stack and
                    // returns to the first tab.
                    int launchScreen = bundle.getInt("LAUNCH_SCREEN");
                    if (launchScreen == 7) {
                        goToFirstTab();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info(logTag, " OnResume - MusicDetailActivity");
        registerGNBListener(naviListener);
        // Registered here and removed in onPause, so phone events update the button only while
        // resumed. The direct update covers call changes made while paused.
        PhoneManager.getInstance(appContext).addPhoneStateListener(phoneStateListener);
        updateSearchEnabled();
    }

    /**
     * Buttons 1, 2 and 3 open notifications, voice search and home; only the home button also
     * finishes this activity.
     */
    private IGlobalNaviListener naviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        public void onNavButtonClick(int type) {
            switch (type) {
                case 2:
                    Log.debug(logTag, "NavItem Voice Search");
                    Intent voiceintent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                    // Marks the voice screen as started from music.
                    voiceintent.putExtra("LAUNCH_FROM_MUSIC", true);
                    startActivity(voiceintent);
                    break;
                case 3:
                    Log.debug(logTag, "NavItem back to Home");
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    Log.debug(logTag, "NavItem Notification Log Activity");
                    Intent notiintent = new Intent(getApplicationContext(),
                            NotificationActivity.class);
                    startActivity(notiintent);
                    break;
                default:
                    Log.debug(logTag, "Unknown position");
                    break;

            }
        }
    };

    /**
     * Only the events that call updateSearchEnabled change the button; pre-dial, cancelled
     * dialing, idle and disconnecting leave it as it is.
     */
    private IPhoneStateListener phoneStateListener = new IPhoneStateListener() {

        @Override
        public void onCallPreDial(PhoneCallData calldata, int state) {

        }

        @Override
        public void onCallDialingCancelled(PhoneCallData calldata) {

        }

        @Override
        public void onCallIdle(PhoneCallData calldata) {

        }

        @Override
        public void onCallDialing(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallAlerting(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallActive(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallDisconnecting(PhoneCallData calldata) {

        }

        @Override
        public void onCallDisconnected(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallIncoming(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallWaiting(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        @Override
        public void onCallHolding(PhoneCallData calldata) {
            updateSearchEnabled();
        }

        public String getClassName() {
            return null;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        PhoneManager.getInstance(appContext).removePhoneStateListener(this.phoneStateListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so onCreate can pass it to restoreTab after recreation.
        outState.putInt("RESULT", tabHost.getCurrentTab());
    }

    @Override
    public boolean isDimmable() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int type) {
        // Gives a fixed value for each navigation slot from 1 to 3; any other slot gives 0.
        switch (type) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.verbose(logTag, "Carmode_Music_onKeyDown keyCode " + keyCode);
        // In car mode, volume up and down adjust the music stream with no flags and refresh Now
        // Playing if it is the current tab, and the key is consumed. Outside car mode, or for any
        // other key, the base activity handles it.
        if (carModeEnabled) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, 0);
                    refreshNowPlayingTab(0);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, 0);
                    refreshNowPlayingTab(0);
                    return true;
                default:
                    // If you did not handle it, let it be handled by the next
                    // possible element as deemed by the Activity.
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showFragment(Bundle bundle, int launchScreen) {
        FragmentManager fragManager = getSupportFragmentManager();
        BaseMusicFragment fragment = null;
        // Codes without a case, such as 2 or 7, build no fragment, and nothing is committed.
        switch (launchScreen) {
            case 0:
                fragment = MusicArtistFragment.newInstance(bundle);
                break;
            case 1:
                fragment = MusicAlbumFragment.newInstance(bundle);
                break;
            case 3:
                fragment = MusicTracksFragment.newInstance(bundle);
                break;
            case 4:
                fragment = MusicComposerFragment.newInstance(bundle);
                break;
            case 5:
                fragment = MusicFolderFragment.newInstance(bundle);
                break;
            case 6:
                fragment = MusicGenreFragment.newInstance(bundle);
                break;
            default:
                break;

        }

        if (fragment != null) {
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            // The fragment is added over the tab content, not swapped in, and tagged with its
            // class's full name. Every push uses the back stack name "fragment", so each Back pops
            // one.
            fragTransaction.add(R.id.fragmentContainer, fragment,
                    fragment.getClass().getName());
            fragTransaction.addToBackStack("fragment");
            fragTransaction.commit();
        }
    }

    @Override
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {

        // When a MusicBrowserItemFragment tagged with its simple name is visible, Back reloads its
        // views instead of leaving. Otherwise normal Back handling pops the stack or finishes.
        if (getSupportFragmentManager().findFragmentByTag(MusicBrowserItemFragment.class
                .getSimpleName()) != null) {
            MusicBrowserItemFragment fragment = (MusicBrowserItemFragment) getSupportFragmentManager()
                    .findFragmentByTag(MusicBrowserItemFragment.class
                            .getSimpleName());
            if (fragment != null && fragment.isVisible()) {
                fragment.setupViews();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void goToFirstTab() {
        // Popping with a null name and INCLUSIVE removes every pushed detail fragment. Then Now
        // Playing is selected and the strip is scrolled to its left end.
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        tabHost.setCurrentTab(0);
        if (scrollView != null)
            scrollView.fullScroll(View.FOCUS_LEFT);

    }

    @Override
    public void setCarModeEnabled(boolean isEnable) {
        // Read by onKeyDown on each key press.
        carModeEnabled = isEnable;
    }

    @Override
    public void setNowPlayingActive(boolean active) {
        nowPlayingActive = active;
    }

    /**
     * The queue list turns the Now Playing queue button off while it shows and back on when it
     * leaves; nothing is done while Now Playing is not active.
     */
    @Override
    public void setQueueButtonEnabled(boolean enabled) {
        // The Now Playing fragment is looked up by its tab tag each time, only while
        // nowPlayingActive is true.
        if (nowPlayingActive) {
            ((MusicNowPlayingFragment) getSupportFragmentManager().findFragmentByTag(
                    resources.getString(R.string.now_playing))).queueButton.setEnabled(enabled);
        }
    }

    /**
     * A chosen track or playable item goes back to Now Playing.
     */
    @Override
    public void onTrackSelected() {
        // Clears every pushed screen so playback is shown on the first tab.
        goToFirstTab();
    }

    @Override
    public void onPlayableItemSelected() {
        goToFirstTab();
    }
}
