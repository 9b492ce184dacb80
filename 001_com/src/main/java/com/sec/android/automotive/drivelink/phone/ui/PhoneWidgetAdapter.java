/*
 * Supplies rows for a list of PhoneItem objects, each showing two texts and a call button. getView
 * inflates a row only when no recycled view is passed in, and it keeps the row's ViewHolder in the
 * view's tag so recycled rows reuse their looked-up children. Every call button shares the
 * listener passed to the constructor and carries its row position as its tag, which lets that
 * listener tell rows apart. The font is loaded once in the constructor.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PhoneWidgetAdapter extends BaseAdapter {

	private Context mContext; 
	private List<PhoneItem> mItemList = new ArrayList<PhoneItem>();
	private View.OnClickListener mListener ;
	 private Typeface font = null ;

    private static String TAG = "[PhoneWidgetAdapter]";

    public PhoneWidgetAdapter(Context c , List<PhoneItem> list , View.OnClickListener mOnClickListener) {
		mContext = c;
		// The list is kept by reference, so later changes made by the caller appear after
		// notifyDataSetChanged.
		mItemList = list;
		mListener = mOnClickListener ;
        font =  DLFonts.getFont(mContext);
	}

	@Override
	public int getCount() {
		if (mItemList != null) {
			return mItemList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mItemList != null) {
			return mItemList.get(position);
		}
		return null;
	}

	/**
	 * Returns the first index of the item at position. For example, if the same PhoneItem instance
	 * sits at 0 and 2, position 2 gets id 0. With a null list it returns 1.
	 */
	@Override
	public long getItemId(int position) {
		if (mItemList != null) {
			return mItemList.indexOf(getItem(position));	
		}
		return 1l;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;

        Log.d(TAG, "getView : "+ position);

    	if (null == convertView){

            LayoutInflater inflater =  (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.phone_widget_list_item_m, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
    	}
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindViewHolder(mItemList.get(position), position);

        return convertView;
    }

    class ViewHolder {

        private TextView primaryText, secondaryText;
        private ImageButton callBtn;
        private int position;

        public ViewHolder(View rowView) {
            primaryText = (TextView)rowView.findViewById(R.id.PrimaryTxt);
            secondaryText = (TextView)rowView.findViewById(R.id.SecondaryTxt);
            callBtn = (ImageButton) rowView.findViewById(R.id.btnCall);

            // The typeface is set once per inflated row, not on every bind.
            primaryText.setTypeface(font);
            secondaryText.setTypeface(font);
        }

        public void bindViewHolder(PhoneItem item, int position) {
            primaryText.setText(item.getItemPrimaryText());
            secondaryText.setText(item.getItemSecondaryText());
            this.position = position;
            // The position tag is rewritten on each bind because a recycled row may now show a
            // different item.
            callBtn.setTag(position);
            callBtn.setOnClickListener(mListener);
            // Inside a DrabeFen session, the call button uses the selector made for that mode.
            if(DrabeFenManager.getInstance().isMLSessionEstablished()) {
                callBtn.setBackgroundResource(R.drawable.call_button_selector_for_ml);
            }
        }
    }

}
