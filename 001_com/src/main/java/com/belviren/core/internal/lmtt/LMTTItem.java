package com.belviren.core.internal.lmtt;

/**
 * One change of the user's vocabulary for the server's language model: an item of a type (contact,
 * song, playlist) that was inserted, updated or deleted, by its id on the phone.
 */
class LMTTItem {

    enum LmttItemType {
        TYPE_CONTACT,
        TYPE_SONG,
        TYPE_PLAYLIST
    }

    enum LmttChangeType {
        INSERT,
        UPDATE,
        DELETE
    }

    final LmttItemType type;
    final LmttChangeType changeType;
    final long uid;

    LMTTItem(LmttItemType type, LmttChangeType changeType, long uid) {
        this.type = type;
        this.changeType = changeType;
        this.uid = uid;
    }
}
