/*
 * Holds one parsed result as a plain value object: a data type string, a command name string, and
 * the payload shapes the result may carry. These are a single movie record, a list of place
 * records, a list of movie-choice records, one URL, one region/address record and a single place
 * record. After the no-argument constructor every payload getter returns a non-null empty instance
 * or empty list. The full constructor replaces them with the caller's values and copies only the
 * two lists. The nested static classes are string holders filled by their constructors; only the
 * two list element types allow a later change, through setMoreUrl.
 */
package com.samsung.vsf.database;

import java.util.ArrayList;

/**
 * A caller can read every payload getter, whichever kind of result was stored; nothing here
 * records which payload is meaningful apart from the datatype and commandName strings.
 */
public final class NaverData {
    /**
     * Unlike the payload fields, datatype and commandName have no initialiser, so they stay null
     * after the no-argument constructor.
     */
    private String datatype;
    private String commandName;
    /**
     * Payload fields are built eagerly so a default NaverData never hands out null; the full
     * constructor can still overwrite the single-object fields with null.
     */
    private NaverMovieSingleData naverMovieSingleData = new NaverMovieSingleData();
    private NaverUrlData naverUrlData = new NaverUrlData();
    private NaverRegionData naverRegionData = new NaverRegionData();
    /**
     * Both lists start empty rather than null, and the full constructor keeps these empty lists
     * when it is passed null.
     */
    private ArrayList<NaverLocalData> naverLocalData = new ArrayList<NaverLocalData>();
    private ArrayList<NaverMovieChoiceData> naverMovieChoiceData = new ArrayList<NaverMovieChoiceData>();
    private NaverLocalDataSingle naverLocalDataSingle = new NaverLocalDataSingle();

    /**
     * Leaves both strings null and every payload as an empty instance or empty list.
     */
    public NaverData() {
    }

    /**
     * The annotation is needed because clone() returns Object, and the cast back to a generic
     * ArrayList cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    public NaverData(NaverMovieSingleData naverMovieSingleData,
                     ArrayList<NaverLocalData> naverLocalData, ArrayList<NaverMovieChoiceData> naverMovieChoiceData,
                     NaverUrlData naverUrlData, NaverRegionData naverRegionData,
                     NaverLocalDataSingle naverLocalDataSingle, String datatype, String commandName) {
        // The single-object payloads are stored by reference, with no copy and no null check.
        this.naverMovieSingleData = naverMovieSingleData;
        this.naverUrlData = naverUrlData;
        this.naverRegionData = naverRegionData;
        // A null list skips the copy, so the empty list from the field initialiser stays and
        // getNaverLocalData never returns null.
        if (naverLocalData != null) {
            // clone() makes a shallow copy: adding to or removing from the caller's list later
            // does not affect this object, but the element objects are shared, so setMoreUrl on
            // one is seen through both lists.
            this.naverLocalData = (ArrayList<NaverLocalData>) naverLocalData.clone();
        }
        if (naverMovieChoiceData != null) {
            this.naverMovieChoiceData = (ArrayList<NaverMovieChoiceData>) naverMovieChoiceData.clone();
        }
        // Unlike the lists, a null argument here replaces the default instance, so
        // getNaverLocalDataSingle can return null after this constructor.
        this.naverLocalDataSingle = naverLocalDataSingle;
        this.datatype = datatype;
        this.commandName = commandName;

    }

    public NaverMovieSingleData getNaverMovieSingleData() {
        return naverMovieSingleData;
    }

    public NaverUrlData getNaverUrlData() {
        return naverUrlData;
    }

    public NaverRegionData getNaverRegionData() {
        return naverRegionData;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes items changes this
     * object's contents.
     */
    public ArrayList<NaverLocalData> getNaverLocalData() {
        return naverLocalData;
    }

    public ArrayList<NaverMovieChoiceData> getNaverMovieChoiceData() {
        return naverMovieChoiceData;
    }

    public String getDatatype() {
        return this.datatype;
    }

    public String getCommandName() {
        return this.commandName;
    }

    public NaverLocalDataSingle getNaverLocalDataSingle() {
        return naverLocalDataSingle;
    }

    /**
     * The only setter on the outer class; it lets the single-place payload be replaced after
     * construction and accepts null.
     */
    public void setNaverLocalDataSingle(NaverLocalDataSingle naverLocalDataSingle) {
        this.naverLocalDataSingle = naverLocalDataSingle;
    }

    /**
     * Carries the same place fields as NaverLocalData, but holds a map image instead of a
     * more-results URL and has no setter.
     */
    public static class NaverLocalDataSingle {
        private String reviewScore;
        private String detailUrl;
        private String distance;
        private String reviewCount;
        private String address;
        private String title;
        private String phoneNumber;
        private String category;
        private String mapImage;

        public NaverLocalDataSingle() {
        }

        /**
         * All parameters are Strings, so a call that swaps two arguments still compiles; callers
         * must follow this exact order, where pN is stored as phoneNumber.
         */
        public NaverLocalDataSingle(String reviewScore, String detailUrl,
                                    String distance, String reviewCount, String address, String title,
                                    String pN, String category, String mapImage) {
            this.reviewScore = reviewScore;
            this.detailUrl = detailUrl;
            this.distance = distance;
            this.reviewCount = reviewCount;
            this.address = address;
            this.title = title;
            this.phoneNumber = pN;
            this.category = category;
            this.mapImage = mapImage;

        }

