/*
 * Holds a fixed table of tuning settings keyed by the int constants below, with each value stored
 * as a string that callers must parse into the number they need. getProperty is the only way to
 * read it, and nothing here changes the table after the class loads.
 */
package sec.bdg.onewordcall.config;

import java.util.Hashtable;

public class Configurations {
	/*
		The configuration properties
	 */
    public static final int DATA_SIZE_IN_DAYS = 0;
    public static final int DATA_SIZE_IN_COUNT = 1;

    /**
     * Keys sit in separate numeric bands: 0–1 for data size, 16 for recommendation, 32–36 for
     * feature weights and 48–52 for feature shaping. Each key must stay unique, because a reused
     * number would make one put overwrite another.
     */
    public static final int NUM_RECOMMEND = 16;

    public static final int FEATURE_WEIGHT_GEOHASH = 32;
    public static final int FEATURE_WEIGHT_TIMESLOT = 33;
    public static final int FEATURE_WEIGHT_WEEKEND = 34;
    public static final int FEATURE_WEIGHT_RECENTCALL = 35;
    public static final int FEATURE_WEIGHT_VEHICLE = 36;

    public static final int TIMESLOT_SIZE = 48;
    public static final int TIMESLOT_PROJECTION_SIZE = 49;

    public static final int GEOHASH_PRECISION = 50;
    public static final int GEOHASH_SHRINK_FACTOR = 51;

    public static final int RECENTCALL_LIMIT = 52;

    /*
        Other configuration
     */
    private static final Hashtable<Integer,String> prop;

    static {
        prop = new Hashtable<Integer,String>();
        //	DATA SIZE
        prop.put(DATA_SIZE_IN_DAYS, "30");
        prop.put(DATA_SIZE_IN_COUNT, "1000");

        //	Recommendation
        prop.put(NUM_RECOMMEND, "3");

        //	Feature weight
        prop.put(FEATURE_WEIGHT_GEOHASH, "1.0");
        prop.put(FEATURE_WEIGHT_TIMESLOT, "1.0");
        prop.put(FEATURE_WEIGHT_WEEKEND, "2.0");
        prop.put(FEATURE_WEIGHT_RECENTCALL, "3.0");
        prop.put(FEATURE_WEIGHT_VEHICLE, "5.0");

        //	Time feature
        prop.put(TIMESLOT_SIZE, "12");
        prop.put(TIMESLOT_PROJECTION_SIZE, "5");

        //	Location feature
        prop.put(GEOHASH_PRECISION, "7");
        prop.put(GEOHASH_SHRINK_FACTOR, "2");

        //	Recently called callee feature
        prop.put(RECENTCALL_LIMIT, "3");
    }

    /*
        The helping methods
     */
    public static String getProperty(int name) {
        // Returns null for any int that was never put, so callers must check the result before
        // parsing it.
        return prop.get(name);
    }
}
