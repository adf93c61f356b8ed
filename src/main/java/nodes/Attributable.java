package nodes;

/** Any node of the tree: an element ({@link Node}), text, data or a comment. */
public abstract class Attributable implements Cloneable {
    Node parent;

    public Node parent() { return parent; }

    public abstract String nodeName();

    /** Writes this node as HTML. */
    protected abstract void html(StringBuilder out);

    /** Adds the text this node holds (raw, as in the source) to out. */
    protected void appendText(StringBuilder out) {
    }

    public String outerHtml() {
        StringBuilder out = new StringBuilder();
        html(out);
        return out.toString();
    }

    /** Position among the parent's children, or -1 without a parent. */
    public int siblingIndex() {
        return parent == null ? -1 : parent.children.indexOf(this);
    }

    /** Takes this node out of its parent. */
    public void remove() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    /** A deep copy without a parent. */
    @Override
    public Attributable clone() {
        try {
            Attributable copy = (Attributable) super.clone();
            copy.parent = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    static String escape(String s, boolean attribute) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '&') out.append("&amp;");
            else if (c == '"' && attribute) out.append("&quot;");
            else if (c == '<' && !attribute) out.append("&lt;");
            else if (c == '>' && !attribute) out.append("&gt;");
            else out.append(c);
        }
        return out.toString();
    }
}
