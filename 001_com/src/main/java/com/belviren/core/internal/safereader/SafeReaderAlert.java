package com.belviren.core.internal.safereader;

import java.io.Serializable;

/**
 * An incoming item the safe reader reads out to the driver: its id and type in the provider it
 * came from, and who sent it.
 */
public abstract class SafeReaderAlert implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long id;
    private final String type;
    private final String address;

    protected SafeReaderAlert(long id, String type, String address) {
        this.id = id;
        this.type = type;
        this.address = address;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    /** The name to read out for the sender: the sender's name, else the address. */
    public abstract String getSenderDisplayName();
}
