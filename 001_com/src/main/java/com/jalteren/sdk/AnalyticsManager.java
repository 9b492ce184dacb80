package com.jalteren.sdk;

import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.ReportDataResponse;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.ConfigurationAdapter;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AnalyticsManager is used to report analytics on usage of JALTEREN services.
 * @documentationTags analytics
 * @documentationFeature Analytics
 *
 */
public class AnalyticsManager {

  private final Logger logger = LoggerFactory.getLogger(AnalyticsManager.class);

  private RequestFactory factory;

  AnalyticsManager(RequestFactory factory) {
    this.factory = factory;
  }


  AnalyticsManager() {
    this(new RequestFactory());
  }


  /**
   * Reports data to JALTEREN.
   *
   * @param options - request for report data. Data contains app version,
   *          SDK version, user identifier, coordinates, source, type,
   *          version.
   * @param listener - the listener that is associated with this request. When a
   *          response is returned, the listener will be notified.
   * @return cancellable task
   * @throws AnalyticsManagerException - thrown if options or callback are null
   */
  public ICancellable reportData(final ReportDataOptions options, final IReportDataListener listener)
  {
      if (options == null)
      {
          throw JalterenException.getOptionsRequiredException().as(AnalyticsManagerException.class);
      }

      if (listener == null) 
      {
          throw JalterenException.getCallbackRequiredException().as(AnalyticsManagerException.class);
      }

      // toString attaches common fields to copies, so logging leaves the stored entries unchanged.
      logger.debug("reportData with options: {}", options.toString());

      // getParameters attaches the common fields to copies of the stored entries, and the request
      // is built from those copies.
      return factory.createReportDataRequest(options.getParameters(),
              new Response.Listener<ReportDataResponse>() {

                @Override
                public final void onResponse(final ReportDataResponse data) {
                  logger.trace("Response: {}.", data);
                  listener.onResult(data);
                }
              }, new Response.ErrorListener() {

                @Override
                public final void onErrorResponse(final VolleyError error) {
                  // Error classifies the VolleyError as a network, server or SDK error.
                  listener.onError(new Error(error));
                }
              }).execute();
  }

  /**
   * Exception thrown by the analytics manager.
   */
  public static final class AnalyticsManagerException extends JalterenException 
  {
      private static final long serialVersionUID = 1L;
      /** Base error code for current enum. */
      private static final int BASE_ERROR_CODE = 10000;
      /** Parameter exceeds allowed limit. */
      public static final int PARAMETER_EXCEEDS_ALLOWED_LIMIT = BASE_ERROR_CODE;
      /** Parameter contains invalid symbols. */
      public static final int PARAMETER_CONTAINS_INVALID_SYMBOLS = BASE_ERROR_CODE + 1;

      /** Adds all known objects error codes to error list. */
      static 
      {
        errorMap.put(PARAMETER_EXCEEDS_ALLOWED_LIMIT, "Parameter exceeds allowed limit");
        errorMap.put(PARAMETER_CONTAINS_INVALID_SYMBOLS, "Parameter contains invalid symbols");
      }

      /**
       * Default constructor.
       * @param errorCode
       *          error code into mapped value.
       */
      AnalyticsManagerException(final int errorCode) 
      {
        super(errorCode);
      }

      /**
       * Default constructor.
       * @param errorMessage
       *          explicitly defined error message.
       * @param errorCode
       *          error code.
       */
      AnalyticsManagerException(final String errorMessage, final int errorCode) 
      {
        super(errorMessage, errorCode);
      }
  }

  public interface IReportDataListener extends IDataResponseListener<ReportDataResponse> {
  }

  /**
   * Request options for reporting data. Data contains app version, SDK
   * version, user identifier, coordinates, source, type of event, version.
   */
  public static final class ReportDataOptions
  {
      // PREDEFINED PARAMETERS AND VALUES

      public static final String PROPERTY_SDK_VERSION = "sdkversion";

      public static final String PROPERTY_APP_VERSION = "appversion";

      public static final String PROPERTY_SOURCE = "source";

      public static final String PROPERTY_VERSION = "version";

      public static final String PROPERTY_TYPE = "type";

      public static final String PROPERTY_USER_ID = "userid";

      public static final String PROPERTY_TIMESTAMP = "timestamp";

      public static final String PROPERTY_LATITUDE = "latitude";

      public static final String PROPERTY_LONGITUDE = "longitude";

      /**
       * One or more letters, digits, dots or hyphens. For example, "com.example" and "1.0" match,
       * while "my app" and "a_b" do not.
       */
      static final String STRING_VALIDATION_PATTERN = "^[0-9A-Za-z.-]+$";

