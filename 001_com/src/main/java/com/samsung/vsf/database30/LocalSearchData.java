package com.samsung.vsf.database30;

import java.util.ArrayList;

/**
 * Parsed local search (navigation, points of interest, personal destinations) result that the
 * parsers hand to the native data handler and the app.
 */
public class LocalSearchData {

    private String actionName;
    private String actionType;
    private String dataType;
    private String requestedCity;
    private String listCount;
    private String location;
    private String requestedBusinessName;
    private String categoryName;
    private String requestedLandmarkName;
    private String requestedState;
    private ArrayList<PoiItems> poiItemsList;
    private String latitude;
    private String longitude;
    private String sourceCity;
    private String destinationType;
    private String index;
    private String more_url;
    private String myplace_Id;
    private String myplace_method_Id;
    private String myplace_address;

    public LocalSearchData() {
    }

    public LocalSearchData(String actionName, String actionType, String dataType, String requestedCity,
            String listCount, String location, String requestedBusinessName, String categoryName,
            String requestedLandmarkName, String requestedState, ArrayList<PoiItems> poiItemsList,
            String latitude, String longitude, String sourceCity) {
        this.actionName = actionName;
        this.actionType = actionType;
        this.dataType = dataType;
        this.requestedCity = requestedCity;
        this.listCount = listCount;
        this.location = location;
        this.requestedBusinessName = requestedBusinessName;
        this.categoryName = categoryName;
        this.requestedLandmarkName = requestedLandmarkName;
        this.requestedState = requestedState;
        this.poiItemsList = poiItemsList;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sourceCity = sourceCity;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getMyplace_Id() {
        return myplace_Id;
    }

    public void setMyplace_Id(String myplace_Id) {
        this.myplace_Id = myplace_Id;
    }

    public String getMyplace_method_Id() {
        return myplace_method_Id;
    }

    public void setMyplace_method_Id(String myplace_method_Id) {
        this.myplace_method_Id = myplace_method_Id;
    }

    public void setMyplace_address(String myplace_address) {
        this.myplace_address = myplace_address;
    }

    /**
     * One point of interest of a search result, with the request it answered.
     */
    public static class PoiItems {
        private String poiName;
        private String businessURL;
        private String distance;
        private String address;
        private String city;
        private String state;
        private String zipCode;
        private String country;
        private String phoneNumber;
        private String longitude;
        private String latitude;
        private String email;
        private String hours;
        private String reviewCount;
        private String ratingCount;
        private String userRating;
        private String requestedCity;
        private String requestedBusinessName;
        private String category;
        private String location;
        private String requestedState;
        private String units;
        private String reviewText;

        public PoiItems(String poiName, String businessURL, String distance, String address, String city,
                String state, String zipCode, String country, String phoneNumber, String longitude,
                String latitude, String email, String hours, String reviewCount, String ratingCount,
                String userRating, String requestedCity, String requestedBusinessName, String category,
                String location, String requestedState, String units, String reviewText) {
            this.poiName = poiName;
            this.businessURL = businessURL;
            this.distance = distance;
            this.address = address;
            this.city = city;
            this.state = state;
            this.zipCode = zipCode;
            this.country = country;
            this.phoneNumber = phoneNumber;
            this.longitude = longitude;
            this.latitude = latitude;
            this.email = email;
            this.hours = hours;
            this.reviewCount = reviewCount;
            this.ratingCount = ratingCount;
            this.userRating = userRating;
            this.requestedCity = requestedCity;
            this.requestedBusinessName = requestedBusinessName;
            this.category = category;
            this.location = location;
            this.requestedState = requestedState;
            this.units = units;
            this.reviewText = reviewText;
        }
    }
}
