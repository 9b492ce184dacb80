/*
 * Shows the messages of the inbox held by MessageHolder as swipeable pages and reads the selected
 * one aloud. onCreate registers listeners and requests the unread count and the message list. The
 * message-change reply runs statusIncommingMsgListInitBody, which builds the pager, fills in the
 * time and sender, queues the prompts and calls startMsgReader. Prompts are spoken one at a time
 * from the playback listener's did-play callback, and the last one becomes the prompt of the
 * DM_SMS_READBACK flow. Page swipes, driving changes, buttons and voice commands all re-enter this
 * path, and reading progress survives recreation through the saved-state bundle.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.location.CountryDetector;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.DLServiceMessageChangeUpdater;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.view.QuotationMarksButton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageReaderActivity extends BaseVoiceActivity implements
		AudioManager.OnAudioFocusChangeListener {

	public static final int BUTTON_ICON_SIZE = 39;
	public static final int BUTTON_ICON_TEXT_GAB = 15;

	/**
	 * Bundle keys under which onSaveInstanceState stores the 1-based current page, the page last
	 * read aloud and the reading state; onCreate and onRestoreInstanceState read them back.
	 */
	public static final String MESSAGE_COUNT = "MESSAGE_COUNT";
	public static final String MESSAGE_TTS_COUNT = "MESSAGE_TTS_COUNT";
	public static final String MESSAGE_TTS_STATE = "MESSAGE_TTS_STATE";

	private Button mNextBtn, mPrevBtn;
	private QuotationMarksButton mCallBtn;
	private QuotationMarksButton mReplyBtn;

	/**
	 * Size of mMsgInfo as last loaded, and 0 until the list arrives. onFlowCommandNext and the
	 * edge-swipe prompt compare mCurrentPage with it.
	 */
	private int mTotalMsgCount = 0;
	private TextView mMsgCount;
	private TextView mName;
	private TextView mTime;

	private TextView mMsgBody;
	private ScrollView mMsgScrollView;
	private TextView mMsgScrollBody;
	private ImageView mContactImage;

	private LinearLayout mNoMsgBody;
	private LinearLayout mMessageReaderBodyLayout;

	private ViewPager mMessageReaderViewPager;
	private MessageReaderPageAdaper mMessageReaderPageAdaper;

	/**
	 * 1-based number of the message on screen. The pager position is always this minus one, so
	 * page 1 is item 0 of mMsgInfo.
	 */
	private int mCurrentPage = 1;

	/**
	 * Debug forwards to CommonUtil.Debug with the activity tag only while isDebug is set, and
	 * nothing in this class clears it.
	 */
	private static boolean isDebug = true;

	public static void Debug(String msg) {
		if (isDebug)
			CommonUtil.Debug("i", "[CarMode]", TAG, msg);
	}

	private static final String TAG = "MessageReaderActivity";

	/**
	 * Message list of the current inbox, replaced each time statusIncommingMsgListInitBody runs.
	 * The pager adapter and the page listener index into it with mCurrentPage - 1.
	 */
	private ArrayList<DLMessage> mMsgInfo;
	/**
	 * Holds the contact's display name, or the raw sender number when there is none. When the
	 * inbox has no contact, callReader and replayReader build a contact from it.
	 */
	private String mMessageName;
	private String mMessageBody;
	private String mMessageTime;
	private String mMessageNumber;
	private String mMessageInfoForTTS;
	private String mMessageCountTTS;

	/**
	 * Inbox read from MessageHolder in onCreate; the sender name, number and contact all come from
	 * it.
	 */
	private DLInbox mDLInboxInfo;
	/**
	 * Unread count for this inbox, set only when the STATUS_REQUEST_UNREAD_MESSAGE_BY_INBOX reply
	 * arrives. While it is 0, the page-1 header announces the total instead of new messages.
	 */
	private int mUnreadMsgCount = 0;

	private boolean isVisible = true;

	/**
	 * Page whose prompts were last started. startMsgReader compares it with mCurrentPage to tell a
	 * new page from a replay.
	 */
	private int mTTSMsgPageIndex = 0;
	/**
	 * One of READ_MSG_READY, READ_MSG_PLAYING or READ_MSG_COMPLETE. The playback listener sets
	 * PLAYING and COMPLETE and onPause forces COMPLETE. The TTS button and the read command reset
	 * it to READY so the same page can be replayed.
	 */
	private int mTTSMsgState = READ_MSG_READY;

	/**
	 * Set when onPageSelected runs during a swipe and cleared when scrolling goes idle. If it is
	 * still false at idle, the swipe did not change the page and an edge prompt may be spoken.
	 */
	private boolean pageSet;

	/**
	 * Prompts for the current page, in speaking order. Page 1 has a count header, then the message
	 * body, then the command guide; other pages have only the last two.
	 */
	private ArrayList<String> mTTSMessageList = new ArrayList<String>();

	/**
	 * mIsTTSlist is true while the prompt chain runs, and mTTSListIndex is the next item to speak.
	 * Clearing mIsTTSlist stops the chain at the next did-play callback.
	 */
	private boolean mIsTTSlist = false;
	private int mTTSListIndex = 0;
	/**
	 * Bound to the main thread's looper, since the activity is constructed there; the runnable for
	 * the last prompt is posted to it.
	 */
	private Handler mTTSHandler = new Handler();

	private AudioManager mAudioManager = null;

	/**
	 * READ_MSG_READY is 1, the same literal onCreate uses when no saved state exists, so a fresh
	 * activity starts in READY.
	 */
	public static final int READ_MSG_READY = 1;
	public static final int READ_MSG_PLAYING = 2;
	public static final int READ_MSG_COMPLETE = 3;

	private VoiceMessageReaderActionBarLayout mActionBar;
	private ImageView mMMSImage;
	private ImageButton mTtsBtn;

	/*
	 * This is Mic state listener
	 */
	VoiceMessageReaderActionBarLayout.OnReaderMicStateListener mReaderStateListener = new VoiceMessageReaderActionBarLayout.OnReaderMicStateListener() {

		// QUOTES_ENABLE shows the quote marks on both the call and reply buttons in the quotes
		// style. QUOTES_NONE and QUOTES_DISABLE both hide the marks and restore the plain style.
		@Override
		public void OnStateChangeed(VoiceMessageReaderActionBarLayout.MessageReaderState state) {
			switch (state) {
			case QUOTES_NONE:
				mCallBtn.setMarkShow(false);
				mReplyBtn.setMarkShow(false);
				mCallBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
				mReplyBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
				break;
			case QUOTES_ENABLE:
				mCallBtn.setMarkShow(true);
				mReplyBtn.setMarkShow(true);
				mCallBtn.setButtonStyleOn(R.style.RobotoLight_30_messageComposerButton_Quotes);
				mReplyBtn.setButtonStyleOn(R.style.RobotoLight_30_messageComposerButton_Quotes);
				break;
			case QUOTES_DISABLE:
				mCallBtn.setMarkShow(false);
				mReplyBtn.setMarkShow(false);
				mCallBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
				mReplyBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles replies to requests made through DLServiceManager. The message-list reply builds the
	 * whole screen, and a read-status change triggers a global unread-count refresh. The per-inbox
	 * unread reply stores the count that the page-1 header uses.
	 */
	private DLServiceMessageChangeUpdater.MessageChangeListener mMsgChangeListener = new DLServiceMessageChangeUpdater.MessageChangeListener() {
		@Override
		public void onMessageStatusChanged(DLServiceMessageChangeUpdater.MSGSTATUS type) {
			switch (type) {

			case STATUS_REQUEST_INCOMMING_MESSAGE_LIST:
				statusIncommingMsgListInitBody();
				break;
			case STATUS_REQUEST_CHANGE_STATUS_TO_READ:
				DLServiceManager.getInstance().updateUnreadMessageCount();
				break;
			case STATUS_REQUEST_UNREAD_MESSAGE_BY_INBOX:
				mUnreadMsgCount = DLServiceManager.getInstance()
						.getUnreadMessageCountByInbox();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Drives the prompt chain. Each finished prompt starts the next one, so the list is spoken
	 * strictly in order, one request at a time.
	 */
	IAudioPlaybackService.AudioPlaybackListener mTTSPlaybackListener = new IAudioPlaybackService.AudioPlaybackListener() {

		@Override
		public void onRequestCancelled(AudioRequest request,
				IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
			Log.i("", "mTTSPlaybackListener :::: onRequestCancelled");
		}

		@Override
		public void onRequestDidPlay(AudioRequest request) {
			Log.i("", "mTTSPlaybackListener :::: onRequestDidPlay size : "
					+ mTTSMessageList.size() + " mTTSMsgState : "
					+ mTTSMsgState + "mIsTTSlist: " + mIsTTSlist);

			// Outside the chain, as with a single prompt or a stopped chain, focus is released as
			// soon as playback ends. During the chain it is kept across prompts.
			if (!mIsTTSlist) {
				Log.i("", "mTTSPlaybackListener :::: abandonAudioFocus");
				abandonAudioFocus();
			}

			// continue TTS
			if (mIsTTSlist && mTTSMsgState != READ_MSG_COMPLETE) {
				try {
					// A 300 ms gap is inserted before the next prompt starts.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Example with three prompts: startMsgListReader speaks item 0 and leaves the
				// index at 1. The first did-play speaks item 1 and moves the index to 2. The
				// second finds 2 == size - 1 and takes the branch below, so the command guide
				// becomes the flow prompt instead of being spoken through tts. With two prompts
				// the flow branch is reached right after the body.
				if (mTTSListIndex < mTTSMessageList.size() - 1) {
					Log.i("", "[YANG] mTTSPlaybackListener :::: tts : "
							+ mTTSMessageList.get(0));
					CoreManager
							.dialogFlow()
							.tts(mTTSMessageList.get(mTTSListIndex));
					mTTSListIndex++;

				}
				// last TTS : resume dm-flow
				else if (mTTSListIndex == mTTSMessageList.size() - 1) {
					Log.i("", "[YANG] mTTSPlaybackListener :::: last tts : "
							+ mTTSMessageList.get(0));
					// The state is set to COMPLETE before posting, so later did-play callbacks do
					// nothing. startMsgReader will not replay this page until something resets the
					// state to READY.
					mIsTTSlist = false;
					mTTSMsgState = READ_MSG_COMPLETE;
					mTTSHandler.post(new Runnable() {

						@Override
						public void run() {
							// Reads the last item through mTTSListIndex, which is reset to 0 only
							// afterwards, inside this same runnable.
							FlowParams flowParam = new FlowParams();
							flowParam.mPromptString = mTTSMessageList
									.get(mTTSListIndex);
							IntegratedFlowManager.startDmFlow(
									"DM_SMS_READBACK", flowParam);
							setActivityFlowID("DM_SMS_READBACK");
							mTTSListIndex = 0;
						}
					});

				}
			}

		}

		@Override
		public void onRequestIgnored(AudioRequest request,
				IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
			Log.i("", "mTTSPlaybackListener :::: onRequestIgnored");
		}

		@Override
		public void onRequestWillPlay(AudioRequest request) {
			// Marks the page as playing, which makes startMsgReader refuse to restart the same
			// page until its state returns to READY.
			mTTSMsgState = READ_MSG_PLAYING;
			Log.i("", "mTTSPlaybackListener :::: onRequestWillPlay");
		}

	};

	DLServiceDrivingChangeUpdater.DrivingChangeListener mDrivingChangeListener = new DLServiceDrivingChangeUpdater.DrivingChangeListener() {
		@Override
		public void onDriveStatusChanged(
				DLServiceDrivingChangeUpdater.DRVSTATUS type) {

			Debug("mDrivingChangeListener Type=" + type);

			// Driving start/stop and a speed change all rebuild the pager through setCurrentPage,
			// and a null status or a stopped car counts as not driving. The start/stop case reads
			// the cached status; the speed case uses responseCarSpeedStatus.
			switch (type) {
			case STATUS_REQUEST_START_DRIVING:
			case STATUS_REQUEST_STOP_DRIVING:
				Log.e(TAG, "MessageReader - driving on/off");
				DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance()
						.getCarSpeedStatus();
				if (dlspeedStatus == null
						|| dlspeedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED)
					setCurrentPage(false);
				else
					setCurrentPage(true);
				break;
			case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE:
				Log.e(TAG, "MessageReader - driving speed changed");
				DLCarSpeedStatus speedStatus = DLServiceManager.getInstance()
						.responseCarSpeedStatus();
				if (speedStatus == null
						|| speedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED)
					setCurrentPage(false);
				else
					setCurrentPage(true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_reader);

		mCallBtn = (QuotationMarksButton) findViewById(R.id.btnCall);
		mReplyBtn = (QuotationMarksButton) findViewById(R.id.btnReply);
		mName = (TextView) findViewById(R.id.tv_message_reader_name);
		mTime = (TextView) findViewById(R.id.tv_message_reader_time);

		mMessageReaderBodyLayout = (LinearLayout) findViewById(R.id.readerBodyLayout);
		mMessageReaderViewPager = (ViewPager) findViewById(R.id.readerBodyViewPager);

		mActionBar = (VoiceMessageReaderActionBarLayout) findViewById(R.id.message_reader_actionbar);
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				DLServiceManager.getInstance().updateUnreadMessageCount();
				MessageReaderActivity.this.finish();
			}
		});
		mActionBar.registerStateListener(mReaderStateListener);
		DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

		AudioPlayerProxy.addListener(mTTSPlaybackListener);
		// With no saved state, the page, the last-read page and the state are all 1. The page
		// therefore equals the last-read page while the state is READY, so startMsgReader's replay
		// branch reads page 1 on first load.
		mCurrentPage = savedInstanceState == null ? 1 : savedInstanceState
				.getInt(MESSAGE_COUNT, 1);
		mTTSMsgPageIndex = savedInstanceState == null ? 1 : savedInstanceState
				.getInt(MESSAGE_TTS_COUNT, 1);
		mTTSMsgState = savedInstanceState == null ? 1 : savedInstanceState
				.getInt(MESSAGE_TTS_STATE, 1);

		DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(
				mDrivingChangeListener);
		DLServiceMessageChangeUpdater.getInstance().addMessageChangeListener(
				mMsgChangeListener);

		// Without an inbox no list is requested, so this path never triggers
		// statusIncommingMsgListInitBody and the screen stays unfilled.
		mDLInboxInfo = MessageHolder.getMessageHolder().getCurrentInbox();

		if (mDLInboxInfo != null) {
			// The unread count is requested before the list. If its reply comes after the list
			// reply, the header was built while mUnreadMsgCount was still 0.
			DLServiceManager.getInstance().updateUnreadMessageCountByInbox(
					mDLInboxInfo);
			DLServiceManager.getInstance().updateIncomingMessageList(
					mDLInboxInfo);
		} else {
			Debug("what happed ? mDLInboxInfo == null");
		}

		// Both buttons refresh the inbox list, mark a flow change as in progress and cancel the
		// current dialog, in that order, before handing over to the dial or compose flow.
		mCallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				IntegratedFlowManager.setInDmFlowChanging(true);
				CoreManager.dialogFlow().cancelDialog();
				callReader();
			}
		});

		mReplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				IntegratedFlowManager.setInDmFlowChanging(true);
				CoreManager.dialogFlow().cancelDialog();
				replayReader();
				// In demo builds the reader closes after starting the compose flow; the call
				// button does not do this.
				if (DLApplication.DL_DEMO) {
					finish();
				}
			}
		});
		
		// requestAudioFocus and abandonAudioFocus use this manager, which is assigned only at the
		// end of onCreate.
		mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

	}

	@Override
	protected void onDestroy() {
		// Undoes each registration made in onCreate and drops the readback flow entry this screen
		// used.
		AudioPlayerProxy.removeListener(mTTSPlaybackListener);
		IntegratedFlowManager.removeFlowList("DM_SMS_READBACK");
		DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(
				mDrivingChangeListener);
		DLServiceMessageChangeUpdater.getInstance()
				.removeMessageChangeListener(mMsgChangeListener);
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
		super.onDestroy();
	}

	/**
	 * Rebuilds the layout for the new configuration. Views are looked up again, and the old action
	 * bar is removed from the voice UI updater before it is replaced.
	 * statusIncommingMsgListInitBody then refills the screen from the list DLServiceManager
	 * already holds. The reading-progress fields are left unchanged, so a page that is already
	 * playing or complete is not read again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
		setContentView(R.layout.activity_message_reader);

		mCallBtn = (QuotationMarksButton) findViewById(R.id.btnCall);
		mReplyBtn = (QuotationMarksButton) findViewById(R.id.btnReply);
		mName = (TextView) findViewById(R.id.tv_message_reader_name);
		mTime = (TextView) findViewById(R.id.tv_message_reader_time);

		mMessageReaderBodyLayout = (LinearLayout) findViewById(R.id.readerBodyLayout);
		mMessageReaderViewPager = (ViewPager) findViewById(R.id.readerBodyViewPager);

		mActionBar = (VoiceMessageReaderActionBarLayout) findViewById(R.id.message_reader_actionbar);
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				DLServiceManager.getInstance().updateUnreadMessageCount();
				MessageReaderActivity.this.finish();
			}
		});
		mActionBar.registerStateListener(mReaderStateListener);
		DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

		statusIncommingMsgListInitBody();

		mCallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				IntegratedFlowManager.setInDmFlowChanging(true);
				CoreManager.dialogFlow().cancelDialog();
				callReader();
			}
		});

		mReplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLServiceManager.getInstance().updateInboxList();
				IntegratedFlowManager.setInDmFlowChanging(true);
				CoreManager.dialogFlow().cancelDialog();
				replayReader();
				if (DLApplication.DL_DEMO) {
					finish();
				}
			}
		});
	}

	/**
	 * Stops the prompt chain: COMPLETE plus a cleared mIsTTSlist make the next did-play callback
	 * do nothing. The speech rate, set to 1.1 for reading, is set back to 1.2.
	 */
	@Override
	protected void onPause() {
		mTTSMsgState = READ_MSG_COMPLETE;
		mIsTTSlist = false;
		CoreManager.dialogFlow().cancelDialog();
		final float speechRate = 1.2f;
		CoreManager.ttsEngine(getApplicationContext()).setTtsSpeechRate(speechRate);
		Log.i("", "mTTSPlaybackListener :::: onPause abandonAudioFocus");
		abandonAudioFocus();
		super.onPause();
	}

	@Override
	protected void onResume() {
		isVisible = true;
		CoreManager.dialogFlow().cancelDialog();
		super.onResume();
		// A non-null adapter means the list has been shown once, so the list is requested again
		// and its reply rebuilds the screen.
		if (mMessageReaderPageAdaper != null) {
			DLServiceManager.getInstance().updateIncomingMessageList(
					mDLInboxInfo);
		}
	}

	/**
	 * After the default back handling, refreshes the inbox list and stops any dialog.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DLServiceManager.getInstance().updateInboxList();
		CoreManager.dialogFlow().cancelDialog();
	}

	/**
	 * Builds the screen from the list DLServiceManager holds. It rebuilds the pager for the
	 * current driving state and fills in the time and body of page mCurrentPage. It then resolves
	 * the sender label, refills the prompt list and asks startMsgReader to read. A null list
	 * leaves the screen as it was, and a null inbox skips the sender and reading steps.
	 */
	private void statusIncommingMsgListInitBody() {

		mMsgInfo = DLServiceManager.getInstance().getIncommingMessageList();

		if (mMsgInfo != null) {
			mTotalMsgCount = mMsgInfo.size();
			if (mTotalMsgCount > 0) {

			}

			Log.e(TAG, "MessageReader - start");
			DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance().getCarSpeedStatus();
			if (dlspeedStatus == null || dlspeedStatus.getCarSpeedStatus() == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED)
				setCurrentPage(false);
			else
				setCurrentPage(true);

			// Guards against a saved page beyond the list, for example page 5 restored when only 3
			// messages remain. The time and body then keep their previous values, and the no-text
			// fallback below may apply.
			if (mCurrentPage - 1 >= 0 && mCurrentPage - 1 < mMsgInfo.size()) {
				mMessageTime = getDate(mMsgInfo.get(mCurrentPage - 1).getReceivedTime());

				// On KitKat or later, this activity marks the message read itself only when the
				// default SMS package is the one named here.
				final String nDefaultSmsApplication = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.mms".equals(nDefaultSmsApplication)) {
					DLServiceManager.getInstance().setMessageStateToRead(mMsgInfo.get(mCurrentPage - 1));
				}

				mTime.setText(mMessageTime);
				// An SMS uses getMsgBody; any other type uses the attachment text.
				if (mMsgInfo.get(mCurrentPage - 1).getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
					mMessageBody = mMsgInfo.get(mCurrentPage - 1).getMsgBody();
				} else {
					mMessageBody = mMsgInfo.get(mCurrentPage - 1).getAttachmentInfo().getText();
				}
			} else {
				Debug("mCurrentPage" + mCurrentPage + "/" + mTotalMsgCount);
			}

			// Fallback text: an out-of-range page or an SMS gets the plain no-text string, and
			// other message types get the MMS no-text string.
			if (mMessageBody == null || mMessageBody.isEmpty()) {
				if (mCurrentPage - 1 < 0 || mCurrentPage - 1 >= mMsgInfo.size() || mMsgInfo.get(mCurrentPage - 1).getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
					mMessageBody = getApplicationContext().getResources().getString(R.string.message_read_no_text_por);
				} else {
					mMessageBody = getApplicationContext().getResources().getString(R.string.car_msg_mms_no_text);
				}
			}

			if (mDLInboxInfo != null) {

				// A display name is used first. With no contact or an empty name, the number is
				// shown, formatted for the country CountryDetector reports; it stays raw when
				// formatting returns null.
				if (mDLInboxInfo.getDLContact() != null) {
					mMessageName = mDLInboxInfo.getDLContact().getDisplayName();

					if (mMessageName != null && mMessageName.length() > 0) {
						mName.setText(mMessageName);
					} else {
						mMessageName = mDLInboxInfo.getPhoneNumber();

						mMessageNumber = mDLInboxInfo.getPhoneNumber();
						CountryDetector countryDetector = (CountryDetector) getApplicationContext()
								.getSystemService("country_detector");
						final String format = PhoneNumberUtils.formatNumber(
								mMessageNumber, countryDetector
										.detectCountry().getCountryIso());

						mMessageNumber = (format != null ? format
								: mDLInboxInfo.getPhoneNumber());
						mName.setText(mMessageNumber);
						// The unformatted number, with left-to-right marks turned into spaces and
						// trimmed, is kept in mMessageName for callReader and replayReader.
						mMessageName = mMessageName.replace("\u200E", " ").trim();
					}
				} else {
					mMessageName = mDLInboxInfo.getPhoneNumber();

					mMessageNumber = mDLInboxInfo.getPhoneNumber();
					CountryDetector countryDetector = (CountryDetector) getApplicationContext()
							.getSystemService("country_detector");
					final String format = PhoneNumberUtils.formatNumber(mMessageNumber,
							countryDetector.detectCountry().getCountryIso());
					mMessageNumber = (format != null ? format
							: mDLInboxInfo.getPhoneNumber());
					mName.setText(mMessageNumber);
					mMessageName = mMessageName.replace("\u200E", " ").trim();
				}
				// The list is emptied only when the page on screen is the one last read.
				if (mCurrentPage == mTTSMsgPageIndex) {
					mTTSMessageList.clear();
				}

				// Header choice: 1 unread gives the single-new string, and 3 unread gives the
				// multiple-new string filled with 3. With 0 unread, a total of 1 or of 5 gives the
				// matching no-new string instead.
				if (mCurrentPage == 1) {
					// state-1 : number of msg
					if (mUnreadMsgCount > 0) {
						if (mUnreadMsgCount == 1) {
							mMessageCountTTS = getApplicationContext().getString(R.string.car_sms_header_name_new_one);
						} else {
							mMessageCountTTS = getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_MULTIPLE_NEW_MESSAGES, mUnreadMsgCount);
						}
						mTTSMessageList.add(mMessageCountTTS);
					} else {
						if (mTotalMsgCount == 1) {
							mMessageCountTTS = getApplicationContext().getString(R.string.car_sms_header_name_no_new_one);
						} else {
							mMessageCountTTS = getApplicationContext().getString(R.string.car_sms_header_name_no_new, mTotalMsgCount);
						}
						mTTSMessageList.add(mMessageCountTTS);
					}
				} else {
					mMessageCountTTS = "";
				}
				// state-2: message content
				mTTSMessageList.add(getApplicationContext().getString(R.string.car_message_message_contents, mMessageBody));
				// state-3: command guide
				mTTSMessageList.add(getApplicationContext().getString(R.string.car_msg_reply_call_next));
				// startMsgReader decides from the page and the state whether these prompts are
				// actually spoken.
				startMsgReader();

			}
		}
	}

	/**
	 * Starts the chain at item 0 with a faster speech rate. The index ends at 1, so the did-play
	 * callback continues from the second item. Requires a non-empty mTTSMessageList.
	 */
	private void startMsgListReader() {
		mIsTTSlist = true;
		mTTSListIndex = 0;
		Log.e(TAG, "MessageReader - startMsgListReader");
		final float speechRate = 1.1f;
		CoreManager.ttsEngine(getApplicationContext()).setTtsSpeechRate(speechRate);
		IntegratedFlowManager.setInDmFlowChanging(true);
		CoreManager.dialogFlow().cancelDialog();
		CoreManager.dialogFlow().tts(mTTSMessageList.get(mTTSListIndex));
		mTTSListIndex++;
	}

	private void requestAudioFocus() {
		// stream type 9
		mAudioManager.requestAudioFocus(this,
				9,
				AudioManager.AUDIOFOCUS_GAIN);

	}

	/**
	 * Three cases. A page other than the last-read one resets the state, records the page and
	 * reads it. The same page is read again only in READY, and PLAYING or COMPLETE on the same
	 * page only logs. Focus is requested before each start.
	 */
	private void startMsgReader() {
		Log.e(TAG, "MessageReader - !!!!!!!!!!! mCurrentPage : " + mCurrentPage
				+ " mTTSMsgIndex : " + mTTSMsgPageIndex + " mTTSMsgState : "
				+ mTTSMsgState);
		if (mCurrentPage != mTTSMsgPageIndex) {
			requestAudioFocus();

			mTTSMsgState = READ_MSG_READY;
			mTTSMsgPageIndex = mCurrentPage;
			startMsgListReader();
		} else if (mCurrentPage == mTTSMsgPageIndex
				&& mTTSMsgState == READ_MSG_READY) {
			requestAudioFocus();
			startMsgListReader();


		} else {
			Log.e(TAG, "MessageReader - !!!!!!!!!!! cannot play msg mCurrentPage : "
					+ mCurrentPage + " mTTSMsgIndex : " + mTTSMsgPageIndex
					+ " mTTSMsgState : " + mTTSMsgState);
		}

	}

	/**
	 * Blanks mMessageCountTTS and forces READY. The prompt list is left as built, so
	 * startMsgReader replays it even after the page has completed.
	 */
	private View.OnClickListener getTTSBtnOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMessageCountTTS = "";
				mTTSMsgState = READ_MSG_READY;
				startMsgReader();
			}
		};
	}

	/**
	 * DAY_OF_YEAR is compared only within the same year. A message from 31 Dec viewed on 1 Jan is
	 * from another year, so it is shown with its date. Diff 0 gives the "today" string, diff 1 the "yesterday" string,
	 * anything else "MM/dd" plus the time.
	 */
	private String getDate(long date) {

		String getDate = "";
		Calendar msgCal = Calendar.getInstance();
		msgCal.setTime(new Date());

		int toady = msgCal.get(Calendar.DAY_OF_YEAR);
		int toadyYear = msgCal.get(Calendar.YEAR);

		long currentTime = msgCal.getTimeInMillis();
		msgCal.setTimeInMillis(date);

		int msgDay = msgCal.get(Calendar.DAY_OF_YEAR);
		// A message from another year gets -1, so it always falls to the date branch. A future
		// message in the same year gives a negative diff and takes that branch too. Example: today
		// is day 45 and the message is on day 44, giving 1 and the yesterday string; a message on
		// day 40 gives 5 and MM/dd.
		int diffDay = msgCal.get(Calendar.YEAR) == toadyYear ? toady - msgDay : -1;
		boolean is24 = DateFormat.is24HourFormat(getApplicationContext());
		
		if (diffDay == 0) {
			if (is24) {
				getDate = getApplicationContext().getString(R.string.car_sms_today,
						DateFormat.format("kk:mm", new Date(date)).toString());
			} else {
				getDate = getApplicationContext().getString(R.string.car_sms_today,
						DateFormat.format("hh:mm AA", new Date(date))
								.toString());
			}
		} else if (diffDay == 1) {
			if (is24) {
				getDate = getApplicationContext().getString(
						R.string.car_sms_yesterday,
						DateFormat.format("kk:mm", new Date(date)).toString());
			} else {
				getDate = getApplicationContext().getString(
						R.string.car_sms_yesterday,
						DateFormat.format("hh:mm AA", new Date(date))
								.toString());
			}
		} else {
			if (is24) {
				getDate = DateFormat.format("MM/dd kk:mm", new Date(date))
						.toString();
			} else {
				getDate = DateFormat.format("MM/dd hh:mm AA", new Date(date))
						.toString();
			}
		}
		return getDate;
	}

	/**
	 * Replaces the adapter on every call with one built from the current list, driving flag, time,
	 * sender and TTS-button listener. It then returns the pager to mCurrentPage - 1 and installs a
	 * fresh page listener.
	 */
	private void setCurrentPage(boolean isDriving) {
		mMessageReaderPageAdaper = new MessageReaderPageAdaper(getApplicationContext(), mMsgInfo, isDriving,
				mMessageTime, mMessageName, getTTSBtnOnClickListener());

		mMessageReaderViewPager.setAdapter(mMessageReaderPageAdaper);
		mMessageReaderViewPager.setCurrentItem(mCurrentPage - 1);
		mMessageReaderViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// True only when moving forward by one page, because the old 1-based page
						// equals the new 0-based position. For example, going from page 2 to
						// position 2 (the third message) means mCurrentPage still indexes the
						// newly shown message.
						if (mCurrentPage == position) {
							final String nDefaultSmsApplication = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.mms".equals(nDefaultSmsApplication)) {
								DLServiceManager.getInstance().setMessageStateToRead(mMsgInfo.get(mCurrentPage));
							}
						}
						// A swiped-to page gets only the body and the command guide, never the
						// count header. The page number changes first, so startMsgReader sees a
						// new page and reads it.
						mTTSMessageList.clear();
						mCurrentPage = 1 + position;
						pageSet = true;
						mMessageTime = getDate(mMsgInfo.get(mCurrentPage - 1).getReceivedTime());
						mTime.setText(mMessageTime);
						if (mMsgInfo.get(mCurrentPage - 1).getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
							mMessageBody = mMsgInfo.get(mCurrentPage - 1).getMsgBody();
							if (mMessageBody == null || mMessageBody.isEmpty()) {
								mMessageBody = getApplicationContext().getResources().getString(R.string.message_read_no_text_por);
							}
						} else {
							mMessageBody = mMsgInfo.get(mCurrentPage - 1).getAttachmentInfo().getText();
							if (mMessageBody == null || mMessageBody.isEmpty()) {
								mMessageBody = getApplicationContext().getResources().getString(R.string.car_msg_mms_no_text);
							}
						}
						// state-2: message content
						mTTSMessageList.add(getApplicationContext().getString(R.string.car_message_message_contents, mMessageBody));
						// state-3: command guide
						mTTSMessageList.add(getApplicationContext().getString(R.string.car_msg_reply_call_next));

						startMsgReader();
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						// pageSet false at idle means the drag ended on the same page. On page 1
						// the first-page prompt plays and on the last page the last-page prompt
						// plays, both through the readback flow with the chain stopped. With a
						// single message, page 1 takes precedence.
						if (state == ViewPager.SCROLL_STATE_IDLE) {
							if (!pageSet) {
								if (mCurrentPage == 1) {
									CoreManager.dialogFlow().cancelDialog();
									FlowParams flowParam = new FlowParams();
									flowParam.mPromptString = getApplicationContext().getString(R.string.car_msg_first_page);
									IntegratedFlowManager.startDmFlow("DM_SMS_READBACK", flowParam);
									mIsTTSlist = false;
								} else if (mCurrentPage == mTotalMsgCount) {
									CoreManager.dialogFlow().cancelDialog();
									FlowParams flowParam = new FlowParams();
									flowParam.mPromptString = getApplicationContext()
											.getString(R.string.car_msg_last_page);
									IntegratedFlowManager.startDmFlow("DM_SMS_READBACK", flowParam);
									mIsTTSlist = false;
								}
							}

							pageSet = false;
						}

					}
				});

	}

	/**
	 * Writes page/total into mMsgCount, for example 2/5.
	 */
	private void setMessageCountState() {
		String countstate = "";
		countstate += Integer.toString(mCurrentPage);
		countstate += "/";
		countstate += Integer.toString(mTotalMsgCount);
		mMsgCount.setText(countstate);
	}

	/**
	 * Sums the per-character widths from the button's paint in pixels, then converts to dp. The
	 * compound assignment truncates after each addition: three widths of 10.6 give 10, 20 and then
	 * 30 px.
	 */
	private int calStringRealLength(String text, Button button) {
		float[] widths = new float[text.length()];

		Paint mPaint = button.getPaint();
		int count = mPaint.getTextWidths(text, 0, text.length(), widths);
		int sumOfLength = 0;
		for (int i = 0; i < count; i++) {
			sumOfLength += widths[i];
		}
		return pxToDp(sumOfLength);
	}

	private int pxToDp(int px) {
		DisplayMetrics met = getBaseContext().getResources().getDisplayMetrics();
		// dp = px / (densityDpi / 160), truncated; 30 px at 240 dpi gives 20 dp.
		float pxtodp = px / (met.densityDpi / 160f);
		return (int) pxtodp;
	}

	private int dpToPx(int dp) {
		Resources r = getResources();
		// Reverse conversion through TypedValue, truncated by the cast: 39 dp at 240 dpi is 58.5,
		// returned as 58.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves what onCreate and onRestoreInstanceState read back, so a recreated activity
		// resumes on the same page without replaying a finished reading.
		outState.putInt(MESSAGE_COUNT, mCurrentPage);
		outState.putInt(MESSAGE_TTS_COUNT, mTTSMsgPageIndex);
		outState.putInt(MESSAGE_TTS_STATE, mTTSMsgState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate and overwrites the same three fields. Missing keys give 0 here,
		// unlike the default of 1 in onCreate.
		mCurrentPage = savedInstanceState.getInt(MESSAGE_COUNT);
		mTTSMsgPageIndex = savedInstanceState.getInt(MESSAGE_TTS_COUNT);
		mTTSMsgState = savedInstanceState.getInt(MESSAGE_TTS_STATE);
	}

	/**
	 * Speaks the count header and mMessageInfoForTTS together as one readback-flow prompt, after
	 * registering the playback listener.
	 */
	private void startMsgReaderDmFlow() {
		Log.e(TAG, "MessageReader - startMsgReaderDmFlow");
		CoreManager.dialogFlow().cancelDialog();
		AudioPlayerProxy.addListener(mTTSPlaybackListener);
		FlowParams flowParam = new FlowParams();
		flowParam.mPromptString = mMessageCountTTS + " "
				+ mMessageInfoForTTS;
		IntegratedFlowManager.startDmFlow("DM_SMS_READBACK", flowParam);
		setActivityFlowID("DM_SMS_READBACK");
	}

	private void abandonAudioFocus() {
		mAudioManager.abandonAudioFocus(this);
	}

	private void replayReader() {

		Logging.getInstance(DLApplication.getInstance()
				.getApplicationContext());
		Logging.insertLog("CM10");
		// With no contact on the inbox, a contact is built from mMessageName alone, so the
		// sender's raw number can still be matched before the compose flow starts.
		DLContact user = mDLInboxInfo.getDLContact();

		if (user == null) {
			ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(
					12, mMessageName);
			phoneNumberList.add(dlPhoneNumber);
			user = new DLContactImp(0L, null, null, null, phoneNumberList);
		}
		// replay - sms create
		ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);
		FlowParams FlowParams1 = new FlowParams();
		FlowParams1.mContactMatch = contactMatch;
		IntegratedFlowManager
				.setIntegratedFlow("DM_SMS_COMPOSE", FlowParams1);
	}

	/**
	 * Uses the same contact resolution as replayReader, then hands over to the dial flow with
	 * phone-type index 0 and a flag marking the call as coming from the reader.
	 */
	private void callReader() {

		Logging.getInstance(DLApplication.getInstance()
				.getApplicationContext());
		Logging.insertLog("CM11");
		DLContact user = mDLInboxInfo.getDLContact();

		if (user == null) {
			ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
			DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(
					12, mMessageName);
			phoneNumberList.add(dlPhoneNumber);
			user = new DLContactImp(0L, null, null, null, phoneNumberList);
		}

		// matched contactinfo.
		ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);
		FlowParams FlowParams1 = new FlowParams();
		FlowParams1.mContactMatch = contactMatch;
		FlowParams1.mUserPhoneTypeIndex = 0;
		FlowParams1.mIsFromMsgReader = true;
		IntegratedFlowManager.setIntegratedFlow("DM_DIAL", FlowParams1);

	}

	/**
	 * Voice commands map onto the same actions as the buttons, but skip the inbox refresh and the
	 * dialog cancel that the buttons do first.
	 */
	@Override
	public void onFlowCommandReply(String flowId) {
		replayReader();
	}

	@Override
	public void onFlowCommandCall(String flowId) {
		callReader();
	}

	@Override
	public void onFlowCommandRead(String flowID) {
		// Forces READY so startMsgReader replays the current page.
		mTTSMsgState = READ_MSG_READY;
		startMsgReader();
	}

	@Override
	protected void setActivityFlowID(String flowId) {
		super.setActivityFlowID(flowId);
	}

	@Override
	public void onFlowCommandNext(String flowID) {
		// mCurrentPage is 1-based, so passing it to setCurrentItem selects the next message, and
		// onPageSelected then loads and reads it. On the last page the last-page prompt plays
		// instead.
		if (mCurrentPage < mTotalMsgCount) {
			mMessageReaderViewPager.setCurrentItem(mCurrentPage);
		} else if (mCurrentPage == mTotalMsgCount) {
			CoreManager.dialogFlow().cancelDialog();
			FlowParams flowParam = new FlowParams();
			flowParam.mPromptString = getApplicationContext().getString(R.string.car_msg_last_page);
			IntegratedFlowManager.startDmFlow("DM_SMS_READBACK", flowParam);
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		
		// Focus changes are only logged; playback is not paused or resumed here.
		switch (focusChange) {

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS:
			Log.i(TAG, "MessageReaderActivity AUDIOFOCUS_LOSS_TRANSIENT");
			break;

		case AudioManager.AUDIOFOCUS_GAIN:
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			Log.i(TAG, "MessageReaderActivity AUDIOFOCUS_GAIN");
			break;

		default:
			break;
		}
	}

}
