/*
 * Registers URL templates for each query type in one static map shared by every builder, and hands
 * them back by query type. The constructor picks a filler method from the category and provider
 * strings. Each filler calls createQueryURLObject, which numbers the given URLs from 1 in a
 * SparseArray and wraps them through the QueryURLRelation builder chain. Because the map is
 * static, entries from every builder constructed so far stay visible, and registering a key again
 * replaces it. A builder must have been constructed for a category before getQueryURLRelations can
 * find that category's keys.
 */
package com.samsung.svoiceclientdp30;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * This class can be used to build different URL relations based on different categories
 * like Weather, POI etc and different providers like CMA, WNChina etc.
 *
 */
public class QueryURLRelationBuilder {
	
	/**
	 * Keyed by query type such as "weather.coord". CMA and WeatherNewsChina weather both write
	 * "weather.city" and "weather.coord", so the weather builder constructed last decides which
	 * templates those keys hold.
	 */
	public static Map<String, QueryURLRelation> queryURLRelationMap = 
			new HashMap<String, QueryURLRelation>();
	
	/**
	 * This constructor builds queryUrlRelations based on the category
	 * and provider
	 * 
	 * @param category
	 * @param provider
	 */
	public QueryURLRelationBuilder(String category, String provider){
		// Category and provider are compared ignoring case, so "weather" with "cma" matches. A
		// null category, or a null provider that reaches a comparison, throws
		// NullPointerException, and an unmatched pair leaves the map untouched.
		if(category.equalsIgnoreCase("Weather")){
			if(provider.equalsIgnoreCase("CMA")){
				createQueryURLRelationsForWeather();
			}else if (provider.equalsIgnoreCase("WeatherNewsChina")){
				createQueryURLRelationsForWNWeather();
			}
		}else if(category.equalsIgnoreCase("POI")){
			if(provider.equalsIgnoreCase("Dianping")){
				createQueryURLRelationsForDianpingPOI();
			}
		}else if(category.equalsIgnoreCase("Calender")){
				// The provider is never checked for "Calender", so any provider string, even null,
				// fills the calendar entries.
				createQueryURLRelationsForCalendar();				
		}else if(category.equalsIgnoreCase("Clock")){
			if(provider.equalsIgnoreCase("CMA")){
				createQueryURLRelationsForClock();
			}
		} else if(category.equalsIgnoreCase("Flight")){
			if(provider.equalsIgnoreCase("Flight")){
				createQueryURLRelationsForFlight();
			}
		}
	}
	
	/**
	 * The key is matched exactly and case-sensitively. A key that no builder has registered yet
	 * raises a checked Exception naming that key, rather than returning null.
	 */
	public QueryURLRelation getQueryURLRelations(String queryType) throws Exception{
		if(!queryURLRelationMap.containsKey(queryType)){
		    throw new Exception("No QueryURLRelation found for the queryType = '"+queryType+"'");
		}
		return queryURLRelationMap.get(queryType);
	}
	
	private void createQueryURLRelationsForDianpingPOI(){
		queryURLRelationMap.put("poi.city", 
				createQueryURLObject("poi.city", 1, "http://api.dianping.com/v1/business/find_businesses?city=@city@" +
						"&region=@region@&latitude=@latitude@&longitude=@longitude@&category=@category@&sort=@sort@" +
						"&limit=@limit@&radius=@radius@&keyword=@keyword@"));
		
		queryURLRelationMap.put("poi.coord", 
				createQueryURLObject("poi.coord", 1, "http://api.dianping.com/v1/business/find_businesses?" +
						"latitude=@latitude@&longitude=@longitude@&category=@category@&sort=@sort@&limit=@limit@" +
						"&keyword=@keyword@&radius=@radius@"));
	}
	
	private void createQueryURLRelationsForWeather(){
		// Each CMA weather query stores four templates under keys 1 to 4: a first lookup by city
		// (by lon/lat for weather.coord), then observe, air and forecast requests that take
		// @areaid@ instead.
		queryURLRelationMap.put("weather.city",
				createQueryURLObject("weather.city", 4, "http://webapi.weather.com.cn/data/citysearch/n/?city=@city@&type=observe&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=observe&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=air&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=forecast&date=@date@&appid=@appid@"));
		queryURLRelationMap.put("weather.coord",
				createQueryURLObject("weather.coord", 4, "https://geo.weather.com.cn/ag9/?lon=@lon@&lat=@lat@&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=observe&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=air&date=@date@&appid=@appid@",
						"http://webapi.weather.com.cn/data/?areaid=@areaid@&type=forecast&date=@date@&appid=@appid@"));
	}
	
