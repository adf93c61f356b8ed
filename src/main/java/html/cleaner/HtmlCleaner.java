/*
 * Rebuilds an HTML tree keeping only the tags, attributes and data content the Whitelist allows,
 * and counts what it drops. clean and the two validity checks each go through copySafeNodes, which
 * walks the source with a CleaningVisitor: head copies an allowed node through createSafeElement
 * and descends into the copy, and tail climbs back out, so the copy keeps the source nesting. The
 * discard count from that walk, together with parse errors, decides the validity answers.
 */
package html.cleaner;

import helper.Validate;

import nodes.Attributable;
import nodes.Attribute;
import nodes.Attributes;
import nodes.DataNode;
import nodes.Document;
import nodes.Node;
import nodes.TextNode;

import parser.ParseErrors;
import parser.Parser;
import parser.Tag;

import java.util.List;

import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class HtmlCleaner {

    /**
     * The allow-list consulted for every tag, attribute and enforced attribute; the constructor
     * rejects null.
     */
    public Whitelist safelist;

    public HtmlCleaner(Whitelist safelist) {
        Validate.notNull(safelist);
        this.safelist = safelist;
    }

   public Document clean(Document dirtyDocument) {
       Validate.notNull(dirtyDocument);

       // The result starts as an empty shell with the same base URI, so only what copySafeNodes
       // appends under its root ends up in it.
       Document clean = Document.createShell(dirtyDocument.baseUri());
       if (dirtyDocument.rootElement() != null)
           copySafeNodes(dirtyDocument.rootElement(), clean.rootElement());

       return clean;
    }

    /**
     * Returns the number of dropped nodes and attributes; the count starts at zero on each call
     * because each call uses a new visitor.
     */
    public final int copySafeNodes(Node source, Node dest) {
        CleaningVisitor vis = new CleaningVisitor(source, dest);
        NodeTraversor.traverse(vis, source);
        return vis.numDiscarded;
    }

    public final class CleaningVisitor implements NodeVisitor {
        public int numDiscarded = 0;
        public final Node root;
        /**
         * The node that copies are appended to; head moves it down into each copied element and
         * tail moves it back up, so it tracks the copy of the nearest allowed ancestor.
         */
        public Node destination;

        public CleaningVisitor(Node root, Node destination) {
            this.root = root;
            this.destination = destination;
        }

        @Override
        public void head(Attributable source, int depth) {
            if (source instanceof Node) {
                Node sourceElement = (Node) source;

                if (safelist.isSafeTag(sourceElement.tagName())) {
                    HtmlCleaner.CleanResult cleanResult = createSafeElement(sourceElement);
                    Node destChild = cleanResult.element;
                    destination.appendChild(destChild);

                    numDiscarded += cleanResult.numAttribsDiscarded;
                    destination = destChild;
                }
                else if (!(source == root)) {
                    numDiscarded++;
                }
            }
            else if (source instanceof TextNode) {
                TextNode sourceText = (TextNode) source;
                TextNode destText = new TextNode(sourceText.text());
                destination.appendChild(destText);
            } else if (source instanceof DataNode) {
                // Data content is kept only when its source parent's tag is allowed, regardless of
                // where the copy lands.
                if (safelist.isSafeTag(source.parent().nodeName())) {
                    DataNode sourceData = (DataNode) source;
                    DataNode destData = new DataNode(sourceData.data());
                    destination.appendChild(destData);
                } else {
                    numDiscarded++;
                }
            } else {
                numDiscarded++;
            }
        }

        @Override
        public void tail(Attributable source, int depth) {
            // Mirrors head: only allowed nodes moved the destination down, so only they move it
            // back up; popping for a dropped tag would leave the walk at the wrong place in the
            // copy.
            if (source instanceof Node && safelist.isSafeTag(source.nodeName()))
                destination = destination.parent();
        }
    }

    public final HtmlCleaner.CleanResult createSafeElement(Node sourceElement) {
        String sourceTag = sourceElement.tagName();
        Attributes destAttrs = new Attributes();
        Node dest = new Node(Tag.valueOf(sourceTag), sourceElement.baseUri(), destAttrs);
        int numDiscarded = 0;

        Attributes sourceAttrs = sourceElement.attributes();
        // Each attribute is either copied or counted; for an element with href and onclick where
        // only href passes, the count is 1.
        for (Attribute sourceAttr : sourceAttrs) {
            if (safelist.isSafeAttribute(sourceTag, sourceElement, sourceAttr))
                destAttrs.add(sourceAttr);
            else
                numDiscarded++;
        }

        // Enforced attributes are added after the copied ones and never count as discards.
        Attributes enforcedAttrs = safelist.getEnforcedAttributes(sourceTag);
        destAttrs.addAll(enforcedAttrs);

        return new HtmlCleaner.CleanResult(dest, numDiscarded);
    }

    /**
     Tests if the input document is valid, per the allow-list.

     @param dirtyDocument document to test
     @return true if no tags or attributes need to be removed; false if they do
     */
    public boolean isValid(Document dirtyDocument) {
        Validate.notNull(dirtyDocument);

        Document clean = Document.createShell(dirtyDocument.baseUri());
        int numDiscarded = copySafeNodes(dirtyDocument.rootElement(), clean.rootElement());
        return numDiscarded == 0 && dirtyDocument.parser().getErrors().size() == 0;
    }

    public boolean isValidBodyHtml(String bodyHtml) {
        Document clean = Document.createShell("");
        Document dirty = Document.createShell("");
        // A list holding one error is enough, since any single recorded error already makes the
        // answer false.
        ParseErrors errorList = ParseErrors.withMaxSize(1);
        List<Attributable> nodes = Parser.parseFragment(bodyHtml, dirty.rootElement(), "", errorList);
        // The parsed fragment is attached to the dirty shell's root before cleaning so the visitor
        // walks it like a normal body.
        dirty.rootElement().addChildren(0, nodes);
        int numDiscarded = copySafeNodes(dirty.rootElement(), clean.rootElement());
        return numDiscarded == 0
            && errorList.size() == 0;
    }

    public static class CleanResult {

        public Node element;
        public int numAttribsDiscarded;

        public CleanResult(Node element, int numAttribsDiscarded) {

            this.element = element;
            this.numAttribsDiscarded = numAttribsDiscarded;
        }
    }
}
