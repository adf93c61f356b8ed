package store;

/**
 * Raw commands as scripts hold them: element 0 is the command ID, the rest are its arguments,
 * where a string starting with "$" names a variable, e.g. "$L0.name".
 */
public class Commands {
    public static final String VARIABLE_PREFIX = "$";

    /**
     * Returns a copy of the command whose variable arguments are Path values; others stay as they are.
     */
    public static Object[] prepare(Object[] raw) {
        Object[] ret = raw.clone();
        for (int i = 1; i < ret.length; ++i) {
            if (ret[i] instanceof String && ((String) ret[i]).startsWith(VARIABLE_PREFIX))
                ret[i] = new Path(((String) ret[i]).substring(VARIABLE_PREFIX.length()));
        }
        return ret;
    }
}
