package com.samsung.svoiceclientdp30;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

/**
 * The weather feed's short names are translated as the weather managers do, each key of the
 * table replaced in turn: the short name "p" heads both the high/low temperature block and the
 * air quality block, and each keeps its own long name.
 */
public class WeatherKeyTranslationTest {

    private static String translate(String feed) {
        for (Map.Entry<String, String> entry : CMAJSONKeyMap.JsonKeyMap.entrySet()) {
            feed = feed.replaceAll(entry.getKey(), entry.getValue());
        }
        return feed;
    }

    @Test
    public void temperatureAndAirQualityBlocksKeepTheirNames() {
        assertEquals("{\"high_low_temperature\":{\"high_temperature\":\"30\",\"low_temperature\":\"21\"}}",
                translate("{\"p\":{\"pc\":\"30\",\"pd\":\"21\"}}"));
        assertEquals("{\"air_quality\":{\"particulate_matter_2_5\":\"35\",\"air_quality_index\":\"50\"}}",
                translate("{\"p\":{\"p1\":\"35\",\"p2\":\"50\"}}"));
    }
}
