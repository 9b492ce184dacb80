/*
 * SQL text for lookups of providers, domains, zip-code locations, languages, countries,
 * domain-provider settings and coordinate-to-city mappings. Each ? is a positional placeholder
 * that whoever prepares the statement binds in order. Queries using LIKE treat the bound value as
 * a pattern, so a value without wildcards selects rows equal to it under the database's LIKE
 * rules.
 */
package com.samsung.svoiceclientdp30;

/**
 * Only the zip lookup and the city-plus-state-name lookup carry LIMIT 1 and yield at most one row;
 * the others may return several. Qry_GetLanguage takes two values, the first for Language and the
 * second for NativeLanguage.
 */
public class DPQuery {

	// Qry_GetProvider
	public static final String Qry_GetProvider = "SELECT * FROM DPProvider";
	
	// Qry_GetProvider_nId
	public static final String Qry_GetProvider_nId = "SELECT * FROM DPProvider WHERE nId = ?";
	
	// Qry_GetProviderBySymbol_cSymbol
	public static final String Qry_GetProviderBySymbol_cSymbol = "SELECT * FROM DPProvider WHERE ProviderSymbol LIKE ?";
	
	// Qry_GetDomain
	public static final String Qry_GetDomain = "SELECT * FROM DPDomain";
	
	// Qry_GetDomain_nId
	public static final String Qry_GetDomain_nId = "SELECT * FROM DPDomain WHERE nId = ?";
	
	// Qry_GetDomainBySymbol_cSymbol
	public static final String Qry_GetDomainBySymbol_cSymbol = "SELECT * FROM DPDomain WHERE DomainSymbol LIKE ?";
	
	// Qry_GetLocationByZip_cZipCode
	public static final String Qry_GetLocationByZip_cZipCode = "SELECT * FROM zipcode WHERE ZipCode = ? LIMIT 1";
	
	// Qry_GetLocationByCity_cCity
	public static final String Qry_GetLocationByCity_cCity = "SELECT * FROM ZipCode WHERE City LIKE ?";
	
	// Qry_GetLanguage
	public static final String Qry_GetLanguage = "SELECT * FROM Language WHERE Language LIKE ? OR NativeLanguage LIKE ?";

	// Qry_GetLanguageByCode
	public static final String Qry_GetLanguageByCode = "SELECT * FROM Language WHERE LanguageCode LIKE ?";

	// Qry_GetCountry
	public static final String Qry_GetCountry = "SELECT * FROM Country WHERE Country LIKE ?";
	
	// Qry_GetCountryByCode
	public static final String Qry_GetCountryByCode = "SELECT * FROM Country WHERE CountryCode LIKE ?";
	
	// Qry_GetDomainProviderInfo_nDomainId_nProviderId
	public static final String Qry_GetDomainProviderInfo_nDomainId_nProviderId = "SELECT * FROM DPDomainProviderInfo WHERE nDomainId = ? AND nProviderId = ?";
	
	// Qry_GetLocationByCityState_cCity_cState
	public static final String Qry_GetLocationByCityState_cCity_cState = "SELECT * FROM zipcode WHERE City LIKE ? AND State LIKE ? LIMIT 1";
	
	// Qry_GetLocationByCityState_cCity_cStateCode
	public static final String Qry_GetLocationByCityState_cCity_cStateCode = "SELECT * FROM zipcode WHERE City LIKE ? AND StateCode LIKE ?";
	
	//Qry_GetCityStateByLatLong_nLat_nLong
	public static final String Qry_GetCityStateByLatLong_nLat_nLong = "SELECT * FROM LatLongCityMap WHERE lat = ? AND long = ?";
	
}
