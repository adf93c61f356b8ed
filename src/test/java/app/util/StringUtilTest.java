/*
 * Pins StringUtil's string helpers by example: HTML escaping with its three flags, padding,
 * literal replace-all, named and indexed brace formatting, and hex conversion in both directions.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StringUtilTest {

    @Test
    public void escapeHtml() {
        String text = "<a href=\"x\">&'\r\nb";
        // With every flag on, quotes and apostrophes become entities and "\r\n" becomes <br>. With
        // the last two flags off the quotes stay, and with all three off "\r\n" becomes a bare
        // newline.
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&#39;<br>b", StringUtil.escapeHtml(text, true, true, true));
        assertEquals("&lt;a href=\"x\"&gt;&amp;'<br>b", StringUtil.escapeHtml(text, true, false, false));
        assertEquals("&lt;a href=\"x\"&gt;&amp;'\nb", StringUtil.escapeHtml(text, false, false, false));
        assertEquals("", StringUtil.escapeHtml("", true, true, true));
    }

    @Test
    public void padAndReplace() {
        assertEquals("007", StringUtil.padString("7", '0', false, 3));
        assertEquals("7..", StringUtil.padString("7", '.', true, 3));
        // Padding never truncates, so a string longer than the width comes back unchanged.
        assertEquals("1234", StringUtil.padString("1234", '0', false, 3));
        // Matches are replaced left to right, without overlap and without rescanning inserted
        // text. So "aa" becomes "aaaa", and the lone trailing "a" in "aa-aa-a" stays.
        assertEquals("b-b-a", StringUtil.replaceAll("aa-aa-a", "aa", "b"));
        assertEquals("aaaa", StringUtil.replaceAll("aa", "a", "aa"));
        assertEquals("abc", StringUtil.replaceAll("abc", "x", "y"));
    }

    @Test
    public void formatNamedAndIndexed() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "Ann");
        params.put("n", 3);
        assertEquals("Hi Ann, 3 new", StringUtil.formatNamed("Hi {name}, {n} new", params));
        // A missing name is replaced by nothing. A text that starts with a stray '}' is left
        // entirely as written, and an unclosed '{' is kept after earlier markers are filled.
        assertEquals("Hi , x", StringUtil.formatNamed("Hi {missing}, x", params));
        assertEquals("no markers", StringUtil.formatNamed("no markers", params));
        assertEquals("} {name}", StringUtil.formatNamed("} {name}", params));
        assertEquals("Ann {open", StringUtil.formatNamed("{name} {open", params));

        Object[] args = {"zero", 1};
        // Indexes may repeat and come in any order. "{x}" fails to parse as a number, and "{2}" is
        // past the two arguments.
        assertEquals("1-zero-1", StringUtil.formatIndexed("{1}-{0}-{1}", args));
        assertEquals("zero }{", StringUtil.formatIndexed("{0} }{", args));
        try {
            StringUtil.formatIndexed("{x}", args);
            fail();
        } catch (NumberFormatException expected) {
        }
        try {
            StringUtil.formatIndexed("{2}", args);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void hexBothWays() {
        // Hex is read two digits per byte in either case, with a trailing odd digit ignored, and
        // is written in upper case.
        assertArrayEquals(new byte[]{127, -128}, StringUtil.hexToBytes("7F80"));
        assertArrayEquals(new byte[]{-1, 10}, StringUtil.hexToBytes("ff0a1"));
        assertEquals("FF0A00", StringUtil.bytesToHex(new byte[]{-1, 10, 0}));
        assertEquals("", StringUtil.bytesToHex(new byte[0]));
    }
}
