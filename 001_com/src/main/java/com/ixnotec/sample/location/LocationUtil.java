package com.ixnotec.sample.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample application location item catalog.  In a real application contact and event sources
 * would consult databases, APIs, or other management services.  This one just provides
 * an example set of location items.
 */
public class LocationUtil {
    private LocationUtil() {
    }
    /**
     * Returns a new list on every call, ordered contacts, then events, then favorites; callers may
     * modify it.
     */
    public static List<LocationItem> getAllItems() {
        List<LocationItem> results = new ArrayList<LocationItem>();

        results.addAll(getContactItems());
        results.addAll(getEventItems());
        results.addAll(getFavoriteItems());

        return results;
    }

    /**
     * The wildcard return type hides the concrete subtype, and callers cannot add items through
     * it.
     */
    public static List< ? extends LocationItem> getContactItems() {
        List<LocationContactItem> results = new ArrayList<LocationContactItem>();

        results.add(new LocationContactItem("Alex Sample", "12 Sample Road Exampletown"));

        return results;
    }

    public static List< ? extends LocationItem> getFavoriteItems() {
        List<LocationFavoriteItem> results = new ArrayList<LocationFavoriteItem>();

        results.add(new LocationFavoriteItem("Home", "34 Example Lane Testville"));

        return results;
    }

    public static List< ? extends LocationItem> getEventItems() {
        List<LocationEventItem> results = new ArrayList<LocationEventItem>();

        results.add(new LocationEventItem("morning meeting", "Example Avenue"));

        return results;
    }
}
