/*
 * A bottom-sheet dialog for renaming the registered car. onAttach takes the host activity as its
 * IDialogClickListener. onCreateView loads the current name from SettingsManager into an input
 * field, enables the Done button only for non-blank text and wires both buttons to onClick.
 * onClick dismisses the sheet, then reports Cancel with "cancel" or Done with the typed text to
 * the host.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KeyBoardUtil;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.ByteInputFilter;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsRegisterCarRenameFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "SettingsRegisterCarRenameFragment";
    private IDialogClickListener mDialogClickListener;
    private TextView mLeftButton;
    private TextView mRightButton;
    private EditText carName;
    private String deviceName;
    private String deviceAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim_translucent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement IDialogClickListener; any other activity makes this cast throw
        // ClassCastException.
        mDialogClickListener = (IDialogClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        // requestFeature has to come before content is added, so it runs ahead of the inflate.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_device_rename, container);
        new KeyBoardUtil(getActivity(), view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the soft keyboard hidden when the sheet opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView confirmationMessageTextView = (TextView) view.findViewById(R.id.device_message);
        carName = (EditText) view.findViewById(R.id.dialog_car_rename_edittext);
        mLeftButton = (TextView) view.findViewById(R.id.device_left);
        mRightButton = (TextView) view.findViewById(R.id.device_right);
        // Starts disabled; the check below sets its state from the loaded name.
        mRightButton.setEnabled(false);
        deviceAddress = SettingsManager.getMyCarSelectedDeviceAddress();
        deviceName = SettingsManager.getRegisteredDeviceName(getActivity(), deviceAddress);
        confirmationMessageTextView.setText(R.string.rename);
        carName.setText(deviceName);
        // Puts the cursor after the loaded name.
        carName.setSelection(carName.length());
        // Disabled only if the field is empty and the name is null or starts with a space. A null
        // name leaves the field empty and disables the button, while "Car" or even " " enables it.
        if ((deviceName == null || deviceName.startsWith(" ")) && carName.length() <= 0) {
            mRightButton.setEnabled(false);
        } else {
            mRightButton.setEnabled(true);
        }
        carName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setFilters replaces any earlier filters with this one ByteInputFilter.
        carName.setFilters(new InputFilter[]{new ByteInputFilter(getActivity(), 22, "KSC5601", R.string.settings_name_sub_txt1, null)});
        carName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input disables Done: "" and "   " both fail, while " Car " passes because
                // only its trimmed form is tested.
                if (s.length() == 0 || s.toString().trim().isEmpty()) {
                    mRightButton.setEnabled(false);
                } else {
                    mRightButton.setEnabled(true);
                }
            }
        });
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing if no listener was attached.
        if (mDialogClickListener != null) {

            if (v.equals(mLeftButton)) {
                Log.d(TAG, "leftButton click");
                // Dismisses before calling back, so the sheet is already closing when the host
                // updates.
                dismiss();
                mDialogClickListener.onDialogLeftClick("cancel");
            } else if (v.equals(mRightButton)) {
                Log.d(TAG, "RigthButton click");
                dismiss();
                // Passes the raw text, spaces included.
                mDialogClickListener.onDialogRightClick(carName.getText().toString());

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

}
