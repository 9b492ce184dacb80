package com.sec.android.automotive.drivelink.common.map.adapted.mappy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selbetix.mai.MappyAppInterface;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

/**
 * Drives Mappy through its app interface (MappyIntegrationHelper): the route is planned there, to
 * a position or to a searched address, and the returned intent brings Mappy to the front.
 */
public class MappyMapIntegration implements IMapIntegration {

	private static final String TAG = MappyMapIntegration.class.getSimpleName();

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}
		MappyAppInterface mai = MappyIntegrationHelper.getInstance().getMappyAppInterface();
		if (mai != null) {
			if (options.isLatLngSet()) {
				mai.requestRP(options.longitude(), options.latitude(), new MappyAppInterface.RequestRoutePlanListener() {
					@Override
					public void onRoutePlanResult(boolean bSuccess, int result) {
						Log.d(TAG, "onRoutePlanResult " + bSuccess + " " + result);
					}
				});
			} else {
				mai.search(options.address());
			}
		} else {
			Log.d(TAG, "Mappy interface not started");
		}

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(Maps.MAPPY.getMapPackage());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	@Override
	public boolean isOriginNeeded() {
		return false;
	}

	@Override
	public void muteNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : muteNavigation");
	}

	@Override
	public void unmuteNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : unmuteNavigation");
	}

	@Override
	public void cancelNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
		MappyAppInterface mai = MappyIntegrationHelper.getInstance().getMappyAppInterface();
		if (mai != null) {
			mai.cancelRG(new MappyAppInterface.CancelRouteGuideListener() {
				@Override
				public void onCancelRouteGuide(boolean bSuccess, int result) {
					Log.d(TAG, "onCancelRouteGuide " + bSuccess + " " + result);
				}
			});
		}
	}

	@Override
	public void exitNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
	}
}
