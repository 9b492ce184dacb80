/*
 * Checks a server for a newer app version, fetches the package's download details as XML,
 * downloads the package file and hands it to ApplicationManager to install. updateApplication
 * drives the steps in order: optional version check, download info, UpdateFileUtil preparation,
 * download, then install. Worker steps report failures and progress by posting messages to
 * mResultHandler, which forwards them to the mediator's update listener on the handler's thread,
 * while the install callbacks call the listener directly. The public entry points store mContext,
 * which the preference helpers need to record update version, download version, download
 * completion and install result. The cancel methods set flags that the download and check loops
 * poll, and shut down the check's HTTP client, which is kept in a field for that purpose.
 */
package com.sec.android.automotive.drivelink.framework.manager.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo.UPDATE_ERROR_TYPE;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Runs the update flow for the mediator that BaseManager supplies; all outcomes reach callers
 * through the mediator's update listener, never through return values of updateApplication.
 */
public class UpdateManager extends BaseManager {

    private static final String TAG = "UpdateManager";
    
    /**
     * Message codes travel in Message.arg1. A RESULT_UPDATE_FAIL message carries a boxed
     * UPDATE_ERROR_TYPE ordinal in obj, and a RESULT_DOWNLOAD_PROGRESS message carries a
     * DLDownloadData.
     */
    private static final int RESULT_UPDATE_FAIL = 2;
    private static final int RESULT_DOWNLOAD_PROGRESS = 3;
    
    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that builds this manager, and its listener calls run there.
     */
    private Handler mResultHandler;
    /**
     * Replaced on each updateApplication run that gets download info; stays null before that,
     * which is why the install-failure callback null-checks it.
     */
    private UpdateFileUtil mFileUtil;
    /**
     * Polled once per downloaded chunk by both download loops; cleared at the start of each update
     * run so an earlier cancel does not abort it.
     */
    private boolean mIsCancel = false;
    private ApplicationManager mApplicationMgr;
    /**
     * Set only by isCheckUpdateVersion and updateApplication; until one of them runs, every
     * preference helper returns without writing.
     */
    private Context mContext = null;
    /**
     * Held in fields rather than locals so that cancelUpdateVersionCheck, called from another
     * thread, can close a running check; both are cleared in the check's finally block.
     */
    private HttpClient mCheckhttpclient = null;
    private InputStream mCheckInputStream = null;
    /**
     * Polled before the check request and on each parser event; cleared when a check starts and
     * again when it ends, so a cancel only affects a check in progress.
     */
    private boolean isCancelCheckUpdateCall = false;

