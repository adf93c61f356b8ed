package dom.nodes;

import html.Element;
import html.Node;

import util.Validate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;
import org.jsoup.select.QueryParser;
import org.jsoup.select.Selector;

/**
 * A list of {@link Node Nodes}, with accompanying methods.
 */
public class NodeList extends ArrayList<Node> {
    /**
     Create a new, empty Node list, with the default initial capacity.
     */
    public NodeList() {
        super();
    }

    /**
     Create a new, empty Node list, with the specified initial capacity.
     @param initialCapacity initial capacity of the underlying list
     */
    public NodeList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     Create a new Node list, containing the given initial elements.
     @param nodes elements to initialize the list with
     */
    public NodeList(Node... nodes) {
        super(Arrays.asList(nodes));
    }

    /**
     Create a new Node list, containing the given initial elements.
     @param nodes elements to initialize the list with
     */
    public NodeList(List<Node> nodes) {
        super(nodes);
    }

    /**
     Create a new Node list, containing the given elements.
     @param nodes collection of nodes
     */
    public NodeList(Collection<Node> nodes) {
        super(nodes);
    }

    /**
     * Joins each node's outer HTML with newlines, with none leading or trailing, so an empty list
     * gives "". The separator depends on the builder length, so leading nodes with empty outer
     * HTML add no blank lines.
     */
    public String html() {
        StringBuilder sb = new StringBuilder();
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (sb.length()!= 0) sb.append("\n");
            sb.append(node.outerHtml());
        }
        return sb.toString();
    }

    /**
     * Collects every sibling of every node. The LinkedHashSet keeps first-seen order and adds once
     * a node that is a sibling of more than one member.
     */
    public NodeList siblings() {
        HashSet<Node> output = new LinkedHashSet<>();
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            output.addAll(it.next().siblingNodes());;
        }
        return new NodeList(output);
    }

    /** Get the nodes of this list that are Element instances.
     @return Elements list
    */
    public List<Element> elements()
    {
        // Non-Element nodes are skipped, so the result can be shorter than this list. It is a new
        // ArrayList, not a view.
        List<Element> output = new ArrayList<>();
        for (Node node : this) {
            if (node instanceof Element)
                output.add((Element) node);
        }
        return output;
    }

    /**
     * Calls wrap on each node separately. The list keeps the same node references afterwards.
     */
    public NodeList wrap(String html)
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.wrap(html);
        }
        return this;
    }

    /**
     * Removes the matched elements from the DOM.
     * @return this, for chaining
     */
    public NodeList detach() {
        // Nodes leave the DOM but stay in this list.
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.remove();
        }
        return this;
    }

    /**
     Insert the specified HTML into the DOM before all of the matched elements.
     @return this, for chaining
     */
    public NodeList before(String html) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.before(html);
        }
        return this;
    }

    /**
     Insert the specified HTML into the DOM after all of the matched elements.
     @return this, for chaining
     */
    public NodeList after(String html) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.after(html);
        }
        return this;
    }

    /**
     * Get the first matched element.
     * @return The first matched element, or <code>null</code> if contents is empty.
     */
    public Node first() {
        return isEmpty() ? null : get(0);
    }

    /**
     * Get the last matched element.
     * @return The last matched element, or <code>null</code> if contents is empty.
     */
    public Node last() {
        return isEmpty() ? null : get(size() - 1);
    }

    /**
     * parent, parents, prev, prevAll and their Matching forms are all walk(query, prev, walkMore).
     * prev chooses previous element siblings over parents, and walkMore goes on to the end instead
     * of taking one step.
     */
    public NodeList parent()
    {
        return walk(null, false, false);
    }

    public NodeList parentMatching(String query)
    {
        return walk(query, false, false);
    }

    public NodeList parents()
    {
        return walk(null, false, true);
    }

    public NodeList parentsMatching(String query)
    {
        return walk(query, false, true);
    }

    public NodeList prev() {
        return walk(null, true, false);
    }

    public NodeList prevMatching(final String query) {
        return walk(query, true, false);
    }

    public NodeList prevAll() {
        return walk(null, true, true);
    }

    public NodeList prevAllMatching(String query){
        return walk(query, true, true);
    }

    /**
     @param query if not null, only nodes matching it are collected
     @param prev true- walk prev, false- walk parent
     @param walkMore true- keep walking until there is no further node
    */
    public final NodeList walk(String query, boolean prev, boolean walkMore)
    {
        // Results follow list order, then walk order, and are not deduplicated. Under parent(),
        // two nodes with the same parent both add it.
        NodeList output = new NodeList();
        Evaluator eval = null;
        // The query is compiled once and reused for every node. A null query collects every node
        // reached.
        if (query != null)
            eval = QueryParser.parse(query);
        Iterator<Node> it = iterator();
        while(it.hasNext()) {
            Object walker = it.next();
            do {
                if (prev)
                    walker = ((Node)walker).previousElementSibling();
                else
                    walker = ((Node)walker).parent();
                if (walker == null)
                    break;
                else {
                    // With walkMore, a node that fails the query is still stepped past. The query
                    // only filters what is collected, not where the walk goes.
                    if (eval == null ||((Node)walker).matches(eval))
                        output.add((Node)walker);
                }
                // Without walkMore this ends the loop after one step. With walkMore, only reaching
                // null ends it.
                if (!walkMore) break;
            } while (walkMore);
        }
        return output;
    }

    public NodeList prependTo(String html)
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.prependTo(html);
        }
        return this;
    }

    /**
     * Node texts are joined by one space. As in html(), leading empty texts add no separator.
     */
    public String text() {
        StringBuilder sb = new StringBuilder();
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append(node.text());
        }
        return sb.toString();
    }

    public NodeList removeAttr(String attributeKey)
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.removeAttr(attributeKey);
        }
        return this;
    }

    public NodeList empty()
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.empty();
        }
        return this;
    }

    /**
     * Returns true if any node matches, and false for an empty list. The query is compiled once
     * for all nodes.
     */
    public boolean is(String query) {
        Evaluator eval = QueryParser.parse(query);
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (node.matches(eval))
                return true;
        }
        return false;
    }

    /**
     * Uses the value of the first node only. An empty list yields "".
     */
    public String val() {
        if (size() > 0)
            return first().value();
        else
            return "";
    }


    public NodeList setText(String text)
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.setText(text);
        }
        return this;
    }

    /**
     * Add the class name to every matched element's {@code class} attribute.
     * @param className class name to add
     * @return this
     */
    public NodeList addClass(String className) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.addClass(className);
        }
        return this;
    }

    /**
     * Remove the class name from every matched element's {@code class} attribute, if present.
     * @param className class name to remove
     * @return this
     */
    public NodeList removeClass(String className) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.removeClass(className);
        }
        return this;
    } 

    /**
     Get the attribute value of the first matched element that has the attribute.
     @param attributeKey The attribute key.
     @return The attribute value from the first matched element that has the attribute.. If no elements have the attribute, returns
     empty string.
     @see #hasAttr(String)
     */
    public String attr(String attributeKey) {
        // Scans in order and returns the value from the first node that has the key. "" comes back
        // both when no node has it and when that value is empty, so use hasAttr to tell them
        // apart.
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            if (element.hasAttr(attributeKey))
                return element.attr(attributeKey);
        }
        return "";
    }

    /**
     Set an attribute on all matched elements.
     @param attributeKey attribute key
     @param attributeValue attribute value
     @return this (for chaining)
     */
    public NodeList setAttr(String attributeKey, String attributeValue) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            element.setAttr(attributeKey, attributeValue);
        }
        return this;
    }

    public NodeList toggleClassName(String className) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            element.toggleClassName(className);
        }
        return this;
    }

    /**
     Runs the given query against the nodes of this list.
     @return the nodes the query yields
     */
    public NodeList filter(String query) {
        return Selector.select(query, this);
    }

    public NodeList filterWith(NodeFilter filter) {
        NodeTraversor.filter(filter, this);
        return this;
    }

    public NodeList select(String query){
        return Selector.filterOut(this, Selector.select(query, this));
    }

    /**
     * An index at or past size gives an empty list, not an exception. A negative index still
     * reaches get and throws IndexOutOfBoundsException.
     */
    public NodeList at(final int index) {
        return size() > index ? new NodeList(get(index)) : new NodeList();
    }

    public boolean hasAttr(String attributeKey) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            if (element.hasAttr(attributeKey))
                return true;
        }
        return false;
    }

    public boolean hasClass(String className) {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            if (element.hasClass(className))
                return true;
        }
        return false;
    }

    public boolean hasText() {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (node.hasText())
                return true;
        }
        return false;
    }

    /**
     * Joined by newlines, unlike text(), which uses a space.
     */
    public String wholeText() {
        StringBuilder sb = new StringBuilder();
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(node.wholeText());
        }
        return sb.toString();
    }

    public List<String> attrValues(String attributeKey) {
        // Nodes lacking the key add nothing, so the result can be shorter than this list. Capacity
        // covers the case where all nodes have it.
        List<String> output = new ArrayList<>(size());
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node element = it.next();
            if (element.hasAttr(attributeKey))
                output.add(element.attr(attributeKey));
        }
        return output;
    }

    /**
     * Nodes without text are skipped, so positions do not line up with this list.
     */
    public List<String> texts() {
        ArrayList<String> output = new ArrayList<>(size());
        Iterator<Node> it = iterator();
        while(it.hasNext()) {
            Node element = it.next();
            if (element.hasText()) {
                output.add(element.text());
            }
        }
        return output;
    }

    public NodeList append(String html)
    {
        // html is checked once, before any node is changed.
        Validate.notNull(html);
        Iterator<Node> it = iterator();
        while(it.hasNext()) {
            Node node = it.next();
            node.append(html);
        }
        return this;
    }

    public NodeList prepend(String html)
    {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.prepend(html);
        }
        return this;
    }


    public NodeList toggleClass(String className)
    {
        Iterator<Node> iter = iterator();
        while(iter.hasNext()) {
            Node node = iter.next();
            node.toggleClass(className);
        }
        return this;
    }

    /**
     Walk each of the matched elements in the Node list.
     @param nodeVisitor the {@link NodeVisitor} callback class.
     @return this
     */
    public NodeList traverse(NodeVisitor nodeVisitor)
    {
        NodeTraversor.traverse(nodeVisitor, this);
        return this;
    }

    /**
     Returns the duplicated copy of this collection
     @return the new collection
    */
    @Override
    public NodeList clone()
    {
        // Holds e.clone() of each entry in the same order rather than the entries themselves, so
        // adding or removing in the copy leaves this list as it was.
        NodeList clone = new NodeList(size());
        Iterator<Node> iter = this.iterator();
        while (iter.hasNext()) {
            Node e = iter.next();
            clone.add(e.clone());
        }
        return clone;
    }

    @Override
    public String toString()
    {
        return html();
    }

    /**
     * Unwraps each node of this list.
     */

    public NodeList unwrap() {
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node node = it.next();
            node.unwrap();
        }
        return this;
    }
}
