package parser;

import java.util.ArrayList;

/** The parse error messages, kept up to a maximum count. */
public class ParseErrors extends ArrayList<String> {
    private final int maxSize;

    private ParseErrors(int maxSize) {
        this.maxSize = maxSize;
    }

    public static ParseErrors withMaxSize(int maxSize) {
        return new ParseErrors(maxSize);
    }

    /** Records the message unless the list is full. */
    public void error(String message) {
        if (size() < maxSize) add(message);
    }
}
