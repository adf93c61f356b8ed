package nodes;

import parser.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An element: a tag, its attributes and its child nodes. */
public class Node extends Attributable {
    private final Tag tag;
    private final String baseUri;
    private Attributes attributes;
    List<Attributable> children = new ArrayList<>();

    public Node(Tag tag, String baseUri, Attributes attributes) {
        this.tag = tag;
        this.baseUri = baseUri;
        this.attributes = attributes;
    }

    public String tagName() { return tag.getName(); }

    @Override
    public String nodeName() { return tagName(); }

    public String baseUri() { return baseUri; }

    public Attributes attributes() { return attributes; }

    public List<Attributable> childNodes() { return Collections.unmodifiableList(children); }

    /** Moves child (out of any parent it has) to the end of this node. */
    public void appendChild(Attributable child) {
        child.remove();
        addChildren(children.size(), Collections.singletonList(child));
    }

    /** Moves the nodes (out of any parent they have) in at index, in order. */
    public void addChildren(int index, List<? extends Attributable> nodes) {
        for (Attributable node : new ArrayList<>(nodes)) {
            node.remove();
            children.add(Math.min(index++, children.size()), node);
            node.parent = this;
        }
    }

    /** The value, or "" when the attribute is missing. */
    public String attr(String key) { return attributes.get(key); }

    public boolean hasAttr(String key) { return attributes.has(key); }

    public void setAttr(String key, String value) { attributes.put(key, value); }

    public void removeAttr(String key) { attributes.remove(key); }

    /** Removes all child nodes. */
    public void empty() {
        for (Attributable child : children) child.parent = null;
        children.clear();
    }

    /** The text of all descendant text nodes as in the source. */
    public String wholeText() {
        StringBuilder out = new StringBuilder();
        appendText(out);
        return out.toString();
    }

    /** The text of all descendant text nodes, with white space runs made one space and trimmed. */
    public String text() {
        return wholeText().trim().replaceAll("\\s+", " ");
    }

    @Override
    protected void appendText(StringBuilder out) {
        for (Attributable child : children) child.appendText(out);
    }

    @Override
    protected void html(StringBuilder out) {
        out.append('<').append(tagName());
        for (Attribute a : attributes)
            out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue(), true)).append('"');
        out.append('>');
        if (tag.isVoid()) return;
        for (Attributable child : children) child.html(out);
        out.append("</").append(tagName()).append('>');
    }

    @Override
    public Node clone() {
        Node copy = (Node) super.clone();
        copy.attributes = new Attributes().addAll(attributes);
        copy.children = new ArrayList<>();
        for (Attributable child : children) copy.appendChild(child.clone());
        return copy;
    }
}
