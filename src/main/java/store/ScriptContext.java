/*
 * Holds the state of a stack-based script interpreter: a table of named command arrays, a call
 * stack kept as four parallel lists (frame names, instruction positions, locals and arguments), a
 * shared statics list, and variables. Paths such as L0.name address a value by scope letter, root
 * slot and nested keys. splitPath turns them into key lists, which resolve and lookup read and
 * putRoot, assignAt and removeRoot write. Frames are pushed with enterFrame or pushArgs and popped
 * with popFrame, which copies arguments back into the caller. toJson and loadState save and
 * restore the stacks and statics as one JSON array.
 */
package store;

import app.model.ValueTable;

import com.cloudrail.si.exceptions.ParseException;
import com.cloudrail.si.servicecode.commands.json.jsonsimple.parser.ContainerFactory;
import com.cloudrail.si.types.JSONAware;
import encoding.JsonWriter;
import json.JsonReader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Entry k of names, indices, levels and params all describe frame k, innermost last; enterFrame
 * and popFrame touch all four so their lengths stay equal.
 */
public class ScriptContext {
    /**
     * Sets how far past the end of a root scope list putRoot will reach by padding with nulls.
     */
    public static final int MAX_GAP = 32;
    /**
     * Marks a string in saved state as an encoded JSONAware value, written as prefix, class name,
     * colon, JSON.
     */
    public static final String JSON_AWARE_PREFIX = "@JSONAware/";

    // byte code commands
    public Map<String, Object[]> commands;
    // memory heap (levels)
    public List<List<Object>> levels;
    // method arguments
    public List<List<Object>> params;
    // save/resume support
    public List<String> names;
    public List<Integer> indices;
    // memory heap (object instance)
    public List<Object> statics;
    // program variables
    public Map<String, Object> variables;
    // return value
    public Object value;

    /**
     * Leaves variables null; the stacks start empty, so currentIndex is -1 and currentName is null
     * until a frame is entered.
     */
    public ScriptContext() {
        setCommands(null);
        levels = new ArrayList<>();
        params = new ArrayList<>();
        names = new ArrayList<>();
        indices = new ArrayList<>();
        statics = new ArrayList<>();
        value = null;
    }

    /**
     * The only constructor that creates a fresh variables map; the others take one from the caller
     * or leave it null.
     */
    public ScriptContext(Map<String, Object[]> commands) {
        this();
        setCommands(commands);
        variables = new TreeMap<>();
    }

    public ScriptContext(Map<String, Object[]> commands, Map<String, Object> variables) {
        this();
        setCommands(commands);
        this.variables = variables;
    }

    /**
     * Keeps the given statics list itself, so whoever passed it sees every write made through this
     * context, including what loadState restores.
     */
    public ScriptContext(Map<String, Object[]> commands, List<Object> statics) {
        this();
        setCommands(commands);
        this.statics = statics;
    }

    public ScriptContext(Map<String, Object[]> commands, List<Object> statics, Map<String, Object> variables) {
        this();
        setCommands(commands);
        this.statics = statics;
        this.variables = variables;
    }

    //region navigation
    public void enter(String name) {
        enterFrame(name, 0);
    }

    /**
     * Pushes one frame onto all four parallel stacks; index is the instruction position the frame
     * starts at.
     */
    public void enterFrame(String name, int index) {
        levels.add(new ArrayList<>());
        params.add(new ArrayList<>());
        names.add(name);
        indices.add(index);
    }

    public int currentIndex() {
        if (indices.isEmpty()) return -1;
        return indices.get(indices.size() - 1);
    }

    public void advance() {
        addToIndex(1);
    }

    /**
     * Shifts only the innermost frame's position; with no frame it silently does nothing.
     */
    public void addToIndex(int value) {
        if (indices.isEmpty()) return;
        int curr = indices.get(indices.size() - 1);
        indices.set(indices.size() - 1, curr + value);
    }

    /**
     * Jumps the innermost frame to an absolute position; a no-op when no frame exists.
     */
    public void setTopIndex(int value) {
        if (indices.isEmpty()) return;
        indices.set(indices.size() - 1, value);
    }

    public String currentName() {
        if (names.isEmpty()) return null;
        return names.get(names.size() - 1);
    }

    /**
     * Returns the instruction array registered under the name, or null when there is none.
     */
    public Object[] findCommand(String command) {
        return commands.containsKey(command) ? commands.get(command) : null;
    }

