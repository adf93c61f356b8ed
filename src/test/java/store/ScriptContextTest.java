/*
 * Tests ScriptContext, a stack of frames, each with a command name from the commands map, an index
 * into that command list, and local values. Values are reached through Path strings that begin
 * with a root letter and number, followed by dot-separated keys or indexes into lists, maps,
 * strings and model objects. The tests cover pushing frames and handing arguments back on pop,
 * splitting paths, strict versus lenient reads, padded writes, removals, comparisons, and a JSON
 * save and restore. setUp enters main before each test, so every test starts with one frame at
 * index 0.
 */
package store;

import static org.junit.Assert.*;

import app.model.Account;
import app.model.Timestamp;

import com.cloudrail.si.exceptions.ParseException;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScriptContextTest {
    private Map<String, Object[]> commands;
    private ScriptContext ctx;

    @Before
    public void setUp() {
        commands = new HashMap<>();
        // main calls sub and takes its two arguments back into L0 and L1
        commands.put("main", new Object[]{new Object[]{"call", "$L0", "$L1", "literal"}, new Object[]{"return"}});
        // sub has no commands; only its name is used as a frame.
        commands.put("sub", new Object[]{});
        ctx = new ScriptContext(commands);
        ctx.enter("main");
    }

    private Object at(String path) {
        return ctx.getFromTop(new Path(path));
    }

    @Test
    public void framesAndPopFrameHandArgumentsBack() {
        assertEquals(0, ctx.currentIndex());
        // The new frame starts at index -1, so the first advance() moves it onto its first command
        // at 0.
        ctx.pushArgs("sub", new Object[]{"r", 7L});
        assertEquals("sub", ctx.currentName());
        assertEquals(-1, ctx.currentIndex());
        ctx.advance();
        assertEquals(0, ctx.currentIndex());
        assertEquals("r", at("P0"));
        // the frame index counts from the bottom frame
        assertNull(ctx.paramAt(0, 0));
        assertEquals(7L, ctx.paramAt(1, 1));

        // Dropping sub copies its parameters into the locals that main's call names ($L0, $L1) and
        // moves main from index 0 to 1.
        ctx.popFrame();
        assertEquals(Arrays.asList("main"), ctx.getNames());
        assertEquals(1, ctx.currentIndex());
        assertEquals("r", at("L0"));
        assertEquals(7L, at("L1"));
        assertEquals(2, ctx.currentLocals().size());

        // the last frame is never popped
        ctx.popFrame();
        assertEquals(1, ctx.getLevels().size());

        ScriptContext empty = new ScriptContext();
        assertEquals(-1, empty.currentIndex());
        assertNull(empty.currentName());
    }

    @Test
    public void splitPathKeepsEscapedDots() {
        // The root letter is split from its number, numeric parts become Integers, and "\." keeps
        // a dot inside a key; a path that starts with a number gives just that number.
        assertEquals(Arrays.asList("L", 0, "a.b", 2, "c"), ctx.splitPath(new Path("L0.a\\.b.2.c")));
        assertEquals(Arrays.asList(3, "x"), ctx.splitPath(new Path("3.x")));

        Map<String, Object> map = new TreeMap<>();
        map.put("a.b", "dotted");
        ctx.putAtPath(new Path("L0"), map);
        assertEquals("dotted", at("L0.a\\.b"));
    }

    @Test
    public void strictAndLenientLookups() {
        ctx.putAtPath(new Path("L0"), new ArrayList<>(Arrays.asList(1L, "AB")));
        // Index 1 of the list is "AB", and index 1 into a string gives the character code of 'B'
        // as an Integer, 66.
        assertEquals(66, at("L0.1.1"));
        // With lenient true, an out-of-range list index, an unset root or a string index past the
        // end reads as null. getFromTop is strict and throws IndexOutOfBoundsException for these
        // and for an unknown root letter.
        assertEquals(1L, ctx.getAtPath(new Path("L0.0"), true));
        assertNull(ctx.getAtPath(new Path("L0.5"), true));
        assertNull(ctx.getAtPath(new Path("L4"), true));
        assertNull(ctx.getAtPath(new Path("L0.1.9"), true));
        for (String strictFail : new String[]{"L0.5", "L4", "L0.1.9", "X0"}) {
            try {
                at(strictFail);
                fail(strictFail);
            } catch (IndexOutOfBoundsException expected) {
            }
        }
        try {
            // a name into a list throws even when lenient
            ctx.getAtPath(new Path("L0.x"), true);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // a missing map key reads as null, and so does everything below it
        ctx.putAtPath(new Path("S0"), new TreeMap<>());
        assertNull(at("S0.a.b"));
    }

    @Test
    public void putPadsRootsBelowMaxGapAndEditsContainers() {
        // Writing past the end pads the gap with nulls: locals grow to 11 and L9 reads null.
        ctx.putAtPath(new Path("L10"), "x");
        assertEquals(11, ctx.currentLocals().size());
        assertNull(at("L9"));
        assertEquals("x", at("L10"));
        // Worked: with 11 locals, index 11+MAX_GAP-1 is accepted and the size becomes limit. Then
        // limit+MAX_GAP equals size+MAX_GAP, which is rejected, so an index must stay below
        // size+MAX_GAP.
        int limit = ctx.currentLocals().size() + ScriptContext.MAX_GAP;
        ctx.putAtPath(new Path("L" + (limit - 1)), "far");
        assertEquals(limit, ctx.currentLocals().size());
        try {
            ctx.putAtPath(new Path("L" + (limit + ScriptContext.MAX_GAP)), "too far");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        List<Object> list = new ArrayList<>(Arrays.asList(1L, 2L, 3L));
        ctx.putAtPath(new Path("L0"), list);
        // Writing into a stored list changes that same list in place; index 3 equals its size and
        // is rejected rather than appended.
        ctx.putAtPath(new Path("L0.1"), "two");
        assertEquals("two", list.get(1));
        try {
            ctx.putAtPath(new Path("L0.3"), 4L);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // Removing through a list path takes that element out, and removing a root clears the
        // local, so L10 then reads null.
        ctx.removeRoot(ctx.splitPath(new Path("L0.2")), 0);
        assertEquals(Arrays.asList(1L, "two"), list);
        ctx.removeRoot(ctx.splitPath(new Path("L10")), 0);
        assertNull(at("L10"));
    }

    @Test
    public void removeAndNullPutOnModelProperties() {
        Account account = new Account();
        account.setName("Ann");
        account.setEmail("ann@example.com");
        account.setBalance(5.0);
        ctx.putAtPath(new Path("L0"), account);
        // Removing a model property sets it to null, and putting null goes through the setter. A
        // primitive property (balance) or an unknown name can't be cleared and throws.
        ctx.removeRoot(ctx.splitPath(new Path("L0.name")), 0);
        assertNull(at("L0.name"));
        assertEquals("ann@example.com", at("L0.email"));
        assertEquals(5.0, at("L0.balance"));
        ctx.putAtPath(new Path("L0.email"), null);
        assertNull(account.getEmail());
        for (String primitiveOrUnknown : new String[]{"L0.balance", "L0.nothing"}) {
            try {
                ctx.removeRoot(ctx.splitPath(new Path(primitiveOrUnknown)), 0);
                fail(primitiveOrUnknown);
            } catch (IndexOutOfBoundsException expected) {
            }
        }
    }

    @Test
    public void compareWidensNumbersAndRejectsMixedTypes() {
        // Numbers are widened before comparing, so int 2 from the path equals 2.0, float equals
        // double, and int sorts against long. Strings compare by their natural order.
        ctx.putAtPath(new Path("L0"), 2);
        assertEquals(0, ctx.compare(new Path("L0"), 2.0, "p"));
        assertEquals(0, ctx.compare(2.5f, 2.5, "p"));
        assertTrue(ctx.compare(1, 2L, "p") < 0);
        assertTrue(ctx.compare("b", "a", "p") > 0);
        // compareValues here treats null against an unset path as equal and orders null, or a
        // string against a number, as -1, where compare below throws for mixed or non-comparable
        // types.
        assertEquals(0, ctx.compareValues(null, new Path("L7"), "p", false));
        assertEquals(-1, ctx.compareValues(null, 1, "p", false));
        assertEquals(-1, ctx.compareValues("1", 1, "p", false));
        for (Object[] pair : new Object[][]{{"1", 1}, {new Object(), new Object()}}) {
            try {
                ctx.compare(pair[0], pair[1], "p");
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void saveAndResumeRoundTrip() throws Exception {
        // The Timestamp is stored both inside a map and as a parameter, to check that it comes
        // back as a Timestamp and not as plain JSON.
        Timestamp when = new Timestamp("2021-03-04T05:06:07Z");
        Map<String, Object> map = new TreeMap<>();
        map.put("when", when);
        map.put("n", 3L);
        ctx.putAtPath(new Path("L0"), map);
        ctx.putAtPath(new Path("L1"), new ArrayList<>(Arrays.asList("a", true, null)));
        ctx.getStatics().add("static");
        ctx.pushArgs("sub", new Object[]{when, 1.5});
        ctx.advance();

        // A new context with the same commands restores names, indices, statics, locals and
        // parameters from toJson; sub's index is 0 because advance ran before saving.
        ScriptContext resumed = new ScriptContext(commands);
        resumed.loadState(ctx.toJson());
        assertEquals(Arrays.asList("main", "sub"), resumed.getNames());
        assertEquals(Arrays.asList(0, 0), resumed.getIndices());
        assertEquals(Arrays.asList("static"), resumed.getStatics());
        Object restored = resumed.getLevels().get(0).get(0);
        assertEquals(when.getEpochMillis(), ((Timestamp) ((Map) restored).get("when")).getEpochMillis());
        assertEquals(3L, ((Map) restored).get("n"));
        assertEquals(Arrays.asList("a", true, null), resumed.getLevels().get(0).get(1));
        assertEquals(1.5, resumed.getFromTop(new Path("P1")));
        assertEquals(0, ((Timestamp) resumed.getFromTop(new Path("P0"))).compareTo(when));

        // the resumed context runs on: popFrame hands the arguments to main
        resumed.popFrame();
        assertEquals(1.5, resumed.getFromTop(new Path("L1")));

        try {
            // Truncated JSON must raise ParseException.
            resumed.loadState("[\"main\",");
            fail();
        } catch (ParseException expected) {
        }
    }
}
