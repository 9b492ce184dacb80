/*
 * Shows the recorded utterances of one app package in a side drawer, grouped by day, and draws an
 * analysis for a chosen session or for the whole package. Each create or new intent reads the
 * package name and optional session id, initialises the shared analyzer with them and then binds
 * the views and listeners through inflate. Opening or dragging the drawer asks the analyzer for
 * recent utterances. Its callback groups them by day and hands the result to the UI thread, where
 * the list is rebuilt either in full or without corrupt items, as the checkbox decides. Clicking
 * an item draws that session's graph and closes the drawer.
 */
package com.samsung.velvet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.samsung.velvet.R;
import com.samsung.velvet.core.AnalyzerCore;
import com.samsung.velvet.listeners.GetUtteranceDataListener;
import com.samsung.velvet.model.UtteranceData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the grouped data in fields so that a later inflate and the child click listener read the
 * same map and title list the adapter was last given.
 */
public class AnalysisActivity extends Activity{

    private static final String TAG = AnalysisActivity.class.getName() + ":vla";

    private DrawerLayout drawerLayout;
    private ImageButton drawer_button;
    /**
     * Static, so one field is shared by all instances of this activity and is pointed at the
     * current layout's checkbox on each inflate.
     */
    private static CheckBox corruptDataCheckBox;

    private String packageName = "";
    /**
     * When set, inflate draws this session's graph instead of visualising the whole package.
     */
    private String sessionId = null;

    private ExpandableListView expandableListView;
    /**
     * Every fetched utterance, keyed by its start day as dd-MM-yyyy; each day's list keeps the
     * order the analyzer returned.
     */
    private HashMap<String, List<UtteranceData>> expandableListDetail;
    private CustomExpandableListAdapter expandableListAdapter;
    /**
     * Keys of expandableListDetail sorted newest first; in show-all mode the adapter and the click
     * listener both index into this list.
     */
    private List<String> expandableListTitle = new ArrayList<>();
    /**
     * Used in place of the two fields above while corrupt items are hidden; group positions then
     * refer to these.
     */
    private List<String> nonCorruptExpandableListTitle;
    private HashMap<String, List<UtteranceData>> nonCorruptExpandableListDetail;

    /**
     * True shows corrupt items as well, false hides them; static, so the mode is shared across
     * instances.
     */
    private static boolean corruptDataShow = true;

    private AnalysisWidget analysisWidget;

    private AnalyzerCore analyzerCore;

    /**
     * Limits for expand and collapse; animationHeight is the step added or taken off on each
     * animation frame.
     */
    private static int minimizedHeight;
    private static int maximizedHeight;
    private static int animationHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate package " + getIntent().getStringExtra("PACKAGE_NAME"));

        setContentView(R.layout.activity_analysis);
        // May be null when the intent lacks the extra; it is passed on as is.
        packageName = getIntent().getStringExtra("PACKAGE_NAME");

        // Without the extra, sessionId stays null and inflate visualises the package.
        if(getIntent().hasExtra("SESSION_ID")) {
            sessionId = getIntent().getStringExtra("SESSION_ID");
        }

        analyzerCore = AnalyzerCore.getInstance();
        // The analyzer must be ready before inflate installs the drawer listeners, which fetch
        // through it.
        analyzerCore.initAnalyzer(this, packageName);

        inflate();

