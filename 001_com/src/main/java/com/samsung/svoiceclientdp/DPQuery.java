/*
 * Holds SQL text for provider, domain, location, language and country lookups as constants, with
 * each ? a positional parameter that the caller must bind in order. The queries using LIKE compare
 * against a pattern, so the caller decides whether wildcards are included.
 */
package com.samsung.svoiceclientdp;

public class DPQuery {
    public static final String Qry_GetProvider = "SELECT * FROM DPProvider";

    public static final String Qry_GetDomain = "SELECT * FROM DPDomain";

    public static final String Qry_GetProvider_nId = "SELECT * FROM DPProvider WHERE nId = ?";

    public static final String Qry_GetDomain_nId = "SELECT * FROM DPDomain WHERE nId = ?";

    /**
     * Binds two values, the domain id first and the provider id second, matching the order of the
     * name suffix.
     */
    public static final String Qry_GetDomainProviderInfo_nDomainId_nProviderId = "SELECT * FROM DPDomainProviderInfo"
            + " WHERE nDomainId = ? AND nProviderId = ?";

    public static final String Qry_GetProviderBySymbol_cSymbol = "SELECT * FROM DPProvider WHERE ProviderSymbol LIKE ?";

    public static final String Qry_GetDomainBySymbol_cSymbol = "SELECT * FROM DPDomain WHERE DomainSymbol LIKE ?";

    /**
     * LIMIT 1 returns at most one row even when several rows share the zip code.
     */
    public static final String Qry_GetLocationByZip_cZipCode = "SELECT * FROM zipcode WHERE ZipCode = ? LIMIT 1";

    public static final String Qry_GetLocationByCityState_cCity_cState = "SELECT * FROM zipcode WHERE City LIKE ? AND State LIKE ? LIMIT 1";

    /**
     * Unlike the City/State query above it, this one has no LIMIT, so every matching row comes
     * back.
     */
    public static final String Qry_GetLocationByCityState_cCity_cStateCode = "SELECT * FROM zipcode WHERE City LIKE ? AND StateCode LIKE ?";

    public static final String Qry_GetLocationByCity_cCity = "SELECT * FROM ZipCode WHERE City LIKE ?";

    public static final String Qry_GetCityStateByLatLong_nLat_nLong = "SELECT * FROM LatLongCityMap WHERE lat = ? AND long = ?";

    public static final String Qry_GetLanguage = "SELECT * FROM Language WHERE Language LIKE ? OR NativeLanguage LIKE ?";

    public static final String Qry_GetLanguageByCode = "SELECT * FROM Language WHERE LanguageCode LIKE ?";

    public static final String Qry_GetCountry = "SELECT * FROM Country WHERE Country LIKE ?";

    public static final String Qry_GetCountryByCode = "SELECT * FROM Country WHERE CountryCode LIKE ?";

}
