/*
 * Parses JSON with json-simple, adapting the given ContainerFactory to json-simple's own so
 * objects and arrays are built as the caller's maps and lists, and rethrows json-simple parse
 * errors as the imported ParseException type.
 */
package json;

import com.cloudrail.si.servicecode.commands.json.jsonsimple.parser.ContainerFactory;
import com.cloudrail.si.servicecode.commands.json.jsonsimple.parser.ParseException;

import org.json.simple.parser.JSONParser;

import java.util.List;
import java.util.Map;

/**
 * Reads JSON text with json-simple into the containers the given factory makes.
 */
public class JsonReader {
    public Object parse(String text, final ContainerFactory factory) throws ParseException {
        try {
            return new JSONParser().parse(text, new org.json.simple.parser.ContainerFactory() {
                @Override
                public Map createObjectContainer() {
                    return factory.createObjectContainer();
                }

                @Override
                public List creatArrayContainer() {
                    return factory.creatArrayContainer();
                }
            });
        } catch (org.json.simple.parser.ParseException e) {
            throw new ParseException(String.valueOf(e), e);
        }
    }
}
