package com.jalteren.sdk.transport;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.model.XmlEntityBase;
import com.jalteren.sdk.network.response.JalterenError;
import com.jalteren.sdk.utils.JalterenDateUtils;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A request to one API of the traffic service. The server path is set by the RequestExecutor
 * from the server type; the API name is appended to it as a path segment and the parameters go
 * into the query. Responses are JSON, or XML for result classes based on XmlEntityBase; a status
 * other than 0 is delivered as a JalterenError.
 *
 * @param <T> the result entity.
 */
public class JalterenRequest<T extends IEntity> extends Request<T> implements IJalterenRequest {

    private static final Logger logger = LoggerFactory.getLogger(JalterenRequest.class);

    /** Status id the server reports for an expired auth token. */
    static final int TOKEN_EXPIRED_STATUS_ID = 43;

    private static final int REQUEST_TIMEOUT_MS = 10000;
    private static final int REQUEST_MAX_RETRIES = 1;
    private static final int REQUEST_BACKOFF_MULT = 2;

    public interface IOnTokenExpiredListener {
        void onTokenExpiredError(IJalterenRequest request);
    }

    private final Class<T> resultClass;
    private final Response.Listener<T> successListener;
    private final Response.ErrorListener errorListener;
    private final String apiName;
    private final ServerType serverType;
    private final Map<String, String> params;
    private final boolean tokenRequired;
    private final boolean baseUrlRequired;
    private final boolean attachPhs;
    private final boolean attachPhsBreadcrumbs;
    private final boolean compressResponse;
    private final String payloadContentType;
    private final byte[] payload;
    private String serverPath = "";
    private IOnTokenExpiredListener tokenExpiredListener;

