/*
 * Pairs one contact identifier with a double score; setters store values unchecked and getters
 * return them as stored.
 */
package sec.bdg.onewordcall.model.itf;

/**
 * 통화 등급
 *
 */
public class CalleeScore {

	
	private String contactId;
	
	private double score;

	
	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

}