        public String getReviewScore() {
            return reviewScore;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getDistance() {
            return distance;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCategory() {
            return category;
        }

        public String getmapImage() {
            return mapImage;
        }
    }

    /**
     * Every field, including runtime, rating and openDate, is kept as text exactly as supplied;
     * nothing here parses or checks them.
     */
    public static class NaverMovieSingleData {
        private String title;
        private String poster;
        private String grade;
        private String runtime;
        private String directors;
        private String actors;
        private String openDate;
        private String detailUrl;
        private String samenamesUrl;
        private String bookingUrl;
        private String domain;
        private String genre;
        private String playflag;
        private String rating;

        public NaverMovieSingleData() {
        }

        /**
         * The parameter order differs from the field order (poster comes first, title ninth), and
         * since all are Strings, a swapped argument only shows up as wrong data.
         */
        public NaverMovieSingleData(String poster, String detailUrl, String grade,
                                    String bookingUrl, String openDate, String genre, String domain,
                                    String playflag, String title, String samenamesUrl, String rating,
                                    String actors, String runtime, String directors) {
            this.poster = poster;
            this.detailUrl = detailUrl;
            this.grade = grade;
            this.bookingUrl = bookingUrl;
            this.openDate = openDate;
            this.genre = genre;
            this.domain = domain;
            this.playflag = playflag;
            this.title = title;
            this.samenamesUrl = samenamesUrl;
            this.rating = rating;
            this.actors = actors;
            this.runtime = runtime;
            this.directors = directors;
        }

        public String getPoster() {
            return poster;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getGrade() {
            return grade;
        }

        public String getBookingUrl() {
            return bookingUrl;
        }

        public String getOpenDate() {
            return openDate;
        }

        public String getGenre() {
            return genre;
        }

        public String getDomain() {
            return domain;
        }

        public String getPlayflag() {
            return playflag;
        }

        public String getTitle() {
            return title;
        }

        public String getSamenamesUrl() {
            return samenamesUrl;
        }

        public String getRating() {
            return rating;
        }

        public String getActors() {
            return actors;
        }

        public String getRuntime() {
            return runtime;
        }

        public String getDirectors() {
            return directors;
        }

    }

    /**
     * Element type of the place list; moreUrl is its only field that can change after
     * construction.
     */
    public static class NaverLocalData {
        private String reviewScore;
        private String detailUrl;
        private String distance;
        private String reviewCount;
        private String address;
        private String title;
        private String phoneNumber;
        private String category;
        private String moreUrl;

        public NaverLocalData() {
        }

        public NaverLocalData(String reviewScore, String detailUrl,
                              String distance, String reviewCount, String address, String title,
                              String pN, String category, String moreUrl) {
            this.reviewScore = reviewScore;
            this.detailUrl = detailUrl;
            this.distance = distance;
            this.reviewCount = reviewCount;
            this.address = address;
            this.title = title;
            this.phoneNumber = pN;
            this.category = category;
            this.moreUrl = moreUrl;

        }

        public String getReviewScore() {
            return reviewScore;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getDistance() {
            return distance;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCategory() {
            return category;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        /**
         * The element is shared with any list it was cloned from, so a URL set here is visible
         * through every list that holds this element.
         */
        public void setMoreUrl(String url) {
            this.moreUrl = url;
        }

    }

    /**
     * Element type of the movie-choice list; only moreUrl can change after construction.
     */
    public static class NaverMovieChoiceData {
        private String title;
        private String poster;
        private String grade;
        private String openDate;
        private String serviceUrl;
        private String rating;
        private String actors;
        private String directors;
        private String moreUrl;

        public NaverMovieChoiceData() {
        }

        public NaverMovieChoiceData(String poster, String grade, String openDate,
                                    String title, String serviceUrl, String rating, String actors, String directors,
                                    String moreUrl) {
            this.poster = poster;
            this.grade = grade;
            this.openDate = openDate;
            this.title = title;
            this.serviceUrl = serviceUrl;
            this.rating = rating;
            this.actors = actors;
            // Goes through setMoreUrl, which only assigns the field, so the result is the same as
            // a direct assignment.
            this.setMoreUrl(moreUrl);
            this.directors = directors;
        }

        public String getPoster() {
            return poster;
        }

        public String getGrade() {
            return grade;
        }

        public String getOpenDate() {
            return openDate;
        }

        public String getTitle() {
            return title;
        }

        public String getserviceUrl() {
            return serviceUrl;
        }

        public String getRating() {
            return rating;
        }

        public String getActors() {
            return actors;
        }

        public String getDirectors() {
            return directors;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String url) {
            this.moreUrl = url;
        }
    }

    /**
     * Wraps one URL string; the default instance held by NaverData returns null from getUrl.
     */
    public static class NaverUrlData {
        private String url;

        public NaverUrlData() {
        }

        public NaverUrlData(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Every field is a String, including isNewAddress, so callers must compare its text rather
     * than test a boolean.
     */
    public static class NaverRegionData {
        private String isNewAddress;
        private String mapImage;
        private String moreUrl;
        private String route;
        private String zipCode;
        private String matchAddress;
        private String address;

        public NaverRegionData() {
        }

        public NaverRegionData(String isNewAddress, String mapImage, String moreUrl,
                               String route, String zipCode, String matchAddress, String address) {
            this.isNewAddress = isNewAddress;
            this.mapImage = mapImage;
            this.moreUrl = moreUrl;
            this.route = route;
            this.zipCode = zipCode;
            this.matchAddress = matchAddress;
            this.address = address;
        }

        public String getIsNewAddress() {
            return isNewAddress;
        }

        public String getMapImage() {
            return mapImage;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public String getRoute() {
            return route;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getMatchAddress() {
            return matchAddress;
        }

        public String getAddress() {
            return address;
        }

    }
}
