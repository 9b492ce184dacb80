/*
 * Runs a twelve-key dial pad screen in which each key press appends a character to the number
 * shown in a TextView. A TextWatcher on that view enables or disables the clear button and starts
 * a contact search through PhoneManager for every text change. The search results come back to
 * mContactListener, which fills a suggestion row with the first match highlighted and a match
 * count. The more control opens a results activity, and the contact chosen there comes back
 * through onActivityResult. The call button redials the last dialled number when the field is
 * empty, and otherwise calls a matching contact or the raw number. The typed number is kept in
 * PhoneManager across pause and resume.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.FrameBufferBlockScreen;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PhoneDialPadActivity extends BaseVoiceActivity {

    private final static String TAG = PhoneDialPadActivity.class.getSimpleName();
    /**
     * Maps a length key to a size: keys 10 and 11 give 32 and key 12 gives 30. SparseArray.get
     * returns null for any other key.
     */
    public static final SparseArray<Integer> DialNumberSize;

    private ImageButton mCallButton;
    private ImageButton mClearBtn;
    private ImageButton mMoreBtn;
    private ImageButton mBackButton;
    private GridView mGridView;
    private PhoneManager mPhoneManager;
    private DrabeFenManager mMLManager;
    private DrivingManager mDrivingManager;
    /**
     * Static so that the static CustomGrid adapter can read it. onCreate sets it before
     * initiateView builds the grid, so the first grid views already get the font.
     */
    private static Typeface mFont;

    private LinearLayout mNameLayout;
    private LinearLayout mCountLayout;
    private HorizontalScrollView mScrollView;
    private RelativeLayout mSuggesLayout;
    private TextView mContName;
    private TextView mContNumber;
    private TextView mNumberTyped;
    private TextView mMatchedContNum;
    private View mBottomLine;

    static {
        DialNumberSize = new SparseArray<Integer>();
        DialNumberSize.put(10, 32);
        DialNumberSize.put(11, 32);
        DialNumberSize.put(12, 30);
    }

    /**
     * The number this activity works with, kept in step with mNumberTyped by key presses,
     * backspace and contact picks. onResume replaces it with the value held by PhoneManager.
     */
    private String mDialNumber = "";
    private TextAppearanceSpan mHighLightText;
    private Context mContext;
    /**
     * Grid position of the last key pressed. It is -1 until initiateView sets it to 0, and it is
     * used to re-check a key when the field becomes empty.
     */
    private int mItemChecked = -1;
    /**
     * Once the field holds 100 characters, key presses are ignored.
     */
    private final int DIAL_LENGTH = 100;
    /**
     * Current suggestions; element 0 is the contact shown in the suggestion row. onActivityResult
     * swaps this reference for the list held by PhoneManager.
     */
    private List<DLContact> mContactList = new ArrayList<DLContact>();
    /**
     * Last drive mode read in onResume or mlObserver. mlObserver compares against it so that only
     * a real change of mode is acted on.
     */
    private boolean isDrivingMode;
    /**
     * True while onTextWatcher is attached to mNumberTyped. The key and backspace handlers
     * re-attach the watcher only when this is false, so it is never added twice and never fires
     * twice per change.
     */
    private boolean isTextChangeLisSet;

    /**
     * The singletons and the highlight span are set up before initiateView, because
     * drawButtonSelector queries mMLManager and the grid reads mFont. The suggestion row and the
     * clear button then start hidden and disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mMLManager = DrabeFenManager.getInstance(mContext);
        mPhoneManager = PhoneManager.getInstance(mContext);
        mDrivingManager = DrivingManager.getInstance();
        mHighLightText = new TextAppearanceSpan(mContext, R.style.searchTextHiglight);
        mFont = DLFonts.getFont(mContext);
        initiateView();
        disableSuggLayout();
        disableClearBtn();
    }

    /**
     * Setting the restored text fires the watcher attached in initiateView, which re-runs the
     * layout changes and the contact search for that number. The driving and ML listeners
     * registered here are removed again in onPause.
     */
    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();

        mDialNumber = mPhoneManager.getSearchedNumber();
        mNumberTyped.setText(mDialNumber);
        registerGNBListener(mGNBListener);

        isDrivingMode = mMLManager.isDriveMode();
        mDrivingManager.addOnDrivingChangeListener(mDrivingChangeListener);
        mMLManager.registerMLDataChange(mlObserver);
    }

    /**
     * The number goes to PhoneManager instead of the Bundle, and onResume reads it back from
     * there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhoneManager.setSearchedNumber(mDialNumber);
    }

    /**
     * initiateView calls setContentView again, so every view field and listener is replaced.
     * Setting a non-empty number on the new TextView fires the new watcher, which re-enables the
     * clear button and searches again. An empty number gets the disabled state set by hand
     * instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        initiateView();
        if (mDialNumber.isEmpty()) {
            disableSuggLayout();
            disableClearBtn();
        } else {
            mNumberTyped.setText(mDialNumber);
        }
    }

    /**
     * Saving the number here lets the next onResume, even of a new instance, show it again.
     */
    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();

        mDrivingManager.removeOnDrivingChangeListener(mDrivingChangeListener);
        mMLManager.unRegisterMLDataChange(mlObserver);
        mPhoneManager.setSearchedNumber(mDialNumber);
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Inflates the layout, looks up every view and wires the listeners. It is called from onCreate
     * and onConfigurationChanged, so the view fields always point to the latest inflated layout,
     * and each call resets mItemChecked to 0.
     */
    private void initiateView() {
        Log.v(TAG, "initiateView");
        setContentView(R.layout.phone_dialpad_fragment);

        Window window = getWindow();
        if (window != null) {
            // Input comes only from the grid keys, so the soft keyboard is kept hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        CustomGrid adapter = new CustomGrid(mContext);
        mGridView = (GridView) findViewById(R.id.dialpad_grid);

        mCallButton = (ImageButton) findViewById(R.id.call_btn);
        mClearBtn = (ImageButton) findViewById(R.id.backspace_btn);
        mNumberTyped = (TextView) findViewById(R.id.input_num);
        mNumberTyped.setTypeface(mFont);
        mMoreBtn = (ImageButton) findViewById(R.id.more_btn);
        mBottomLine = findViewById(R.id.bottom_line);

        mNameLayout = (LinearLayout) findViewById(R.id.top_layout);
        mCountLayout = (LinearLayout) findViewById(R.id.count_layout);
        mSuggesLayout = (RelativeLayout) findViewById(R.id.name_layout);

        mMatchedContNum = (TextView) findViewById(R.id.matching_count);
        mMatchedContNum.setTypeface(mFont);
        mContName = (TextView) findViewById(R.id.contact_name);
        mContName.setTypeface(mFont);
        mContNumber = (TextView) findViewById(R.id.phone_num);
        mContNumber.setTypeface(mFont);
        mScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);

        View headerLayout = findViewById(R.id.header_layout);
        TextView headerText = (TextView) headerLayout.findViewById(R.id.parent_text);
        headerText.setTypeface(mFont);

        mBackButton = (ImageButton) headerLayout.findViewById(R.id.back);
        headerText.setText(getResources().getString(R.string.dial_pad));

        mGridView.setAdapter(adapter);
        // With single choice mode, each setItemChecked call leaves only one key marked.
        mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGridView.requestFocus();
        mItemChecked = 0;
        // Returning false does not consume the long click.
        mGridView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        mGridView.setOnItemClickListener(gridItemClickListener);
        mCallButton.setOnClickListener(mControlsClickListener);
        mClearBtn.setOnClickListener(mControlsClickListener);
        mMoreBtn.setOnClickListener(mControlsClickListener);
        mBackButton.setOnClickListener(mControlsClickListener);

        // Taps on the name row and on the count row go through the same id switch as the buttons.
        mNameLayout.setOnClickListener(mControlsClickListener);
        mCountLayout.setOnClickListener(mControlsClickListener);

        // Lets a long number scroll inside the TextView.
        mNumberTyped.setMovementMethod(new ScrollingMovementMethod());
        // The watcher is attached and the flag set together, so the two stay in step after every
        // rebuild.
        mNumberTyped.addTextChangedListener(onTextWatcher);
        isTextChangeLisSet = true;

        // The selectors depend on the DrabeFen session, so they are chosen again each time the
        // views are rebuilt.
        drawButtonSelector();
    }

    /**
     * Adapter for the fixed twelve keys. Positions 0 to 8 show digits 1 to 9, position 9 shows
     * '*', 10 shows '0' and 11 shows '#'. getItem and getItemId carry no data, because
     * gridItemClickListener works from the position alone.
     */
    public static class CustomGrid extends BaseAdapter {
        Context mContext;

        public CustomGrid(Context cont) {
            mContext = cont;
        }

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as is; only the layout inflation is skipped.
            View grid; // DialScreen grid
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                grid = inflater.inflate(R.layout.phone_dialpad_grid, null);
            } else {
                grid = convertView;
            }

            TextView numText = (TextView) grid.findViewById(R.id.num_text);
            numText.setTypeface(mFont);
            TextView alphaText = (TextView) grid.findViewById(R.id.alpha_text);
            alphaText.setTypeface(mFont);

            View divUpper = grid.findViewById(R.id.divider_upper);

            // The first three positions hide the upper divider. The '*' key gets a 42.5 dip text
            // size, and '*' and '#' hide their letter line.
            switch (position) {
                case 0:
                    divUpper.setVisibility(View.GONE);
                    numText.setText("1");
                    alphaText.setText("");
                    break;

                case 1:
                    divUpper.setVisibility(View.GONE);
                    numText.setText("2");
                    alphaText.setText("ABC");
                    break;

                case 2:
                    divUpper.setVisibility(View.GONE);
                    numText.setText("3");
                    alphaText.setText("DEF");
                    break;

                case 3:
                    numText.setText("4");
                    alphaText.setText("GHI");
                    break;

                case 4:
                    numText.setText("5");
                    alphaText.setText("JKL");
                    break;

                case 5:
                    numText.setText("6");
                    alphaText.setText("MNO");
                    break;

                case 6:
                    numText.setText("7");
                    alphaText.setText("PQRS");
                    break;

                case 7:
                    numText.setText("8");
                    alphaText.setText("TUV");
                    break;

                case 8:
                    numText.setText("9");
                    alphaText.setText("WXYZ");
                    break;

                case 9:
                    numText.setText("*");
                    numText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.5f);
                    alphaText.setVisibility(View.GONE);
                    break;

                case 10:
                    numText.setText("0");
                    alphaText.setText("+");
                    break;

                case 11:
                    numText.setText("#");
                    alphaText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            return grid;
        }
    }

    /**
     * Dispatches on the clicked view's id. Ids that have no case are ignored.
     */
    View.OnClickListener mControlsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.call_btn:
                    Log.v(TAG, " Call Btn Clicked");
                    onCallBtnClick();
                    break;

                // The results screen opens only when there is more than one match. The list
                // travels through PhoneManager, while the extras carry the parent code 5 and the
                // current number. Request code 1 is the one onActivityResult checks.
                case R.id.more_btn:
                case R.id.count_layout:
                    Log.v(TAG, " More Button Clicked");

                    if (mContactList.size() > 1) {
                        mPhoneManager.setSearchedContacts(mContactList);

                        Intent searchIntent = new Intent(mContext, PhoneSearchResultsActivity.class);
                        searchIntent.putExtra("PARENT", 5);
                        searchIntent.putExtra("RESULT", mDialNumber);
                        startActivityForResult(searchIntent, 1);
                    }
                    break;

                case R.id.back:
                    Log.v(TAG, " Back Btn clicked");
                    finish();
                    break;

                case R.id.backspace_btn:
                    Log.v(TAG, " Clear text Btn clicked");
                    clearText();
                    break;
                case R.id.top_layout:
                    Log.v(TAG, " Name View clicked");

                    // With a single match, the watcher is detached and the flag cleared before the
                    // field is filled, so filling it starts no new search. The next key press or
                    // backspace re-attaches the watcher.
                    if (mContactList.size() == 1) {
                        Log.v(TAG, " Do Nothing - Fill the edit text with the number selected");
                        mNumberTyped.removeTextChangedListener(onTextWatcher);
                        isTextChangeLisSet = false;
                        mDialNumber = mContactList.get(0).getPhoneNumbers().get(0)
                                .getPhoneNumber();
                        mNumberTyped.setText(mDialNumber);
                    } else {
                        // Keeps the first contact plus every other contact whose first number
                        // equals the first contact's first number. For example, [A 555, B 123, C
                        // 555] becomes [A, C] and the count shows 2. The watcher stays attached in
                        // this branch, so setting the text below starts a new search whose results
                        // later replace this list.
                        List<DLContact> newList = new ArrayList<DLContact>();
                        String phoneNum = mContactList.get(0).getPhoneNumbers().get(0)
                                .getPhoneNumber();
                        newList.add(mContactList.get(0));
                        mContactList.remove(0);

                        for (DLContact cont : mContactList) {
                            String phone = cont.getPhoneNumbers().get(0).getPhoneNumber();
                            if (phone.equals(phoneNum)) {
                                Log.v(TAG, " both the nos are equal.. add");
                                newList.add(cont);
                            }
                        }
                        mContactList.clear();
                        mContactList.addAll(newList);

                        if (mContactList.size() == 1) {
                            mMoreBtn.setVisibility(View.INVISIBLE);
                            mMatchedContNum.setText("");
                            mCountLayout.setClickable(false);
                        } else {
                            mMoreBtn.setVisibility(View.VISIBLE);
                            mCountLayout.setClickable(true);

                            // The count label is capped at "9+" for ten or more matches; exactly
                            // nine shows "9".
                            if (mContactList.size() > 9) {
                                Log.v(TAG, " List size > 9");
                                String str = "9+";
                                mMatchedContNum.setText(str);
                            } else {
                                Log.v(TAG, " List size < 9");
                                mMatchedContNum.setText(String.valueOf(mContactList.size()));
                            }
                        }
                        mDialNumber = mContactList.get(0).getPhoneNumbers().get(0).getPhoneNumber();
                        mNumberTyped.setText(mDialNumber);
                    }
                    highlightText(mContactList.get(0));
                    break;
            }
        }
    };

    /**
     * onTextChanged fires for programmatic setText as well as for key presses. Layout updates run
     * first, then the search.
     */
    TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v(TAG, " onTextChanged - " + s);
            performLayoutChanges(s);
            contactSearch(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The new character is appended to the TextView's current text, not to mDialNumber, so the
     * field is the source of the number. Positions 0 to 8 append position + 1 (position 4 appends
     * "5"); 9, 10 and 11 append '*', '0' and '#'.
     */
    AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Re-attaches the watcher if a contact fill detached it, so this key press starts a
            // search again.
            if (!isTextChangeLisSet) {
                isTextChangeLisSet = true;
                mNumberTyped.addTextChangedListener(onTextWatcher);
            }
            if (mNumberTyped.length() < DIAL_LENGTH) {
                if (position >= 0 && position <= 8) {
                    mDialNumber = mNumberTyped.getText().toString();
                    mDialNumber = mDialNumber + (position + 1);
                    mNumberTyped.setText(mDialNumber);
                    mItemChecked = position;
                    mGridView.setItemChecked(position, true);
                } else if (position == 9) {
                    mDialNumber = mNumberTyped.getText().toString();
                    mDialNumber = mDialNumber + "*";
                    mNumberTyped.setText(mDialNumber);
                    mItemChecked = position;
                    mGridView.setItemChecked(position, true);
                } else if (position == 10) {
                    mDialNumber = mNumberTyped.getText().toString();
                    mDialNumber = mDialNumber + "0";
                    mNumberTyped.setText(mDialNumber);
                    mItemChecked = position;
                    mGridView.setItemChecked(position, true);
                } else if (position == 11) {
                    mDialNumber = mNumberTyped.getText().toString();
                    mDialNumber = mDialNumber + "#";
                    mNumberTyped.setText(mDialNumber);
                    mItemChecked = position;
                    mGridView.setItemChecked(position, true);
                }
            }
        }
    };

    /**
     * While this activity is resumed, any report of movement opens FrameBufferBlockScreen over it;
     * a report of being stopped is only logged.
     */
    private IDrivingStatusChange.OnDrivingChangeListener mDrivingChangeListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
            Log.d(TAG, "onDriveStatusChanged : status = " + status);

            if (status == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                Log.d(TAG, "onDriveStatusChanged : in driving mode");
                Intent i = new Intent(mContext, FrameBufferBlockScreen.class);
                startActivity(i);
            } else if (status == IDrivingStatusChange.MovementStatus.STATUS_STOPPED) {
                Log.d(TAG, "onDriveStatusChanged : in parking mode");
            }
        }
    };

    /**
     * Only DRIVING_STATE_CHANGE events are handled. The block screen starts only on a change into
     * drive mode, and leaving drive mode only updates the stored flag.
     */
    private IMLStateObserver mlObserver = new IMLStateObserver() {
        @Override
        public void onDataChanged(CarStateEventTypeEnum event) {
            Log.v(TAG, " MLState Observer");
            if (event == CarStateEventTypeEnum.DRIVING_STATE_CHANGE) {
                Log.v(TAG, " Driving Mode changed");
                boolean newMode = mMLManager.isDriveMode();
                if (newMode != isDrivingMode) {
                    isDrivingMode = newMode;
                    if (isDrivingMode) {
                        Intent i = new Intent(mContext, FrameBufferBlockScreen.class);
                        startActivity(i);
                    }
                } else {
                    Log.v(TAG, " Current Mode = " + isDrivingMode + " and New Mode ="
                            + newMode + " are equal");
                }
            }
        }
    };
    
    /**
     * Receives the results of getContbyNumber. An empty result hides the row and clears the list.
     * A non-empty result that arrives after the field was emptied only hides the row and keeps the
     * old list. Otherwise the list is replaced and the first match is shown with its count.
     */
    private IContactListener mContactListener = new IContactListener() {
        @Override
        public void onContactsReceived(final List<DLContact> list) {
            Log.v(TAG, "onContactsReceived List size == " + list.size());
            if (list.isEmpty()) {
                Log.v(TAG, " No Match Found");
                disableSuggLayout();
                mContactList.clear();
            } else if (TextUtils.isEmpty(mDialNumber)) {
                Log.v(TAG, " Dialled Number is empty. Hence dont show suggestions.");
                disableSuggLayout();
            } else {
                mContactList.clear();
                mContactList.addAll(list);
                enableSuggLayout();

                DLContact firstMatch = list.get(0);
                highlightText(firstMatch);

                if (list.size() > 1) {
                    mMoreBtn.setVisibility(View.VISIBLE);
                    mCountLayout.setClickable(true);
                    if (list.size() > 9) {
                        Log.v(TAG, " List size > 9");
                        String str = "9+";
                        mMatchedContNum.setText(str);
                    } else {
                        Log.v(TAG, " List size < 9");
                        mMatchedContNum.setText(String.valueOf(list.size()));
                    }
                } else {
                    mMoreBtn.setVisibility(View.INVISIBLE);
                    mMatchedContNum.setText("");
                    mCountLayout.setClickable(false);
                }
            }
        }

        public boolean isActive() {
            return false;
        }
    };

    IGlobalNaviListener mGNBListener = new IGlobalNaviListener() {
        // All three navigation buttons funnel into onNavButtonClick with their position.
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        // Position 1 opens notifications, 2 starts the voice intent through the application
        // context, and 3 opens home and finishes this screen.
        public void onNavButtonClick(int position) {
            switch (position) {
                case 1: {
                    Intent i = new Intent(mContext, NotificationActivity.class);
                    startActivity(i);
                    break;
                }
                case 2: {
                    Intent launcherIntent = VoiceDetailactivity.getVoiceIntent(mContext);
                    mContext.startActivity(launcherIntent);
                    break;
                }
                case 3:
                    startActivity(HomeActivity.getHomeIntent(mContext));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the row, the line and the more button, blanks the count and makes the count row
     * unclickable. mContactList is left as it is.
     */
    private void disableSuggLayout() {
        Log.v(TAG, "disableSuggLayout");
        mBottomLine.setVisibility(View.INVISIBLE);
        mSuggesLayout.setVisibility(View.INVISIBLE);
        mMoreBtn.setVisibility(View.INVISIBLE);
        mMatchedContNum.setText("");
        mCountLayout.setClickable(false);
    }

    private void enableSuggLayout() {
        Log.v(TAG, "enableSuggLayout");
        mBottomLine.setVisibility(View.VISIBLE);
        mSuggesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The background and the enabled state change together, so the button's look matches whether a
     * tap does anything.
     */
    private void enableClearBtn() {
        Log.v(TAG, "enableClearBtn");
        mClearBtn.setBackground(getDrawable(R.drawable.keypad_backspace_n));
        mClearBtn.setEnabled(true);
    }

    private void disableClearBtn() {
        Log.v(TAG, "disableClearBtn");
        mClearBtn.setBackground(getDrawable(R.drawable.keypad_backspace_d));
        mClearBtn.setEnabled(false);
    }

    /**
     * Reads the session state once, so the selectors stay as chosen until the views are rebuilt.
     */
    private void drawButtonSelector() {

        // With a DrabeFen session, the flat selectors are used; otherwise the ripple drawables
        // are used.
        boolean isMLConnected = mMLManager.isMLSessionEstablished();

        if (isMLConnected) {
            mClearBtn.setImageResource(R.drawable.selector_color_btn);
            mNameLayout.setBackground(getDrawable(R.drawable.layout_selector_20_white));
            mCountLayout.setBackground(getDrawable(R.drawable.layout_selector_20_white));
            mCallButton.setImageResource(R.drawable.selector_color_btn);
            mGridView.setSelector(getDrawable(R.drawable.layout_selector_20_white));
            mBackButton.setBackground(getDrawable(R.drawable.mlconnected_circle_selector));
        } else {
            mClearBtn.setImageResource(R.drawable.phone_clear_btn_selector);
            mNameLayout.setBackground(getDrawable(R.drawable.button_ripple));
            mCountLayout.setBackground(getDrawable(R.drawable.button_ripple));
            mCallButton.setImageResource(R.drawable.ripple_colored_button);
            mGridView.setSelector(getDrawable(R.drawable.button_ripple));
            mBackButton.setBackground(getDrawable(R.drawable.ripple_common_20_alpha_white));
        }
    }

    /**
     * Without a status bar the call is only logged, using android.util.Log directly.
     */
    @Override
    public void setStatusBarBackgroungColor() {
        if (mStatusBar == null) {
            android.util.Log.d(TAG, "status bar is null");
        } else {
            mStatusBar.setBackgroungColor(getResources().getColor(R.color.common_top_background));
        }
    }

    /**
     * An empty field disables the clear button, drops focus from the clear and call buttons, and
     * re-checks the last pressed key, or key 0 if none was recorded.
     */
    private void performLayoutChanges(CharSequence s) {
        Log.v(TAG, "performLayoutChanges =  " + s);

        if (s.length() == 0) {
            disableClearBtn();
            mClearBtn.clearFocus();
            mCallButton.clearFocus();
            if (mItemChecked != -1) {
                mGridView.setItemChecked(mItemChecked, true);
            } else {
                mGridView.setItemChecked(0, true);
            }
        } else {
            enableClearBtn();
        }

        // Posting runs the scroll after the view has laid out the new text, so the end of the
        // number stays visible.
        mScrollView.post(new Runnable() {
            public void run() {
                mScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Each non-empty text sends a request with the text and the integer 5 as parameters. An empty
     * text only hides the suggestions and sends no request.
     */
    private void contactSearch(CharSequence s) {
        if (s.length() > 0) {
            Object[] params = {s.toString(), 5};
            mPhoneManager
                    .getContbyNumber(getWeakReferenceListener(), params);
        } else {
            Log.v(TAG, " Length is less than zero - Disable down n clear btn. Remove suggestions layout also");
            disableSuggLayout();
        }
    }

    /**
     * Line type for a call-log entry. It starts at 2 and is replaced only when the entry belongs
     * to a contact and one of that contact's numbers equals the logged number exactly. If several
     * numbers match, the last one wins.
     */
    private int fetchLineType(DLCallLogs callLog) {
        int lineType = 2;

        if (callLog.isPreInCont()) {
            Log.v(TAG, " Line Type has to be found");
            ArrayList<DLPhoneNumber> phoneNos = mPhoneManager.getPhoneNumberList(callLog
                    .getmContactId());
            for (DLPhoneNumber num : phoneNos) {
                if (num.getPhoneNumber().equals(callLog.getNumber())) {
                    lineType = num.getLineType();
                }
            }
        } else {
            Log.v(TAG, " Not Present in contacts");
        }

        return lineType;
    }

    /**
     * The watcher is re-attached first, so the shortened text fires a new search and layout
     * update. A one-character field becomes empty, the key is unchecked and the suggestions are
     * dropped. A longer field loses its last character, so "5551" becomes "555".
     */
    private void clearText() {

        if (!isTextChangeLisSet) {
            isTextChangeLisSet = true;
            mNumberTyped.addTextChangedListener(onTextWatcher);
        }
        if (mNumberTyped.getText().length() > 0 && mNumberTyped.getText() != null
                && mDialNumber.length() > 0) {

            if (mDialNumber.length() == 1) {
                mDialNumber = "";
                mNumberTyped.setText(R.string.empty_string);
                mGridView.setItemChecked(mItemChecked, false);
                mClearBtn.clearFocus();
                mContactList.clear();
            } else {
                CharSequence currentChars = mNumberTyped.getText();
                int len = currentChars.length();
                len = len - 1;
                CharSequence afterDelete = currentChars.subSequence(0, len);
                mNumberTyped.setText(afterDelete);
                mDialNumber = afterDelete.toString();
                mGridView.setItemChecked(mItemChecked, false);
            }
        } else {
            Log.v(TAG, " Number typed is empty");
            mContactList.clear();
        }
    }

    /**
     * A new WeakReference is made for each request; all of them point to the same listener field.
     */
    private WeakReference<IContactListener> getWeakReferenceListener() {
        WeakReference<IContactListener> weakCallbackListener = null;
        weakCallbackListener = new WeakReference<IContactListener>(mContactListener);

        return weakCallbackListener;
    }

    /**
     * A valid position narrows the list to the chosen contact and shows its first number, with the
     * watcher detached so no new search replaces the choice. Position -1 closes this screen. With
     * any other position, only mDialNumber and mContactList are replaced and the views are left as
     * they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, " onActivityResult");
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.v(TAG, " Result from Intent");

            // -2 is the value used when the extra is absent, and it matches neither branch below.
            int position = data.getIntExtra("POSITION", -2);
            String matchedString = data.getStringExtra("RESULT");
            mDialNumber = matchedString;
            mContactList = mPhoneManager.getSearchedContact();

            if (mContactList != null && mContactList.size() > position && position >= 0) {
                Log.v(TAG, "onActivityResult Position " + position + " ContactList "
                        + mContactList.size());
                Log.v(TAG, " Contact List is Not Null ");
                DLContact cont = mContactList.get(position);
                mContactList.clear();
                mContactList.add(cont);
                DLPhoneNumber matchNumber = cont.getPhoneNumbers().get(0);
                mMoreBtn.setVisibility(View.INVISIBLE);
                isTextChangeLisSet = false;
                mCountLayout.setClickable(false);
                mNumberTyped.removeTextChangedListener(onTextWatcher);
                mNumberTyped.setText(matchNumber.getPhoneNumber());
                mDialNumber = mNumberTyped.getText().toString();
                mMatchedContNum.setText("");

                highlightText(cont);
                enableClearBtn();

            } else if (position == -1) {
                finish();
            }
        }
    }

    /**
     * Both overloads tag the call with the "Keypad" logging parent before asking PhoneManager to
     * place it with the flag true.
     */
    private void makeCall(DLContact cont) {
        mPhoneManager.setLoggingParent("Keypad");
        mPhoneManager.makeCall(cont, true);
    }

    private void makeCall(String number) {
        mPhoneManager.setLoggingParent("Keypad");
        mPhoneManager.makeCall(number, true);
    }

    /**
     * Returns the button type code for each navigation position. Positions outside 1 to 3 give 0.
     */
    @Override
    public int getGlobalNaviButtonDetails(int position) {
        int buttonType = 0;
        switch (position) {
            case 1:
                buttonType = 3;
                break;
            case 2:
                buttonType = 5;
                break;
            case 3:
                buttonType = 1;
                break;
            default:
                break;
        }
        return buttonType;
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    /**
     * The redial path builds a one-number DLContact from the last call log, with its line type
     * from fetchLineType, and appends it to mContactList. It then fills the field with the watcher
     * detached and re-attached around setText, so no search runs. The typed path dials a suggested
     * contact when the typed text belongs to a known contact, and the raw text otherwise.
     */
    private void onCallBtnClick() {
        // An empty field redials the last dialled number. If there is none, a toast is shown, but
        // only when no DrabeFen session is active.
        if (mNumberTyped.getText().length() == 0) {
            Log.v(TAG, " No Number has been typed. Call last dialled Number");
            DLCallLogs callLog = mPhoneManager.getLastDialledNum();
            if (callLog == null) {
                Log.v(TAG, " No Last dialed number");
                if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.v(TAG, " Do Nothing");
                } else {
                    mPhoneManager.showCustomToast(getString(R.string.enter_num));
                }
            } else {
                DLContact callinContact = new DLContact();
                callinContact.setmContactId(mPhoneManager.getContactId(callLog));
                if (callLog.isPreInCont()) {
                    callinContact.setmDisplayName(callLog.getmDisplayName());
                    // Only a number saved in contacts shows the suggestion row; an unknown number
                    // gets the unknown label as its name.
                    enableSuggLayout();
                } else {
                    callinContact.setmDisplayName(mContext.getResources().getString(
                            R.string.unknown));
                }
                DLPhoneNumber phoneNumber = new DLPhoneNumber(fetchLineType(callLog),
                        callLog.getNumber());
                List<DLPhoneNumber> newPhoneNos = new ArrayList<DLPhoneNumber>();
                newPhoneNos.add(phoneNumber);
                callinContact.setmPhoneNumber(newPhoneNos);
                mContactList.add(callinContact);
                mNumberTyped.removeTextChangedListener(onTextWatcher);
                mNumberTyped.setText(phoneNumber.getPhoneNumber());
                mMoreBtn.setVisibility(View.INVISIBLE);
                mCountLayout.setClickable(false);
                mMatchedContNum.setText("");
                enableClearBtn();
                mDialNumber = mNumberTyped.getText().toString();
                highlightText(callinContact);
                mNumberTyped.addTextChangedListener(onTextWatcher);
            }
        } else {
            Log.v(TAG,
                    " Number has been typed.Check if the same number is present in contacts and then make a call");
            String matchedString = mNumberTyped.getText().toString();
            boolean callMade = false;
            DLContact matchedCont = mPhoneManager.getContactbyPhoneNumber(matchedString);

            // With one suggestion, that contact is called. With several, the first whose first
            // number equals mDialNumber is called. For example, typing "555" with suggestions [A
            // 5551, B 555] calls B. If no suggestion matches, the raw text is dialled.
            if (matchedCont != null && matchedCont.getmContactId() != -1) {
                if (mContactList.size() == 1) {
                    Log.v(TAG, " Contact List size is one. Hence make call");
                    makeCall(mContactList.get(0));
                    callMade = true;
                } else {
                    for (DLContact contact : mContactList) {
                        String number = contact.getPhoneNumbers().get(0).getPhoneNumber();

                        if (number.equals(mDialNumber)) {
                            makeCall(contact);
                            callMade = true;
                            break;
                        }
                    }
                }
                if (!callMade) {
                    Log.v(TAG, "Call is not made. trigger call with number");
                    makeCall(mNumberTyped.getText().toString());
                }
            } else {
                Log.v(TAG, " Matched contact not found. hence just make a call with number");
                makeCall(mNumberTyped.getText().toString());
            }

        }
    }

    /**
     * The name is searched first and the first number only if the name does not match. The span
     * covers the typed length from the match index, so query "55" in "0155123" starts at index 2
     * and highlights characters 2 to 4.
     */
    private void highlightText(DLContact cont) {
        int startIndex = indexOfSearchQuery(cont.getmDisplayName());
        if (startIndex == -1) {
            Log.v(TAG, " Name is not matched");
            mContName.setText(cont.getmDisplayName());
            String phoneNum = cont.getPhoneNumbers().get(0).getPhoneNumber();
            startIndex = indexOfSearchQuery(phoneNum);
            if (startIndex == -1) {
                Log.v(TAG, " Number is not matched");
                mContNumber.setText(cont.getPhoneNumbers().get(0).getPhoneNumber());
            } else {
                Log.v(TAG, " Number is matched");
                SpannableString highlightedName = new SpannableString(phoneNum);
                highlightedName.setSpan(mHighLightText, startIndex,
                        startIndex + mDialNumber.length(), 0);
                mContNumber.setText(highlightedName);
            }
        } else {
            Log.v(TAG, " Name is matched");
            SpannableString highlightedName = new SpannableString(cont.getmDisplayName());
            highlightedName.setSpan(mHighLightText, startIndex,
                    +startIndex + mDialNumber.length(), 0);
            mContName.setText(highlightedName);
            mContNumber.setText(cont.getPhoneNumbers().get(0).getPhoneNumber());
        }
    }

    /**
     * Case-insensitive in the default locale, so typed letters can match a display name. An empty
     * number always gives -1, which means no highlight.
     */
    private int indexOfSearchQuery(String displayName) {

        if (!TextUtils.isEmpty(mDialNumber)) {
            return displayName.toLowerCase(Locale.getDefault()).indexOf(
                    mDialNumber.toLowerCase(Locale.getDefault()));
        }

        return -1;
    }

    /**
     * Reports this screen as not voice-enabled.
     */
    public boolean isVoiceEnabledActivity() {
        return false;
    }
}
