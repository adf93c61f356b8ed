/*
 * Turns an HTML string into nodes in a single forward scan. parseFragment walks the input and
 * sends each position to one of four branches: comment, end tag, start tag or text. It keeps a
 * stack of open nodes, and the node on top receives each new child. startTag reads one start tag
 * with its attributes and appends the element; for script or style it also consumes the raw data
 * up to the matching end tag. Entities in text and attribute values go through unescape, and
 * errors are reported to the shared ParseErrors.
 */
package parser;

import html.Element;
import nodes.Attributable;
import nodes.Attributes;
import nodes.Comment;
import nodes.DataNode;
import nodes.Document;
import nodes.Node;
import nodes.TextNode;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * A plain HTML parser: elements, attributes (quoted or bare), text, comments, and raw data in script
 * and style. Void elements take no content; an end tag closes every element opened after its start
 * tag, and the end of input closes all; each such unclosed element is a parse error.
 */
public class Parser {
    private final ParseErrors errors;

    public Parser(ParseErrors errors) {
        this.errors = errors;
    }

    public ParseErrors getErrors() { return errors; }

    /** Parses body HTML into the root element of a new document, keeping up to 100 errors. */
    public static Document parse(String html, String baseUri) {
        Parser parser = new Parser(ParseErrors.withMaxSize(100));
        Document doc = new Document(baseUri, parser);
        // The fragment is parsed under a scratch root, and its nodes are inserted at index 0 of
        // the document's root element, ahead of any children it already has.
        doc.rootElement().addChildren(0, parseFragment(html, doc.rootElement(), baseUri, parser.errors));
        return doc;
    }

    /** Parses the HTML into parentless nodes (the context is where they will go; it is not changed). */
    public static List<Attributable> parseFragment(String html, Node context, String baseUri, ParseErrors errors) {
        // The scratch root stays at the bottom of the stack, so every node always has a parent;
        // the closing loop stops before popping it.
        Node root = new Node(Tag.valueOf("#root"), baseUri, new Attributes());
        Deque<Node> open = new ArrayDeque<>();
        open.push(root);
        int pos = 0, len = html.length();
        while (pos < len) {
            if (html.startsWith("<!--", pos)) {
                // The search starts at pos + 4 so that "<!-->" is not ended by its own opening
                // dashes. With no "-->", the rest of the input becomes the comment.
                int end = html.indexOf("-->", pos + 4);
                if (end < 0) {
                    errors.error("Unclosed comment");
                    end = len;
                }
                open.peek().appendChild(new Comment(html.substring(pos + 4, end)));
                pos = Math.min(len, end + 3);
            } else if (html.startsWith("</", pos) && pos + 2 < len && Character.isLetter(html.charAt(pos + 2))) {
                int end = html.indexOf('>', pos);
                if (end < 0) end = len;
                // Everything up to '>' is the name, trimmed and lower-cased, so "</DIV >" closes a
                // div. With no '>', the name takes the rest of the input and pos becomes len + 1,
                // which still ends the loop.
                String name = Tag.valueOf(html.substring(pos + 2, end)).getName();
                pos = end + 1;
                if (open.stream().noneMatch(n -> n.tagName().equals(name))) {
                    errors.error("Unexpected end tag </" + name + ">");
                    continue;
                }
                // Pops down to and including the match, and each element popped above it is
                // reported. For example, "<b><i></b>" pops i with an error, then pops b.
                for (Node n = open.pop(); !n.tagName().equals(name); n = open.pop())
                    errors.error("Unclosed element <" + n.tagName() + ">");
            } else if (html.charAt(pos) == '<' && pos + 1 < len && Character.isLetter(html.charAt(pos + 1))) {
                pos = startTag(html, pos + 1, open, baseUri, errors);
            } else {
                // Text runs to the next '<' after pos, so a '<' that starts no tag stays text. For
                // example, "a < b" gives two text nodes, "a " and "< b".
                int end = html.indexOf('<', pos + 1);
                if (end < 0) end = len;
                open.peek().appendChild(new TextNode(unescape(html.substring(pos, end))));
                pos = end;
            }
        }
        while (open.size() > 1)
            errors.error("Unclosed element <" + open.pop().tagName() + ">");
        // The children are copied before root.empty() so that emptying the root cannot empty the
        // returned list.
        List<Attributable> nodes = new ArrayList<>(root.childNodes());
        root.empty();
        return nodes;
    }

