/*
 * Shows the current weather on a home-screen widget and switches it between a data view, a loading
 * view and an error view. On resume and on each refresh tap it first checks the region's weather
 * terms flag; if that is not agreed it shows an error and stops there. Otherwise it shows data
 * cached in WeatherManager, or asks WeatherManager for fresh data, and the answer comes back
 * through mWeatherListener, which updates mWeatherData and the views. The shared errorMsg field
 * holds the text for the error view. Every view is looked up in onCreate, so onResume, clicks and
 * callbacks all depend on onCreate having run first.
 */
package com.sec.android.automotive.drivelink.weather.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.zero.BaseZeroWidget;
import com.sec.android.automotive.drivelink.home.ui.zero.ISetBoundaryViews;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.weather.backend.IWeatherListener;
import com.sec.android.automotive.drivelink.weather.backend.WeatherManager;
import com.sec.android.automotive.drivelink.weather.backend.WeatherWidgetUtils;
import com.sec.android.automotive.drivelink.weather.backend.data.DLWeatherWidgetData;

public class WeatherWidget extends BaseZeroWidget {

    private static final String TAG = WeatherWidget.class.getSimpleName();

    /**
     * Used for the font, localized strings and weather icon drawables.
     */
    Context context;
    private TextView weatherInfoTemperature, weatherInfoPlace, weatherInfoText,
            weatherInfoTime, errorText;
    private LinearLayout noWeatherInfoLayout, weatherInfoLayout, loadingLayout,
            mRefreshLayout;
    private ImageView weatherInfoImage, refreshButton, accuWeatherLogo, mWeatherNewsLogo, mChinaLogo;
    private ProgressBar progressBar;

    /**
     * The data currently on screen; null until WeatherManager has cached data or a callback
     * delivers it.
     */
    private DLWeatherWidgetData mWeatherData;
    /**
     * Shared error text, written by the terms checks and by the listener's onError, and shown by
     * setNoWeatherInfoView(false).
     */
    private String errorMsg = "";

    public WeatherWidget(Context context, WidgetFragment.WIDGET_TYPE mWidgetType, ISetBoundaryViews listener) {
        super(context, mWidgetType, listener);
        Log.d(TAG, "WidgetWeather created");
        Log.d(TAG, "Widget Type: " + mWidgetType);

        this.context = context;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        // Must run before the findViewById calls below, which read from this layout.
        setContentView(R.layout.fragment_car_weather);

        Typeface mFont = DLFonts.getFont(context);
        weatherInfoTemperature = (TextView) findViewById(R.id.weather_info_temperature);
        weatherInfoTemperature.setTypeface(mFont);

        noWeatherInfoLayout = (LinearLayout) findViewById(R.id.no_weather_info);
        weatherInfoLayout = (LinearLayout) findViewById(R.id.weather_info);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setTypeface(mFont);

        loadingLayout = (LinearLayout) findViewById(R.id.loading);

        weatherInfoPlace = (TextView) findViewById(R.id.weather_info_place);
        weatherInfoPlace.setTypeface(mFont);

        weatherInfoText = (TextView) findViewById(R.id.weather_info_text);
        weatherInfoText.setTypeface(mFont);

        weatherInfoTime = (TextView) findViewById(R.id.weather_info_forecast_time);
        weatherInfoTime.setTypeface(mFont);

        weatherInfoImage = (ImageView) findViewById(R.id.weather_info_icon);
        mRefreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        // The icon and the layout around it share one click handler, so tapping either starts a
        // refresh.
        refreshButton.setOnClickListener(mOnClickListener);
        refreshButton.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnClickListener(mOnClickListener);

        accuWeatherLogo = (ImageView) findViewById(R.id.accuweatherLogo);
        mWeatherNewsLogo = (ImageView) findViewById(R.id.weathernewslogo);
        mChinaLogo = (ImageView) findViewById(R.id.ChinaLogo);
        // All three provider logos start hidden; setWeatherInfoView later shows exactly one,
        // chosen by the data's weather type.
        accuWeatherLogo.setVisibility(View.INVISIBLE);
        mWeatherNewsLogo.setVisibility(View.INVISIBLE);
        mChinaLogo.setVisibility(View.INVISIBLE);

        // To Handle BoundaryCases.
        initViewsForKnobHandling();

    }

    /**
     * Registers the refresh layout as both the left-most and the right-most knob boundary for the
     * WEATHER widget, so it is the only stop for knob navigation; nothing is registered while that
     * layout is not visible.
     */
    private void initViewsForKnobHandling() {
        if (mRefreshLayout.getVisibility() == View.VISIBLE) {
            mBoundaryViewListener.setLeftMostView(WidgetFragment.WIDGET_TYPE.WEATHER, mRefreshLayout);
            mBoundaryViewListener.setRightMostView(WidgetFragment.WIDGET_TYPE.WEATHER, mRefreshLayout);
        }
    }


