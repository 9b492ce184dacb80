/*
 * Resolves place names to addresses, and coordinates to a single address, through the Android
 * Geocoder. Each lookup runs on a GeocoderAsyncTask and reports to the one callback given at
 * construction. Lookups given a null name, Location or GeoPoint call onNoAddressFound at once;
 * otherwise doInBackground decides from the argument types which geocoder query to run and wraps
 * the outcome in an AddressLocatorResults with a status code. onPostExecute then maps that status
 * to one callback method, patching addresses that lack a thoroughfare first.
 * AddressLocatorCallbackAdapter folds the four callbacks back into a single onResult.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalteren.sdk.model.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for getting {@link Address}'s based on geographic location information.
 * 
 */
public class AddressLocator
{
    /**
     * Substring searched for in IOException messages to separate a geocoder service outage
     * (GEOCODER_ERROR) from other I/O failures (NETWORK_ERROR).
     */
    private static final String SERVICE_NOT_AVAILABLE_EXCEPTION_MSG = "Service not Available";

    private static final Logger logger = LoggerFactory.getLogger(AddressLocator.class);
    
    
    /**
     * Status carried from the background step to onPostExecute; any status other than OK and
     * GEOCODER_ERROR ends in onNetworkError.
     */
    public static enum AddressLocatorStatusCode
    {
        OK,
        GEOCODER_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        ADDRESS_NOT_FOUND
    }
    
    /**
     * Immutable pair of status and addresses. addressList is null for every error status built in
     * this class, and for OK it may be empty or null.
     */
    public static class AddressLocatorResults
    {
        public final AddressLocatorStatusCode status;
        
        public final List<Address> addressList;
        
        public AddressLocatorResults(AddressLocatorStatusCode status, List<Address> addressList)
        {
            this.status = status;
            this.addressList = addressList;
        }
    }
    
    /**
     * Turns each callback into one onResult call with a matching status, e.g. onNoAddressFound
     * becomes ADDRESS_NOT_FOUND with a null list. Subclasses override onResult, which does nothing
     * by default.
     */
    public static class AddressLocatorCallbackAdapter implements AddressLocator.AddressLocatorListCallback
    {
        @Override
        public void onNoAddressFound()
        {
            onResult( new AddressLocator.AddressLocatorResults( AddressLocator.AddressLocatorStatusCode.ADDRESS_NOT_FOUND, null ) );
        }

        @Override
        public void onAddressListFound(List< Address > addressList)
        {
            onResult( new AddressLocator.AddressLocatorResults( AddressLocator.AddressLocatorStatusCode.OK, addressList ) );
        }

        @Override
        public void onGeocoderError()
        {
            onResult( new AddressLocator.AddressLocatorResults( AddressLocator.AddressLocatorStatusCode.GEOCODER_ERROR, null ) );
        }

        @Override
        public void onNetworkError()
        {
            onResult( new AddressLocator.AddressLocatorResults( AddressLocator.AddressLocatorStatusCode.NETWORK_ERROR, null ) );
        }
        
        public void onResult(AddressLocatorResults results)
        {
            
        }
    }

    
    public interface AddressLocatorListCallback {
        public void onNoAddressFound();
        
        public void onAddressListFound(List<Address> addressList);
        
        public void onGeocoderError();
        
        public void onNetworkError();
    }

    
    /**
     * Protected and non-final, so subclasses can replace the receiver. When it is null, every
     * lookup finishes without any notification.
     */
    protected AddressLocatorListCallback addressLocatorListCallback;
    
    private class ServiceUnavailableException extends Exception
    {

        private static final long serialVersionUID = 1L;
        
    }

