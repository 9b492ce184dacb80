/*
 * Turns a numeric weather code into a drawable resource id for a weather icon. A public getter
 * passes the code to WeatherCodeToWeatherType, which reads the locale from N66_CommonHandler. For
 * zh-CN or zh-SG it first translates the code through cmaCodeToAccuWeatherCodeMapping, then looks
 * up a WeatherType in weatherCodeMapping. getWeatherImage then looks that type up in one of two
 * image tables. All tables are static, filled once by static initializers when the class loads and
 * only read after that, so no call order is needed.
 */
package com.samsung.vsf.database30;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sec.android.automotive.drivelink.R;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.util.HashMap;

public class WeatherInfoUtil {
    /**
     * Each of these 36 values has an entry in both image tables below, so a lookup fails only when
     * a code yields no type. A new value must be added to both tables.
     */
    public static enum WeatherType {
        Sunny, MostlySunny, PartlySunny, IntemittentClouds, HazySunshine, MostlyCloudy, Cloudy, DrearyOvercast, Fog,
        Showers, MostlyCloudyWithShowers, PartlySunnyWithShowers, Thunderstorms, MostlyCloudyWithThunderStorms, PartlySunnyWithThunderStorms,
        Rain, Flurries, MostlyCloudyWithFlurries, PartlySunnyWithFlurries,
        Snow, MostlyCloudyWithSnow, Ice, Sleet, FreezingRain, RainAndSnow,
        Hot, Cold, Windy, Clear, MostlyClear, PartlyCloudy,
        HazyMoonlight, MostlyCloudyNight ,PartlyCloudyWithShowers,PartlyCloudyWithThunderStorms,IntemittentCloudsNight
    }

    /**
     * Keys are 1–8, 11–26 and 29–44, forty in all; 44 is only the starting capacity. Any other
     * code, such as 9, 45 or a negative number, returns null. Several codes share one type, so the
     * map cannot be inverted.
     */
    private static final SparseArray<WeatherType> weatherCodeMapping = new SparseArray<WeatherType>(44);
    static {
        weatherCodeMapping.put(1, WeatherType.Sunny);
        weatherCodeMapping.put(2, WeatherType.MostlySunny);
        weatherCodeMapping.put(3, WeatherType.PartlySunny);
        weatherCodeMapping.put(4, WeatherType.IntemittentClouds);
        weatherCodeMapping.put(5, WeatherType.HazySunshine);
        weatherCodeMapping.put(6, WeatherType.MostlyCloudy);
        weatherCodeMapping.put(7, WeatherType.Cloudy);
        weatherCodeMapping.put(8, WeatherType.DrearyOvercast);
        // Codes 9 and 10 are skipped, so they resolve to null and the image lookup then throws.
        weatherCodeMapping.put(11, WeatherType.Fog);
        weatherCodeMapping.put(12, WeatherType.Showers);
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
        // Codes 27 and 28 are skipped in the same way.
        weatherCodeMapping.put(29, WeatherType.RainAndSnow);
        weatherCodeMapping.put(30, WeatherType.Hot);
        weatherCodeMapping.put(31, WeatherType.Cold);
        weatherCodeMapping.put(32, WeatherType.Windy);
        weatherCodeMapping.put(33, WeatherType.Clear);
        weatherCodeMapping.put(34, WeatherType.MostlyClear);
        weatherCodeMapping.put(35, WeatherType.PartlyCloudy);
        weatherCodeMapping.put(36, WeatherType.IntemittentCloudsNight);
        weatherCodeMapping.put(37, WeatherType.HazyMoonlight);
        weatherCodeMapping.put(38, WeatherType.MostlyCloudyNight);
        weatherCodeMapping.put(39, WeatherType.PartlyCloudyWithShowers);
        // From here on codes repeat earlier types: 40, 43 and 44 give the types of 13, 20 and 23,
        // and 41 and 42 both give PartlyCloudyWithThunderStorms.
        weatherCodeMapping.put(40, WeatherType.MostlyCloudyWithShowers);
        weatherCodeMapping.put(41, WeatherType.PartlyCloudyWithThunderStorms);
        weatherCodeMapping.put(42, WeatherType.PartlyCloudyWithThunderStorms);
        weatherCodeMapping.put(43, WeatherType.MostlyCloudyWithFlurries);
        weatherCodeMapping.put(44, WeatherType.MostlyCloudyWithSnow);
    }

