package com.sec.android.automotive.drivelink.voice.ui;

import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLWeather;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IWeatherCommandListener;

/**
 * Handles weather voice commands: shows the place and its temperature on the voice screen and
 * speaks the answer, or speaks that no weather is known for the place.
 */
public class VoiceWeatherUIHandler implements IWeatherCommandListener {

    private static final String TAG = VoiceWeatherUIHandler.class.getSimpleName();
    private VoiceDetailactivity mVoiceDetailactivity;

    public VoiceWeatherUIHandler(VoiceDetailactivity activity) {
        this.mVoiceDetailactivity = activity;
    }

    @Override
    public void onWeatherCommandReceived(DLWeather dlWeather) {
        Log.i(TAG, "onWeatherCommandReceived() , place " + dlWeather.getPlaceName());
        TextView weatherText = (TextView) mVoiceDetailactivity.findViewById(R.id.voice_weather_text);
        weatherText.setText(dlWeather.getPlaceName() + " " + dlWeather.getTemperature());
        weatherText.setVisibility(View.VISIBLE);
        // Type 1002 makes the play-TTS listener stop recording and finish once the prompt ends.
        mVoiceDetailactivity.setErrorType(1002);
        mVoiceDetailactivity.playTTSAndFinish(dlWeather.getResponseTTS());
    }

    @Override
    public void onLocationInfoNotPresent(String destination) {
        Log.i(TAG, "onLocationInfoNotPresent() , " + destination);
        mVoiceDetailactivity.setErrorType(1002);
        mVoiceDetailactivity.playTTSAndFinish(destination);
    }

}