    public UpdateManager() {
        mIsCancel = false;
        mApplicationMgr = new ApplicationManager();

        // Install result callback: a return code of 1 counts as success, and any other code
        // deletes the downloaded package so a later run does not reuse the file that failed to
        // install.
        mApplicationMgr.setOnInstalledPackaged(new OnPackageInstalled() {

            @Override
            public void packageInstalled(String pkgname, int returncode) {

                Log.d(TAG, "returnCode" + Integer.toString(returncode));
                
                if ( returncode == 1 ) {
                    sendUpdateSuccessResult();
                    
                } else {
                    if(mFileUtil != null) {
                        mFileUtil.delete();
                    }

                    sendUpdateFailResult(UPDATE_ERROR_TYPE.INSTALL_FAIL);
                }
            }
        });
        
        // Install-started callback: installApplication set KEY_INSTALL_RESULT to false just before
        // starting, so true here records that the installer was reached, ahead of the final
        // result.
        mApplicationMgr.setOnCallPackageInstall(new OnCallPackageInstall() {
            
            @Override
            public void packageInstallCall(int arg1) {
                Log.d(TAG, "returnCode" + Integer.toString(arg1));
                setPreferenceBoolean(DLUpdateInfo.KEY_INSTALL_RESULT, true);
                sendInstallStart();
                printtestcode();
            }
            
        });

        mResultHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Dispatches on arg1, not on what, matching how makeNSendMessage fills the
                // message; unknown codes are ignored.
                switch (msg.arg1) {
                    case RESULT_UPDATE_FAIL:
                        // Every failure message in this class passes ordinal(), so the unboxing
                        // cast holds; getEnum turns the int back into the error type.
                        int errorType = (Integer) msg.obj;
                        sendUpdateFailResult(UPDATE_ERROR_TYPE.getEnum(errorType));
                        break;

                    case RESULT_DOWNLOAD_PROGRESS:
                        sendDownloadProgress((DLDownloadData) msg.obj);
                        break;

                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * commit() writes synchronously, so the value is on disk before the caller goes on to the next
     * step.
     */
    private void setPreferenceBoolean(String key, boolean val) {
        if(mContext == null ) {
            Log.i(TAG,"setPreferenceBoolean mContext = null");
            return;
        }
        Log.i(TAG,"setPreferenceBoolean");
        SharedPreferences pref = mContext.getSharedPreferences(DLUpdateInfo.PREFERENCE_NAME,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }
    
    private void setPreferenceString(String key, String val) {
        if(mContext == null ) {
            Log.i(TAG,"setPreferenceBoolean mContext = null");
            return;
        }
        Log.i(TAG,"setPreferenceString");
        SharedPreferences pref = mContext.getSharedPreferences(DLUpdateInfo.PREFERENCE_NAME,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, val);
        editor.commit();
    }
    
    /**
     * Logs the five stored update preferences; it only reads them and changes no state.
     */
    private void  printtestcode() {
        if(mContext == null ) {
            Log.i(TAG,"setPreferenceBoolean mContext = null");
            return;
        }
        SharedPreferences pref = mContext.getSharedPreferences(DLUpdateInfo.PREFERENCE_NAME,Context.MODE_PRIVATE );
        
        boolean mIsUpdateVersion = pref.getBoolean(DLUpdateInfo.KEY_IS_UPDATE_VERSION, false);  // false = no new version, true = there is new version
        String mUpdateVersion = pref.getString(DLUpdateInfo.KEY_UPDATE_VERSION,null);
        String mDownloadVersion = pref.getString(DLUpdateInfo.KEY_DOWNLOAD_VERSION,null);
        boolean mIsCompletedDownload = pref.getBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, false);
        boolean mInstallResult = pref.getBoolean(DLUpdateInfo.KEY_INSTALL_RESULT, false);
        Log.i(TAG," mIsUpdateVersion : " + mIsUpdateVersion + " mUpdateVersion : " + mUpdateVersion + " mDownloadVersion : " + mDownloadVersion + " mIsCompletedDownload : " + mIsCompletedDownload + " mInstallResult : " + mInstallResult);
    }
    
    /**
     * Resets all five update keys; putString with null removes the key, so later reads fall back
     * to their null defaults.
     */
    private void setInitializePrefernce() {
        if(mContext == null ) {
            Log.i(TAG,"setPreferenceBoolean mContext = null");
            return;
        }
        Log.i(TAG,"setInitializePrefernce");
        SharedPreferences pref = mContext.getSharedPreferences(DLUpdateInfo.PREFERENCE_NAME,Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(DLUpdateInfo.KEY_IS_UPDATE_VERSION, false);
        editor.putString(DLUpdateInfo.KEY_UPDATE_VERSION, null);
        editor.putString(DLUpdateInfo.KEY_DOWNLOAD_VERSION, null);
        editor.putBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, false);
        editor.putBoolean(DLUpdateInfo.KEY_INSTALL_RESULT, false);
        editor.commit();
    }
    
    
    
    
    /**
     * Runs the check request synchronously on the caller's thread and returns true only when the
     * server answered with resultCode 2; a null check URL returns false with no network access.
     */
    public boolean isCheckUpdateVersion(Context context){
        mContext = context;
        isCancelCheckUpdateCall = false; // a cancel made while no check ran must not stop this one
        String checkURLStr = UpdateConstant.makeURL(context, UpdateConstant.URL_TYPE.CHECK);
        boolean isUpdateAvailable = false;

        if (checkURLStr == null) {
            isUpdateAvailable = false;
        } else {
            isUpdateAvailable = requestCheckUpdateVersion(context, checkURLStr);
            Log.i(TAG,"isCheckUpdateVersion " + isUpdateAvailable);
        }
        return isUpdateAvailable;
    }

    /**
     * Failures at each step are posted through mResultHandler and the method simply returns, so
     * callers learn the outcome only from the listener callbacks.
     */
    public void updateApplication(Context context, boolean isCheckVersion) {
    
        mContext = context;
        
        // With isCheckVersion false, the version check is skipped and the flow goes straight to
        // requesting download info.
        if(isCheckVersion) {
          boolean isUpdateAvailable = isCheckUpdateVersion(context);
          // stop when the server offers no newer version
          if(isUpdateAvailable == false) {
              makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.NO_DOWNLOAD_VERSION.ordinal());
            return;
          }
          printtestcode();
        }
        

        // Cleared here, after the optional check, so a cancel from a previous run does not stop
        // this download at its first chunk.
        mIsCancel = false;

        String downloadURLStr = UpdateConstant.makeURL(context, UpdateConstant.URL_TYPE.DONWLOAD);

        if (downloadURLStr == null) {

            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.WRONG_URL.ordinal());
        } else {

            // Null means no downloadURI entry was completed, either because the response had none
            // or because a network or parse error was caught inside.
            UpdateData downloadInfo = requestDownloadInfo(context, downloadURLStr);
            
            if (downloadInfo == null)
            {
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.NO_DOWNLOAD_INFO.ordinal());
                return;
            }
            printtestcode();
            // A fresh UpdateFileUtil is made for each run, and prepare() is called before the
            // download touches the file.
            mFileUtil = new UpdateFileUtil(context, ".trancsli");
            mFileUtil.prepare();

            // requestDownload posts its own failure or cancel message, so only the success path
            // needs handling here.
            if (requestDownload(context, downloadInfo)) {
                printtestcode();
                installApplication(context);
            }
        }
    }

    /**
     * The download loops check the flag only after each read returns data, so a cancel takes
     * effect when the next chunk arrives, not during a blocked read.
     */
    public void cancelUpdateApplication(Context context) {

        mIsCancel = true;

        cancelUpdateVersionCheck(context);

    }
    
    /**
     * Shutting down the client's connection manager closes the check's connections; nulling the
     * fields makes the check skip parsing, and the flag stops it before its request or at its next
     * parser event.
     */
    public void cancelUpdateVersionCheck(Context context) {
        if(mCheckhttpclient != null) {
            mCheckhttpclient.getConnectionManager().shutdown();
        }
        mCheckInputStream = null;
        mCheckhttpclient = null;
        isCancelCheckUpdateCall = true;
        Log.i(TAG, "cancelUpdateVersionCheck : connection close, httpClient&InputStream&flag initialize ");
    }

    /**
     * The install outcome is not known when this returns; it arrives later through the
     * packageInstalled callback registered in the constructor.
     */
    private void installApplication(Context context) {

        File folder = new File(mFileUtil.getAbsolutePath());

        // A missing package path is reported as UNKNOWN, not INSTALL_FAIL.
        if (!folder.exists()) {

            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.UNKNOWN.ordinal());

        } else {

            setPreferenceBoolean(DLUpdateInfo.KEY_INSTALL_RESULT, false);
            // Every exception caught below maps to INSTALL_FAIL, and the stack trace is printed
            // first.
            try {
                    mApplicationMgr.initalize(context);
                    mApplicationMgr.installPackage(mFileUtil.getAbsolutePath());
            } catch (SecurityException e) {
                e.printStackTrace();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.INSTALL_FAIL.ordinal());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.INSTALL_FAIL.ordinal());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.INSTALL_FAIL.ordinal());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.INSTALL_FAIL.ordinal());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.INSTALL_FAIL.ordinal());
            }
        }
    }

    /**
     * Pull-parses the download-info XML and collects appId, resultCode and downloadURI text,
     * building an UpdateData at each closing downloadURI tag; if several entries appear, the last
     * one wins. versionName is saved straight to KEY_DOWNLOAD_VERSION. Caught exceptions are
     * logged, and whatever was built before them is returned, which is often null.
     */
    private UpdateData requestDownloadInfo(Context context, String downloadURLStr) {
        UpdateData downloadInfo = null;
        InputStream inStream = null;
        HttpClient httpclient = null;

        int eventType = 0;
        String tag = null;
        String appID = "";
        String result = "";
        String DownloadURI = "";

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            URI url = new URI(downloadURLStr);

            httpclient = new DefaultHttpClient();
            final HttpParams httpParams = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000); // 10 sec
            HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000); // 30 sec
            HttpGet getRequest = new HttpGet(url);

            HttpResponse responseGet = httpclient.execute(getRequest);
            inStream = responseGet.getEntity().getContent();

            // A null encoding makes the parser detect the encoding from the document itself.
            parser.setInput(inStream, null);
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    // next() moves onto the element's text; for an empty element it lands on the
                    // end tag instead, and the loop's later next() steps past it, so an empty
                    // downloadURI builds no UpdateData.
                    if (tag.equals("appId")) {
                        int type = parser.next();
                        if (type == XmlPullParser.TEXT) {
                            appID = parser.getText();
                            Log.i(TAG, "appId : " + appID);
                        }
                    }
                    if (tag.equals("resultCode")) {
                        int type = parser.next();
                        if (type == XmlPullParser.TEXT) {
                            result = parser.getText();
                            Log.i(TAG, "StubDownload result : " + result);
                        }
                    }
                    if (tag.equals("downloadURI")) {
                        int type = parser.next();
                        if (type == XmlPullParser.TEXT) {
                            // trimCDATA removes any CDATA markers left in the text, plus the
                            // surrounding whitespace.
                            DownloadURI = trimCDATA(parser.getText());
                            Log.i(TAG, "downloadURI : " + DownloadURI);
                        }
                    }
                    
                    if (tag.equals("versionName")) {
                        int type = parser.next();
                        String versionName = null;
                        if (type == XmlPullParser.TEXT) {
                            versionName = parser.getText();
                        }
                        if(versionName != null) {
                            setPreferenceString(DLUpdateInfo.KEY_DOWNLOAD_VERSION , versionName ); // save Download Version
                        }
                    }                    
                    
                }
                
                if (eventType == XmlPullParser.END_TAG) {
                    tag = parser.getName();
                    if (tag.equals("downloadURI")) {
                        // The network's numeric operator code, with an empty default, decides the
                        // no-proxy flag that requestDownload later uses to choose
                        // requestDownloadNoProxy.
                        String sIMSI = SystemProperties.get("gsm.operator.numeric",""); 
                        if("46003".equals(sIMSI)) // this operator downloads without a proxy
                            downloadInfo = new UpdateData(DownloadURI, result, appID, true);
                        else
                            downloadInfo = new UpdateData(DownloadURI, result, appID, false);
                        // Cleared so that a later entry without its own appId or resultCode gets
                        // empty strings, which isDownloable then rejects, rather than values
                        // carried over from this entry.
                        appID = "";
                        result = "";
                    }
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            Log.e(TAG, "CheckDownload_XmlPullParserException - " + e.getMessage());
            e.printStackTrace();
        } catch (SocketException e) {
            Log.e(TAG, "CheckDownload_SocketException - " + e.getMessage());
            e.printStackTrace();
        } catch (UnknownHostException e) {
            Log.e(TAG, "CheckDownload_UnknownHostException - " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "CheckDownload_IOException - " + e.getMessage());
            e.printStackTrace();
        } catch (URISyntaxException e) {
            Log.e(TAG, "CheckDownload_URISyntaxException - " + e.getMessage());
            e.printStackTrace();
        }

        return downloadInfo;
    }

    /**
     * Passes only when appId is the app's own package name, resultCode is "1" and the URL is
     * non-empty. Null info fails, and the empty-string defaults from requestDownloadInfo make
     * missing tags fail instead of throwing.
     */
    private boolean isDownloable(UpdateData downloadInfo) {
        boolean retval = false;

        if (downloadInfo != null) {
            if (downloadInfo.getAppId().equals("com.sec.android.automotive.drivelink")
                    && downloadInfo.getResultCode().equals("1")
                    && !downloadInfo.getDownloadURL().equals(""))
                retval = true;
        }

        return retval;
    }

    /**
     * obtainMessage takes a message from the shared pool; sending it moves listener delivery off
     * the calling thread onto the handler's thread.
     */
    private void makeNSendMessage(int msyType, Object arg) {
        Message msg = mResultHandler.obtainMessage();

        msg.arg1 = msyType;
        msg.obj = arg;

        mResultHandler.sendMessage(msg);
    }

    /**
     * Closes the stream while ignoring any IOException, so error paths can call it without another
     * try block.
     */
    private void clearFileOutpStream(FileOutputStream Fout) {
        if (Fout != null) {
            try {
                Fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    // Downloads through a direct connection that bypasses any proxy.
    private boolean requestDownloadNoProxy(Context context, UpdateData downloadInfo) {
        // Unlike requestDownload, this path never resumes: an existing file is deleted first, so
        // sizeDownload starts at 0 and sizeTotal is just the content length.
        Log.d(TAG, "downloadApkNoProxy");
        File saveFile = null;
        InputStream inStream = null;
        FileOutputStream fileOut = null;
        saveFile = mFileUtil.getFile();
        HttpURLConnection conn = null;
        
        HttpClient httpclient = new DefaultHttpClient();
        final HttpParams httpParams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 2 * 60 * 1000); // 2 min
        HttpConnectionParams.setSoTimeout(httpParams, 2 * 60 * 1000); // 2 min

        if (saveFile.exists()) {
            saveFile.delete();
            Log.d(TAG, "file exists. so delete.");
        }
        DownloadDataImpl downloadData = null;
        long sizeTotal = 0;

        try {
            long sizeDownload = saveFile.length();
            URL url = new URL(downloadInfo.getDownloadURL().toString());
            // Proxy.NO_PROXY makes a direct connection that ignores the device's proxy settings.
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            Log.d(TAG, "HttpURLConnection() : no proxy set");
            
            if(conn == null) {
                Log.e(TAG, "conn is null!");
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
                return false;
            } else {
                Log.d(TAG, "conn is connected!");
            }
                
            conn.setReadTimeout(2 * 60 * 1000);
            conn.setConnectTimeout(2 * 60 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // The status is only logged; for error statuses, getInputStream throws an IOException,
            // which is reported as DOWNLOAD_FAIL below.
            int response = conn.getResponseCode();
            Log.e(TAG, "response : " + response);
            
            inStream = conn.getInputStream();
            sizeTotal = conn.getContentLength() + sizeDownload;

            // MODE_APPEND on the just-deleted file effectively starts writing at offset 0.
            fileOut = context.openFileOutput(mFileUtil.getFileName(),
                    Context.MODE_APPEND);
            byte[] buffer = new byte[1024];

            int len1 = 0;
            // The completion flag is cleared before any byte is written, so an interrupted
            // download is never left marked as complete.
            setPreferenceBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, false);
            downloadData = new DownloadDataImpl(sizeTotal, 0, 0);
            makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);

            while ((len1 = inStream.read(buffer)) > 0) {

                if (mIsCancel) {
                    Log.e(TAG, "mIsCancel = true, Cancel Download");
                    fileOut.close();
                    inStream.close();
                    makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_CANCEL.ordinal());
                    return false;
                }
                fileOut.write(buffer, 0, len1);
                sizeDownload = sizeDownload + len1;
                // Long arithmetic keeps sizeDownload * 100 from overflowing an int on large files;
                // for example, 500000 of 2000000 bytes gives 25.
                int percent = (int) (sizeDownload * 100 / sizeTotal);
                downloadData = new DownloadDataImpl(sizeTotal, sizeDownload, percent);
                makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);
            }
            // The finally block closes both streams again on every exit, including the cancel
            // return, and a second close of the output stream has no effect.
            fileOut.close();
            if(conn != null) {
                conn.disconnect();
            }

        } catch (IOException e) {
            clearFileOutpStream(fileOut);
            Log.e(TAG, "Download fail IOException - " + e.getMessage());
            e.printStackTrace();
            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
            return false;
        } catch (Exception e) {
            clearFileOutpStream(fileOut);
            Log.e(TAG, "Download fail Exception - " + e.getMessage());
            e.printStackTrace();
            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
            return false;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when the loop ended normally; the final event reports the total as
        // downloaded at 100 percent.
        Log.e(TAG, "Download complete." + new Date().toString());
        setPreferenceBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, true);
        downloadData = new DownloadDataImpl(sizeTotal, sizeTotal, 100);
        makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);
        return true;
    }

    /**
     * Checks the download info, then either delegates to the no-proxy path or downloads through
     * Apache HttpClient, resuming a partial file with a Range header.
     */
    private boolean requestDownload(Context context, UpdateData downloadInfo) {
        File saveFile = null;

        if (!isDownloable(downloadInfo)) {
            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
            return false;
        }
        
        if(downloadInfo.getIsNoProxy()) {
            Log.d(TAG, " requestDownload : NO PROXY");
            return requestDownloadNoProxy(context, downloadInfo);
        }

        saveFile = mFileUtil.getFile();

        HttpClient httpclient = new DefaultHttpClient();
        final HttpParams httpParams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000); // 10 sec
        HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000); // 30 sec

        HttpGet getRequest = new HttpGet();
        // resume a partial download
        if (saveFile.exists()) {
            // For example, 300000 bytes already on disk sends "bytes=300000-", asking the server
            // only for the rest.
            getRequest.setHeader("Range", "bytes=" + saveFile.length() + "-");
        }

        FileOutputStream fileOut = null;
        long sizeTotal = 0;

        try {
            // Starts at the bytes already on disk; a 200 answer below resets it to 0 because the
            // body is then the whole package.
            long sizeDownload = saveFile.length();
            getRequest.setURI(new URI(downloadInfo.getDownloadURL()));
            HttpResponse responseGet = httpclient.execute(getRequest);
            int status = responseGet.getStatusLine().getStatusCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                // An error answer (or a range refused) is no package; the next try starts over.
                Log.e(TAG, "Download fail HTTP status - " + status);
                saveFile.delete();
                makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
                return false;
            }
            if (status == HttpURLConnection.HTTP_OK) { // the whole package, not the rest of the part
                sizeDownload = 0;
            }
            InputStream inStream = responseGet.getEntity().getContent();
            // For a 206 answer with 700000 bytes still to come and 300000 on disk, sizeTotal is
            // 1000000, and the first 1024-byte chunk reports 301024 * 100 / 1000000 = 30 percent.
            sizeTotal = responseGet.getEntity().getContentLength() + sizeDownload;

            // Append only when resuming; MODE_PRIVATE truncates the file, so a 200 answer
            // overwrites stale partial data instead of adding to it.
            fileOut = context.openFileOutput(mFileUtil.getFileName(),
                    sizeDownload > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];

            int len1 = 0;
            DownloadDataImpl downloadData = null;
            setPreferenceBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, false);
            downloadData = new DownloadDataImpl(sizeTotal, 0, 0);
            makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);

            while ((len1 = inStream.read(buffer)) > 0) {

                // The file written so far stays on disk, and KEY_IS_COMPLETED_DOWNLAOD stays
                // false.
                if (mIsCancel) {
                    Log.e(TAG, "Cancel Download");
                    fileOut.close();
                    makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_CANCEL.ordinal());
                    return false;
                }
                fileOut.write(buffer, 0, len1);
                sizeDownload = sizeDownload + len1;
                int percent = (int) (sizeDownload * 100 / sizeTotal);
                downloadData = new DownloadDataImpl(sizeTotal, sizeDownload, percent);
                makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);
            }

        } catch (IOException e) {
            clearFileOutpStream(fileOut);
            Log.e(TAG, "Download fail IOException - " + e.getMessage());
            e.printStackTrace();
            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
            return false;
        } catch (Exception e) {
            clearFileOutpStream(fileOut);
            Log.e(TAG, "Download fail Exception - " + e.getMessage());
            e.printStackTrace();
            makeNSendMessage(RESULT_UPDATE_FAIL, UPDATE_ERROR_TYPE.DOWNLOAD_FAIL.ordinal());
            return false;
        }

        // Closes the output after a normal loop end, then marks the download complete and posts
        // the final 100 percent event.
        clearFileOutpStream(fileOut);
        Log.e(TAG, "Download complete." + new Date().toString());
        setPreferenceBoolean(DLUpdateInfo.KEY_IS_COMPLETED_DOWNLAOD, true);
        final DownloadDataImpl downloadData = new DownloadDataImpl(sizeTotal, sizeTotal, 100);
        makeNSendMessage(RESULT_DOWNLOAD_PROGRESS, downloadData);

        return true;
    }
    
    /**
     * Pull-parses the check response: each closing versionName tag saves KEY_UPDATE_VERSION, and
     * each closing resultCode tag either marks an update available (code "2") or resets every
     * update preference. Request errors are swallowed, which leaves the stream null so parsing is
     * skipped; outer exceptions are logged; every path returns the flag as it stands.
     */
    private boolean requestCheckUpdateVersion(Context context, String checkURLstr) {
        boolean isUpdateAvailable = false; // default : false , true : there is update version

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            URI url = new URI(checkURLstr);
            // Catches a cancel made after isCheckUpdateVersion cleared the flag but before any
            // network use, and returns false with no request sent.
            if(isCancelCheckUpdateCall == true) {
                Log.i(TAG, "requestCheckUpdateVersion : isCancelCheckUpdateCall true ");
                isCancelCheckUpdateCall = false;
                return isUpdateAvailable;
            }
            mCheckhttpclient = new DefaultHttpClient();
            final HttpParams httpParams = mCheckhttpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000); // 5 sec
            HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000); // 15 sec
            HttpGet getRequest = new HttpGet(url);
            try {
                // Any exception here, including one caused by a cancel shutting down the client,
                // is only logged; parsing is then skipped because the stream stays null.
                HttpResponse responseGet = mCheckhttpclient.execute(getRequest);
                
                mCheckInputStream = responseGet.getEntity().getContent();          
                Log.i(TAG, "requestCheckUpdateVersion : httpClient&InputStream created ");
            } catch (Exception e) {
                Log.e(TAG, "IllegalStateException: No wrapped connection : "+ e.getMessage());
                e.printStackTrace();
            }
            
            
            // A cancel during or after the request nulls both fields, so this test also skips
            // parsing when the response arrived but the check was cancelled.
            if(mCheckhttpclient != null && mCheckInputStream != null){               
                Log.i(TAG, "requestCheckUpdateVersion httpClient&InputStream is not null");              
                parser.setInput(mCheckInputStream, null);

                int eventType = parser.getEventType();
    
                String tag = null;
                String appID = "";
                String result = "";
                String versionname = "";
                Log.i(TAG, "requestCheckUpdateVersion cancelFlag :" + isCancelCheckUpdateCall);
    
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // A break keeps whatever result was already parsed; a resultCode of 2 seen
                    // before the cancel still returns true.
                    if(isCancelCheckUpdateCall == true)
                    {
                        break;
                    }
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                        if (tag.equals("appId")) {
                            int type = parser.next();
                            if (type == XmlPullParser.TEXT) {
                                appID = parser.getText();
                                Log.i(TAG, "requestCheckUpdateVersion appId : " + appID);
                            }
                        }
                        if (tag.equals("resultCode")) {
                            int type = parser.next();
                            if (type == XmlPullParser.TEXT) {
                                result = parser.getText();
                                Log.i(TAG, "requestCheckUpdateVersion result : " + result);
                            }
                        }
                        if (tag.equals("versionName")) {
                            int type = parser.next();
                            if (type == XmlPullParser.TEXT) {
                                versionname = parser.getText(); 
                            }
                        }
                    }
                    if (eventType == XmlPullParser.END_TAG) {
                        tag = parser.getName();
                        // Saved regardless of the result code, so when the closing resultCode tag
                        // comes later with a code other than "2", setInitializePrefernce removes
                        // the saved version again.
                        if (tag.equals("versionName")) { // update ver.
                            setPreferenceString(DLUpdateInfo.KEY_UPDATE_VERSION , versionname); // save Update-Version
                            versionname = "";
                        }
                        if (tag.equals("resultCode")) { // 2: a newer version exists
                            if(result.equals("2")) {
                                isUpdateAvailable = true;
                                setPreferenceBoolean(DLUpdateInfo.KEY_IS_UPDATE_VERSION, true); // true = There is new version
                            } else {
                                // Any other code, including an empty one, also clears download
                                // version, completion and install result, not just the version
                                // flag.
                                setInitializePrefernce();
                            }
                            result = "";
                        }
                        
                    }
                    eventType = parser.next();
                }
            }

        } catch (XmlPullParserException e) {
            Log.e(TAG, "CheckUpdate_XmlPullParserException - " + e.getMessage());
            e.printStackTrace();
        } catch (SocketException e) {
            Log.e(TAG, "CheckUpdate_SocketException - " + e.getMessage());
            e.printStackTrace();
        } catch (UnknownHostException e) {
            Log.e(TAG, "CheckUpdate_UnknownHostException - " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "CheckUpdate_IOException - " + e.getMessage());
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early cancel return, so the next check and cancel
            // start from empty fields.
            mCheckhttpclient = null;
            mCheckInputStream = null;
            isCancelCheckUpdateCall = false;
            
            Log.i(TAG, "requestCheckUpdateVersion :  mCheckhttpclient, mCheckInputStream, isCancelCheckUpdateCall initialized");
        }

        return isUpdateAvailable;
    }

    /**
     * Without a mediator or its update listener, every result and progress event is silently
     * dropped.
     */
    private boolean isPossibleSendResult() {
        return getMediator() != null && getMediator().getOnDriveLinkUpdateListener() != null;
    }

    /**
     * The error type passed here is the one rebuilt from the ordinal in the handler, or
     * INSTALL_FAIL from the install callback.
     */
    private void sendUpdateFailResult(UPDATE_ERROR_TYPE error) {
        if (!isPossibleSendResult())
            return;
       
        Log.i(TAG,"sendDownloadFailResult " + error);

        getMediator().getOnDriveLinkUpdateListener().onResponseRequestUpdateApplicationFail(error);
    }

    /**
     * Runs on the handler's thread for each chunk read, so the listener receives one event per
     * buffer of up to 1024 bytes.
     */
    private void sendDownloadProgress(DLDownloadData progress) {
        if (!isPossibleSendResult())
            return;

        getMediator().getOnDriveLinkUpdateListener().onResponseDownloadProgress(progress);
    }
    
    /**
     * Called only from the install callback when the return code is 1.
     */
    private void sendUpdateSuccessResult() {
        if (!isPossibleSendResult())
            return;
        Log.i(TAG,"sendDownloadSuccessResult ");

        getMediator().getOnDriveLinkUpdateListener().onResponseRequestUpdateApplicationSuccess();
    }
    
    /**
     * Called from the install-started callback, before the install result is known.
     */
    private void sendInstallStart() {
        if (!isPossibleSendResult())
            return;
        
        Log.i(TAG,"sendInstallStart ");

        getMediator().getOnDriveLinkUpdateListener().onResponseInstallStarted();
    }

    /**
     * For example, "<![CDATA[ abc ]]>" becomes " abc " after both replacements and "abc" after
     * trim.
     */
    private String trimCDATA(String szSrc) {
        return szSrc.replace("<![CDATA[", "").replace("]]>", "").trim();
    }
}