    public Object[] findCurrentCommand() {
        return findCommand(currentName());
    }

    /**
     * The returned list is the innermost frame's live locals, so callers may add to it directly;
     * null when the stack is empty.
     */
    public List<Object> currentLocals() {
        if (levels.isEmpty()) return null;
        return levels.get(levels.size() - 1);
    }

    public List<Object> currentParams() {
        if (params.isEmpty()) return null;
        return params.get(params.size() - 1);
    }
    //endregion

    //region paths and accesory
    public Object paramAt(int index, int frameIndex) {
        // The frame index counts from the bottom of the stack, not from the top: 0 is the
        // outermost frame. Missing frames or arguments read as null.
        if (params.isEmpty() || frameIndex >= params.size() || index >= params.get(frameIndex).size()) return null;
        return params.get(frameIndex).get(index);
    }

    /**
     * Turns path text into keys: a leading non-digit becomes the scope letter, and the rest splits
     * on dots not preceded by a backslash. All-digit parts become Integers and escaped dots are
     * unescaped, so L0.name.2 gives [L, 0, name, 2] and S3.a\.b gives [S, 3, a.b]. Empty text
     * throws, and a digit run too large for int makes parseInt throw.
     */
    public List<Object> splitPath(Path path) {
        ArrayList<Object> ret = new ArrayList<>();
        String text = path.getText();
        // A path that starts with a digit yields no scope letter, but resolve, putRoot and
        // removeRoot all need one at position 0.
        if (text.charAt(0) < '0' || text.charAt(0) > '9') {
            ret.add(String.valueOf(text.charAt(0)));
            text = text.substring(1);
        }

        String[] parts = text.split("(?<=[^\\\\])\\.");
        for (String part : parts) {
            if (part.matches("^\\d+$")) ret.add(Integer.parseInt(part));
            else ret.add(part.replaceAll("\\\\\\.", "."));
        }
        return ret;
    }

    /**
     * Walks nested lists, maps, strings and ValueTables one key at a time. With treatInvalidAsNull
     * true, an index past the end gives null instead of throwing; anything else yields null and
     * passes null to the next step.
     */
    public final Object lookup(Object curr, List<Object> child, boolean treatInvalidAsNull) {
        // Only the first key is used at this level; the recursive call at the end applies each
        // later key to the value the previous one produced.
        Object key = child.get(0);
        Object val = null;
        if (curr instanceof List) {
            // Numeric strings are accepted as list indices; a negative index still reaches get and
            // throws even when treatInvalidAsNull is set.
            if (key instanceof String && ((String) key).matches("^\\d+$"))
                key = Integer.parseInt((String) key);
            if (!(key instanceof Number)) throw new IndexOutOfBoundsException();
            if (!treatInvalidAsNull || ((Number) key).intValue() < ((List) curr).size())
                val = ((List) curr).get(((Number) key).intValue());
        } else if (curr instanceof Map) {
            // Map keys are always looked up as strings, so integer key 2 finds the entry stored
            // under "2".
            if (!(key instanceof String)) key = key.toString();
            val = ((Map) curr).get(key);
        } else if (curr instanceof String) {
            // Indexing a string yields the character's code as an Integer, e.g. key 1 on abc gives
            // 98; unlike lists, the key must be an Integer, so a Long throws.
            if (key instanceof String && ((String) key).matches("^\\d+$"))
                key = Integer.parseInt((String) key);
            if (!(key instanceof Integer)) throw new IndexOutOfBoundsException();
            if (!treatInvalidAsNull || ((Number) key).intValue() < ((String) curr).length())
                val = (int) ((String) curr).charAt(((Number) key).intValue());
        } else if (curr instanceof ValueTable) {
            if (!(key instanceof String)) key = key.toString();
            val = ((ValueTable) curr).getProperty((String) key);
        } else if (curr instanceof Double) {
        }
        if (child.size() > 1) return lookup(val, child.subList(1, child.size()), treatInvalidAsNull);

        return val;
    }

