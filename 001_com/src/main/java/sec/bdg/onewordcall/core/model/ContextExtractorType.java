/*
 * Extractor type names; each extractor's name is set from a constant's toString, as the shown
 * constructors do.
 */
package sec.bdg.onewordcall.core.model;

public enum ContextExtractorType {
	HourContextExtractor, GeoHashContextExtractor,GeoHashContextExtractorFilter,
	GeoHashMoreThanContextExtractor,GeoHashMoreThanContextExtractorFilter,
	WeekendContextExtractor, DayOfWeekContextExtractor, PrevCalleeContextExtractor,
	RecentCallContextExtractor, VehicleContextExtractor;
}
