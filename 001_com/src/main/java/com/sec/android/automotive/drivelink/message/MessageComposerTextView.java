package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The text area of the message composer: an edit field whose soft keyboard state (none, shown,
 * closed) is reported to the composer, and whose height follows the orientation, the keyboard and
 * the complete buttons under it.
 */
public class MessageComposerTextView extends FrameLayout {

    public enum MessageComposerSIPState {
        SIP_NONE, SIP_SHOW, SIP_CLOSE
    }

    public interface OnComposerSipStateListener {
        void OnStateChanged(MessageComposerSIPState State);

        void OnAbnormalSIP(boolean bstate);
    }

    /** Heights of the text area in dp: portrait and landscape, without and with the keyboard. */
    private static final int HEIGHT_PORTRAIT = 300;
    private static final int HEIGHT_LANDSCAPE = 150;
    private static final int HEIGHT_PORTRAIT_SIP = 120;
    private static final int HEIGHT_LANDSCAPE_SIP = 60;
    /** Height in dp the complete buttons take from the text area when they are shown. */
    private static final int HEIGHT_COMPLETE_BUTTONS = 80;

    private final EditText mEditText;
    private OnComposerSipStateListener mSipStateListener;
    private MessageComposerSIPState mSIPState = MessageComposerSIPState.SIP_NONE;
    private boolean mUnknownSIP = false;
    private int mContentHeight;

    public MessageComposerTextView(Context context) {
        this(context, null);
    }

    public MessageComposerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context) {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && mSIPState == MessageComposerSIPState.SIP_SHOW) {
                    setComposerStatechanged(MessageComposerSIPState.SIP_CLOSE);
                }
                return super.onKeyPreIme(keyCode, event);
            }
        };
        mEditText.setPrivateImeOptions("disableEmoticonInput=true;");
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    /** Clears the draft so that a new message can be dictated in its place. */
    public void setReplaceText() {
        mEditText.setText("");
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setComposerFocusable(boolean focusable) {
        mEditText.setFocusable(focusable);
        mEditText.setFocusableInTouchMode(focusable);
    }

    public void setOnComposerSipStateListener(OnComposerSipStateListener listener) {
        mSipStateListener = listener;
    }

    /**
     * A tap on the text area goes to the composer's listener, which decides whether the keyboard
     * may be shown.
     */
    public void setOnComposerClickListener(final OnClickListener listener) {
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick(MessageComposerTextView.this);
                }
                return true;
            }
        });
    }

    public MessageComposerSIPState getComposerSIPState() {
        return mSIPState;
    }

    public void setComposerStatechanged(MessageComposerSIPState state) {
        mSIPState = state;
        if (mSipStateListener != null) {
            mSipStateListener.OnStateChanged(state);
        }
    }

    public void setUnknownSIP(boolean unknown) {
        mUnknownSIP = unknown;
        if (mSipStateListener != null) {
            mSipStateListener.OnAbnormalSIP(unknown);
        }
    }

    public boolean getUnknownSIP() {
        return mUnknownSIP;
    }

    public boolean isComposerInputMethodShown() {
        return mSIPState == MessageComposerSIPState.SIP_SHOW;
    }

    public void showInputMethod() {
        setComposerFocusable(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
        if (mSIPState != MessageComposerSIPState.SIP_SHOW) {
            setComposerStatechanged(MessageComposerSIPState.SIP_SHOW);
        }
    }

    /**
     * Hides the keyboard. Returns true if it was shown, false if there was nothing to hide.
     */
    public boolean hideInputMethod() {
        if (mSIPState != MessageComposerSIPState.SIP_SHOW) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        setComposerStatechanged(MessageComposerSIPState.SIP_CLOSE);
        return true;
    }

    public void setContentAreaHeight(int orientation, MessageComposerSIPState state, float density) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int dp;
        if (state == MessageComposerSIPState.SIP_SHOW) {
            dp = landscape ? HEIGHT_LANDSCAPE_SIP : HEIGHT_PORTRAIT_SIP;
        } else {
            dp = landscape ? HEIGHT_LANDSCAPE : HEIGHT_PORTRAIT;
        }
        mContentHeight = (int) (dp * density);
        applyHeight(mContentHeight);
    }

    /** The complete buttons, when shown, take their height from the text area. */
    public void setContentAreaHeightbyReplace(boolean completeButtonsShown) {
        if (mContentHeight == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        applyHeight(completeButtonsShown ? mContentHeight - (int) (HEIGHT_COMPLETE_BUTTONS * density)
                : mContentHeight);
    }

    private void applyHeight(int height) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
