// Stand-in for org.jsoup.select.NodeTraversor (depth-first walk), written from the caller
// html.cleaner.HtmlCleaner.
package org.jsoup.select;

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
}
