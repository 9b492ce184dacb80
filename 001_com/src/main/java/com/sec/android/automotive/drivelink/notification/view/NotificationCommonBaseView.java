/*
 * Builds a notification view from an inflated base layout with a title row holding an icon, a
 * content area and three button slots, which subclasses fill through chained calls. Each
 * constructor passes the item and show flag to the parent and then calls initNotification, which
 * picks a layout, inflates it into this view and binds the widgets to fields. setIcon and the
 * addButton overloads fill a part and reveal it, so a row stays hidden until something is put into
 * it. getBaseTag reads the root layout's tag so a matching view can be found for updating.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * NotificationView 하위 기반 Popup, Widget 클래스이다.
 * 공통팝업 및 커스텀 윈도우 Layout에 대한 Base가 된다.
 * 
 */
public class NotificationCommonBaseView extends NotificationView {
	private static final String TAG = "[NotificationCommonBaseView]";

	Context mContext = null;

	// Layout
	LinearLayout mLayoutBase = null;
	LinearLayout mLayoutTitle = null;
	ImageView mIvTitleIcon = null;

	LinearLayout mLayoutContent = null;

	LinearLayout mLayoutButton = null;
	Button mButton1 = null;
	Button mButton2 = null;
	Button mButton3 = null;


	public NotificationCommonBaseView(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, defStyle, notiItem, showCondition);
		initNotification(context);
	}

	public NotificationCommonBaseView(Context context, AttributeSet attrs, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, notiItem, showCondition);
		initNotification(context);
	}

	public NotificationCommonBaseView(Context context, NotificationItem notiItem, boolean showCondition) {
		super(context, notiItem, showCondition);
		initNotification(context);
	}

	/**
	 * Precondition for every setter below: when context is null this returns before any widget
	 * field is bound, so setIcon or addButton would then dereference null fields.
	 */
	protected void initNotification(Context context) {
		if (context == null) {
			Log.e(TAG, "Context is null!");
			return;
		}

		Log.d(TAG, "initNotification");
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int layoutId;
		// The multi-mode layout is the default, and the single layout replaces it only when the
		// inherited isMultiMode flag is false.
		layoutId = R.layout.view_noti_base_in_multi;
		if (isMultiMode == false) {
			layoutId = R.layout.view_noti_base;			
		}

		// Passing this as root attaches the inflated layout to this view and returns this, so the
		// findViewById calls below search the whole tree.
		View view = inflater.inflate(layoutId, this);
		mLayoutBase = (LinearLayout) view.findViewById(R.id.noti_base);

		mLayoutTitle = (LinearLayout)view.findViewById(R.id.lyr_title);
		mIvTitleIcon = (ImageView)view.findViewById(R.id.iv_title_icon);

		mLayoutContent = (LinearLayout)view.findViewById(R.id.lyr_contents);

		// Button
		mLayoutButton = (LinearLayout)view.findViewById(R.id.lyr_button);
		mButton1 = (Button)view.findViewById(R.id.button1);
		mButton2 = (Button)view.findViewById(R.id.button2);
		mButton3 = (Button)view.findViewById(R.id.button3);
	}

	/**
	 * Sets the icon from a resource id, then makes the icon and the title row VISIBLE only if they
	 * are GONE; an INVISIBLE one is left as it is.
	 */
	protected NotificationCommonBaseView setIcon(int resourceId) {
		mIvTitleIcon.setImageResource(resourceId);

		if (mIvTitleIcon.getVisibility() == View.GONE) {
			mIvTitleIcon.setVisibility(View.VISIBLE);
		}

		if (mLayoutTitle.getVisibility() == View.GONE) {
			mLayoutTitle.setVisibility(View.VISIBLE);
		}
		return this;
	}
	
	/**
	 * A null drawable is ignored, so the icon and the title row keep their current state.
	 */
	protected NotificationCommonBaseView setIcon(Drawable icon) {
		if (icon != null) {
			mIvTitleIcon.setImageDrawable(icon);

			if (mIvTitleIcon.getVisibility() == View.GONE) {
				mIvTitleIcon.setVisibility(View.VISIBLE);
			}

			if (mLayoutTitle.getVisibility() == View.GONE) {
				mLayoutTitle.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Fills the first slot still GONE, in the order button1, button2, button3. For example, with
	 * button1 visible and the others GONE, the call fills button2. Once all three are in use,
	 * further calls change nothing but still return this for chaining.
	 */
	public NotificationCommonBaseView addButton(int stringId, OnClickListener listener) {
		Button button = null;

		if (mButton1.getVisibility() == View.GONE) {
			button = mButton1;
		} else if (mButton2.getVisibility() == View.GONE) {
			button = mButton2;
		} else if (mButton3.getVisibility() == View.GONE) {
			button = mButton3;
		}

		if (button != null) {
			button.setText(stringId);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);

			if (mLayoutButton.getVisibility() == View.GONE) {
				mLayoutButton.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}
	
	/**
	 * Chooses a slot the same way. With enable false the button is shown but is both unclickable
	 * and disabled. With true it is only set clickable, and its enabled state stays as the layout
	 * had it.
	 */
	public NotificationCommonBaseView addButton(int stringId, OnClickListener listener, boolean enable) {
		Button button = null;

		if (mButton1.getVisibility() == View.GONE) {
			button = mButton1;
		} else if (mButton2.getVisibility() == View.GONE) {
			button = mButton2;
		} else if (mButton3.getVisibility() == View.GONE) {
			button = mButton3;
		}

		if (button != null) {
			button.setText(stringId);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
			button.setClickable(enable);
			if(enable == false){
				button.setEnabled(false);				
			}

			if (mLayoutButton.getVisibility() == View.GONE) {
				mLayoutButton.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * A null text returns at once without taking a slot.
	 */
	public NotificationCommonBaseView addButton(String buttonText, OnClickListener listener) {
		if (buttonText == null) {
			return this;
		}

		Button button = null;

		if (mButton1.getVisibility() == View.GONE) {
			button = mButton1;
		} else if (mButton2.getVisibility() == View.GONE) {
			button = mButton2;
		} else if (mButton3.getVisibility() == View.GONE) {
			button = mButton3;
		}

		if (button != null) {
			button.setText(buttonText);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);

			if (mLayoutButton.getVisibility() == View.GONE) {
				mLayoutButton.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Works like the text overload and also stores tag on the chosen button, so a listener shared
	 * by several buttons can read it back through getTag.
	 */
	protected NotificationCommonBaseView addButton(String buttonText, OnClickListener listener, String tag) {
		if (buttonText == null) {
			return this;
		}

		Button button = null;

		if (mButton1.getVisibility() == View.GONE) {
			button = mButton1;
		} else if (mButton2.getVisibility() == View.GONE) {
			button = mButton2;
		} else if (mButton3.getVisibility() == View.GONE) {
			button = mButton3;
		}

		if (button != null) {
			button.setText(buttonText);
			button.setOnClickListener(listener);
			button.setTag(tag);
			button.setVisibility(View.VISIBLE);

			if (mLayoutButton.getVisibility() == View.GONE) {
				mLayoutButton.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Tag 를 통해 해당 View를 Updating하기 위해 사용한다.
	 * @return Main layout tag
	 */
	protected String getBaseTag() {
		// Falls back to an empty tag when the base layout was never bound. The cast assumes any
		// tag set on the layout is a String, and an unset tag yields null.
		String tag = "";
		if (mLayoutBase != null) {
			tag = (String) mLayoutBase.getTag();
		}
		return tag;
	}

}
