package com.selbetix.mai.connect;

import android.content.Context;

/**
 * Picks the connector for a connect type id: 1014 talks to the map app on a wearable, 1010 and
 * 1013 (the latter authenticated) to the map app on the phone.
 */
public class MAIConnectManager
{
	public static MAIConnector getConnector(Context context, int connectType)
	{
		if (connectType == 1014)
			return new MAIWearConnector(context);
		return new MAIAppConnector(context, connectType);
	}
}
