/*
 * Custom view that inflates a layout into itself and sets the text of one TextView inside it, by
 * resource id or by String. Each constructor stores the context and then calls init, which
 * attaches the layout and caches the text view. Both setters do nothing if that view was not
 * found.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public class FMCMapBaloon extends RelativeLayout {
    private Context mContext;
    private View mLayout;
    private TextView mText;

    public FMCMapBaloon(Context context) {

	    super(context);
	    this.mContext = context;
	    init();
    }

    public FMCMapBaloon(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.mContext = context;
	    init();
    }

    public FMCMapBaloon(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
	    this.mContext = context;
	    init();
    }

    public void init(){
        // Passing this as root attaches the inflated views to the balloon itself, so mLayout
        // refers to this view.
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.findmycar_map_baloon, this);
        mText =(TextView)mLayout.findViewById(R.id.fmc_baloon_text);
    }

    public void setText(int text){
        if (mText != null) {
	        mText.setText(text);
        }
    }

    public void setText(String text){
        if (mText != null) {
	        mText.setText(text);
        }
    }
}
