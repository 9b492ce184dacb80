/*
 * Holds a query option, its URL count and numbered URL templates, and fills @key@ placeholders in
 * one template on request. Instances come only from the nested QueryURLRelationMapper, since the
 * constructor is private.
 */
package com.samsung.svoiceclientdp;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Map;

public class QueryURLRelation {
    private String queryOption;
    private Integer noOfURLs;
    /**the keys of this map start with "1" and not "0"**/
    private SparseArray<String> urlMap = new SparseArray<String>();

    public String getQueryOption() {
        return queryOption;
    }

    public Integer getNoOfURLs() {
        return noOfURLs;
    }

    public SparseArray<String> getUrlMap() {
        return urlMap;
    }

    private QueryURLRelation() {

    }


    public String getParameterizedURLMap(Map<String, String> params, int urlIndex) {
        String urlToBeReplaced=urlMap.get(urlIndex);

        if(!TextUtils.isEmpty(urlToBeReplaced)) {
            for (Map.Entry<String, String> keyValuePair : params.entrySet()) {
                urlToBeReplaced = urlToBeReplaced.replace("@" + keyValuePair.getKey() + "@", keyValuePair.getValue());
            }
        }
        return urlToBeReplaced;
    }


    public static class QueryURLRelationMapper {
        /**
         * Every setter changes this one instance, and createQueryURLRelation returns that same
         * object, so setters called afterwards still change it.
         */
        private QueryURLRelation mQueryURLRelation = new QueryURLRelation();

        public QueryURLRelationMapper setQueryOption (String queryOption) {
            mQueryURLRelation.queryOption = queryOption;
            return this;
        }

        public QueryURLRelationMapper setNoOfURLs (Integer noOfURLs) {
            mQueryURLRelation.noOfURLs = noOfURLs;
            return this;
        }

        public QueryURLRelationMapper addKeyValueToMap (Integer key, String value) {
            mQueryURLRelation.urlMap.put(key, value);
            return this;
        }

        /**
         * Replaces the map outright, dropping any keys added earlier through addKeyValueToMap.
         */
        public QueryURLRelationMapper setUrlMap (SparseArray<String> urlMap) {
            mQueryURLRelation.urlMap = urlMap;
            return this;
        }

        public QueryURLRelation createQueryURLRelation() {
            return mQueryURLRelation;
        }
    }

}
