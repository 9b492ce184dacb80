package sec.bdg.fresco.logging.model;

/**
 * One logged user activity: when and where it happened, its LogType and LogCategory codes and
 * its meta as JSON (read back with MetaJsonParser).
 */
public class ActivityLog {

	private long timestamp;
	private double latitude;
	private double longitude;
	private int type;
	private int category;
	private String meta;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getMeta() {
		return meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
	}
}
