/*
 * Reads the response body as XML into the class given at construction with Simple XML's Persister,
 * then accepts it only when its status id is 0. The default MIN_VALUE becomes a ParseError and
 * other nonzero ids a JalterenError carrying the server text. VolleyErrors propagate unchanged,
 * and any other failure, such as XML that does not fit the class, is wrapped in ParseError.
 * Subclasses can supply a Strategy through getSerializationStrategy.
 */
package com.jalteren.sdk.parser.xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalteren.sdk.network.response.JalterenError;
import com.jalteren.sdk.parser.INetworkResponseParser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

/**
 * Base non-abstract entity parser based on the Simple XML library.
 * This parser reads an entity of the specific class defined at construction stage.
 *
 * @param <T>
 */
public class JalterenXMLGSONParserBase<T extends XMLEntityBase> implements INetworkResponseParser<T> {
    protected Class<T> clazz;
    protected T entity;

    public JalterenXMLGSONParserBase(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(NetworkResponse response) throws VolleyError {
        T result;
        try {
            // Entity parsing
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Serializer serializer;
            // A null strategy gives a default Persister; the method is called again to build the
            // custom one, so an override should return the same strategy each time.
            if (getSerializationStrategy() == null) {
                serializer = new Persister();
            } else {
                serializer = new Persister(getSerializationStrategy());
            }
            T entity = serializer.read(clazz, xml);

            // Status checking
            if (entity.getStatusId() != 0) {
                if (entity.getStatusId() == Integer.MIN_VALUE) {
                    throw new ParseError(response);
                } else {
                    throw new JalterenError(entity.getStatusId(), entity.getStatusText());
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

    /**
     * Override to specify custom deserialization strategy
     */
    public Strategy getSerializationStrategy() {
        return null;
    }
}
