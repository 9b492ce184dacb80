/*
 * Moves a locale's language pack through three stages: update check, download, then installation.
 * Each stage runs on its own thread object, and this manager is passed to it as the callback
 * listener. start only launches the update check. An UPDATE_AVAILABLE result and a download
 * success are each posted as a message to MyHandler, which runs on the main looper and starts the
 * next stage. A static list of locales, shared by all instances, blocks a second download of a
 * locale until its download is cancelled or fails or its install ends. Install outcomes are
 * forwarded to the optional OnLanguageDownloadListener.
 */
package com.samsung.vsf.languagedownload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LanguageDownloadManager implements IDownloadManager, LPStubThread.OnDownloadListener,
        LPStubThread.OnInstallationListener, LPStubThread.OnUpdateListener {
    /**
     * Static, so every manager instance sees the same in-progress set. A locale is added in
     * startDownload and removed on cancel, download error, install error or install success.
     */
    private static ArrayList<String> languagesDownloading = new ArrayList<String>();

    private static final int MESSAGE_CHECK_UPDATE = 2;
    private static final int MESSAGE_INSTALLATION = 3;
    private OnLanguageDownloadListener mListner;
    private MyHandler mHandler;
    /**
     * Keeps the application context rather than the caller's context, so an activity passed in is
     * not held by the manager or its worker threads.
     */
    private final Context mAppContext;

    public LanguageDownloadManager(Context context) {
        mAppContext = context.getApplicationContext();
        mHandler = new MyHandler(this);
    }

    public void setOnLanguageDownloadListener(OnLanguageDownloadListener listener) {
        mListner = listener;
    }

    @Override
    public void start(String lang) {
        checkLanguageUpdate(lang);
    }

    private void startDownload(String lang) {
        // Duplicate guard: a second request for the same locale is logged and dropped while its
        // first download or install is still running.
        if (languagesDownloading.contains(lang)) {
            log("Language downloading is already in processes so this request will not be entertained.");
            return;
        }
        languagesDownloading.add(lang);
        new LPDownloadThread(mAppContext, lang, this).start();
    }

    private void startInstallation(String lang, String signature) {
        new LPInstallerThread(mAppContext, lang, signature, this).start();
    }

    private void checkLanguageUpdate(String lang) {
        if (mAppContext != null)
            new LPUpdateCheckThread(mAppContext, lang, this).start();
    }

    private void log(String msg) {
        Log.d("LPDM", msg);
    }

    private void logErr(String msg) {
        Log.e("LPDM", msg);
    }

    @Override
    public void onDownloadStart(Result.D result) {
        log("****onDownloadStart***");
        log(result.getLocale());
        log("Size : " + result.getAppSize() + "KB");
    }

    @Override
    public void onDownloadPartialResults(Result.D result) {
    }

    @Override
    public void onDownloadSuccess(Result.D result) {
        log("****onDownloadSuccess***");
        // We will now start installation
        Message msg = mHandler.obtainMessage(MESSAGE_INSTALLATION);
        Bundle data = new Bundle();
        data.putString("signature", result.getSignature());
        data.putString("locale", result.getLocale());
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public void onDownloadCancelled(String locale) {
        log("****onDownloadCancelled as requested***");
        languagesDownloading.remove(locale);
    }

    @Override
    public void onDownloadError(Result.D result) {
        logErr("Download error");
        logErr("Error type : " + result.getErrorType());
        logErr("Error msg : " + result.getExceptionMessage());
        languagesDownloading.remove(result.getLocale());
    }

    @Override
    public void onUpdateCheckResult(Result.U result) {
        log("Update Check Result");
        log("Locale : " + result.getLocale());
        log("Update type : " + result.getUpdateType());
        // Any other update type ends the flow here with nothing to remove from the busy list. This
        // covers NO_UPDATES, NO_CONTENT_AVAILABLE, and a null type from the locale-only U
        // constructor.
        if (result.getUpdateType() == Result.U.Update.UPDATE_AVAILABLE) {
            Message msg = mHandler.obtainMessage(MESSAGE_CHECK_UPDATE);
            Bundle data = new Bundle();
            data.putString("locale", result.getLocale());
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    @Override
    public void onUpdateCheckError(Result.U result) {
        logErr("Update Check Error");
        logErr("Locale : " + result.getLocale());
        logErr("Error type : " + result.getErrorType());
        logErr("Error msg : " + result.getExceptionMessage());
    }

    @Override
    public void onInstallingStart(String nonceId) {
        log("Installation started : " + nonceId);
        if (mListner != null)
            mListner.onInstallationStart(nonceId);
    }

    @Override
    public void onInstallationError(Result.I result) {
        logErr("onInstallationErrorr");
        logErr("Locale : " + result.getLocale());
        logErr("Error type : " + result.getErrorType());
        logErr("Error msg : " + result.getExceptionMessage());
        // Removing the locale lets a later start for the same locale download again.
        languagesDownloading.remove(result.getLocale());
        if (mListner != null)
            mListner.onInstallationFail(result.getLocale());
    }

    @Override
    public void onInstalled(String locale) {
        log("On installation successful : " + locale);
        languagesDownloading.remove(locale);
        if (mListner != null)
            mListner.onInstallationSuccess(locale);
    }

    /**
     * Holds only a weak reference, so pending messages don't keep the manager alive. If the
     * manager has been collected, the message is ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LanguageDownloadManager> in;

        public MyHandler(LanguageDownloadManager in) {
            // Bound to the main looper, so downloads and installations are started on the main
            // thread whichever thread created the manager.
            super(Looper.getMainLooper());
            this.in = new WeakReference<LanguageDownloadManager>(in);
        }

        @Override
        public void handleMessage(Message msg) {
            LanguageDownloadManager li = in.get();
            switch (msg.what) {
            case MESSAGE_CHECK_UPDATE: {
                if (li != null) {
                    String locale = msg.getData().getString("locale");
                    li.startDownload(locale);
                }
            }
                break;
            case MESSAGE_INSTALLATION: {
                if (li != null) {
                    Bundle bundle = msg.getData();
                    li.startInstallation(bundle.getString("locale"), bundle.getString("signature"));
                }
            }
                break;
            default:
                break;
            }
        }
    }

}
