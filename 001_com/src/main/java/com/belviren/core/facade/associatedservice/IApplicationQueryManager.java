package com.belviren.core.facade.associatedservice;

/**
 * Access to the associated application's results content provider.
 */
public interface IApplicationQueryManager {
}
