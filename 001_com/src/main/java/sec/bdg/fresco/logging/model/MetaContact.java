package sec.bdg.fresco.logging.model;

/**
 * Contact meta of a call or message log. The id is the contact id the recommender scores.
 */
public class MetaContact extends Meta {

	private String id;

	public MetaContact() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