      static final Pattern VALIDATION_PATTERN = Pattern.compile(STRING_VALIDATION_PATTERN);

      /**
       * Lengths are counted in chars. A 50-char source passes and a 51-char one throws
       * PARAMETER_EXCEEDS_ALLOWED_LIMIT.
       */
      static final int SOURCE_MAX_LENGTH = 50;

      static final int VERSION_MAX_LENGTH = 20;

      static final int TYPE_MAX_LENGTH = 20;

      private ConfigurationAdapter configAdapter;

      private String sdkVersion;

      private String appVersion;

      private GeolocationController geolocationController;

      private LinkedList<Map<String, Object>> entries;
      
      private String source;
      
      private String version;
      
      private String type;
      
      private String userId;
      
      private String reportDate;
      
      private double latitude;
      
      private double longitude;


      public ReportDataOptions(final String source, final String version, final String type) 
      {
          this(GeolocationController.getInstance(), new ConfigurationAdapter(), source, version, type);
      }

      ReportDataOptions(final GeolocationController geolocationController, 
    		  final ConfigurationAdapter configurationManager, final String source, final String version, final String type) 
      {
          // Starts with one empty map so addCustomParameter always has a last entry to write into.
          this.entries = new LinkedList<Map<String,Object>>();
          this.entries.add(new HashMap<String, Object>());

          this.geolocationController = geolocationController;
          this.configAdapter = configurationManager;

          setSource(source);
          setVersion(version);
          setType(type);

          // An empty or null device id makes the constructor throw.
          setUserId(this.configAdapter.getDeviceId());

          // last known location may be null; coordinates then default to 0
          final Location location = this.geolocationController.getLastKnownLocation();

          double latitude = (location == null) ? 0.0D : location.getLatitude();
          double longitude = (location == null) ? 0.0D : location.getLongitude();

          setLatitude(latitude);
          setLongitude(longitude);

          // The timestamp is taken when the options are built, not when the report is sent.
          setReportDate(new Date());

          this.sdkVersion = this.configAdapter.getSdkVersion();
          this.appVersion = this.configAdapter.getAppVersion();
      }

      /**
       * Defines the source of the probe data. For most developers this is the
       * top level domain picked. For example, the domain "example.com" would
       * produce the following source: "com.example".
       *
       * @param value - source of the probe data
       * @return This instance builder.
       */
      
