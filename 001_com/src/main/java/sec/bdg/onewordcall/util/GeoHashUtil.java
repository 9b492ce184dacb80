package sec.bdg.onewordcall.util;

/**
 * Geohash encoding: the latitude and longitude ranges are halved in turn, longitude first, and
 * every five bits give one base32 character.
 */
public class GeoHashUtil {

	private static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

	/**
	 * Full-length geohash, 12 characters.
	 */
	private static final int DEFAULT_PRECISION = 12;

	public static String encode(double latitude, double longitude) {
		return encode(latitude, longitude, DEFAULT_PRECISION);
	}

	public static String encode(double latitude, double longitude, int precision) {
		double[] latitudeRange = {-90.0, 90.0};
		double[] longitudeRange = {-180.0, 180.0};
		StringBuilder geoHash = new StringBuilder();
		boolean evenBit = true;
		int bit = 0;
		int ch = 0;
		while (geoHash.length() < precision) {
			double[] range = evenBit ? longitudeRange : latitudeRange;
			double value = evenBit ? longitude : latitude;
			double mid = (range[0] + range[1]) / 2;
			if (value >= mid) {
				ch = (ch << 1) | 1;
				range[0] = mid;
			} else {
				ch = ch << 1;
				range[1] = mid;
			}
			evenBit = !evenBit;
			if (++bit == 5) {
				geoHash.append(BASE32[ch]);
				bit = 0;
				ch = 0;
			}
		}
		return geoHash.toString();
	}
}
