/*
 * Shows a modal dialog with an optional title, body text and up to three buttons, built from
 * strings that newInstance stores in the fragment's arguments and that onCreate reads back through
 * an IContentDialog wrapper. Views are bound in onViewCreated, and bound again from a fresh layout
 * in onConfigurationChanged; clicks are dismissed first and then passed, with the fragment tag, to
 * a target fragment or activity implementing IDialogClickListener. onResume installs a key
 * listener and onPause removes it; while a DrabeFen session is established, knob events move focus
 * among the shown buttons, and at an edge they are handed to the navigation bar or the barge-in
 * manager. A Handler timer clears knob focus after five seconds without knob input. The static
 * onState flag and the static last-created instance are shared by all instances.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.findmycar.backend.AutoSave;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.lang.reflect.Field;

/**
 * The fragment registers itself as a global layout listener each time views are bound, and
 * onGlobalLayout removes it again on the first layout pass.
 */
public class CommonDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener
{
    private static final String TAG;
    /**
     * Set true only after show succeeds; cleared by dismiss, onDetach, any button click and the
     * back key. Being static, it reflects the last instance that changed it.
     */
    public static boolean onState;
    /**
     * Holds the instance most recently built by newInstance, so getInstance can hand it out;
     * onDestroy sets it back to null.
     */
    private static CommonDialog dialog;
    private static int shift;
    /**
     * Back-key settings read by the key listener at the moment a back event arrives, so changing
     * them through resetBackButtonDismiss or blockBackKey takes effect immediately, even while the
     * dialog is showing.
     */
    private boolean mDrivingMode;
    private boolean mblockBackBtnPress;
    private boolean mshouldBackButtonDismiss;
    private LinearLayout mBtnLayout;
    /**
     * Built in onCreate; every getter reads the arguments bundle again, and a null result means
     * the matching text view or button is hidden.
     */
    private IContentDialog mContentDialog;
    /**
     * Resolved by setOnDialogClickListener during bindViews; it stays null when neither the target
     * fragment nor the activity implements the interface, and then clicks only clear onState.
     */
    private IDialogClickListener mDialogClickListener;
    /**
     * Cached from getDialog() so that onPause can detach the key listener; onDestroy clears it.
     */
    private Dialog mDialog;
    private Button mLeftButton;
    private Button mMiddleButton;
    private TextView mTextBody;
    private Button mRightButton;
    private boolean isTitleNull;
    private View mLayout;

    /**
     * Fallback focus target chosen by initializeKnobFocus, used when no view has focus and no
     * earlier knob position was recorded.
     */
    private View globalDefaultFocusView;
    /**
     * Last button that knob rotation moved to or left focus on; getViewToBeFocused restores it
     * when focus comes back without a direction.
     */
    private View lastFocusedView;
    /**
     * Reset to true in onViewCreated. After any key event clears it, every later ACTION_UP is
     * consumed without reaching handleKeyEvent until the view is created again.
     */
    private boolean isfirstKeyUp;              /** flag to check the first key event; a workaround to ignore only the first KEYUP */
    /**
     * When true, the dialog holds no knob focus: the next knob key only brings focus back instead
     * of moving it, and clearCurrentKnobFocus does nothing.
     */
    private boolean isKnobFocusExpired;        /** flag to check the expiry of knob focus */
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * fragment; its only use is the focus expiry runnable.
     */
    private Handler mHandler;

    /**
     * The inflated dialog layout; its descendant focusability is switched between blocked (focus
     * cleared) and after-descendants (focus regained).
     */
    private ViewGroup rootView;

    /**
     * Delay in milliseconds before knobFocusExpiryTimerRunnable clears knob focus; each accepted
     * knob event restarts this countdown.
     */
    private static final int KNOB_EVENT_STOP_DELAY = 5000; //5 Seconds

    static {
        TAG = "CommonDialog";
        CommonDialog.onState = false;
    }

    public CommonDialog() {
        this.mshouldBackButtonDismiss = true;
        this.mblockBackBtnPress = false;
        this.mDrivingMode = false;
        this.isTitleNull = false;
        this.isfirstKeyUp = true;
        this.mHandler=new Handler();
    }

    /**
     * Null texts are stored as null and later hide their view, so passing null for two button
     * labels gives a one-button dialog. Copying the strings into arguments lets a recreated
     * fragment rebuild the same content. A null contentDialog throws IllegalArgumentException, and
     * each call replaces the shared static instance.
     */
    public static CommonDialog newInstance(final IContentDialog contentDialog) {
        Log.d(CommonDialog.TAG, "newInstance");
        if (contentDialog == null) {
            throw new IllegalArgumentException();
        }
        Log.d(CommonDialog.TAG, "title = " + contentDialog.getTitle());
        Log.d(CommonDialog.TAG, "body = " + contentDialog.getTextBody());
        CommonDialog.dialog = new CommonDialog();
        final Bundle extras = new Bundle();
        extras.putString("TEXT_BODY", contentDialog.getTextBody());
        extras.putString("SUBTEXT_BODY", contentDialog.getSubTextBody());
        extras.putString("TEXT_LEFT", contentDialog.getTextLeftButton());
        extras.putString("TEXT_MIDDLE", contentDialog.getTextMiddleButton());
        extras.putString("TEXT_RIGHT", contentDialog.getTextRightButton());
        extras.putString("TEXT_TITLE", contentDialog.getTitle());
        CommonDialog.dialog.setArguments(extras);
        return CommonDialog.dialog;
    }

