/*
 * Wraps the background fetch and the client hand-off for a DomainManager. Exceptions of other
 * kinds are turned into DPException.
 */
package com.samsung.svoiceclientdp;

import com.samsung.android.util.SemLog;

public class ExceptionHandler {

	private final static String TAG = "ExceptionHandler";
	public static String backgroundThread(DomainManager mDomainManager) throws DPException {
		String weatherRespString = null;
		try {
			weatherRespString = mDomainManager.requestHandler();
			// This DPException is caught by the block below and, being a DPException, is only
			// logged, so the method then returns null.
			if (weatherRespString == null) {
				throw new DPException(
						SvoiceClientDPConstants.Exceptions.NO_RESULTS);
				
			}
		} catch (Exception e) {

			SemLog.d(TAG, "Exception " + e.toString());

			// Any other exception is wrapped in a DPException and thrown.
			if (!(e instanceof DPException)) {
				throw new DPException(e);
			}

		}
		return weatherRespString;
	}

	public static void postExecute(String weatherRespString,
			DomainManager mDomainManager) throws DPException {
			try{
	
		// Failures while sending are logged and rethrown as DPException.
		DPManager.sendResponseToClient(mDomainManager.getmDataListener(),
				weatherRespString, mDomainManager);
			}
			catch(Exception ex){
				SemLog.d(TAG, "Exception " + ex.toString());
				throw new DPException(ex);
			}
	
	}

}
