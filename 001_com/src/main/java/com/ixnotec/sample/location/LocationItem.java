package com.ixnotec.sample.location;

/**
 * A place the user can be navigated to: its title and address. Items order by kind: contacts,
 * then events, then favorites.
 */
public abstract class LocationItem implements Comparable<LocationItem> {
    private final String title;
    private final String address;

    protected LocationItem(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    private static int rank(LocationItem item) {
        if (item instanceof LocationContactItem) {
            return 0;
        } else if (item instanceof LocationEventItem) {
            return 1;
        } else if (item instanceof LocationFavoriteItem) {
            return 2;
        }
        return 3;
    }

    @Override
    public int compareTo(LocationItem another) {
        return rank(this) - rank(another);
    }

    @Override
    public String toString() {
        return title + ", " + address;
    }
}
