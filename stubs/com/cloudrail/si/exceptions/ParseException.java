// Stand-in for com.cloudrail.si.exceptions.ParseException (CloudRail SI): a saved state that cannot
// be read.
package com.cloudrail.si.exceptions;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
