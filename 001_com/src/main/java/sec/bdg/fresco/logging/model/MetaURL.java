package sec.bdg.fresco.logging.model;

/**
 * Visited page meta; Gson fills url from the JSON field named url.
 */
public class MetaURL extends Meta {

	String url;

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
