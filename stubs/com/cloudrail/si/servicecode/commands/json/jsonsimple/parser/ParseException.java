// Stand-in for CloudRail SI's repackaged json-simple ParseException: malformed JSON text.
package com.cloudrail.si.servicecode.commands.json.jsonsimple.parser;

public class ParseException extends Exception {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
