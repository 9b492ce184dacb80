/*
 * Runs one DomainManager's request on a background thread through
 * ExceptionHandler.backgroundThread. Back on the UI thread, it hands a non-null result to
 * ExceptionHandler.postExecute. The manager is kept in a field because onPostExecute needs it, and
 * any failure is only logged.
 */
package com.samsung.svoiceclientdp;

import android.os.AsyncTask;

public class DomainAsyncTask extends AsyncTask<DomainManager, Void, String>{

    private DomainManager mDomainManager;

	@Override
	protected String doInBackground(DomainManager... params) {

		DataPortalSvoiceLogger.info("DomainAsyncTask.doInBackground()");

		String domainResp = null;
		mDomainManager = params[0];
		try{
		domainResp = ExceptionHandler.backgroundThread(mDomainManager);
        }
        catch(Exception e){
            DataPortalSvoiceLogger.info("Exception caught in DomainAsyncTask doInBackground()");
        }

		return domainResp;

	}

	@Override
	protected void onPostExecute(String result) {
		DataPortalSvoiceLogger.info("DomainAsyncTask.onPostExecute()");

		// A null result, from a failure or no data, sends nothing to the client.
		if(result!=null){ 
		try{
		ExceptionHandler.postExecute(result,mDomainManager);
        }
        catch(Exception e){

            DataPortalSvoiceLogger.info("Exception caught in DomainAsyncTask onPostExecute()");   
        }
    }
	}
	
}
