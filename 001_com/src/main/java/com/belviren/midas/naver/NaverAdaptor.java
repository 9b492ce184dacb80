package com.belviren.midas.naver;

import com.belviren.core.internal.localsearch.LocalSearchAdaptor;
import com.belviren.core.internal.localsearch.LocalSearchListing;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Local search results from the Korean portal: the parsed answer, listed by each place's title.
 */
public class NaverAdaptor extends LocalSearchAdaptor {
    private final NaverXMLParser naverXML;

    public NaverAdaptor(NaverXMLParser naverXML) {
        super(toListings(naverXML));
        this.naverXML = naverXML;
    }

    public NaverXMLParser getNaverXML() {
        return naverXML;
    }

    private static List<LocalSearchListing> toListings(NaverXMLParser naverXML) {
        List<LocalSearchListing> listings = new ArrayList<LocalSearchListing>();
        for (Hashtable<String, String> item : naverXML.itemList) {
            listings.add(new LocalSearchListing(item.get("title")));
        }
        return listings;
    }
}