    /**
     * top picks the frame whose locals (L) or arguments (P) are read; S reads statics and ignores
     * top. parts[1] must be an Integer root slot, and an unknown scope letter throws
     * IndexOutOfBoundsException. Example: [P, 1, x] with top 2 reads params.get(2).get(1), then
     * key x of that value.
     */
    public Object resolve(List<Object> parts, int top, boolean treatInvalidAsNull) {
        Object val;
        //("L","P","S")[scope]
        String startType = (String) parts.get(0);
        List<Object> ctx;
        if (startType.equals("L")) ctx = levels.get(top);
        else if (startType.equals("P")) ctx = params.get(top);
        else if (startType.equals("S")) ctx = statics;
        else throw new IndexOutOfBoundsException(parts.toString());
        // The lenient flag covers the root slot here and list and string indices inside lookup.
        if (treatInvalidAsNull && (int) parts.get(1) >= ctx.size()) return null;
        val = ctx.get((int) parts.get(1));
        if (parts.size() <= 2) return val;
        return lookup(val, parts.subList(2, parts.size()), treatInvalidAsNull);
    }

    public Object getAtPath(Path path, boolean treatInvalidAsNull) {
        // Always resolves against the innermost frame; with no frames, L and P paths throw because
        // top is -1, while S paths still work.
        return resolve(splitPath(path), levels.size() - 1, treatInvalidAsNull);
    }

    /**
     * Same as getAtPath with strict bounds, so a missing slot or index throws.
     */
    public Object getFromTop(Path path) {
        return resolve(splitPath(path), levels.size() - 1, false);
    }

    public Object getTop(List<Object> parts) {
        return resolve(parts, levels.size() - 1, false);
    }
    //endregion

    //region fill routines
    public final boolean remove(Object curr, List<Object> child) {
        if (child.size() > 1) {
            curr = lookup(curr, child.subList(0, child.size() - 1), false);
            return remove(curr, child.subList(child.size() - 1, child.size()));
        }
        Object key = child.get(0);
        if (curr instanceof List) {
            if (key instanceof String && ((String) key).matches("^\\d+$"))
                key = Integer.parseInt((String) key);
            if (!(key instanceof Number)) throw new IndexOutOfBoundsException();
            // Clearing a list slot nulls it and then drops all trailing nulls, so removing index 1
            // from [a, b, null] leaves [a]; an index past the end throws.
            if (((Number) key).intValue() < ((List) curr).size()) {
                if (((Number) key).intValue() < ((List) curr).size())
                    ((List) curr).set(((Number) key).intValue(), null);
                while (((List) curr).size() > 0 && ((List) curr).get(((List) curr).size() - 1) == null)
                    ((List) curr).remove(((List) curr).size() - 1);
            } else throw new IndexOutOfBoundsException();
        } else if (curr instanceof Map) {
            if (!(key instanceof String)) key = key.toString();
            ((Map) curr).remove(key);
        } else if (curr instanceof String) {
            if (key instanceof String && ((String) key).matches("^\\d+$"))
                key = Integer.parseInt((String) key);
            if (!(key instanceof Number)) throw new IndexOutOfBoundsException();
            // strings are immutable; only the bounds are checked here
            String text = (String) curr;
            text.substring(0, ((Number) key).intValue());
            text.substring(((Number) key).intValue() + 1);

        } else if (curr instanceof ValueTable) {
            // ValueTable entries are cleared by storing null rather than removed.
            if (!(key instanceof String)) key = key.toString();
            ((ValueTable) curr).put((String) key, null);
        }

        return false;
    }

    /**
     * A two-part path sets the root slot directly, growing the scope list as needed, and returns
     * true. Longer paths need the root slot to exist already and return assignAt's result.
     */
    public boolean putRoot(List<Object> parts, Object value, int top) {
        Object curr;
        //("L","P","S")[scope]
        String startType = (String) parts.get(0);
        List<Object> ctx;
        if (startType.equals("L")) ctx = levels.get(top);
        else if (startType.equals("P")) ctx = params.get(top);
        else if (startType.equals("S")) ctx = statics;
        else throw new IndexOutOfBoundsException(parts.toString());
        int index = (int) parts.get(1);
        if (parts.size() <= 2) {
            if (ctx.size() == index) ctx.add(value);
            else if (ctx.size() > index) ctx.set(index, value);
            else if (ctx.size() + MAX_GAP > index) {
                ctx.addAll(Arrays.asList(new Object[index - ctx.size() + 1]));
                ctx.set(index, value);
            } else throw new IndexOutOfBoundsException();
            return true;
        }
        curr = ctx.get(index);
        return assignAt(curr, parts.subList(2, parts.size()), value);
    }

