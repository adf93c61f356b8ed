/*
 * Static string helpers for HTML escaping, padding, literal substring replacement, brace
 * placeholder formatting by name or by index, and hex conversion. None keeps state. Each builds a
 * new string with a StringBuilder, except where the input is returned unchanged because it already
 * needs no work.
 */
package app.util;

import java.util.Map;

public class StringUtil {
    /**
     * Carriage returns are always dropped, and angle brackets and ampersands are always escaped.
     * When whiteSpace is set, each newline becomes a line-break tag; otherwise it is kept as is.
     */
    public static final String escapeHtml(String s, boolean whiteSpace, boolean convertSingleQuotes, boolean convertDoubleQuotes) {
        StringBuilder out = new StringBuilder();
        int sz = s.length();
        for (int i = 0; i < sz; i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\n': {
                    if (whiteSpace) {
                        out.append("<br>");
                        break;
                    }
                    out.append(ch);
                    break;
                }
                case '\r': {
                    break;
                }
                case '<': {
                    out.append("&lt;");
                    break;
                }
                case '>': {
                    out.append("&gt;");
                    break;
                }
                case '&': {
                    out.append("&amp;");
                    break;
                }
                case '\"': {
                    // With a quote flag off, that quote character passes through unchanged.
                    out.append(convertDoubleQuotes ? "&quot;" : ch);
                    break;
                }
                case '\'': {
                    out.append(convertSingleQuotes ? "&#39;" : ch);
                    break;
                }
                default: {
                    out.append(ch);
                    break;
                }
            }
        }
        return out.toString();
    }

    /**
     * Pads to expectedLength with copies of pad on the chosen side; padString("7", '0', false, 3)
     * gives "007". A value already at or beyond that length is returned as is and never cut.
     */
    public static final String padString(String value, char pad, boolean toRight, int expectedLength) {
        int length = value.length();
        if (length >= expectedLength) {
            return value;
        }
        int delta = expectedLength - length;
        StringBuilder sb = new StringBuilder(delta);
        for (int i = 0; i < delta; i++) {
            sb.append(pad);
        }
        if (toRight) {
            return value + sb.toString();
        }
        return sb.toString() + value;
    }

    /**
     * Replaces literal text, not a regular expression. Scanning resumes after each inserted
     * replacement, so the replacement is never rescanned: replaceAll("aaa", "aa", "b") gives "ba".
     */
    public static final String replaceAll(String fullText, String pattern, String replacement) {
        StringBuilder sb = new StringBuilder(fullText.length());
        int lastIndex = 0;
        while (true) {
            int index = fullText.indexOf(pattern, lastIndex);
            if (index != -1) {
                sb.append(fullText.substring(lastIndex, index));
                sb.append(replacement);
                lastIndex = index + pattern.length();
            } else {
                sb.append(fullText.substring(lastIndex));
                return sb.toString();
            }
        }
    }

    /**
     * Each span from an opening '{' to the next closing '}' is replaced by
     * the value of the key between them. A key with no value, or a null value, produces nothing.
     */
    public static final String formatNamed(String pattern, Map<String, Object> params) {
        int index = pattern.indexOf('{', 0);
        if (index == -1) {
            return pattern;
        }
        // The first '}' is searched from the start. If it comes before the first '{', as in
        // "a}{b}", the whole pattern is returned unchanged.
        int closeBraceIndex = pattern.indexOf('}', 0);
        if (closeBraceIndex == -1 || index > closeBraceIndex) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(pattern.substring(0, index));
        while (true) {
            // The key is the text between the braces: "Hi {name}!" with name mapped to Bob gives
            // "Hi Bob!". For "{a{b}", the key is "a{b".
            Object param = params.get(pattern.substring(index + 1, closeBraceIndex));
            if (param != null) {
                sb.append(param);
            }
            int prevIndex = closeBraceIndex + 1;
            index = pattern.indexOf('{', prevIndex);
            if (index == -1) {
                sb.append(pattern.substring(prevIndex));
                return sb.toString();
            }
            // Both searches start after the previous '}'. When no '{' remains, or the next '}'
            // precedes the next '{', the remaining text is copied literally.
            closeBraceIndex = pattern.indexOf('}', prevIndex);
            if (closeBraceIndex == -1 || index > closeBraceIndex) {
                sb.append(pattern.substring(prevIndex));
                return sb.toString();
            }
            sb.append(pattern.substring(prevIndex, index));
        }
    }

    public static final String formatIndexed(String pattern, Object[] params) {
        int index = pattern.indexOf('{', 0);
        if (index == -1) {
            return pattern;
        }
        int closeBraceIndex = pattern.indexOf('}', 0);
        if (closeBraceIndex == -1 || index > closeBraceIndex) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(pattern.substring(0, index));
        while (true) {
            // The text between the braces must parse as an int index into params; "{0}+{1}" with
            // {2, 3} gives "2+3". A non-numeric key throws NumberFormatException, an out-of-range
            // index throws ArrayIndexOutOfBoundsException, and a null element appends "null".
            sb.append(params[Integer.parseInt(pattern.substring(index + 1, closeBraceIndex))]);
            int prevIndex = closeBraceIndex + 1;
            index = pattern.indexOf('{', prevIndex);
            if (index == -1) {
                sb.append(pattern.substring(prevIndex));
                return sb.toString();
            }
            closeBraceIndex = pattern.indexOf('}', prevIndex);
            if (closeBraceIndex == -1 || index > closeBraceIndex) {
                sb.append(pattern.substring(prevIndex));
                return sb.toString();
            }
            sb.append(pattern.substring(prevIndex, index));
        }
    }

    public static final byte[] hexToBytes(String hex) {
        // Two characters make each byte, so an odd trailing character is ignored. "0aFF" gives
        // {10, -1}, and parseInt accepts either letter case.
        int sz = hex.length() >> 1;
        byte[] buf = new byte[sz];
        for (int i = 0; i < sz; i++) {
            int base = i << 1;
            buf[i] = (byte) Integer.parseInt(hex.substring(base, base + 2), 16);
        }
        return buf;
    }

    public static final String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff". A single
            // digit gets a leading zero so each byte takes two characters, and {10, -1} gives
            // "0AFF" after uppercasing.
            String s = Integer.toHexString(data[i] & 255);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }
}
