/*
 * Builds and shows a confirmation alert from the five strings passed at construction, and only the
 * positive button does anything, starting a data deletion whose scope depends on the device's
 * role. When MdsoUtils reports a master without an active slave, it asks the core to delete all
 * personal data, with a DeleteUserDataCallback that clears local data afterwards; otherwise it
 * clears local application data at once.
 */
package com.belviren.midas.datadeletion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belviren.core.facade.lmtt.MdsoUtils;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.logging.Logger;

public class ConfirmDialog  {
	
	private final Logger log = Logger.getLogger(ConfirmDialog.class);
	
	private String title;
	private String message;
	private String negative;
	private String positive;
	/**
	 * Never shown by this dialog; it is handed on to DeleteUserDataCallback on the full deletion
	 * path.
	 */
	private String serverFailedMessage;
	
	public ConfirmDialog(String alertTitle, String alertMessage, String negativeButtonLabel, String positiveButtonLabel, String serverFailedMessage) {
		title = alertTitle;
		message = alertMessage;
		negative = negativeButtonLabel;
		positive = positiveButtonLabel;
		this.serverFailedMessage = serverFailedMessage;
	}

	public void showConfirmDialog(Context c) {
		// Copied into a final local so the anonymous positive-button listener can capture it for
		// the callback.
		final Context context = c;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(negative,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						log.debug("negative button clicked, no-op");
					}
				});
		builder.setPositiveButton(positive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						log.debug("positive button clicked");
						// The full path passes true and waits for the callback before clearing
						// local data, while the other branch clears local data immediately with no
						// server call.
						if(MdsoUtils.isMasterWithoutActiveSlave()){
							log.debug("UDD isSetToMaster so calling deleteAllPersonalData");
							BelvirenAndroidCore.deleteAllPersonalData(true, new DeleteUserDataCallback(context, serverFailedMessage));
						}else{
							log.debug("UDD DeleteUserDataCallback.onSuccess: clearing our client data.");
							BelvirenAndroidCore.deleteLocalApplicationData();
						}
						
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog deletes nothing, the same as the negative button.
				log.debug("onCancel()");
				
			}
		});
		AlertDialog confirmDialog = builder.create();
		confirmDialog.show();
	}

}
