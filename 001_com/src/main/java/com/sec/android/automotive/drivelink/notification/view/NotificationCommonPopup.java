/*
 * Builds a common popup from one fixed layout with a title row (icon and text), a content row with
 * a message, and three button slots, which subclasses fill through chained setters. Each
 * constructor calls the parent and then initCommonPopup, which binds every widget field. Each
 * setter fills its widget and makes the widget and its row VISIBLE only if they were GONE, so
 * unused rows stay hidden. Null strings and drawables are ignored, while the resource-id overloads
 * have no such check.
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
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationCommonPopup extends NotificationView {
	private static final String TAG = "[NotificationCommonPopup]";

	// Layout
	protected LinearLayout mLayoutTitle = null;
	protected ImageView mIvTitleIcon = null;
	protected TextView mTvTitle = null;

	protected LinearLayout mLayoutContent = null;
	protected TextView mTvText = null;

	protected LinearLayout mLayoutButton = null;
	protected Button mButton1 = null;
	protected Button mButton2 = null;
	protected Button mButton3 = null;

	public NotificationCommonPopup(Context context, AttributeSet attrs, int defStyle, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, defStyle, notiItem, showCondition);
		initCommonPopup(context);
	}

	public NotificationCommonPopup(Context context, AttributeSet attrs, NotificationItem notiItem, boolean showCondition) {
		super(context, attrs, notiItem, showCondition);
		initCommonPopup(context);
	}

	public NotificationCommonPopup(Context context, NotificationItem notiItem, boolean showCondition) {
		super(context, notiItem, showCondition);
		initCommonPopup(context);
	}

	/**
	 * 공통 팝업 View를 그리기 위해 Layout을 initialize 한다. 
	 */
	protected void initCommonPopup(Context context) {
		// When context is null every widget field stays null, so the setters must not be called on
		// such an instance.
		if (context == null) {
			Log.e(TAG, "Context is null!");
			return;
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without attaching and then added explicitly. The lookups that
		// follow use this view's own findViewById, which also searches the added subtree.
		View view = inflater.inflate(R.layout.view_noti_common_layout, this, false);
		this.addView(view);

		mLayoutTitle = (LinearLayout)findViewById(R.id.lyr_title);
		mIvTitleIcon = (ImageView)findViewById(R.id.iv_title_icon);
		mTvTitle = (TextView)findViewById(R.id.tv_title);

		mLayoutContent = (LinearLayout)findViewById(R.id.lyr_contents);
		mTvText = (TextView)findViewById(R.id.tv_text);	

		mLayoutButton = (LinearLayout)findViewById(R.id.lyr_button);
		mButton1 = (Button)findViewById(R.id.button1);
		mButton2 = (Button)findViewById(R.id.button2);
		mButton3 = (Button)findViewById(R.id.button3);
	}

	/**
	 * Unlike the Drawable overload, any resource id is applied without a check.
	 */
	protected NotificationCommonPopup setIcon(int iconId) {
		mIvTitleIcon.setImageResource(iconId);

		if (mIvTitleIcon.getVisibility() == View.GONE) {
			mIvTitleIcon.setVisibility(View.VISIBLE);
		}

		if (mLayoutTitle.getVisibility() == View.GONE) {
			mLayoutTitle.setVisibility(View.VISIBLE);
		}
		return this;
	}

	protected NotificationCommonPopup setIcon(Drawable icon) {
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
	 * Resource-id form of setTitle: it writes the text, then reveals the title row before the
	 * title text itself.
	 */
	protected NotificationCommonPopup seTitle(int resId) {
		mTvTitle.setText(resId);

		if (mLayoutTitle.getVisibility() == View.GONE) {
			mLayoutTitle.setVisibility(View.VISIBLE);
		}

		if (mTvTitle.getVisibility() == View.GONE) {
			mTvTitle.setVisibility(View.VISIBLE);
		}
		return this;
	}

	protected NotificationCommonPopup setTitle(String title) {
		if (title != null) {
			mTvTitle.setText(title);

			if (mLayoutTitle.getVisibility() == View.GONE) {
				mLayoutTitle.setVisibility(View.VISIBLE);
			}

			if (mTvTitle.getVisibility() == View.GONE) {
				mTvTitle.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Picks the first slot still GONE among button1 to button3. For example, after two calls a
	 * third fills button3 and a fourth does nothing. This class never hides a button again, so one
	 * instance holds at most three.
	 */
	protected NotificationCommonPopup addButton(int stringId, OnClickListener listener) {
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
	 * A null text skips slot selection entirely, so no slot is used up.
	 */
	protected NotificationCommonPopup addButton(String text, OnClickListener listener) {
		if (text != null) {
			Button button = null;

			if (mButton1.getVisibility() == View.GONE) {
				button = mButton1;
			} else if (mButton2.getVisibility() == View.GONE) {
				button = mButton2;
			} else if (mButton3.getVisibility() == View.GONE) {
				button = mButton3;
			}

			if (button != null) {
				button.setText(text);
				button.setOnClickListener(listener);
				button.setVisibility(View.VISIBLE);

				if (mLayoutButton.getVisibility() == View.GONE) {
					mLayoutButton.setVisibility(View.VISIBLE);
				}
			}
		}
		return this;
	}

	/**
	 * Sets the message from a resource and reveals the text view before its content row.
	 */
	protected NotificationCommonPopup setText(int resId) {
		mTvText.setText(resId);

		if (mTvText.getVisibility() == View.GONE) {
			mTvText.setVisibility(View.VISIBLE);
		}

		if (mLayoutContent.getVisibility() == View.GONE) {
			mLayoutContent.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * A null text leaves the message and the content row unchanged.
	 */
	protected NotificationCommonPopup setText(String text) {
		if (text != null) {
			mTvText.setText(text);
			if (mTvText.getVisibility() == View.GONE) {
				mTvText.setVisibility(View.VISIBLE);
			}
			if (mLayoutContent.getVisibility() == View.GONE) {
				mLayoutContent.setVisibility(View.VISIBLE);
			}
		}
		
		return this;
	}
}
