/*
 * Turns weather condition codes from several sources into one set of weather types, and those
 * types into image and text resource ids for a weather widget. A single static block fills every
 * lookup table once, when the class is first used. Korean, Japanese, CMA (China) and Weather
 * Channel codes each map to an AccuWeather integer code. accuWeatherCodeMapping turns that integer
 * into an AccuWeatherType, and the portrait or landscape map then gives the image id. The class
 * also holds temperature conversion, a current-time formatter that follows the system 12/24-hour
 * setting, and a digit-only check for strings.
 */
package com.sec.android.automotive.drivelink.weather.backend;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static tables and static helpers. Every map is filled inside the single static
 * initializer below, so callers see complete tables as soon as the class is loaded. Java runs
 * static field initializers and static blocks in textual order, which is why every map is declared
 * above the block. Moving a declaration below the block would leave it null while the block runs.
 */
public class WeatherWidgetUtils {

    /**
     * Weather types that the integer codes resolve to. The numbers in the trailing comments are
     * the codes that accuWeatherCodeMapping pairs with each constant. They are not the ordinals:
     * Fog is the ninth constant (ordinal 8) but code 11. For that reason ordinal() must never
     * stand in for a code. Some codes have no constant of their own, such as 40 to 44, and reuse
     * an existing constant in accuWeatherCodeMapping.
     */
    public enum AccuWeatherType {
        Sunny,                         /*1*/
        MostlySunny,                   /*2*/
        PartlySunny,                   /*3*/
        IntemittentClouds,             /*4*/
        HazySunshine,                  /*5*/
        MostlyCloudy,                  /*6*/
        Cloudy,                        /*7*/
        DrearyOvercast,                /*8*/
        /**
         * Codes 9 and 10 have no constant and no entry in accuWeatherCodeMapping, so the numbering
         * jumps from DrearyOvercast (8) to Fog (11).
         */
        Fog,                  /*11*/
        Showers,                       /*12*/
        MostlyCloudyWithShowers,       /*13*/
        PartlySunnyWithShowers,        /*14*/
        Thunderstorms,                 /*15*/
        MostlyCloudyWithThunderStorms, /*16*/
        PartlySunnyWithThunderStorms,  /*17*/
        Rain,                          /*18*/
        Flurries,                      /*19*/
        MostlyCloudyWithFlurries,      /*20*/
        PartlySunnyWithFlurries,       /*21*/
        Snow,                         /* 22*/
        MostlyCloudyWithSnow,          /*23*/
        Ice,                           /*24*/
        Sleet,                         /*25*/
        FreezingRain,                  /*26*/
        /**
         * Codes 27 and 28 are skipped as well. RainAndSnow is reached through code 29, which the
         * Korean, Japanese and Weather Channel tables all target.
         */
        RainAndSnow,                   /*29*/
        Hot,                           /*30*/
        Cold,                          /*31*/
        Windy,                         /*32*/
        Clear,                        /* 33*/
        MostlyClear,                   /*34*/
        PartlyCloudy,                  /*35*/
        HazyMoonlight,                  /*37*/
        MostlyCloudyNight,              /*38*/
        PartlyCloudyWithShowers,       /*39*/
        PartlyCloudyWithThunderStorms, /*41*/
        /**
         * Declared after PartlyCloudyWithThunderStorms although its code is 36. Declaration order
         * has no effect on lookups, because the code is paired with the constant explicitly in
         * accuWeatherCodeMapping and never derived from position.
         */
        IntemittentCloudsNight,                  /*36*/
        /**
         * The fog and haze constants (codes 45 to 49) are reached from the CMA table. They have
         * large portrait and landscape images but no small image entry.
         */
        DenseFog,                     /*45*/
        StrongFog,                    /*46*/
        ModerateHaze,                 /*47*/
        SevereHaze,                   /*48*/
        ExtraHeavyFog,                /*49*/
        /**
         * PartlySunnyWithLightSnow (code 50) is targeted by Korean code 23 and by several Japanese
         * codes. It has large images in both orientations.
         */
        PartlySunnyWithLightSnow,   /*50*/
    }

    /**
     * Korean source code to AccuWeather integer code. The result is an integer, not a type, so it
     * must still go through accuWeatherCodeMapping. The constructor argument is only an initial
     * capacity; the map grows as needed. The final modifier fixes only the reference, and the
     * contents are written once in the static block.
     */
    public  static  final HashMap<Integer, Integer> koreanCodeToAccuWeatherCodeMapping =
            new HashMap<Integer, Integer>(33);
    /**
     * Japanese source code to AccuWeather integer code. This table ends up with far more than 33
     * entries, so the capacity argument is only a starting size the HashMap outgrows. Its key set
     * is exactly the key set of JapaneseWeatherText, so adding a code to one table without the
     * other leaves that code with an icon but no text, or the reverse.
     */
    public  static  final HashMap<Integer, Integer> japanCodeToAccuWeatherCodeMapping =
            new HashMap<Integer, Integer>(33);

    /**
     * Weather Channel code to a text resource id. It is keyed by the same integers as
     * wcCodeTOAccuWeatherCodeMapping: 0 to 47 with no entry for 44. A lookup of 44 or of any other
     * missing key returns null.
     */
    public  static  final HashMap<Integer, Integer> weatherChannelText =
            new HashMap<Integer, Integer>(47);

    /**
     * Japanese source code to a text resource id, paired key for key with
     * japanCodeToAccuWeatherCodeMapping. Codes that share one AccuWeather code can still have
     * different text, such as 873 and 883, which both map to Rain (18).
     */
    public  static  final HashMap<Integer, Integer>   JapaneseWeatherText =
            new HashMap<Integer, Integer>(33);

    /**
     * CMA (China) integer code to AccuWeather integer code, read by
     * getLargeImageCodeFromIconNumberChinaWeather. Every value placed here is a key of
     * accuWeatherCodeMapping, so any key found here resolves to a weather type.
     */
    public static final HashMap<Integer, Integer> cmaCodeToAccuWeatherCodeMapping =
            new HashMap<Integer, Integer>(33);

    /**
     * Weather Channel code to AccuWeather integer code, 0 to 47 with 44 absent. Several source
     * codes collapse to one target, for example 0 to 4 all become 15 (Thunderstorms).
     */
    public static final HashMap<Integer, Integer> wcCodeTOAccuWeatherCodeMapping =
            new HashMap<Integer, Integer>(47);

    /**
     * Locale string to the AccuWeather language code. Most keys use the underscore form that
     * Locale.toString() produces, such as "en_US", but two use hyphens. A locale not listed
     * returns null from get, so callers need their own fallback.
     */
    public static final HashMap<String, String> localeAccuWeatherMap = new HashMap<String, String>();

    /**
     * Log tag; getSimpleName() yields "WeatherWidgetUtils".
     */
    private static final String TAG = WeatherWidgetUtils.class.getSimpleName();
    /**
     * AccuWeather integer code to weather type. SparseArray avoids boxing the int keys, and get
     * returns null for a code it does not hold, such as 9, 10, 27 or 28. The 44 is an initial
     * capacity and the table ends with 46 entries.
     */
    private static final SparseArray<AccuWeatherType> accuWeatherCodeMapping = new SparseArray<>(44);
    /**
     * Weather type to large portrait image resource id. It has an entry for every AccuWeatherType
     * constant, so any type that accuWeatherCodeMapping returns finds an id here.
     */
    private static final HashMap<AccuWeatherType,Integer> accuWeatherCodeToLargeImagePort =
            new HashMap<AccuWeatherType, Integer>(44);
    /**
     * Weather type to large landscape image resource id. Like the portrait map it covers every
     * constant, but most ids differ from the portrait ones.
     */
    private static final HashMap<AccuWeatherType,Integer> accuWeatherCodeToLargeImageLand =
            new HashMap<AccuWeatherType, Integer>(44);
    /**
     * Weather type to small image resource id. Unlike the two large maps, it has no entries for
     * DenseFog, StrongFog, ModerateHaze, SevereHaze, ExtraHeavyFog or PartlySunnyWithLightSnow, so
     * get returns null for those six types.
     */
    private static final HashMap<AccuWeatherType,Integer> accuWeatherCodeToSmallImage =
            new HashMap<AccuWeatherType, Integer>(44);