    /**
     * Used only for the zh-CN and zh-SG locales, to turn an incoming code into a key of
     * weatherCodeMapping. Every value here (1, 7, 8, 11, 12, 15, 18, 22, 25, 29, 32, 44) exists in
     * weatherCodeMapping, so each listed key yields a type. For an unlisted key such as 32 or -1,
     * SparseIntArray.get returns its default 0, and 0 has no type, so the result is null.
     */
    private static final SparseIntArray cmaCodeToAccuWeatherCodeMapping = new SparseIntArray(33);
    static {
        // key - value
        // cma - accuweather
        cmaCodeToAccuWeatherCodeMapping.put(0, 1);
        cmaCodeToAccuWeatherCodeMapping.put(1, 7);
        cmaCodeToAccuWeatherCodeMapping.put(2, 8);
        cmaCodeToAccuWeatherCodeMapping.put(3, 12);
        cmaCodeToAccuWeatherCodeMapping.put(4, 15);
        cmaCodeToAccuWeatherCodeMapping.put(5, 15);
        cmaCodeToAccuWeatherCodeMapping.put(6, 25);
        cmaCodeToAccuWeatherCodeMapping.put(7, 18);
        cmaCodeToAccuWeatherCodeMapping.put(8, 18);
        cmaCodeToAccuWeatherCodeMapping.put(9, 18);
        cmaCodeToAccuWeatherCodeMapping.put(10, 15);
        cmaCodeToAccuWeatherCodeMapping.put(11, 15);
        cmaCodeToAccuWeatherCodeMapping.put(12, 15);
        cmaCodeToAccuWeatherCodeMapping.put(13, 22);
        cmaCodeToAccuWeatherCodeMapping.put(14, 22);
        cmaCodeToAccuWeatherCodeMapping.put(15, 22);
        cmaCodeToAccuWeatherCodeMapping.put(16, 22);
        cmaCodeToAccuWeatherCodeMapping.put(17, 22);
        cmaCodeToAccuWeatherCodeMapping.put(18, 11);
        cmaCodeToAccuWeatherCodeMapping.put(19, 29);
        cmaCodeToAccuWeatherCodeMapping.put(20, 32);
        cmaCodeToAccuWeatherCodeMapping.put(21, 18);
        cmaCodeToAccuWeatherCodeMapping.put(22, 18);
        cmaCodeToAccuWeatherCodeMapping.put(23, 15);
        cmaCodeToAccuWeatherCodeMapping.put(24, 15);
        cmaCodeToAccuWeatherCodeMapping.put(25, 15);
        cmaCodeToAccuWeatherCodeMapping.put(26, 44);
        cmaCodeToAccuWeatherCodeMapping.put(27, 22);
        cmaCodeToAccuWeatherCodeMapping.put(28, 22);
        cmaCodeToAccuWeatherCodeMapping.put(29, 32);
        cmaCodeToAccuWeatherCodeMapping.put(30, 32);
        cmaCodeToAccuWeatherCodeMapping.put(31, 32);
        // 53 is the only key above 31; keys 32 to 52 and above 53 have no entry and so end up as
        // null.
        cmaCodeToAccuWeatherCodeMapping.put(53, 32);

    }

