/*
 * Carries three strings that the constructor stores, in argument order, as daynumber, obsdata and
 * daycode. Only getters follow, so no method of the class changes them after construction.
 */
package com.samsung.vsf.database30;

class DayNightCommon {
	
	private String daynumber;
	private String obsdata;
	private String daycode;
	

	public DayNightCommon(String txtshort, String weathericon,String hightemperature) {
        this.daynumber = txtshort;
        this.obsdata = weathericon;
        this.daycode = hightemperature;
    }

	public String getDaynumber() {
		return daynumber;
	}

	public String getObsdata() {
		return obsdata;
	}
	public String getDaycode() {
		return daycode;
	}
}
