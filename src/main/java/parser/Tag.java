package parser;

import java.util.Locale;
import java.util.Set;

/** A tag name (lower case) and how the parser treats it. */
public class Tag {
    private static final Set<String> VOID = Set.of("area", "base", "br", "col", "embed", "hr", "img",
            "input", "link", "meta", "source", "track", "wbr");
    private final String name;

    private Tag(String name) {
        this.name = name;
    }

    public static Tag valueOf(String name) {
        return new Tag(name.trim().toLowerCase(Locale.ROOT));
    }

    public String getName() { return name; }

    /** An element that has no content and no end tag. */
    public boolean isVoid() { return VOID.contains(name); }

    /** An element whose content is raw data. */
    public boolean isData() { return name.equals("script") || name.equals("style"); }
}
