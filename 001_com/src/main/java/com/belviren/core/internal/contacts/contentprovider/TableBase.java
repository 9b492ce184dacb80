package com.belviren.core.internal.contacts.contentprovider;

import android.content.Context;
import android.net.Uri;

import com.belviren.core.internal.util.ApplicationAdapter;

import java.util.LinkedHashMap;

/**
 * A table of the core's mirror of the contacts provider: its name, its columns and the URIs under
 * which it is served and from which it is copied.
 */
public abstract class TableBase {
    public static final String AUTHORITY_SUFFIX = ".belviren.contacts";

    /** The mirror provider's authority: the application package plus AUTHORITY_SUFFIX. */
    public static String getAuthority() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public abstract String getTable();

    public abstract String getTableID();

    public abstract String getBasePath();

    public abstract Uri[] getUpdateURIs(String authority);

    public abstract Uri getBaseURI(String authority);

    /** The contacts provider URI the rows are copied from. */
    public abstract Uri getContactsContractUri();

    public abstract LinkedHashMap<String, FieldType> getFieldsMap();

    /** Mirror column name for each source column name. */
    public abstract LinkedHashMap<String, String> getRenamedFieldsMap();
}
