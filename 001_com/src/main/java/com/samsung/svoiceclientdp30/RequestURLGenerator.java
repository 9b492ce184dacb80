package com.samsung.svoiceclientdp30;

import java.net.URI;
import java.util.Map;

/**
 * <code><pre>
 * CLASS:
 *  RequestURLGenerator
 *
 * DESCRIPTION:
 *  Generates the request URI for a query from its URL relation and parameters
 *  
 * EXTENDS: 
 *  None
 *  
 * IMPLEMENTS:
 *  None
 *
 * </pre></code>
 */
interface RequestURLGenerator {
    /**
     * Declared to throw Exception, so every caller must handle or propagate a general checked
     * exception.
     */
    URI generateURI(QueryURLRelation urlRelation, int requestedData, Map<String, String> params) throws Exception;
}
