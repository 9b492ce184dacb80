/*
 * Obtains and caches a device auth token through chained network steps started on a single-thread
 * executor. refreshToken queues getBaseUrl, which fetches base URLs unless they are already held;
 * register then obtains a device id if none is stored; auth then requests the token. Each outcome
 * goes to every registered IOnAuthCompletedListener, either as the token and its expiry or as a
 * VolleyError. isInProgress keeps a second refresh from starting and is cleared when the chain
 * ends in a token or a reported error. getServerPath resolves service URLs from the base URLs or
 * from the token's end points.
 */
package com.jalteren.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.model.BaseUrl;
import com.jalteren.sdk.model.DeviceAuth;
import com.jalteren.sdk.model.DeviceRegister;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.transport.ServerType;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JalterenAuthenticator {
	private static final Logger logger = LoggerFactory.getLogger(JalterenAuthenticator.class);
	/**
	 * Holds the latest register or auth request so shutdown can cancel it; it is not reset when
	 * the request completes.
	 */
	private ICancellable currentNetworkRequest = null;
	private JalterenUrlFetcher urlFetcher;
	private BaseUrl baseUrl;
	/**
	 * Copy-on-write, so listeners can be added or removed while a callback is iterating over the
	 * list.
	 */
	private CopyOnWriteArrayList<IOnAuthCompletedListener> onAuthCompletedListeners;
	/**
	 * volatile because it is read by callers of refreshToken and getAuthToken and written from
	 * network callbacks.
	 */
	private volatile boolean isInProgress;
	private DeviceAuth authToken;

	/**
	 * A single thread, so queued refresh work runs one task at a time; shutdown terminates it with
	 * shutdownNow.
	 */
	private ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
	private final IGeolocationController geolocationController;
	private final RequestFactory requestFactory;

	/**
	 * Package-private so a RequestFactory can be injected; any exception while reading a stored
	 * token is swallowed and leaves authToken null, so the first getAuthToken starts a refresh.
	 */
	JalterenAuthenticator(Context context, IGeolocationController geolocationController, RequestFactory requestFactory){
		try{
			authToken = DeviceAuth.tryParseStoredAuthToken();
		}
		catch (Exception e) {
			logger.debug("Stored auth token parsing threw an error, so assume there is nothing stored");
		}
		onAuthCompletedListeners = new CopyOnWriteArrayList<IOnAuthCompletedListener>();
		this.geolocationController = geolocationController;
		this.requestFactory = requestFactory;

	}

	public JalterenAuthenticator(Context context, IGeolocationController geolocationController){
		this(context, geolocationController, new RequestFactory());
	}

	/**
	 * A listener added while a valid token is held is called back immediately with that token, and
	 * is also kept for later results.
	 */
	public void addOnAuthCompleteListener(IOnAuthCompletedListener callback) {
		if(callback != null && authToken != null && !authToken.isExpired()){
			callback.onAuthCompleted(authToken.getEntity().token, authToken.getExpirationDate());
		}
		
		onAuthCompletedListeners.add(callback);
	}

	public void removeOnAuthCompleteListener(IOnAuthCompletedListener callback){
		onAuthCompletedListeners.remove(callback);
	}

	/**
	 * Returns at once while the work runs on refreshExecutor; a call made while a refresh is
	 * running only logs, and its caller learns the result through the listeners of the running
	 * refresh.
	 */
	public void refreshToken() {
		if(isInProgress){
			logger.debug("Refresh token operation is already in progress.");
		}else {
			logger.debug("Refreshing token.");
            isInProgress = true;
            refreshExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getBaseUrl();
                }
            });
		}
	}

	/**
	 * With base URLs already held the fetch is skipped and registration starts directly; otherwise
	 * the fetched URLs are kept in memory and stored in UserPreferences before register runs.
	 */
	private synchronized void getBaseUrl() {
        if (baseUrl == null) {
            logger.debug("Getting base URLs");
            urlFetcher = new JalterenUrlFetcher(new JalterenUrlFetcher.IUrlFetchListener() {

                @Override
                public void onUrlFetchSuccess(BaseUrl baseUrl) {
                    logger.debug("Received base URLs successfully.");
                    logger.trace("Response: {}", baseUrl);
                    setBaseUrls(baseUrl);
                    UserPreferences.setRegistrationServer(baseUrl.getRegistrationUrl());
                    UserPreferences.setAuthenticationServer(baseUrl.getAuthenticationUrl());
                    UserPreferences.setRegion(baseUrl.getRegion());
                    register();
                }

                @Override
                public void onUrlFetchFailed(VolleyError error) {
                    // Cleared before the listeners are notified, so a listener may call
                    // refreshToken again from onAuthError.
                    isInProgress = false;
                    for (IOnAuthCompletedListener authCompletedListener : onAuthCompletedListeners) {
                        logger.error("Failed to get base urls: {}", error.toString());
                        authCompletedListener.onAuthError(error);
                    }
                }
            }, geolocationController);
            urlFetcher.getBaseUrl();
        }else {
            register();
        }
    }

	/**
	 * Shutdown authenticator and cancel all internal operations.
	 */
	public void shutdown(){
		logger.debug("Shutdown.");
		// Clearing the flag first lets a later refreshToken call pass its in-progress check.
		isInProgress = false;
		if(urlFetcher != null){
			urlFetcher.cancel();
			urlFetcher = null;
		}
		if(currentNetworkRequest != null){
			currentNetworkRequest.cancel();
		}
		if(refreshExecutor != null){
			// Interrupts a running getBaseUrl task where possible and drops queued ones.
			refreshExecutor.shutdownNow();
		}
	}

	private void register() {
		// Registration runs only when no device id is stored; the id saved from a successful
		// response makes later refreshes go straight to auth.
		if (TextUtils.isEmpty(UserPreferences.getDeviceId())) {
			logger.debug("Starting device registration.");
			currentNetworkRequest =
                    requestFactory.createDeviceRegisterRequest(
							new Response.Listener<DeviceRegister>() {
								@Override
								public void onResponse(DeviceRegister response) {
									logger.debug("Device registered successfully.");
                                    logger.trace("Response: {}.", response);
                                    UserPreferences.setDeviceId(response.getDeviceId());
									auth();
								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									logger.debug("Registration failed: {}.", error.toString());
									isInProgress = false;
									for (IOnAuthCompletedListener authCompletedListener : onAuthCompletedListeners) {
                                        authCompletedListener.onAuthError(error);
									}
								}
							}).execute();
		} else {
			auth();
		}
	}

	private void auth() {
		logger.debug("Starting authentication.");
        currentNetworkRequest =
            requestFactory.createDeviceAuthRequest(
                new Response.Listener<DeviceAuth>() {

                    // Both notifyError overloads reset authToken to null, so hasToken becomes
                    // false and the next getAuthToken starts a refresh; isInProgress is already
                    // cleared at the start of onResponse.
                    private void notifyError(final String msg) {
                        VolleyError ve = new VolleyError(msg);
                        notifyError(ve);
                    }

                    private void notifyError(VolleyError ve) {
                        logger.error("Authentication failed: {}", ve.getMessage());
                        authToken = null;
                        for (IOnAuthCompletedListener authCompletedListener : onAuthCompletedListeners) {
                            authCompletedListener.onAuthError(ve);
                        }
                    }

                    @Override
                    public void onResponse(DeviceAuth response) {
                        logger.debug("Authentication complete");
                        logger.trace("Response: {}.", response);
                        isInProgress = false;

                        //this check obviously points to some kind of issue in server,
                        // but we should give appropriate feedback to client as well
                        if (response.isExpired()) {
                            // A token that has expired on arrival is reported as an error and not
                            // stored.
                            notifyError("ERROR: Server returned already expired token! Something is wrong..");
                        } else {

                            //if we hit this check, we failed to parse any/all end points from the auth token
                            // and Jalteren API will not work properly with some or all necessary end points missing
                            boolean endPointsParsed = response.getEntity().parseEndPointsFromServer();
                            if (!endPointsParsed) {

                                // Clearing the base URLs makes the next refresh start again with a
                                // URL fetch; listeners receive a REGION_NOT_SUPPORTED error.
                                clearStoredBaseUrls();
                                VolleyError volleyError = AuthenticationException.getVolleyError(AuthenticationException.REGION_NOT_SUPPORTED);
                                notifyError(volleyError);

                            } else {
                                //save token
                                authToken = response;
                                //store endpoints in user preferences
                                response.getEntity().storeEndPointsInUserPreferences();

                                // Expiry time and token are persisted in UserPreferences alongside
                                // the in-memory copy kept in authToken.
                                UserPreferences.setAuthTokenExpireTime(authToken.getEntity().tokenExpireDateUTC);
                                UserPreferences.setAuthToken(authToken.getEntity().token);
                                for (IOnAuthCompletedListener authCompletedListener : onAuthCompletedListeners) {
                                    authCompletedListener.onAuthCompleted(authToken.getEntity().token, authToken.getExpirationDate());
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isInProgress = false;
                        logger.error("Authentication failed: {}", error.toString());
                        for (IOnAuthCompletedListener authCompletedListener : onAuthCompletedListeners) {
                            authCompletedListener.onAuthError(error);
                        }
                    }
                }).execute();
	}

	/**
	 * Never waits: a missing or expired token returns null and starts a refresh, and callers get
	 * the new token through listeners or a later call. For example, with an expired token and no
	 * refresh running, the base URLs are cleared, so the refresh fetches them again before
	 * registering and authenticating.
	 */
	public String getAuthToken() {
		logger.debug("getAuthToken");
		String authToken = null;

		if(this.authToken == null || this.authToken.isExpired()) {
			clearBaseUrlsIfAuthTokenExpired();
			refreshToken();
		} else {
			authToken = this.authToken.getEntity().token;
		}
        
		return authToken;
	}



	/**
	 * Clears only when a token exists, has expired and no refresh is running, so a refresh that is
	 * under way keeps its base URLs.
	 */
	private void clearBaseUrlsIfAuthTokenExpired() {
		if (authToken != null && authToken.isExpired() && !isInProgress) {
			clearStoredBaseUrls();
		}
	}

	public final boolean hasToken() {
		// Also requires a non-empty token string, so a token entity with an empty token counts as
		// absent.
		return authToken != null && !authToken.isExpired()
				&& !TextUtils.isEmpty(authToken.getEntity().token);
	}

	public String getServerPath(ServerType type) {
		String serverPath = null;

		// BASE_URL comes from the SDK configuration, REGISTER and AUTHENTICATE from the fetched
		// base URLs, and the service types from the auth token's end points.
		switch (type) {
			case BASE_URL:
                serverPath = JalterenCore.getInstance().getConfiguration().getBaseUrl();
				break;
			case REGISTER:
			{
				if(baseUrl != null){
					serverPath = baseUrl.getRegistrationUrl();
				}
				
				if(TextUtils.isEmpty(serverPath)){
					// Thrown when no base URLs are held or the registration URL is empty, so
					// callers cannot build a request against an empty host.
					throw new AuthenticationException(AuthenticationException.REGISTRATION_SERVER_NOT_SET);
				}
				
				break;
			}
			case AUTHENTICATE:
			{
				if(baseUrl != null){
					serverPath = baseUrl.getAuthenticationUrl();
				}
				
				if(TextUtils.isEmpty(serverPath)){
					throw new AuthenticationException(AuthenticationException.AUTHENTICATION_SERVER_NOT_SET);
				}
				
				break;
			}
			case MOBILE:
			case TTS:
			case ANALYTICS:
			case CAMERAS:
			case COMPOSITE_TILES:
			case DUST:
			case FUEL:
			case INCIDENTS:
			case PARKING:
			case SETTINGS:
			case TRAFFIC_STATE:
			case TRAVEL_DATA:
			case ROUTING:
			case TRIP_LIBRARY:
			case SERVICES:
			{
				// Without a token the service types return null after a warning; unlike
				// getAuthToken, no refresh is started here.
				if(authToken == null){
					logger.warn("not authenticated!!!");
				}else{
					serverPath = authToken.getEntity().getUrl(type);
				}
				
				break;
			}
			default:
				logger.error("Unknown server configuration: {}", type);
		}

		return serverPath;
	}

	public void clearStoredBaseUrls() {

		// With baseUrl null, the next getBaseUrl fetches the URLs again instead of going straight
		// to registration.
		setBaseUrls(null);
		
		// Every stored server entry is blanked, both the base URLs and each service end point.
		UserPreferences.setRegistrationServer("");
		UserPreferences.setAuthenticationServer("");

		UserPreferences.setRegion("");
		UserPreferences.setMobileServer("");

		UserPreferences.setTTSServer("");
		UserPreferences.setParkingServer("");
		UserPreferences.setFuelServer("");
		UserPreferences.setIncidentsServer("");
		UserPreferences.setDustServer("");
		UserPreferences.setSettingsServer("");
		UserPreferences.setAnalyticsServer("");
		UserPreferences.setCompositeTilesServer("");
		UserPreferences.setCamerasServer("");
		UserPreferences.setRoutingServer("");
		UserPreferences.setTravelDataServer("");
		UserPreferences.setTrafficStateServer("");
		UserPreferences.setTripLibraryServer("");
		UserPreferences.setServicesServer("");
	}

	public void setAuthToken(DeviceAuth deviceToken) {
		authToken = deviceToken;
	}

	public void setTokenExpirationTime(Date date) {
		// A token must be held, since authToken is dereferenced without a null check.
		authToken.setExpirationDate(date);
	}

	public String getAuthTokenEntity() {
		return (authToken != null) ? authToken.getEntity().token : null;
	}

	public void setBaseUrls(BaseUrl baseUrl) {
		this.baseUrl = baseUrl;
	}

	public BaseUrl getBaseUrls() {
		return this.baseUrl;
	}

	/**
	 * onAuthCompleted receives the token string and its expiry; onAuthError receives the
	 * VolleyError from whichever step failed: URL fetch, registration or authentication.
	 */
	public interface IOnAuthCompletedListener{
		void onAuthCompleted(String token, Date expiration);
        void onAuthError(VolleyError error);
	}
}
