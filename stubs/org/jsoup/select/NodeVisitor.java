// Stand-in for org.jsoup.select.NodeVisitor (callbacks of a depth-first walk), written from the
// callers in dom.nodes.NodeList and html.cleaner.HtmlCleaner.
package org.jsoup.select;

import nodes.Attributable;

/** Called on entering (head) and leaving (tail) each node of a walk, with its depth under the start. */
public interface NodeVisitor {
    void head(Attributable node, int depth);

    default void tail(Attributable node, int depth) {
    }
}
