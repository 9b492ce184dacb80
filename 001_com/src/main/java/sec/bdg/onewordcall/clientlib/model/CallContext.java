package sec.bdg.onewordcall.clientlib.model;

/**
 * The moment and place of a call to recommend for: time in milliseconds, latitude and longitude
 * (0 when unknown).
 */
public class CallContext {

	private long timestamp;
	private double latitude;
	private double longitude;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
