package com.samsung.svoiceclientdp30;

import android.os.AsyncTask;

/**
 * DomainAsyncTask is a AsyncTask for handling the request flow and the work to
 * be happen in the background and the UI thread
 * 
 */
public class DomainAsyncTask extends AsyncTask<DomainManager, Void, String> {

    private DomainManager mDomainManager;

    @Override
    protected String doInBackground(DomainManager... params) {
        DataPortalSvoiceLogger.info("DomainAsyncTask.doInBackground()");
        // The manager is kept in a field so that onPostExecute, which runs after doInBackground,
        // can deliver the result through it.
        mDomainManager = params[0];
        try {
            // Any exception becomes a null result, and onPostExecute then delivers nothing.
            return ExceptionHandler.backgroundThread(mDomainManager);
        }
        // To catch all the exceptions
        catch (Exception e) {
            DataPortalSvoiceLogger.info("Exception caught in DomainAsyncTask doInBackground()");
            return null;
        }
    }

    @Override
    protected void onPostExecute(final String backgroudResult) {
        DataPortalSvoiceLogger.info("DomainAsyncTask.onPostExecute()");
        if (backgroudResult != null) {
            try {
                ExceptionHandler.postExecute(backgroudResult, mDomainManager);
            } catch (Exception e) {
                DataPortalSvoiceLogger.info("Exception caught in DomainAsyncTask onPostExecute()");
            }
        }
    }
}
