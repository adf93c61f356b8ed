// Stand-in for org.jsoup.select.NodeFilter (a walk that can skip, remove or stop), written from the
// caller dom.nodes.NodeList.filterWith.
package org.jsoup.select;

import nodes.Attributable;

/** Decides, on entering each node of a walk, how the walk goes on. */
public interface NodeFilter {
    enum FilterResult {
        /** go into the node's children */
        CONTINUE,
        /** leave the node's children out */
        SKIP,
        /** take the node out of the tree */
        REMOVE,
        /** end the whole walk */
        STOP
    }

    FilterResult head(Attributable node, int depth);
}
