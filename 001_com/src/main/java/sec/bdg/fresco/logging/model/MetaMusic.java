package sec.bdg.fresco.logging.model;

/**
 * Music contents meta; Gson fills title from the JSON field named title.
 */
public class MetaMusic extends MetaContents {
}
