/*
 * Base screen for a short contact list with one action button; subclasses supply the layout and
 * view ids, the items, the prompt, the field id and the item-click handling. onCreate sets the
 * layout, wires the action button to open the subclass's activity, loads the items once and shows
 * them through RowAdapter. RowAdapter numbers rows with ordinals and caps them at three. The same
 * item list feeds the speech grammar, where every item's name is offered, not just the three
 * displayed.
 */
package com.ixnotec.sample.domains;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.util.ContactProvider;
import com.ixnotec.sample.util.OrdinalUtil;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.ArrayList;
import java.util.List;

public abstract class PhoneAndMessageScreenActivity<E extends ContactProvider>
                    extends ScreenActivity {

    /**
     * Loaded once in onCreate; shared by the adapter, the item-click listener and
     * getGrammarContext.
     */
    private List<E> items = null;

    @Override
    public void handleUserCancel() {
        Log.d(this.getClass().getSimpleName(), "handleUserCancel()");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final String tagName = this.getClass().getSimpleName();
        final Context context = this.getApplicationContext();

        Log.d(tagName, "onCreate()");

        setContentView(getLayout());


        super.onCreate(savedInstanceState);


            // The layout must contain this button id, because this call and onResume use the view
            // directly.
            final Button mActionButton = (Button) findViewById(getActionButton());

             // The application context is passed here, which is why the listener marks its intent
             // with a new-task flag.
             mActionButton.setOnClickListener(new OnClickOtherButtonListenerImpl(this.getApplicationContext(),
                              getActionButtonActivityClass(),getPrompt(),getFieldId()));


        items = getItems(context);


        ListView lv = (ListView) findViewById(getListView());
        // A layout without the list view still works; the list setup is simply skipped.
        if(lv != null) {
            lv.setDivider(null);
            RowAdapter adapter = new RowAdapter();
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Log.d(tagName, "calls list onItemClick()");

                    // The position indexes items directly; with at most three rows shown, it is 0,
                    // 1 or 2.
                    handleItemClick(items.get(position), context);
                }
            });
        }

    }

    protected abstract int getActionButton();

    protected abstract Class getActionButtonActivityClass();

    protected abstract int getListView();

    protected abstract int getListItemView();

    protected abstract int getLayout();

    protected abstract CCFieldIds getFieldId();

    protected abstract String getPrompt();

    /**
     * Called once from onCreate; the returned list is kept for the activity's lifetime.
     */
    protected abstract List<E> getItems(Context context);

    protected abstract void handleItemClick(E callsItem, Context context);

    public class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int toReturn = PhoneAndMessageScreenActivity.this.items.size();

            // show at most the first three entries
            if (toReturn > 3) {
                toReturn = 3;
            }

            return toReturn;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the item; code that needs the item reads
            // items directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            if (position < getCount()) {
                row = View.inflate(PhoneAndMessageScreenActivity.this, getListItemView(), null);
                E item = PhoneAndMessageScreenActivity.this.items.get(position);
                if (item != null) {
                    TextView text1 = (TextView) row.findViewById(android.support.v7.mediarouter.R.id.text);
                    if (text1 != null) {


                        String name = item.getContactName();

                        if(null != name) {
                            // Rows are numbered from one: position 0 gets the ordinal text for 1,
                            // followed by the name and then the number in parentheses.
                            text1.setText( OrdinalUtil.getDisplayedOrdinal(PhoneAndMessageScreenActivity.this.getApplicationContext(), position+1) +   " " +  item.getContactName() + " (" + item.getContactNumber() + ")");
                        } else {
                            // Without a name, the row shows only the ordinal and the number in
                            // parentheses.
                            text1.setText( OrdinalUtil.getDisplayedOrdinal(PhoneAndMessageScreenActivity.this.getApplicationContext(), position+1) +   " (" + item.getContactNumber() + ")");
                        }

                        Log.d(getClass().getSimpleName(), "added loggedCall " + item);
                    }
                }
            }

            // Null is returned when position is not below getCount.
            return row;
        }
    }


    @Override
    protected void onResume() {

        Log.d(this.getClass().getSimpleName(), "onResume()");
        super.onResume();
        // The action button is made visible again each time the screen resumes, before the
        // incoming intent is processed.
        View mActionButton = findViewById(getActionButton());
        mActionButton.setVisibility(View.VISIBLE);

        processIncomingIntent();

    }

    @Override
    protected void onPause() {
        Log.d(this.getClass().getSimpleName(), "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(this.getClass().getSimpleName(), "onDestroy()");
        super.onDestroy();
    }

    @Override
    public GrammarContext getGrammarContext() {
        // The grammar offers the back label and the action button's current text as general
        // phrases, then each item's contact name as a list entry.
        GrammarContext.Builder builder = new GrammarContext.Builder();
        List<String> generalSpeakables = new ArrayList<String>();

        generalSpeakables.add(getString(R.string.button_label_back));
        generalSpeakables.add(((Button) findViewById(getActionButton())).getText().toString());
        builder.generalSpeakables(generalSpeakables);
        GrammarContext toReturn = builder.build();
        // All items are added, including any beyond the three rows the adapter shows; a null list
        // adds none.
        if (items != null) {
            for (E item : items) {
                toReturn.addListItem(item.getContactName());
            }
        }

        return toReturn;
    }


}
