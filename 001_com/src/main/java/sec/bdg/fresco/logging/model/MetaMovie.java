package sec.bdg.fresco.logging.model;

/**
 * Movie contents meta; Gson fills title from the JSON field named title.
 */
public class MetaMovie extends MetaContents {
}
