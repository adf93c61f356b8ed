package command.array;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The inverse of array.arrayToData for values 0 to 255. It turns bytes into a list of unsigned
 * longs.
 */
public class DataToArrayCommand implements Command {

    /**
     * The ID of this command.
     */
    public static final String ID = "array.dataToArray";

    @Override
    public void execute(ScriptContext context, Object[] parameters) throws Exception {
        // get the target store path
        Path resultStore = (Path)parameters[0];

        // get the source bytes to convert
        Object sourceGetter = context.getFromTop((Path)parameters[1]);
        if (!(sourceGetter instanceof byte[])) {
            throw new IllegalArgumentException("command: " + ID + " parameter sourceArray is not from type List!");
        }

        byte[] sourceData = (byte[]) sourceGetter;
        List<Long> result = new ArrayList<>();
        for (int i = 0; i < sourceData.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255. An empty array
            // gives an empty list.
            result.add((long)(sourceData[i] & 0xFF));
        }

        // put the unsigned values to the result
        context.putAtPath(resultStore, result);
    }

    @Override
    public String getID() {
        return ID;
    }
}
