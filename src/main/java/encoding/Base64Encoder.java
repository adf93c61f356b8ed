/*
 * Turns each char into one byte with ISO-8859-1, then Base64-encodes the bytes; "hi" gives "aGk=",
 * or "aGk" without padding.
 */
package encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of a string whose characters are bytes (ISO-8859-1).
 */
public class Base64Encoder {
    public static String encode(String data, boolean urlSafe, boolean withPadding) {
        Base64.Encoder encoder = urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder();
        if (!withPadding) encoder = encoder.withoutPadding();
        return encoder.encodeToString(data.getBytes(StandardCharsets.ISO_8859_1));
    }
}
