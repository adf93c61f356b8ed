/*
 * Turns a list of numbers found in the script context into a byte array and stores it at a target
 * path. Parameter 0 is the destination path and parameter 1 is the path of the source list, read
 * with getFromTop; any entry that is not a Number stops the command with an
 * IllegalArgumentException.
 */
package command.array;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.util.List;

public class ArrayToDataCommand implements Command {

    /**
     * The ID of this command.
     */
    public static final String ID = "array.arrayToData";

    @Override
    public void execute(ScriptContext context, Object[] parameters) throws Exception {
        // get the target store path
        Path resultStore = (Path)parameters[0];

        // get the source list to convert
        Object sourceGetter = context.getFromTop((Path)parameters[1]);
        if (!(sourceGetter instanceof List)) {
            throw new IllegalArgumentException("command: " + ID + " parameter sourceArray is not from type List!");
        }

        List sourceList = (List)sourceGetter;
        byte[] result = new byte[sourceList.size()];
        for (int i = 0; i < sourceList.size(); i++) {
            Object nextLong = sourceList.get(i);
            if (!(nextLong instanceof Number)) {
                throw new IllegalArgumentException("command: " + ID + " the sourceArray contains a not in a uint8 convertible entry!");
            }

            // byteValue keeps only the low eight bits, so 255 becomes -1 and 300 becomes 44; an
            // empty list yields an empty array.
            result[i] = ((Number)nextLong).byteValue();
        }

        // put the bytes to the result
        context.putAtPath(resultStore, result);
    }

    @Override
    public String getID() {
        return ID;
    }
}