    /**
     * Returns null before any newInstance call and after the last created instance has been
     * destroyed.
     */
    public static CommonDialog getInstance() {
        return CommonDialog.dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(CommonDialog.TAG, "onCreate");
        // Runs in onCreate, when getActivity() is already attached, so the activity's system UI
        // state is set before the dialog window copies it in onCreateView.
        this.hideImmersiveMode();
        // Starting as expired means the first knob key only brings focus back (see handleKeyEvent)
        // rather than moving it.
        this.isKnobFocusExpired = true;
        // The getters pass null as the default, so a missing key behaves exactly like a null text
        // passed to newInstance.
        this.mContentDialog = new IContentDialog() {
            @Override
            public String getTextRightButton() {
                return CommonDialog.this.getArguments().getString("TEXT_RIGHT", (String) null);
            }

            @Override
            public String getTextMiddleButton() {
                return CommonDialog.this.getArguments().getString("TEXT_MIDDLE", (String) null);
            }

            @Override
            public String getTextLeftButton() {
                return CommonDialog.this.getArguments().getString("TEXT_LEFT", (String) null);
            }

            @Override
            public String getTextBody() {
                return CommonDialog.this.getArguments().getString("TEXT_BODY", (String) null);
            }
            @Override
            public String getSubTextBody() {
                return CommonDialog.this.getArguments().getString("SUBTEXT_BODY", (String) null);
            }

            @Override
            public String getTitle() {
                return CommonDialog.this.getArguments().getString("TEXT_TITLE", (String) null);
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.w(CommonDialog.TAG, "onCreateView");
        // Must happen before any content is added to the window; requestFeature fails once content
        // is set.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(!DrabeFenManager.getInstance().isMLSessionEstablished()) {
            // Outside a DrabeFen session, the window flag is set here and cleared again in
            // onResume. The dialog copies the activity's system UI visibility so showing it does
            // not change the bars.
            this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.getDialog().getWindow().getDecorView().setSystemUiVisibility(this.getActivity().getWindow().getDecorView().getSystemUiVisibility());
        }
        // Inflated without attaching; the dialog fragment attaches the returned view to its dialog
        // itself.
        final View layout = inflater.inflate(R.layout.fmc_common_dialog, container, false);
        this.rootView = (ViewGroup) layout;
        this.mDialog = this.getDialog();
        return layout;
    }

    /**
     * Inflates the layout again so resources for the new configuration are used, replaces the
     * dialog content and binds all views and listeners again. Text and button visibility are
     * reapplied from the arguments because the new views start from layout defaults.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(CommonDialog.TAG, "onConfigurationChanged");
        if(!DrabeFenManager.getInstance().isMLSessionEstablished()) {
            this.hideImmersiveMode();
        }
        // While the dialog is up and the app was not launched externally, the navigation bar
        // layout is disabled and barge-in notifications are hidden when isSVoiceEnabled() returns
        // true; onPause undoes both.
        if (!FMCUtils.getFMCExternalLaunch()) {
            GlobalNavigationBarManager.getInstance().disableGNBLayout();
            if (CarmodeVoiceUtil.isSVoiceEnabled()) {
                this.setBargeInHideNoti(true);
            }
        }
        final View layout = LayoutInflater.from(this.getActivity()).inflate(R.layout.fmc_common_dialog, (ViewGroup)null);
        this.mDialog = this.getDialog();

        // getDialog() can be null for a fragment that is not showing as a dialog; bindViews still
        // runs on the detached layout.
        if (this.mDialog != null) {
            this.mDialog.setContentView(layout);
        }
        this.bindViews(layout);
        this.mLayout = layout;
        // Registered again for the new layout; onGlobalLayout removes it after the first pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Log.i(CommonDialog.TAG, "onViewCreated");
        final Window window = this.getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 0.9 makes the area behind the dialog nearly opaque.
        window.setDimAmount(0.9f);
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.mLayout = view;
        // Each new view starts over with the first-ACTION_UP rule of the key listener.
        this.isfirstKeyUp = true;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // isKnobFocusExpired is cleared first because clearCurrentKnobFocus returns early when it
        // is true. Trace: false, so focus is cleared and descendants are blocked, then
        // stopKnobFocusExpiryTimer sets it back to true with no timer pending.
        if(!DrabeFenManager.getInstance().getMLState())
        {
            isKnobFocusExpired = false;
            this.clearKnobFocusAndResetTimer();
        }
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.background_rectangle);
    }

    /**
     * Requires mContentDialog from onCreate and a layout containing all six view ids. Fills text,
     * hides views whose text is null, picks the button row orientation, resolves the click
     * listener and wires the three buttons.
     */
    private void bindViews(final View v) {
        Log.d(CommonDialog.TAG, "bindViews");
        final TextView textTitle = (TextView) v.findViewById(R.id.t_title);
        this.mTextBody = (TextView) v.findViewById(R.id.t_textbody);
        this.mLeftButton = (Button) v.findViewById(R.id.b_leftbtn);
        this.mMiddleButton = (Button) v.findViewById(R.id.b_middlebtn);
        this.mRightButton = (Button) v.findViewById(R.id.b_rightbtn);
        this.mBtnLayout = (LinearLayout) v.findViewById(R.id.ll_btn);
        // Forced visible on every bind, whatever the layout declares.
        this.mBtnLayout.setVisibility(View.VISIBLE);

        Log.d(CommonDialog.TAG, "title = " + this.mContentDialog.getTitle());
        Log.d(CommonDialog.TAG, "body = " + this.mContentDialog.getTextBody());

        this.setTextView(textTitle, this.mContentDialog.getTitle());
        this.setTextView(this.mTextBody, this.mContentDialog.getTextBody());

        // Centres the title when a title is present and the body is null or empty; for example
        // title "Saved" with body "" is centred, while title "Saved" with body "Done" keeps the
        // layout gravity.
        if (this.mContentDialog.getTitle() != null && this.mContentDialog.getTitle() != null && TextUtils.isEmpty(this.mContentDialog.getTextBody()) && textTitle != null) {
                textTitle.setGravity(Gravity.CENTER);
        }

        this.setButtonText(this.mLeftButton, this.mContentDialog.getTextLeftButton());
        this.setButtonText(this.mMiddleButton, this.mContentDialog.getTextMiddleButton());
        this.setButtonText(this.mRightButton, this.mContentDialog.getTextRightButton());

        // The row orientation changes only when at least one button text is null and the
        // configuration orientation is portrait.
        if ((this.mContentDialog.getTextLeftButton() == null || this.mContentDialog.getTextMiddleButton() == null || this.mContentDialog.getTextRightButton() == null) && this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        // Resolved here rather than in onCreate, so the target fragment or activity is looked up
        // each time views are bound.
        this.setOnDialogClickListener();

        this.mLeftButton.setOnClickListener(this);
        this.mMiddleButton.setOnClickListener(this);
        this.mRightButton.setOnClickListener(this);
    }

    /**
     * Any exception from FragmentManager.show, such as showing after the state was saved, is
     * logged and swallowed. onState becomes true only when show returns normally.
     */
    public void show(final FragmentManager fm, final String tag) {
        try {
            super.show(fm, tag);
            CommonDialog.onState = true;
        }
        catch (Exception e) {
            Log.d(CommonDialog.TAG, "Illegal State Exception" + e);
        }
    }

    /**
     * The expiry timer is stopped first so its runnable cannot run on views that are being
     * dismissed; onState is cleared after the framework dismiss call.
     */
    public void dismiss() {
        Log.d(TAG, "dismiss()");
        stopKnobFocusExpiryTimer();
        super.dismiss();
        CommonDialog.onState = false;
    }

    /**
     * Sets the support Fragment's private child fragment manager field to null through reflection.
     * A missing field or denied access is rethrown as an unchecked RuntimeException, which stops
     * the detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach()");
        CommonDialog.onState = false;
        try
        {
            final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null hides the view with GONE; an empty string is still set and shown. Visibility is never
     * set back to VISIBLE here, so a view keeps its layout default when text is present.
     */
    private void setTextView(final TextView v, final String text) {
        if (text != null) {
            v.setText(text);
        }
        else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setTextView: a null label removes the button from the row, which the
     * orientation check and the knob handlers rely on.
     */
    private void setButtonText(final Button button, final String text) {
        if (text != null) {
            button.setText(text);
        }
        else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * The target fragment takes precedence over the activity; if neither implements
     * IDialogClickListener, any listener found earlier is kept.
     */
    private void setOnDialogClickListener() {
        if (this.getTargetFragment() instanceof IDialogClickListener) {
            this.mDialogClickListener = (IDialogClickListener) this.getTargetFragment();
        }
        else if (this.getActivity() instanceof IDialogClickListener) {
            this.mDialogClickListener = (IDialogClickListener) this.getActivity();
        }
    }

    /**
     * Clears onState even when no listener is set. For each of the three buttons the dialog is
     * dismissed before the callback runs, and getTag() lets one listener tell several dialogs
     * apart; other views are ignored. KNOB_PUSH also lands here with the dialog's current focus.
     */
    @Override
    public void onClick(final View v) {
        CommonDialog.onState = false;
        if (this.mDialogClickListener != null) {
            if (v.equals(this.mLeftButton)) {
                dismiss();
                Log.d(CommonDialog.TAG, "leftButton click");
                this.mDialogClickListener.onDialogLeftClick(this.getTag());
            }
            else if (v.equals(this.mMiddleButton)) {
                dismiss();
                Log.d(CommonDialog.TAG, "middleButton click");
                this.mDialogClickListener.onDialogMiddleClick(this.getTag());
            }
            else if (v.equals(this.mRightButton)) {
                dismiss();
                Log.d(CommonDialog.TAG, "rightButton click");
                this.mDialogClickListener.onDialogRightClick(this.getTag());
            }
        }
    }

    /**
     * With shouldBackButtonDismiss false, the back key is still consumed but leaves the dialog
     * open; mDrivingMode additionally stops the application after a back-key dismiss.
     */
    public void resetBackButtonDismiss(final boolean shouldBackButtonDismiss, final boolean mDrivingMode) {
        this.mshouldBackButtonDismiss = shouldBackButtonDismiss;
        this.mDrivingMode = mDrivingMode;
    }

    /**
     * Takes precedence over resetBackButtonDismiss: while blocked, the back key is returned
     * unconsumed and nothing is dismissed.
     */
    public void blockBackKey(final boolean blockBackPress) {
        this.mblockBackBtnPress = blockBackPress;
    }

    public void onResume() {
        super.onResume();
        Log.i(CommonDialog.TAG, "onResume");
        // Clears the not-focusable flag set in onCreateView so that the window can receive key
        // events once shown, and copies the activity's system UI visibility again after
        // hideImmersiveMode may have changed it.
        if(!DrabeFenManager.getInstance().isMLSessionEstablished()) {
            this.hideImmersiveMode();
            this.getDialog().getWindow().getDecorView().setSystemUiVisibility(this.getActivity().getWindow().getDecorView().getSystemUiVisibility());
            this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        if (!FMCUtils.getFMCExternalLaunch()) {
            GlobalNavigationBarManager.getInstance().disableGNBLayout();
            if (CarmodeVoiceUtil.isSVoiceEnabled()) {
                this.setBargeInHideNoti(true);
            }
        }
        // Replaced on every resume and removed in onPause. The back branch does not check the
        // action, so it runs for both ACTION_DOWN and ACTION_UP.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent event) {
                Log.i(CommonDialog.TAG, "onKey    eventAction:"+event.getAction());
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CommonDialog.onState = false;
                    if (!mblockBackBtnPress) {
                        if (mshouldBackButtonDismiss) {
                            Log.i(CommonDialog.TAG, "BackButtonDismiss" + mshouldBackButtonDismiss);
                            CommonDialog.this.dismiss();
                            if (mDrivingMode) {
                                Log.i(CommonDialog.TAG, "DrivingMode" + mDrivingMode);
                                InitCarmode.getInstance().stopApplication(false);
                            }
                        }
                        // Consumed whether or not the dialog was dismissed, so the back key never
                        // falls through while it is unblocked.
                        return true;
                    }
                    // Returning false leaves the event to the dialog's default key handling.
                    return false;
                } else if(event.getAction() == KeyEvent.ACTION_UP ) {
                    /* handle the KEY_UP event only once */
                    if (isfirstKeyUp){
                        isfirstKeyUp =false;
                        // Only the first ACTION_UP since the view was created, and only if no
                        // ACTION_DOWN came before it, reaches the knob handler.
                        return handleKeyEvent(keyCode, event);
                    }
                    return  true; //so that 2nd keyup event for the same keydown is not propogated further
                }
                else {
                    /* key event ACTION_DOWN also can be handled so that we can perform action (for the pass thru keys) on key down */
                    isfirstKeyUp = false;
                    // Every non-ACTION_UP event clears isfirstKeyUp, so a key press seen as down
                    // then up is handled on the down only.
                    return handleKeyEvent(keyCode, event);
                }
            }
        });
        // Under a DrabeFen session, focusability and default focus are rebuilt on each resume.
        if(DrabeFenManager.getInstance().isMLSessionEstablished()) {
            // Restores the focusable buttons and default focus and starts the expiry timer each
            // time the dialog comes back to the front.
            initializeKnobFocus();
        }
    }

    /**
     * Does nothing when BargeInViewManager.getInstance() returns null.
     */
    private void setBargeInHideNoti(final boolean hide) {
        final BargeInViewManager manager = BargeInViewManager.getInstance();
        if (manager != null) {
            manager.setHideBargeInNoti(hide);
        }
    }

    /**
     * Returns false when no DrabeFen session is established or the key is not a knob key, letting
     * the event go on. If knob focus has expired, the event only restores focus and is consumed.
     * Otherwise it is mapped to a KnobEvent: rotations move focus between buttons, up and down are
     * swallowed, and push clicks the focused view. Example: three buttons, middle focused, rotate
     * left moves focus to the left button and returns true.
     */
    private boolean handleKeyEvent(final int keyCode, final KeyEvent event)
    {
        Log.i(TAG, "handleKeyEvent: keyCode " + event.getAction() + " , KeyEvent-->  " + event);
        boolean consume = false;  //flag to check if the event was consumed or not

        if(!DrabeFenManager.getInstance().isMLSessionEstablished()) {
            Log.i(TAG, "handleKeyEvent: ignoring - knob not enabled - ret false");
            return consume;
        }

        //not a knob key event, so return
        if(!KnobUtils.isKnobKeyEvent(keyCode, event)) {
            Log.i(TAG, "handleKeyEvent: not knob event - ret false");
            return consume;
        }

        //To bring the focus back if knob focus time out has occured after five seconds
        if(isKnobFocusExpired) {
            // A null event means no rotation direction, so focus goes to the currently focused
            // view, the last knob position or the default button.
            gainKnobFocus(null);
            consume = true;
            Log.i(TAG, "handleKeyEvent: Bring back focus - ret true");
            return consume;
        }

        final KnobEvent knobEvent = KnobEvent.fromKeyEvent(event);
        if(knobEvent != null) {
            switch (knobEvent) {
                case KNOB_ROTATE_RIGHT:
                    consume = handleRotateRight();
                    break;
                case KNOB_ROTATE_LEFT:
                    consume = handleRotateLeft();
                    break;
                case KNOB_UP:
                case KNOB_DOWN:
                    consume = true;
                    break;
                case KNOB_PUSH:
                    onClick(getDialog().getCurrentFocus());
                    break;
                default:
                    consume = false;
            }
        }

        // A boundary hand-off calls clearKnobFocusAndResetTimer, which sets isKnobFocusExpired to
        // true, so the timer is not restarted after focus has moved to the navigation bar or
        // notification.
        if(!isKnobFocusExpired)
            startKnobFocusExpiryTimer();

        if(consume) {
            Log.i(TAG, "handleKeyEvent: handled by CMKnob - ret true");
            return true;
        }

        Log.i(TAG, "handleKeyEvent: Not handled by CMKnob - ret false");
        return false;
    }

    /**
     * Removing pending callbacks first keeps at most one expiry runnable queued, so each knob
     * event pushes the deadline to 5000 ms after itself.
     */
    private void startKnobFocusExpiryTimer() {
        isKnobFocusExpired = false;
        mHandler.removeCallbacks(knobFocusExpiryTimerRunnable);
        mHandler.postDelayed(knobFocusExpiryTimerRunnable, KNOB_EVENT_STOP_DELAY);
    }

    /**
     * Marks focus as expired even if focus is still on a button; the next knob key goes through
     * gainKnobFocus.
     */
    private void stopKnobFocusExpiryTimer() {
        isKnobFocusExpired = true;
        mHandler.removeCallbacks(knobFocusExpiryTimerRunnable);
    }

    Runnable knobFocusExpiryTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs before the flag is set because clearCurrentKnobFocus returns early once
            // isKnobFocusExpired is true.
            clearCurrentKnobFocus();
            isKnobFocusExpired = true;
        }
    };

    /**
     * This method can only be called after the Views are bound.
     * This method must be called after {@link com.sec.android.automotive.drivelink.common.ui.CommonDialog#bindViews} call
     */
    private void clearCurrentKnobFocus()
    {
        Log.i(TAG, "clearCurrentKnobFocus() : " + isKnobFocusExpired);
        // Already expired means focus was already cleared or never given, so there is nothing to
        // undo.
        if(isKnobFocusExpired)
            return;

        if(rootView != null) {
            // Blocking descendants stops the buttons from taking focus back by themselves until
            // gainKnobFocus switches the root to FOCUS_AFTER_DESCENDANTS.
            rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            Log.i(TAG, "clearCurrentKnobFocus() : " + lastFocusedView);
            if(lastFocusedView == null)
                lastFocusedView = rootView.findFocus();
        }

        if(lastFocusedView != null) {
            lastFocusedView.clearFocus();
            // Also clears whichever view inside the fragment still reports focus after the
            // recorded view is cleared.
            if (getView() != null) {
                View v = getView().findFocus();
                if (v != null) {
                    v.clearFocus();
                }
            }
        }
    }

    /**
     * Allows descendant focus again, picks a target with getViewToBeFocused and requests focus on
     * it. The expiry timer starts only when requestFocus succeeds; the return value tells the
     * caller whether the dialog now holds knob focus.
     */
    public boolean gainKnobFocus(KnobEvent knobEvent) {
        Log.d(TAG, "gainKnobFocus() lastFocusedView : " + lastFocusedView);
        Log.d(TAG, "gainKnobFocus() globalDefaultFocusView : " + globalDefaultFocusView);
        boolean result = false;

        if(rootView != null)
            rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        View viewToBeFocused = getViewToBeFocused(knobEvent);

        if(viewToBeFocused != null)
            result = viewToBeFocused.requestFocus();

        if(result) {
            startKnobFocusExpiryTimer();
        }
        return result;
    }

    /**
     * Keeps focus on a view that already has it. Otherwise a rotation starts at the edge button in
     * the rotation's direction, and with no event the last knob position is used, falling back to
     * the default view. Example: left and middle shown, right label null, KNOB_ROTATE_LEFT selects
     * the middle button. May return null when no default was set.
     */
    private View getViewToBeFocused(KnobEvent knobEvent) {
        View viewToFocus;
        View v = getView();
        View focusedView = null;
        if (v != null) {
            focusedView = v.findFocus();
        }

        //keep the focus where it already is
        if(focusedView != null)
            return focusedView;

        if(lastFocusedView != null)
            viewToFocus = lastFocusedView;
        else
            viewToFocus = globalDefaultFocusView;

        if (knobEvent != null) {
            switch (knobEvent) {
                case KNOB_ROTATE_LEFT: {
                    //start from the rightmost shown button
                    if (mContentDialog.getTextRightButton() != null)
                        viewToFocus = mRightButton;
                    else if (mContentDialog.getTextMiddleButton() != null)
                        viewToFocus = mMiddleButton;
                    else
                        viewToFocus = mLeftButton;
                    break;
                }
                case KNOB_ROTATE_RIGHT: {
                    //start from the leftmost shown button
                    if (mContentDialog.getTextLeftButton() != null)
                        viewToFocus = mLeftButton;
                    else if (mContentDialog.getTextMiddleButton() != null)
                        viewToFocus = mMiddleButton;
                    else
                        viewToFocus = mRightButton;
                    break;
                }
                default:
                    break;
            }
        }
        return viewToFocus;
    }

    /**
     * <p>Clears the focus for views which are handled by knob events & stops the timer.
     * {@link com.sec.android.automotive.drivelink.common.ui.CommonDialog#stopKnobFocusExpiryTimer()} can be called
     * if only the timer needs to be stopped.</p>
     */
    public void clearKnobFocusAndResetTimer() {
        // Order matters: clearing must run while isKnobFocusExpired is still false, since
        // stopKnobFocusExpiryTimer sets it to true.
        clearCurrentKnobFocus();
        stopKnobFocusExpiryTimer();
    }

    /**
     * @param knobEvent KnobEvent received by knob
     */
    private void postKnobKeyEventToGNB(KnobEvent knobEvent) {
        // Drops the dialog's focus first so that only the receiving component shows knob focus.
        // When no notification is on top and barge-in is not in detail mode, the navigation bar
        // handles the event; otherwise the barge-in manager does. If the manager instance is null
        // the event is dropped.
        Log.d(TAG, "postKnobKeyEventToGNB-- "+ knobEvent);
        clearKnobFocusAndResetTimer();        //clear the knob focus of the dialog & stop focus expiry timer

        //Handle knob event based on the current state of notification
        BargeInViewManager biManager = BargeInViewManager.getInstance();

        if(biManager != null) {
            if (!biManager.isNotificationOnTop() && !BargeInViewManager.getInstance().isBargeInDetailMode()) {
                GlobalNavigationBarManager.getInstance().handleKnobKeyEvent(knobEvent);
                return;
            }
            biManager.handleKnobKeyEvent(knobEvent);
        }
    }

    /**
     * Package-private setter; initializeKnobFocus is its only caller in this class.
     */
    void setGlobalDefaultFocusView(View view) {
        globalDefaultFocusView = view;
    }

    void initializeKnobFocus() {
        Log.d(TAG, "initializeKnobFocus()");
        // Only four label patterns are handled: left only, middle only, left+middle, and all
        // three. Other patterns, such as right only or left+right, leave focusability and the
        // default view as they were.
        String checkFor1Button = mContentDialog.getTextLeftButton();
        String checkFor2Buttons = mContentDialog.getTextMiddleButton();
        String checkFor3Buttons = mContentDialog.getTextRightButton();
        // Under DrabeFen in landscape, all three buttons get the same background drawable.
        if(DrabeFenManager.getInstance().isMLSessionEstablished() && (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            Log.i(TAG, "  DrabeFenEnabled = True & Orientation = Landscape");
            mLeftButton.setBackground(this.getContext().getDrawable(R.drawable.fmc_alert_2_button_disable_background));
            mMiddleButton.setBackground(this.getContext().getDrawable(R.drawable.fmc_alert_2_button_disable_background));
            mRightButton.setBackground(this.getContext().getDrawable(R.drawable.fmc_alert_2_button_disable_background));
        }
        // The default is the middle button whenever it is in a handled pattern, the left one when
        // it stands alone; example: left+middle makes both focusable, the right one not, with
        // middle as default.
        if (checkFor1Button != null && checkFor2Buttons == null && checkFor3Buttons == null) {
            KnobUtils.setViewsAsFocusable(mLeftButton);
            mMiddleButton.setFocusable(false);
            mRightButton.setFocusable(false);
            setGlobalDefaultFocusView(mLeftButton);
        } else if (checkFor1Button == null && checkFor2Buttons != null && checkFor3Buttons == null) {
            KnobUtils.setViewsAsFocusable(mMiddleButton);
            mLeftButton.setFocusable(false);
            mRightButton.setFocusable(false);
            setGlobalDefaultFocusView(mMiddleButton);
        } else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons == null) {
            KnobUtils.setViewsAsFocusable(mLeftButton, mMiddleButton);
            mRightButton.setFocusable(false);
            setGlobalDefaultFocusView(mMiddleButton);
        } else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons != null) {
            KnobUtils.setViewsAsFocusable(mLeftButton, mMiddleButton, mRightButton);
            setGlobalDefaultFocusView(mMiddleButton);
        }

        // With no default chosen, no focus is requested and no timer starts.
        if (globalDefaultFocusView != null) {
            globalDefaultFocusView.requestFocus();
            startKnobFocusExpiryTimer();
        }

    }

    /**
     * Restores the navigation bar unless an auto save is in progress, and shows barge-in
     * notifications again. The key listener is removed through the cached mDialog before the
     * framework pause, so a paused dialog receives no key events.
     */
    @Override
    public void onPause() {
        Log.i(CommonDialog.TAG, "onPause");
        if (!FMCUtils.getFMCExternalLaunch()) {
            if (!AutoSave.getInstance().isAutoSaveInProgress) {
                GlobalNavigationBarManager.getInstance().enableGNBLayout();
            }

            if (CarmodeVoiceUtil.isSVoiceEnabled()) {
                this.setBargeInHideNoti(false);
            }
        }
        mDialog.setOnKeyListener(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.i(CommonDialog.TAG, "onDestroy");
        // The same auto-save check as onPause; the navigation bar layout stays disabled while a
        // save runs.
        if (!AutoSave.getInstance().isAutoSaveInProgress) {
            GlobalNavigationBarManager.getInstance().enableGNBLayout();
        }

        this.mDialogClickListener = null;
        this.mDialog = null;
        // Clears the shared static field through this instance, so getInstance returns null
        // afterwards.
        this.dialog = null;

        super.onDestroy();
    }
    @Override
    public void onGlobalLayout() {
        Log.d(CommonDialog.TAG,"onGlobalLayout");
        if (this.mLayout != null) {
            this.mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        final int orientation = this.getActivity().getResources().getConfiguration().orientation;

    }

    /*
	 * Hides the title and system bar
	 */
    public void hideImmersiveMode() {
        Log.d(CommonDialog.TAG, "hideImmersiveMode");
        // Skipped when the activity was launched externally or from home. The value is written to
        // the activity's decor view, and onCreateView and onResume copy it to the dialog window.
        if (!FMCUtils.getFMCExternalLaunch() && !FMCUtils.getFMCHomeLaunch()) {
            this.getActivity().getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (v.getParent() == null) {
            this.dismiss();
        }
        return false;
    }

    /**
     * Three-button order for left turns is middle to left to right, and a left turn on the right
     * button is the edge. Edges go to handleBoundaryEvents and focus is cleared. Returns true for
     * the four handled patterns, even when no button was focused, and false otherwise so the event
     * is reported unhandled.
     */
    private boolean handleRotateLeft()
    {
        Log.d(TAG,"handleRotateLeft" );
        String checkFor1Button = this.mContentDialog.getTextLeftButton();
        String checkFor2Buttons = this.mContentDialog.getTextMiddleButton();
        String checkFor3Buttons = this.mContentDialog.getTextRightButton();

        // With a single button every left turn is an edge: the event may be forwarded and the
        // button loses focus.
        if (checkFor1Button != null && checkFor2Buttons == null && checkFor3Buttons == null) {

            Log.d(TAG,"handleRotateLeft : only left button case");
            handleBoundaryEvents(KnobEvent.KNOB_ROTATE_LEFT);
            mLeftButton.clearFocus();
            return true;
        }
        else if (checkFor1Button == null && checkFor2Buttons != null && checkFor3Buttons == null) {
            Log.d(TAG,"handleRotateLeft : only middle button case");
            handleBoundaryEvents(KnobEvent.KNOB_ROTATE_LEFT);
            mMiddleButton.clearFocus();
            return true;
        }
        else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons == null) {
            Log.d(TAG,"handleRotateLeft : left middle button case");
            // In the left+middle pattern a left turn from left is the edge, and from middle moves
            // back to left.
            if(mLeftButton != null && mLeftButton.isFocused()) {
                Log.d(TAG,"left button is focused");
                handleBoundaryEvents(KnobEvent.KNOB_ROTATE_LEFT);
                mLeftButton.clearFocus();
            }
            else if(mMiddleButton != null && mMiddleButton.isFocused()) {
                Log.d(TAG,"middle button is focused");
                mMiddleButton.clearFocus();
                mLeftButton.requestFocus();
                lastFocusedView = mLeftButton;
            }
            return  true;
        }
        else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons != null)
        {
            Log.d(TAG,"handleRotateLeft : all buttons case");
            if(mLeftButton != null && mLeftButton.isFocused()) {
                Log.d(TAG,"left button is focused");
                mLeftButton.clearFocus();
                mRightButton.requestFocus();
                lastFocusedView = mRightButton;
            }
            else if(mMiddleButton != null && mMiddleButton.isFocused()) {
                Log.d(TAG,"middle button is focused");
                mMiddleButton.clearFocus();
                mLeftButton.requestFocus();
                lastFocusedView = mLeftButton;
            }
            else if(mRightButton != null && mRightButton.isFocused()) {
                Log.d(TAG,"right button is focused");
                handleBoundaryEvents(KnobEvent.KNOB_ROTATE_LEFT);
                mRightButton.clearFocus();
            }
            return  true;
        }
        return false;
    }

    /**
     * Three-button order for right turns is right to left to middle, with middle as the edge;
     * left+middle has middle as the edge too. At an edge, lastFocusedView is recorded but focus is
     * not cleared here, so if the event is not forwarded the button keeps focus.
     */
    private boolean handleRotateRight()
    {
        Log.d(TAG,"handleRotateRight" );
        String checkFor1Button = mContentDialog.getTextLeftButton();
        String checkFor2Buttons = mContentDialog.getTextMiddleButton();
        String checkFor3Buttons = mContentDialog.getTextRightButton();

        // For one button, a right turn records it as the last focus and tries the hand-off.
        if (checkFor1Button != null && checkFor2Buttons == null && checkFor3Buttons == null) {
            Log.d(TAG,"handleRotateRight : only left button case");
            lastFocusedView = mLeftButton;
            handleBoundaryEvents(KnobEvent.KNOB_ROTATE_RIGHT);
            return true;
        }
        else if (checkFor1Button == null && checkFor2Buttons != null && checkFor3Buttons == null) {
            Log.d(TAG,"handleRotateRight : only middle button case");
            lastFocusedView = mMiddleButton;
            handleBoundaryEvents(KnobEvent.KNOB_ROTATE_RIGHT);
            return true;
        }
        else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons == null) {
            Log.d(TAG,"handleRotateRight : left middle button case");
            if(mLeftButton != null && mLeftButton.isFocused()) {
                Log.d(TAG,"left button is focused");
                mLeftButton.clearFocus();
                mMiddleButton.requestFocus();
                lastFocusedView = mMiddleButton;
            }
            else if(mMiddleButton != null && mMiddleButton.isFocused()) {
                Log.d(TAG,"middle button is focused");
                lastFocusedView = mMiddleButton;
                handleBoundaryEvents(KnobEvent.KNOB_ROTATE_RIGHT);
            }
            return  true;
        }
        else if (checkFor1Button != null && checkFor2Buttons != null && checkFor3Buttons != null)
        {
            Log.d(TAG,"handleRotateRight : all buttons case");
            if(mLeftButton!= null && mLeftButton.isFocused()) {
                Log.d(TAG,"left button is focused");
                mLeftButton.clearFocus();
                mMiddleButton.requestFocus();
                lastFocusedView= mMiddleButton;

            }
            else if(mMiddleButton != null && mMiddleButton.isFocused()) {
                Log.d(TAG,"middle button is focused");
                lastFocusedView = mMiddleButton;
                handleBoundaryEvents(KnobEvent.KNOB_ROTATE_RIGHT);
            }
            else if(mRightButton!= null && mRightButton.isFocused()) {
                Log.d(TAG,"right button is focused");
                mRightButton.clearFocus();
                mLeftButton.requestFocus();
                lastFocusedView = mLeftButton;
            }
            return  true;
        }
        return false;
    }

    /**
     * Forwards only when the turn points toward the navigation bar: a left turn with the bar on
     * the left, or a right turn with it on the right. Example: bar on the left and a right turn at
     * the middle button does nothing, so focus stays.
     */
    private void handleBoundaryEvents(KnobEvent knobEvent)
    {
        Log.i(TAG, "handleBoundaryEvents   event:" + knobEvent.name());
        if(GlobalNavigationBarManager.getInstance().isGnbOnLeft() && knobEvent == KnobEvent.KNOB_ROTATE_LEFT)
            postKnobKeyEventToGNB(knobEvent)    ;
        else if(!GlobalNavigationBarManager.getInstance().isGnbOnLeft() && knobEvent == KnobEvent.KNOB_ROTATE_RIGHT)
            postKnobKeyEventToGNB(knobEvent);
    }

    @Override
    public void onDestroyView() {
        // Assumes bindViews has run so the three buttons are non-null; removing the listeners
        // drops the buttons' references to this fragment before the view hierarchy goes away.
        mLeftButton.setOnClickListener(null);
        mMiddleButton.setOnClickListener(null);
        mRightButton.setOnClickListener(null);
        super.onDestroyView();
    }
}
