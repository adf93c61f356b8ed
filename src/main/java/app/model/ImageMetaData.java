/*
 * Declares a ValueTable subtype that adds no members, so it has only what ValueTable defines.
 */
package app.model;

public class ImageMetaData extends ValueTable {
}
