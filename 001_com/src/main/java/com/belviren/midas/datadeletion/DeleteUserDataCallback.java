/*
 * Receives the outcome of a user data deletion request from the core; on success it clears local
 * application data and then forwards to an optional DataDeletionListener. The Context is held only
 * weakly, and once it has been collected both outcomes just log a warning, neither clearing data
 * nor notifying the listener.
 */
package com.belviren.midas.datadeletion;

import android.content.Context;

import com.belviren.core.facade.userdata.IDeleteUserDataCallback;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.userdata.UserDataManager;

import java.lang.ref.WeakReference;

public class DeleteUserDataCallback implements IDeleteUserDataCallback {
	
	private final Logger log = Logger.getLogger(DeleteUserDataCallback.class);

	 private String userDataDeletionConfirmServerFailed;
	 
	 /**
	  * Lets a caller learn the outcome; onSuccess receives the same server deletion listener that
	  * the core passed in.
	  */
	 public interface DataDeletionListener {
		 public void onSuccess(UserDataManager.ServerDataDeletionListener callback);
		 public void onFailure();
	 }
	 
	 private DataDeletionListener listener;

	 /**
	  * Without a listener, success only clears local data and failure only logs.
	  */
	 public DeleteUserDataCallback(Context context, String userDataDeletionConfirmServerFailed) {
	     this.userDataDeletionConfirmServerFailed = userDataDeletionConfirmServerFailed;
	     this.mContext = new WeakReference<Context>(context);
	 }
	 
	 public DeleteUserDataCallback(Context context, String userDataDeletionConfirmServerFailed, DataDeletionListener listener) {
	     this.userDataDeletionConfirmServerFailed = userDataDeletionConfirmServerFailed;
	     this.mContext = new WeakReference<Context>(context);
	     this.listener = listener;
	 }

	 @Override
	 public void onSuccess(UserDataManager.ServerDataDeletionListener callback) {
	     Context context = mContext.get();
	     if(context == null) {
	         log.warn("DeleteUserDataCallback.onSuccess: context is null; returning!");
	     }
	     else {
	         log.debug("DeleteUserDataCallback.onSuccess: clearing our client data.");
	         BelvirenAndroidCore.deleteLocalApplicationData();
	         // Local data is cleared before the listener runs, so the listener sees the cleared
	         // state.
	         if(listener != null) {
	             listener.onSuccess(callback);
	         }
	     }
	 }

	 @Override
	 public void onFailure(String failureInfo) {
	     log.warn("DeleteUserDataCallback.onFailure: " + failureInfo);
	     // The failure is logged before the context check, so it is recorded even when the context
	     // is gone.
	     Context context = mContext.get();
	     if(context == null) {
	         log.warn("DeleteUserDataCallback.onFailure: context is null; returning!");
	     }
	     else if(listener != null) {
	    	 listener.onFailure();
	     }
	 }

	 /**
	  * Final and assigned in both constructors; being weak, it does not keep the Context from
	  * being collected while the deletion is pending.
	  */
	 private final WeakReference<Context> mContext;

}
