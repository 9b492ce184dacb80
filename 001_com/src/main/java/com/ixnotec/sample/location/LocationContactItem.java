package com.ixnotec.sample.location;

/**
 * Sample application contact implementation.  
 * 
 * factor: equality ignores everything but item type.
 */
public class LocationContactItem extends LocationItem {

    public LocationContactItem(String name, String address) {
        super(name, address);
    }
    
    /**
     * Any two contact items compare equal; other item types fall back to the LocationItem
     * ordering.
     */
    @Override
    public int compareTo(LocationItem another) {
        return another instanceof LocationContactItem ? 0 :  super.compareTo(another);
    }
}
