/*
 * Meta subtype holding a single title string with plain accessors.
 */
package sec.bdg.fresco.logging.model;

public class MetaContents extends Meta {

	String title;
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