    @Override
    public void setCurrentFocusView(HomeActivity.KnobDirection direction) {


    }

    @Override
    public void setDefaultView(HomeActivity.KnobDirection direction) {


    }

    @Override
    public void onKnobEventReceived(int keyCode, KeyEvent event) {
        // keyCode and event are not read; any knob event only moves focus to the refresh button,
        // and only while that button is shown.
        if (refreshButton.getVisibility() == View.VISIBLE) {
            refreshButton.setFocusable(true);
            refreshButton.requestFocus();
        }


    }

    /**
     * Chinese, Japanese and Korean devices are gated on the Weather News terms flag, all other
     * devices on the Weather Channel flag. A false result has already switched the widget to the
     * error view through the check that failed.
     */
    private boolean isWeatherTosAgreed() {
        boolean result = false;
        if(FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice() || FAUtils.isKoreanDevice()) {
		    Log.d(TAG, "isWeatherTosAgreed : For Chinese, Japanese, or Korean device" );
		    result = isWeatherNewsEnabled();
        	
        } else {
		    Log.d(TAG, "isWeatherTosAgreed : Weather channel to use" );
        	result = isWeatherChannelEnabled();
        }
        return result;
    }
    
    private boolean isWeatherChannelEnabled() {
    	if(!SettingsManager.getInstance().getPersistenceHelper().isWeatherChannelTosEnabled()) {
    		Log.d(TAG, "isWeatherChannelEnabled: false");
    		// The provider name is passed as a format argument into the localized "terms not
    		// agreed" string.
    		errorMsg = context.getString(R.string.weather_tos_not_agreed, "Weather Channel"); 
    		showErrMessageForLegalInfo(errorMsg);
			return false;
		} 
		
		return true;
    }
    
    private boolean isWeatherNewsEnabled() {
    	if(!SettingsManager.getInstance().getPersistenceHelper().isWeatherNewsTosEnabled()) {
    		Log.d(TAG, "isWeatherNewsTocAgreed: false");
    		errorMsg = context.getString(R.string.weather_tos_not_agreed, "Weather News"); 
    		showErrMessageForLegalInfo(errorMsg);
			return false;
		} 
		
		return true;
    }
    
