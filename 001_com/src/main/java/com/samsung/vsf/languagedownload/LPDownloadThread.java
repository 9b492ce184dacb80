/*
 * Downloads a language package for one locale on its own thread and reports every stage through an
 * OnDownloadListener. run() chooses MCC/MNC values from whichever network is connected, builds a
 * query URL and calls download(). download() pull-parses the server's XML reply; when a
 * downloadURI element closes, it calls getAppSize() for the size and then streams the file with
 * downloadApk(), or with downloadApkNoProxy() when the SIM operator property is 46003. One shared
 * Result.D (successResult) carries the size, progress ratio and signature across these steps,
 * while errors go out as fresh Result.D objects from notifyError or notifyException. run() clears
 * the listener once download() returns.
 */
package com.samsung.vsf.languagedownload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.vsf.utils.DeviceInfoUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;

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
 * Uses mContext, mLocale, TAG, localePackage, mHFileUtil and the CTC URL lookup, none of which are
 * declared here, so they come from LPStubThread.
 */
class LPDownloadThread extends LPStubThread {

    private OnDownloadListener mDownloadListener;
    /**
     * Shared by getAppSize, both transfer loops and the final success callback, so size, ratio and
     * signature accumulate on this one object rather than on per-call results.
     */
    private Result.D successResult;

    /**
     * Checked once per 1024-byte chunk in both transfer loops; when true, the loop stops, the
     * listener gets onDownloadCancelled and the transfer method returns false.
     */
    private boolean mFlagCancel = false;

    LPDownloadThread(Context context, String locale, OnDownloadListener listener) {
        super(context, locale, "LPDownLoadThread");

        // Must be set before successResult is built on the next line, because Result.D takes the
        // locale at construction.
        mLocale = locale;

        mDownloadListener = listener;
        successResult = new Result.D(mLocale);
    }

    @Override
    public void run() {
        // Removes the first "SAMSUNG-" occurrence from the model name, e.g. "SAMSUNG-X100" becomes
        // "X100"; other models pass through unchanged.
        String deviceId = Build.MODEL;
        if (deviceId != null && deviceId.contains("SAMSUNG-")) {
            deviceId = deviceId.replaceFirst("SAMSUNG-", "");
        }

        String downloadUrl = "https://download.example/stub/stubDownload.as";
        String serverMcc = null;
        String serverMnc = null;

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo cellnetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        // Wi-Fi is checked first, then mobile, then ethernet. Only the mobile case reads the SIM's
        // MCC/MNC; the other two send fixed values. If none is connected, the listener gets
        // NETWORK_ERROR and no request is made.
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            serverMcc = "505";
            serverMnc = "00";
        } else if (cellnetwork != null && cellnetwork.isConnected()) {
            serverMcc = DeviceInfoUtils.getMCC();
            serverMnc = DeviceInfoUtils.getMNC();
        } else if (ethernet != null && ethernet.isConnected()) {
            serverMcc = "505";
            serverMnc = "00";
        } else {
            Log.e(TAG, "Download Connection failed");
            notifyError(Result.D.Error.NETWORK_ERROR);
            return;
        }

        // Only for the 460/03 pair does the && short-circuit reach getUrlForCTC. On success the
        // alternate base URL replaces the default; on failure the default is kept and the failure
        // is only logged.
        if (serverMcc.equals("460") && serverMnc.equals("03")
                && getUrlForCTC("https://cn.download.example/getCNVasURL.as")) {
            downloadUrl = mDownloadUriCTC;
            Log.d(TAG, "Download CTC get URL OK!! ");
        } else if (serverMcc.equals("460") && serverMnc.equals("03")) {
            Log.d(TAG, "Download CTC get URL fail!! ");
        }

        // The query string starts with "?", so whichever base URL is chosen is expected to carry
        // no query of its own.
        downloadUrl += "?appId=" + localePackage;
        downloadUrl += "&encImei=" + DeviceInfoUtils.getIMEI();
        downloadUrl += "&deviceId=" + deviceId;
        downloadUrl += "&mcc=" + serverMcc;
        downloadUrl += "&mnc=" + serverMnc;
        downloadUrl += "&csc=" + DeviceInfoUtils.getCSC();
        downloadUrl += "&sdkVer=" + String.valueOf(android.os.Build.VERSION.SDK_INT);
        downloadUrl += "&pd=" + DeviceInfoUtils.getPD();

