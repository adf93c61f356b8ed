/*
 * Collects allowed tags, allowed attribute keys per tag and enforced attribute values per tag; the
 * add methods lowercase names and return this for chaining. The query methods look names up as
 * given, without lowercasing, so callers must pass lowercase tag and key names for them to match.
 */
package html.cleaner;

import nodes.Attribute;
import nodes.Attributes;
import nodes.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The allow-list for {@link HtmlCleaner}: allowed tags, allowed attributes and enforced attributes per tag. */
public class Whitelist {
    private final Set<String> tags = new HashSet<>();
    private final Map<String, Set<String>> attributes = new HashMap<>();
    private final Map<String, Attributes> enforced = new HashMap<>();

    public Whitelist addTags(String... names) {
        for (String name : names) tags.add(name.toLowerCase(Locale.ROOT));
        return this;
    }

    public Whitelist addAttributes(String tag, String... keys) {
        Set<String> allowed = attributes.computeIfAbsent(tag.toLowerCase(Locale.ROOT), t -> new HashSet<>());
        for (String key : keys) allowed.add(key.toLowerCase(Locale.ROOT));
        return this;
    }

    /** The attribute is set on every kept element of the tag. */
    public Whitelist addEnforcedAttribute(String tag, String key, String value) {
        enforced.computeIfAbsent(tag.toLowerCase(Locale.ROOT), t -> new Attributes()).put(key.toLowerCase(Locale.ROOT), value);
        return this;
    }

    public boolean isSafeTag(String tag) { return tags.contains(tag); }

    public boolean isSafeAttribute(String tag, Node element, Attribute attribute) {
        Attributes enforcedAttrs = enforced.get(tag);
        // An attribute passes if its key is allowed for the tag, or if the tag enforces that key
        // with the same value: with a/rel=nofollow enforced, rel="nofollow" passes and rel="x"
        // does not.
        return attributes.getOrDefault(tag, Set.of()).contains(attribute.getKey())
                || enforcedAttrs != null && enforcedAttrs.has(attribute.getKey())
                && enforcedAttrs.get(attribute.getKey()).equals(attribute.getValue());
    }

    /** A new list of the tag's enforced attributes. */
    public Attributes getEnforcedAttributes(String tag) {
        // Returns a fresh list, so a caller adding to it leaves the stored one unchanged; the
        // immutable Attribute objects are shared.
        return new Attributes().addAll(enforced.getOrDefault(tag, new Attributes()));
    }
}
