package com.jalteren.sdk;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jalteren.sdk.network.response.JalterenError;

/**
 * <p>
 * Represents an error result from an JALTEREN SDK function call.
 * </p>
 */
public class Error {
    
    /**
     * MIN_VALUE marks "no server status id", and toString leaves the id out in that case.
     */
    private int errorId = Integer.MIN_VALUE;
    
    private Type type = Type.SDK_ERROR;
    
    private String causeMessage = "";
    
    public enum Type {
        
        NETWORK_ERROR, SDK_ERROR, SERVER_ERROR
        
    }
    
    public Error(final VolleyError cause) {
        // Taken first as a fallback. For an JalterenError it is replaced by the server status text.
        this.causeMessage = cause.getLocalizedMessage();
        // Only an JalterenError sets errorId. A plain ServerError also maps to SERVER_ERROR but keeps
        // errorId at MIN_VALUE.
        if (cause instanceof JalterenError) {
            this.errorId = ((JalterenError)cause).getStatusId();
            type = Type.SERVER_ERROR;
            causeMessage = ((JalterenError)cause).getStatusText();
        } else if (cause instanceof NetworkError || cause instanceof TimeoutError) {
            type = Type.NETWORK_ERROR;
        } else if (cause instanceof ServerError) {
            type = Type.SERVER_ERROR;
        } else {
            type = Type.SDK_ERROR;
        }
        // When neither source gives a message, the class name is used instead, for example
        // "TimeoutError".
        if (causeMessage == null)
            causeMessage = cause.getClass().getSimpleName();
    }
    
    public Error(final String cause) {
        this.causeMessage = cause;
        this.type = Type.SDK_ERROR;
    }
    
    public Type getErrorType() {
        return this.type;
    }
    
    /**
     * Status ID from a server response.
     * 
     * <p><code>IMPORTANT NOTE:</code> the value of this property is undefined 
     * unless the <code>ErrorType</code> value is set to <code>ErrorType.SERVER_ERROR</code>.
     * When the <code>ErrorType</code> value is set to anything else, the value of this property is undefined and
     * should not be used.
     * </p>
     * 
     * @return status ID from a server response
     */
    public int getErrorId() {
        return this.errorId;
    }
    
    /**
     * Error message from the error cause.
     * 
     * @return error message from the error cause
     */
    public String getErrorMessage() {
        return this.causeMessage;
    }
    
    @Override
    public final String toString() {
        
        final StringBuilder sb = new StringBuilder();
        sb.append(this.type);
        sb.append(": ");
        
        // A server error prints as "SERVER_ERROR: 42: text", and a network error as
        // "NETWORK_ERROR: text".
        if (this.errorId != Integer.MIN_VALUE) {
            sb.append(this.errorId);
            sb.append(": ");
        }
        
        sb.append(this.causeMessage);
        
        return sb.toString();
    }
}