    /**
     * In zh-CN or zh-SG (case ignored) the code is translated first, for example 26 → 44 →
     * MostlyCloudyWithSnow, or 0 → 1 → Sunny. In any other locale it is used directly: 40 →
     * MostlyCloudyWithShowers, while 0 → null. The same number can give different types by locale:
     * 7 is Cloudy elsewhere but 7 → 18 → Rain under zh-CN. Returns null for any code that finds no
     * type.
     */
    public static WeatherType WeatherCodeToWeatherType(int weatherCode) {
        // getLocale is called once per compared tag, and the second tag is checked only when the
        // first does not match.
        return (N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN") || N66_CommonHandler.getLocale().equalsIgnoreCase("zh-SG")) ?
                weatherCodeMapping.get(cmaCodeToAccuWeatherCodeMapping.get(weatherCode)) :
                weatherCodeMapping.get(weatherCode);
    }

    /**
     * Read by getWeatherDrawable through imageForWeather. Has an entry for each of the 36
     * WeatherType values, and many types share one drawable; for example, Sunny and MostlySunny
     * both give weather_ic_sunny.
     */
    private static final HashMap<WeatherType, Integer> weatherCodeToSmallImage = new HashMap<WeatherType, Integer>();
    static {
        weatherCodeToSmallImage.put(WeatherType.Sunny, R.drawable.weather_ic_sunny);
        weatherCodeToSmallImage.put(WeatherType.MostlySunny, R.drawable.weather_ic_sunny);
        weatherCodeToSmallImage.put(WeatherType.PartlySunny, R.drawable.weather_ic_partlysunny);
        weatherCodeToSmallImage.put(WeatherType.IntemittentClouds, R.drawable.weather_ic_partlysunny);
        weatherCodeToSmallImage.put(WeatherType.HazySunshine, R.drawable.weather_ic_partlysunny);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudy, R.drawable.weather_ic_mostlycloudy);
        weatherCodeToSmallImage.put(WeatherType.Cloudy, R.drawable.weather_ic_mostlycloudy);
        weatherCodeToSmallImage.put(WeatherType.DrearyOvercast, R.drawable.weather_ic_mostlycloudy);
        weatherCodeToSmallImage.put(WeatherType.Fog, R.drawable.weather_ic_fog);
        weatherCodeToSmallImage.put(WeatherType.Showers, R.drawable.weather_ic_shower);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithShowers, R.drawable.weather_ic_shower);
        // PartlyCloudyWithShowers, like PartlyCloudyWithThunderStorms below, gets the plain shower
        // icon rather than a partly sunny variant.
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudyWithShowers,  R.drawable.weather_ic_shower);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithShowers, R.drawable.weather_ic_partlysunnywithshowers);
        weatherCodeToSmallImage.put(WeatherType.Thunderstorms, R.drawable.weather_ic_thunderstorms);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithThunderStorms, R.drawable.weather_ic_thunderstorms);
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudyWithThunderStorms,  R.drawable.weather_ic_thunderstorms);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithThunderStorms, R.drawable.weather_ic_partlysunnywiththundershowers);
        weatherCodeToSmallImage.put(WeatherType.Rain, R.drawable.weather_ic_rain);
        weatherCodeToSmallImage.put(WeatherType.Flurries, R.drawable.weather_ic_flurries);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithFlurries, R.drawable.weather_ic_flurries);
        weatherCodeToSmallImage.put(WeatherType.PartlySunnyWithFlurries, R.drawable.weather_ic_partlysunnywithflurries);
        weatherCodeToSmallImage.put(WeatherType.Snow, R.drawable.weather_ic_snow);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyWithSnow, R.drawable.weather_ic_snow);
        weatherCodeToSmallImage.put(WeatherType.RainAndSnow, R.drawable.weather_ic_rainandsnowmixed);
        weatherCodeToSmallImage.put(WeatherType.Ice, R.drawable.weather_ic_ice);
        weatherCodeToSmallImage.put(WeatherType.Sleet, R.drawable.weather_ic_ice);
        weatherCodeToSmallImage.put(WeatherType.FreezingRain, R.drawable.weather_ic_ice);
        weatherCodeToSmallImage.put(WeatherType.Hot, R.drawable.weather_ic_hot);
        weatherCodeToSmallImage.put(WeatherType.Cold, R.drawable.weather_ic_cold);
        weatherCodeToSmallImage.put(WeatherType.Windy, R.drawable.weather_ic_windy);
        weatherCodeToSmallImage.put(WeatherType.Clear, R.drawable.weather_ic_clear);
        weatherCodeToSmallImage.put(WeatherType.MostlyClear, R.drawable.weather_ic_mostlyclear);
        // PartlyCloudy and the night types IntemittentCloudsNight and HazyMoonlight share the
        // mostly-clear icon. MostlyCloudyNight reuses the mostly-cloudy icon.
        weatherCodeToSmallImage.put(WeatherType.PartlyCloudy, R.drawable.weather_ic_mostlyclear);
        weatherCodeToSmallImage.put(WeatherType.IntemittentCloudsNight, R.drawable.weather_ic_mostlyclear);
        weatherCodeToSmallImage.put(WeatherType.HazyMoonlight, R.drawable.weather_ic_mostlyclear);
        weatherCodeToSmallImage.put(WeatherType.MostlyCloudyNight, R.drawable.weather_ic_mostlycloudy);
    }

    /**
     * Holds the _02 drawables and is read by getWeatherDrawableSmallSize through
     * imageForWeatherSmallSize. It has the same 36 keys and the same grouping of types as
     * weatherCodeToSmallImage, so both getters succeed or throw on the same codes. Keep the two
     * tables in step when a type is added.
     */
    private static final HashMap<WeatherType, Integer> weatherCodeToImage = new HashMap<WeatherType, Integer>();
    static {
        weatherCodeToImage.put(WeatherType.Sunny, R.drawable.weather_ic_sunny_02);
        weatherCodeToImage.put(WeatherType.MostlySunny, R.drawable.weather_ic_sunny_02);
        weatherCodeToImage.put(WeatherType.PartlySunny, R.drawable.weather_ic_partlysunny_02);
        weatherCodeToImage.put(WeatherType.IntemittentClouds, R.drawable.weather_ic_partlysunny_02);
        weatherCodeToImage.put(WeatherType.HazySunshine, R.drawable.weather_ic_partlysunny_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudy, R.drawable.weather_ic_mostlycloudy_02);
        weatherCodeToImage.put(WeatherType.Cloudy, R.drawable.weather_ic_mostlycloudy_02);
        weatherCodeToImage.put(WeatherType.DrearyOvercast, R.drawable.weather_ic_mostlycloudy_02);
        weatherCodeToImage.put(WeatherType.Fog, R.drawable.weather_ic_fog_02);
        weatherCodeToImage.put(WeatherType.Showers, R.drawable.weather_ic_shower_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithShowers, R.drawable.weather_ic_shower_02);
        weatherCodeToImage.put(WeatherType.PartlyCloudyWithShowers,  R.drawable.weather_ic_shower_02);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithShowers, R.drawable.weather_ic_partlysunnywithshowers_02);
        weatherCodeToImage.put(WeatherType.Thunderstorms, R.drawable.weather_ic_thunderstorms_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithThunderStorms, R.drawable.weather_ic_thunderstorms_02);
        weatherCodeToImage.put(WeatherType.PartlyCloudyWithThunderStorms,  R.drawable.weather_ic_thunderstorms_02);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithThunderStorms, R.drawable.weather_ic_partlysunnywiththundershowers_02);
        weatherCodeToImage.put(WeatherType.Rain, R.drawable.weather_ic_rain_02);
        weatherCodeToImage.put(WeatherType.Flurries, R.drawable.weather_ic_flurries_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithFlurries, R.drawable.weather_ic_flurries_02);
        weatherCodeToImage.put(WeatherType.PartlySunnyWithFlurries, R.drawable.weather_ic_partlysunnywithflurries_02);
        weatherCodeToImage.put(WeatherType.Snow, R.drawable.weather_ic_snow_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudyWithSnow, R.drawable.weather_ic_snow_02);
        weatherCodeToImage.put(WeatherType.RainAndSnow, R.drawable.weather_ic_rainandsnowmixed_02);
        weatherCodeToImage.put(WeatherType.Ice, R.drawable.weather_ic_ice_02);
        weatherCodeToImage.put(WeatherType.Sleet, R.drawable.weather_ic_ice_02);
        weatherCodeToImage.put(WeatherType.FreezingRain, R.drawable.weather_ic_ice_02);
        weatherCodeToImage.put(WeatherType.Hot, R.drawable.weather_ic_hot_02);
        weatherCodeToImage.put(WeatherType.Cold, R.drawable.weather_ic_cold_02);
        weatherCodeToImage.put(WeatherType.Windy, R.drawable.weather_ic_windy_02);
        weatherCodeToImage.put(WeatherType.Clear, R.drawable.weather_ic_clear_02);
        weatherCodeToImage.put(WeatherType.MostlyClear, R.drawable.weather_ic_mostlyclear_02);
        weatherCodeToImage.put(WeatherType.PartlyCloudy, R.drawable.weather_ic_mostlyclear_02);
        weatherCodeToImage.put(WeatherType.IntemittentCloudsNight, R.drawable.weather_ic_mostlyclear_02);
        weatherCodeToImage.put(WeatherType.HazyMoonlight, R.drawable.weather_ic_mostlyclear_02);
        weatherCodeToImage.put(WeatherType.MostlyCloudyNight, R.drawable.weather_ic_mostlycloudy_02);
    }

    /**
     * Reads weatherCodeToImage, the table of _02 drawables.
     */
    private static int imageForWeatherSmallSize(int mWeatherCode) {
        return getWeatherImage(weatherCodeToImage, WeatherCodeToWeatherType(mWeatherCode));
    }

    /**
     * Reads weatherCodeToSmallImage, the table without the _02 suffix.
     */
    private static int imageForWeather(int mWeatherCode) {
        return getWeatherImage(weatherCodeToSmallImage, WeatherCodeToWeatherType(mWeatherCode));
    }

    /**
     * In a non-Chinese locale: 12 → Showers → weather_ic_shower. The code must resolve to a type,
     * or getWeatherImage throws.
     */
    public static int getWeatherDrawable(int code) {
        return imageForWeather(code);
    }

    /**
     * Takes the same path as getWeatherDrawable but ends in the _02 table: 12 → Showers →
     * weather_ic_shower_02.
     */
    public static int getWeatherDrawableSmallSize(int code) {
        return imageForWeatherSmallSize(code);
    }

    /**
     * HashMap.get returns an Integer, which is unboxed to int on return. A null type from an
     * unmapped code finds no entry, so null is unboxed and a NullPointerException is thrown; there
     * is no default drawable.
     */
    private static int getWeatherImage(HashMap<WeatherType, Integer> weatherImageMap, WeatherType weatherCode) {
        return weatherImageMap.get(weatherCode);
    }
}
