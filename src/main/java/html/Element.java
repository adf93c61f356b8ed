package html;

import nodes.Attributes;
import parser.Tag;

/** An element made by the parser: a {@link Node} that is not a document. */
public class Element extends Node {
    public Element(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }
}
