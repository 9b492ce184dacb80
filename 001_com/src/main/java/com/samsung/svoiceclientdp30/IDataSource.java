package com.samsung.svoiceclientdp30;

/**
 * Common contract for data sources; every result, including authentication, is returned as a
 * String.
 */
public interface IDataSource 
{
	/**
	 * This function authenticates against the data source
	 * @return the authentication result
	 */
	public String Authenticate();
    
	/**
	 * This function builds an XML string for the given url
	 * @param url - url of the data source
	 * @return the built XML
	 */
	public String BuildXML(String url);
	
	/**
	 * This function returns the version of a source
	 * @return version of the source
	 */
	public String GetVersion();
}
