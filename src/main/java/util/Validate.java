package util;

/** The same checks as {@link helper.Validate}, under the name NodeList imports. */
public class Validate extends helper.Validate {
}
