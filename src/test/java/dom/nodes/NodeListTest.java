/*
 * Exercises NodeList, a list over parsed nodes, against one fixed page: reading markup, text and
 * attributes, editing classes and the tree, cloning and indexing, walking to parents and siblings,
 * CSS-style queries, and traversal callbacks. Each select call parses a fresh Document, so most
 * tests can't see each other's edits. Tests that check tree edits keep one Document and build new
 * NodeLists over it to read the result back. Selector parsing for matches and the filter result
 * values come from jsoup's select package.
 */
package dom.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import html.Node;
import nodes.Document;
import nodes.TextNode;
import org.jsoup.select.NodeFilter;
import org.junit.Test;
import parser.Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NodeListTest {
    /**
     * The first paragraph holds a double space and a newline so text() and wholeText() give
     * different results. The page also has a comment, an entity, a script whose data looks like
     * markup, and a void input with a valueless attribute.
     */
    private static final String PAGE = "<div id=main class='box wide'>"
            + "<h1>Title</h1><p title=first>Hello  <b>big</b>\n world</p><!-- note -->"
            + "<p class=x>Two &amp; more</p><ul><li>one</li><li data-k=\"v\">two</li></ul></div>"
            + "<script>if (a < b) document.write('<p>no</p>');</script><input value=typed disabled>";

    private static Document page() { return Parser.parse(PAGE, "http://example.com/"); }

    /**
     * The list wraps the Document itself, so select searches every element below it.
     */
    private static NodeList select(String query) { return new NodeList(page()).select(query); }

    /**
     * Tag names are kept in list order, so assertions check order as well as membership; the
     * Document node reports "#document".
     */
    private static List<String> tags(NodeList list) {
        List<String> out = new ArrayList<>();
        for (Node n : list) out.add(n.tagName());
        return out;
    }

    @Test
    public void readsHtmlTextAndAttributes() {
        NodeList ps = select("p");
        assertEquals(2, ps.size());
        // Each node's outer HTML is joined by a newline, and attribute values are re-quoted with
        // double quotes.
        assertEquals("<p title=\"first\">Hello  <b>big</b>\n world</p>\n<p class=\"x\">Two &amp; more</p>", ps.html());
        assertEquals(ps.html(), ps.toString());
        // text() collapses whitespace runs and joins nodes with a space, while wholeText() keeps
        // the whitespace as written and joins with a newline.
        assertEquals("Hello big world Two & more", ps.text());
        assertEquals("Hello  big\n world\nTwo & more", ps.wholeText());
        // attr reads the first node that has the attribute and gives "" when none does; attrValues
        // lists only nodes that have it, so two paragraphs yield one value.
        assertEquals("first", ps.attr("title"));
        assertEquals("", ps.attr("href"));
        assertEquals(Collections.singletonList("first"), ps.attrValues("title"));
        assertTrue(ps.hasAttr("class"));
        assertFalse(ps.hasAttr("href"));
        assertEquals("typed", select("input").val());
        // An empty list gives "" rather than null.
        assertEquals("", new NodeList().val());
        assertEquals("", new NodeList().html());
        // script content is data, not markup; void input takes no content and no end tag
        NodeList script = select("script");
        assertEquals("<script>if (a < b) document.write('<p>no</p>');</script>", script.html());
        assertEquals("", script.text());
        assertEquals("<input value=\"typed\" disabled=\"\">", select("input").html());
    }

    @Test
    public void changesClasses() {
        NodeList ps = select("p");
        assertTrue(ps.hasClass("x"));
        assertFalse(ps.hasClass("box"));
        // Each call returns the list, so calls chain. After removing x, the second paragraph keeps
        // only class a, and the first gets class added after its title.
        ps.addClass("a").removeClass("x");
        assertTrue(ps.html().startsWith("<p title=\"first\" class=\"a\">"));
        assertEquals(Arrays.asList("a", "a"), ps.attrValues("class"));
        // Trace: toggling a removes it from both paragraphs, then toggling b adds it, so each
        // class attribute is just "b".
        ps.toggleClass("a").toggleClassName("b");
        assertEquals(Arrays.asList("b", "b"), ps.attrValues("class"));
        assertTrue(ps.first().matches(org.jsoup.select.QueryParser.parse(".b")));
    }

    @Test
    public void changesTheTree() {
        Document doc = page();
        NodeList lis = new NodeList(doc).select("li");
        // Text is set literally, so the angle brackets come back escaped.
        lis.setText("<x>");
        assertEquals("<li>&lt;x&gt;</li>\n<li data-k=\"v\">&lt;x&gt;</li>", lis.html());
        // before and after insert siblings around each li, while append and prepend go inside it.
        // Each li's content therefore becomes "0", the old text, then <b>1</b>.
        lis.before("<hr>").after("<i>a</i>").append("<b>1</b>").prepend("0");
        assertEquals("<ul><hr><li>0&lt;x&gt;<b>1</b></li><i>a</i><hr><li data-k=\"v\">0&lt;x&gt;<b>1</b></li><i>a</i></ul>",
                new NodeList(doc).select("ul").html());
        // empty removes the children but leaves the li in place.
        lis.empty();
        assertEquals("<li></li>", lis.first().outerHtml());
        NodeList ul = new NodeList(doc).select("ul");
        // detach returns the same nodes now cut from the tree, so the older ul list still points
        // at the detached node, whose parent is null.
        assertSame(ul.first(), new NodeList(doc).select("ul").detach().first());
        // is tests only the list's own nodes (see div.is("p") below), and here that node is the
        // Document.
        assertFalse(new NodeList(doc).is("ul"));
        assertNull(ul.first().parent());

        Document d2 = Parser.parse("<p>a <b>b</b></p>", "");
        NodeList b = new NodeList(d2).select("b");
        // The node goes into the first innermost element of the wrapper (span), and em stays its
        // sibling.
        b.wrap("<div class=w><span></span><em></em></div>");
        assertEquals("<p>a <div class=\"w\"><span><b>b</b></span><em></em></div></p>", new NodeList(d2).select("p").html());
        // Each matched node is replaced by its children, so both wrapper levels disappear while em
        // remains.
        new NodeList(d2).select("div, span").unwrap();
        assertEquals("<p>a <b>b</b><em></em></p>", new NodeList(d2).select("p").html());
        // The markup is parsed into a new q and b is moved to its start, ahead of the existing
        // text.
        b.prependTo("<q>x</q>");
        assertEquals("<q><b>b</b>x</q>", b.first().parent().outerHtml());
    }

    @Test
    public void clonesAndPicks() {
        NodeList lis = select("li");
        // The clone is a deep copy with no parent, so setText and addClass on it leave the page's
        // li nodes unchanged.
        NodeList copy = lis.clone();
        copy.setText("changed").addClass("c");
        assertEquals("one two", lis.text());
        assertNotSame(lis.first(), copy.first());
        assertNull(copy.first().parent());
        assertEquals("<li class=\"c\">changed</li>", copy.first().outerHtml());
        assertEquals("one", lis.first().text());
        assertEquals("two", lis.last().text());
        // at gives a one-node list, and an index past the end gives an empty list instead of
        // throwing.
        assertEquals("two", lis.at(1).text());
        assertTrue(lis.at(2).isEmpty());
        assertNull(new NodeList().first());
        assertNull(new NodeList().last());
    }

    @Test
    public void walksUpAndBack() {
        NodeList li2 = select("li[data-k]");
        assertEquals(Collections.singletonList("ul"), tags(li2.parent()));
        // Ancestors come nearest first, up to the Document.
        assertEquals(Arrays.asList("ul", "div", "body", "#document"), tags(li2.parents()));
        assertEquals(Collections.singletonList("div"), tags(li2.parentsMatching("#main")));
        // parentMatching tests only the direct parent (ul), so "div" finds nothing even though a
        // div is further up.
        assertTrue(li2.parentMatching("div").isEmpty());
        assertEquals(Collections.singletonList("li"), tags(li2.prev()));
        NodeList ul = select("ul");
        // Earlier element siblings, nearest first; the comment between the paragraphs is not
        // counted.
        assertEquals(Arrays.asList("p", "p", "h1"), tags(ul.prevAll()));
        // prevMatching tests only the nearest earlier element, so the second paragraph matches .x
        // but h1 doesn't, while prevAllMatching searches all of them.
        assertEquals("Two & more", ul.prevMatching(".x").text());
        assertTrue(ul.prevMatching("h1").isEmpty());
        assertEquals("Title", ul.prevAllMatching("h1").text());
        // two nodes with the same parent both add it
        assertEquals(2, select("li").parent().size());
        // Trace: h1's siblings are p, p, ul, and ul's are h1, p, p. Repeats are dropped, so four
        // remain, unlike parent() above, which keeps duplicates.
        assertEquals(Arrays.asList("p", "p", "ul", "h1"), tags(select("h1, ul").siblings()));
    }

    @Test
    public void queries() {
        NodeList all = new NodeList(page());
        // Results are in document order and exclude the Document itself, with body as the first
        // element.
        assertEquals(Arrays.asList("body", "div", "h1", "p", "b", "p", "ul", "li", "li", "script", "input"), tags(all.select("*")));
        assertEquals(Collections.singletonList("div"), tags(all.select("#main")));
        assertEquals(Collections.singletonList("div"), tags(all.select(".wide")));
        assertEquals(Arrays.asList("div", "p"), tags(all.select("[class]")));
        assertEquals("two", all.select("[data-k=v]").text());
        assertEquals("two", all.select("li[data-k='v']").text());
        assertEquals("Hello big world", all.select("div p[title=first]").text());
        // The child combinator keeps only direct children, so body > p is empty because both
        // paragraphs sit inside the div.
        assertEquals(Arrays.asList("h1", "p", "p", "ul"), tags(all.select("div > *")));
        assertTrue(all.select("body > p").isEmpty());
        // A comma query returns matches in document order, not query order, so h1 comes before the
        // li elements.
        assertEquals(Arrays.asList("h1", "li", "li"), tags(all.select("li, h1")));
        // spaces and commas inside a quoted value don't split the query
        NodeList links = new NodeList(Parser.parse("<a title='link one'>1</a><a title='x, y'>2</a>", ""));
        assertEquals("1", links.select("a[title=\"link one\"]").text());
        assertEquals("2", links.select("a[title=\"x, y\"]").text());
        NodeList arrow = new NodeList(Parser.parse("<p><a title='x>y' href=1>one</a></p>", ""));
        assertEquals("one", arrow.select("a[title=\"x>y\"]").text());
        assertEquals("one", arrow.select("p > a[title='x>y']").text());
        // filter yields the list's own nodes too; select only what lies below them
        NodeList div = all.select("div");
        assertEquals(Arrays.asList("div", "ul"), tags(div.filter("div, ul")));
        assertEquals(Collections.singletonList("ul"), tags(div.select("div, ul")));
        assertTrue(div.is(".box"));
        assertFalse(div.is("p"));
        assertFalse(new NodeList().is("p"));
        // An unsupported pseudo-selector must throw IllegalArgumentException; reaching the next
        // line means it didn't.
        try {
            all.select("p:first");
            throw new AssertionError("no error");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void traversesAndFilters() {
        NodeList ul = select("ul");
        StringBuilder walk = new StringBuilder();
        // The walk is depth-first, parents before children, with depth counted from the list's own
        // node at 0.
        ul.traverse((node, depth) -> walk.append(depth).append(node.nodeName()).append(' '));
        assertEquals("0ul 1li 2#text 1li 2#text ", walk.toString());

        // Returning REMOVE for each text node drops them, which leaves both li elements empty.
        ul.filterWith((node, depth) -> node instanceof TextNode ? NodeFilter.FilterResult.REMOVE : NodeFilter.FilterResult.CONTINUE);
        assertEquals("<ul><li></li><li data-k=\"v\"></li></ul>", ul.html());
        NodeList div = select("div");
        List<String> seen = new ArrayList<>();
        // Trace: SKIP records a p but not its children (text and b). The comment and the second p
        // are still visited, and STOP at ul ends the whole walk, so no li is seen.
        div.filterWith((node, depth) -> {
            seen.add(node.nodeName());
            return node.nodeName().equals("p") ? NodeFilter.FilterResult.SKIP
                    : node.nodeName().equals("ul") ? NodeFilter.FilterResult.STOP : NodeFilter.FilterResult.CONTINUE;
        });
        assertEquals(Arrays.asList("div", "h1", "#text", "p", "#comment", "p", "ul"), seen);
    }
}