      public final ReportDataOptions setSource(final String value) 
      {
          // Checks run in this order: empty, then length, then pattern. A 60-char value with a
          // space reports the length error.
          if (TextUtils.isEmpty(value)) 
          {
              throw JalterenException.getParameterNullException(PROPERTY_SOURCE).as(AnalyticsManagerException.class);
          } 
          else if (value.length() > SOURCE_MAX_LENGTH) 
          {
              throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_EXCEEDS_ALLOWED_LIMIT);
          } 
          else if (!VALIDATION_PATTERN.matcher(value).matches()) 
          {
              throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_CONTAINS_INVALID_SYMBOLS);
          } 
          else 
          {
              this.source = value;
              return this;
          }
      }

      /**
       * Defines the version of the probe data that is being reported to
       * JALTEREN. This is typically the version of a specific reporter. For
       * example if a single application is reporting probe data and is at
       * level 1 the "datauuid" version could be 1.0. Another bundled
       * application that also reports probe data is at build 2 now reports probe
       * data. The developer could create another version, 2.0. In any case the
       * earliest version should be 1.0.
       *
       * @param value - version of the probe data that is being reported to JALTEREN.
       * @return This instance builder.
       */
      
      public final ReportDataOptions setVersion(final String value) 
      {
    	  if (TextUtils.isEmpty(value)) 
    	  {
              throw JalterenException.getParameterNullException(PROPERTY_VERSION).as(AnalyticsManagerException.class);
          } 
    	  else if (value.length() > VERSION_MAX_LENGTH) 
          {
              throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_EXCEEDS_ALLOWED_LIMIT);
          } 
    	  else if (!VALIDATION_PATTERN.matcher(value).matches()) 
          {
              throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_CONTAINS_INVALID_SYMBOLS);
          } 
    	  else 
          {
              this.version = value;
              return this;
          }
      }

      final ReportDataOptions setUserId(final String value) 
      {
          if (TextUtils.isEmpty(value))
          {
        	  throw JalterenException.getParameterNullException("userId").as(AnalyticsManagerException.class);
          } 
          else 
          {
              this.userId = value;
              return this;
          }
      }


      public final ReportDataOptions setReportDate(final Date value) 
      {
          // Stored as a formatted string, which attachCommonParameters later puts under
          // "timestamp".
          this.reportDate = JalterenDateUtils.getStringFromDate(value);
          return this;
      }


      public final ReportDataOptions setType(final String value) 
      {
          if (TextUtils.isEmpty(value)) 
          {
              throw JalterenException.getParameterNullException(PROPERTY_TYPE).as(AnalyticsManagerException.class);
          } 
          else if (value.length() > TYPE_MAX_LENGTH)
          {
        	  throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_EXCEEDS_ALLOWED_LIMIT);
          }
          else if (!VALIDATION_PATTERN.matcher(value).matches())
          {
              throw new AnalyticsManagerException(AnalyticsManagerException.PARAMETER_CONTAINS_INVALID_SYMBOLS);
          } 
          else 
          {
              this.type = value;
              return this;
          }
      }

      final ReportDataOptions setLatitude(final double value) 
      {
        this.latitude = value;
        return this;
      }

      final ReportDataOptions setLongitude(final double value)
      {
        this.longitude = value;
        return this;
      }

      /**
       * Sets custom parameters.
       *
       * @param parameters
       *          - parameters.
       * @return This instance builder.
       */
      public final ReportDataOptions setCustomParameters(
    		  final List<Map<String, Object>> parameters)
      {
          // Replaces every entry, including the initial empty map. The supplied maps are kept by
          // reference, and getParameters attaches the common fields to copies of them. An empty
          // list leaves no entry, and addCustomParameter then throws NoSuchElementException.
          this.entries.clear();
          this.entries.addAll(parameters);
          return this;
      }

      /**
       * Adds custom parameter.
       *
       * @param name
       *          - name.
       * @param value
       *          - value.
       * @return This instance builder.
       */
      public final ReportDataOptions addCustomParameter(
              final String name,
              final String value)
      {
          // Writes only into the last entry. A name equal to one of the fixed properties, such as
          // "source", is overwritten when the common fields are attached.
          this.entries.getLast().put(name, value);
          return this;
      }

      final List<Map<String, Object>> getParameters()
      {
          // Works on copies, so each call uses the current common values.
          final List<Map<String, Object>> result = new LinkedList<Map<String,Object>>();
          for (Map<String, Object> entry : this.entries)
          {
        	  final Map<String, Object> entryClone = new HashMap<String, Object>(entry);
        	  attachCommonParameters(entryClone);
        	  result.add(entryClone);
          }
          return result;
      }

      /**
       * Sets general parameters for entry.
       * @param entry
       */
      private final void attachCommonParameters(final Map<String, Object> entry)
      {
          // These fixed fields always overwrite a same-named custom key.
          entry.put(PROPERTY_SDK_VERSION, this.sdkVersion);
          entry.put(PROPERTY_APP_VERSION, this.appVersion);
          entry.put(PROPERTY_SOURCE, this.source);
          entry.put(PROPERTY_VERSION, this.version);
          entry.put(PROPERTY_TYPE, this.type);
          entry.put(PROPERTY_USER_ID, this.userId);

          // Timestamp and position are added only when absent, so a custom entry can carry its own
          // time and coordinates.
          if (!entry.containsKey(PROPERTY_TIMESTAMP))
          {
        	  entry.put(PROPERTY_TIMESTAMP, this.reportDate);
          }
          if (!entry.containsKey(PROPERTY_LATITUDE))
          {
        	  entry.put(PROPERTY_LATITUDE, this.latitude);
          }
          if (!entry.containsKey(PROPERTY_LONGITUDE))
          {
        	  entry.put(PROPERTY_LONGITUDE, this.longitude);
          }
          
      }
      
      @Override
      public final String toString()
      {
          // Works on copies so that printing does not add the common fields to the stored entries.
          List<Map<String, Object>> clone = new LinkedList<Map<String,Object>>();
          for (final Map<String, Object> entry : this.entries)
          {
        	  final Map<String, Object> entryClone = new HashMap<String, Object>(entry);
        	  attachCommonParameters(entryClone);
              clone.add(entryClone);
          }

          final StringBuilder builder = new StringBuilder();
          builder.append("options = {");

          for (Map<String, Object> entry : clone)
          {
            // Key order follows HashMap iteration, which is unspecified.
            builder.append(Arrays.toString(entry.entrySet().toArray()));
          }
          builder.append("};");
          return builder.toString();
      }
  }
}