    /** Reads a start tag from after its '<'; returns the position after it (and after its data). */
    private static int startTag(String s, int i, Deque<Node> open, String baseUri, ParseErrors errors) {
        int len = s.length(), start = i;
        while (i < len && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '-')) i++;
        Tag tag = Tag.valueOf(s.substring(start, i));
        Attributes attrs = new Attributes();
        boolean selfClosed = false;
        while (true) {
            while (i < len && Character.isWhitespace(s.charAt(i))) i++;
            if (i >= len) {
                errors.error("Unclosed tag <" + tag.getName() + ">");
                break;
            }
            char c = s.charAt(i);
            if (c == '>') {
                i++;
                break;
            }
            // Every pass through the loop resets selfClosed, so only a '/' just before '>' counts.
            // In "<br/ x>" the attribute x clears it.
            selfClosed = c == '/';
            // A stray '/' or '=' is skipped, so a lone '=' adds no attribute.
            if (c == '/' || c == '=') {
                i++;
                continue;
            }
            int k = i;
            while (i < len && "=>/".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
            String key = s.substring(k, i).toLowerCase(Locale.ROOT);
            String value = "";
            while (i < len && Character.isWhitespace(s.charAt(i))) i++;
            // Whitespace may surround '=', so "a = 'x'" gives a=x. A key with no '=' gets the
            // empty value.
            if (i < len && s.charAt(i) == '=') {
                i++;
                while (i < len && Character.isWhitespace(s.charAt(i))) i++;
                if (i < len && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
                    // A quoted value ends at the same quote character, so the other kind of quote
                    // may appear inside it. An unclosed quote takes the rest of the input, and the
                    // tag is then also reported unclosed.
                    int end = s.indexOf(s.charAt(i), i + 1);
                    if (end < 0) {
                        errors.error("Unclosed attribute value");
                        end = len;
                    }
                    value = s.substring(i + 1, end);
                    i = Math.min(len, end + 1);
                } else {
                    int v = i;
                    while (i < len && s.charAt(i) != '>' && !Character.isWhitespace(s.charAt(i))) i++;
                    value = s.substring(v, i);
                }
            }
            attrs.put(key, unescape(value));
        }
        Element el = new Element(tag, baseUri, attrs);
        open.peek().appendChild(el);
        // Script and style content is not parsed. It becomes one DataNode running up to the first
        // case-insensitive "</name", and the element is never pushed.
        if (tag.isData()) {
            int end = i;
            while (end < len && !s.regionMatches(true, end, "</" + tag.getName(), 0, tag.getName().length() + 2)) end++;
            if (end > i) el.appendChild(new DataNode(s.substring(i, end)));
            if (end == len) {
                errors.error("Unclosed element <" + tag.getName() + ">");
                return len;
            }
            // Resumes after the end tag's '>'. If there is none, everything after "</name" is
            // consumed.
            int close = s.indexOf('>', end);
            return close < 0 ? len : close + 1;
        }
        // Void and self-closed elements are not pushed, so they get no children; any other element
        // receives what follows.
        if (!tag.isVoid() && !selfClosed) open.push(el);
        return i;
    }

    // HTML 4's references; one to no code point (past U+10FFFF) stays as written
    private static final CharSequenceTranslator UNESCAPE = new CharSequenceTranslator() {
        @Override
        public int translate(CharSequence input, int index, Writer out) throws IOException {
            try {
                return StringEscapeUtils.UNESCAPE_HTML4.translate(input, index, out);
            } catch (IllegalArgumentException e) {
                // Returning 0 tells the translator nothing was consumed here, so it copies the '&'
                // as written and moves on.
                return 0;
            }
        }
    };

    private static String unescape(String s) {
        // A string with no '&' holds no references, so the translator is skipped.
        if (s.indexOf('&') < 0) return s;
        return UNESCAPE.translate(s);
    }
}
