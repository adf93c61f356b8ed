package command.array;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores a sorted copy and leaves the source list unchanged.
 */
public class ArraySortCommand implements Command {

    /**
     * The ID of this command.
     */
    public static final String ID = "array.sort";

    @Override
    public void execute(ScriptContext context, Object[] parameters) throws Exception {
        // get the target store path
        Path resultStore = (Path)parameters[0];

        // get the list to sort
        Object sourceGetter = context.getFromTop((Path)parameters[1]);
        if (!(sourceGetter instanceof List)) {
            throw new IllegalArgumentException("command: " + ID + " parameter sourceArray is not from type List!");
        }

        List sourceList = (List)sourceGetter;

        // create the result list for the sorted values
        List result = new ArrayList<>();
        result.addAll(sourceList);
        // Entries need a common natural order. Mixed types such as strings and numbers make
        // Collections.sort throw ClassCastException.
        Collections.sort(result);

        // put the result list to the output store
        context.putAtPath(resultStore, result);
    }

    @Override
    public String getID() {
        return ID;
    }
}
