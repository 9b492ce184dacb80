package sec.bdg.fresco.logging.model;

/**
 * Web search meta; Gson fills keyword from the JSON field named keyword.
 */
public class MetaWebSearch extends Meta {

	String keyword;

	public String getKeyword() {
		return this.keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
