/*
 * Registers URL templates for a domain and provider into a static map keyed by query type, and
 * looks them up by that key. The constructor picks one registration method from the domain name,
 * compared case-insensitively. Weather, POI and clock also require the matching provider; calendar
 * ignores the provider. Because the map is static, entries from every builder built so far pile up
 * and are visible to all instances, and a later put with the same key replaces the earlier entry.
 * Each entry goes through createQueryURLObject, which numbers the templates from 1 in the order
 * given.
 */
package com.samsung.svoiceclientdp;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class QueryURLRelationBuilder {
    /**
     * Shared by every instance; nothing here ever removes an entry.
     */
    public static Map<String, QueryURLRelation> queryURLRelationMap = new HashMap<String, QueryURLRelation>();

    /**
     * The constructor calls all the Query type Constructors based on the domain and the provider
     */
    public QueryURLRelationBuilder(String domain, String serviceProvider) {
        // domain must not be null, and serviceProvider must not be null once a weather, POI or
        // clock branch is reached. An unknown domain or provider registers nothing, so later
        // lookups throw.
        if(domain.equalsIgnoreCase(SvoiceClientDPConstants.WEATHER_DOMAIN_NAME)) {
            if(serviceProvider.equalsIgnoreCase(SvoiceClientDPConstants.CMA_PROVIDER_NAME) == true) {
                createQueryURLRelationsForWeather();
            }
        } else if (domain.equalsIgnoreCase(SvoiceClientDPConstants.POI_DOMAIN_NAME)) {
            if(serviceProvider.equalsIgnoreCase(SvoiceClientDPConstants.DIANPING_PROVIDER_NAME) == true) {
                createQueryURLRelationsForDianpingPOI();
            }
        } 
        else if(domain.equalsIgnoreCase(SvoiceClientDPConstants.CALENDAR_DOMAIN_NAME)) {
            createQueryURLRelationsForCalendar();
        }
        else if(domain.equalsIgnoreCase(SvoiceClientDPConstants.CLOCK_DOMAIN_NAME)) {
            if(serviceProvider.equalsIgnoreCase(SvoiceClientDPConstants.CMA_PROVIDER_NAME) == true) {

                createQueryURLRelationsForClock();
            }
        }

    }

    /**
     * Lookup is exact and case-sensitive: "weather.city" is found once weather was registered,
     * while "Weather.City" throws an Exception that names the key.
     */
    public QueryURLRelation getQueryURLRelations(String queryTypeSample) throws Exception{
        if(queryURLRelationMap.containsKey(queryTypeSample)) {
            return queryURLRelationMap.get(queryTypeSample);
        }
        throw new Exception("No QueryURLRelation found for the queryType = '" + queryTypeSample + "'");
    }


    private void createQueryURLRelationsForDianpingPOI() {
        queryURLRelationMap.put("poi.city", createQueryURLObject("poi.city" , 1, "http://api.dianping.com/v1/business/find_businesses?" +
                "city=@city@&region=@region@&latitude=@latitude@&longitude=@longitude@&category=@category@&sort=@sort@&limit=@limit@&radius=@radius@&keyword=@keyword@"));

        queryURLRelationMap.put("poi.coord", createQueryURLObject("poi.coord" , 1, "http://api.dianping.com/v1/business/find_businesses?" +
                "latitude=@latitude@&longitude=@longitude@&category=@category@&sort=@sort@&limit=@limit@&keyword=@keyword@&radius=@radius@"));
    }

    /**
     * Both weather queries have five steps. Step 1 differs: a city search for weather.city, or an
     * HTTPS coordinate URL for weather.coord, which NetworkTask sends through its HTTPS helper.
     * Steps 2 to 5 share the observe, air, temp and forecast templates, whose type markers are the
     * ones propogate checks, so a timeout on step 3 or 4 returns null instead of throwing.
     */
    private void createQueryURLRelationsForWeather() {
        queryURLRelationMap.put("weather.city", createQueryURLObject("weather.city" , 5, "http://webapi.weather.com.cn/data/search/?city=@city@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=observe&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=air&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=temp&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=forecast&date=@date@&appid=@appid@"));

        queryURLRelationMap.put("weather.coord", createQueryURLObject("weather.coord", 5, "https://geo.weather.com.cn/ag9/?lon=@lon@&lat=@lat@&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=observe&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=air&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=temp&date=@date@&appid=@appid@",
                "http://webapi.weather.com.cn/data/?areaid=@areaid@&type=forecast&date=@date@&appid=@appid@"));
    }

    /**
     * The first three calendar entries are complete URLs. The last two hold query-string fragments
     * that begin with "&".
     */
    private void createQueryURLRelationsForCalendar() {
        queryURLRelationMap.put("calendar.getnextholiday_getholidaywithdate", createQueryURLObject("calendar.getnextholiday_getholidaywithdate" , 1, "http://clock-cp.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&date=@date@&language=@language@"));

        queryURLRelationMap.put("calendar.getnextdatefromholiday_getprevdatefromholiday", createQueryURLObject("calendar.getnextdatefromholiday_getprevdatefromholiday" , 1,
                "http://clock-cp.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&holiday=@holiday@&date=@date@&language=@language@"));

        queryURLRelationMap.put("calendar.getholidaywithperiod", createQueryURLObject("calendar.getholidaywithperiod" , 1,
                "http://clock-cp.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&startdate=@startdate@&enddate=@enddate@&language=@language@"));

        queryURLRelationMap.put("calendar_latlong", createQueryURLObject("calendar_latlong" , 1,
                "&lat=@lat@&long=@long@"));
        queryURLRelationMap.put("calendar_timecountry", createQueryURLObject("calendar_timecountry" , 1,
                "&currentdatetime=@currentdatetime@&countrycode=@countrycode@"));
    }

    /**
     * Each relative clock query has two steps: the first uses the base coordinates or city and the
     * second the rel-prefixed ones, in the order the key names them.
     */
    private void createQueryURLRelationsForClock(){
        queryURLRelationMap.put("clock.coord.relative.coord", createQueryURLObject("clock.coord.relative.coord" , 2,
                "http://geoip.weather.com.cn/webapi/locate/?lon=@lon@&lat=@lat@",
                "http://geoip.weather.com.cn/webapi/locate/?lon=@rellon@&lat=@rellat@"));

        queryURLRelationMap.put("clock.coord.relative.city", createQueryURLObject("clock.coord.relative.city" , 2,
                "http://geoip.weather.com.cn/webapi/locate/?lon=@lon@&lat=@lat@",
                "http://webapi.weather.com.cn/data/search/?city=@relcity@"));

        queryURLRelationMap.put("clock.city.relative.coord", createQueryURLObject("clock.city.relative.coord" , 2,
                "http://webapi.weather.com.cn/data/search/?city=@city@",
                "http://geoip.weather.com.cn/webapi/locate/?lon=@rellon@&lat=@rellat@"));

        queryURLRelationMap.put("clock.city.relative.city", createQueryURLObject("clock.city.relative.city" , 2,
                "http://webapi.weather.com.cn/data/search/?city=@city@",
                "http://webapi.weather.com.cn/data/search/?city=@relcity@"));


        queryURLRelationMap.put("clock.coord", createQueryURLObject("clock.coord" , 1,
                "http://geoip.weather.com.cn/webapi/locate/?lon=@lon@&lat=@lat@"));

        // With a count of 0, createQueryURLObject stores no template, so the "NOT NEEDED" string
        // is never kept and the URL map stays empty.
        queryURLRelationMap.put("clock.device", createQueryURLObject("clock.device" , 0,
                "NOT NEEDED"));

        queryURLRelationMap.put("clock.city", createQueryURLObject("clock.city" , 1,
                "http://webapi.weather.com.cn/data/search/?city=@city@"));

    }

    /**
     * Stores urls[i] under key i+1 for each i below steps, so steps = 2 gives keys 1 and 2. Extra
     * urls are ignored, and a steps value larger than urls.length throws
     * ArrayIndexOutOfBoundsException.
     */
    private QueryURLRelation createQueryURLObject(String queryOption, Integer steps, String...urls) {
        SparseArray<String> urlMap = new SparseArray<String>();
        for(int i = 0; i < steps; i++) {
            urlMap.put(i+1, urls[i]);
        }

        QueryURLRelation queryURLRelation = new QueryURLRelation.QueryURLRelationMapper().setQueryOption(queryOption)
                .setNoOfURLs(steps)
                .setUrlMap(urlMap)
                .createQueryURLRelation();

        return queryURLRelation;
    }
}
