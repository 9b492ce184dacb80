/*
 * Pages through a list of messages in a ViewPager, one inflated message_reader_body view per
 * message. The constructor fixes the page count from the list size. instantiateItem picks the text
 * for a page: the body for an SMS, the attachment text for any other type. It shows that text as a
 * plain body while driving and as a scrolling body otherwise. With no text it shows a placeholder
 * and hides the read button instead, and it then writes a "current/total" counter. The view fields
 * always refer to the views of the page that was built most recently.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.belviren.core.internal.dialogmanager.DialogFlow;

import java.util.ArrayList;

public class MessageReaderPageAdaper extends PagerAdapter {

	private ArrayList<DLMessage> mMessageList;
	private Context mContext;
	private View.OnClickListener mClickListener;
	private int mPageCount;
	private Handler mHandler = new Handler();
	/**
	 * These are reassigned on each instantiateItem call, so they point to whichever page was built
	 * last.
	 */
	private TextView mMsgCount, mMsgBody, mMsgScrollBody, mNoText;
	private ScrollView mMsgScrollView;
	private LinearLayout mNoMsgBody;
	private ImageButton mTtsBtn;
	private static boolean mTTSon = false;
	private String mMessageBody, mMessageName;
	private boolean mIsDriving;
	
	public MessageReaderPageAdaper(Context lContext, ArrayList<DLMessage> lMsgInfo, boolean lIsDriving, String lMessageTime, String lMessageName, View.OnClickListener lClickLis) {
		mContext = lContext;
		mMessageList = lMsgInfo;
		// The size is read once here, so getCount and the counter keep using this value.
		mPageCount = mMessageList.size();
		mIsDriving = lIsDriving;
		mMessageName = lMessageName;
		mClickListener = lClickLis;
	}
	
	/**
	 * instantiateItem returns the page view itself as the key object, so matching is plain
	 * equality.
	 */
	@Override
	public boolean isViewFromObject(View aContactLayout, Object obj) {
		return aContactLayout.equals(obj);
	}	
	
	@Override
	public int getCount() {
		return mPageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View notiView = LayoutInflater.from(mContext).inflate(R.layout.message_reader_body, null);
		
		mTtsBtn = (ImageButton) notiView.findViewById(R.id.read_btn_msg_read);
		mMsgCount = (TextView) notiView.findViewById(R.id.tvMessageCount);
		mMsgBody = (TextView) notiView.findViewById(R.id.msg_text_msg_read);
		mMsgScrollView = (ScrollView) notiView.findViewById(R.id.msgScrollView );
		mMsgScrollBody = (TextView) notiView.findViewById(R.id.msg_scroll_text_msg_read);
		mNoMsgBody = (LinearLayout) notiView.findViewById(R.id.msg_no_text_msg_read);
		mNoText = (TextView) notiView.findViewById(R.id.tvNotext);
		
		mTtsBtn.setOnClickListener(mClickListener);
		
		// An SMS takes its body; any other type takes the text from the attachment info.
		if (mMessageList.get(position).getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
			mMessageBody = mMessageList.get(position).getMsgBody();	// sms msg body			
		} else {
			mMessageBody = mMessageList.get(position).getAttachmentInfo().getText();	// mms msg body
		}

		// A null body and an empty body are both treated as no text.
		if (mMessageBody != null && ! mMessageBody.isEmpty()) {
			mNoMsgBody.setVisibility(View.GONE);
			
			mMsgBody.setText(mMessageBody);
			mMsgScrollBody.setText(mMessageBody);
			
			mTtsBtn.setVisibility(View.VISIBLE);

			// Both copies got the same text above, so only their visibility changes: the
			// unscrolled body while driving, the ScrollView copy otherwise.
			if (mIsDriving == true) {
				mMsgScrollView.setVisibility(View.GONE);
				mMsgBody.setVisibility(View.VISIBLE);
			} else {
				mMsgScrollView.setVisibility(View.VISIBLE);
				mMsgBody.setVisibility(View.GONE);
			}
		} else {
			// The placeholder string differs for SMS and for other message types.
			if (mMessageList.get(position).getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
				mMessageBody = mContext.getResources().getString(R.string.message_read_no_text_por);
			}
			else {
				mMessageBody = mContext.getString(R.string.car_msg_mms_no_text);
			}
			mMsgBody.setVisibility(View.GONE);
			mMsgScrollView.setVisibility(View.GONE);
			mNoMsgBody.setVisibility(View.VISIBLE);
			mNoText.setText(mMessageBody);
			
			mTtsBtn.setVisibility(View.GONE);
		}
		
		// In the no-text case this also puts the placeholder into the hidden body view.
		mMsgBody.setText(mMessageBody);
		
		// Positions are zero-based, so the first of five messages shows "1/5".
		setMessageCountState(position+1);

		// The page view's id is its position.
		notiView.setId(position);
		((ViewPager)container).addView(notiView);
		
		return notiView;
	}

	/**
	 * Sets a static flag that is shared by every instance of this adapter.
	 */
	public static void setTTSChange(boolean onoff ) {
		mTTSon = onoff;
	}

	/**
	 * Builds the text "countNo/mPageCount" in the counter view of the page built last.
	 */
	private void setMessageCountState(int countNo) {
		String countstate = "";
		countstate += Integer.toString(countNo);
		countstate += "/";
		countstate += Integer.toString(mPageCount);

		mMsgCount.setText(countstate);
	}

	/**
	 * Cancels the dialog of the shared DialogFlow instance.
	 */
	private void stopTTS() {
		DialogFlow dialogFlow = DialogFlow.getInstance();
		dialogFlow.cancelDialog();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		((ViewPager)container).removeView((View)obj);
	}
	
}