    /**
     * String CMA code to an English text resource id. Keys are strings, including "" and
     * zero-padded "00" to "09", while cmaCodeToAccuWeatherCodeMapping uses Integer keys. A caller
     * with the string form must parse it before looking up an icon. Declared as Map, unlike its
     * siblings, which makes no difference to lookups.
     */
    static Map<String, Integer> ChinaWeatherTextEnglish = new HashMap<String, Integer>();
    /**
     * The same string CMA keys as ChinaWeatherTextEnglish, mapped to Chinese display text written
     * directly in the source instead of a resource id.
     */
    static HashMap<String, String> ChinaWeatherTextChinese = new HashMap<String, String>();

    /**
     * String Korean code to an English text resource id. It has the same sixteen keys as
     * koreanCodeToAccuWeatherCodeMapping, but as strings ("1" rather than 1).
     */
    static HashMap<String, Integer> koreaWeatherTextEnglish = new HashMap<String, Integer>();
    /**
     * The same string Korean keys as koreaWeatherTextEnglish, mapped to Korean display text
     * written directly in the source.
     */
    static HashMap<String, String> koreaWeatherTextKorean = new HashMap<String, String>();


    static {
        //KOREAN CODE MAPPING

        koreanCodeToAccuWeatherCodeMapping.put(1, 1); //sUNNY
        // Korean codes are sparse, from 1 to 39, and several share a target. For example, 5 and 6
        // both become 3 (PartlySunny), and 26, 31 and 36 all become 29 (RainAndSnow).
        koreanCodeToAccuWeatherCodeMapping.put(2,35); //PartlyCloudy
        koreanCodeToAccuWeatherCodeMapping.put(3,6); //MostlyCloudy
        koreanCodeToAccuWeatherCodeMapping.put(4,7); //Cloudy
        koreanCodeToAccuWeatherCodeMapping.put(5,3); //PartlySunny
        koreanCodeToAccuWeatherCodeMapping.put(6,3); //PartlySunny
        koreanCodeToAccuWeatherCodeMapping.put(10,18); //Rain
        koreanCodeToAccuWeatherCodeMapping.put(13,18); //Rain
        koreanCodeToAccuWeatherCodeMapping.put(15,14); //PartlySunnyWithShowers
        koreanCodeToAccuWeatherCodeMapping.put(18,22); //Snow
        koreanCodeToAccuWeatherCodeMapping.put(21,22); //Snow
        // Korean 23 maps to 50, the only Korean code that reaches PartlySunnyWithLightSnow.
        // Through accuWeatherCodeMapping and the large-image maps it gets the image id shown for
        // that type.
        koreanCodeToAccuWeatherCodeMapping.put(23,50); //PartlySunnyWithLightSnow
        koreanCodeToAccuWeatherCodeMapping.put(26,29); //RainAndSnow
        koreanCodeToAccuWeatherCodeMapping.put(31,29); //RainAndSnow
        koreanCodeToAccuWeatherCodeMapping.put(36,29); //RainAndSnow
        koreanCodeToAccuWeatherCodeMapping.put(39,15); //Thunderstorms

        //JAPANESE CODE MAPPING
        japanCodeToAccuWeatherCodeMapping.put(100, 1); //SUNNY
        // Japanese codes run from 100 to 884 and are grouped here by their AccuWeather target, not
        // in numeric order. A duplicate put would silently replace the earlier value, so a code
        // must appear in only one group.
        japanCodeToAccuWeatherCodeMapping.put(123, 1); //SUNNY
        japanCodeToAccuWeatherCodeMapping.put(124, 1); //SUNNY
        japanCodeToAccuWeatherCodeMapping.put(130, 1); //SUNNY
        japanCodeToAccuWeatherCodeMapping.put(131, 1); //SUNNY
        japanCodeToAccuWeatherCodeMapping.put(500, 1); //SUNNY
        japanCodeToAccuWeatherCodeMapping.put(600, 1); //SUNNY

        japanCodeToAccuWeatherCodeMapping.put(101, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(132, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(110, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(111, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(201, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(223, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(210, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(211, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(572, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(582, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(562, 3); //PARTLY SUNNY
        japanCodeToAccuWeatherCodeMapping.put(552, 3); //PARTLY SUNNY

        // The Japanese cloudy group targets 7 (Cloudy). It never targets 6 (MostlyCloudy), so
        // Japanese codes reach only the Cloudy entries of the image maps.
        japanCodeToAccuWeatherCodeMapping.put(200, 7); //CLOUDY
        japanCodeToAccuWeatherCodeMapping.put(209, 7); //CLOUDY
        japanCodeToAccuWeatherCodeMapping.put(231, 7); //CLOUDY

        japanCodeToAccuWeatherCodeMapping.put(300, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(304, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(306, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(328, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(329, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(350, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(308, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(873, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(883, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(850, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(853, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(863, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(852, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(862, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(872, 18); //RAIN
        japanCodeToAccuWeatherCodeMapping.put(882, 18); //RAIN

        // The largest Japanese group. Thirty-nine codes here, plus the twenty in the next group,
        // all become 14 (PartlySunnyWithShowers), so these codes share one icon even though
        // JapaneseWeatherText gives many of them different text.
        japanCodeToAccuWeatherCodeMapping.put(102, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(103, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(106, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(107, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(120, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(121, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(140, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(108, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(202, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(203, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(206, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(207, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(220, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(240, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(208, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(212, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(213, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(214, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(218, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(222, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(224, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(225, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(226, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(227, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(219, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(301, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(302, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(313, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(317, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(321, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(553, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(558, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(563, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(568, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(851, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(855, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(861, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(865, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(871, 14); //PARTLY SUNNY WITH SHOWERS

        // A second run of codes that also targets 14. The blank line only separates the runs
        // visually; both groups land on the same AccuWeather code.
        japanCodeToAccuWeatherCodeMapping.put(112, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(113, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(114, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(118, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(122, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(126, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(127, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(128, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(129, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(119, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(125, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(881, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(573, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(311, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(316, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(320, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(323, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(324, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(325, 14); //PARTLY SUNNY WITH SHOWERS
        japanCodeToAccuWeatherCodeMapping.put(583, 14); //PARTLY SUNNY WITH SHOWERS

        // Japanese codes for snow, all targeting 22 (Snow). JapaneseWeatherText still gives
        // several of them separate texts, for example 402 differs from 400.
        japanCodeToAccuWeatherCodeMapping.put(204, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(205, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(250, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(260, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(270, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(215, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(216, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(217, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(228, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(229, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(230, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(281, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(400, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(405, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(425, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(426, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(427, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(450, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(340, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(406, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(407, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(402, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(413, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(421, 22); //Snow
        japanCodeToAccuWeatherCodeMapping.put(371, 22); //Snow

        // Twelve Japanese codes map to 50 (PartlySunnyWithLightSnow), which has large images but
        // no small image.
        japanCodeToAccuWeatherCodeMapping.put(104, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(105, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(160, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(170, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(115, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(116, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(117, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(181, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(401, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(411, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(420, 50); //PartlySunnyWithLightSnow
        japanCodeToAccuWeatherCodeMapping.put(361, 50); //PartlySunnyWithLightSnow

        // Seventeen Japanese codes, mixing the 300, 400 and 800 ranges, map to 29 (RainAndSnow).
        japanCodeToAccuWeatherCodeMapping.put(303, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(309, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(322, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(314, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(315, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(326, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(327, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(403, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(409, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(874, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(414, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(422, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(423, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(424, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(884, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(854, 29); //RainAndSnow
        japanCodeToAccuWeatherCodeMapping.put(864, 29); //RainAndSnow

        // Single-code groups: 430 is the only Japanese code for Sleet (25), and 550 is the only
        // one for Hot (30).
        japanCodeToAccuWeatherCodeMapping.put(430, 25); //Sleet

        japanCodeToAccuWeatherCodeMapping.put(550, 30); //Hot

        //AccuWeather code to weather type
        accuWeatherCodeMapping.put(1, AccuWeatherType.Sunny);
        // Codes 1 to 8 pair one-to-one with the first eight constants. From here on the code is
        // not the ordinal plus one, because 9 and 10 are absent.
        accuWeatherCodeMapping.put(2, AccuWeatherType.MostlySunny);
        accuWeatherCodeMapping.put(3, AccuWeatherType.PartlySunny);
        accuWeatherCodeMapping.put(4, AccuWeatherType.IntemittentClouds);
        accuWeatherCodeMapping.put(5, AccuWeatherType.HazySunshine);
        accuWeatherCodeMapping.put(6, AccuWeatherType.MostlyCloudy);
        accuWeatherCodeMapping.put(7, AccuWeatherType.Cloudy);
        accuWeatherCodeMapping.put(8, AccuWeatherType.DrearyOvercast);
        accuWeatherCodeMapping.put(11, AccuWeatherType.Fog);
        accuWeatherCodeMapping.put(12, AccuWeatherType.Showers);
        accuWeatherCodeMapping.put(13, AccuWeatherType.MostlyCloudyWithShowers);
        accuWeatherCodeMapping.put(14, AccuWeatherType.PartlySunnyWithShowers);
        accuWeatherCodeMapping.put(15, AccuWeatherType.Thunderstorms);
        accuWeatherCodeMapping.put(16, AccuWeatherType.MostlyCloudyWithThunderStorms);
        accuWeatherCodeMapping.put(17, AccuWeatherType.PartlySunnyWithThunderStorms);
        accuWeatherCodeMapping.put(18, AccuWeatherType.Rain);
        accuWeatherCodeMapping.put(19, AccuWeatherType.Flurries);
        accuWeatherCodeMapping.put(20, AccuWeatherType.MostlyCloudyWithFlurries);
        accuWeatherCodeMapping.put(21, AccuWeatherType.PartlySunnyWithFlurries);
        accuWeatherCodeMapping.put(22, AccuWeatherType.Snow);
        accuWeatherCodeMapping.put(23, AccuWeatherType.MostlyCloudyWithSnow);
        accuWeatherCodeMapping.put(24, AccuWeatherType.Ice);
        accuWeatherCodeMapping.put(25, AccuWeatherType.Sleet);
        accuWeatherCodeMapping.put(26, AccuWeatherType.FreezingRain);
        accuWeatherCodeMapping.put(29, AccuWeatherType.RainAndSnow);
        accuWeatherCodeMapping.put(30, AccuWeatherType.Hot);
        accuWeatherCodeMapping.put(31, AccuWeatherType.Cold);
        accuWeatherCodeMapping.put(32, AccuWeatherType.Windy);
        accuWeatherCodeMapping.put(33, AccuWeatherType.Clear);
        accuWeatherCodeMapping.put(34, AccuWeatherType.MostlyClear);
        accuWeatherCodeMapping.put(35, AccuWeatherType.PartlyCloudy);
        // Code 36 is inserted here in numeric order even though its constant is declared late in
        // the enum; the pairing, not declaration order, decides the type.
        accuWeatherCodeMapping.put(36, AccuWeatherType.IntemittentCloudsNight);
        accuWeatherCodeMapping.put(37, AccuWeatherType.HazyMoonlight);
        accuWeatherCodeMapping.put(38, AccuWeatherType.MostlyCloudyNight);
        accuWeatherCodeMapping.put(39, AccuWeatherType.PartlyCloudyWithShowers);
        // Codes 40 to 44 have no constants of their own and reuse existing ones. For example, 40
        // and 13 both yield MostlyCloudyWithShowers, so they show identical images. CMA code 26
        // maps to 44 and so yields MostlyCloudyWithSnow.
        accuWeatherCodeMapping.put(40, AccuWeatherType.MostlyCloudyWithShowers);
        accuWeatherCodeMapping.put(41, AccuWeatherType.PartlyCloudyWithThunderStorms);
        accuWeatherCodeMapping.put(42, AccuWeatherType.PartlyCloudyWithThunderStorms);
        accuWeatherCodeMapping.put(43, AccuWeatherType.MostlyCloudyWithFlurries);
        accuWeatherCodeMapping.put(44, AccuWeatherType.MostlyCloudyWithSnow);
        // Codes 45 to 49 are the fog and haze types reached from the CMA table: 32 and 57 become
        // 45, 49 becomes 46, 54 becomes 47, 55 and 56 become 48, and 58 becomes 49.
        accuWeatherCodeMapping.put(45, AccuWeatherType.DenseFog);
        accuWeatherCodeMapping.put(46,AccuWeatherType.StrongFog);
        accuWeatherCodeMapping.put(47,AccuWeatherType.ModerateHaze);
        accuWeatherCodeMapping.put(48,AccuWeatherType.SevereHaze);
        accuWeatherCodeMapping.put(49,AccuWeatherType.ExtraHeavyFog);
        accuWeatherCodeMapping.put(50, AccuWeatherType.PartlySunnyWithLightSnow);

        //return image for small weather resId
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Sunny, 2131232260);
        // Several types share a small image id, for example Sunny and MostlySunny. The small,
        // portrait and landscape maps are separate, so each must be edited separately when an
        // image changes.
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlySunny, 2131232260);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlySunny, 2131232252);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.IntemittentClouds, 2131232252);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.HazySunshine, 2131232252);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudy, 2131232245);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Cloudy, 2131232245);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.DrearyOvercast, 2131232245);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Fog, 2131232248);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Showers, 2131232258);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudyWithShowers, 2131232258);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlyCloudyWithShowers, 2131232258);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlySunnyWithShowers, 2131232254);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Thunderstorms, 2131232261);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudyWithThunderStorms, 2131232261);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlyCloudyWithThunderStorms, 2131232261);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlySunnyWithThunderStorms, 2131232255);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Rain, 2131232256);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Flurries, 2131232247);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudyWithFlurries, 2131232247);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlySunnyWithFlurries, 2131232253);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Snow, 2131232259);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudyWithSnow, 2131232259);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.RainAndSnow, 2131232257);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Ice, 2131232250);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Sleet, 2131232250);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.FreezingRain, 2131232250);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Hot, 2131232249);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Cold, 2131232246);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Windy, 2131232262);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.Clear, 2131232244);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyClear, 2131232251);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.PartlyCloudy, 2131232251);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.IntemittentCloudsNight, 2131232251);
        accuWeatherCodeToSmallImage.put(AccuWeatherType.HazyMoonlight, 2131232251);
        // MostlyCloudyNight reuses the small image of MostlyCloudy and Cloudy. Several night types
        // reuse the MostlyClear and PartlyCloudy id.
        accuWeatherCodeToSmallImage.put(AccuWeatherType.MostlyCloudyNight, 2131232245);

        // Portrait ids are grouped the same way as the small ids: types sharing a small id also
        // share a portrait id, for example Sunny and MostlySunny.
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Sunny, 2131232241);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlySunny, 2131232241);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlySunny, 2131232233);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.IntemittentClouds, 2131232233);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.HazySunshine, 2131232233);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudy, 2131232226);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Cloudy, 2131232226);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.DrearyOvercast, 2131232226);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Fog, 2131232229);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Showers, 2131232239);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudyWithShowers, 2131232239);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlyCloudyWithShowers, 2131232239);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlySunnyWithShowers, 2131232235);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Thunderstorms, 2131232242);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudyWithThunderStorms, 2131232242);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlyCloudyWithThunderStorms, 2131232242);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlySunnyWithThunderStorms, 2131232236);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Rain, 2131232237);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Flurries, 2131232228);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudyWithFlurries, 2131232228);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlySunnyWithFlurries, 2131232234);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Snow, 2131232240);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudyWithSnow, 2131232240);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.RainAndSnow, 2131232238);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Ice, 2131232231);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Sleet, 2131232231);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.FreezingRain, 2131232231);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Hot, 2131232230);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Cold, 2131232227);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Windy, 2131232243);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.Clear, 2131232225);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyClear, 2131232232);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlyCloudy, 2131232232);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.IntemittentCloudsNight, 2131232232);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.HazyMoonlight, 2131232232);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.MostlyCloudyNight, 2131232226);
        // The five fog and haze types all share one portrait id. The landscape map assigns that
        // same id to them, and PartlySunnyWithLightSnow likewise has one id used in both
        // orientations, so these six types look the same in either orientation.
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.DenseFog, 2131232285);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.ExtraHeavyFog, 2131232285);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.StrongFog, 2131232285);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.SevereHaze, 2131232285);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.ModerateHaze, 2131232285);
        accuWeatherCodeToLargeImagePort.put(AccuWeatherType.PartlySunnyWithLightSnow, 2131232292);

        //returns landscape widget
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Sunny, 2131232337);
        // Landscape ids follow the same grouping as portrait ones but with different values, so
        // getLargeImageCodeFromIconNumberAccuWeather returns a different id for most types
        // depending on isLandscape.
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlySunny, 2131232337);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlySunny, 2131232329);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.IntemittentClouds, 2131232329);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.HazySunshine, 2131232329);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudy, 2131232322);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Cloudy, 2131232322);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.DrearyOvercast, 2131232322);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Fog, 2131232325);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Showers, 2131232335);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudyWithShowers, 2131232335);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlyCloudyWithShowers, 2131232335);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlySunnyWithShowers, 2131232331);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Thunderstorms, 2131232338);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudyWithThunderStorms, 2131232338);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlyCloudyWithThunderStorms, 2131232338);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlySunnyWithThunderStorms, 2131232332);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Rain, 2131232333);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Flurries, 2131232324);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudyWithFlurries, 2131232324);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlySunnyWithFlurries, 2131232330);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Snow, 2131232336);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudyWithSnow, 2131232336);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.RainAndSnow, 2131232334);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Ice, 2131232327);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Sleet, 2131232327);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.FreezingRain, 2131232327);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Hot, 2131232326);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Cold, 2131232323);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Windy, 2131232339);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.Clear, 2131232321);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyClear, 2131232328);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlyCloudy, 2131232328);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.IntemittentCloudsNight, 2131232328);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.HazyMoonlight, 2131232328);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.MostlyCloudyNight, 2131232322);
        // The fog, haze and light-snow entries repeat the portrait ids exactly. Changing one
        // orientation's image for these types does not change the other.
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.DenseFog, 2131232285);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.ExtraHeavyFog, 2131232285);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.StrongFog, 2131232285);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.SevereHaze, 2131232285);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.ModerateHaze, 2131232285);
        accuWeatherCodeToLargeImageLand.put(AccuWeatherType.PartlySunnyWithLightSnow, 2131232292);

        // Weather Channel text ids. Many codes share text, for example 0 to 4 and 18 get one id,
        // while their icon codes in wcCodeTOAccuWeatherCodeMapping are all 15.
        weatherChannelText.put(0, 2131691149);
        weatherChannelText.put(1, 2131691149);
        weatherChannelText.put(2, 2131691149);
        weatherChannelText.put(3, 2131691149);
        weatherChannelText.put(4, 2131691149);
        weatherChannelText.put(5, 2131691109);
        weatherChannelText.put(6, 2131691109);
        weatherChannelText.put(7, 2131691109);
        weatherChannelText.put(8, 2131691109);
        weatherChannelText.put(9, 2131691106);
        weatherChannelText.put(10, 2131691109);
        weatherChannelText.put(11, 2131691106);
        weatherChannelText.put(12, 2131691106);
        weatherChannelText.put(13, 2131691103);
        weatherChannelText.put(14, 2131691122);
        weatherChannelText.put(15, 2131691114);
        weatherChannelText.put(16, 2131691050);
        weatherChannelText.put(17, 2131691087);
        weatherChannelText.put(18, 2131691149);
        weatherChannelText.put(19, 2131691056);
        weatherChannelText.put(20, 2131691068);
        weatherChannelText.put(21, 2131691068);
        weatherChannelText.put(22, 2131691068);
        weatherChannelText.put(23, 2131691105);
        weatherChannelText.put(24, 2131691105);
        weatherChannelText.put(25, 2131691063);
        weatherChannelText.put(26, 2131691056);
        weatherChannelText.put(27, 2131691056);
        weatherChannelText.put(28, 2131691056);
        weatherChannelText.put(29, 2131691105);
        weatherChannelText.put(30, 2131691139);
        weatherChannelText.put(31, 2131691126);
        weatherChannelText.put(32, 2131691137);
        weatherChannelText.put(33, 2131691137);
        weatherChannelText.put(34, 2131691137);
        weatherChannelText.put(35, 2131691109);
        weatherChannelText.put(36, 2131691086);
        weatherChannelText.put(37, 2131691149);
        weatherChannelText.put(38, 2131691149);
        weatherChannelText.put(39, 2131691119);
        weatherChannelText.put(40, 2131691119);
        weatherChannelText.put(41, 2131691142);

        weatherChannelText.put(42, 2131691121);
        weatherChannelText.put(43, 2131691121);
        // There is no put for 44 in this table or in wcCodeTOAccuWeatherCodeMapping, so the key
        // sets stay identical and 44 finds nothing in either.
        weatherChannelText.put(45, 2131691142);
        weatherChannelText.put(46, 2131691142);
        weatherChannelText.put(47, 2131691149);

        // Japanese text ids, in the same code groups as japanCodeToAccuWeatherCodeMapping but
        // finer. Within the partly sunny group, 101 and 110 have different text although both map
        // to icon code 3.
        JapaneseWeatherText.put(100, 2131691137);
        JapaneseWeatherText.put(123, 2131691137);
        JapaneseWeatherText.put(124, 2131691137);
        JapaneseWeatherText.put(130, 2131691137);
        JapaneseWeatherText.put(131, 2131691137);
        JapaneseWeatherText.put(500, 2131691137);
        JapaneseWeatherText.put(600, 2131691137);
        JapaneseWeatherText.put(101, 2131691139);
        JapaneseWeatherText.put(132, 2131691139);
        JapaneseWeatherText.put(110, 2131691143);
        JapaneseWeatherText.put(111, 2131691143);
        JapaneseWeatherText.put(201, 2131691062);
        JapaneseWeatherText.put(223, 2131691062);

        JapaneseWeatherText.put(210, 2131691058);
        JapaneseWeatherText.put(211, 2131691058);
        JapaneseWeatherText.put(572, 2131691059);
        JapaneseWeatherText.put(582, 2131691057);
        JapaneseWeatherText.put(552, 2131691049);
        JapaneseWeatherText.put(562, 2131691088);
        JapaneseWeatherText.put(200, 2131691056);
        JapaneseWeatherText.put(209, 2131691056);
        JapaneseWeatherText.put(231, 2131691056);

        JapaneseWeatherText.put(300, 2131691106);
        JapaneseWeatherText.put(304, 2131691106);
        JapaneseWeatherText.put(306, 2131691106);
        JapaneseWeatherText.put(328, 2131691106);
        JapaneseWeatherText.put(329, 2131691106);
        JapaneseWeatherText.put(350, 2131691106);
        JapaneseWeatherText.put(308, 2131691106);
        // The 800-range rain codes each have their own text id even though all of them share the
        // Rain icon code 18.
        JapaneseWeatherText.put(873, 2131691094);
        JapaneseWeatherText.put(883, 2131691093);
        JapaneseWeatherText.put(850, 2131691070);
        JapaneseWeatherText.put(853, 2131691079);
        JapaneseWeatherText.put(863, 2131691072);
        JapaneseWeatherText.put(852, 2131691080);
        JapaneseWeatherText.put(862, 2131691076);
        JapaneseWeatherText.put(872, 2131691060);
        JapaneseWeatherText.put(882, 2131691054);
        JapaneseWeatherText.put(102, 2131691141);
        JapaneseWeatherText.put(103, 2131691141);
        JapaneseWeatherText.put(106, 2131691141);
        JapaneseWeatherText.put(107, 2131691141);
        JapaneseWeatherText.put(120, 2131691141);
        JapaneseWeatherText.put(121, 2131691141);
        JapaneseWeatherText.put(140, 2131691141);
        JapaneseWeatherText.put(108, 2131691141);
        JapaneseWeatherText.put(202, 2131691060);
        JapaneseWeatherText.put(203, 2131691060);
        JapaneseWeatherText.put(206, 2131691060);
        JapaneseWeatherText.put(207, 2131691060);
        JapaneseWeatherText.put(220, 2131691060);
        JapaneseWeatherText.put(240, 2131691060);
        JapaneseWeatherText.put(208, 2131691060);
        JapaneseWeatherText.put(212, 2131691055);
        JapaneseWeatherText.put(213, 2131691055);
        JapaneseWeatherText.put(214, 2131691055);
        JapaneseWeatherText.put(218, 2131691055);
        JapaneseWeatherText.put(222, 2131691055);
        JapaneseWeatherText.put(224, 2131691055);
        JapaneseWeatherText.put(225, 2131691055);
        JapaneseWeatherText.put(226, 2131691055);
        JapaneseWeatherText.put(227, 2131691055);
        JapaneseWeatherText.put(219, 2131691055);
        JapaneseWeatherText.put(301, 2131691113);
        JapaneseWeatherText.put(302, 2131691110);
        JapaneseWeatherText.put(313, 2131691110);
        JapaneseWeatherText.put(317, 2131691110);
        JapaneseWeatherText.put(321, 2131691110);
        JapaneseWeatherText.put(553, 2131691092);
        JapaneseWeatherText.put(558, 2131691091);
        JapaneseWeatherText.put(563, 2131691090);
        JapaneseWeatherText.put(568, 2131691089);
        JapaneseWeatherText.put(851, 2131691075);
        JapaneseWeatherText.put(855, 2131691078);
        JapaneseWeatherText.put(861, 2131691074);
        JapaneseWeatherText.put(865, 2131691071);
        JapaneseWeatherText.put(871, 2131691140);

        JapaneseWeatherText.put(112, 2131691145);
        JapaneseWeatherText.put(113, 2131691145);
        JapaneseWeatherText.put(114, 2131691145);
        JapaneseWeatherText.put(118, 2131691145);
        JapaneseWeatherText.put(122, 2131691145);
        JapaneseWeatherText.put(126, 2131691145);
        JapaneseWeatherText.put(127, 2131691145);
        JapaneseWeatherText.put(128, 2131691145);
        JapaneseWeatherText.put(129, 2131691145);
        JapaneseWeatherText.put(119, 2131691145);
        JapaneseWeatherText.put(125, 2131691145);
        JapaneseWeatherText.put(881, 2131691144);
        JapaneseWeatherText.put(573, 2131691111);
        JapaneseWeatherText.put(311, 2131691114);
        JapaneseWeatherText.put(316, 2131691114);
        JapaneseWeatherText.put(320, 2131691114);
        JapaneseWeatherText.put(323, 2131691114);
        JapaneseWeatherText.put(324, 2131691114);
        JapaneseWeatherText.put(325, 2131691114);

        JapaneseWeatherText.put(583, 2131691107);
        JapaneseWeatherText.put(204, 2131691061);
        JapaneseWeatherText.put(205, 2131691061);
        JapaneseWeatherText.put(250, 2131691061);
        JapaneseWeatherText.put(260, 2131691061);
        JapaneseWeatherText.put(270, 2131691061);

        JapaneseWeatherText.put(215, 2131691053);
        JapaneseWeatherText.put(216, 2131691053);
        JapaneseWeatherText.put(217, 2131691053);
        JapaneseWeatherText.put(228, 2131691053);
        JapaneseWeatherText.put(229, 2131691053);
        JapaneseWeatherText.put(230, 2131691053);
        JapaneseWeatherText.put(281, 2131691053);

        JapaneseWeatherText.put(400, 2131691121);
        JapaneseWeatherText.put(405, 2131691121);
        JapaneseWeatherText.put(425, 2131691121);
        JapaneseWeatherText.put(426, 2131691121);
        JapaneseWeatherText.put(427, 2131691121);
        JapaneseWeatherText.put(450, 2131691121);
        JapaneseWeatherText.put(340, 2131691121);
        JapaneseWeatherText.put(406, 2131691121);
        JapaneseWeatherText.put(407, 2131691121);
        // 402 gets a text id different from its neighbours in the snow group, while its icon code
        // is still 22.
        JapaneseWeatherText.put(402, 2131691129);

        JapaneseWeatherText.put(413, 2131691123);
        JapaneseWeatherText.put(421, 2131691123);
        JapaneseWeatherText.put(371, 2131691123);
        JapaneseWeatherText.put(104, 2131691142);
        JapaneseWeatherText.put(105, 2131691142);
        JapaneseWeatherText.put(160, 2131691142);
        JapaneseWeatherText.put(170, 2131691142);
        JapaneseWeatherText.put(115, 2131691146);
        JapaneseWeatherText.put(116, 2131691146);
        JapaneseWeatherText.put(117, 2131691146);
        JapaneseWeatherText.put(181, 2131691146);

        // 401 and 411 differ in text although both are in the PartlySunnyWithLightSnow icon group
        // (50).
        JapaneseWeatherText.put(401, 2131691132);
        JapaneseWeatherText.put(411, 2131691128);

        JapaneseWeatherText.put(420, 2131691128);
        JapaneseWeatherText.put(361, 2131691128);

        JapaneseWeatherText.put(303, 2131691112);
        JapaneseWeatherText.put(309, 2131691112);
        JapaneseWeatherText.put(322, 2131691112);

        JapaneseWeatherText.put(314, 2131691108);
        JapaneseWeatherText.put(315, 2131691108);
        JapaneseWeatherText.put(326, 2131691108);
        JapaneseWeatherText.put(327, 2131691108);
        JapaneseWeatherText.put(403, 2131691131);
        JapaneseWeatherText.put(409, 2131691131);
        JapaneseWeatherText.put(874, 2131691130);

        JapaneseWeatherText.put(414, 2131691125);
        JapaneseWeatherText.put(422, 2131691125);
        JapaneseWeatherText.put(423, 2131691125);
        JapaneseWeatherText.put(424, 2131691125);
        JapaneseWeatherText.put(884, 2131691124);
        JapaneseWeatherText.put(854, 2131691081);
        JapaneseWeatherText.put(864, 2131691073);
        JapaneseWeatherText.put(430, 2131691120);
        JapaneseWeatherText.put(550, 2131691086);


        // The empty string is a real key: an empty CMA code yields the same text id as "99". This
        // entry has no counterpart in cmaCodeToAccuWeatherCodeMapping, so an empty code has text
        // but no icon.
        ChinaWeatherTextEnglish.put("", 2131691150); //无
        ChinaWeatherTextEnglish.put("00", 2131691137);  //晴朗
        ChinaWeatherTextEnglish.put("01", 2131691056);//多云
        ChinaWeatherTextEnglish.put("02", 2131691104);//阴
        ChinaWeatherTextEnglish.put("03", 2131691119);//阵雨
        ChinaWeatherTextEnglish.put("04", 2131691147);//雷阵雨
        ChinaWeatherTextEnglish.put("05", 2131691148);//雷阵雨伴有冰雹
        ChinaWeatherTextEnglish.put("06", 2131691120); //雨夹雪
        ChinaWeatherTextEnglish.put("07", 2131691162);//小雨
        ChinaWeatherTextEnglish.put("08", 2131691099);//中雨
        ChinaWeatherTextEnglish.put("09", 2131691070);//大雨
        ChinaWeatherTextEnglish.put("10", 2131691134);//暴雨
        ChinaWeatherTextEnglish.put("11", 2131691084);//大暴雨
        ChinaWeatherTextEnglish.put("12", 2131691118);//特大暴雨
        ChinaWeatherTextEnglish.put("13", 2131691122);//阵雪
        ChinaWeatherTextEnglish.put("14", 2131691095);//小雪
        ChinaWeatherTextEnglish.put("15", 2131691100);//中雪
        ChinaWeatherTextEnglish.put("16", 2131691082);//大雪
        ChinaWeatherTextEnglish.put("17", 2131691133);//暴雪
        ChinaWeatherTextEnglish.put("18", 2131691068);//雾
        ChinaWeatherTextEnglish.put("19", 2131691087); //冻雨
        ChinaWeatherTextEnglish.put("20", 2131691066); //沙尘暴
        ChinaWeatherTextEnglish.put("21", 2131691096);//小到中雨
        ChinaWeatherTextEnglish.put("22", 2131691101);//中到大雨
        ChinaWeatherTextEnglish.put("23", 2131691077);//大到暴雨
        ChinaWeatherTextEnglish.put("24", 2131691135);//暴雨到大暴雨
        ChinaWeatherTextEnglish.put("25", 2131691085);//大暴雨到特大暴雨
        ChinaWeatherTextEnglish.put("26", 2131691097);//小到中雪
        ChinaWeatherTextEnglish.put("27", 2131691102);//中到大雪
        ChinaWeatherTextEnglish.put("28", 2131691083); //大到暴雪
        ChinaWeatherTextEnglish.put("29", 2131691065);//浮尘
        ChinaWeatherTextEnglish.put("30", 2131691115);//扬沙
        ChinaWeatherTextEnglish.put("31", 2131691116);//强沙尘暴
        ChinaWeatherTextEnglish.put("53", 2131691069);//霾
        // "99" shares its text id with "", and there is no integer 99 in the icon table, so
        // getLargeImageCodeFromIconNumberChinaWeather returns 0 for it.
        ChinaWeatherTextEnglish.put("99", 2131691150);//无
        ChinaWeatherTextEnglish.put("32", 2131691064);//浓雾
        ChinaWeatherTextEnglish.put("49", 2131691136);//强浓雾
        ChinaWeatherTextEnglish.put("54", 2131691098);//中度霾
        // "55" and "56" share one English text id but have different Chinese strings in
        // ChinaWeatherTextChinese. Their icon codes are both 48 (SevereHaze).
        ChinaWeatherTextEnglish.put("55", 2131691117);//重度霾
        ChinaWeatherTextEnglish.put("56", 2131691117);//严重霾
        // "57" reuses the text id of "32", and both map to icon code 45 (DenseFog), while their
        // Chinese strings differ.
        ChinaWeatherTextEnglish.put("57", 2131691064);//大雾
        ChinaWeatherTextEnglish.put("58", 2131691067);//特强浓雾
        // Three-digit keys "301" and "302" sit beside the two-digit ones. As integers, 301 and 302
        // map to Rain (18) and Snow (22).
        ChinaWeatherTextEnglish.put("301", 2131691106);//雨
        ChinaWeatherTextEnglish.put("302", 2131691121);//雪


        // Chinese display strings keyed exactly like ChinaWeatherTextEnglish, including "", "99",
        // "301" and "302". A key added to one table needs a matching key in the other.
        ChinaWeatherTextChinese.put("", "无");
        ChinaWeatherTextChinese.put("00", "晴朗");
        ChinaWeatherTextChinese.put("01", "多云");
        ChinaWeatherTextChinese.put("02", "阴");
        ChinaWeatherTextChinese.put("03", "阵雨");
        ChinaWeatherTextChinese.put("04", "雷阵雨");
        ChinaWeatherTextChinese.put("05", "雷阵雨伴有冰雹");
        ChinaWeatherTextChinese.put("06", "雨夹雪");
        ChinaWeatherTextChinese.put("07", "小雨");
        ChinaWeatherTextChinese.put("08", "中雨");
        ChinaWeatherTextChinese.put("09", "大雨");
        ChinaWeatherTextChinese.put("10", "暴雨");
        ChinaWeatherTextChinese.put("11", "大暴雨");
        ChinaWeatherTextChinese.put("12", "特大暴雨");
        ChinaWeatherTextChinese.put("13", "阵雪");
        ChinaWeatherTextChinese.put("14", "小雪");
        ChinaWeatherTextChinese.put("15", "中雪");
        ChinaWeatherTextChinese.put("16", "大雪");
        ChinaWeatherTextChinese.put("17", "暴雪");
        ChinaWeatherTextChinese.put("18", "雾");
        ChinaWeatherTextChinese.put("19", "冻雨");
        ChinaWeatherTextChinese.put("20", "沙尘暴");
        ChinaWeatherTextChinese.put("21", "小到中雨");
        ChinaWeatherTextChinese.put("22", "中到大雨");
        ChinaWeatherTextChinese.put("23", "大到暴雨");
        ChinaWeatherTextChinese.put("24", "暴雨到大暴雨");
        ChinaWeatherTextChinese.put("25", "大暴雨到特大暴雨");
        ChinaWeatherTextChinese.put("26", "小到中雪");
        ChinaWeatherTextChinese.put("27", "中到大雪");
        ChinaWeatherTextChinese.put("28", "大到暴雪");
        ChinaWeatherTextChinese.put("29", "浮尘");
        ChinaWeatherTextChinese.put("30", "扬沙");
        ChinaWeatherTextChinese.put("31", "强沙尘暴");
        ChinaWeatherTextChinese.put("53", "霾");
        ChinaWeatherTextChinese.put("99", "无");
        ChinaWeatherTextChinese.put("32", "浓雾");
        ChinaWeatherTextChinese.put("49", "强浓雾");
        ChinaWeatherTextChinese.put("54", "中度霾");
        ChinaWeatherTextChinese.put("55", "重度霾");
        ChinaWeatherTextChinese.put("56", "严重霾");
        ChinaWeatherTextChinese.put("57", "大雾");
        ChinaWeatherTextChinese.put("58", "特强浓雾");
        ChinaWeatherTextChinese.put("301", "雨");
        ChinaWeatherTextChinese.put("302", "雪");

        // Korean English text ids. Keys are unpadded strings ("1", not "01"), so a lookup with a
        // zero-padded code finds nothing.
        koreaWeatherTextEnglish.put("1", 2131691137); // 맑음
        koreaWeatherTextEnglish.put("2", 2131691105); // 구름조금
        koreaWeatherTextEnglish.put("3", 2131691103); // 구름많음
        koreaWeatherTextEnglish.put("4", 2131691056); // 흐림
        koreaWeatherTextEnglish.put("5", 2131691058); // 흐린 후 차차 갬
        koreaWeatherTextEnglish.put("6", 2131691138); // 맑은후 차차 흐려짐
        koreaWeatherTextEnglish.put("10", 2131691106); // 흐리고 비
        koreaWeatherTextEnglish.put("13", 2131691051);  // 차차 흐리고 비
        koreaWeatherTextEnglish.put("15", 2131691114); // 비온후 갬
        koreaWeatherTextEnglish.put("18", 2131691121);  //흐리고 눈
        koreaWeatherTextEnglish.put("21", 2131691050); //차차 흐려져 눈
        koreaWeatherTextEnglish.put("23", 2131691128); //눈온후 갬
        koreaWeatherTextEnglish.put("26", 2131691109); //비 또는 눈
        koreaWeatherTextEnglish.put("31", 2131691127); //눈 또는 비
        koreaWeatherTextEnglish.put("36", 2131691126); //눈 또는 비 후 갬
        koreaWeatherTextEnglish.put("39", 2131691149); //천둥번개

        // Korean display strings with the same sixteen keys as koreaWeatherTextEnglish. The
        // trailing comments repeat the values.
        koreaWeatherTextKorean.put("1","맑음"); // 맑음
        koreaWeatherTextKorean.put("2","구름조금"); // 구름조금
        koreaWeatherTextKorean.put("3","구름많음"); // 구름많음
        koreaWeatherTextKorean.put("4","흐림"); // 흐림
        koreaWeatherTextKorean.put("5","흐린 후 차차 갬"); // 흐린 후 차차 갬
        koreaWeatherTextKorean.put("6","맑은후 차차 흐려짐"); // 맑은후 차차 흐려짐
        koreaWeatherTextKorean.put("10","흐리고 비"); // 흐리고 비
        koreaWeatherTextKorean.put("13","차차 흐리고 비");  // 차차 흐리고 비
        koreaWeatherTextKorean.put("15","비온후 갬"); // 비온후 갬
        koreaWeatherTextKorean.put("18","흐리고 눈");  //흐리고 눈
        koreaWeatherTextKorean.put("21","차차 흐려져 눈"); //차차 흐려져 눈
        koreaWeatherTextKorean.put("23", "눈온후 갬"); //눈온후 갬
        koreaWeatherTextKorean.put("26","비 또는 눈"); //비 또는 눈
        koreaWeatherTextKorean.put("31","눈 또는 비"); //눈 또는 비
        koreaWeatherTextKorean.put("36","눈 또는 비 후 갬"); //눈 또는 비 후 갬
        koreaWeatherTextKorean.put("39", "천둥번개"); //천둥번개


        //CODE MAPPING CHINA - AccuWeather
        cmaCodeToAccuWeatherCodeMapping.put(0, 1);
        // CMA codes 0 to 31 are covered in full, then 32, 49, 53 to 58, 301 and 302. Any other
        // integer, such as 99, is absent, which the China image method treats as "no image".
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
        // 26 is the only CMA code mapping to 44, which accuWeatherCodeMapping resolves to
        // MostlyCloudyWithSnow.
        cmaCodeToAccuWeatherCodeMapping.put(26, 44);
        cmaCodeToAccuWeatherCodeMapping.put(27, 22);
        cmaCodeToAccuWeatherCodeMapping.put(28, 22);
        cmaCodeToAccuWeatherCodeMapping.put(29, 32);
        cmaCodeToAccuWeatherCodeMapping.put(30, 32);
        cmaCodeToAccuWeatherCodeMapping.put(31, 32);
        // Codes 20, 29, 30, 31 and 53 all map to 32 (Windy), so they share one image even though
        // their texts differ.
        cmaCodeToAccuWeatherCodeMapping.put(53, 32);
        cmaCodeToAccuWeatherCodeMapping.put(32, 45);
        cmaCodeToAccuWeatherCodeMapping.put(49, 46);
        cmaCodeToAccuWeatherCodeMapping.put(54, 47);
        cmaCodeToAccuWeatherCodeMapping.put(55, 48);
        cmaCodeToAccuWeatherCodeMapping.put(56, 48);
        cmaCodeToAccuWeatherCodeMapping.put(57, 45);
        cmaCodeToAccuWeatherCodeMapping.put(58, 49);
        // The three-digit CMA codes map to plain Rain (18) and Snow (22).
        cmaCodeToAccuWeatherCodeMapping.put(301, 18);
        cmaCodeToAccuWeatherCodeMapping.put(302, 22);

        //MAPPING FOR Weather channel
        wcCodeTOAccuWeatherCodeMapping.put(0, 15);
        // Weather Channel codes 0 to 47 are mapped in order. Night-style targets appear too: 27
        // becomes 38 (MostlyCloudyWithShowers's neighbour MostlyCloudyNight), 29 becomes 35, 31
        // becomes 33 and 33 becomes 34.
        wcCodeTOAccuWeatherCodeMapping.put(1, 15);
        wcCodeTOAccuWeatherCodeMapping.put(2,  15);
        wcCodeTOAccuWeatherCodeMapping.put(3, 15);
        wcCodeTOAccuWeatherCodeMapping.put(4, 15);
        wcCodeTOAccuWeatherCodeMapping.put(5, 29);
        wcCodeTOAccuWeatherCodeMapping.put(6, 29);
        wcCodeTOAccuWeatherCodeMapping.put(7, 29);
        wcCodeTOAccuWeatherCodeMapping.put(8, 29);
        wcCodeTOAccuWeatherCodeMapping.put(9, 18);
        wcCodeTOAccuWeatherCodeMapping.put(10, 29);
        wcCodeTOAccuWeatherCodeMapping.put(11, 18);
        wcCodeTOAccuWeatherCodeMapping.put(12, 18);
        wcCodeTOAccuWeatherCodeMapping.put(13,  20);
        wcCodeTOAccuWeatherCodeMapping.put(14, 19);
        wcCodeTOAccuWeatherCodeMapping.put(15, 26);
        wcCodeTOAccuWeatherCodeMapping.put(16,23);
        wcCodeTOAccuWeatherCodeMapping.put(17,24);
        wcCodeTOAccuWeatherCodeMapping.put(18,  15);
        wcCodeTOAccuWeatherCodeMapping.put(19,  32);
        wcCodeTOAccuWeatherCodeMapping.put(20, 11);
        wcCodeTOAccuWeatherCodeMapping.put(21, 11);
        wcCodeTOAccuWeatherCodeMapping.put(22,  11);
        wcCodeTOAccuWeatherCodeMapping.put(23,  32);
        wcCodeTOAccuWeatherCodeMapping.put(24, 32);
        wcCodeTOAccuWeatherCodeMapping.put(25, 31);
        wcCodeTOAccuWeatherCodeMapping.put(26, 7);
        wcCodeTOAccuWeatherCodeMapping.put(27, 38);
        wcCodeTOAccuWeatherCodeMapping.put(28, 6);
        wcCodeTOAccuWeatherCodeMapping.put(29, 35);
        wcCodeTOAccuWeatherCodeMapping.put(30, 3);
        wcCodeTOAccuWeatherCodeMapping.put(31, 33);
        wcCodeTOAccuWeatherCodeMapping.put(32, 1);
        wcCodeTOAccuWeatherCodeMapping.put(33, 34);
        wcCodeTOAccuWeatherCodeMapping.put(34, 2);
        wcCodeTOAccuWeatherCodeMapping.put(35, 29);
        wcCodeTOAccuWeatherCodeMapping.put(36, 30);
        wcCodeTOAccuWeatherCodeMapping.put(37,17);
        wcCodeTOAccuWeatherCodeMapping.put(38,17);
        wcCodeTOAccuWeatherCodeMapping.put(39,14);
        wcCodeTOAccuWeatherCodeMapping.put(40, 12);
        wcCodeTOAccuWeatherCodeMapping.put(41,  21);
        wcCodeTOAccuWeatherCodeMapping.put(42, 22);
        wcCodeTOAccuWeatherCodeMapping.put(43, 22);
        // Numbering resumes at 45 after the missing 44. 45 and 39 both become 14, and 46 and 41
        // both become 21.
        wcCodeTOAccuWeatherCodeMapping.put(45, 14);
        wcCodeTOAccuWeatherCodeMapping.put(46, 21);
        wcCodeTOAccuWeatherCodeMapping.put(47, 17);

        //Locale to AccuWeather language code
        localeAccuWeatherMap.put("de_DE","de");
        // English has two regional codes ("en-gb", "en-us"), while Spanish keys from several
        // regions all collapse to "es".
        localeAccuWeatherMap.put("en_GB","en-gb");
        localeAccuWeatherMap.put("en_US","en-us");
        localeAccuWeatherMap.put("es_ES","es");
        // These two keys use hyphens instead of the underscore form, so a Locale.toString() result
        // such as "es_US" matches only the underscore key below.
        localeAccuWeatherMap.put("v-es-LA","es");
        localeAccuWeatherMap.put("es-LA","es");
        localeAccuWeatherMap.put("es_US","es");
        localeAccuWeatherMap.put("fr_FR","fr");
        localeAccuWeatherMap.put("it_IT","it");
        localeAccuWeatherMap.put("ko_KR","ko");
        localeAccuWeatherMap.put("ru_RU","ru");
        localeAccuWeatherMap.put("pt_BR","pt-br");
        localeAccuWeatherMap.put("ja_JP","ja");
        localeAccuWeatherMap.put("zh_CN","zh-cn");
        localeAccuWeatherMap.put("zh_TW","zh-tw");
        // Chinese regions each keep their own AccuWeather code, unlike Spanish, whose regions
        // collapse to one.
        localeAccuWeatherMap.put("zh_HK","zh-hk");
        localeAccuWeatherMap.put("zh_SG","zh-sg");
    }

    /**
     * Return Large image widget based on the device orientation in portrait or
     * landscape
     *
     * @param accuWeatherCode
     * @param isLandscape
     * @return Image Id
     */

    public static int getLargeImageCodeFromIconNumberAccuWeather(int accuWeatherCode, boolean isLandscape) {

        // Resolves the integer code to a type through accuWeatherCodeMapping, then picks the
        // landscape or portrait map. Both large maps cover every type, so any code in
        // accuWeatherCodeMapping yields an id, for example 40 gives MostlyCloudyWithShowers and
        // the same id as 13. Precondition: the code must be a key, because SparseArray.get returns
        // null for codes such as 9 or 27, the image map then returns null, and unboxing that null
        // into the int return value throws NullPointerException.
        AccuWeatherType accuWeatherType = accuWeatherCodeMapping.get(accuWeatherCode);

        // Logs the resolved type, or "null" when the code was not found, before the image lookup.
        Log.d(TAG, "accuWeatherType: " + accuWeatherType);
        // Only the map chosen here differs between orientations; the code-to-type step is shared.
        if (isLandscape) {
            return accuWeatherCodeToLargeImageLand.get(accuWeatherType);
        } else {
            return accuWeatherCodeToLargeImagePort.get(accuWeatherType);
        }
    }


    /**
     * Function to get Large Image Id from currently selected location and
     * Orientation. Mapping from china code to Accu weather
     *
     * @param chinaCode
     * @param isLandscape
     * @return Image Id
     */

    public static int getLargeImageCodeFromIconNumberChinaWeather(int chinaCode,boolean isLandscape) {
        // Maps a CMA code through cmaCodeToAccuWeatherCodeMapping and then reuses the AccuWeather
        // path. For example, 58 gives 49, which is ExtraHeavyFog, whose large id is the shared fog
        // and haze id in both orientations.
        int accuWeatherCode;
        // Logs the incoming code before the lookup, so codes that fall through to 0 still appear
        // in the log.
        Log.d(TAG, "China Weather Large Icon ChinaCode: " + chinaCode);
        // A chinaCode that is not a key of cmaCodeToAccuWeatherCodeMapping, such as 99, gets no
        // image and 0 is returned. For example, 26 maps
        // to 44, which is MostlyCloudyWithSnow, and 53 maps to 32, which is Windy.
        Integer mappedCode = cmaCodeToAccuWeatherCodeMapping.get(chinaCode);
        // The explicit null test matters because assigning a null Integer straight to the int
        // local would throw. Callers must treat 0 as "no image".
        if (mappedCode == null) {
            return 0;
        }
        // Every value in the CMA table is a key of accuWeatherCodeMapping, so the delegate below
        // always finds a type for a code that got past the null test.
        accuWeatherCode = mappedCode;
        Log.d(TAG, "China Weather Large Icon AccuWeatherCode: " + accuWeatherCode);
        // Delegates so the orientation choice and the type-to-image tables live in one place.
        return getLargeImageCodeFromIconNumberAccuWeather(accuWeatherCode,isLandscape);
    }


    /**
     * Convert Fahrenheit to Celsius
     *
     * @param fahrenheit
     * @return Celsius
     */
    public static int fahrenheitToCelsiusto(int fahrenheit) {
        // Uses 5.0 and 9.0 so the arithmetic is done in double; pure int math would truncate. For
        // example, 100°F gives 68 * 5 / 9 = 37.78, which rounds to 38, whereas int division would
        // give 37. Math.round rounds halves upward, so -0.5 becomes 0. 32 gives 0 and -40 gives
        // -40.
        return (int) Math.round((fahrenheit - 32) * 5.0 / 9.0);
    }

    /**
     * The inverse conversion in double with rounding. For example, 37°C gives 66.6 + 32 = 98.6,
     * which rounds to 99. Converting 38 back with fahrenheitToCelsiusto gives 37, so a round trip
     * can drift by a degree.
     */
    public static int celsiusToFahrenheit(int celsius) {
        return (int) Math.round(((celsius * 9.0 / 5.0) + 32.0));
    }

    /**
     * Formats the current wall-clock time as hours and minutes, choosing the pattern from the
     * device's 12/24-hour setting read through the application context.
     * DLApplication.getInstance() must already be set up when this runs. SimpleDateFormat uses the
     * default locale and time zone.
     */
    public static String getCurretSystemTime_HHmm() {
        long timeNow = System.currentTimeMillis();
        if (DateFormat.is24HourFormat(DLApplication.getInstance().getApplicationContext())) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // timeNow is boxed to a Long, and DateFormat.format(Object) accepts a Number as epoch
            // milliseconds. A fresh formatter is built on each call, so no formatter instance is
            // shared between calls or threads.
            String time = sdf.format(timeNow);
            Log.d(TAG, "24hr : " + time);
            return time;
        } else {
            // The 12-hour pattern has no leading zero on the hour and appends the locale's AM/PM
            // marker, giving, for example, "2:05 PM" in an English locale, where the 24-hour
            // branch would give "14:05".
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            String time = sdf.format(timeNow);
            Log.d(TAG, "12hr : " + time);
            return time;
        }
    }
    /**
     * Returns true only for a non-empty string whose every character is a digit: null gives false,
     * "" gives false, "123" gives true, and "-5" or "1.5" give false.
     */
    public static boolean isDigitOnly(String value) {
        if (value != null) {
            // This check is needed because TextUtils.isDigitsOnly returns true for an empty
            // string, since its loop has nothing to reject.
            if (value.isEmpty()) {
                return false;
            } else {
                // TextUtils.isDigitsOnly tests each code point with Character.isDigit, so digits
                // from other scripts also count, not just ASCII 0 to 9.
                if(TextUtils.isDigitsOnly(value)) {
                    return true;
                }
                    return false;
            }
        }
        return false;

    }

}
