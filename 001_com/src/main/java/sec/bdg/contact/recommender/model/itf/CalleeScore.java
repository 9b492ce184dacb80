package sec.bdg.contact.recommender.model.itf;

/**
 * This type of class is used for interface
 */
public class CalleeScore {
    /**
     * Only setters exist; the values leave this class through Gson serialization in
     * CalleeList.toJson.
     */
    private String contactId;
    private double score;


    public CalleeScore() {
    }


    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
