/*
 * Holds three strings fixed at construction and exposes getters only. Parameters land in
 * differently named fields: txtshort goes to daynumber, weathericon to obsdata and hightemperature
 * to daycode.
 */
package com.samsung.vsf.database;

class DayNightCommon{
    private  String daynumber;
    private  String obsdata;
    private String daycode;
    
    public DayNightCommon(String txtshort,String weathericon, 
                    String hightemperature){
        daynumber =txtshort;
        obsdata = weathericon;
        daycode =hightemperature;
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
