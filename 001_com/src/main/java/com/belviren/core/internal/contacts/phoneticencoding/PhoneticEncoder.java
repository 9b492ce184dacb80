package com.belviren.core.internal.contacts.phoneticencoding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the phonetic encoders. Each encoder stores its encoded names in extra data rows
 * whose mimetype is the source row's mimetype plus getMimeType(), and caches the names it has
 * encoded until clearCachedValues().
 */
public abstract class PhoneticEncoder {

    private final Map<String, String> cachedValues = new HashMap<String, String>();

    /** Suffix added to a source mimetype to name the encoded rows. */
    public abstract String getMimeType();

    public abstract boolean canEncode(String word);

    public abstract String encode(String word);

    /** Data columns whose values are encoded. */
    public abstract String[] getDataColumns();

    /** Source mimetypes this encoder reads. */
    protected abstract String[] getDataKinds();

    /** The where clause part that compares the encoded query words with the given columns. */
    public abstract String getNameQueryPart(List<String> nameWords, String... columnNames);

    /** The mimetypes of the encoded rows, one per source data kind. */
    public List<String> getMimetypeList() {
        List<String> mimetypes = new ArrayList<String>();
        for (String kind : getDataKinds()) {
            mimetypes.add(kind + getMimeType());
        }
        return mimetypes;
    }

    protected boolean cacheContainsValue(String word) {
        return cachedValues.containsKey(word);
    }

    protected String getCachedValue(String word) {
        return cachedValues.get(word);
    }

    protected void addCachedValue(String word, String encoded) {
        cachedValues.put(word, encoded);
    }

    public void clearCachedValues() {
        cachedValues.clear();
    }
}