    /**
     * Sets the last key of child inside the container reached by the other keys. Lists only allow
     * an existing slot to be overwritten, unlike the root growth in putRoot; maps and ValueTables
     * take any key as a string. Returns false in every case that does not throw.
     */
    public final boolean assignAt(Object curr, List<Object> child, Object value) {
        if (child.size() > 1) {
            curr = lookup(curr, child.subList(0, child.size() - 1), false);
            return assignAt(curr, child.subList(child.size() - 1, child.size()), value);
        } else {
            Object key = child.get(0);
            if (curr instanceof List) {
                if (key instanceof String && ((String) key).matches("^\\d+$"))
                    key = Integer.parseInt((String) key);
                if (key instanceof Number) {
                    if (((Number) key).intValue() < ((List) curr).size()) {
                        if (((List) curr).size() + MAX_GAP <= ((Number) key).intValue())
                            ((List) curr).addAll(Arrays.asList(new Object[((Number) key).intValue() - ((List) curr).size() + 1]));
                        ((List) curr).set(((Number) key).intValue(), value);
                    } else throw new IndexOutOfBoundsException();
                } else throw new IndexOutOfBoundsException();
            } else if (curr instanceof Map) {
                if (!(key instanceof String)) key = key.toString();
                ((Map) curr).put(key, value);
            } else if (curr instanceof String) {
                if (key instanceof String && ((String) key).matches("^\\d+$"))
                    key = Integer.parseInt((String) key);
                if (!(key instanceof Number)) throw new IndexOutOfBoundsException();
                String text;
                // Numbers are measured by their int digits, so 3.7 counts as one character; a null
                // value throws on toString.
                if (value instanceof Number) {
                    text = ((Number) value).intValue() + "";
                } else {
                    text = value.toString();
                }
                // strings are immutable; only the bounds are checked here
                String original = (String) curr;
                // With abc, key 2 and text xy, the second substring starts at 4, past length 3,
                // and throws.
                original.substring(0, ((Number) key).intValue());
                original.substring(((Number) key).intValue() + text.length());

            } else if (curr instanceof ValueTable) {
                if (!(key instanceof String)) key = key.toString();
                ((ValueTable) curr).put((String) key, value);
            } else if (curr instanceof Double) {

            }
        }

        return false;
    }
    //endregion

    public boolean removeTopSegments(List<Object> parts) {
        // Removes against the innermost frame.
        return removeRoot(parts, levels.size() - 1);
    }

    /**
     * A two-part path nulls the root slot without trimming, and an out-of-range slot is left
     * alone; both return true. Longer paths need the root slot to exist and return remove's
     * result, which is false.
     */
    public boolean removeRoot(List<Object> parts, int top) {
        Object curr;
        //("L","P","S")[scope]
        String startType = (String) parts.get(0);
        List<Object> ctx;
        if (startType.equals("L")) ctx = levels.get(top);
        else if (startType.equals("P")) ctx = params.get(top);
        else if (startType.equals("S")) ctx = statics;
        else throw new IndexOutOfBoundsException(parts.toString());
        if (parts.size() <= 2) {
            if ((int) parts.get(1) < ctx.size()) ctx.set((int) parts.get(1), null);
            return true;
        }
        curr = ctx.get((int) parts.get(1));
        return remove(curr, parts.subList(2, parts.size()));
    }

    public boolean putTop(List<Object> parts, Object value) {
        return putRoot(parts, value, levels.size() - 1);
    }

    public boolean putAtPath(Path path, Object value) {
        return putAt(path, value, levels.size() - 1);
    }

    /**
     * frameIndex counts from the bottom of the stack; popFrame uses it to write into the caller's
     * frame.
     */
    public boolean putAt(Path path, Object value, int frameIndex) {
        return putRoot(splitPath(path), value, frameIndex);
    }

    //region comparison
    public int compare(Object left, Object right, String position) {
        // Strict comparison: nulls, mixed types and non-Comparable values all throw.
        return compareValues(left, right, position, true);
    }

