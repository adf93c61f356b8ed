// Stand-in for org.jsoup.select.Selector (runs a query over a NodeList), written from its callers
// dom.nodes.NodeList.filter and select.
package org.jsoup.select;

import dom.nodes.NodeList;
import html.Node;
import nodes.Attributable;

import java.util.LinkedHashSet;
import java.util.Set;

public class Selector {
    /** The nodes the query yields: each node of the list and its descendants that match, in tree order, once each. */
    public static NodeList select(String query, NodeList roots) {
        Evaluator eval = QueryParser.parse(query);
        Set<Node> found = new LinkedHashSet<>();
        for (Node root : roots) collect(eval, root, found);
        return new NodeList(found);
    }

    /** The nodes of found that are not in the list (so select keeps only what lies below its nodes). */
    public static NodeList filterOut(NodeList list, NodeList found) {
        NodeList out = new NodeList();
        for (Node node : found)
            if (!list.contains(node)) out.add(node);
        return out;
    }

    private static void collect(Evaluator eval, Node node, Set<Node> found) {
        if (node.matches(eval)) found.add(node);
        for (Attributable child : node.childNodes())
            if (child instanceof Node) collect(eval, (Node) child, found);
    }
}
