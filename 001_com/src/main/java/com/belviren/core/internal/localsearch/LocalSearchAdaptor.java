package com.belviren.core.internal.localsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a local search, as the local search widget lists them.
 */
public class LocalSearchAdaptor {
    private final List<LocalSearchListing> listings;

    public LocalSearchAdaptor(List<LocalSearchListing> listings) {
        this.listings = listings == null ? new ArrayList<LocalSearchListing>() : listings;
    }

    public int getCount() {
        return listings.size();
    }

    public Object getItem(int position) {
        return listings.get(position);
    }
}
