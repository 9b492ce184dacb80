package com.jalteren.sdk.transport;

import com.jalteren.sdk.ICancellable;

/**
 * A built request to the traffic service, ready to be sent.
 */
public interface IJalterenRequest extends ICancellable {

    /**
     * Hands the request to the RequestExecutor, which adds base URL, token and PHS and sends it.
     *
     * @return a handle that cancels the request.
     */
    ICancellable execute();

    ServerType getServerType();

    String getShortName();

    boolean isTokenNeeded();

    boolean isBaseURLNeeded();

    boolean shouldAttachPhs();

    boolean shouldAttachPhsBreadcrumbs();

    void setServerPath(String serverPath);

    void setParameter(String name, String value);

    String getParameter(String name);

    String getUrl();

    boolean isCanceled();

    void deliverError(com.android.volley.VolleyError error);

    void setOnTokenExpiredListener(JalterenRequest.IOnTokenExpiredListener listener);
}
