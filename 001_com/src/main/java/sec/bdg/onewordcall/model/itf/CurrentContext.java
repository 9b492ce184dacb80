package sec.bdg.onewordcall.model.itf;

/**
 * 현재 전화를 거려는 시간정보 (시간, 위도, 경도), written into the CalleeList JSON.
 */
public class CurrentContext {

	private long timestamp;
	private double latitude;
	private double longitude;

	public CurrentContext(long timestamp, double latitude, double longitude) {
		this.timestamp = timestamp;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
