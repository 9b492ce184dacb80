/*
 * Lists up to three saved destinations and offers Share and Emulate buttons. Tapping a destination
 * ends the current dialog flow and queues a navigation intent to its address. The same
 * destinations list feeds the row adapter, the item-click handler and the voice grammar, so all
 * three must read it after onCreate has loaded it. Share starts a spoken contact-selection flow in
 * Share mode. Emulate opens LocationSimulationFragment.
 */
package com.ixnotec.sample.domains.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.controllers.SampleLocationController;
import com.ixnotec.sample.domains.ScreenActivity;
import com.ixnotec.sample.location.LocationItem;
import com.ixnotec.sample.location.LocationUtil;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.ArrayList;
import java.util.List;

public class LocationSuggestionsActivity extends ScreenActivity {

    private static final String TAG = LocationSuggestionsActivity.class.getSimpleName();
    private OnClick mOnClickListener;
    /**
     * Loaded once in onCreate and read by RowAdapter, the item-click listener and
     * getGrammarContext; list positions index straight into it.
     */
    private List<LocationItem> destinations;
    private Button mShareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        // application context used by the navigation intent action
        final Context context = getApplicationContext();

        // inflate view
        setContentView(R.layout.sampleapp_location_suggestions);

        // The content view is set before the base onCreate runs, so any view lookup done there
        // finds this layout.
        super.onCreate(savedInstanceState);
        // setup buttons listener to trigger corresponding SampleApp
        // intents/flows
        mShareButton = (Button) findViewById(R.id.location_share_button);
        mOnClickListener = new OnClick();
        mShareButton.setOnClickListener(mOnClickListener);
        findViewById(R.id.location_emulate_button).setOnClickListener(mOnClickListener);

        // read destinations
        destinations = LocationUtil.getAllItems();
        int numDestinations = destinations.size();
        Log.d(TAG, "found " + numDestinations + " destinations");

        final ListView lv = (ListView) findViewById(R.id.destinations_list);

        // If the layout has no destinations_list, no rows or click handling exist. Destinations
        // are still loaded and still reach the grammar.
        if (lv != null) {
            // clear default divider on ListView
            lv.setDivider(null);
            // set adapter
            RowAdapter adapter = new RowAdapter();
            lv.setAdapter(adapter);
            // set listener
            lv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(TAG, "destinations_list onItemClick()");
                    // The adapter shows destinations in list order from index 0, so the clicked
                    // position is also the index into destinations.
                    LocationItem destination = destinations.get(position);
                    String address = destination.getAddress();
                    // indicate flow completion
                    CoreManager.dialogFlow().finishDialog();
                    // launch maps
                    ((ExecuteIntentAction) new ExecuteIntentAction().setContext(context).setListener(new DMActionListenerStub())).name(Intent.ACTION_VIEW)
                            .argument("google.navigation:q=" + address.replaceAll(" ", "+")).broadcast(false).queue();
                }
            });

        } // null ListView
    } // onCreate

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        // Reset on every resume, before the incoming intent is processed, so the share button is
        // always shown when the screen comes back.
        mShareButton.setVisibility(View.VISIBLE);
        processIncomingIntent();
    } // onResume

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void handleUserCancel() {
        Log.d(TAG, "handleUserCancel()");
        // A user cancel simply closes this screen.
        finish();
    }

    @Override
    public void updateMicRMSChange(int rmsValue) {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

    @Override
    public GrammarContext getGrammarContext() {
        // The general speakables are the back label and the share button's text, read when this
        // method is called. Each destination address is added as a list item.
        GrammarContext.Builder builder = new GrammarContext.Builder();
        // --------
        // general
        // --------
        List<String> generalSpeakables = new ArrayList<String>();
        generalSpeakables.add(getString(R.string.button_label_back));
        generalSpeakables.add(((Button) findViewById(R.id.location_share_button)).getText().toString());
        builder.generalSpeakables(generalSpeakables);
        GrammarContext toReturn = builder.build();
        // --------
        // addresses
        // --------
        if (destinations != null) {
            for (LocationItem destination : destinations) {
                toReturn.addListItem(destination.getAddress());
            } // for each destination
        } // non null destinations
        return toReturn;
    } // getGrammarContext

    /**
     * Only logs success, failure and abort of the navigation action; it changes no state.
     */
    private class DMActionListenerStub implements DMAction.Listener {

        public void actionSuccess() {
            Log.d(TAG, "DMActionListenerStub actionSuccess()");
        }

        public void actionFail(String failMessage) {
            Log.d(TAG, "DMActionListenerStub actionFail('" + failMessage + "')");
        }

        public void actionAbort() {
            Log.d(TAG, "DMActionListenerStub actionAbort()");
        }
    }

    public class OnClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Order matters: recognition is ended first, then the prompt is spoken and shown,
                // the client flow is pointed at the location-contact field, the controller is
                // switched to Share mode, and only then does listening start.
                case R.id.location_share_button:
                    CoreManager.dialogFlow().endpointReco();
                    String prompt = getString(R.string.prompt_who_would_you_like_to_share);
                    CoreManager.dialogFlow().tts(prompt);
                    displaySystemTurn(prompt);
                    CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_LOCATION_CONTACT.getValue()));
                    SampleLocationController.setMode(SampleLocationController.Mode.Share);
                    startListening();
                    break;
            case R.id.location_emulate_button:
                // Recognition is ended before the simulation dialog opens, so a running
                // recognition does not compete with its buttons.
                CoreManager.dialogFlow().endpointReco();
                
                new LocationSimulationFragment().show(getFragmentManager(), "simulation");
               
                break;
            }
        }
    }
    /**
     * Shows at most the first three destinations. getItem and getItemId both return the position
     * rather than the LocationItem.
     */
    public class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getCappedCount();
        }

        private int getCappedCount() {
            int toReturn = destinations.size();
            // Caps the count: with 5 destinations the list shows 3 rows; with 2 it shows 2; with 0
            // it shows none.
            if (toReturn > 3)
                toReturn = 3;
            return toReturn;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            // Positions at or beyond the cap get no row and return null. ListView only asks for
            // positions below getCount, so this branch is normally always taken.
            if (position < getCappedCount()) {
                // create view
                row = View.inflate(LocationSuggestionsActivity.this, R.layout.sampleapp_location_list_item, null);
                // add content
                LocationItem destination = destinations.get(position);
                // A null entry leaves the inflated row with the layout's default text.
                if (destination != null) {
                    // title
                    TextView text1 = (TextView) row.findViewById(R.id.text_line_1);
                    if (text1 != null) {
                        String title = destination.getTitle();
                        // A null title or address leaves that line's layout text in place instead
                        // of clearing it.
                        if (title != null)
                            text1.setText(title);
                        Log.d(TAG, "added destination " + destination);
                    }
                    // address
                    TextView text2 = (TextView) row.findViewById(R.id.text_line_2);
                    if (text2 != null) {
                        String address = destination.getAddress();
                        if (address != null)
                            text2.setText(address);
                        Log.d(TAG, "added destination " + destination);
                    }
                }
            } // less than capped count
            return row;
        } // getView

    }

} // LocationSuggestionsActivity