    /**
     * Path arguments are first read leniently from the innermost frame. Integer becomes Long,
     * Float becomes Double, and a Long paired with a Double becomes two doubles, so Integer 3
     * against Double 3.5 compares 3.0 with 3.5 and gives -1. Other number types such as Short are
     * left as they are, so a Short against a Long fails the same-class test.
     */
    public int compareValues(Object left, Object right, String position, boolean strict) {
        // check if are paths
        if (left instanceof Path) left = getAtPath((Path) left, true);
        if (right instanceof Path) right = getAtPath((Path) right, true);
        // compare numbers from different formats
        if (left instanceof Number && right instanceof Number) {
            if (left instanceof Integer) left = new Long(((Number) left).longValue());
            if (right instanceof Integer) right = new Long(((Number) right).longValue());
            if (left instanceof Float) left = new Double(((Float) left).doubleValue());
            if (right instanceof Float) right = new Double(((Float) right).doubleValue());

            if ((left instanceof Double && right instanceof Long) || (left instanceof Long && right instanceof Double)) {
                left = ((Number) left).doubleValue();
                right = ((Number) right).doubleValue();
            }
        }
        // handler null exceptions
        if (!strict && (left == null || right == null)) {
            if (left == null && right == null) return 0;
            return -1;
        }
        // check if are same typed
        if (!left.getClass().equals(right.getClass())) {
            if (!strict) return -1;
            throw new IllegalArgumentException("command: " + position + " compare arguments not from the same type");
        } else {
            if (!(left instanceof Comparable))
                throw new IllegalArgumentException("command: " + position +
                        " compare arguments from type '" +
                        left.getClass().getName() + "' not impements the Comparable interface!");
            return ((Comparable) left).compareTo(right);
        }
    }
    //endregion

    //region freeze and resume
    public void loadState(String state) throws ParseException {
        // Expects the five-element array toJson writes: names, indices, levels, params, statics,
        // by position. Arrays are built as ArrayList and objects as TreeMap, and encoded JSONAware
        // strings become objects again. Parser and decode failures are rethrown as ParseException
        // carrying the original message.
        ArrayList resumeState;
        try {
            resumeState = (ArrayList) decodeAware(
                    new JsonReader().parse(state, new ContainerFactory() {
                        @Override
                        public List creatArrayContainer() {
                            return new ArrayList();
                        }

                        @Override
                        public Map createObjectContainer() {
                            return new TreeMap();
                        }
                    })
            );
        } catch (com.cloudrail.si.servicecode.commands.json.jsonsimple.parser.ParseException | IllegalArgumentException ex) {
            throw new ParseException(ex.getMessage());
        }

        names = (List<String>) resumeState.get(0);

        indices = new ArrayList<>();
        // Each saved index must arrive as a Long, which is narrowed to int.
        List<Object> ix = (List<Object>) resumeState.get(1);
        for (int i = 0; i < ix.size(); ++i) {
            indices.add(((Long) ix.get(i)).intValue());
        }

        // Levels are replaced wholesale, while params and statics below keep their existing list
        // objects.
        levels = (List<List<Object>>) resumeState.get(2);

        // Params and statics overwrite existing entries in place and append extras. Surplus old
        // frames in params are dropped, so they stay in step with names, indices and levels;
        // surplus old statics beyond the saved size remain.
        List<Object> ps = (List<Object>) resumeState.get(3);
        for (int i = 0; i < ps.size(); ++i) {
            if (i >= params.size())
                params.add((List<Object>) ps.get(i));
            else
                params.set(i, (List<Object>) ps.get(i));
        }
        params.subList(ps.size(), params.size()).clear();

        List<Object> st = (List<Object>) resumeState.get(4);
        // Because statics is updated in place, a list handed to a constructor sees the restored
        // values.
        for (int i = 0; i < st.size(); ++i) {
            if (i >= statics.size())
                statics.add(st.get(i));
            else
                statics.set(i, st.get(i));
        }
    }

    /**
     * Rebuilds maps as TreeMaps and lists as ArrayLists, recursing into every value. For a
     * prefixed string, the named class is loaded from app.model, created through its no-argument
     * constructor, and filled by fromJSONString, whose result is returned; the JSON part is
     * everything after the first colon.
     */
    public final Object decodeAware(Object o) {
        if (o instanceof Map) {
            Map<Object, Object> ret = new TreeMap<>();
            for (Map.Entry entry : ((Map<Object, Object>) o).entrySet()) {
                ret.put(entry.getKey(), decodeAware(entry.getValue()));
            }
            return ret;
        } else if (o instanceof List) {
            List<Object> ret = new ArrayList<>();
            for (Object item : (List<Object>) o) {
                ret.add(decodeAware(item));
            }
            return ret;
        } else if (o instanceof String && ((String) o).startsWith(JSON_AWARE_PREFIX)) {
            // indexOf finds the first colon, which ends the class name; with no colon, substring
            // throws StringIndexOutOfBoundsException, which loadState does not convert.
            String clsName = ((String) o).substring(JSON_AWARE_PREFIX.length(), ((String) o).indexOf(":"));
            String string = ((String) o).substring(((String) o).indexOf(":") + 1);
            JSONAware aware = null;
            // Any failure to find, create, cast or parse the class becomes an
            // IllegalArgumentException, which loadState turns into ParseException.
            try {
                aware = ((JSONAware) Class.forName("app.model." + clsName).newInstance()).fromJSONString(string);
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot restore " + clsName + ": " + e, e);
            }
            return aware;
        } else {
            return o;
        }
    }