	private void createQueryURLRelationsForCalendar(){
		queryURLRelationMap.put("calendar.getnextholiday_getholidaywithdate",
				createQueryURLObject("calendar.getnextholiday_getholidaywithdate", 1, 
						"http://dataportal.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&date=@date@&language=@language@"));
		queryURLRelationMap.put("calendar.getnextdatefromholiday_getprevdatefromholiday",
				createQueryURLObject("calendar.getnextdatefromholiday_getprevdatefromholiday", 1, 
						"http://dataportal.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&holiday=@holiday@&date=@date@&language=@language@"));
		queryURLRelationMap.put("calendar.getholidaywithperiod",
				createQueryURLObject("calendar.getholidaywithperiod", 1, 
						"http://dataportal.example/dataportal/SamsungDataRequest.php?domain=Clock&provider=samsung&querytype=@querytype@&startdate=@startdate@&enddate=@enddate@&language=@language@"));
		// These two entries hold query-string fragments that begin with "&" rather than whole
		// URLs, each stored as its only key-1 template.
		queryURLRelationMap.put("calendar_latlong",
				createQueryURLObject("calendar_latlong", 1, "&lat=@lat@&long=@long@")); 
		queryURLRelationMap.put("calendar_timecountry",
				createQueryURLObject("calendar_timecountry", 1, "&currentdatetime=@currentdatetime@&countrycode=@countrycode@")); 
	}

	private void createQueryURLRelationsForClock(){
		// In the four relative clock queries, key 1 is built from the plain tokens and key 2 from
		// the rel-prefixed tokens, covering each coord/city pairing.
		queryURLRelationMap.put("clock.coord.relative.coord",
				createQueryURLObject("clock.coord.relative.coord", 2, "http://geoip.weather.com.cn/webapi/locate/?lon=@lon@&lat=@lat@",
						"http://geoip.weather.com.cn/webapi/locate/?lon=@rellon@&lat=@rellat@"));
		queryURLRelationMap.put("clock.coord.relative.city",
				createQueryURLObject("clock.coord.relative.city", 2, "http://geoip.weather.com.cn/webapi/locate/?lon=@lon@&lat=@lat@",
						"http://webapi.weather.com.cn/data/search/?city=@relcity@"));
		queryURLRelationMap.put("clock.city.relative.coord",
				createQueryURLObject("clock.city.relative.coord", 2, "http://webapi.weather.com.cn/data/search/?city=@city@",
						"http://geoip.weather.com.cn/webapi/locate/?lon=@rellon@&lat=@rellat@"));
		queryURLRelationMap.put("clock.city.relative.city",
				createQueryURLObject("clock.city.relative.city", 2, "http://webapi.weather.com.cn/data/search/?city=@city@",
						"http://webapi.weather.com.cn/data/search/?city=@relcity@"));
		queryURLRelationMap.put("clock.coord",
				createQueryURLObject("clock.coord", 1, "http://geoip.weather.com.cn/webapi/locate/?lon=@longitude@&lat=@latitude@"));
		// With a count of 0 the loop stores nothing, so "NOT NEEDED" never enters the url map and
		// this relation's map is empty.
		queryURLRelationMap.put("clock.device",
				createQueryURLObject("clock.device", 0, "NOT NEEDED"));
		queryURLRelationMap.put("clock.city",
				createQueryURLObject("clock.city", 1, "http://webapi.weather.com.cn/data/search/?city=@city@"));
	}

	private void createQueryURLRelationsForFlight(){
		// Both flight queries call the same endpoint. flyno adds @vNum@ and @date@, cityname adds
		// @date@, @depName@ and @arrName@, and the remaining tokens are shared.
		queryURLRelationMap.put("flight.flyno",
				createQueryURLObject("flight.flyno", 1, "https://mss.rsscc.com/dynamic/flight?" +
						"p=@p@&client=@client@&imei=@imei@&t=@t@&user=@user@" +
						"&serialNumber=@serialNumber@&cmd=@cmd@&vNum=@vNum@&date=@date@&sign=@sign@"));

		queryURLRelationMap.put("flight.cityname",
				createQueryURLObject("flight.cityname", 1, "https://mss.rsscc.com/dynamic/flight?" +
						"p=@p@&client=@client@&imei=@imei@&t=@t@&user=@user@" +
						"&serialNumber=@serialNumber@&cmd=@cmd@&date=@date@&depName=@depName@&arrName=@arrName@&sign=@sign@"));
	}
	
	private QueryURLRelation createQueryURLObject(String queryOption, Integer noOfURLs, String... urls){
		// URL keys start at 1
		SparseArray<String> urlMap = new SparseArray<String>();
		for(int i = 0; i < noOfURLs; i++){
			urlMap.put(i+1, urls[i]);
		}
		
		return new QueryURLRelation.QueryURLRelationMapper()
				.setQueryOption(queryOption)
				.setNoOfURLs(noOfURLs)
				.setUrlMap(urlMap)
				.createQueryURLRelation();
	}

	private void createQueryURLRelationsForWNWeather(){
		// For a city query WeatherNewsChina uses two templates, a city search followed by a
		// weather request by @lat@/@lon@, while the coordinate query goes straight to the weather
		// request.
		queryURLRelationMap.put("weather.city",
				createQueryURLObject("weather.city", 2, "https://api.cn-weathernews.cn/api/searchcity.cgi?query=@city@&format=JSON",
						"https://api.cn-weathernews.cn/api/weather.cgi?lat=@lat@&lon=@lon@&format=JSON"));
		queryURLRelationMap.put("weather.coord",
				createQueryURLObject("weather.coord", 1,
						"https://api.cn-weathernews.cn/api/weather.cgi?lat=@lat@&lon=@lon@&format=JSON"));
	}
}
