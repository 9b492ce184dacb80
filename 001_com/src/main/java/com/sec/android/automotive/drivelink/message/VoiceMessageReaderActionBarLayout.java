/*
 * An action bar for reading a message that inflates its layout, wires the back button and turns
 * the dialog's mic states into MessageReaderState values for an OnReaderMicStateListener. Most of
 * the display callbacks from DLUiUpdater are empty; the real work is in updateMicState, the
 * listener setters and the phrase-spotter flag.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

public class VoiceMessageReaderActionBarLayout extends RelativeLayout implements
		DLUiUpdater {
	private RelativeLayout mLayout;
	private LinearLayout mBackBtn;
	private ImageButton mSearchBtn;
	private ImageView mMicBtnEffect;
	private ImageView mMicBtn;
	private ImageView mStartQImage;

	/**
	 * Set through registerStateListener; while it is null, the translated reader states are
	 * dropped.
	 */
	OnReaderMicStateListener mReaderMicStateListener;

	private boolean mIsPhraseSotting = false;
	private Handler mStartQImageHandler;

	private View.OnClickListener mOn2DepthBtnClickListener;
	private MicState mCurrentMicState;

	private OnMicStateChangeListener mOnMicStateChangeListener;

	private Context mContext;

	private Runnable mStartQImageEndRunnable;

	private boolean mIsStartQEnded;

	private int mCurrentMode;

	public VoiceMessageReaderActionBarLayout(Context context) {
		super(context);

		init(context);
	}

	public VoiceMessageReaderActionBarLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public VoiceMessageReaderActionBarLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Only the back button is looked up; the other view fields are never assigned here.
	 */
	private void init(Context context) {
		mContext = context;

		mIsPhraseSotting = CoreManager.phraseSpotter().isListening();

		mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.voice_message_reader_actionbar_layout, this);

		mBackBtn = (LinearLayout) mLayout
				.findViewById(R.id.message_reader_back_btn);
	}

	public void registerStateListener(OnReaderMicStateListener listener) {
		mReaderMicStateListener = listener;
	}

	public void setCurrentMode(int currentMode) {

	}

	@Override
	public void displayError(final CharSequence cs) {
	}

	@Override
	public void displayUserTurn(CharSequence cs) {

	}

	@Override
	public void displaySystemTurn(CharSequence cs) {
	}

	@Override
	public void displayWidgetContent(CharSequence cs) {

	}

	private int mIdleNum = 0;

	@Override
	public void updateMicState(final MicState newState) {
		Log.d("UiUpdater", getClass().getSimpleName() + " - " + newState);
		mCurrentMicState = newState;
		if (mOnMicStateChangeListener == null) {
			switch (newState) {
			case IDLE:
				if (mReaderMicStateListener != null) {
					mReaderMicStateListener
							.OnStateChangeed(MessageReaderState.QUOTES_NONE);
				}
				break;
			case LISTENING:
				if (mReaderMicStateListener != null) {
					mReaderMicStateListener
							.OnStateChangeed(MessageReaderState.QUOTES_ENABLE);
				}
				break;
			case THINKING:
				if (mReaderMicStateListener != null) {
					mReaderMicStateListener
							.OnStateChangeed(MessageReaderState.QUOTES_DISABLE);
				}
				break;
			default:
				break;
			}
		} else {
			mOnMicStateChangeListener.onMicStateChanged(this, newState);
		}
	}

	/**
	 * The reader-side states sent to OnReaderMicStateListener, one for each of the three mic
	 * states handled.
	 */
	public static enum MessageReaderState {
		QUOTES_NONE, QUOTES_ENABLE, QUOTES_DISABLE
	};

	@Override
	public MicState getMicState() {
		return mCurrentMicState;
	}

	@Override
	public void setOnMicStateChangeListener(OnMicStateChangeListener l) {
		mOnMicStateChangeListener = l;
	}

	@Override
	public void onClickable(boolean isClickable) {
	};

	public void setOnBackBtnClickListener(View.OnClickListener l) {
		mBackBtn.setOnClickListener(l);
	}

	@Override
	public void updateMicRMSChange(int rms) {
	}

	@Override
	public void handleUserCancel() {

	}

	@Override
	public GrammarContext getGrammarContext() {
		return null;
	}

	/**
	 * Only records the flag; nothing in this view changes.
	 */
	@Override
	public void onPhraseSpotterStateChanged(boolean isPhraseSpotting) {
		Log.d("UiUpdater", getClass().getSimpleName() + " - PhraseSpotting : "
				+ isPhraseSpotting);
		mIsPhraseSotting = isPhraseSpotting;
	}

	@Override
	public void onDisplayMic(boolean isMicDisplayed) {
	}

	/**
	 * Called synchronously from updateMicState, on the caller's thread, with the state mapped from
	 * the mic state.
	 */
	public interface OnReaderMicStateListener {
		public void OnStateChangeed(MessageReaderState state);
	}
}
