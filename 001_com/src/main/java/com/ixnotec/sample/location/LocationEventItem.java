package com.ixnotec.sample.location;

/**
 * Sample application event implementation.  
 * 
 * factor: equality ignores everything but item type.
 */
public class LocationEventItem extends LocationItem {

    public LocationEventItem(String name, String address) {
        super(name, address);
    }
    
    @Override
    public int compareTo(LocationItem another) {
        // All event items compare equal; other item types defer to the LocationItem ordering.
        return another instanceof LocationEventItem ? 0 :  super.compareTo(another);
    }
}
