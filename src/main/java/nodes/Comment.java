/*
 * Writes a comment as <!--data--> with its data as is, and adds nothing to an element's text.
 */
package nodes;

/** An HTML comment. */
public class Comment extends Attributable {
    private final String data;

    public Comment(String data) { this.data = data; }

    @Override
    public String nodeName() { return "#comment"; }

    @Override
    protected void html(StringBuilder out) { out.append("<!--").append(data).append("-->"); }
}
