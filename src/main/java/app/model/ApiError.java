/*
 * Carries an error message and an optional code string. getType maps the code to an ErrorType, and
 * toString returns only the message.
 */
package app.model;

public class ApiError extends ValueTable {

    public String code;
    public String message;

    public ApiError() {
        // Uses an empty message so that toString does not return null; code stays null, which
        // getType maps to NONE.
        this.message = "";
    }

    public ApiError(String message) {
        this.message = message;
    }

    public ApiError(String message, String code) {
        this.message = message;
        this.code = code;
    }

    public ErrorType getType() {
        // A null or unrecognised code maps to ErrorType.NONE.
        return ErrorType.fromValue(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return message;
    }
}
