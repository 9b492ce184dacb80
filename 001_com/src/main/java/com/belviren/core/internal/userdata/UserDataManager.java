/*
 * Asks the server to delete the user's personal data and can then wipe the app's own local data.
 * deleteUserDataOnServer appends the delete applet path to the ASR server URI and starts a VL HTTP
 * request. A UserDataHTTPHandler receives the response and reports the outcome to the caller's
 * callback on the main thread. On success the caller gets a ServerDataDeletionListener, and local
 * data is cleared only after the caller invokes it. clearLocalData first calls
 * ActivityManager.clearApplicationUserData through reflection and falls back to a "pm clear" shell
 * command.
 */
package com.belviren.core.internal.userdata;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.belviren.core.facade.userdata.IDeleteUserDataCallback;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.lmtt.event.LmttEventHandler;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.CoreServerInfoUtils;
import com.belviren.core.internal.util.ServerErrorUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.http.HttpCallback;
import com.belviren.sdk.internal.http.HttpRequest;
import com.belviren.sdk.internal.http.HttpResponse;
import com.belviren.sdk.internal.http.URL;
import com.belviren.sdk.internal.vlservice.VLHttpServiceRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UserDataManager {

    private final static String DELETE_PERSONAL_DATA_APPLET = "voicepad/deletepersonaldata";

    /**
     * Carries the caller's choice and callback through the asynchronous request; callback may be
     * null, in which case outcomes are dropped.
     */
    private static class UserDataHTTPHandler implements HttpCallback {
        private final boolean deleteLocalData;
        private final IDeleteUserDataCallback callback;

        UserDataHTTPHandler(boolean deleteLocalData, IDeleteUserDataCallback callback) {
            this.deleteLocalData = deleteLocalData;
            this.callback = callback;
        }

        @Override
        public void onResponse(HttpRequest request, HttpResponse response) {
            // Only status 200 is inspected further; any other code becomes a failure with an empty
            // message. A 200 whose XML body yields a non-blank error message is still reported as
            // a failure.
            if (response.responseCode == 200) {

                byte[] responseData = response.getDataAsBytes();
                String tmpErrMsg = null;
                if (responseData != null) {
                    tmpErrMsg = ServerErrorUtil.getErrorMessageFromXML(new ByteArrayInputStream(responseData), UserDataManager.class.getSimpleName());
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final String errorMessage = tmpErrMsg;
                ActivityUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isBlank(errorMessage) && callback != null) {
                            callback.onFailure(errorMessage);
                        } else if (callback != null) {
                            // Local deletion is deferred: it runs only when the callback calls
                            // onSuccess on this listener and deleteLocalData was true. If the
                            // callback never calls it, local data stays.
                            callback.onSuccess(new ServerDataDeletionListener() {
                                @Override
                                public void onSuccess() {
                                    if (deleteLocalData) {
                                        clearLocalData();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                onFailure("");
            }
        }

        @Override
        public void onWillExecuteRequest(HttpRequest request) {

        }

        @Override
        public boolean onTimeout(HttpRequest request) {
            // A timeout is reported like any failure, with an empty message.
            onFailure("");
            return false;
        }

        @Override
        public void onFailure(HttpRequest request) {
            onFailure("");
        }

        @Override
        public void onCancelled(HttpRequest request) {

        }

        /**
         * Posts the failure to the main thread so callback methods always run there; a null
         * callback means nothing is reported.
         */
        private void onFailure(final String msg) {
            if (callback != null) {
                ActivityUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(msg);
                    }
                });
            }

        }
    }

    public interface ServerDataDeletionListener {
        void onSuccess();
    }

    /**
     * The cleared event fires before the request is even started, so it is signalled whether or
     * not the server deletion succeeds.
     */
    public static void deleteUserDataOnServer(final boolean deleteLocalData,
                                              final IDeleteUserDataCallback callback) {
        LmttEventHandler.getInstance().onUserDataCleared();
        String asrUri = CoreServerInfoUtils.getAsrUri(BelvirenAndroidCore.getServerInfo());
        String deleteAppletUri = asrUri + "/" + DELETE_PERSONAL_DATA_APPLET;

        URL appletURL = new URL(deleteAppletUri);

        String dialogId = "";
        HttpRequest currentRequest = VLHttpServiceRequest.createVLRequest("UserDataRequest-Request", new UserDataHTTPHandler(deleteLocalData, callback), appletURL, dialogId);
        currentRequest.start();
    }

    public static void clearLocalData() {
        // When reached through the server path, this fires the cleared event a second time.
        LmttEventHandler.getInstance().onUserDataCleared();
        boolean clearedByApi = false;
        Context appContext = ApplicationAdapter.getInstance().getApplicationContext();

        // clearApplicationUserData exists from API level 19; it is looked up by name at run time
        // rather than called directly.
        if (Integer.valueOf(Build.VERSION.SDK_INT) >= 19) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            try {
                Method clearCache = am.getClass().getMethod("clearApplicationUserData");
                // The boolean the method returns is ignored; clearedByApi becomes true whenever
                // invoke does not throw.
                clearCache.invoke(am);
                clearedByApi = true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Fall back to the package manager shell command when the API call was not possible
        if (!clearedByApi) {
            // Used below API 19 or when the reflective call threw.
            Runtime runtime = Runtime.getRuntime();
            String packageName = appContext.getPackageName();
            String clearCache = "pm clear " + packageName;

            try {
                // exec starts the command without waiting for it, and its exit status is not
                // checked.
                runtime.exec(clearCache);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
