/*
 * Shows music search results that update as the user types into the toolbar search view.
 * onQueryTextChange records each new text in queryText and restarts a 500 ms timer, so a search
 * runs only once typing pauses. The timer then asks MusicManager to search, handing it a weak
 * reference to the result listener. That listener ignores any result whose query no longer equals
 * queryText; otherwise it stores the list and shows it. A tap on a result opens the matching
 * detail screen and closes this one, and driving-status changes put a block overlay over the
 * foreground screen or remove it.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.message.ui.ContactSearchResults;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Music search screen driven by text typed into the search view.
 */
public class MusicSearchActivitySIP extends BaseVoiceActivity implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    /**
     * Bundle key set to true in the album and artist extras sent to MusicDetailActivity.
     */
    public static final String SEARCH_DATA = "dataFromSearch";
    final String TAG = MusicSearchActivitySIP.class.getSimpleName();
    /**
     * Latest text from the search view. Searches use it and results are matched against it; it is
     * saved across recreation under "query".
     */
    String queryText;
    private ListView resultsList;
    private LinearLayout resultsLayout;
    private TextView resultsCountText;
    private TextView noResultsText;
    private MusicSearchAdapter adapter;
    private Toolbar toolbar;
    private RelativeLayout searchingLayout;
    private MusicManager musicManager = MusicManager.getInstance();
    /**
     * List behind the current adapter; onItemClick indexes it by list position and
     * onMLStateChanged rebuilds the adapter from it.
     */
    List<Object> searchResults;
    /**
     * Set when a search is scheduled and cleared only when a result for the current query arrives;
     * an emptied search box hides the searching spinner only while this is set.
     */
    protected boolean pendingSearch = false;
    /**
     * Replaced on every non-empty keystroke, because a cancelled Timer accepts no new tasks.
     */
    private Timer searchTimer = new Timer();
    /**
     * Debounce delay in milliseconds.
     */
    private final long searchDelay = 500;

    /**
     * Switches the block overlay on movement and off when stopped; any other status leaves it as
     * it is.
     */
    private IDrivingStatusChange.OnDrivingChangeListener drivingListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(final IDrivingStatusChange.MovementStatus status) {
            // Posted to the main thread, whatever thread delivers the status, because the overlay
            // changes views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onDriveStatusChanged : status = " + String.valueOf(status));
                    if (status == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                        Log.i(TAG, "onDriveStatusChanged : in driving mode");
                        showBlockScreen();
                    } else if (status == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
                        Log.i(TAG, "onDriveStatusChanged : in parking mode");
                        hideBlockScreen();
                    }
                }
            });
        }
    };
    /**
     * Held in a field so the activity keeps it alive; MusicManager only ever gets a WeakReference
     * to it.
     */
    private MusicManager.ISearchResult searchResultListener = new MusicManager.ISearchResult() {

        @Override
        public boolean isActive() {
            // Always reports the listener as active.
            return true;
        }

        @Override
        public void onResultRetrieved(List<Object> results, String query) {
            Log.v(TAG, " onResultRetrieved Size of results = " + results.size() + " " + queryText + " - " + query);
            // Drops stale replies. If the user types "ab" and then "abc", a late result for "ab"
            // is ignored because queryText is already "abc". TextUtils.equals also treats two
            // nulls as equal.
            if (!TextUtils.equals(query, queryText)) {
                return;
            }
            searchResults = results;
            // Cleared only on a result for the current query.
            pendingSearch = false;
            showResults(results, query);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate - savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        initViews();
        // A saved instance exists only when the activity is being recreated.
        if (null != savedInstanceState) {
            // Only the query text is saved. searchResults starts out null after recreation, so the
            // onMLStateChanged call in initViews has nothing to show.
            queryText = savedInstanceState.getString("query");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Hooks this activity to the search view once the options menu exists; before that no
        // typing reaches onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Makes the toolbar's up arrow behave exactly like the back key.
     */
    private View.OnClickListener createNavClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
    }

    /**
     * Inflates the layout and binds every view field. onConfigurationChanged calls it again, so it
     * must leave the screen usable on its own.
     */
    private void initViews() {

        setContentView(R.layout.base_search_sip);
        toolbar = (Toolbar) findViewById(R.id.base_search_sip_toolbar);
        resultsList = (ListView) findViewById(R.id.search_results);
        resultsLayout = (LinearLayout) findViewById(R.id.search_results_layout);
        resultsCountText = (TextView) findViewById(R.id.search_results_count);
        resultsList.setOnItemClickListener(this);
        searchingLayout = (RelativeLayout) findViewById(R.id.rl_searching_common);
        noResultsText = (TextView) findViewById(R.id.no_search_results_text);


        resultsCountText.setTypeface(DLFonts.getFont(getApplicationContext()));
        noResultsText.setTypeface(DLFonts.getFont(getApplicationContext()));

        // Must run after toolbar is looked up, because onMLStateChanged passes toolbar on to
        // updateToolbar.
        onMLStateChanged();

        // The toolbar becomes the action bar before its title is hidden and the up arrow shown;
        // getActionBar() relies on this call.
        setActionBar(toolbar);
        toolbar.setNavigationOnClickListener(createNavClickListener());

        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);

    }


    @Override
    protected void onResume() {
        super.onResume();
        GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(globalNaviListener);
        registerDrivingListener();

        // The driving state may have changed while paused, so the overlay is set here from the
        // current status.
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.e(TAG, " Driving Mode - Disable SIP Button");
            showBlockScreen();
        } else {
            Log.e(TAG, " Standalone Mode - Enable SIP Button");
            hideBlockScreen();
        }

        Log.d(TAG, "onResume - queryText = " + queryText);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();

        // Removes an overlay left from driving before leaving. The driving listener is then
        // unregistered, so no status changes arrive while paused.
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
            Log.e(TAG, " Driving Mode - Disable SIP Button");
            hideOverlay();
        }

        unregisterDrivingListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState - queryText = " + queryText);
        outState.putString("query", queryText);
    }

    /**
     * The layout is inflated again for the new configuration, and the typed text is put back into
     * the search view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
        if (!TextUtils.isEmpty(queryText)) {
            // Posted so the query is set once the search view has handled its pending work; false
            // sets the text without submitting it.
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(queryText, false);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Stops a search that is still waiting, so it cannot run after the activity is gone.
        searchTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getGlobalNaviButtonDetails(int index) {
        // Maps navigation button index 1 to 3, 2 to 5 and 3 to 1; any other index gives 0.
        int result = 0;

        switch (index) {
        case 1:
            result = 3;
            break;
        case 2:
            result = 5;
            break;
        case 3:
            result = 1;
            break;
        }

        return result;
    }


    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into searchResults; this works because the adapter was
        // built from that same list.
        if (searchResults != null) {
            if (searchResults.get(position) instanceof DLTrack) {
                // A track is played as a one-item queue starting at index 0.
                List<DLTrack> track = new ArrayList<>();
                track.add((DLTrack) searchResults.get(position));
                musicManager.playTracksAt(track, 0);
                Intent intent = new Intent(getApplicationContext(), MusicDetailActivity.class);
                // Needed because the intent starts from the application context rather than from
                // this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putInt("LAUNCH_SCREEN", 7);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (searchResults.get(position) instanceof DLAlbum) {
                Bundle bundle = new Bundle();

                bundle.putBoolean(SEARCH_DATA, true);
                // The ID and name sent with this selection come from the tapped album.
                bundle.putString("SELECTION_TYPE", "album_id= ?");
                bundle.putString("ID", Integer.toString(((DLAlbum) searchResults.get(position)).getAlbumId()));
                bundle.putInt("LAUNCH_SCREEN", 1);
                bundle.putString("SELECTION_VALUE", ((DLAlbum) searchResults.get(position)).getAlbumName());

                Intent intent = new Intent(this, MusicDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (searchResults.get(position) instanceof DLArtist) {
                Bundle bundle = new Bundle();

                bundle.putBoolean(SEARCH_DATA, true);
                // Same extras as the album case but keyed by artist; CLEAR_TOP is added below.
                bundle.putString("SELECTION_TYPE", "artist_id= ?");
                bundle.putString("ID", Integer.toString(((DLArtist) searchResults.get(position)).getArtistID()));
                bundle.putInt("LAUNCH_SCREEN", 0);
                bundle.putString("SELECTION_VALUE", ((DLArtist) searchResults.get(position)).getArtistName());

                Intent intent = new Intent(this, MusicDetailActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            // Closes the search screen after any tap while results exist, even when the item is
            // none of the three types.
            finish();
        }
    }

    /**
     * Shows the list only when it is non-empty and query still equals queryText; otherwise shows
     * the no-results text. The searching spinner is hidden in both cases.
     */
    public void showResults(List<Object> results, String query) {

        if (results.size() > 0 && query.equals(queryText)) {
            adapter = new MusicSearchAdapter(this, results, queryText, DrabeFenManager.getInstance(this).isMLSessionEstablished());
            resultsList.setVisibility(View.VISIBLE);
            resultsList.setAdapter(adapter);
            resultsCountText.setVisibility(View.VISIBLE);
            resultsLayout.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);


            // One result uses the singular string; for 3 results the plural string is formatted
            // with 3.
            if (results.size() == 1)
                resultsCountText.setText(getString(R.string.common_single_search_results));
            else
                resultsCountText.setText(getString(R.string.common_search_results, results.size()));
        }
        else {
            resultsLayout.setVisibility(View.GONE);
            resultsCountText.setVisibility(View.GONE);
            resultsList.setVisibility(View.GONE);
            noResultsText.setVisibility(View.VISIBLE);
        }
        searchingLayout.setVisibility(View.GONE);
    }

    /**
     * A new WeakReference to the same listener is made for each search, so MusicManager never
     * keeps the activity's listener alive.
     */
    final WeakReference<MusicManager.ISearchResult> getSearchResultRef() {
        return new WeakReference<MusicManager.ISearchResult>(searchResultListener);
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, " onBackPressed");
        Intent intent = new Intent(this, MusicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("errorType", -1);
        bundle.putString("tts", "");
        bundle.putBoolean("LAUNCH_VOICE_SCREEN", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }


    /**
     * Voice input is only started while the vehicle is moving.
     */

    @Override
    protected void startVoiceInput() {
        if (DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT)
            super.startVoiceInput();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An emptied box cancels the waiting search and hides the results. The list is cleared
        // only if an adapter was ever built.
        if (newText.length() == 0) {
            searchTimer.cancel();
            resultsLayout.setVisibility(View.GONE);

            if (adapter != null) {

                if (searchResults != null) {
                    searchResults.clear();
                    searchResults = null;
                }

                resultsList.setVisibility(View.GONE);
            }

            // Hides the searching spinner only if a search was still pending.
            if (pendingSearch == true) {
                searchingLayout.setVisibility(View.GONE);
            }
            showSearchHint();

        } else {
            Log.i(TAG, "Typed text : " + newText);
            removeSearchHint();
            pendingSearch = true;
            // Debounce example: typing "a", "ab", "abc" less than 500 ms apart cancels the first
            // two timers, so only one search runs. The task reads queryText when it fires, not
            // when it is scheduled.
            searchTimer.cancel();
            searchTimer = new Timer();
            // Debounce: search only after typing pauses
            searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MusicManager.getInstance().search(queryText, getSearchResultRef());
                }
            }, searchDelay);

            searchingLayout.setVisibility(View.VISIBLE);


        }
        // Stored for both empty and non-empty text, so results for older text are rejected later.
        // Returning false leaves the search view its default handling.
        this.queryText = newText;
        return false;

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; searches come only from text changes.
        return false;
    }

    @Override
    public boolean isDimmable() {

        return false;
    }

    public void registerDrivingListener() {
        DrivingManager.getInstance().addOnDrivingChangeListener(drivingListener);
    }

    private void unregisterDrivingListener() {
        DrivingManager.getInstance().removeOnDrivingChangeListener(drivingListener);
    }

    /**
     * Returns the application's current activity if it is a BaseActivity, else null.
     */
    private BaseActivity getCurrentActivity() {
        BaseActivity baseActivity = null;
        // Asks DLApplication for its foreground activity, which need not be this activity.
        if (DLApplication.getInstance().getForegroundActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) DLApplication.getInstance().getForegroundActivity();
        } else {
            Log.w(TAG, "Invalid activity instance");
        }
        return baseActivity;
    }

    /**
     * helper method to show the block screen in driving mode
     */
    final void showBlockScreen() {
        // The overlay goes on whichever BaseActivity is in front; if the front activity is not a
        // BaseActivity, nothing is shown.
        final BaseActivity baseActivity = getCurrentActivity();
        Log.e(TAG, "showSavingLayout... Current Activity: " + baseActivity);
        if (baseActivity == null) {
            Log.w(TAG, "showSavingLayout: Invalid activity instance");
            return;
        }

        baseActivity.showOverlay(R.layout.common_block_screen);
    }

    /**
     * helper method to hide the block screen in standalone mode
     */
    final void hideBlockScreen() {
        // Removes the overlay from the foreground BaseActivity; as with showing, it does nothing
        // if that activity is not one.
        final BaseActivity baseActivity = getCurrentActivity();
        Log.e(TAG, "hideSavingLayout... Current Activity: " + baseActivity);
        if (baseActivity == null) {
            Log.w(TAG, "hideSavingLayout: Invalid activity instance");
            return;
        }

        baseActivity.hideOverlay();
    }

    private IGlobalNaviListener globalNaviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        // Button 3 goes home with CLEAR_TOP and SINGLE_TOP and closes this screen. Buttons 1 and 2
        // open notifications or voice search and leave this screen on the stack.
        public void onNavButtonClick(int id) {
            switch (id) {

            case 3:
                Log.i(TAG, "NavItem back to Home");

                Intent home_intent = new Intent(getApplicationContext(), HomeActivity.class);
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home_intent);
                finish();
                break;
            case 1:
                Log.i(TAG, "NavItem Notification Log Activity");
                Intent notiIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(notiIntent);
                break;
            case 2:
                Log.i(TAG, "NavItem Voice Search");
                Intent vSearchIntent = VoiceDetailactivity.getVoiceIntent(getApplicationContext());
                startActivity(vSearchIntent);
                break;
            }
        }
    };

    @Override
    protected void onMLStateChanged() {
        super.onMLStateChanged();
        if (searchResults != null && searchResults.size() > 0) {
            adapter = new MusicSearchAdapter(this, searchResults, queryText, DrabeFenManager.getInstance(this).isMLSessionEstablished());

            resultsList.setVisibility(View.VISIBLE);

            resultsList.setAdapter(adapter);
            resultsLayout.setVisibility(View.VISIBLE);

            if (searchResults.size() == 1)
                resultsCountText.setText(getString(R.string.common_single_search_results));
            else
                resultsCountText.setText(getString(R.string.common_search_results, searchResults.size()));
        }

        // Needs toolbar to be bound already, which is why initViews calls this only after the
        // lookup.
        ContactSearchResults.updateToolbar(DrabeFenManager.getInstance(getApplicationContext()).isMLSessionEstablished(), toolbar, getApplicationContext());
    }
}
