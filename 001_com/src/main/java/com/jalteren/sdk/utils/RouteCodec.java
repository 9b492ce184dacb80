/*
 * Packs a list of Locations into a compact printable string and back. Each point becomes three
 * signed deltas from the previous point: latitude and longitude in millionths of a degree, then
 * time in milliseconds. Each delta is zig-zag encoded and written as 5-bit groups offset into
 * printable characters. decode must read the same triple order that encode writes, and both start
 * from zero, so the first point is stored in full.
 */
package com.jalteren.sdk.utils;

import android.location.Location;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for encoding and decoding sequence of locations
 * 
 */
public class RouteCodec
{
    
    /**
     * Degrees are scaled by 1e6 and rounded, so any precision beyond six decimal places is lost.
     */
    private static final double E6_MULTIPLIER = 1e6;
    
    private static final double E_6_MULTIPLIER = 1e-6;
    
    private static final int SHIFT_5 = 0x05;
    
    private static final int ROUNDING_SCALE = 6;
    
    /**
     * Masks the low five bits (0x1f = 31) that each character carries.
     */
    private static final int NIBBLE = 0x1f;
    
    /**
     * Adding 63 keeps every character printable: payloads 0 to 31 map to '?' through '^', and
     * groups with the 0x20 flag set map to '_' through '~'.
     */
    private static final int CHAR_OFFSET = 0x3f;


    public String encode(final List<Location> locations)
    {
        long prevLat = 0;
        long prevLon = 0;
        long prevTime = 0;
        StringBuffer result = new StringBuffer();
        
        // A null list throws NullPointerException; an empty list yields an empty string.
        for (Location loc : locations)
        {
            long lat = Math.round(loc.getLatitude() * E6_MULTIPLIER);
            long lon = Math.round(loc.getLongitude() * E6_MULTIPLIER);
            long time = loc.getTime();
            long dLat = lat - prevLat;
            long dLon = lon - prevLon;
            long dTime = time - prevTime;
            encode(dLat, result);
            encode(dLon, result);
            encode(dTime, result);
            
            prevLat = lat;
            prevLon = lon;
            prevTime = time;
        }
        
        return result.toString();
    }


    private void encode(long v, StringBuffer result)
    {
        // Zig-zag step that puts the sign in bit 0 so small magnitudes stay short: -5 becomes
        // ~(-10) = 9, and 5 becomes 10.
        v = v < 0 ? ~(v << 1) : (v << 1);
        // While more than five bits remain, writes the low five with the 0x20 continuation flag;
        // e.g. 40 writes (0x20|8)+63 = 'g', then 1+63 = '@'.
        while (v >= 0x20)
        {
            int curr = (int) ((0x20 | (v & NIBBLE)) + CHAR_OFFSET);
            result.append(Character.toChars(curr));
            v >>= 5;
        }
        int last = (int) (v + CHAR_OFFSET);
        result.append(Character.toChars(last));
    }


    /**
     * Reads triples until the string ends, so an empty string yields an empty list. A string that
     * ends inside a triple makes charAt throw. Each decoded point has provider "codec" and carries
     * only latitude, longitude and time.
     */
    public List<Location> decode(final String encodedRoute)
    {
        List<Location> output = new ArrayList<Location>();
        int index = 0;
        int len = encodedRoute.length();
        long lat = 0;
        long lon = 0;
        long time = 0;
        
        while (index < len)
        {
            // Starting v at 1 and subtracting one extra per character cancels the 0x20 flags: n
            // continuation characters leave a surplus of 1 << 5n, which the final character's -1
            // term removes. For 'g','@': b = 39, then 0, so v = 1 + 39 + 0 = 40.
            long v = 1;
            int shift = 0;
            long b;
            
            do
            {
                b = (encodedRoute.charAt(index++)) - CHAR_OFFSET - 1;
                v += b << shift;
                shift += SHIFT_5;
            } while (b >= NIBBLE);
            
            // Bit 0 holds the sign: 9 is odd, so ~(9 >> 1) = -5, and 40 is even, so 40 >> 1 = 20.
            // The delta is added to the running total.
            lat += ((v & 0x01) != 0) ? ~(v >> 1) : (v >> 1);
            v = 1;
            shift = 0;
            
            do
            {
                b = (encodedRoute.charAt(index++)) - CHAR_OFFSET - 1;
                v += b << shift;
                shift += SHIFT_5;
            } while (b >= NIBBLE);
            
            lon += ((v & 0x01) != 0) ? ~(v >> 1) : (v >> 1);
            v = 1;
            shift = 0;
            
            do
            {
                b = (encodedRoute.charAt(index++)) - CHAR_OFFSET - 1;
                v += b << shift;
                shift += SHIFT_5;
            } while (b >= NIBBLE);
            
            time += ((v & 0x01) != 0) ? ~(v >> 1) : (v >> 1);
            
            Location l = new Location("codec");
            // Multiplying the integer millionths by 1e-6 can land slightly off the six-decimal
            // value, so rounding half-up to six places restores the number encode rounded from.
            l.setLatitude(BigDecimal.valueOf(lat * E_6_MULTIPLIER).setScale(ROUNDING_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue());
            l.setLongitude(BigDecimal.valueOf(lon * E_6_MULTIPLIER).setScale(ROUNDING_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue());
            l.setTime(time);
            output.add(l);
        }
        
        return output;
    }
}
