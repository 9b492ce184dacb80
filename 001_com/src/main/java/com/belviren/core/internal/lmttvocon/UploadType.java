/*
 * Lists the kinds of content that can be uploaded, each paired with a fixed slot name string
 * returned by getSlotName.
 */
package com.belviren.core.internal.lmttvocon;

public enum UploadType {
    CONTACT("contacts"),
    SONG("songs"),
    ARTIST("artists"),
    ALBUM("albums"),
    PLAYLIST("playlists"),
    APPLICATION("application_names");

    private final String slotName;

    private UploadType(String slotName) {
        this.slotName = slotName;
    }

    public String getSlotName() {
        return slotName;
    }
}
