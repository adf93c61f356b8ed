/*
 * Holds one run of text unescaped: HTML output passes it through the inherited escape with a
 * second argument of false, while plain-text output appends it unchanged.
 */
package nodes;

/** A run of text; holds it unescaped. */
public class TextNode extends Attributable {
    private final String text;

    public TextNode(String text) { this.text = text; }

    public String text() { return text; }

    @Override
    public String nodeName() { return "#text"; }

    @Override
    protected void html(StringBuilder out) { out.append(escape(text, false)); }

    @Override
    protected void appendText(StringBuilder out) { out.append(text); }
}