    /**
     * Arguments arrive as untyped Objects, so their runtime types choose the lookup: a String must
     * be followed by an Integer max count, and a Double by a second Double for longitude. The
     * getAddress overloads autobox their primitive coordinates into those Doubles.
     */
    private class GeocoderAsyncTask extends AsyncTask<Object, Void, AddressLocatorResults>
    {
        @Override
        protected AddressLocatorResults doInBackground(Object... params)
        {
            try
            {
                Object query = null;
                // Every caller in this class passes exactly two arguments, so params[0] and
                // params[1] are both present.
                if(params != null)
                {
                    query = params[0];
                }

                if (query instanceof String)
                {
                    // The max count arrives boxed as Integer and is unboxed for the geocoder;
                    // getLocation passes 1, so at most one match comes back.
                    return new AddressLocatorResults(AddressLocatorStatusCode.OK, getLocationAddressFromString((String) query, (Integer) params[1]));
                }
                else if (query instanceof Double)
                {
                    List<Address> addressList = new ArrayList<Address>();
                    
                    // A missing match leaves the list empty under status OK, which onPostExecute
                    // reports as onNoAddressFound.
                    Address address = getAddressFromLocation((Double) params[0], (Double) params[1]);
                    
                    if (null != address)
                    {
                        addressList.add(address);
                    }
                    
                    return new AddressLocatorResults(AddressLocatorStatusCode.OK, addressList);
                }
                else
                {
                    // Any other argument type also yields OK with an empty list, which likewise
                    // becomes onNoAddressFound.
                    return new AddressLocatorResults(AddressLocatorStatusCode.OK, new ArrayList<Address>());
                }
            }
            catch (ServiceUnavailableException ex)
            {
                // Raised by the helpers when the IOException message contains the
                // service-unavailable text.
                return new AddressLocatorResults(AddressLocatorStatusCode.GEOCODER_ERROR, null);
            } 
            catch (IOException e)
            {
                // Any other IOException, logged and rethrown by the helpers.
                return new AddressLocatorResults(AddressLocatorStatusCode.NETWORK_ERROR, null);
            }
        }
        
        
        @Override
        protected void onPostExecute(AddressLocatorResults result)
        {
            // AsyncTask runs this on the main thread after the background work finishes, so
            // callbacks arrive there. With no callback set, the result is dropped.
            if (null != addressLocatorListCallback)
            {
                if (null == result)
                {
                    addressLocatorListCallback.onNetworkError();
                }
                else if (result.status == AddressLocatorStatusCode.OK)
                {
                    // the geocoder may return null instead of an empty list
                    if (result.addressList == null || result.addressList.isEmpty())
                    {
                        addressLocatorListCallback.onNoAddressFound();
                    }
                    else
                    {
                        // Patched in place, so the callback receives the geocoder's own list with
                        // modified Address entries.
                        for (Address currentAddress : result.addressList)
                        {
                            fixAddressThoroughfare(currentAddress);
                        }
                        
                        addressLocatorListCallback.onAddressListFound(result.addressList);
                    }
                }
                else
                {
                    // Only GEOCODER_ERROR has its own callback; NETWORK_ERROR and any other non-OK
                    // status both end in onNetworkError.
                    switch (result.status)
                    {
                        case GEOCODER_ERROR:
                            addressLocatorListCallback.onGeocoderError();
                            break;
                        case NETWORK_ERROR:
                            addressLocatorListCallback.onNetworkError();
                            break;
                        default:
                            addressLocatorListCallback.onNetworkError();
                            break;
                    }
                }
            }
        }
    }
    

    private Geocoder geocoder;
    

    /**
     * Getting address or geo data asynchronously
     * @param context Context for pass in to {@link Geocoder}
     * @param addressLocatorListCallback callback receiving the results
     */
    public AddressLocator(Context context, AddressLocatorListCallback addressLocatorListCallback)
    {
        // The Geocoder keeps the default locale as it was at construction, so a later change to
        // the default locale does not affect this instance.
        this.geocoder = new Geocoder(context, Locale.getDefault());
        this.addressLocatorListCallback = addressLocatorListCallback;
    }
    
    
    /**
     * Get only the first location address that matches a given address name
     * @param addressName Name of the address
     */
    public void getLocation(String addressName)
    {
        // Delegates with a max of 1, so a successful callback receives a list of at most one
        // address.
        getLocations(addressName, 1);
    }
    
    
    /**
     * Get up to maxResults locations that matches given address name
     * @param addressName Name of the address
     */
    public void getLocations(String addressName, int maxResults)
    {
        // Only null is rejected here; an empty string still goes to the geocoder. The null case
        // calls back synchronously on the caller's thread, unlike the asynchronous path.
        if (addressName == null)
        {
            if (null != addressLocatorListCallback)
            {
                addressLocatorListCallback.onNoAddressFound();
            }
        }
        else
        {
            new GeocoderAsyncTask().execute(addressName, maxResults);
        }
    }
    
    
    /**
     * Get only address for the current location
     * @param location The current location of the device
     */
    public void getAddress(Location location)
    {
        if(location == null)
        {
            if (null != addressLocatorListCallback)
            {
                addressLocatorListCallback.onNoAddressFound();
            }
        }
        else
        {
            // Autoboxes both coordinates to Double, which is how doInBackground recognises a
            // reverse lookup.
            new GeocoderAsyncTask().execute(location.getLatitude(), location.getLongitude());
        }
    }
    

