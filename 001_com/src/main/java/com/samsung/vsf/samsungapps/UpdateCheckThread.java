/*
 * Runs on its own thread to ask an update server whether a newer build of one package exists, and
 * records the answer in the samsungapps_upgrade preferences. run() picks a value pair from the
 * active network, or returns early with none. It then chooses a base URL, appends query parameters
 * from base-class helpers, and passes the URL to checkUpdate. checkUpdate streams the XML reply
 * through a pull parser and acts per tag: versionCode stores the latest version for the package
 * plus the getPD() flag, and resultCode 0 resets that version to 0. Nothing is returned to the
 * caller; UpdateManager reads the stored values later.
 */
package com.samsung.vsf.samsungapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.samsung.voicecontroller.samsungapps.StubThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateCheckThread extends StubThread {
    /**
     * These three values are compared with the text of the resultCode element; only
     * STATUS_ERROR_NO_CONTENTS leads to a preference write, the other two just log.
     */
    private final String STATUS_UPDATE            = "2"; // upgrade is needed
    private final String STATUS_ERROR_NO_CONTENTS = "0";
    private final String STATUS_ERROR_LATEST      = "1";

    private Context mContext;
    private String mPackageName;

    public UpdateCheckThread(Context context, String packageName) {
        super(context, packageName);
        mContext = context;
        mPackageName = packageName;
    }

    public void run() {
        Log.e("UpdateCheckThread", "run()");
        String deviceId = Build.MODEL;
        // Only the first occurrence of the literal prefix is dropped, so a model reading
        // PREFIX-ABC is sent as ABC in the deviceId parameter.
        if (deviceId.contains("SAMSUNG-")) {
            deviceId = deviceId.replaceFirst("SAMSUNG-", "");
        }
        String szMCC = "";
        String szMNC = "";
        ConnectivityManager conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first: when both networks are connected the fixed Wi-Fi pair is sent
        // and getMCC/getMNC are not called.
        if(wifi != null && wifi.isConnected()) {
            szMCC = "505";
            szMNC = "00";
        } else if(mobile != null && mobile.isConnected()) {
            szMCC = getMCC();
            szMNC = getMNC();
            Log.e("UpdateCheckThread", "run() : szMCC = " + szMCC + " szMNC = " + szMNC);
        } else {

            // With neither network connected no request is made and no preference changes.
            Log.i("UpdateCheckThread", "Connection failed");
            return;
        }

        String baseURI;
        // Only this one value pair tries a separately fetched base URL; when getUrlForCTC returns
        // false the default endpoint is used, so the request still goes out.
        if ("460".equals(szMCC) && "03".equals(szMNC)) {
            Log.e("UpdateCheckThread", "UpdateCheckThread : CTC network ");
            if ( getUrlForCTC("https://cn-ms.samsungapps.com/getCNVasURL.as") ){
                baseURI = mUpdateUriCTC;
                Log.e("UpdateCheckThread", "UpdateCheckThread : CTC get URL OK!! ");
            } else {
                baseURI = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
                Log.e("UpdateCheckThread", "UpdateCheckThread : CTC get URL fail!! ");
            }
        } else {
            Log.e("UpdateCheckThread", "UpdateCheckThread : no CTC ");
            baseURI = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
        }
        // The query carries the package, installed version, model, network pair, CSC, SDK level
        // and pd flag, and each value is appended as it is returned.
        String uri = baseURI + "?appId=" + mPackageName;
        uri += "&versionCode=" + getVersionCode();
        uri += "&deviceId=" + deviceId;
        uri += "&mcc=" + szMCC;
        uri += "&mnc=" + szMNC;
        uri += "&csc=" + getCSC();
        uri += "&sdkVer=" + String.valueOf(Build.VERSION.SDK_INT);
        uri += "&pd=" + getPD();
        Log.i("UpdateCheckThread", "StubUpdateCheck url : " + uri);
        // A false result only means the request or parse failed; it is logged and there is no
        // retry.
        boolean ret = checkUpdate(uri);
        Log.e("UpdateCheckThread", "end StubUpdateCheck : " + ret);
        if(!ret) {
            Log.i("UpdateCheckThread", "STATUS_ERROR_NETWORK");
        } else {
            Log.i("UpdateCheckThread", "checkUpdate true");
        }
    }

    /**
     * Returns true when the whole reply is parsed and false on any exception. Values written
     * before the exception stay stored, because each editor.apply() runs as soon as its tag is
     * read.
     */
    private boolean checkUpdate(String surl)  {
        Log.d("UpdateCheckThread", "checkUpdate : " + surl);
        boolean ret = true;
        URL url = null;
        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            url = new URL(surl);
            is = url.openStream();
            // A null encoding lets the parser work out the character set from the stream itself.
            xpp.setInput(is, null);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = xpp.getName();
                    Log.i("UpdateCheckThread", "tag : " + tag);
                    // At a START_TAG event getText() returns null, so the element's text is only
                    // read after next() moves onto its TEXT event.
                    String text = xpp.getText();
                    Log.i("UpdateCheckThread", "text : " + text);
                    if(tag.equals("appId")) {
                        // next() consumes the TEXT event here and the loop's own next() then moves
                        // past it, so each recognised element's text is read once.
                        if(xpp.next() == XmlPullParser.TEXT) {
                            text = xpp.getText();
                            Log.i("UpdateCheckThread", "appId : " + text);
                        }
                    }
                    if (tag.equals("resultCode")) {
                        if (xpp.next() == XmlPullParser.TEXT) {
                            text = xpp.getText();
                            Log.i("UpdateCheckThread", "StubUpdateCheck result : " + text);
                            if (text.equals(STATUS_UPDATE)) {
                                Log.i("UpdateCheckThread", "STATUS_UPDATE");
                                // Do nothing.
                            } else if (text.equals(STATUS_ERROR_NO_CONTENTS)) {
                                Log.i("UpdateCheckThread", "STATUS_ERROR_NO_CONTENTS");
                                // Writing 0 as the latest version means UpdateManager's
                                // installed-below-stored test cannot pass for that package while
                                // its installed code is 0 or more; other package names write
                                // nothing.
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("samsungapps_upgrade",
                                        Context.MODE_PRIVATE).edit();
                                Log.i("UpdateCheckThread", "STATUS_ERROR_NO_CONTENTS mPackageName : "+mPackageName);
                                if ("com.samsung.android.svoice".equals(mPackageName)) {
                                    editor.putInt("latest_version_code_vsf", 0);
                                } else if ("com.samsung.svoice.sync".equals(mPackageName)) {
                                    editor.putInt("latest_version_code_plm", 0);
                                }
                                editor.apply();
                            } else if (text.equals(STATUS_ERROR_LATEST)) {
                                Log.i("UpdateCheckThread", "STATUS_ERROR_LATEST");
                                // Do nothing.
                            }
                        }
                    }
                    if (tag.equals("downloadURI")) {
                        if (xpp.next() == XmlPullParser.TEXT) {
                            // The download address is only logged; nothing here stores or uses it.
                            text = trimCDATA(xpp.getText());
                            Log.i("UpdateCheckThread", "downloadURI : " + text);
                        }
                    }
                    if (tag.equals("versionCode")) {
                        Log.i("UpdateCheckThread", "versionCode ");
                        if (xpp.next() == XmlPullParser.TEXT) {
                            text = xpp.getText();
                            // Non-numeric text throws NumberFormatException, which the generic
                            // handler below catches, making the method return false.
                            int versionCodeValue = Integer.parseInt(text);
                            Log.i("UpdateCheckThread", "versionCodeValue : " + versionCodeValue);
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("samsungapps_upgrade",
                                    Context.MODE_PRIVATE).edit();
                            Log.i("UpdateCheckThread", "mPackageName : "+mPackageName);
                            if ("com.samsung.android.svoice".equals(mPackageName)) {
                                editor.putInt("latest_version_code_vsf", versionCodeValue);
                            } else if ("com.samsung.svoice.sync".equals(mPackageName)) {
                                editor.putInt("latest_version_code_plm", versionCodeValue);
                            }
                            // The server flag is saved with the version; UpdateManager ignores the
                            // version unless its own flag matches, so a version saved with flag 1
                            // is not used while the flag reads 0.
                            editor.putInt("app_update_server",Integer.parseInt(getPD()));
                            editor.apply();
                        }
                    }
                }
                eventType = xpp.next();
            }
        }
        catch (XmlPullParserException e) {
            Log.e("UpdateCheckThread", "xml parsing error " + e.getMessage());
            ret = false;
        }
        catch (SocketException e) {
            Log.e("UpdateCheckThread", "network is unavailable " + e.getMessage());
            ret = false;
        }
        catch (UnknownHostException e) {
            Log.e("UpdateCheckThread", "server is not response " + e.getMessage());
            ret = false;
        }
        catch (IOException e) {
            Log.e("UpdateCheckThread", "network error " + e.getMessage());
            ret = false;
        }
        catch (Exception e) {
            Log.e("UpdateCheckThread", "Exception " + e.getMessage());
            ret = false;
        }
        finally {
            // url is null only when the URL constructor threw, and then the stream was never
            // opened; this close runs after both success and failure.
            if (url != null) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.d("UpdateCheckThread", "IOException " + e.toString());
                    } catch (Exception e) {
                        Log.e("UpdateCheckThread", "Exception " + e.getMessage());
                    }
                }
            }
        }
        Log.d("UpdateCheckThread", "checkUpdate ret: " + ret);
        return ret;
    }
}
