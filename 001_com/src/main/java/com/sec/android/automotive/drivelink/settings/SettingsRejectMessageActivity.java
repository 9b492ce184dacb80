/*
 * Lets the user switch an automatic reject message on or off and edit its text, saving the text
 * plus a flag that marks whether it equals the built-in default string. onCreate wires every view.
 * The edit box gets an input filter built from the 80 limit, the KSC5601 charset name and the
 * over-length alert, and that alert's OK handler trims the text back. A text watcher and
 * enableLayout keep the OK button, the clear button and the keyboard in line with the text and the
 * switch. The switch is written to DLSettings as soon as it changes, while the message is written
 * only when OK is tapped. The edited text and whether the alert is showing survive recreation
 * through the saved bundle.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.UnsupportedEncodingException;

public class SettingsRejectMessageActivity extends BaseActivity {
	private final static String TAG = "[SettingsRejectMessageActivity]";
	private LinearLayout mLayout;
	Button btnSettingsCancel;
	Button btnSettingsOk;
	ImageButton btnRejectMessageCancel;
	EditText etInput;
	Switch switchRejectMessage;
	/**
	 * Limit handed to the input filter. The text watcher compares it with the KSC5601 byte length
	 * of the text, not its character count.
	 */
	private int CharacterLimit = 80;
	/**
	 * Bundle key recording whether the over-length alert was visible, so onCreate can show it
	 * again after recreation.
	 */
	private static final String LENGTH_ALERT_IS_SHOWING = "LENGTH_ALERT_IS_SHOWING";

	private AlertDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_main);
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.activity_empty_main_layout);
		mLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_settings_reject_message, null);
		baseLayout.addView(mLayout);
		SettingsSipFix.assistActivity(this);

		btnSettingsCancel = (Button) mLayout.findViewById(R.id.btnRejectButtonCancel);
		btnSettingsOk = (Button) mLayout.findViewById(R.id.btnRejectButtonOk);

		btnSettingsCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
				finish();
			}
		});

		btnSettingsOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The default flag is true only for an exact match with the current default
				// string. getRejectMessage then returns the resource string rather than the stored
				// body, so the shown text is read from resources again on each open.
				if (etInput.getText().toString().equals(getResources().getString(R.string.settings_reject_message_default))) {

					savePrefSettings(etInput.getText().toString(), true);

				} else {

					savePrefSettings(etInput.getText().toString(), false);
				}

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
				finish();
			}
		});

		// dialog for alert
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertDialogBuilder.setTitle(R.string.settings_reject_message_alert).setMessage(R.string.settings_reject_message_max_error)
				.setPositiveButton(R.string.settings_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Truncation end is the cursor position when it lies within the limit,
						// otherwise the limit. Example with limit 80: cursor at 30 cuts the text
						// to its first 30 characters with the cursor at 30, and cursor at 95 cuts
						// it to 80. The cut counts characters, not bytes.
						int mEndIndex = CharacterLimit;
						if (4 < CharacterLimit) {
							if (etInput.getSelectionEnd() > CharacterLimit) {
								mEndIndex = CharacterLimit;
							} else {
								mEndIndex = etInput.getSelectionEnd();
							}
						}
						// setText passes the shortened text through the input filter again.
						etInput.setText(etInput.getText().subSequence(0, mEndIndex));
						etInput.setSelection(mEndIndex);
						try {
							Log.d(TAG, "Length: " + etInput.getText().toString().getBytes("KSC5601").length);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});

		// Created before the filter, so it can be handed to the filter, and before the saved-state
		// check that may show it.
		mAlertDialog = alertDialogBuilder.create();

		etInput = (EditText) mLayout.findViewById(R.id.etSettingsRejectMessage);
		etInput.setPrivateImeOptions("disableEmoticonInput=true;");
		// On recreation the unsaved edit from the bundle takes precedence over the stored message.
		if (savedInstanceState != null) {
			String savedText = savedInstanceState.getString("LAST_MSG");
			etInput.setText(savedText);

			if (savedInstanceState.getBoolean(LENGTH_ALERT_IS_SHOWING)) {
				mAlertDialog.show();
			}
		} else {
			etInput.setText(getRejectMessage());
		}
		etInput.setSelection(etInput.getText().length());
		etInput.setSoundEffectsEnabled(false);

		// Replaces any filters the EditText already had; the filter receives the alert dialog
		// built above.
		etInput.setFilters(new InputFilter[] { new ByteInputFilter(CharacterLimit, "KSC5601", mAlertDialog) });

		etInput.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// A tap shows the clear button whenever there is text, without checking the
				// switch.
				if (etInput.getText().toString().length() > 0) {
					btnRejectMessageCancel.setEnabled(true);
					btnRejectMessageCancel.setVisibility(View.VISIBLE);
				}
			}
		});

		etInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {

				try {

					Log.d(TAG, "Length: " + etInput.getText().toString().getBytes("KSC5601").length);

					// Three cases. If the trimmed text is non-empty, the whole text is within the
					// byte limit and the switch is on, the clear button and OK are enabled. If
					// there is any text and the switch is on, the clear button is shown and OK is
					// left as it was. Otherwise OK is disabled and the clear button is hidden.
					// Example: three spaces with the switch on take the second branch, then OK is
					// disabled below.
					if (etInput.getText().toString().trim().getBytes("KSC5601").length > 0
							&& etInput.getText().toString().getBytes("KSC5601").length <= CharacterLimit && switchRejectMessage.isChecked()) {
						btnRejectMessageCancel.setEnabled(true);
						btnRejectMessageCancel.setVisibility(View.VISIBLE);
						btnSettingsOk.setEnabled(true);
					} else if (etInput.getText().toString().length() > 0 && switchRejectMessage.isChecked()) {
						btnRejectMessageCancel.setEnabled(true);
						btnRejectMessageCancel.setVisibility(View.VISIBLE);
					} else {
						btnRejectMessageCancel.setEnabled(false);
						btnRejectMessageCancel.setVisibility(View.GONE);
						btnSettingsOk.setEnabled(false);
					}

					// Whitespace-only text never leaves OK enabled, whichever branch ran above.
					if (etInput.getText().toString().trim().length() == 0) {
						btnSettingsOk.setEnabled(false);
					}

				} catch (UnsupportedEncodingException e) {
				}
			}
		});

		// The watcher and click listener above read this field only when events fire. The initial
		// setText ran before the watcher was attached, so no event reaches them before this
		// assignment.
		btnRejectMessageCancel = (ImageButton) mLayout.findViewById(R.id.btnRejectMessageCancel);
		btnRejectMessageCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnRejectMessageCancel.setEnabled(false);
				btnRejectMessageCancel.setVisibility(View.GONE);
				// Clearing the text fires the watcher, which disables OK because the text is now
				// empty.
				etInput.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		LinearLayout btnNavBack = (LinearLayout) mLayout.findViewById(R.id.layoutRejectMessageBack);
		btnNavBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
				finish();
			}
		});

		btnNavBack.setContentDescription(getString(R.string.settings_reject_message) + ". " + getString(R.string.settings_navigate_up));
		setTitle(R.string.settings_reject_message);
		switchRejectMessage = (Switch) mLayout.findViewById(R.id.switchRejectMessage);

		// The switch is set before its listener is attached, so loading the stored value neither
		// writes it back nor changes the soft-input mode.
		if (DLSettings.getInt(getApplicationContext(), "drivelink_rejectmessage_on") == 1) {
			switchRejectMessage.setChecked(true);
		} else {
			switchRejectMessage.setChecked(false);
		}
		// enableLayout touches every button and the edit box, so it runs only after all of them
		// are looked up.
		enableLayout(switchRejectMessage.isChecked());

		etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The keyboard is forced visible only when the box gains focus while the switch is
				// on.
				if (hasFocus && switchRejectMessage.isChecked())
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});

		switchRejectMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The switch state is persisted immediately, whether or not the user later taps OK
				// or cancels.
				if (switchRejectMessage.isChecked()) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					DLSettings.putInt(getApplicationContext(), "drivelink_rejectmessage_on", 1);
				} else {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					DLSettings.putInt(getApplicationContext(), "drivelink_rejectmessage_on", 0);
				}
				enableLayout(switchRejectMessage.isChecked());
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the alert is not left attached to the window of a destroyed activity.
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");

		// The driving-status check runs on every resume, including a return from another screen.
		if (DLServiceManager.getInstance().getDrivingStatus()) {
			Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
			SettingsUtils.SettingsDrivingDialog(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the LAST_MSG key that onCreate reads back.
		outState.putString("LAST_MSG", etInput.getText().toString());
		outState.putBoolean(LENGTH_ALERT_IS_SHOWING, (mAlertDialog != null) ? mAlertDialog.isShowing() : false);
	}

	/**
	 * The body is always written, even for the default text. The default flag goes to a separate
	 * preferences store, and getRejectMessage checks it first.
	 */
	private void savePrefSettings(String newMessage, boolean isDefault) {
		DLSettings.putString(getApplicationContext(), "drivelink_rejectmessage_body", newMessage);
		BaseSharedPreferences.getInstance(getApplicationContext()).put("PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT", isDefault);
	}

	/**
	 * OK needs non-blank text and enable. The clear button shows only with some text and enable.
	 * The edit box's enabled state and the keyboard follow enable directly.
	 */
	private void enableLayout(boolean enable) {

		mLayout.findViewById(R.id.layoutRejectButtonCancelOk).setEnabled(enable);
		btnSettingsCancel.setEnabled(enable);

		if (etInput.getText().toString().trim().length() > 0 && enable) {
			btnSettingsOk.setEnabled(true);
		} else {
			btnSettingsOk.setEnabled(false);
		}
		if (etInput.getText().toString().length() > 0) {
			btnRejectMessageCancel.setEnabled(enable);

			if (enable) {
				btnRejectMessageCancel.setVisibility(View.VISIBLE);
			} else {
				btnRejectMessageCancel.setVisibility(View.GONE);
			}
		} else {
			btnRejectMessageCancel.setVisibility(View.GONE);
		}
		etInput.setEnabled(enable);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (enable) {
			imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
		}
	}

	/**
	 * The default flag reads as true when it was never saved, so before any save the default
	 * resource string is shown.
	 */
	private String getRejectMessage() {

		String rejectMessage = DLSettings.getString(getApplicationContext(), "drivelink_rejectmessage_body");

		if (BaseSharedPreferences.getInstance(getApplicationContext()).getValue("PREF_SETTINGS_GENERAL_REJECT_MESSAGE_DEFAULT", true)) {
			rejectMessage = getResources().getString(R.string.settings_reject_message_default);
		}

		return rejectMessage;
	}
}
