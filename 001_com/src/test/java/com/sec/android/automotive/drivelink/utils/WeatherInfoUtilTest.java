package com.sec.android.automotive.drivelink.utils;

import static org.junit.Assert.assertEquals;

import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A weather code's small-size image is the small (39 by 38) one, its normal image the large one. */
@RunWith(RobolectricTestRunner.class)
public class WeatherInfoUtilTest {

    @Test
    public void theSmallSizeWeatherImageIsTheSmallOne() {
        assertEquals(R.drawable.img_39_38_w_rain, WeatherInfoUtil.getWeatherDrawableSmallSize(12));
        assertEquals(R.drawable.img_68_70_w_rain, WeatherInfoUtil.getWeatherDrawable(12));
    }
}