    private JalterenRequest(Builder<T> builder) {
        super(builder.method, null, builder.errorListener);
        resultClass = builder.resultClass;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        apiName = builder.apiName;
        serverType = builder.serverType;
        params = builder.params;
        tokenRequired = builder.tokenRequired;
        baseUrlRequired = builder.baseUrlRequired;
        attachPhs = builder.attachPhs;
        attachPhsBreadcrumbs = builder.attachPhsBreadcrumbs;
        compressResponse = builder.compressResponse;
        payloadContentType = builder.payloadContentType;
        payload = builder.payload;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, REQUEST_BACKOFF_MULT));
    }

    @Override
    public ICancellable execute() {
        RequestExecutor.getInstance().execute(this);
        return this;
    }

    @Override
    public String getUrl() {
        StringBuilder path = new StringBuilder(serverPath == null ? "" : serverPath);
        if (!TextUtils.isEmpty(apiName)) {
            path.append('/').append(apiName);
        }
        Uri.Builder builder = Uri.parse(path.toString()).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!TextUtils.isEmpty(param.getValue())) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (compressResponse) {
            return Collections.singletonMap("Accept-Encoding", "gzip");
        }
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return payloadContentType != null ? payloadContentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return payload;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        logger.debug("[{}]-{} {}", response.statusCode, getShortName(), getUrl());
        try {
            return Response.success(parse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(parseNetworkError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError error = volleyError;
        // A failed HTTP status may still carry a body with the service status.
        if (!(error instanceof JalterenError) && !(error instanceof ParseError) && error.networkResponse != null
                && error.networkResponse.data != null && error.networkResponse.data.length > 0) {
            try {
                parse(error.networkResponse);
            } catch (JalterenError e) {
                error = e;
            } catch (VolleyError e) {
                error = new ServerError(volleyError.networkResponse);
                error.initCause(e);
            }
        }
        if (error instanceof JalterenError && ((JalterenError) error).getStatusId() == TOKEN_EXPIRED_STATUS_ID
                && tokenExpiredListener != null) {
            tokenExpiredListener.onTokenExpiredError(this);
        }
        return error;
    }

    private T parse(NetworkResponse response) throws VolleyError {
        T entity;
        try {
            String body = new String(decode(response), HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            if (XmlEntityBase.class.isAssignableFrom(resultClass)) {
                entity = new Persister().read(resultClass, body, false);
            } else {
                entity = new Gson().fromJson(body, resultClass);
            }
            entity.postParse();
        } catch (Exception e) {
            throw new ParseError(e);
        }
        if (entity.getStatusId() != 0) {
            if (entity.getStatusId() == Integer.MIN_VALUE) {
                throw new ParseError(response);
            }
            throw new JalterenError(entity.getStatusId(), entity.getStatusText());
        }
        return entity;
    }

    private static byte[] decode(NetworkResponse response) throws IOException {
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        if (!"gzip".equalsIgnoreCase(encoding)) {
            return response.data;
        }
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    @Override
    public ServerType getServerType() {
        return serverType;
    }

    @Override
    public String getShortName() {
        return TextUtils.isEmpty(apiName) ? params.get(RequestParams.ACTION) : apiName;
    }

    @Override
    public boolean isTokenNeeded() {
        return tokenRequired;
    }

    @Override
    public boolean isBaseURLNeeded() {
        return baseUrlRequired;
    }

    @Override
    public boolean shouldAttachPhs() {
        return attachPhs;
    }

    @Override
    public boolean shouldAttachPhsBreadcrumbs() {
        return attachPhsBreadcrumbs;
    }

    @Override
    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    @Override
    public void setParameter(String name, String value) {
        params.put(name, value);
    }

    @Override
    public String getParameter(String name) {
        return params.get(name);
    }

    @Override
    public void setOnTokenExpiredListener(IOnTokenExpiredListener listener) {
        tokenExpiredListener = listener;
    }

    @Override
    public String toString() {
        return getShortName() + " " + getUrl();
    }

    /**
     * Collects what a request needs; the RequestFactory makes one per API.
     */
    public static class Builder<T extends IEntity> {
        private final Class<T> resultClass;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;
        private String apiName = "";
        private ServerType serverType = ServerType.MOBILE;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private boolean tokenRequired = true;
        private boolean baseUrlRequired = true;
        private boolean attachPhs = true;
        private boolean attachPhsBreadcrumbs = false;
        private boolean compressResponse = true;
        private int method = Method.GET;
        private String payloadContentType;
        private byte[] payload;

        public Builder(Class<T> resultClass) {
            this.resultClass = resultClass;
        }

        public Builder<T> setSuccessListener(Response.Listener<T> listener) {
            successListener = listener;
            return this;
        }

        public Builder<T> setErrorListener(Response.ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public Builder<T> setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder<T> setServerType(ServerType serverType) {
            this.serverType = serverType;
            return this;
        }

        /**
         * A null value leaves the parameter out; dates are sent in the service's UTC time format.
         */
        public Builder<T> setParameter(String name, Object value) {
            if (value == null) {
                params.remove(name);
            } else if (value instanceof Date) {
                params.put(name, JalterenDateUtils.getStringFromDateUtc((Date) value));
            } else {
                params.put(name, String.valueOf(value));
            }
            return this;
        }

        public Builder<T> tokenRequired(boolean required) {
            tokenRequired = required;
            return this;
        }

        public Builder<T> baseUrlRequired(boolean required) {
            baseUrlRequired = required;
            return this;
        }

        public Builder<T> attachPhs(boolean attach) {
            attachPhs = attach;
            return this;
        }

        public Builder<T> attachPhsBreadcrumbs(boolean attach) {
            attachPhsBreadcrumbs = attach;
            return this;
        }

        public Builder<T> setCompressResponse(boolean compress) {
            compressResponse = compress;
            return this;
        }

        public Builder<T> setPayload(int method, String contentType, byte[] body) {
            this.method = method;
            payloadContentType = contentType;
            payload = body;
            return this;
        }

        /**
         * Sends the object as a JSON POST body.
         */
        public Builder<T> setPayload(Object body) {
            return setPayload(Method.POST, "application/json; charset=utf-8",
                    new Gson().toJson(body).getBytes(Charset.forName("utf-8")));
        }

        public JalterenRequest<T> build() {
            return new JalterenRequest<T>(this);
        }
    }
}
