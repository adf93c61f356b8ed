// Stand-in for org.jsoup.select.NodeTraversor (depth-first walks), written from the callers
// html.cleaner.HtmlCleaner and dom.nodes.NodeList.traverse and filterWith.
package org.jsoup.select;

import dom.nodes.NodeList;
import nodes.Attributable;
import nodes.Node;

import java.util.ArrayList;

public class NodeTraversor {
    /** Calls head, walks the children (as they were on entering), then calls tail; the root is at depth 0. */
    public static void traverse(NodeVisitor visitor, Attributable root) {
        walk(visitor, root, 0);
    }

    private static void walk(NodeVisitor visitor, Attributable node, int depth) {
        visitor.head(node, depth);
        if (node instanceof Node)
            for (Attributable child : new ArrayList<>(((Node) node).childNodes()))
                walk(visitor, child, depth + 1);
        visitor.tail(node, depth);
    }

    /** Walks each node of the list with the filter, until it says STOP. */
    public static void filter(NodeFilter filter, NodeList nodes) {
        for (Attributable node : nodes)
            if (!filter(filter, node, 0)) return;
    }

    /** Walks each node of the list with the visitor. */
    public static void traverse(NodeVisitor visitor, NodeList nodes) {
        for (Attributable node : nodes)
            traverse(visitor, node);
    }

    private static boolean filter(NodeFilter filter, Attributable node, int depth) {
        NodeFilter.FilterResult result = filter.head(node, depth);
        if (result == NodeFilter.FilterResult.STOP) return false;
        if (result == NodeFilter.FilterResult.REMOVE) node.remove();
        if (result == NodeFilter.FilterResult.CONTINUE && node instanceof Node)
            for (Attributable child : new ArrayList<>(((Node) node).childNodes()))
                if (!filter(filter, child, depth + 1)) return false;
        return true;
    }
}
