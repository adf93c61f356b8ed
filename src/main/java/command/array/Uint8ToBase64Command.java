package command.array;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import encoding.Base64Encoder;

import java.util.List;

/**
 * Turns a list of 0 to 255 numbers into a base64 string.
 */
public class Uint8ToBase64Command implements Command {

    /**
     * The ID of this command.
     */
    public static final String ID = "array.uint8ToBase64";

    @Override
    public void execute(ScriptContext context, Object[] parameters) throws Exception {
        // get the target store path
        Path resultStore = (Path)parameters[0];

        // get the uint8 array to convert to base64 string
        Object sourceGetter = context.getFromTop((Path)parameters[1]);

        // check if the padding flag is set (padding only when a non-zero flag is given)
        boolean withPadding = true;
        Object paddingGetter = null;
        if (parameters.length > 2) {
            paddingGetter = parameters[2];
        }

        // retrieve the padding flag
        if (paddingGetter instanceof Path) {
            paddingGetter = context.getFromTop((Path)paddingGetter);
        }

        if (!(paddingGetter instanceof Number) || ((Number)paddingGetter).intValue() == 0) {
            withPadding = false;
        }

        if (!(sourceGetter instanceof List)) {
            throw new IllegalArgumentException("command: " + ID + " parameter sourceArray is not from type List!");
        }

        List sourceList = (List)sourceGetter;
        byte[] sourceData = new byte[sourceList.size()];
        for (int i = 0; i < sourceList.size(); i++) {
            Object nextLong = sourceList.get(i);
            if (!(nextLong instanceof Number)) {
                throw new IllegalArgumentException("command: " + ID + " the sourceArray contains a not in a uint8 convertible entry!");
            }

            // Only the low 8 bits of each number are used, so 256 encodes like 0.
            sourceData[i] = ((Number)nextLong).byteValue();
        }

        // put the base64 result to the store
        context.putAtPath(resultStore, Base64Encoder.encode(new String(sourceData, "ISO_8859_1"), false, withPadding));
    }

    @Override
    public String getID() {
        return ID;
    }
}
