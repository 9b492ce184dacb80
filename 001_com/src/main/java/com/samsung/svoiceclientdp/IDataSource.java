package com.samsung.svoiceclientdp;

/**
 * @interface IDataSource
 *            Defines the core methods that are needed for
 *            any data source in the data portal
 * 
 */
public interface IDataSource {

	public abstract String BuildXML(String result);

	public abstract String GetVersion();

	public abstract String Authenticate();
}
