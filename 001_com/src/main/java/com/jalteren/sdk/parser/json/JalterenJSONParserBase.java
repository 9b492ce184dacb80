/*
 * Decodes the response body as JSON into the class given at construction, using the charset from
 * the headers, and returns it only when its status id is 0. VolleyErrors pass through unchanged;
 * any other exception, such as malformed JSON or an empty body that leaves Gson returning null,
 * becomes a ParseError.
 */
package com.jalteren.sdk.parser.json;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.jalteren.sdk.network.response.JalterenError;
import com.jalteren.sdk.parser.INetworkResponseParser;

public class JalterenJSONParserBase<T extends JSONEntityBase> implements INetworkResponseParser<T> {
    private final Gson gson = new Gson();
    protected Class<T> clazz;
    protected T entity;

    public JalterenJSONParserBase(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(NetworkResponse response) throws VolleyError {
        T result;
        try {
            // Entity parsing
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            entity = gson.fromJson(json, clazz);

            // Status checking
            if (entity.statusId != 0) {
                if (entity.statusId == Integer.MIN_VALUE) {
                    throw new ParseError(response);
                } else {
                    throw new JalterenError(entity.statusId, entity.statusText);
                }
            }

            result = entity;

        } catch (VolleyError e) {
            throw e;
        } catch (Exception e) {
            throw new ParseError(e);
        }

        return result;
    }

}
