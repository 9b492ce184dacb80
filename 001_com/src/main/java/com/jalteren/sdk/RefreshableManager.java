package com.jalteren.sdk;

import java.util.concurrent.TimeUnit;

/**
 * Defines the contract for polling the manger for updated information if need be.
 *
 */
public abstract class RefreshableManager<T> {
  /**
   * Called to determine how often the type of data owned by a manager should be refreshed.
   * 
   * @param action
   *          The action.
   * @param toUnit
   *          The unit the interval is returned in.
   * @return Returns the refresh interval, converted to the given unit.
   */
  
  public long getRefreshInterval(final T action, final TimeUnit toUnit) {
    
    // The conversions truncate, so 90000 ms gives 1 minute and 0 hours. Microsecond and nanosecond
    // results saturate at Long.MAX_VALUE instead of overflowing.
    final long millis = this.getRefreshIntervalMs(action);
    long timeUnitInterval = millis;
    // A null unit fails here with a NullPointerException before any conversion.
    switch (toUnit) {
      case DAYS:
        timeUnitInterval = TimeUnit.MILLISECONDS.toDays(millis);
        break;
      case HOURS:
        timeUnitInterval = TimeUnit.MILLISECONDS.toHours(millis);
        break;
      case MICROSECONDS:
        timeUnitInterval = TimeUnit.MILLISECONDS.toMicros(millis);
        break;
      case MINUTES:
        timeUnitInterval = TimeUnit.MILLISECONDS.toMinutes(millis);
        break;
      case NANOSECONDS:
        timeUnitInterval = TimeUnit.MILLISECONDS.toNanos(millis);
        break;
      case SECONDS:
        timeUnitInterval = TimeUnit.MILLISECONDS.toSeconds(millis);
        break;
      // Milliseconds need no conversion, so the value from getRefreshIntervalMs is returned
      // unchanged.
      case MILLISECONDS:
      default:
        break;
    }
    
    return timeUnitInterval;
  }
  
  /**
   * Implemented by subclasses to determine the refresh interval per action.
   * 
   * @param action
   *          The action.
   * @return the polling interval in milliseconds for the specified action.
   */
  
  protected abstract long getRefreshIntervalMs(T action);
  
}
