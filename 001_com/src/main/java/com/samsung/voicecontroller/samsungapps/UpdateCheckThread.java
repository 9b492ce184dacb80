/*
 * Runs a background check against a remote update endpoint for one package and records parts of
 * the reply in the "samsungapps_upgrade" preferences. run picks MCC and MNC from the connected
 * network and chooses the endpoint. It then builds a query string from device values supplied by
 * StubThread and hands it to checkUpdate, which streams and pull-parses the XML reply. Preferences
 * are written element by element during parsing, so values saved before a later failure stay
 * saved. The boolean result is only logged.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateCheckThread extends StubThread {
    private static final String TAG = "UpdateCheckThread";

    private Context mContext;
    private String mPackageName;
    private String mUpdateUriCTC = "";
    private String mDownloadUriCTC = "";
    /**
     * Server resultCode values compared as strings in checkUpdate; only "0" changes stored state,
     * while "1" and "2" only log.
     */
    private final String STATUS_UPDATE = "2";
    private final String STATUS_ERROR_NO_CONTENTS = "0";
    private final String STATUS_ERROR_LATEST = "1";

    /**
     * Keeps its own copies of the context and package name, used for the connectivity lookup, the
     * preferences and the appId query parameter.
     */
    public UpdateCheckThread(Context context, String packageName) {
        super(context, packageName);
        mContext = context;
        mPackageName = packageName;
    }

    @Override
    public void run() {
        Log.e(TAG, "run()");

        // A model reported as "SAMSUNG-XYZ" becomes "XYZ"; replaceFirst removes only the first
        // occurrence, wherever contains found it.
        String MODEL = android.os.Build.MODEL;
        if (MODEL.contains("SAMSUNG-")) {
            MODEL = MODEL.replaceFirst("SAMSUNG-", "");
        }

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        String MCC;
        String MNC;

        // Wi-Fi is tested first, so when both links are up the fixed MCC/MNC pair is sent instead
        // of getMCC and getMNC; with neither connected, run returns without any request.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            MCC = "505";
            MNC = "00";
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            MCC = getMCC();
            MNC = getMNC();
            Log.e(TAG, "run() : szMCC = " + MCC + " szMNC = " + MNC);
        } else {
            Log.i(TAG, "Connection failed");
            return;
        }

        String url;
        // Only this MCC/MNC pair calls getUrlForCTC; on true the base URL is read from the
        // superclass field mUpdateUriCTC, on false the default endpoint is used.
        if ("460".equals(MCC) && "03".equals(MNC)) {
            Log.e(TAG, "UpdateCheckThread : CTC network ");
            Boolean cTCRet = getUrlForCTC("http://cn-ms.samsungapps.com/getCNVasURL.as");
            if (cTCRet) {
                url = super.mUpdateUriCTC;
                Log.e(TAG, "UpdateCheckThread : CTC get URL OK!! ");
            } else {
                url = "http://vas.samsungapps.com/stub/stubUpdateCheck.as";
                Log.e(TAG, "UpdateCheckThread : CTC get URL fail!! ");
            }
        } else {
            Log.e(TAG, "UpdateCheckThread : no CTC ");
            url = "http://vas.samsungapps.com/stub/stubUpdateCheck.as";
        }
        // Parameters are appended in this fixed order with values concatenated as returned, e.g.
        // "?appId=<package>&versionCode=<n>&deviceId=XYZ&mcc=...&pd=...".
        url += "?appId=" + mPackageName;
        url += "&versionCode=" + getVersionCode();
        url += "&deviceId=" + MODEL;
        url += "&mcc=" + MCC;
        url += "&mnc=" + MNC;
        url += "&csc=" + getCSC();
        url += "&sdkVer=" + String.valueOf(Build.VERSION.SDK_INT);
        url += "&pd=" + getPD();

        Log.i(TAG, "StubUpdateCheck url : " + url);
        // checkUpdate returns false only when an exception ends the request or parse; the server's
        // resultCode never changes this value.
        boolean result = checkUpdate(url);
        Log.e(TAG, "end StubUpdateCheck : " + result);
        if (!result) {
            Log.i(TAG, "STATUS_ERROR_NETWORK");
        } else {
            Log.i(TAG, "checkUpdate true");
        }
    }


    /**
     * Opens the URL, walks XML events until END_DOCUMENT and reacts to four element names. For
     * each, one next() call reaches the text, so an empty element (next returning END_TAG) is
     * skipped, and the loop's closing next() moves past the consumed event.
     */
    private boolean checkUpdate(String search_url) {
        URL oURL = null;
        Boolean ret = true;
        InputStream in = null;

        Log.d(TAG, "checkUpdate : " + search_url);
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlFactoryObject.newPullParser();

            oURL = new URL(search_url);
            in = oURL.openStream();
            // A null encoding lets the parser work out the input encoding itself.
            parser.setInput(in, null);

            int event_type = parser.getEventType();
            int t;
            String NamecheckUpdate = null;
            String DownloadURI = null;
            String versionCodeName = null;
            int versionCodeVSF = 0;
            String result = null;
            String tag_name = null;

            while (event_type != XmlPullParser.END_DOCUMENT) {
                if (event_type == XmlPullParser.START_TAG) {
                    tag_name = parser.getName();
                    Log.i(TAG, "tag : " + tag_name);
                    Log.i(TAG, "text : " + parser.getText());

                    if (tag_name.equals("appId")) {
                        t = parser.next();      // move to value
                        if (t == XmlPullParser.TEXT) {
                            NamecheckUpdate = parser.getText();
                            Log.i(TAG, "appId : " + NamecheckUpdate);
                        }
                    }
                    if (tag_name.equals("resultCode")) {
                        t = parser.next();
                        if (t == XmlPullParser.TEXT) {
                            result = parser.getText();
                            Log.i(TAG, "StubUpdateCheck result : " + result);
                            SharedPreferences mPreferences = null;
                            SharedPreferences.Editor editor = null;
                            // Only result "0" writes preferences: for the hard-coded voice package
                            // it resets latest_version_code_vsf to 0, and for any other package
                            // apply commits an empty edit.
                            if (result.equals(STATUS_UPDATE)) {
                                Log.i(TAG, "STATUS_UPDATE");
                            } else if (result.equals(STATUS_ERROR_NO_CONTENTS)) {
                                Log.i(TAG, "STATUS_ERROR_NO_CONTENTS");

                                mPreferences = mContext.getSharedPreferences("samsungapps_upgrade", Context.MODE_PRIVATE);
                                editor = mPreferences.edit();

                                Log.i(TAG, "STATUS_ERROR_NO_CONTENTS mPackageName : " + mPackageName);
                                if (mPackageName.equals("com.samsung.android.svoice")) {
                                    editor.putInt("latest_version_code_vsf", 0);
                                }

                                editor.apply();
                            } else if (result.equals(STATUS_ERROR_LATEST)) {
                                Log.i(TAG, "STATUS_ERROR_LATEST");
                            }
                        }
                    }
                    if (tag_name.equals("downloadURI")) {
                        t = parser.next();
                        if (t == XmlPullParser.TEXT) {
                            DownloadURI = parser.getText();
                            DownloadURI = trimCDATA(DownloadURI);
                            Log.i(TAG, "downloadURI : " + DownloadURI);
                        }
                    }
                    if (tag_name.equals("versionCode")) {
                        Log.i(TAG, "versionCode ");
                        t = parser.next();
                        if (t == XmlPullParser.TEXT) {
                            versionCodeName = parser.getText();
                            // A non-numeric value throws NumberFormatException, caught by the
                            // generic Exception handler, so checkUpdate returns false while
                            // preferences applied for earlier elements remain.
                            versionCodeVSF = Integer.parseInt(versionCodeName);

                            Log.i(TAG, "versionCode : " + versionCodeVSF);

                            SharedPreferences mPreferences = null;
                            SharedPreferences.Editor editor = null;

                            mPreferences = mContext.getSharedPreferences("samsungapps_upgrade", Context.MODE_PRIVATE);
                            editor = mPreferences.edit();

                            Log.i(TAG, "mPackageName : " + mPackageName);
                            if (mPackageName.equals("com.samsung.android.svoice")) {
                                editor.putInt("latest_version_code_vsf", versionCodeVSF);
                            }
                            // app_update_server is stored for every package, parsed from getPD();
                            // if that is not an integer string the same generic handler makes the
                            // result false.
                            editor.putInt("app_update_server", Integer.parseInt(getPD()));

                            editor.apply();
                        }
                    }
                }
                event_type = parser.next();
            }
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "xml parsing error " + ex.getMessage());
            ret = false;
        } catch (SocketException ex) {
            Log.e(TAG, "network is unavailable " + ex.getMessage());
            ret = false;
        } catch (UnknownHostException ex) {
            Log.e(TAG, "server is not response " + ex.getMessage());
            ret = false;
        } catch (IOException ex) {
            Log.e(TAG, "network error " + ex.getMessage());
            ret = false;
        } catch (Exception ex) {
            Log.e(TAG, "Exception " + ex.getMessage());
            ret = false;
        } finally {
            // The stream is closed only when it was opened; close failures are logged and do not
            // change ret.
            try {
                if (oURL != null) {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "IOException " + e.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
            }
        }
        Log.d(TAG, "checkUpdate ret: " + ret);
        return ret;
    }
}
