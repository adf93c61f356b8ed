// Stand-in for org.jsoup.select.d (walks over every node of a NodeList), written from the callers
// dom.nodes.NodeList.traverse and filterWith.
package org.jsoup.select;

import dom.nodes.NodeList;
import nodes.Attributable;
import nodes.Node;

import java.util.ArrayList;

public class d {
    /** Walks each node of the list with the filter, until it says STOP. */
    public static void b(NodeFilter filter, NodeList nodes) {
        for (Attributable node : nodes)
            if (!filter(filter, node, 0)) return;
    }

    /** Walks each node of the list with the visitor. */
    public static void e(NodeVisitor visitor, NodeList nodes) {
        for (Attributable node : nodes)
            NodeTraversor.traverse(visitor, node);
    }

    private static boolean filter(NodeFilter filter, Attributable node, int depth) {
        NodeFilter.Result result = filter.head(node, depth);
        if (result == NodeFilter.Result.STOP) return false;
        if (result == NodeFilter.Result.REMOVE) node.remove();
        if (result == NodeFilter.Result.CONTINUE && node instanceof Node)
            for (Attributable child : new ArrayList<>(((Node) node).childNodes()))
                if (!filter(filter, child, depth + 1)) return false;
        return true;
    }
}
