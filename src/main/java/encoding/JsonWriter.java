package encoding;

import org.json.simple.JSONValue;

/**
 * Writes maps, lists, strings, numbers, booleans and null as JSON text with json-simple.
 */
public class JsonWriter {
    public static String encode(Object value) {
        return JSONValue.toJSONString(value);
    }
}
