package helper;

/** Argument checks used by the HTML code. */
public class Validate {
    public static void notNull(Object object) {
        if (object == null)
            throw new IllegalArgumentException("Object must not be null");
    }
}
