/*
 * Shows a bottom sheet where the user edits the auto-reply text used when a call is rejected.
 * onCreateView loads the current text from the SettingsManager singleton into an EditText and caps
 * input at 160 characters. A text watcher keeps the save button enabled only while the text has
 * non-whitespace content, and shows the limit warning once the text reaches 160. Save writes the
 * text back through setAutoReplyText and dismisses; cancel dismisses without writing. onPause
 * records whether the field had focus, and onResume uses that flag to refocus the field and ask
 * for the soft keyboard.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KeyBoardUtil;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.MyLengthFilter;

public class CallRejectBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final String TAG = "CallRejectBottomSheetDialogFragment";
    private SettingsManager mSettingsManager;
    private TextView mLeftButton;
    private TextView mRightButton;
    private EditText mEditText;
    private TextView errorMsg;
    /**
     * Alpha applied to the save button while it is disabled; 1.0 restores full visibility.
     */
    private float mOpacity = 0.4f;
    /**
     * Set to true when the view is built and refreshed in onPause, so the first onResume always
     * refocuses the field and shows the keyboard.
     */
    private boolean hadfocus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        mSettingsManager = SettingsManager.getInstance();
        // Window features must be requested before the window's content is set, so this runs
        // before the layout is inflated and attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.layout_settings_calldecline_layout, container);
        new KeyBoardUtil(getActivity(), rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks for the keyboard to be shown whenever the dialog window gains focus, so the user
        // can type at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.auto_reply_message_title);
        mEditText = (EditText) rootView.findViewById(R.id.et_sheet);
        mEditText.setText(mSettingsManager.getAutoReplyText());
        mEditText.requestFocus();
        hadfocus = true;

        errorMsg = (TextView) rootView.findViewById(R.id.warning_msg);
        // The warning text is formatted with the same 160 used by the length filter and by the
        // check in afterTextChanged, so all three must change together.
        errorMsg.setText(String.format(getString(R.string.settingsDeclineCharLimitError), 160));

        mLeftButton = (TextView) rootView.findViewById(R.id.add_btn_bottom_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only logs and dismisses, so the stored auto-reply text stays as it was.
                SALogging.sendSALog("820", 8058,
                        "Settings_Cancel to edit call reject message");
                dismiss();
            }
        });

        mRightButton = (TextView) rootView.findViewById(R.id.add_btn_bottom_right);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SALogging.sendSALog("820", 8059,
                        "Settings_Save changed call reject message");

                // Stores the text exactly as typed, without trimming, and then closes the sheet.
                mSettingsManager.setAutoReplyText(mEditText.getText().toString());

                dismiss();
            }
        });
        mLeftButton.setText(R.string.DREAM_DL_BUTTON_CANCEL);
        mRightButton.setText(R.string.settingsDoneBtn);
        // Puts the cursor after the loaded text so that typing appends to the existing message.
        mEditText.setSelection(mEditText.getText().length());
        // Stops the keyboard from switching to a full-screen extract editor, for example in
        // landscape.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Limits input to 160 characters; the warning label is also handed to the filter.
        mEditText.setFilters(new InputFilter[]{new MyLengthFilter(160, errorMsg)});


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty: "   " trims to "", so save is disabled and
                // dimmed to mOpacity, and the warning is hidden.
                if (editable.length() == 0 || editable.toString().trim().isEmpty()) {
                    mRightButton.setEnabled(false);
                    mRightButton.setAlpha(mOpacity);
                    errorMsg.setVisibility(View.GONE);
                } else {
                    // The filter stops input at 160 characters, so a length of exactly 160 means
                    // the limit has been reached: save stays enabled and the warning is shown.
                    if (editable.length() == 160) {
                        mRightButton.setEnabled(true);
                        mRightButton.setAlpha(1.0f);
                        errorMsg.setVisibility(View.VISIBLE);

                    } else {
                            mRightButton.setEnabled(true);
                            mRightButton.setAlpha(1.0f);
                        errorMsg.setVisibility(View.GONE);
                        }

                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // After a pause, the field and keyboard are restored only if the field had focus when the
        // pause began.
        if (hadfocus) {
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it to stay open.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mEditText.clearFocus();
        }
    }

    @Override
    public void onPause() {
        // Focus is read before super.onPause so that the flag reflects the field's state just
        // before the pause.
        hadfocus = mEditText.isFocused();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

}