        // Blocks until parsing and any file transfer finish; the listener is cleared only after
        // that.
        download(downloadUrl);
        mDownloadListener = null;
    }

    /**
     * Fetches the server's XML reply and walks it event by event. Tag text is gathered into locals
     * or successResult, and the file transfer starts inside the loop at the closing downloadURI
     * tag. Success is reported once, after the document ends.
     */
    protected void download(String url) {
        Log.w(TAG, "LPStubThread::download : " + url);
        BufferedWriter bw = null;
        int event = -1;
        // These stay empty until their tags appear. The transfer methods require result "1" and a
        // non-empty URI, so a reply whose downloadURI closes before any resultCode never starts a
        // transfer.
        String id = "";
        String result = "";
        String download_uri = "";
        boolean downloadSuccess = false;
        HttpClient client = null;
        InputStream content = null;

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            URI uri = new URI(url);

            client = new DefaultHttpClient();
            HttpParams params = client.getParams();
            // 10 s to connect, 30 s between reads on this metadata request.
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 30000); // 30sec

            HttpGet request = new HttpGet(uri);
            request.setURI(uri);
            HttpResponse httpResonse = client.execute(request);
            content = httpResonse.getEntity().getContent();
            // A null encoding lets the parser work out the encoding from the XML itself.
            parser.setInput(content, null);
            event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("appId")) {
                            // The value is taken only when the first child of the element is text;
                            // an empty element leaves the previous value in place.
                            if (parser.next() == XmlPullParser.TEXT) {
                                id = parser.getText();
                                Log.i(TAG, "appId : " + id);
                            }
                        }
                        if (name.equals("resultCode")) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                result = parser.getText();
                                // Non-numeric text throws NumberFormatException, which ends
                                // parsing through the generic catch below. Any code other than 1
                                // reports RESULT_CODE_ERROR but parsing continues; the transfer
                                // methods then refuse to download because result is not "1".
                                int resultCode = Integer.parseInt(result);
                                if (1 != resultCode) {
                                    // something wrong.
                                    notifyError(Result.D.Error.RESULT_CODE_ERROR);
                                }
                                Log.i(TAG, "StubDownload result : " + result);
                            }
                        }
                        // For an empty <downloadURI/>, next() here returns its END_TAG and the
                        // loop's own next() steps past it, so the END_TAG case below never sees it
                        // and no transfer starts.
                        if (name.equals("downloadURI")) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                download_uri = parser.getText();
                                download_uri = DeviceInfoUtils.trimCDATA(download_uri);

                                Log.i(TAG, "downloadURI : " + download_uri);
                            }
                        }

                        if (name.equals("versionName")) {
                            String versionName = null;
                            if (parser.next() == XmlPullParser.TEXT) {
                                versionName = parser.getText();
                            }

                            // The version is written only when text is present, the package file
                            // already exists and the check file does not. The first recorded
                            // version is therefore kept, and later replies do not overwrite it.
                            HFileUtil checkUtil = new HFileUtil(mContext, ".checkfileV");

                            if (null != versionName && mHFileUtil.exists() && !checkUtil.exists()) {
                                checkUtil.prepare();
                                bw = new BufferedWriter(new FileWriter(checkUtil.getFile()));

                                bw.write(versionName);
                                bw.flush();
                                // Closing here and again in finally is harmless, since a second
                                // close of a closed BufferedWriter does nothing.
                                bw.close();
                            }
                        }

                        if (name.equals("signature")) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                String signature = parser.getText();
                                signature = DeviceInfoUtils.trimCDATA(signature);
                                // Stored on the shared result so the final onDownloadSuccess
                                // carries it, even when the signature element comes after
                                // downloadURI.
                                successResult.setSignature(signature);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // The transfer runs at the closing tag, using only the id and result seen
                        // so far.
                        if (name.equals("downloadURI")) {
                            Log.d(TAG, "start Apk download : " + url);
                            // File download.
                            getAppSize(download_uri);
                            String simOperator = SemSystemProperties.get(
                                    "gsm.operator.numeric", "");

                            // This reads the SIM operator property independently of the MCC/MNC
                            // chosen in run(), so the no-proxy path is taken even over Wi-Fi when
                            // the SIM reports 46003.
                            if ("46003".equals(simOperator)) { // China Telecom
                                downloadSuccess = downloadApkNoProxy(result, download_uri);
                            } else {
                                downloadSuccess = downloadApk(id, result, download_uri);
                            }
                            // Clearing these means a second downloadURI element in the same reply
                            // needs its own resultCode before it can download.
                            result = "";
                            id = "";
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "CheckDownload_XmlPullParserException - " + e.getMessage());
            Log.d(TAG, "XmlPullParserException " + e.toString());
            notifyException(e.getMessage());
        } catch (SocketException e) {
            Log.e(TAG, "CheckDownload_SocketException - " + e.getMessage());
            Log.d(TAG, "SocketException " + e.toString());
            notifyException(e.getMessage());
        } catch (UnknownHostException e) {
            Log.e(TAG, "CheckDownload_UnknownHostException - " + e.getMessage());
            Log.d(TAG, "UnknownHostException " + e.toString());
            notifyException(e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "CheckDownload_IOException - " + e.getMessage());
            Log.d(TAG, "IOException " + e.toString());
            notifyException(e.getMessage());
        } catch (URISyntaxException e) {
            Log.e(TAG, "CheckDownload_URISyntaxException - " + e.getMessage());
            Log.d(TAG, "URISyntaxException " + e.toString());
            notifyException(e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "CheckDownload_Exception - " + e.getMessage());
            Log.d(TAG, "Exception " + e.toString());
            notifyException(e.getMessage());
        } finally {
            // The stream and writer are closed in one guarded block and the connection manager is
            // shut down in another, so a close failure cannot skip the shutdown.
            try {
                if (content != null) {
                    content.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "IOException " + e.toString());
            }

            try {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            }
        }
        // downloadSuccess holds the outcome of the last transfer. If parsing fails after a
        // completed transfer, the listener gets an error and then still gets success.
        if (downloadSuccess) {
            mDownloadListener.onDownloadSuccess(successResult);
        }
    }

    /**
     * Makes a separate request to size the file. If a partial file exists, it asks only for the
     * rest with a Range header and adds the bytes already held. Any failure is reported through
     * notifyException, and the method returns true on every path.
     */
    protected boolean getAppSize(String download_uri) {

        HttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Shorter limits than the other requests: 5 s to connect and 15 s between reads.
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 15000); // 15sec
        HttpGet request = new HttpGet();

        File dst = mHFileUtil.getFile();
        long range = 0;

        if (dst.exists()) {
            range = dst.length();
            request.setHeader("Range", "bytes=" + range + "-");
        }

        try {
            request.setURI(new URI(download_uri));
            HttpResponse httpResonse = client.execute(request);
            // With 1024 bytes already on disk and a Content-Length of 3072, total is 4096 bytes
            // and fileSize is 4.0. An unknown length comes back as a negative Content-Length,
            // which lowers the total.
            long total = httpResonse.getEntity().getContentLength() + range;
            float fileSize = (float) total / (float) 1024;
            successResult.setAppSize(fileSize);
            // onDownloadStart fires here and again at the start of each transfer loop, so a
            // listener sees it twice per file.
            mDownloadListener.onDownloadStart(successResult);
        } catch (SocketException e) {
            Log.e(TAG, "getAppSize_SocketException - " + e.getMessage());
            Log.d(TAG, "SocketException " + e.toString());
            notifyException(e.getMessage());
        } catch (UnknownHostException e) {
            Log.e(TAG, "getAppSize_UnknownHostException - " + e.getMessage());
            Log.d(TAG, "UnknownHostException " + e.toString());
            notifyException(e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "getAppSize_IOException - " + e.getMessage());
            Log.d(TAG, "IOException " + e.toString());
            notifyException(e.getMessage());
        } catch (URISyntaxException e) {
            Log.e(TAG, "getAppSize_URISyntaxException - " + e.getMessage());
            Log.d(TAG, "URISyntaxException " + e.toString());
            notifyException(e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getAppSize_Exception - " + e.getMessage());
            Log.d(TAG, "Exception " + e.toString());
            notifyException(e.getMessage());
        } finally {
            try {
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            }
        }
        return true;
    }

    /**
     * For China Telecom.
     */
    private boolean downloadApkNoProxy(String result, String download_uri) {

        // Always starts from an empty file over a direct, proxy-free HttpURLConnection with 120 s
        // timeouts. It returns true only when the read loop runs to end of stream.
        Log.d(TAG, "downloadApkNoProxy");

        boolean downloadComplete = false;

        // Without result "1" and a URI, it returns false with no listener callback.
        if (result.equals("1") && !download_uri.isEmpty()) {
            HttpClient client = new DefaultHttpClient();
            HttpParams params = client.getParams();

            HttpConnectionParams.setConnectionTimeout(params, 120000);
            HttpConnectionParams.setSoTimeout(params, 120000);

            long range = 0;
            File dst = mHFileUtil.getFile();

            if (dst.exists()) {
                dst.delete();
                Log.d(TAG, "file exists. so delete.");
            }

            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream os = null;

            try {
                // The file was just deleted, and length() of a missing file is 0, so progress
                // counts from zero.
                range = dst.length();
                URL url = new URL(download_uri.toString());
                final Proxy proxy = Proxy.NO_PROXY;

                conn = (HttpURLConnection) url.openConnection(proxy);
                Log.d(TAG, "HttpURLConnection() : no proxy set");

                Log.d(TAG, "conn is connected!");
                conn.setReadTimeout(120000 /* milliseconds */);
                conn.setConnectTimeout(120000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                // The status is only logged. An error status shows up as an IOException from
                // getInputStream, caught below.
                int response = conn.getResponseCode();
                Log.e(TAG, "response : " + response);

                is = conn.getInputStream();

                byte[] buffer = new byte[1024];
                // Example: a Content-Length of 2048 gives total 2048.0; after the first 1024-byte
                // chunk, progress is 1024*100/2048 = 50.
                double total = conn.getContentLength() + range;

                // Append mode writes onto the emptied file, so the result is a fresh copy.
                os = mContext.openFileOutput(mHFileUtil.getFileName(),
                        Context.MODE_APPEND);

                int ret;
                mDownloadListener.onDownloadStart(successResult);
                while ((ret = is.read(buffer)) > 0) {
                    // Returning here still runs the finally block, which disconnects and closes
                    // the streams again.
                    if (mFlagCancel) {
                        Log.e(TAG, "mFlagCancel = true, Cancel Download");
                        os.close();
                        is.close();

                        mDownloadListener.onDownloadCancelled(mLocale);
                        return false;
                    }
                    os.write(buffer, 0, ret);
                    range += ret;
                    int progress = (int) (range * 100 / total);
                    successResult.setRatio(progress);

                    mDownloadListener.onDownloadPartialResults(successResult);
                }
                downloadComplete = true;
            } catch (MalformedURLException e) {
                Log.e(TAG, "downloadApkNoProxy IOException - " + e.getMessage());
                notifyException("downloadApkNoProxy IOException - " + e.getMessage());
            } catch (FileNotFoundException e) {
                Log.e(TAG, "downloadApkNoProxy IOException - " + e.getMessage());
                notifyException("downloadApkNoProxy IOException - " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "downloadApkNoProxy IOException - " + e.getMessage());
                notifyException("downloadApkNoProxy IOException - " + e.getMessage());
            } finally {
                // Disconnect, stream closes and client shutdown are each guarded, so a failure in
                // one does not skip the rest.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "IOException " + e.toString());
                }

                try {
                    client.getConnectionManager().shutdown();
                } catch (Exception e) {
                    Log.d(TAG, "Exception " + e.toString());
                }
            }

            if (downloadComplete) {
                Log.d(TAG, "downloadApkNoProxy Download complete.");
                return true;
            }
        }
        return false;
    }

    /**
     * Resumable transfer: when part of the file is on disk, it sends a Range header starting at
     * its length. A 206 reply appends to the file, a 200 reply restarts it, and any other status
     * reports an error and returns false.
     */
    private boolean downloadApk(String id, String result, String download_uri) {
        Log.d(TAG, "downloadApk : " + id + ";" + result + ";" + download_uri);

        if (result.equals("1") && !download_uri.isEmpty()) {
            HttpClient client = new DefaultHttpClient();
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 30000); // 30sec

            long range = 0;
            HttpGet request = new HttpGet();

            File dst = mHFileUtil.getFile();

            if (dst.exists()) {
                range = dst.length();
                request.setHeader("Range", "bytes=" + range + "-");
            }

            InputStream is = null;
            FileOutputStream os = null;

            try {
                request.setURI(new URI(download_uri));
                HttpResponse httpResonse = client.execute(request);
                int status = httpResonse.getStatusLine().getStatusCode();
                if (status != HttpURLConnection.HTTP_OK
                        && status != HttpURLConnection.HTTP_PARTIAL) {
                    Log.e(TAG, "downloadApk HTTP status - " + status);
                    notifyException("downloadApk HTTP status - " + status);
                    return false;
                }
                // With 200, the server sent the whole file, so range is zeroed. The file is then
                // opened in MODE_PRIVATE, which overwrites it, and progress counts from zero.
                if (status == HttpURLConnection.HTTP_OK) {
                    range = 0;
                }
                is = httpResonse.getEntity().getContent();

                byte[] buffer = new byte[1024];
                // Example: 2048 bytes on disk and a 206 with Content-Length 6144 give total 8192.
                // After one 1024-byte chunk, range is 3072 and progress is 37.
                long total = httpResonse.getEntity().getContentLength() + range;
                os = mContext.openFileOutput(mHFileUtil.getFileName(),
                        range > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
                int ret;

                mDownloadListener.onDownloadStart(successResult);
                // read() returns -1 at end of stream, which ends the loop and leads to the true
                // return.
                while ((ret = is.read(buffer)) > 0) {
                    if (mFlagCancel) {
                        Log.e(TAG, "Cancel Download");
                        os.close();
                        mDownloadListener.onDownloadCancelled(mLocale);
                        return false;
                    }
                    os.write(buffer, 0, ret);
                    range += ret;
                    int progress = (int) (range * 100 / total);
                    successResult.setRatio(progress);

                    mDownloadListener.onDownloadPartialResults(successResult);
                }
                os.close();
                Log.d(TAG, "downloadApk Download complete.");
                return true;           // return of downloaded (TRUE / FALSE)
            } catch (IOException e) {
                Log.d(TAG, "IOException " + e.toString());
                Log.e(TAG, "downloadApk IOException - " + e.getMessage());
                notifyException("downloadApk IOException - " + e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
                Log.e(TAG, "downloadApk Download fail - " + e.getMessage());
                notifyException("downloadApk Download fail - " + e.getMessage());
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "IOException " + e.toString());
                }

                try {
                    client.getConnectionManager().shutdown();
                } catch (Exception e) {
                    Log.d(TAG, "Exception " + e.toString());
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh result with only the locale and error type, so progress, size and signature
     * from successResult are not included.
     */
    private void notifyError(Result.D.Error errorType) {
        Result.D r = new Result.D(mLocale);
        r.setErrorType(errorType);
        mDownloadListener.onDownloadError(r);
    }

    /**
     * The message comes from getMessage() and may be null for exceptions created without one.
     */
    private void notifyException(String exceptionMessage) {
        Result.D r = new Result.D(mLocale);
        r.setErrorType(Result.D.Error.CAUGHT_EXCEPTIONS);
        r.setExceptionMessage(exceptionMessage);
        mDownloadListener.onDownloadError(r);
    }
}
