package com.samsung.svoiceclientdp30;

import java.net.URI;

/**
 * Data source addressed solely by the URI that GetURI returns.
 */
public interface GETDataSource extends IDataSource
{
	/**
	 * This function returns the uri of the data source
	 * @return uri of the data source
	 */
	public URI GetURI();
}
