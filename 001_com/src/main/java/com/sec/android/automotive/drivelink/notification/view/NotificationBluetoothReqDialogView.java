/*
 * Shows a Bluetooth pairing request taken from the item's DLBTParingInfo. The non-simple-secure
 * type shows a PIN entry field; the simple-secure type shows the passkey to confirm. The left
 * selection area only dismisses. The right area sends the pairing answer through the DriveLink
 * service interface, then dismisses. While shown, an alert and timeout flow runs twice, with
 * spoken text added only when both readout preferences are on.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.UnsupportedEncodingException;

public class NotificationBluetoothReqDialogView extends NotificationView implements View.OnClickListener{
	private static final String TAG = "[NotificationBluetoothReqDialogView]";
	
	/**
	 * Kept from the constructor and used later for preferences, resources and the service calls.
	 */
	protected Context mContext = null;
    protected View mViewLocal = null;
    private RelativeLayout mPinLayout = null;
    private RelativeLayout mConfirmLayout = null;
    private EditText mEdit = null;
    
	public NotificationBluetoothReqDialogView(Context context, AttributeSet attrs,
			int defStyle, NotificationItem info, boolean mutiMode) {
		super(context, attrs, defStyle, info, mutiMode);
		initIndicatorView(context);
	}

	public NotificationBluetoothReqDialogView(Context context, AttributeSet attrs,
			NotificationItem info, boolean mutiMode) {
		super(context, attrs, info, mutiMode);
		initIndicatorView(context);
	}

	public NotificationBluetoothReqDialogView(Context context,
			NotificationItem info, boolean mutiMode) {
		super(context, info, mutiMode);
		initIndicatorView(context);
	}

	private void initIndicatorView(final Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The null check keeps layout setup to one pass per instance. Inflating with this as root
        // attaches the layout, so findViewById on the view itself also finds its children.
        if (mViewLocal == null) {
        	if (isMultiMode == true) {
            	mViewLocal = inflater.inflate(R.layout.view_noti_bluetooth_req_dialog_in_multi, this);
        	} else {
            	mViewLocal = inflater.inflate(R.layout.view_noti_bluetooth_req_dialog, this);
        	}
            mPinLayout = (RelativeLayout) mViewLocal.findViewById(R.id.btRequesetPinLayout);
            mConfirmLayout = (RelativeLayout) mViewLocal.findViewById(R.id.btRequesetConfirmLayout);
            
            if (hasNotiItemInfo() == true) {
            	DLBTParingInfo btpairinginfo = ((DLBTParingInfo) getNotiItem().getNotiInfo());
            	
            	// The pairing type picks which layout becomes visible; for any other type neither
            	// is made visible here.
            	if (btpairinginfo.getBTPairingType() == DLBTParingInfo.BT_PAIRING_TYPE.NOT_SIMPLE_SECURE_PAIRING) {
            		if (mPinLayout != null) {
            			mPinLayout.setVisibility(View.VISIBLE);
            		}
            		TextView txtPin = (TextView) findViewById(R.id.bt_help_txt_pin);
            		if (txtPin != null) {
            			String txtLabel = mContext.getResources().getString(R.string.noti_bt_req_help_pin, btpairinginfo.getDeviceName());
            			txtPin.setText(txtLabel);
            		}
                    // Focus goes to the PIN field so input lands there first.
                    mEdit = (EditText)mViewLocal.findViewById(R.id.bt_pin_code);
                    mEdit.requestFocus();
            	} else if(btpairinginfo.getBTPairingType() == DLBTParingInfo.BT_PAIRING_TYPE.SIMPLE_SECURE_PAIRING) {
            		if (mConfirmLayout != null) {
            			mConfirmLayout.setVisibility(View.VISIBLE);
            		}
            		TextView txtConfirm = (TextView) findViewById(R.id.bt_help_txt_confirm);
            		if (txtConfirm != null) {
            			String txtLabel = mContext.getResources().getString(R.string.noti_bt_req_help_confirm, btpairinginfo.getPassKey(), btpairinginfo.getDeviceName());
            			txtConfirm.setText(txtLabel);
            		}
            	}
            }
            
            // Override click events
            mViewLocal.findViewById(R.id.llLeftAreaOfSelection).setOnClickListener(this);
            mViewLocal.findViewById(R.id.llRightAreaOfSelection).setOnClickListener(this);

        }
        setUseAutoTimeout(true);
	}
	
    @Override
    protected void startDefaultNotiTimeoutFlow() {
    	// Both preferences default to false, and spoken text is added only when both are true.
    	BaseSharedPreferences mPref = BaseSharedPreferences.getInstance(mContext.getApplicationContext());
    	boolean bGlobalSettings = mPref.getValue("PREF_SETTINGS_READOUT_NOTIFICATION", false);
    	boolean bBTReadoutSettings = mPref.getValue("PREF_SETTINGS_READOUT_NOTIFICATION_BT_REQUEST", false);

    	if (getNotiItem() != null) {
            getNotiItem().addBegin();
            getNotiItem().addAlert();

            // Read out for 1st
            if(bGlobalSettings == true && bBTReadoutSettings == true) {
            	getNotiItem().addTTS(getTTSText());
            }

            getNotiItem().addTimeout(5);

            // Read out for 2nd
            getNotiItem().addAlert();

            if(bGlobalSettings == true && bBTReadoutSettings == true) {
            	getNotiItem().addTTS(getTTSText());
            }

            getNotiItem().addTimeout(5);
            getNotiItem().addFinish();

            getNotiItem().cmdFlowStart();
        }
    }

    @Override
    public void onClick(View v) {
        // The left area simply dismisses without sending an answer.
        int id = v.getId();

        switch (id) {
            case R.id.llLeftAreaOfSelection:


                dismiss();
                break;
            case R.id.llRightAreaOfSelection:
                if (hasNotiItemInfo() == true) {
                	DLBTParingInfo btpairinginfo = (DLBTParingInfo) getNotiItem().getNotiInfo();
                	
                	if(btpairinginfo.getBTPairingType() == DLBTParingInfo.BT_PAIRING_TYPE.SIMPLE_SECURE_PAIRING) {
                		// Simple secure pairing is answered by accepting (true) for the device
                		// name.
                		DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestBluetoothPairingSSPAnswer(mContext, btpairinginfo.getDeviceName(), true);
                	} else if (btpairinginfo.getBTPairingType() == DLBTParingInfo.BT_PAIRING_TYPE.NOT_SIMPLE_SECURE_PAIRING) {
                        // Looked up again rather than using mEdit. A missing field dismisses
                        // without answering.
                        EditText editBTPin = (EditText) mViewLocal.findViewById(R.id.bt_pin_code);
                        if(editBTPin == null) {
                        	dismiss();
                        	break;
                        }
                		String pinCode = editBTPin.getText().toString();
                		// An empty PIN breaks out before dismiss, so the dialog stays open for
                		// entry.
                		if(pinCode == null || pinCode.isEmpty()) {
                			break;
                		}
                		// If conversion returns null, no answer is sent but the dialog is still
                		// dismissed.
                		byte[] pins = convertPinToBytes(pinCode);
                		if(pins != null) {
                    		DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestBluetoothPairingNSSPAnswer(mContext, btpairinginfo.getDeviceName(), pins);
                		}
                	}
                }
                dismiss();
                break;
        }
    }
    
    /**
     * Accepts PINs whose UTF-8 encoding is 1 to 16 bytes long. "1234" gives 4 bytes and is
     * accepted; 17 digits give 17 bytes and return null. Non-ASCII characters count as several
     * bytes each.
     */
    private static byte[] convertPinToBytes(String pin) {
        byte[] pinBytes;
        if (pin == null) {
            return null;
        }
        try {
            pinBytes = pin.getBytes("UTF8");
        } catch (UnsupportedEncodingException uee) {
        	Log.e(TAG, "UTF8 not supported?!?");  // this should not happen
            return null;
        }
        if (pinBytes.length <= 0 || pinBytes.length > 16) {
            return null;
        }
        return pinBytes;
    }

    @Override
    public boolean setReadoutFlag(Context context, boolean flag) {
        // Ignores flag and always enables readout.
        return super.setReadoutFlag(context, true);
    }

    @Override
    protected String getTTSText() {
    	// The spoken text is a fixed resource string, not specific to the device; null falls back
    	// to "".
    	String tmp = mContext.getResources().getString(R.string.noti_bt_req_tts);
        return tmp != null? tmp : "";
    }
}
