/*
 * Runs the music search screen: the user types a keyword in the action bar field, or arrives with
 * a "keyword" intent extra, and search() sends the space-stripped text to the DriveLink service.
 * The service answers through mOnDriveLinkMusicListener; the search response fills a paged
 * ViewPager with a dot indicator, and tapping an item requests a play list whose response starts
 * MusicPlayerActivity. The last result, the search string and the keyboard flag are static, so
 * they outlive the activity instance. The exit paths (back button, back key, car finish, keyboard
 * close with nothing shown, starting the player) clear the result and string so the next launch
 * starts empty.
 */
package com.sec.android.automotive.drivelink.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class SearchMusicListActivity extends BaseActivity {

    private static final String TAG = "SearchMusicListActivity";

    private SearchMusicActionBarLayout mActionBar;
    private ViewPager mMusicMainViewPager;
    private LinearLayout mMusicMainListLayout;
    private RelativeLayout mPageNavigationLayout;
    private LinearLayout mNoListLayout;
    private TextView mSearchResultText;
    private TextView mSearchIconText;
    private TextView mSearchText;
    private ImageButton mSearchClearBtn;

    private DotIndicatorLayout mMusicMainDotLayout;
    private SearchMusicPageAdapter mMusicMainPageAdapter;

    /**
     * Fetched once when the instance is built; onCreate registers the music listener on it and
     * onDestroy clears it.
     */
    private DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();

    /**
     * Static so a recreated activity can redraw the last result in onCreate without searching
     * again.
     */
    private static DLMusicSearchResult mDLMusicSearchResult;
    private static String mSearchString = null;
    /**
     * Whether the soft keyboard should be open. Touching or clearing the field sets it; a search
     * action, an item or dot tap, leaving the app and the exit paths reset it. onResume and
     * search() read it to show or hide the keyboard.
     */
    private static boolean immOnOff = false;
    private InputMethodManager imm;

    private static boolean mIsIntentSearchMode = false;

    /**
     * Callers set this before launching so that onCreate reads the "keyword" extra. onCreate
     * resets it, so only the next launch uses the extra.
     */
    public static void setIntentSearchMode(boolean isIntentSearchMode) {
        mIsIntentSearchMode = isIntentSearchMode;
    }

    /**
     * Set by the keyboard state listener; only SIP_CLOSE leads to any action.
     */
    private EditTextForMusicSIP.MusicSIPState mSIPState = EditTextForMusicSIP.MusicSIPState.SIP_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_search_list);

        Log.e(TAG, "onCreate");

        mMusicMainViewPager = (ViewPager) findViewById(R.id.musicMainViewPager);
        mMusicMainListLayout = (LinearLayout)findViewById(R.id.musicMainListLayout);
        mPageNavigationLayout = (RelativeLayout)findViewById(R.id.musicMainPageNavigationLayout);
        mNoListLayout = (LinearLayout)findViewById(R.id.noListLayout);

        mActionBar = (SearchMusicActionBarLayout)findViewById(R.id.search_actionBar);
        mSearchResultText = (TextView)mActionBar.findViewById(R.id.music_search_result_text);
        mSearchText = (EditTextForMusicSIP)mActionBar.findViewById(R.id.music_search_text);

        mSearchClearBtn = (ImageButton)mActionBar.findViewById(R.id.music_search_clear_btn);
        mSearchIconText = (TextView) mActionBar.findViewById(R.id.music_search_icon_in_edittext_searchlist);

        ((EditTextForMusicSIP)mSearchText).setOnMusicSipStateListener(getMusicSipStateListener());
        // Private IME option that asks the keyboard to disable emoticon input in the search field.
        mSearchText.setPrivateImeOptions("disableEmoticonInput=true;");

        driveLinkServiceInterface.setOnDriveLinkMusicListener(mOnDriveLinkMusicListener);

        Intent intent = getIntent();
        // The extra is read only in intent search mode, and setIntent(null) drops the launch
        // intent so this instance does not use the keyword a second time.
        if (intent != null &&  mIsIntentSearchMode) {
            mSearchString = intent.getStringExtra("keyword");
            setIntent(null);
        }
        mIsIntentSearchMode = false;



        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // A keyword from the intent, or a string kept from an earlier instance, runs a search at
        // once and hides the hint icon. With no string, the keyboard is forced open unless
        // immOnOff is already true, in which case onResume opens it.
        if(mSearchString != null) {
            mSearchText.setText(mSearchString);
            mSearchIconText.setVisibility(View.GONE);
            search();
        }else if(!immOnOff) {
        	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same cleanup as onBackPressed: hide the keyboard and clear the static state
                // before finishing.
                imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                immOnOff = false;
                mDLMusicSearchResult = null;
                mSearchString = null;
                finish();
            }

        });

        mSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchText.setCursorVisible(true);
                immOnOff = true;
                // Returns false so the field still handles the touch itself, placing the cursor
                // and taking focus.
                return false;
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button and the search icon are always shown in opposite states: any
                // text shows the clear button, empty text shows the icon.
                if(s.length() > 0) {
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                    mSearchIconText.setVisibility(View.GONE);
                }else {
                    mSearchClearBtn.setVisibility(View.GONE);
                    mSearchIconText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mActionBar.setOnSearchEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean returnValue = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // An empty field starts no search, but the search action is still consumed
                        // (true). Text made only of spaces passes this check, and search() then
                        // sends no request.
                        if (!v.getText().toString().equals("")) {
                            immOnOff = false;
                            search();
                        }
                        returnValue = true;
                        break;
                    default:
                        break;
                }
                return returnValue;
            }
        });


        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties the field and the stored string. It then drops focus and requests it
                // again so the field is focused with its cursor showing, and the keyboard is
                // marked open.
                imm.showSoftInput(mSearchText, 0);
                mSearchText.setText(null);
                mSearchString = null;
                mSearchText.clearFocus();
                mSearchText.requestFocus();
                mSearchText.setCursorVisible(true);
                immOnOff = true;
            }

        });

        // Redraws a result kept in the static field, for example after the activity was recreated
        // without the user leaving.
        if(mDLMusicSearchResult != null)
            initSearchResultList(mDLMusicSearchResult);

        overridePendingTransition(R.anim.ani_fade_in, R.anim.ani_stay);

    }

    @Override
    protected void onResume() {

        // The keyboard is shown 600 ms after resume through a Runnable posted on the field.
        // Otherwise only the cursor is hidden; the keyboard is left as it is.
        if(immOnOff) {
            mSearchText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mSearchText, 0);
                    mSearchText.setCursorVisible(true);
                }
            }, 600);
        }else {
            mSearchText.setCursorVisible(false);
        }

        super.onResume();
    }


    /**
     * Clears the old result, stores the raw text and removes every space: "let it be" becomes
     * "letitbe". The keyboard follows immOnOff, so a search from the keyboard's search key closes
     * it. The request runs only for non-empty stripped text, and its answer arrives in
     * onResponseRequestSearchMusic.
     */
    private void search() {
        mDLMusicSearchResult = null;
        mSearchString = mSearchText.getText().toString();
        String removeBlankSearchString = mSearchString.replace(" ", "");

        if(!immOnOff) {
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
            mSearchText.setCursorVisible(false);
        }else {
            imm.showSoftInput(mSearchText, 0);
            mSearchText.setCursorVisible(true);
        }

        if(removeBlankSearchString != null && !removeBlankSearchString.equalsIgnoreCase(""))
            driveLinkServiceInterface.requestSearchMusic(getApplicationContext(), removeBlankSearchString);

        SearchMusicListActivity.this.overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);

    }

    /**
     * Only the search response and the list-from-search-result response act; the other callbacks
     * are empty.
     */
    private DriveLinkServiceInterface.OnDriveLinkMusicListener mOnDriveLinkMusicListener = new DriveLinkServiceInterface.OnDriveLinkMusicListener() {
        @Override
        public void onResponseRequestMusicList(ArrayList<DLMusic> arDLMusic) {

        }

        @Override
        public void onResponseRequestMusicListByMusic(ArrayList<DLMusic> arDLMusic, DLMusic startMusic) {
        }

        @Override
        public void onResponseRequestMusicListByAlbum(ArrayList<DLMusic> arDLMusic, DLAlbum dlAlbum) {

        }

        @Override
        public void onResponseRequestMusicListByArtist(ArrayList<DLMusic> arDLMusic, DLArtist dlArtist) {

        }

        @Override
        public void onResponseRequestMusicListByFolder(ArrayList<DLMusic> arDLMusic, DLFolder dlFolder) {

        }

        @Override
        public void onResponseRequestMusicListByPlaylist(ArrayList<DLMusic> arDLMusic, DLPlaylist dlPlaylist) {

        }

        @Override
        public void onResponseRequestAlbumList(ArrayList<DLAlbum> arDLAlbum) {

        }

        @Override
        public void onResponseRequestArtistList(ArrayList<DLArtist> arDLArtist) {

        }

        @Override
        public void onResponseRequestFolderList(ArrayList<DLFolder> arDLFolder) {

        }

        @Override
        public void onResponseRequestPlaylistList(ArrayList<DLPlaylist> arDLPlaylist) {

        }

        @Override
        public void onResponseRequestSearchMusic(DLMusicSearchResult musicsearchResult) {
            // Keeps the result in the static field so the item click listener and recreation can
            // use it, then rebuilds the list.
            mDLMusicSearchResult = musicsearchResult;
            initSearchResultList(mDLMusicSearchResult);
        }

        @Override
        public void onResponseRequestMusicListFromSearchResult(ArrayList<DLMusic> arDLMusic, DLMusicSearchResult musicsearchResult, int startIndex) {
            // Acts only when MUSIC.getService() is present and the list has at least one track. It
            // sets that list as the play list and opens the player with CLEAR_TOP, then clears the
            // static state so coming back shows an empty search.
            if(MUSIC.getService() != null && arDLMusic.size() > 0) {
            	MUSIC.getService().setMusicPlayList(arDLMusic,true,false);
                Intent destIntent = new Intent(getApplicationContext(), MusicPlayerActivity.class);
                destIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntegratedFlowManager.startInternalActivity(SearchMusicListActivity.this, destIntent);

                mDLMusicSearchResult = null;
                mSearchString = null;
                immOnOff = false;
            }
        }

        @Override
        public void onResponseRequestSearchAllMusic(ArrayList<DLMusic> musicList) {

        }

        @Override
        public void onResponseRequestMusicAlbumArt(DLMusic music) {

        }
    };


    /**
     * The header text follows getResultItemCount: 0 gives an empty string, 1 the singular format,
     * more the plural format, each filled with the count and an empty second argument. Which
     * layout shows is decided separately by getTotalMusicCount, so the two counts can differ.
     */
    private void initSearchResultList(DLMusicSearchResult musicSearchResult) {

        int musicCount = musicSearchResult.getTotalMusicCount();
        int resultCount = musicSearchResult.getResultItemCount();

        if(resultCount == 0)
            mSearchResultText.setText("");
        else if(resultCount == 1) {
            mSearchResultText.setText(String.format(getResources().getString(R.string.music_search_sip_one_result), resultCount, ""));
        }  else {
            mSearchResultText.setText(String.format(getResources().getString(R.string.music_search_sip_result), resultCount, ""));
        }

        if(musicCount > 0) {
            mMusicMainListLayout.setVisibility(View.VISIBLE);
            mPageNavigationLayout.setVisibility(View.VISIBLE);
            mNoListLayout.setVisibility(View.GONE);

            // Drops the indicator from an earlier result before a new one is built, so repeated
            // searches do not stack indicators.
            mPageNavigationLayout.removeView(mMusicMainDotLayout);

            mMusicMainPageAdapter = new SearchMusicPageAdapter(getApplicationContext(), musicSearchResult, getListItemOnClickListener());
            mMusicMainViewPager.setAdapter(mMusicMainPageAdapter);

            mMusicMainDotLayout = new DotIndicatorLayout(getApplicationContext());
            RelativeLayout.LayoutParams pagenavParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pagenavParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pagenavParams.addRule(RelativeLayout.LEFT_OF);
            mMusicMainDotLayout.setLayoutParams(pagenavParams);
            mMusicMainDotLayout.setGravity(Gravity.CENTER);
            mPageNavigationLayout.addView(mMusicMainDotLayout);

            // One dot per adapter page, starting on dot 0, with the dot click listener attached.
            mMusicMainDotLayout.setDotIndicator(mMusicMainPageAdapter.getPageCount(), 0, getDotIndicatorOnClickListener());

            mMusicMainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixel) {
                    // Scrolling to position 0 jumps the pager to the adapter's initial position
                    // and marks dot 0. Other positions are folded onto the dots by modulo: with 3
                    // pages, position 7 marks dot 1.
                    if(position == 0) {
                        mMusicMainViewPager.setCurrentItem(mMusicMainPageAdapter.getInitialPosition());
                        mMusicMainDotLayout.setIndex(0);
                    }
                    else {
                        mMusicMainDotLayout.setIndex(position % mMusicMainPageAdapter.getPageCount());
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Same folding as onPageScrolled: with 3 pages, position 5 selects dot 2.
                    mMusicMainDotLayout.setIndex(position % mMusicMainPageAdapter.getPageCount());

                }
            });
        }else {
            mMusicMainListLayout.setVisibility(View.GONE);
            mPageNavigationLayout.setVisibility(View.GONE);
            mNoListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The absolute index treats each page as four items and the view id as the item's 1-based
     * place on its page. Item id 2 on dot page 1 gives 2 + 1*4 = 6, and start index 5 is sent. The
     * answer arrives in onResponseRequestMusicListFromSearchResult.
     */
    private View.OnClickListener getListItemOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = v.getId() + (mMusicMainDotLayout.getIndex() * 4);

                driveLinkServiceInterface.requestMusicListFromSearchResult(getApplicationContext(), mDLMusicSearchResult, index - 1);

                imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                immOnOff = false;
            }
        };
    }

    private View.OnClickListener getDotIndicatorOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                immOnOff = false;

                // Moves relative to the current position so the pager stays near where it is:
                // current item 7, dot index 1 and tapped dot id 2 give 7 - 1 + 2 = 8. This takes
                // the tapped view's id as its dot index.
                int position = mMusicMainViewPager.getCurrentItem() - mMusicMainDotLayout.getIndex() + v.getId();

                mMusicMainViewPager.setCurrentItem(position, true);

            }
        };
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        immOnOff = false;
    }

    @Override
    public void onBackPressed() {
        // Hardware back clears all search state before finishing, the same as the action bar back
        // button.
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        immOnOff = false;
        mDLMusicSearchResult = null;
        mSearchString = null;
        finish();
    }

    @Override
    protected void CarAppFinishFunc() {
        super.CarAppFinishFunc();
        imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        immOnOff = false;
        mDLMusicSearchResult = null;
        mSearchString = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener registered in onCreate by passing null to the service.
        driveLinkServiceInterface.setOnDriveLinkMusicListener(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * When the keyboard reports SIP_CLOSE, the screen finishes if there is no result, the result
     * holds no music, or the IME is not accepting text. A list with music and an active IME keeps
     * the screen open.
     */
    private EditTextForMusicSIP.OnMusicSipStateListener getMusicSipStateListener() {
        return new EditTextForMusicSIP.OnMusicSipStateListener() {
            @Override
            public void OnStateChanged(EditTextForMusicSIP.MusicSIPState state) {
                mSIPState = state;
                switch (mSIPState) {
                    case SIP_CLOSE:
                        if( (mDLMusicSearchResult == null || mDLMusicSearchResult.getTotalMusicCount() == 0) || !imm.isAcceptingText() ) {
                            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                            immOnOff = false;
                            mDLMusicSearchResult = null;
                            mSearchString = null;
                            finish();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void finish() {
        super.finish();
        SearchMusicListActivity.this.overridePendingTransition(R.anim.ani_stay, R.anim.ani_fade_out);
    }

    @Override
    protected void setNightMode() {
        super.setNightMode();

        mActionBar.setNightMode();

        SearchMusicPageAdapter.setDayNightMode(false);

        mMusicMainListLayout.setBackgroundResource(R.color.home_base_bg_color_night);
        mPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_night_color);
        mNoListLayout.setBackgroundResource(R.color.home_base_bg_color_night);

        if(mMusicMainPageAdapter != null) {
            mMusicMainPageAdapter.setNightMode();
            mMusicMainPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setDayMode() {
        // Mirror of setNightMode: sets the static flag to true, applies the day backgrounds and
        // redraws the adapter when one exists.
        super.setDayMode();
        mActionBar.setDayMode();

        SearchMusicPageAdapter.setDayNightMode(true);

        mMusicMainListLayout.setBackgroundResource(R.color.music_search_bg);
        mPageNavigationLayout.setBackgroundResource(R.color.page_navigation_bg_color);
        mNoListLayout.setBackgroundResource(R.color.music_search_bg);

        if(mMusicMainPageAdapter != null) {
            mMusicMainPageAdapter.setDayMode();
            mMusicMainPageAdapter.notifyDataSetChanged();
        }

    }

}
