// Stand-in for org.jsoup.select.QueryParser (compiles a query), written from its callers in
// dom.nodes.NodeList. Forms: tag, *, #id, .class, [attr], [attr=value], descendant (space) and
// child (>) combinators, comma groups; quoted values may hold spaces, commas and '>'.
package org.jsoup.select;

import html.Element;
import html.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryParser {
    private static final Pattern PART = Pattern.compile(
            "\\G(?:(\\*)|([\\w-]+)|#([\\w-]+)|\\.([\\w-]+)|\\[([\\w-]+)(?:=(?:\"([^\"]*)\"|'([^']*)'|([^\\]]*)))?])");

    // matches where the rest of the query holds only whole quoted values, i.e. outside quotes
    private static final String OUTSIDE_QUOTES = "(?=(?:[^\"']|\"[^\"]*\"|'[^']*')*$)";

    /** Compiles the query; throws IllegalArgumentException for a form it does not know. */
    public static Evaluator parse(String query) {
        List<List<Evaluator.Step>> groups = new ArrayList<>();
        for (String group : query.split("," + OUTSIDE_QUOTES)) {
            List<Evaluator.Step> steps = new ArrayList<>();
            boolean child = false;
            for (String token : group.replaceAll(">" + OUTSIDE_QUOTES, " > ").trim().split("\\s+" + OUTSIDE_QUOTES)) {
                if (token.equals(">")) {
                    child = true;
                } else if (!token.isEmpty()) {
                    steps.add(new Evaluator.Step(child, compound(token, query)));
                    child = false;
                }
            }
            if (steps.isEmpty() || child) throw new IllegalArgumentException("Bad query: " + query);
            groups.add(steps);
        }
        return new Evaluator(groups);
    }

    private static Predicate<Node> compound(String token, String query) {
        Predicate<Node> test = n -> true;
        Matcher m = PART.matcher(token);
        int end = 0;
        while (end < token.length()) {
            if (!m.find()) throw new IllegalArgumentException("Bad query: " + query);
            end = m.end();
            String tag = m.group(2), id = m.group(3), cls = m.group(4), key = m.group(5);
            String value = m.group(6) != null ? m.group(6) : m.group(7) != null ? m.group(7) : m.group(8);
            if (m.group(1) != null) test = test.and(n -> n instanceof Element);
            else if (tag != null) test = test.and(n -> n.tagName().equals(tag.toLowerCase(Locale.ROOT)));
            else if (id != null) test = test.and(n -> n.attr("id").equals(id));
            else if (cls != null) test = test.and(n -> n.hasClass(cls));
            else if (value == null) test = test.and(n -> n.hasAttr(key.toLowerCase(Locale.ROOT)));
            else test = test.and(n -> n.hasAttr(key.toLowerCase(Locale.ROOT)) && n.attr(key.toLowerCase(Locale.ROOT)).equals(value));
        }
        return test;
    }
}
