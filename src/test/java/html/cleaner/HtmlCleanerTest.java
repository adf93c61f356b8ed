package html.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dom.nodes.NodeList;
import nodes.Document;
import org.junit.Test;
import parser.ParseErrors;
import parser.Parser;

import java.util.Arrays;

public class HtmlCleanerTest {
    private static final Whitelist ALLOW = new Whitelist().addTags("p", "a", "b", "style")
            .addAttributes("a", "href").addEnforcedAttribute("a", "rel", "nofollow");

    private static String clean(String html) {
        return new HtmlCleaner(ALLOW).clean(Parser.parse(html, "")).rootElement().outerHtml();
    }

    @Test
    public void readmeExample() {
        Document doc = Parser.parse("<p>Hi <a href='/x' onclick=steal()>there</a><script>alert(1)</script></p>", "https://example.com/");
        NodeList links = new NodeList(doc).select("a[href]");
        assertEquals("/x", links.attr("href"));
        Whitelist allow = new Whitelist().addTags("p", "a").addAttributes("a", "href").addEnforcedAttribute("a", "rel", "nofollow");
        Document clean = new HtmlCleaner(allow).clean(doc);
        assertEquals("<body><p>Hi <a href=\"/x\" rel=\"nofollow\">there</a></p></body>", clean.rootElement().outerHtml());
        // the enforced attribute with its value is safe; rel with another value or on another tag isn't
        HtmlCleaner cleaner = new HtmlCleaner(allow);
        assertTrue(cleaner.isValid(clean));
        assertTrue(cleaner.isValidBodyHtml("<p>Hi <a href=\"/x\" rel=\"nofollow\">there</a></p>"));
        assertFalse(cleaner.isValidBodyHtml("<a href=h rel=me>l</a>"));
        assertFalse(cleaner.isValidBodyHtml("<p rel=nofollow>x</p>"));
    }

    @Test
    public void keepsAndDropsWhatTheListSays() {
        // text is kept under dropped tags; comments and script data dropped; style data kept (style is safe)
        assertEquals("<body><p>a <b>b</b> c d</p></body>", clean("<p>a <i><b>b</b> c</i><!--x--> d</p>"));
        assertEquals("<body><style>p{x:1}</style>t</body>", clean("<style>p{x:1}</style><script>s()</script>t"));
        // an enforced attribute replaces the source's value
        assertEquals("<body><a href=\"h\" rel=\"nofollow\">l</a></body>", clean("<a rel=me href=h>l</a>"));
        // no root element: the empty shell
        Document doc = Parser.parse("<p>x</p>", "");
        new NodeList(doc.rootElement()).detach();
        assertEquals("<body></body>", new HtmlCleaner(ALLOW).clean(doc).outerHtml());
    }

    @Test
    public void countsDroppedTagsAndAttributes() {
        HtmlCleaner cleaner = new HtmlCleaner(ALLOW);
        Document doc = Parser.parse("<p id=1 class=c><i>x</i><a href=h title=t>y</a><!--c--><script>d</script></p>", "");
        // id, class, <i>, title, comment, <script>, its data
        assertEquals(7, cleaner.copySafeNodes(doc.rootElement(), Document.createShell("").rootElement()));
        assertTrue(cleaner.isValid(Parser.parse("<p>ok <a href=h>l</a></p>", "")));
        assertFalse(cleaner.isValid(Parser.parse("<p title=t>x</p>", "")));
        assertFalse(cleaner.isValid(Parser.parse("<p>x", "")));
        assertTrue(cleaner.isValidBodyHtml("<p>a <b>b</b></p>text"));
        assertFalse(cleaner.isValidBodyHtml("<p>a <i>b</i></p>"));
        assertFalse(cleaner.isValidBodyHtml("<p onclick=x>a</p>"));
        assertFalse(cleaner.isValidBodyHtml("<p>a</b>"));
    }

    @Test
    public void parsesPlainly() {
        ParseErrors errors = ParseErrors.withMaxSize(2);
        Document doc = Document.createShell("");
        doc.rootElement().addChildren(0, Parser.parseFragment("<ul><li>a<li>b<br/>c</ul></x><p a=1 b='2 3' c=\"&lt;\" d>&#65;&amp;&#x42;<!-- y", doc.rootElement(), "", errors));
        assertEquals("<body><ul><li>a<li>b<br>c</li></li></ul><p a=\"1\" b=\"2 3\" c=\"<\" d=\"\">A&amp;B<!-- y--></p></body>", doc.rootElement().outerHtml());
        // two unclosed li, then </x>, the comment and the p: kept up to the list's size
        assertEquals(Arrays.asList("Unclosed element <li>", "Unclosed element <li>"), errors);
        assertEquals(5, Parser.parse("<ul><li>a<li>b</ul></x><p><!-- y", "").parser().getErrors().size());
        assertEquals(0, Parser.parse("<p>a</p><img src=x><script>if (a</b) x()</script>", "").parser().getErrors().size());
        // HTML 4's named references are decoded; an unknown name stays as written
        assertEquals("<body><p>© 2024 — café &amp;bogus;</p></body>", clean("<p>&copy; 2024 &mdash; caf&eacute; &bogus;</p>"));
        // so does a reference to no code point, and the rest is still decoded
        assertEquals("<body><p>a &amp;#x110000; b &amp;</p></body>", clean("<p>a &#x110000; b &amp;</p>"));
    }
}
