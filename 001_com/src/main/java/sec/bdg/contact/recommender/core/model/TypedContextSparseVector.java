/*
 * Builds a two-level map from a string key to a ContextSparseVector, and from there to a
 * SparseVector. Its put ignores null inner maps, and fromJson builds the whole structure from a
 * JSON string with Gson.
 */
package sec.bdg.contact.recommender.core.model;

import com.google.gson.Gson;

import java.util.HashMap;

public class TypedContextSparseVector extends HashMap<String, ContextSparseVector> {

    // constructor
    public TypedContextSparseVector() {
        super();
    }

    // override HashMap<String, ContextSparseVector>() put method
    @Override
    public ContextSparseVector put(String key, ContextSparseVector value) {
        if (value == null)
            return null;
        else
            return super.put(key, value);
    }

    // json string to TypedContextSparseVector
    public static TypedContextSparseVector fromJson(String json) {
        Gson gson = new Gson();
        // Gson fills the nested maps from the class's declared generic map types, and a new Gson
        // instance is created on each call.
        return gson.fromJson(json, TypedContextSparseVector.class);
    }

}
