/*
 * Maps string keys to SparseVector values, as a HashMap whose put ignores null values instead of
 * storing them.
 */
package sec.bdg.contact.recommender.core.model;

import java.util.HashMap;

public class ContextSparseVector extends HashMap<String, SparseVector> {

    // constructor
    public ContextSparseVector() {
        super();
    }

    // override HashMap<String, SparseVector>() put method
    @Override
    public SparseVector put(String key, SparseVector value) {
        // A null value leaves any existing entry for the key untouched and returns null, as if
        // there had been no earlier mapping.
        if (value == null)
            return null;
        else
            return super.put(key, value);
    }
}