    /**
     * Puts the widget in its error state while keeping the refresh button visible, so the user can
     * try again after agreeing to the terms.
     */
    private void showErrMessageForLegalInfo(String errMsg){
    	weatherInfoLayout.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
	    errorText.setText(errMsg);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // Returning here leaves the terms error on screen, and no weather data is requested.
        if(!isWeatherTosAgreed())
        {
            return;
        }

        // Uses data WeatherManager already holds, so resuming does not need a network request.
        mWeatherData = WeatherManager.getInstance().getCurrentWeatherInfo();
        if (mWeatherData != null) //Set the information fetched from the app
        {
            setWeatherInfoView();
        } else //Request for fetching the weather information
        {
            // Shows the loading state first, so the spinner is up while the request is in flight;
            // the listener later swaps in data or an error.
            setNoWeatherInfoView(true);  //For no data case
            WeatherManager.getInstance().requestWeatherDataForWidget(mWeatherListener);
        }


        // To Handle BoundaryCases.
        initViewsForKnobHandling();

    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // After this, a late onWeatherDataReceived or onError fails its identity check and is
        // dropped instead of touching the views.
        mWeatherListener = null;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The terms check comes before logging, so a tap blocked by unagreed terms is neither
            // logged nor sent as a request.
            if(!isWeatherTosAgreed())
            {
                return;
            }

            SALogging.sendSALog("107", 1017, "Widget_Weather_Refresh");
            Logging.getInstance();
            Logging.insertLog("CM52", "w_weather", 0);
            WeatherManager.getInstance().requestWeatherDataForWidget(mWeatherListener);
            // The refresh button stays hidden until the listener answers: setWeatherInfoView and
            // setNoWeatherInfoView(false) both make it visible again.
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }
    };

    /**
     * Switches to the data state: hides the loading, no-data and error views, shows the refresh
     * button, then fills every field from mWeatherData.
     */
    private void setWeatherInfoView() {
        if (mWeatherData != null) { //Just to prevent any type of null boolean pointer exception
            noWeatherInfoLayout.setVisibility(View.GONE);
            weatherInfoLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            printWeatherData();
            // insert data
            weatherInfoTime.setText(mWeatherData.mCurrentTime);
            weatherInfoPlace.setText(mWeatherData.mCurrentLocation);
            weatherInfoText.setText(mWeatherData.mCurrentWeatherText);
            // An icon ID of 0 means no icon, so the image is cleared instead of being looked up as
            // a resource.
            weatherInfoImage.setImageDrawable(mWeatherData.mCurrentImageID == 0 ? null : context.getDrawable(mWeatherData.mCurrentImageID));

            // Unit 0 shows Celsius, anything else Fahrenheit
            if (SettingsManager.getInstance().getPersistenceHelper().getCurrentTemperatureUnit() == 0) {
                weatherInfoTemperature.setText(mWeatherData.mCurrentTemp + "\u2103");
            } else {
                weatherInfoTemperature.setText(WeatherWidgetUtils.celsiusToFahrenheit(mWeatherData.mCurrentTemp) + "\u2109");
            }
            // CHINA_WEATHER and WEATHER_NEWS each get their own logo; any other type, including
            // none, falls through to the accuWeatherLogo branch.
            if(mWeatherData.mWeatherType == DLWeatherWidgetData.Weather_Type.CHINA_WEATHER) {

				accuWeatherLogo.setVisibility(View.INVISIBLE);
            	mWeatherNewsLogo.setVisibility(View.INVISIBLE);
				mChinaLogo.setVisibility(View.VISIBLE);
				mChinaLogo.setBackground(getResources().getDrawable(R.drawable.m_car_ama_weather_logo));
            }else if(mWeatherData.mWeatherType == DLWeatherWidgetData.Weather_Type.WEATHER_NEWS) {
				accuWeatherLogo.setVisibility(View.INVISIBLE);
            	mWeatherNewsLogo.setVisibility(View.VISIBLE);
				mChinaLogo.setVisibility(View.INVISIBLE);
                mWeatherNewsLogo.setBackground(getResources().getDrawable(R.drawable.m_car_weathernews_weather_logo));
            }
			else{
				accuWeatherLogo.setVisibility(View.VISIBLE);
			    mWeatherNewsLogo.setVisibility(View.INVISIBLE);
				mChinaLogo.setVisibility(View.INVISIBLE);
                accuWeatherLogo.setBackground(getResources().getDrawable(R.drawable.m_widget_weather_accu_logo));
			}
        }
    }


    /**
     * Logs only; it changes no state and does nothing when mWeatherData is null.
     */
    private void printWeatherData() {
        Log.d(TAG, "printWeatherData");

        if (mWeatherData != null) {
            Log.d(TAG, "mCurrentLocation = " + mWeatherData.mCurrentLocation);
            Log.d(TAG, "mCurrentWeatherText = " + mWeatherData.mCurrentWeatherText);
            Log.d(TAG, "mCurrentTime = " + mWeatherData.mCurrentTime);
            Log.d(TAG, "mCurrentImageID = " + mWeatherData.mCurrentImageID);
            Log.d(TAG, "mCurrentTemp = " + mWeatherData.mCurrentTemp);
        }
    }

    /**
     * Handed to each WeatherManager request; callbacks are accepted only while this same object is
     * still stored in mWeatherListener.
     */
    private IWeatherListener mWeatherListener = new IWeatherListener() {
        @Override
        public void onWeatherDataReceived(DLWeatherWidgetData weatherData) {
            Log.d(TAG, "onWeatherDataReceived : this =" + this + ", mWeatherListener = " + mWeatherListener);

            // Inside the anonymous class, this is the listener object, not the widget, so the
            // check fails once the field has been replaced or cleared.
            if (this == mWeatherListener) {
                Log.d(TAG, "correct listener");
                mWeatherData = weatherData;
                setWeatherInfoView();
            } else {
                Log.d(TAG, "old listener callback, ignore");
            }

        }

        @Override
        public void onError(int errorType, String errorMessage) {
            Log.d(TAG, "errorType: " + errorType);
            Log.d(TAG, "errorMessage: " + errorMessage);

            // The same identity check as in onWeatherDataReceived, so a stale error cannot
            // overwrite the views or errorMsg.
            if (this != mWeatherListener) {
                Log.d(TAG, "old listener callback, ignore");
                return;
            }

            // Stored in the shared field because setNoWeatherInfoView reads the text from
            // errorMsg, not from a parameter.
            errorMsg = errorMessage;
            setNoWeatherInfoView(false);
        }
    };

    /**
     * True shows the loading layout and hides the error text and refresh button; false shows
     * errorMsg with the refresh button and hides the progress bar and loading layout. Either way
     * the data layout becomes INVISIBLE, so it keeps its space, and noWeatherInfoLayout is left
     * unchanged.
     */
    private void setNoWeatherInfoView(boolean isloading) {
        weatherInfoLayout.setVisibility(View.INVISIBLE);
        if (isloading) {
            errorText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                refreshButton.setVisibility(View.GONE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
            }

        } else {
            refreshButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMsg);
        }
    }
}
