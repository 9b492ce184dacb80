package com.samsung.svoiceclientdp30;

import android.util.SparseArray;

import java.util.Map;

/**
 * Class for specifying how query option
 * is to be mapped to URLs.
 * Consists of query option, no of urls,
 * and a SparseArray holding the URLs keyed by their index.
 */
public class QueryURLRelation {

	private String queryOption;
	private Integer noOfURLs;
	private SparseArray<String> urlMap = new SparseArray<String>();

	/**
	 * Instances come only from QueryURLRelationMapper.
	 */
	private QueryURLRelation() {

	}

	public Integer getNoOfURLs() {
		return noOfURLs;
	}


	/**
	 * @return urlMap
	 */
	public SparseArray<String> getUrlMap() {
		// Returns the stored array itself, so caller changes affect this relation.
		return urlMap;
	}

	/**
	 * Values are inserted without encoding and unfilled placeholders stay. Returns null when index
	 * has no URL.
	 */
	public String getParameterizedURLMap(Map<String , String> parameterizedURLMap, int index)
	{
		String paramURL = urlMap.get(index);
		if (paramURL != null) {
			for (Map.Entry<String, String> entry : parameterizedURLMap.entrySet()) {
				String pattern = "@" + entry.getKey() + "@";
				paramURL = paramURL.replace(pattern, entry.getValue());
			}
		}
		return paramURL;
	}



	/**
	 * Every setter mutates one shared instance, so createQueryURLRelation returns the same object
	 * each time.
	 */
	public static class QueryURLRelationMapper {
		private QueryURLRelation mQueryURLRelation;

		public QueryURLRelationMapper() {
			mQueryURLRelation = new QueryURLRelation();
		}

		public QueryURLRelationMapper setQueryOption(String queryOption) {
			mQueryURLRelation.queryOption = queryOption;
			return this;
		}

		public QueryURLRelationMapper setNoOfURLs(Integer noOfURLs) {
			mQueryURLRelation.noOfURLs = noOfURLs;
			return this;
		}

		public QueryURLRelationMapper setUrlMap(SparseArray<String> urlMap) {
			// Stores the passed array itself, not a copy.
			mQueryURLRelation.urlMap = urlMap;
			return this;
		}



		public QueryURLRelation createQueryURLRelation() {
			return mQueryURLRelation;
		}


	}

}
