/*
 * Shows a popup with no title bar that lists the given strings and reports the position of a
 * clicked row to a registered listener. While driving, rows at positions 1 and 2 are drawn in a
 * translucent colour and disabled. The constructor must look up the ListView before it builds the
 * adapter. updateList changes the driving flag, speaks an alert when driving starts, and installs
 * a new adapter so the rows redraw with the new state.
 */
package com.sec.android.automotive.drivelink.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class HomeListViewDialog extends Dialog{

	private static final String TAG = "ListViewDialog";

	private Context mContext;
	private ArrayList<String> mStrListItem;
	private ListViewDialogSelectListener mListener;
	private ListView mListView;
	private boolean mIsDriving;

	public HomeListViewDialog(Context context,ArrayList<String> item,boolean isDriving) {
		super(context);

		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.home_popup_menu);

		mContext = context;

		// findViews
		findViews();

		// set list Texts
		mStrListItem = item;
		// Both fields must be set before createListViewDialog, because the adapter reads them when
		// it draws each row.
		mIsDriving = isDriving;

		// create and view
		createListViewDialog();

	}

	// findViews
	private void findViews() {

		mListView = (ListView) findViewById(R.id.homelist);

	}

	// MENU CREATE
	private void createListViewDialog() {
		// The layout given to ArrayAdapter is not used for rows, because getView below inflates
		// its own layout for each position.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.home_list_item_notitle, mStrListItem) 
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater vi = LayoutInflater.from(mContext);
				View v = vi.inflate(R.layout.more_menu_list_item, null);
				TextView menuText = (TextView) v.findViewById(R.id.more_menu_list_item_name);				
				menuText.setText(mStrListItem.get(position));				
				// Positions 1 and 2 must match the check in isEnabled. Otherwise a row would look
				// disabled but still respond to clicks, or the reverse.
				if(mIsDriving && (position == 1 || position == 2 ))
					menuText.setTextColor(Color.parseColor("#44f5f5f5"));				
					
				return v;
			}
			
		    @Override 
		    public boolean isEnabled( final int position ) 
		    {
		    	
		        if( mIsDriving && (position == 1 || position == 2)) {
		            return false;
		        }
		        return true;
		            
		    }
		};
		mListView.setAdapter(adapter);
		
		// setOnItemClickListener
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Log.d(TAG, "list index = [ " + position + " ] ");
				// A listener must be registered through onOnSetItemClickListener before the first
				// click, because mListener starts out null.
				mListener.onSetOnItemClickListener(position);
			}

		});

	}

	public void onOnSetItemClickListener(ListViewDialogSelectListener listener) {
		this.mListener = listener;
	}

	/** Whether this dialog's window has the focus. */
	public boolean getDialogFocus() {
		// Checks for a null window first, so a dialog with no window reports false instead of
		// throwing.
		return getWindow() != null && getWindow().getDecorView().hasWindowFocus();
	}

	public void updateList(boolean isDriving){
		mIsDriving = isDriving; 
		if(mIsDriving)
			TTSUtil.promptTTS(mContext.getString(R.string.car_home_more_alert));					
		// A new adapter is needed because the one already installed draws and enables rows from
		// mIsDriving only when the list asks it to.
		createListViewDialog() ;
	}
	
	public interface ListViewDialogSelectListener {
		void onSetOnItemClickListener(int nIndex);
	}

}
