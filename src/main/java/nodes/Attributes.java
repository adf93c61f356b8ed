package nodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The attributes of an element in source order; one per key. */
public class Attributes implements Iterable<Attribute> {
    private final List<Attribute> list = new ArrayList<>();

    /** Adds the attribute, replacing in place one with the same key. */
    public Attributes add(Attribute attribute) {
        int i = indexOf(attribute.getKey());
        if (i < 0) list.add(attribute);
        else list.set(i, attribute);
        return this;
    }

    public Attributes addAll(Attributes other) {
        for (Attribute a : other) add(a);
        return this;
    }

    public Attributes put(String key, String value) {
        return add(new Attribute(key, value));
    }

    /** The value, or "" when the key is missing. */
    public String get(String key) {
        int i = indexOf(key);
        return i < 0 ? "" : list.get(i).getValue();
    }

    public boolean has(String key) { return indexOf(key) >= 0; }

    public void remove(String key) {
        int i = indexOf(key);
        if (i >= 0) list.remove(i);
    }

    public int size() { return list.size(); }

    @Override
    public Iterator<Attribute> iterator() { return list.iterator(); }

    private int indexOf(String key) {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getKey().equals(key)) return i;
        return -1;
    }
}
