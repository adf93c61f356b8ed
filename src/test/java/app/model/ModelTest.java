/*
 * Exercises the model classes through their behavior. It covers reading and writing properties by
 * dotted Path in a ScriptContext, and setProperty and getProperty with their conversions and
 * failure exceptions. It also covers Timestamp parsing and formatting across ISO and RFC 1123
 * forms, error-type lookup, CreditCard and Charge validation, ordering and equality, and which
 * CloudMetaData fields equality uses. Each test builds its own objects, so the tests share no
 * state.
 */
package app.model;

import static org.junit.Assert.*;

import org.junit.Test;

import store.Path;
import store.ScriptContext;

import java.util.HashMap;

public class ModelTest {

    @Test
    public void scriptReadsAndWritesModelPropertiesByName() {
        // The context is entered before any put. Then L0 is bound to the Account, so "L0.name"
        // reaches that object's name property.
        ScriptContext ctx = new ScriptContext(new HashMap<>());
        ctx.enter("main");
        Account account = new Account();
        ctx.putAtPath(new Path("L0"), account);
        ctx.putAtPath(new Path("L0.name"), "Ann");
        ctx.putAtPath(new Path("L0.balance"), 12);
        assertEquals("Ann", ctx.getFromTop(new Path("L0.name")));
        // An int stored into balance reads back as the Double 12.0, so the value is converted
        // between int and double along the way.
        assertEquals(12.0, (Double) ctx.getFromTop(new Path("L0.balance")), 0);
        // read through getLimit, which is backed by limit2
        ctx.putAtPath(new Path("L0.limit"), 5L);
        assertEquals(5.0, account.limit2, 0);
    }

