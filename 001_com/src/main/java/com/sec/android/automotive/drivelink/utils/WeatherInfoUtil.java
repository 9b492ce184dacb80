/*
 * Turns a numeric weather code into a drawable resource id for a weather icon, in a small or a
 * large size. A static initialization block fills three lookup tables once. The first maps a code
 * to a WeatherType. The other two map each WeatherType to a small drawable or to a large drawable.
 * Each public drawable lookup goes from code to WeatherType to drawable and ends in
 * getWeatherImage, which substitutes a default icon whenever a step finds nothing. Several codes
 * share one WeatherType and several types share one icon, so the 40 stored codes narrow down to a
 * much smaller set of images.
 */
package com.sec.android.automotive.drivelink.utils;

import android.util.SparseArray;

import com.sec.android.automotive.drivelink.R;

import java.util.HashMap;

public class WeatherInfoUtil {

    /**
     * Constant order plays no part in any lookup, because codes reach constants only through
     * weatherCodeMapping. The numbers in the comments here are the keys used there, not ordinals.
     * Each of the 36 constants has an entry in both image maps.
     */
    public enum WeatherType {
        //1..Sunny 2..MostlySunny 3..PartlySunny
        Sunny, MostlySunny, PartlySunny,
        //4..IntemittentClouds 5..HazySunshine 6..MostlyCloudy
        IntemittentClouds, HazySunshine, MostlyCloudy,
        //7..Cloudy 8..DrearyOvercast 11..Fog
        Cloudy, DrearyOvercast, Fog,
        //12..Showers 13..MostlyCloudyWithShowers 14..PartlySunnyWithShowers
        Showers, MostlyCloudyWithShowers, PartlySunnyWithShowers,
        //15..Thunderstorms 16..MostlyCloudyWithThunderStorms 17..PartlySunnyWithThunderStorms 18..Rain
        Thunderstorms, MostlyCloudyWithThunderStorms, PartlySunnyWithThunderStorms, Rain,
        //19..Flurries 20..MostlyCloudyWithFlurries 21..PartlySunnyWithFlurries
        Flurries, MostlyCloudyWithFlurries, PartlySunnyWithFlurries,
        //22..Snow 23..MostlyCloudyWithSnow 24..Ice
        Snow, MostlyCloudyWithSnow, Ice,
        //25..Sleet 26..FreezingRain 29..RainAndSnow
        Sleet, FreezingRain, RainAndSnow,
        //30..Hot 31..Cold 32..Windy
        Hot, Cold, Windy,
        //33..Clear 34..MostlyClear 35..PartlyCloudy
        Clear, MostlyClear, PartlyCloudy,
        //37..HazyMoonlight 38..MostlyCloudyNight
        HazyMoonlight, MostlyCloudyNight,
        //39..PartlyCloudyWithShowers 40..MostlyCloudyWithShowers
        PartlyCloudyWithShowers,
        //41..PartlyCloudyWithThunderStorms 42..PartlyCloudyWithThunderStorms
        PartlyCloudyWithThunderStorms,
        //36..IntemittentCloudsNight
        IntemittentCloudsNight,
        //43..MostlyCloudyWithFlurries 44..MostlyCloudyWithSnow
    }

