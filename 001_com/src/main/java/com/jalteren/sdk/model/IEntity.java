/*
 * Contract for parsed entities: a post-parse hook plus a status id and text.
 */
package com.jalteren.sdk.model;

public interface IEntity {
	int NO_ID = -1;

    void postParse();
    
    int getStatusId();
    
    String getStatusText();
}
