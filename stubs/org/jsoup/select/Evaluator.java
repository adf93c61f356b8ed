// Stand-in for org.jsoup.select.Evaluator (a compiled query), written from its callers: made by
// QueryParser.parse, taken by html.Node.matches and dom.nodes.NodeList.
package org.jsoup.select;

import html.Node;

import java.util.List;
import java.util.function.Predicate;

/** Comma groups of steps; each step tests one element and says how it joins the step before. */
public class Evaluator {
    static final class Step {
        final boolean child;
        final Predicate<Node> test;

        Step(boolean child, Predicate<Node> test) {
            this.child = child;
            this.test = test;
        }
    }

    private final List<List<Step>> groups;

    Evaluator(List<List<Step>> groups) {
        this.groups = groups;
    }

    /** True when the node matches any group. */
    public boolean matches(Node node) {
        for (List<Step> steps : groups)
            if (matches(node, steps, steps.size() - 1)) return true;
        return false;
    }

    private static boolean matches(Node node, List<Step> steps, int i) {
        Step step = steps.get(i);
        if (!step.test.test(node)) return false;
        if (i == 0) return true;
        for (nodes.Node up = node.parent(); up instanceof Node; up = up.parent()) {
            if (matches((Node) up, steps, i - 1)) return true;
            if (step.child) return false;
        }
        return false;
    }
}