    @Test
    public void setterChoiceAndConversions() {
        Account account = new Account();
        // Numbers set the boolean by a nonzero test: 2 gives true, and 0L gives false.
        account.setProperty("active", 2);
        assertTrue(account.isActive());
        account.setProperty("active", 0L);
        assertFalse(account.isActive());
        account.setProperty("fee", 1.5f);
        assertEquals(1.5, account.getFee(), 0);

        try {
            // A String is not converted to a number and fails with ClassCastException. An unknown
            // name fails with IndexOutOfBoundsException instead.
            account.setProperty("fee", "1.5");
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            account.setProperty("nothing", "x");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // isActive is no getter for the name "active"
            account.getProperty("active");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // An empty name is rejected in the same way rather than matched to any getter.
            account.getProperty("");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // a throwing setter reports IndexOutOfBoundsException
        CreditCard card = new CreditCard("1", 1L, 2030L, "4111111111111111", "visa", "A", "B", null);
        try {
            card.setProperty("expireMonth", 13L);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // A valid month is stored and read back as the same Long.
        card.setProperty("expireMonth", 12L);
        assertEquals(12L, card.getProperty("expireMonth"));
        // a Number reaches a setter that takes a primitive float
        Gauge gauge = new Gauge();
        gauge.setProperty("level", 2);
        assertEquals(2f, gauge.level, 0);
    }

    public static class Gauge extends ValueTable {
        float level;

        public void setLevel(float level) {
            this.level = level;
        }
    }

    @Test
    public void timestampFormatsAndJson() {
        // One instant is written in five forms, and each must give the same epoch millis; the
        // +0200 and +02:00 forms at 07:06 equal 05:06 UTC.
        Timestamp seconds = new Timestamp("2021-03-04T05:06:07Z");
        assertEquals(1614834367000L, seconds.getEpochMillis());
        // Output always shows milliseconds in the ISO form, and uses GMT or +0000 in the two RFC
        // 1123 forms.
        assertEquals("2021-03-04T05:06:07.000Z", seconds.toIsoMillisString());
        assertEquals("Thu, 04 Mar 2021 05:06:07 GMT", seconds.toRfc1123GmtString());
        assertEquals("Thu, 04 Mar 2021 05:06:07 +0000", seconds.toRfc1123OffsetString());

        assertEquals(1614834367123L, new Timestamp("2021-03-04T05:06:07.123Z").getEpochMillis());
        assertEquals(1614834367000L, new Timestamp("Thu, 04 Mar 2021 05:06:07 GMT").getEpochMillis());
        assertEquals(1614834367000L, new Timestamp("Thu, 04 Mar 2021 07:06:07 +0200").getEpochMillis());
        assertEquals(1614834367000L, new Timestamp("2021-03-04T07:06:07+02:00").getEpochMillis());

        // Unparseable text yields a Timestamp whose date is null rather than an exception.
        assertNull(new Timestamp("not a date").getDate());

        // A JSON round trip keeps the instant, so compareTo returns 0 against the original.
        Timestamp back = new Timestamp().fromJSONString(seconds.toJSONString());
        assertEquals(0, back.compareTo(seconds));
        assertTrue(new Timestamp("2020-01-01T00:00:00Z").compareTo(seconds) < 0);
        try {
            seconds.compareTo("2021-03-04T05:06:07Z");
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void errorTypeMapping() {
        // Lookup matches case exactly: "NotFound" maps to NOT_FOUND, while "notfound" falls back
        // to NONE, as does an exception built from a message alone.
        assertEquals(ErrorType.NOT_FOUND, new ApiError("gone", "NotFound").getType());
        assertEquals(ErrorType.SERVICE_UNAVAILABLE, ErrorType.fromValue("ServiceUnavailable"));
        assertEquals(ErrorType.NONE, ErrorType.fromValue("notfound"));
        assertEquals(ErrorType.NONE, new ApiException("x").getType());
        assertEquals("", new ApiException2().toString());
    }

    @Test
    public void creditCardRulesAndOrder() {
        CreditCard a = new CreditCard("1", 1L, 2030L, "4111111111111111", "visa", "Ann", "Lee", new BillingAddress());
        CreditCard b = new CreditCard("1", 1L, 2030L, "4111111111112222", "visa", "Ann", "Lee", a.getAddress());
        // Two cards that differ only in number are ordered by number. After setNumber("41111"), b
        // sorts before a.
        assertTrue(a.compareTo(b) < 0);
        assertNotEquals(a, b);
        b.setNumber("41111");
        assertTrue(b.compareTo(a) < 0);
        b.setNumber(a.getNumber());
        // Restoring the number makes the cards equal, with equal hash codes.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // toString must not reveal the full number, though its last four digits may appear, and
        // must not print cvc='1'.
        assertFalse(a.toString().contains("4111111111111111"));
        assertTrue(a.toString().contains("1111"));
        assertFalse(a.toString().contains("cvc='1'"));
        Charge c = new Charge(5L, null, "usd", "ch", 0, a, "pending");
        Charge d = new Charge(5L, null, "USD", "ch", 0, b, "pending");
        // Charges are equal when their fields match with currency compared ignoring case; a
        // non-null second argument breaks equality.
        assertEquals(c, d);
        assertEquals(c.hashCode(), d.hashCode());
        assertNotEquals(c, new Charge(5L, 1L, "usd", "ch", 0, a, "pending"));
        // Each of these calls must throw IllegalArgumentException: month 0, year 25, type "Visa"
        // where "visa" is accepted, a null number, and comparison with null.
        for (Runnable bad : new Runnable[]{
                () -> a.setExpireMonth(0L), () -> a.setExpireYear(25L), () -> a.setType("Visa"),
                () -> a.setNumber(null), () -> a.compareTo(null)}) {
            try {
                bad.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void cloudMetaDataIgnoresContentModifiedAt() {
        CloudMetaData a = new CloudMetaData();
        CloudMetaData b = new CloudMetaData();
        for (CloudMetaData m : new CloudMetaData[]{a, b}) {
            m.setPath("/a");
            m.setName("a");
        }
        // The two objects still compare equal after contentModifiedAt diverges, while a different
        // modifiedAt makes them unequal.
        a.setContentModifiedAt(1L);
        assertEquals(a, b);
        b.setModifiedAt(2L);
        assertNotEquals(a, b);
    }
}