        // Runs after inflate, which assigns analysisWidget.
        analysisWidget.setPackageName(packageName);

    }
    @Override
    protected void onNewIntent(Intent intent){

        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent package " + intent.getStringExtra("PACKAGE_NAME"));
        packageName = intent.getStringExtra("PACKAGE_NAME");
        analyzerCore = AnalyzerCore.getInstance();
        analyzerCore.initAnalyzer(this, packageName);

        // Unlike onCreate, a missing session id clears the earlier one, so an intent without it
        // shows the package view instead of redrawing the old session.
        if (intent.hasExtra("SESSION_ID")) {
            sessionId = intent.getStringExtra("SESSION_ID");
        } else {
            sessionId = null;
        }

        // inflate runs again on the same layout, so listeners are set anew and the existing
        // adapter is attached again.
        inflate();

        analysisWidget.setPackageName(packageName);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Looks up the views, sets their listeners and then shows either the session graph or the
     * package view. It runs on every create and new intent, so each step must tolerate views that
     * already hold listeners and an adapter.
     */
    private void inflate() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        analysisWidget = (AnalysisWidget) findViewById(R.id.analysis_widget);
        drawer_button = (ImageButton) findViewById(R.id.drawer_button);
        corruptDataCheckBox = (CheckBox) findViewById(R.id.corruptDataCheckBox);

        corruptDataCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means hide corrupt items; either way the list is rebuilt from
                // expandableListDetail in the new mode.
                if(isChecked){
                    corruptDataShow=false;
                    updateUtteranceListView();
                }
                else{
                    corruptDataShow=true;
                    updateUtteranceListView();
                }
            }
        });

        // The mode follows the checkbox, which keeps its state over a new intent, as the adapter
        // attached again below keeps the list that mode gave it.
        corruptDataShow = !corruptDataCheckBox.isChecked();

        drawer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                analysisWidget.hideSoftKeyboard();
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else{
                    drawerLayout.openDrawer(Gravity.START);
                }
                // Every tap, whether it opens or closes the drawer, requests a fresh list.
                getUtteranceData();
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // A drag that starts while the drawer is closed is taken as opening it and fetches
                // the list; drags on an open drawer fetch nothing.
                if (newState == DrawerLayout.STATE_DRAGGING) {

                    if(!drawerLayout.isDrawerOpen(Gravity.START)){
                        getUtteranceData();
                    }

                }

            }
        });

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // On the first inflate the adapter is still null, so the list stays empty until the first
        // fetch builds one in updateUtteranceListView.
        expandableListView.setAdapter(expandableListAdapter);

        // The newest day sits at position 0 after sorting and starts expanded.
        if(expandableListAdapter!= null && expandableListAdapter.getGroupCount()>0) {
            expandableListView.expandGroup(0);
        }

        // Made on the first inflate only. A later inflate keeps the map, so the titles of the
        // adapter attached again above still find their utterances in it.
        if (expandableListDetail == null) {
            expandableListDetail = new HashMap<>();
        }


        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The lookup must use the same mode's titles and map that the adapter was given,
                // since hiding corrupt items shifts child positions within a day.
                if(corruptDataShow) {
                    drawGraph(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(
                            childPosition).getSessionId());
                }else{
                    drawGraph(nonCorruptExpandableListDetail.get(
                            nonCorruptExpandableListTitle.get(groupPosition)).get(
                            childPosition).getSessionId());
                }

                drawerLayout.closeDrawer(Gravity.START);
                return false;
            }
        });

        // A session id from the intent wins; otherwise the whole package is visualised.
        if(sessionId!=null){
            drawGraph(sessionId);
        }else
            visualize(packageName);


    }

    /**
     * Both wrappers hand the request straight to the widget, which does the drawing.
     */
    private void drawGraph(String sessionId){
        analysisWidget.drawGraph(sessionId);
    }

    private void visualize(String packageName){
        analysisWidget.visualize(packageName);
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        // This runs after onCreate, so analyzerCore is already initialised when the list is
        // requested here.
        getUtteranceData();
    }

    /**
     * Fetches recent utterances through the analyzer; the callback groups them and a UI-thread
     * runnable swaps them in, so nothing shown changes until the analyzer answers.
     */
    private void getUtteranceData(){
        // The list is grouped into a new map, so the shown map and titles stay as they are until
        // the callback's runnable replaces them together.
        final HashMap<String, List<UtteranceData>> utteranceListDetail = new HashMap<>();

        analyzerCore.getRecentUtterancesList(packageName, 100,  new GetUtteranceDataListener() {
            @Override
            public void updateUtteranceData(List<UtteranceData> utteranceDataList) {

                Log.d(TAG, "LIST SIZE "+ utteranceDataList.size());
                for(UtteranceData utteranceData : utteranceDataList){

                    // The start time is a string of epoch milliseconds; a non-numeric value makes
                    // Long.parseLong throw and stops the grouping.
                    Date date=new Date(Long.parseLong(utteranceData.getStartTime()));
                    // The day is formatted in the device's default time zone, so grouping follows
                    // the local calendar day.
                    DateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
                    String dateText=df2.format(date);

                    // The first utterance of a day creates its list and later ones append, so
                    // items within a day keep the analyzer's order.
                    if(utteranceListDetail.containsKey(dateText)){
                        utteranceListDetail.get(dateText).add(utteranceData);
                    }
                    else{
                        List<UtteranceData> list=new ArrayList<>();
                        list.add(utteranceData);
                        utteranceListDetail.put(dateText, list);
                    }

                }
                // The grouped map is filled inside the callback, but the shown map, the title
                // list and the adapter are replaced only inside this runnable. Views may be
                // touched only on the UI thread, whatever thread the callback arrives on.
                AnalysisActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expandableListDetail = utteranceListDetail;
                        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
                        // Sorting puts the newest day at position 0, the group that
                        // updateUtteranceListView then expands.
                        expandableListTitle.sort(expandableListTitleStringComparator);
                        updateUtteranceListView();
                    }
                });
            }
        });
    }

    // Sorts "dd-MM-yyyy" titles with the newest date first
    Comparator<String> expandableListTitleStringComparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Plain string order would sort by day of month first, since the day leads the text,
            // so both titles are parsed and the second is compared to the first to get newest
            // first.
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            try {
                return df.parse(o2).compareTo(df.parse(o1));
            } catch (ParseException e) {
                // Titles from getUtteranceData are formatted with this same pattern, so they
                // parse.
                throw new IllegalArgumentException(e);
            }
        }
    };

    /**
     * Rebuilds the adapter's data for the current mode from expandableListDetail and attaches it
     * again; called after each fetch and each checkbox change. The non-corrupt map is renewed on
     * every call and stays empty in show-all mode.
     */
    private void updateUtteranceListView(){

        nonCorruptExpandableListDetail = new HashMap<>();

        if(corruptDataShow == false) {

            for(Map.Entry<String, List<UtteranceData>> entry : expandableListDetail.entrySet())
            {

                List<UtteranceData> utteranceDataList = entry.getValue();

                List<UtteranceData> filteredUtteranceDatalist = new ArrayList<>();

                for (UtteranceData utteranceData : utteranceDataList){

                    if(!utteranceData.isCorrupt()){

                        filteredUtteranceDatalist.add(utteranceData);
                    }

                }

                // A day is kept even when all its items are corrupt and then shows as a group with
                // no children; a day of three items, one corrupt, shows two.
                nonCorruptExpandableListDetail.put(entry.getKey(),filteredUtteranceDatalist);

            }

            // The first adapter is made in whichever mode is active when the first data arrives;
            // later calls only swap its lists.
            if(expandableListAdapter==null) {
                nonCorruptExpandableListTitle = new ArrayList<>(nonCorruptExpandableListDetail.keySet());
                nonCorruptExpandableListTitle.sort(expandableListTitleStringComparator);

                expandableListAdapter = new CustomExpandableListAdapter(getApplicationContext(), nonCorruptExpandableListTitle, nonCorruptExpandableListDetail);
            }
            else{
                expandableListAdapter.setExpandableListDetail(nonCorruptExpandableListDetail);

                nonCorruptExpandableListTitle = new ArrayList<>(nonCorruptExpandableListDetail.keySet());
                nonCorruptExpandableListTitle.sort(expandableListTitleStringComparator);

                expandableListAdapter.setExpandableListTitle(nonCorruptExpandableListTitle);

                expandableListAdapter.notifyDataSetChanged();
            }

        } else{
            // corrupt data show
            if(expandableListAdapter == null)
                expandableListAdapter = new CustomExpandableListAdapter(getApplicationContext(), expandableListTitle, expandableListDetail);
            else{
                // The adapter gets the very list and map held in the activity's fields, which
                // getUtteranceData replaces rather than edits.
                expandableListAdapter.setExpandableListDetail(expandableListDetail);
                expandableListAdapter.setExpandableListTitle(expandableListTitle);
            }

        }

        // Setting the adapter again makes the list rebuild its rows, including in show-all mode,
        // where no change notice is sent.
        expandableListView.setAdapter(expandableListAdapter);

        if (expandableListAdapter != null && expandableListAdapter.getGroupCount() > 0)
            expandableListView.expandGroup(0);
    }

    /**
     * Grows the view's layout height by animationHeight on each frame until it reaches
     * maximizedHeight, clamping a step that overshoots. The steps count frames, not elapsed time,
     * as interpolatedTime is not read, so how far the view grows depends on how many frames run in
     * the one-second duration.
     */
    public static void expand(View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                if(v.getLayoutParams().height<maximizedHeight) {
                    v.getLayoutParams().height +=animationHeight;
                    v.requestLayout();
                }
                else if(v.getLayoutParams().height>maximizedHeight){
                    v.getLayoutParams().height=maximizedHeight;
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the animation changes the view's bounds.
                return true;
            }
        };

        a.setDuration(1000);
        v.startAnimation(a);
    }

    /**
     * Mirrors expand, shrinking the layout height by animationHeight per frame down to
     * minimizedHeight. With a height of 300, a minimum of 100 and a step of 30, frames give 270,
     * 240 and on to 120, then 90, and the next frame sets 100.
     */
    public static void collapse(View v) {
        final int initialHeight = v.getLayoutParams().height;

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                if(v.getLayoutParams().height>minimizedHeight) {
                    v.getLayoutParams().height -=animationHeight;
                    v.requestLayout();
                }
                else if(v.getLayoutParams().height<minimizedHeight){
                    v.getLayoutParams().height=minimizedHeight;
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(1000);
        v.startAnimation(a);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity here, and the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AnalysisActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves day titles as groups and each day's utterances as children, finding children by title
     * in the map; the title list and map must agree, since a title missing from the map makes
     * getChild and getChildrenCount fail.
     */
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<String> expandableListTitle;
        private HashMap<String, List<UtteranceData>> expandableListDetail;
        private ColorStateList itemTextColors;

        public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, HashMap<String, List<UtteranceData>> expandableListDetail) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        /**
         * The setters only swap references; the caller must notify or attach the adapter again for
         * the list to redraw.
         */
        public void setExpandableListDetail(HashMap<String, List<UtteranceData>> expandableListDetail){

            this.expandableListDetail = expandableListDetail;
        }

        public void setExpandableListTitle(List<String> expandableListTitle){

            this.expandableListTitle = expandableListTitle;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            UtteranceData utteranceData = (UtteranceData) getChild(listPosition, expandedListPosition);
            // A recycled row is reused and only a missing one is inflated; with no parent given,
            // the layout's root params are dropped.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_item, null);
            }
            TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);
            // The first row bound is freshly inflated, so this is the layout's own text colour.
            if (itemTextColors == null) {
                itemTextColors = expandedListTextView.getTextColors();
            }

            // Null or empty text falls back to a placeholder label.
            if(utteranceData.getUtteranceText()!=null && utteranceData.getUtteranceText().length()>0){
                expandedListTextView.setText(utteranceData.getUtteranceText());
            }
            else{
                expandedListTextView.setText("No session name");
            }
            TextView totalTimeTextView = (TextView) convertView.findViewById(R.id.totalTime);
            // The cast applies before the division, so 1234 gives 1.234 rather than the 1 of
            // integer division.
            float timeTotal = (float) utteranceData.getTotalTimeTaken()/1000;

            // At most two decimals with trailing zeros dropped: 1.234 shows as 1.23s, 1.5 as 1.5s
            // and 2.0 as 2s.
            totalTimeTextView.setText( new DecimalFormat("#.##").format(timeTotal)+"s");

            // Corrupt items are red; others get the layout's colour back, as the row may be recycled.
            if(utteranceData.isCorrupt()){
                expandedListTextView.setTextColor(Color.RED);
                totalTimeTextView.setTextColor(Color.RED);
            }
            else{
                expandedListTextView.setTextColor(itemTextColors);
                totalTimeTextView.setTextColor(itemTextColors);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            // A day whose items were all filtered out returns zero.
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
        }

        @Override
        public Object getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            // Group count follows the title list, so titles, not map keys, decide which days show.
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_group, null);
            }
            TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
            // Bold is set on every bind, so a recycled row always shows it.
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(listTitle);

            return convertView;

        }

        @Override
        public boolean hasStableIds() {
            // Positions serve as ids and move when data is reloaded or filtered.
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            // Children must be selectable for the activity's child click listener to receive taps.
            return true;
        }
    }
}
