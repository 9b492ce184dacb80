package com.belviren.core.internal.lmtt;

/**
 * A playlist's title, as the language model learns it.
 */
class LMTTPlaylistItem extends LMTTItem {
    final String title;

    LMTTPlaylistItem(LmttChangeType changeType, long uid, String title) {
        super(LmttItemType.TYPE_PLAYLIST, changeType, uid);
        this.title = title;
    }
}