    /**
     * Keyed by weather code. A code with no entry, such as 0, 9, 10, 27, 28 or anything above 44,
     * makes get return null.
     */
    private static final SparseArray<WeatherType> weatherCodeMapping;
    /**
     * Icons read by getWeatherDrawableSmallSize; every WeatherType constant is a key here.
     */
    private static final HashMap<WeatherType, Integer> weatherCodeToSmallImage;
    /**
     * Icons read by getWeatherDrawable. It holds the same keys as weatherCodeToSmallImage, and
     * each key is paired with the img_68_70 drawable that has the same suffix as its img_39_38
     * entry.
     */
    private static final HashMap<WeatherType, Integer> weatherCodeToImage;
    static {
        //weather icon mapping list
        weatherCodeMapping = new SparseArray<WeatherType>(44);
        // The 44 passed to the constructor is only a starting capacity; 40 codes are stored. Keys
        // go in ascending order, so each SparseArray insert lands at the end of its sorted key
        // array.
        weatherCodeMapping.put(1, WeatherType.Sunny);
        weatherCodeMapping.put(2, WeatherType.MostlySunny);
        weatherCodeMapping.put(3, WeatherType.PartlySunny);
        weatherCodeMapping.put(4, WeatherType.IntemittentClouds);
        weatherCodeMapping.put(5, WeatherType.HazySunshine);
        weatherCodeMapping.put(6, WeatherType.MostlyCloudy);
        weatherCodeMapping.put(7, WeatherType.Cloudy);
        weatherCodeMapping.put(8, WeatherType.DrearyOvercast);
        // Codes 9 and 10 are skipped, so they resolve to no WeatherType and end at the default
        // icon.
        weatherCodeMapping.put(11, WeatherType.Fog);
        weatherCodeMapping.put(12, WeatherType.Showers);
        // Codes 13 and 40 both resolve to MostlyCloudyWithShowers, so either code gives the same
        // icons.
        weatherCodeMapping.put(13, WeatherType.MostlyCloudyWithShowers);
        weatherCodeMapping.put(14, WeatherType.PartlySunnyWithShowers);
        weatherCodeMapping.put(15, WeatherType.Thunderstorms);
        weatherCodeMapping.put(16, WeatherType.MostlyCloudyWithThunderStorms);
        weatherCodeMapping.put(17, WeatherType.PartlySunnyWithThunderStorms);
        weatherCodeMapping.put(18, WeatherType.Rain);
        weatherCodeMapping.put(19, WeatherType.Flurries);
        weatherCodeMapping.put(20, WeatherType.MostlyCloudyWithFlurries);
        weatherCodeMapping.put(21, WeatherType.PartlySunnyWithFlurries);
        weatherCodeMapping.put(22, WeatherType.Snow);
        weatherCodeMapping.put(23, WeatherType.MostlyCloudyWithSnow);
        weatherCodeMapping.put(24, WeatherType.Ice);
        weatherCodeMapping.put(25, WeatherType.Sleet);
        weatherCodeMapping.put(26, WeatherType.FreezingRain);
        // Codes 27 and 28 are skipped and fall through to the default icon like 9 and 10.
        weatherCodeMapping.put(29, WeatherType.RainAndSnow);
        weatherCodeMapping.put(30, WeatherType.Hot);
        weatherCodeMapping.put(31, WeatherType.Cold);
        weatherCodeMapping.put(32, WeatherType.Windy);
        weatherCodeMapping.put(33, WeatherType.Clear);
        weatherCodeMapping.put(34, WeatherType.MostlyClear);
        weatherCodeMapping.put(35, WeatherType.PartlyCloudy);
        // Code 36 maps to IntemittentCloudsNight, the last-declared constant, which shows that
        // code order and declaration order differ.
        weatherCodeMapping.put(36, WeatherType.IntemittentCloudsNight);
        weatherCodeMapping.put(37, WeatherType.HazyMoonlight);
        weatherCodeMapping.put(38, WeatherType.MostlyCloudyNight);
        weatherCodeMapping.put(39, WeatherType.PartlyCloudyWithShowers);
        // This is the second code for MostlyCloudyWithShowers, after 13.
        weatherCodeMapping.put(40, WeatherType.MostlyCloudyWithShowers);
        weatherCodeMapping.put(41, WeatherType.PartlyCloudyWithThunderStorms);
        // Codes 41 and 42 share PartlyCloudyWithThunderStorms.
        weatherCodeMapping.put(42, WeatherType.PartlyCloudyWithThunderStorms);
        // Code 43 repeats the type of code 20, and code 44 repeats the type of code 23.
        weatherCodeMapping.put(43, WeatherType.MostlyCloudyWithFlurries);
        weatherCodeMapping.put(44, WeatherType.MostlyCloudyWithSnow);

        //weather icon mapping for small size
        weatherCodeToSmallImage = new HashMap<WeatherInfoUtil.WeatherType, Integer>();
        // Both image maps are created before either is filled. They are written only in this block
        // and are read afterwards only through getWeatherImage.
        weatherCodeToImage = new HashMap<WeatherInfoUtil.WeatherType, Integer>();
        // Sunny and MostlySunny share one icon, and this same drawable is also the fallback in
        // getWeatherImage.
        weatherCodeToSmallImage.put(WeatherType.Sunny, R.drawable.img_39_38_w_sunny);
        weatherCodeToSmallImage.put(WeatherType.MostlySunny, R.drawable.img_39_38_w_sunny);
        weatherCodeToSmallImage.put(WeatherType.PartlySunny, R.drawable.img_39_38_w_msunny);
        weatherCodeToSmallImage.put(WeatherType.IntemittentClouds, R.drawable.img_39_38_w_msunny);
        weatherCodeToSmallImage.put(WeatherType.HazySunshine, R.drawable.img_39_38_w_msunny);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudy, R.drawable.img_39_38_w_mostly_cloudy);
        weatherCodeToSmallImage.put(WeatherType.Cloudy, R.drawable.img_39_38_w_mostly_cloudy);
        weatherCodeToSmallImage.put(WeatherType.DrearyOvercast, R.drawable.img_39_38_w_mostly_cloudy);
        weatherCodeToSmallImage.put(WeatherType.Fog, R.drawable.img_39_38_w_mist);
        weatherCodeToSmallImage.put(WeatherType.Showers, R.drawable.img_39_38_w_rain);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithShowers, R.drawable.img_39_38_w_rain);
        // PartlyCloudyWithShowers (code 39) reuses the plain rain icon of Showers, while
        // PartlySunnyWithShowers on the next line gets a different drawable.
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudyWithShowers, R.drawable.img_39_38_w_rain);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithShowers, R.drawable.img_39_38_w_mmostly_rain);
        weatherCodeToSmallImage.put(WeatherType.Thunderstorms, R.drawable.img_39_38_w_storm);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithThunderStorms, R.drawable.img_39_38_w_storm);
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudyWithThunderStorms, R.drawable.img_39_38_w_storm);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithThunderStorms, R.drawable.img_39_38_w_mostly_storm);
        weatherCodeToSmallImage.put(WeatherType.Rain, R.drawable.img_39_38_w_raining);
        weatherCodeToSmallImage.put(WeatherType.Flurries, R.drawable.img_39_38_w_mostly_cloudy_without_rain);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithFlurries, R.drawable.img_39_38_w_mostly_cloudy_without_rain);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithFlurries, R.drawable.img_39_38_w_partly_cloudy_without_rain);
        weatherCodeToSmallImage.put(WeatherType.Snow, R.drawable.img_39_38_w_snow);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithSnow, R.drawable.img_39_38_w_snow);
        weatherCodeToSmallImage.put(WeatherType.RainAndSnow, R.drawable.img_39_38_w_sleeting_2);
        weatherCodeToSmallImage.put(WeatherType.Ice, R.drawable.img_39_38_w_snow_no_sun);
        weatherCodeToSmallImage.put(WeatherType.Sleet, R.drawable.img_39_38_w_snow_no_sun);
        weatherCodeToSmallImage.put(WeatherType.FreezingRain, R.drawable.img_39_38_w_snow_no_sun);
        weatherCodeToSmallImage.put(WeatherType.Hot, R.drawable.img_39_38_w_partly_cloudy);
        weatherCodeToSmallImage.put(WeatherType.Cold, R.drawable.img_39_38_w_mostly_cloudy_no_rain);
        weatherCodeToSmallImage.put(WeatherType.Windy, R.drawable.img_39_38_w_windy);
        // Clear (code 33) gets its own drawable. MostlyClear, PartlyCloudy, IntemittentCloudsNight
        // and HazyMoonlight then share a single partly_cloudy_night drawable.
        weatherCodeToSmallImage.put(WeatherType.Clear, R.drawable.img_39_38_w_clear_night);
        weatherCodeToSmallImage.put(WeatherType.MostlyClear, R.drawable.img_39_38_w_partly_cloudy_night);
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudy, R.drawable.img_39_38_w_partly_cloudy_night);
        weatherCodeToSmallImage.put(WeatherType.IntemittentCloudsNight, R.drawable.img_39_38_w_partly_cloudy_night);
        weatherCodeToSmallImage.put(WeatherType.HazyMoonlight, R.drawable.img_39_38_w_partly_cloudy_night);
        // MostlyCloudyNight reuses the mostly_cloudy drawable already given to MostlyCloudy,
        // Cloudy and DrearyOvercast.
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyNight, R.drawable.img_39_38_w_mostly_cloudy);
        // The large entries mirror the small ones line for line, so a change to one map normally
        // needs the matching change in the other.
        weatherCodeToImage.put(WeatherType.Sunny, R.drawable.img_68_70_w_sunny);
        weatherCodeToImage.put(WeatherType.MostlySunny, R.drawable.img_68_70_w_sunny);
        weatherCodeToImage.put(WeatherType.PartlySunny, R.drawable.img_68_70_w_msunny);
        weatherCodeToImage.put(WeatherType.IntemittentClouds, R.drawable.img_68_70_w_msunny);
        weatherCodeToImage.put(WeatherType.HazySunshine, R.drawable.img_68_70_w_msunny);
        weatherCodeToImage.put(WeatherType.MostlyCloudy, R.drawable.img_68_70_w_mostly_cloudy);
        weatherCodeToImage.put(WeatherType.Cloudy, R.drawable.img_68_70_w_mostly_cloudy);
        weatherCodeToImage.put(WeatherType.DrearyOvercast, R.drawable.img_68_70_w_mostly_cloudy);
        weatherCodeToImage.put(WeatherType.Fog, R.drawable.img_68_70_w_mist);
        weatherCodeToImage.put(WeatherType.Showers, R.drawable.img_68_70_w_rain);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithShowers, R.drawable.img_68_70_w_rain);
        weatherCodeToImage.put(WeatherType.PartlyCloudyWithShowers, R.drawable.img_68_70_w_rain);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithShowers, R.drawable.img_68_70_w_mmostly_rain);
        weatherCodeToImage.put(WeatherType.Thunderstorms, R.drawable.img_68_70_w_storm);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithThunderStorms, R.drawable.img_68_70_w_storm);
        weatherCodeToImage.put(WeatherType.PartlyCloudyWithThunderStorms, R.drawable.img_68_70_w_storm);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithThunderStorms, R.drawable.img_68_70_w_mostly_storm);
        weatherCodeToImage.put(WeatherType.Rain, R.drawable.img_68_70_w_raining);
        weatherCodeToImage.put(WeatherType.Flurries, R.drawable.img_68_70_w_mostly_cloudy_without_rain);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithFlurries, R.drawable.img_68_70_w_mostly_cloudy_without_rain);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithFlurries, R.drawable.img_68_70_w_partly_cloudy_without_rain);
        weatherCodeToImage.put(WeatherType.Snow, R.drawable.img_68_70_w_snow);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithSnow, R.drawable.img_68_70_w_snow);
        weatherCodeToImage.put(WeatherType.RainAndSnow, R.drawable.img_68_70_w_sleeting_2);
        weatherCodeToImage.put(WeatherType.Ice, R.drawable.img_68_70_w_snow_no_sun);
        weatherCodeToImage.put(WeatherType.Sleet, R.drawable.img_68_70_w_snow_no_sun);
        weatherCodeToImage.put(WeatherType.FreezingRain, R.drawable.img_68_70_w_snow_no_sun);
        weatherCodeToImage.put(WeatherType.Hot, R.drawable.img_68_70_w_partly_cloudy);
        weatherCodeToImage.put(WeatherType.Cold, R.drawable.img_68_70_w_mostly_cloudy_no_rain);
        weatherCodeToImage.put(WeatherType.Windy, R.drawable.img_68_70_w_windy);
        weatherCodeToImage.put(WeatherType.Clear, R.drawable.img_68_70_w_clear_night);
        weatherCodeToImage.put(WeatherType.MostlyClear, R.drawable.img_68_70_w_partly_cloudy_night);
        weatherCodeToImage.put(WeatherType.PartlyCloudy, R.drawable.img_68_70_w_partly_cloudy_night);
        weatherCodeToImage.put(WeatherType.IntemittentCloudsNight, R.drawable.img_68_70_w_partly_cloudy_night);
        weatherCodeToImage.put(WeatherType.HazyMoonlight, R.drawable.img_68_70_w_partly_cloudy_night);
        weatherCodeToImage.put(WeatherType.MostlyCloudyNight, R.drawable.img_68_70_w_mostly_cloudy);
    }

    /**
     * Returns null for an unmapped code. The drawable lookups below pass that null on to
     * getWeatherImage, which turns it into the default icon.
     */
    public static WeatherType WeatherCodeToWeatherType(int weatherCode) {
        return weatherCodeMapping.get(weatherCode);
    }

    /**
     * The parameter carries a weather code, not a resource id. It is first turned into a
     * WeatherType and then looked up in the small-icon map.
     */
    private static int imageForWeatherSmallSize(int resId) {
        return getWeatherImage(weatherCodeToSmallImage, WeatherCodeToWeatherType(resId));
    }

    /**
     * Does the same two steps against the large-icon map. For example, code 40 becomes
     * MostlyCloudyWithShowers and then img_68_70_w_rain.
     */
    private static int imageForWeather(int resId) {
        return getWeatherImage(weatherCodeToImage, WeatherCodeToWeatherType(resId));
    }

    /**
     * Never returns a missing value for an unknown code. Code 40 yields img_68_70_w_rain, and an
     * unmapped code such as 9 yields img_39_38_w_sunny.
     */
    public static int getWeatherDrawable(int weatherCode) {
        return imageForWeather(weatherCode);
    }

    /**
     * Small-size counterpart: code 40 yields img_39_38_w_rain, and code 9 yields
     * img_39_38_w_sunny.
     */
    public static int getWeatherDrawableSmallSize(int weatherCode) {
        return imageForWeatherSmallSize(weatherCode);
    }

    /**
     * Shared final step for both sizes. The key is null whenever the code had no WeatherType.
     */
    private static int getWeatherImage(HashMap<WeatherType, Integer> map, WeatherType key)
    {
        // HashMap accepts a null key and, since none is stored, returns null for it. An unmapped
        // code therefore reaches the fallback below instead of throwing.
        Integer drawableId = map.get(key);
        // The fallback is the same for both maps: the img_39_38 sunny drawable is returned even
        // when the large map was searched.
        if (drawableId == null) {
            drawableId = R.drawable.img_39_38_w_sunny;
        }

        // drawableId is non-null here, so unboxing it to int cannot throw.
        return drawableId;
    }
}
