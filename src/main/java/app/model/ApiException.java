/*
 * Reuses ApiError's no-argument and message constructors; code starts null, so getType gives NONE.
 */
package app.model;

public class ApiException extends ApiError {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }
}