    /**
     * Get only address for the current location
     * @param point The current location of the device
     */
    public void getAddress(GeoPoint point)
    {
        if(point == null)
        {
            if (null != addressLocatorListCallback)
            {
                addressLocatorListCallback.onNoAddressFound();
            }
        }
        else
        {
            new GeocoderAsyncTask().execute(point.getLatitude(), point.getLongitude());
        }
    }



    /**
     * Get only address for the current location
     * @param latitude The current location of the device
     * @param longitude The current location of the device
     */
    public void getAddress(final double latitude, final double longitude)
    {
        // With primitive arguments there is nothing to null-check, so this overload always starts
        // a task.
        new GeocoderAsyncTask().execute(latitude, longitude);
    }


    private void fixAddressThoroughfare(Address address)
    {
        if (address != null && address.getThoroughfare() == null && address.getMaxAddressLineIndex() < 1)
        {
            String addr1 = address.getAddressLine(0) != null ? address.getAddressLine(0) : "";
            if (address.getPostalCode() != null) addr1 = addr1.isEmpty() ? address.getPostalCode() : addr1 + " " + address.getPostalCode();
            address.setAddressLine(1, addr1);
            address.setAddressLine(0, "");
        }
    }
    

    /**
     * Starts from an empty list, so a non-IO exception is logged and an empty list is returned. On
     * success the geocoder's own result, which may be null, replaces it.
     */
    private List<Address> getLocationAddressFromString(String addressName, int maxResults) throws ServiceUnavailableException, IOException {
        List<Address> addressList = new ArrayList<Address>();
        
        try
        {
            addressList = geocoder.getFromLocationName( addressName, maxResults );
        } 
        catch (IOException ioex)
        {
            // The null check covers exceptions without a message. A matching message becomes
            // ServiceUnavailableException (GEOCODER_ERROR); any other IOException is logged and
            // rethrown (NETWORK_ERROR).
            if (null != ioex.getMessage() && ioex.getMessage().contains(SERVICE_NOT_AVAILABLE_EXCEPTION_MSG))
             {
                logger.error("Something wrong with geo locator service!", ioex);
                
                throw new ServiceUnavailableException();
            }
            
            logger.error( "Reverse-Geocoding IO Failed", ioex);
            
            throw ioex;
        } 
        catch (Exception e)
        {
            logger.error( "Reverse-Geocoding Failed", e);
        }

        return addressList;
    }
    
    
    /**
     * Asks for one result and returns it with its latitude and longitude overwritten by the
     * queried values, so the caller gets back exactly the point it asked about. Returns null when
     * nothing matches or when a non-IO exception has been logged.
     */
    private Address getAddressFromLocation(final double latitude, final double longitude) throws ServiceUnavailableException, IOException
    {
        try
        {
            List< Address > addressList = geocoder.getFromLocation( latitude, longitude, 1 );
            if( addressList != null && !addressList.isEmpty() ){
                final Address address = addressList.get( 0 );
                if( address != null ){
                    address.setLatitude( latitude );
                    address.setLongitude( longitude );
                }

                return address;
            }

        }
        catch(IOException e)
        {
            if (null != e.getMessage() && e.getMessage().contains(SERVICE_NOT_AVAILABLE_EXCEPTION_MSG))
            {
                logger.error("Something wrong with geo locator service!", e);
                
                throw new ServiceUnavailableException();
            }
            
            logger.error("Cannot resolve address. GPS or network is down", e);
            
            throw e;
        }
        catch(Exception e)
        {
            logger.error("Failed to get address from location", e);
        }
            
        return null;
    }

    
    /**
     * Get the human-readable string representation of Android {@link Address}
     * 
     */
    public static final String addressAsString(Address address)
    {
        // Joins every non-empty line from index 0 through getMaxAddressLineIndex with ", ". An
        // address with no lines (max index -1) gives an empty string, and lines "" and
        // "Springfield 12345" give just "Springfield 12345".
        StringBuilder addressBuilder = new StringBuilder();
        
        int maxIndex = address.getMaxAddressLineIndex();
        
        for (int i = 0; i <= maxIndex; i++)
        {
            String line = address.getAddressLine( i );
            
            if( !TextUtils.isEmpty(line))
            {
                if (addressBuilder.length() > 0)
                {
                    addressBuilder.append( ", " );
                }
                
                addressBuilder.append( line );
            }
        }
        
        return addressBuilder.toString();
    }
}
