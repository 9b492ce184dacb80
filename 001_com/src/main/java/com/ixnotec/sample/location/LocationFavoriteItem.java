package com.ixnotec.sample.location;

/**
 * Sample application favorite implementation.  
 * 
 * factor: equality ignores everything but item type.
 */
public class LocationFavoriteItem extends LocationItem {

    public LocationFavoriteItem(String name, String address) {
        super(name, address);
    }
    
    @Override
    public int compareTo(LocationItem another) {
        // Every favorite compares equal to every other favorite; other types use the base
        // ordering.
        return another instanceof LocationFavoriteItem ? 0 :  super.compareTo(another);
    }
}
