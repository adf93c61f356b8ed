/*
 * Adds DOM-style helpers to the base element: sibling lookups, the value attribute, text, class
 * list edits and HTML insertion. The class attribute is read as a set of space-separated names and
 * written back joined by single spaces, so each change also drops duplicate names and extra white
 * space. Insertion helpers parse the HTML as a fragment in this node's context, keeping no errors,
 * and move the resulting nodes into the tree through addChildren.
 */
package html;

import nodes.Attributable;
import nodes.Attributes;
import org.jsoup.select.Evaluator;
import parser.ParseErrors;
import parser.Parser;
import parser.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The element of {@link nodes.Node} with the operations that {@link dom.nodes.NodeList} uses. */
public class Node extends nodes.Node {
    public Node(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }

    public boolean matches(Evaluator query) { return query.matches(this); }

    /** The nearest element before this one under the same parent, or null. */
    public Node previousElementSibling() {
        // Walks back from just before this node, skipping text, comments and data, which are not
        // html.Node; without a parent siblingIndex is -1, so the loop does not run and null is
        // returned.
        for (int i = siblingIndex() - 1; i >= 0; i--)
            if (parent().childNodes().get(i) instanceof Node) return (Node) parent().childNodes().get(i);
        return null;
    }

    /** The other elements under the same parent. */
    public List<Node> siblingNodes() {
        // A node without a parent gets an empty list.
        List<Node> out = new ArrayList<>();
        if (parent() != null)
            for (Attributable a : parent().childNodes())
                if (a != this && a instanceof Node) out.add((Node) a);
        return out;
    }

    public String value() { return attr("value"); }

    public boolean hasText() { return !text().isEmpty(); }

    public void setText(String text) {
        // Detaching the old children first leaves the new text node as the only child.
        empty();
        appendChild(new nodes.TextNode(text));
    }

    public boolean hasClass(String name) { return classNames().contains(name); }

    public void addClass(String name) {
        Set<String> names = classNames();
        names.add(name);
        // Example: class " a  b a" with addClass("c") becomes "a b c".
        setAttr("class", String.join(" ", names));
    }

    public void removeClass(String name) {
        Set<String> names = classNames();
        names.remove(name);
        // Removing the last name leaves class="" rather than removing the attribute.
        setAttr("class", String.join(" ", names));
    }

    public void toggleClass(String name) {
        if (hasClass(name)) removeClass(name);
        else addClass(name);
    }

    public void toggleClassName(String name) { toggleClass(name); }

    private Set<String> classNames() {
        Set<String> names = new LinkedHashSet<>(Arrays.asList(attr("class").trim().split("\\s+")));
        // An empty or missing class attribute splits into [""], so the empty name is dropped here.
        names.remove("");
        return names;
    }

    public void append(String html) { addChildren(childNodes().size(), parse(html)); }

    public void prepend(String html) { addChildren(0, parse(html)); }

    public void before(String html) {
        // Without a parent, before and after do nothing and the parsed nodes are dropped.
        if (parent() != null) parent().addChildren(siblingIndex(), parse(html));
    }

    public void after(String html) {
        if (parent() != null) parent().addChildren(siblingIndex() + 1, parse(html));
    }

    /** Puts the first element of the HTML in this node's place, and this node last in its deepest first element. */
    public void wrap(String html) {
        Node wrapper = firstElement(parse(html));
        if (wrapper == null) return;
        Node deepest = wrapper;
        // Follows first element children down: for "<div><p></p><span></span></div>" the deepest
        // is the p.
        for (Node next = wrapper; next != null; next = firstElement(next.childNodes())) deepest = next;
        // The wrapper is inserted at this node's index first; appendChild then takes this node out
        // of its old parent into the wrapper. Without a parent, this node just ends up inside a
        // detached wrapper.
        if (parent() != null) parent().addChildren(siblingIndex(), Collections.singletonList(wrapper));
        deepest.appendChild(this);
    }

    /** Moves this node to the start of the first element the HTML makes. */
    public void prependTo(String html) {
        Node target = firstElement(parse(html));
        // With no element in the HTML nothing happens; otherwise this node leaves its parent for a
        // target that is in no tree.
        if (target != null) target.addChildren(0, Collections.singletonList(this));
    }

    /** Puts this node's children in its place. */
    public void unwrap() {
        nodes.Node p = parent();
        if (p == null) return;
        int index = siblingIndex();
        // The children are copied before remove(), and addChildren moves each out of this node
        // into p at this node's former index, in order.
        List<Attributable> children = new ArrayList<>(childNodes());
        remove();
        p.addChildren(index, children);
    }

    @Override
    public Node clone() { return (Node) super.clone(); }

    private List<Attributable> parse(String html) {
        return Parser.parseFragment(html, this, baseUri(), ParseErrors.withMaxSize(0));
    }

    private static Node firstElement(List<Attributable> nodes) {
        // Text, comments and data in the list are skipped.
        for (Attributable a : nodes)
            if (a instanceof Node) return (Node) a;
        return null;
    }
}