    /**
     * Builds a copy for saving, so the live state is not changed: maps become TreeMaps, which sort
     * keys and need them mutually comparable, and lists become ArrayLists. JSONAware values become
     * prefixed strings that decodeAware reverses; other values pass through.
     */
    public final Object encodeAware(Object o) {
        if (o instanceof Map) {
            Map<Object, Object> ret = new TreeMap<>();
            for (Map.Entry entry : ((Map<Object, Object>) o).entrySet()) {
                ret.put(entry.getKey(), encodeAware(entry.getValue()));
            }
            return ret;
        } else if (o instanceof List) {
            List<Object> ret = new ArrayList<>();
            for (Object item : (List<Object>) o) {
                ret.add(encodeAware(item));
            }
            return ret;
        } else if (o instanceof JSONAware) {
            String string = ((JSONAware) o).toJSONString();
            // Only the simple class name is written; decodeAware looks it up in app.model.
            return JSON_AWARE_PREFIX + o.getClass().getSimpleName() + ":" + string;
        } else if (o instanceof InputStream) {
            return null;
        } else {
            return o;
        }
    }

    /**
     * The element order here is the order loadState reads back by position; commands, variables
     * and value are not saved.
     */
    public String toJson() {
        ArrayList state = new ArrayList();
        state.add(names);
        state.add(indices);
        state.add(levels);
        state.add(params);
        state.add(statics);

        return JsonWriter.encode(encodeAware(state));
    }
    //endregion

    //region load parameters of calling method and remove target from the stack
    public void popFrame() {
        // The outermost frame is never popped.
        if (names.size() <= 1) return;
        int top = names.size() - 1;
        // The caller's current instruction is the call that created this frame; after
        // Commands.prepare, its element i lines up with the callee's argument i - 1, and element 0
        // is skipped.
        Object[] callerCommand = (Object[]) commands.get(names.get(top - 1))[indices.get(top - 1)];
        callerCommand = Commands.prepare(callerCommand);
        for (int i = 1; i < callerCommand.length; ++i) {
            Object item = callerCommand[i];
            // Only Path elements receive values, so arguments given as literals are not written
            // back; a Path element beyond the callee's argument count throws. Copying runs before
            // the frame is removed because params.get(top) still holds the callee's arguments.
            if (item instanceof Path) {
                Object arg = params.get(top).get(i - 1);
                putAt((Path) item, arg, top - 1);
            }
        }
        names.remove(top);
        indices.remove(top);
        levels.remove(top);
        params.remove(top);
        // Moves the caller past the call instruction, now that its frame is on top again.
        advance();
    }

    /**
     * Starts the frame at -1, so one advance() moves it to instruction 0; args fill the new
     * frame's arguments in order, reachable as P paths.
     */
    public void pushArgs(String command, Object[] args) {
        enterFrame(command, -1);
        currentParams().addAll(Arrays.asList(args));
    }
    //endregion

    //region setters and getters
    public Object getVariable(String name) {
        return variables.get(name);
    }

    /**
     * Setters swap in the given lists without copying and do not check that names, indices, levels
     * and params keep equal lengths, which popFrame relies on.
     */
    public void setLevels(List<List<Object>> levels) {
        this.levels = levels;
    }

    public void setStatics(List<Object> statics) {
        this.statics = statics;
    }

    public void setCommands(Map<String, Object[]> commands) {
        this.commands = commands;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setIndices(List<Integer> indices) {
        this.indices = indices;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Getters return the live lists, so changes made through them act on the stacks directly.
     */
    public List<List<Object>> getLevels() {
        return levels;
    }

    public List<List<Object>> getParams() {
        return params;
    }

    public List<Object> getStatics() {
        return statics;
    }

    public Map<String, Object[]> getCommands() {
        return commands;
    }

    public List<String> getNames() {
        return names;
    }

    public List<Integer> getIndices() {
        return indices;
    }

    public Object getValue() {
        return value;
    }
    //endregion
}
