package com.sec.android.automotive.drivelink.voice.vsf30;

import com.sec.android.automotive.drivelink.utils.Log;

import com.samsung.vsf.database30.DayNightTime;
import com.samsung.vsf.database30.WeatherData;
import com.sec.android.automotive.drivelink.backend.data.DLDayNightTime;
import com.sec.android.automotive.drivelink.backend.data.DLWeather;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IWeatherCommandListener;
import com.sec.android.automotive.drivelink.weather.backend.WeatherWidgetUtils;

import java.util.ArrayList;

/**
 * Converts weather NLU data into DLWeather for the registered weather listener.
 */
public class N66WeatherCmdHandler {

	private static final String TAG = "N66Carmode :  VSF3.0 : "+N66WeatherCmdHandler.class.getSimpleName();
	private final static String LOCATION_NOT_PRESENT = "Location Not Present";
    public static void onWeatherCommandReceived(WeatherData mWeatherdata){
    	
    	Log.i(TAG, "onWeatherCommandreceived");
		ArrayList<IWeatherCommandListener> listeners = CarmodeVoiceEngine.getInstance().getWeatherCommandListenerList();
		
		// Without listeners the command is only logged. No error callback is made.
		if(listeners != null && listeners.size() != 0){
			// Checked before the data is examined. A Chinese device with an unsupported language
			// reports error 18, even when data is present.
			if(FAUtils.isChineseDevice() && !isLocaleSupportedForChineseDevice()){
				Log.i(TAG, "onWeatherCommandreceived: Locale is not supported for the chinese device ");
				CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_CHINESE_LANGUAGE,null);
			}
			else{
			// Only the first registered listener receives the result.
			IWeatherCommandListener weatherListener = listeners.get(0);

			// Missing data is reported as location not present, along with the spoken text.
			if(mWeatherdata == null)
			{
				weatherListener.onLocationInfoNotPresent(N66VoiceCmdHandler.getInstance().getSpokenText());
			}
			else {
						Log.i(TAG, "onWeatherCommandreceived: weather in " + mWeatherdata.getPlaceName());
						Log.i(TAG, "onWeatherCommandreceived: weather in " + mWeatherdata.getTemperature());
						DLWeather mDLWeather = getDLWeatherFromWeatherData(mWeatherdata);

						weatherListener.onWeatherCommandReceived(mDLWeather);
			}
		
		}}
		else {
			Log.d(TAG, "onWeatherCommandreceived : no listeners registered");
			
		}
		
	}
    
	/**
	 * A null day list becomes an empty list, not null. Each day's provider code goes through the
	 * same mapping as the overall code.
	 */
	private static DLWeather getDLWeatherFromWeatherData(WeatherData mWeatherdata) {

		ArrayList<DLDayNightTime> mAlDLdayTime = new ArrayList<DLDayNightTime>();
		if(mWeatherdata.getDayTime() != null){
			for(DayNightTime obj: mWeatherdata.getDayTime()){
				DLDayNightTime mDLDayNightTime = new DLDayNightTime(obj.getDayName(), obj.getDayHigh(), obj.getDayLow(), obj.getDate(),
						getMappedAccuweatherProviderCode(obj.getProviderDayCode(), mWeatherdata), obj.getMobileLink(), obj.getIndex());
				mAlDLdayTime.add(mDLDayNightTime);
			}
		}
		
		DLWeather mDLWeather = new DLWeather(mWeatherdata.getAction(), "weather",mWeatherdata.getPlaceName(),
				mWeatherdata.getTemperature(), mWeatherdata.getDayConditions(), mWeatherdata.getHumidity(), 
				mWeatherdata.getWindSpeedMode(), mWeatherdata.getWindSpeed(), mWeatherdata.getDateTime(), mWeatherdata.getMaxTemperature(), mWeatherdata.getMinTemperature(), mAlDLdayTime, 
				mWeatherdata.getTemperatureMode(), mWeatherdata.getRainChance(), mWeatherdata.getMobileLink(), getMappedAccuweatherProviderCode(mWeatherdata.getProviderCode(), mWeatherdata), mWeatherdata.isDayTime(), mWeatherdata.getIndex());
		
		mDLWeather.setResponseTTS(N66VoiceCmdHandler.getInstance().getSpokenText()); // spoken text comes from the voice command handler, not from mWeatherdata
		
		return mDLWeather;
	}

	/**
	 * True only when the engine language is zh_CN or zh_SG (any case) and the device is Chinese.
	 * The language must not be null.
	 */
	public static boolean isLocaleSupportedForChineseDevice(){
		boolean isChineseSupportedLocale = false;
		String currentLanguage = CarmodeVoiceEngine.getInstance().getLanguageFromEachVoiceEngine();
		if((currentLanguage.equalsIgnoreCase("zh_CN")|| currentLanguage.equalsIgnoreCase("zh_SG")) && FAUtils.isChineseDevice()){
			isChineseSupportedLocale = true;
			Log.i(TAG, "chinese device and locale is supported ");
		}
		return isChineseSupportedLocale;
	}
	/**
	 * Outside the supported Chinese case the code is returned unchanged. Inside it, receivedCode
	 * must be numeric text, or Integer.parseInt throws NumberFormatException. The locale check
	 * runs again on every call, once per day entry.
	 */
	public static String getMappedAccuweatherProviderCode(String receivedCode, WeatherData mWeatherdata){
		String mappedCode = receivedCode;
		Log.d(TAG,"receivedCode: "+receivedCode);
		if(isLocaleSupportedForChineseDevice()){
			mappedCode = String.valueOf(WeatherWidgetUtils.cmaCodeToAccuWeatherCodeMapping.get(Integer.parseInt(receivedCode))); 
			Log.d(TAG,"Chinese: "+mappedCode);
		}
		
		return mappedCode;
	}

}
