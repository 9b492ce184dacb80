/*
 * Image meta with one url field, built by MetaJsonParser for image content logs.
 */
package sec.bdg.fresco.logging.model;

public class MetaImage extends Meta {

	String url;
	
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
