/*
 * Lists ten kinds of context extractor by name only; the constants carry no fields or methods of
 * their own.
 */
package sec.bdg.contact.recommender.core.model;

public enum ContextExtractorType {
    HourContextExtractor,
    GeoHashContextExtractor,
    GeoHashContextExtractorFilter,
    GeoHashMoreThanContextExtractor,
    GeoHashMoreThanContextExtractorFilter,
    WeekendContextExtractor,
    DayOfWeekContextExtractor,
    PrevCalleeContextExtractor,
    RecentCallContextExtractor,
    VehicleContextExtractor,
}
