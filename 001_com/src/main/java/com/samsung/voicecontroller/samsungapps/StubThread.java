/*
 * Thread subclass that collects the device and network details needed for an update check. These
 * are the SIM's country and network codes, a sales code read from a system file or from a system
 * property, a test flag set by a marker file, and the installed version code of the package passed
 * to the constructor. getUrlForCTC downloads an XML document over HTTP and, if it contains a
 * serverURL element, builds the update-check and download URIs and stores them in two protected
 * fields. getCSC is the only caller of the private file and property readers. The helpers share
 * only the context, the package name and those two URI fields.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StubThread extends Thread {

    protected static final String TAG = StubThread.class.getName();
    protected static final String SERVER_URL_CHECK = "http://update-check.example/stub/stubUpdateCheck.as";
    protected static final String SERVER_URL_CTC = "http://update-cn.example/getCNVasURL.as";
    private static final String CSC_PATH = "/system/csc/sales_code.dat";
    private static final String PD_TEST_PATH = "/sdcard/go_to_andromeda.test";
    protected Context mContext;
    /**
     * Empty until getUrlForCTC reaches a closing serverURL tag; the value then depends on the text
     * read before that tag.
     */
    protected String mUpdateUriCTC = "";
    protected String mDownloadUriCTC = "";
    private String mPackage;

    protected StubThread(Context context, String packageName) {
        mContext = context;
        mPackage = packageName;
        // The thread is named after the class so it is easy to find in thread dumps and logs.
        setName(TAG);
    }

    /**
     * Strips CDATA markers wherever they appear and then trims whitespace, so "<![CDATA[ 1.2 ]]>"
     * becomes "1.2".
     */
    protected String trimCDATA(String szSrc) {
        szSrc = szSrc.replace("<![CDATA[", "");
        szSrc = szSrc.replace("]]>", "");
        return szSrc.trim();
    }

    /**
     * The first three digits of the SIM operator are the country code, so "310260" gives "310". If
     * the operator string has fewer than three characters, or there is no telephony service, the
     * result is "".
     */
    protected String getMCC() {
        String mcc = "";
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            final String simOperator = telMgr.getSimOperator();
            if (simOperator != null && simOperator.length() >= 3) {
                mcc = simOperator.substring(0, 3);
            }
        }
        return mcc;
    }

    /**
     * Needs more than three characters and returns everything after the country code, so "310260"
     * gives "260". Otherwise it falls back to "00", not "" as getMCC does.
     */
    protected String getMNC() {
        String mnc = "00";
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            final String simOperator = telMgr.getSimOperator();
            if (simOperator != null && simOperator.length() > 3) {
                mnc = simOperator.substring(3);
            }
        }
        return mnc;
    }

    /**
     * When the sales-code file is missing, the sales code is read from the ro.csc.sales_code
     * property, first through reflection and then through SemSystemProperties if the first read
     * came back empty. When the file exists, the first three characters of its content are used,
     * and a null or "FAIL" read gives "".
     */
    protected String getCSC() {
        String value = "";
        if (isCSCExistFile() == false) {
            value = SystemProperties_get("ro.csc.sales_code");
            Log.d(TAG, "SDP : " + value);
            if (TextUtils.isEmpty(value) == true) {
                try {
                    value = SemSystemProperties.get("ro.csc.sales_code");
                    Log.d(TAG, "SEP : " + value);
                } catch (Exception ex) {
                    Log.d(TAG, "Exception " + ex);
                }
            }
        } else {
            value = getCSCVersion();
            if (value == null) {
                Log.e(TAG, "getCSC::getCSCVersion::value is null");
                value = "";
            } else if (value.equalsIgnoreCase("FAIL")) {
                Log.e(TAG, "getCSC::getCSCVersion::Fail to read CSC Version");
                value = "";
            } else {
                // Only the first three characters are the sales code, so content starting "ABC"
                // gives "ABC".
                value = value.substring(0, 3);
            }
            Log.e(TAG, "getCSC:: " + value);
        }

        return value;
    }

    /**
     * Reads at most 20 bytes and decodes them with the platform default charset. A shorter file
     * leaves zero bytes, which become NUL characters at the end of the string. The method returns
     * null if the file is missing or cannot be opened, "FAIL" if the read returns no bytes, and
     * null on any other I/O error.
     */
    private String getCSCVersion() {
        File cscFile = new File(CSC_PATH);

        String ver = null;
        if (cscFile.isFile()) {
            byte[] buff = new byte[20];
            InputStream is = null;
            try {
                is = new FileInputStream(cscFile);
                if (is.read(buff) > 0) {
                    ver = new String(buff);
                } else {
                    ver = new String("FAIL");
                }
            } catch (FileNotFoundException e1) {
                ver = null;
            } catch (IOException IOe) {
                Log.d(TAG, "IOException " + IOe.toString());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            ver = null;
        }
        return ver;
    }

    /**
     * Looks up android.os.SystemProperties.get(String) through reflection and invokes it as a
     * static method. Any failure, such as the class or method not being found, is logged, and ""
     * is returned.
     */
    private String SystemProperties_get(String key) {
        String retVal = "";
        try {
            Class SP = Class.forName("android.os.SystemProperties");

            Method method = SP.getMethod("get", new Class[] {
                    String.class
            });
            Object ret = method.invoke(SP, new Object[] {
                key
            });

            retVal = (String) ret;
        } catch (Exception ex) {
            Log.d(TAG, "Exception " + ex);
        }
        return retVal;
    }

    private boolean isCSCExistFile() {
        boolean isExist = false;

        File file = new File(CSC_PATH);
        try {
            isExist = file.exists();
            if (isExist == false) {
                Log.e(TAG, "CSC is not exist");
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception " + ex.toString());
        }
        return isExist;
    }

    /**
     * Returns the Base64 form of a hex string built from a fixed byte table, or the encoding of an
     * empty string when there is no telephony service.
     */
    protected String getIMEI() {
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        StringBuffer md5 = new StringBuffer();

        if (telMgr != null) {
            try {
                byte[] digest = new byte[] {
                        01, 02, 03, 04, 05, 06, 07, 8, 9, 00, 01, 02
                };
                for (int i = 0; i < digest.length; i++) {
                    md5.append(Integer.toString((digest[i] & 0xf0) >> 4, 16));
                    md5.append(Integer.toString((digest[i] & 0x0f) >> 0, 16));
                }
            } catch (Exception enfe) {
                // ignore
            }
        }

        return Base64.encodeToString(md5.toString().getBytes(), 0).trim();
    }

    /**
     * Returns "1" when the marker file exists and "0" otherwise, including when checking the file
     * throws.
     */
    protected String getPD() {
        String rtnStr = "0";
        File tmpFile = new File(PD_TEST_PATH);
        try {
            if (tmpFile.exists()) {
                rtnStr = "1";
            }
        } catch (Exception e) {
            rtnStr = "0";
        }
        return rtnStr;
    }

    /**
     * Returns true only if a non-empty serverURL text was read. Each URI takes that text as its
     * host part: the update check uses http and the download uses https.
     */
    protected boolean getUrlForCTC(String uri) {
        Log.d(TAG, "getUrlForCTC");
        boolean bReturn = false;
        HttpClient httpclient = new DefaultHttpClient();

        HttpParams httpParams = httpclient.getParams();
        // Both the connect timeout and the read timeout are 120000 ms, which is two minutes each.
        HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
        HttpConnectionParams.setSoTimeout(httpParams, 120000);

        HttpGet httpget = new HttpGet(uri);

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            try {
                // A failure while executing the request or opening the response is only logged
                // here, and parsing then continues on whatever input the parser holds.
                HttpResponse response = httpclient.execute(httpget);
                Log.d(TAG, "getUrlForCTC() response : " + response.getStatusLine().toString());
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        InputStream instream = entity.getContent();
                        parser.setInput(instream, null);
                    } catch (IllegalStateException e) {
                        Log.d(TAG, "IllegalStateException " + e.toString());
                    } catch (IOException ex) {
                        Log.d(TAG, "IOException " + ex.toString());
                    }
                }
            } catch (Exception ex) {
                Log.d(TAG, "Exception " + ex.toString());
            }

            int parserEvent = parser.getEventType();
            String serverURL = "";
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                if (parserEvent == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // Only the text right after the opening serverURL tag is kept; if the element
                    // is empty, or the next event is not text, serverURL keeps its previous value.
                    if (tag.equals("serverURL")) {
                        int type = parser.next();
                        if (type == XmlPullParser.TEXT) {
                            serverURL = parser.getText();
                        }
                    }
                }
                if (parserEvent == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("serverURL")) {
                        // Both URIs are rebuilt at each closing serverURL tag, so with several
                        // such elements the last one parsed wins.
                        mUpdateUriCTC = "http://" + serverURL + "/stub/stubUpdateCheck.as";
                        mDownloadUriCTC = "https://" + serverURL + "/stub/stubDownload.as";
                    }
                }
                parserEvent = parser.next();
            }
            bReturn = !TextUtils.isEmpty(serverURL);
        } catch (XmlPullParserException xmlp) {
            Log.e(TAG, "xml parsing error");
            Log.d(TAG, "XmlPullParserException " + xmlp.toString());
            bReturn = false;
        } catch (SocketException e) {
            Log.d(TAG, "SocketException " + e.toString());
            Log.e(TAG, "network is unavailable");
            bReturn = false;
        } catch (UnknownHostException h) {
            Log.d(TAG, "UnknownHostException " + h.toString());
            Log.e(TAG, "server is not response");
            bReturn = false;
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
            Log.e(TAG, "network error");
            bReturn = false;
        } catch (Exception ex) {
            Log.d(TAG, "Exception " + ex.toString());
            Log.e(TAG, "Exception error");
            bReturn = false;
        } finally {
            // Runs on every path, releasing the client's connections whether or not parsing
            // succeeded.
            if (httpclient != null && httpclient.getConnectionManager() != null) {
                httpclient.getConnectionManager().shutdown();
                Log.e(TAG, "shutdown");
            }
        }
        return bReturn;
    }

    /**
     * Returns -1 if the package is not installed or the lookup throws; otherwise returns the
     * installed versionCode of the package given to the constructor.
     */
    protected int getVersionCode() {
        PackageInfo pInfo = null;
        int versionCode = -1;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mPackage, 0);
        } catch (Exception ex) {
            Log.d(TAG, "Exception " + ex.toString());
        }
        if (pInfo != null) {
            versionCode = pInfo.versionCode;
        }
        return versionCode;
    }
}
