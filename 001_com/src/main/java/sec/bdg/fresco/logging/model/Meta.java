package sec.bdg.fresco.logging.model;

/***
 * Meta class for JSON parsing.
 */
public abstract class Meta {
}
