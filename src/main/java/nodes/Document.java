package nodes;

import html.Element;
import parser.ParseErrors;
import parser.Parser;
import parser.Tag;

/** A document: a shell whose root element is a {@code body}, and the parser that filled it. */
public class Document extends html.Node {
    private final Parser parser;

    public Document(String baseUri, Parser parser) {
        super(Tag.valueOf("#document"), baseUri, new Attributes());
        this.parser = parser;
        appendChild(new Element(Tag.valueOf("body"), baseUri, new Attributes()));
    }

    /** An empty document, with no parse errors. */
    public static Document createShell(String baseUri) {
        return new Document(baseUri, new Parser(ParseErrors.withMaxSize(0)));
    }

    public Parser parser() { return parser; }

    /** The first element child, or null when it was removed. */
    public html.Node rootElement() {
        for (Attributable child : childNodes())
            if (child instanceof html.Node) return (html.Node) child;
        return null;
    }

    @Override
    protected void html(StringBuilder out) {
        for (Attributable child : childNodes()) child.html(out);
    }
}
