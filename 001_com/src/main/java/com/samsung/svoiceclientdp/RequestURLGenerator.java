/*
 * Declares how one step of a query relation is turned into a URI from the parameters passed.
 */
package com.samsung.svoiceclientdp;

import java.net.URI;
import java.util.Map;

interface RequestURLGenerator {
    public URI generateURI(QueryURLRelation queryURLRelation, int step,
                           Map<String, String> paramsPassed) throws Exception;
}
