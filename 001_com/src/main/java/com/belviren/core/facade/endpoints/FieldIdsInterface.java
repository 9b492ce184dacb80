package com.belviren.core.facade.endpoints;

/**
 * A dialog field id: the dialog state the server or the client dialog manager is in, by its
 * engine string.
 */
public interface FieldIdsInterface {
    String getValue();
}
