package command;

import static org.junit.Assert.*;

import app.crypto.RsaSha256Signer;
import app.util.StringUtil;

import com.cloudrail.si.servicecode.Command;

import command.array.ArraySortCommand;
import command.array.ArrayToDataCommand;
import command.array.DataToArrayCommand;
import command.array.Uint8ToBase64Command;
import crypto.command.HmacSha1Command;
import crypto.command.HmacSha256Command;

import org.junit.Before;
import org.junit.Test;

import store.Commands;
import store.Path;
import store.ScriptContext;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommandsTest {
    private ScriptContext ctx;

    @Before
    public void setUp() {
        ctx = new ScriptContext(new HashMap<>());
        ctx.enter("main");
    }

    /** Runs a raw command as a script holds it: ID first, "$" arguments name variables. */
    private Object run(Command command, Object... raw) throws Exception {
        Object[] line = new Object[raw.length + 1];
        line[0] = command.getID();
        System.arraycopy(raw, 0, line, 1, raw.length);
        Object[] prepared = Commands.prepare(line);
        command.execute(ctx, Arrays.copyOfRange(prepared, 1, prepared.length));
        return ctx.getFromTop((Path) prepared[1]);
    }

    private void put(String path, Object value) {
        ctx.putAtPath(new Path(path), value);
    }

    private static void fails(Class<? extends Throwable> type, ThrowingRunnable r) {
        try {
            r.run();
            fail("expected " + type.getSimpleName());
        } catch (Throwable t) {
            assertTrue(t.toString(), type.isInstance(t));
        }
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    private static String hex(Object unsignedList) {
        List<?> list = (List<?>) unsignedList;
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = ((Long) list.get(i)).byteValue();
        return StringUtil.bytesToHex(bytes).toLowerCase();
    }

    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    @Test
    public void arraySortStoresSortedCopy() throws Exception {
        List<Object> source = new ArrayList<>(Arrays.asList(3L, 1L, 2L));
        put("L0", source);
        assertEquals(Arrays.asList(1L, 2L, 3L), run(new ArraySortCommand(), "$L1", "$L0"));
        assertEquals(Arrays.asList(3L, 1L, 2L), source);

        put("L0", new ArrayList<>(Arrays.asList("a", 1L)));
        fails(ClassCastException.class, () -> run(new ArraySortCommand(), "$L1", "$L0"));
        put("L0", "not a list");
        fails(IllegalArgumentException.class, () -> run(new ArraySortCommand(), "$L1", "$L0"));
    }

    @Test
    public void arrayToDataAndBack() throws Exception {
        put("L0", Arrays.asList(1L, 255L, 256, 3.7, -1));
        byte[] data = (byte[]) run(new ArrayToDataCommand(), "$L1", "$L0");
        assertArrayEquals(new byte[]{1, -1, 0, 3, -1}, data);
        assertEquals(Arrays.asList(1L, 255L, 0L, 3L, 255L), run(new DataToArrayCommand(), "$L2", "$L1"));

        put("L0", Arrays.asList(1L, "2"));
        fails(IllegalArgumentException.class, () -> run(new ArrayToDataCommand(), "$L3", "$L0"));
        assertNull(ctx.getAtPath(new Path("L3"), true));
        fails(IllegalArgumentException.class, () -> run(new DataToArrayCommand(), "$L3", "$L0"));
    }

    @Test
    public void uint8ToBase64PadsOnlyWithNonZeroFlag() throws Exception {
        put("L0", Arrays.asList(77L, 97L, 255L, 0L));
        put("L1", 1L);
        assertEquals("TWH/AA==", run(new Uint8ToBase64Command(), "$L2", "$L0", "$L1"));
        assertEquals("TWH/AA==", run(new Uint8ToBase64Command(), "$L2", "$L0", 2));
        assertEquals("TWH/AA", run(new Uint8ToBase64Command(), "$L2", "$L0", 0));
        assertEquals("TWH/AA", run(new Uint8ToBase64Command(), "$L2", "$L0"));
        put("L0", Arrays.asList(77L, "a"));
        fails(IllegalArgumentException.class, () -> run(new Uint8ToBase64Command(), "$L2", "$L0"));
        put("L0", "Ma");
        fails(IllegalArgumentException.class, () -> run(new Uint8ToBase64Command(), "$L2", "$L0"));
    }

    @Test
    public void hmacSha1MatchesRfc2202() throws Exception {
        put("L0", "Jefe");
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                hex(run(new HmacSha1Command(), "$L1", "$L0", "what do ya want for nothing?")));
        put("L2", "Hi There");
        assertEquals("b617318655057264e28bc0b6fb378c8ef146be00",
                hex(run(new HmacSha1Command(), "$L1", repeat('\u000b', 20), "$L2")));
        put("L3", Arrays.asList(1L));
        fails(IllegalArgumentException.class, () -> run(new HmacSha1Command(), "$L1", "$L3", "m"));
        fails(IllegalArgumentException.class, () -> run(new HmacSha1Command(), "$L1", "k", 5L));
    }

    @Test
    public void hmacSha256MatchesRfc4231() throws Exception {
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                hex(run(new HmacSha256Command(), "$L1", "Jefe", "what do ya want for nothing?")));
        // test case 1 with the key as a list of numbers, then as bytes
        List<Object> key = new ArrayList<>();
        for (int i = 0; i < 20; i++) key.add(11L);
        put("L0", key);
        String case1 = "b0344c61d8db38535ca8afceaf0bf12b881dc200c9833da726e9376c2e32cff7";
        assertEquals(case1, hex(run(new HmacSha256Command(), "$L1", "$L0", "Hi There")));
        byte[] keyBytes = new byte[20];
        Arrays.fill(keyBytes, (byte) 11);
        put("L0", keyBytes);
        assertEquals(case1, hex(run(new HmacSha256Command(), "$L1", "$L0", "Hi There")));
        // RFC 4231 test case 6: a 131-byte key of 0xaa, given as numbers 170
        List<Object> longKey = new ArrayList<>();
        for (int i = 0; i < 131; i++) longKey.add(170L);
        put("L0", longKey);
        assertEquals("60e431591ee0b67f0d8a26aacbf5b77f8e0bc6213728c5140546040f0ee37f54",
                hex(run(new HmacSha256Command(), "$L1", "$L0", "Test Using Larger Than Block-Size Key - Hash Key First")));

        fails(IllegalArgumentException.class, () -> run(new HmacSha256Command(), "$L1", 5L, "m"));
        fails(IllegalArgumentException.class, () -> run(new HmacSha256Command(), "$L1", "k", new byte[1]));
        put("L0", Arrays.asList("x"));
        fails(ClassCastException.class, () -> run(new HmacSha256Command(), "$L1", "$L0", "m"));
    }

    @Test
    public void rsaSha256SignatureVerifiesWithPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        byte[] data = "sign me".getBytes(StandardCharsets.UTF_8);
        put("L0", data);
        put("L1", pair.getPrivate().getEncoded());
        byte[] signature = (byte[]) run(new RsaSha256Signer(), "$L2", "$L0", "$L1");

        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(data);
        assertTrue(verifier.verify(signature));
        verifier.initVerify(pair.getPublic());
        verifier.update("other".getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(signature));

        put("L1", pair.getPublic().getEncoded());
        fails(java.security.spec.InvalidKeySpecException.class, () -> run(new RsaSha256Signer(), "$L2", "$L0", "$L1"));
        put("L0", "sign me");
        fails(ClassCastException.class, () -> run(new RsaSha256Signer(), "$L2", "$L0", "$L1"));
    }
}
