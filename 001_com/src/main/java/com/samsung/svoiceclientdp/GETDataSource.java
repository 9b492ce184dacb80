/*
 * Data source contract that also exposes the URI to fetch with GET.
 */
package com.samsung.svoiceclientdp;

import java.net.URI;

public interface GETDataSource extends IDataSource {

	public abstract URI GetURI();
}
